package com.brivibex.view;

import android.os.AsyncTask;

final class GameDetailsTask extends AsyncTask<Object, Object, Object> {
	final GameById activity;
	String gameId;

	@Override
	protected final Object doInBackground(final Object... args) {
		// The request runs on this background thread; its messages go to the UI thread.
		new GameDetailsRequest(this).run();
		return null;
	}

	@Override
	protected final void onPostExecute(final Object object) {
		// dismiss the dialog once done
		this.activity.progressDialog.dismiss();
		this.activity.finish();
	}

	public GameDetailsTask(final GameById activity, final String gameId) {
		super();
		this.activity = activity;
		this.gameId = gameId;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
};
