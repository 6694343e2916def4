// Stand-in for io.fabric.sdk.android.Fabric, the start-up class of the crash reporting SDK the
// code calls: it only remembers that it has been started. Its kit, Crashlytics, writes reports to
// the log.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class Fabric {

	private static boolean started;

	private Fabric() {
	}

	/** Whether with has been called. */
	public static boolean isInitialized() {
		return started;
	}

	/** Starts the reporter with the given kits. */
	public static void with(Context context, Crashlytics... kits) {
		started = true;
	}
}
