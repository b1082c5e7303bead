/*
 * Each test drives ActivityMain through TestApp and checks billing outcomes through the activity's
 * public fields, the static adsRemoved flag, the drawer's removeAds item and toasts. With no
 * service registered the client never binds. startWithStore registers FakeStore as the store's
 * billing service, so the client binds to it and queries products and purchases through it.
 * Purchases are handed in as JSON built by purchase(), and FakeStore records acknowledgements,
 * consumptions and query counts for the assertions.
 */
package com.calranex.morsecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;


import billing.BillingResponses;
import billing.ProductInfo;
import billing.PurchaseFlowParams;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zze;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Billing from the app's start: unpaid without the store; with a store service the test installs,
 * the product query, purchase handling and the remove-ads purchase flow.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void startWithoutStoreStaysUnpaid() {
        // No billing service can be resolved here, so the start ends without a connection.
        ActivityMain activity = TestApp.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent update = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        // The client registers its receiver for purchase updates even without a service. Its
        // registration must be among the app's receivers for that action.
        assertTrue(shadowOf(app).getReceiversForIntent(update).contains(activity.billingClient.broadcastManager.registration));
        assertEquals(0, activity.billingClient.connectionState);
        assertNull(activity.noAdsProduct);
        assertFalse(ActivityMain.adsRemoved);
        // With no product and ads not removed, the drawer still offers removeAds.
        assertTrue(activity.navigationView.getMenu().findItem(R.id.removeAds).isVisible());

        // No query was made nor scheduled: a store that turns up later is never asked.
        FakeStore store = new FakeStore();
        // The next three assignments make the client look as if the store had turned up: the
        // service is set, the state is 2 and product details are supported.
        activity.billingClient.service = store;
        activity.billingClient.connectionState = 2;
        activity.billingClient.productDetailsSupported = true;
        // 30 s of looper time is far past the 5 s retry delay seen in the next test, so zero
        // queries shows that none was pending.
        TestApp.idleFor(30000);
        assertEquals(0, store.productQueries);

        // Remove ads with no product loaded launches nothing and says so.
        TestApp.chooseInDrawer(activity, R.id.removeAds);
        // launchedFlow stays null because no flow was launched.
        assertNull(activity.billingClient.launchedFlow);
        assertEquals("No network access available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productQueryKeepsNoAdsRetriesFailureThenHandsOverPurchases() {
        FakeStore store = new FakeStore();
        // A failing response code makes the first product query fail, while both products and an
        // owned no_ads purchase wait for the retry.
        store.productCode = 6;
        store.products.add(product("no_ads"));
        store.products.add(product("support_app"));
        // This purchase is already acknowledged, so handling it needs no acknowledge call.
        store.purchases.add(purchase("no_ads", 0, "ads", true));
        ActivityMain activity = startWithStore(store);
        // The failed first query leaves noAdsProduct null and the ads shown, even though no_ads is
        // owned.
        assertEquals(1, store.productQueries);
        assertNull(activity.noAdsProduct);
        assertFalse(ActivityMain.adsRemoved);

        // Switching to success before the retry makes the second query succeed.
        store.productCode = 0;
        // The retry runs 5000 ms after the failure: at 4990 ms there is still one query, and 10 ms
        // later there are two.
        TestApp.idleFor(4990);
        assertEquals(1, store.productQueries);
        TestApp.idleFor(10);
        assertEquals(2, store.productQueries);
        // The successful retry keeps the no_ads product and hands over the owned purchase, which
        // removes the ads and hides the drawer item.
        assertEquals("no_ads", activity.noAdsProduct.productId);
        assertTrue(ActivityMain.adsRemoved);
        assertFalse(activity.navigationView.getMenu().findItem(R.id.removeAds).isVisible());
    }

    @Test
    public void handlePurchaseFollowsStateAcknowledgementAndProduct() {
        FakeStore store = new FakeStore();
        ActivityMain activity = startWithStore(store);
        // The count taken before any hand-over lets the pending case prove that it shows no toast.
        int toasts = ShadowToast.shownToastCount();

        // A failed update hands nothing over.
        handOver(activity, false, purchase("no_ads", 0, "failed", false));
        // With a failed result, the purchase is ignored even in state 0 for no_ads, the same state
        // the later paid purchase has.
        assertFalse(ActivityMain.adsRemoved);
        // Pending: ads stay, nothing is acknowledged.
        handOver(activity, true, purchase("no_ads", 4, "pending", false));
        assertFalse(ActivityMain.adsRemoved);
        assertTrue(activity.navigationView.getMenu().findItem(R.id.removeAds).isVisible());
        // No acknowledge call reached the store, and the toast count has not moved.
        assertTrue(store.acknowledged.isEmpty());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // The tip is consumed and removes no ads.
        handOver(activity, true, purchase("support_app", 0, "tip", true));
        // The consume call carries the purchase token. Exactly one entry shows that only one of p3
        // and Q1 ran.
        assertEquals(Collections.singletonList("tip"), store.consumed);
        assertFalse(ActivityMain.adsRemoved);

        // Purchased and not yet acknowledged: acknowledged, thanked, ads removed.
        handOver(activity, true, purchase("no_ads", 0, "paid", false));
        // The acknowledge call carries the purchase token, so the list holds exactly "paid".
        assertEquals(Collections.singletonList("paid"), store.acknowledged);
        assertEquals("Thanks for your support!", ShadowToast.getTextOfLatestToast());
        assertTrue(ActivityMain.adsRemoved);
        assertFalse(activity.navigationView.getMenu().findItem(R.id.removeAds).isVisible());
        // The no_ads purchase is not consumed: the list still holds only the tip.
        assertEquals(Collections.singletonList("tip"), store.consumed);
    }

    @Test
    public void removeAdsLaunchesThePurchaseFlowFromDrawerAndAdsDialog() {
        FakeStore store = new FakeStore();
        // Only no_ads is offered, with offer token offer-no_ads from product().
        store.products.add(product("no_ads"));
        ActivityMain activity = startWithStore(store);
        // The loaded product is kept so the launch can be checked to use this very instance.
        ProductInfo product = activity.noAdsProduct;

        TestApp.chooseInDrawer(activity, R.id.removeAds);
        assertLaunched(activity, product);

        // Clearing the recorded flow makes the second check see a new launch, not the first one.
        activity.billingClient.launchedFlow = null;
        // After the rules screen and then the list screen, the latest AlertDialog must be the ads
        // dialog.
        TestApp.open(activity, R.id.fragmentRulesMorseCode);
        TestApp.open(activity, R.id.fragmentListMorseCode);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's remove-ads button must launch the same flow and close the dialog.
        dialog.findViewById(R.id.removeAdsButton).performClick();
        assertLaunched(activity, product);
        assertFalse(dialog.isShowing());
    }

    private static void assertLaunched(ActivityMain activity, ProductInfo product) {
        // The flow must hold exactly one product param. That param must refer to the same
        // ProductInfo instance and carry the offer token built by product().
        ArrayList<PurchaseFlowParams.ProductParams> params = activity.billingClient.launchedFlow.productParamsList;
        assertEquals(1, params.size());
        assertSame(product, params.get(0).productDetails);
        assertEquals("offer-no_ads", params.get(0).offerToken);
    }

    /** Makes the store's billing service resolvable and bindable, then starts the app. */
    private static ActivityMain startWithStore(FakeStore store) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        // The package manager must resolve the bind action to this component, or the client finds
        // no service.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // Binding to that component yields FakeStore as the binder, so the client talks to it
        // in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(name, store);
        // The service is registered before the start so that the client connects during it.
        return TestApp.start();
    }

    private static void handOver(ActivityMain activity, boolean ok, String json) {
        try {
            // OK or ERROR stands for the update's outcome. The Purchase constructor's checked
            // exception is rethrown as an AssertionError.
            activity.onPurchasesUpdated(ok ? BillingResponses.OK : BillingResponses.ERROR,
                    Collections.singletonList(new Purchase(json)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Idling runs the work the handling posted, such as store calls and toasts, before the
        // assertions.
        TestApp.idle();
    }

    private static String product(String id) {
        // Builds JSON with the product id and one offer whose token is offer- followed by the id,
        // for example offer-no_ads.
        return "{\"productId\":\"" + id + "\",\"offerDetails\":{\"offerToken\":\"offer-" + id + "\"}}";
    }

    private static String purchase(String id, int state, String token, boolean acknowledged) {
        // For example, purchase("no_ads", 0, "paid", false) gives
        // {"productId":"no_ads","purchaseState":0,"purchaseToken":"paid","acknowledged":false}.
        return "{\"productId\":\"" + id + "\",\"purchaseState\":" + state + ",\"purchaseToken\":\"" + token
                + "\",\"acknowledged\":" + acknowledged + "}";
    }

    /** The store's billing service as this test plays it. */
    private static final class FakeStore extends Binder implements zze {
        /**
         * The response code for product queries: 0 succeeds and any other value fails the query.
         */
        int productCode;
        int productQueries;
        /**
         * JSON strings returned by the queries. acknowledged and consumed collect the tokens the
         * client sent.
         */
        final ArrayList<String> products = new ArrayList<>();
        final ArrayList<String> purchases = new ArrayList<>();
        final ArrayList<String> acknowledged = new ArrayList<>();
        final ArrayList<String> consumed = new ArrayList<>();

        FakeStore() {
            // attachInterface makes queryLocalInterface return this instance, so the client's stub
            // wrapper calls these methods directly instead of going through a parcel.
            attachInterface(this, DESCRIPTOR);
        }

        private static Bundle reply(int code) {
            // Every reply carries RESPONSE_CODE, the key the client reads for the outcome.
            Bundle reply = new Bundle();
            reply.putInt("RESPONSE_CODE", code);
            return reply;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public Bundle V(String packageName, String purchaseToken, Bundle extras) {
            // Records the token in acknowledged and reports code 0.
            acknowledged.add(purchaseToken);
            return reply(0);
        }

        @Override
        public Bundle p3(String packageName, String purchaseToken, Bundle extras) {
            // p3 and Q1 both record into consumed, so whichever consume path the client takes is
            // seen.
            consumed.add(purchaseToken);
            return reply(0);
        }

        @Override
        public int Q1(String packageName, String purchaseToken) {
            consumed.add(purchaseToken);
            return 0;
        }

        @Override
        public Bundle M(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) {
            // Answers success with no data.
            return reply(0);
        }

        @Override
        public Bundle W2(String packageName, String sku, String token) {
            return reply(0);
        }

        @Override
        public Bundle getProductDetails(String packageName, String productType, Bundle productIds) {
            // Every call is counted, whatever productCode says, so failed queries count too.
            productQueries++;
            Bundle reply = reply(productCode);
            // The same list is returned on every call, so changes made between queries reach the
            // next one.
            reply.putStringArrayList("DETAILS_LIST", products);
            return reply;
        }

        @Override
        public Bundle getPurchases(String packageName, String productType) {
            Bundle reply = reply(0);
            // Always succeeds and returns every owned purchase, whatever the product type.
            reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
            return reply;
        }
    }
}
