package com.garrotor.advert.internal.fullscreen;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Removes audio focus listeners registered by webview-based video view objects.
 */
public class VideoLeakFixer {
    /**
     * Removes audio focus listeners of inline webview videos.
     *
     * @param context
     *     A context.
     */
    public static void releaseInlineVideo( Context context ) {
        clearAudioFocusListeners( context, "android.webkit.HTML5VideoInline" );
    }

    /**
     * Removes audio focus listeners of fullscreen webview videos.
     *
     * @param context
     *     A context.
     */
    public static void releaseFullscreenVideo( Context context ) {
        clearAudioFocusListeners( context, "android.webkit.HTML5VideoFullScreen" );
    }

    /**
     * Removes stale audio focus listeners
     *
     * @param context
     *     A context.
     * @param focusClassName
     *     The name of the video view class to remove from the audio focus listener collection.
     */
    public static void clearAudioFocusListeners( Context context, String focusClassName ) {
        try {
            // Reads a private AudioManager field through reflection. On platforms without this
            // field, every failure is swallowed by the catch below, so this method never throws.
            Field mapField = AudioManager.class.getDeclaredField( "mAudioFocusIdListenerMap" );
            mapField.setAccessible( true );

            AudioManager audioManager = (AudioManager) context.getSystemService( Context.AUDIO_SERVICE );
            // The field is assumed to hold a HashMap; any other type throws ClassCastException,
            // which is swallowed.
            HashMap focusMap = (HashMap) mapField.get( audioManager );

            if ( focusMap != null ) {
                Iterator it = focusMap.entrySet().iterator();

                while ( it.hasNext() ) {
                    Map.Entry<?, ?> entry = (Map.Entry) it.next();
                    Object focusListener = entry.getValue();

                    if ( focusListener != null ) {
                        Class<?> listenerClass = focusListener.getClass();

                        // Listeners are matched by exact class name, so subclasses are not
                        // removed. Removal goes through the iterator to avoid a
                        // ConcurrentModificationException.
                        if ( listenerClass.getName().equals( focusClassName ) ) {
                            it.remove();
                        }
                    }
                }
            }
        }
        catch ( Throwable ignored ) {
        }
    }

    /**
     * Replaces the view's listener info with a fresh instance, dropping all listeners registered on it.
     *
     * @param view
     *     The view to clear.
     */
    public static void clearListenerInfo( View view ) {
        // Swaps in a new ListenerInfo through reflection. Any failure is swallowed and the view
        // keeps its listeners.
        Field listenerInfoField = null;
        Constructor<?> listenerConstructor = null;

        try {
            listenerInfoField = View.class.getDeclaredField( "mListenerInfo" );
            listenerInfoField.setAccessible( true );

            Class<?> listenerInfoClass = Class.forName( "android.view.View$ListenerInfo" );
            listenerConstructor = listenerInfoClass.getDeclaredConstructor();
            listenerConstructor.setAccessible( true );

            if ( listenerInfoClass != null ) {
                listenerInfoField.set( view, listenerConstructor.newInstance() );
            }
        }
        catch ( Throwable ignored ) {
        }
        finally {
            // Accessibility is reset on whatever objects were obtained, even after a failure
            // partway through.
            if ( listenerInfoField != null ) {
                listenerInfoField.setAccessible( false );
            }

            if ( listenerConstructor != null ) {
                listenerConstructor.setAccessible( false );
            }
        }
    }
}
