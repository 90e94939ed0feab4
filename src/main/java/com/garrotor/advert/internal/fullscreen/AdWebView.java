/*
 * Wraps the ad web view with viewability tracking and lifecycle forwarding. The constructor loads
 * the viewability config and creates the lifecycle handler. Each loadDataWithBaseURL first sets
 * per-ad marker flags from the markup, then may start a Moat tracker and an AVID session; both are
 * gated by the enabled, inactive, restricted and marker flags. The activity field feeds session
 * registration, service lookup and the lifecycle calls, and destroy sets it to null. The web view
 * client must be a RenderCrashClient or come from a package whose name contains "moat", and the
 * chrome client must be a VideoWebChromeClient; setting any other client throws.
 */
package com.garrotor.advert.internal.fullscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldevio.avid.library.verve.session.AvidAdSessionManager;
import com.aldevio.avid.library.verve.session.AvidDisplayAdSession;
import com.aldevio.avid.library.verve.session.ExternalAvidAdSessionContext;
import com.moat.analytics.mobile.vrv.MoatFactory;
import com.moat.analytics.mobile.vrv.WebAdTracker;
import com.garrotor.advert.AdLog;
import com.garrotor.advert.config.ViewabilityConfig;
import com.garrotor.advert.internal.AdUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Internal class that extends WebView and represents an advertisement.
 */
public class AdWebView extends Host {

    /**
     * Callback for when ad view has friendly view dependencies.
     */
    public interface FriendlyViewProvider
    {
        /**
         * Called on each startAvidSession; null entries and entries whose view has been collected
         * are skipped, so the list may hold stale references.
         */
        List<WeakReference<View>> onRequireFriendlyViews();
    }

    /**
     * Created in initialize; receives the resume, pause and destroy calls forwarded by
     * onLifecycleStart, applyLifecycleState and stopAllTracking.
     */
    private ActivityLifecycle lifecycle;
    /**
     * Starts as an empty reference, so findService can call get() without a null check before any
     * fullscreen activity is set.
     */
    private WeakReference<Context> fullscreenContext = new WeakReference<>(null);
    protected Activity activity;
    /**
     * Set by pauseView and cleared by resumeIfPaused; pauses made any other way are not reflected
     * by isPaused.
     */
    private boolean pausedByApp = false;
    private boolean destroyed = false;
    /**
     * Both flags are false until activate or deactivate is first called; that is the only state in
     * which loadDataWithBaseURL starts Moat tracking itself.
     */
    private boolean active = false;
    /**
     * While true, AVID registration, friendly obstructions and the start of Moat tracking are all
     * skipped.
     */
    private boolean inactive = false;
    private VideoWebChromeClient chromeClient;
    private FrameLayout keywordFrame;
    private TextView keywordLabel;
    private boolean sampleKeyword = false;
    /**
     * Both defaults are replaced from the viewability config in initialize.
     */
    private boolean avidEnabled = true;
    private boolean moatEnabled = true;
    /**
     * Together with the marker flags and viewabilityDisabled, these form the gate checked by
     * startAvidSession and startMoatTracking.
     */
    private boolean restricted = false;
    private boolean unrestricted = true;
    /**
     * Set from the ad markup on every loadDataWithBaseURL.
     */
    private boolean iasMarked = false;
    private boolean moatMarked = false;
    private boolean viewabilityDisabled = false;
    WebAdTracker moatTracker;
    private ExternalAvidAdSessionContext avidContext;
    private AvidDisplayAdSession avidSession;
    private FriendlyViewProvider avidListener;

    public AdWebView(Activity activity) {
        // The superclass gets a wrapper built from the application context; the activity itself is
        // kept in the activity field and returned by getActivityContext.
        super(PlayerFactory.createContextWrapper(activity.getApplicationContext()));

        // The activity must be assigned before initialize, because initialize calls getAppContext,
        // which reads this field.
        this.activity = activity;
        initialize();
        configureWebView();
    }

    /**
     * Listener for when ad view has friendly view dependencies.
     */
    public void setAvidListener(FriendlyViewProvider listener){
        this.avidListener = listener;
    }

    /**
     * Register view with the given activity in the AVID session.
     */
    public void registerWithActivity(Activity activity) {
        // Uses the given activity; registerWithCurrentActivity uses the stored one. Both do
        // nothing until a session exists.
        if (avidEnabled && !inactive && avidSession != null) {
            avidSession.registerAdView(this, activity);
        }
    }

