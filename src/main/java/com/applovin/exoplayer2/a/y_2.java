package com.applovin.exoplayer2.a;

/**
 * mode picks both the callback and the cast of target and data, as in ClickRouter. Each callback
 * serves only its own mode: 3 is the review request, 4 the consent entry of the settings.
 */
public final class y_2 {
    public final int mode;
    public final Object target;
    public final Object data;

    public y_2(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }
}
