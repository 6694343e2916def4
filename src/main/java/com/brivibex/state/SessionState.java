package com.brivibex.state;

import java.io.Serializable;

/**
 * Game session flags and counters. The four bounds are stored exactly as given, with no check on
 * their order.
 */
public final class SessionState implements Serializable {

  boolean active = false;
  boolean finished = false;
  private int hintsUsed = 0;
  int errors = 0;
  private int left = 0;
  private int top = 0;
  private int right = 0;
  private int bottom = 0;

  /**
   * Creates an inactive session with all counters and bounds at zero.
   */
  public SessionState() {
    
  }
  
  /**
   * Starts an active session with the hint and error counts reset.
   */
  public SessionState(int l, int t, int r, int b) {
    active = true;
    hintsUsed = 0;
    errors = 0;
    left = l;
    top = t;
    right = r;
    bottom = b;
  }

  public final boolean isActive() {
    return active;
  }

  public final void setActive(boolean b) {
    active = b;
  }

  public final int getHintsUsed() {
    return hintsUsed;
  }

  public final void setHintsUsed(int i) {
    hintsUsed = i;
  }

  public final int getErrors() {
    return errors;
  }

  public final void setErrors(int i) {
    errors = i;
  }

  public final int getLeft() {
    return left;
  }

  public final void setLeft(int i) {
    left = i;
  }

  public final int getTop() {
    return top;
  }

  public final void setTop(int i) {
    top = i;
  }

  public final int getRight() {
    return right;
  }

  public final void setRight(int i) {
    right = i;
  }

  public final int getBottom() {
    return bottom;
  }

  public final void setBottom(int i) {
    bottom = i;
  }

	public final boolean isFinished() {
		return finished;
	}
	
	public final void setFinished(boolean finished) {
		this.finished = finished;
	}
}
