/*
 * Shows the quest list screen, where each of the 23 quests in questNames is a row that is either
 * open or locked behind a coin price and a total star count. Open state is stored in
 * SharedPreferences under "<quest>active" and copied into unlockedQuests. onCreate reads that
 * state, fills the cost and star tables, and sets up each row through unlockQuest, the background
 * and alpha loop, updateCostLabels and showStarImages. Row widgets are found by ids built from the
 * quest name, such as "sportslock" or "sportscost". A click either opens the quest, or checks
 * stars and coins for a locked one and shows a dialog whose buttons are handled by separate
 * listener classes.
 */
package com.brivibex.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.UiLifecycleHelper;
import com.dorlano.AppState;
import com.dorlano.ScoreManager;
import com.dorlano.StarStore;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

import ws.brivibex.R;

public class Quests extends BaseGameActivity implements View.OnClickListener {
	
	/**
	 * The order is used by index: onCreate's loop starts at position 2, and updateCostLabels walks
	 * positions 0 to size-1. Each entry must also name a row id, a color and a drawable.
	 */
	public static String[] questNames = { "animals", "cities", "foods", "sports", "transports", "hollywoods", "delicious", "trees", "drinks",
		"friendsfbk", "musics", "countries", "clothes", "comics", "names", "natures", "monuments", "houses", "professions", "cars", "galaxies", "writers", "painters" };
	
	/**
	 * Static, so the value is shared by every Quests instance and is kept after this one finishes.
	 * onClick sets it to the clicked row's entry name before it builds any dialog or animation
	 * listener.
	 */
	static String currentQuest = "";
	
	SharedPreferences prefs;
	/**
	 * Facebook helper created in onCreate with no status callback. The lifecycle methods below
	 * pass their calls on to it.
	 */
	UiLifecycleHelper uiHelper;
	
	/**
	 * Maps a quest name to whether it is open. After onCreate it holds all 23 names, so its size
	 * equals questNames.length, which updateCostLabels uses as its loop bound.
	 */
	HashMap <String, Boolean> unlockedQuests = new HashMap<String, Boolean>();
	/**
	 * Coins needed to unlock each quest. animals, cities and foods have no entry, because they
	 * start open.
	 */
	HashMap <String, Integer> coinCosts = new HashMap<String, Integer>();
	/**
	 * Total stars across all quests needed before the coin price is checked. For example, sports
	 * needs 3 stars and 250 coins.
	 */
	HashMap <String, Integer> starRequirements = new HashMap<String, Integer>();
	
	/**
	 * Set by a click on the friendsfbk row, cleared by a click on any other quest row and after the
	 * share-or-pay dialog has been shown.
	 */
	boolean awaitingFbkShare = false;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (uiHelper != null) {
			uiHelper.onDestroy();	
		}
		
		unlockedQuests = null;
		coinCosts = null;
		starRequirements = null;
		
		// Click listeners are cleared only for the rows from animals through friendsfbk. The
		// remaining rows only get removeCallbacks before the layout is replaced.
		findViewById(R.id.animals).setOnClickListener(null);	
		findViewById(R.id.animals).removeCallbacks(null);
		findViewById(R.id.cities).setOnClickListener(null);	
		findViewById(R.id.cities).removeCallbacks(null);
		findViewById(R.id.foods).setOnClickListener(null);	
		findViewById(R.id.foods).removeCallbacks(null);
		findViewById(R.id.sports).setOnClickListener(null);	
		findViewById(R.id.sports).removeCallbacks(null);
		findViewById(R.id.transports).setOnClickListener(null);	
		findViewById(R.id.transports).removeCallbacks(null);
		findViewById(R.id.hollywoods).setOnClickListener(null);	
		findViewById(R.id.hollywoods).removeCallbacks(null);
		findViewById(R.id.delicious).setOnClickListener(null);	
		findViewById(R.id.delicious).removeCallbacks(null);
		findViewById(R.id.trees).setOnClickListener(null);	
		findViewById(R.id.trees).removeCallbacks(null);
		findViewById(R.id.drinks).setOnClickListener(null);	
		findViewById(R.id.drinks).removeCallbacks(null);
		findViewById(R.id.friendsfbk).setOnClickListener(null);	
		findViewById(R.id.friendsfbk).removeCallbacks(null);
		findViewById(R.id.musics).removeCallbacks(null);
		findViewById(R.id.countries).removeCallbacks(null);
		findViewById(R.id.clothes).removeCallbacks(null);
		findViewById(R.id.comics).removeCallbacks(null);
		findViewById(R.id.names).removeCallbacks(null);
		findViewById(R.id.natures).removeCallbacks(null);
		findViewById(R.id.monuments).removeCallbacks(null);
		findViewById(R.id.houses).removeCallbacks(null);
		findViewById(R.id.professions).removeCallbacks(null);
		findViewById(R.id.cars).removeCallbacks(null);
		findViewById(R.id.galaxies).removeCallbacks(null);
		findViewById(R.id.writers).removeCallbacks(null);
		findViewById(R.id.painters).removeCallbacks(null);
		
