package com.brivibex.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivibex.data.WordCursor;
import com.dorlano.AppState;

import java.util.ArrayList;
import java.util.List;

import ws.brivibex.R;

/** Test helper: starts and plays games as a player does. */
public final class Games {

    /** From the first start of the app, Home's quick play, and the pause bar slid to play. */
    public static MainActivity quickPlay() {
        Activity home = Screens.follow(Screens.open(SplashScreen.class));
        home.findViewById(R.id.quickplay).performClick();
        Screens.idle(2000);
        return play(Screens.follow(home));
    }

    /** Slides away the pause screen that a new game opens over itself. */
    public static MainActivity play(Activity game) {
        Screens.cover(game);
        slide(Screens.follow(game));
        Screens.uncover(game);
        return (MainActivity) game;
    }

    /** Slides the pause screen's bar to its end and lets go. */
    public static void slide(Activity pause) {
        SeekBar bar = (SeekBar) pause.findViewById(R.id.seekBar);
        bar.setProgress(bar.getMax());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** The board's words, without the slots that got none. */
    public static List<WordCursor> words(MainActivity game) {
        List<WordCursor> words = new ArrayList<>();
        for (WordCursor word : game.gameBoard.getBuilder().getPlacements()) {
            if (!word.getWord().equals("NO_DATA_FOUND")) {
                words.add(word);
            }
        }
        return words;
    }

    /** A finger drawn over the grid from one cell to another. */
    public static void drag(MainActivity game, int fromX, int fromY, int toX, int toY) {
        View grid = game.findViewById(R.id.imageView1);
        touch(game, grid, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(game, grid, MotionEvent.ACTION_MOVE, toX, toY);
        touch(game, grid, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void touch(MainActivity game, View grid, int action, int x, int y) {
        float scale = game.boardView.getScale();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10 + scale * x + scale / 2, 10 + scale * y + scale / 2, 0);
        game.onTouch(grid, event);
        event.recycle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The app's shared state back at its start, as in a new process. */
    public static void clearAppState() {
        AppState.matchInfo = null;
        AppState.category = null;
        AppState.dailySoup = false;
        AppState.resumeInsideGame = false;
        AppState.resumeCallingPause = false;
        AppState.showRate = false;
    }
}
