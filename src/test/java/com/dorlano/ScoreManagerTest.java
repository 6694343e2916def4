/*
 * Checks ScoreManager against the puzzle size and word help settings that it reads from the
 * default shared preferences. Each test first writes those settings, then adds game score word by
 * word and reads back score differences, stars, bonus, base score and help counts. The game score
 * carries over between calls, so tests reset it or compare before and after.
 */
package com.dorlano;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Uses commit, which writes at once, so the next ScoreManager call sees both values.
     */
    private void settings(String size, String wordHelp) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("prefPuzzleSize", size).putString("prefWordHelp", wordHelp).commit();
    }

    @Test
    public void aWordsUnitGrowsWithTheWordHelpOnlyInPlainGames() {
        // The gain for one word at word help 0 to 3 on a size-10 board; for example, help 3 adds
        // 8.
        int[] units = {5, 5, 6, 8};
        for (int help = 0; help < 4; help++) {
            settings("10", String.valueOf(help));
            int before = ScoreManager.getGameScore(context);
            ScoreManager.addGameScore(context, false, null, false);
            assertEquals(units[help], ScoreManager.getGameScore(context) - before);
        }
        // With help still at 3, one quest word and one call with the first flag true add 10
        // together, not the 16 that two plain words would add.
        int before = ScoreManager.getGameScore(context);
        ScoreManager.addGameScore(context, false, "animals", false);
        ScoreManager.addGameScore(context, true, null, false);
        assertEquals(10, ScoreManager.getGameScore(context) - before);
    }

    @Test
    public void fasterGamesGetMoreStarsAndABiggerBonus() {
        settings("10", "0");
        // Resets the score so that the eight words below make up the whole score that these
        // results depend on.
        ScoreManager.resetGameScore(context);
        for (int i = 0; i < 8; i++) {
            ScoreManager.addGameScore(context, false, null, false);
        }
        // 8 words on a size-10 board: 80 seconds expected, base 80 plus game 40
        assertEquals(1, ScoreManager.getStars(context, 40, false, null, false));
        assertEquals(2, ScoreManager.getStars(context, 64, false, null, false));
        assertEquals(3, ScoreManager.getStars(context, 72, false, null, false));
        assertEquals(4, ScoreManager.getStars(context, 88, false, null, false));
        // 89 falls past every band and gets neither stars nor bonus.
        assertEquals(0, ScoreManager.getStars(context, 89, false, null, false));
        assertEquals(0, ScoreManager.getStars(context, 10, true, null, false));
        assertEquals(120, ScoreManager.getBonusScore(context, 40, false, null, false));
        assertEquals(60, ScoreManager.getBonusScore(context, 72, false, null, false));
        assertEquals(0, ScoreManager.getBonusScore(context, 89, false, null, false));
        assertEquals(80, ScoreManager.getBaseScore(context, false, "animals", false));
        assertEquals(40, ScoreManager.getBaseScore(context, false, null, true));
        assertEquals(0, ScoreManager.getBaseScore(context, true, null, false));
    }

    @Test
    public void helpsAreWonForSpeedBigBoardsAndEachFiveHundredPoints() {
        settings("12", "0");
        ScoreManager.resetGameScore(context);
        ScoreManager.addGameScore(context, false, null, false);
        // The sum is written out by source, following the test name; the last flag set to true
        // gives none.
        assertEquals(1 + 1 + 2, ScoreManager.getStarCount(context, 1, false, 480, 1020, null, false));
        assertEquals(1, ScoreManager.getStarCount(context, 100, false, 100, 200, null, false));
        assertEquals(0, ScoreManager.getStarCount(context, 1, false, 480, 1020, null, true));
    }

    @Test
    public void aMaskRepeatsTheFirstLetter() {
        assertEquals("CCC", ItemNameComparator.repeatChar('C', 3));
        // A count of zero gives the empty string.
        assertEquals("", ItemNameComparator.repeatChar('C', 0));
    }
}
