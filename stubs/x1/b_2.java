// Stand-in for the consent SDK's form-dismissed listener (consent.FormDismissedListener extends
// it): a() gets the form error, null when the form closed without one.
package x1;

public interface b_2 {
    void a(e_2 error);
}
