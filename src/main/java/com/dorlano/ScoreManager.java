/*
 * Computes and stores scores and helps in the default SharedPreferences. addGameScore adds a fixed
 * unit to scoreGame per call; getScoreUnit divides scoreGame by that same unit to count the calls,
 * and getStars and getBonusScore compare a caller's score with that count scaled by puzzle size.
 * addPlayerScore then folds scoreGame, a size-based base score and the bonus into scorePlayer; it
 * reads scoreGame, so it must run before resetGameScore. helpsPlayer holds a help count that
 * resetHelps sets to 3 and the other help methods adjust by read and rewrite.
 */
package com.dorlano;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public abstract class ScoreManager  {	

	private static double baseScoreUnit = 5;
	/**
	 * Indexed by the prefWordHelp preference, which must parse to 0 to 3; the unit added per call
	 * becomes rint(5*factor), giving 5, 5, 6 or 8.
	 */
	private static double[] wordHelpFactors = {1, 1, 1.20, 1.60};
	private static double[] difficultyFactors = {0.5, 0.8, 0.9, 1.1}; //Upper margin factors for each star
	/**
	 * Share of base plus game score paid as bonus in each band of getBonusScore, from the lowest
	 * band to the highest.
	 */
	private static double[] helpFactors = {1.0, 0.75, 0.5, 0.25};
	/**
	 * Indexed by puzzle size, so prefPuzzleSize must parse to a value from 0 to 20.
	 */
	private static double[] scoreTable = 	{0, 0, 0, 0, 0,   10, 20, 30, 40, 60, 80, 100,  130, 160, 190, 220, 250, 280, 320, 360, 400};
				//puzzleSize: 		 		 0, 1, 2, 3, 4,   5,  6,   7,  8,  9, 10,  11,   12,  13,  14,  15,  16,  17,  18,  19,  20 
	
	public static int getStars(Context c, int actualScore, boolean fixedgame, String level, boolean dailyPuzzleSoup) {

		// Puzzle size is 10 for a category, 12 for a daily puzzle, otherwise prefPuzzleSize. With
		// size 10 and unit 8 the expected score is 80, so 35 gives 1, 60 gives 2, 70 gives 3, 85
		// gives 4 and 90 falls through to 0. Fixed games always give 0.
		if (!fixedgame){
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
			int puzzleLevel = 10;
			if (level == null) {
				if (dailyPuzzleSoup)
					puzzleLevel = 12;
				else
					puzzleLevel = Integer.valueOf(settings.getString("prefPuzzleSize", "5"));
			}
			int expectedScore = puzzleLevel * getScoreUnit(c, fixedgame, level, dailyPuzzleSoup);
			
			if (actualScore <= expectedScore * difficultyFactors[0]) {
				return 1;
			} else if (actualScore <= expectedScore * difficultyFactors[1]) {
				return 2;
			} else if (actualScore <= expectedScore * difficultyFactors[2]) {
				return 3;
			} else if (actualScore <= expectedScore * difficultyFactors[3]) {
				return 4;
			}
		}
		
		return 0;
	}

	public static int getScoreUnit(Context c, boolean fixedgame, String level, boolean dailyPuzzleSoup) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		int scoreUnit;
		// The divisor equals what addGameScore adds per call under the same settings, so the
		// result is the number of calls: with word help 3 each call adds 8, and after 5 calls 40/8
		// is 5.
		if (fixedgame || level != null || dailyPuzzleSoup){
			scoreUnit =	getGameScore(c) / (int) Math.rint(baseScoreUnit);
		}else{
			int wordHelpSelected =  Integer.valueOf(settings.getString("prefWordHelp", "0"));
			scoreUnit =	getGameScore(c) / (int) Math.rint(baseScoreUnit * wordHelpFactors[wordHelpSelected]);
		}
		return scoreUnit;
	}
	
	public static int getBonusScore(Context c, int actualScore, boolean fixedgame, String level, boolean dailyPuzzleSoup) {
		if (!fixedgame){
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
			int puzzleLevel = 10;
			if (level == null) {
				if (dailyPuzzleSoup)
					puzzleLevel = 12;
				else
					puzzleLevel = Integer.valueOf(settings.getString("prefPuzzleSize", "5"));
			}
			int expectedScore = puzzleLevel * getScoreUnit(c, fixedgame, level, dailyPuzzleSoup);
			
			if (actualScore <= expectedScore * difficultyFactors[0]) {
				// rint acts on an int sum, and the cast truncates the product: a category with
				// base 80 and game score 40 gives 120, which in the second band pays 120*0.75 =
				// 90.
				return (int)(Math.rint(getBaseScore(c, fixedgame, level, dailyPuzzleSoup) + getGameScore(c)) * helpFactors[0]);
			} else if (actualScore <= expectedScore * difficultyFactors[1]) {
				return (int)(Math.rint(getBaseScore(c, fixedgame, level, dailyPuzzleSoup) + getGameScore(c)) * helpFactors[1]);
			} else if (actualScore <= expectedScore * difficultyFactors[2]) {
				return (int)(Math.rint(getBaseScore(c, fixedgame, level, dailyPuzzleSoup) + getGameScore(c)) * helpFactors[2]);
			} else if (actualScore <= expectedScore * difficultyFactors[3]) {
				return (int)(Math.rint(getBaseScore(c, fixedgame, level, dailyPuzzleSoup) + getGameScore(c)) * helpFactors[3]);
			}
		}
		
	    return 0;
	}
	
	public static void addGameScore(Context c, boolean fixedgame, String level, boolean dailyPuzzleSoup) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		int actualScoreUnit;
		// The unit is always positive (5, 6 or 8), so the division in getScoreUnit never divides
		// by zero.
		if (fixedgame || level != null || dailyPuzzleSoup){
			actualScoreUnit =	(int) Math.rint(baseScoreUnit);
		}else{
			int wordHelpSelected =  Integer.valueOf(settings.getString("prefWordHelp", "0"));
			actualScoreUnit =	(int) Math.rint(baseScoreUnit * wordHelpFactors[wordHelpSelected]);
		}
		int actualGameScore = settings.getInt("scoreGame", 0);
	    Editor editor = settings.edit();
	    editor.putInt("scoreGame", actualScoreUnit + actualGameScore);
	    editor.commit();
	}
	
	/**
	 * Daily puzzles use the size 8 entry (40), categories size 10 (80), fixed games 0.
	 */
	public static int getBaseScore(Context c, boolean fixedgame, String level, boolean dailyPuzzleSoup) {
		int baseScore;
		if (!fixedgame){
			if (level == null) {
				if (dailyPuzzleSoup)
					baseScore = (int)Math.rint(scoreTable[8]);
				else{
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
					// The default size 5 gives 10 and a size of 12 gives 130.
					int puzzleSizeSelected =  Integer.valueOf(settings.getString("prefPuzzleSize", "5"));	
					baseScore =	(int) Math.rint(scoreTable[puzzleSizeSelected]);
				}
			} else {
				//Categories always use the size 10 entry.
				baseScore = (int)Math.rint(scoreTable[10]);
			}
		} else {
			baseScore = 0;
		}
		return baseScore;
	}
		
	public static void addPlayerScore(Context c, int actualScore, boolean fixedgame, String level, boolean dailyPuzzleSoup) {

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		int actualGameScore = settings.getInt("scoreGame", 0);
		int actualBaseScore = getBaseScore(c, fixedgame, level, dailyPuzzleSoup);
		int actualBonusScore = getBonusScore(c, actualScore, fixedgame, level, dailyPuzzleSoup);
		int actualPlayerScore = settings.getInt("scorePlayer", 0);
	    Editor editor = settings.edit();
	    // scoreGame is added but not cleared here; callers clear it separately with
	    // resetGameScore.
	    editor.putInt("scorePlayer", actualGameScore + actualPlayerScore + actualBaseScore + actualBonusScore);
	    editor.commit();
	}
	
	public static void addScore(Context c, int score) {

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);

		int actualScore = settings.getInt("scorePlayer", 0);
	    Editor editor = settings.edit();
	    editor.putInt("scorePlayer", actualScore + score);
	    editor.commit();
	}
	
	public static void subtractScore(Context c, int score) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		int actualScore = settings.getInt("scorePlayer", 0) - score;
	    Editor editor = settings.edit();
	    editor.putInt("scorePlayer", actualScore);
	    editor.commit();
	}
	
