// Stand-in for com.crashlytics.android.Crashlytics, the crash reporting kit the code starts
// through Fabric: a caught Throwable is reported to android.util.Log instead of a crash server.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

	public static void logException(Throwable throwable) {
		Log.e("CrashReport", "caught exception", throwable);
	}
}
