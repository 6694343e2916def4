/*
 * Robolectric tests of the home screen that start from the splash screen, tap its buttons, and
 * check the preferences, toasts, started intents and later screens that each tap produces. Helpers
 * open home, pick the last started intent for a given screen, read default preferences and view
 * visibility, and clear a board by dragging across every word. Together they let one test chain
 * home, game, finish screen and home again. JUnit calls Games.clearAppState after every test
 * through the @After hook.
 */
package com.brivibex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.brivibex.data.WordCursor;
import com.dorlano.ScoreManager;
import com.dorlano.StarStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ws.brivibex.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit runs this after every test, including failed ones, so app state set here is not left
     * for the next test.
     */
    @After
    public void clearState() {
        Games.clearAppState();
    }

    /**
     * Opens the splash screen and then the screen it starts, which is how home is reached on a
     * first launch.
     */
    private static Activity home() {
        return Screens.follow(Screens.open(SplashScreen.class));
    }

    /** The last intent started for the screen, past the others started before it. */
    private static Intent next(Activity from, Class<?> type) {
        // Drains the whole queue of started intents, so a later call sees only intents started
        // after this one.
        Intent found = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Keeps the latest match. An intent without a component is compared as null, and it
            // never matches because a class name is never null. For a queue of Home, RateDialog,
            // Home with type Home, the second Home is returned; with no match the result is null.
            found = type.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()) ? i : found;
        }
        return found;
    }

    private static SharedPreferences prefs(Activity a) {
        return PreferenceManager.getDefaultSharedPreferences(a);
    }

    /**
     * Only VISIBLE counts, so both INVISIBLE and GONE read as not shown.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<WordCursor> words(Activity game) {
        List<WordCursor> words = Games.words((MainActivity) game);
        // A non-empty list keeps the loops over it from passing without checking anything.
        assertFalse(words.isEmpty());
        return words;
    }

    private static void assertDigits(Activity game) {
        for (WordCursor word : words(game)) {
            // The + needs at least one character, so an empty word fails as well as one with
            // letters.
            assertTrue(word.getWord().matches("[0-9]+"));
        }
    }

    private static Activity finish(MainActivity game) {
        // Drags from each word's start cell to its end cell, which finds every word and so
        // finishes the board.
        for (WordCursor w : words(game)) {
            Games.drag(game, w.getStartX(), w.getStartY(), w.getEndX(), w.getEndY());
        }
        // Clearing the board is expected to start FinishGame; that screen is then opened from its
        // intent.
        return Screens.open(next(game, FinishGame.class));
    }

    @Test
    public void theGermanFlagGivesGermanBoards() {
        Activity home = home();
        // Choosing a language stores it, toasts the choice and finishes home so that a new home
        // starts in German.
        home.findViewById(R.id.lang_de).performClick();
        assertEquals("de", prefs(home).getString("prefLanguage", null));
        assertEquals(home.getString(R.string.chosenlangDe), ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
        home = Screens.open(next(home, Home.class));
        home.findViewById(R.id.quickplay).performClick();
        // Lets two seconds of delayed work run before the started game is followed.
        Screens.idle(2000);
        MainActivity game = Games.play(Screens.follow(home));
        // Each board word must have a row in the German dictionary table. moveToFirst is false
        // when no row matches, and the word itself becomes the failure message.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(game.getFilesDir() + "bbdd.db", null, SQLiteDatabase.OPEN_READONLY);
        for (WordCursor word : words(game)) {
            Cursor c = db.rawQuery("SELECT 1 FROM DICTIONARY_DE WHERE WORD = ?", new String[] {word.getWord()});
            assertTrue(word.getWord(), c.moveToFirst());
            c.close();
        }
        db.close();
    }

    @Test
    public void theDailyGiftGivesOnceADay() {
        Activity home = home();
        int score = ScoreManager.getPlayerScore(home), helps = ScoreManager.getHelpCount(home);
        home.findViewById(R.id.home_gift).performClick();
        Intent share = next(home, ShareDialog.class);
        String text = share.getStringExtra("textToShare");
        // Maps the gift text to the expected gain as {score, helps}: gift1 adds 300 points, gift2
        // adds 4 helps, gift3 adds 6 helps, and any other text adds nothing.
        int[] gain = text.equals(home.getString(R.string.gift1)) ? new int[] {300, 0}
                : text.equals(home.getString(R.string.gift2)) ? new int[] {0, 4}
                : text.equals(home.getString(R.string.gift3)) ? new int[] {0, 6} : new int[] {0, 0};
        assertEquals(score + gain[0], ScoreManager.getPlayerScore(home));
        assertEquals(helps + gain[1], ScoreManager.getHelpCount(home));
        // The share dialog opened from the intent must show the same gift text.
        assertTrue(Screens.texts(Screens.open(share)).contains(text));
        assertFalse(shown(home, R.id.home_gift));
        // Once the gift is taken, both this home and a freshly opened home hide the gift button.
        assertFalse(shown(Screens.open(Home.class), R.id.home_gift));

        // Yesterday's date is now minus 86400000 ms (24 hours), in the yyyy/MM/dd form the test
        // stores under day_gift. Storing it makes the last gift look a day old, so a new home
        // offers the gift again.
        String yesterday = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() - 86400000L));
        prefs(home).edit().putString("day_gift", yesterday).commit();
        assertTrue(shown(Screens.open(Home.class), R.id.home_gift));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void theConsentNoticeShowsOnceInGermanyAndHoldsTheFlags() {
        Activity home = home();
        // With a German device locale, the first launch picks German without a tap.
        assertEquals("de", prefs(home).getString("prefLanguage", null));
        assertTrue(shown(home, R.id.overlayLayout));
        // While the consent overlay is up, a flag tap must not restart home.
        home.findViewById(R.id.lang_en).performClick();
        assertFalse(home.isFinishing());
        home.findViewById(R.id.overlayText).performClick();
        // Tapping the notice text opens the privacy page in a browser intent.
        assertEquals("http://www.google.com/policies/privacy/partners/", shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.overlayClose).performClick();
        assertFalse(shown(home, R.id.overlayLayout));
        // After the overlay is closed, the same flag tap does restart home, and the new home keeps
        // the overlay hidden.
        home.findViewById(R.id.lang_en).performClick();
        assertTrue(home.isFinishing());
        assertFalse(shown(Screens.open(next(home, Home.class)), R.id.overlayLayout));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void theConsentNoticeDoesNotShowInTheUS() {
        assertFalse(shown(home(), R.id.overlayLayout));
    }

    @Test
    public void aPlusOneUnlocksThePlusButtonsDigitBoardOverAGameLeftPartWay() {
        // Leaves a quick game part way, so the digit board must take its place.
        Games.quickPlay();
        Activity home = Screens.open(Home.class);
        home.findViewById(R.id.plusbutton).performClick();
        Activity dialog = Screens.follow(home);
        dialog.findViewById(R.id.playshare).performClick();
        // The first share tap in the dialog only toasts; the board unlocks after the plus-one
        // button.
        assertEquals(home.getString(R.string.share_dialog_plusbutton_toast), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.plus_one_button_2).performClick();
        // Returns RESULT_OK for the intent the plus-one button started, as a completed action
        // would, and the dialog then starts the digit board.
        shadowOf(dialog).receiveResult(shadowOf(dialog).getNextStartedActivity(), Activity.RESULT_OK, null);
        Activity digits = Screens.follow(dialog);
        assertDigits(digits);
        finish((MainActivity) digits);
        home = Screens.open(Home.class);
        home.findViewById(R.id.quickplay).performClick();
        Screens.idle(2000);
        // Once the digit board is finished, quick play deals a letter board again.
        assertFalse(words(Screens.open(next(home, MainActivity.class))).get(0).getWord().matches("[0-9]+"));

        Activity again = Screens.open(Home.class);
        again.findViewById(R.id.plusbutton).performClick();
        Screens.idle(2000);
        // After the unlock, the plus button starts a digit board directly, with no dialog.
        assertDigits(Screens.open(next(again, MainActivity.class)));
    }

    @Test
    public void theRatePromptOpensOnHomeAfterTheThirdGame() {
        MainActivity game = Games.quickPlay();
        Intent rate = null;
        // Plays three games, returning home after each. The assertNull at the top of the second
        // and third rounds checks that homes after games one and two started no rate prompt; the
        // check after the loop needs one after game three.
        for (int i = 0; i < 3; i++) {
            assertNull(rate);
            Activity finish = finish(game);
            finish.findViewById(R.id.home).performClick();
            Screens.idle(2000);
            Activity home = Screens.open(next(finish, Home.class));
            // Read before quick play is tapped, because next also drains the queue, and the game
            // intent is taken next.
            rate = next(home, RateDialog.class);
            home.findViewById(R.id.quickplay).performClick();
            Screens.idle(2000);
            game = (MainActivity) Screens.open(next(home, MainActivity.class));
        }
        assertNotNull(rate);
    }

    /**
     * Opens the rate dialog and taps the given buttons in order; after the last tap the dialog
     * must be finishing.
     */
    private static Activity rate(int... answers) {
        Activity rate = Screens.open(RateDialog.class);
        for (int id : answers) {
            rate.findViewById(id).performClick();
        }
        assertTrue(rate.isFinishing());
        return rate;
    }

    @Test
    public void theRatePromptsAnswers() {
        // Yes then No counts two tries and leaves the prompt free to come back.
        Activity rate = rate(R.id.rateYes, R.id.rateNo);
        assertEquals(2, prefs(rate).getInt("rateTry", 0));
        assertFalse(prefs(rate).getBoolean("dontshowagain", false));

        // Yes twice opens the app's store page and stops the prompt from showing again.
        rate = rate(R.id.rateYes, R.id.rateYes);
        assertEquals("market://details?id=ws.brivibex", shadowOf(rate).getNextStartedActivity().getDataString());
        assertTrue(prefs(rate).getBoolean("dontshowagain", false));

        // Prefs are cleared so the third case starts without the earlier tries.
        prefs(rate).edit().clear().commit();
        // A single No also stops the prompt and opens no page.
        rate = rate(R.id.rateNo);
        assertTrue(prefs(rate).getBoolean("dontshowagain", false));
        assertNull(shadowOf(rate).getNextStartedActivity());
    }

    @Test
    public void theInternalAdOpensItsAppsStorePage() {
        Activity home = home();
        View ad = home.findViewById(R.id.internalAd);
        assertTrue(shown(home, R.id.internalAd));
        // Records the drawable resource the ad's background was made from, to compare with the app
        // the dialog names.
        int art = shadowOf(ad.getBackground()).getCreatedFromResId();
        ad.performClick();
        Intent intent = next(home, AdDialog.class);
        String app = intent.getStringExtra("appname");
        // The ad art must be the drawable called internal_ad_ plus the appname extra, looked up in
        // the app's package.
        assertEquals(home.getResources().getIdentifier("internal_ad_" + app, "drawable", "ws.brivibex"), art);
        Activity dialog = Screens.open(intent);
        dialog.findViewById(R.id.okButton).performClick();
        // OK in the ad dialog opens the store page for the packagename extra.
        assertEquals("market://details?id=" + intent.getStringExtra("packagename"), shadowOf(dialog).getNextStartedActivity().getDataString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, a new home hides the internal ad.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(shown(Screens.open(Home.class), R.id.internalAd));
    }

    @Test
    public void signingInShowsSignOutAndOpensAchievements() {
        Activity home = home();
        // While signed out, the achievements tap signs in and shows sign-out, but starts no
        // achievements screen.
        home.findViewById(R.id.achivementsimg).performClick();
        assertTrue(shown(home, R.id.playservicesimg_signout));
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.playservicesimg_signout).performClick();
        assertTrue(shown(home, R.id.playservicesimg_signin));

        home.findViewById(R.id.playservicesimg_signin).performClick();
        assertTrue(shown(home, R.id.playservicesimg_signout));
        assertFalse(shown(home, R.id.playservicesimg_signin));
        // Once signed in, the same tap starts the games achievements view by its action.
        home.findViewById(R.id.achivementsimg).performClick();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void aSignInLastsOnEveryScreenUntilSignOut() {
        Activity home = home();
        home.findViewById(R.id.playservicesimg_signin).performClick();
        // Adds 5000 points before the quests screen is opened.
        ScoreManager.addScore(home, 5000);
        home.findViewById(R.id.quests).performClick();
        Screens.idle(2000);
        Activity quests = Screens.follow(home);
        quests.findViewById(R.id.animals).performClick();
        Screens.idle(2000);
        FinishGame finish = (FinishGame) finish(Games.play(Screens.follow(quests)));
        // the quest's stars are kept by the share dialog, whose closing gives the focus back
        Screens.follow(finish).findViewById(R.id.closeButton).performClick();
        // Focus is handed back by hand, since the closed dialog does not do it in the test.
        finish.onWindowFocusChanged(true);
        assertTrue(finish.getApiClient().isConnected());
        // Finishing the animals quest while signed in unlocks exactly achievement_14, and the
        // leaderboard gets the quest's stored star count.
        assertEquals(Arrays.asList(home.getString(R.string.achievement_14)), finish.getApiClient().unlockedAchievements);
        assertEquals(Long.valueOf(StarStore.getLevelStars(home, "animals")), finish.getApiClient().submittedScores.get(home.getString(R.string.leaderboard_id)));

        finish.findViewById(R.id.home).performClick();
        Screens.idle(2000);
        home = Screens.open(next(finish, Home.class));
        // The sign-in survives the game and finish screens and shows again on the new home.
        assertTrue(shown(home, R.id.playservicesimg_signout));
        home.findViewById(R.id.playservicesimg_signout).performClick();
        home.findViewById(R.id.quickplay).performClick();
        Screens.idle(2000);
        // After sign-out, a finished game leaves the client disconnected and unlocks nothing, and
        // a new home offers sign-in again.
        finish = (FinishGame) finish((MainActivity) Screens.open(next(home, MainActivity.class)));
        finish.onWindowFocusChanged(true);
        assertFalse(finish.getApiClient().isConnected());
        assertTrue(finish.getApiClient().unlockedAchievements.isEmpty());
        assertTrue(shown(Screens.open(Home.class), R.id.playservicesimg_signin));
    }

    @Test
    public void theShareButtonsShareTheStoreLink() {
        Activity home = home();
        home.findViewById(R.id.sharehomew).performClick();
        // The generic share starts a chooser; the intent it wraps carries the store URL as its
        // text.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.playstore_url), share.getStringExtra(Intent.EXTRA_TEXT));

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // With a package of that name installed, the sharehomef button starts an intent that
        // carries the store URL as its link extra.
        shadowOf(home.getPackageManager()).installPackage(facebook);
        home.findViewById(R.id.sharehomef).performClick();
        assertEquals(home.getString(R.string.playstore_url), shadowOf(home).getNextStartedActivity().getStringExtra("link"));
    }
}
