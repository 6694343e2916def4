package com.brivibex.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import network.GameBoard;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.dorlano.InputValidator;

import ws.brivibex.R;

/**
 * Sends the typed words to the game server and shares the link of the new game, by WhatsApp
 * (request 1001) or any app (request 1002).
 */
final class NewGameSendListener implements View.OnClickListener, Runnable {
	final New_Game activity;
	final boolean whatsapp;

	NewGameSendListener(New_Game activity, boolean whatsapp) {
		this.activity = activity;
		this.whatsapp = whatsapp;
	}

	public final void onClick(View v) {
		// The first word is required and no field may show an error.
		if (InputValidator.validateRequired(activity.firstWordField)
				&& New_Game.hasNoErrors(activity)) {
			activity.progressDialog = ProgressDialog.show(activity,
					activity.getString(R.string.app_name),
					activity.getString(R.string.loadingText));
			// Posted, so the dialog is drawn before the request holds the thread.
			new Handler(Looper.getMainLooper()).post(this);
		}
	}

	public final void run() {
		// Building Parameters: the words in capitals, as the board's letters are
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("word1", word(activity.firstWordField.getText())));
		params.add(new BasicNameValuePair("word2", word(activity.secondWordField.getText())));
		params.add(new BasicNameValuePair("word3", word(activity.thirdWordField.getText())));
		params.add(new BasicNameValuePair("word4", word(activity.fourthWordField.getText())));
		params.add(new BasicNameValuePair("word5", word(activity.fifthWordField.getText())));

		JSONObject json = GameBoard.requestJson(New_Game.sendGameUrl, "POST", params);
		activity.progressDialog.dismiss();

		if (json == null || json.optInt("success") != 1) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.interneterror, 3000).show();
			return;
		}

		// The link ends in wscode=<code>, which GameById reads
		String link = "http://www.game-server.example/game?wscode="
				+ json.optString("id");
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, activity.title);
		share.putExtra(Intent.EXTRA_TEXT, activity.title + ": " + link);
		if (whatsapp) {
			share.setPackage("com.whatsapp");
			activity.startActivityForResult(share, 1001);
		} else {
			activity.startActivityForResult(Intent.createChooser(share,
					activity.getString(R.string.share_dialog_sharebtn)), 1002);
		}
	}

	private static String word(CharSequence text) {
		return text.toString().trim().toUpperCase();
	}
}
