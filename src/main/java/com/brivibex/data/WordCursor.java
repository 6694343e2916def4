/*
 * Models a word on a letter grid: its text, start and end cells, one of eight direction codes, and
 * fields for found state, line, color and length bounds. chooseDirection derives the code from
 * where the end lies relative to the start. step then moves the end one cell back toward the
 * start, while trace rebuilds the end by walking away from the start by the word's length.
 * markAndCheck rewrites the word into a pattern and passes this cursor to a WordDatabase.
 * Instances sort by word text.
 */
package com.brivibex.data;

/**
 * <p>Title: WordCursor</p>
 * <p>Description: Holds a word and its start and end coordinates on the grid.</p>
 */

public final class WordCursor implements Comparable
{
	private int minLength;
	private int maxLength;

	private String word = "";
	private boolean found;
	private int line;
	
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	private int color;

	/**
	 * -1 matches no case in step's or trace's switch, so until a direction is set trace leaves the
	 * end on the start.
	 */
	private int direction = -1;

	/**
	 * Orders by word text only; an argument that is not a WordCursor throws ClassCastException.
	 */
	public int compareTo(Object a){
	    WordCursor aWc = (WordCursor)a;
	    return this.word.compareTo(aWc.word);
	  }

	public WordCursor() {
		minLength = 0;
		maxLength = 0;

		word = new String("");
		found = false;
		line = 0;

		startX = 0;
		startY = 0;
		endX = 0;
		endY = 0;

		direction = -1;

	}

	/**
	 * Only the length bounds are set here; word stays empty and direction stays -1 from the field
	 * initializers.
	 */
	public WordCursor(int px, int w) {
		minLength = px;
		maxLength = w;
	}
	
	public WordCursor(WordCursor wc) 
	{
		this.minLength = wc.minLength;
		this.maxLength = wc.maxLength;
	
		this.word = wc.word;
		this.found = wc.found;
		this.line = wc.line;
	
		this.startX = wc.startX;
		this.startY = wc.startY;
		this.endX = wc.endX;
		this.endY = wc.endY;
		this.color = wc.color;
	
		this.direction = wc.direction;
	}

	/**
	 * Recomputes the direction first, then moves the end one cell toward the start: start (2,5)
	 * and end (6,5) give direction 0, and the end becomes (5,5).
	 */
	public final void step() {
		chooseDirection();

		switch (direction) {
			case 0: //left
				endX = endX - 1;
				break;
			case 1: //up
				endY = endY - 1;
				break;
			case 2: //down left
				endX = endX - 1;
				endY = endY + 1;
				break;
			case 3: //up left
				endX = endX - 1;
				endY = endY - 1;
				break;
			case 4: //right
				endX = endX + 1;
				break;
			case 5: //down
				endY = endY + 1;
				break;
			case 6: //up right
				endX = endX + 1;
				endY = endY - 1;
				break;
			case 7: //down right
				endX = endX + 1;
				endY = endY + 1;
				break;
		}
	}
	
	/**
	 * Puts the end on the start and walks word length minus one cells, each case reversing step's
	 * move for the same code: start (2,3), direction 0 and a four-letter word end at (5,3). An
	 * empty word or direction -1 leaves the end on the start.
	 */
	public final void trace() {
		endX = startX;
		endY = startY;
		
		for (int i=1; i<=word.length()-1; i++)
		{
			switch (direction) {
				case 0:
					endX = endX + 1;
					break;
				case 1:
					endY = endY + 1;
					break;
				case 2:
					endX = endX + 1;
					endY = endY - 1;
					break;
				case 3:
					endX = endX + 1;
					endY = endY + 1;
					break;
				case 4:
					endX = endX - 1;
					break;
				case 5:
					endY = endY - 1;
					break;
				case 6:
					endX = endX - 1;
					endY = endY + 1;
					break;
				case 7:
					endX = endX - 1;
					endY = endY - 1;
					break;
			}
		}
	}

	public final int getDirection() {
		return direction;
	}

	public final void setDirection(int d) {
		direction = d;
	}

	public final int getColor() {
		return color;
	}

	public final void setColor(int i) {
		color = i;
	}

	public final int getStartX() {
		return startX;
	}

	public final void setStartX(int sx) {
		startX = sx;
	}

	public final int getStartY() {
		return startY;
	}

	public final void setStartY(int sy) {
		startY = sy;
	}

	public final int getEndX() {
		return endX;
	}

	public final void setEndX(int ex) {
		endX = ex;
	}

	public final int getEndY() {
		return endY;
	}

	public final void setEndY(int ey) {
		endY = ey;
	}

	public final int getMinLength() {
		return minLength;
	}

	public final void setMinLength(int px) {
		minLength = px;
	}

	public final int getMaxLength() {
		return maxLength;
	}

	public final void setMaxLength(int mh) {
		// Can only lower the maximum; a value at or above the current one is ignored.
		if (mh < maxLength) maxLength = mh;
	}

	public final String getWord() {
		return word;
	}

	public final void setWord(String w) {
		word = w;
	}

	public final boolean markAndCheck(WordDatabase dict, String lang) 
	{
		// Strips every trailing underscore, then appends %: "CA__" becomes "CA%" and "" becomes
		// "%". The word in this cursor stays changed after the call.
		while(word.length()>0 && word.substring(word.length()-1).equals("_"))
			word = word.substring(0,word.length()-1);
		word = word + "%";
		return dict.pickWord(this,lang);
	}

	public final boolean isFound() {
		return found;
	}

	public final void setFound(boolean b) {
		found = b;
	}

	public final int getLine() {
		return line;
	}

	public final void setLine(int s) {
		line = s;
	}

	/**
	 * Codes follow the end's position relative to the start: same row and end to the right gives
	 * 0, same column and end at larger y gives 1, end right with larger y gives 3, end right with
	 * smaller y gives 2, and the mirrored cases give 4, 5, 6 and 7. A start equal to the end takes
	 * the first branch and gives 4.
	 */
	public final void chooseDirection() {
		if (startY == endY) {
			if (startX < endX) direction = 0;
			else direction = 4;
		} else if (startX == endX) {
			if (startY < endY) direction = 1;
			else direction = 5;
		} else if (startX < endX) {
			if (startY < endY) direction = 3;
			else direction = 2;
		} else {
			if (startY < endY) direction = 6;
			else direction = 7;
		}
	}
}
