/*
 * Robolectric tests of what SplashScreen opens. On a first start it goes to Home, which shows a
 * score of 0, and it writes the first-start preferences, including 3 helps. When a saved game is
 * flagged it starts MainActivity instead.
 */
package com.brivibex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ws.brivibex.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void clearState() {
        Games.clearAppState();
    }

    @Test
    public void aFirstStartOpensHomeWithTheScoreAndThreeHelps() {
        Activity home = Screens.follow(Screens.open(SplashScreen.class));
        assertTrue(home instanceof Home);
        assertEquals("0", Games.text(home, R.id.score));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        assertEquals(1, prefs.getInt("initTimes", 0));
        assertEquals(0, prefs.getInt("playedTimes", -1));
        assertTrue(prefs.contains("screen43"));
        assertEquals(3, prefs.getInt("helpsPlayer", -1));
    }

    @Test
    public void aSavedGameOpensTheGameInstead() {
        // commit writes the flag before the splash opens, so the splash already sees save_isSaved
        // and picks the game over Home.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("save_isSaved", true).commit();
        Activity splash = Screens.open(SplashScreen.class);
        assertEquals(MainActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
