/*
 * Robolectric tests of the Quests screen: which quests start unlocked, what a locked quest costs
 * in stars and coins, buying one through its alert dialog, unlocking friendsfbk with coins or a
 * completed Facebook share, and playing a quest through to its stars. Coins are read through
 * ScoreManager and stars through StarStore. isOpen counts a quest as open only when its arrow is
 * shown, its lock hidden and the screen's unlockedQuests entry is true. Dialog choices go through
 * button, which clicks the latest alert dialog and then runs the looper.
 */
package com.brivibex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;

import com.brivibex.data.WordCursor;
import com.dorlano.AppState;
import com.dorlano.ScoreManager;
import com.dorlano.StarStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ws.brivibex.R;

@RunWith(RobolectricTestRunner.class)
public class QuestsTest {

    @After
    public void clearState() {
        Games.clearAppState();
    }

    @Test
    public void aQuestFromHomeIsPlayedAndItsStarsAreKept() {
        // On a first start the splash screen starts Home, and following it opens Home.
        Activity home = Screens.follow(Screens.open(SplashScreen.class));
        home.findViewById(R.id.quests).performClick();
        // The move from Home to Quests is delayed, and 2000 simulated ms let it fall due.
        Screens.idle(2000);
        Activity quests = Screens.follow(home);
        assertTrue(isOpen(quests, "animals") && isOpen(quests, "cities") && isOpen(quests, "foods"));
        assertFalse(isOpen(quests, "sports"));
        assertEquals("250 coins 3 stars", Games.text(quests, R.id.sportscost));

        // Sports costs 3 stars as well as coins, and with no stars earned the tap only shows the
        // nostars toast.
        quests.findViewById(R.id.sports).performClick();
        assertEquals(quests.getString(R.string.nostars), ShadowToast.getTextOfLatestToast());

        quests.findViewById(R.id.animals).performClick();
        Screens.idle(2000);
        assertTrue(quests.isFinishing());
        // Choosing a quest sets the static AppState.category before the game opens, and the game
        // then builds an 8×8 board from that category's words only.
        assertEquals("animals", AppState.category);
        MainActivity game = Games.play(Screens.follow(quests));
        assertEquals(8, game.gameBoard.getColumns());
        assertEquals(8, game.gameBoard.getRows());
        assertWordsOf(game, "animals");

        // With 30 simulated seconds played before the words are found, the share screen fills its
        // second star and StarStore keeps 2 stars for animals.
        Screens.idle(30000);
        for (WordCursor word : Games.words(game)) {
            Games.drag(game, word.getStartX(), word.getStartY(), word.getEndX(), word.getEndY());
        }
        Activity finish = Screens.follow(game);
        Activity share = Screens.follow(finish);
        assertEquals(R.drawable.star, drawable(share, R.id.star2));
        assertEquals(2, StarStore.getLevelStars(share, "animals"));

        share.findViewById(R.id.closeButton).performClick();
        // Play again after a quest returns to Quests rather than starting a new game, and shows
        // the kept stars: two of three filled and a star total of 2.
        finish.findViewById(R.id.playagain).performClick();
        Screens.idle(2000);
        Activity again = Screens.follow(finish);
        assertTrue(again instanceof Quests);
        assertEquals(R.drawable.star, drawable(again, R.id.animalsstar2));
        assertEquals(R.drawable.nostar, drawable(again, R.id.animalsstar3));
        assertEquals("2", Games.text(again, R.id.starsnumber));
    }

