package com.brivibex.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dorlano.AppState;
import com.brivibex.engine.WordSearchGame;

import ws.brivibex.R;

public class Pause extends Activity {

    // initialize variables
    WordSearchGame engine;    
    SharedPreferences prefs;
    
    int[] krakenImages = new int[]{R.drawable.pause_kraken_1,
            R.drawable.pause_kraken_2,
            R.drawable.pause_kraken_3};
    
    int krakenIndex = 0;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            
        // Loads and initializes AsyncTask from this thread; any failure is ignored so creation
        // continues.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
                        // ignored
        }
        
        // Skips API 15 and anything below 11; set before setContentView so the window is created
        // with it.
        if(android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
	       	getWindow().setFlags(
	       		       WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
	       		       WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pause);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // make sure everything is ready
        AppState.ready = true;

        
        // initialize the variables
        engine = new WordSearchGame();        
        
        SeekBar resumeSeekBar = (SeekBar)findViewById(R.id.seekBar);
        // Set before the listener is attached, so the initial value of 5 does not reach the
        // listener.
        resumeSeekBar.setProgress(5);
        resumeSeekBar.setOnSeekBarChangeListener(new PauseSeekListener(this));
        
        // Create an ad.
        AppState.adView = new AdView(getApplicationContext());
        // Replaces the shared banner in AppState, dropping any AdView held from an earlier screen.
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
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.RelativeLayoutDownP);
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
		super.onDestroy();
		((RelativeLayout)findViewById(R.id.RelativeLayoutDownP)).removeAllViews();
		AppState.adView.destroy();
	}

	@Override
	public void onBackPressed() {
		((RelativeLayout)findViewById(R.id.RelativeLayoutDownP)).removeAllViews();
	    // Emptying the container first detaches the shared banner before the activity closes.
	    super.onBackPressed();
	}
	
	/**
	 * Without the super call no view state is saved, so a recreated screen starts the seek bar at
	 * 5 again.
	 */
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally saves no instance state
    }
    
}
