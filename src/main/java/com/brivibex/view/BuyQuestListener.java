/*
 * Confirm button of a quest's buy dialog: when the player's coins cover quests.coinCosts for
 * Quests.currentQuest, it pays and unlocks that quest, otherwise it shows the nomoney toast and
 * the quest stays locked.
 */
package com.brivibex.view;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dorlano.ScoreManager;

import ws.brivibex.R;

final class BuyQuestListener implements
DialogInterface.OnClickListener {

	final Quests quests;

	BuyQuestListener(Quests quests) {
		this.quests = quests;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Paying with coins skips the star check, as the share-or-pay dialog does.
		if (ScoreManager.getPlayerScore(quests.getApplicationContext()) >= quests.coinCosts.get(Quests.currentQuest)) {
			// The quest is read from the static Quests.currentQuest at click time, so it must
			// still name the quest the dialog was opened for.
			ScoreManager.subtractScore(quests.getApplicationContext(),
					quests.coinCosts.get(Quests.currentQuest));
			quests.unlockQuest(Quests.currentQuest);
		} else {
			Toast.makeText(quests.getApplicationContext(), R.string.nomoney, Toast.LENGTH_SHORT).show();
		}
	}
}
