/*
 * Hosts the app's navigation drawer and navigation graph, and wires up ads, in-app billing, update
 * checks, consent, in-app review and camera availability. onCreate builds the shared objects
 * (update manager, billing client, drawer toggle, interstitial) and then calls init. init connects
 * the toolbar, drawer and NavController, registers listeners, and then starts shared-intent
 * handling, the billing connection and the consent request, in that order. A successful billing
 * setup leads to a product query, and purchases flow through handlePurchase, which toggles the
 * static adsRemoved flag. onDestroy undoes the handler posts and the camera registration, and
 * deletes a temporary recording file.
 */
package com.calranex.morsecode;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.customview.widget.Openable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.activity.AdDialogNavListener;
import app.activity.AdInitListener;
import app.activity.AppUpdateListener;
import app.activity.CameraAvailabilityCallback;
import app.activity.ConsentUpdateListener;
import app.activity.DrawerKeyboardHider;
import app.activity.DrawerMenuListener;
import app.activity.InterstitialAdListener;
import app.activity.PurchaseQueryListener;

import appupdate.UpdateManager;
import appupdate.UpdateManagerFactory;
import appupdate.UpdateModule;

import billing.AcknowledgeParams;
import billing.AcknowledgeResponseListener;
import billing.AcknowledgeTimeout;
import billing.BillingCallable;
import billing.BillingClient;
import billing.BillingResponses;
import billing.BillingResult;
import billing.BillingServiceConnection;
import billing.BillingStateListener;
import billing.ConsumeParams;
import billing.ConsumeTimeout;
import billing.ProductDetailsCallable;
import billing.ProductDetailsTimeout;
import billing.ProductInfo;
import billing.PurchasesUpdatedListener;
import billing.QueryProductDetailsParams;
import billing.ReceiverRegistrar;
import billing.ReceiverRegistration;
import billing.ConsumeResponseListener;

import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.a.c0_2;
import com.applovin.exoplayer2.a.y_2;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.internal.consent_sdk.zzd;
import com.google.android.gms.internal.consent_sdk.zzk;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.calranex.morsecode.fragments.FragmentMain;

import consent.ConsentDebugSettings;
import consent.ConsentRequestParameters;

import core.PlayLogger;

import di.UpdateComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import review.ReviewException;
import review.ReviewManager;
import review.ReviewRequestTask;
import review.ReviewService;

import tasks.CompleteListenerEntry;
import tasks.FailureListenerEntry;
import tasks.MainThreadExecutor;
import tasks.SuccessListenerEntry;
import tasks.ListenableTask;
import tasks.TaskCompletionSource;
import tasks.TaskExecutors;

import actions.ClearClickListener;

public class ActivityMain extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgeResponseListener {

    /**
     * Both handlers post to the main looper, and onDestroy clears every pending callback on each
     * of them so nothing runs after the activity is gone.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * The static fields outlive any one activity instance and are shared with whatever code reads
     * them; onDestroy releases camera and sets it to null so a later instance never sees an
     * already released object.
     */
    public static CameraManager cameraManager;
    public CameraAvailabilityCallback cameraAvailabilityCallback;
    public static String cameraId = "";
    public static Camera camera;
    /**
     * Updated only through setAdsRemoved, which also keeps the drawer's remove-ads item in step
     * with it.
     */
    public static boolean adsRemoved = false;
    public NavigationView navigationView;
    public static int speed;
    public BillingClient billingClient;
    public DrawerToggle drawerToggle;
    public Toolbar toolbar;
    public SharedPreferences preferences;
    public MaxInterstitialAd interstitialAd;
    public UpdateManager updateManager;
    public DrawerLayout drawerLayout;
    public NavController navController;
    public ProductInfo noAdsProduct;

    /**
     * Set on the first volume key down and cleared on key up, so auto-repeat key downs while the
     * key is held are consumed instead of being forwarded again.
     */
    public boolean volumeKeyHandled = false;
    /**
     * The key handlers cast this to FragmentMain; while it is null, volume keys fall through to
     * the default handling.
     */
    public FragmentHost fragment;

    public interface FragmentHost {

    }

    /**
     * Calls invalidateOptionsMenu on every open and close so the options menu is rebuilt for the
     * new drawer state.
     */
    public class DrawerToggle extends ActionBarDrawerToggle {

        public DrawerToggle(ActivityMain activity, DrawerLayout drawerLayout,
                            int openDescription, int closeDescription) {
            super(activity, drawerLayout, openDescription, closeDescription);
        }

