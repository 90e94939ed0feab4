package com.weather.pangea.util.internal;

import android.support.annotation.RestrictTo;
import android.util.Pair;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Cache that loads a value for each key on first use and holds its keys weakly: once a key is
 * garbage collected, its value is disposed of at the next lookup.
 *
 * @param <K> type of the keys
 * @param <V> type of the values
 */
@NotThreadSafe
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class WeakLoadingCache<K, V> {

    /**
     * Each key's weak reference is queued here once the key is collected. disposeCollected drains
     * it.
     */
    private final ReferenceQueue<K> collectedKeys = new ReferenceQueue<>();
    /**
     * The weak keys mean this map keeps no key alive, and its entry goes when the key is
     * collected.
     */
    private final Map<K, Reference<K>> references = new WeakHashMap<>();
    /**
     * Values are keyed by the reference, not the key, so a value can still be found and disposed
     * of after its key is gone. A value that refers to its own key keeps that key alive, so it is
     * never disposed of.
     */
    private final Map<Reference<K>, V> values = new HashMap<>();

    /**
     * @return the value for the key
     */
    protected abstract V loadData(K key);

    /**
     * Releases a value that is no longer in the cache.
     */
    protected abstract void dispose(V value);

    /**
     * Gets the key's value, loading it if the cache does not hold it.
     *
     * @return whether the value was loaded by this call, and the value
     */
    public Pair<Boolean, V> getOrLoad(K key) {
        // Collected values are disposed of only here, so a cache that is never looked up again
        // keeps them.
        disposeCollected();
        Reference<K> reference = references.get(key);
        if (reference != null) {
            // A null loaded value comes back as null with false, not loaded again.
            return new Pair<>(false, values.get(reference));
        }
        // If loadData throws, nothing is stored, and the next call loads again.
        V value = loadData(key);
        // Registering with the queue is what lets the key's collection be noticed.
        reference = new WeakReference<>(key, collectedKeys);
        references.put(key, reference);
        values.put(reference, value);
        return new Pair<>(true, value);
    }

    /**
     * Disposes of all values and empties the cache.
     */
    public void destroy() {
        for (V value : values.values()) {
            dispose(value);
        }
        reset();
    }

    /**
     * Empties the cache without disposing of the values.
     */
    public void reset() {
        // References already queued stay queued. Their later lookups in values find nothing, so no
        // value is disposed of twice.
        references.clear();
        values.clear();
    }

    private void disposeCollected() {
        Reference<? extends K> reference;
        while ((reference = collectedKeys.poll()) != null) {
            V value = values.remove(reference);
            // Null here means the value was already removed by reset or destroy, or was loaded as
            // null.
            if (value != null) {
                dispose(value);
            }
        }
    }
}
