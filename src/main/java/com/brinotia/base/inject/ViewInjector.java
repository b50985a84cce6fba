/*
 * Binds views and click handlers onto an Activity or any other object by reflection, driven by
 * BindView on fields and OnClick on methods. bindActivity resolves ids through the activity's
 * findViewById. bindView resolves them through the given parent view, or through the target's own
 * findViewById when the parent is null. Field binding walks up the class hierarchy through
 * collectFields, while click binding scans only the methods declared on the concrete class. All
 * reflective calls go through invokeMethod, and an id that finds no view aborts binding with a
 * NullPointerException naming the resource.
 */
package com.brinotia.base.inject;

import android.app.Activity;
import android.view.View;

import com.brinotia.base.ThirdPartyInitializer;
import com.brinotia.base.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 参照ButterKnife，通过反射绑定Activity和Fragment的View与点击事件
 */
public class ViewInjector {

    private static final String TAG = "b";

    public static void bindActivity(Activity activity) {
        if (activity == null) {
            LogUtil.error(TAG + " activity 不能为空");
            return;
        }
        // Fields are bound before clicks, so a missing view during field binding throws before any
        // click handler is wired.
        bindActivityFields(activity);
        bindActivityClicks(activity);
    }

    public static void bindView(Object target, View parent) {
        if (target == null) {
            LogUtil.error(TAG + " target 不能为空");
            return;
        }
        bindObjectFields(target, parent);
        bindObjectClicks(target, parent);
    }

    /**
     * Collects the declared fields of each class from tClass upwards and stops at the first class
     * whose simple name is a listed root. E.g. MainActivity extends BaseActivity extends Activity
     * yields the fields of MainActivity and BaseActivity only. Matching uses the simple name, so a
     * framework class with another name is still scanned, but only its annotated fields get bound.
     */
    private static List<Field> collectFields(Class<?> tClass) {
        List<Field> fieldLists = new ArrayList<>();
        Class<?> tempClass = tClass;
        while (tempClass != null) {
            String className = tempClass.getSimpleName();
            if (className.equals("Activity")
                    || className.equals("Fragment")
                    || className.equals("Object")
                    || className.equals("RelativeLayout")
                    || className.equals("ViewGroup")
                    || className.equals("View")) {
                break;
            }
            fieldLists.addAll(Arrays.asList(tempClass.getDeclaredFields()));
            tempClass = tempClass.getSuperclass();
        }
        return fieldLists;
    }

