package com.pellerex.video.effect.aftereffect.editor.utils;

import android.view.View;

/**
 * How a {@link Tooltip} appears: a type and a duration in milliseconds.
 */
public class TooltipAnimation {

    /** No animation: the tooltip appears at once. */
    public static final int NONE = 0;
    /** Fades in from transparent. */
    public static final int FADE = 1;
    /** Grows from the tip (where it points at the anchor) to full size. */
    public static final int SCALE = 2;
    /** Fades in while growing from the tip. */
    public static final int FADE_AND_SCALE = 3;

    private final int type;
    private final int duration;

    /**
     * @param type     one of NONE, FADE, SCALE, FADE_AND_SCALE; any other value means NONE
     * @param duration length of the animation in milliseconds
     */
    public TooltipAnimation(int type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    /** Starts the entry animation on the tooltip's view, whose pivot the tooltip sets. */
    void start(View view) {
        boolean fade = type == FADE || type == FADE_AND_SCALE;
        boolean scale = type == SCALE || type == FADE_AND_SCALE;
        if (!fade && !scale) {
            return;
        }
        if (fade) {
            view.setAlpha(0f);
        }
        if (scale) {
            view.setScaleX(0f);
            view.setScaleY(0f);
        }
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(Math.max(0, duration)).start();
    }
}
