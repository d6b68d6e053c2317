/*
 * Shows a floating content view pointed at an anchor inside a ViewGroup. Builder.show wraps a
 * TipView and the content in a Container that fills the ViewGroup and is added as its last child.
 * Container.onLayout places both beside the anchor on every layout pass and sets the pivot that a
 * scale animation grows from. The returned Tooltip keeps the ViewGroup, the container and the
 * listener, so dismiss can remove the container once and report it. The animation is started only
 * after the container has been added.
 */
package com.pellerex.video.effect.aftereffect.editor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A content view shown inside a given ViewGroup beside an anchor view, with a small tip pointing
 * at the anchor. It sits in a container that fills the ViewGroup; when cancelable, a tap on the
 * container outside the content dismisses it. Made with {@link Builder}.
 */
public class Tooltip {

    /** Anchor positions: the side of the anchor the content is placed on. */
    public static final int TOP = 1;
    public static final int BOTTOM = 3;

    private final ViewGroup parent;
    private final View container;
    private final Listener listener;
    /**
     * Guards dismiss so that removal and the listener call happen at most once.
     */
    private boolean dismissed = false;

    private Tooltip(ViewGroup parent, View container, Listener listener) {
        this.parent = parent;
        this.container = container;
        this.listener = listener;
    }

    /**
     * Removes the tooltip from its ViewGroup and calls the listener's onDismissed(). Only the
     * first call does anything, so it is safe to call on a tooltip already dismissed.
     */
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // Cancels a running entry animation before the view leaves the hierarchy.
        container.animate().cancel();
        parent.removeView(container);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /** Called once when the tooltip is dismissed, by a call to dismiss() or by a tap outside. */
    public interface Listener {
        void onDismissed();
    }

    /** The tip drawn between anchor and content: its size in pixels and its colour. */
    public static class Tip {
        final int width;
        final int height;
        final int color;

        public Tip(int width, int height, int color) {
            this.width = width;
            this.height = height;
            this.color = color;
        }
    }

    /** Collects the settings; anchor, content and into are required before show(). */
    public static class Builder {
        private final Context context;
        private View anchor;
        private int position = BOTTOM;
        private boolean cancelable = false;
        private View content;
        private ViewGroup into;
        private Tip tip;
        private TooltipAnimation animation;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view to point at, and the side to show on: TOP (1) or BOTTOM (3). */
        public Builder anchor(View view, int position) {
            this.anchor = view;
            this.position = position;
            return this;
        }

        /** Whether a tap outside the content dismisses the tooltip. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder content(View view) {
            this.content = view;
            return this;
        }

        /** The ViewGroup the tooltip is added to; it must contain the anchor. */
        public Builder into(ViewGroup viewGroup) {
            this.into = viewGroup;
            return this;
        }

        public Builder withTip(Tip tip) {
            this.tip = tip;
            return this;
        }

