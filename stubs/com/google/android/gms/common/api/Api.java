// Stand-in for com.google.android.gms.common.api.Api of Google Play services: the service a
// GoogleApiClient is built for (only Plus.API here).
package com.google.android.gms.common.api;

public final class Api {
}
