package com.garrotor.advert.internal.fullscreen;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.garrotor.advert.AdActivity;
import com.garrotor.advert.internal.FullscreenConstants;

import java.lang.reflect.Field;

/**
 * Controls web banner video playback inside the fullscreen activity that hosts the custom view.
 */
public class ModernPlaybackController implements PlaybackController {

    /**
     * State rules match LegacyPlaybackController: a non-null customViewCallback means a
     * fullscreen session is open.
     */
    private final VideoWebChromeClient videoClient;
    /**
     * Null means there is nothing to attach or pause.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public ModernPlaybackController(VideoWebChromeClient videoClient) {
        this.videoClient = videoClient;
    }

    /**
     * Opens the fullscreen activity for the given custom view. If a previous custom view was not
     * cleared yet, the custom view is hidden instead.
     *
     * @param customView view containing the video contents
     * @param customViewCallback callback notified when the custom view is hidden
     */
    @Override
    public void showCustomView(View customView, WebChromeClient.CustomViewCallback customViewCallback) {
        // Only FrameLayouts are stored, because pauseVideo casts the stored view.
        if (customView instanceof FrameLayout) {
            // a previous custom view has not been cleared yet
            if (this.customViewCallback != null) {
                // A second show while one is open ends the current session instead of replacing
                // it.
                videoClient.onHideCustomView(); //using onHideCustomView (which is a public method) here to make sure things are reset to their pre-fullscreen state.
            } else {
                // These are stored before the activity starts, because the activity takes the view
                // through attachToHost.
                this.customView = customView;
                this.customViewCallback = customViewCallback;

                AdWebView adWebView = videoClient.getWebView();
                // The chrome client itself goes in as the VideoPlayer that the fragment attaches
                // to.
                Intent intent = AdActivity.createIntent(adWebView.getContext(), FullscreenConstants.FULLSCREEN_VIDEO, new FullscreenVideoFragment.VideoHolder(videoClient), false);
                adWebView.getActivityContext().startActivity(intent);
            }
        }
    }

    /**
     * Notifies a non-chromium callback that the custom view was hidden and drops the references.
     */
    @Override
    public void clearCustomView()
    {
        // Unlike the legacy controller, this leaves the view in its parent. exitFullscreen is what
        // detaches it.
        if(customViewCallback != null)
        {
            //if class name of customviewcallback is not a chromium one, call this method
            String className = customViewCallback.getClass().getName();
            // Callbacks whose class name contains ".chromium." are not notified.
            if (!className.contains(".chromium."))
            {
                customViewCallback.onCustomViewHidden();
            }
        }

        // Both fields are cleared unconditionally, so the next showCustomView starts fresh.
        customView = null;
        customViewCallback = null;
    }

    /**
     * Removes the custom view from its parent and hides it.
     */
    @Override
    public void exitFullscreen() {
        if (customView != null) {
            // Only the custom view is removed, unlike the system controller, which clears all of
            // the parent's children.
            ViewParent parent = customView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(customView);
            }
        }
        // This runs after detaching, so the client's hide path resets the flag and listeners.
        videoClient.onHideCustomView();
    }

    /**
     * A view that exitFullscreen removed has no parent, so it can be attached again while it is
     * still stored. Returning false makes the fragment finish the activity.
     */
    @Override
    public boolean attachToHost(FullscreenVideoFragment fullscreenVideoFragment) {
        // The view is attached only once: a stored view that already has a parent is refused.
        if(customView != null && customView.getParent() == null) {
            videoClient.getWebView().setFullscreenActivityContext(fullscreenVideoFragment.getActivity());
            fullscreenVideoFragment.showView(customView);
            return true;
        }
        return false;
    }

    /**
     * Pauses the video of the chromium video surface via reflection.
     */
    @Override
    public void pauseVideo() {
        if(customView != null) {
            // A null focused child makes Field.get throw. The throw is swallowed and the video
            // keeps playing.
            View controller = ((FrameLayout)customView).getFocusedChild();

            try {
                // Failures are ignored. Here pause is looked up on the outer type itself, not on
                // its superclass.
                Class<?> vsv = Class.forName("com.android.org.chromium.content.browser.ContentVideoView$VideoSurfaceView");
                Field controllerField = vsv.getDeclaredField("this$0");
                controllerField.setAccessible(true);
                controllerField.getType().getMethod("pause").invoke(controllerField.get(controller));
            } catch (Exception ignore) {
            }
        }
    }
}