    /**
     * Register view with the current activity in the AVID session.
     */
    public void registerWithCurrentActivity() {
        if (avidEnabled && !inactive && avidSession != null)
        {
            avidSession.registerAdView(this, activity);
        }
    }

    private void initialize() {
        // let the context wrapper know its host view
        Context context = getContext();
        // The wrapper is given this view as its host so it can call back into it, for example
        // findService.
        if(context instanceof ActivityContextWrapper) {
            ((ActivityContextWrapper) context).setHost(this);
        }

        loadViewabilitySettings();

        lifecycle = PlayerFactory.createHostHandler(getAppContext(), this);

        // setMediaPlaybackRequiresUserGesture exists only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // allow media playback without a user gesture
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // This one context is passed to every AVID session started later.
        avidContext = new ExternalAvidAdSessionContext("3.7.7", false);

        // sampleKeyword is still false here, so nothing is built; the overlay is created when
        // setIsSampleKeyword(true) is called.
        updateSampleKeywordOverlay();
    }

    private void loadViewabilitySettings(){
        ViewabilityConfig viewability = SdkAccessor.loadConfig().getViewability();

        avidEnabled = viewability.isIasEnabled();
        // Moat tracking also requires API 15 or higher, whatever the config says.
        moatEnabled= Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && viewability.isMoatEnabled();

        restricted = viewability.isAdSessionOptimization();
        unrestricted = viewability.isAdSessionFallback();
    }

    /**
     * Start Avid session for an activity.
     */
    public void startAvidSession(Activity activity){
        // Java's && binds tighter than ||. With restricted false, a session always starts. With
        // restricted true, it starts only when the markup carried the ias marker, or when
        // unrestricted is set and viewabilityDisabled is true.
        if (avidEnabled && !inactive && (!restricted || unrestricted && viewabilityDisabled || iasMarked))
        {
            // Any earlier session is ended before it is replaced, so at most one session is held.
            if(avidSession != null) {
                avidSession.endSession();
            }

            avidSession = AvidAdSessionManager.startAvidDisplayAdSession(getContext(), avidContext);
            avidSession.registerAdView(this, activity);

            if(avidListener != null) {
                for (WeakReference<View> view : avidListener.onRequireFriendlyViews()) {

                    if (view != null && view.get() != null) {
                        avidSession.registerFriendlyObstruction(view.get());
                    }
                }
            }

            // The overlay views are registered on every new session, not only when they are first
            // built.
            if (keywordFrame != null){
                avidSession.registerFriendlyObstruction(keywordFrame);
            }

            if (keywordLabel != null){
                avidSession.registerFriendlyObstruction(keywordLabel);
            }
        }
    }

    /**
     * Start Moat tracking.
     */
    public void startMoatTracking() {
        // Same gate as the AVID session, but using the moat marker. If startTracking throws, the
        // exception is logged and moatTracker stays assigned, so stopMoatTracking will still try
        // to stop it.
        if(moatEnabled && !inactive && (!restricted || unrestricted && viewabilityDisabled || moatMarked)) {
            try {
                moatTracker = MoatFactory.create().createWebAdTracker(this);
                moatTracker.startTracking();
            } catch (Exception e) {
               AdLog.debug("initMoatTracker, e: " + e.getMessage());
            }
        }
    }

    /**
     * Set activity being used for AdWebView.
     */
    public void setActivityContext(Activity activity) {
        this.activity = activity;

        // A new activity is registered with the existing session, or a session is started for it.
        refreshAvidSession();

        // startMoatTracking returns early while inactive, so in effect Moat starts here only after
        // activate.
        if(active || inactive) {
            startMoatTracking();
        }
    }

    public void activate() {
        active = true;
        inactive = false;
    }

    public void deactivate() {
        inactive = true;
        active = false;
    }

    public void setIsSampleKeyword(boolean isSampleKeyword) {
        sampleKeyword = isSampleKeyword;

        // Passing false leaves an existing overlay untouched.
        if(sampleKeyword) {
            updateSampleKeywordOverlay();
        }
    }

    /**
     * Register a friendly obstruction in the AVID session.
     */
    public void registerFriendlyObstruction(View friendlyView) {
        // Does nothing before a session exists, so registrations made earlier are not replayed
        // except for the keyword overlay views.
        if(avidEnabled && !inactive && avidSession != null) {
            avidSession.registerFriendlyObstruction(friendlyView);
        }
    }