		((ViewGroup) findViewById(R.id.questlayout)).removeAllViewsInLayout();
		((ViewGroup) findViewById(R.id.questlayout)).removeAllViews();
		((ViewGroup) findViewById(R.id.questlayout)).removeCallbacks(null);
		
		// Swapping in an empty layout detaches the whole quest hierarchy from the window.
		setContentView(R.layout.emptylayout);
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
	
    	// The crash reporter is started once per process, before anything else in the activity
    	// runs.
    	if (!Fabric.isInitialized()) {
    		Fabric.with(this, new Crashlytics());
    	}
    	   
        // Loads AsyncTask's class, and so runs its static setup, on the thread that calls
        // onCreate. Any failure is swallowed.
        try {
        	Class.forName("android.os.AsyncTask");
        } 
        catch(Throwable ignore) {
            // ignored
        }
        
		// Hardware acceleration, skipped on API 15
		if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
				&& (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {	
			// The flag is set before super.onCreate and setContentView, while the window has no
			// content yet.
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		
		super.onCreate(savedInstanceState);
		
		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		
        setContentView(R.layout.quests);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        SharedPreferences.Editor editor = prefs.edit();
        
        // The first three quests are always open. Their flags are rewritten to true on every
        // launch, and they never get a cost label.
        editor.putBoolean("animalsactive", true);
        editor.putBoolean("citiesactive", true);
        editor.putBoolean("foodsactive", true);
     
        editor.commit();
        
        unlockedQuests.put("animals", true);
        unlockedQuests.put("cities", true);
        unlockedQuests.put("foods", true);
        
        // With AppState.unlockAll set, every other quest is opened and saved as active. The loop
        // below then finds every flag true and runs unlockQuest on them a second time, which
        // rewrites the same views and keys.
        if (AppState.unlockAll) {
        	unlockQuest("sports"); 
        	unlockQuest("transports");
        	unlockQuest("hollywoods");
        	unlockQuest("delicious");
        	unlockQuest("trees");
        	unlockQuest("drinks");
        	unlockQuest("friendsfbk");
        	unlockQuest("musics");
        	unlockQuest("countries");
        	unlockQuest("clothes");
        	unlockQuest("comics");
        	unlockQuest("names");
        	unlockQuest("natures");
        	unlockQuest("monuments");
        	unlockQuest("painters");
        	unlockQuest("cars");
        	unlockQuest("galaxies");
        	unlockQuest("houses");
        	unlockQuest("writers");
        	unlockQuest("professions");
        }
        
        // Starting at index 2 means foods goes through unlockQuest like any active quest, while
        // animals and cities keep the look their layout gives them. Every row from foods on gets
        // its color background and full alpha, whether it is open or locked.
        for (int i = 2; i < Quests.questNames.length; i++  ) {
        	if (prefs.getBoolean(Quests.questNames[i] + "active", false)) {
        		unlockQuest(Quests.questNames[i]);
        		unlockedQuests.put(Quests.questNames[i], true);
        	}
        	else {
        		unlockedQuests.put(Quests.questNames[i], false);
        	}
        	((RelativeLayout) findViewById(getResources().getIdentifier(Quests.questNames[i], "id", getApplicationContext().getPackageName()))).setBackgroundResource(getResources().getIdentifier(Quests.questNames[i], "color", getApplicationContext().getPackageName()));  	
			setListImageAlpha(Quests.questNames[i]);
        }
        
        // drinks costs 0 coins and needs 0 stars, so a locked drinks row passes both checks in
        // onClick when the player's totals are not negative.
        coinCosts.put("sports", 250);
        coinCosts.put("transports", 350);
        coinCosts.put("hollywoods", 500);
        coinCosts.put("delicious", 750);
        coinCosts.put("trees", 1000);
        coinCosts.put("drinks", 0);
        coinCosts.put("friendsfbk", 1500);
        coinCosts.put("musics", 1500);
        coinCosts.put("countries", 1500);
        coinCosts.put("clothes", 2000);
        coinCosts.put("comics", 2000);
        coinCosts.put("names", 2500);
        coinCosts.put("natures", 2500);
        coinCosts.put("monuments", 3000);
        coinCosts.put("houses", 3000);
        coinCosts.put("professions", 3000);
        coinCosts.put("cars", 3000);
        coinCosts.put("galaxies", 3500);
        coinCosts.put("writers", 3500);
        coinCosts.put("painters", 4000);
        
        starRequirements.put("animals", 0);
        starRequirements.put("cities", 0);
        starRequirements.put("foods", 0);
        starRequirements.put("sports", 3);
        starRequirements.put("transports", 4);
        starRequirements.put("hollywoods", 5);
        starRequirements.put("delicious", 7);
        starRequirements.put("trees", 10);
        starRequirements.put("drinks", 0);
        starRequirements.put("friendsfbk", 14);
        starRequirements.put("musics", 18);
        starRequirements.put("countries", 20);
        starRequirements.put("clothes", 22);
        starRequirements.put("comics", 24);
        starRequirements.put("names", 26);
        starRequirements.put("natures", 28);
        starRequirements.put("monuments", 30);
        starRequirements.put("houses", 32);
        starRequirements.put("professions", 34);
        starRequirements.put("cars", 36);
        starRequirements.put("galaxies", 38);
        starRequirements.put("writers", 40);
        starRequirements.put("painters", 42);
        
        // Every one of the 23 rows routes clicks to onClick.
        findViewById(R.id.animals).setOnClickListener(this);
        findViewById(R.id.cities).setOnClickListener(this);
        findViewById(R.id.foods).setOnClickListener(this);
        findViewById(R.id.sports).setOnClickListener(this);
        findViewById(R.id.transports).setOnClickListener(this);
        findViewById(R.id.hollywoods).setOnClickListener(this);
        findViewById(R.id.delicious).setOnClickListener(this);
        findViewById(R.id.trees).setOnClickListener(this);
        findViewById(R.id.drinks).setOnClickListener(this);
        findViewById(R.id.friendsfbk).setOnClickListener(this);
        findViewById(R.id.musics).setOnClickListener(this);
        findViewById(R.id.countries).setOnClickListener(this);
        findViewById(R.id.clothes).setOnClickListener(this);
        findViewById(R.id.comics).setOnClickListener(this);
        findViewById(R.id.names).setOnClickListener(this);
        findViewById(R.id.natures).setOnClickListener(this);
        findViewById(R.id.monuments).setOnClickListener(this);
        findViewById(R.id.painters).setOnClickListener(this);
        findViewById(R.id.cars).setOnClickListener(this);
        findViewById(R.id.galaxies).setOnClickListener(this);
        findViewById(R.id.houses).setOnClickListener(this);
        findViewById(R.id.writers).setOnClickListener(this);
        findViewById(R.id.professions).setOnClickListener(this);
	
        
        DisplayMetrics dMetrics = getResources().getDisplayMetrics();
        
        // On low-density screens or below API 11, the friendsfbk row shows the plain lock
        // drawable.
        if ((dMetrics.densityDpi == DisplayMetrics.DENSITY_LOW)
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)) {
        	 ((ImageView) findViewById(R.id.friendsfbklock)).setImageResource(R.drawable.lock);
        }
        
        // These run after every unlockQuest call because unlockQuest resets all three star images
        // to nostar; run earlier, the earned stars would be wiped.
        updateCostLabels();
        showStarImages(questNames);
	
		((TextView) findViewById(R.id.starsnumber)).setText(String.valueOf(StarStore.getTotalStars(getApplicationContext(), questNames)));
		((TextView) findViewById(R.id.coinssnumber)).setText(String.valueOf(ScoreManager.getPlayerScore(getApplicationContext())));
	
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
		
		((TextView) findViewById(R.id.toldo)).setTypeface(font);
		
        // The rating activity starts at most once per time the flag is raised, because the flag is
        // cleared right away.
        if (AppState.showRate) {
        	startActivity(new Intent(getApplicationContext(), RateDialog.class));
        	AppState.showRate = false;
        }
	}
    
