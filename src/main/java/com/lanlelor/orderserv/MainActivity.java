/*
 * Hosts the ordering web app in one WebView and connects its pages to native features. Launch
 * data, app shortcuts, custom-scheme links and Firebase dynamic links all feed the shortcutURL
 * field, which loadScreen turns into the first URL to load, or into the offline page when there is
 * no network. Page scripts reach this activity through the JavaScript bridge and trigger payments,
 * social sign-in, file picking, rating, vibration and the update dialog. Each of these ends by
 * loading or posting back into the same WebView. Several of those flows are asynchronous, so they
 * keep their pending state in fields and static Constants between the call that starts them and
 * the callback that finishes them.
 */
package com.lanlelor.orderserv;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;

import com.adyen.checkout.core.exception.CheckoutException;
import com.adyen.checkout.dropin.DropIn;
import com.adyen.checkout.dropin.DropInConfiguration;
import com.adyen.checkout.dropin.SessionDropInCallback;
import com.adyen.checkout.dropin.SessionDropInResult;
import com.adyen.checkout.dropin.SessionDropInService;
import com.adyen.checkout.dropin.internal.ui.model.SessionDropInResultContractParams;
import com.adyen.checkout.sessions.core.CheckoutSession;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.talrono.judokit.android.Judo;
import com.talrono.judokit.android.JudoActivity;
import com.talrono.judokit.android.model.JudoError;
import com.talrono.judokit.android.model.JudoResult;
import com.lanlelor.orderserv.models.DeviceData;
import com.lanlelor.orderserv.models.GooglePayRequest;
import com.lanlelor.orderserv.models.UserData;
import com.lanlelor.orderserv.service.KFCRetrofitClient;
import com.lanlelor.orderserv.util.AdyenHelper;
import com.lanlelor.orderserv.util.AppDataManager;
import com.lanlelor.orderserv.util.CheckoutSessionCallback;
import com.lanlelor.orderserv.util.Constants;
import com.lanlelor.orderserv.util.CustomWebChromeClient;
import com.lanlelor.orderserv.util.CustomWebViewClient;
import com.lanlelor.orderserv.util.JudoHelper;
import com.lanlelor.orderserv.util.LocationDialog;
import com.lanlelor.orderserv.util.LocationListener;
import com.lanlelor.orderserv.util.NetworkUtil;
import com.lanlelor.orderserv.util.UpdateClickListener;
import com.lanlelor.orderserv.util.UpdateDialog;
import com.lanlelor.orderserv.util.Utility;
import com.lanlelor.orderserv.util.WebAppInterface;
import com.lanlelor.orderserv.util.WebViewClientListener;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for the web client, geolocation prompt, update dialog, Facebook
 * login, Drop-in result and checkout session creation, so all of those callbacks arrive in the
 * overrides below.
 */
public class MainActivity extends BaseActivity implements WebViewClientListener, LocationListener, UpdateClickListener, FacebookCallback<LoginResult>, SessionDropInCallback, CheckoutSessionCallback

{

    /**
     * Request code shared by openImageChooserActivity and onActivityResult. Both must use the same
     * value or the picked file never reaches the page.
     */
    public final static int FILE_CHOOSER_RESULT_CODE = 1;

    public WebView view;
    /**
     * Single-file callback. onActivityResult uses it only when uploadMessageAboveL is null, and
     * clears it after one delivery.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Multi-file callback. It takes priority over uploadMessage and is cleared in
     * onActivityResultAboveL after exactly one onReceiveValue call.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Matched in onRequestPermissionsResult to recognise the location request made from
     * onGeolocationPermissionsShowPrompt.
     */
    public final static int MY_PERMISSIONS_REQUEST_CODE = 111;
    /**
     * Pending target for loadScreen. An empty or null value means the home wrapper URL, and
     * loadScreen resets it to empty once used.
     */
    private String shortcutURL = "";
    private ProgressBar progressBar;

    private UpdateDialog updateDialog;
    /**
     * Kept together with mOrigin so the asynchronous permission result, or onDestroy, can answer
     * the same page origin that asked.
     */
    private GeolocationPermissions.Callback mCallback;
    private String mOrigin;
    private LocationDialog locationDialog;
    private static final String TAG = "MainActivity";

