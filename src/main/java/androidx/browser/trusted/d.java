package androidx.browser.trusted;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class d implements Runnable {
    public final int mode;
    public final Object target;
    public final Object data;

    public d(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3:
                break;
            case 4:
                break;
        }
    }
}
