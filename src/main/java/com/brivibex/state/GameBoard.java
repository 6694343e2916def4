package com.brivibex.state;

import android.content.Context;

import com.brivibex.data.WordCursor;
import com.brivibex.data.WordGrid;

import java.util.ArrayList;

public final class GameBoard 
{
	private WordGrid builder;
	private String[] cells;
	private ArrayList<WordCursor> paths;
	private String[][] grid;
	private int columns;
	private int rows; 
	private int wordHelp;
	private int difficulty;

	/**
	 * Leaves every field null or 0, to be filled later through the setters.
	 */
	public GameBoard() 
	{
	}

	public final WordGrid getBuilder() 
	{
		return builder;
	}

	public final void setBuilder(WordGrid builder) 
	{
		this.builder = builder;
	}

	/**
	 * Fixed boards are always 10x10 with word help and difficulty 0. The builder name gets the
	 * "FIXED_GAME_" prefix.
	 */
	public GameBoard(String[] wordArray, String name,Context con) 
	{
		this.columns = 10;
		this.rows = 10;
		this.wordHelp = 0;
		this.difficulty = 0;
		
		builder = new WordGrid(rows,columns,difficulty,con,"FIXED_GAME_"+name,wordArray);
		// Cells, paths and grid are read from the builder only after it has been built.
		cells = builder.getCells();
		paths = builder.getPlacements();
		grid = builder.getGrid();
	}
	
	public GameBoard(int r, int c, int s, int lv, String n, Context con) 
	{
		this.columns = c;
		this.rows = r;
		this.wordHelp = s;
		this.difficulty = lv;
		
		builder = new WordGrid(r, c, lv, con, n);
		cells = builder.getCells();
		paths = builder.getPlacements();
		grid = builder.getGrid();
	}

	public GameBoard(int r, int c, int lv, String n, Context con, String te) 
	{
		this.columns = c;
		this.rows = r;
		this.wordHelp = 0;
		this.difficulty = lv;

		
		builder = new WordGrid(r, c, lv, con, n, te);
		cells = builder.getCells();
		paths = builder.getPlacements();
		grid = builder.getGrid();
	}

	/**
	 * Reads the grid letters from start to end inclusive. The grid is indexed [y][x]. Only
	 * horizontal, vertical or exact 45° lines are read; any other pair gives an empty string. For
	 * example, (0,0) to (2,2) reads [0][0], [1][1] and [2][2]. Coordinates outside the grid throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public final String readSegment(int sx, int sy, int ex, int ey) {
		String segment = new String();

		if (Math.abs(ey - sy) == Math.abs(ex - sx) ||
				sx == ex || sy == ey) {
			if (sx == ex && sy < ey) //vertical down
			{
				for (int i = sy; i <= ey; i++)
					segment += grid[i][sx];}
			else if (sx == ex && sy > ey) //vertical up
			{
				for (int i = sy; i >= ey; i--)
					segment += grid[i][sx];}
			else if (sx < ex && sy == ey) //horizontal right
			{
				for (int i = sx; i <= ex; i++)
					segment += grid[sy][i];
			}
			else if (sx > ex && sy == ey) //horizontal left
			{
				for (int i = sx; i >= ex; i--)
					segment += grid[sy][i];
			}
			else if (sx < ex && sy < ey) //diagonal down right
			{
				// The diagonal loops advance sy or sx in place and end one past the end cell, so
				// the single-cell check below never adds a second letter for them.
				for (int i = sx; i <= ex; i++) {
					segment += grid[sy][i];
					sy++;
				}
			}
			else if (sx > ex && sy > ey) //diagonal up left
			{
				for (int i = sx; i >= ex; i--) {
					segment += grid[sy][i];
					sy--;
				}
			}
			else if (sx < ex && sy > ey) //diagonal up right
			{
				for (int i = sx; i <= ex; i++) {
					segment += grid[sy][i];
					sy--;
				}
			}
			else if (sx > ex && sy < ey) //diagonal down left
			{
				for (int i = sy; i <= ey; i++) {
					segment += grid[i][sx];
					sx--;
				}
			}
		}
		// A start equal to the end passes the line test but matches no branch above, so its one
		// cell is added here.
		if (sx == ex && sy == ey) //both start and end are the same
			segment += grid[sy][sx];
		return segment;
	}

	/**
	 * Replaces only the grid. Cells, paths, builder, rows and columns are left as they were.
	 */
	public final void setGrid(String[][] g) {
		grid = g;
	}

	public final ArrayList<WordCursor> getPaths() {
		return paths;
	}

	public final void setPaths(ArrayList<WordCursor> p) {
		paths = p;
	}

	public final String[] getCells() {
		return cells;
	}

	public final void setCells(String[] w) {
		cells = w;
	}

	public final int getColumns() {
		return columns;
	}

	public final void setColumns(int columns) {
		this.columns = columns;
	}

	public final int getRows() {
		return rows;
	}

	public final void setRows(int rows) {
		this.rows = rows;
	}

	public final int getWordHelp() {
		return wordHelp;
	}

	public final void setWordHelp(int wordHelp) {
		this.wordHelp = wordHelp;
	}

	public final int getDifficulty() {
		return difficulty;
	}

	public final void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}
}
