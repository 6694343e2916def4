/*
 * Saves a running word-search game to the default SharedPreferences as flat keys and reads the
 * grid and timer back. saveGame writes the grid, its word placements, several static AppState
 * values, the session settings and the timer state in separate committed batches, and only then
 * commits save_isSaved as true; markNotSaved clears that flag again. loadPuzzle and loadTimeState
 * rebuild objects from the same key names, so a key renamed on the save side must also be renamed
 * on the load side. Missing keys fall back to zero, false or empty-string defaults.
 */
package com.dorlano;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.brivibex.data.WordCursor;
import com.brivibex.data.WordGrid;
import com.brivibex.state.SessionState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/* This class loads and save the game status into Shared Preferences */
public abstract class GameStateStore {
	
	/**
	 * Uses its own editor and commits at once, so the flag reads false in storage even while the
	 * earlier save data is still present.
	 */
	public static void markNotSaved(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("save_isSaved", false);
		editor.commit(); //Do not remove the commit or the value won't be saved
	}
	
	/**
	 * Rebuilds the time state from the keys saveTimeState writes. Some key names differ from the
	 * fields (save_actualColor holds the colour index, save_pauseTime the play time and
	 * save_updatedTime the pause start), so both methods must keep the same pairs. Missing keys read as 0.
	 */
	public static CounterData loadTimeState(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		
		CounterData timeState = new CounterData();
		timeState.setColorIndex(settings.getInt("save_actualColor", 0));
		timeState.setPausedTotalTime(settings.getLong("save_pausedTotalTime", 0));
		timeState.setPlayTime(settings.getLong("save_pauseTime", 0));
		timeState.setResumeTime(settings.getLong("save_resumeTime", 0));
		timeState.setStartTime(settings.getLong("save_startTime", 0));
		timeState.setPauseStartTime(settings.getLong("save_updatedTime", 0));
		// The flag defaults to false, so on a store that never held a save the map is still built;
		// with the count also defaulting to 0 the result is an empty map, not null.
		if (!settings.getBoolean("save_descEn_isnull", false)) {
						
	        HashMap<String,String> descEn = new HashMap<String,String>();
	        // Entry i is read from the _key and _value pair with the same index, so indexes must
	        // run from 0 to count-1, as saveTimeState writes them.
	        for (int i = 0; i < settings.getInt("save_descEn_values", 0); i++) {
	        		descEn.put(settings.getString("save_descEn_" + i + "_key", ""), settings.getString("save_descEn_" + i + "_value", ""));	
	        }			
			timeState.setDescEn(descEn);
		} else {
			timeState.setDescEn(null);
		}
		
		if (!settings.getBoolean("save_descEs_isnull", false)) {
								
	        HashMap<String,String> descEs = new HashMap<String,String>();
	        for (int i = 0; i < settings.getInt("save_descEs_values", 0); i++) {
	        		descEs.put(settings.getString("save_descEs_" + i + "_key", ""), settings.getString("save_descEs_" + i + "_value", ""));	
	        }			
	        timeState.setDescEs(descEs);
		} else {
			timeState.setDescEs(null);
		}
		
		return timeState;
	}
	
	/**
	 * Writes the timer fields and both description maps through one editor and one commit. Each
	 * map is stored as a count plus indexed key/value pairs; a null map stores only its isnull
	 * flag.
	 */
	private static void saveTimeState(Context c, CounterData e) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(c).edit();
		
		editor.putInt("save_actualColor", e.getColorIndex());
		editor.putLong("save_startTime", e.getStartTime());
		editor.putLong("save_updatedTime", e.getPauseStartTime());
		editor.putLong("save_resumeTime", e.getResumeTime());
		editor.putLong("save_pauseTime", e.getPlayTime());
		editor.putLong("save_pausedTotalTime", e.getPausedTotalTime());
		if (e.getDescEn() != null) {
			editor.putBoolean("save_descEn_isnull", false);
			int i = 0;
			// Indexes follow the map's iteration order; the loader puts the pairs back into a
			// HashMap, so that order does not matter after loading.
			Iterator<Map.Entry<String,String>> itr = e.getDescEn().entrySet().iterator();	 
			while(itr.hasNext()) {
				Map.Entry<String, String> pair = itr.next();
				String key = pair.getKey();
				String value = pair.getValue();
				editor.putString("save_descEn_" + i + "_key", key);
				editor.putString("save_descEn_" + i + "_value", value);
				i++;		
			}
			// If an earlier save held more entries, its higher-indexed pairs stay in storage, but
			// the loader stops at this count and never reads them.
			editor.putInt("save_descEn_values", i);			
		} else {
			editor.putBoolean("save_descEn_isnull", true);
		}
		
		if (e.getDescEs() != null) {
			editor.putBoolean("save_descEs_isnull", false);
			int i = 0;
			Iterator<Map.Entry<String,String>> itr = e.getDescEs().entrySet().iterator();	 
			while(itr.hasNext()) {
				Map.Entry<String, String> pair = itr.next();
				String key = pair.getKey();
				String value = pair.getValue();
				editor.putString("save_descEs_" + i + "_key", key);
				editor.putString("save_descEs_" + i + "_value", value);
				i++;		
			}
			editor.putInt("save_descEs_values", i);			
		} else {
			editor.putBoolean("save_descEs_isnull", true);
		}
		
