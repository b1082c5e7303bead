/*
 * Click handler for the main fragment with three roles chosen by type. Type 0 clears the input and
 * calls the clear hook for the current input mode, 1 shares the output text through a system
 * chooser, and any other value handles a tap on the input field in Morse mode. The input mode is
 * read from the input field's hint text.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;
import com.calranex.morsecode.R;
import com.calranex.morsecode.fragments.FragmentMain;

public final class MainFragmentClickListener implements View.OnClickListener
{
	public final int type;
	public final FragmentMain fragment;

	public MainFragmentClickListener(FragmentMain fragment, int type)
	{
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		switch(type)
		{
			case 0:
				fragment.inputText.setText("");

				// The hint tells the modes apart: the text prompt means plain-text input, and any
				// other hint is treated as Morse input.
				if(fragment.inputText.getHint().toString().equals(fragment.getString(R.string.enter_text_prompt)))
				{
					fragment.onTextInputCleared();
				}

				else
				{
					fragment.onMorseInputCleared();
				}

				break;

			case 1:
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.outputText.getText().toString());
				sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sendIntent.setType("text/plain");
				Intent shareIntent = Intent.createChooser(sendIntent, "Share");
				shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityLogged(fragment, shareIntent);
				break;

			default:
				if(fragment.inputText.getHint().toString().equals(fragment.getString(R.string.enter_morse_code_prompt)))
				{
					// When the Morse keyboard preference is off (it defaults to on), the field
					// loses focus and the Morse button shakes; otherwise a hidden keyboard view is
					// shown.
					if(!fragment.preferences.getBoolean(fragment.getString(R.string.pref_key_use_morse_keyboard), true))
					{
						fragment.inputText.clearFocus();
						fragment.morseCodeButton.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake));
					}

					else if(fragment.keyboardView.getVisibility() == View.GONE)
					{
						fragment.keyboardView.setVisibility(View.VISIBLE);
					}
				}
		}
	}

	// Logs the call through SafeDK, then starts the activity; a null intent is ignored.
	public static void startActivityLogged(Fragment fragment, Intent intent)
	{
		Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");

		if(intent == null)
		{
			return;
		}

		fragment.startActivity(intent);
	}
}
