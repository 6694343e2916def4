// Stand-in for com.google.android.gms.common.api.Scope of Google Play services: an OAuth scope a
// GoogleApiClient asks for. No service is reached, so the scope is not kept.
package com.google.android.gms.common.api;

public final class Scope {

	public Scope(String scopeUri) {
	}
}
