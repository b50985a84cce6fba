package com.brinotia.base.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参照ButterKnife，标注需要通过id绑定View的字段
 */
@Inherited
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
    /**
     * Id of the view to bind. It defaults to -1 when omitted. The id may be given under any one
     * of the three names.
     */
    int viewId() default -1;

    int value() default -1;

    int id() default -1;
}
