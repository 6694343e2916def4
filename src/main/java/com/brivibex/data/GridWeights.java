package com.brivibex.data;

/**
 * How many words a generated grid asks for, as a share of its cells, and how that number splits
 * into word lengths. The mid shares apply to 6 to 8 rows, the large ones to 9 and 10 rows and the
 * other ones to larger grids; each group adds up to 1. A new instance holds the defaults.
 */
public final class GridWeights {
    public double wordDensity;
    public double midSmallShare;
    public double midMediumShare;
    public double largeSmallShare;
    public double largeMediumShare;
    public double largeLongShare;
    public double otherSmallShare;
    public double otherMediumShare;
    public double otherLongShare;
    public double otherHugeShare;

    public GridWeights() {
        super();
        useDefaults();
    }

    /**
     * The hardest level: the densest grid, with the most short words.
     */
    public final void useDefaults() {
        wordDensity = 0.35d;
        midSmallShare = 0.6d;
        midMediumShare = 0.4d;
        largeSmallShare = 0.3d;
        largeMediumShare = 0.4d;
        largeLongShare = 0.3d;
        otherSmallShare = 0.25d;
        otherMediumShare = 0.4d;
        otherLongShare = 0.25d;
        otherHugeShare = 0.1d;
    }
}
