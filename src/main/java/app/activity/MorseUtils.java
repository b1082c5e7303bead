/*
 * Static helpers for an activity. They copy text to the clipboard with a toast, pick the vibrator
 * service by API level, check for an internet-capable network, tint a menu icon for night mode,
 * and turn timed button events into Morse text. Only buildMorseCode takes a lock, the class lock
 * from static synchronized; the others keep no state and can be called in any order.
 */
package app.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public final class MorseUtils {
	public static void copyToClipboard(FragmentActivity activity, String morse, boolean isPlainText) {
		ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// header only picks the toast wording; the clip itself is always labelled "Morse Code".
		String header = isPlainText ? "Plain Text" : "Morse Code";
		ClipData morseClipData = ClipData.newPlainText("Morse Code", morse);
		// If setPrimaryClip throws at runtime, the failure toast is shown in place of the success
		// toast.
		try {
			if(clipboardManager != null)
				clipboardManager.setPrimaryClip(morseClipData);
			Toast.makeText(activity, header + " copied to clipboard", Toast.LENGTH_LONG).show();
		} catch(RuntimeException ignored) {
			Toast.makeText(activity, "Unable to copy " + header, Toast.LENGTH_LONG).show();
		}
	}

	@SuppressWarnings("deprecation")
	public static Vibrator getVibrator(FragmentActivity activity) {
		// Before Android 12 (S) the vibrator comes straight from the system service; from S on it
		// is the default vibrator of VibratorManager.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
			return (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		else
			return ((VibratorManager) activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
	}

	@SuppressLint("MissingPermission")
	public static boolean isNetworkAvailable(@NonNull FragmentActivity activity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		// Below Android 10 (Q) any connected active network counts. From Q on, the network must
		// also offer internet and be validated, so a connected network without a validated
		// internet path returns false.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			NetworkInfo activeNetwork = null;
			if(connectivityManager != null)
				activeNetwork = connectivityManager.getActiveNetworkInfo();
			return activeNetwork != null && activeNetwork.isConnected();
		} else {
			NetworkCapabilities activeNetwork = null;
			if(connectivityManager != null)
				activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
			return activeNetwork != null && activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
		}
	}

	public static void tintMenuIcon(Resources resources, MenuItem item) {
		if(item == null)
			return;

		Drawable icon = item.getIcon();
		if(icon == null)
			return;

		// Night mode yes gives opaque white (0xffffffff); any other mode gives opaque black.
		DrawableCompat.setTint(icon, (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? 0xffffffff : 0xff000000);
		item.setIcon(icon);
	}

	/**
	 * Keys are read in map insertion order, each with value true for a press and false for a
	 * release. Every adjacent pair becomes one down/up pair for MorseTranslator.appendSymbol, with
	 * the true key as down. Example: 100=true, 250=false, 400=true, 500=false gives (100,250),
	 * (400,250) and (400,500), so the gap between presses is passed too. Fewer than two keys or an
	 * interrupt returns "". An exception ends the loop and returns what was built so far.
	 */
	public static synchronized String buildMorseCode(LinkedHashMap<Long, Boolean> buttonEvents, int shortTapThreshold) {
		List<Long> keys = new LinkedList<>(buttonEvents.keySet());
		String morse = "";
		try {
			for(int i = 0; i <= keys.size() - 2; i++) {
				long downTimestamp;
				long upTimestamp;
				if(Boolean.TRUE.equals(buttonEvents.get(keys.get(i)))) {
					downTimestamp = keys.get(i);
					upTimestamp = keys.get(i + 1);
				} else {
					downTimestamp = keys.get(i + 1);
					upTimestamp = keys.get(i);
				}
				morse = MorseTranslator.appendSymbol(morse, downTimestamp, upTimestamp, shortTapThreshold);
				if(Thread.currentThread().isInterrupted())
					return "";
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return morse;
	}
}
