/*
 * Reflection helpers. defaultValue gives a fallback value for a return type. invokeMethod calls a
 * declared method, private ones included, and caches each looked-up Method in a concurrent map
 * keyed by class, method name and parameter types.
 */
package app.util2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectUtil {

    public static final Map<String, Method> methodCache = new ConcurrentHashMap<>();

    /**
     * Booleans map to FALSE, void to null, other primitives and Number types to Integer 0, and
     * everything else to null; e.g. long.class gives Integer 0, not 0L.
     */
    public static Object defaultValue(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.FALSE;
        } else if (type == void.class) {
            return null;
        } else if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            return 0;
        } else {
            return null;
        }
    }

    public static Object invokeMethod(Class clazz,
                               Object instance,
                               String methodName,
                               Class[] argTypes,
                               Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Key example: class a.B, method run and types int and java.lang.String give
        // a.B.run(int,java.lang.String); with no types the key is a.B.run.
        String cacheKey = clazz.getName().concat(".").concat(methodName);
        if (argTypes.length > 0) {
            cacheKey = cacheKey.concat("(");
            for (Class argType : argTypes) {
                cacheKey = cacheKey.concat(argType.getName()).concat(",");
            }
            // Drops the trailing comma before closing the parenthesis.
            cacheKey = cacheKey.substring(0, cacheKey.length() - 1).concat(")");
        }

        Method method = null;
        try {
            if (methodCache.containsKey(cacheKey)) {
                method = methodCache.get(cacheKey);
            }
        } catch (Throwable ignore) {
        }

        if (method == null) {
            // Finds only methods declared on clazz itself, not inherited ones; if none matches,
            // NoSuchMethodException is thrown and nothing is cached.
            method = clazz.getDeclaredMethod(methodName, argTypes);
            // Needed so that non-public methods can be invoked.
            method.setAccessible(true);
            methodCache.put(cacheKey, method);
        }
        // Exceptions thrown by the target method arrive wrapped in InvocationTargetException.
        return method.invoke(instance, args);
    }
}
