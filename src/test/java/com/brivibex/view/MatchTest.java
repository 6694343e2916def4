/*
 * Robolectric tests of the two-player match: players are named on MatchInit, take timed turns on
 * one board, see a pause screen between turns with whose turn it is and the found-word counts, and
 * end on FinishMatch with a winner or a draw. The helpers start a match at 10 seconds a turn, move
 * between board and pause screen, find words by dragging, and read the pause and finish texts.
 * Several helpers clear the started-intent queue so that a later follow opens only the screen just
 * started.
 */
package com.brivibex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.brivibex.data.WordCursor;
import com.dorlano.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import ws.brivibex.R;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    public void clearState() {
        Games.clearAppState();
    }

    @Test
    public void aMatchIsPlayedTurnByTurnToItsWinner() {
        Activity home = Screens.follow(Screens.open(SplashScreen.class));
        home.findViewById(R.id.playMatch).performClick();
        Screens.idle(2000);
        MatchInit init = (MatchInit) Screens.follow(home);
        MainActivity game = start(init, "Ann", "Bob");
        List<WordCursor> words = Games.words(game);
        // n is the number of words on the board; the counts lists end with it.
        int n = words.size();

        // Covering the board brings up the pause screen between turns; the first one names Ann
        // with no words found by either player.
        Screens.cover(game);
        Activity pause = Screens.follow(game);
        assertEquals("Ann", turn(pause));
        assertEquals(Arrays.asList("Ann", "0", "Bob", "0", String.valueOf(n)), counts(pause));
        resume(game, pause);
        // A fresh turn shows the full 10 seconds set by start.
        assertEquals("00:10", Games.text(game, R.id.break_timer));
        drag(game, words.get(0));
        assertTrue(words.get(0).isFound());

        // 10.1 seconds passes the 10-second turn, so the board is covered and a drag then finds
        // nothing.
        Screens.idle(10100);
        drag(game, words.get(1));
        assertFalse(words.get(1).isFound());
        Screens.cover(game);
        pause = Screens.follow(game);
        assertEquals("Bob", turn(pause));
        // Ann has the one word found in her turn, and Bob's turn begins.
        assertEquals(Arrays.asList("Ann", "1", "Bob", "0", String.valueOf(n)), counts(pause));
        resume(game, pause);
        // During Bob's turn the board shows his name.
        assertEquals("Bob", Games.text(game, R.id.guess_word));
        // Bob finds the other n - 1 words, which ends the match.
        for (WordCursor word : words.subList(1, n)) {
            drag(game, word);
        }

        Activity finish = Screens.follow(game);
        assertTrue(finish instanceof FinishMatch);
        assertEquals("Bob", Games.text(finish, R.id.finish_match_txt_winner));
        assertEquals(Arrays.asList("Ann", "1", "Bob", String.valueOf(n - 1), String.valueOf(n)), counts(finish));
        Intent share = shadowOf(finish).getNextStartedActivity();
        assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
        // For a board of 8 words the text reads "Bob beat Ann by 7 words to 1!".
        assertEquals("Bob beat Ann by " + (n - 1) + " words to 1!", share.getStringExtra("textToShare"));

        finish.findViewById(R.id.playagain).performClick();
        Screens.idle(2000);
        MainActivity again = (MainActivity) Screens.follow(finish);
        Screens.cover(again);
        pause = Screens.follow(again);
        assertEquals("Ann", turn(pause));
        // Play again resets both counts and gives the first turn back to Ann.
        assertEquals(Arrays.asList("Ann", "0", "Bob", "0"), counts(pause).subList(0, 4));
    }

    @Test
    public void theTurnClockStopsInThePauseAndPassesTheTurnBackAndForth() {
        MainActivity game = start((MatchInit) Screens.open(MatchInit.class), "Ann", "Bob");
        play(game);
        // Four seconds into Ann's turn leaves six on the clock.
        Screens.idle(4000);
        game.findViewById(R.id.pauseButton).performClick();
        Screens.cover(game);
        Activity pause = Screens.follow(game);
        assertEquals("Ann", turn(pause));
        // Thirty seconds on the pause screen must not use any of her time.
        Screens.idle(30000);
        resume(game, pause);
        // Resumes at 00:06, the clock frozen at the pause.
        assertEquals("00:06", Games.text(game, R.id.break_timer));

        Screens.idle(5600);
        // At 5.6 of her 6 seconds nothing has started yet; 0.6 seconds more passes the end, and
        // the turn goes to Bob with a full 00:10.
        assertNull(shadowOf(game).getNextStartedActivity());
        Screens.idle(600);
        Screens.cover(game);
        pause = Screens.follow(game);
        assertEquals("Bob", turn(pause));
        resume(game, pause);
        assertEquals("00:10", Games.text(game, R.id.break_timer));

        // 10.2 seconds runs out Bob's turn, which passes it back to Ann.
        Screens.idle(10200);
        Screens.cover(game);
        assertEquals("Ann", turn(Screens.follow(game)));
    }

    @Test
    public void anEmptyNameTakesItsHintAndALongNameStopsTheStart() {
        MatchInit init = (MatchInit) Screens.open(MatchInit.class);
        EditText second = (EditText) init.findViewById(R.id.player2);
        // Bartholomewsson is 15 characters, so the appended x is the 16th and sets the error.
        second.setText("Bartholomewsson");
        second.append("x");
        assertEquals("At most 15 characters", String.valueOf(second.getError()));
        // With the error up, Start opens no board and MatchInit stays open.
        init.findViewById(R.id.buttonStart).performClick();
        assertNull(shadowOf(init).getNextStartedActivity());
        assertFalse(init.isFinishing());

        // Deleting the 16th character clears the error.
        second.getText().delete(15, 16);
        assertNull(second.getError());
        // An empty first name falls back to the field's hint, Player 1.
        MainActivity game = start(init, "", "Bartholomewsson");
        Screens.cover(game);
        Activity pause = Screens.follow(game);
        assertEquals("Player 1", turn(pause));
        assertEquals(Arrays.asList("Player 1", "0", "Bartholomewsson", "0"), counts(pause).subList(0, 4));
    }

    @Test
    public void aTieNamesNoWinnerSharesNothingAndHomeEndsTheMatch() {
        MainActivity game = start((MatchInit) Screens.open(MatchInit.class), "Ann", "Bob");
        // Deals new boards until the word count is even, so the two players can each find half.
        // The queue is cleared first so that follow opens the new board and not an older intent.
        while (Games.words(game).size() % 2 == 1) {
            shadowOf(game).clearNextStartedActivities();
            game.findViewById(R.id.toolbar_newgame).performClick();
            game = (MainActivity) Screens.follow(game);
        }
        play(game);
        List<WordCursor> words = Games.words(game);
        // Ann finds the first half; after her turn times out at 10.1 seconds, Bob finds the second
        // half, so the counts tie.
        int half = words.size() / 2;
        for (WordCursor word : words.subList(0, half)) {
            drag(game, word);
        }
        Screens.idle(10100);
        Screens.cover(game);
        resume(game, Screens.follow(game));
        for (WordCursor word : words.subList(half, words.size())) {
            drag(game, word);
        }

        Activity finish = Screens.follow(game);
        // A tie hides the winner layout, shows Draw! and starts no share dialog.
        assertEquals(View.INVISIBLE, finish.findViewById(R.id.finish_match_layout_winner).getVisibility());
        assertTrue(Screens.texts(finish).contains("Draw!"));
        assertNull(shadowOf(finish).getNextStartedActivity());
        finish.findViewById(R.id.home).performClick();
        Screens.idle(2000);
        assertTrue(Screens.follow(finish) instanceof Home);
        // Going home from the finish screen clears the stored match.
        assertNull(AppState.matchInfo);
    }

    /** Names the players, sets 10 seconds a turn and starts: the board, with its pause screens to come. */
    private static MainActivity start(MatchInit init, String first, String second) {
        ((EditText) init.findViewById(R.id.player1)).setText(first);
        ((EditText) init.findViewById(R.id.player2)).setText(second);
        ((SeekBar) init.findViewById(R.id.seekBarSeconds)).setProgress(0);
        init.findViewById(R.id.buttonStart).performClick();
        // The started board is followed; its pause screens are started later.
        return (MainActivity) Screens.follow(init);
    }

    /** Slides away the first pause screen and forgets the second that the new board asked for. */
    private static void play(MainActivity game) {
        Games.play(game);
        shadowOf(game).clearNextStartedActivities();
    }

    /**
     * Slides the pause screen away, gives the board back and drops the intents started meanwhile,
     * so the next follow sees only the next pause or finish screen.
     */
    private static void resume(MainActivity game, Activity pause) {
        Games.slide(pause);
        Screens.uncover(game);
        shadowOf(game).clearNextStartedActivities();
    }

    private static void drag(MainActivity game, WordCursor word) {
        Games.drag(game, word.getStartX(), word.getStartY(), word.getEndX(), word.getEndY());
    }

    private static String turn(Activity pause) {
        // Reads the name the pause screen shows for the coming turn.
        return Games.text(pause, R.id.match_pause_player);
    }

    /** Each player with the words found, then the words on the board, as MatchPause and FinishMatch show them. */
    private static List<String> counts(Activity screen) {
        return Arrays.asList(Games.text(screen, R.id.match_pause_score_player1), Games.text(screen, R.id.match_pause_words_player1),
                Games.text(screen, R.id.match_pause_score_player2), Games.text(screen, R.id.match_pause_words_player2),
                Games.text(screen, R.id.match_pause_words_total));
    }
}
