/*
 * Checks that generated boards hold their words where the grid says: a quick-play game, an animals
 * quest board whose words come from the animals list, a plusbutton board of digits, and boards
 * made straight by WordSearchGame in 16 languages at sizes 5, 10, 15 and 20. The shared AppState
 * statics the test changes are reset after it.
 */
package com.brivibex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.brivibex.data.WordCursor;
import com.brivibex.data.WordDatabase;
import com.brivibex.engine.WordSearchGame;
import com.brivibex.state.GameBoard;
import com.dorlano.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ws.brivibex.R;

@RunWith(RobolectricTestRunner.class)
public class GeneratedBoardTest {

    @After
    public void clearState() {
        Games.clearAppState();
    }

    @Test
    public void newGamesInEveryLanguageAndSizeQuestsAndNumbersHaveTheirWordsInTheGrid() {
        // From the splash screen through Home to a running game past its pause screen.
        MainActivity game = Games.quickPlay();
        assertListed(game, placed(game.gameBoard));

        // Set before the toolbar's new game, so that game builds an animals board.
        AppState.category = "animals";
        game = newGame(game);
        WordDatabase animals = new WordDatabase(game, "animals");
        for (WordCursor word : placed(game.gameBoard)) {
            // An exact-length cursor holding the placed word; pickWord returning true for it
            // counts as the word being in the animals list.
            WordCursor exact = new WordCursor(word.getWord().length(), word.getWord().length());
            exact.setWord(word.getWord());
            assertTrue(word.getWord(), animals.pickWord(exact, "DICTIONARY_EN"));
        }
        assertListed(game, Games.words(game));

        AppState.category = "plusbutton";
        game = newGame(game);
        placed(game.gameBoard);
        // Joined, the cells must be exactly 100 digits and nothing else.
        assertTrue(String.join("", game.gameBoard.getCells()).matches("[0-9]{100}"));
        // Cleared here, so the boards below are general; the reset after the test would come too
        // late.
        AppState.category = null;

        Context app = game.getApplicationContext();
        for (String language : "es en it ru pl sv cs de nl pt fr bg hr uk tr sk".split(" ")) {
            for (int size = 5; size <= 20; size += 5) {
                // commit writes at once, so createBoard on the next line already reads this
                // language and size.
                PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefLanguage", language)
                        .putString("prefPuzzleSize", String.valueOf(size)).commit();
                GameBoard board = new WordSearchGame().createBoard(app);
                assertEquals(size, board.getColumns());
                placed(board);
                // the Ukrainian grid's letters are the Latin look-alikes that WordGrid fills in
                assertFalse(language.equals("uk") && String.join("", board.getCells()).matches(".*[\u0410\u0412\u0406\u0420].*"));
            }
        }
    }

    /** The board's words, at least five, each read at its coordinates in the grid. */
    private static List<WordCursor> placed(GameBoard board) {
        List<WordCursor> words = new ArrayList<>();
        for (WordCursor word : board.getPaths()) {
            // NO_DATA_FOUND marks a slot that got no word; it is skipped, not read from the grid.
            if (!word.getWord().equals("NO_DATA_FOUND")) {
                assertEquals(word.getWord(), board.readSegment(word.getStartX(), word.getStartY(), word.getEndX(), word.getEndY()));
                words.add(word);
            }
        }
        // Fewer than five real words fails at any size.
        assertTrue(words.size() >= 5);
        return words;
    }

    private static void assertListed(MainActivity game, List<WordCursor> words) {
        String list = Games.text(game, R.id.html_text);
        for (WordCursor word : words) {
            assertTrue(word.getWord(), list.contains(word.getWord()));
        }
        // A fresh game shows none found out of the listed count, e.g. 0/9 for nine words.
        assertEquals("0/" + words.size(), Games.text(game, R.id.word_found));
    }

    private static MainActivity newGame(MainActivity game) {
        game.findViewById(R.id.toolbar_newgame).performClick();
        // The click opens the next game, which Screens.follow returns as the new MainActivity.
        return (MainActivity) Screens.follow(game);
    }
}
