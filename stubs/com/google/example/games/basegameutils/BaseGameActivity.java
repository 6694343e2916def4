// Stand-in for com.google.example.games.basegameutils.BaseGameActivity, the base activity of the
// Google Play Games samples: it holds a GoogleApiClient that is not signed in at start. A sign-in
// the user asks for connects it, reports success and is kept on the device, so that every screen's
// client connects again as the screen starts, until signOut disconnects it and forgets it.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

	private GoogleApiClient apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiClient = new GoogleApiClient.Builder(this).build();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (signInChoice().getBoolean("signedIn", false) && !apiClient.isConnected()) {
			apiClient.connect();
			onSignInSucceeded();
		}
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	protected void beginUserInitiatedSignIn() {
		signInChoice().edit().putBoolean("signedIn", true).commit();
		apiClient.connect();
		onSignInSucceeded();
	}

	protected void signOut() {
		signInChoice().edit().putBoolean("signedIn", false).commit();
		apiClient.disconnect();
	}

	/** Where the player's sign-in is kept between screens and starts of the app. */
	private SharedPreferences signInChoice() {
		return getSharedPreferences("games_sign_in", MODE_PRIVATE);
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
