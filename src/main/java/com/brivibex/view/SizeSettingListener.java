package com.brivibex.view;

import android.widget.SeekBar;

import ws.brivibex.R;

final class SizeSettingListener extends SettingSeekListener {

	// The slider starts at size 5, so progress 7 stores "12".
	SizeSettingListener(Settings settings) {
		super(settings, "prefPuzzleSize", R.id.textPuzzleSize, settings.puzzleSizeEntries, 5);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar,
			int progress, boolean fromUser) {
		super.onProgressChanged(seekBar, progress, fromUser);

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
