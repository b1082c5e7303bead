package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p;

public final class e0 implements p.a_2 {
    public final int c;
    public final b_2.a_2 d;
    public final int e;

    /**
     * Arguments arrive as (eventTime, value, variant) but are stored variant first.
     */
    public e0(b_2.a_2 eventTime, int value, int variant) {
        this.c = variant;
        this.d = eventTime;
        this.e = value;
    }

    @Override
    public final void invoke(Object obj) {
        // Only 0 selects w; every other variant selects n.
        switch (this.c) {
            case 0:
                a_2.w(this.d, this.e, (b_2) obj);
                return;
            default:
                a_2.n(this.d, this.e, (b_2) obj);
                return;
        }
    }
}
