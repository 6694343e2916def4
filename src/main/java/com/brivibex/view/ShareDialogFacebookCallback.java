/*
 * Receives the Facebook share dialog result for ShareDialog: errors go to Crashlytics, and a
 * completed share needs no action.
 */
package com.brivibex.view;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;
import com.crashlytics.android.Crashlytics;

final class ShareDialogFacebookCallback implements FacebookDialog.Callback {
	final ShareDialog dialog;

	ShareDialogFacebookCallback(final ShareDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void onError(final FacebookDialog.PendingCall pendingCall,
			final Exception error, final Bundle data) {
		Crashlytics.logException(error);
	}

	/**
	 * Left empty; success changes no state.
	 */
	public final void onComplete(final FacebookDialog.PendingCall pendingCall, final Bundle data) {

	}

}
