package androidx.core.content.res;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class a_2 implements Runnable {
    public final int mode;
    public final Object target;
    public final Object data;

    public a_2(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        switch (mode) {
            case 5:
                break;
            case 6:
                break;
        }
    }
}
