/*
 * Shows a video player, handed over through the intent data, in a black fullscreen window and then
 * tears it down. onCreate takes the VideoPlayer from a VideoHolder, attaches to it and gets a
 * lifecycle handler from PlayerFactory. Resume and pause are forwarded to that handler. The player
 * is released when the activity pauses while finishing, or when the content view stops being
 * visible after a pause. Playback completion and leaving fullscreen both finish the activity, and
 * the paused flag is shared between the pause callbacks and the frame layout's visibility check.
 */
package com.garrotor.advert.internal.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garrotor.advert.internal.BaseFullscreenFragment;

/**
 * What an AdActivity shows to display a fullscreen video to the user.
 */
public class FullscreenVideoFragment extends BaseFullscreenFragment implements MediaPlayer.OnCompletionListener,
        FullscreenListener {
    private boolean paused = false;
    private VideoPlayer player;
    private ActivityLifecycle lifecycle;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        Activity activity = getActivity();

        // Hardware acceleration is requested only on API 21 and later; older levels keep the
        // window's existing flags.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            activity.getWindow().setFlags( WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED );
        }

        // The theme and the no-title feature are set here because requestWindowFeature must run
        // before setContentView, which showView calls later.
        activity.setTheme( android.R.style.Theme_Black_NoTitleBar_Fullscreen );
        activity.requestWindowFeature( Window.FEATURE_NO_TITLE );

        // The cast assumes the intent data is a VideoHolder; any other object throws
        // ClassCastException here.
        VideoHolder holder = (VideoHolder) getIntentData();
        this.player = holder.getPlayer();

        // With no player there is nothing to show, so the activity finishes at once; there is no
        // return, so the window flags below are still applied.
        if ( this.player == null ) {
            activity.finish();
        }
        else {
            // player is cleared so that later lifecycle and release code does not touch a player
            // this fragment never attached to.
            if ( !this.player.attach( this ) ) {
                this.player = null;
                activity.finish();
            }
            else {
                // Below KitKat this is a LegacyPlayerLifecycle, otherwise a ModernPlayerLifecycle.
                this.lifecycle = PlayerFactory.createPlayerHandler( activity, this.player );
                this.player.setOnCompletionListener( this );
                this.player.setFullscreenListener( this );
            }
        }

        Window window = activity.getWindow();
        window.addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        window.setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
    }

    /**
     * The window service is never redirected and always comes from the superclass lookup. Every
     * other service comes from the host's original context while an attached player has a host;
     * after release, or with no host, the superclass lookup is used.
     */
    @Override
    public Object getSystemService( @NonNull String name ) {
        if ( name.equals( Context.WINDOW_SERVICE ) ) {
            return super.getSystemService( name );
        }

        if ( this.player != null ) {
            Host host = this.player.getHost();

            if ( host != null ) {
                return host.getOriginalContext().getSystemService( name );
            }
        }

        return super.getSystemService( name );
    }

    @Override
    protected void onResumed() {
        // Clearing the flag first means a visibility change while resumed does not release the
        // player.
        this.paused = false;
        super.onResume();

        if ( this.lifecycle != null ) {
            this.lifecycle.onResume();
        }
    }

    @Override
    protected void onPaused() {
        this.paused = true;
        super.onPause();

        Activity activity = getActivity();
        // The finishing state is read once; it is passed to the handler and also decides the
        // release below. setByViewController is always false from here.
        boolean finishing = activity.isFinishing();

        if ( this.lifecycle != null ) {
            this.lifecycle.onPause( false, finishing, activity.getChangingConfigurations() );
        }

        // A pause that is not finishing keeps the player attached, unless the content view later
        // goes invisible.
        if ( finishing ) {
            releasePlayer();
        }
    }

    /**
     * Each part is nulled after use, so a second call from onPaused or the visibility callback
     * does nothing. The handler's onDestroy runs before detach, so it can still reach the player
     * and its host.
     */
    private void releasePlayer() {
        if ( this.lifecycle != null ) {
            this.lifecycle.onDestroy();
            this.lifecycle = null;
        }

        if ( this.player != null ) {
            if ( this.player.isCustomViewShown() ) {
                this.player.onHideCustomView();
            }

            this.player.detach( this );
            this.player = null;
        }
    }

    @Override
    public void onCompletion( MediaPlayer mp ) {
        // Finishing leads to onPaused with isFinishing true, which releases the player.
        getActivity().finish();
    }

    /**
     * Shows a view in this activity.
     *
     * @param view
     *     The view to show.
     */
    public void showView( View view ) {
        Activity activity = getActivity();
        // This wrapper layout watches its own visibility so the player can be released; the video
        // view fills it on a black background.
        FrameLayout frameLayout = new VisibilityFrameLayout( activity );
        frameLayout.setBackgroundResource( android.R.color.black );
        frameLayout.addView( view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );

        activity.setContentView( frameLayout );
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
        Activity activity = getActivity();

        // The check keeps finish from being called again when the activity is already finishing.
        if ( activity.isFinishing() == false ) {
            activity.finish();
        }
    }

    /**
     * Carries the player through the intent data; a null player is handled in onCreate by
     * finishing.
     */
    public static class VideoHolder {
        private final VideoPlayer player;

        public VideoHolder( VideoPlayer player ) {
            this.player = player;
        }

        public VideoPlayer getPlayer() {
            return this.player;
        }
    }

    private class VisibilityFrameLayout extends FrameLayout {
        public VisibilityFrameLayout( Context context ) {
            super( context );
        }

        @Override
        protected void onVisibilityChanged( @NonNull View changedView, int visibility ) {
            super.onVisibilityChanged( changedView, visibility );

            // Hiding releases the player only after a pause. For example, the activity is paused
            // without finishing and its content then becomes invisible: the player is released and
            // the activity finished.
            if ( visibility != View.VISIBLE && FullscreenVideoFragment.this.paused ) {
                releasePlayer();

                Activity activity = getActivity();
                if ( activity.isFinishing() == false ) {
                    activity.finish();
                }
            }
        }
    }
}
