/*
 * Describes a tooltip's entry animation and runs it on the tooltip's container view. start sets
 * the view's starting state, then animates alpha and both scales back to 1, so only the property
 * that was set to 0 visibly changes.
 */
package com.pellerex.video.effect.aftereffect.editor.utils;

import android.view.View;

/**
 * How a {@link Tooltip} appears: a type and a duration in milliseconds.
 */
public class TooltipAnimation {

    /** Fades in from transparent. */
    public static final int FADE = 1;
    /** Grows from the tip (where it points at the anchor) to full size. */
    public static final int SCALE = 2;

    private final int type;
    private final int duration;

    /**
     * @param type     FADE or SCALE; any other value means no animation
     * @param duration length of the animation in milliseconds
     */
    public TooltipAnimation(int type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    /** Starts the entry animation on the tooltip's view, whose pivot the tooltip sets. */
    void start(View view) {
        if (type == FADE) {
            view.setAlpha(0f);
        } else if (type == SCALE) {
            view.setScaleX(0f);
            view.setScaleY(0f);
        } else {
            // Any other type leaves the view as it is, so it appears at once.
            return;
        }
        // duration goes unchanged to setDuration, which rejects a negative value.
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration).start();
    }
}
