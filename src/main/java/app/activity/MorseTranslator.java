/*
 * Static translation between text and Morse, plus the timing arithmetic used by keyed and recorded
 * input. One table, built once, serves both directions: textToMorse reads it forward and
 * morseToText reads it through the reverse map. appendSymbol turns one press or gap into Morse
 * characters, translate feeds it the time unit preference, and estimateTimeUnit derives a unit
 * from a recording of known text.
 */
package app.activity;

import android.content.Context;
import android.preference.PreferenceManager;

import com.calranex.morsecode.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Text and Morse code both ways. Morse text in this app uses '.' and '-' ('_' also reads as a
 * dash), one space between the elements of a letter, three between letters and seven between
 * words, so that each space is one silent time unit. Characters with no code are left out.
 */
public final class MorseTranslator {
	/**
	 * Each character and its code, elements written without spaces.
	 */
	public static final Map<Character, String> MORSE_TABLE;

	/**
	 * Reverse of MORSE_TABLE, mapping each code to its character. It is filled only in the static
	 * block and read only by morseToText.
	 */
	private static final Map<String, Character> CHARACTERS = new HashMap<>();

	static {
		// Each entry is a character followed by its code, and charAt(0) is the character. So
		// "--....-" is the minus sign with the code "-....-".
		String[] pairs = {
				"A.-", "B-...", "C-.-.", "D-..", "E.", "F..-.", "G--.", "H....", "I..", "J.---", "K-.-",
				"L.-..", "M--", "N-.", "O---", "P.--.", "Q--.-", "R.-.", "S...", "T-", "U..-", "V...-",
				"W.--", "X-..-", "Y-.--", "Z--..",
				"0-----", "1.----", "2..---", "3...--", "4....-", "5.....", "6-....", "7--...", "8---..",
				"9----.",
				"..-.-.-", ",--..--", "?..--..", "'.----.", "!-.-.--", "/-..-.", "(-.--.", ")-.--.-",
				"&.-...", ":---...", ";-.-.-.", "=-...-", "+.-.-.", "--....-", "_..--.-", "\".-..-.",
				"$...-..-", "@.--.-."
		};
		Map<Character, String> table = new LinkedHashMap<>();
		for(String pair : pairs) {
			table.put(pair.charAt(0), pair.substring(1));
			CHARACTERS.put(pair.substring(1), pair.charAt(0));
		}
		MORSE_TABLE = Collections.unmodifiableMap(table);
	}

	/**
	 * "SOS me" gives ". . .   - - -   . . .       - -   .".
	 */
	public static String textToMorse(String text) {
		StringBuilder morse = new StringBuilder();
		// The text is trimmed and split on runs of whitespace, so extra spaces between words
		// collapse. Blank input yields one empty word, and the result is "".
		for(String word : text.toUpperCase(Locale.ROOT).trim().split("\\s+")) {
			StringBuilder letters = new StringBuilder();
			for(char c : word.toCharArray()) {
				String code = MORSE_TABLE.get(c);
				if(code == null)
					continue;
				if(letters.length() > 0)
					letters.append("   ");
				// ".-" becomes ". -".
				letters.append(code.replace("", " ").trim());
			}
			// A word made only of characters with no code adds neither letters nor a word gap.
			if(letters.length() == 0)
				continue;
			if(morse.length() > 0)
				morse.append("       ");
			morse.append(letters);
		}
		return morse.toString();
	}

	/**
	 * Seven or more spaces part words, two to six part letters, one parts the elements of a letter.
	 * Where single spaces part groups of more than one element (".- -..."), each group is read as a
	 * letter of its own.
	 */
	public static String morseToText(String morse) {
		StringBuilder text = new StringBuilder();
		for(String word : morse.replace('_', '-').trim().split("\\s{7,}")) {
			StringBuilder letters = new StringBuilder();
			for(String group : word.trim().split("\\s{2,}")) {
				String[] elements = group.split("\\s");
				// spaced is true when every element is a single mark, as in ". -". The group is
				// then one letter with its spaces removed, ".-", which gives A.
				boolean spaced = true;
				for(String element : elements)
					spaced &= element.length() == 1;
				for(String code : spaced ? new String[] {group.replaceAll("\\s", "")} : elements) {
					Character c = CHARACTERS.get(code);
					if(c != null)
						letters.append(c);
				}
			}
			if(letters.length() == 0)
				continue;
			if(text.length() > 0)
				text.append(' ');
			text.append(letters);
		}
		return text.toString();
	}

	/**
	 * Appends what one interval gives: with up after down, a tone of up - down ms, a dot below two
	 * units and a dash from there; with up before down, a gap of down - up ms, one space below two
	 * units, three below five and seven from there. A gap adds nothing to empty Morse.
	 */
	public static String appendSymbol(String morse, long down, long up, int unitMs) {
		if(up > down)
			return morse + (up - down < unitMs * 2L ? "." : "-");
		if(morse.isEmpty())
			return morse;
		// Example with a unitMs of 140: a gap of 200 ms gives one space, 500 ms three spaces and
		// 800 ms seven; a tone of 200 ms gives a dot and 300 ms a dash.
		long gap = down - up;
		return morse + (gap < unitMs * 2L ? " " : gap < unitMs * 5L ? "   " : "       ");
	}

	/**
	 * Keyed input: t1 before t2 is a press from t1 to t2, the other order a gap from t2 to t1. The
	 * unit is the time unit preference.
	 */
	public static String translate(Context context, String text, long t1, long t2) {
		int unitMs = 140;
		try {
			// A missing or unparsable preference leaves unitMs at 140; the exception is only
			// printed.
			unitMs = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_time_unit), "140"));
		} catch(Exception e) {
			e.printStackTrace();
		}
		return appendSymbol(text, t1, t2, unitMs);
	}

	/**
	 * Time unit in ms from samples (time, on) of a recording of the given text: the time from the
	 * first on to the end of the last on, over the units the text's Morse spans. -1 when the count
	 * of tones differs from the text's elements, or either is zero.
	 */
	public static float estimateTimeUnit(LinkedHashMap<Long, Boolean> samples, String text) {
		String morse = textToMorse(text);
		int units = 0;
		int elements = 0;
		for(char c : morse.toCharArray()) {
			// Each '-' counts three units, and each '.' or space counts one. For example, "ET"
			// gives ".   -", which is 1 + 3 + 3 = 7 units and 2 elements.
			units += c == '-' ? 3 : 1;
			if(c != ' ')
				elements++;
		}
		long start = -1;
		long end = -1;
		int tones = 0;
		boolean on = false;
		for(Map.Entry<Long, Boolean> sample : samples.entrySet()) {
			boolean state = Boolean.TRUE.equals(sample.getValue());
			if(state && !on) {
				tones++;
				if(start < 0)
					start = sample.getKey();
			}
			// end moves to every on sample and to the first off sample after one, so the end of
			// the last tone is the off sample that follows it.
			if(state || on)
				end = sample.getKey();
			on = state;
		}
		if(elements == 0 || tones != elements || end <= start)
			return -1;
		// With "ET" and a span of 980 ms, the result is 980 / 7 = 140 ms.
		return (float) (end - start) / units;
	}
}