    private void updateCostLabels()   {    
    	// Cost labels are written only for locked quests, so open rows keep their hidden cost view
    	// untouched. For a locked sports, the text reads "250 " + money string + " 3 " + stars
    	// string.
    	for (int i = 0; i < unlockedQuests.size(); i++) {
    		if (!unlockedQuests.get(questNames[i])) {
    	
    			String costName = questNames[i] + "cost";
    	        
    	        TextView costView = (TextView) this.findViewById(getResources().getIdentifier(costName, "id", getApplicationContext().getPackageName()));   

    	        costView.setText(String.valueOf(coinCosts.get(questNames[i])) + " " + getResources().getString(R.string.money) + " " + String.valueOf(starRequirements.get(questNames[i])) + " " + getResources().getString(R.string.stars));     
    		}
    	}
    }
    
    /**
     * Switches one row to its open look, then saves the quest as active with a synchronous commit.
     * Its star images are reset to empty, its arrow is shown, its lock and cost are hidden, and
     * its list image becomes the drawable named after the quest.
     */
    public final void unlockQuest(String questname) { 
    	String star1Name = questname + "star1";
    	String star2Name = questname + "star2";
    	String star3Name = questname + "star3";
    	String listimageName = questname + "_list_image";
    	String arrowName = questname + "arrow";
    	String lockName = questname + "lock";
    	String costName = questname + "cost";
    	
        ((ImageView) this.findViewById(getResources().getIdentifier(star1Name, "id", getApplicationContext().getPackageName()))).setImageResource(R.drawable.nostar);
        ((ImageView) this.findViewById(getResources().getIdentifier(star2Name, "id", getApplicationContext().getPackageName()))).setImageResource(R.drawable.nostar);
        ((ImageView) this.findViewById(getResources().getIdentifier(star3Name, "id", getApplicationContext().getPackageName()))).setImageResource(R.drawable.nostar);
        
        ((ImageView) this.findViewById(getResources().getIdentifier(arrowName, "id", getApplicationContext().getPackageName()))).setVisibility(View.VISIBLE);
        ((ImageView) this.findViewById(getResources().getIdentifier(lockName, "id", getApplicationContext().getPackageName()))).setVisibility(View.GONE);
        ((TextView) this.findViewById(getResources().getIdentifier(costName, "id", getApplicationContext().getPackageName()))).setVisibility(View.GONE);
        
        ((RelativeLayout) this.findViewById(getResources().getIdentifier(questname, "id", getApplicationContext().getPackageName()))).setBackgroundResource(getResources().getIdentifier(questname, "color", getApplicationContext().getPackageName()));
        ((ImageView) this.findViewById(getResources().getIdentifier(listimageName, "id", getApplicationContext().getPackageName()))).setImageResource(getResources().getIdentifier((questname), "drawable", getApplicationContext().getPackageName()));
		// The coin label is reread from ScoreManager, so any change made to the score before this
		// call shows up.
		setListImageAlpha(questname);
        
        unlockedQuests.put(questname, true);
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(questname + "active", true);
        editor.commit();

		((TextView) findViewById(R.id.coinssnumber)).setText(String.valueOf(ScoreManager.getPlayerScore(getApplicationContext())));

    }
    