		editor.commit(); //Do not remove the commit or the value won't be saved
	}
	
	/**
	 * Rebuilds the grid in the order saveGame wrote it: sizes and cursor first, because the grid
	 * and cell arrays are sized from the stored column and row counts.
	 */
	public static WordGrid loadPuzzle(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		WordGrid grid = new WordGrid();
		grid.setCols(settings.getInt("save_puzzle_maxX", 0));
		grid.setRows(settings.getInt("save_puzzle_maxY", 0));
		grid.setDifficulty(settings.getInt("save_puzzle_difficulty", 0));
		grid.setCol(settings.getInt("save_puzzle_actualX", 0));
		grid.setRow(settings.getInt("save_puzzle_actualY", 0));
		grid.setDirection(settings.getInt("save_puzzle_actualDirection", 0));
				
		// Cells are filled column by column, one character each: with 2 columns, 3 rows and the
		// string abcdef, column 0 gets a, b, c and column 1 gets d, e, f.
		String[][] gridletters = new String[grid.getCols()][grid.getRows()];
		
		String puzzleString =  settings.getString("save_puzzle_grid", "");
		// The stored string must hold at least cols*rows characters; a shorter one makes
		// substring(0, 1) throw StringIndexOutOfBoundsException. Each cell takes exactly one
		// character, so a cell saved with more than one character does not come back the same.
		for (int i = 0; i < grid.getCols(); i++) {
			for (int j = 0; j < grid.getRows(); j++) {	
				gridletters[i][j] = puzzleString.substring(0, 1);	
				puzzleString = puzzleString.substring(1, puzzleString.length());
			}
		}
		
		grid.setGrid(gridletters);
		
		// The same string is read again from its start to fill the flat cell array, so cell index
		// col*rows+row matches grid[col][row].
		puzzleString =  settings.getString("save_puzzle_grid", "");
		String[] cellletters = new String[grid.getCols() * grid.getRows()];
		for (int i = 0; i < grid.getCols() * grid.getRows(); i++) {
			cellletters[i] = puzzleString.substring(0, 1);	
			puzzleString = puzzleString.substring(1, puzzleString.length());
		}
		grid.setCells(cellletters);
		
		grid.setLocale(settings.getString("save_puzzle_language", ""));
		
		
		
		// The stored value is the last index, not the count, hence the <= bound: a save with 3
		// words stores 2 and this reads indexes 0 to 2, and a save with no words stores -1 so
		// nothing is read. With the key absent, the default 0 reads one cursor built entirely from
		// defaults.
		for (int i = 0; i <= settings.getInt("save_puzzle_words_size", 0); i++) {
			SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(c);
			WordCursor w = new WordCursor();
			w.setMinLength(s.getInt("save_word_minLenght_" + i, 0));
			w.setMaxLength(s.getInt("save_word_maxLenght_" + i, 0));
			w.setWord(s.getString("save_word_value_" + i, ""));
			w.setFound(s.getBoolean("save_word_crossed_" + i, false));
			w.setLine(s.getInt("save_word_line_" + i, 0));
			w.setStartX(s.getInt("save_word_posInitialX_" + i, 0));
			w.setStartY(s.getInt("save_word_posInitialY_" + i, 0));
			w.setEndX(s.getInt("save_word_posFinalX_" + i, 0));
			w.setEndY(s.getInt("save_word_posFinalY_" + i, 0));
			w.setColor(s.getInt("save_word_colorUsed_" + i, 0));
			w.setDirection(s.getInt("save_word_direction_" + i, 0));
			
			grid.getPlacements().add(w);
		}
		return grid;
	}

	
	/**
	 * Writes the grid and cursor, each word placement, the AppState values, the session settings
	 * and the timer, committing each batch before the next one. A reader that checks save_isSaved
	 * sees true only after all of these commits have run.
	 */
	public static void saveGame(Context c, WordGrid grid, SessionState state, CounterData tstate) {
		Editor savedEditor = PreferenceManager.getDefaultSharedPreferences(c).edit();
		// This editor is held open and committed only at the very end of the method.
		savedEditor.putBoolean("save_isSaved", true);
		
		Editor editor = PreferenceManager.getDefaultSharedPreferences(c).edit();
		
		editor.putInt("save_puzzle_maxX", grid.getCols());
		editor.putInt("save_puzzle_maxY", grid.getRows());
		editor.putInt("save_puzzle_difficulty", grid.getDifficulty());
		editor.putInt("save_puzzle_actualX", grid.getCol());
		editor.putInt("save_puzzle_actualY", grid.getRow());
		editor.putInt("save_puzzle_actualDirection", grid.getDirection());
		
		// Cells are appended column by column, the same order loadPuzzle reads them back in.
		String puzzleString = "";
		for (int i = 0; i < grid.getCols(); i++) {
			for (int j = 0; j < grid.getRows(); j++) {	
				puzzleString = puzzleString + grid.getGrid()[i][j];	
			}
		}
		editor.putString("save_puzzle_grid", puzzleString);
		editor.putString("save_puzzle_language", grid.getLocale());
		int i = 0;
		Iterator<WordCursor> itr = grid.getPlacements().iterator(); 
		while (itr.hasNext()) {
			WordCursor w = itr.next();
			
			// Each placement gets its own editor and commit, so the placements are already stored
			// before the word count is written below.
			Editor wordEditor = PreferenceManager.getDefaultSharedPreferences(c).edit();
			
			wordEditor.putInt("save_word_minLenght_" + i, w.getMinLength());
			wordEditor.putInt("save_word_maxLenght_" + i, w.getMaxLength());
			wordEditor.putString("save_word_value_" + i, w.getWord());
			wordEditor.putBoolean("save_word_crossed_" + i, w.isFound());
			wordEditor.putInt("save_word_line_" + i, w.getLine());
			wordEditor.putInt("save_word_posInitialX_" + i, w.getStartX());
			wordEditor.putInt("save_word_posInitialY_" + i, w.getStartY());
			wordEditor.putInt("save_word_posFinalX_" + i, w.getEndX());
			wordEditor.putInt("save_word_posFinalY_" + i, w.getEndY());
			wordEditor.putInt("save_word_colorUsed_" + i, w.getColor());
			wordEditor.putInt("save_word_direction_" + i, w.getDirection());
			
			wordEditor.commit(); //Do not remove the commit or the value won't be saved
			i++;
		}
		// After the loop i equals the number of placements; decrementing stores the last index
		// instead, which loadPuzzle expects with its inclusive loop. With no placements this
		// stores -1.
		i--;
		editor.putInt("save_puzzle_words_size", i);
		editor.commit(); //Do not remove the commit or the value won't be saved
		
		editor = PreferenceManager.getDefaultSharedPreferences(c).edit();
		
		// Stores static AppState values alongside the puzzle. The nullable fields carry isnull
		// flags so null can be told apart from a stored value.
		editor.putBoolean("save_AdViewHelper_resumeInsideGame", AppState.resumeInsideGame);
		editor.putBoolean("save_AdViewHelper_resumeCallingPause", AppState.resumeCallingPause);
		editor.putBoolean("save_AdViewHelper_dailysoup", AppState.dailySoup);
		
		if (AppState.category == null) {
			editor.putBoolean("save_AdViewHelper_category_isnull", true);
		} else {
			editor.putBoolean("save_AdViewHelper_category_isnull", false);
			editor.putString("save_AdViewHelper_category", AppState.category);
		}
						
		// When matchInfo is null only the flag is written; match keys left from an earlier save
		// are not removed.
		if (AppState.matchInfo == null) {
			editor.putBoolean("save_AdViewHelper_match_isnull", true);
		} else {
			editor.putBoolean("save_AdViewHelper_match_isnull", false);
			editor.putString("save_AdViewHelper_match_player1", AppState.matchInfo.getPlayer1());
			editor.putString("save_AdViewHelper_match_player2", AppState.matchInfo.getPlayer2());
			editor.putBoolean("save_AdViewHelper_match_player1Turn", AppState.matchInfo.isPlayer1Turn());
			editor.putInt("save_AdViewHelper_match_player1Words", AppState.matchInfo.getPlayer1Words());
			editor.putInt("save_AdViewHelper_match_player2Words", AppState.matchInfo.getPlayer2Words());
			editor.putInt("save_AdViewHelper_match_secondsTurn", AppState.matchInfo.getSecondsTurn());
			editor.putInt("save_AdViewHelper_match_totalWords", AppState.matchInfo.getTotalWords());
		}

		editor.commit(); //Do not remove the commit or the value won't be saved
		
		editor = PreferenceManager.getDefaultSharedPreferences(c).edit();
		
		// Key names differ from the getters (h holds the columns, w the rows, complexity the word
		// help); keep them as they are so existing saves still match.
		editor.putBoolean("save_gameStatus_isRunning", state.isActive());
        editor.putBoolean("save_gameStatus_isFixedGame", state.isFixedGame());
        editor.putInt("save_gameStatus_wordNumber", state.getWordNumber());
        editor.putInt("save_gameStatus_time", state.getTime());
        editor.putInt("save_gameStatus_h", state.getColumns());
        editor.putInt("save_gameStatus_w", state.getRows());
        editor.putInt("save_gameStatus_complexity", state.getWordHelp());
        editor.putInt("save_gameStatus_difficulty", state.getDifficulty());
		editor.commit(); //Do not remove the commit or the value won't be saved
		
		// The timer values are written and committed by saveTimeState before the saved flag is
		// committed.
		saveTimeState(c, tstate);
				
		// The saved flag is stored last, after all other values
		savedEditor.commit();
			
	}			
}
