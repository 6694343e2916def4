package com.brivibex.state;

/**
 * Plain holder of puzzle details. Title and description stay null until set, and the numbers stay
 * 0.
 */
public final class PuzzleInfo {
  private String title;
  private String description;
  private boolean solved;
  private int rows;
  private int cols;
  private int wordCount;
  private int score;

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getDescription() {
    return description;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final boolean isSolved() {
    return solved;
  }

  public final void setSolved(boolean solved) {
    this.solved = solved;
  }

  public final int getRows() {
    return rows;
  }

  public final void setRows(int rows) {
    this.rows = rows;
  }

  public final int getCols() {
    return cols;
  }

  public final void setCols(int cols) {
    this.cols = cols;
  }

   public final int getWordCount() {
     return wordCount;
   }
   
 
   public final void setWordCount(int wc) {
     wordCount = wc;
   }

   public final int getScore() {
    return score;
   }

   public final void setScore(int score) {
    this.score = score;
   }
}