        public Builder animate(TooltipAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder withListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Adds the tooltip on top of the ViewGroup's other children and starts its animation.
         * The content goes on the chosen side of the anchor, or on the other side when it does
         * not fit there, and is kept inside the ViewGroup.
         */
        public Tooltip show() {
            // Without a tip, a zero-size transparent tip is used, so the content sits directly
            // against the anchor's edge.
            Tip usedTip = tip != null ? tip : new Tip(0, 0, 0);
            TipView tipView = new TipView(context, usedTip.color);
            // The container gets the anchor and the content up front because its onLayout reads
            // them on every pass. content must not be null, since its getParent is called next.
            final Container container = new Container(context, into, anchor, position, content, tipView);

            // A view can have only one parent, and addView throws if it already has one, so
            // content still attached elsewhere is detached first.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            // The tip is added before the content, so the content draws over the tip where they
            // meet.
            container.addView(tipView, new FrameLayout.LayoutParams(usedTip.width, usedTip.height));
            container.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final Tooltip tooltip = new Tooltip(into, container, listener);
            if (cancelable) {
                // The content and tip take their own taps, so only taps outside them reach here.
                content.setClickable(true);
                tipView.setClickable(true);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tooltip.dismiss();
                    }
                });
            } else {
                // Taps outside the content go on to the views underneath.
                container.setClickable(false);
            }
            // Added last, the container draws above the ViewGroup's other children. MATCH_PARENT
            // makes its size equal the ViewGroup's, which the flip and clamp in onLayout rely on.
            into.addView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The animation starts before the first layout. The pivot it scales about is set in
            // onLayout, which runs before the first frame is drawn.
            if (animation != null) {
                animation.start(container);
            }
            return tooltip;
        }
    }

    /**
     * Fills the ViewGroup and lays the tip and content out beside the anchor at every layout,
     * using the anchor's place relative to the ViewGroup.
     */
    private static class Container extends FrameLayout {
        private final ViewGroup parent;
        private final View anchor;
        private final int position;
        private final View content;
        private final TipView tipView;

        Container(Context context, ViewGroup parent, View anchor, int position, View content, TipView tipView) {
            super(context);
            this.parent = parent;
            this.anchor = anchor;
            this.position = position;
            this.content = content;
            this.tipView = tipView;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = right - left;
            int height = bottom - top;

            // Anchor place relative to this container. The container's own place is taken from
            // the parent and its layout position, so an entry animation does not shift it.
            int[] anchorLoc = new int[2];
            int[] parentLoc = new int[2];
            anchor.getLocationInWindow(anchorLoc);
            parent.getLocationInWindow(parentLoc);
            // Example: anchor at window x 300, ViewGroup at window x 100 and container left 0
            // gives ax = 200.
            int ax = anchorLoc[0] - parentLoc[0] - getLeft();
            int ay = anchorLoc[1] - parentLoc[1] - getTop();
            int aw = anchor.getWidth();
            int ah = anchor.getHeight();

            int tw = tipView.getMeasuredWidth();
            int th = tipView.getMeasuredHeight();
            int cw = content.getMeasuredWidth();
            int ch = content.getMeasuredHeight();

            // The content flips side when the preferred side lacks room. Example: height 1000, ay
            // 800, ah 100, th 20, ch 150 gives 800 + 100 + 20 + 150 = 1070 > 1000, so BOTTOM
            // becomes TOP. The flipped side is not checked again.
            int side = position;
            if (side == BOTTOM && ay + ah + th + ch > height) {
                side = TOP;
            } else if (side == TOP && ay - th - ch < 0) {
                side = BOTTOM;
            }

            // The tip is centred on the anchor and is not clamped. The content is centred, then
            // clamped to 0..width - cw. Example: width 1000, cw 400, anchor centre 950 gives 750,
            // which is clamped to 600. When cw exceeds width, the max makes x 0.
            int tipX = ax + aw / 2 - tw / 2;
            // On TOP the tip's bottom edge touches the anchor's top; on BOTTOM the tip's top edge
            // touches the anchor's bottom.
            int tipY = side == TOP ? ay - th : ay + ah;
            int contentX = Math.max(0, Math.min(ax + aw / 2 - cw / 2, width - cw));
            int contentY = side == TOP ? tipY - ch : tipY + th;

            tipView.setSide(side);
            tipView.layout(tipX, tipY, tipX + tw, tipY + th);
            content.layout(contentX, contentY, contentX + cw, contentY + ch);

            // Animations grow from the point of the tip that touches the anchor.
            setPivotX(tipX + tw / 2f);
            setPivotY(side == TOP ? tipY + th : tipY);
        }
    }

    /** A triangle pointing at the anchor from the side the content is on. */
    private static class TipView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * BOTTOM means the content is below the anchor, so the triangle points up at it.
         */
        private int side = BOTTOM;

        TipView(Context context, int color) {
            super(context);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        void setSide(int side) {
            // Only a change triggers invalidate, since onLayout calls this on every pass.
            if (this.side != side) {
                this.side = side;
                invalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            // With content below, the apex is at the top centre and points up at the anchor;
            // otherwise it is at the bottom centre and points down.
            if (side == BOTTOM) {
                path.moveTo(w / 2f, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
            } else {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2f, h);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
