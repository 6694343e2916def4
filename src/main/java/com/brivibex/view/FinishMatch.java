/*
 * Shows the end of a two-player match and which player found more words. onCreate places a banner
 * ad and bumps the stored finish count for non-fixed games. It takes the match from
 * AppState.matchInfo, rebuilding it from temp_match_* preferences when none is in memory. It fills
 * in names and word counts, shows a winner or a tie, and offers a share only when someone won.
 * Back clears AppState.matchInfo, and focus changes unlock a match achievement while the games
 * client is connected.
 */
package com.brivibex.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.dorlano.AnalyticsHelper;
import com.dorlano.AppState;
import com.brivibex.engine.WordSearchGame;
import com.brivibex.state.PuzzleInfo;
import com.brivibex.state.SessionState;

import ws.brivibex.R;

public class FinishMatch extends BaseGameActivity implements View.OnClickListener{

	WordSearchGame engine ;
	SharedPreferences prefs;
	
    @Override
    public void onDestroy(){
    	super.onDestroy();

    	engine = null;
    	
    	RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutDownF);
		relLayout.removeAllViews();
		AppState.adView.destroy();
		setContentView(R.layout.emptylayout);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		        
        // Loads the AsyncTask class; any Throwable is swallowed so creation goes on.
        try {
        	Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {
        	// ignored
        }

        // Hardware acceleration, except on API 15
        int sdk = android.os.Build.VERSION.SDK_INT; 

        if(sdk != android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) { 
        	  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
        		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
        				  WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        	  }
        }
        
		// The acceleration flag is set before the content view, so the window is created with it.
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		setContentView(R.layout.finish_match);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		boolean fourThree = prefs.getBoolean("screen43",false);
		
		// On "screen43" the banner container collapses to zero size. The score backgrounds become
		// INVISIBLE and keep their space, while the separators become GONE and leave the layout.
		if (fourThree){
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, 0, 0);
			RelativeLayout l = (RelativeLayout) findViewById(R.id.RelativeLayoutDownF);
			l.setLayoutParams(p);
			
			View bg1 = findViewById(R.id.imgBgScore1);
			bg1.setVisibility(View.INVISIBLE);
			
			View bg2 = findViewById(R.id.imgBgScore2);
			bg2.setVisibility(View.INVISIBLE);
			
			View bg3 = findViewById(R.id.imgBgScore3);
			bg3.setVisibility(View.INVISIBLE);
			
			View separator = findViewById(R.id.separator1);
			separator.setVisibility(View.GONE);
			
