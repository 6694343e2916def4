package com.brivibex.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

/**
 * A grid of letters with words placed in it, along with the placements of those words.
 */
@SuppressWarnings("MagicConstant")
public final class WordGrid {
    /**
     * Every word slot of the grid, placed or not; unplaced ones carry "NO_DATA_FOUND" and
     * coordinates -1.
     */
    private ArrayList<WordCursor> placements = null;
    private int cols = 0;
    private int rows = 0;
    private int difficulty = 0;
    /**
     * grid is indexed [row][col]; cells is the same content flattened row by row and is refreshed
     * only by copyGridToCells.
     */
    private String[][] grid;
    private String[] cells;
    private String locale;
    /**
     * Working position and direction shared by placeWordRandomly, accumulateLetters and
     * stepCursor; every placement attempt overwrites them.
     */
    private int col=0;
    private int row=0;
    private int direction=0;
    /**
     * A word grid with no words or letters in it.
     */
    public WordGrid() {
        super();
        // No grid, cells or locale exist until they are set.
        this.placements = new ArrayList<>();
    }
    /**
     * Create a word grid automatically filled in with words and random letters
     */
    public WordGrid(final int columns, final int rows, final int diff, final Context c, final String locale) {
        super();
        boolean result = false;
        int tries = 0;
        this.placements = new ArrayList<>();
        this.cols = columns;
        this.rows = rows;
        this.locale = locale;
        this.difficulty = diff;
        this.grid = new String[this.rows][this.cols];
        this.cells = new String[this.cols * this.rows];
        final WordDatabase s = new WordDatabase(c);


        // Fill in the grid with random words; retry a few times while too few words could be placed.

        while (!result && (tries <= 5)) {
            markEmptyCells();
            result = fillWithWords(s);
            tries++;
        }

        // Fill the remaining cells of the grid with random letters.

        fillRandomLetters();
        // Copy the grid in the cells array (1D).
        copyGridToCells();
        s.closeDatabase();
    }

    /**
     * Create a word grid automatically filled in with words and random letters
     */
    public WordGrid(final int columns, final int rows, final int diff, final Context c, final String locale, final String where) {
        super();
        boolean result = false;
        int tries = 0;
        this.placements = new ArrayList<>();
        this.cols = columns;
        this.rows = rows;
        this.locale = locale;
        this.difficulty = diff;
        this.grid = new String[this.rows][this.cols];
        this.cells = new String[this.cols * this.rows];
        final WordDatabase s = new WordDatabase(c, where);


        // Fill in the grid with random words; retry a few times while too few words could be placed.

        while (!result && (tries <= 20)) {
            markEmptyCells();
            result = fillWithWords(s);
            tries++;
        }

        // Fill the remaining cells of the grid with random letters.

        fillRandomLetters();
        // Copy the grid in the cells array (1D).
        copyGridToCells();
        s.closeDatabase();
    }
    /**
     * Create a word grid from given words list
     */
    public WordGrid(final int columns, final int rows, final int diff, final Context c, final String locale, final String[] w) {
        super();

        // The caller's array is copied first and written back after every attempt. Each attempt
        // starts from the same list, and the array holds its original words when the constructor
        // returns.
        final String[] originalList = new String[w.length];
        for (int i=0;i<w.length;i++) { originalList[i]=w[i]; }
        int tries = 0;
        int added=0;
        this.placements = new ArrayList<>();
        this.cols = columns;
        this.rows = rows;
        this.locale = locale;
        this.difficulty = diff;

        this.grid = new String[this.rows][this.cols];
        this.cells = new String[this.cols * this.rows];
        WordDatabase s = new WordDatabase(c, w);


        // Fill in the grid with the given words; retry up to 10000 times until all of them could be placed.

        while ((added < w.length) && (tries <= 9999)) {
            markEmptyCells();
            added=placeWordBatch(w,s);
            tries++;
            for (int i=0;i<w.length;i++) { w[i]=originalList[i]; }
            // The next attempt gets a fresh database built from the restored list.
            s = new WordDatabase(c, w);
        }

        // Fill the remaining cells of the grid with random letters.

        fillRandomLetters();
        // Copy the grid in the cells array (1D).
        copyGridToCells();
    }
    /**
     * Pick a word at random from the ones not found yet.
     */
    public final WordCursor pickRandomWord() {
        WordCursor result = null;
        int words = 0;
        // Counts placements still playable: not found and actually placed.
        for (final WordCursor t : this.placements) { if (!t.isFound()) { if (!t.getWord().equals("NO_DATA_FOUND")) { words++; } } }
        if (words > 0)
        {
            final Random rand = new Random();
            // The second pass walks the same filter in the same order to reach this index: with
            // three eligible placements, pick 2 returns the third.
            final int pick = rand.nextInt(words);
            words=0;
            for (final WordCursor t : this.placements) {
                if (!t.isFound()) {
                    if (!t.getWord().equals("NO_DATA_FOUND")) {
                        if (words == pick) {
                            // Returns a new cursor built from the placement, not the placement
                            // itself.
                            result = new WordCursor(t);
                            break;
                        }
                        words++;
                    }
                }
            }
        }

        // null when every placed word is already found.
        return result;
    }

