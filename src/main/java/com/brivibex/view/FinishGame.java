/*
 * Shows the results screen after a word-search game ends and records that game's outcome. onCreate
 * reads the finished SessionState from the "game" extra and updates preference counters. It
 * records the score through ScoreManager, works out the game score, size bonus, time bonus and
 * helps won, and starts five counter runnables. It then opens at most one share dialog, or else
 * may show the shared interstitial, and sends an analytics screen view. It reads and resets static
 * AppState fields: category, dailySoup, adView and interstitial. onWindowFocusChanged submits a
 * leaderboard score and unlocks achievements, and onDestroy tears down the banner that onCreate
 * placed in AppState.adView.
 */
package com.brivibex.view;

import android.app.Activity;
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
import com.dorlano.AdRotator;
import com.dorlano.AnalyticsHelper;
import com.dorlano.AppState;
import com.dorlano.ScoreManager;
import com.dorlano.StarStore;
import com.brivibex.engine.WordSearchGame;
import com.brivibex.state.SessionState;

import ws.brivibex.R;

public class FinishGame extends BaseGameActivity implements View.OnClickListener{
	
	/**
	 * These texts are filled only for non-fixed games and feed the time share strings, so they
	 * stay empty for fixed games.
	 */
	String puzzleSizeText = "";
	String wordsText = "";
	String scoreText = "";
	String timeText = "";
	
	/**
	 * scoreGame, sizeBonus, bonusTime, scoreTotal and scorePlayer are all set in onCreate before
	 * the counter runnables are built with this activity.
	 */
	int scoreGame = 0;
	private int helpsWon = 0;
	int sizeBonus = 0;
	int scoreTotal = 0;
	int shownScoreGame = 0;
	int shownSizeBonus = 0;
	int shownScoreTotal = 0;
	int scorePlayer = 0;
	private int helpsPlayer = 0;
	int oldScorePlayer = 0;
	int bonusTime = 0;
	private int stars = 0;
	int shownBonusTime = 0;
	private int secondsGame = 0;
	int shownScorePlayer = 0;
	private int finishTimes = 0;
	/**
	 * Loaded from preferences in onCreate; the interstitial check later re-reads the same keys
	 * into locals that shadow these fields.
	 */
	boolean dontShowAgain = false;
	int playedTimes = 0;
	int rateTry = 0;
	private boolean fixedGame;
	boolean categoryGame;
	private boolean dailyGame;
	/**
	 * Set only when AppState.category arrived as "plusbutton"; it then picks achievement_12
	 * instead of achievement_8.
	 */
	boolean plusButton = false;
	WordSearchGame engine ;
	SharedPreferences prefs;
	
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	puzzleSizeText = null;
		wordsText = null;
		scoreText = null;
		timeText = null;
		engine = null;
    	
