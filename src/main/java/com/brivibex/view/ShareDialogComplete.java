/*
 * Shows the completion share screen for the level in AppState.category. It upgrades that level's
 * stored star code from the game time, offers share, Facebook and +1 buttons, and links to the
 * store page. The Facebook helper and the +1 button are set up together in one guarded block. The
 * later lifecycle methods check the helper for null and catch exceptions, so the screen keeps
 * working if that setup fails. Each activity result is forwarded only to the Facebook helper.
 */
package com.brivibex.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.dorlano.AnalyticsHelper;
import com.dorlano.AppState;
import com.dorlano.StarStore;

import ws.brivibex.R;

public class ShareDialogComplete extends BaseGameActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{

    SharedPreferences prefs;
    
    /** Facebook **/
    UiLifecycleHelper facebookHelper;
    
    /** Google Play services **/
    GoogleApiClient apiClient;
    
    
    int count = 0;
    String text = "";

    @Override
    protected void onDestroy() {
        
        // Empties the share box, which holds the +1 button added in code, and swaps in an empty
        // layout.
        super.onDestroy();
        
        if(facebookHelper != null){
            facebookHelper.onDestroy();
        }
        
        RelativeLayout sharebox = (RelativeLayout) findViewById(R.id.sharebox);
        sharebox.removeAllViews();
        setContentView(R.layout.emptylayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) { }

        /** Hardware acceleration **/
          if(Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
              if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                  getWindow().setFlags(
                          WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                          WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
              } 
          }
          
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_complete);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        // The Facebook helper and the +1 setup share one try. If the helper throws, facebookHelper
        // may stay null, which the later null checks allow for.
        try{
            /** Facebook Sharing **/
            facebookHelper = new UiLifecycleHelper(this, null);
            facebookHelper.onCreate(savedInstanceState);
            
            /**Google A+1**/
            apiClient = new GoogleApiClient.Builder(getApplicationContext())
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(Plus.API)
            .addScope(Plus.SCOPE_PLUS_LOGIN)
            .build();
                
                ///GOOGLE PLUS BUTTON
                RelativeLayout shareBox = (RelativeLayout) findViewById(R.id.sharebox);
                // The button always goes at the bottom left with 15-pixel margins, and is given
                // the id that onResume looks up.
                PlusOneButton plusOneButton = new PlusOneButton(this);

                RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                //Set options
                    lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lparams.setMargins(15, 0, 0, 15);

                plusOneButton.setLayoutParams(lparams);
                plusOneButton.setSize(4);
                plusOneButton.setAnnotation(PlusOneButton.ANNOTATION_NONE);
                plusOneButton.setId(R.id.plus_one_button_2);          
                               
                shareBox.addView(plusOneButton);
                
                ///Plus One Listener                         
                PlusOneButton pb3 = (PlusOneButton) findViewById(R.id.plus_one_button_2);
                // ShareCompletePlusOneListener receives this activity.
                pb3.setOnPlusOneClickListener(new ShareCompletePlusOneListener(this));

        }catch(Exception e){
            com.crashlytics.android.Crashlytics.logException(e);
            System.out.println("Error google plus 1");
        }
        
        //Get bundle values
        Bundle extras = getIntent().getExtras();
        // getExtras() must be non-null; a missing "secondsGame" reads as 0, and 0 counts as a fast
        // game.
        int secondsGame = extras.getInt("secondsGame");
        
        // There is no null check on this value, so AppState.category must be set before this
        // screen starts.
        String levelFile = AppState.category;
        
        Typeface levelfont = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
        TextView toldo = (TextView) findViewById(R.id.shareHeader);
        toldo.setTypeface(levelfont);
        
        //Check Stars
        boolean allStars = (secondsGame < 121);
        
        // Uses the same code mapping as ShareDialog. For example, code 0 with secondsGame 150
        // saves (true, false, false). Unlike ShareDialog, code 111 leaves the screen open and no
        // star images are drawn.
        int starsExisting = StarStore.getStarsCode(getApplicationContext(), levelFile);

