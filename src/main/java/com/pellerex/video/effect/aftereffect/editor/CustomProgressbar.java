/*
 * Shows one title-less progress dialog with a transparent background through static methods that
 * share one static instance: each show call cancels any dialog that is showing, builds a fresh one
 * and shows it, and hideProgressBar dismisses it. An optional dismiss listener is stored on the
 * dialog and called from the back-key handler. A separate instance path, the Boolean constructor
 * plus showProgress, keeps its own inner dialog instead of the static one.
 */
package com.pellerex.video.effect.aftereffect.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class CustomProgressbar extends Dialog {
    /**
     * Shared by every static method; it holds the last dialog built and stays set after dismissal.
     */
    private static CustomProgressbar mCustomProgressbar;
    private DialogInterface.OnDismissListener mOnDissmissListener;
    /**
     * Inner dialog created only by the Boolean constructor; showProgress shows this one, not the
     * holder object.
     */
    private CustomProgressbar mProgressbar;
    /**
     * Null on the holder built by the Boolean constructor, which never sets a content view.
     */
    TextView progress;

    private CustomProgressbar(Context context) {
        super(context);
        // It must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progressbar);
        this.progress=findViewById(R.id.txt_per);
        // A transparent window background lets only the layout's own drawing show, without the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public CustomProgressbar(Context context, Boolean bool) {
        super(context);
        this.mProgressbar = new CustomProgressbar(context);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The listener is read only here, so it fires on a back press but not when hideProgressBar
        // dismisses the dialog.
        if (this.mOnDissmissListener != null) {
            this.mOnDissmissListener.onDismiss(this);
        }
    }

    public static void showProgressBar(Context context, boolean cancelable) {
        showProgressBar(context, cancelable, null);
    }

    /**
     * message is ignored. A new dialog is always built, so settings from the old one do not carry
     * over.
     */
    public static void showProgressBar(Context context, boolean cancelable, String message) {
        if (mCustomProgressbar != null && mCustomProgressbar.isShowing()) {
            mCustomProgressbar.cancel();
        }
        mCustomProgressbar = new CustomProgressbar(context);
        mCustomProgressbar.setCancelable(cancelable);
        mCustomProgressbar.show();
    }

    public static void showProgressBar(Context context, DialogInterface.OnDismissListener onDismissListener) {
        if (mCustomProgressbar != null && mCustomProgressbar.isShowing()) {
            mCustomProgressbar.cancel();
        }
        mCustomProgressbar = new CustomProgressbar(context);
        mCustomProgressbar.setListener(onDismissListener);
        mCustomProgressbar.setCancelable(true);
        mCustomProgressbar.show();
    }

    public static void hideProgressBar() {
        if (mCustomProgressbar != null) {
            mCustomProgressbar.dismiss();
        }
    }

    private void setListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDissmissListener = onDismissListener;
    }

    public static void showListViewBottomProgressBar(View view) {
        if (mCustomProgressbar != null) {
            mCustomProgressbar.dismiss();
        }
        view.setVisibility(View.VISIBLE);
    }

    public static void hideListViewBottomProgressBar(View view) {
        if (mCustomProgressbar != null) {
            mCustomProgressbar.dismiss();
        }
        view.setVisibility(View.GONE);
    }

    public void showProgress(Context context, boolean cancelable, String message) {
        if (this.mProgressbar != null && this.mProgressbar.isShowing()) {
            // A showing inner dialog is cancelled and then shown again, because the same instance
            // is reused on each call.
            this.mProgressbar.cancel();
        }
        this.mProgressbar.setCancelable(cancelable);
        this.mProgressbar.show();
    }
}
