/*
 * Has no code of its own: the base class inflates the layout given to the constructor.
 */
package com.calranex.morsecode.fragments;

import androidx.fragment.app.Fragment;

import com.calranex.morsecode.R;

/**
 * Shows the timing rules of Morse code.
 */
public class FragmentRulesMorseCode extends Fragment {

    public FragmentRulesMorseCode() {
        super(R.layout.fragment_rules_morse_code);
    }
}
