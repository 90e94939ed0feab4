package com.garrotor.advert.internal.mraid;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garrotor.advert.Ad;
import com.garrotor.advert.AdClickedListener;
import com.garrotor.advert.AdLog;
import com.garrotor.advert.MRAIDListener;
import com.garrotor.advert.MRAIDState;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.internal.UrlInterceptor;
import com.garrotor.advert.internal.fullscreen.AdWebView;
import com.garrotor.advert.internal.fullscreen.RenderCrashClient;
import com.garrotor.advert.internal.fullscreen.RendererCrashListener;
import com.garrotor.advert.internal.fullscreen.VideoWebChromeClient;
import com.garrotor.advert.internal.helpers.ActionHandler;
import com.garrotor.advert.internal.helpers.DownloadNotifier;
import com.garrotor.advert.internal.links.BrowserLinkHandler;
import com.garrotor.advert.internal.links.GeoLinkHandler;
import com.garrotor.advert.internal.links.MailtoLinkHandler;
import com.garrotor.advert.internal.links.SmsLinkHandler;
import com.garrotor.advert.internal.links.UrlHandler;
import com.garrotor.advert.internal.links.UrlHandlerChain;

/**
 * Shows an ad in an {@link AdWebView} and takes the ad's calls: its clicks and links, and the
 * MRAID calls it makes on the "mraid" JavaScript object. The calls reach the SDK on the web view's
 * thread; listeners are called on the main thread.
 */
public class MraidController extends RenderCrashClient implements UrlInterceptor, UrlHandler.HandlerListener {
    private final AdWebView webView;
    private final Context context;
    /**
     * JavaScript calls arrive off the main thread. View changes and listener calls are posted here
     * so they run on the main thread in the order they were made.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UrlHandlerChain links = new UrlHandlerChain();
    private final ActionHandler actions;
    private final ExpandProperties expandProperties;
    /**
     * Not final, because setResizeProperties swaps in a parsed copy.
     */
    private ResizeProperties resizeProperties = new ResizeProperties();
    private final OrientationProperties orientationProperties =
            new OrientationProperties(true, OrientationProperties.Orientation.NONE);
    private MRAIDState state = MRAIDState.LOADING;
    /**
     * Saved on the first expand or resize from DEFAULT and restored when that state is closed.
     */
    private ViewGroup.LayoutParams ownSize;
    private Ad ad;
    private Runnable pageFinishedListener;
    private AdClickedListener adClickedListener;
    private OnLeaveApplicationListener leaveListener;
    private MRAIDListener mraidListener;

