// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK: a request that
// no ad server will ever fill.
package com.google.android.gms.ads;

public final class AdRequest {

	/** The error code a listener is given when a load finds no ad. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
