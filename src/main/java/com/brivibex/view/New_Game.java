/*
 * Builds a new game from up to five words typed by the player and sends it from one of two send
 * buttons. Each word field has its own text watcher, and each send button gets a
 * NewGameSendListener with this activity and a flag that tells the two apart. A result of
 * RESULT_OK for request code 1001 or 1002 closes the screen, and back goes to Home. A static block
 * runs once per class load, setting a permissive StrictMode thread policy and the server address
 * kept in sendGameUrl, which is shared by every instance. Layout changes depend on the screen43
 * and prefLanguage preferences.
 */
package com.brivibex.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlano.AnalyticsHelper;
import com.dorlano.InputValidator;
import network.GameBoard;

import ws.brivibex.R;

public class New_Game extends Activity {

    EditText firstWordField;
    EditText secondWordField;
    EditText thirdWordField;
    EditText fourthWordField;
    EditText fifthWordField;
    TextView sendButton;
    InputValidator validator;
    /**
     * Set once in the static block and shared by all instances.
     */
    static String sendGameUrl;
    ProgressDialog progressDialog;
    SharedPreferences prefs;
    
    /**
     * Each instance makes its own parser.
     */
    GameBoard jsonParser = new GameBoard();
    

    String title = "New Game";
    
    static {
        // Permitimos que se pueda acceder al servicio en el mismo hilo
        
	       	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().     
	       	permitAll().build();
	       	// Runs on the thread that loads the class and lifts every StrictMode thread check
	       	// there.
	       	StrictMode.setThreadPolicy(policy);

	       	sendGameUrl = "http://www.game-server.example/create_game.php";
	       	
    }
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        try {
        	// Loads the AsyncTask class on this thread first; any failure is swallowed so creation
        	// carries on.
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
		
		setContentView(R.layout.new_game);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// Plays the slide animations as this screen opens.
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		
		validator = new InputValidator(this);
        
		// With screen43 on, the blank spacer gets zero width, height and weight, so it takes no
		// room.
		if(prefs.getBoolean("screen43", false)) {
        	View blankView = findViewById(R.id.blankView);
        	LinearLayout.LayoutParams buttonLayoutParams=new LinearLayout.LayoutParams(0,0,0);
        	blankView.setLayoutParams(buttonLayoutParams);
        }
        
        sendButton = (TextView) findViewById(R.id.buttonSend);
        firstWordField = (EditText) findViewById(R.id.word1);
        secondWordField = (EditText) findViewById(R.id.word2);
        thirdWordField = (EditText) findViewById(R.id.word3);
        fourthWordField = (EditText) findViewById(R.id.word4);
        fifthWordField = (EditText) findViewById(R.id.word5);
        
        // Watch the text of each word field
        firstWordField.addTextChangedListener(new FirstNameWatcher(this));
        // Each field has its own watcher class, and each watcher gets this activity.
        secondWordField.addTextChangedListener(new SecondNameWatcher(this));
        thirdWordField.addTextChangedListener(new ThirdNameWatcher(this));
        fourthWordField.addTextChangedListener(new FourthNameWatcher(this));
        fifthWordField.addTextChangedListener(new FifthNameWatcher(this));
        
        // Send the game and share its link: any app, or WhatsApp
        sendButton.setOnClickListener(new NewGameSendListener(this, false));
        // The two buttons share one listener class; only the boolean flag tells the second button
        // apart from the first.
        findViewById(R.id.send_game_new_whatsapp).setOnClickListener(new NewGameSendListener(this, true));
        
        AnalyticsHelper.sendScreenView("Send Game");
        
		// Get the TextView and set the font
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
        TextView myTextView = (TextView) findViewById(R.id.toldo);
        myTextView.setTypeface(myTypeface);
    	
        
    	// Only the first word field is shown
    	secondWordField.setVisibility(View.INVISIBLE);
    	// INVISIBLE hides these fields but keeps their space in the layout.
    	thirdWordField.setVisibility(View.INVISIBLE);
    	fourthWordField.setVisibility(View.INVISIBLE);
    	fifthWordField.setVisibility(View.INVISIBLE);
    	
    	// This local shadows the prefs field, though both read the same default preferences.
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	// An unset prefLanguage counts as "es", so the second send button is hidden by zero size
    	// and weight only when the stored language is neither "es" nor "en".
    	if(!prefs.getString("prefLanguage", "es").equals("es") && !prefs.getString("prefLanguage", "es").equals("en")) {
    		LinearLayout.LayoutParams buttonLayoutParams=new LinearLayout.LayoutParams(0,0,0);
    		myTextView = (TextView) findViewById(R.id.send_game_new_whatsapp);
    		myTextView.setLayoutParams(buttonLayoutParams);
    		
    		LinearLayout layout=(LinearLayout) findViewById(R.id.layout_button_send);
    		// The send row gets weight 2.5 and a 15dp top and right margin, converted to pixels;
    		// at density 1.5 that is 22.5, which the int cast truncates to 22.
    		LinearLayout.LayoutParams linearLayoutButtonsParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,(float) 2.5);
    		int margin= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15 , getResources().getDisplayMetrics());
    		linearLayoutButtonsParams.setMargins(0, margin, margin, 0);
    		layout.setLayoutParams(linearLayoutButtonsParams);
    	}
 		
	}
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	// Runs on every focus change, both gain and loss, keeping the keyboard shown and putting
    	// focus back on the first word.
    	this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        firstWordField.requestFocus();
    }

    // True when none of the word fields shows an error
    static boolean hasNoErrors(New_Game game) {
        // Checks all five fields, hidden ones included; if only the third has an error, valid
        // becomes false there and stays false.
        boolean valid = game.firstWordField.getError() == null;
        if (game.secondWordField.getError() != null) valid = false;
        if (game.thirdWordField.getError() != null) valid = false;
        if (game.fourthWordField.getError() != null) valid = false;
        if (game.fifthWordField.getError() != null) valid = false;
        return valid;
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only codes 1001 and 1002 with RESULT_OK finish this screen; any other code or result
		// leaves it open.
		switch (requestCode) {
		case 1001:
			if (resultCode == Activity.RESULT_OK) {
				// finish the current activity
				New_Game.this.finish();
			}
			break;
		case 1002:
			if (resultCode == Activity.RESULT_OK) {
				// finish the current activity
				New_Game.this.finish();
			}
			break;
		}
	}
    
    @Override
	public void onBackPressed() {
		//Create an intent toward the home activity
		Intent parentActivityIntent = new Intent(this, Home.class);
		startActivity(parentActivityIntent);
		//Stop this activity
		finish();
	}
	
}
