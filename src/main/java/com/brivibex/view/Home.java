/*
 * Builds the app's start screen. onCreate first settles the interface language in the default
 * shared preferences: on the first launch it seeds the language from the device locale, and on
 * later launches it forces the stored code onto the resources. It then inflates the home layout
 * and wires each button either to this activity's onClick or to a listener object built around
 * this activity. In onClick, the language buttons save a new code and restart the screen, and the
 * Play Games buttons sign in, sign out or open achievements and leaderboards. A consent overlay,
 * shown on the first run that ConsentChecker allows, detaches the language and share listeners
 * until its close button reattaches them. The Facebook helper is driven from onCreate, onResume,
 * onPause, onActivityResult and onDestroy, and stays null if its setup threw.
 */
package com.brivibex.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LikeView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;

import io.fabric.sdk.android.Fabric;
import com.crashlytics.android.Crashlytics;
import com.dorlano.AdRotator;
import com.dorlano.AppState;
import com.dorlano.ConsentChecker;
import com.dorlano.ScoreManager;
import com.dorlano.StarStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ws.brivibex.R;

public class Home extends BaseGameActivity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

	/**
	 * Default shared preferences, assigned before super.onCreate so the language can be settled
	 * before any layout is inflated; also read for the daily gift date and the layout choices made
	 * by language.
	 */
	SharedPreferences prefs;

	/**
	 * Built in onCreate with the Plus API and login scope; the connection callbacks it reports to
	 * on this activity take no action.
	 */
	GoogleApiClient googleApiClient;

	/**
	 * Stays null when the try block in onCreate throws before reaching it, which is why every
	 * lifecycle method checks it before use.
	 */
	UiLifecycleHelper facebookHelper;

	int lastSelection = 0;

	/**
	 * Starts at 0 for each new Home instance; onBackPressed reads it to tell the first press from
	 * later ones.
	 */
	int backPressCount = 0;

	/**
	 * Created in code rather than in the layout, added to the tete container under the id
	 * plus_one_button_2, and looked up by that id again in onResume.
	 */
	PlusOneButton plusOneButton;

	int initialState = -1;

	/**
	 * After the helper is released, the button reference is dropped, the tete container is emptied
	 * and the content is replaced with emptylayout, so the window no longer holds the home views.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (facebookHelper != null) {
			facebookHelper.onDestroy();
		}
		plusOneButton = null;
		((RelativeLayout) findViewById(R.id.tete)).removeAllViews();
		setContentView(R.layout.emptylayout);

	}

	/**
	 * The order matters here: the locale is applied before super.onCreate and setContentView, so
	 * the home layout inflates with the chosen language's strings.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {


        // The crash reporter starts once per process.
        if(!Fabric.isInitialized())
            Fabric.with(this, new Crashlytics());

		// Class.forName initialises AsyncTask on the calling thread, which here is the main
		// thread; any failure is ignored.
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
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The "none" default marks a first launch. If the device language is one of the sixteen
		// supported codes it is stored as is; any other language stores "en". For example, a
		// device set to "ja" stores "en".
		if (prefs.getString("prefLanguage", "none").equals("none")) {
			SharedPreferences.Editor editor = prefs.edit();
			if (this.getResources().getConfiguration().locale.getLanguage()
					.equals("es"))
				editor.putString("prefLanguage", "es");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("en"))
				editor.putString("prefLanguage", "en");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("it"))
				editor.putString("prefLanguage", "it");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("ru"))
				editor.putString("prefLanguage", "ru");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("pl"))
				editor.putString("prefLanguage", "pl");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("de"))
				editor.putString("prefLanguage", "de");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("sv"))
				editor.putString("prefLanguage", "sv");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("cs"))
				editor.putString("prefLanguage", "cs");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("fr"))
				editor.putString("prefLanguage", "fr");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("nl"))
				editor.putString("prefLanguage", "nl");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("pt"))
				editor.putString("prefLanguage", "pt");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("bg"))
				editor.putString("prefLanguage", "bg");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("hr"))
				editor.putString("prefLanguage", "hr");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("uk"))
				editor.putString("prefLanguage", "uk");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("tr"))
				editor.putString("prefLanguage", "tr");
			else if (this.getResources().getConfiguration().locale
					.getLanguage().equals("sk"))
				editor.putString("prefLanguage", "sk");
			else
				editor.putString("prefLanguage", "en");

			// commit writes synchronously, so the stored code is already on disk before the rest
			// of onCreate runs.
			editor.commit();
		} else {
			// Only later launches reach this branch. It overrides the resources' locale with the
			// stored code, so the app keeps the user's choice even when the device locale differs.
			DisplayMetrics dm = this.getResources().getDisplayMetrics();
			android.content.res.Configuration conf = this.getResources()
					.getConfiguration();
			conf.locale = new Locale(prefs.getString("prefLanguage", "none"));
			this.getResources().updateConfiguration(conf, dm);
		}
		super.onCreate(savedInstanceState);

		// Each new home screen clears the shared category, which openShareDialog passes on as
		// "quest", and resets the interstitial flag.
		AppState.category = null;

		AppState.interstitialShown = false;

		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

		setContentView(R.layout.home);

        AdRotator.showRandomInternalAd(this);

		findViewById(R.id.playMatch).setOnClickListener(new MatchLaunchClickListener(this));
		// A day key such as yyyy/MM/dd, compared against the "day_gift" preference to decide
		// whether the gift button shows.
		DateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
		Date now = new Date();

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefs_editor = prefs.edit();

		// The giftSend_active flag is reset to false every time the home screen is created.
		prefs_editor.putBoolean("giftSend_active", false);
		prefs_editor.commit();


        findViewById(R.id.sendgame).setOnClickListener(new NewGameClickListener(this));

		// The gift is offered unless "day_gift" equals today's key. The default "-1" never
		// matches, so a user who has never claimed the gift sees it; a key stored on any earlier
		// day also shows it.
		if (!prefs.getString("day_gift", "-1").equals(format1.format(now))) {
			findViewById(R.id.home_gift).setVisibility(View.VISIBLE);
			findViewById(R.id.home_gift).setOnClickListener(
					new DailyGiftClickListener(this, format1, now));
		} else {
			findViewById(R.id.home_gift).setVisibility(View.INVISIBLE);
		}
		// These sixteen language buttons must stay in step with the two other lists below: the one
		// that detaches them for the consent overlay and the one in onClick that reattaches them.
		findViewById(R.id.lang_en).setOnClickListener(this);
		findViewById(R.id.lang_es).setOnClickListener(this);
		findViewById(R.id.lang_it).setOnClickListener(this);
		findViewById(R.id.lang_ru).setOnClickListener(this);
		findViewById(R.id.lang_pl).setOnClickListener(this);
		findViewById(R.id.lang_de).setOnClickListener(this);
		findViewById(R.id.lang_sv).setOnClickListener(this);
		findViewById(R.id.lang_cs).setOnClickListener(this);
		findViewById(R.id.lang_nl).setOnClickListener(this);
		findViewById(R.id.lang_pt).setOnClickListener(this);
		findViewById(R.id.lang_fr).setOnClickListener(this);
		findViewById(R.id.lang_bg).setOnClickListener(this);
		findViewById(R.id.lang_hr).setOnClickListener(this);
		findViewById(R.id.lang_uk).setOnClickListener(this);
		findViewById(R.id.lang_tr).setOnClickListener(this);
		findViewById(R.id.lang_sk).setOnClickListener(this);

		// These four buttons are handled by id in onClick.
		findViewById(R.id.leaderboardimg).setOnClickListener(this);
		findViewById(R.id.achivementsimg).setOnClickListener(this);
		findViewById(R.id.playservicesimg_signin).setOnClickListener(this);
		findViewById(R.id.playservicesimg_signout).setOnClickListener(this);

		findViewById(R.id.quickplay).setOnClickListener(
				new AnimatedMainClickListener(this));

		findViewById(R.id.configuration).setOnClickListener(
				new SettingsClickListener(this));

		findViewById(R.id.plusbutton).setOnClickListener(
				new PlusButtonClickListener(this));

		Date today = Calendar.getInstance().getTime();

		SimpleDateFormat formatter;
		// Only Spanish gets its own pattern and locale. Every other language, including the
		// non-English ones, formats the day with English month names in the "MMMM, dd" order.
		if (prefs.getString("prefLanguage", "en").equals("es")) {
			Locale esES = new Locale("es", "ES");
			formatter = new SimpleDateFormat("dd 'de' MMMM", esES);
		} else {
			Locale enUS = new Locale("en", "US");
			formatter = new SimpleDateFormat("MMMM, dd", enUS);
		}

		String newDateText = formatter.format(today);
		((TextView) findViewById(R.id.subtitle_dailygame)).setText(getResources().getString(R.string.desc_dailygame, newDateText));

		findViewById(R.id.dailygame).setOnClickListener(
				new DailyGameClickListener(this));

		findViewById(R.id.quests).setOnClickListener(
				new QuestsClickListener(this));


		// Stars are summed over every name in Quests.questNames and shown as "total/maximum", with
		// the maximum worked out just below.
		int starsTotal = StarStore
				.getTotalStars(getApplicationContext(), Quests.questNames);
		// Shown maximum is three stars per quest minus three. With 23 quest names the label reads
		// "x/66".
		String textQuests = starsTotal
				+ "/" + (Quests.questNames.length * 3 - 3);

		((TextView) findViewById(R.id.titlehomequest)).setText(getResources().getString(R.string.button_quests, textQuests));
		((TextView) findViewById(R.id.score)).setText(String
				.valueOf(ScoreManager.getPlayerScore(getApplicationContext())));

		// A help count of -1 is taken to mean it was never set, so it is reset before the home
		// screen shows it.
		if (ScoreManager.getHelpCount(getApplicationContext()) == -1)
			ScoreManager.resetHelps(getApplicationContext());

		findViewById(R.id.sharehomew).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.sharehomef).setOnClickListener(new ShareFacebookClickListener(this));

		findViewById(R.id.homeLayout).setOnTouchListener(new HomeTouchListener(this));

		// If anything in this block throws, the members after that point are never set up. The
		// exception is logged to Crashlytics and the rest of the screen still loads, which is why
		// facebookHelper may be null later.
		try {
			googleApiClient = new GoogleApiClient.Builder(
					getApplicationContext())
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).addApi(Plus.API)
					.addScope(Plus.SCOPE_PLUS_LOGIN).build();

			plusOneButton = new PlusOneButton(this);

			// The helper is created with no session callback and must see onCreate here before the
			// onResume, onPause and onActivityResult calls it receives later.
			facebookHelper = new UiLifecycleHelper(this, null);
			facebookHelper.onCreate(savedInstanceState);

			// Places the +1 button in the bottom-left corner of its container; setMargins takes
			// pixels, so the 4-pixel gap is not scaled by density.
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rp.setMargins(4, 0, 0, 4);
			plusOneButton.setLayoutParams(rp);

			plusOneButton.setSize(PlusOneButton.SIZE_STANDARD);

			plusOneButton.setAnnotation(PlusOneButton.ANNOTATION_NONE);

			// The id lets onResume and the listener line below find the button again through
			// findViewById.
			plusOneButton.setId(R.id.plus_one_button_2);

			((RelativeLayout) findViewById(R.id.tete))
					.addView(plusOneButton);
			((PlusOneButton) findViewById(R.id.plus_one_button_2))
					.setOnPlusOneClickListener(new HomePlusOneListener(this));
		} catch (Exception e) {
			System.out.println("Error google plus 1");
			Crashlytics.logException(e);
		}

		// The rating dialog opens at most once per raise of the flag, because the flag is cleared
		// straight after starting it.
		if (AppState.showRate) {
			startActivity(new Intent(getApplicationContext(), RateDialog.class));
			AppState.showRate = false;
		}


		// The Like button targets the page named in the facebook_page string resource.
		LikeView likeView = (LikeView) findViewById(R.id.like_view);
		likeView.setObjectId(getResources().getString(R.string.facebook_page));
		likeView.setLikeViewStyle(LikeView.Style.BUTTON);

		// With "es" or "en", both the quests panel and the daily game panel stay. The ten codes in
		// the inner test lose only the daily game panel. The remaining codes (nl, bg, hr and tr)
		// lose both. A panel is hidden by giving it zero size and zero weight, not by changing its
		// visibility. The "es" default does not come into play here, because the first block of
		// onCreate always stores a code.
		if(prefs.getString("prefLanguage", "es").equals("es")
            ||	prefs.getString("prefLanguage", "es").equals("en")	){

		}else{
			if(	prefs.getString("prefLanguage", "es").equals("ru")
			    ||	prefs.getString("prefLanguage", "es").equals("uk")
                || prefs.getString("prefLanguage", "es").equals("cs")
                || prefs.getString("prefLanguage", "es").equals("pt")
                || prefs.getString("prefLanguage", "es").equals("pl")
                || prefs.getString("prefLanguage", "es").equals("fr")
                || prefs.getString("prefLanguage", "es").equals("de")
                || prefs.getString("prefLanguage", "es").equals("sv")
                || prefs.getString("prefLanguage", "es").equals("sk")
                || prefs.getString("prefLanguage", "es").equals("it")
                    ) {
				LinearLayout.LayoutParams param_unit = new LinearLayout.LayoutParams( 0,0,0.0f );
				((LinearLayout)findViewById(R.id.playdailygame)).setLayoutParams(param_unit);
			}else{
				LinearLayout.LayoutParams param_unit = new LinearLayout.LayoutParams( 0,0,0.0f );
				((LinearLayout)findViewById(R.id.playquests)).setLayoutParams(param_unit);
				((LinearLayout)findViewById(R.id.playdailygame)).setLayoutParams(param_unit);
			}
		}


        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
        TextView titleHeader = (TextView)findViewById(R.id.homeHeader);
        titleHeader.setTypeface(tf);
        // Only small and normal screens resize the header; the others keep the layout's size.
        switch(AppState.screenSize)
        {
            case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                titleHeader.setTextSize(30f);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                titleHeader.setTextSize(34f);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                break;
        }


        // The consent flag lives in its own "EUConsent" preferences file, apart from the default
        // preferences used everywhere else.
        final SharedPreferences wmbPreference = getSharedPreferences("EUConsent", MODE_PRIVATE);
        boolean isFirstRun = wmbPreference.getBoolean("isFirstRun", true);
        // The overlay is shown only when this is the first run and ConsentChecker agrees. If the
        // checker declines, the flag stays true, so the overlay can still appear on a later
        // launch.
        if (isFirstRun && ConsentChecker.shouldShowConsent(this)) {
            TextView textview = (TextView)findViewById(R.id.overlayText);
            textview.setText(Html.fromHtml(
                    getResources().getString(R.string.dialog_text)
            ));

            // While the overlay covers the screen, the language and share buttons are detached, so
            // they cannot act until overlayClose reattaches them in onClick.
            findViewById(R.id.lang_en).setOnClickListener(null);
            findViewById(R.id.lang_es).setOnClickListener(null);
            findViewById(R.id.lang_it).setOnClickListener(null);
            findViewById(R.id.lang_ru).setOnClickListener(null);
            findViewById(R.id.lang_pl).setOnClickListener(null);
            findViewById(R.id.lang_de).setOnClickListener(null);
            findViewById(R.id.lang_sv).setOnClickListener(null);
            findViewById(R.id.lang_cs).setOnClickListener(null);
            findViewById(R.id.lang_nl).setOnClickListener(null);
            findViewById(R.id.lang_pt).setOnClickListener(null);
            findViewById(R.id.lang_fr).setOnClickListener(null);
            findViewById(R.id.lang_bg).setOnClickListener(null);
            findViewById(R.id.lang_hr).setOnClickListener(null);
            findViewById(R.id.lang_uk).setOnClickListener(null);
            findViewById(R.id.lang_tr).setOnClickListener(null);
            findViewById(R.id.lang_sk).setOnClickListener(null);

            findViewById(R.id.sharehomef).setOnClickListener(null);
            findViewById(R.id.sharehomew).setOnClickListener(null);

            // Clicks on the overlay text and its close button both go to onClick.
            findViewById(R.id.overlayText).setOnClickListener(this);
            findViewById(R.id.overlayClose).setOnClickListener(this);

            // If the application is run again, "isFirstRun" will be false
            wmbPreference
                    .edit()
                    .putBoolean("isFirstRun", false)
                    .apply();

        } else{
            // With no consent to show, the overlay is removed from the layout entirely.
            findViewById(R.id.overlayLayout).setVisibility(View.GONE);
        }

	}

	/**
	 * The share check runs on every focus change. Once the Facebook share dialog is found
	 * unavailable, its button is hidden and nothing here shows it again.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try {
			if (!FacebookDialog.canPresentShareDialog(getApplicationContext(),
					FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
				findViewById(R.id.sharehomef).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * The helper must see onResume before the +1 button is initialised. The button is found by the
	 * id set in onCreate and initialised with the app's store page and request code 0. If onCreate
	 * never added the button, the resulting exception is caught and logged.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (facebookHelper != null)
				facebookHelper.onResume();
			((PlusOneButton) findViewById(R.id.plus_one_button_2))
					.initialize(
							"https://play.google.com/store/apps/details?id=ws.brivibex",
							0);
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	/** Undoes the helper's onResume while the screen is away. */
	@Override
	protected void onPause() {
		super.onPause();
		if (facebookHelper != null) {
			facebookHelper.onPause();
		}
	}

	/**
	 * All three connection callbacks of the Plus client take no action.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	/**
	 * Returning true with nothing inflated gives the activity an empty options menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * The first press shows the exit toast, and any later press finishes the screen. The count
	 * lives as long as this instance, so the second press exits whenever it comes.
	 */
	@Override
	public void onBackPressed() {
		backPressCount++;
		if (backPressCount == 1) {
			Toast.makeText(getApplicationContext(), R.string.exit,
					Toast.LENGTH_SHORT).show();
		} else {
			finish();
		}

	}

	/**
	 * Each language button is matched by comparing the view's identity with findViewById, and at
	 * most one of them can match. The Play Games and overlay buttons are then matched by id.
	 */
	@Override
	public void onClick(View v) {
		// The animation is loaded on every click but played only on the language path.
		Animation animation = AnimationUtils.loadAnimation(v.getContext(),
				R.anim.line_slide);

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(Home.this);
        SharedPreferences.Editor editor = preferences.edit();

        // Both values stay null unless the view is one of the sixteen language buttons, and the
        // null language gates the switch below.
        String language = null;
        String message = null;

        if ( v == findViewById(R.id.lang_en)) {
            language = "en";
            message = getResources().getString(R.string.chosenlangEn);
        }
        if ( v == findViewById(R.id.lang_es)) {
            language = "es";
            message = getResources().getString(R.string.chosenlangEs);
        }
        if ( v == findViewById(R.id.lang_it)) {
            language = "it";
            message = getResources().getString(R.string.chosenlangIt);
        }
        if ( v == findViewById(R.id.lang_ru)) {
            language = "ru";
            message = getResources().getString(R.string.chosenlangRu);
        }
        if ( v == findViewById(R.id.lang_pl)) {
            language = "pl";
            message = getResources().getString(R.string.chosenlangPl);
        }
        if ( v == findViewById(R.id.lang_sv)) {
            language = "sv";
            message = getResources().getString(R.string.chosenlangSv);
        }
        if ( v == findViewById(R.id.lang_cs)) {
            language = "cs";
            message = getResources().getString(R.string.chosenlangCs);
        }
        if ( v == findViewById(R.id.lang_de)) {
            language = "de";
            message = getResources().getString(R.string.chosenlangDe);
        }
        if ( v == findViewById(R.id.lang_nl)) {
            language = "nl";
            message = getResources().getString(R.string.chosenlangNl);
        }
        if ( v == findViewById(R.id.lang_pt)) {
            language = "pt";
            message = getResources().getString(R.string.chosenlangPt);
        }
        if ( v == findViewById(R.id.lang_fr)) {
            language = "fr";
            message = getResources().getString(R.string.chosenlangFr);
        }
        if ( v == findViewById(R.id.lang_bg)) {
            language = "bg";
            message = getResources().getString(R.string.chosenlangBg);
        }
        if ( v == findViewById(R.id.lang_hr)) {
            language = "hr";
            message = getResources().getString(R.string.chosenlangHr);
        }
        if ( v == findViewById(R.id.lang_uk)) {
            language = "uk";
            message = getResources().getString(R.string.chosenlangUk);
        }
        if ( v == findViewById(R.id.lang_tr)) {
            language = "tr";
            message = getResources().getString(R.string.chosenlangTr);
        }
        if ( v == findViewById(R.id.lang_sk)) {
            language = "sk";
            message = getResources().getString(R.string.chosenlangSk);
        }


        // The new code is committed synchronously and applied to the resources. A fresh Home is
        // then started and this one finished, so the layout inflates again and its onCreate forces
        // the stored code once more.
        if(language!= null) {
            editor.putString("prefLanguage", language);
            editor.commit();


            Toast.makeText(getApplicationContext(),
                    message, Toast.LENGTH_SHORT).show();
            v.startAnimation(animation);
            Locale locale = new Locale(language);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            Configuration conf = getResources().getConfiguration();
            conf.locale = locale;
            getResources().updateConfiguration(conf, dm);

            Intent intent = new Intent(Home.this,
                    Home.class);

            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            startActivity(intent);
            finish();
        }

        // Only the sign-in request happens here; the button visibility changes when
        // onSignInSucceeded or onSignInFailed is called.
        if ( v.getId() == R.id.playservicesimg_signin ) {
            beginUserInitiatedSignIn();
        }
        // Sign-out reports no callback, so the buttons are swapped at once.
        if ( v.getId() == R.id.playservicesimg_signout ) {
            signOut();
            findViewById(R.id.playservicesimg_signin).setVisibility(View.VISIBLE);
            findViewById(R.id.playservicesimg_signout).setVisibility(View.GONE);
        }
        // If the client is not connected, the tap starts sign-in instead of opening achievements,
        // and the user has to tap again once connected. Request code 1 is the same one
        // openShareDialog uses.
        if ( v.getId() == R.id.achivementsimg ) {
            if(getApiClient().isConnected()) {
                startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
            }else{
                beginUserInitiatedSignIn();
            }
        }

        // Opens the leaderboard named by the leaderboard_id string, with request code 2, after the
        // same connection check as achievements.
        if ( v.getId() == R.id.leaderboardimg ) {
            if(getApiClient().isConnected()) {
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.leaderboard_id)), 2);
            }else{
                beginUserInitiatedSignIn();
            }
        }

        // Tapping the overlay text opens the privacy policy page in the device browser.
        if (v.getId() == R.id.overlayText) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com/policies/privacy/partners/"));
            startActivity(browserIntent);
        }

        // Closing the overlay hides it and reattaches every listener that onCreate removed. The
        // share buttons get new listener instances, not the ones created earlier.
        if ( v.getId() == R.id.overlayClose) {

            findViewById(R.id.overlayLayout).setVisibility(View.GONE);

            findViewById(R.id.lang_en).setOnClickListener(this);
            findViewById(R.id.lang_es).setOnClickListener(this);
            findViewById(R.id.lang_it).setOnClickListener(this);
            findViewById(R.id.lang_ru).setOnClickListener(this);
            findViewById(R.id.lang_pl).setOnClickListener(this);
            findViewById(R.id.lang_de).setOnClickListener(this);
            findViewById(R.id.lang_sv).setOnClickListener(this);
            findViewById(R.id.lang_cs).setOnClickListener(this);
            findViewById(R.id.lang_nl).setOnClickListener(this);
            findViewById(R.id.lang_pt).setOnClickListener(this);
            findViewById(R.id.lang_fr).setOnClickListener(this);
            findViewById(R.id.lang_bg).setOnClickListener(this);
            findViewById(R.id.lang_hr).setOnClickListener(this);
            findViewById(R.id.lang_uk).setOnClickListener(this);
            findViewById(R.id.lang_tr).setOnClickListener(this);
            findViewById(R.id.lang_sk).setOnClickListener(this);

            findViewById(R.id.sharehomef).setOnClickListener(new ShareFacebookClickListener(this));
            findViewById(R.id.sharehomew).setOnClickListener(new ShareClickListener(this));
        }

	}

	/**
	 * Every result is passed to the Facebook helper, when there is one, including those from
	 * achievements, leaderboards and the share dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// super runs first so the base game activity sees every result before the Facebook helper
		// does.
		super.onActivityResult(requestCode, resultCode, intent);


		// null when the setup in onCreate threw before making it
		if (facebookHelper != null)
			facebookHelper.onActivityResult(requestCode, resultCode, intent,
					new ShareDialogCallback(this));
	}

	/**
	 * The container check guards against callbacks that arrive after onDestroy swapped in
	 * emptylayout, where findViewById would return null.
	 */
	@Override
	public void onSignInFailed() {
		if(findViewById(R.id.playservices)!=null) {
			findViewById(R.id.playservicesimg_signin).setVisibility(View.VISIBLE);
			findViewById(R.id.playservicesimg_signout).setVisibility(View.GONE);
		}
	}


	@Override
	public void onSignInSucceeded() {
		if(findViewById(R.id.playservices)!=null) {
			findViewById(R.id.playservicesimg_signin).setVisibility(View.GONE);
			findViewById(R.id.playservicesimg_signout).setVisibility(View.VISIBLE);
		}
	}

	// Opens the share dialog with the given text and source
	void openShareDialog(String textToShare, String source) {
		// The extras carry fixed values, createSend false and secondsGame -1, together with the
		// current category as "quest". The category is null unless something set it after onCreate
		// cleared it. The result arrives in onActivityResult under request code 1.
		Intent intent = new Intent(getApplicationContext(), ShareDialog.class);
		intent.putExtra("textToShare", textToShare);
		intent.putExtra("createSend", false);
		intent.putExtra("secondsGame", -1);
		intent.putExtra("source", source);
		intent.putExtra("quest", AppState.category);
		startActivityForResult(intent, 1);
	}

}
