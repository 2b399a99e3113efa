/*
 * Provides two kinds of lookup over shared static state. get returns the object registered for a
 * service interface, creating and storing the BindingAnnotation default on first use, and unwraps
 * ProxyProvider entries on every call. builder starts a chain of withContext and withLifecycle
 * that ends in build, which asks the ExtensionManager for the point's extensions and wraps them in
 * a dynamic proxy that calls all of them. When an owner is given, the proxy is stored in
 * nodeBindings under that owner, so repeated builds for the same owner and point return the same
 * object.
 */
package app.service;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.core.base.common.lifecycle.LifecycleCallback;
import app.extension.Extensions;
import app.core.base.kernel.extension.ExtensionManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Looks up the app's services, and builds the objects through which an extension point reaches
 * every extension registered for it.
 */
public final class ServiceLocator {

    public static final Companion Companion = new Companion();

    /**
     * Receives log lines; read and written under the ServiceLocator class lock.
     */
    public static LogListener logForwarder;

    /**
     * Built extension-point objects per lifecycle node, keyed by the node's hash code.
     */
    public static final Map<Long, Map<Class<?>, Object>> nodeBindings =
            Collections.synchronizedMap(new HashMap<Long, Map<Class<?>, Object>>());

    /**
     * Only touched inside the synchronized static methods, so the class lock guards it; values are
     * implementations or ProxyProviders.
     */
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * The registered service. Without one, the implementation named by the interface's
     * BindingAnnotation is created and registered.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> serviceClass) {
        // Looked up by the exact interface class passed in.
        Object service = services.get(serviceClass);
        if (service == null) {
            BindingAnnotation binding = serviceClass.getAnnotation(BindingAnnotation.class);
            // Without a registration and without an annotation the call fails rather than
            // returning null.
            if (binding == null) {
                throw new IllegalStateException("no service registered for " + serviceClass.getName());
            }
            try {
                // Needs a no-argument constructor that can be called from here; any failure to
                // find or run it is wrapped in the exception below.
                service = binding.value().getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + binding.value().getName(), e);
            }
            // Stored once, so later calls get the same instance; since the method is synchronized,
            // concurrent first calls create only one.
            services.put(serviceClass, service);
        }
        // The provider is asked on each call and may hand out a different object each time; the
        // provider itself stays registered.
        if (service instanceof ProxyProvider) {
            return (T) ((ProxyProvider<?>) service).get();
        }
        return (T) service;
    }

    /**
     * service may be the implementation itself or a ProxyProvider of it.
     */
    public static synchronized void register(Class<?> serviceClass, Object service) {
        // Replaces any earlier entry, including a default created by get; objects already handed
        // out keep being used by their holders.
        services.put(serviceClass, service);
    }

    /**
     * Starts building the object for an extension point.
     */
    public static ServiceLocator builder(Class<?> point) {
        return new ServiceLocator(point);
    }

    public final Class<?> point;
    public Context context;
    public LifecycleOwner lifecycleOwner;

    public ServiceLocator(Class<?> point) {
        this.point = point;
    }

    /**
     * Extensions with a constructor taking a Context are created with this one.
     */
    public ServiceLocator withContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Extensions bound to a lifecycle owner type are used only when owner is of that type, and
     * are finalized when owner is destroyed.
     */
    public ServiceLocator withLifecycle(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
        return this;
    }

    /**
     * An object implementing the point's interface. Each call goes to every extension registered
     * for the point, in registration order; the first non-null result is returned.
     */
    public Object build() {
        final LifecycleOwner owner = lifecycleOwner;
        Map<Class<?>, Object> bound = null;
        if (owner != null) {
            // Lookup and creation of the owner's map run under the map's own lock, the same lock
            // synchronizedMap uses, so they form one step for other users of nodeBindings.
            synchronized (nodeBindings) {
                long key = owner.hashCode();
                bound = nodeBindings.get(key);
                if (bound == null) {
                    bound = new HashMap<>();
                    nodeBindings.put(key, bound);
                }
                Object built = bound.get(point);
                // A stored proxy is returned as is; the context given to this builder is then not
                // used.
                if (built != null) {
                    return built;
                }
            }
        }
        final Context ctx = context;
        LifecycleCallback.Factory factory = new LifecycleCallback.Factory() {
            @Override
            public LifecycleCallback create(Class<?> clazz) {
                // Null tells the manager this builder cannot create the class: no context was
                // given, or the class has no public constructor taking a Context.
                if (ctx == null) {
                    return null;
                }
                try {
                    return (LifecycleCallback) clazz.getConstructor(Context.class).newInstance(ctx);
                } catch (NoSuchMethodException e) {
                    return null;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        ExtensionManager manager = Extensions.extensionManager;
        // Without a manager the list is empty, so every call on the proxy returns null, or zero or
        // false for primitive results.
        final List<LifecycleCallback> extensions = manager == null
                ? Collections.<LifecycleCallback>emptyList()
                : manager.getExtensions(point.getName(), owner, factory);
        // Dynamic proxies need point to be an interface; the proxy implements only that interface.
        Object built = Proxy.newProxyInstance(point.getClassLoader(), new Class<?>[]{point},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString are answered by the proxy itself with
                        // identity semantics and are never sent to extensions.
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "equals":
                                    return proxy == args[0];
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                default:
                                    return point.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                            }
                        }
                        Object result = null;
                        // Every extension is called even after one has answered, and the first
                        // non-null answer wins; answers null, "a", "b" give "a".
                        for (LifecycleCallback extension : extensions) {
                            Object value;
                            try {
                                value = method.invoke(extension, args);
                            } catch (InvocationTargetException e) {
                                // The extension's own exception reaches the caller unwrapped, and
                                // the extensions after it are not called.
                                throw e.getCause();
                            }
                            if (result == null) {
                                result = value;
                            }
                        }
                        // A null cannot be returned for a primitive result, so its zero is used;
                        // an int method with no answers gives 0.
                        if (result == null && method.getReturnType().isPrimitive()) {
                            return defaultValue(method.getReturnType());
                        }
                        return result;
                    }
                });
        // Without an owner nothing is stored, and every build creates a new proxy.
        if (bound != null) {
            synchronized (nodeBindings) {
                bound.put(point, built);
            }
        }
        return built;
    }

    /**
     * The zero value of each primitive type; for void the result is null.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == char.class) return (char) 0;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }

    public static final class Companion {
        public ServiceLocator get(Class<?> point) {
            return builder(point);
        }
    }

    public interface LogListener {
        void onLog(int priority, String message);
    }

    /**
     * get is called on every ServiceLocator.get, not once at registration.
     */
    public interface ProxyProvider<T> {
        T get();
    }
}
