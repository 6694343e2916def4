package com.brivibex.state;

/**
 * Plain holder of a two-player match: the players' names, whose turn it is, each player's words
 * found, the seconds of a turn and the board's total words. The names stay null until set, and
 * the numbers stay 0.
 */
public final class PuzzleInfo {
  private String player1;
  private String player2;
  private boolean player1Turn;
  private int player1Words;
  private int player2Words;
  private int secondsTurn;
  private int totalWords;

  public final String getPlayer1() {
    return player1;
  }

  public final void setPlayer1(String player1) {
    this.player1 = player1;
  }

  public final String getPlayer2() {
    return player2;
  }

  public final void setPlayer2(String player2) {
    this.player2 = player2;
  }

  public final boolean isPlayer1Turn() {
    return player1Turn;
  }

  public final void setPlayer1Turn(boolean player1Turn) {
    this.player1Turn = player1Turn;
  }

  public final int getPlayer1Words() {
    return player1Words;
  }

  public final void setPlayer1Words(int player1Words) {
    this.player1Words = player1Words;
  }

  public final int getPlayer2Words() {
    return player2Words;
  }

  public final void setPlayer2Words(int player2Words) {
    this.player2Words = player2Words;
  }

   public final int getSecondsTurn() {
     return secondsTurn;
   }
   
 
   public final void setSecondsTurn(int wc) {
     secondsTurn = wc;
   }

   public final int getTotalWords() {
    return totalWords;
   }

   public final void setTotalWords(int totalWords) {
    this.totalWords = totalWords;
   }
}
