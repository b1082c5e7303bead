/*
 * Callback with two roles. As a p.a_2 it forwards to one of two static a_2 methods, chosen by
 * variant. As an x1.c_2.b_2 it reads the stored consent status and picks ActivityMain's next step.
 */
package com.applovin.exoplayer2.a;

import android.os.Handler;

import app.activity.AppUpdateListener;
import app.activity.ConsentUpdateListener;

import com.applovin.exoplayer2.l.p;
import com.google.android.gms.internal.consent_sdk.zzk;
import com.calranex.morsecode.ActivityMain;

public final class c0_2 implements p.a_2, x1.c_2.b_2 {
    public final int variant;
    public final Object first;
    public final Object second;

    public c0_2(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        // Variant 0 calls a_2.G and any other value calls a_2.s; both get first as the event time
        // and second as an e_2.
        switch (this.variant) {
            case 0:
                a_2.G((b_2.a_2) this.first, (com.applovin.exoplayer2.c.e_2) this.second, (b_2) obj);
                return;
            default:
                a_2.s((b_2.a_2) this.first, (com.applovin.exoplayer2.c.e_2) this.second, (b_2) obj);
                return;
        }
    }

    @Override
    public final void a() {
        ActivityMain activityMain = (ActivityMain) this.first;
        x1.c_2 consentInformation = (x1.c_2) this.second;
        zzk consentInfo = (zzk) consentInformation;
        // consent_status defaults to 0. At 3, f0_2 is posted to run five seconds later on a
        // Handler of the calling thread, then the update check runs; the catch lets the check run
        // even if posting throws.
        if (consentInfo.a.b.getInt("consent_status", 0) == 3) {
            try {
                new Handler().postDelayed(new f0_2(activityMain, 2), 5000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activityMain.checkForUpdate();
        } else if (consentInfo.c.b.get() != null && consentInfo.a.b.getInt("consent_status", 0) != 1) {
            x1.f_2.a(activityMain, new AppUpdateListener(activityMain), new ConsentUpdateListener(activityMain));
        } else {
            activityMain.checkForUpdate();
        }
    }
}
