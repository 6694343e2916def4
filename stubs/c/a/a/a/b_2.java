// Stand-in for c.a.a.a.b_2, the start-up class of the crash reporting SDK the code calls (under
// its shrunk name): it only remembers that it has been started. Its kit, com.a.a.h, writes
// reports to the log.
package c.a.a.a;

import android.content.Context;

import com.a.a.h;

public final class b_2 {

	private static boolean started;

	private b_2() {
	}

	/** Whether a has been called. */
	public static boolean e() {
		return started;
	}

	/** Starts the reporter with the given kits. */
	public static void a(Context context, h... kits) {
		started = true;
	}
}