    /**
     * Whether an AVID session exists.
     */
    public boolean hasAvidSession() {
        return avidSession != null;
    }

    /**
     * Get context being used by AdWebView's host Activity
     * @return the context (the current activity)
     */
    @Override
    public Context getActivityContext() {
        // Both getters return the same activity field, which is null after destroy.
        return activity;
    }

    /**
     * Get original activity context
     * @return the context (the current activity)
     */
    @Override
    public Context getOriginalContext() {
        return activity;
    }

    /**
     * Return Activity's ApplicationContext
     */
    public Context getAppContext() {
        // Requires a non-null activity, so this cannot be used after destroy.
        return activity.getApplicationContext();
    }

    public void setFullscreenActivityContext(Context context) {
        // Set by the playback controller when the custom view is attached to the fullscreen
        // fragment.
        fullscreenContext = new WeakReference<Context>(context);
    }

    public void onLifecycleStart() {
        lifecycle.onResume();
    }

    public void onLifecycleStop() {
        // Passes activity.isFinishing() as isFinishing and the activity's changing-configuration
        // mask, with setByViewController false.
        applyLifecycleState(false, activity.isFinishing(), activity.getChangingConfigurations());
    }

    public void setLifecycleState(boolean paused, int changingConfigurations) {
        // The paused value is forwarded in the isFinishing position of applyLifecycleState.
        applyLifecycleState(false, paused, changingConfigurations);
    }

    public void applyLifecycleState(boolean setByViewController, boolean isFinishing, int changingConfigurations) {
        lifecycle.onPause(setByViewController, isFinishing, changingConfigurations);
    }

    public void stopAllTracking() {
        // Stops Moat and destroys the lifecycle handler; the AVID session stays open until
        // destroy.
        stopMoatTracking();
        lifecycle.onDestroy();
    }

    public void resumeIfPaused() {
        // Resumes only a pause made through pauseView, not one made elsewhere.
        if(!pausedByApp) {
            return;
        }

        onResume();
        pausedByApp = false;
    }

    public void pauseIfNotFullscreen() {
        // While the chrome client shows the fullscreen custom view, the pause is skipped so
        // playback continues in the fullscreen activity.
        if (chromeClient != null && chromeClient.isCustomViewShown())
        {
            return;
        }

        pauseView();
    }

    public void pauseView() {
        onPause();
        pausedByApp = true;
    }

