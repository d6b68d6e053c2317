/*
 * Converts between milliseconds, timer text and 0..100 progress for a player's seek bar. The
 * methods keep no state, so every instance gives the same results.
 */
package com.pellerex.video.effect.aftereffect.editor.utils;

/**
 * Conversions between player positions in milliseconds, timer labels and seek bar progress on a
 * 0..100 scale (the video seek bar's max is 100).
 */
public class Utilities {

    /**
     * Formats a duration as a timer label: "m:ss" under an hour, "h:mm:ss" from an hour on, whole
     * seconds rounded down. For example 65000 gives "1:05" and 3725000 gives "1:02:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        // Integer division drops the part below a second, so 59999 ms shows as "0:59".
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return hours + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
        }
        return minutes + ":" + twoDigits(seconds);
    }

    /**
     * The position as a whole percentage of the total, rounded down; 0 while the total is not
     * known (0).
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        // Multiplying before dividing keeps whole-percent precision. Example: current 30000 of
        // total 120000 gives 3000000 / 120000 = 25. A position past the total gives more than 100.
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * The position in milliseconds for a progress of 0..100 on a video of totalDuration
     * milliseconds.
     */
    public int progressToTimer(int progress, int totalDuration) {
        // The cast to long keeps the product from overflowing int. Example: progress 80 on
        // 30000000 ms gives 2400000000 / 100 = 24000000, where an int product would have wrapped.
        return (int) ((long) progress * totalDuration / 100);
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
