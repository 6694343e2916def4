/*
 * Runs one word-search puzzle. onCreate either restores a saved board, session and clock from
 * shared preferences and GameStateStore, or builds a new board: a generated one, a category board,
 * or one from a word list passed in the intent, which becomes the daily soup when descriptions
 * come with it. It then lays out the letter grid with a transparent bitmap overlay above it for
 * drawn strokes. onTouch turns drags on the overlay into straight cell-aligned strokes, reads the
 * letters under them, and on release asks the board's builder to claim the word, crediting the
 * score or a match player. Static AppState flags are shared with the pause, match and finish
 * screens, and onResume uses resumeInsideGame and resumeCallingPause to choose between opening the
 * pause screen and restarting the clock. onPause stores the game unless it has finished, and when
 * clearIfComplete leaves the session inactive, finishGame hands the session to the finish screen.
 */
package com.brivibex.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import com.dorlano.AnalyticsHelper;
import com.dorlano.AppState;
import com.dorlano.CounterData;
import com.dorlano.GameStateStore;
import com.dorlano.ItemNameComparator;
import com.dorlano.LineRenderer;
import com.dorlano.ScoreManager;
import com.brivibex.data.ThemeColors;
import com.brivibex.data.WordCursor;
import com.brivibex.data.WordGrid;
import com.brivibex.engine.WordSearchGame;
import com.brivibex.state.GameBoard;
import com.brivibex.state.PuzzleInfo;
import com.brivibex.state.SessionState;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ws.brivibex.R;

/**
 * Acts as the click listener for the clock icon and the touch listener for the stroke overlay; its
 * BaseGameActivity parent supplies the games client that useHint checks before unlocking an
 * achievement.
 */
public class MainActivity extends BaseGameActivity implements View.OnClickListener, View.OnTouchListener {

