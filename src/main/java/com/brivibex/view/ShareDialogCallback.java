/*
 * Receives results of a Facebook share dialog opened from Home: errors are logged to Crashlytics,
 * and completion does nothing.
 */
package com.brivibex.view;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.facebook.widget.FacebookDialog.Callback;
import com.facebook.widget.FacebookDialog.PendingCall;

final class ShareDialogCallback implements Callback {
	final Home home;

	ShareDialogCallback(Home home) {
		this.home = home;
	}

	@Override
	public final void onError(PendingCall pendingCall, Exception error,
			Bundle data) {
		Crashlytics.logException(error);
	}

	@Override
	public final void onComplete(PendingCall pendingCall, Bundle data) {
	}
}
