package com.dalneno.corelib.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Wraps some target object in order to invoke methods on it via reflection.
 *
 */
public class Reflector {

    /**
     * The object this class wraps. If {@link #targetIsClass} holds true, it's
     * a java.lang.Class object. Otherwise, this reference is not a class.
     */
    private final Object target;

    /**
     * Flag indicating whether {@link #target} references a class or not. If
     * {@code true}, {@link #target} is a java.lang.Class.
     */
    private final boolean targetIsClass;

    /**
     * Returns a Reflector for a class name.
     *
     * @param className the class name
     * @return the reflector
     */
    public static Reflector forName(String className) throws ReflectionException {
        // Loads with Reflector's own class loader and runs static initializers.
        return wrap(loadClass(className));
    }

    /**
     * Returns a Reflector for a class name using a ClassLoader.
     *
     * @param className  the class name
     * @param classLoader the class loader
     * @return the reflector
     */
    public static Reflector forNameWithLoader(String className, ClassLoader classLoader) throws ReflectionException {
        return wrap(loadClassWithLoader(className, classLoader));
    }

    /**
     * Returns a reflector wrapping a class. Method calls will be invoked
     * on the class itself, i.e. static methods can be called.
     *
     * @param clazz the class
     * @return the reflector
     */
    public static Reflector wrap(Class<?> clazz) {
        return new Reflector(clazz);
    }

    /**
     * Returns the reflector wrapping the given object. If {@link #wrap(Class)}
     * is used, the reflector can be used to call static methods. However,
     * calling methods on an object instance has to happen this way.
     *
     * @param object the object to wrap
     * @return the reflector
     */
    public static Reflector wrap(Object object) {
        // Overloads are chosen at compile time: a Class held in an Object variable lands here, so
        // its target class becomes Class.class rather than the class itself.
        return new Reflector(object);
    }

    /**
     * Transforms the member into an accessible one.
     *
     * @param member must extend {@link java.lang.reflect.AccessibleObject}, e.g.
     *                   {@link Field} or {@link Method}
     * @return the accessible member
     */
    @SuppressWarnings("unchecked")
    public static <T extends AccessibleObject> T makeAccessible(T member) {
        T result;

        // Null passes through as null.
        if (member == null) {
            result = null;
        } else {
            if (member instanceof Member) {
                Member m = (Member)member;
                // A public member of a public class is returned as is. Any other member, even a
                // public one in a non-public class, has access checks switched off.
                if (Modifier.isPublic(m.getModifiers()) &&
                        Modifier.isPublic(m.getDeclaringClass().getModifiers())) {
                    return member;
                }
            }
            if (!member.isAccessible()) {
                member.setAccessible(true);
            }
            result = member;
        }

        return result;
    }

    /**
     * Invokes a method and returns the result.
     *
     * @param method         the method
     * @param target        the target the method is invoked on
     * @param args the arguments
     * @return the reflector
     * @throws ReflectionException if anything goes wrong
     */
    private static Reflector invokeMethod(Method method, Object target, Object... args) throws ReflectionException {
        try {
            // The result is not needed; the member object itself is changed.
            makeAccessible(method);
            Class<?> returnType = method.getReturnType();
            if (returnType == void.class) {
                method.invoke(target, args);
                // For void methods the same target is returned for chaining, but via wrap(Object),
                // so a class target is then treated as a plain object.
                return wrap(target);
            } else {
                // A null result gives a reflector around null; its hashCode, equals, toString and
                // getTargetClass then throw NullPointerException.
                return wrap(method.invoke(target, args));
            }
        } catch (Exception x) {
            // Includes InvocationTargetException, so an exception thrown by the method itself sits
            // two causes deep.
            throw new ReflectionException(x);
        }
    }

    /**
     * Helper class to indicate null values.
     */
    public static class NullMarker {
    }


    /**
     * Creates an {@link Reflector}.
     *
     * @param clazz the class this reflector holds and methods are invoked on.
     */
    private Reflector(Class<?> clazz) {
        this.target = clazz;
        this.targetIsClass = true;
    }

    /**
     * Creates an {@link Reflector}.
     *
     * @param object         the object to invoke methods on
     */
    private Reflector(Object object){
        this.target = object;
        this.targetIsClass = false;
    }