    /**
     * Fills earned stars from the left. A stored count of 2 for trees sets treesstar1 and
     * treesstar2 to the star drawable and leaves treesstar3 as it was.
     */
    private void showStarImages (String[] quests ) {
    	for (int i = 0; i < quests.length; i++ ) {
    		int stars = StarStore.getLevelStars(getApplicationContext(), quests[i]);
    		if (stars != 0) {
    			for (int j = 1; j <= stars; j++ ) {
    				String starName = quests[i] + "star" + j;
    				ImageView star = (ImageView) this.findViewById(getResources().getIdentifier(starName, "id", getApplicationContext().getPackageName()));
    				star.setImageResource(R.drawable.star);
    			}
    		}
    	}
    }
	
	@Override
	public void onBackPressed() {
	   // Back always returns to Home and closes this screen instead of popping the stack.
	   startActivity(new Intent(getApplicationContext(), Home.class));
	   finish();
	}
	
	@Override
	public void onClick(View v) {
		// Only the 23 quest rows are handled; clicks from any other view are ignored.
		if ((v.getId() == R.id.animals) || (v.getId() == R.id.cities) || (v.getId() == R.id.foods) || (v.getId() == R.id.sports) || (v.getId() == R.id.transports) || (v.getId() == R.id.hollywoods) || (v.getId() == R.id.delicious)
				|| (v.getId() == R.id.trees) || (v.getId() == R.id.drinks)|| (v.getId() == R.id.friendsfbk) || (v.getId() == R.id.musics) || (v.getId() == R.id.countries) || (v.getId() == R.id.clothes) || (v.getId() == R.id.comics) || (v.getId() == R.id.names) || (v.getId() == R.id.natures)
				|| (v.getId() == R.id.monuments) || (v.getId() == R.id.painters) || (v.getId() == R.id.cars) || (v.getId() == R.id.galaxies) || (v.getId() == R.id.houses) || (v.getId() == R.id.writers) || (v.getId() == R.id.professions)) {
			
			// True only while the click being handled is on friendsfbk. A click on any other row
			// sets it back to false.
			awaitingFbkShare = v.getId() == R.id.friendsfbk;
			
			// The resource entry name, for example "sports", is the key used for all three maps
			// and for currentQuest.
			String viewName = this.getResources().getResourceEntryName(v.getId());
			viewName = viewName.replace("R.id.","");
			
			Boolean isUnlockedQuest = unlockedQuests.get(viewName);
			
			currentQuest = viewName;
			
			// An open quest plays the slide animation, and QuestsAnimationListener2 handles what
			// follows. A locked quest never reaches that listener.
			if (isUnlockedQuest) {
				Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.line_slide);
				v.startAnimation(animation);
				
				animation.setAnimationListener(new QuestsAnimationListener2(this, v));
			}
			else {
				// A locked friendsfbk skips the star and coin checks entirely and offers sharing
				// or paying its 1500-coin price.
				if (awaitingFbkShare) {
					AlertDialog.Builder adBuilder;
					adBuilder = new AlertDialog.Builder(this); 
					adBuilder.setTitle(R.string.dialogfbkTitle);
					adBuilder.setMessage(getResources().getString(R.string.dialogfbkmsg, coinCosts.get(currentQuest)));
					adBuilder.setPositiveButton(R.string.payshare, new ShareQuestListener(this));
					adBuilder.setNegativeButton(R.string.paycoin, new BuyQuestListener(this));
					adBuilder.show();
					awaitingFbkShare = false;
				}
				else {
					// Stars are checked before coins. For example, with 20 stars and 1000 coins,
					// clicking countries (20 stars, 1500 coins) passes the star check, since 20 is
					// not below 20, but then shows nomoney.
					if (StarStore.getTotalStars(getApplicationContext(), questNames) < starRequirements.get(currentQuest)) {
						Toast.makeText(getApplicationContext(), R.string.nostars, Toast.LENGTH_SHORT).show();
					}
					else if (ScoreManager.getPlayerScore(getApplicationContext()) >= coinCosts.get(currentQuest)) {
						AlertDialog.Builder adBuilder;
						adBuilder = new AlertDialog.Builder(this);   
						adBuilder.setTitle(R.string.dialogtitlebuy);
				        adBuilder.setMessage(getResources().getString(R.string.dialogmsgbuy, coinCosts.get(viewName)));
				        adBuilder.setPositiveButton(R.string.ok, new AchievementQuestListener(this));
				        adBuilder.setNegativeButton(R.string.back, new DismissDialogListener(this));
				        adBuilder.show();
					}
					else {
						Toast.makeText(getApplicationContext(), R.string.nomoney, Toast.LENGTH_SHORT).show();  
					}
				}
			}
		}
	}
	
	/**
	 * Alpha 255 is the top of ImageView's 0 to 255 scale, so the list image is drawn fully opaque.
	 */
	private void setListImageAlpha(String questname) {
		String listimageName = questname + "_list_image";
		((ImageView) this.findViewById(getResources().getIdentifier(listimageName, "id", getApplicationContext().getPackageName()))).setAlpha(255);
	}
	
	@Override
	protected void onResume() {
		super.onResume(); 	   
	   
		// A failure in the helper's resume is reported to Crashlytics instead of crashing the
		// screen.
		try {
			if (uiHelper != null) {
				uiHelper.onResume();
			}
        } 
		catch (Exception e) {
        	Crashlytics.logException(e);
        }    
	}
	
	/** Undoes the helper's onResume while the screen is away. */
	@Override
	protected void onPause() {
		super.onPause();
		if (uiHelper != null) {
			uiHelper.onPause();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// uiHelper is set in onCreate, so it exists here. Share results are handled by
		// ShareDialogCallback2.
		uiHelper.onActivityResult(requestCode, resultCode, data, new ShareDialogCallback2(this));
	}

	/**
	 * No action on either sign-in result; achievements are only checked in onWindowFocusChanged.
	 */
	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Runs on every focus change while the games client is connected, so the unlock request
		// can be sent more than once.
		if(getApiClient().isConnected()) {
			
			boolean allOn = true;
			
			for (int i = 0; i < questNames.length; i++) {
				// Once one quest is inactive, allOn stays false for the rest of the loop, because
				// the test needs allOn to be true already. All 23 flags must be true to reach the
				// unlock.
				if (allOn && (prefs.getBoolean(questNames[i] + "active", false))) {
					allOn = true;
		        }
				else {
					allOn = false;
				}
			}
			
		
			// Achievement for having every quest unlocked
			if (allOn) {
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_7));
			}
		}
	}
}
