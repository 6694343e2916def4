package com.brivibex.view;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import ws.brivibex.R;

final class DifficultySettingListener implements SeekBar.OnSeekBarChangeListener{
	final Settings settings;

	DifficultySettingListener(Settings settings) {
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
		SharedPreferences.Editor editor = settings.prefs.edit();
		editor.putString("prefDifficulty", String.valueOf(progress));
		editor.commit();

		TextView textView = (TextView) settings.findViewById(R.id.textDifficulty);
		textView.setText(settings.difficultyEntries[progress]);
	}

}
