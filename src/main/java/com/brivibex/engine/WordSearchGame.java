/*
 * Builds word-search boards from saved preferences and renders the list of hidden words into text
 * views. Each create method calls loadSettings first, which sets puzzleSize, wordHelp, difficulty
 * and dictionaryName, then builds a GameBoard, sorts its paths in place and keeps it in board.
 * showFoundWords marks the guessed word found and recounts wordsFound. clearIfComplete compares
 * that count with the session's word total, so it only sees a current count after showFoundWords
 * has run.
 */
package com.brivibex.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.dorlano.AppState;
import com.dorlano.ItemNameComparator;
import com.brivibex.state.GameBoard;
import com.brivibex.state.SessionState;

import java.io.Serializable;
import java.util.Collections;

/**
 * Drives the word-search logic: reads the user preferences, builds new puzzles
 * and renders the list of hidden words.
 */
public final class WordSearchGame implements Serializable {

    private ItemNameComparator helper;
    private GameBoard board;
    private int puzzleSize;
    private int wordHelp;
    private int difficulty;
    /**
     * Package-visible count, reset and rebuilt by each showFoundWords call.
     */
    int wordsFound = 0;
    /**
     * Static, so every instance shares it; showFoundWords sets it back to 1.
     */
    static int instanceFlag = 1;
    private String dictionaryName;

    /**
     * Integer.valueOf throws NumberFormatException if any of the three stored strings is not a
     * number.
     */
    private void loadSettings(Context appContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(appContext);

        // Used when AppState.screenSize is none of the four size classes.
        String width = "10";

        // Default board size depends on the screen size class
        switch (AppState.screenSize) {

        case Configuration.SCREENLAYOUT_SIZE_SMALL:
            // Small and normal screens share a default of 8, large gets 10 and extra-large 12.
            width = "8";
            break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            width = "8";
            break;
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
            width = "10";
            break;
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            width = "12";
            break;
        }

        this.puzzleSize = Integer.valueOf(prefs.getString("prefPuzzleSize", width));
        this.wordHelp = Integer.valueOf(prefs.getString("prefWordHelp", "0"));
        this.difficulty = Integer.valueOf(prefs.getString("prefDifficulty", "0"));

        // Each branch re-reads prefLanguage with default "es"; a code outside the sixteen listed
        // gives "NO_DATA_FOUND", the same word the show methods skip.
        if(prefs.getString("prefLanguage", "es").equals("es")) dictionaryName = "DICTIONARY_ES";
        else if(prefs.getString("prefLanguage", "es").equals("en")) dictionaryName = "DICTIONARY_EN";
        else if(prefs.getString("prefLanguage", "es").equals("it")) dictionaryName = "DICTIONARY_IT";
        else if(prefs.getString("prefLanguage", "es").equals("ru")) dictionaryName = "DICTIONARY_RU";
        else if(prefs.getString("prefLanguage", "es").equals("pl")) dictionaryName = "DICTIONARY_PL";
        else if(prefs.getString("prefLanguage", "es").equals("sv")) dictionaryName = "DICTIONARY_SV";
        else if(prefs.getString("prefLanguage", "es").equals("cs")) dictionaryName = "DICTIONARY_CS";
        else if(prefs.getString("prefLanguage", "es").equals("de")) dictionaryName = "DICTIONARY_DE";
        else if(prefs.getString("prefLanguage", "es").equals("nl")) dictionaryName = "DICTIONARY_NL";
        else if(prefs.getString("prefLanguage", "es").equals("pt")) dictionaryName = "DICTIONARY_PT";
        else if(prefs.getString("prefLanguage", "es").equals("fr")) dictionaryName = "DICTIONARY_FR";
        else if(prefs.getString("prefLanguage", "es").equals("bg")) dictionaryName = "DICTIONARY_BG";
        else if(prefs.getString("prefLanguage", "es").equals("hr")) dictionaryName = "DICTIONARY_HR";
        else if(prefs.getString("prefLanguage", "es").equals("uk")) dictionaryName = "DICTIONARY_UK";
        else if(prefs.getString("prefLanguage", "es").equals("tr")) dictionaryName = "DICTIONARY_TR";
        else if(prefs.getString("prefLanguage", "es").equals("sk")) dictionaryName = "DICTIONARY_SK";
        else dictionaryName = "NO_DATA_FOUND";

        // Writing the values back persists the defaults, so a first run on a normal screen saves
        // "8" and later runs reuse it even on another screen size.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prefPuzzleSize", String.valueOf(this.puzzleSize));
        editor.putString("prefWordHelp", String.valueOf(this.wordHelp));
        editor.putString("prefDifficulty", String.valueOf(this.difficulty));
        editor.commit();
    }

