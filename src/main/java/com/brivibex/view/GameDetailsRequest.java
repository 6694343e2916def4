package com.brivibex.view;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import network.GameBoard;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorlano.GameStateStore;

import ws.brivibex.R;

final class GameDetailsRequest implements Runnable {
	final GameDetailsTask task;

	GameDetailsRequest(final GameDetailsTask task) {
		super();
		this.task = task;
	}

	public final void run() {
		// Check for success tag
		try {
			// Building Parameters
			final String gameId = task.gameId;
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", gameId));

			// getting Game details by making HTTP request
			// Note that Game details url will use GET request
			JSONObject json = GameBoard.requestJson(
					"http://api.example/get_game_details.php",
					"GET", params);

			//sometimes returns another game, in this case we request again
			if (json != null){
				if (json.getInt("success") == 1){
					final JSONArray productObj = json.getJSONArray("game"); // JSON	Array
					// get first Game object from JSON Array
					final JSONObject product = productObj.getJSONObject(0);
					// check if the id is ok
					if (!gameId.equals(product.getString("id"))) {
						json = GameBoard.requestJson(
								"http://api.example/get_game_details.php",
								"GET", params);
					}
			} 
			}

			// check your log for json response
			if (json != null) {
				Log.d("Single Game Details", json.toString());
				this.task.activity.response = json.toString();
				if (json.getInt("success") == 1) {
					// successfully received Game details
					// get array of products from json
					// string
					final JSONArray productObj = json.getJSONArray("game"); // JSON	Array

					// get first Game object from JSON Array
					final JSONObject product = productObj.getJSONObject(0);

					// create puzzle from the five words
					final String[] puzzle = new String[5];
					// set words:
					puzzle[0] = product.getString("word1");
					puzzle[1] = product.getString("word2");
					puzzle[2] = product.getString("word3");
					puzzle[3] = product.getString("word4");
					puzzle[4] = product.getString("word5");

					// check if the id is ok
					if (!gameId.equals(product.getString("id")) || "".equals(product.getString("word1"))) {
						// didn't get the game:
						this.task.activity.runOnUiThread(new ServerMessageToast(this.task.activity, R.string.nogamefound, false));
					} else {
						// Open game
						// did get the result -> forget about previous one only if actually opens the new
						GameStateStore.markNotSaved(this.task.activity.getApplicationContext());
						final Intent intent = new Intent().setClass(
								this.task.activity, MainActivity.class);
						intent.putExtra("array", puzzle);

						this.task.activity.startActivity(intent);
					}

				} else {
					// failed to get game, now back to main screen:
					this.task.activity.runOnUiThread(new ServerMessageToast(this.task.activity, R.string.nogamefound, true));

				}
			} else {
				this.task.activity.runOnUiThread(new ServerMessageToast(this.task.activity, R.string.interneterror, false));
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
