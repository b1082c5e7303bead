/*
 * Consent callback whose a() ignores the error it is given.
 */
package app.listeners;

public final class EmptyConsentStatusListener implements x1.b_2
{
	@Override
	public final void a(x1.e_2 consentError)
	{
		//do nothin'
	}
}
