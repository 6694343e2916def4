/*
 * Word-help slider: progress is stored unchanged as prefWordHelp, shown from wordHelpEntries.
 */
package com.brivibex.view;

import ws.brivibex.R;

final class WordHelpSettingListener extends SettingSeekListener {

	WordHelpSettingListener(Settings settings) {
		super(settings, "prefWordHelp", R.id.textWordHelp, settings.wordHelpEntries, 0);
	}
}
