// Stand-in for the protection runtime (see the class comment); runs none of its routines.
package com.omes.scorpion;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the protection runtime that the app hands whole method bodies to. The routines
 * themselves are not part of the source and are not written here: this stand-in runs none of them.
 * Where the calling method overrides a method of a superclass, it calls that parent method with the
 * same arguments (args[0] is the receiver) and returns its result, so that the Android lifecycle goes
 * on; otherwise it returns the type's default (nothing, 0, false, null).
 */
public final class OmasStub {
    private static final StackWalker WALKER =
            StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    private OmasStub() {
    }

    public static void omasVoid(int routine, Object[] args) {
        callParent(args);
    }

    public static int omasInt(int routine, Object[] args) {
        Object result = callParent(args);
        return result instanceof Number ? ((Number) result).intValue() : 0;
    }

    public static long omasLong(int routine, Object[] args) {
        Object result = callParent(args);
        return result instanceof Number ? ((Number) result).longValue() : 0L;
    }

    public static boolean omasBoolean(int routine, Object[] args) {
        Object result = callParent(args);
        return result instanceof Boolean && (Boolean) result;
    }

    public static Object omasObject(int routine, Object[] args) {
        return callParent(args);
    }

    /** The frame two up is the method whose body was handed over; it runs its parent's method. */
    private static Object callParent(Object[] args) {
        StackWalker.StackFrame caller = WALKER.walk(s -> s.skip(2).findFirst()).orElse(null);
        if (caller == null || args == null || args.length == 0) {
            return null;
        }
        Class<?> owner = caller.getDeclaringClass();
        MethodType type = caller.getMethodType();
        String name = caller.getMethodName();
        if (!owner.isInstance(args[0]) || owner.getSuperclass() == null
                || args.length != type.parameterCount() + 1
                || findOverridden(owner, name, type.parameterArray()) == null) {
            return null;
        }
        try {
            MethodHandle parent = MethodHandles.privateLookupIn(owner, MethodHandles.lookup())
                    .findSpecial(owner.getSuperclass(), name, type, owner);
            return parent.invokeWithArguments(args);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    private static Method findOverridden(Class<?> owner, String name, Class<?>[] params) {
        try {
            Method own = owner.getDeclaredMethod(name, params);
            if (Modifier.isStatic(own.getModifiers()) || Modifier.isPrivate(own.getModifiers())) {
                return null;
            }
        } catch (NoSuchMethodException e) {
            return null;
        }
        for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, params);
                int mod = m.getModifiers();
                boolean visible = !Modifier.isPrivate(mod) && (Modifier.isPublic(mod)
                        || Modifier.isProtected(mod) || c.getPackage() == owner.getPackage());
                return visible && !Modifier.isAbstract(mod) && !Modifier.isStatic(mod) ? m : null;
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        return null;
    }
}
