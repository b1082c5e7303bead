/*
 * Callback that holds an event time and an int and hands both, with the listener, to a_2.w for
 * variant 0 or to a_2.n for any other variant.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p;

public final class e0 implements p.a_2 {
    public final int variant;
    public final b_2.a_2 eventTime;
    public final int value;

    /**
     * Argument order differs from field order: variant comes last.
     */
    public e0(b_2.a_2 eventTime, int value, int variant) {
        this.variant = variant;
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.variant) {
            case 0:
                a_2.w(this.eventTime, this.value, (b_2) obj);
                return;
            default:
                a_2.n(this.eventTime, this.value, (b_2) obj);
                return;
        }
    }
}
