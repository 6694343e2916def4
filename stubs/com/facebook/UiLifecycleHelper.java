// Stand-in for com.facebook.UiLifecycleHelper of the Facebook SDK for Android 3.x: it keeps the
// share dialog call that is pending and hands its activity result back to the dialog callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

	private FacebookDialog.PendingCall pendingCall;

	/** The code passes no session callback (null): there are no Facebook sessions here. */
	public UiLifecycleHelper(Activity activity, Object callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		this.pendingCall = pendingCall;
	}

	/** A result for the pending call completes it when OK and is an error otherwise. */
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			FacebookDialog.Callback facebookDialogCallback) {
		if (pendingCall == null || pendingCall.getRequestCode() != requestCode)
			return;
		FacebookDialog.PendingCall call = pendingCall;
		pendingCall = null;
		Bundle results = data != null ? data.getExtras() : null;
		if (resultCode == Activity.RESULT_OK)
			facebookDialogCallback.onComplete(call, results);
		else
			facebookDialogCallback.onError(call, new Exception("Share dialog ended with result " + resultCode), results);
	}
}