    private static void bindActivityFields(Activity activity) {
        Class<?> tClass = activity.getClass();
        List<Field> fieldLists = collectFields(tClass);
        for (final Field field : fieldLists) {
            if (field.isAnnotationPresent(BindView.class)) {
                int viewId = boundId(field.getAnnotation(BindView.class));
                try {
                    // getMethod finds the public findViewById, inherited ones included, on the
                    // activity's runtime class.
                    Method f = tClass.getMethod("findViewById", int.class);
                    Object result = invokeMethod(f, activity, viewId);
                    // A null result also arises when invokeMethod has swallowed a reflection
                    // failure. The NullPointerException is not caught below, so it leaves
                    // bindActivity and leaves the remaining fields unbound.
                    if (result == null) {
                        String msg = "ButterKnife有绑定BindView的id不属于该页面，id名称：" +
                                activity.getResources().getResourceEntryName(viewId);
                        LogUtil.error(msg);
                        throw new NullPointerException(msg);
                    }
                    // setAccessible lets private annotated fields be written.
                    field.setAccessible(true);
                    field.set(activity, result);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void bindObjectFields(Object obj, View parent) {
        Class<?> tClass = obj.getClass();
        // With no parent, the target itself must have a public findViewById, e.g. a View subclass.
        // Otherwise NoSuchMethodException is printed and the field is left unset.
        Class<?> pClass = parent == null ? tClass : parent.getClass();
        List<Field> fieldLists = collectFields(tClass);
        for (final Field field : fieldLists) {
            if (field.isAnnotationPresent(BindView.class)) {
                int viewId = boundId(field.getAnnotation(BindView.class));
                try {
                    Method f = pClass.getMethod("findViewById", int.class);
                    Object result = invokeMethod(f, parent == null ? obj : parent, viewId);
                    if (result == null) {
                        String msg = "ButterKnife有绑定BindView的id不属于该页面，id名称：" +
                                (parent == null ? ThirdPartyInitializer.appContext : parent.getContext()).getResources().getResourceEntryName(viewId);
                        LogUtil.error(msg);
                        throw new NullPointerException(msg);
                    }
                    field.setAccessible(true);
                    field.set(obj, result);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void bindObjectClicks(final Object obj, View parent) {
        Class<?> tClass = obj.getClass();
        Class<?> pClass = parent == null ? tClass : parent.getClass();
        // getDeclaredMethods ignores superclasses, so handlers declared in a base class are not
        // wired here, unlike fields.
        Method[] methods = tClass.getDeclaredMethods();
        for (final Method method : methods) {
            if (method.isAnnotationPresent(OnClick.class)) {
                int[] viewIds = clickIds(method.getAnnotation(OnClick.class));
                // Each id gets its own listener, and every listener calls the same handler, e.g.
                // @OnClick({a, b}) wires two views to one method.
                for (int viewId : viewIds) {
                    try {
                        Method f = pClass.getMethod("findViewById", int.class);
                        View result = (View) invokeMethod(f, parent == null ? obj : parent, viewId);
                        if (result == null) {
                            String msg = "ButterKnife有绑定OnClick方法的id不属于该页面，id名称：" +
                                    (parent == null ? ThirdPartyInitializer.appContext : parent.getContext()).getResources().getResourceEntryName(viewId);
                            LogUtil.error(msg);
                            throw new NullPointerException(msg);
                        }
                        // setOnClickListener is looked up on the view's runtime class, where
                        // View's public method makes it always resolvable.
                        Method m = result.getClass().getMethod("setOnClickListener", View.OnClickListener.class);
                        invokeMethod(m, result, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The handler receives the clicked view as its only argument, so
                                // it must declare one parameter that accepts a View. An exception
                                // thrown inside the handler is printed by invokeMethod and not
                                // rethrown.
                                invokeMethod(method, obj, view);
                            }
                        });
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static void bindActivityClicks(final Activity activity) {
        Class<?> tClass = activity.getClass();
        Method[] methods = tClass.getDeclaredMethods();
        for (final Method method : methods) {
            if (method.isAnnotationPresent(OnClick.class)) {
                int[] viewIds = clickIds(method.getAnnotation(OnClick.class));
                for (int viewId : viewIds) {
                    try {
                        // Same lookup as in bindActivityFields, made against the activity's own
                        // class for each id.
                        Method f = tClass.getMethod("findViewById", int.class);
                        View result = (View) invokeMethod(f, activity, viewId);
                        if (result == null) {
                            String msg = "ButterKnife有绑定OnClick方法的id不属于该页面，id名称：" +
                                    activity.getResources().getResourceEntryName(viewId);
                            LogUtil.error(msg);
                            throw new NullPointerException(msg);
                        }
                        Method m = result.getClass().getMethod("setOnClickListener", View.OnClickListener.class);
                        invokeMethod(m, result, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                invokeMethod(method, activity, view);
                            }
                        });
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The id set under viewId, id or value, checked in that order; -1 when none is set.
     */
    private static int boundId(BindView view) {
        // E.g. @BindView(R.id.title) fills only value, so viewId and id stay -1 and value is
        // returned.
        if (view.viewId() != -1) {
            return view.viewId();
        }
        if (view.id() != -1) {
            return view.id();
        }
        return view.value();
    }

    /**
     * The ids of the first of ids, value and viewId that is set (an empty set binds nothing);
     * the single -1 when none is.
     */
    private static int[] clickIds(OnClick anno) {
        int[] none = {-1};
        for (int[] ids : new int[][]{anno.ids(), anno.value(), anno.viewId()}) {
            // Arrays.equals compares contents, so an unset member matches {-1}; e.g.
            // @OnClick(R.id.ok) skips ids and returns value.
            if (!Arrays.equals(ids, none)) {
                return ids;
            }
        }
        return none;
    }

    private static Object invokeMethod(Method method, Object receiver, Object... args) {
        try {
            // setAccessible lets private handlers and non-public lookups be invoked.
            method.setAccessible(true);
            return method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only after a printed reflection failure; the binders then treat the null from
        // findViewById as a missing view.
        return null;
    }
}
