/*
 * One object serves both as a consent callback and as a task listener. Each entry point acts only
 * on its own mode and ignores the others silently, so an instance does something only through the
 * callback its mode names.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;

import androidx.preference.Preference;

import app.listeners.ConsentFormStatusCallback;

import com.calranex.morsecode.fragments.FragmentSettings;

import review.ReviewManager;

import tasks.CompleteListener;
import tasks.ListenableTask;

/**
 * mode picks both the callback and the cast of target and data, as in ClickRouter. Each callback
 * serves only its own mode: 3 is the review request, 4 the consent entry of the settings.
 */
public final class y_2 implements x1.c_2.b_2, CompleteListener {
    public final int mode;
    public final Object target;
    public final Object data;

    public y_2(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public void a() {
        switch (mode) {
            case 4:
                // Consent information is current: load the form, then show it.
                x1.f_2.a(((Preference) data).getContext(), new ConsentFormStatusCallback((FragmentSettings) target), new a0_2(target));
                break;
        }
    }

    @Override
    public void onComplete(ListenableTask task) {
        switch (mode) {
            // target must be the Activity that hosts the flow and data the ReviewManager;
            // task.result is the review info.
            case 3:
                // The review info is ready: launch the review flow. A failed request asks nothing.
                if (task.isSuccessful()) {
                    ((ReviewManager) data).launchReviewFlow((Activity) target, task.result);
                }
                break;
        }
    }
}