    SharedPreferences prefs;
    WordSearchGame gameBuilder;
    SessionState gameStatus;
    GameBoard gameBoard;
    Canvas canvas;
    Paint paint;
    /**
     * Start cell of the stroke in grid units. A value of -1 means no stroke is in progress; it is
     * the initial value and the value set after a handled release. The move and release branches
     * do nothing while either coordinate is negative.
     */
    float x1 = -1;
    float y1 = -1;
    /**
     * Cell under the finger on the latest move that changed cell. On release it is overwritten
     * with the drawn end, so the claim uses the same span that was shown.
     */
    float lastTouchX = 0;
    float lastTouchY = 0;
    /**
     * Palette color chosen at touch down. It is put back on the shared paint after each
     * drawConnections call, so the live stroke is drawn in it.
     */
    int lineColor = 0;
    /**
     * Word-to-description maps for the daily soup, taken from the intent on a new board or from
     * CounterData on a restore. A claimed word is looked up in the map of the chosen language to
     * show a toast.
     */
    HashMap<String, String> descEn;
    HashMap<String, String> descEs;
    boolean pendingFlag = false;
    Handler handler = new Handler();
    /**
     * Clock values in SystemClock.uptimeMillis milliseconds. This class stamps pauseStartTime when
     * the clock stops and resumeTime and savedStartTime when it restarts. All five are copied into
     * CounterData on each save and read back on restore.
     */
    long playTime = 0;
    long resumeTime = 0;
    long pauseStartTime = 0;
    long pausedTotalTime = 0;
    /**
     * Pixels kept aside from the screen width before it is split into cells. With a width of 1080
     * and 10 columns, each cell is (1080 - 10) / 10 = 107 pixels by integer division.
     */
    int margin = 10;
    long savedStartTime = 0;
    /**
     * Last cell a move event was processed for, so further moves inside the same cell redraw
     * nothing.
     */
    private float lastX = -1, lastY = -1;
    /**
     * Index into ThemeColors.palette for the next stroke. It advances after each found word and
     * wraps to 0 when it reaches the palette length. It is saved with the clock, so colors carry
     * on after a restore.
     */
    private int currentColorIndex = 0;
    /**
     * Set after the first focus change, so text sizes are computed once, from heights measured
     * after layout.
     */
    private boolean doneResizing = false;
    /**
     * End cell of the last segment drawn, whether aligned or snapped. The release claims the word
     * from the start cell to here, after checking that it lies within the board range.
     */
    private float endX = 0;
    private float endY = 0;
    /**
     * Score shown on screen, which updateScore steps toward coins, the stored game score, one
     * point per tick.
     */
    int score = 0;
    int coins = 0;
    /**
     * While true, a release claims no word.
     */
    boolean inputLocked = false;
    /**
     * Given the cell size as its scale. toGridIndex turns touch coordinates into cells, and
     * drawSegment and drawConnections paint strokes onto canvas.
     */
    LineRenderer boardView = new LineRenderer();
    /**
     * Set once the game ends or is discarded, so onPause does not store it again.
     */
    boolean gameFinished = false;
    CounterData gameProgress;
    String dateText = "";
    /**
     * Guards handleReset, so a second tap cannot start a second new game before this activity
     * finishes.
     */
    boolean disabled = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The references are dropped after super. onTouch returns early when gameBoard is null, so
        // a touch that still arrives does no work.
        canvas = null;
        paint = null;
        gameBoard = null;
        gameBuilder = null;
        gameStatus = null;
        handler = null;
        prefs = null;
        descEn = null;
        descEs = null;
        boardView = null;
        dateText = null;
        gameProgress = null;
        // The bottom container is looked up before the content view is replaced, because it
        // belongs to the main layout. The banner that onCreate added to it is destroyed, and
        // emptying it detaches that banner.
        RelativeLayout down = (RelativeLayout) findViewById(R.id.RelativeLayoutDown);
        ((AdView) down.getChildAt(0)).destroy();
        down.removeAllViews();
        setContentView(R.layout.emptylayout);

    }

    /**
     * Restores the saved game or builds a new board, then lays out the grid and overlay, wires the
     * toolbar, loads ads and records the screen view. Finally it either redraws the restored
     * strokes or saves the new game at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The crash reporter is set up once per process; the check keeps a recreated activity from
        // setting it up again.
        if (!io.fabric.sdk.android.Fabric.isInitialized()) {
            io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        }

        // Loading AsyncTask here runs its static initializer on the main thread; any failure is
        // ignored.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        // Window flags are set before super.onCreate and setContentView create the window content.
        // Hardware acceleration is requested on Honeycomb and later, except on API 15
        // (ICE_CREAM_SANDWICH_MR1), which is left as it is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        }
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        gameBuilder = new WordSearchGame();

        // The main layout must be in place before any findViewById below, including the toolbox
        // that screen43 collapses.
        setContentView(R.layout.main);

        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // The display width in pixels sets both the cell size and the square overlay bitmap.
        int width = display.getWidth();

        // With screen43 set, the toolbox and the bottom bar get zero size and zero weight in their
        // LinearLayout, which leaves the space to the grid.
        if (prefs.getBoolean("screen43", false)) {
            RelativeLayout toolbox = (RelativeLayout) findViewById(R.id.toolbox);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, 0, 0.0f);
            toolbox.setLayoutParams(lp);
            RelativeLayout wordsFound = (RelativeLayout) findViewById(R.id.RelativeLayoutDown);
            wordsFound.setLayoutParams(lp);
            View s1 = findViewById(R.id.separator1);
            // The separators take no space.
            s1.setVisibility(View.GONE);
            View s2 = findViewById(R.id.separator2);
            s2.setVisibility(View.GONE);
        }

        // Stays null for restored games and generated boards. A non-null value means the intent
        // supplied a word list, which later decides between a fixed game and the daily soup and
        // picks the analytics label.
        String[] words = null;

        // Restore path: the session comes from the save_gameStatus_* preferences, and the grid and
        // placements come from GameStateStore.loadPuzzle.
        if (prefs.getBoolean("save_isSaved", false)) {
            SharedPreferences preferences2 = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());
            gameStatus = new SessionState();
            gameStatus.setActive(preferences2.getBoolean("save_gameStatus_isRunning", false));
            gameStatus.setFixedGame(preferences2.getBoolean("save_gameStatus_isFixedGame", false));
            // Starts at 0 because renderHtmlText adds one per real placement, which rebuilds the
            // count from the restored board.
            gameStatus.setWordNumber(0);
            gameStatus.setTime(preferences2.getInt("save_gameStatus_time", 0));
            gameStatus.setColumns(preferences2.getInt("save_gameStatus_h", 0));
            gameStatus.setRows(preferences2.getInt("save_gameStatus_w", 0));
            gameStatus.setWordHelp(preferences2.getInt("save_gameStatus_complexity", 0));
            gameStatus.setDifficulty(preferences2.getInt("save_gameStatus_difficulty", 0));
            Context context = getApplicationContext();
            SessionState game = gameStatus;
            GameBoard board = new GameBoard();
            WordGrid builder = GameStateStore.loadPuzzle(context);

            // Only word help and difficulty come from the session. The cells, size, grid and
            // placements all come from the stored builder, which the board also keeps for claiming
            // words.
            board.setWordHelp(game.getWordHelp());
            board.setDifficulty(game.getDifficulty());
            board.setCells(builder.getCells());
            board.setColumns(builder.getCols());
            board.setGrid(builder.getGrid());
            board.setBuilder(builder);
            board.setRows(builder.getRows());
            board.setPaths(builder.getPlacements());
            gameBoard = board;

            SharedPreferences savedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());

            // The AppState flags are restored so that onResume and the daily heading behave as
            // they did when the game was saved.
            AppState.resumeCallingPause = savedPreferences.getBoolean("save_AdViewHelper_resumeCallingPause", false);
            AppState.dailySoup = savedPreferences.getBoolean("save_AdViewHelper_dailysoup", false);

            // A separate isnull flag records a null category, keeping it apart from a stored
            // string. A null category later selects an uncategorised board and analytics label.
            if (savedPreferences.getBoolean("save_AdViewHelper_category_isnull",
                    false)) {
                AppState.category = null;
            } else {
                AppState.category = savedPreferences.getString("save_AdViewHelper_category", "");
            }

            // Without a saved match, resumeInsideGame is read back as stored. With one, it is
            // forced to true, so the next onResume restarts the turn clock instead of clicking
            // pause.
            if (savedPreferences.getBoolean("save_AdViewHelper_match_isnull",
                    false)) {
                AppState.matchInfo = null;
                AppState.resumeInsideGame = savedPreferences.getBoolean("save_AdViewHelper_resumeInsideGame", false);
            } else {
                PuzzleInfo m = new PuzzleInfo();
                m.setPlayer1(savedPreferences.getString("save_AdViewHelper_match_player1", ""));
                m.setPlayer2(savedPreferences.getString("save_AdViewHelper_match_player2", ""));
                m.setPlayer1Turn(savedPreferences.getBoolean("save_AdViewHelper_match_player1Turn", false));
                m.setPlayer1Words(savedPreferences.getInt("save_AdViewHelper_match_player1Words", 0));
                m.setPlayer2Words(savedPreferences.getInt("save_AdViewHelper_match_player2Words", 0));
                m.setSecondsTurn(savedPreferences.getInt("save_AdViewHelper_match_secondsTurn", 0));
                m.setTotalWords(savedPreferences.getInt("save_AdViewHelper_match_totalWords", 0));
                AppState.matchInfo = m;
                AppState.resumeInsideGame = true;

            }

            // Clock values and the stroke color come from this snapshot. The times are copied into
            // fields further down, in the second save_isSaved branch.
            gameProgress = GameStateStore.loadTimeState(getApplicationContext());

            this.currentColorIndex = gameProgress.getColorIndex();
            // The daily heading shows today in the chosen language: for Spanish, the day, then
            // "de", then the month name; otherwise the month name, a comma and the day in US
            // English.
            if (AppState.dailySoup) {

                Date today = Calendar.getInstance().getTime();
                SimpleDateFormat formatter = null;
                if (prefs.getString("prefLanguage", "en").equals("es")) {
                    formatter = new SimpleDateFormat("dd 'de' MMMM",
                            new Locale("es", "ES"));
                } else {
                    formatter = new SimpleDateFormat("MMMM, dd",
                            new Locale("en", "US"));
                }
                dateText = formatter.format(today);
            }

        } else {
            // a new board is the daily soup only when it comes with descriptions, below
            AppState.dailySoup = false;
            // The word list arrives as a serialized String array under the extra "array".
            String[] extraWords = (String[]) getIntent().getSerializableExtra("array");

            if (extraWords != null) {
                // Two passes: the first counts entries that are neither null nor empty, and the
                // second copies them in order into an array of exactly that size. For example,
                // {"SUN", null, "", "MOON"} becomes {"SUN", "MOON"}.
                int validWords = 0;
                for (int pos = 0; pos < extraWords.length; pos++) {
                    if (extraWords[pos] != null && !extraWords[pos].equals("")) {
                        validWords++;
                    }
                }

                words = new String[validWords];
                int idx = 0;
                for (int pos = 0; pos < extraWords.length; pos++) {
                    if (extraWords[pos] != null && !extraWords[pos].equals("")) {
                        words[idx] = extraWords[pos];
                        idx++;
                    }
                }

            }

            if (words == null) {
                // Without a list the board is generated, limited to AppState.category when one is
                // set.
                if (AppState.category == null) {
                    gameBoard = gameBuilder.createBoard(getApplicationContext());
                } else {
                    gameBoard = gameBuilder.createBoardForCategory(getApplicationContext(),
                            AppState.category);
                }
            } else {
                descEn = (HashMap<String, String>) getIntent().getSerializableExtra(
                        "descEn");
                descEs = (HashMap<String, String>) getIntent().getSerializableExtra(
                        "descEs");

                // Either description map being present is enough to make the board the daily soup
                // and to show its date heading.
                if (descEn != null || descEs != null) {
                    AppState.dailySoup = true;
                    Date today = Calendar.getInstance().getTime();
                    SimpleDateFormat formatter = null;
                    if (prefs.getString("prefLanguage", "en").equals("es")) {
                        formatter = new SimpleDateFormat("dd 'de' MMMM",
                                new Locale("es", "ES"));
                    } else {
                        formatter = new SimpleDateFormat("MMMM, dd",
                                new Locale("en", "US"));
                    }

                    dateText = formatter.format(today);
                }

                gameBoard = gameBuilder.createBoardFromWords(getApplicationContext(),
                        words);
            }

            // The session is built from the new board.
            gameStatus = WordSearchGame.buildStats(gameBoard);
            // a board built from a given word list is a fixed game, unless it is the daily soup
            if (words == null || AppState.dailySoup) {
                gameStatus.setFixedGame(false);
            } else {
                gameStatus.setFixedGame(true);
            }
        }

        // The column count sizes both axes: the bitmap is width by width, and onTouch bounds both
        // x and y by columns.
        String[] wordMap = gameBoard.getCells();

        int length = gameBoard.getColumns();

        TextView tv = (TextView) findViewById(R.id.guess_word);
        TextView tv2 = (TextView) findViewById(R.id.score_game);
        TextView tv3 = (TextView) findViewById(R.id.helps_player);
        ImageView coin = (ImageView) findViewById(R.id.coin);
        RelativeLayout guess = (RelativeLayout) findViewById(R.id.guess_word_layout);
        guess.setBackgroundColor(getResources().getColor(R.color.guessword_background));

        GridView gridView = (GridView) findViewById(R.id.gridViewCustom);
        // Cell size in pixels, shared by the adapter, the renderer scale and the GridView column
        // width, so letters, touches and strokes line up. With a width of 720 and 12 columns it is
        // (720 - 10) / 12 = 59.
        GridAdapter gridAdapter = new GridAdapter(getApplicationContext(), (width - margin) / length, wordMap);
        boardView.resetOffset();
        boardView.setScale((width - margin) / length);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screens below DENSITY_HIGH (240 dpi) get the LOW renderer quality; all others get HIGH.
        boardView.setQuality(metrics.densityDpi < DisplayMetrics.DENSITY_HIGH ? "LOW" : "HIGH");

        gridView.setNumColumns(length);
        gridView.setColumnWidth(((width - margin) / length));

        gridView.setAdapter(gridAdapter);

        ImageView draw = (ImageView) findViewById(R.id.imageView1);
        // A transparent width-by-width ARGB bitmap, shown in the ImageView that lies over the
        // grid, holds every drawn stroke. canvas keeps drawing into it for the life of the
        // activity.
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas d_canvas = new Canvas(bitmap);
        // Alpha 0 leaves every pixel fully transparent, so the letters show through.
        d_canvas.drawARGB(0, 255, 255, 255);

        canvas = d_canvas;
        paint = new Paint();
        draw.setImageBitmap(bitmap);

        // Touches go to the overlay, not the GridView, so onTouch sees every stroke.
        draw.setOnTouchListener(this);

        // Must run before the found-words label below, because it fills in the word total.
        renderHtmlText();

        // The clock starts in onResume, once the game is resumed from its pause screen.

        TextView tvHtml0 = (TextView) findViewById(R.id.word_found);
        // wordNumber now holds the word total from renderHtmlText, so this shows 0 of that total.
        tvHtml0.setText("0/" + gameStatus.getWordNumber());

        ImageView pause = (ImageView) findViewById(R.id.pauseButton);
        // onResume also clicks this button in code, with AppState.resumeCallingPause set, to
        // reopen the pause screen.
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPauseScreen();
            }
        });

        ImageView helps = (ImageView) findViewById(R.id.helps_icon);
        helps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                useHint();
            }
        });

        ImageView newGame = (ImageView) findViewById(R.id.toolbar_newgame);
        newGame.setOnClickListener(new ActivityResetClickListener(this));

        ImageView options = (ImageView) findViewById(R.id.toolbar_settings);
        options.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                                | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);

                // clearIfComplete runs before the session is handed on, as it does before every
                // isActive check in this class. Request code 1 is matched in onActivityResult.
                gameBuilder.clearIfComplete(gameStatus);

                Intent intent = new Intent(getApplicationContext(),
                        Settings.class);
                intent.putExtra("key", gameStatus);
                startActivityForResult(intent, 1);

            }
        });

        // The banner is kept in AppState so onPause and onResume can pause and resume it, and
        // onDestroy finds it again as the first child of the bottom container.
        AppState.adView = new AdView(getApplicationContext());
        AppState.adView.setAdSize(AdSize.SMART_BANNER);
        AppState.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        AdRequest ar = null;
        // In test mode the request names AppState.testDeviceId as a test device.
        if (AppState.testMode) {
            ar = new AdRequest.Builder().addTestDevice(AppState.testDeviceId).build();
        } else {
            ar = new AdRequest.Builder().build();
        }
        AppState.adView.loadAd(ar);
        RelativeLayout l = (RelativeLayout) findViewById(R.id.RelativeLayoutDown);
        l.addView(AppState.adView);

        // The header depends on the mode. A daily soup hides the score, coin and helps and shows
        // the date heading. A normal game hides the heading and shows the help count and the
        // score, which is restored when saved and reset otherwise. A match shows the name of the
        // player whose turn it is.
        if (AppState.matchInfo == null) {
            if (AppState.dailySoup) {
                tv2.setVisibility(View.INVISIBLE);
                coin.setVisibility(View.INVISIBLE);
                ImageView helpsIcon = (ImageView) findViewById(R.id.helps_icon);
                helpsIcon.setVisibility(View.INVISIBLE);
                tv3.setVisibility(View.INVISIBLE);

                tv.setText(getResources().getString(R.string.daysoupguess,
                        dateText));
                score = ScoreManager.resetGameScore(getApplicationContext());
            } else {
                if (prefs.getBoolean("save_isSaved", false)) {
                    score = ScoreManager.getGameScore(getApplicationContext());
                } else {
                    score = ScoreManager.resetGameScore(getApplicationContext());
                }
                tv2.setText(String.valueOf(score));

                tv3.setText(String.valueOf(ScoreManager.getHelpCount(getApplicationContext())));

                tv.setVisibility(View.INVISIBLE);
            }
        } else {
            tv2.setVisibility(View.INVISIBLE);
            coin.setVisibility(View.INVISIBLE);
            ImageView helpsIcon = (ImageView) findViewById(R.id.helps_icon);
            helpsIcon.setVisibility(View.INVISIBLE);

            tv3.setVisibility(View.INVISIBLE);
            if (AppState.matchInfo.isPlayer1Turn()) {
                tv.setText(AppState.matchInfo.getPlayer1());
            } else {
                tv.setText(AppState.matchInfo.getPlayer2());
            }
        }

        // A match records the word total, then opens the match pause screen at once, so each turn
        // starts from there.
        if (AppState.matchInfo != null) {
            AppState.matchInfo.setTotalWords(gameStatus.getWordNumber());
            Intent intent = new Intent(getApplicationContext(), MatchPause.class);
            intent.putExtra("key", gameStatus);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }

        SharedPreferences preferences2 = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        // Used only in the analytics screen names, with "10" when unset.
        final String puzzleSize = preferences2.getString("prefPuzzleSize",
                "10");

        // Screen view names: a generated board is labelled as match, category or plain play, and a
        // supplied list as daily or fixed.
        if (words == null) {
            if (AppState.matchInfo != null) {
                AnalyticsHelper.sendScreenView("Puzzle Match " + puzzleSize);
            } else if (AppState.category != null) {
                AnalyticsHelper.sendScreenView("Puzzle Category " + AppState.category);
            } else {
                AnalyticsHelper.sendScreenView("Puzzle Play " + puzzleSize);
            }

        } else {
            if (AppState.dailySoup) {
                AnalyticsHelper.sendScreenView("Puzzle Daily");
            } else {
                AnalyticsHelper.sendScreenView("Puzzle Fixed");
            }
        }

        // Restore path, second half: the clock and descriptions come back from the snapshot, and
        // every stored stroke is redrawn.
        if (preferences2.getBoolean("save_isSaved", false)) {

            pausedTotalTime = gameProgress.getPausedTotalTime();
            playTime = gameProgress.getPlayTime();
            resumeTime = gameProgress.getResumeTime();
            savedStartTime = gameProgress.getStartTime();
            pauseStartTime = gameProgress.getPauseStartTime();
            descEn = gameProgress.getDescEn();
            descEs = gameProgress.getDescEs();

            paint.setColor(Color.parseColor(ThemeColors.palette[currentColorIndex]));

            lineColor = paint.getColor();

            // The stroke is 92.5 percent of the cell size, leaving a gap between neighbours. With
            // a scale of 100 it is 100 - 7.5 = 92.5 pixels wide.
            paint.setStrokeWidth(boardView.getScale() - (float) (boardView
                    .getScale() * 0.075));
            paint.setColor(lineColor);

            TextView tvHtml = (TextView) findViewById(R.id.html_text);

            // The word argument is null here because no word has just been found.
            gameBuilder.showFoundWords(null, gameBoard, tvHtml, tvHtml0, gameStatus);
            boardView.drawConnections(gameBoard, canvas, paint);
        } else {
            // A new game is saved as soon as it is built, with zeroed clock values, so a stored
            // copy exists before the first pause.
            gameProgress = new CounterData();
            gameProgress.setColorIndex(currentColorIndex);
            gameProgress.setPausedTotalTime(pausedTotalTime);
            gameProgress.setPlayTime(playTime);
            gameProgress.setResumeTime(resumeTime);
            gameProgress.setStartTime(savedStartTime);
            gameProgress.setPauseStartTime(pauseStartTime);
            gameProgress.setDescEn(descEn);
            gameProgress.setDescEs(descEs);
            GameStateStore.saveGame(getApplicationContext(), gameBoard.getBuilder(), gameStatus, gameProgress);
        }

        // Counts game starts; the count decides whether the interstitial below is requested.
        int playedTimes = preferences2
                .getInt("playedTimes", 0);
        playedTimes++;

        boolean dontShowAgain = preferences2.getBoolean(
                "dontshowagain", false);
        int times = preferences2.getInt("rateTry", 0);
        SharedPreferences.Editor editor = preferences2.edit();
        editor.putInt("playedTimes", playedTimes);
        editor.commit();

        // The interstitial is requested on every second start, and only when dontshowagain is set
        // or rateTry exceeds 1. For example, start 4 with rateTry 2 requests one, and start 5 does
        // not.
        if (playedTimes % 2 == 0) {
            if (dontShowAgain || times > 1) {
                AppState.interstitial = null;
                AppState.interstitial = new PublisherInterstitialAd(
                        getApplicationContext());
                AppState.interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                // The ad is shown as soon as it loads, with no later check.
                AppState.interstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        AppState.interstitial.show();
                    }

                });

                PublisherAdRequest ar2 = null;
                if (AppState.testMode) {
                    ar2 = new PublisherAdRequest.Builder().addTestDevice(AppState.testDeviceId).build();
                } else {
                    ar2 = new PublisherAdRequest.Builder().build();
                }
                AppState.interstitial.loadAd(ar2);

            }
        }

        // Outside a match, the clock icon reflects clockOn, which defaults to on, and clicks on it
        // go to onClick.
        if (AppState.matchInfo == null) {

            if (preferences2.getBoolean("clockOn", true)) {
                ImageView i = (ImageView) findViewById(R.id.clock);
                i.setImageDrawable(getResources().getDrawable(R.drawable.toolbox_i_clock));
            } else {
                ImageView i = (ImageView) findViewById(R.id.clock);
                i.setImageDrawable(getResources().getDrawable(R.drawable.toolbox_i_clock_off));
            }
            findViewById(R.id.clock).setOnClickListener(this);

        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Counts the words to find and lists them, alternating between the two lines of the hint text.
     */
    private void renderHtmlText() {
        String wordsGreen = "";
        String wordsWhite = "";

        for (int i = 0; i < gameBoard.getPaths().size(); i++) {

            if (!gameBoard.getPaths().get(i).getWord().equals("NO_DATA_FOUND")) {
                // After this loop, wordNumber holds the number of words to find. Entries whose word
                // is NO_DATA_FOUND are neither counted nor listed.
                gameStatus.setWordNumber(gameStatus.getWordNumber() + 1);

                // Even positions go to line 1, and odd positions go to line 2.
                if (i % 2 == 1) {
                    gameBoard.getPaths().get(i).setLine(2);
                    // With word help 2, each word is masked as its first letter repeated to its length.
                    // For example, "CAT" becomes "CCC".
                    if (gameBoard.getWordHelp() == 2) {
                        wordsWhite = wordsWhite
                                + ItemNameComparator.repeatChar(gameBoard.getPaths().get(i).getWord().substring(0, 1)
                                .charAt(0), gameBoard.getPaths().get(i).getWord().length())
                                + " ";
                    } else {
                        wordsWhite += gameBoard.getPaths().get(i).getWord()
                                + " ";
                    }

                } else {
                    gameBoard.getPaths().get(i).setLine(1);

                    if (gameBoard.getWordHelp() == 2) {
                        wordsGreen = wordsGreen
                                + ItemNameComparator.repeatChar(gameBoard.getPaths().get(i).getWord().substring(0, 1)
                                .charAt(0), gameBoard.getPaths().get(i).getWord().length())
                                + " ";
                    } else {
                        wordsGreen += gameBoard.getPaths().get(i).getWord()
                                + "  ";
                    }
                }
            }

        }

        TextView tvHtml = (TextView) findViewById(R.id.html_text);

        // With word help 3, the word list is hidden entirely, but the count above still stands.
        if (gameBoard.getWordHelp() == 3) {
            wordsGreen = "";
            wordsWhite = "";
        }
        SpannableString spannableText1 = new SpannableString(wordsGreen);
        SpannableString spannableText2 = new SpannableString("\n");
        SpannableString spannableText3 = new SpannableString(wordsWhite);

        tvHtml.setText(TextUtils.concat(spannableText1, spannableText2,
                spannableText3));


    }

    /**
     * Returns true with no items added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the clock icon is handled: each click flips clockOn, swaps the icon to match and
        // commits at once.
        if (v == findViewById(R.id.clock)) {

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
            if (prefs.getBoolean("clockOn", true)) {
                editor.putBoolean("clockOn", false);
                ImageView i = (ImageView) findViewById(R.id.clock);
                i.setImageDrawable(getResources().getDrawable(R.drawable.toolbox_i_clock_off));
            } else {
                editor.putBoolean("clockOn", true);
                ImageView i = (ImageView) findViewById(R.id.clock);
                i.setImageDrawable(getResources().getDrawable(R.drawable.toolbox_i_clock));
            }
            editor.commit();
        }
    }

    /**
     * Stops the game clock or the match turn clock, then opens Pause or MatchPause if the session
     * is still active. For a match, the state is first written to the temp_match_* preference
     * keys.
     */
    protected final void openPauseScreen() {

        if (AppState.matchInfo == null) {
            // When this is opened from onResume, the timer is already stopped and pauseStartTime
            // already holds the pause moment, so both are left alone.
            if (!AppState.resumeCallingPause) {
                pauseStartTime = SystemClock.uptimeMillis();
                handler.removeCallbacks(mUpdateTimeTask);
            }
            gameBuilder.clearIfComplete(gameStatus);
            if (gameStatus.isActive()) {
                Intent intent = new Intent(getApplicationContext(), Pause.class);
                intent.putExtra("key", gameStatus);
                // REORDER_TO_FRONT brings an existing Pause instance forward instead of stacking
                // another.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }

        } else {

            if (!AppState.resumeCallingPause) {
                pauseStartTime = SystemClock.uptimeMillis();
                handler.removeCallbacks(mUpdateTimeTaskMatch);
            }
            gameBuilder.clearIfComplete(gameStatus);
            if (gameStatus.isActive()) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("temp_match_player1", AppState.matchInfo.getPlayer1());
                editor.putString("temp_match_player2", AppState.matchInfo.getPlayer2());
                editor.putBoolean("temp_match_player1Turn", AppState.matchInfo.isPlayer1Turn());
                editor.putInt("temp_match_player1Words", AppState.matchInfo.getPlayer1Words());
                editor.putInt("temp_match_player2Words", AppState.matchInfo.getPlayer2Words());
                editor.putInt("temp_match_totalWords", AppState.matchInfo.getTotalWords());
                editor.putInt("temp_match_secondsTurn", AppState.matchInfo.getSecondsTurn());
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), MatchPause.class);
                intent.putExtra("key", gameStatus);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }

    }

    /**
     * Stops the clock and pauses the banner, unless the pause screen was opened by onResume. It
     * then stores a fresh snapshot of the game, unless the game has finished.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (AppState.matchInfo == null) {
            if (!AppState.resumeCallingPause) {
                pauseStartTime = SystemClock.uptimeMillis();
                handler.removeCallbacks(mUpdateTimeTask);
                AppState.adView.pause();
            }
        } else {
            if (!AppState.resumeCallingPause) {
                pauseStartTime = SystemClock.uptimeMillis();
                handler.removeCallbacks(mUpdateTimeTaskMatch);
                AppState.adView.pause();
            }
        }

        // The snapshot is rebuilt from the fields each time, so the saved clock values are the
        // ones current at this pause.
        if (!gameFinished) {
            gameProgress = new CounterData();
            gameProgress.setColorIndex(currentColorIndex);
            gameProgress.setPausedTotalTime(pausedTotalTime);
            gameProgress.setPlayTime(playTime);
            gameProgress.setResumeTime(resumeTime);
            gameProgress.setStartTime(savedStartTime);
            gameProgress.setPauseStartTime(pauseStartTime);
            gameProgress.setDescEn(descEn);
            gameProgress.setDescEs(descEs);
            GameStateStore.saveGame(getApplicationContext(), gameBoard.getBuilder(), gameStatus, gameProgress);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Chooses between the pause screen and play. Without resumeInsideGame, it clicks pause with
     * resumeCallingPause set, so openPauseScreen leaves the stopped clock alone. With it, both
     * flags are cleared and the clock starts again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (AppState.matchInfo == null) {
            if (!AppState.resumeInsideGame) {
                AppState.resumeCallingPause = true;
                findViewById(R.id.pauseButton).performClick();
            } else {
                AppState.resumeCallingPause = false;
                AppState.resumeInsideGame = false;
                // resumeTime marks when play restarted.
                resumeTime = SystemClock.uptimeMillis();
                // A start time below 1 means the clock has never started in this activity. It is
                // started now, and resumeTime is zeroed so that no pause gap is subtracted.
                if (savedStartTime < 1) {
                    savedStartTime = SystemClock.uptimeMillis();
                    resumeTime = 0;
                }
                // A zero delay runs the first clock tick on the next pass of the main looper.
                handler.postDelayed(mUpdateTimeTask, 0);
                AppState.adView.resume();

            }
        } else {
            // The heading is refreshed because the turn may have passed to the other player while
            // the game was paused.
            TextView tv = (TextView) findViewById(R.id.guess_word);
            if (AppState.matchInfo.isPlayer1Turn()) {
                tv.setText(AppState.matchInfo.getPlayer1());
            } else {
                tv.setText(AppState.matchInfo.getPlayer2());
            }
            if (!AppState.resumeInsideGame) {
                AppState.resumeCallingPause = true;
                findViewById(R.id.pauseButton).performClick();
            } else {
                AppState.resumeCallingPause = false;
                AppState.resumeInsideGame = false;
                resumeTime = SystemClock.uptimeMillis();
                if (savedStartTime < 1) {
                    savedStartTime = SystemClock.uptimeMillis();
                    resumeTime = 0;
                }
                handler.postDelayed(mUpdateTimeTaskMatch, 0);
                AppState.adView.resume();
            }
        }

    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        if (requestCode == 1) {
            // A cancelled result from the options screen runs onResume again, which either reopens
            // the pause screen or restarts the clock.
            if (resultCode == RESULT_CANCELED) {

                onResume();

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the options screen instead of leaving the game.
        findViewById(R.id.toolbar_settings).performClick();
    }

    /**
     * Turns drags on the overlay into straight strokes. Down picks the start cell, and move draws
     * to the finger or to the nearest allowed direction. Up claims the word under the stroke and
     * updates the score, heading and word list.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent event) {

        if (gameBoard == null) {
            return true;
        }

        TextView tv2 = (TextView) findViewById(R.id.word_found);
        TextView tv = (TextView) findViewById(R.id.guess_word);
        TextView tv3 = (TextView) findViewById(R.id.score_game);
        TextView tv4 = (TextView) findViewById(R.id.helps_player);
        TextView tvHtml = (TextView) findViewById(R.id.html_text);

        // getAction is not masked, so secondary pointer events fall to the default branch.
        final int action = event.getAction();
        RelativeLayout guess = (RelativeLayout) findViewById(R.id.guess_word_layout);

        // An event is handled when its cell is inside the board on both axes, or when it is a
        // release anywhere. A drag that ends off the board therefore still claims its last drawn
        // span.
        if ((boardView.toGridIndex(event.getX()) >= 0 && boardView.toGridIndex(event
                .getX()) < gameBoard.getColumns())
                && (boardView.toGridIndex(event.getY()) >= 0 && boardView.toGridIndex(event
                .getY()) < gameBoard.getColumns())
                || action == MotionEvent.ACTION_UP) {

            switch (action) {

                case MotionEvent.ACTION_DOWN: {

                    // Each stroke takes the current palette color and a width of 92.5 percent of
                    // the cell size.
                    paint.setColor(Color.parseColor(ThemeColors.palette[currentColorIndex]));

                    lineColor = paint.getColor();

                    paint.setStrokeWidth(boardView.getScale() - (float) (boardView
                            .getScale() * 0.075));

                    x1 = boardView.toGridIndex(event.getX());
                    y1 = boardView.toGridIndex(event.getY());
                    // The stroke starts from its own cell, not from where the last one ended: a
                    // tap with no move ends here, and a move to the last stroke's end counts.
                    endX = x1;
                    endY = y1;
                    lastX = x1;
                    lastY = y1;

                    // Reading a span from a cell to itself gives the single letter under the
                    // finger, which is shown in the heading.
                    String v = gameBoard.readSegment((int) x1, (int) y1, (int) x1,
                            (int) y1);

                    // While a stroke is in progress, the heading replaces the score, coin and help
                    // count.
                    tv.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.INVISIBLE);
                    tv4.setVisibility(View.INVISIBLE);
                    tv.setText(v);
                    findViewById(R.id.coin).setVisibility(View.INVISIBLE);
                    findViewById(R.id.helps_icon).setVisibility(View.INVISIBLE);

                    // Stored strokes are drawn again before the live stroke, and again on every
                    // move that changes cell.
                    boardView.drawConnections(gameBoard, canvas, paint);

                    paint.setColor(lineColor);
                    // A segment from the start cell to itself marks that cell.
                    boardView.drawSegment(x1, y1, x1, y1, canvas, paint, true);

                    ImageView draw = (ImageView) findViewById(R.id.imageView1);
                    draw.invalidate();

                    // With word help 0, the word list is filtered to words that start with the current
                    // selection.
                    if (gameBoard.getWordHelp() == 0) {

                        gameBuilder.showWordsStartingWith(v, gameBoard, tvHtml);
                    }

                    break;
                }

                case MotionEvent.ACTION_MOVE: {

                    // Moves count only while a stroke has started.
                    if (x1 >= 0 && y1 >= 0) {

                        // Nothing is redrawn while the finger stays in the same cell.
                        if (!(lastX == boardView.toGridIndex(event.getX()) && lastY == boardView
                                .toGridIndex(event.getY()))) {

                            lastTouchX = boardView.toGridIndex(event.getX());
                            lastTouchY = boardView.toGridIndex(event.getY());
                            lastX = lastTouchX;
                            lastY = lastTouchY;
                            boardView.drawConnections(gameBoard, canvas, paint);

                            paint.setColor(lineColor);

                            // only horizontal, vertical and diagonal selections are drawn as they are
                            boolean aligned = (y1 == lastTouchY) || (x1 == lastTouchX)

                                    || (Math.abs(lastTouchY - y1) == Math
                                    .abs(lastTouchX - x1));

                            // For example, from (2,2) a finger at (5,5) differs by 3 on both axes,
                            // so the stroke is diagonal and is drawn straight to the finger.
                            if (aligned) {

                                boardView.drawSegment(x1, y1, lastTouchX,
                                        lastTouchY, canvas, paint, true);

                                ImageView draw = (ImageView) findViewById(R.id.imageView1);
                                draw.invalidate();

                                String word = gameBoard.readSegment((int) x1, (int) y1,
                                        (int) lastTouchX, (int) lastTouchY);

                                tv.setText(word);

                                // assignWord reports whether the span holds a word, and the
                                // heading background switches to the found color while it does.
                                boolean r = gameBoard.getBuilder().assignWord((int) x1, (int) y1, (int) lastTouchX, (int) lastTouchY,
                                        tv.getText().toString());

                                if (r) {
                                    guess.setBackgroundColor(getResources().getColor(R.color.guessword_text_found));
                                } else {
                                    guess.setBackgroundColor(getResources().getColor(R.color.guessword_background));
                                }

                                if (gameBoard.getWordHelp() == 0) {

                                    gameBuilder.showWordsStartingWith(word, gameBoard, tvHtml);
                                }

                                // The drawn end is kept for the release.
                                endX = lastTouchX;
                                endY = lastTouchY;

                            } else {
                                // snap the end point onto the nearest allowed direction
                                float a = 0;

                                // The snap step a is the larger axis distance. It is never zero
                                // here, since an unaligned point differs from the start on both
                                // axes.
                                if (Math.abs(lastTouchX - x1) > Math
                                        .abs(lastTouchY - y1)) {
                                    a = Math.abs(lastTouchX - x1);
                                } else {
                                    a = Math.abs(lastTouchY - y1);
                                }

                                // Each axis moves by a times the rounded ratio, which is -1, 0 or
                                // 1. From (2,2), a finger at (6,3) gives a = 4, newX = 2 + 4 *
                                // round(1) = 6 and newY = 2 + 4 * round(0.25) = 2, a horizontal
                                // stroke to (6,2).
                                float newX = x1
                                        + a
                                        * Math.round((lastTouchX - x1) / a);

                                // Each axis is clamped to 0 through columns - 1 on its own.
                                if (newX > (gameBoard.getColumns() - 1)) {
                                    newX = (gameBoard.getColumns() - 1);
                                } else if (newX < 0) {
                                    newX = 0;
                                }

                                float newY = y1
                                        + a
                                        * Math.round((lastTouchY - y1) / a);

                                if (newY > (gameBoard.getColumns() - 1)) {
                                    newY = (gameBoard.getColumns() - 1);
                                } else if (newY < 0) {
                                    newY = 0;
                                }

                                boardView.drawSegment(x1, y1, newX, newY, canvas,
                                        paint, true);

                                ImageView draw = (ImageView) findViewById(R.id.imageView1);
                                draw.invalidate();

                                String word = gameBoard.readSegment((int) x1, (int) y1,
                                        (int) newX, (int) newY);

                                tv.setText(word);

                                boolean r = gameBoard.getBuilder().assignWord((int) x1, (int) y1,

                                        (int) newX, (int) newY, tv.getText().toString());

                                if (r) {
                                    guess.setBackgroundColor(getResources().getColor(R.color.guessword_text_found));
                                } else {
                                    guess.setBackgroundColor(getResources().getColor(R.color.guessword_background));
                                }

                                if (gameBoard.getWordHelp() == 0) {

                                    gameBuilder
                                            .showWordsStartingWith(word, gameBoard, tvHtml);
                                }

                                // The snapped end, not the finger position, is kept for the
                                // release.
                                endX = newX;
                                endY = newY;

                            }
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {

                    // A release is handled only when a stroke has started and its end is within
                    // the board range.
                    if (x1 >= 0 && y1 >= 0 && endX <= gameBoard.getColumns()

                            && endY <= gameBoard.getColumns() && endX >= 0

                            && endY >= 0) {

                        // With revealWords set, every real placement is marked found and credited
                        // to the score, each with the next palette color.
                        if (AppState.revealWords) {
                            List<WordCursor> wordList = gameBoard.getBuilder().getPlacements();
                            for (WordCursor placed : wordList) {
                                if (!placed.getWord().equals("NO_DATA_FOUND")) {
                                    placed.setFound(true);
                                    ScoreManager.addGameScore(getApplicationContext(), gameStatus.isFixedGame(),
                                            AppState.category, AppState.dailySoup);
                                    placed.setColor(Color.parseColor(ThemeColors.palette[currentColorIndex]));
                                    currentColorIndex++;
                                    if (currentColorIndex == ThemeColors.palette.length) {
                                        currentColorIndex = 0;
                                    }
                                }
                            }

                        }


                        lastTouchX = endX;
                        lastTouchY = endY;

                        String word = null;
                        if (!inputLocked) {
                            // The header must hold text, which also keeps the shortened retry text
                            // at zero or more characters.
                            if (tv.getText().length() > 0) {
                                word = gameBoard.getBuilder().claimWord((int) x1, (int) y1, (int) lastTouchX, (int) lastTouchY,
                                        paint.getColor(), tv.getText().toString());

                                if (word == null) {
                                    // retry one step shorter, without the last letter
                                    WordCursor cursor = new WordCursor(99, 99);
                                    cursor.setStartX((int) x1);
                                    cursor.setStartY((int) y1);
                                    cursor.setEndX((int) lastTouchX);
                                    cursor.setEndY((int) lastTouchY);
                                    cursor.step();
                                    // The retry span comes from the cursor after step, and its
                                    // text drops the heading's last character.
                                    word = gameBoard.getBuilder().claimWord(cursor.getStartX(), cursor.getStartY(), cursor.getEndX(), cursor.getEndY(),
                                            paint.getColor(), tv.getText().toString().substring(0, tv.getText().toString().length() - 1));
                                }

                            }
                        }

                        // A found word moves the palette on, so the next find gets the next color.
                        if (word != null) {
                            currentColorIndex++;
                            if (currentColorIndex == ThemeColors.palette.length) {
                                currentColorIndex = 0;
                            }

                            // Outside a match, the stored game score is credited, with the fixed,
                            // category and daily flags passed along.
                            if (AppState.matchInfo == null) {
                                ScoreManager.addGameScore(getApplicationContext(), gameStatus.isFixedGame(),
                                        AppState.category, AppState.dailySoup);
                            } else {
                                // In a match, the find is credited to the player whose turn it is.
                                if (AppState.matchInfo.isPlayer1Turn()) {
                                    AppState.matchInfo.setPlayer1Words(AppState.matchInfo.getPlayer1Words() + 1);
                                } else {
                                    AppState.matchInfo.setPlayer2Words(AppState.matchInfo.getPlayer2Words() + 1);
                                }

                            }

                            // Descriptions show only for the daily soup with both maps present.
                            // They are looked up by the claimed word in the language set by
                            // prefLanguage.
                            if (AppState.dailySoup && descEs != null
                                    && descEn != null) {
                                if (prefs.getString("prefLanguage", "en")
                                        .equals("es")) {
                                    if (descEs.get(word) != null) {
                                        Toast.makeText(getApplicationContext(),
                                                descEs.get(word),
                                                Toast.LENGTH_LONG).show();
                                        Toast.makeText(getApplicationContext(),
                                                descEs.get(word),
                                                Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    if (descEn.get(word) != null) {
                                        Toast.makeText(getApplicationContext(),
                                                descEn.get(word),
                                                Toast.LENGTH_LONG).show();
                                        Toast.makeText(getApplicationContext(),
                                                descEn.get(word),
                                                Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                        }

                        // The heading returns to the mode's resting state. In a normal game,
                        // updateScore then counts the shown score toward the stored one.
                        if (AppState.matchInfo == null) {
                            if (AppState.dailySoup) {

                                tv3.setVisibility(View.INVISIBLE);
                                findViewById(R.id.coin).setVisibility(
                                        View.INVISIBLE);
                                findViewById(R.id.helps_icon)
                                        .setVisibility(View.INVISIBLE);
                                tv4.setVisibility(View.INVISIBLE);

                                tv.setText(getResources().getString(
                                        R.string.daysoupguess, dateText));
                            } else {
                                findViewById(R.id.coin).setVisibility(
                                        View.VISIBLE);
                                findViewById(R.id.helps_icon)
                                        .setVisibility(View.VISIBLE);

                                tv.setVisibility(View.INVISIBLE);
                                tv3.setVisibility(View.VISIBLE);
                                tv4.setVisibility(View.VISIBLE);
                                updateScore();
                            }
                        } else {
                            if (AppState.matchInfo.isPlayer1Turn()) {
                                tv.setText(AppState.matchInfo.getPlayer1());
                            } else {
                                tv.setText(AppState.matchInfo.getPlayer2());
                            }
                        }


                        // The word list and found count are refreshed with the claimed word, or
                        // with null when none was claimed.
                        gameBuilder.showFoundWords(word, gameBoard, tvHtml, tv2, gameStatus);

                        boardView.drawConnections(gameBoard, canvas, paint);

                        ImageView draw = (ImageView) findViewById(R.id.imageView1);
                        draw.invalidate();
                        guess.setBackgroundColor(getResources().getColor(R.color.guessword_background));
                        // Resetting the start cell ends the stroke, so later moves draw nothing
                        // until the next down.
                        x1 = -1;
                        y1 = -1;
                    }
                    break;
                }

                default:
                    break;

            }
        } else {
            if (action == MotionEvent.ACTION_UP) {
                x1 = 0;
                y1 = 0;
                lastTouchX = 0;
                lastTouchY = 0;

                if (AppState.matchInfo == null) {
                    if (AppState.dailySoup) {
                        tv3.setVisibility(View.INVISIBLE);
                        findViewById(R.id.coin).setVisibility(View.INVISIBLE);
                        findViewById(R.id.helps_icon).setVisibility(View.INVISIBLE);
                        tv4.setVisibility(View.INVISIBLE);
                        tv.setText(getResources().getString(R.string.daysoupguess, dateText));
                    } else {
                        tv.setVisibility(View.INVISIBLE);
                        findViewById(R.id.coin).setVisibility(View.VISIBLE);
                        findViewById(R.id.helps_icon).setVisibility(View.VISIBLE);
                        tv3.setText(String.valueOf(ScoreManager.getGameScore(getApplicationContext())));
                        tv3.setVisibility(View.VISIBLE);
                        tv4.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (AppState.matchInfo.isPlayer1Turn()) {
                        tv.setText(AppState.matchInfo.getPlayer1());
                    } else {
                        tv.setText(AppState.matchInfo.getPlayer2());
                    }
                }
                gameBuilder.showFoundWords(null, gameBoard, tvHtml, tv2, gameStatus);
                boardView.drawConnections(gameBoard, canvas, paint);
                ImageView draw = (ImageView) findViewById(R.id.imageView1);
                draw.invalidate();
                guess.setBackgroundColor(getResources().getColor(R.color.guessword_background));

            }
        }
        // Every touch ends with a completion check, so the release that claims the last word leads
        // straight to finishGame.
        gameBuilder.clearIfComplete(gameStatus);
        if (!gameStatus.isActive()) {
            finishGame();
        }
        return true;
    }

    /**
     * Spends one help to reveal a word that has not been found yet.
     */
    private void useHint() {
        // A help is spent only when paint and board are present and at least one help is left.
        if (paint != null && gameBoard != null && ScoreManager.getHelpCount(getApplicationContext()) > 0) {
            // The achievement is unlocked only while the games client is connected.
            if (getApiClient().isConnected()) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_9));
            }
            ScoreManager.useHelp(getApplicationContext());
            TextView helpsText = (TextView) findViewById(R.id.helps_player);
            helpsText.setText(String.valueOf(ScoreManager.getHelpCount(getApplicationContext())));
            // The revealed word is drawn in the highlight color; the next touch down sets the
            // palette color again.
            paint.setColor(Color.parseColor(ThemeColors.highlightColor));
            // pickRandomWord gives the span and word to claim.
            WordCursor cursor = gameBoard.getBuilder().pickRandomWord();
            if (cursor != null) {
                gameBoard.getBuilder().claimWord(cursor.getStartX(), cursor.getStartY(), cursor.getEndX(), cursor.getEndY(),
                        paint.getColor(), cursor.getWord());
                // A revealed word is credited like a found one. The stroke, score, list and
                // completion check then follow in the same order as after a touch.
                ScoreManager.addGameScore(getApplicationContext(), gameStatus.isFixedGame(),
                        AppState.category, AppState.dailySoup);
                paint.setStrokeWidth(boardView.getScale() - (float) (boardView.getScale() * 0.075));
                boardView.drawSegment(cursor.getStartX(), cursor.getStartY(), cursor.getEndX(), cursor.getEndY(),
                        canvas, paint, true);
                findViewById(R.id.imageView1).invalidate();
                updateScore();
                TextView foundText = (TextView) findViewById(R.id.word_found);
                TextView tvHtml = (TextView) findViewById(R.id.html_text);
                gameBuilder.showFoundWords(cursor.getWord(), gameBoard, tvHtml, foundText, gameStatus);
                gameBuilder.clearIfComplete(gameStatus);
                if (!gameStatus.isActive()) {
                    finishGame();
                }
            } else {
                // nothing left to reveal, give the help back
                ScoreManager.addHelps(getApplicationContext(), 1);
                helpsText.setText(String.valueOf(ScoreManager.getHelpCount(getApplicationContext())));
            }
        }
    }

    /**
     * The new-game button's reset: the board is dropped and a new MainActivity builds a fresh one.
     */
    static void handleReset(MainActivity activity) {
        // disabled is set before anything else, so a repeated tap returns at once.
        if (!activity.disabled) {
            activity.disabled = true;
            // gameFinished keeps onPause from saving the discarded game, and setting save_isSaved
            // to false makes the new activity's onCreate build a new board instead of restoring.
            activity.gameFinished = true;
            GameStateStore.markNotSaved(activity.getApplicationContext());

            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);

            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("save_isSaved", false);
            editor.commit();
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Ends the game: marks it finished and unsaved, sets both resume flags and opens FinishGame
     * with the session. For a match, it opens FinishMatch instead, after writing the match state
     * to the temp_match_* keys. It then finishes this activity.
     */
    final void finishGame() {
        gameFinished = true;
        GameStateStore.markNotSaved(getApplicationContext());
        if (AppState.matchInfo == null) {
            Intent intent = new Intent(getApplicationContext(), FinishGame.class);
            intent.putExtra("game", gameStatus);
            // With both flags set, a later onResume starts play directly rather than clicking
            // pause.
            AppState.resumeCallingPause = true;
            AppState.resumeInsideGame = true;

            startActivity(intent);
            finish();
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("temp_match_player1", AppState.matchInfo.getPlayer1());
            editor.putString("temp_match_player2", AppState.matchInfo.getPlayer2());
            editor.putBoolean("temp_match_player1Turn", AppState.matchInfo.isPlayer1Turn());
            editor.putInt("temp_match_player1Words", AppState.matchInfo.getPlayer1Words());
            editor.putInt("temp_match_player2Words", AppState.matchInfo.getPlayer2Words());
            editor.putInt("temp_match_totalWords", AppState.matchInfo.getTotalWords());
            editor.putInt("temp_match_secondsTurn", AppState.matchInfo.getSecondsTurn());
            editor.commit();
            Intent intent = new Intent(getApplicationContext(), FinishMatch.class);
            intent.putExtra("game", gameStatus);
            AppState.resumeCallingPause = true;
            AppState.resumeInsideGame = true;
            startActivity(intent);
            finish();
        }
    }


    /**
     * Scales text to measured view heights, on the first call only. For example, an html_text 200
     * pixels high gets 200 * 0.8 / 2 = 80 pixel text, and a toolbox 150 pixels high gives 52.5
     * pixel text to both the timer and the found count.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        RelativeLayout toolbox = (RelativeLayout) findViewById(R.id.toolbox);
        TextView tv2 = (TextView) findViewById(R.id.word_found);
        TextView tv = (TextView) findViewById(R.id.guess_word);
        TextView tv3 = (TextView) findViewById(R.id.score_game);
        TextView tv4 = (TextView) findViewById(R.id.helps_player);
        TextView tvHtml = (TextView) findViewById(R.id.html_text);
        TextView tvHtml0 = (TextView) findViewById(R.id.toolbox_words_found_title);

        TextView tvHtml2 = (TextView) findViewById(R.id.break_timer);
        float targetWidth = 0;
        float targetHeight = 0;

        if (!doneResizing) {
            targetWidth = (float) (tvHtml.getHeight() * 0.8);
            targetHeight = targetWidth / 2;

            tvHtml.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetHeight);

            targetWidth = (float) (tv.getHeight() * 0.8);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetWidth);
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetWidth);
            tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetWidth);

            targetWidth = (float) (toolbox.getHeight() * 0.35);
            tvHtml2.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetWidth);

            targetWidth = (float) (toolbox.getHeight() * 0.70);
            targetHeight = targetWidth / 2;
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetHeight);

            targetWidth = (float) (toolbox.getHeight() * 0.50);
            targetHeight = targetWidth / 2;
            tvHtml0.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetHeight);

            doneResizing = true;
        }
    }

    // The game's clock, and the match's turn clock, run through these.
    Runnable mUpdateTimeTask = new ElapsedTimerRunnable(this);
    Runnable mUpdateTimeTaskMatch = new CountdownRunnable(this);

    /**
     * Shows the score, then starts a background thread that steps it one point at a time toward
     * the stored game score. It steps every 50 ms upward and every 35 ms downward, or makes one
     * refresh after 700 ms when they match. From 10 to 13, that is three steps over about 150 ms.
     */
    final void updateScore() {
        TextView tv3 = (TextView) findViewById(R.id.score_game);

        // coins holds the stored score that the display counts toward.
        coins = ScoreManager.getGameScore(getApplicationContext());

        tv3.setText(String.valueOf(score));

        // The thread posts through this call's handler, since onDestroy clears the field while
        // the thread may still be stepping.
        final Handler handler = this.handler;
        // counts the shown score towards the stored one
        Runnable runnable = new Runnable() {
            public void run() {
                int speed = 35;

                if (coins > score) {
                    while (score < coins) {
                        try {
                            TimeUnit.MILLISECONDS.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Calls that overlap step the same field, so a step is taken only
                        // while the score is still short of coins.
                        synchronized (MainActivity.this) {
                            if (score < coins) {
                                score = score + 1;
                            }
                        }
                        // Each step is shown through the main thread's handler, since views may be
                        // touched only on that thread.
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                TextView tv3 = (TextView) findViewById(R.id.score_game);
                                // null once onDestroy has swapped the layout
                                if (tv3 != null) {
                                    tv3.setText(String.valueOf(score));
                                }
                            }

                        });
                    }
                } else if (coins < score) {
                    while (score > coins) {
                        try {
                            TimeUnit.MILLISECONDS.sleep(speed);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        synchronized (MainActivity.this) {
                            if (score > coins) {
                                score = score - 1;
                            }
                        }
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                TextView tv3 = (TextView) findViewById(R.id.score_game);
                                // null once onDestroy has swapped the layout
                                if (tv3 != null) {
                                    tv3.setText(String.valueOf(score));
                                }
                            }

                        });
                    }
                } else if (coins == score) {
                    try {
                        TimeUnit.MILLISECONDS.sleep(700);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            TextView tv3 = (TextView) findViewById(R.id.score_game);
                            // null once onDestroy has swapped the layout
                            if (tv3 != null) {
                                tv3.setText(String.valueOf(score));
                            }
                        }

                    });
                }
            }
        };
        // A new thread is started on every call.
        Thread a = new Thread(runnable);
        a.start();

    }
    /**
     * Sign-in results need no handling here; useHint checks the connection itself when it runs.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

}
