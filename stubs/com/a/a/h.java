// Stand-in for com.a.a.h, the crash reporting kit the code starts through c.a.a.a.b_2 (under its
// shrunk name): a caught Throwable is reported to android.util.Log instead of a crash server.
package com.a.a;

import android.util.Log;

public class h {

	public static void a(Throwable throwable) {
		Log.e("CrashReport", "caught exception", throwable);
	}
}
