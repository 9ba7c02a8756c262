/*
 * Caches Glide LoadPath objects by their data, resource and transcode class triple. A null path is
 * stored as EMPTY_PATH, so isEmptyPath can tell a triple known to have no path from one never
 * cached, for which getLoadPath returns null. Lookups reuse a single MultiClassKey held in
 * keyHolder: getKey takes it or makes a new one and fills in the classes, and getLoadPath hands it
 * back after the read. put always builds a new key, because a stored key must never be refilled
 * later.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class DecodePathCache {
    /**
     * ArrayMap is not thread-safe, so every read and write holds its monitor.
     */
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loadPathCache = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> keyHolder = new AtomicReference<>();

    public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> path) {
        return EMPTY_PATH.equals(path);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> getLoadPath(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        LoadPath<Data, TResource, Transcode> result;
        MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
        synchronized (loadPathCache) {
            result = (LoadPath<Data, TResource, Transcode>) loadPathCache.get(key);
        }
        // While one thread holds the key, getAndSet(null) gives other callers a new key, so no two
        // lookups fill the same instance.
        keyHolder.set(key);
        return result;
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            @Nullable LoadPath<?, ?, ?> path) {
        synchronized (loadPathCache) {
            loadPathCache.put(
                    new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    path == null ? EMPTY_PATH : path);
        }
    }

    public final MultiClassKey getKey(
            Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        MultiClassKey key = keyHolder.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    /**
     * Sentinel path with one empty decode path, stored in place of null.
     */
    public static final LoadPath<?, ?, ?> EMPTY_PATH =
            new LoadPath<Object, Object, Object>(
                    Object.class,
                    Object.class,
                    Object.class,
                    /*decodePaths=*/ Collections.<DecodePath<Object, Object, Object>>singletonList(
                    new DecodePath<Object, Object, Object>(
                            Object.class,
                            Object.class,
                            Object.class,
                            Collections.emptyList(),
                            new UnitTranscoder<>(), null)),
                    null);
}
