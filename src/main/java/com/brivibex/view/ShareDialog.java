/*
 * Shows a share screen after a level. The "source" extra picks one of three layouts: "GiftSend"
 * shows a send button, "plusbutton" shows a +1 prompt, and any other value shows the share buttons
 * with a +1 button placed at the bottom. When AppState.category is non-null, the screen upgrades
 * that level's star code through StarStore, based on the seconds taken, and fills in the earned
 * star images. The Facebook UiLifecycleHelper gets every lifecycle call and each activity result.
 * A result with request code 1 and RESULT_OK connects the Plus client and starts the "plusbutton"
 * level in MainActivity. It may also show the shared interstitial ad.
 */
package com.brivibex.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import com.dorlano.AppState;
import com.dorlano.GameStateStore;
import com.dorlano.StarStore;

import ws.brivibex.R;

/**
 * Share screen whose layout is chosen by the "source" extra: GiftSend, plusbutton, or anything
 * else. When AppState.category is set, it also updates the stored stars for that level.
 */
public class ShareDialog extends BaseGameActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    SharedPreferences prefs;
    
    /** Facebook **/
    UiLifecycleHelper facebookHelper;
    /** Google Plus one **/
    GoogleApiClient apiClient;
    
    int count = 0;
    /**
     * Replaced in onCreate by the "source" extra; every later equals call needs that extra to be
     * present.
     */
    String source = "";

    @Override
    protected void onDestroy() {
        
        // AppState.interstitial outlives this activity, so its ad listener is cleared here along
        // with the share box views.
        super.onDestroy();
        
        if(facebookHelper != null){
            facebookHelper.onDestroy();
        }
        
        RelativeLayout sharebox = (RelativeLayout) findViewById(R.id.sharebox);
        sharebox.removeAllViews();
        setContentView(R.layout.emptylayout);
        
        if(AppState.interstitial != null){
            AppState.interstitial.setAdListener(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // As in the other screens, this loads AsyncTask on the main thread and sets hardware
        // acceleration before super.onCreate.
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
        
        /** Facebook Sharing **/
        facebookHelper = new UiLifecycleHelper(this, null);
        // The helper needs savedInstanceState, and it receives each later lifecycle callback in
        // the matching method below.
        facebookHelper.onCreate(savedInstanceState);
        
        String textToShare = getIntent().getStringExtra("textToShare");
        getIntent().getExtras().getBoolean("createSend");
        
        // getExtras() must be non-null here; a missing "secondsGame" reads as 0, which counts as a
        // fast game below.
        int secondsGame = getIntent().getExtras().getInt("secondsGame");
        String levelFile = AppState.category;
        // source must be non-null, because equals is called on it just below.
        source = getIntent().getStringExtra("source");
        
        setContentView(R.layout.share_dialog);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        //Check if is Gift send
        if(!source.equals("GiftSend")) {
            
                /**Google A+1**/
                try{
                    // The client is only built here; it is connected only in onActivityResult.
                    apiClient = new GoogleApiClient.Builder(getApplicationContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN)
                    .build();
                    
                        ///GOOGLE PLUS BUTTON
                        RelativeLayout shareBox = (RelativeLayout) findViewById(R.id.sharebox);
                        // The button is created in code with id plus_one_button_2, which lets
                        // onResume look it up to initialise it.
                        PlusOneButton plusOneButton = new PlusOneButton(this);

                        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        //Set options
                        if(source.equals("plusbutton")){
                            // In "plusbutton" mode the button sits centred under the share text;
                            // in any other mode it is centred at the bottom with a 25-pixel
                            // margin.
                            lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            lparams.addRule(RelativeLayout.BELOW, R.id.sharetext);
                            lparams.setMargins(0, 20, 0, 0);
                        }else{
                            lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            lparams.setMargins(0, 0, 0, 25);
                        }
                        
                        plusOneButton.setLayoutParams(lparams);
                        plusOneButton.setSize(PlusOneButton.SIZE_STANDARD);
                        plusOneButton.setAnnotation(PlusOneButton.ANNOTATION_NONE);
                        plusOneButton.setId(R.id.plus_one_button_2);          
                                       
                        shareBox.addView(plusOneButton);
                        
                        ///Plus One Listener                         
                        PlusOneButton pb3 = (PlusOneButton) findViewById(R.id.plus_one_button_2);
                        // PlusOneClickHandler gets this activity, and so has access to its fields.
                        pb3.setOnPlusOneClickListener(new PlusOneClickHandler(this));

                }catch(Exception e){
                    // Any failure while building the client or the button is logged, and the
                    // screen continues without the +1 setup.
                    com.crashlytics.android.Crashlytics.logException(e);
                    System.out.println("Error google plus 1"); 
                }
                     
        }else{
            //It is GiftSend
            findViewById(R.id.shareWa).setVisibility(View.GONE);
            // Gift mode hides both share buttons and the share prompt, and turns playshare into a
            // send button.
            findViewById(R.id.shareFb).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.shareplz)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.playshare)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.playshare)).setText(getResources().getString(R.string.button_send));
            findViewById(R.id.playshare).setOnClickListener(new ShareDialogGiftListener(this));
        }
        
        //Check Stars
        if(levelFile != null && levelFile != "plusbutton"){
                                                
            // The star views start hidden in the layout and are shown only when a level category
            // is set.
            findViewById(R.id.getstars).setVisibility(View.VISIBLE);
            findViewById(R.id.stars).setVisibility(View.VISIBLE);
            // 120 seconds or less gives true; 121 gives false.
            boolean allStars = (secondsGame < 121);
            
            int starsExisting = StarStore.getStarsCode(getApplicationContext(), levelFile);

            // finish() does not return from onCreate; the rest of the setup below still runs
            // before the activity closes.
            if(starsExisting == 111){
                //Get out this activity
                finish();
            }else{
                // Each known code leads to one saveStars call. For example, code 100 with
                // secondsGame 90 saves (true, true, true). Code 101 always saves three true flags,
                // whatever the time.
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
                    
                // The code is read again after saving; reaching 111 hides the prompt and appends
                // the full-stars message to the share text.
                if(StarStore.getStarsCode(getApplicationContext(), levelFile) == 111){
                    findViewById(R.id.getstars).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.getstars)).setText(R.string.share_dialog_fullstars);
                    textToShare += ", "+getResources().getString(R.string.share_dialog_fullstars);
                }
            }

            //setStars
            for(int i = 1; i <= StarStore.getLevelStars(getApplicationContext(), levelFile); i++){
                // Star views are found by name, so the layout needs ids star1, star2 and so on. A
                // level with 2 stars fills star1 and star2.
                int rid = getResources().getIdentifier("star"+i, "id", getApplicationContext().getPackageName());
                ((ImageView) findViewById(rid)).setImageResource(R.drawable.star);
            }
            
        }
        
        // This runs after the star block, so the header and the playshare button are set for the
        // +1 prompt whatever the category.
        if(source.equals("plusbutton")){
            
            ((TextView) findViewById(R.id.shareHeader)).setText(R.string.share_dialog_plusbutton_tittle);
            ((TextView) findViewById(R.id.sharetext)).setText(R.string.share_dialog_plusbutton_desc);
            findViewById(R.id.shareWa).setVisibility(View.GONE);
            findViewById(R.id.shareFb).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.shareplz)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.playshare)).setVisibility(View.VISIBLE);
            findViewById(R.id.playshare).setOnClickListener(new ShareDialogPlusListener(this));
        }
          
        
        ((TextView) findViewById(R.id.sharetext)).setText(textToShare);
        
        // The share text was just set from the extra, replacing any description set above. Both
        // share buttons get listeners even when they are hidden.
        findViewById(R.id.shareWa).setOnClickListener(new ShareDialogShareListener(this));
        findViewById(R.id.shareFb).setOnClickListener(new ShareDialogFacebookListener(this));
        
        
        Typeface levelfont = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
        TextView toldo = (TextView) findViewById(R.id.shareHeader);
        toldo.setTypeface(levelfont);
        
        
        // Show the interstitial ad
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // SplashScreen resets playedTimes to 0 on each launch.
        int playedTimes = p.getInt("playedTimes", 0);  
        boolean dontShowAgain = p.getBoolean("dontshowagain", false);  
        int rateTry = p.getInt("rateTry", 0);
        // The ad is shown on even play counts once the user has either opted out of the rate
        // prompt or been asked more than once. For example, playedTimes 4 with rateTry 2 shows it,
        // while playedTimes 3 does not. It must also already be loaded.
        if( ((playedTimes % 2) == 0 && (dontShowAgain || rateTry > 1 ) ) && AppState.interstitial != null){
            if(AppState.interstitial.isLoaded()){
                AppState.interstitial.show();
            }
        }
                
        // The close button is handled by onClick below.
        findViewById(R.id.closeButton).setOnClickListener(this);
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the options menu is empty.
        return true;
    }

    @Override
    public void onClick(View v) {

        //Close
        if(v == findViewById(R.id.closeButton)){
            // Clicks are told apart by comparing the clicked view with the looked-up close button.
            finish();
        }
        
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        /** Facebook **/
        try {
            if(facebookHelper != null){
                facebookHelper.onResume();
            }
            
            // Gift mode never adds the button, so initialising is skipped. If setup failed in
            // onCreate, the lookup is null and the exception is logged.
            if(!source.equals("GiftSend")) {
               /**Google+1**/
                PlusOneButton pb3 = (PlusOneButton) findViewById(R.id.plus_one_button_2);
                // initialize runs on every resume with request code 0.
                pb3.initialize("https://play.google.com/store/apps/details?id=ws.brivibex",0);                   
            }
            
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

    @Override
    public void onWindowFocusChanged(boolean focus)
    {
        try {
            // Checked on every focus change; the Facebook button is hidden when the Facebook share
            // dialog cannot be presented.
            boolean canPresentShareDialog = FacebookDialog.canPresentShareDialog(getApplicationContext(),
                    FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
            
            if(!canPresentShareDialog){
                
                findViewById(R.id.shareFb).setVisibility(View.GONE);
            }  
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * The client callbacks do nothing; the connection state is not tracked.
     */
    @Override
    public void onConnectionSuspended(int arg0) {
        
    }

    @Override
    public void onConnectionFailed(ConnectionResult arg0) {
        
    }

    @Override
    public void onConnected(Bundle arg0) {
        
    }

    /**
     * The sign-in callbacks required by BaseGameActivity do nothing on this screen.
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
        
        /** Google Plus Client **/
        if(requestCode == 1 && responseCode == RESULT_OK){
            // On request code 1 with RESULT_OK, the Plus client connects. The "plusbutton"
            // category is set and the saved game is marked not saved, so MainActivity starts that
            // level fresh. The Facebook helper still receives the result afterwards.
            apiClient.connect();
            
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            AppState.category = "plusbutton";
            GameStateStore.markNotSaved(getApplicationContext());
            startActivity(intent);
            finish();
            
        }
    
        /** Facebook Share dialog **/
        facebookHelper.onActivityResult(requestCode, responseCode, data, new ShareDialogFacebookCallback(this));
   
    }

}
