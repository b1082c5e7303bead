/*
 * Click handler that starts the purchase of one product. It wraps the product and its offer token
 * into a single product entry, builds the flow parameters from that entry, launches the billing
 * flow on the stored activity, and then dismisses the dialog.
 */
package app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import billing.BillingClient;
import billing.ProductInfo;
import billing.PurchaseFlowParams;

import com.calranex.morsecode.ActivityMain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PurchaseClickListener implements View.OnClickListener {
	public final ProductInfo product;
	public final BillingClient billingClient;
	public final Activity activity;
	public final AlertDialog dialog;

	/**
	 * The activity must be an ActivityMain but is stored as a plain Activity, which is all that
	 * launchBillingFlow receives.
	 */
	public PurchaseClickListener(ProductInfo product,
						  BillingClient billingClient,
						  ActivityMain activity,
						  AlertDialog dialog) {
		this.product = product;
		this.billingClient = billingClient;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		ProductInfo pdp = product;
		BillingClient bc = billingClient;
		Activity act = activity;
		Dialog dg = dialog;

		PurchaseFlowParams.Builder flowParamsBuilder = new PurchaseFlowParams.Builder();
		PurchaseFlowParams.ProductParams.Builder productParamsBuilder = new PurchaseFlowParams.ProductParams.Builder();
		productParamsBuilder.productDetails = pdp;
		// The offer token is read only when pdp.offerDetails() is non-null. Otherwise offerToken
		// stays null and the check below throws.
		if(pdp.offerDetails() != null)
			productParamsBuilder.offerToken = pdp.offerDetails().offerToken;
		if(productParamsBuilder.productDetails == null)
			throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
		if(productParamsBuilder.offerToken == null)
			throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
		// The singleton list is copied into an ArrayList, so the flow parameters get a list of
		// exactly one entry that can still be changed.
		List<PurchaseFlowParams.ProductParams> productParamsList = Collections.singletonList(new PurchaseFlowParams.ProductParams(productParamsBuilder));
		flowParamsBuilder.productParamsList = new ArrayList<>(productParamsList);

		// build() runs only after productParamsList is set, so the built parameters carry that
		// single entry.
		bc.launchBillingFlow(act, flowParamsBuilder.build());

		// The dialog closes only after launchBillingFlow returns. If that call throws, the dialog
		// stays open.
		dg.dismiss();
	}
}
