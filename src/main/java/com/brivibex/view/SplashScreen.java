/*
 * Runs once at launch to prepare app-wide state, then hands off to the next screen. It starts
 * analytics and Crashlytics and stores the screen size class in AppState for Settings. It records
 * in preferences whether the display is close to 4:3, counts launches, resets playedTimes and
 * resets ads through AdRotator. It opens MainActivity if a saved game is flagged, otherwise Home.
 */
package com.brivibex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.WindowManager;

import com.dorlano.AdRotator;
import com.dorlano.AnalyticsHelper;
import com.dorlano.AppState;

import ws.brivibex.R;

public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) { }
          // Hardware acceleration
          if(android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
              if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                  getWindow().setFlags(
                          WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                          WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
              } 
          }
          // Analytics is initialised before super.onCreate; Crashlytics is initialised after it
          // through Fabric.
          AnalyticsHelper.init(getApplicationContext());
          super.onCreate(savedInstanceState);
          
          io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
          
          setContentView(R.layout.splash);
          
          SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
          
          SharedPreferences.Editor editor = p.edit();
          
          //Set global screen size
          int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
          // Settings reads this value to choose its default puzzle size.
          AppState.screenSize = screenSize;
          
          //Check screen ratio  
          WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
          Display display = wm.getDefaultDisplay();

          int width;

          int height;
          // getWidth and getHeight give the display size in pixels for the current orientation.
          width = display.getWidth();  // deprecated
          height = display.getHeight();  // deprecated
          
          
          float ratio = (float)width/(float)height;
          
          // 768 by 1024 gives exactly 0.75 and sets screen43; 720 by 1280 gives 0.5625 and clears
          // it.
          if(ratio >= 0.75){
              //Is 4:3
              editor.putBoolean("screen43", true);
              
          }else{
              editor.putBoolean("screen43", false);
          }
          
          
          //Increment init times        
          int initTimes = p.getInt("initTimes", 0);
          // playedTimes is reset to 0 on the same edit, so ShareDialog's even-count check starts
          // fresh on each launch.
          editor.putInt("initTimes", initTimes+1);
      
          //Playtimes
          editor.putInt("playedTimes", 0);
          
          //Commit Preferences
          editor.commit();
          
          //Clean Ads
          AdRotator.resetAds(getApplicationContext());
          
          // finish() only marks this activity to close, so the startActivity call after it still
          // runs. The splash is therefore not kept on the back stack.
          if(p.getBoolean("save_isSaved", false)){
              Intent i = new Intent().setClass(this, MainActivity.class);
              finish();
              startActivity(i); 
          }else{
              Intent i = new Intent().setClass(this, Home.class);
              finish();
              startActivity(i); 
          }   
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.splash_screen, menu);
        // Returning true shows the inflated splash menu.
        return true;
    }
    

}
