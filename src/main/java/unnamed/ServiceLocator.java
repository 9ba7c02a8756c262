package unnamed;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of a service that an SDK lists under META-INF/services; one instance
 * per service.
 */
public class ServiceLocator {
    public static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> cls) {
        return cls.cast(services.computeIfAbsent(cls,
                key -> ServiceLoader.load(key, ServiceLocator.class.getClassLoader()).iterator().next()));
    }
}
