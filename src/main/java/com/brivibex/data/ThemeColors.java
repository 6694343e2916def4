package com.brivibex.data;

/**
 * Shared mutable colour state, and the launches and days that pass before the rating prompt.
 * highlightColor equals palette[2].
 */
public final class ThemeColors {
    public static String[] palette = { "#F44F13", "#95CAE4", "#EDC242",
            "#008AB8", "#CC4D8C", "#279B61", "#F2774B", "#CC90AE", "#3F5D7D",
            "#3897B7" };
    public static String highlightColor = "#EDC242";
    public static int daysUntilPrompt = 0;
    public static int launchesUntilPrompt = 3;
}
