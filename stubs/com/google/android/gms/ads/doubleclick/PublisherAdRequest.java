// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdRequest of the Google Mobile Ads
// SDK: a request that no ad server will ever fill.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

	private PublisherAdRequest() {
	}

	public static final class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
