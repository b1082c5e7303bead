// Stand-in for the AppLovin MAX banner view: a plain empty view. No ad network answers here, so
// every load reports "no fill" to the listener on the main thread.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends View {
    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        final MaxAdViewAdListener current = listener;
        if (current != null) {
            handler.post(() -> current.onAdLoadFailed(adUnitId, new MaxError()));
        }
    }

    /**
     * This only sets a flag, while the SDK's startAutoRefresh and stopAutoRefresh resume or pause
     * the banner's periodic reload.
     */
    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }
}
