/*
 * Shows a paused two-player match: it fills the score, word-count and whose-turn labels from the
 * shared match record, rebuilding that record from saved preferences when it is not in memory. It
 * then wires a resume seek bar and puts a banner ad at the bottom of the screen. AppState is
 * shared with other screens: this screen sets its ready flag, reads its match record and fills its
 * single banner slot. That banner is detached when back is pressed and destroyed in onDestroy.
 */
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
    WordSearchGame engine;    
    SharedPreferences prefs;
    
    /**
     * Images for the pause screen, indexed by krakenIndex, which starts at the first entry.
     */
    int[] krakenImages = new int[]{R.drawable.pause_kraken_1,
            R.drawable.pause_kraken_2,
            R.drawable.pause_kraken_3};
    
    int krakenIndex = 0;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            
        try {
            // Loads the AsyncTask class on this thread before anything else; any failure is
            // swallowed so creation carries on.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
                        // ignored
        }
        
        // Hardware acceleration is requested on API level Honeycomb and above, except exactly
        // ICE_CREAM_SANDWICH_MR1, and before the content view is set.
        if(android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
	       	getWindow().setFlags(
	       		       WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
	       		       WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	    }
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_pause);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        // With the screen43 preference on, all three score backgrounds are hidden but keep their
        // space, since INVISIBLE does not collapse a view.
        if(prefs.getBoolean("screen43", false)) {
        	View scoreBackground = findViewById(R.id.imgBgScore1);
        	scoreBackground.setVisibility(View.INVISIBLE);
        	scoreBackground = findViewById(R.id.imgBgScore2);
        	scoreBackground.setVisibility(View.INVISIBLE);
        	scoreBackground = findViewById(R.id.imgBgScore3);
        	scoreBackground.setVisibility(View.INVISIBLE);
        }
        
        // Restore the match from the saved preferences if it is not in memory
        if(AppState.matchInfo == null) {
        	// Rebuilds the match from preferences. With no saved data it defaults to empty names,
        	// player 1 to move, zero counts and 30.
        	AppState.matchInfo = new PuzzleInfo();
        	// Each field reads its own temp_match_ key, so a key that was never written falls back
        	// to its own default on its own.
        	AppState.matchInfo.setPlayer1(prefs.getString("temp_match_player1", ""));
        	AppState.matchInfo.setPlayer2(prefs.getString("temp_match_player2", ""));
        	AppState.matchInfo.setPlayer1Turn(prefs.getBoolean("temp_match_player1Turn", true));
        	AppState.matchInfo.setPlayer1Words(prefs.getInt("temp_match_player1Words", 0));
        	AppState.matchInfo.setPlayer2Words(prefs.getInt("temp_match_player2Words", 0));
        	AppState.matchInfo.setTotalWords(prefs.getInt("temp_match_totalWords", 0));
        	AppState.matchInfo.setSecondsTurn(prefs.getInt("temp_match_secondsTurn", 30));
        }
        
        ((TextView) findViewById(R.id.match_pause_score_player1)).setText(AppState.matchInfo.getPlayer1() + "");
        ((TextView) findViewById(R.id.match_pause_score_player2)).setText(AppState.matchInfo.getPlayer2() + "");
        ((TextView) findViewById(R.id.match_pause_words_player1)).setText(AppState.matchInfo.getPlayer1Words() + "");
        ((TextView) findViewById(R.id.match_pause_words_player2)).setText(AppState.matchInfo.getPlayer2Words() + "");
        ((TextView) findViewById(R.id.match_pause_words_total)).setText(AppState.matchInfo.getTotalWords() + "");
        // Shows the player to move.
        if(AppState.matchInfo.isPlayer1Turn())
        	((TextView) findViewById(R.id.match_pause_player)).setText(AppState.matchInfo.getPlayer1());
        else
        	((TextView) findViewById(R.id.match_pause_player)).setText(AppState.matchInfo.getPlayer2());
        
        // make sure everything is ready
        AppState.ready = true;

        
        // initialize the variables
        engine = new WordSearchGame();        
        
        // The seek bar starts at 5, and its listener gets this activity so it can act on it.
        SeekBar resumeSeekBar = (SeekBar)findViewById(R.id.seekBar);
        resumeSeekBar.setProgress(5);
        resumeSeekBar.setOnSeekBarChangeListener(new PauseSeekListener(this));
        
        // Create an ad.
        AppState.adView = new AdView(getApplicationContext());
        // AppState.adView is one static slot shared with other screens, and this assignment
        // replaces whatever banner it held.
        AppState.adView.setAdSize(AdSize.SMART_BANNER);
        AppState.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");        

        // Create an ad request.
        AdRequest adRequest = null;
        // In test mode the request is tied to AppState.testDeviceId; otherwise a plain request is
        // built.
        if(AppState.testMode) {
                adRequest = new AdRequest.Builder().addTestDevice(AppState.testDeviceId).build();
        } else {
        	adRequest = new AdRequest.Builder().build();
        }
	    
        // The ad starts loading before the view is added to the layout.
        AppState.adView.loadAd(adRequest);
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.RelativeLayoutDownMP);
        layout.addView(AppState.adView);
        
        // Get the TextView and set the font
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
        TextView myTextView = (TextView) findViewById(R.id.appname);
        myTextView.setTypeface(myTypeface);
	
    }
	 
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
		// Reads the banner from the shared static slot, so it destroys whichever banner was stored
		// there last.
		super.onDestroy();
		((RelativeLayout)findViewById(R.id.RelativeLayoutDownMP)).removeAllViews();
		AppState.adView.destroy();
	}

	/**
	 * Removes the banner from the layout before the default back handling finishes the screen;
	 * onDestroy then removes views again from the emptied layout and destroys the banner.
	 */
	@Override
	public void onBackPressed() {
		((RelativeLayout)findViewById(R.id.RelativeLayoutDownMP)).removeAllViews();
	    super.onBackPressed();
	}
    
}
