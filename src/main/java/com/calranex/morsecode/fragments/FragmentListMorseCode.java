/*
 * Builds the rows once, when the view is created, by walking the table's entry set, and shows them
 * as plain one-line items.
 */
package com.calranex.morsecode.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.activity.MorseTranslator;

import com.calranex.morsecode.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists each character with its Morse code, in the order of MorseTranslator's table.
 */
public class FragmentListMorseCode extends Fragment {

    public FragmentListMorseCode() {
        // Passing the layout id to the Fragment constructor lets the base class inflate it, so no
        // onCreateView is needed.
        super(R.layout.fragment_list_morse_code);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> rows = new ArrayList<>();
        for (Map.Entry<Character, String> entry : MorseTranslator.MORSE_TABLE.entrySet()) {
            // A row is the character, four spaces, then the code; for example, A and .- give "A
            // .-".
            rows.add(entry.getKey() + "    " + entry.getValue());
        }
        ListView morseCodeList = view.findViewById(R.id.morseCodeList);
        morseCodeList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
    }
}
