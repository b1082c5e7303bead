/*
 * Holds an untyped target and an int. invoke forwards an event to a_2.X. perform applies a
 * requested state to a SideSheetBehavior, either through an e1.b_2 runnable tied to the sheet view
 * or directly through behavior.c when no view is held.
 */
package com.applovin.exoplayer2.a;

import android.support.v4.media.d;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.applovin.exoplayer2.l.p;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

/**
 * target is an event time for invoke and a SideSheetBehavior for perform. value is the event's
 * value or the target state.
 */
public final class d0_2 implements p.a_2, AccessibilityViewCommand {
    public final Object target;
    public final int value;

    public d0_2(Object target, int value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.X((b_2.a_2) this.target, this.value, (b_2) obj);
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        SideSheetBehavior behavior = (SideSheetBehavior) this.target;
        int state = this.value;
        // States 1 and 2 are refused with IllegalArgumentException before anything changes.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(d.a(android.support.v4.media.c_2.a("STATE_"),
                    state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference viewReference = behavior.q;
        // q holds the sheet View; when it is null or cleared, the state goes straight to
        // behavior.c.
        if (viewReference != null && viewReference.get() != null) {
            View sheet = (View) behavior.q.get();
            e1.b_2 stateChange = new e1.b_2(state, 0, behavior);
            ViewParent parent = sheet.getParent();
            // Defer the change until the pending layout pass has run
            if (parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(sheet)) {
                sheet.post(stateChange);
            } else {
                // With no parent, no pending layout or a detached view, the runnable runs at once
                // on this thread.
                stateChange.run();
            }
        } else {
            behavior.c(state);
        }
        // Returns true whenever it does not throw.
        return true;
    }
}
