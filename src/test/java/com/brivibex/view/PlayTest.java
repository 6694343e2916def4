/*
 * Robolectric tests of the game screen. Each test starts from Games.quickPlay and plays through
 * the views: it drags from a word's start cell to its end cell, taps the hint, pause, clock and
 * new-game buttons, and reads the texts shown. Time moves only when Screens.idle advances the main
 * looper's clock, so the clock and delayed screen changes are checked against exact simulated
 * milliseconds. A finished game is followed through FinishGame and then ShareDialog by opening
 * each screen's last started intent.
 */
package com.brivibex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivibex.data.ThemeColors;
import com.brivibex.data.WordCursor;
import com.dorlano.AppState;
import com.dorlano.ScoreManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ws.brivibex.R;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @After
    public void clearState() {
        // Runs after every test. The tests read and write AppState's static fields, so without a
        // reset those values would carry into the next test.
        Games.clearAppState();
    }

    @Test
    public void findingEveryWordOpensFinishGameWithTheTimePlayed() {
        MainActivity game = Games.quickPlay();
        List<WordCursor> words = Games.words(game);
        // a row scrolled out of sight is handed back for another cell
        GridView grid = (GridView) game.findViewById(R.id.gridViewCustom);
        View row = grid.getAdapter().getView(0, null, grid);
        // Position 0's row is passed back as the recycled view for position 1. The adapter must
        // rewrite its letter, or the row would still show cell 0.
        assertEquals(game.gameBoard.getCells()[1], Games.text(grid.getAdapter().getView(1, row, grid), R.id.textView));

        WordCursor first = words.get(0);
        // The first word found takes the first palette colour.
        Games.drag(game, first.getStartX(), first.getStartY(), first.getEndX(), first.getEndY());
        assertTrue(first.isFound());
        assertEquals(Color.parseColor(ThemeColors.palette[0]), first.getColor());
        // The counter reads found/total, and each found word is worth 5 points, so one word gives
        // 5.
        assertEquals("1/" + words.size(), Games.text(game, R.id.word_found));
        assertEquals(5, ScoreManager.getGameScore(game));
        // The word list is styled text, and the found word is the only entry with a strikethrough
        // span.
        Spanned list = (Spanned) ((TextView) game.findViewById(R.id.html_text)).getText();
        assertEquals(1, list.getSpans(0, list.length(), StrikethroughSpan.class).length);

        // 7100 simulated ms let seven whole seconds pass on the game clock, which is why the share
        // screen later reports 7.
        Screens.idle(7100);
        for (WordCursor word : words.subList(1, words.size())) {
            Games.drag(game, word.getStartX(), word.getStartY(), word.getEndX(), word.getEndY());
        }
        // The last word ends the game: the activity finishes and its next started intent names
        // FinishGame.
        assertTrue(game.isFinishing());
        Intent finish = shadowOf(game).getNextStartedActivity();
        assertEquals(FinishGame.class.getName(), finish.getComponent().getClassName());
        // Opening FinishGame makes it start ShareDialog, which carries the game length in
        // secondsGame.
        Activity screen = Screens.open(finish);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
        assertEquals(7, share.getIntExtra("secondsGame", -1));
        // ScoreManager's game score stays at 5 per word over the whole game, e.g. 40 for eight
        // words.
        assertEquals(words.size() * 5, ScoreManager.getGameScore(screen));

        screen.findViewById(R.id.playagain).performClick();
        // The play-again screen change is delayed, and 2000 ms let it fall due before the started
        // intent is read.
        Screens.idle(2000);
        Activity next = Screens.follow(screen);
        assertTrue(next instanceof MainActivity);
        // A different builder object shows that a new board was generated rather than the finished
        // one reused.
        assertFalse(((MainActivity) next).gameBoard.getBuilder() == game.gameBoard.getBuilder());
    }

    @Test
    public void wordsFoundInQuickSuccessionCountTheShownScoreUpOnceAndAHintedLastWordClosesTheGameCleanly() throws InterruptedException {
        // Exceptions thrown on any thread without its own handler land in this list. A crash on a
        // score-counting thread then fails the test instead of going unseen.
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            MainActivity game = Games.quickPlay();
            List<WordCursor> words = Games.words(game);
            // The first word is left unfound, so the hint at the end has exactly one word to
            // reveal.
            for (WordCursor word : words.subList(1, words.size())) {
                Games.drag(game, word.getStartX(), word.getStartY(), word.getEndX(), word.getEndY());
            }
            // the shown score counts on threads of its own, in real time, and then stays
            String total = String.valueOf((words.size() - 1) * 5);
            // Polls for up to 300 × 10 ms, about 3 s of real time, and runs the main looper each
            // round so that updates posted by the counting threads reach the view.
            for (int i = 0; i < 300 && !Games.text(game, R.id.score_game).equals(total); i++) {
                Thread.sleep(10);
                Screens.idle(0);
            }
            // A further real second must leave the text unchanged, so a repeated count would show
            // up here.
            Thread.sleep(1000);
            Screens.idle(0);
            assertEquals(total, Games.text(game, R.id.score_game));

            // The hint reveals the last unfound word, which completes the board and finishes the
            // game.
            game.findViewById(R.id.helps_icon).performClick();
            assertTrue(game.isFinishing());
            // The screen is destroyed while counting threads may still run, and the real second
            // that follows gives a late thread time to fail into the handler.
            Screens.close(game);
            Thread.sleep(1000);
            Screens.idle(0);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // Restored whatever the outcome, so later tests in the same JVM keep the previous
            // handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aDragOverNoWordFindsNothing() {
        MainActivity game = Games.quickPlay();
        // a two-letter line is shorter than any word
        Games.drag(game, 0, 0, 1, 0);
        for (WordCursor word : Games.words(game)) {
            assertFalse(word.isFound());
        }
        // Nothing is counted or scored: the counter stays at 0/total and the game score at 0.
        assertEquals("0/" + Games.words(game).size(), Games.text(game, R.id.word_found));
        assertEquals(0, ScoreManager.getGameScore(game));
    }

    @Test
    public void aHintRevealsAWordForAHelpAndNothingWithoutHelps() {
        MainActivity game = Games.quickPlay();
        // One hint costs one help, leaving 2 shown. It marks exactly one word found, in the
        // highlight colour rather than a palette colour.
        game.findViewById(R.id.helps_icon).performClick();
        assertEquals("2", Games.text(game, R.id.helps_player));
        int found = 0;
        for (WordCursor word : Games.words(game)) {
            if (word.isFound()) {
                found++;
                assertEquals(Color.parseColor(ThemeColors.highlightColor), word.getColor());
            }
        }
        assertEquals(1, found);

        // commit writes synchronously, so the next click already reads zero helps under
        // helpsPlayer. The hint then reveals nothing and the counter stays at one word.
        PreferenceManager.getDefaultSharedPreferences(game).edit().putInt("helpsPlayer", 0).commit();
        game.findViewById(R.id.helps_icon).performClick();
        assertEquals("1/" + Games.words(game).size(), Games.text(game, R.id.word_found));
    }

    @Test
    public void theClockCountsPlayAndStopsWhilePaused() {
        MainActivity game = Games.quickPlay();
        // 65100 ms are 65 whole seconds, one minute five, plus 100 ms so that the last tick falls
        // due.
        Screens.idle(65100);
        assertEquals("01:05", Games.text(game, R.id.break_timer));

        game.findViewById(R.id.pauseButton).performClick();
        // Screens.cover pauses the game's controller as the pause screen coming in front would,
        // and the 30 simulated seconds pass while the game is paused.
        Screens.cover(game);
        Activity pause = Screens.follow(game);
        Screens.idle(30000);
        Games.slide(pause);
        // Once the pause screen is slid away and the game resumed, 1100 ms move the clock one
        // second to 01:06, so none of the 30 paused seconds were counted.
        Screens.uncover(game);
        Screens.idle(1100);
        assertEquals("01:06", Games.text(game, R.id.break_timer));

        // Tapping the clock hides the time, and the text turns to placeholders instead of
        // counting.
        game.findViewById(R.id.clock).performClick();
        Screens.idle(1000);
        assertEquals(" -- : -- ", Games.text(game, R.id.break_timer));
    }

    @Test
    public void theNewGameButtonGivesANewBoard() {
        MainActivity game = Games.quickPlay();
        game.findViewById(R.id.toolbar_newgame).performClick();
        assertTrue(game.isFinishing());
        Activity next = Screens.follow(game);
        assertTrue(next instanceof MainActivity);
        // A different board object, not the same board redrawn.
        assertFalse(((MainActivity) next).gameBoard == game.gameBoard);
    }

    @Test
    public void aLetGoPauseBarGoesBack() {
        MainActivity game = Games.quickPlay();
        game.findViewById(R.id.pauseButton).performClick();
        Activity pause = Screens.follow(game);
        SeekBar bar = (SeekBar) pause.findViewById(R.id.seekBar);
        // setProgress does not call onStopTrackingTouch, so the release is sent by hand. On
        // release the bar returns to 5 and the pause screen stays open.
        bar.setProgress(bar.getMax() / 2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(5, bar.getProgress());
        assertFalse(pause.isFinishing());

        // closed otherwise, as on a turn of the device, it lets go of its banner
        View banner = AppState.adView;
        // AppState.adView is static and a view can have only one parent, so another screen can
        // attach the banner only after this one has removed it.
        Screens.close(pause);
        assertNull(banner.getParent());
    }
}