    /**
     * Returns the wrapped object.
     *
     * @return the wrapped object
     */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        // Unchecked cast; a wrong type surfaces as ClassCastException where the caller assigns the
        // result.
        return (T)target;
    }

    /**
     * Returns the specified field.
     *
     * @param name the field name
     * @return the reflector around the field
     */
    @SuppressWarnings({"unchecked"})
    public Reflector getField(String name) throws ReflectionException {
        try {
            // For a class target only static fields can be read; an instance field fails and is
            // wrapped.
            return wrap(findField(name).get(target));
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    /**
     * Finds a field by name, using all the tricks that reflection can provide.
     *
     * @param name the field name
     * @return the field
     */
    private Field findField(String name) throws ReflectionException {
        Class<?> clazz = getTargetClass();
        // Kept so the thrown exception reports the first lookup failure.
        NoSuchFieldException firstTry;

        // first try public fields
        try {
            // Finds public fields, including inherited and interface ones, without changing
            // accessibility.
            return clazz.getField(name);
        } catch (NoSuchFieldException e) {
            firstTry = e;
        }

        // climb up the type hierarchy
        while (clazz != null) {
            try {
                // Declared fields of any visibility, searched from the target class upward.
                return makeAccessible(clazz.getDeclaredField(name));
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }

        throw new ReflectionException(firstTry);
    }

    /**
     * Calls the specified method, works exactly like {@link #invoke(String, Object...)} with an
     * empty parameter list.
     *
     * @param method the method name
     * @return the reflector of the called method's result value
     */
    public Reflector invokeNoArgs(String method) throws ReflectionException {
        return invoke(method, new Object[0]);
    }

    /**
     * Calls the specified method.
     *
     * @param name the method name
     * @param args the method arguments
     * @return the reflector of the called method's result value
     */
    public Reflector invoke(String name, Object... args) throws ReflectionException {
        // Null arguments become NullMarker, so an exact lookup with them always fails and falls
        // through to the assignable search.
        Class<?>[] paramTypes = argTypesOf(args);

        Reflector result;
        try {
            // Only lookup failures reach the fallback; invocation errors are already wrapped by
            // invokeMethod and propagate.
            result = invokeMethod(findMethod(name, paramTypes), target, args);
        } catch (NoSuchMethodException e){
            try {
                result = invokeMethod(findSimilarMethod(name, paramTypes), target, args);
            } catch (NoSuchMethodException ex) {
                // Only the second lookup's failure is reported.
                throw new ReflectionException(ex);
            }
        }
        return result;
    }

    /**
     * Calls the specified method.
     *
     * @param method the method
     * @param args the method arguments
     * @return the reflector of the called method's result value
     */
    public Reflector invoke(Method method, Object... args) throws ReflectionException {
        // The method need not come from the target's class; a mismatch surfaces as
        // ReflectionException.
        return invokeMethod(method, target, args);
    }

    /**
     * Returns the types of the specified arguments. If an argument is
     * {@code null}, {@link NullMarker} will be used as placeholder.
     *
     * @param args the arguments
     * @return the array containing the types
     */
    private static Class<?>[] argTypesOf(Object... args) {
        Class<?>[] argTypes;
        // A null array yields no types, while the null args reach Method.invoke, which treats them
        // as empty.
        if (args == null) {
            argTypes = new Class<?>[0];
        } else {
            argTypes = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                // Runtime classes are always boxed: an int argument arrives as Integer, so
                // getMethod misses f(int) and only the assignable search finds it.
                argTypes[i] = (arg == null) ? NullMarker.class : arg.getClass();
            }
        }
        return argTypes;
    }

    /**
     * Loads a class by name.
     *
     * @param className the class name
     * @return the class
     */
    private static Class<?> loadClass(String className) throws ReflectionException {
        try {
            return Class.forName(className);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    /**
     * Loads and initializes a class by name using the given ClassLoader.
     *
     * @param className   the class name
     * @param classLoader the class loader
     * @return the class
     */
    private static Class<?> loadClassWithLoader(String className, ClassLoader classLoader) throws ReflectionException {
        try {
            // true runs the class's static initializers.
            return Class.forName(className, true, classLoader);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    /**
     * Finds a method by name and parameter types, using all the tricks that
     * reflection can provide.
     *
     * @param name       the name of the desired method
     * @param paramTypes the types of the parameters in the method signature
     * @return a Method object that matches the name and parameter list types
     */
    public Method findMethod(String name, Class<?>[] paramTypes) throws NoSuchMethodException {
        Class<?> clazz = getTargetClass();

        // first try public methods
        try {
            // Finds public methods, including inherited ones; accessibility is set later by
            // invokeMethod.
            return clazz.getMethod(name, paramTypes);
        } catch (NoSuchMethodException e) {
            // fall through to declared methods
        }

        // climb up the type hierarchy
        while (clazz != null) {
            try {
                return clazz.getDeclaredMethod(name, paramTypes);
            } catch (NoSuchMethodException ex) {
                clazz = clazz.getSuperclass();
            }
        }

        // Carries no message; invoke only uses it to trigger the assignable search.
        throw new NoSuchMethodException();
    }

    /**
     * Finds a method by name and parameter types, allowing "compatible" types.
     * This method searches for the desired method with a possibly incomplete
     * parameter list. This lack of information when looking for methods is
     * sometimes needed e.g. in the case of proxy objects.
     *
     * @param name the name of the desired method
     * @param paramTypes the types of the parameters in the method signature
     * @return a Method object that matches the name and parameter list types
     */
    private Method findSimilarMethod(String name, Class<?>[] paramTypes) throws NoSuchMethodException {
        Class<?> clazz = getTargetClass();

        // first try public methods
        Method[] methods = clazz.getMethods();
        // The first match wins, and getMethods has no fixed order, so with several compatible
        // overloads the chosen one is not predictable.
        for (Method meth : methods) {
            if (matchesMethod(meth, name, paramTypes)) {
                return meth;
            }
        }

        // climb up the type hierarchy
        while (clazz != null) {
            for (Method meth : clazz.getDeclaredMethods()) {
                if (matchesMethod(meth, name, paramTypes)) {
                    return meth;
                }
            }
            clazz = clazz.getSuperclass();
        }

        // No similar method found
        throw new NoSuchMethodException("No similar method " + name
                + " with params " + Arrays.toString(paramTypes)
                + " could be found on type " + getTargetClass() + ".");
    }

    /**
     * Checks whether a method matches the given name and parameter types, using
     * "assignable" types if necessary.
     *
     * @param method     the method to be matched
     * @param name       the name of the desired method
     * @param paramTypes the types of the parameters in the method signature
     * @return a flag whether this method matches the given name and parameter
     * types
     */
    private boolean matchesMethod(Method method, String name, Class<?>[] paramTypes) {

        if (!method.getName().equals(name)) {
            return false;
        }

        Class<?>[] methodParamTypes = method.getParameterTypes();
        return paramsMatch(methodParamTypes, paramTypes);
    }

    /**
     * Compares the parameter types for a method signature and an invocation
     * type. The argument types may be more specific than the declared
     * parameter types, so assignability of each argument to the
     * corresponding parameter is checked.
     *
     * @param parameterTypes the parameter types of the desired method
     * @param argTypes       the parameter types used to invoke the method
     * @return <code>true</code> if the invocation is possible, else
     * <code>false</code>
     */
    private boolean paramsMatch(Class<?>[] parameterTypes, Class<?>[] argTypes) {
        // if the parameter lengths are different
        if (parameterTypes.length != argTypes.length) {
            // Counts must be equal; varargs are not expanded.
            return false;
        }

        // check if the arguments are compatible
        for (int i = 0; i < argTypes.length; i++) {
            // for null-arguments, isAssignableFrom will fail
            if (argTypes[i] == NullMarker.class) {
                // Null is accepted for any parameter, even a primitive one, where Method.invoke
                // then throws IllegalArgumentException.
                continue;
            }
            // Boxing both sides lets Integer match int, but no widening is done: Integer does not
            // match long, since Long is not assignable from Integer.
            if (!boxedType(parameterTypes[i])
                    .isAssignableFrom(boxedType(argTypes[i]))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the wrapper type for a primitive type. I.e. for boolean.class it
     * returns java.lang.Boolean.class and so on. For all other types it simply
     * returns the given type.
     *
     * @param c The type to be boxed.
     * @return The wrapper type for primitives, else c.
     */
    public static Class<?> boxedType(final Class<?> c) {
        if (c == null) {
            return null;
        }
        if (c.isPrimitive()) {
            if (boolean.class == c) {
                return java.lang.Boolean.class;
            }
            if (int.class == c) {
                return java.lang.Integer.class;
            }
            if (long.class == c) {
                return java.lang.Long.class;
            }
            if (short.class == c) {
                return java.lang.Short.class;
            }
            if (byte.class == c) {
                return java.lang.Byte.class;
            }
            if (double.class == c) {
                return java.lang.Double.class;
            }
            if (float.class == c) {
                return java.lang.Float.class;
            }
            if (char.class == c) {
                return java.lang.Character.class;
            }
            if (void.class == c) {
                return java.lang.Void.class;
            }
        }
        return c;
    }

    @Override
    public int hashCode() {
        // Equality and hashing follow the target alone, so wrap(String.class) and wrap((Object)
        // String.class) are equal even though targetIsClass differs.
        return target.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Reflector && target.equals(((Reflector) other).get());
    }

    @Override
    public String toString() {
        return target.toString();
    }

    /**
     * Returns the class of this target. If this reflector is created by
     * wrapping a class, it will be returned. If not, this method will return
     * the class of the target.
     *
     * @return The class this reflector wraps.
     */
    public Class<?> getTargetClass() {
        // For an object target this is the runtime class, so member searches start at the most
        // derived subclass.
        return targetIsClass ? (Class<?>) target : target.getClass();
    }
}
