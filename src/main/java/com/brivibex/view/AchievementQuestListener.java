package com.brivibex.view;

import android.content.DialogInterface;

import com.dorlano.ScoreManager;

final class AchievementQuestListener implements
DialogInterface.OnClickListener {

	final Quests quests;

	AchievementQuestListener(Quests quests) {
		this.quests = quests;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Pays the quest's coins; unlockQuest stores the quest and updates its row and the coin
		// count.
		ScoreManager.subtractScore(quests.getApplicationContext(),
				quests.coinCosts.get(Quests.currentQuest));
		quests.unlockQuest(Quests.currentQuest);
	}
}