    private CallbackManager callbackManager;
    private GoogleSignInClient mGoogleSignInClient;
    private  final static String PUBLIC_PROFILE = "public_profile";
    /**
     * Carries the page's return URL across the asynchronous Facebook login, from signInWithFB to
     * the Graph callback in onSuccess.
     */
    private String returnUrl;
    private static final String EMAIL = "email";
    /**
     * Assigned in onCreate and used later by onCheckoutSessionCreated to start Drop-in.
     */
    private ActivityResultLauncher<SessionDropInResultContractParams> dropInLauncher;

    public Intent starterIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The AndroidX splash screen must be installed before super.onCreate for the splash theme
        // to hand over correctly.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Facebook login results only reach onSuccess and onError because onActivityResult
        // forwards every result to this manager.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                this);

        Log.d(TAG, TAG+": OnCreate");
        progressBar = findViewById(R.id.progress_bar);
        view = findViewById(R.id.webview);
        // Cache and history are wiped on every creation, so back navigation and cached pages never
        // carry over from an earlier instance.
        view.clearCache(true);
        view.clearHistory();
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDatabaseEnabled(true);

        view.getSettings().setAllowFileAccess(true);
        view.getSettings().setAllowContentAccess(true);
        view.getSettings().setLoadsImagesAutomatically(true);
        // Page scripts call native methods through the object named "Android". WebAppInterface
        // receives this activity, which is how its public methods here are reached.
        view.addJavascriptInterface(new WebAppInterface(this),"Android");
        view.getSettings().setGeolocationEnabled(true);
        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        view.setWebViewClient(new CustomWebViewClient(this));
        view.setWebChromeClient(new CustomWebChromeClient(this, this));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Remote WebView inspection is switched on only when the installed build is flagged
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        String customUserAgent = Utility.getCustomUserAgent();
        // The default user agent is replaced only when Utility supplies a non-null string.
        if(customUserAgent != null)
          view.getSettings().setUserAgentString(customUserAgent);

        AppEventsLogger.augmentWebView(view, this);
        createShortcuts();
        askNotificationPermission();

        // Registered before the early return below so Drop-in can always be started
        dropInLauncher = DropIn.registerForDropInResult(this, this);

