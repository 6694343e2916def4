package com.brivibex.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dorlano.AppState;
import com.brivibex.engine.WordSearchGame;
import com.brivibex.state.PuzzleInfo;

import ws.brivibex.R;

public class MatchPause extends Activity {

    // initialize variables
    WordSearchGame wordList;    
    SharedPreferences prefs;
    
    int[] krakenImages = new int[]{R.drawable.pause_kraken_1,
            R.drawable.pause_kraken_2,
            R.drawable.pause_kraken_3};
    
    int krakenIndex = 0;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            
        // Loads and initializes AsyncTask from this thread before anything else; any failure is
        // swallowed so creation always goes on.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
                        // ignored
        }
        
        // Hardware acceleration is requested on API 11 and above except API 15, and it is set
        // before setContentView so the window already has it.
        if(android.os.Build.VERSION.SDK_INT != 15 && android.os.Build.VERSION.SDK_INT >= 11) {
	       	getWindow().setFlags(
	       		       WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
	       		       WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	    }
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_pause);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        // With "screen43" set (default false) the three score backgrounds are hidden; INVISIBLE
        // keeps their space in the layout.
        if(prefs.getBoolean("screen43", false)) {
        	View scoreSeparator = (View) findViewById(R.id.imgBgScore1);
        	scoreSeparator.setVisibility(View.INVISIBLE);
        	scoreSeparator = (View) findViewById(R.id.imgBgScore2);
        	scoreSeparator.setVisibility(View.INVISIBLE);
        	scoreSeparator = (View) findViewById(R.id.imgBgScore3);
        	scoreSeparator.setVisibility(View.INVISIBLE);
        }
        
        // Restore the match from the saved preferences if it is not in memory
        if(AppState.matchInfo == null) {
        	// Rebuilds the match from preferences. The key-to-setter mapping must match whatever
        	// saved these keys: title holds player 1, description player 2, solved means player
        	// 1's turn, rows and cols hold each player's word count. With no saved data it
        	// defaults to empty names, player 1 to move, zero counts and 30.
        	AppState.matchInfo = new PuzzleInfo();
        	AppState.matchInfo.setTitle(prefs.getString("temp_match_player1", ""));
        	AppState.matchInfo.setDescription(prefs.getString("temp_match_player2", ""));
        	AppState.matchInfo.setSolved(prefs.getBoolean("temp_match_player1Turn", true));
        	AppState.matchInfo.setRows(prefs.getInt("temp_match_player1Words", 0));
        	AppState.matchInfo.setCols(prefs.getInt("temp_match_player2Words", 0));
        	AppState.matchInfo.setScore(prefs.getInt("temp_match_totalWords", 0));
        	AppState.matchInfo.setWordCount(prefs.getInt("temp_match_secondsTurn", 30));
        }
        
        ((TextView) findViewById(R.id.match_pause_score_player1)).setText(AppState.matchInfo.getTitle() + "");
        ((TextView) findViewById(R.id.match_pause_score_player2)).setText(AppState.matchInfo.getDescription() + "");
        ((TextView) findViewById(R.id.match_pause_words_player1)).setText(AppState.matchInfo.getRows() + "");
        ((TextView) findViewById(R.id.match_pause_words_player2)).setText(AppState.matchInfo.getCols() + "");
        ((TextView) findViewById(R.id.match_pause_words_total)).setText(AppState.matchInfo.getScore() + "");
        // A true "solved" flag shows the title (player 1) as the player to move; false shows the
        // description (player 2).
        if(AppState.matchInfo.isSolved())
        	((TextView) findViewById(R.id.match_pause_player)).setText(AppState.matchInfo.getTitle());
        else
        	((TextView) findViewById(R.id.match_pause_player)).setText(AppState.matchInfo.getDescription());
        
        // make sure everything is ready
        AppState.ready = true;

        
        // initialize the variables
        wordList = new WordSearchGame();        
        
        SeekBar wordSeekBar = (SeekBar)findViewById(R.id.seekBar);
        // Progress is set before the listener is attached, so the listener is not called for this
        // initial value of 5.
        wordSeekBar.setProgress(5);
        wordSeekBar.setOnSeekBarChangeListener(new PauseSeekListener(this));
        
        // Create an ad.
        AppState.adView = new AdView(getApplicationContext());
        // The banner is kept in shared static state and replaced on every creation, so any AdView
        // from an earlier screen is dropped here.
        AppState.adView.setAdSize(AdSize.SMART_BANNER);
        AppState.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");        

        // Create an ad request.
        AdRequest adRequest = null;
        if(AppState.testMode) {
                adRequest = new AdRequest.Builder().addTestDevice(AppState.testDeviceId).build();
        } else {
        	adRequest = new AdRequest.Builder().build();
        }
	    
        AppState.adView.loadAd(adRequest);
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.RelativeLayoutDownMP);
        // Added last so the banner sits on top of the container's existing children.
        layout.addView(AppState.adView);
        
        // Get the TextView and set the font
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
        TextView myTextView = (TextView) findViewById(R.id.appname);
        myTextView.setTypeface(myTypeface);
	
    }
	 
	/**
	 * Returning true with nothing inflated leaves the menu empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // No options menu is inflated
	    return true;
	}
	 
	/**
	 * However the screen closes, the banner that onCreate made is detached from it and destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((RelativeLayout)findViewById(R.id.RelativeLayoutDownMP)).removeAllViews();
		AppState.adView.destroy();
	}

	@Override
	public void onBackPressed() {
		((RelativeLayout)findViewById(R.id.RelativeLayoutDownMP)).removeAllViews();
	    // Emptying the container first detaches the shared banner (and anything else in it) from
	    // this layout before the activity closes.
	    super.onBackPressed();
	}
    
}
