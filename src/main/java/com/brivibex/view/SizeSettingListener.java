package com.brivibex.view;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import ws.brivibex.R;

final class SizeSettingListener implements SeekBar.OnSeekBarChangeListener{
	final Settings settings;

	SizeSettingListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onProgressChanged(SeekBar seekBar,
			int progress, boolean fromUser) {
		// The slider starts at size 5, so progress 7 stores "12".
		SharedPreferences.Editor editor = settings.prefs.edit();
		editor.putString("prefPuzzleSize", String.valueOf(progress + 5));
		editor.commit();

		TextView textView = (TextView) settings.findViewById(R.id.textPuzzleSize);
		textView.setText(settings.puzzleSizeEntries[progress]);

		// A size under 8 locks difficulty at 1, as Settings.onCreate does; a larger size frees it.
		SeekBar seekBarDifficulty = (SeekBar) settings.findViewById(R.id.seekBarDifficulty);
		if (progress < 3) {
			seekBarDifficulty.setEnabled(false);
			seekBarDifficulty.setProgress(1);
		} else {
			seekBarDifficulty.setEnabled(true);
		}
	}

}
