/*
 * Receives the Facebook share dialog result for ShareDialogComplete: errors are reported to
 * Crashlytics, and a completed share changes nothing.
 */
package com.brivibex.view;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;
import com.crashlytics.android.Crashlytics;

final class ShareCompleteFacebookCallback implements FacebookDialog.Callback {
	final ShareDialogComplete complete;

	ShareCompleteFacebookCallback(final ShareDialogComplete complete) {
		super();
		this.complete = complete;
	}

	public final void onError(final FacebookDialog.PendingCall pendingCall,
			final Exception error, final Bundle data) {
		Crashlytics.logException(error);
	}

	/**
	 * Left empty; a successful share needs no follow-up here.
	 */
	public final void onComplete(final FacebookDialog.PendingCall pendingCall, final Bundle data) {

	}

}
