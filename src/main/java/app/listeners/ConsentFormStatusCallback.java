/*
 * Reacts to consent-form outcomes for the settings fragment: b() shows a try-later toast, and c()
 * passes the fragment's activity and a no-op listener to the given object, only while the fragment
 * has an activity and is added.
 */
package app.listeners;

import com.google.android.gms.internal.consent_sdk.zzay;
import com.calranex.morsecode.fragments.FragmentSettings;

public final class ConsentFormStatusCallback implements x1.c_2.a_2, x1.f_2.b_2
{
	public final FragmentSettings fragment;

	public ConsentFormStatusCallback(FragmentSettings fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void b()
	{
		fragment.showToast("Unable to load consent form. Try again later");
	}

	@Override
	public final void c(zzay errorListener)
	{
		if(fragment.getActivity() != null && fragment.isAdded())
			errorListener.a(fragment.getActivity(), new EmptyConsentStatusListener());
	}
}
