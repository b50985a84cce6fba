package com.brinotia.base.inject;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参照ButterKnife，标注处理指定id点击事件的方法
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    /**
     * One handler can serve several ids. If omitted, the array holds only -1. The ids may be
     * given under any of the three names.
     */
    @IdRes int[] ids() default -1;

    @IdRes int[] value() default -1;

    @IdRes int[] viewId() default -1;
}