    public final GameBoard createBoardFromWords(Context appContext, String[] words) {
        // Only the words and the dictionary name are used here; the size, help and difficulty just
        // loaded are not passed on.
        loadSettings(appContext);

        this.board = new GameBoard(words, dictionaryName, appContext);
        // Sorts the board's path list in place by its elements' natural order, which sets the
        // order the word list is rendered in.
        Collections.sort(board.getPaths());
        return board;
    }
    
    public final GameBoard createBoard(Context appContext) {
        loadSettings(appContext);

        // The loaded size is used for both columns and rows, so boards from this method are always
        // square.
        this.board = new GameBoard(puzzleSize, puzzleSize, wordHelp, difficulty,
                dictionaryName, appContext);
        Collections.sort(board.getPaths());
        return board;
    }
    
    public final GameBoard createBoardForCategory(Context appContext, String category) {
        loadSettings(appContext);
        // category must be non-null. Board size here ignores puzzleSize: "plusbutton" uses its own
        // dictionary on 10x10, the four categories listed first get 8x8 and the next four get
        // 10x10, both passing 0, and any other category gets 10x10 with 1.
        if(category.equals("plusbutton")) this.board = new GameBoard(10, 10, 0, "DICT_PLUSBUTTON", appContext, category);
            else if(category.equals("animals") || category.equals("cities") || category.equals("foods") || category.equals("sports"))
                this.board = new GameBoard(8, 8, 0, dictionaryName, appContext, category);
                else if(category.equals("transports") || category.equals("hollywoods") || category.equals("delicious") || category.equals("trees"))
                    this.board = new GameBoard(10, 10, 0, dictionaryName, appContext, category);
                else this.board = new GameBoard(10, 10, 1, dictionaryName, appContext, category);
        
        Collections.sort(board.getPaths());
        return board;
    }
    
    public static SessionState buildStats(GameBoard board) {
        // Copies columns, rows, word help and difficulty into a new SessionState.
        return new SessionState(board.getColumns(), board.getRows(), board
                .getWordHelp(), board.getDifficulty());
    }

