/*
 * Screen that, at its window's first focus change, shows a loading dialog and starts a
 * DailyGameByDateTask for today's date. The static block relaxes StrictMode for the thread that
 * initializes the class. onCreate sets up analytics if it is not yet initialized.
 */
package com.brivibex.view;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.os.StrictMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

import network.GameBoard;

import com.dorlano.AnalyticsHelper;

import ws.brivibex.R;

public class DailyGameByDate extends ListActivity 
{
	boolean dialogShown = false;
	String response;
  GameBoard jsonParser = new GameBoard();
  JSONArray games = null;
  AlertDialog loadingDialog;

	static {
		// permitAll lifts every StrictMode thread check, including disk and network access, on the
		// thread that initializes this class.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}

	public void onCreate(Bundle savedInstanceState) {
		try {Class.forName("android.os.AsyncTask");} catch(Throwable ignore) {}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_by_id);

    if (AnalyticsHelper.getAnalytics() == null)
      AnalyticsHelper.init(getApplicationContext());
	}

	public void onWindowFocusChanged (boolean hasFocus)
	{
		// dialogShown makes this run once per activity instance, on the first focus change whether
		// focus is gained or lost.
		if(!dialogShown)
		{

            loadingDialog = new AlertDialog.Builder(this).create();
            loadingDialog.setTitle(R.string.app_name);
            loadingDialog.setMessage(getApplicationContext().getString(R.string.loadingText));
            loadingDialog.setIcon(R.drawable.toolbox_i_restart_p);

			loadingDialog.show();
			loadingDialog.dismiss();
			loadingDialog.show();
			Date date = Calendar.getInstance().getTime();
			// Gives a two-digit day and month and a four-digit year, in the device's default
			// locale.
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			String today = df.format(date);

			new DailyGameByDateTask(this, today).execute();
			dialogShown = true;
		}
	}
}
