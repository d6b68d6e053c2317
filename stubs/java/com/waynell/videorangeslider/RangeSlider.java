// Stand-in for the video range slider library's RangeSlider (not the real library):
// a bar with two thumbs on the index range 0..100. Touching moves the nearer thumb and
// each change of a thumb's index is reported to the listener.
package com.waynell.videorangeslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSlider extends View {

    public interface OnRangeChangeListener {
        void onRangeChange(RangeSlider view, int leftPinIndex, int rightPinIndex);
    }

    /**
     * The index range is fixed at 0..100 and XML attributes are not read; the library's slider
     * takes its range from a tick count, set by the tickCount attribute or setTickCount, and reads
     * its colours and thumb width from attributes.
     */
    private static final int MAX_INDEX = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float thumbWidth;
    private float barHeight;
    private int defaultHeight;

    private int leftIndex = 0;
    private int rightIndex = MAX_INDEX;
    private OnRangeChangeListener listener;
    /** 0 while no thumb is held, 1 for the left thumb, 2 for the right one. */
    private int heldThumb;

    public RangeSlider(Context context) {
        super(context);
        init();
    }

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        thumbWidth = 12 * density;
        barHeight = 6 * density;
        defaultHeight = (int) (36 * density);
        barPaint.setColor(Color.LTGRAY);
        rangePaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
        thumbPaint.setColor(Color.WHITE);
    }

    /** Places both thumbs; reports nothing. */
    public void setRangeIndex(int leftIndex, int rightIndex) {
        // Indices are stored as given, even out of range or crossed; the library's setRangeIndex
        // throws IllegalArgumentException when either index lies outside its tick range.
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
        invalidate();
    }

    public void setRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    private static int clamp(int index) {
        return Math.max(0, Math.min(MAX_INDEX, index));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbWidth / 2f;
    }

    private float trackLength() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - thumbWidth);
    }

    private float indexToX(int index) {
        return trackStart() + trackLength() * index / MAX_INDEX;
    }

    private int xToIndex(float x) {
        return clamp(Math.round((x - trackStart()) * MAX_INDEX / trackLength()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float centerY = (top + bottom) / 2f;
        float barTop = centerY - barHeight / 2f;
        float barBottom = centerY + barHeight / 2f;
        float leftX = indexToX(leftIndex);
        float rightX = indexToX(rightIndex);

        canvas.drawRect(trackStart(), barTop, trackStart() + trackLength(), barBottom, barPaint);
        canvas.drawRect(leftX, barTop, rightX, barBottom, rangePaint);
        canvas.drawRect(leftX - thumbWidth / 2f, top, leftX + thumbWidth / 2f, bottom, thumbPaint);
        canvas.drawRect(rightX - thumbWidth / 2f, top, rightX + thumbWidth / 2f, bottom,
                thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float toLeft = Math.abs(x - indexToX(leftIndex));
                float toRight = Math.abs(x - indexToX(rightIndex));
                if (toLeft < toRight) {
                    heldThumb = 1;
                } else if (toRight < toLeft) {
                    heldThumb = 2;
                } else {
                    // Both thumbs on the same spot: take the one that can move toward the touch.
                    heldThumb = x < indexToX(leftIndex) ? 1 : 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveHeldThumb(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (heldThumb != 0) {
                    moveHeldThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                heldThumb = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveHeldThumb(float x) {
        int index = xToIndex(x);
        boolean changed = false;
        if (heldThumb == 1) {
            index = Math.min(index, rightIndex);
            if (index != leftIndex) {
                leftIndex = index;
                changed = true;
            }
        } else if (heldThumb == 2) {
            index = Math.max(index, leftIndex);
            if (index != rightIndex) {
                rightIndex = index;
                changed = true;
            }
        }
        if (changed) {
            invalidate();
            if (listener != null) {
                listener.onRangeChange(this, leftIndex, rightIndex);
            }
        }
    }
}
