/*
 * Toggles sample recording from one record button, for the camera-input fragment (type 0) or the
 * sound-input fragment (type 1). The button's text holds the state. While it reads record_sample,
 * a click starts recording if the translation field is non-empty. Otherwise a click stops
 * recording, disables the button, saves the entered text in a static field and posts an analysis
 * task to the fragment's handler.
 */
package app.listeners;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.calranex.morsecode.R;
import com.calranex.morsecode.fragments.FragmentCameraInput;
import com.calranex.morsecode.fragments.FragmentSoundInput;

import java.util.Objects;

public final class RecordButtonClickListener implements View.OnClickListener
{
	public final Button button;
	public final Fragment fragment;
	public final TextInputEditText input;
	public final TextView label;
	/**
	 * 0 for the camera fragment, 1 for the sound fragment; set by which constructor ran.
	 */
	public final int type;

	public RecordButtonClickListener(Button button, TextView label, TextInputEditText input, FragmentCameraInput fragment)
	{
		this.type = 0;
		this.fragment = fragment;
		this.button = button;
		this.input = input;
		this.label = label;
	}

	public RecordButtonClickListener(FragmentSoundInput fragment, TextInputEditText input, Button button, TextView label)
	{
		this.type = 1;
		this.fragment = fragment;
		this.input = input;
		this.button = button;
		this.label = label;
	}

	@Override
	public final void onClick(View v)
	{
		switch(type)
		{
			case 0:
				FragmentCameraInput fragmentCameraInput = (FragmentCameraInput) fragment;
				if(button.getText().toString().equals(fragmentCameraInput.getString(R.string.record_sample)))
				{
					// An empty translation only shows a toast; the button keeps its record_sample
					// text, so the next click tries again.
					if(input.getText() == null || input.getText().toString().length() == 0)
					{
						Toast.makeText(fragmentCameraInput.getActivity(), "Enter the text translation of the morse code sample before recording", Toast.LENGTH_LONG).show();
					}

					else
					{
						fragmentCameraInput.hideKeyboard();
						fragmentCameraInput.active = true;

						button.setText(R.string.stop_recording);

						// The earlier time-unit result in the label is cleared and hidden while
						// recording.
						label.setText("");
						label.setVisibility(View.GONE);
					}
				}

				else
				{
					fragmentCameraInput.hideKeyboard();
					fragmentCameraInput.active = false;

					// Disabling blocks further clicks until TimeUnitLabelUpdater re-enables the
					// button with the result.
					button.setEnabled(false);
					button.setText(R.string.processing);

					Editable text = input.getText();
					// requireNonNull throws a NullPointerException if the field has no Editable.
					Objects.requireNonNull(text);
					FragmentCameraInput.sampleInput = text.toString();

					// Queued work is removed first so that only this calculation runs;
					// TimeUnitCalculator then reads pendingStates on the handler.
					fragmentCameraInput.calibrationHandler.removeCallbacksAndMessages(null);
					fragmentCameraInput.calibrationHandler.post(new TimeUnitCalculator(button, label, input, fragmentCameraInput));
				}

				break;
			default:
				FragmentSoundInput fragmentSoundInput = (FragmentSoundInput) fragment;
				Editable text2 = input.getText();
				if(button.getText().toString().equals(fragmentSoundInput.getString(R.string.record_sample)))
				{
					if(text2 == null || text2.toString().length() == 0)
					{
						Toast.makeText(fragmentSoundInput.getActivity(), "Enter the text translation of the morse code sample before recording", Toast.LENGTH_LONG).show();
					}

					else
					{
						fragmentSoundInput.hideKeyboard();
						fragmentSoundInput.running = true;

						button.setText(R.string.stop_recording);

						label.setText("");
						label.setVisibility(View.GONE);
					}
				}

				else
				{
					fragmentSoundInput.hideKeyboard();
					fragmentSoundInput.running = false;

					button.setEnabled(false);
					button.setText(R.string.processing);

					// When the text is null, the static lastSampleText keeps its earlier value.
					if(text2 != null)
					{
						FragmentSoundInput.lastSampleText = text2.toString();
					}

					fragmentSoundInput.threadHandler.removeCallbacksAndMessages(null);
					fragmentSoundInput.threadHandler.post(new SoundAnalysisTask(fragmentSoundInput, text2, button, label));
				}
		}
	}
}