        @Override
        public final void onDrawerClosed(View view) {
            super.onDrawerClosed(view);
            ActivityMain.this.invalidateOptionsMenu();
        }

        @Override
        public final void onDrawerOpened(View view) {
            super.onDrawerOpened(view);
            ActivityMain.this.invalidateOptionsMenu();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so the first inflation already uses the chosen mode; the
        // preference defaults to false, which means day mode.
        AppCompatDelegate.setDefaultNightMode(
                PreferenceManager.getDefaultSharedPreferences(this).
                        getBoolean(getString(R.string.pref_key_night_mode), false) ?
                        AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO
        );

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);

        // The update component is created once and shared
        UpdateComponent component;
        // Lazily creates one UpdateComponent in a static field, under the class lock so two
        // activities racing here cannot build two; it prefers the application context so the
        // component does not hold this activity.
        synchronized (UpdateManagerFactory.class) {
            if (UpdateManagerFactory.component == null) {
                Context applicationContext = getApplicationContext();
                UpdateModule module = new UpdateModule(applicationContext == null ? this
                        : applicationContext);
                UpdateManagerFactory.component = new UpdateComponent(module);
            }
            component = UpdateManagerFactory.component;
        }
        updateManager = (UpdateManager) component.managerProvider.get();

        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigationView);

        toolbar = findViewById(R.id.toolbar);

        navController = Navigation.findNavController(this, R.id.navController);

        // The billing client, drawer toggle and interstitial must exist before init runs, because
        // init registers listeners on them and starts the billing connection.
        billingClient = new BillingClient(true, this, this);

