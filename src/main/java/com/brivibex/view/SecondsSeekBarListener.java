/*
 * Shows the turn length chosen on MatchInit's seek bar: each progress change writes the progress
 * plus 10, followed by the seconds label, into textSeconds. Touch start and stop do nothing.
 */
package com.brivibex.view;

import android.widget.SeekBar;
import android.widget.TextView;

import ws.brivibex.R;

final class SecondsSeekBarListener implements SeekBar.OnSeekBarChangeListener{
	final MatchInit activity;

	SecondsSeekBarListener(MatchInit activity) {
		this.activity = activity;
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
		TextView textView = (TextView)activity.findViewById(R.id.textSeconds);
		// Integer addition runs before string concatenation, so progress 20 shows 30 rather than
		// 2010, matching the offset MatchStartClickListener adds.
		textView.setText(seekBar.getProgress() + 10 + " " + activity.getResources().getString(R.string.match_init_seconds));
		
	}
	
}
