/*
 * Runs a two-step rating prompt as its own activity: it first asks whether the player enjoys the
 * game, then whether they will rate it. Each answer writes to the default SharedPreferences
 * through the single editor taken in onCreate, by setting dontshowagain or raising rateTry, and
 * sends an analytics event. firstPrompt decides which step a button press belongs to.
 */
package com.brivibex.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlano.AnalyticsHelper;
import com.dorlano.AppState;

import ws.brivibex.R;

public class RateDialog extends Activity implements View.OnClickListener {
	
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;
	
	/**
	 * Read from a string resource in onCreate and used to build both store links.
	 */
	private static String packageName;
	
	String message = "";
	
	/**
	 * True until a yes on the enjoy question. It routes each click to the first or second step.
	 */
	boolean firstPrompt = true;
	/**
	 * Makes the enjoy text and fade appear on the first focus change only.
	 */
	boolean enjoyPending = true;
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        	
		((LinearLayout) findViewById(R.id.ratebox)).removeAllViews();
		setContentView(R.layout.emptylayout);
    }

	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
		try {
	        Class.forName("android.os.AsyncTask");
		}
		catch(Throwable ignore) {
		        // ignored
		}

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		packageName = getApplicationContext().getString(R.string.package_name);
		
		prefsEditor = prefs.edit();
		// Each time the dialog opens, launch_count is written as -3 when rateTry is 1 or missing,
		// and as -15 for any other value.
		switch (prefs.getInt("rateTry", 1)) {
		case 1: prefsEditor.putLong("launch_count", -3); break;
		default: prefsEditor.putLong("launch_count", -15);
		}
		prefsEditor.commit();
		
		// Hardware acceleration, skipped on API 15
		if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
				&& (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {	
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_dialog);
        
        findViewById(R.id.rateYes).setOnClickListener(this);
        findViewById(R.id.rateNo).setOnClickListener(this);
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // Touching outside does nothing, and back is disabled too, so only the two buttons
            // call finish.
            setFinishOnTouchOutside(false);
        }

		
        AppState.showRate = false;
	}
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	
    	// The prompt text is set here, on the first focus change, rather than in onCreate, so the
    	// fade runs once the window is showing.
    	if (enjoyPending) { 	
    		TextView promptsView = (TextView) findViewById(R.id.txtRate);
    		promptsView.setTextColor(Color.parseColor("#1C1C1C"));
    		promptsView.setText(getResources().getString(R.string.rate_enjoy));
    		
    		Animation animation = AnimationUtils.loadAnimation(promptsView.getContext(), R.anim.fade_in);
    		
    		findViewById(R.id.txtRate).startAnimation(animation);
    		enjoyPending = false;
    	}
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
           // Returning true with no items adds nothing to the menu.
           return true;
    }
    
    @Override
    public void onClick(View v) {
    	if (firstPrompt) {
    		if ( v == findViewById(R.id.rateYes)) {
    			
    			TextView promptsView = (TextView) findViewById(R.id.txtRate);
    			promptsView.setText(getResources().getString(R.string.rate_rate));
    			
    			Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.fade_in);
    			
    			findViewById(R.id.txtRate).startAnimation(animation);
    			firstPrompt = false;
    			
    			AnalyticsHelper.sendEvent("Rate +Enjoy");
    		}
    		if ( v == findViewById(R.id.rateNo)) {
    			// A no on the enjoy question ends prompting for good.
    			prefsEditor.putBoolean("dontshowagain", true);
    			prefsEditor.commit();
    			finish();
    			
    			AnalyticsHelper.sendEvent("Rate -Enjoy");
    	    }
    	}
    	else {
    		if ( v == findViewById(R.id.rateYes)) {
    			prefsEditor.putBoolean("dontshowagain", true);
    			prefsEditor.commit();
    			finish();
    			
    			// The store link uses the package name read from resources in onCreate. Without a
    			// store app, the store's web page opens.
    			try {
    				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));	
    			} catch (ActivityNotFoundException e) {
    				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    			}
    			
    			AnalyticsHelper.sendEvent("Rate +Rate");
    		}

    		if ( v == findViewById(R.id.rateNo)) {
    			
    			// Each no on the rate question raises rateTry by one until it exceeds 2. Starting
    			// from 1, the first no stores 2, the second stores 3, and the third sets
    			// dontshowagain.
    			if (prefs.getInt("rateTry", 1) > 2) {
    				prefsEditor.putBoolean("dontshowagain", true);
    			}
    			else {
    				prefsEditor.putInt("rateTry", prefs.getInt("rateTry", 1) + 1);
    			}
    			prefsEditor.commit();
    			finish();
    			
    			AnalyticsHelper.sendEvent("Rate -Rate");
    	    }
    	}
    }
    
    @Override
    protected void onResume() {
       super.onResume(); 
    }
    
   // Back is disabled while the dialog is shown
   @Override
   public void onBackPressed() {
   		
   }
}
