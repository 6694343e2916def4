/*
 * Builds the settings screen from three SeekBars that mirror the string preferences
 * prefPuzzleSize, prefWordHelp and prefDifficulty. Each bar is paired with a TextView showing the
 * entry at the bar's progress in a string-array resource. The default puzzle size depends on the
 * screen size class that SplashScreen stores in AppState. The bar listeners and the two slide
 * listeners are given this activity. Leaving with back always opens Home and closes this screen.
 */
package com.brivibex.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlano.AppState;

import ws.brivibex.R;

public class Settings extends Activity implements View.OnClickListener{
    
    int count = 0; 
    /**
     * Label arrays indexed by SeekBar progress; they are filled in onCreate, so they are null
     * before it runs.
     */
    String[] puzzleSizeEntries;
    String[] wordHelpEntries;
    String[] difficultyEntries;
    SharedPreferences prefs;
    /**
     * Values parsed from the stored preference strings; puzzleSize holds the real size, not the
     * bar position.
     */
    private int puzzleSize = 0;
    private int difficulty = 0;
    private int wordHelp = 0;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        
        // Class.forName initialises AsyncTask's class on this main thread; any failure is
        // swallowed.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) { }
          // Hardware acceleration
          if(Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
              // The window flag is set before super.onCreate and setContentView. It is skipped
              // below Honeycomb and on API 15 exactly.
              if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                  getWindow().setFlags(
                          WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                          WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
              } 
          }
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        setContentView(R.layout.settings);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        //Default puzzleSize: 10
        String puzzleSizeDefault="10";
        // Small and normal screens default to 8, large to 10, xlarge to 12, and any other value,
        // such as an undefined size, to 10.
        switch (AppState.screenSize) {
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
            puzzleSizeDefault = "8";
            break;
           case Configuration.SCREENLAYOUT_SIZE_NORMAL:
               puzzleSizeDefault = "8";
               break;
           case Configuration.SCREENLAYOUT_SIZE_LARGE:
               puzzleSizeDefault = "10";
               break;
           case Configuration.SCREENLAYOUT_SIZE_XLARGE:
               puzzleSizeDefault = "12";
               break;
           default:
                puzzleSizeDefault = "10";
        }
        
        // The preferences are stored as strings, so Integer.valueOf throws NumberFormatException
        // if a stored value is not a number.
        this.puzzleSize = Integer.valueOf(prefs.getString("prefPuzzleSize", puzzleSizeDefault));
        this.wordHelp = Integer.valueOf(prefs.getString("prefWordHelp", "0"));
        this.difficulty = Integer.valueOf(prefs.getString("prefDifficulty", "0"));
        
        SeekBar seekBarPuzzleSize = (SeekBar) findViewById(R.id.seekBarPuzzleSize);
        TextView textPuzzleSize = (TextView) findViewById(R.id.textPuzzleSize);
        SeekBar seekBarWordHelp = (SeekBar) findViewById(R.id.seekBarWordHelp);
        TextView textWordHelp = (TextView) findViewById(R.id.textWordHelp);  
        SeekBar seekBarDifficulty = (SeekBar) findViewById(R.id.seekBarDifficulty);
        TextView textDifficulty = (TextView) findViewById(R.id.textDifficulty);
        
        seekBarDifficulty.setProgress(this.difficulty);
        // The puzzle bar is offset by 5: a size of 10 gives progress 5, which is also the index
        // used for its label.
        seekBarPuzzleSize.setProgress(this.puzzleSize - 5);
        seekBarWordHelp.setProgress(this.wordHelp);
        
        this.puzzleSizeEntries = getResources().getStringArray(R.array.entriesPuzzleSize);
        this.wordHelpEntries = getResources().getStringArray(R.array.entriesWordHelp);
        this.difficultyEntries = getResources().getStringArray(R.array.entriesDifficulty);

        // Labels are read back from the bars, so each array needs an entry for every position its
        // bar can take.
        textPuzzleSize.setText(this.puzzleSizeEntries[seekBarPuzzleSize.getProgress()]);
        textWordHelp.setText(this.wordHelpEntries[seekBarWordHelp.getProgress()]);
        textDifficulty.setText(this.difficultyEntries[seekBarDifficulty.getProgress()]);
        
        seekBarPuzzleSize.setOnSeekBarChangeListener(new SizeSettingListener(this));
        seekBarWordHelp.setOnSeekBarChangeListener(new WordHelpSettingListener(this));
        seekBarDifficulty.setOnSeekBarChangeListener(new DifficultySettingListener(this));
        
        // The playagain row slides forward and the home row slides left, each through a listener
        // that holds this activity.
        RelativeLayout playagain = (RelativeLayout) findViewById(R.id.playagain);
        playagain.setOnClickListener(new SettingsSlideClickListener(this));
        
        RelativeLayout home = (RelativeLayout) findViewById(R.id.home);
        home.setOnClickListener(new SettingsLeftSlideClickListener(this));
        
        
        //For small puzzle sizes, lock the difficulty slider
        if (this.puzzleSize - 5 < 3) {
            // A bar position below 3 means a size under 8. For size 7 the position is 2, so the
            // difficulty bar is disabled and moved to 1. The stored difficulty preference is not
            // changed here.
            seekBarDifficulty.setEnabled(false);
            seekBarDifficulty.setProgress(1);
        }
        
        // createFromAsset throws if the font file is absent from assets.
        Typeface levelfont = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
        TextView toldo = (TextView) findViewById(R.id.toldo);
        toldo.setTypeface(levelfont);
              
        // SplashScreen sets screen43 from the display's width-to-height ratio on each launch.
        if (prefs.getBoolean("screen43", false)){
            //Hide word help on 4:3 screens
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0, 0.0f);
            LinearLayout ll = (LinearLayout) findViewById(R.id.layoutWordHelp);
            // Zero width, zero height and zero weight collapse the word help row inside its
            // LinearLayout.
            ll.setLayoutParams(lp); 	
            
            SharedPreferences.Editor editor = prefs.edit();
            // Word help is stored as 0; the bar and this.wordHelp were already set from the
            // earlier read.
            editor.putString("prefWordHelp", "0");
            editor.commit();
        }
        
        
    }
    
    @Override
    public void onBackPressed() {
        // Back starts Home explicitly and finishes this screen, instead of returning to whatever
        // screen was below.
        startActivity(new Intent(this, Home.class));
        finish();
    }

    /**
     * Clicks on this screen are handled by the listeners attached in onCreate.
     */
    @Override
    public void onClick(View v) {
            
    }
    
}
