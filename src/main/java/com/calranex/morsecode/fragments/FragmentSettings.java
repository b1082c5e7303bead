/*
 * The time unit entry gets a0_2 as its change listener, and the privacy entry gets this fragment
 * as its click listener. A click asks the consent SDK for fresh consent information, and the
 * callbacks report back through showToast.
 */
package com.calranex.morsecode.fragments;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.listeners.ConsentFormLoadCallback;
import app.listeners.ConsentFormStatusCallback;

import com.applovin.exoplayer2.a.a0_2;
import com.calranex.morsecode.R;
import com.google.android.gms.internal.consent_sdk.zzd;
import com.google.android.gms.internal.consent_sdk.zzk;

import consent.ConsentRequestParameters;

/**
 * The preferences that the screens read, under the keys in strings, and the privacy entry that
 * shows the consent form again.
 */
public class FragmentSettings extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // findPreference gives null for a key missing from the XML, so both keys must exist there
        // or setting the listener throws.
        findPreference(getString(R.string.pref_key_time_unit)).setOnPreferenceChangeListener(new a0_2(this));
        findPreference(getString(R.string.pref_key_privacy)).setOnPreferenceClickListener(this);
    }

    /**
     * Brings the consent information up to date; ConsentFormLoadCallback goes on from there to the
     * form.
     */
    @Override
    public boolean onPreferenceClick(@NonNull Preference preference) {
        zzk consentInformation = zzd.a(requireContext()).b();
        ConsentRequestParameters params = new ConsentRequestParameters(new ConsentRequestParameters.Builder());
        // The load callback gets the consent information, the parameters and the clicked
        // preference so it can go on to the form. Both callbacks get this fragment.
        consentInformation.a(requireActivity(), params, new ConsentFormLoadCallback(this, consentInformation, params, preference), new ConsentFormStatusCallback(this));
        return true;
    }

    public void showToast(String message) {
        // A callback may arrive after the fragment has detached; with no context, the message is
        // dropped.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