        if(starsExisting != 111){

            if(starsExisting == 0){
                StarStore.saveStars(getApplicationContext(), levelFile, true, false, allStars);
            }
            if(starsExisting == 100){
                StarStore.saveStars(getApplicationContext(), levelFile, true, true, allStars);
            }
            if(starsExisting == 101){
                StarStore.saveStars(getApplicationContext(), levelFile, true, true, true);
            }
            if(starsExisting == 110){
                StarStore.saveStars(getApplicationContext(), levelFile, true, true, allStars);
            }
            
        }
        
        // The share listeners receive this activity.
        findViewById(R.id.shareWa).setOnClickListener(new ShareCompleteShareListener(this));
        findViewById(R.id.shareFb).setOnClickListener(new ShareCompleteFacebookListener(this));
        ImageView badge = (ImageView) findViewById(R.id.share_dialog_complete_badge);
        // setAlpha(int) takes 0 to 255, so 125 draws the badge at about half opacity.
        badge.setAlpha(125);
        
        //Buttons
        findViewById(R.id.buttonPlayStore).setOnClickListener(this);
        
        // Both the store button and the close button are handled by onClick.
        findViewById(R.id.closeButton).setOnClickListener(this);
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onClick(View v) {
        
        // The store button sends an analytics event and then opens the developer's store page
        // through ACTION_VIEW.
        if(v == findViewById(R.id.buttonPlayStore)){
            AnalyticsHelper.sendEvent("Complete +Click");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));   
        }
        

        //Close
        if(v == findViewById(R.id.closeButton)){
            // Close only finishes this screen; no result is set.
            finish();
        }
        
        
    }
    
    @Override
    public void onWindowFocusChanged(boolean focus)
    {
        try {
            // Re-checked on each focus change; the Facebook button is hidden when the Facebook
            // share dialog is not available.
            boolean canPresentShareDialog = FacebookDialog.canPresentShareDialog(getApplicationContext(),
                    FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
            
            if(!canPresentShareDialog){
                
                findViewById(R.id.shareFb).setVisibility(View.GONE);
            }
            
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        /** Facebook **/
        try {
            // The null check covers a failed setup in onCreate. A missing +1 button makes pb3
            // null, and the resulting exception is logged.
            if(facebookHelper != null){
                facebookHelper.onResume();
            }
                
            /**Google+1**/
            PlusOneButton pb3 = (PlusOneButton) findViewById(R.id.plus_one_button_2);
            // Initialised again on every resume, with request code 0.
            pb3.initialize("https://play.google.com/store/apps/details?id=ws.brivibex",0);
            
        } catch (Exception e) {
            System.out.println("Error google plus");
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }
        
    /** Undoes the helper's onResume while the screen is away. */
    @Override
    protected void onPause() {
        super.onPause();
        if (facebookHelper != null) {
            // Matches the helper's onResume call.
            facebookHelper.onPause();
        }
    }

    /**
     * The client callbacks are empty; this screen does nothing on connection changes.
     */
    @Override
    public void onConnected(Bundle arg0) {
    }


    @Override
    public void onConnectionFailed(ConnectionResult arg0) {
    
    }


    @Override
    public void onConnectionSuspended(int arg0) {
        
    }


    /**
     * The sign-in callbacks required by BaseGameActivity are empty here.
     */
    @Override
    public void onSignInFailed() {
        
    }


    @Override
    public void onSignInSucceeded() {
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int responseCode,
        Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        
        /** Facebook Share dialog **/
        if(facebookHelper != null){
            // Every result goes to the Facebook helper. Nothing else on this screen reacts to
            // activity results.
            facebookHelper.onActivityResult(requestCode, responseCode, data, new ShareCompleteFacebookCallback(this));
        }

  
    }
    

}