    public boolean isPaused() {
        return pausedByApp;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void reloadAd() {
        reload();
    }

    @Override
    public void redraw() {
        invalidate();
    }

    /**
     * Returns the audio service, or the window service of the fullscreen activity while the
     * chrome client is showing a custom view.
     */
    @Override
    public Object findService(String name) {
        // The audio service comes from the application context whenever an activity is set,
        // whatever the fullscreen state.
        if(name.equals(Context.AUDIO_SERVICE) && activity != null) {
            return activity.getApplicationContext().getSystemService(name);
        }

        // WINDOW_SERVICE comes from the fullscreen activity only while the custom view is shown
        // and that activity is still referenced; every other case returns null.
        if(chromeClient != null && chromeClient.isCustomViewShown()) {

            Context fullscreenActivity = fullscreenContext.get();

            if (fullscreenActivity != null) {
                if (name.equals(Context.WINDOW_SERVICE)) {
                    return fullscreenActivity.getSystemService(name);
                }
            }
        }

        return null;
    }

    @Override
    public void setWebViewClient(WebViewClient client)
    {
        // A client is accepted if it is a RenderCrashClient or its package name contains "moat";
        // anything else throws before being installed.
        String packageName = client.getClass().getPackage().getName();

        if(!packageName.contains("moat") && !(client instanceof RenderCrashClient)) {
            throw new IllegalStateException("client is not instance of VideoWebViewClient");
        }

        // The hook runs before the client is installed on the WebView.
        if (client instanceof RenderCrashClient){
            onClientSet(client);
        }
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if(!(client instanceof VideoWebChromeClient)) {
            throw new IllegalStateException("client is not instance of VideoWebChromeClient");
        }

        // Kept so pauseIfNotFullscreen, findService and destroy can check the fullscreen state.
        chromeClient = (VideoWebChromeClient) client;
        super.setWebChromeClient(client);
    }

    @Override
    public void destroy() {
        // Tracking and the AVID session end before the WebView itself is destroyed.
        stopMoatTracking();

        if(avidSession != null) {
            avidSession.endSession();
            avidSession = null;
        }

        if(chromeClient != null) {
            // Drops the chrome client's reference to this view and its error reporter.
            chromeClient.destroy();
            chromeClient = null;
        }

        super.destroy();
        destroyed = true;
        // After this, getActivityContext returns null, and getAppContext and onLifecycleStop would
        // dereference null.
        activity = null;
    }

    @SuppressLint("NewApi")
    private void configureWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // enableSlowWholeDocumentDraw is a static, process-wide WebView setting.
            WebView.enableSlowWholeDocumentDraw();
            WebSettings settings = getSettings();
            // Compatibility mode lets the ad load some insecure subresources on a secure page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            CookieManager cookieManager = CookieManager.getInstance();
            // Lets the ad's third-party cookies be stored for this view.
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // The flags are updated first so the tracker gates below see this markup's markers.
        updateViewabilityFlags(data);

        // Runs only before activate or deactivate has ever been called; after that, Moat is
        // started through setActivityContext.
        if(!active && !inactive){
            startMoatTracking();
        }

        refreshAvidSession();

        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    private void refreshAvidSession() {
        // Registers the view with the existing session, or tries to start one; startAvidSession
        // may still decline because of the restricted gate.
        if(avidEnabled && !inactive) {
            if(avidSession != null) {
                avidSession.registerAdView(this, activity);
            } else {
                startAvidSession(activity);
            }
        }
    }

    private void updateViewabilityFlags(String adMarkup) {
        if(adMarkup != null) {
            // Plain substring match on the exact attribute text. For example, markup containing
            // data-viewability="ias" sets iasMarked true and moatMarked false.
            moatMarked = adMarkup.contains("data-viewability=\"moat\"");
            iasMarked = adMarkup.contains("data-viewability=\"ias\"");
        } else {
            moatMarked = false;
            iasMarked = false;
        }

        // True only when both AVID and Moat are disabled.
        viewabilityDisabled = !(moatEnabled || avidEnabled);
    }

    /**
     * Empty hook called from setWebViewClient for a RenderCrashClient; subclasses can override it.
     */
    protected void onClientSet(WebViewClient renderCrashClient){
    }

    private void updateSampleKeywordOverlay() {
        if (sampleKeyword) {
            // The overlay is built once; any later call while the frame exists takes the else
            // branch.
            if(keywordFrame == null) {
                GradientDrawable shapeDrawable = new GradientDrawable();
                // Transparent fill with a 2 dp red stroke, so only a border is drawn over the ad.
                shapeDrawable.setColor(0x00000000);
                shapeDrawable.setCornerRadius(0);
                shapeDrawable.setStroke(AdUtils.dpToPx(getContext(), 2.0f), 0xFFFF0000);

                keywordFrame = new FrameLayout(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                keywordFrame.setLayoutParams(layoutParams);

                // setBackground exists only from API 16; older devices use the deprecated setter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    keywordFrame.setBackground(shapeDrawable);
                } else {
                    keywordFrame.setBackgroundDrawable(shapeDrawable);
                }

                keywordLabel = new TextView(getContext());
                FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                labelParams.gravity = Gravity.CENTER;
                keywordLabel.setLayoutParams(labelParams);

                keywordLabel.setText("TEST KEYWORD");
                keywordLabel.setTextColor(0xFFFF0000);

                keywordFrame.addView(keywordLabel);

                FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                overlayParams.gravity = Gravity.TOP;

                // Added as a child of this view, filling it from the top.
                addView(keywordFrame, overlayParams);
                // Has no effect if no AVID session exists yet; startAvidSession registers both
                // overlay views when a session starts.
                registerFriendlyObstruction(keywordFrame);

                // Ensure the frame gets redrawn
                invalidate();
            } else {
               // An overlay that already exists is hidden here.
               keywordFrame.setVisibility(View.GONE);
            }
            // Register both overlay views as friendly obstructions
            registerFriendlyObstruction(keywordFrame);
            registerFriendlyObstruction(keywordLabel);
        }
    }

    private void stopMoatTracking() {
        // Failures are only logged, and the reference is cleared whether or not stopping
        // succeeded.
        if(moatTracker != null) {
            try {
                moatTracker.stopTracking();
            } catch (Exception e) {
                AdLog.debug("stopTrackingMoat, e: " + e.getMessage());
            }
            moatTracker = null;
        }
    }
}
