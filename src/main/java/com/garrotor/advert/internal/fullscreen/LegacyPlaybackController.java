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
 * Plays the custom view in the fullscreen activity. A non-null customViewCallback means a
 * fullscreen session is open.
 */
public class LegacyPlaybackController implements PlaybackController {

    private final VideoWebChromeClient videoClient;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public LegacyPlaybackController(VideoWebChromeClient videoClient) {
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
        // Only FrameLayouts are stored, because clearCustomView and pauseVideo cast the stored
        // view to FrameLayout.
        if (customView instanceof FrameLayout)
        {
            // a previous custom view has not been cleared yet
            if (this.customViewCallback != null)
            {
                // A second show while one is open ends the current session instead of replacing
                // it.
                videoClient.onHideCustomView(); //using onHideCustomView (which is a public method) here to make sure things are reset to their pre-fullscreen state.
            }
            else
            {
                // These are stored before the activity starts, because the activity fetches the
                // view through attachToHost.
                this.customView = customView;
                this.customViewCallback = customViewCallback;

                AdWebView adWebView = videoClient.getWebView();

                // The chrome client itself is passed as the VideoPlayer that the fullscreen
                // fragment attaches to.
                Intent intent = AdActivity.createIntent(adWebView.getContext(), FullscreenConstants.FULLSCREEN_VIDEO, new FullscreenVideoFragment.VideoHolder(videoClient), false);

                adWebView.getActivityContext().startActivity(intent);
            }
        }
    }

    @Override
    public void clearCustomView() {
        // removeAllViews drops every child of the parent. When the fragment shows the view, that
        // parent is its wrapper layout, which holds only this view.
        if (customView != null) {
            FrameLayout frameLayout = (FrameLayout) customView;
            // The focused child is read before the view is detached from its parent.
            View controller = frameLayout.getFocusedChild();

            ViewParent parent = customView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }

            // clean up the focused child of the removed view
            if(controller != null) {
                VideoLeakFixer.clearListenerInfo(controller);
            }
        }
        //also call customviewcallback's onCustomViewHidden method to notify player that custom view has been hidden
        if (customViewCallback != null)
        {
            //if class name of customviewcallback is not a chromium one, call this method
            String className = customViewCallback.getClass().getName();
            // Callbacks whose class name contains ".chromium." are not notified here.
            if (!className.contains(".chromium."))
            {
                customViewCallback.onCustomViewHidden();
            }
        }
        // Both fields are cleared unconditionally, so the next showCustomView opens a new session.
        customView = null;
        customViewCallback = null;
    }

    /**
     * Points the web view at the fullscreen activity before the view is shown there. Returning
     * false makes the fragment finish the activity.
     */
    @Override
    public boolean attachToHost(FullscreenVideoFragment fullscreenVideoFragment) {
        // The view is attached only if one is stored and it has no parent yet, since a view can
        // have a single parent.
        if(customView != null && customView.getParent() == null) {
            videoClient.getWebView().setFullscreenActivityContext(fullscreenVideoFragment.getActivity());
            fullscreenVideoFragment.showView(customView);
            return true;
        }
        return false;
    }

    @Override
    public void exitFullscreen() {
        // The view is not detached here, unlike ModernPlaybackController.exitFullscreen.
        videoClient.onHideCustomView();
    }

    @Override
    public void pauseVideo() {
        if(customView != null) {
            // A null focused child makes Field.get throw. The catch below swallows it, so nothing
            // is paused.
            View controller = ((FrameLayout)customView).getFocusedChild();

            try {
                // Any reflection failure is ignored and leaves the video playing. "this$0" is the
                // outer instance of the inner class, and pause is looked up on that type's
                // superclass.
                Class<?> vsv = Class.forName("android.webkit.HTML5VideoFullScreen$VideoSurfaceView");
                Field controllerField = vsv.getDeclaredField("this$0");
                controllerField.setAccessible(true);
                controllerField.getType().getSuperclass().getMethod("pause").invoke(controllerField.get(controller));
            } catch (Exception ignore) {
            }
        }
    }
}
