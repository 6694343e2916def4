/*
 * Robolectric tests of the Settings screen, opened from a game or from Home. The size slider sets
 * the board size and its stored preference, and the word-help slider hides or masks the word list.
 * Sizes under 8 lock difficulty at 1. The slider positions used here give sizes 6, 8 and 12 for
 * positions 1, 3 and 7.
 */
package com.brivibex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import com.brivibex.data.WordCursor;
import com.dorlano.ItemNameComparator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ws.brivibex.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void clearState() {
        Games.clearAppState();
    }

    @Test
    public void settingsFromTheGameGoHomeAndFromHomeGiveANew12By12Board() {
        MainActivity saved = Games.quickPlay();
        Activity options = options(saved);
        assertTrue(options instanceof Settings);
        options.findViewById(R.id.home).performClick();
        // The home button's screen change is delayed, and 400 ms let it fall due.
        Screens.idle(400);
        Activity home = Screens.follow(options);
        assertTrue(home instanceof Home);

        home.findViewById(R.id.configuration).performClick();
        Activity settings = Screens.follow(home);
        assertTrue(settings instanceof Settings);
        slide(settings, R.id.seekBarPuzzleSize, 7);
        assertEquals("12x12", Games.text(settings, R.id.textPuzzleSize));
        assertEquals("12", PreferenceManager.getDefaultSharedPreferences(settings).getString("prefPuzzleSize", null));

        MainActivity game = play(settings);
        assertEquals(12, game.gameBoard.getColumns());
        assertEquals(12, game.gameBoard.getRows());
        // The saved game was not 12 wide, so the 12×12 board came from the new settings.
        assertFalse(saved.gameBoard.getColumns() == 12);
    }

    @Test
    public void wordHelpThreeHidesTheNextListAndTwoMasksIt() {
        Activity settings = options(Games.quickPlay());
        // Level 3 leaves the list text blank even though the board still has words.
        slide(settings, R.id.seekBarWordHelp, 3);
        assertEquals("No word list", Games.text(settings, R.id.textWordHelp));
        MainActivity game = play(settings);
        assertFalse(Games.words(game).isEmpty());
        assertEquals("", Games.text(game, R.id.html_text).trim());

        settings = options(game);
        slide(settings, R.id.seekBarWordHelp, 2);
        game = play(settings);
        // Level 2 shows each word masked: the string repeatChar makes from the word's first letter
        // and its length, followed by a space.
        String list = Games.text(game, R.id.html_text);
        for (WordCursor cursor : Games.words(game)) {
            String word = cursor.getWord();
            assertTrue(list, list.contains(ItemNameComparator.repeatChar(word.charAt(0), word.length()) + " "));
        }
    }

    @Test
    public void aSizeUnder8LocksDifficultyAt1AndALargerOneFreesIt() {
        Activity settings = options(Games.quickPlay());
        SeekBar difficulty = (SeekBar) settings.findViewById(R.id.seekBarDifficulty);
        // A larger size comes first so that difficulty 2 can be chosen, then position 1 for size
        // 6. Shrinking below 8 disables the difficulty bar and drops it to 1, shown as Normal, and
        // the game uses 6 columns at difficulty 1.
        slide(settings, R.id.seekBarPuzzleSize, 5);
        slide(settings, R.id.seekBarDifficulty, 2);
        slide(settings, R.id.seekBarPuzzleSize, 1);
        assertFalse(difficulty.isEnabled());
        assertEquals(1, difficulty.getProgress());
        assertEquals("Normal", Games.text(settings, R.id.textDifficulty));
        MainActivity game = play(settings);
        assertEquals(6, game.gameBoard.getColumns());
        assertEquals(1, game.gameBoard.getDifficulty());

        // reopened with size 6 it is still locked, and size 8 frees it
        settings = options(game);
        difficulty = (SeekBar) settings.findViewById(R.id.seekBarDifficulty);
        assertFalse(difficulty.isEnabled());
        assertEquals(1, difficulty.getProgress());
        // Position 3, size 8, enables the bar again, and a difficulty of 2 reaches the new board.
        slide(settings, R.id.seekBarPuzzleSize, 3);
        assertTrue(difficulty.isEnabled());
        slide(settings, R.id.seekBarDifficulty, 2);
        assertEquals(2, play(settings).gameBoard.getDifficulty());
    }

    /** The game's options button, and the screen it opens. */
    private static Activity options(MainActivity game) {
        game.findViewById(R.id.toolbar_settings).performClick();
        return Screens.follow(game);
    }

    /** The slider moved to the position, with its listener attached, as a finger moves it. */
    private static void slide(Activity settings, int id, int progress) {
        ((SeekBar) settings.findViewById(id)).setProgress(progress);
    }

    /** Settings' play button, its slide, and the new game's pause screen slid away. */
    private static MainActivity play(Activity settings) {
        settings.findViewById(R.id.playagain).performClick();
        // Play's screen change is delayed, and 400 ms let it fall due, after which Settings is
        // finishing.
        Screens.idle(400);
        assertTrue(settings.isFinishing());
        return Games.play(Screens.follow(settings));
    }
}