    	RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutDownF);
		relLayout.removeAllViews();
		AppState.adView.destroy();
		setContentView(R.layout.emptylayout);
		
		if (AppState.interstitial != null) {
			AppState.interstitial.setAdListener(null);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		        
        // Loads the AsyncTask class; any Throwable is swallowed so a failure here does not stop
        // the screen from opening.
        try {
        	Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {
        	// ignored
        }

        // Hardware acceleration, except on API 15
        int sdk = android.os.Build.VERSION.SDK_INT; 

        if(sdk != android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) { 
        	  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
        		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        	  }
        }
               
		// The acceleration flag is set before super.onCreate and setContentView, so the window is
		// created with it.
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		setContentView(R.layout.finish_game);
		
		AdRotator.showRandomInternalAd(this);
		

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				
		// On "screen43" the banner container gets zero-size params and both separators are removed
		// from layout, so the ad takes no room.
		boolean fourThree = prefs.getBoolean("screen43",false);
		
		if (fourThree){
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, 0, 0);
			RelativeLayout l = (RelativeLayout) findViewById(R.id.RelativeLayoutDownF);
			l.setLayoutParams(p);
			
			View separator = findViewById(R.id.separator1);
			separator.setVisibility(View.GONE);
			
			separator = findViewById(R.id.separator2);
			separator.setVisibility(View.GONE);
		}
		
		Intent intent = this.getIntent();		
		// The "game" extra must be present; without it game is null and the isFixedGame call
		// throws.
		SessionState game = (SessionState) intent.getSerializableExtra("game");
		engine = new WordSearchGame();		
		fixedGame = game.isFixedGame();
		// Null means no category. "plusbutton" is turned into plusButton, and AppState.category is
		// nulled so later ScoreManager calls, analytics and share extras see no category. Any
		// other value makes this a category game.
		if (AppState.category == null)
		{
			categoryGame = false;
		}
		else if(AppState.category.equals("plusbutton"))
		{
			categoryGame = false;
			AppState.category = null;
			plusButton = true;
		}
		else
		{
			categoryGame = true;
		}
		// dailySoup is read once and reset, so a later finish does not count as daily unless it is
		// set again.
		dailyGame = AppState.dailySoup;
		AppState.dailySoup = false;
		
		SharedPreferences.Editor editor = prefs.edit();
		final int finishTimesPrefs = prefs.getInt("finishTimes", 0);
		playedTimes = prefs.getInt("playedTimes", 0);
		dontShowAgain = prefs.getBoolean("dontshowagain", false);
		rateTry = prefs.getInt("rateTry", 0);
		
		// Only non-fixed games (isFixedGame false) count. A value of 1 afterwards means this is the
		// first such finish, which picks the first-game share below.
		int finishTimesCurr = finishTimesPrefs;
		if(!game.isFixedGame())
			finishTimesCurr+=1;
		
		finishTimes = finishTimesCurr;
		
		editor.putInt("finishTimes", finishTimesCurr);
		// playedTimes is written back unchanged; commit writes synchronously before the score work
		// below.
		editor.putInt("playedTimes", playedTimes);
		editor.commit();
				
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
		
		RelativeLayout playAgainB = (RelativeLayout) findViewById(R.id.playagain);
		playAgainB.setOnClickListener(new FinishGameClickListener(this));
		
		RelativeLayout home = (RelativeLayout) findViewById(R.id.home);
		home.setOnClickListener(new FinishGameSlideLeftListener(this));
		
		// The value from getTime() is used as the elapsed seconds for the time text, scoring and
		// stars.
		secondsGame = game.getTime();
		
		// oldScorePlayer is read before addPlayerScore and scorePlayer after it. getStarCount
		// receives both, so reordering these calls changes what it compares.
		oldScorePlayer = ScoreManager.getPlayerScore(getApplicationContext());

		ScoreManager.addPlayerScore(getApplicationContext(), secondsGame, fixedGame, AppState.category, dailyGame);
		// Minutes are not capped at 59. Examples: 125 seconds gives 2 and 5, so "02:05"; 6000
		// seconds gives "100:00".
		int sec = secondsGame % 60;
		int min = secondsGame / 60;
		timeText = (min < 10 ? "0" : "") + min + ":" + String.format("%02d", sec);
		
		if(!game.isFixedGame()){
			// The stored size string is parsed and 5 is subtracted to index the size names, so "5"
			// picks entry 0 and "8" entry 3. A non-numeric value throws NumberFormatException, and
			// a value below 5 or past the array's end throws an index exception.
			puzzleSizeText = getResources().getStringArray(R.array.entriesPuzzleSize)[Integer.valueOf(prefs.getString("prefPuzzleSize", "5")) - 5];
			
			wordsText = String.valueOf(ScoreManager.getScoreUnit(getApplicationContext(), fixedGame, AppState.category, dailyGame));
			
			// Example: a stored "scoreGame" of 40, a base score of 100 and a bonus of 25 give the
			// text "165".
			scoreText = String.valueOf(prefs.getInt("scoreGame", 0) + ScoreManager.getBaseScore(getApplicationContext(), fixedGame, AppState.category, dailyGame) + ScoreManager.getBonusScore(getApplicationContext(), secondsGame, fixedGame, AppState.category, dailyGame));
		}
        		
		scoreGame = ScoreManager.getGameScore(getApplicationContext());
        sizeBonus = ScoreManager.getBaseScore(getApplicationContext(), fixedGame, AppState.category, dailyGame);
        bonusTime = ScoreManager.getBonusScore(getApplicationContext(), secondsGame, fixedGame, AppState.category, dailyGame);
        // Example: a game score of 50, a size bonus of 200 and a time bonus of 30 give a total of 280.
        scoreTotal = scoreGame+sizeBonus+bonusTime;
        
        scorePlayer = ScoreManager.getPlayerScore(getApplicationContext());
        
        // helpsPlayer is computed before addHelps stores helpsWon. Calling addHelps first would
        // make getHelpCount include the new helps, and adding helpsWon again would count them
        // twice. Example: 7 held plus 3 won shows 10.
        helpsWon = ScoreManager.getStarCount(getApplicationContext(), secondsGame, fixedGame, oldScorePlayer, scorePlayer, AppState.category, dailyGame);
        helpsPlayer = ScoreManager.getHelpCount(getApplicationContext()) + helpsWon;
        ScoreManager.addHelps(getApplicationContext(), helpsWon);
        
        ((TextView) findViewById(R.id.finish_helps_player)).setText(String.valueOf(helpsPlayer));
        ((TextView) findViewById(R.id.finish_helps_won_game)).setText(String.valueOf(helpsWon));
        
        ((TextView) findViewById(R.id.finish_bonustime)).setText("0");
        ((TextView) findViewById(R.id.finish_scoregame)).setText("0");
        ((TextView) findViewById(R.id.finish_scoretotal)).setText("0");
        ((TextView) findViewById(R.id.finish_bonuspuzzlesize)).setText("0");
        
        // stars decides below whether the Time1 or Time2 share text is offered.
        stars = ScoreManager.getStars(getApplicationContext(), secondsGame, fixedGame, AppState.category, dailyGame);
        
        // Each counter runnable receives this activity and runs on its own thread.
        Thread scoreGameCounter = new Thread(new ScoreGameCounter(this));
        scoreGameCounter.start();
        
        Thread bonusPuzzleCounter = new Thread(new BonusPuzzleCounter(this));
        bonusPuzzleCounter.start();
        
        Thread scoreTotalCounter = new Thread(new ScoreTotalCounter(this));
        scoreTotalCounter.start();
        
        Thread scorePlayerCounter = new Thread(new ScorePlayerCounter(this));
        scorePlayerCounter.start();
        
        Thread bonusTimeCounter = new Thread(new BonusTimeCounter(this));
        bonusTimeCounter.start();
							      				    
		try {
			scoreGameCounter.interrupt();
			bonusPuzzleCounter.interrupt();
			scoreTotalCounter.interrupt();
			scorePlayerCounter.interrupt();
			bonusTimeCounter.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The same editor is reused: launch_count grows by one per finish, and date_firstlaunch is
		// written only while it is still 0.
		long oldLaunchCount = prefs.getLong("launch_count", 0);
		editor.putLong("launch_count", oldLaunchCount + 1);
		long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
        if(dateFirstLaunch == 0){
        	editor.putLong("date_firstlaunch", System.currentTimeMillis());
        }
        editor.commit();

		///////////// ANALYTICS BEGIN  /////////////
		String complexity = prefs.getString("prefPuzzleSize", "10");
		
		if(!game.isFixedGame())
        {
			// A non-null category here is always a real one, because "plusbutton" was nulled
			// earlier.
			if(AppState.category != null){
				AnalyticsHelper.sendScreenView("Finish Category " + AppState.category);
			}else if(dailyGame){
				AnalyticsHelper.sendScreenView("Finish Daily");
			}else{
				AnalyticsHelper.sendScreenView("Finish Play " + complexity);
			}
		}
		else
		{
			AnalyticsHelper.sendScreenView("Finish Fixed");
		}
		///////////// ANALYTICS END  /////////////
		
		boolean shareDialogShown = false;
		
		// The dialogs are exclusive, in priority order: category, then daily (none), fixed, first
		// finish, and stars 1 or 2. Any other stars value, or a clock turned off, shows no dialog.
		if (categoryGame)
		{
			String category = AppState.category;
			// The label is looked up as the string resource "button_" plus the category.
			// getIdentifier returns 0 when no such resource exists, and getString then throws
			// Resources.NotFoundException.
			category = getResources().getString(getResources().getIdentifier("button_" + category, "string", getApplicationContext().getPackageName()));
			
			// "painters" opens ShareDialogComplete with plain startActivity, so onActivityResult
			// never closes this screen for it.
			if (AppState.category.equals("painters"))
			{
				Intent i = new Intent(getApplicationContext(), ShareDialogComplete.class);
				i.putExtra("secondsGame", secondsGame);
				i.putExtra("quest", AppState.category);
				startActivity(i);
			}
			else	
			{
				String shareText;
				shareText = getString(R.string.share_dialog_categoryGame, category, timeText);
				launchShare(shareText, false, secondsGame, "Category");
			}
			
			shareDialogShown = true;
		}
		else if(dailyGame)
		{
			// daily games open no share dialog here
		}
		else if(fixedGame)
		{
			launchShare(getString(R.string.share_dialog_fixedGame), true, secondsGame, "Fixed");
			shareDialogShown = true;
		}
		else if(finishTimes == 1)
		{
			launchShare(getString(R.string.share_dialog_firstGame), false, secondsGame, "First");
			shareDialogShown = true;
		}
		else if(prefs.getBoolean("clockOn", true)){
			if(stars == 1)
			{
				String shareText;
				shareText = getString(R.string.share_dialog_Time1, puzzleSizeText, wordsText, scoreText, timeText);
				launchShare(shareText, false, secondsGame, "Time");
				shareDialogShown = true;
			}
			if(stars == 2)
			{
				String shareText;
				shareText = getString(R.string.share_dialog_Time2, puzzleSizeText, wordsText, scoreText, timeText);
				launchShare(shareText, false, secondsGame, "Time");
				shareDialogShown = true;
			}
		}
		
		
		// The interstitial is tried only when no share dialog opened. It also needs an even
		// playedTimes and either dontShowAgain or rateTry above 1. Example: playedTimes 4 with
		// rateTry 2 shows it if loaded, while playedTimes 3 never does.
		if(!shareDialogShown)
		{
			prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			final int playedTimes = prefs.getInt("playedTimes", 0);
			final boolean dontShowAgain = prefs.getBoolean("dontshowagain", false);
			final int rateTry = prefs.getInt("rateTry", 0);
			
			if(playedTimes % 2 == 0 && (dontShowAgain || rateTry > 1))
			{
				if(AppState.interstitial != null)
				{
					if(AppState.interstitial.isLoaded())
					{
						AppState.interstitial.show();
					}
				}
			}
		}
					
		final Typeface customFontBold = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
		
		TextView txtScore = (TextView) findViewById(R.id.finish_score);
		txtScore.setTypeface(customFontBold);
		
		TextView txtToldo = (TextView) findViewById(R.id.toldo);
		txtToldo.setTypeface(customFontBold);
		
		TextView txtWords = (TextView) findViewById(R.id.finish_words);
		txtWords.setTypeface(customFontBold);
		
		TextView txtBonusSize = (TextView) findViewById(R.id.bonussize);
		txtBonusSize.setTypeface(customFontBold);
		
		TextView txtBonusTime = (TextView) findViewById(R.id.bonustiempo);
		txtBonusTime.setTypeface(customFontBold);
		
		TextView txtBonusTotal = (TextView) findViewById(R.id.bonustotal);
		txtBonusTotal.setTypeface(customFontBold);
		
		TextView txtStarsWon = (TextView) findViewById(R.id.txt_helps_won);
		txtStarsWon.setTypeface(customFontBold);
		
		TextView txtPlayerStars = (TextView) findViewById(R.id.helpswon);
		txtPlayerStars.setTypeface(customFontBold);
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
		// This runs on every focus gain and loss, so while the games client is connected the score
		// is resubmitted and achievements are unlocked again each time.
		if(getApiClient().isConnected())
		{
			if(categoryGame)
			{
				// The star total over Quests.questNames is submitted, and each threshold unlocks
				// on its own. Example: 35 stars unlocks achievements 1 to 3.
				int starCount = StarStore.getTotalStars(getApplicationContext(), Quests.questNames);
				Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_id), starCount);
				
				if (starCount >= 10)
				{
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_1));
				}
				if (starCount >= 20)
				{
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_2));
				}
				if (starCount >= 30)
				{
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_3));
				}
				if (starCount >= 40)
				{
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_4));
				}
				if (starCount >= 50)
				{
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_5));
				}
				if (starCount >= 66)
				{
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_6));
				}
			}
			else if(!dailyGame && !fixedGame)
			{
				if(plusButton)
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_12));
				else
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_8));
			}
			
			// The two score thresholds are checked separately, so a score of 60000 unlocks both
			// achievements.
			if(ScoreManager.getPlayerScore(getApplicationContext()) >= 5000)
			{
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_14));
			}
			
			if(ScoreManager.getPlayerScore(getApplicationContext()) >= 50000)
			{
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_15));
			}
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
	    // Back always opens Home and closes this screen.
	    Intent i = new Intent(getApplicationContext(), Home.class);
	    startActivity(i);
	    finish();
	}
	
	/**
	 * The fixedGame parameter shadows the field and is sent as "createSend". The quest extra
	 * carries AppState.category, which may be null. Request code 1 is what onActivityResult
	 * checks.
	 */
	private void launchShare(String text, boolean fixedGame, int seconds, String source)
	{
		Intent i = new Intent(getApplicationContext(), ShareDialog.class);
        i.putExtra("textToShare", text);
        i.putExtra("createSend", fixedGame);
        i.putExtra("secondsGame", seconds);
        i.putExtra("source", source);
        i.putExtra("quest", AppState.category);
        startActivityForResult(i,1);
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only RESULT_OK from the share dialog closes this screen; any other result leaves it
		// open.
		if(requestCode == 1)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				finish();
			}
		}
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
   }
