/*
 * Holds the color table for pet balls and a static slot for the listener that re-renders a ball
 * theme. BallTheme.loadFrames reads palette with app.gameColors, and the BallTheme constructor
 * stores a ThemeCallback in listener; GameView.onStop clears it.
 */
package me.pou.app2.game2;

import me.pou.app2.k.callback.ActionListener;

/**
 * Provides the color palettes for the pet ball theme.
 */
public class Palettes {
    /**
     * Holds one listener at a time; each new BallTheme overwrites it.
     */
    public static ActionListener listener;

    /**
     * Returns nine colors for the given palette index: six palette colors, then white, gray and black.
     */
    public static int[] palette(int index) {
        int[] colors = new int[9];
        // Indexes 2 to 6 have their own six colors; any other index, including 0, 1 and negatives,
        // uses the default set. Only the first six entries vary.
        switch (index) {
            case 2:
                colors[0] = 16722474;
                colors[1] = 65280;
                colors[2] = 16776960;
                colors[3] = 39423;
                colors[4] = 16744192;
                colors[5] = 16711935;
                break;
            case 3:
                colors[0] = 25337;
                colors[1] = 16771104;
                colors[2] = 6065143;
                colors[3] = 13546496;
                colors[4] = 148124;
                colors[5] = 9074176;
                break;
            case 4:
                colors[0] = 45055;
                colors[1] = 16449629;
                colors[2] = 6157567;
                colors[3] = 16093862;
                colors[4] = 25223;
                colors[5] = 9109812;
                break;
            case 5:
                colors[0] = 9326336;
                colors[1] = 4220440;
                colors[2] = 9923644;
                colors[3] = 14276748;
                colors[4] = 6242593;
                colors[5] = 10135629;
                break;
            case 6:
                colors[0] = 15073382;
                colors[1] = 1870848;
                colors[2] = 16744632;
                colors[3] = 3407616;
                colors[4] = 8519745;
                colors[5] = 16737792;
                break;
            default:
                colors[0] = 16744624;
                colors[1] = 4387636;
                colors[2] = 15855416;
                colors[3] = 6341885;
                colors[4] = 16744482;
                colors[5] = 12154108;
                break;
        }
        // The last three entries are the same for every index, and BallTheme renders one frame per
        // entry up to its count.
        colors[6] = 16777215;
        colors[7] = 8947848;
        colors[8] = 0;
        return colors;
    }
}
