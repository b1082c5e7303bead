/*
 * Holds the settings fragment, a consent-information object, a consent form and a preference. When
 * a() is called, it hands the fragment's activity and the form to the consent object's a method,
 * together with two callbacks built from the fragment and the preference.
 */
package app.listeners;

import androidx.preference.Preference;

import com.google.android.gms.internal.consent_sdk.zzk;
import com.calranex.morsecode.fragments.FragmentSettings;

public final class ConsentFormLoadCallback implements x1.c_2.b_2
{
	public final x1.c_2 consentInfo;
	public final x1.d consentForm;
	public final Preference preference;
	public final FragmentSettings fragment;

	public ConsentFormLoadCallback(FragmentSettings fragment, zzk consentInformation, x1.d consentForm, Preference preference)
	{
		this.fragment = fragment;
		this.consentInfo = consentInformation;
		this.consentForm = consentForm;
		this.preference = preference;
	}

	@Override
	public final void a()
	{
		x1.c_2 consentInfo = this.consentInfo;
		x1.d consentForm = this.consentForm;
		// Nothing is passed on when the fragment is not attached to an activity.
		if(fragment.isAdded())
			((zzk) consentInfo).a(fragment.getActivity(), consentForm, new com.applovin.exoplayer2.a.y_2(4, fragment, preference), new androidx.activity.result.b_2(fragment, 6));
	}
}
