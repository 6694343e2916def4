/*
 * Robolectric tests of the online parts of the app: the daily puzzle, sending a game of one's own
 * words, and opening a sent game from its shared link. Before each test a local GameServer starts
 * on a free port, and the standard http.proxyHost and http.proxyPort properties send the app's
 * HTTP requests to it; after each test the server stops, the properties are removed and app state
 * is cleared. Tests that need a refused or silent server point the proxy port elsewhere. The await
 * helper polls until a screen's server task finishes it, so that the next screen can be followed.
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
import android.net.Uri;
import android.view.View;

import com.brivibex.data.WordCursor;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import server.GameServer;
import ws.brivibex.R;

/** The online games, against the game server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class OnlineGamesTest {

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick any free port, and the port it returns is where the proxy
        // points.
        int port = GameServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopServer() {
        GameServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        Games.clearAppState();
    }

    @Test
    public void theDailyButtonPlaysTheDaysWordsOverAGameLeftPartWayAndAFoundOneToastsItsDescription() throws Exception {
        List<NameValuePair> date = new ArrayList<>();
        // Asks the server for today's puzzle, with the date in the dd/MM/yyyy form the request
        // uses, and keeps each word with its English description.
        date.add(new BasicNameValuePair("date", new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        JSONArray day = network.GameBoard.requestJson("http://www.puzzle-server.example/get_daily_soup.php", "GET", date)
                .getJSONArray("words");
        Map<String, String> descriptions = new HashMap<>();
        for (int i = 0; i < day.length(); i++) {
            descriptions.put(day.getJSONObject(i).getString("word"), day.getJSONObject(i).getString("description_en"));
        }

        // Leaves a quick game part way, which the daily puzzle must replace.
        Games.quickPlay();
        MainActivity game = Games.play(await(daily(Screens.open(Home.class))));
        List<WordCursor> words = Games.words(game);
        // The board holds exactly the day's words, compared as sets so order does not matter.
        assertEquals(descriptions.keySet(), words(game));
        WordCursor first = words.get(0);
        Games.drag(game, first.getStartX(), first.getStartY(), first.getEndX(), first.getEndY());
        assertTrue(first.isFound());
        // Finding a daily word toasts its description.
        assertEquals(descriptions.get(first.getWord()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableServerShowsTheInternetErrorForTheDailyGameAndASentOne() throws Exception {
        // a port that nothing listens on
        ServerSocket closed = new ServerSocket(0);
        // Closing the socket frees the port, so connections to it are refused.
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        Activity home = await(daily(home()));
        // With no server, the daily button stays on home and toasts the internet error.
        assertEquals(text(R.string.interneterror), ShadowToast.getTextOfLatestToast());
        assertTrue(home instanceof Home);

        // Clears the earlier toast so that only a new one can pass the next check.
        ShadowToast.reset();
        home.findViewById(R.id.sendgame).performClick();
        New_Game send = (New_Game) Screens.follow(home);
        send.firstWordField.setText("CAT");
        send.sendButton.performClick();
        // Runs the queued work, including the failed request's result.
        Screens.idle(0);
        assertEquals(text(R.string.interneterror), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(send).getNextStartedActivity());
    }

    @Test
    public void theDailyGameAndASentOneWaitForASlowServerWithTheScreenFree() throws Exception {
        // Runs the same check once for the daily game and once for a shared link.
        for (boolean dailyGame : new boolean[] { true, false }) {
            // a server that takes the request and answers nothing until it closes, a second on
            ServerSocket silent = new ServerSocket(0);
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            // A daemon timer closes the silent socket after one second, so the test thread is
            // never kept alive by it.
            new Timer(true).schedule(new TimerTask() {
                public void run() {
                    try {
                        silent.close();
                    } catch (IOException e) {
                        throw new AssertionError(e);
                    }
                }
            }, 1000);
            Activity screen = dailyGame ? daily(home()) : openLink("http://www.game-server.example/game?wscode=AB12");
            screen.onWindowFocusChanged(true);
            Screens.idle(0);
            // While the request hangs, the loading dialog shows and the screen is not finished;
            // the test thread still runs, so the screen is not blocked.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertFalse(screen.isFinishing());
            // Once the socket closes, the request fails and the internet error is toasted.
            await(screen);
            assertEquals(text(R.string.interneterror), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aSentGameOpensFromItsSharedLinkAsAScoredFixedGameOverADailyPuzzleLeftPartWay() {
        // Leaves a daily puzzle part way, which the opened link must replace.
        Games.play(await(daily(home())));
        New_Game send = newGame(Screens.open(Home.class));
        send.firstWordField.setText("cat");
        // Filling the first word reveals the second field.
        assertEquals(View.VISIBLE, send.secondWordField.getVisibility());
        send.secondWordField.setText("Horse");
        send.sendButton.performClick();
        Screens.idle(0);
        Intent chooser = shadowOf(send).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // A RESULT_OK from the chooser finishes the sending screen.
        shadowOf(send).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(send.isFinishing());

        // The link is the shared text from its first http onward.
        MainActivity game = Games.play(await(openLink(text.substring(text.indexOf("http")))));
        // Words sent as "cat" and "Horse" come back upper-cased.
        assertEquals(new HashSet<>(Arrays.asList("CAT", "HORSE")), words(game));
        assertTrue(game.gameStatus.isFixedGame());
        assertEquals(View.VISIBLE, game.findViewById(R.id.score_game).getVisibility());
        // A sent game is a fixed game that shows a score and hides the word hint.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.guess_word).getVisibility());
    }

    @Test
    public void aMissingOrShortWordShowsItsErrorAndNothingIsSent() {
        New_Game send = newGame(home());
        // Sending with no first word sets the required error on that field.
        send.sendButton.performClick();
        assertEquals(text(R.string.required), send.firstWordField.getError().toString());

        send.firstWordField.setText("CAT");
        assertNull(send.firstWordField.getError());
        send.secondWordField.setText("ab");
        // A two-letter word gets the too-short error, and the third field stays hidden.
        assertEquals(text(R.string.msgsmall), send.secondWordField.getError().toString());
        assertEquals(View.INVISIBLE, send.thirdWordField.getVisibility());
        send.sendButton.performClick();
        Screens.idle(0);
        // With an error showing, no loading dialog opens and nothing is shared.
        assertNull(ShadowProgressDialog.getLatestDialog());
        assertNull(shadowOf(send).getNextStartedActivity());
    }

    @Test
    public void anUnknownCodeShowsNoGameFound() {
        // The server knows no game under this code, so the app toasts that none was found.
        await(openLink("http://www.game-server.example/game?wscode=NOSUCH"));
        assertEquals(text(R.string.nogamefound), ShadowToast.getTextOfLatestToast());
    }

    /** Home at the app's first start. */
    private static Activity home() {
        return Screens.follow(Screens.open(SplashScreen.class));
    }

    private static Activity daily(Activity home) {
        // Taps the daily button and lets two seconds of delayed work run before following the
        // screen it starts.
        home.findViewById(R.id.dailygame).performClick();
        Screens.idle(2000);
        return Screens.follow(home);
    }

    private static New_Game newGame(Activity home) {
        home.findViewById(R.id.sendgame).performClick();
        return (New_Game) Screens.follow(home);
    }

    /** The link tapped in the app it was shared to: the screen that takes it, opened. */
    private static Activity openLink(String url) {
        // Builds the view intent a browser would send and resolves it against the app's manifest;
        // if nothing resolves it, the assertion fails with the url as its message.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        link.setComponent(link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        assertNotNull(url, link.getComponent());
        return Screens.open(link);
    }

    private static Set<String> words(MainActivity game) {
        // Word texts as a set, for comparing boards without regard to order.
        Set<String> words = new HashSet<>();
        for (WordCursor word : Games.words(game)) {
            words.add(word.getWord());
        }
        return words;
    }

    /** Gives the screen's window focus, as the system does once it shows, waits for the server
     * task that this starts to finish the screen and close its loading dialog, and opens the
     * screen it started. */
    private static Activity await(Activity screen) {
        screen.onWindowFocusChanged(true);
        // Polls up to 200 rounds while the screen is not yet finishing or its dialog still shows.
        // Each round runs the queued work and then sleeps 20 ms, which gives the request thread
        // real time to run (4 s of sleep in all).
        for (int i = 0; i < 200 && (!screen.isFinishing() || ShadowAlertDialog.getLatestAlertDialog().isShowing()); i++) {
            Screens.idle(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails if the screen is still not finishing after the last round.
        assertTrue(screen.isFinishing());
        return Screens.follow(screen);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
