/*
 * Chrome client for the ad web view. It hands the page's fullscreen video requests to a
 * PlaybackController from PlayerFactory and tells each registered FullscreenListener on every
 * enter and exit. It also reports JavaScript console errors to a configured URL, throttled by
 * ErrorReporter, and cancels JS dialogs when the view's context is not an Activity. Popup windows
 * open in a throwaway WebView whose first navigation is sent back to the originating view. destroy
 * drops the web view reference, after which getHost and getWebView return null.
 */
package com.garrotor.advert.internal.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garrotor.advert.config.ExceptionReportingSetting;
import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.internal.ErrorReportTask;
import com.garrotor.advert.internal.UrlInterceptor;
import com.garrotor.advert.internal.VerveWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link WebChromeClient} implementation that manages the webview's {@link PlaybackController}.
 */
public class VideoWebChromeClient extends WebChromeClient implements VideoPlayer {

    /**
     * Changed only through setCustomViewShown, so each change also notifies the listeners.
     */
    private boolean customViewShown = false;
    /**
     * Null after destroy.
     */
    private AdWebView webView;
    protected MediaPlayer.OnCompletionListener completionListener;
    protected View loadingView;
    private final PlaybackController fullscreenController;
    /**
     * Kept free of duplicates by setFullscreenListener.
     */
    private final List<FullscreenListener> listeners = new ArrayList<>();
    private String reportUrl;
    private ErrorReporter errorReporter;
    private boolean reportingEnabled;

    public VideoWebChromeClient(AdWebView webView) {
        this.webView = webView;

        // Reporting turns on only when the setting asks for JS errors and the formatted report URL
        // is not empty. Otherwise reportingEnabled stays false and reportUrl stays null.
        ExceptionReportingSetting reportingSetting = SdkAccessor.loadConfig().getExceptionReporting();

        if(reportingSetting.shouldReportJsErrors()) {
            // A setting that asks for JS errors but resolves to an empty URL leaves reporting off.
            this.reportUrl = AdUtils.resolveUrl(reportingSetting.getJsExceptionUrl());
            this.reportingEnabled = !AdUtils.isEmpty(reportUrl);
        }

        // The controller is given this client so it can call onHideCustomView and getWebView back.
        fullscreenController = PlayerFactory.createPlaybackController(this);
    }

    /**
     * Creates a new {@link WebView} that navigates to whatever URL loaded as the popup's web page,
     * then passes the URL to the original {@link WebView} to handle the navigation, and destroys
     * the popup {@link WebView} immediately.
     */
    @Override
    public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
        // The popup is built on the application context and never shown; it only exists to catch
        // the popup's first URL.
        WebView newWebView = new WebView(view.getContext().getApplicationContext());
        newWebView.setWebViewClient(new UrlRoutingWebViewClient(view, newWebView));

        // Hands the new view to the engine through the message's transport; sendToTarget completes
        // the window creation.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);

