package com.aldevio.avid.library.verve.walking.async;

/**
 * Supplies the view state that a publish task sends.
 */
public interface StateProvider {
}
