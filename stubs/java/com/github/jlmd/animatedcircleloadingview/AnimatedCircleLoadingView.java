// Stand-in for the animated circle loading view library's AnimatedCircleLoadingView
// (not the real library): a plain, empty View; the app only places it in its layout.
package com.github.jlmd.animatedcircleloadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lacks the library view's calls such as startIndeterminate, setPercent and stopOk.
 */
public class AnimatedCircleLoadingView extends View {

    public AnimatedCircleLoadingView(Context context) {
        super(context);
    }

    public AnimatedCircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedCircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
