package com.pellerex.video.effect.aftereffect.editor.utils;

/**
 * Conversions between player positions in milliseconds, timer labels and seek bar progress on a
 * 0..100 scale (the video seek bar's max is 100).
 */
public class Utilities {

    /**
     * Formats a duration as a timer label: "m:ss" under an hour, "h:mm:ss" from an hour on, whole
     * seconds rounded down. For example 65000 gives "1:05" and 3725000 gives "1:02:05". Negative
     * values count as 0.
     */
    public String milliSecondsToTimer(long milliseconds) {
        long totalSeconds = Math.max(0, milliseconds) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return hours + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
        }
        return minutes + ":" + twoDigits(seconds);
    }

    /**
     * The position as a whole percentage of the total, rounded down and kept within 0..100; 0 when
     * the total is 0 or less.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        long percent = Math.max(0, currentDuration) * 100 / totalDuration;
        return (int) Math.min(100, percent);
    }

    /**
     * The position in milliseconds for a progress of 0..100 (clamped) on a video of totalDuration
     * milliseconds; 0 when the total is 0 or less.
     */
    public int progressToTimer(int progress, int totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        int clamped = Math.max(0, Math.min(100, progress));
        return (int) ((long) clamped * totalDuration / 100);
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
