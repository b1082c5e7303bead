package androidx.activity.result;

/**
 * mode picks both the callback and the cast of target, as in ClickRouter. Each callback serves
 * only its own mode.
 */
public final class b_2 implements ActivityResultCallback<Boolean> {
    public final Object target;
    public final int mode;

    public b_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // mode 7
    }
}
