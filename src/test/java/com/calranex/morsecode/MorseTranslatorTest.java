/*
 * Exercises the static helpers in MorseTranslator that turn text into Morse, read Morse back,
 * build Morse from measured tone and gap lengths, and estimate a time unit from recorded tone
 * edges. Every test calls the helpers directly and compares exact strings or numbers, so the
 * spacing rules matter down to the count of spaces: one space between elements, three between
 * letters and seven between words. Only translate reads anything outside its arguments, the time
 * unit preference, which the Robolectric application context provides.
 */
package com.calranex.morsecode;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import app.activity.MorseTranslator;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The translation and timing rules the main, sound and camera screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MorseTranslatorTest {

    @Test
    public void textToMorseSpacesElementsLettersAndWordsAndDropsUnknownCharacters() {
        // Lowercase input comes out as uppercase codes, and the single space in "SOS me" becomes a
        // seven-space word gap.
        assertEquals(". . .   - - -   . . .       - -   .", MorseTranslator.textToMorse("SOS me"));
        // The '#' has no code and is dropped without leaving a gap of its own, so A and B sit one
        // three-space letter gap apart.
        assertEquals(". -   - . . .", MorseTranslator.textToMorse("a#b"));
        // Leading and trailing whitespace add nothing, and the run of space, tab, space and
        // dropped characters between A and T collapses into a single word gap.
        assertEquals(". -       -", MorseTranslator.textToMorse(" a \t## t "));
    }

    @Test
    public void morseToTextReadsGapsDashesAndSingleSpacedLetters() {
        StringBuilder all = new StringBuilder();
        // Builds a string of every key, in the table's iteration order, so the round trip below
        // covers every character the table knows.
        for (char c : MorseTranslator.MORSE_TABLE.keySet()) {
            all.append(c);
        }
        // Every table character must come back as itself, and the lowercase "sos" comes back
        // uppercase after a word gap.
        assertEquals(all + " SOS", MorseTranslator.morseToText(MorseTranslator.textToMorse(all + " sos")));
        // Two and six spaces both read as letter gaps; only the seven spaces on the next line make
        // a word gap.
        assertEquals("AT", MorseTranslator.morseToText(". -  -"));
        assertEquals("AT", MorseTranslator.morseToText(". -      -"));
        assertEquals("A T", MorseTranslator.morseToText(". -       -"));
        // Underscores read as dashes, and dots written with no spaces still group into one letter.
        assertEquals("SO", MorseTranslator.morseToText("...   ___"));
        assertEquals("AB", MorseTranslator.morseToText(".- -..."));
        // Eight dots match no letter, so that group is dropped and only E remains.
        assertEquals("E", MorseTranslator.morseToText("........   ."));
    }

    @Test
    public void appendSymbolSplitsTonesAndGapsAtTheirUnitBounds() {
        // With a 100 ms unit, a 199 ms tone is 1.99 units and stays a dot; at 200 ms it becomes a
        // dash.
        assertEquals(".", MorseTranslator.appendSymbol("", 0, 199, 100));
        assertEquals("-", MorseTranslator.appendSymbol("", 0, 200, 100));
        // Gaps under two units add one element space, gaps from two up to five units add a
        // three-space letter gap, and gaps of five units or more add a seven-space word gap.
        assertEquals(". ", MorseTranslator.appendSymbol(".", 199, 0, 100));
        assertEquals(".   ", MorseTranslator.appendSymbol(".", 200, 0, 100));
        assertEquals(".   ", MorseTranslator.appendSymbol(".", 499, 0, 100));
        assertEquals(".       ", MorseTranslator.appendSymbol(".", 500, 0, 100));
        // A gap on empty text adds nothing, so the output never starts with spaces.
        assertEquals("", MorseTranslator.appendSymbol("", 500, 0, 100));
    }

    @Test
    public void translateTimesByTheUnitPreferenceOrItsDefault() {
        Context context = RuntimeEnvironment.getApplication();
        String key = context.getString(R.string.pref_key_time_unit);
        // A 250 ms tone reads as a dot under the default unit, so two default units must exceed
        // 250 ms.
        assertEquals(".", MorseTranslator.translate(context, "", 0, 250));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, "100").commit();
        // With a 100 ms unit, 250 ms is 2.5 units and becomes a dash.
        assertEquals("-", MorseTranslator.translate(context, "", 0, 250));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, "fast").commit();
        // A value that is not a number falls back to the default unit, so the same tone is a dot
        // again.
        assertEquals(".", MorseTranslator.translate(context, "", 0, 250));
    }

    @Test
    public void estimateTimeUnitSpansTheTonesOverTheTextsUnitsOrGivesMinusOne() {
        LinkedHashMap<Long, Boolean> edges = new LinkedHashMap<>();
        // Each key is a time in ms and each value tells whether the tone turned on (true) or off
        // (false).
        edges.put(1000L, true);
        edges.put(1100L, false);
        edges.put(1400L, true);
        edges.put(1500L, false);
        // The two 100 ms tones with a 300 ms gap match E, E at a 100 ms unit.
        assertEquals(100f, MorseTranslator.estimateTimeUnit(edges, "ee"), 0f);
        // A text whose Morse does not match the two recorded tones, or that has no Morse at all,
        // gives -1.
        assertEquals(-1f, MorseTranslator.estimateTimeUnit(edges, "e"), 0f);
        assertEquals(-1f, MorseTranslator.estimateTimeUnit(edges, "#"), 0f);
    }
}
