// Stand-in for the consent SDK's form-dismissed listener under its readable name.
package consent;

public interface FormDismissedListener extends x1.b_2 {
    void onFormDismissed(ConsentError error);

    @Override
    default void a(x1.e_2 error) {
        onFormDismissed((ConsentError) error);
    }
}