        resultMsg.sendToTarget();
        return true;
    }

    /**
     * Reports JavaScript error messages to the exception reporting URL when reporting is enabled.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
        // When reporting is off, the message is neither reported nor processed further, but is
        // still marked handled.
        if (!reportingEnabled){
            return true;
        }

        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {

            String message = consoleMessage.message();
            // The check is case-insensitive, so "MRAID is not defined" is skipped too.
            if (!message.toLowerCase().contains("mraid is not defined")) { //Don't report "mraid is not defined" errors
                String errInfo;

                // Example: "Uncaught TypeError: x is not a function" matches; the greedy replace
                // keeps the last word ending in error or Error, giving "TypeError". The text after
                // the first colon gives "x is not a function", so errInfo becomes "e=TypeError&o=x
                // is not a function". With no colon, indexOf returns -1 and the whole message is
                // used.
                if (consoleMessage.message().matches(".*[eE]rror.*")){
                    String severity = message.replaceAll(".*(\\b[a-zA-Z]*[eE]rror).*", "$1").trim();
                    String errMessage = message.substring(message.indexOf(':') +1).trim();
                    errInfo = "e=" + severity + "&o=" + errMessage;
                } else {
                    // Example: "Script failed" gives "e=Script failed&o=".
                    errInfo = "e=" + consoleMessage.message().trim() + "&o=";
                }

                // The line number and source are appended as plain text after the query-style
                // fields.
                errInfo = errInfo + " Line Number " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId();

                // Created on the first reportable error and reused, so its throttle applies across
                // messages.
                if(errorReporter == null) {
                    errorReporter = new ErrorReporter(reportUrl);
                }


                // Nothing is sent once destroy() has cleared webView or while the network is down.
                // The message is dropped, not queued.
                if(webView != null && AdUtils.isConnected(webView.getContext())) {
                    errorReporter.sendReport(errInfo);
                }
                
            }
        }

        String logMessage = consoleMessage.message() + "  --> level: " + consoleMessage.messageLevel().name() + " -- From line "
                + consoleMessage.lineNumber() + " of "
                + consoleMessage.sourceId();
        switch (consoleMessage.messageLevel()) {
            case DEBUG:
                break;
            case ERROR:
                break;
            case LOG:
                break;
            case TIP:
                break;
            case WARNING:
                break;
            default:
                break;
        }

        // Every console message is marked handled.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
    }

    private boolean cancelJsDialog(Context context, JsResult result) {
        // Returning false lets the superclass handle the dialog when the view's context is an
        // Activity. Otherwise the dialog is cancelled and true tells the WebView it was handled.
        if(context instanceof Activity) {
            return false;
        }

        result.cancel();
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if(cancelJsDialog(view.getContext(), result)) {
            return true;
        }

        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if(cancelJsDialog(view.getContext(), result)) {
            return true;
        }

        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if(cancelJsDialog(view.getContext(), result)) {
            return true;
        }

        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * Sets the video completion listener.
     */
    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        completionListener = onCompletionListener;
    }

    /**
     * Indicates whether the advertisement is playing in fullscreen.
     */
    public boolean isCustomViewShown() {
        return customViewShown;
    }

    protected AdWebView getWebView() {
        return webView;
    }

    /**
     * Returns the indeterminate spinner shown while the video is loaded.
     */
    @Override
    public View getVideoLoadingProgressView() {
        // A new spinner is built on each call and remembered in loadingView; webView must not be
        // null here.
        ProgressBar progressBar = new ProgressBar(webView.getContext());
        progressBar.setIndeterminate(true);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        loadingView = progressBar;
        return progressBar;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored.
        onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // The controller opens the fullscreen activity before the shown flag is set and the
        // listeners get onEnter.
        fullscreenController.showCustomView(view, callback);
        setCustomViewShown(true);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // The controller notifies the page's callback and drops its references, then the listeners
        // get onExit.
        fullscreenController.clearCustomView();
        setCustomViewShown(false);
    }

    private void setCustomViewShown(boolean customViewShown) {
        this.customViewShown = customViewShown;
        notifyListeners();
    }

    // Drops the references to the web view, the completion listener and the error reporter.
    public void destroy() {
        webView = null;
        completionListener = null;
        // The reporter is discarded; after destroy, onConsoleMessage may build a new one but sends
        // nothing because webView is null.
        if(errorReporter != null) {
            errorReporter.reset();
            errorReporter = null;
        }
    }

    @Override
    public AdWebView getHost() {
        return webView;
    }

    @Override
    public void setFullscreenListener(FullscreenListener listener) {
        // A listener registered twice is still notified only once per change.
        if(listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    @Override
    public void detach(FullscreenListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        if(listeners.size() == 0) {
            return;
        }

        // Every listener gets onEnter or onExit according to the current flag.
        for(FullscreenListener listener : listeners) {
            if(customViewShown) {
                listener.onEnter();
            } else {
                listener.onExit();
            }
        }
    }

    @Override
    public boolean attach(FullscreenVideoFragment fullscreenVideoFragment) {
        // True only when the controller holds a custom view that has no parent yet.
        return fullscreenController.attachToHost(fullscreenVideoFragment);
    }

    @Override
    public void release() {
        fullscreenController.exitFullscreen();
    }

    @Override
    public void pause() {
        fullscreenController.pauseVideo();
    }

    /**
     * Allows at most one request in flight, with at least five seconds between the starts of two
     * requests; reports outside those limits are dropped, not queued.
     */
    private static class ErrorReporter {

        private final String reportUrl;
        private ErrorReportTask pendingTask;
        private ErrorReportTask.ErrorReportCallback callback;

        /**
         * Starts at 0, so the first report is always due.
         */
        private long lastReportTime;

        ErrorReporter(String reportUrl) {
            this.reportUrl = reportUrl;
            this.callback = new ReportTaskCallback();
        }

        private class ReportTaskCallback implements ErrorReportTask.ErrorReportCallback {
            @Override
            public void onFinished() {
                // Clearing the pending task allows the next report once five seconds have passed.
                pendingTask = null;
            }
        }

        private void sendReport(@NonNull String info) {
            // Example: a report sent at time t blocks another at t+3000; one at t+6000 is sent if
            // the first task has finished.
            if(isReportDue() &&  pendingTask == null) {
                // The time is stamped before execution, so a failed start still opens a new
                // five-second window.
                lastReportTime = System.currentTimeMillis();
                ErrorReportTask errorReportTask = new ErrorReportTask(reportUrl, info, callback);

                try {
                    errorReportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    // pendingTask is set only if execution started without throwing.
                    pendingTask = errorReportTask;
                } catch (Throwable ignore) {

                }
            }
        }

        private boolean isReportDue() {
            long now = System.currentTimeMillis();

            // The gap must be strictly greater than 5000 ms.
            return now - lastReportTime > 5000;
        }

        void reset() {
            pendingTask = null;
            callback = null;
        }
    }

    private static class UrlRoutingWebViewClient extends WebViewClient {

        private WebView originWebView;
        /**
         * Held weakly; onRenderProcessGone uses it to detach and destroy the popup.
         */
        private WeakReference<WebView> popupView;

        public UrlRoutingWebViewClient(WebView origin, WebView popup) {
            originWebView = origin;
            popupView = new WeakReference<>(popup);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is routed away from the popup; returning true stops the popup from loading
            // it.
            routeUrl(view, url);

            return true;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            // url stays null when the request carries no URL, and routeUrl receives that null.
            String url = null;
            if (request != null && request.getUrl() != null){
                url = request.getUrl().toString();
            }
            routeUrl(view, url);

            return true;
        }

        private void routeUrl(WebView view, String url) {
            boolean handled = false;
            // A VerveWebView origin whose client is a UrlInterceptor may claim the URL; otherwise
            // the origin view loads it directly.
            if(originWebView instanceof VerveWebView) {
                WebViewClient client = ((VerveWebView) originWebView).getVerveWebViewClient();
                if(client instanceof UrlInterceptor) {
                    handled = ((UrlInterceptor) client).interceptUrl(originWebView, url);
                }
            }

            if(!handled) {
                originWebView.loadUrl(url);
            }

            // The origin reference is dropped after the first routed URL, and the popup view is
            // then destroyed.
            originWebView = null;

            view.destroy();
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // Returns true only when the popup is still referenced and has a parent; it is
                // then removed and destroyed. Otherwise false leaves the crash to the WebView's
                // default handling.
                WebView webView = popupView != null && popupView.get() != null? popupView.get(): null;
                if (webView != null)
                {
                    ViewParent parent = webView.getParent();
                    if (parent instanceof ViewGroup)
                    {
                        ((ViewGroup)parent).removeView(webView);
                        webView.destroy();
                        popupView = null;
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