//	Number of stars earned: one for a first-level result, one for puzzles of size 12 or more, and one for each 500 points boundary passed between the old and the new score
	public static int getStarCount(Context c, int actualScore, boolean fixedgame, int oldScore, int newScore, String level, boolean dailyPuzzleSoup ) {
		int numStars = 0;
		int puzzleSize = 10;
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);

		if (level == null) {
			puzzleSize = Integer.valueOf(settings.getString("prefPuzzleSize", "5"));
		} else {
			//Category
			puzzleSize = 10;
		}
		
		if (!fixedgame && !dailyPuzzleSoup) {	
			// Only the lowest band from getStars earns a star; daily puzzles and fixed games skip
			// all three checks and get 0.
			int diff = getStars(c, actualScore, fixedgame, level, dailyPuzzleSoup);
			if (diff == 1)
				numStars++;
			
			if (puzzleSize >= 12)
				numStars++;
	
			// newScore / 500 is integer division done before rint: old 480 and new 1020 give 2 -
			// 0, so two stars. A new score below the old one makes this term negative.
			numStars+= (int) (Math.rint(newScore / 500) - Math.rint(oldScore / 500));
		} 

		return numStars;
	}
	
	public static void useHelp(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		Editor editor = settings.edit();
		// The count is read and rewritten as one less; when the key was never set the read gives
		// -1 and -2 is stored.
		editor.putInt("helpsPlayer", getHelpCount(c) -1);
	    editor.commit();
	}
	
	public static int getGameScore(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		return settings.getInt("scoreGame", 0);
	}
	
	public static int getPlayerScore(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		return settings.getInt("scorePlayer", 0);
	}
	
	public static int getHelpCount(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		// Returns -1 until the key has been written, for example by resetHelps.
		return settings.getInt("helpsPlayer", -1);
	}
	
	public static void resetHelps(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		Editor editor = settings.edit();
		editor.putInt("helpsPlayer", 3);
	    editor.commit();
	}
	
	public static void addHelps(Context c, int num) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		Editor editor = settings.edit();
		editor.putInt("helpsPlayer", getHelpCount(c) + num);
	    editor.commit();
	}
	
	public static int resetGameScore(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		Editor editor = settings.edit();
	    editor.putInt("scoreGame", 0);
	    editor.commit();
	    // Always returns 0, the value just stored.
	    return 0;
	}
	
}
