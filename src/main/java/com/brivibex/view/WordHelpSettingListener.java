package com.brivibex.view;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import ws.brivibex.R;

final class WordHelpSettingListener implements SeekBar.OnSeekBarChangeListener{
	final Settings settings;

	WordHelpSettingListener(Settings settings) {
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
		editor.putString("prefWordHelp", String.valueOf(progress));
		editor.commit();

		TextView textView = (TextView) settings.findViewById(R.id.textWordHelp);
		textView.setText(settings.wordHelpEntries[progress]);
	}

}