    /**
     * Check if the given word placed like this in the grid can still be found.
     */
    public final boolean assignWord(final int startX, final int startY, final int endX, final int endY, final String w) {
        boolean result = false;
        // An unfound placement at exactly these coordinates matches whatever w says.
        for (final WordCursor t : this.placements) {
            if ((t.getStartX() == startX) && (t.getStartY() == startY) && (t.getEndX() == endX) && (t.getEndY() == endY)) {
                if (!t.isFound()) {
                    result = true;
                    break;
                }
            }
        }
        if (!result) {
            // Otherwise any unfound placement with the same text counts, as long as the selected
            // span does not lie inside another word on the same line. Nothing changes here;
            // claimWord applies the same rules.
            for (final WordCursor t : this.placements) {
                final WordCursor q = new WordCursor(w.length(), w.length());
                q.setWord(w);
                q.setStartX(startX);
                q.setEndX(endX);
                q.setStartY(startY);
                q.setEndY(endY);
                q.chooseDirection();
                if (t.getWord().equals(w) && !t.isFound() && (!overlapsExisting(q))) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
    /**
     * Claim given word in the given grid location, drawn in the given colour.
     */
    public final String claimWord(final int startX, final int startY, final int endX, final int endY, final int color, final String w) {
        String result=null;
        // Same matching as assignWord; the matched placement is marked found and takes the colour.
        for (final WordCursor t : this.placements) {
            if ((t.getStartX() == startX) && (t.getStartY() == startY) && (t.getEndX() == endX) && (t.getEndY() == endY)) {
                if (!t.isFound()) {
                    t.setFound(true);
                    t.setColor(color);
                    result=t.getWord();
                    break;
                }
            }
        }
        if (result == null)
        {
            for (final WordCursor t : this.placements) {
                final WordCursor q = new WordCursor(w.length(), w.length());
                q.setWord(w);
                q.setStartX(startX);
                q.setEndX(endX);
                q.setStartY(startY);
                q.setEndY(endY);
                q.chooseDirection();
                // A text match takes over the selected coordinates, so the placement ends where
                // the player found it rather than where it was generated.
                if (t.getWord().equals(w) && !t.isFound() && (!overlapsExisting(q))) {
                    t.setStartX(startX);
                    t.setEndX(endX);
                    t.setStartY(startY);
                    t.setEndY(endY);
                    t.setFound(true);
                    t.setColor(color);
                    result = t.getWord();
                    break;
                }
            }
        }

        // null when no unfound placement matched.
        return result;
    }
    /**
     * Easy access to cells array.
     */
    public final String[] getCells() {
        // The array itself is returned, so changes through it are seen here; it is not rebuilt
        // from grid afterwards.
        return this.cells;
    }
    /**
     * Replace the cells array.
     */
    public final void setCells(final String[] s) {
        this.cells=s;
    }
    /**
     * Try to match maximum words from given list into this grid.
     * @return the number of words that could be placed
     */
    private int placeWordBatch(final String[] w, final WordDatabase d) {

        int counted=0;

        // At least one word is required, since w[0] is read before any check.
        int lowestLimit = w[0].length();
        int maxLimit = w[0].length();

        // Add one placement per given word, sized between the shortest and the longest given word.

        this.placements.clear();
        // Every placement gets the same range, shortest to longest given word: "CAT" and "HORSE"
        // give 3 to 5 for all.
        for (int i=0;i<w.length;i++) { if (lowestLimit>w[i].length()) { lowestLimit=w[i].length(); } if (maxLimit<w[i].length()) { maxLimit=w[i].length(); } }

        for (int i=0;i<w.length;i++)
        {
            final WordCursor cursor = new WordCursor(lowestLimit, maxLimit);
            this.placements.add(cursor);
        }

        // Now place each of the words into an actual legal grid location.

        for (final WordCursor cursor : this.placements)
        {
            placeWordRandomly(cursor, d);
        }
        for (final WordCursor cursor : this.placements)
        {
            if (!cursor.getWord().equals("NO_DATA_FOUND")) { counted++; }
        }

        // The constructor compares this count with w.length to decide whether to retry.
        return counted;
    }
    /**
     * Copy the grid in the cells array (1D).
     */
    private void copyGridToCells() {
        int i=0;
        for (int r=0;r<this.rows;r++)
        {
            for (int c=0;c<this.cols;c++)
            {
                // Row-major: cell (r, c) lands at r * cols + c, so row 2, column 3 of an 8-column
                // grid is index 19.
                this.cells[i]=this.grid[r][c];
                i++;
            }
        }
    }
    /**
     * Get the whole grid in its character representation.
     */
    public final String[][] getGrid() {
        return this.grid;
    }
    /**
     * Handy setter.
     */
    public final void setGrid(final String[][] s) {
        this.grid = s;
    }
    /**
     * Fill in the grid with random words of various lengths.
     * @return true if at least five words could be placed
     */
    private boolean fillWithWords(final WordDatabase d) {
        boolean result = false;
        int foundWords = 0;
        final GridWeights weights = new GridWeights();
        // Each attempt starts from an empty list, as markEmptyCells empties the grid.
        this.placements.clear();

        // Select the average number of words that should be used to fill up the grid.

        if (this.cols <= 7)
        {
            // Narrow grids always use the default weights.
            this.difficulty = 2;
        }

        // Any other difficulty value leaves the weights as a new GridWeights holds them.
        switch (this.difficulty) {
            case 0:
                weights.wordDensity = 0.15d;
                weights.midSmallShare = 0.2d;
                weights.midMediumShare = 0.8d;
                weights.largeSmallShare = 0.2d;
                weights.largeMediumShare = 0.3d;
                weights.largeLongShare = 0.5d;
                weights.otherSmallShare = 0.15d;
                weights.otherMediumShare = 0.2d;
                weights.otherLongShare = 0.35d;
                weights.otherHugeShare = 0.3d;
                break;
            case 1:
                weights.wordDensity = 0.25d;
                weights.midSmallShare = 0.4d;
                weights.midMediumShare = 0.6d;
                weights.largeSmallShare = 0.25d;
                weights.largeMediumShare = 0.35d;
                weights.largeLongShare = 0.4d;
                weights.otherSmallShare = 0.2d;
                weights.otherMediumShare = 0.3d;
                weights.otherLongShare = 0.3d;
                weights.otherHugeShare = 0.2d;
                break;
            case 2:
                weights.useDefaults();
                break;
        }
        if (this.cols < 8)
        {
            weights.useDefaults();
        }

        int numberOfSmallWords = 0;
        int numberOfMediumWords = 0;
        int numberOfLongWords = 0;
        int numberOfHugeWords = 0;

        // A 10 by 10 grid at difficulty 1 gives rint(100 * 0.25) = 25 words. Math.rint rounds
        // halves to even, so 2.5 becomes 2.
        final int averageNumberOfWords = (int)Math.rint(this.cols * this.rows * weights.wordDensity);

        // Fill in with different length words depending on available grid space and difficulty options.

        switch (this.rows) {
            case 5:
                numberOfSmallWords = (int)Math.rint(averageNumberOfWords * 1d);
                break;
            case 6:
                numberOfSmallWords = (int)Math.rint(averageNumberOfWords * weights.midSmallShare);
                numberOfMediumWords = (int)Math.rint(averageNumberOfWords * weights.midMediumShare);
                break;
            case 7:
                numberOfSmallWords = (int)Math.rint(averageNumberOfWords * weights.midSmallShare);
                numberOfMediumWords = (int)Math.rint(averageNumberOfWords * weights.midMediumShare);
                break;
            case 8:
                numberOfSmallWords = (int)Math.rint(averageNumberOfWords * weights.midSmallShare);
                numberOfMediumWords = (int)Math.rint(averageNumberOfWords * weights.midMediumShare);
                break;
            case 9:
                numberOfSmallWords = (int)Math.rint(averageNumberOfWords * weights.largeSmallShare);
                numberOfMediumWords = (int)Math.rint(averageNumberOfWords * weights.largeMediumShare);
                numberOfLongWords = (int)Math.rint(averageNumberOfWords * weights.largeLongShare);
                break;
            case 10:
                numberOfSmallWords = (int)Math.rint(averageNumberOfWords * weights.largeSmallShare);
                numberOfMediumWords = (int)Math.rint(averageNumberOfWords * weights.largeMediumShare);
                numberOfLongWords = (int)Math.rint(averageNumberOfWords * weights.largeLongShare);
                break;
            default:
                numberOfSmallWords = (int)Math.rint(averageNumberOfWords * weights.otherSmallShare);
                numberOfMediumWords = (int)Math.rint(averageNumberOfWords * weights.otherMediumShare);
                numberOfLongWords = (int)Math.rint(averageNumberOfWords * weights.otherLongShare);
                numberOfHugeWords = (int)Math.rint(averageNumberOfWords * weights.otherHugeShare);
                break;
        }

        // Place a random sample of each word type into the placements table.

        for (int i=1;i<=numberOfHugeWords;i++)
        {
            WordCursor cursor = null;
            // The upper length follows the row count, rows - 1, in grids under 14 rows.
            if (this.rows>=14) { cursor = new WordCursor(10, 14); } else { cursor = new WordCursor(10, this.rows-1); }
            this.placements.add(cursor);
        }

        for (int i=1;i<=numberOfLongWords;i++)
        {
            WordCursor cursor = null;
            if (this.rows>=9) { cursor = new WordCursor(8, 9); } else { cursor = new WordCursor(8, 8); }
            this.placements.add(cursor);
        }

        for (int i=1;i<=numberOfMediumWords;i++)
        {
            WordCursor cursor = null;
            if (this.rows>=7) { cursor = new WordCursor(5, 7); } else { cursor = new WordCursor(5, this.rows); }
            this.placements.add(cursor);
        }

        for (int i=1;i<=numberOfSmallWords;i++)
        {
            final WordCursor cursor = new WordCursor(3, 4);
            this.placements.add(cursor);
        }

        // Now place each of the words into an actual legal grid location.

        for (final WordCursor cursor : this.placements)
        {
            placeWordRandomly(cursor, d);
        }
        for (final WordCursor cursor : this.placements)
        {
            if (!cursor.getWord().equals("NO_DATA_FOUND")) { foundWords++; }
        }

        // Check that we managed to fill in the grid with enough words.

        if (foundWords >= 5)
        {
            result = true;
        }
        return result;
    }

    /**
     * A word duplication check.
     */
    private boolean isDuplicateWord(final WordCursor w) {
        boolean result = false;
        int w1=0;
        for (final WordCursor t : this.placements)
        {
            if (t.getWord().equals(w.getWord())) { w1++; }
        }
        // The cursor being checked is itself in placements, so one match is its own; more than one
        // means another placement holds the same word.
        if (w1>1)
        {
            result = true;
        }
        return result;
    }
    /**
     * Useful to begin with a blank slate.
     */
    private void markEmptyCells() {
        for (int r=0;r<this.rows;r++)
        {
            for (int c=0;c<this.cols;c++)
            {
                this.grid[r][c]="_";
            }
        }
    }

    /**
     * Choose a random direction to place the given word into. Words should remain horizontal, vertical or 45 degrees diagonal in all directions.
     */
    @SuppressWarnings("MagicConstant")
    private void placeWordRandomly(final WordCursor cursor, final WordDatabase d) {

        // Keep track of previously picked directions so we don't pick the same direction again.

        final int[] previousDirections = new int[] {-1,-1,-1,-1};
        int previousDirectionsCursor = 0;

        // Don't try to replace the word again and again if it is just not meant to be.

        final Random rand = new Random();
        int tries = 0;
        boolean result = false;
        final int savedMaxLength = cursor.getMaxLength();
        // At most ten failed attempts per word. A success leaves the loop with tries below ten,
        // which is how the check after the loop tells the outcomes apart.
        while (!result && (tries < 10))
        {
            this.col = rand.nextInt(this.cols);
            this.row = rand.nextInt(this.rows);

            // Easier difficulties allow fewer directions.

            switch (difficulty) {
                case 0:
                    // 0 to 3
                    this.direction = rand.nextInt(4);
                    break;
                case 1:
                    // 0 to 5
                    this.direction = rand.nextInt(6);
                    break;
                default:
                    // 0, 1, 2, 3, 4, 5, 6, 7
                    this.direction = rand.nextInt(8);
                    break;
            }

            while ((this.direction == previousDirections[0]) || (this.direction == previousDirections[1]) || (this.direction == previousDirections[2]) || (this.direction == previousDirections[3]))
            {
                // Pick again while the direction was used recently.
                this.direction = rand.nextInt(8);
            }

            // Check that the cursor will remain within the [0,0]-[col,row] limits if the word is placed to its full extent.
            int limit = 0;

            // If the location is possible, the current word is mutated to include all valid letters in the indicated direction.
            switch (this.direction) {
                case 0:
                    // Normal horizontal length.
                    if ((this.col + cursor.getMinLength()) < this.cols) { result = true; }
                    // limit counts the cells from col to the right edge inclusive: with 8 columns,
                    // col 3 gives 5 (columns 3 to 7).
                    limit = this.cols - this.col;
                    break;
                case 1:
                    // Normal vertical length.
                    if ((this.row + cursor.getMinLength()) < this.rows) { result = true; }
                    limit = this.rows - this.row;
                    break;
                case 2:
                    // Forward diagonal length.
                    if (((this.col + cursor.getMinLength()) < this.cols) && ((this.row - cursor.getMinLength()) > 0)) { result = true; }
                    // limit is the smaller of the room to the right and the room upward: with 8
                    // columns, col 5 and row 4, this gives min(3, 4) = 3.
                    if ((this.cols - this.col) < this.row)
                    {
                        limit = this.cols - this.col;
                    } else
                    {
                        limit = this.row;
                    }
                    break;
                case 3:
                    // Backward diagonal length.
                    if (((this.col + cursor.getMinLength()) < this.cols) && ((this.row + cursor.getMinLength()) < this.rows)) { result = true; }
                    if ((this.cols - this.col) < (this.rows - this.row))
                    {
                        limit = this.cols - this.col;
                    } else
                    {
                        limit = this.rows - this.row;
                    }
                    break;
                case 4:
                    // Reverse of normal horizontal length.
                    if ((this.col - cursor.getMinLength()) > 0) { result = true; }
                    limit = this.col;
                    break;
                case 5:
                    // Reverse of normal vertical length.
                    if ((this.row - cursor.getMinLength()) > 0) { result = true; }
                    limit = this.row;
                    break;
                case 6:
                    // Reverse of forward diagonal length.
                    if (((this.col - cursor.getMinLength()) > 0) && ((this.row + cursor.getMinLength()) < this.rows)) { result = true; }
                    if (this.col < (this.rows - this.row))
                    {
                        limit = this.col;
                    } else
                    {
                        limit = this.rows - this.row;
                    }
                    break;
                case 7:
                    // Reverse of backward diagonal length.
                    if (((this.col - cursor.getMinLength()) > 0) && ((this.row - cursor.getMinLength()) > 0)) { result = true; }
                    if (this.col < this.row)
                    {
                        limit = this.col;
                    } else
                    {
                        limit = this.row;
                    }
                    break;
            }
            if (result)
            {
                // Move the cursor to the indicated grid cell, check if possible, and advance if so to the limit.
                cursor.setMaxLength(limit);
                // The word must be empty here, because accumulateLetters appends to it; every
                // failure path below resets it to "" before the next try.
                accumulateLetters(cursor);
                if (cursor.markAndCheck(d, this.locale))
                {
                    if (!isDuplicateWord(cursor))
                    {
                        cursor.setStartX(this.col);
                        cursor.setStartY(this.row);
                        cursor.setDirection(this.direction);
                        cursor.trace();
                        if (!overlapsExisting(cursor))
                        {
                            // Writes as many letters as getMaxLength() reports after markAndCheck.
                            // The end coordinates are set before each step, so they name the last
                            // cell written, not the one after it.
                            for (int t = 0; t < cursor.getMaxLength(); t++) {
                                this.grid[this.row][this.col] = String.valueOf(cursor.getWord().charAt(t));
                                cursor.setEndX(this.col);
                                cursor.setEndY(this.row);
                                stepCursor(this.direction);

                                // Keep track of the last four directions to avoid.

                                previousDirections[previousDirectionsCursor] = this.direction;
                                if (previousDirectionsCursor == 3)
                                {
                                    previousDirectionsCursor = 0;
                                } else
                                {
                                    previousDirectionsCursor++;
                                }
                            }
                        } else
                        {
                            cursor.setMaxLength(savedMaxLength);
                            cursor.setWord("");
                            tries++;
                            result = false;
                        }
                    } else
                    {
                        cursor.setMaxLength(savedMaxLength);
                        cursor.setWord("");
                        tries++;
                        result = false;
                    }
                } else
                {
                    cursor.setMaxLength(savedMaxLength);
                    cursor.setWord("");
                    tries++;
                    result = false;
                }
            } else
            {
                cursor.setMaxLength(savedMaxLength);
                cursor.setWord("");
                tries++;
                result = false;
            }
        }
        // The word is marked "NO_DATA_FOUND" with all coordinates -1; pickRandomWord,
        // overlapsExisting and the placement counts skip such entries.
        if (tries >= 10)
        {
            cursor.setWord("NO_DATA_FOUND");
            cursor.setStartX(-1);
            cursor.setEndX(-1);
            cursor.setStartY(-1);
            cursor.setEndY(-1);
        }
    }

    /**
     * Check whether the given placement lies within another placed word going the same way.
     */
    private boolean overlapsExisting(final WordCursor cursor) {
        WordCursor w1 = new WordCursor(cursor);
        for (final WordCursor t : this.placements)
        {
            WordCursor w2 = new WordCursor(t);
            // Only placements with other text are compared, so a word never blocks itself; empty
            // and "NO_DATA_FOUND" entries have no position to compare.
            if (!w2.getWord().equals(w1.getWord()) && !w2.getWord().equals("") && !w2.getWord().equals("NO_DATA_FOUND"))
            {
                // Swaps so w1 is never the longer word, and the tests ask whether w1 lies inside
                // w2.
                if (w1.getWord().length()>w2.getWord().length())
                {
                    WordCursor w3 = new WordCursor(w2);
                    w2 = new WordCursor(w1);
                    w1 = new WordCursor(w3);
                }
                // Only a span lying entirely within another on the same line is reported, going
                // the same way or its reverse. Crossing words or partial overlaps are not
                // reported.
                if ((w1.getDirection() == 0) || (w1.getDirection() == 4))
                {
                    if ((w2.getDirection() == 0) && (w1.getStartY() == w2.getStartY()) && (w1.getStartX() >= w2.getStartX()) && (w1.getEndX() <= w2.getEndX()))
                    {
                        return true;
                    }
                    if ((w2.getDirection() == 4) && (w1.getStartY() == w2.getStartY()) && (w1.getStartX() <= w2.getStartX()) && (w1.getEndX() >= w2.getEndX()))
                    {
                        return true;
                    }
                }
                if ((w1.getDirection() == 1) || (w1.getDirection() == 5))
                {
                    if ((w2.getDirection() == 1) && (w1.getStartX() == w2.getStartX()) && (w1.getStartY() >= w2.getStartY()) && (w1.getEndY() <= w2.getEndY()))
                    {
                        return true;
                    }
                    if ((w2.getDirection() == 5) && (w1.getStartX() == w2.getStartX()) && (w1.getStartY() <= w2.getStartY()) && (w1.getEndY() >= w2.getEndY()))
                    {
                        return true;
                    }
                }
                if ((w1.getDirection() == 3) || (w1.getDirection() == 7))
                {
                    // Cells on one down-right diagonal share col minus row: (2,0) and (5,3) both
                    // give 2.
                    if ((w2.getDirection() == 3) && ((w1.getStartX()-w1.getStartY()) == (w2.getStartX()-w2.getStartY())) && (w1.getStartX() >= w2.getStartX()) && (w1.getEndX() <= w2.getEndX()))
                    {
                        return true;
                    }
                    if ((w2.getDirection() == 7) && ((w1.getStartX()-w1.getStartY()) == (w2.getStartX()-w2.getStartY())) && (w1.getStartX() <= w2.getStartX()) && (w1.getEndX() >= w2.getEndX()))
                    {
                        return true;
                    }
                }
                if ((w1.getDirection() == 2) || (w1.getDirection() == 6))
                {
                    // Cells on one up-right diagonal share col plus row: (1,4) and (3,2) both give
                    // 5.
                    if ((w2.getDirection() == 2) && ((w1.getStartX()+w1.getStartY()) == (w2.getStartX()+w2.getStartY())) && (w1.getStartX() >= w2.getStartX()) && (w1.getEndX() <= w2.getEndX()))
                    {
                        return true;
                    }
                    if ((w2.getDirection() == 6) && ((w1.getStartX()+w1.getStartY()) == (w2.getStartX()+w2.getStartY())) && (w1.getStartX() <= w2.getStartX()) && (w1.getEndX() >= w2.getEndX()))
                    {
                        return true;
                    }
                }
            }
            // w1 is rebuilt from cursor because the swap above may have replaced it with the other
            // placement.
            w1=new WordCursor(cursor);
        }
        return false;
    }

    /**
     * Collect the letters currently in the grid along the current direction into the word.
     */
    private void accumulateLetters(final WordCursor currentWord) {
        // Walking moves the shared col and row fields, so they are saved and restored; the write
        // loop in placeWordRandomly must start from the same cell.
        final int t = this.col;
        final int u = this.row;

        for (int j=0;j<currentWord.getMaxLength();j++)
        {
            // Add the current content of the cell to the word to check using the dictionary.
            currentWord.setWord(currentWord.getWord()+this.grid[this.row][this.col]);
            stepCursor(this.direction);
        }
        this.col = t;
        this.row = u;
    }

    /**
     * Advance the cursor in the current direction.
     */
    private void stepCursor(final int d) {
        // Direction codes: 0 right, 1 down, 2 up-right, 3 down-right, 4 left, 5 up, 6 down-left, 7
        // up-left; rows grow downward, and codes 4 to 7 reverse 0 to 3.
        switch (d) {
            case 0:
                this.col++;
                break;
            case 1:
                this.row++;
                break;
            case 2:
                this.col++;
                this.row--;
                break;
            case 3:
                this.col++;
                this.row++;
                break;
            case 4:
                this.col--;
                break;
            case 5:
                this.row--;
                break;
            case 6:
                this.col--;
                this.row++;
                break;
            case 7:
                this.col--;
                this.row--;
                break;
        }
    }

    /**
     * Place a random letter into every cell in the grid that doesn't already have one.
     */
    private void fillRandomLetters() {
        final Random rand = new Random();
        String letters;
        // locale must be non-null. The suffix tests below run afterwards and the last match wins;
        // a locale with none of them keeps A to Z, or digits for "DICT_PLUSBUTTON".
        if (this.locale.equals("DICT_PLUSBUTTON"))
        {
            letters ="0123456789";
        } else
        {
            letters ="ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
        if (this.locale.endsWith("_ES")) { letters ="ABCDEFGHIJKLMNOPQRSTUVWXYZÑ"; }
        if (this.locale.endsWith("_FR")) { letters ="ABCDEFGHIJKLMNOPQRSTUVWXYZÉÀÈÙÂÊÎÔÛËÏÇ"; }
        if (this.locale.endsWith("_RU")) { letters ="\u0410\u0411\u0412\u0413\u0414\u0415\u0401\u0416\u0417\u0418\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042a\u042b\u042c\u042d\u042e\u042f"; }
        if (this.locale.endsWith("_DE")) { letters ="ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÜß"; }
        if (this.locale.endsWith("_SV")) { letters ="ABCDEFGHIJKLMNOPQRSTUVWXYZÅÄÖ"; }
        if (this.locale.endsWith("_PL")) { letters ="ABCDEFGHIJKLMNOPQRSTUVWXYZĄĆĘŁŃÓŚŹŻ"; }
        if (this.locale.endsWith("_CS")) { letters ="ABCDEFGHIJKLMNOPQRSTUVWXYZČĎŇŘŠŤŽÁÉĚÍÓÚŮÝ"; }
        if (this.locale.endsWith("_PT")) { letters ="ABCDEFGHIJKLMNOPQRSTUVWXYZÁÉÍÓÚÂÊÔÃÕÀÜÇ"; }
        if (this.locale.endsWith("_IT")) { letters ="ABCDEFGHIJKLMNOPQRSTUVWXYZÀÈÌÒÙ"; }
        if (this.locale.endsWith("_NL")) { letters ="ABCDEFGHIJKLMNOPQRSTUVWXYZÁÉÓË"; }
        if (this.locale.endsWith("_BG")) { letters ="\u0410\u0411\u0412\u0413\u0414\u0415\u0416\u0417\u0418\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042a\u042c\u042e\u042f"; }
        if (this.locale.endsWith("_HR")) { letters ="ABC\u010c\u0106D\u0110EFGHIJKLMNOPRS\u0160TUVZ\u017d"; }
        if (this.locale.endsWith("_UK")) { letters ="A\u0411B\u0413\u0490\u0414\u0415\u0404\u0416\u0417\u0418I\u0407\u0419\u041a\u041b\u041c\u041d\u041e\u041fP\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042c\u042e\u042f"; }
        if (this.locale.endsWith("_TR")) { letters ="ABCÇDEFGĞHIİJKLMNOÖPRSŞTUÜVYZ"; }
        if (this.locale.endsWith("_SK")) { letters ="AÁÄBCČDĎEÉFGHIÍJKLĹĽMNŇOÓÔPQRŔSŠTŤUÚVWXYÝZŽ"; }
        for (int r=0;r<this.rows;r++)
        {
            for (int c=0;c<this.cols;c++)
            {
                // The "_" marker is matched by reference, not with equals; this works only because
                // markEmptyCells stores the same string literal, so a marker built at run time
                // would never be replaced.
                if (this.grid[r][c]=="_")
                {
                    // One character drawn uniformly from the chosen alphabet.
                    this.grid[r][c]= String.valueOf(letters.charAt(rand.nextInt(letters.length())));
                }
            }
        }
    }
    /**
     * Useful accessor.
     */
    public final ArrayList<WordCursor> getPlacements() {
        return this.placements;
    }

    /**
     * Useful accessor.
     */
    public final int getCols() {
        return this.cols;
    }

    /**
     * Useful accessor.
     */
    public final void setCols(final int cols) {
        // Only the field changes; grid and cells keep their current size.
        this.cols = cols;
    }

    /**
     * Useful accessor.
     */
    public final int getRows() {
        return this.rows;
    }

    /**
     * Useful accessor.
     */
    public final void setRows(final int rows) {
        this.rows = rows;
    }

    /**
     * Useful accessor.
     */
    public final int getDifficulty() {
        return this.difficulty;
    }

    /**
     * Useful accessor.
     */
    public final void setDifficulty(final int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Useful accessor.
     */
    public final int getCol() {
        return this.col;
    }

    /**
     * Useful accessor.
     */
    public final void setCol(final int col) {
        this.col = col;
    }

    /**
     * Useful accessor.
     */
    public final int getRow() {
        return this.row;
    }

    /**
     * Useful accessor.
     */
    public final void setRow(final int row) {
        this.row = row;
    }

    /**
     * Useful accessor.
     */
    public final int getDirection() {
        return this.direction;
    }

    /**
     * Useful accessor.
     */
    public final void setDirection(final int direction) {
        this.direction = direction;
    }

    /**
     * Useful accessor.
     */
    public final String getLocale() {
        return this.locale;
    }

    /**
     * Useful accessor.
     */
    public final void setLocale(final String locale) {
        this.locale = locale;
    }
}
