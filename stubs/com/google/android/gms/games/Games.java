// Stand-in for com.google.android.gms.games.Games of Google Play Games services, which is not
// served: unlocks and scores are kept on the client they come through, and the screens that would
// show them are asked for with intents that name what was kept.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public final class Games {

	private Games() {
	}

	public static final class Achievements {

		private Achievements() {
		}

		public static void unlock(GoogleApiClient client, String id) {
			if (!client.unlockedAchievements.contains(id))
				client.unlockedAchievements.add(id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
					.putStringArrayListExtra("achievements",
							new ArrayList<String>(client.unlockedAchievements));
		}
	}

	public static final class Leaderboards {

		private Leaderboards() {
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			client.submittedScores.put(leaderboardId, score);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
					.putExtra("leaderboard_id", leaderboardId)
					.putExtra("score", client.submittedScores.get(leaderboardId));
		}
	}
}
