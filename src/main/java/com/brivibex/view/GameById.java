/*
 * Prepares app-wide state when launched (crash reporting, a stored language preference, screen
 * size and aspect flags, analytics, help count, a reset play counter), then fetches one game by
 * its code. The fetch waits until the window first gains focus. At that point a loading dialog is
 * shown, the code is read from the launching URI or from an intent extra, and it is handed to a
 * background task. Preference writes share one editor and are committed together at the end of
 * onCreate.
 */
package com.brivibex.view;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;

import org.json.JSONArray;

import ws.brivibex.R;
import com.crashlytics.android.Crashlytics;
import com.dorlano.AnalyticsHelper;
import com.dorlano.AppState;
import com.dorlano.ScoreManager;
import io.fabric.sdk.android.Fabric;
import network.GameBoard;

public class GameById extends ListActivity{
	
	AlertDialog progressDialog; // Will show while we retrieve the game 
	String code, response; // code identifies the game to retrieve
	/**
	 * Set once the fetch starts, so later focus changes on this instance do not reopen the dialog
	 * or start another task.
	 */
	boolean started = false;
	
	GameBoard jsonParser = new GameBoard();	
	
	JSONArray games = null;
	
	// Allow network access on the main thread
	static {
		// Runs once when the class loads, before any onCreate, and lifts StrictMode limits for the
		// thread that loads it.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}
	
	// OnCreate
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		try{
			// Forces AsyncTask to load and initialize here; any failure is swallowed so onCreate
			// continues.
			Class.forName("android.os.AsyncTask");
		}
		catch(Throwable ignore){
			// ignoring exception, AsyncTask will not be available
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_by_id);
		
		if (!Fabric.isInitialized()) {
			Fabric.with(this, new Crashlytics());
		}
		
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		String defaultpref = preferences.getString("prefLanguage", "none");
		// Only when no language is stored yet, the device language is mapped to one of the listed
		// codes, and any other language falls back to "en"; for example, a "ja" device stores
		// "en".
		if(defaultpref.equals("none")){
			if(this.getResources().getConfiguration().locale.getLanguage().equals("es")){				
				editor.putString("prefLanguage", "es");
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("en")){				
				editor.putString("prefLanguage", "en");
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("it")){
				editor.putString("prefLanguage", "it");	
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("ru")){
				editor.putString("prefLanguage", "ru");	
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("pl")){
				editor.putString("prefLanguage", "pl");	
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("de")){
				editor.putString("prefLanguage", "de");	
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("sv")){
				editor.putString("prefLanguage", "sv");
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("cs")){
				editor.putString("prefLanguage", "cs");
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("fr")){
				editor.putString("prefLanguage", "fr");
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("nl")){
				editor.putString("prefLanguage", "nl");
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("pt")){
				editor.putString("prefLanguage", "pt");
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("bg")){
				editor.putString("prefLanguage", "bg");
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("hr")){
				editor.putString("prefLanguage", "hr");
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("uk")){
				editor.putString("prefLanguage", "uk");
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("tr")){
				editor.putString("prefLanguage", "tr");
			}else if(this.getResources().getConfiguration().locale.getLanguage().equals("sk")){
				editor.putString("prefLanguage", "sk");
			}else{
				editor.putString("prefLanguage", "en");
			}
		}
		
		// Keeps only the size bits of screenLayout, so the value is one of the SCREENLAYOUT_SIZE_*
		// constants.
		AppState.screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		
		if(AnalyticsHelper.getAnalytics() == null){
			AnalyticsHelper.init(getApplicationContext());
		}
		
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE); 
		Display display = wm.getDefaultDisplay();  
		// Width over height; a 768x1024 display gives 0.75 and sets screen43, while 1080x1920
		// gives 0.5625 and leaves it untouched, since the flag is never written as false here.
		float ratio = (float) display.getWidth() / (float) display.getHeight();  
		
		if(ratio >= 0.75)
			editor.putBoolean("screen43", true);
		
		if(ScoreManager.getHelpCount(getApplicationContext()) == -1)
			ScoreManager.resetHelps(getApplicationContext());
		
		// Reset the play counter.
		editor.putInt("playedTimes", 0);		
		
		// Writes the language, screen43 and playedTimes changes in one synchronous commit.
		editor.commit();
	}	
    
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(!started){
			
			// Show progressdialog
			progressDialog = new AlertDialog.Builder(this).create();
			progressDialog.setTitle(R.string.app_name);
			progressDialog.setMessage(getApplicationContext().getString(R.string.loadingText)); 
			progressDialog.setIcon(R.drawable.toolbox_i_restart_p);
			progressDialog.show();
			progressDialog.dismiss();
			progressDialog.show();
			
			Intent i = getIntent();
			Uri data = i.getData();
			if (data != null){
				// Skips "wscode" plus one following character, so ".../?wscode=AB12" yields
				// "AB12"; this code is not upper-cased.
				code = data.toString().substring(data.toString().indexOf("wscode")+7);
			}else {
				// Without URI data the intent must carry a "code" extra, which is then
				// upper-cased.
				code = (String) i.getSerializableExtra("code");
				code = code.toUpperCase();
			}			
				
			// The task receives this activity and the resolved code; started is set right after so
			// the fetch runs once.
			new GameDetailsTask(this, code).execute();
			started = true;
		}
	}
	
}
