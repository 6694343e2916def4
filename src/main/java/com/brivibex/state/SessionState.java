package com.brivibex.state;

import java.io.Serializable;

/**
 * Game session flags and counters, with the board's size, word help and difficulty as given.
 */
public final class SessionState implements Serializable {

  boolean active = false;
  boolean fixedGame = false;
  private int wordNumber = 0;
  int time = 0;
  private int columns = 0;
  private int rows = 0;
  private int wordHelp = 0;
  private int difficulty = 0;

  /**
   * Creates an inactive session with all counters and settings at zero.
   */
  public SessionState() {
    
  }
  
  /**
   * Starts an active session with the word count and time reset.
   */
  public SessionState(int columns, int rows, int wordHelp, int difficulty) {
    active = true;
    wordNumber = 0;
    time = 0;
    this.columns = columns;
    this.rows = rows;
    this.wordHelp = wordHelp;
    this.difficulty = difficulty;
  }

  public final boolean isActive() {
    return active;
  }

  public final void setActive(boolean b) {
    active = b;
  }

  public final int getWordNumber() {
    return wordNumber;
  }

  public final void setWordNumber(int i) {
    wordNumber = i;
  }

  public final int getTime() {
    return time;
  }

  public final void setTime(int i) {
    time = i;
  }

  public final int getColumns() {
    return columns;
  }

  public final void setColumns(int i) {
    columns = i;
  }

  public final int getRows() {
    return rows;
  }

  public final void setRows(int i) {
    rows = i;
  }

  public final int getWordHelp() {
    return wordHelp;
  }

  public final void setWordHelp(int i) {
    wordHelp = i;
  }

  public final int getDifficulty() {
    return difficulty;
  }

  public final void setDifficulty(int i) {
    difficulty = i;
  }

	public final boolean isFixedGame() {
		return fixedGame;
	}
	
	public final void setFixedGame(boolean fixedGame) {
		this.fixedGame = fixedGame;
	}
}