    @Test
    public void aLockedQuestIsBoughtWithEnoughStarsAndCoinsForGood() {
        // Three stars on animals meet the sports star price, but 249 coins are one short of its
        // 250. The tap therefore shows nomoney and opens no dialog.
        StarStore.saveStars(app(), "animals", true, true, true);
        ScoreManager.addScore(app(), 249);
        Activity quests = Screens.open(Quests.class);
        quests.findViewById(R.id.sports).performClick();
        assertEquals(quests.getString(R.string.nomoney), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 51 more coins make 300. The negative button cancels, leaving sports locked and all 300
        // coins in place.
        ScoreManager.addScore(app(), 51);
        quests.findViewById(R.id.sports).performClick();
        button(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(isOpen(quests, "sports"));
        assertEquals(300, ScoreManager.getPlayerScore(app()));

        quests.findViewById(R.id.sports).performClick();
        assertEquals("Unlock this quest for 250 coins?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The positive button pays, and 300 − 250 leaves 50. The coin label updates at once, and a
        // freshly opened Quests still shows sports unlocked, so the unlock is stored.
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(50, ScoreManager.getPlayerScore(app()));
        assertEquals("50", Games.text(quests, R.id.coinssnumber));
        assertTrue(isOpen(quests, "sports"));
        assertTrue(isOpen(Screens.open(Quests.class), "sports"));
    }

    @Test
    public void friendsfbkIsPaidWithCoinsWithoutStars() {
        Activity quests = Screens.open(Quests.class);
        // For friendsfbk the negative button is the coin choice, and with no coins it only shows
        // nomoney.
        quests.findViewById(R.id.friendsfbk).performClick();
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(quests.getString(R.string.nomoney), ShadowToast.getTextOfLatestToast());
        assertFalse(isOpen(quests, "friendsfbk"));

        // 1500 coins buy it with no stars earned and leave 0, so the price is the whole 1500.
        ScoreManager.addScore(app(), 1500);
        quests.findViewById(R.id.friendsfbk).performClick();
        button(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(isOpen(quests, "friendsfbk"));
        assertEquals(0, ScoreManager.getPlayerScore(app()));

        // once open, a tap on it leaves a locked quest to its star check
        AlertDialog bought = ShadowAlertDialog.getLatestAlertDialog();
        quests.findViewById(R.id.friendsfbk).performClick();
        quests.findViewById(R.id.sports).performClick();
        assertEquals(quests.getString(R.string.nostars), ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the purchase one, so neither tap opened a new dialog.
        assertEquals(bought, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void friendsfbkIsUnlockedByACompletedFacebookShare() {
        Activity quests = Screens.open(Quests.class);
        quests.findViewById(R.id.friendsfbk).performClick();
        // The positive button is the share choice, and with no Facebook app installed nothing is
        // started.
        button(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(quests).getNextStartedActivity());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Once a package named com.facebook.katana is registered with the shadow package manager,
        // the share choice starts an activity for a result.
        shadowOf(app().getPackageManager()).installPackage(facebook);
        quests.findViewById(R.id.friendsfbk).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // A cancelled share result leaves the quest locked.
        shadowOf(quests).receiveResult(shadowOf(quests).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(isOpen(quests, "friendsfbk"));

        quests.findViewById(R.id.friendsfbk).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // The share intent is aimed at the Facebook package and carries the playstore_url link,
        // and only a RESULT_OK result unlocks friendsfbk.
        Intent present = shadowOf(quests).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.katana", present.getPackage());
        assertEquals(quests.getString(R.string.playstore_url), present.getStringExtra("link"));
        shadowOf(quests).receiveResult(present, Activity.RESULT_OK, new Intent());
        assertTrue(isOpen(quests, "friendsfbk"));
    }

    @Test
    public void aQuestGivesANewBoardOverASavedGame() {
        // A quick game is started first, yet the cities quest still gives a board made only of
        // cities words.
        Games.quickPlay();
        Activity quests = Screens.open(Quests.class);
        quests.findViewById(R.id.cities).performClick();
        Screens.idle(2000);
        MainActivity game = Games.play(Screens.follow(quests));
        assertEquals("cities", AppState.category);
        assertWordsOf(game, "cities");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Clicks a button of the most recent alert dialog, then runs the main looper so that work the
     * click posts is done before the test reads the results.
     */
    private static void button(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        Screens.idle(0);
    }

    /**
     * The arrow and lock ids are built from the quest name, so one check serves every quest.
     */
    private static boolean isOpen(Activity quests, String quest) {
        return quests.findViewById(id(quest + "arrow")).isShown() && !quests.findViewById(id(quest + "lock")).isShown()
                && ((Quests) quests).unlockedQuests.get(quest);
    }

    private static int id(String name) {
        // Looks up a view id by its resource name, e.g. sportsarrow, so ids built from a quest
        // name can be found.
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    private static int drawable(Activity activity, int id) {
        // The shadow records which drawable resource made the image, so filled and empty stars are
        // compared by R.drawable id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void assertWordsOf(MainActivity game, String quest) {
        // Opens the game's word database read-only, at the path formed by appending bbdd.db to the
        // files directory.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(game.getFilesDir() + "bbdd.db", null, SQLiteDatabase.OPEN_READONLY);
        for (WordCursor word : Games.words(game)) {
            // Each board word must match exactly one DICTIONARY_EN row in the quest's category,
            // and the word itself is the failure message.
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM DICTIONARY_EN WHERE WORD = ? AND CATEGORY = ?", new String[] { word.getWord(), quest });
            c.moveToFirst();
            assertEquals(word.getWord(), 1, c.getInt(0));
            c.close();
        }
        db.close();
    }
}
