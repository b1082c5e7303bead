// Stand-in for the Play Store's in-app billing service interface. Nothing here implements it:
// BillingServiceConnection takes it from the bound service's binder, and without the store there
// is none.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** Acknowledges the purchase with this token; the reply carries RESPONSE_CODE. */
    Bundle V(String packageName, String purchaseToken, Bundle extras) throws RemoteException;

    /** Consumes the purchase with this token, with extras; the reply carries RESPONSE_CODE. */
    Bundle p3(String packageName, String purchaseToken, Bundle extras) throws RemoteException;

    /** Consumes the purchase with this token; returns the response code. */
    int Q1(String packageName, String purchaseToken) throws RemoteException;

    Bundle M(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) throws RemoteException;

    Bundle W2(String packageName, String sku, String token) throws RemoteException;

    /** Details of the products listed under ITEM_ID_LIST, as JSON strings under DETAILS_LIST. */
    Bundle getProductDetails(String packageName, String productType, Bundle products) throws RemoteException;

    /** The owned purchases of a type, as JSON strings under INAPP_PURCHASE_DATA_LIST. */
    Bundle getPurchases(String packageName, String productType) throws RemoteException;
}
