/*
 * Provides a horizontally scrolling row. One horizontal LinearLayout is the scroll view's only
 * child, and setAdapter fills it with every adapter view at once. Each view gets a click listener
 * that forwards its fixed index to the registered OnListItemClickListener. setCenter and
 * setCenterFilter restyle children by index, may smooth-scroll the chosen one toward the screen
 * centre, and record it in centerPosition, which setCenter later uses to undo the previous
 * highlight. The context must be an Activity, since the scroll math casts it to read the display
 * width.
 */
package com.pellerex.video.effect.aftereffect.editor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class HorizontalListView extends HorizontalScrollView {
    private String TAG = "HorizontalListView";
    /**
     * Last index passed to setCenter or setCenterFilter; because it starts at 0, the first
     * setCenter resets child 0's look.
     */
    int centerPosition = 0;
    private ListAdapter mAdapter = null;
    private ViewGroup mContainer = null;
    private Context mContext = null;
    public OnListItemClickListener mListItemClickListener = null;

    public interface OnListItemClickListener {
        void onClick(View view, int position);
    }

    public HorizontalListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        this.mContainer = new LinearLayout(context);
        ((LinearLayout) this.mContainer).setOrientation(LinearLayout.HORIZONTAL);
        this.mContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(this.mContainer);
        setHorizontalScrollBarEnabled(false);
    }

    public void registerListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.mListItemClickListener = onListItemClickListener;
    }

    public void setAdapter(ListAdapter listAdapter) {
        this.mAdapter = listAdapter;
        // The scroll view always holds the container after construction, so in practice only a
        // null adapter stops here, and the old views stay in place.
        if (getChildCount() == 0 || this.mAdapter == null) {
            return;
        }
        this.mContainer.removeAllViews();
        for (int i = 0; i < this.mAdapter.getCount(); i++) {
            // No convertView is passed, so every item is inflated fresh and nothing is recycled.
            View view = this.mAdapter.getView(i, null, this.mContainer);
            if (view != null) {
                view.setOnClickListener(new CustomOnClickListener(i));
                this.mContainer.addView(view);
            }
        }
    }

/**
 * Moves the highlight from the previous centre child to the child at position and scrolls it
 * toward the middle of the display.
 */
public void setCenter(int position) {
        ViewGroup container = (ViewGroup) getChildAt(0);
        // ViewGroup.getChildAt returns null for an out-of-range index, so an invalid position just
        // skips the restyling.
        View previous = container.getChildAt(this.centerPosition);

        if (previous != null) {
            previous.setBackgroundResource(R.drawable.white_circle_bg);
            previous.setPadding(0, 0, 0, 0);
        }
        View selected = container.getChildAt(position);
        if (selected != null) {
            selected.setBackgroundResource(R.drawable.selected_circle_bg);
            // Padding is in raw pixels, not density-independent units.
            selected.setPadding(5, 5, 5, 5);
            // Scroll x is the child's left minus half the display width, plus half the child's
            // width, plus 15. Example: left 600, width 100, display 1080 gives 600 - 540 + 50 + 15
            // = 125. Without that child there is nothing to scroll to.
            smoothScrollTo((selected.getLeft() - ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() / 2)
                    + (selected.getWidth() / 2)+15, 0);
        }
        // Stored even when no child exists at that index.
        this.centerPosition = position;
    }

    /**
     * Loops over indices 0 to childCount - 1; childCount must not exceed the container's children,
     * since each child is used without a null check. Flag 1 shows the adjust icon on the selected
     * item, and any other flag shows the checked icon.
     */
    public void setCenterFilter(int position, int childCount, int flag, int currentFilter) {
        ViewGroup container = (ViewGroup) getChildAt(0);
        View selected = container.getChildAt(position);

        for (int i = 0; i < childCount; i++) {
            View root = container.getChildAt(i);

            // Children without filter_image are skipped; those that have it must also contain
            // setting_iv and none_tv.
            final RoundedImageView imageView = root.findViewById(R.id.filter_image);
            RoundedImageView settingIv = root.findViewById(R.id.setting_iv);
            TextView noneTv = root.findViewById(R.id.none_tv);

            if (imageView != null) {
                if (flag == 1){
                    settingIv.setImageResource(R.drawable.adjust_settings);

                    if (i != position) {
                        imageView.setVisibility(View.VISIBLE);
                        settingIv.setVisibility(View.GONE);
                        noneTv.setVisibility(View.GONE);
                    } else if (currentFilter == 0 && position == 0) {
                        settingIv.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        noneTv.setVisibility(View.VISIBLE);
                    } else {
                        settingIv.setVisibility(View.VISIBLE);
                        noneTv.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                    }
                }else {
                    settingIv.setImageResource(R.drawable.checked_iv);
                    if (i != position) {
                        imageView.setVisibility(View.VISIBLE);
                        settingIv.setVisibility(View.GONE);
                        noneTv.setVisibility(View.GONE);
                    } else {
                        settingIv.setVisibility(View.VISIBLE);
                        noneTv.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                    }
                }


            }
        }
        // Only flag 2 scrolls, and then the child at position must exist; flag 1, for instance,
        // restyles without moving.
        if (flag == 2) {
            smoothScrollTo((selected.getLeft() - ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getWidth() / 2) + (selected.getWidth() / 2)+15, 0);
         }
        this.centerPosition = position;
    }

    public class CustomOnClickListener implements OnClickListener {
        private int mPosition;

        public CustomOnClickListener(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped when no listener has been registered.
            if (HorizontalListView.this.mListItemClickListener != null) {
                HorizontalListView.this.mListItemClickListener.onClick(view, mPosition);
            }
        }
    }
}
