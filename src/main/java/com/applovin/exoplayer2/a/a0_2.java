/*
 * Keeps one untyped target and lets each callback cast it to what it needs. The settings callbacks
 * show toasts or check a number typed by the user. The camera permission result either builds the
 * views or pops the back stack. The remaining callbacks hand their argument to the target or to
 * the static a_2.m.
 */
package com.applovin.exoplayer2.a;

import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.applovin.exoplayer2.l.p;
import com.calranex.morsecode.fragments.FragmentCameraInput;
import com.calranex.morsecode.fragments.FragmentSettings;

import java.util.Locale;

import x1.e_2;

/**
 * One class serves several unrelated callbacks. Each method casts target to its own type, so an
 * instance works only for the callback matching its target; any other one throws
 * ClassCastException.
 */
public final class a0_2 implements p.a_2, AccessibilityManagerCompat.TouchExplorationStateChangeListener, ActivityResultCallback, Preference.OnPreferenceChangeListener, com.applovin.exoplayer2.e.a_2.d, x1.f_2.a_2 {
    public final Object target;

    public a0_2(Object target) {
        this.target = target;
    }

    @Override
    public void a(e_2 error) {
        FragmentSettings settings = (FragmentSettings) this.target;
        settings.showToast("Unable to show form. Try again later");
    }

    /**
     * input is the Boolean result, and unboxing a null would throw NullPointerException. Granted
     * builds the camera views; refused leaves the screen by popping the back stack.
     */
    @Override
    public void onActivityResult(Object input) {
        FragmentCameraInput fragment = (FragmentCameraInput) this.target;
        Boolean granted = (Boolean) input;
        if (granted) {
            fragment.setupViews();
        } else {
            fragment.nav.popBackStack();
        }
    }

    /**
     * Returning false rejects the new value, so the preference keeps its old one.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Fragment settings = (FragmentSettings) this.target;
        boolean accepted = false;
        try {
            String value = String.valueOf(newValue);
            // Only digit strings of at most five characters reach parseInt, so no sign, space or
            // int overflow gets through. Example: "250" is accepted, "15" and "5000" show the
            // range toast, and "-5" and "123456" show the not-a-number toast.
            if (value.matches("\\d+") && value.length() <= 5) {
                int parsed = Integer.parseInt(value);
                // Both bounds, 20 and 1000, are inclusive.
                if (parsed >= 20 && parsed <= 1000) {
                    accepted = true;
                } else {
                    Toast.makeText(settings.getContext(),
                            String.format(Locale.getDefault(),
                            "Value out of range. Must be between %d and %d milliseconds", Integer.valueOf(20),
                            Integer.valueOf(1000)), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(settings.getContext(), "The value is not a valid number", Toast.LENGTH_LONG).show();
            }
        } catch (NumberFormatException e) {
            Toast.makeText(settings.getContext(), "Invalid number format", Toast.LENGTH_LONG).show();
        }
        return accepted;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        h1.o_2 delegate = (h1.o_2) this.target;
        TextView editText = delegate.h;
        // Applies only when the text view has input type 0. While touch exploration is on, d is
        // marked not important for accessibility; otherwise it is marked important.
        if (editText != null && editText.getInputType() == 0) {
            ViewCompat.setImportantForAccessibility(delegate.d, enabled ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // Returns the target's a(timeUs) unchanged; the target must be a
        // com.applovin.exoplayer2.e.p.
        return ((com.applovin.exoplayer2.e.p) this.target).a(timeUs);
    }

    @Override
    public void invoke(Object obj) {
        // The target is passed as the event time and obj as the listener.
        a_2.m((b_2.a_2) this.target, (b_2) obj);
    }

}