    public MraidController(AdWebView webView, RendererCrashListener crashListener) {
        super(crashListener);
        this.webView = webView;
        this.context = webView.getActivityContext();
        actions = new ActionHandler(context, true);
        links.addHandler(new GeoLinkHandler(context, this));
        links.addHandler(new MailtoLinkHandler(context, this));
        links.addHandler(new SmsLinkHandler(context, this));
        links.addHandler(new BrowserLinkHandler(context, this));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The default expand size is the screen in dp, truncated: 1080x1920 px at density 3 gives
        // 360x640.
        expandProperties = new ExpandProperties((int) (metrics.widthPixels / metrics.density),
                (int) (metrics.heightPixels / metrics.density), null);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new VideoWebChromeClient(webView));
        webView.setWebViewClient(this);
        // Each @JavascriptInterface method becomes callable from the page as mraid.<name>.
        webView.addJavascriptInterface(this, "mraid");
    }

    public void setPageFinishedListener(Runnable listener) {
        pageFinishedListener = listener;
    }

    public void setAdClickedListener(AdClickedListener listener) {
        adClickedListener = listener;
    }

    public void setOnLeaveAppListener(OnLeaveApplicationListener listener) {
        leaveListener = listener;
    }

    public void setMraidListener(MRAIDListener listener) {
        mraidListener = listener;
    }

    /**
     * Shows the ad's markup, with relative links resolved against the base URL.
     */
    public void load(Ad ad, String baseUrl) {
        this.ad = ad;
        // Resets to LOADING, so changeState ignores expand, resize and close until the page
        // finishes.
        state = MRAIDState.LOADING;
        webView.loadDataWithBaseURL(baseUrl, ad.getMarkup(), "text/html", "UTF-8", null);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Only a finish while LOADING moves to DEFAULT. Later finishes leave the state as it is.
        if (state == MRAIDState.LOADING) {
            setState(MRAIDState.DEFAULT);
        }
        if (pageFinishedListener != null) {
            pageFinishedListener.run();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation is taken over and reported as handled, so the web view never loads the
        // link itself.
        return interceptUrl(view, url);
    }

    /**
     * A link the ad opens is a click.
     */
    @Override
    public boolean interceptUrl(WebView webView, String url) {
        open(url);
        return true;
    }

    /**
     * The click listener may take the click; otherwise the link goes to the first handler that
     * claims it.
     */
    @JavascriptInterface
    public void open(final String url) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A listener that returns true takes the click, and then no link handler runs.
                if (adClickedListener == null || !adClickedListener.onAdClicked(ad, Uri.parse(url))) {
                    links.dispatchUrl(url);
                }
            }
        });
    }

    /**
     * A link handler has started another app.
     */
    @Override
    public void onFinished() {
        if (leaveListener != null) {
            leaveListener.onLeaveApplication();
        }
    }

    @JavascriptInterface
    public String getState() {
        // For example, EXPANDED gives "expanded".
        return state.name().toLowerCase();
    }

    @JavascriptInterface
    public void expand() {
        changeState(MRAIDState.EXPANDED);
    }

    @JavascriptInterface
    public void resize() {
        changeState(MRAIDState.RESIZED);
    }

    @JavascriptInterface
    public void close() {
        changeState(null);
    }

    /**
     * Applies a call in the order the ad made it. An ad that is loading or hidden takes none, an
     * expanded one only a close. Expanding and resizing give the web view the size of their
     * properties; closing returns an expanded or resized ad to its default state and own size,
     * and hides an ad in its default state.
     */
    private void changeState(final MRAIDState requested) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // && binds tighter than ||, so the EXPANDED check applies only to expand and
                // resize. A close from EXPANDED passes, and RESIZED may still expand.
                if (state == MRAIDState.LOADING || state == MRAIDState.HIDDEN
                        || requested != null && state == MRAIDState.EXPANDED) {
                    return;
                }
                if (requested != null) {
                    // The size is captured only from DEFAULT, so going from RESIZED to EXPANDED
                    // keeps the original size for the close.
                    if (state == MRAIDState.DEFAULT) {
                        ownSize = webView.getLayoutParams();
                    }
                    if (requested == MRAIDState.EXPANDED) {
                        // An expanded ad sits at the parent's top left.
                        setSize(expandProperties.getWidth(), expandProperties.getHeight(), 0, 0);
                    } else {
                        setSize(resizeProperties.getWidth(), resizeProperties.getHeight(),
                                resizeProperties.getOffsetX(), resizeProperties.getOffsetY());
                    }
                    setState(requested);
                    return;
                }
                // A close from DEFAULT hides the ad and keeps its layout. A close from EXPANDED or
                // RESIZED returns it to DEFAULT at its saved size.
                MRAIDState closed = state == MRAIDState.DEFAULT ? MRAIDState.HIDDEN : MRAIDState.DEFAULT;
                if (closed == MRAIDState.DEFAULT) {
                    webView.setLayoutParams(ownSize);
                }
                setState(closed);
                if (mraidListener != null) {
                    // The listener gets the state that was just entered.
                    mraidListener.onClose(closed);
                }
            }
        });
    }

    /**
     * Sizes and offsets in dp, the offsets from the top left of the web view's parent.
     */
    private void setSize(int width, int height, int offsetX, int offsetY) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AdUtils.dpToPx(context, width),
                AdUtils.dpToPx(context, height));
        params.leftMargin = AdUtils.dpToPx(context, offsetX);
        params.topMargin = AdUtils.dpToPx(context, offsetY);
        webView.setLayoutParams(params);
    }

    private void setState(MRAIDState newState) {
        state = newState;
        if (mraidListener != null) {
            mraidListener.onStateChange(newState);
        }
    }

    @JavascriptInterface
    public String getMaxSize() throws Exception {
        // Follows the expand properties, so setExpandProperties changes what the ad reads as its
        // maximum.
        return new JsonSize(expandProperties.getWidth(), expandProperties.getHeight()).toJson();
    }

    @JavascriptInterface
    public String getExpandProperties() throws Exception {
        return expandProperties.toJson();
    }

    @JavascriptInterface
    public void setExpandProperties(String json) {
        try {
            // A throwaway parse first: a refused JSON leaves the properties as they were.
            new ExpandProperties(0, 0, null).parseJson(json);
            expandProperties.parseJson(json);
        } catch (Exception e) {
            // Failures are only logged. The ad gets no error back.
            AdLog.warning("mraid expand properties: " + e.getMessage());
        }
    }

    @JavascriptInterface
    public String getResizeProperties() throws Exception {
        return resizeProperties.toJson();
    }

    @JavascriptInterface
    public void setResizeProperties(String json) {
        try {
            // The copy takes the JSON, so a refused one leaves the properties as they were.
            ResizeProperties parsed = resizeProperties.copy();
            parsed.parseJson(json);
            // The copy replaces the current properties only when parsing succeeded.
            resizeProperties = parsed;
        } catch (Exception e) {
            AdLog.warning("mraid resize properties: " + e.getMessage());
        }
    }

    @JavascriptInterface
    public String getOrientationProperties() throws Exception {
        return orientationProperties.toJson();
    }

    @JavascriptInterface
    public void setOrientationProperties(String json) {
        try {
            orientationProperties.parseJson(json);
        } catch (Exception e) {
            AdLog.warning("mraid orientation properties: " + e.getMessage());
        }
    }

    /**
     * Opens the calendar's insert screen with the ad's event.
     */
    @JavascriptInterface
    public boolean createCalendarEvent(String json) {
        try {
            CalendarEvent event = new CalendarEvent();
            event.parseJson(json);
            // Returns whether the intent could be handled. Any parse failure returns false.
            return AdUtils.handleIntent(context, event.toCalendarIntent());
        } catch (Exception e) {
            AdLog.warning("mraid calendar event: " + e.getMessage());
            return false;
        }
    }

    /**
     * sms, tel and calendar open their app; storePicture and inlineVideo tell whether they can
     * be used.
     */
    @JavascriptInterface
    public boolean performAction(String action) {
        return actions.performAction(action);
    }

    /**
     * Downloads the picture into the device's downloads, with notifications, if storing is
     * possible.
     */
    @JavascriptInterface
    public boolean storePicture(String url) {
        // The action check doubles as the capability test. If storing is not possible, no download
        // starts.
        if (!actions.performAction("storePicture")) {
            return false;
        }
        // Uses the application context, so the download is not tied to the activity. true means
        // the download was started, not that it finished.
        new DownloadNotifier(null, context.getApplicationContext(), url).startDownload();
        return true;
    }
}
