// Stand-in for com.facebook.widget.FacebookDialog of the Facebook SDK for Android 3.x: the share
// dialog can be presented only where the Facebook app is installed; present() starts it for a
// result, which comes back through UiLifecycleHelper.onActivityResult to the callback.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class FacebookDialog {

	private static final String FACEBOOK_APP = "com.facebook.katana";

	private static final int REQUEST_CODE = 0xfacf;

	private final Activity activity;

	private final String link;

	private FacebookDialog(Activity activity, String link) {
		this.activity = activity;
		this.link = link;
	}

	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		try {
			context.getPackageManager().getPackageInfo(FACEBOOK_APP, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public PendingCall present() {
		Intent intent = new Intent("com.facebook.platform.PLATFORM_ACTIVITY")
				.setPackage(FACEBOOK_APP)
				.putExtra("link", link);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return new PendingCall(REQUEST_CODE);
	}

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public interface Callback {

		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class PendingCall {

		private final int requestCode;

		PendingCall(int requestCode) {
			this.requestCode = requestCode;
		}

		public int getRequestCode() {
			return requestCode;
		}
	}

	public static class ShareDialogBuilder {

		private final Activity activity;

		private String link;

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, link);
		}
	}
}