			separator = findViewById(R.id.separator2);
			separator.setVisibility(View.GONE);
		}
		
		///////////////////////////////ADS//////////////////////////////////////
		
		AppState.adView = new AdView(getApplicationContext());
		AppState.adView.setAdSize(AdSize.SMART_BANNER);
		AppState.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        
        AdRequest adRequest;
		if (AppState.testMode)
		{
			adRequest = new AdRequest.Builder()
			.addTestDevice(AppState.testDeviceId)
			.build();
		}
		else
		{
			adRequest = new AdRequest.Builder()
			.build();
		}

		AppState.adView.loadAd(adRequest);
		
		RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutDownF);
		relLayout.addView(AppState.adView);
		
		///////////////////////////////ADS//////////////////////////////////////
		
		Intent intent = this.getIntent();		
		// The "game" extra must be present; a null game makes the isFixedGame call throw.
		SessionState game = (SessionState) intent.getSerializableExtra("game");
		engine = new WordSearchGame();		
		
		SharedPreferences.Editor editor = prefs.edit();
		final int finishTimesPrefs = prefs.getInt("finishTimes", 0);
		int finishTimesCurr = finishTimesPrefs;
		// Only non-fixed matches add to "finishTimes"; unlike the single-player screen, nothing
		// here acts on the new count.
		if(!game.isFixedGame())
			finishTimesCurr+=1;
		
		editor.putInt("finishTimes", finishTimesCurr);
		editor.commit();
		
		// When no match is in memory, it is rebuilt from the temp_match_* preferences.
		if(AppState.matchInfo == null)
		{
			// Restored defaults are empty names, player 1's turn, zero words each, zero total and
			// 30 seconds per turn.
			AppState.matchInfo = new PuzzleInfo();
			AppState.matchInfo.setPlayer1(prefs.getString("temp_match_player1", ""));
			AppState.matchInfo.setPlayer2(prefs.getString("temp_match_player2", ""));
			AppState.matchInfo.setPlayer1Turn(prefs.getBoolean("temp_match_player1Turn", true));
			AppState.matchInfo.setPlayer1Words(prefs.getInt("temp_match_player1Words", 0));
			AppState.matchInfo.setPlayer2Words(prefs.getInt("temp_match_player2Words", 0));
			AppState.matchInfo.setTotalWords(prefs.getInt("temp_match_totalWords", 0));
			AppState.matchInfo.setSecondsTurn(prefs.getInt("temp_match_secondsTurn", 30));
		}
		
		((TextView) findViewById(R.id.match_pause_score_player1)).setText(AppState.matchInfo.getPlayer1());
		((TextView) findViewById(R.id.match_pause_words_total)).setText(String.valueOf(AppState.matchInfo.getTotalWords()));

		((TextView) findViewById(R.id.match_pause_score_player2)).setText(AppState.matchInfo.getPlayer2());
		((TextView) findViewById(R.id.match_pause_words_player1)).setText(String.valueOf(AppState.matchInfo.getPlayer1Words()));
		((TextView) findViewById(R.id.match_pause_words_player2)).setText(String.valueOf(AppState.matchInfo.getPlayer2Words()));
		
		
		// The most words wins. Example: 12 to 9 names player 1 and hides the equals view, while 7
		// to 7 hides the whole winner layout.
		if(AppState.matchInfo.getPlayer1Words() > AppState.matchInfo.getPlayer2Words())
		{
			((TextView) findViewById(R.id.finish_match_txt_winner)).setText(AppState.matchInfo.getPlayer1());
			((TextView) findViewById(R.id.finish_match_img_equals)).setVisibility(View.INVISIBLE);
		}
		else if(AppState.matchInfo.getPlayer2Words() > AppState.matchInfo.getPlayer1Words())
		{
			((TextView) findViewById(R.id.finish_match_txt_winner)).setText(AppState.matchInfo.getPlayer2());
			((TextView) findViewById(R.id.finish_match_img_equals)).setVisibility(View.INVISIBLE);
		}
		else
		{
			((LinearLayout) findViewById(R.id.finish_match_layout_winner)).setVisibility(View.INVISIBLE);
		}
		
		// Both listeners receive this activity.
		findViewById(R.id.playagain).setOnClickListener(new FinishMatchSlideListener(this));
		findViewById(R.id.home).setOnClickListener(new FinishMatchSlideLeftListener(this));
		
		// launch_count grows by one per finish, and date_firstlaunch is set only while it is still
		// 0, through the same editor.
		long oldLaunchCount = prefs.getLong("launch_count", 0);
		editor.putLong("launch_count", oldLaunchCount + 1);
		long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
        if(dateFirstLaunch == 0){
        	editor.putLong("date_firstlaunch", System.currentTimeMillis());
        }
        editor.commit();

		// The winner's name and count always fill the first and third format arguments, and the
		// loser's the second and fourth. Example: player 2 winning 10 to 6 passes player 2, player
		// 1, 10, 6. A tie opens no share.
		if(AppState.matchInfo.getPlayer1Words() > AppState.matchInfo.getPlayer2Words())
		{
			launchShare(getString(R.string.share_dialog_finish_match, AppState.matchInfo.getPlayer1(), AppState.matchInfo.getPlayer2(), AppState.matchInfo.getPlayer1Words(), AppState.matchInfo.getPlayer2Words()), "Match");
		}
		else if(AppState.matchInfo.getPlayer2Words() > AppState.matchInfo.getPlayer1Words())
		{
			launchShare(getString(R.string.share_dialog_finish_match, AppState.matchInfo.getPlayer2(), AppState.matchInfo.getPlayer1(), AppState.matchInfo.getPlayer2Words(), AppState.matchInfo.getPlayer1Words()), "Match");
		}
        
		///////////// ANALYTICS BEGIN  /////////////
		String complexity = prefs.getString("prefPuzzleSize", "10");
		// With the size preference unset, the label reads "Finish Match 10".
		AnalyticsHelper.sendScreenView("Finish Match " + complexity);
		///////////// ANALYTICS END  /////////////

		final Typeface customFontBold = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
		
		TextView txtScore = (TextView) findViewById(R.id.appname);
		txtScore.setTypeface(customFontBold);
		txtScore = (TextView) findViewById(R.id.finish_match_img_equals);
		txtScore.setTypeface(customFontBold);
		txtScore = (TextView) findViewById(R.id.finish_match_img_winner);
		txtScore.setTypeface(customFontBold);
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
		// This runs on every focus change, so achievement_10 is unlocked again each time while
		// connected.
		if(getApiClient().isConnected())
		{
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_10));
		}

	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onBackPressed() {
	    // Clearing the match makes the next finish screen rebuild it from the temp_match_*
	    // preferences.
	    AppState.matchInfo = null;
	    Intent i = new Intent(getApplicationContext(), Home.class);
	    startActivity(i);
	    finish();
	}
	
	/**
	 * Uses plain startActivity with "createSend" false, so no result comes back and this screen
	 * stays open beneath the dialog.
	 */
	private void launchShare(String text, String source)
	{
		Intent i = new Intent(getApplicationContext(), ShareDialog.class);
        i.putExtra("textToShare", text);
        i.putExtra("createSend", false);
        i.putExtra("source", source);
        startActivity(i);
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
   }
