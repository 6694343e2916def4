/*
 * Difficulty slider: progress is stored unchanged as prefDifficulty, shown from difficultyEntries.
 */
package com.brivibex.view;

import ws.brivibex.R;

final class DifficultySettingListener extends SettingSeekListener {

	DifficultySettingListener(Settings settings) {
		super(settings, "prefDifficulty", R.id.textDifficulty, settings.difficultyEntries, 0);
	}
}
