/*
 * Robolectric tests that a game and its context survive a restart. The game screen is closed and
 * in-memory state cleared, then the app starts again from SplashScreen, and the restored board,
 * found words, score, clock and AppState fields are compared with their earlier values.
 * GameStateStore.saveGame is also called directly to save match, quest, daily and description
 * data.
 */
package com.brivibex.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.brivibex.data.WordCursor;
import com.brivibex.state.PuzzleInfo;
import com.dorlano.AppState;
import com.dorlano.CounterData;
import com.dorlano.GameStateStore;
import com.dorlano.ScoreManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import ws.brivibex.R;

@RunWith(RobolectricTestRunner.class)
public class SaveRestoreTest {

    @After
    public void clearState() {
        Games.clearAppState();
    }

    @Test
    public void aGameLeftPartWayComesBackOnTheNextStart() throws InterruptedException {
        MainActivity game = Games.quickPlay();
        WordCursor first = Games.words(game).get(0);
        Games.drag(game, first.getStartX(), first.getStartY(), first.getEndX(), first.getEndY());
        // the shown score counts up to 5 on a thread of its own, in real time
        for (int i = 0; i < 200 && !Games.text(game, R.id.score_game).equals("5"); i++) {
            Thread.sleep(10);
            Screens.idle(0);
        }
        // 12100 simulated ms put 12 seconds on the game clock before the screen is closed.
        Screens.idle(12100);
        String[] cells = game.gameBoard.getCells();
        int total = Games.words(game).size();
        Screens.close(game);
        // Memory state is cleared after closing, so the restored game can only come from what was
        // saved.
        Games.clearAppState();

        Activity splash = Screens.open(SplashScreen.class);
        MainActivity back = Games.play(Screens.follow(splash));
        // The cells, the counter, the shown score, the found word with its colour and its
        // struck-through list entry all come back.
        assertArrayEquals(cells, back.gameBoard.getCells());
        assertEquals("1/" + total, Games.text(back, R.id.word_found));
        assertEquals("5", Games.text(back, R.id.score_game));
        WordCursor found = Games.words(back).get(0);
        assertEquals(first.getWord(), found.getWord());
        assertTrue(found.isFound());
        assertEquals(first.getColor(), found.getColor());
        Spanned list = (Spanned) ((TextView) back.findViewById(R.id.html_text)).getText();
        assertEquals(1, list.getSpans(0, list.length(), StrikethroughSpan.class).length);
        // 3100 more ms take the clock from the saved 12 s to 15, so it resumes rather than
        // restarting at zero.
        Screens.idle(3100);
        assertEquals("00:15", Games.text(back, R.id.break_timer));
    }

    @Test
    public void aMatchQuestOrDailyGameIsSavedAsOne() {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity game = Games.quickPlay();
        PuzzleInfo match = new PuzzleInfo();
        match.setPlayer1("Ann");
        match.setPlayer2("Bob");
        match.setPlayer1Turn(false);
        match.setPlayer1Words(2);
        match.setPlayer2Words(3);
        match.setSecondsTurn(20);
        match.setTotalWords(9);
        AppState.matchInfo = match;
        AppState.category = "animals";
        AppState.dailySoup = true;
        CounterData time = new CounterData();
        HashMap<String, String> descriptions = new HashMap<>();
        descriptions.put("CAT", "a small pet");
        time.setDescEn(descriptions);
        // The game is saved directly, with the match, quest, daily flag and English descriptions
        // set beforehand.
        GameStateStore.saveGame(context, game.gameBoard.getBuilder(), game.gameStatus, time);
        // AppState is cleared, so the values checked after the restart come from storage.
        Games.clearAppState();

        MainActivity back = (MainActivity) Screens.follow(Screens.open(SplashScreen.class));
        assertEquals("animals", AppState.category);
        assertTrue(AppState.dailySoup);
        assertEquals("Ann", AppState.matchInfo.getPlayer1());
        assertEquals("Bob", AppState.matchInfo.getPlayer2());
        assertEquals(false, AppState.matchInfo.isPlayer1Turn());
        assertEquals(2, AppState.matchInfo.getPlayer1Words());
        assertEquals(3, AppState.matchInfo.getPlayer2Words());
        assertEquals(20, AppState.matchInfo.getSecondsTurn());
        assertEquals("a small pet", GameStateStore.loadTimeState(context).getDescEn().get("CAT"));
        // Only English descriptions were set, so the Spanish map is restored as null.
        assertNull(GameStateStore.loadTimeState(context).getDescEs());

        AppState.category = null;
        AppState.matchInfo = null;
        GameStateStore.saveGame(context, back.gameBoard.getBuilder(), back.gameStatus, time);
        Games.clearAppState();
        // A save made with no category and no match, restored over a stale category, leaves both
        // null: the saved absence overwrites whatever AppState held.
        AppState.category = "stale";
        Screens.follow(Screens.open(SplashScreen.class));
        assertNull(AppState.category);
        assertNull(AppState.matchInfo);
    }
}
