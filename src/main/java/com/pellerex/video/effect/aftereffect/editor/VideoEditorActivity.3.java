package com.pellerex.video.effect.aftereffect.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.pellerex.video.effect.aftereffect.editor.utils.Constants;

/**
 * Editor screen: loads the FFmpeg binary and runs the in-app purchase dialog for ads, filters,
 * glitch effects and an "everything" bundle.
 */
public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    public BillingProcessor bp;
    /**
     * Guards every call on bp. While false, no listing is fetched and no purchase starts.
     */
    public boolean readyToPurchase;
    /**
     * Each flag counts as purchased for any value other than "NO". allPurchased also unlocks the
     * three single items.
     */
    String removeAdsPurchased = "NO", allPurchased = "NO", glitchFxPurchased = "NO",
            filterPurchased = "NO";
    SkuDetails filterSku = null, everythingSku = null, removeAdsSku = null, effectsSku;


    FFmpeg ffmpeg;

    /**
     * If the binary fails to load, the editor cannot be used. The dialog shown then closes the
     * activity.
     */
    private void loadFFMpegBinary() {
        ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
            @Override
            public void onFailure() {
                showUnsupportedExceptionDialog();
            }
        });
    }

    /**
     * Shows the purchase options with store prices and starts the purchase flow for the item
     * tapped. The dialog is not cancelable, so it closes only through Cancel or one of the
     * purchase options.
     */
    public void paymentDailog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.payment_dialog);
        dialog.setCancelable(false);
        dialog.show();


        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_dialog);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        TextView unlockFilters = (TextView) dialog.findViewById(R.id.unlock_filters);
        TextView unlockAll = (TextView) dialog.findViewById(R.id.unlock_everything);
        TextView header = (TextView) dialog.findViewById(R.id.dialog_header_tv);
        TextView removeads = (TextView) dialog.findViewById(R.id.remove_ads);
        TextView unlockGlitchFx = (TextView) dialog.findViewById(R.id.unlock_glitch_fx);
        TextView restore = (TextView) dialog.findViewById(R.id.restore);


        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.parent_dialog_lay);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Dialog width is 70% of screenWidth, e.g. 1080 px gives 756 px. This relies on
        // screenWidth being set beforehand; at 0 the width is 0.
        params.width = (int) (screenWidth * 0.7);


        // The font is read from assets again each time the dialog opens.
        Typeface type = Typeface.createFromAsset(getAssets(), "font.otf");
        cancelBtn.setTypeface(type);
        message.setTypeface(type);
        unlockFilters.setTypeface(type);
        unlockGlitchFx.setTypeface(type);
        unlockAll.setTypeface(type);
        header.setTypeface(type);
        removeads.setTypeface(type);
        restore.setTypeface(type);


        // Listing details are fetched off the UI thread and written to the fields. onPostExecute
        // then reads them back on the UI thread.
        new AsyncTask<Void, Void, String>() {
            ProgressDialog progressDialog;

            @Override
            public String doInBackground(Void... voids) {

                // When billing is not ready, the SKU fields keep their earlier values, null on
                // first use, so the fixed fallback prices are shown.
                if (readyToPurchase) {
                    filterSku = bp.getPurchaseListingDetails("com.zlogic.purchase.glitch_vigente_filters");
                    everythingSku = bp.getPurchaseListingDetails("com.zlogic.purchase.glitch_everything");
                    removeAdsSku = bp.getPurchaseListingDetails("com.zlogic.purchase.glitch_removeads");
                    effectsSku = bp.getPurchaseListingDetails("com.zlogic.purchase.glitch_effects");
                }


                return null;
            }

            // Each label shows the store price when the listing was found, and otherwise a fixed
            // price.
            public void onPostExecute(String s) {
                super.onPostExecute(s);

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }


                if (filterSku != null) {
                    unlockFilters.setText("Unlock All Filters" + " - " + filterSku.priceText);
                } else {
                    unlockFilters.setText("Unlock All Filters - $0.99");
                }

                if (everythingSku != null) {
                    unlockAll.setText("Unlock Everything" + " - " + everythingSku.priceText);
                } else {
                    unlockAll.setText("Unlock Everything - $2.49");
                }

                if (removeAdsSku != null) {
                    removeads.setText("Remove Ads" + " - " + removeAdsSku.priceText);
                } else {
                    removeads.setText("Remove Ads - $0.99");
                }

                if (effectsSku != null) {
                    unlockGlitchFx.setText("Unlock All Glitch FX" + " - " + effectsSku.priceText);
                } else {
                    unlockGlitchFx.setText("Unlock All Glitch FX - $1.49");
                }
            }

            public void onPreExecute() {
                super.onPreExecute();

                progressDialog = new ProgressDialog(VideoEditorActivity.this);
                progressDialog.setMessage("Loading...");
                // Not cancelable, so the dialog stays until the price lookup finishes.
                progressDialog.setCancelable(false);
                progressDialog.show();

            }
        }.execute();


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();


            }
        });

        removeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The options dialog closes before any check, so a failed attempt needs the dialog
                // reopened.
                dialog.dismiss();

                // An item counts as owned if it or the bundle was bought. Only then is the
                // purchase skipped.
                if (removeAdsPurchased.equals("NO") && allPurchased.equals("NO")) {

                    // Checks run in a fixed order: owned, billing ready, then network. A purchase
                    // starts only when all three pass.
                    if (!readyToPurchase) {
                        showToast("Billing not initialized.Please try again later");
                    } else {
                        if (Constants.isConnected(VideoEditorActivity.this)) {
                            bp.purchase(VideoEditorActivity.this, "com.zlogic.purchase.glitch_removeads");
                        } else {
                            Constants.showAlertDialog(VideoEditorActivity.this, "Oops! seems like the internet connection is down, please try again later", "Warning", "Ok").show();
                        }
                    }
                } else {
                    Toast.makeText(VideoEditorActivity.this, "Already Purchased", Toast.LENGTH_SHORT).show();
                }

            }
        });

        unlockFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();


                if (filterPurchased.equals("NO") && allPurchased.equals("NO")) {

                    if (!readyToPurchase) {
                        showToast("Billing not initialized.Please try again later");
                    } else {
                        if (Constants.isConnected(VideoEditorActivity.this)) {
                            bp.purchase(VideoEditorActivity.this, "com.zlogic.purchase.glitch_vigente_filters");
                        } else {
                            Constants.showAlertDialog(VideoEditorActivity.this, "Oops! seems like the internet connection is down, please try again later", "Warning", "Ok").show();
                        }
                    }
                } else {
                    Toast.makeText(VideoEditorActivity.this, "Already Purchased", Toast.LENGTH_SHORT).show();
                }

            }
        });

        unlockGlitchFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (glitchFxPurchased.equals("NO") && allPurchased.equals("NO")) {
                    if (!readyToPurchase) {
                        showToast("Billing not initialized.Please try again later");
                    } else {
                        if (Constants.isConnected(VideoEditorActivity.this)) {
                            bp.purchase(VideoEditorActivity.this, "com.zlogic.purchase.glitch_effects");
                        } else {
                            Constants.showAlertDialog(VideoEditorActivity.this, "Oops! seems like the internet connection is down, please try again later", "Warning", "Ok").show();
                        }
                    }
                } else {
                    Toast.makeText(VideoEditorActivity.this, "Already Purchased", Toast.LENGTH_SHORT).show();
                }

            }
        });

        unlockAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // The bundle checks only its own flag, so it can still be bought after single
                // items.
                if (allPurchased.equals("NO")) {
                    if (!readyToPurchase) {
                        showToast("Billing not initialized." +
                                "Please try again later.");
                    } else {
                        if (Constants.isConnected(VideoEditorActivity.this)) {
                            bp.purchase(VideoEditorActivity.this, "com.zlogic.purchase.glitch_everything");
                        } else {
                            Constants.showAlertDialog(VideoEditorActivity.this, "Oops! seems like the internet connection is down, please try again later", "Warning", "Ok").show();
                        }
                    }

                } else {
                    Toast.makeText(VideoEditorActivity.this, "Already Purchased", Toast.LENGTH_SHORT).show();
                }

            }
        });

        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the purchase options, restore leaves the payment dialog open.
                ShowRestoreDialog();

            }
        });


    }

    /**
     * A long toast. The "Already Purchased" toasts use the short length directly.
     */
    public void showToast(String text) {

        Toast.makeText(VideoEditorActivity.this, text, Toast.LENGTH_LONG).show();
    }

    int screenWidth;
    String[] concatPaths;

    public void showUnsupportedExceptionDialog() {
        // Not cancelable. OK finishes the activity, so back cannot skip past an unsupported
        // device.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.device_not_supported))
                .setMessage(getString(R.string.device_not_supported_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();

    }

    long videoDuration;
}
