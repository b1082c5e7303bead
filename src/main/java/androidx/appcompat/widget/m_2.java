package androidx.appcompat.widget;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class m_2 implements Runnable {
    public final Object target;
    public final int mode;

    public m_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 4:
                break;
            case 6:
                break;
        }
    }
}
