/*
 * Shows the match setup form: two player name fields, each with its own text watcher, and a
 * seconds seek bar whose label shows the progress plus 10. The "screen43" preference collapses two
 * parts of the layout to zero size. Pressing back opens a new Home and finishes this screen.
 */
package com.brivibex.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlano.InputValidator;

import ws.brivibex.R;

public class MatchInit extends Activity {

    /**
     * Default preferences of the application context, read here only for the "screen43" flag.
     */
    private SharedPreferences preferences;

    InputValidator validator;

    EditText player1Input;
    EditText player2Input;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
        // Enable hardware acceleration, except on API 15
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The window flag is set before super.onCreate and setContentView, as in Home.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.match_init);

        preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        // When "screen43" is set, the seconds text row gets zero size and zero weight, taking it
        // out of the layout without changing its visibility.
        if(preferences.getBoolean("screen43", false)){
            LinearLayout.LayoutParams param_unit = new LinearLayout.LayoutParams( 0,0,0.0f );
            ((LinearLayout)findViewById(R.id.layoutSecondsText)).setLayoutParams(param_unit);
        }

        player1Input = (EditText) findViewById(R.id.player1);
        player2Input = (EditText) findViewById(R.id.player2);

        findViewById(R.id.buttonStart).setOnClickListener(new MatchStartClickListener(this));

        SeekBar secondsSeekbar = (SeekBar)findViewById(R.id.seekBarSeconds);
        // The label shows the progress plus 10, so starting at 20 reads "30" followed by the
        // localised seconds word, and a progress of 0 would read "10".
        secondsSeekbar.setProgress(20);
        TextView secondsText = (TextView)findViewById(R.id.textSeconds);
        secondsText.setText(
                secondsSeekbar.getProgress() + 10
                        + " " + getResources().getString(R.string.match_init_seconds));
        secondsSeekbar.setOnSeekBarChangeListener(new SecondsSeekBarListener(this));

        // The validator is created after both fields are found and before their text watchers are
        // attached.
        validator = new InputValidator(this);

        player1Input.addTextChangedListener(new FirstFieldTextWatcher(this));

        player2Input.addTextChangedListener(new SecondFieldTextWatcher(this));

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
        TextView title = (TextView)findViewById(R.id.toldo);
        title.setTypeface(tf);

        // The same "screen43" check also collapses viewBlank, once the title font has been set.
        if(preferences.getBoolean("screen43", false)){
            LinearLayout.LayoutParams param_unit = new LinearLayout.LayoutParams( 0,0,0.0f );
            findViewById(R.id.viewBlank).setLayoutParams(param_unit);
        }
    }

    /**
     * Back always starts a fresh Home and finishes this screen, rather than returning to whatever
     * screen was below.
     */
    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(getApplicationContext(),
                Home.class);
        startActivity(mainIntent);
        finish();
    }

    // True when neither player name field shows an error
    boolean areInputsValid() {
        return player1Input.getError() == null && player2Input.getError() == null;
    }
}