    /**
     * Rebuilds the word list after a guess. Unfound words of line 1 go on the first line and
     * the rest on the second, with found words struck through after each group. Sets the level
     * text to "found/total".
     */
    public final void showFoundWords(String foundString, GameBoard board,
            TextView textField, TextView level, SessionState records) {
        wordsFound = 0;
        String wordsGreen = "";
        String wordsWhite = "";
        helper = new ItemNameComparator();
        // The first pass builds the unfound text and marks every path whose word equals
        // foundString as found, so all duplicates of the guess are marked and each moves to the
        // struck-through list below.
        for (int i = 0; i < board.getPaths().size(); i++) {
            // NO_DATA_FOUND paths are skipped in both passes, so they are never shown or counted.
            if (!board.getPaths().get(i).getWord().equals("NO_DATA_FOUND") && !board.getPaths().get(i).isFound()) {
            	if (!board.getPaths().get(i).getWord().equals(foundString)){
            		if (board.getPaths().get(i).getLine() == 1) {
            			// Word help 2 masks an unfound word as its first letter repeated to its
            			// length, so "TREE" shows as "TTTT".
            			if(board.getWordHelp() == 2) wordsGreen += ItemNameComparator.repeatChar(board.getPaths().get(i).getWord().substring(0,1).charAt(0), board.getPaths()
	                            .get(i).getWord().length()) + " ";
	                        else wordsGreen += board.getPaths().get(i).getWord() + " ";
	                } else {
	                	// Paths on any line other than 1 go to the second line, masked the same
	                	// way under word help 2.
	                	if(board.getWordHelp() == 2) wordsWhite += ItemNameComparator.repeatChar(board.getPaths().get(i).getWord().substring(0,1).charAt(0), board.getPaths()
	                            .get(i).getWord().length()) + " ";
	                        else wordsWhite += board.getPaths().get(i).getWord() + " ";
	                }
            	} else {
        			board.getPaths().get(i).setFound(true);
        		}
            }
        }

        SpannedString wordsGreenFound = new SpannedString("");
        SpannedString wordsWhiteFound = new SpannedString("");
        // Two spaces follow each struck-through word.
        SpannableString whiteSpace = new SpannableString("  ");
        // The second pass counts every found path, including ones found on earlier calls, and
        // strikes each through.
        for (int i = 0; i < board.getPaths().size(); i++) {
            if (!board.getPaths().get(i).getWord().equals("NO_DATA_FOUND") && board.getPaths().get(i).isFound()) {
                wordsFound++;
                SpannableString temp = new SpannableString(board.getPaths().get(
                        i).getWord());
                temp.setSpan(new StrikethroughSpan(), 0, temp.length(), 0);
                if (board.getPaths().get(i).getLine() == 1)
                    wordsGreenFound = (SpannedString) TextUtils.concat(
                            wordsGreenFound, temp, whiteSpace);
                else
                    wordsWhiteFound = (SpannedString) TextUtils.concat(
                            wordsWhiteFound, temp, whiteSpace);
            }
        }
        // Word help 3 shows only found words. Clearing comes after the first loop, so the guessed
        // word is still marked found.
        if(board.getWordHelp() == 3) {
        	wordsGreen = "";
            wordsWhite = "";
        }
        
        // The total comes from records, not from the path count; with 3 found of 8 the text is
        // "3/8".
        level.setText(wordsFound + "/" + records.getWordNumber());

        SpannableString wordsSb = new SpannableString(wordsGreen);
        SpannableString wordsAnotherSb = new SpannableString(wordsWhite);
        // The order is line-1 unfound, line-1 found, a newline, then the other unfound words and
        // the other found words.
        textField.setText(TextUtils.concat(wordsSb, wordsGreenFound,
                new SpannableString("\n"), wordsAnotherSb, wordsWhiteFound));
        instanceFlag = 1;
    }
    
    /**
     * Lists only unfound words that start with startString, ignoring word-help masking and leaving
     * found words, wordsFound and the level text alone. For "CA", a board holding CAT and CAR
     * shows both, and an empty prefix shows every unfound word.
     */
    public final void showWordsStartingWith(String startString, GameBoard board, TextView textField) {
        String wordsGreen = "";
        String wordsWhite = "";
        helper = new ItemNameComparator();
        for (int i = 0; i < board.getPaths().size(); i++) {
            if (!board.getPaths().get(i).getWord().equals("NO_DATA_FOUND") && !board.getPaths().get(i).isFound()) {
                if (board.getPaths().get(i).getWord().startsWith(startString))
                {
                	if (board.getPaths().get(i).getLine() == 1)
                        wordsGreen += board.getPaths().get(i).getWord() + " ";
                    else
                        wordsWhite += board.getPaths().get(i).getWord() + " ";
                }
                    
            }
        }

            SpannableString wordsSb = new SpannableString(wordsGreen);
            SpannableString wordsAnotherSb = new SpannableString(wordsWhite);
            textField.setText(TextUtils.concat(wordsSb,
                    new SpannableString("\n"), wordsAnotherSb));
    }
    
    public final void clearIfComplete(SessionState records){
        // Only an exact match deactivates the session; before any showFoundWords call wordsFound
        // is 0, so a session whose word total is 0 is deactivated at once.
        if (wordsFound == records.getWordNumber()){
            records.setActive(false);	
        }
    }
}
