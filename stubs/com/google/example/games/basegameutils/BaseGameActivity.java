// Stand-in for com.google.example.games.basegameutils.BaseGameActivity, the base activity of the
// Google Play Games samples: it holds a GoogleApiClient that is not signed in at start. A sign-in
// the user asks for connects it and reports success; signOut disconnects it.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

	private GoogleApiClient apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiClient = new GoogleApiClient.Builder(this).build();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	protected void beginUserInitiatedSignIn() {
		apiClient.connect();
		onSignInSucceeded();
	}

	protected void signOut() {
		apiClient.disconnect();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