        // Launch data with the custom scheme is rewritten to https and loaded directly only if it
        // passes isAppUrl. Anything else keeps the raw data string in shortcutURL and falls
        // through to getDeepLink.
        starterIntent = getIntent();
        if (starterIntent != null) {
            shortcutURL = starterIntent.getDataString();
            if (shortcutURL != null && shortcutURL.contains("kfc-es://")) {
                String appUrl = shortcutURL.replace("kfc-es", "https");
                if (isAppUrl(appUrl)) {
                    view.loadUrl(appUrl);
                    return;
                }
            }

        }
        // Every outcome of getDeepLink (success, failure or a thrown exception) ends in
        // loadScreen, so the first page is always requested from there unless the early return
        // above ran.
        getDeepLink();


    }

    /**
     * From API 33 notifications need a runtime grant, so the channel is created now only if
     * already granted, or later from requestPermissionLauncher. Below 33 it is created directly.
     */
    private void askNotificationPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                createNotificationChannel();
            } else {

                // requestPermissionLauncher is a field initializer, so it is registered when the
                // activity is constructed and is usable here even though it is declared further
                // down.
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }else{
            createNotificationChannel();
        }
    }


    /**
     * Asks Firebase whether the launch intent carries a dynamic link. A found link overwrites
     * shortcutURL before loadScreen runs.
     */
    private void getDeepLink() {

        try {
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            Log.d(TAG, "getDynamicLink:onSuccess");
                            Uri deepLink = null;
                            // Null data means the intent had no dynamic link. In that case
                            // shortcutURL keeps whatever onCreate stored.
                            if (pendingDynamicLinkData != null) {
                                deepLink = pendingDynamicLinkData.getLink();
                            }
                            if (deepLink != null) {
                                shortcutURL = deepLink.toString();
                                Log.d(TAG, "getDynamicLink:onSuccess link > " + shortcutURL);
                            }
                            loadScreen();
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.w(TAG, "getDynamicLink:onFailure", e);
                            loadScreen();
                        }
                    });
        } catch (Exception e) {

            loadScreen();
        }
    }

    /**
     * Reached when an intent is delivered to the existing instance, as with the SINGLE_TOP
     * shortcuts. Example: the deals shortcut gives the data string "ofertas", which has no custom
     * scheme, so loadScreen wraps it as a return URL. All of this is skipped while a forced update
     * is pending, so the update dialog keeps blocking navigation.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            if (intent != null && !AppDataManager.getInstance(this).isForceUpdateNeeded()) {
                shortcutURL = intent.getDataString();
                if (shortcutURL != null && shortcutURL.contains("kfc-es://")) {
                    String appUrl = shortcutURL.replace("kfc-es", "https");
                    if (isAppUrl(appUrl)) {
                        view.loadUrl(appUrl);
                        return;
                    }
                }

                Log.d(TAG, "Return URL: " + shortcutURL);
                loadScreen();
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

    }

    /**
     * A blank page means nothing real was loaded, so the full startup URL is rebuilt through
     * loadScreen with the spinner shown. Any other page uses a plain WebView reload.
     */
    public void reload() {
        if (view.getUrl() != null && (view.getUrl().contains("about:blank"))) {

            if (!isFinishing() && progressBar != null)
                progressBar.setVisibility(View.VISIBLE);

            loadScreen();
        } else {
            view.reload();
        }
    }

    private void createNotificationChannel() {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel id comes from a string resource. Creating a channel that already exists
            // with the same id only updates its name and description, so calling this more than
            // once is harmless.
            NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id), name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Registers four dynamic launcher shortcuts. Each carries a relative path as intent data and
     * as the "returnURL" extra, and SINGLE_TOP makes a running instance receive it in onNewIntent.
     * Any failure is only logged, and the app starts normally without shortcuts.
     */
    private void createShortcuts() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

                ShortcutInfo shortcut1 = new ShortcutInfo.Builder(this, "menu")
                        .setShortLabel(getString(R.string.menu))
                        .setLongLabel(getString(R.string.menu))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_order))
                        .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("order/menu"), this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("returnURL", "order/menu"))
                        .build();

                ShortcutInfo shortcut2 = new ShortcutInfo.Builder(this, "deals")
                        .setShortLabel(getString(R.string.deals))
                        .setLongLabel(getString(R.string.deals))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_deals))
                        .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ofertas"), this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("returnURL", "ofertas"))
                        .build();

                ShortcutInfo shortcut3 = new ShortcutInfo.Builder(this, "find_a_KFC")
                        .setShortLabel(getString(R.string.find_KFC))
                        .setLongLabel(getString(R.string.find_KFC))
                        .setIcon(Icon.createWithResource(this, R.drawable.busca_tu_kfc))
                        .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("encuentra-tu-kfc"), this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("returnURL", "encuentra-tu-kfc"))
                        .build();

                ShortcutInfo shortcut4 = new ShortcutInfo.Builder(this, "account")
                        .setShortLabel(getString(R.string.account))
                        .setLongLabel(getString(R.string.account))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_account))
                        .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cuenta/login"), this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("returnURL", "cuenta/login"))
                        .build();

                // Each shortcut is added in its own call, in reverse order (account first, menu
                // last).
                shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcut4));
                shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcut3));
                shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcut2));
                shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcut1));

            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Marks the network as available before loading. The spinner shown here is hidden again by
     * pageLoaded when the web client reports the page finished.
     */
    public void showOnlineView(String url) {
        AppDataManager.setNetworkAvailable(true);
        Log.d(TAG, url);
        try {
            if (!isFinishing() && progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        }catch (Exception e)
        {
            Log.d(TAG, e.toString());
        }
        if (view != null) {
            view.loadUrl(url);

        }
    }

    /**
     * Makes the WebView visible, warns with a toast and shows a full-screen bundled image instead
     * of the site, then records the network as unavailable.
     */
    public void showOfflineView() {
        toggleVisibility();
        Log.d(TAG, TAG+": No internet");
        Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        // The asset folder is the base URL, so the relative image source resolves to the bundled
        // offline picture without any network access.
        view.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html><html><head><meta charset='utf-8' /></head><body style='width:100%;height:100%'><img src='offlinebg.png' width='100%' height='100%' style='position:fixed;top:0;left:0'/></body></html>", "text/html", "utf-8", null);


        AppDataManager.setNetworkAvailable(false);

    }


    /**
     * Serialises a DeviceData holding the return URL and the stored device ID with Gson, then
     * Base64-encodes it with NO_WRAP so no line breaks enter the URL path. The result is appended
     * after "/appurl/", so the site receives both values as a single path segment. With an empty
     * return URL the segment still carries the device ID.
     */
    public String getLoadingUrl(String baseUrl, String returnUrl) {

        Gson gson = new Gson();
        String deviceId = AppDataManager.getInstance(this).getDeviceId();
        DeviceData deviceData = new DeviceData(returnUrl, deviceId);
        String data = gson.toJson(deviceData);
        Log.d(TAG, data);
        String encodedData = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
        Log.d(TAG, encodedData);
        String url = baseUrl + "/appurl/" + encodedData;
        Log.d(TAG, url);
        return url;
    }

    public boolean isConnected() {
        return NetworkUtil.isNetworkAvailable(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first. Only when there is no page to go back to does the
        // default behaviour (leaving the activity) apply.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && view.canGoBack()) {
            view.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wrapped in runOnUiThread so callers on any thread can reveal the view.
     */
    public void toggleVisibility() {
        Log.d(TAG, TAG+": Web view visible and biometric bg gone");
        runOnUiThread(() -> {

            view.setVisibility(View.VISIBLE);
        });
    }

    public void loadScreen() {

        final String url;
        // Decides the first URL. Empty means the home wrapper. A parseable URL on another host is
        // ignored in favour of the home wrapper. An app-host URL without the mobile path gets that
        // path inserted after the host. An app-host URL that already has it is used as is.
        if (shortcutURL != null && !shortcutURL.equals("")) {

            if (URLUtil.isValidUrl(shortcutURL)) {

                if (!isAppUrl(shortcutURL)) {
                    url = getLoadingUrl("https://www.orders.example/mobileapp", "");
                } else if (!shortcutURL.contains("https://www.orders.example/mobileapp")) {
                    url = shortcutURL.replace("https://www.orders.example", "https://www.orders.example/mobileapp");
                } else {
                    url = shortcutURL;
                }

            } else {
                // Text that is not a full URL, such as the shortcut path "order/menu", becomes the
                // return URL inside the encoded wrapper, so the site can route to that path
                // itself.
                url = getLoadingUrl("https://www.orders.example/mobileapp", shortcutURL);
            }
            // Cleared after use so a later reload or onNewIntent without data does not replay the
            // same target.
            shortcutURL = "";
        } else {

            url = getLoadingUrl("https://www.orders.example/mobileapp", "");
        }

        // Connectivity is checked only after the URL is built. When offline the computed URL is
        // dropped, and reload or a new intent must call loadScreen again.
        if (isConnected()) {
            showOnlineView(url);
        } else {
            showOfflineView();
        }
    }


    private boolean isAppUrl(String url) {
        if (url == null || url.indexOf('\\') >= 0)
            return false;
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && uri.getUserInfo() == null
                && "www.orders.example".equalsIgnoreCase(uri.getHost());
    }


    /*  Method for performing vibrations in device */
    public void onVibrate() {
        try {

            // A single 200 ms pulse. VibrationEffect exists only from API 26, so older devices use
            // the millisecond overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppDataManager.getInstance(this).getVibrator().vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                AppDataManager.getInstance(this).getVibrator().vibrate(200);
            }
        }catch (Exception e)
        {
            Log.w(TAG,e.toString());
        }

    }

    /**
     * Only starts session creation. The outcome arrives later in onCheckoutSessionCreated,
     * onCheckoutSessionFailed or onCheckoutSessionException. A synchronous throw is reported to
     * the server as an error, so the page still gets a redirect.
     */
    public void startAdyenDropIn() {
try {

    AdyenHelper.createCheckoutSession(this);

}catch (Exception e)
{
    Log.d(TAG,e.toString());
    sendPaymentDetailsToServer(null, e.toString());
}

    }

    /**
     * The context is cast to Activity when the flow launches, so callers must pass an activity.
     * The outcome of the review flow is never reported back to the page.
     */
    public void openRatingPopUp(Context context) {

        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
                flow.addOnCompleteListener(task1 -> {

                    Log.d(TAG, "In Review flow completion");
                });
            } else {
                // There was some problem, continue regardless of the result.
                Log.e(TAG, "In Review request failure");
            }
        });


    }

    /**
     * The endpoint path embeds the three Constants values set in startTalroNoActivity, so it must
     * only run after that method has stored them. The body is posted as raw "Data=..." bytes, and
     * the post runs on the UI thread because WebView calls belong there.
     */
    private void handleGPaySuccess(String data) {
        String url = "https://www.orders.example/paymentresponse/googlepaysuccesspayments/" + Constants.BASKET_ID + "/consumerRef/" + Constants.INTERNAL_CONSUMER_REFERENCE + "/paymentReference/" + Constants.PAYMENT_REFERENCE;
        Log.d(TAG, "posting to >>>>>> " + url);
        runOnUiThread(() -> view.postUrl(url, data.getBytes(StandardCharsets.UTF_8)));

    }

    /**
     * Same URL layout as the success path with the error endpoint. It can run before the Constants
     * are filled when parsing fails, in which case whatever values they already hold go into the
     * URL.
     */
    private void handleGPayError(String message) {

        String url = "https://www.orders.example/paymentresponse/googlepayerrorpayments/" + Constants.BASKET_ID + "/consumerRef/" + Constants.INTERNAL_CONSUMER_REFERENCE + "/paymentReference/" + Constants.PAYMENT_REFERENCE;
        Log.d(TAG, "posting to >>>>>> " + url);
        runOnUiThread(() -> view.postUrl(url, message.getBytes(StandardCharsets.UTF_8)));


    }

    /**
     * Parses the page's JSON into a GooglePayRequest and stores its ids in static Constants, which
     * the result handlers read later. The payment activity starts only when both the token and the
     * payment reference are non-empty. Otherwise, or when parsing throws (a null parse result
     * included), an error is posted back to the page.
     */
    public void startTalroNoActivity(String responseData) {
        try {
            Gson gson  = new Gson();
            GooglePayRequest request = gson.fromJson(responseData, GooglePayRequest.class);
            Constants.BASKET_ID = request.basketId;
            Constants.INTERNAL_CONSUMER_REFERENCE = request.internalConsumerReference;
            Constants.PAYMENT_REFERENCE = request.paymentReference;

            if (Utility.isNotNullOrEmpty(request.judoToken) && Utility.isNotNullOrEmpty(Constants.PAYMENT_REFERENCE)) {
                Judo judoRequest = JudoHelper.getJudoRequest(request);
                Log.d(TAG, judoRequest.toString());

                Intent intent = new Intent(this, JudoActivity.class);
                intent.putExtra(JudoActivity.JUDO_OPTIONS, judoRequest);
                judoLauncher.launch(intent);
            } else {
                handleGPayError("Data=Judo token or payment reference is null.");
            }
        }catch (Exception e)
        {
            Log.e(TAG,e.toString());
            handleGPayError("Data=" + e);
        }


    }

    /**
     * Registered as a field initializer so it exists before the activity starts. Success, error
     * and cancel each post "Data=" plus the Gson JSON of the parcelable extra. For those three
     * codes a missing data intent posts nothing at all. Any other result code posts a generic
     * error.
     */
    private final ActivityResultLauncher<Intent> judoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result != null)
                {
                try {

                    Intent data = result.getData();
                    if (result.getResultCode() == JudoActivity.PAYMENT_SUCCESS) {
                        if (data != null) {
                            JudoResult judoResult = data.getParcelableExtra(JudoActivity.JUDO_RESULT);

                            String resultData = new Gson().toJson(judoResult);
                            String postData  = "Data="+resultData;
                            Log.d(TAG, resultData);
                            handleGPaySuccess(postData);
                        }

                    } else if (result.getResultCode() == JudoActivity.PAYMENT_ERROR) {
                        if (data != null) {
                            JudoError judoError = data.getParcelableExtra(JudoActivity.JUDO_ERROR);
                            String errorData = new Gson().toJson(judoError);
                            String postData  = "Data="+errorData;
                            Log.d(TAG, errorData);
                            handleGPayError(postData);
                        }

                    } else if (result.getResultCode() == JudoActivity.PAYMENT_CANCELLED) {
                        if (data != null) {
                            JudoError judoError = data.getParcelableExtra(JudoActivity.JUDO_ERROR);
                            String errorData = new Gson().toJson(judoError);
                            String postData  = "Data="+errorData;
                            Log.d(TAG, errorData);
                            handleGPayError(postData);
                        }
                    } else {
                        handleGPayError("Data=Judo result is null.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    handleGPayError("Data=Unable to parse payment result");
                }
                }
            });


    /**
     * Hands the URL to whichever app handles ACTION_VIEW. Only the no-handler case is caught, and
     * it shows a toast.
     */
    public void openExternalURL(String url) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No activity found to handle this link.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The force-update flag is set only when the dialog is actually shown. onNewIntent checks that
     * flag, so link navigation stays blocked until onUpdate clears it. The dialog cannot be
     * dismissed by back or an outside tap.
     */
    public void showUpdatePopup(String forceUpdateDesc) {

        try {
            updateDialog = new UpdateDialog(this, forceUpdateDesc, this);
            if (!isFinishing() && progressBar != null && progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);

            if (!isFinishing()) {
                updateDialog.show();
                updateDialog.setCancelable(false);
                AppDataManager.getInstance(this).setForceUpdateNeeded(true);
                Window window = updateDialog.getWindow();
                if (window != null)
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Builds the client once with an ID-token request for the web client id, and builds the
     * sign-in intent only after signOut completes. On success it posts the account's token, id,
     * email, names and the page's url to the Google social-login endpoint. Failures are only
     * logged, so the page gets no response.
     */
    public void signInWithGoogle(String url) {
        try {
            if (mGoogleSignInClient == null) {
                GoogleSignInOptions mGoogleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.web_client_id))
                        .requestProfile()
                        .requestEmail()
                        .build();
                mGoogleSignInClient = GoogleSignIn.getClient(this, mGoogleSignInOptions);
            }
            mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {

                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    // Registered on the registry with an explicit key rather than through
                    // registerForActivityResult, because that call may only be made before the
                    // activity is started. This code runs long after start.
                    ActivityResultLauncher<Intent> startActivityIntent = getActivityResultRegistry().register("es.kfc.spain", new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                            task.addOnCompleteListener(task1 -> {
                                try {

                                    GoogleSignInAccount account = task1.getResult(ApiException.class);
                                    if (account != null) {
                                        String id = account.getId();
                                        String token = account.getIdToken();
                                        String email = account.getEmail();
                                        String givenName = account.getGivenName();
                                        String familyName = account.getFamilyName();

                                        UserData userData = new UserData(token, id, email, givenName, familyName, url);

                                        String details = userData.getDetails();
                                        Log.d(TAG, details);
                                        if (view != null) {
                                            view.postUrl("https://www.orders.example/api/appsociallogin/googlelogin", details.getBytes());

                                        }
                                    }
                                } catch (ApiException e) {
                                    // The ApiException status code indicates the detailed failure reason.
                                    Log.w(TAG, "Google sign in failed", e);
                                }
                            });
                        }
                    });

                    startActivityIntent.launch(signInIntent);


                }
            });
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }


    /**
     * Called by CustomWebViewClient when a page finishes loading. Its only effect is hiding the
     * spinner.
     */
    @Override
    public void onPageLoadFinished() {
        pageLoaded();
    }

    private void pageLoaded() {
        try {
            if (!isFinishing() && progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "dismissing ");
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

    }

    /**
     * If the location explanation dialog is still open, the waiting page origin is explicitly
     * denied so the page is not left without an answer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
            if (mCallback != null && mOrigin != null)
                mCallback.invoke(mOrigin, false, false);
        }

    }

    /**
     * Stores the origin and callback for the later answer. If the permission is missing it asks,
     * first through the explanation dialog when the system says a rationale is due. If the
     * permission is already granted it allows at once. The false third argument means the decision
     * is not retained, so the page asks again next time.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        Log.d(TAG, "Location permission need!");
        mOrigin = origin;
        mCallback = callback;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The user has denied the permission before, so explain it in a dialog before asking again
                locationDialog = new LocationDialog(this, v -> {
                    locationDialog.dismiss();
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_CODE);
                });
                locationDialog.show();
                locationDialog.setCancelable(false);
                Window window = locationDialog.getWindow();
                if (window != null)
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_CODE);
            }
        } else if (mCallback != null) {
            mCallback.invoke(origin, true, false);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CODE:
                if (mCallback != null) {
                    // An empty grant array, which happens when the request is interrupted, is
                    // treated as a denial.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // user has allowed this permission
                        mCallback.invoke(mOrigin, true, false);
                    } else {
                        // user has not allowed this permission
                        Log.d("In Else", "onRequestPermissionsResult");
                        mCallback.invoke(mOrigin, false, false);
                    }
                }
                return;

        }
    }


    /**
     * The Facebook manager is fed first, for every request code, because Facebook login results
     * arrive here and not through an Activity Result launcher.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == FILE_CHOOSER_RESULT_CODE) {

            // No pending callback means there is no file input waiting, so the result is dropped.
            if (uploadMessage == null && uploadMessageAboveL == null) return;

            Uri resultUri;
            if (data != null && resultCode == RESULT_OK)
                resultUri = data.getData();
            else
                resultUri = null;

            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(resultUri);
                uploadMessage = null;
            }
        }
    }


    /**
     * A cancelled or failed pick delivers null, which still has to be passed so the page's file
     * input can be used again. For multi-select the ClipData items fill the array, but when the
     * intent also has a data string, that single URI replaces the array.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }

        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    public void openImageChooserActivity() {
        try {
            // The pipe-joined type is only a fallback. The real filter for images and PDFs is
            // EXTRA_MIME_TYPES, and the second string is the chooser title.
            String fileType = "image/*|application/pdf";
            String elementName = "Dateiauswahl";

            String[] mimetypes = {"image/*", "application/pdf"};

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(fileType);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);

            startActivityForResult(Intent.createChooser(intent, elementName), MainActivity.FILE_CHOOSER_RESULT_CODE);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }


    /**
     * The force-update flag is cleared before the store link opens. With a null or empty url
     * nothing happens and the flag stays set.
     */
    @Override
    public void onUpdate(String url) {
        // User chose the "Update" button, so start update activity by getting market intent
        try {

            if (Utility.isNotNullOrEmpty(url)) {
                AppDataManager.getInstance(this).setForceUpdateNeeded(false);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(intent);
            }
        } catch (
                android.content.ActivityNotFoundException anfe) {
            Toast.makeText(this, "No activity found to handle this link.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCancel() {
        try {
            if (!isFinishing() && updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Logging out first clears any cached Facebook session, so each call runs a fresh login. The
     * url is stored for onSuccess, and the result arrives through callbackManager.
     */
    public void signInWithFB(String url) {

        try {

            LoginManager.getInstance().logOut();
            returnUrl = url;
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(EMAIL, PUBLIC_PROFILE));

        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }


    /**
     * Requests the profile through an asynchronous Graph "me" call. Its callback combines the
     * field values with the access token and the stored returnUrl, then posts them to the Facebook
     * social-login endpoint.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        try {

            Log.d("MainActivity", "fb login success");

            String token = loginResult.getAccessToken().getToken();

            GraphRequest graphrequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), (me, response) -> {

                String id = Utility.getValueForKey(me, "id");
                String email = Utility.getValueForKey(me, "email");
                String firstName = Utility.getValueForKey(me, "first_name");
                String lastName = Utility.getValueForKey(me, "last_name");

                UserData userData = new UserData(token, id, email, firstName, lastName, returnUrl);
                String details = userData.getDetails();
                Log.d(TAG, details);
                if (view != null) {
                    view.postUrl("https://www.orders.example/api/appsociallogin/facebooklogin", details.getBytes());

                }
            });

            // Set the parameters
            Bundle parameters = new Bundle();
            // Only the fields listed here come back in the Graph response. Any field left out
            // would reach UserData as whatever Utility.getValueForKey returns for a missing key.
            parameters.putString("fields", "id, name, email, first_name, last_name");
            graphrequest.setParameters(parameters);

            // Kick off the request execution
            graphrequest.executeAsync();

        } catch (Exception e) {
            Log.d("MainActivity", "fb login exception: " + e.toString());
        }
    }

    @Override
    public void onError(@NonNull FacebookException e) {
        Log.d("MainActivity", "fb login exception: " + e.toString());
    }


    /**
     * Each Drop-in outcome is reduced to one server report. Finished sends the Gson JSON of the
     * whole result, while cancellation and error send only a message. A null result, or any other
     * subtype, sends nothing.
     */
    @Override
    public void onDropInResult(@Nullable SessionDropInResult sessionDropInResult) {

        if (sessionDropInResult != null) {

            if (sessionDropInResult instanceof SessionDropInResult.Finished) {
                String result = new Gson().toJson(sessionDropInResult);
                Log.d(TAG, result);
                Log.d(TAG, "SessionDropInResult:Finished");
                sendPaymentDetailsToServer(result, null);

            } else if (sessionDropInResult instanceof SessionDropInResult.CancelledByUser) {

                Log.d(TAG, "SessionDropInResult:CancelledByUser");
                sendPaymentDetailsToServer(null, "Payment is cancelled by user.");

            } else if (sessionDropInResult instanceof SessionDropInResult.Error) {
                SessionDropInResult.Error errorResult = (SessionDropInResult.Error) sessionDropInResult;
                Log.d(TAG, "SessionDropInResult:Error : " + errorResult.getReason());
                sendPaymentDetailsToServer(null, "SessionDropInResult:Error : " + errorResult.getReason());

            }
        }
    }


    /**
     * Completes askNotificationPermission. Granting creates the notification channel, and denial
     * only shows a toast.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // The app can post notifications.
                    createNotificationChannel();
                } else {
                    Toast.makeText(this,"Notification permission is denied.", Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * Second step of startAdyenDropIn. The session built by AdyenHelper starts Drop-in through the
     * launcher registered in onCreate, and the result comes back in onDropInResult.
     */
    @Override
    public void onCheckoutSessionCreated(@NonNull CheckoutSession session) {
        DropInConfiguration dropInConfiguration = AdyenHelper.getDropInConfiguration();
        Log.d(TAG, "saved payment removal option: " +dropInConfiguration.isRemovingStoredPaymentMethodsEnabled());
        DropIn.startPayment(this, dropInLauncher, session, dropInConfiguration, SessionDropInService.class);

    }


    @Override
    public void onCheckoutSessionFailed(@NonNull CheckoutException e) {

        Log.d("test", e.toString());
        sendPaymentDetailsToServer(null, e.toString());

    }


    @Override
    public void onCheckoutSessionException(@NonNull Exception e) {
        Log.d("test", e.toString());
        sendPaymentDetailsToServer(null, e.toString());

    }


    /**
     * Expects exactly one of result or error. AdyenHelper turns them into the payload submitted
     * through Retrofit. A successful response body is a path appended to the app host and loaded
     * in the WebView on the UI thread. A non-success code or a network failure is only logged,
     * leaving the current page in place.
     */
    private void sendPaymentDetailsToServer(@Nullable String result, @Nullable String error) {

        try {

            String data = AdyenHelper.getPaymentPayload(result, error);
            Log.d(TAG, "sendPaymentDetailsToServer: " + data);
            KFCRetrofitClient.getInstance().getKfcService().submitPaymentData(data).enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {

                    if (response.isSuccessful()) {
                        String url = "https://www.orders.example" + response.body();
                        Log.d(TAG, "Redirect url: " + url);
                        if (view != null) {
                            runOnUiThread(() -> {
                                view.loadUrl(url);

                            });

                        }
                    } else {
                        Log.d(TAG, "submitPaymentData response code: " + response.code());
                    }

                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    Log.d(TAG, "submitPaymentData request fail: " + t);
                }
            });

        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
}
