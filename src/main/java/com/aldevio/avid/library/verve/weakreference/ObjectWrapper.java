package com.aldevio.avid.library.verve.weakreference;

import java.lang.ref.WeakReference;

/**
 * get() returns null once the referent is collected.
 */
public class ObjectWrapper<T> {

    private WeakReference<T> weakReference;

    public ObjectWrapper(T object) {
        weakReference = new WeakReference<T>(object);
    }

    public T get() {
        return weakReference.get();
    }

    /**
     * Replaces the reference instead of mutating the old one.
     */
    public void set(T object) {
        weakReference = new WeakReference<T>(object);
    }

    public boolean isEmpty() {
        return (get() == null);
    }

    /**
     * False if either side is null, so a collected referent matches nothing.
     */
    public boolean contains(Object object) {
        T referencedObject = get();
        return (referencedObject != null && object != null && referencedObject.equals(object));
    }

}