        drawerToggle = new DrawerToggle(this,
                drawerLayout, R.string.drawer_open, R.string.drawer_close);

        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);

        init();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Apart from the ad listener and camera registration, whose exceptions are caught and printed,
     * any failure here propagates out of onCreate. The last three calls run only after navigation
     * is set up, because handleSharedIntent may navigate.
     */
    public final void init() {

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.getInstance(this).getSettings().setVerboseLogging(false);

        AppLovinSdk.getInstance(this).getSettings().setTestDeviceAdvertisingIds
                (Collections.singletonList("YOUR_TEST_DEVICE_ADVERTISING_ID"));

        // Ad SDK settings are applied before initializeSdk so they are in place when
        // initialization starts.
        AppLovinSdk.initializeSdk(this, new AdInitListener(this));

        try {
            interstitialAd.setListener(new InterstitialAdListener(this));
        } catch (Exception e){
            e.printStackTrace();
        }

        // The toolbar becomes the action bar before the NavigationUI calls that drive its title
        // and up button.
        setSupportActionBar(toolbar);
        NavigationUI.setupWithNavController(toolbar, navController);
        NavigationUI.setupWithNavController(toolbar, navController, drawerLayout);
        NavigationUI.setupWithNavController(navigationView, navController);
        NavigationUI.setupActionBarWithNavController(this, navController);
        NavigationUI.setupActionBarWithNavController(this, navController, drawerLayout);

        // Adapts the DrawerLayout to Openable so the AppBarConfiguration can open, close and query
        // the start drawer.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                navController.getGraph()).setOpenableLayout(new Openable() {

            @Override
            public void open() {
                drawerLayout.open();
            }

            @Override
            public boolean isOpen() {
                return drawerLayout.isDrawerOpen(GravityCompat.START);
            }

            @Override
            public void close() {
                drawerLayout.closeDrawers();
            }
        }).build();

        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);
        // Every destination change is reported to an AdDialogNavListener bound to this activity.
        navController.addOnDestinationChangedListener(new AdDialogNavListener(this));
        NavigationUI.setupActionBarWithNavController(this, navController, drawerLayout);

        // Each selection registers a fresh DrawerMenuListener carrying the chosen item, then
        // closes the drawers; returning true marks the item as handled.
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            drawerLayout.addDrawerListener(new DrawerMenuListener(this, menuItem));
            drawerLayout.closeDrawers();
            return true;
        });

        // The toggle must be a drawer listener to animate the icon, and DrawerKeyboardHider gets
        // the same drawer events.
        drawerLayout.addDrawerListener(drawerToggle);
        drawerLayout.addDrawerListener(new DrawerKeyboardHider(this));

        // CameraManager exists only from API 21, so on older devices cameraManager stays null and
        // no availability callback is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraAvailabilityCallback = new CameraAvailabilityCallback(this);
                cameraManager.registerAvailabilityCallback(cameraAvailabilityCallback, null);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // A text shared into the app at launch is handled here; later shares arrive through
        // onNewIntent.
        handleSharedIntent();
        startBillingConnection();
        requestConsentInfo();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropping queued runnables first keeps them from touching views or fields of a destroyed
        // activity.
        mainHandler.removeCallbacksAndMessages(null);
        retryHandler.removeCallbacksAndMessages(null);

        try {
            // Any exception while releasing the camera or unregistering the callback is caught and
            // printed, so destruction always continues to the file cleanup.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            cameraManager.unregisterAvailabilityCallback(cameraAvailabilityCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Deletes only the single recording file inside the temp folder under getFilesDir();
            // the folder itself is kept, and a failed delete is ignored.
            File tempFolder = new File(getFilesDir(),
                    getString(R.string.temp_folder_name));
            if (tempFolder.exists()) {
                File delete = new File(tempFolder,
                        getString(R.string.recording_file_name_and_extension));
                if (delete.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    delete.delete();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes an open start drawer first; only with the drawer closed does it reach the
        // default back handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        // handleSharedIntent reads getIntent(), so the new intent replaces the one that started
        // the activity.
        setIntent(intent);
        handleSharedIntent();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ListenableTask updateInfo = updateManager.getUpdateInfo();
        AppUpdateListener listener = new AppUpdateListener(this);
        MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
        // Each resume adds another AppUpdateListener on the main-thread executor to the
        // update-info task, then flushes that task's listeners.
        updateInfo.listeners.add(new SuccessListenerEntry(executor, listener));
        updateInfo.flushListeners();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume-input preference gates the whole path; with it off, the system handles volume
        // keys as usual.
        if (preferences.getBoolean(getString(R.string.pref_key_volume_input), false)) {
            if (fragment != null) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode
                        == KeyEvent.KEYCODE_VOLUME_UP) {
                    try {
                        // Handle volume key events only once per key press
                        if (volumeKeyHandled) {
                            return true;
                        }
                        // The flag is set before forwarding, so even when the fragment declines
                        // the first press and super adjusts the volume, the repeats that follow
                        // are consumed.
                        volumeKeyHandled = true;
                        // Forward the key event to the appropriate fragment
                        if (((FragmentMain) fragment).onVolumeKeyDown(keyCode, event)) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Also reached when the cast or the fragment call throws, so a failure falls back to the
        // system volume behaviour.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (fragment != null) {
            if (preferences.getBoolean(getString(R.string.pref_key_volume_input), false)) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode
                        == KeyEvent.KEYCODE_VOLUME_UP) {
                    try {
                        // Reset the flag when the key is released
                        volumeKeyHandled = false;
                        // Forward the key event to the appropriate fragment
                        if (((FragmentMain) fragment).onVolumeKeyUp(keyCode, event)) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // navigateUp opens the drawer on a top-level destination and pops otherwise; super is
        // tried only if that did nothing.
        return NavigationUI.navigateUp(navController, drawerLayout) || super.onSupportNavigateUp();
    }

    public final void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                         @Nullable List<Purchase> list) {
        // Only a response code of 0 with a non-null list is processed; any other result, including
        // a cancelled flow, is ignored here.
        if (billingResult.responseCode == 0 && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Queries the details of the in-app products.
     */
    public final void queryProductDetails() {
        // Both products use the "inapp" type, so the type check further down collects one type and
        // passes.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        QueryProductDetailsParams.Product.Builder product1Builder
                = new QueryProductDetailsParams.Product.Builder();
        product1Builder.productId = "no_ads";
        product1Builder.productType = "inapp";
        productList.add(product1Builder.build());

        QueryProductDetailsParams.Product.Builder product2Builder
                = new QueryProductDetailsParams.Product.Builder();
        product2Builder.productId = "support_app";
        product2Builder.productType = "inapp";
        productList.add(product2Builder.build());

        QueryProductDetailsParams.Builder builder
                = new QueryProductDetailsParams.Builder();
        // The list is always filled above, so this check only matters if the product setup
        // changes.
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        Set<String> productTypes = new HashSet<>();
        for (QueryProductDetailsParams.Product product : productList) {
            // "play_pass_subs" is left out of the type set, so it may be mixed with one other type
            // without tripping the same-type rule.
            if (!"play_pass_subs".equals(product.productType)) {
                productTypes.add(product.productType);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException(
                    "All products should be of the same product type.");
        }
        builder.productList = zzu.m(productList);
        QueryProductDetailsParams queryParams = new QueryProductDetailsParams(builder);
        PurchaseQueryListener listener = new PurchaseQueryListener(this);
        // Failures are reported straight to the listener with an empty list: DISCONNECTED when the
        // client is not ready, NOT_SUPPORTED when product details are unsupported. Otherwise the
        // query is scheduled through executeAsync with a 30000 ms timeout that reports through
        // ProductDetailsTimeout.
        if (!billingClient.isReady()) {
            listener.onPurchasesResponse(BillingResponses.DISCONNECTED, new ArrayList<>());
        } else if (!billingClient.productDetailsSupported) {
            zzb.f("BillingClient", "Querying product details is not supported.");
            listener.onPurchasesResponse(BillingResponses.NOT_SUPPORTED, new ArrayList<>());
        } else if (billingClient.executeAsync(new ProductDetailsCallable(billingClient, queryParams,
                listener), 30000L, new ProductDetailsTimeout(listener),
                billingClient.timeoutHandler()) == null) {
            // A null return from executeAsync is reported right away with failureResult().
            listener.onPurchasesResponse(billingClient.failureResult(), new ArrayList<>());
        }
    }

    public final void startBillingConnection(){
        // Product details are queried only when setup finishes with response code 0.
        final BillingStateListener billingClientStateListener = new BillingStateListener() {
            @Override
            public final void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.responseCode == 0) {
                    queryProductDetails();
                }
            }
        };
        // connectionState drives the branches: a ready client reports OK immediately, 1 means a
        // connection is already in progress, 3 means the client was closed, and any other value
        // starts a new connection.
        if (billingClient.isReady()) {
            zzb.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            billingClientStateListener.onBillingSetupFinished(BillingResponses.OK);
        } else if (billingClient.connectionState == 1) {
            zzb.f("BillingClient", "Client is already in the process of connecting to billing service.");
            billingClientStateListener.onBillingSetupFinished(BillingResponses.CONNECTING);
        } else if (billingClient.connectionState == 3) {
            zzb.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            billingClientStateListener.onBillingSetupFinished(BillingResponses.DISCONNECTED);
        } else {
            // Marked as connecting before binding, so a second call made meanwhile takes the
            // state-1 branch instead of binding twice.
            billingClient.connectionState = 1;
            ReceiverRegistrar receiverRegistrar = billingClient.broadcastManager;
            IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            ReceiverRegistration connectionManager = receiverRegistrar.registration;
            Context context = receiverRegistrar.context;
            // The registered flag makes sure the purchases receiver is registered at most once,
            // however often this method runs.
            if (!connectionManager.registered) {
                context.registerReceiver(connectionManager.registrar.registration, intentFilter);
                connectionManager.registered = true;
            }
            zzb.e("BillingClient", "Starting in-app billing setup.");
            billingClient.serviceConnection = new BillingServiceConnection(billingClient, billingClientStateListener);
            // The bind intent is resolved to a concrete component, and the bind goes ahead only
            // when the first match belongs to the "com.android.vending" package and has a class
            // name.
            Intent billingServiceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            billingServiceIntent.setPackage("com.android.vending");
            List<ResolveInfo> list = billingClient.context.getPackageManager().queryIntentServices(billingServiceIntent, 0);
            if (list != null && !list.isEmpty()) {
                ServiceInfo serviceInfo = list.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && name != null) {
                        ComponentName componentName = new ComponentName(packageName, name);
                        Intent intent = new Intent(billingServiceIntent);
                        intent.setComponent(componentName);
                        intent.putExtra("playBillingLibraryVersion", billingClient.libraryVersion);
                        // On a successful bind the method returns, and the setup result is left to
                        // the BillingServiceConnection holding the state listener.
                        if (billingClient.context.bindService(intent, billingClient.serviceConnection, Context.BIND_AUTO_CREATE)) {
                            zzb.e("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zzb.f("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        zzb.f("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            // Every failed path ends here: the state is reset to 0 so a later call can try again,
            // and the listener receives UNAVAILABLE.
            billingClient.connectionState = 0;
            zzb.e("BillingClient", "Billing service unavailable on device.");
            billingClientStateListener.onBillingSetupFinished(BillingResponses.UNAVAILABLE);
        }
    }

    public final void handleSharedIntent(){
        // Reads getIntent(), so it sees the launch intent when called from init and the
        // replacement intent when called from onNewIntent.
        Intent receivedIntent = getIntent();
        String action = receivedIntent.getAction();
        String type = receivedIntent.getType();

        // Only ACTION_SEND with type "text/plain" is handled; any other action or type is ignored
        // without feedback.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = receivedIntent.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null){
                    Bundle args = new Bundle();
                    args.putString(getString(R.string.sound_output_intent), sharedText);
                    navController.navigate(R.id.fragmentMain, args);
                } else {
                    Toast.makeText(this, "Text provided was null", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public final void handlePurchase(Purchase purchase){
        // A missing "purchaseState" defaults to 1. The raw state maps as follows: 4 becomes 2, and
        // any other value, for example 0 or the default 1, becomes 1, which is the branch that
        // acknowledges and grants.
        int purchaseState = purchase.c.optInt("purchaseState", 1);
        int purchaseStateCompat = purchaseState != 4 ? 1 : 2;
        if (purchaseStateCompat == 1){

            // Acknowledge the purchase if that has not been done yet
            if (!purchase.c.optBoolean("acknowledged", true)){
                JSONObject jsonObject = purchase.c;
                // The token comes from "token" and falls back to "purchaseToken" when that key is
                // absent.
                String purchaseToken = jsonObject.optString("token",
                        jsonObject.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }

                AcknowledgeParams params = new AcknowledgeParams();
                params.purchaseToken = purchaseToken;
                // When the client is not ready, the token is empty or acknowledge is unsupported,
                // no acknowledgement is sent and the user still gets the thanks toast. A scheduled
                // acknowledgement reports back to this activity with a 30000 ms timeout.
                if (!billingClient.isReady()) {
                    showThanksToast();
                } else if (TextUtils.isEmpty(params.purchaseToken)) {
                    zzb.f("BillingClient", "Please provide a valid purchase token.");
                    showThanksToast();
                } else if (!billingClient.acknowledgeSupported) {
                    showThanksToast();
                } else if (billingClient.executeAsync(new BillingCallable(billingClient,
                        params, this, 0), 30000L, new AcknowledgeTimeout(this),
                        billingClient.timeoutHandler()) == null) {
                    // The failure result is fetched but not used, and only the toast is shown.
                    billingClient.failureResult();
                    showThanksToast();
                }
            }

            // We Check if the product is a tip, which is consumed so it can be bought again
            if (purchase.a().contains("support_app")){
                JSONObject jsonObject = purchase.c;
                String purchaseToken = jsonObject.optString("token",
                        jsonObject.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                ConsumeParams params = new ConsumeParams();
                params.purchaseToken = purchaseToken;
                // Consuming the "support_app" purchase lets the same tip be bought again; with the
                // client not ready, nothing is consumed in this call.
                ConsumeResponseListener listener
                        = new ConsumeResponseListener(5);
                if (billingClient.isReady() && billingClient.executeAsync(new BillingCallable(billingClient,
                        params, listener, 1), 30000L, new ConsumeTimeout(
                        0, listener, params),
                        billingClient.timeoutHandler()) == null) {
                    billingClient.failureResult();
                }
            } else if (purchase.a().contains("no_ads")) {
                // "no_ads" is granted only in the state-1 branch; the else branch below revokes it
                // for a "no_ads" purchase in any other state.
                setAdsRemoved(true);
            }
        } else if (purchase.a().contains("no_ads")){
            setAdsRemoved(false);
        }
    }

    public final void setAdsRemoved(boolean adsRemoved){
        ActivityMain.adsRemoved = adsRemoved;
        // Tolerates a null navigationView or a missing menu item, so the static flag is always
        // updated even when the menu cannot be changed.
        if (navigationView != null){
            MenuItem removeAds = navigationView.getMenu().findItem(R.id.removeAds);
            if (removeAds != null){
                removeAds.setVisible(!adsRemoved);
            }
        }
    }

    public final void showThanksToast(){
        Toast.makeText(this, "Thanks for your support!", Toast.LENGTH_LONG).show();
    }

    public final void requestReviewIfDue(){

        // The session counter starts at 0 when absent, and the check below skips 0, so the first
        // review can only come when the stored count reaches 6.
        int sessions = preferences.getInt("user_sessions", 0);

        // Ask for a review on every sixth session
        if (sessions > 0 && sessions % 6 == 0) {

            Context context = getApplicationContext();

            if (context == null){
                context = this;
            }

            ReviewManager reviewManager = new ReviewManager(new ReviewService(context));
            ReviewService service = reviewManager.service;
            PlayLogger logger = ReviewService.logger;
            logger.info("requestInAppReview (%s)", service.packageName);
            ListenableTask reviewInfo;
            // Without a Play Store connection, a task is built that is already failed with a
            // ReviewException, so the listener below gets a completed task either way.
            if (service.connection == null) {
                logger.error("Play Store app is either not installed or not the official version");
                ReviewException exception = new ReviewException();
                reviewInfo = new ListenableTask<>();
                // Completion and the exception are set under the task lock, and an already
                // completed task throws instead of being completed twice.
                synchronized (reviewInfo.lock) {
                    if (reviewInfo.complete) {
                        throw new IllegalStateException("Task is already complete");
                    }
                    reviewInfo.complete = true;
                    reviewInfo.exception = exception;
                }
                reviewInfo.listeners.flush(reviewInfo);
            } else {
                TaskCompletionSource source = new TaskCompletionSource();
                // With a connection, the review request runs on the bound service and reviewInfo
                // is the task that its completion source finishes.
                service.connection.bindAndRun(new ReviewRequestTask(service, source, source), source);
                reviewInfo = source.task;
            }

            y_2 listener = new y_2(3, this, reviewManager);
            MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
            // The completion listener is attached on the main-thread executor whether the task
            // failed early or is still pending.
            reviewInfo.listeners.add(new CompleteListenerEntry(executor, listener));
            reviewInfo.flushListeners();
        }

        // The counter advances every call, whether a review was asked or not, and wraps at 3000: a
        // stored 2999 becomes 0, so the cycle starts over.
        preferences.edit().putInt("user_sessions", (sessions + 1) % 3000).apply();
    }

    public final void checkForUpdate(){
        try {
            // A success listener and a failure listener are both added to the same update-info
            // task on the main-thread executor, with a flush after each add.
            ListenableTask updateInfo = updateManager.getUpdateInfo();
            ConsentUpdateListener successListener = new ConsentUpdateListener(this);
            MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
            updateInfo.listeners.add(new SuccessListenerEntry(executor, successListener));
            updateInfo.flushListeners();
            PurchaseQueryListener failureListener = new PurchaseQueryListener(this);
            updateInfo.listeners.add(new FailureListenerEntry(executor, failureListener));
            updateInfo.flushListeners();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void requestConsentInfo(){

        // Debug settings are built first because the request parameters carry them.
        ConsentDebugSettings.Builder debugBuilder = new ConsentDebugSettings.Builder(this);
        debugBuilder.debugGeography = 1;
        ConsentDebugSettings debugSettings = debugBuilder.build();

        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        paramsBuilder.debugSettings = debugSettings;
        ConsentRequestParameters params = new ConsentRequestParameters(paramsBuilder);

        // The consent information object is passed as the receiver and also handed to the first
        // callback together with this activity.
        zzk consentInformation = zzd.a(this).b();

        // Request consent information
        consentInformation.a(this, params,
                new c0_2(2, this, consentInformation),
                new AdInitListener(this));
    }

    public final void showUpdateSnackbar(){
        View view = findViewById(R.id.navController);
        CharSequence text = "An update has just been downloaded.";
        int duration = Snackbar.LENGTH_INDEFINITE;
        Snackbar snackbar;

        // Walks up from the NavHost view toward the root and stops at the first CoordinatorLayout
        // or at the content FrameLayout. Any other FrameLayout it meets is remembered as a
        // fallback while the walk goes on.
        ViewGroup target = null;
        do {
            if (view instanceof CoordinatorLayout) {
                target = (ViewGroup) view;
                break;
            }

            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    target = (ViewGroup) view;
                    break;
                }

                // A non-content FrameLayout replaces the previous fallback, so the outermost one
                // below the content view wins if no CoordinatorLayout is found.
                target = (ViewGroup) view;
            }

            // The loop ends when a parent is not a View, such as the view root above the decor
            // view.
            if (view != null) {
                ViewParent viewParent = view.getParent();
                if (viewParent instanceof View) {
                    view = (View) viewParent;
                } else {
                    view = null;
                }
            }
        } while (view != null);
        // Throws only when no CoordinatorLayout or FrameLayout exists anywhere above the view;
        // otherwise an indefinite snackbar with a RESTART action is shown.
        if (target == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        } else {
            snackbar = Snackbar.make(target, text, duration);
            ClearClickListener onClickListener = new ClearClickListener(this, 1);
            snackbar.setAction("RESTART", onClickListener);
            snackbar.show();
        }
    }
}
