package com.applovin.exoplayer2.a;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class f0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public f0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
        }
    }
}
