// Stand-in for the consent SDK's consent information under its readable name. Its
// UpdateSuccessListener is the listener that the update calls when it fails (x1.c_2.a_2).
package consent;

public interface ConsentInfo extends x1.c_2 {
    interface UpdateSuccessListener extends x1.c_2.a_2 {
        void onUpdateSuccess();

        @Override
        default void b() {
            onUpdateSuccess();
        }
    }
}
