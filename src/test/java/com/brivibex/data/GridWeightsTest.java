package com.brivibex.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GridWeightsTest {

    @Test
    public void eachGroupOfTheDefaultSharesSumsToOne() {
        GridWeights weights = new GridWeights();
        assertEquals(1, weights.midSmallShare + weights.midMediumShare, 1e-9);
        assertEquals(1, weights.largeSmallShare + weights.largeMediumShare + weights.largeLongShare, 1e-9);
        assertEquals(1, weights.otherSmallShare + weights.otherMediumShare + weights.otherLongShare
                + weights.otherHugeShare, 1e-9);
    }

    /**
     * Word slots by length (3-4, 5-7, 8-9, 10-14) that a new grid asks for: its density times its
     * cells, split by the shares of its row group (6-8, 9-10, more rows), at each difficulty;
     * grids under 8 columns take the defaults, those of 5 rows only short words.
     */
    @Test
    public void eachDifficultyAndNarrowGridsSplitTheirWordsByTheirWeights() {
        int[][] cases = {
                // size, difficulty, then the slots of each length
                {8, 0, 2, 8, 0, 0}, {8, 1, 6, 10, 0, 0}, {8, 2, 13, 9, 0, 0},
                {10, 0, 3, 4, 8, 0}, {10, 1, 6, 9, 10, 0}, {10, 2, 10, 14, 10, 0},
                {20, 0, 9, 12, 21, 18}, {20, 1, 20, 30, 30, 20}, {20, 2, 35, 56, 35, 14},
                {7, 0, 10, 7, 0, 0}, {5, 1, 9, 0, 0, 0}};
        for (int[] c : cases) {
            WordGrid grid = new WordGrid(c[0], c[0], c[1], RuntimeEnvironment.getApplication(), "DICTIONARY_EN");
            int[] slots = new int[4];
            for (WordCursor slot : grid.getPlacements()) {
                // a slot's least length, or the length of the word it got
                int length = slot.getMinLength();
                slots[length >= 10 ? 3 : length >= 8 ? 2 : length >= 5 ? 1 : 0]++;
            }
            assertArrayEquals(Arrays.toString(c), Arrays.copyOfRange(c, 2, 6), slots);
        }
        // about one 5 by 5 grid in five gets under five words and tries again, each try anew
        for (int i = 0; i < 30; i++) {
            assertEquals(9, new WordGrid(5, 5, 1, RuntimeEnvironment.getApplication(), "DICTIONARY_EN").getPlacements().size());
        }
    }
}
