package com.brivibex.view;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A Settings slider: its change stores progress plus the offset as the string preference that
 * WordSearchGame and ScoreManager read, and shows the matching entry beside it.
 */
class SettingSeekListener implements SeekBar.OnSeekBarChangeListener {
	final Settings settings;
	private final String key;
	private final int textId;
	private final String[] entries;
	private final int offset;

	SettingSeekListener(Settings settings, String key, int textId, String[] entries, int offset) {
		this.settings = settings;
		this.key = key;
		this.textId = textId;
		this.entries = entries;
		this.offset = offset;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar,
			int progress, boolean fromUser) {
		SharedPreferences.Editor editor = settings.prefs.edit();
		editor.putString(key, String.valueOf(progress + offset));
		editor.commit();

		((TextView) settings.findViewById(textId)).setText(entries[progress]);
	}

}
