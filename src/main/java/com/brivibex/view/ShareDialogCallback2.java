package com.brivibex.view;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.facebook.widget.FacebookDialog.Callback;
import com.facebook.widget.FacebookDialog.PendingCall;

/**
 * A completed share of the friendsfbk quest unlocks it; errors go to the crash reporter.
 */
final class ShareDialogCallback2 implements Callback {
	final Quests quests;

	ShareDialogCallback2(Quests quests) {
		this.quests = quests;
	}

	@Override
	public final void onError(PendingCall pendingCall, Exception error,
			Bundle data) {
		Crashlytics.logException(error);
	}

	@Override
	public final void onComplete(PendingCall pendingCall, Bundle data) {
		quests.unlockQuest("friendsfbk");
	}
}
