/*
 * A WebViewStopper that tears a ManagedWebView down: it stops loading, detaches the view from its
 * parent ViewGroup and destroys it.
 */
package com.garrotor.advert.internal.fullscreen;

import android.view.ViewGroup;
import android.view.ViewParent;

public class WebViewRemover implements WebViewStopper {
    @Override
    public void stop(ManagedWebView managedWebView) {
        // Skips views that are already destroyed, so a second call does not destroy the same view
        // again.
        if (managedWebView.isDestroyed()) {
            return;
        }

        managedWebView.stopLoading();
        ViewParent parent = managedWebView.getParent();
        // A parent that is not a ViewGroup is left alone, but the view is still destroyed.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(managedWebView);
        }
        managedWebView.destroy();
    }
}
