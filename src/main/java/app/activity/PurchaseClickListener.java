package app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.calranex.morsecode.ActivityMain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Launches the billing flow for one product on click, then closes the dialog. Null fields fail
 * only at click time, not in the constructor.
 */
public final class PurchaseClickListener implements View.OnClickListener {
	public final g.i_2 product;
	public final g.c_2 billingClient;
	public final Activity activity;
	public final AlertDialog dialog;

	public PurchaseClickListener(g.i_2 product,
						  g.d billingClient,
						  ActivityMain activity,
						  AlertDialog dialog) {
		this.product = product;
		this.billingClient = billingClient;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		g.i_2 pdp = product;
		g.c_2 bc = billingClient;
		Activity act = activity;
		Dialog dg = dialog;

		g.f_2.a_2 flowParamsBuilder = new g.f_2.a_2();
		g.f_2.b_2.a_2 productParamsBuilder = new g.f_2.b_2.a_2();
		productParamsBuilder.a = pdp;
		// The offer token is read only when pdp.a() is non-null. Otherwise b stays null and the
		// check below throws.
		if(pdp.a() != null)
			productParamsBuilder.b = pdp.a().a;
		if(productParamsBuilder.a == null)
			throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
		if(productParamsBuilder.b == null)
			throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
		List<g.f_2.b_2> productParamsList = Collections.singletonList(new g.f_2.b_2(productParamsBuilder));
		// The builder takes its own ArrayList copy of the one-element list.
		flowParamsBuilder.a = new ArrayList<>(productParamsList);

		bc.a(act, flowParamsBuilder.a());

		// The dialog closes only after bc.a returns. If that call throws, the dialog stays open.
		dg.dismiss();
	}
}
