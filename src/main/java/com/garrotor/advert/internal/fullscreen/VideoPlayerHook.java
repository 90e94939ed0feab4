/*
 * Lazily created singleton that reaches the webview's HTML5 video view through reflection. The
 * constructor resolves the view class and its timer field once. hookPlayer reads the current video
 * view and its media player and registers this object as their prepare and seek-complete listener.
 * Prepare events are forwarded to the view's own onPrepared, and each completed seek captures the
 * static timer so cancelTimer can stop it. The view and the timer are held weakly, and every
 * reflective failure is swallowed, leaving the hook inert.
 */
package com.garrotor.advert.internal.fullscreen;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;

/**
 * Hooks into the webview's internal HTML5 video view through reflection. Prepare events of its media player are
 * forwarded to the video view, and the video view's static timer is captured after seeks so it can be cancelled.
 */
public class VideoPlayerHook implements MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile VideoPlayerHook instance;

    private WeakReference<Object> videoView;
    private Class<?> videoViewClass;
    private Field timerField;
    private WeakReference<Timer> timer;

    public static VideoPlayerHook getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from both constructing one.
        if ( instance == null ) {
            synchronized ( VideoPlayerHook.class ) {
                if ( instance == null ) {
                    instance = new VideoPlayerHook();
                }
            }
        }

        return instance;
    }

    private VideoPlayerHook() {
        this.videoView = new WeakReference<Object>( null );
        this.timer = new WeakReference<Timer>( null );

        // If the lookup fails, videoViewClass or timerField stays null; later uses then throw
        // inside their own catch blocks, so the hook does nothing.
        initReflection();
    }

    private void initReflection() {
        try {
            this.videoViewClass = Class.forName( "android.webkit.HTML5VideoView" );
            this.timerField = this.videoViewClass.getDeclaredField( "mTimer" );
            this.timerField.setAccessible( true );
        }
        catch ( Exception ignored ) {
        }
    }

    public void hookPlayer() {
        try {
            // With no current video view it returns early and leaves any earlier listeners in
            // place.
            if ( findVideoView() == false ) {
                return;
            }

            MediaPlayer player = findMediaPlayer();

            if ( player == null ) {
                return;
            }

            // These calls replace the player's existing listeners, so onPrepared below forwards
            // the event to the video view to keep it informed.
            player.setOnPreparedListener( this );
            player.setOnSeekCompleteListener( this );
        }
        catch ( Exception ignored ) {
        }
    }

    @Override
    public void onPrepared( MediaPlayer mp ) {
        // The view is held weakly; once it is collected, prepare events are dropped.
        Object viewProxy = this.videoView.get();
        if ( viewProxy == null ) {
            return;
        }

        try {
            Method method = this.videoViewClass.getDeclaredMethod( "onPrepared", MediaPlayer.class );
            method.invoke( viewProxy, mp );
        }
        catch ( Exception ignored ) {
        }
    }

    public void cancelTimer() {
        Timer timer = this.timer.get();

        if ( timer != null ) {
            timer.cancel();
            timer.purge();

            // The reference is cleared after cancelling, so a second call does nothing until a new
            // timer is captured.
            this.timer = new WeakReference<Timer>( null );
        }
    }

    private void captureTimer() {
        try {
            // read static timer var
            Timer timer = (Timer) this.timerField.get( null );

            // A null static timer keeps the previously captured reference.
            if ( timer != null ) {
                this.timer = new WeakReference<Timer>( timer );
            }
        }
        catch ( Exception ignored ) {
        }
    }

    private boolean findVideoView() throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException,
            ClassNotFoundException {
        Class<?> videoPlayerClass = Class.forName( "android.webkit.HTML5VideoViewProxy$VideoPlayer" );
        Field viewField = videoPlayerClass.getDeclaredField( "mHTML5VideoView" );
        viewField.setAccessible( true );
        // Passing null reads the field as a static value.
        Object viewProxy = viewField.get( null );

        if ( viewProxy != null ) {
            // Each successful lookup replaces the previously held view.
            this.videoView = new WeakReference<Object>( viewProxy );

            return true;
        }

        return false;
    }

    private MediaPlayer findMediaPlayer() throws ClassNotFoundException, NoSuchFieldException, IllegalArgumentException,
            IllegalAccessException {
        Field playerField = this.videoViewClass.getDeclaredField( "mPlayer" );
        playerField.setAccessible( true );
        Object player = playerField.get( null );

        if ( player instanceof MediaPlayer ) {
            return (MediaPlayer) player;
        }

        return null;
    }

    @Override
    public void onSeekComplete( MediaPlayer mp ) {
        // Every completed seek captures the timer again, so cancelTimer acts on the latest one.
        captureTimer();
    }
}
