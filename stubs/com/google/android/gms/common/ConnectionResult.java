// Stand-in for com.google.android.gms.common.ConnectionResult of Google Play services. The
// GoogleApiClient stand-in always connects, so none is ever handed out.
package com.google.android.gms.common;

public final class ConnectionResult {

	private ConnectionResult() {
	}
}
