/*
 * Lets the user pick a video, copies it into a private working folder and opens the editor on that
 * copy, and sells and restores in-app unlocks. The picked content or document Uri goes through
 * onActivityResult, getPath and isVideoFile. It is then handed to the savevideo task, which checks
 * free space, copies the file and stores the new path in Constants.path for the editor. Purchase
 * state lives in four "YES"/"NO" preference strings mirrored in fields; the billing handler, the
 * restore dialog and onCreate reload them. onCreate must load prefs before INAPPPURCHASE, whose
 * callbacks write through prefsEditor, and initialise must run before paymentDailog reads
 * screenWidth.
 */
package com.pellerex.video.effect.aftereffect.editor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.OnClearFromRecentService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class ChooseVideoActivity extends Activity {
    private static final String LOG_TAG = "iabv3";
    private static final String PRODUCT_ID_4 = "com.zlogic.purchase.glitch_effects";
    private static final String PRODUCT_ID_3 = "com.zlogic.purchase.glitch_removeads";
    private static final String PRODUCT_ID_2 = "com.zlogic.purchase.glitch_everything";
    private static final String PRODUCT_ID_1 = "com.zlogic.purchase.glitch_vigente_filters";
    ImageView btn_creation;
    ImageView btn_import;
    Display display;
    int screenWidth;
    ImageView rateUsButton;
    public BillingProcessor bp;
    boolean billingFlag;
    /**
     * Request code for the video picker; onActivityResult compares against it after the billing
     * processor has had its chance to consume the result.
     */
    int pickVideoRequestCode = 100;
    /**
     * Each purchase flag mirrors a preference string, "YES" once bought and "NO" by default, and
     * is compared with equals rather than parsed as a boolean.
     */
    String removeAdsPurchased = "NO";
    String allPurchased = "NO";
    String glitchFxPurchased = "NO";
    String filtersPurchased = "NO";
    /**
     * Filled by the background task in paymentDailog; null means the listing could not be fetched
     * and a fixed fallback price is shown.
     */
    SkuDetails filtersSku = null;
    SkuDetails everythingSku = null;
    SkuDetails removeAdsSku = null;
    SkuDetails glitchFxSku = null;
    /**
     * Set only in onBillingInitialized; until then purchase buttons show a toast and the price
     * lookup is skipped.
     */
    public boolean readyToPurchase = false;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Reads the "_data" file-path column from the first row of a query on uri. Any failure,
     * including a null uri or a missing column, is swallowed by the outer catch and becomes null.
     * An empty result also gives null.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        try
        {
            Cursor cursor = context.getContentResolver().query(uri, new String[] { "_data" }, selection, selectionArgs, null);
            if (cursor != null) {
                // If reading the row throws, the cursor is closed here and the error is rethrown,
                // so the outer catch still returns null without leaking the cursor.
                try {
                    if (cursor.moveToFirst()) {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        cursor.close();
                        return path;
                    }
                } catch (Throwable e) {
                    cursor.close();
                    throw e;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        catch (Throwable e)
        {
            return null;
        }
    }

    /**
     * Returns the text after the last dot: "clip.final.mp4" gives "mp4". With no dot, lastIndexOf
     * gives -1, so +1 is 0 and the whole string comes back.
     */
    public static String getFileExt(String url){
        return url.substring(url.lastIndexOf(".")+1,url.length());
    }

    /**
     * Turns a picked Uri into a file-system path, or null when none can be found. Document Uris
     * are resolved by provider authority. Other content Uris are read through the "_data" column,
     * and file Uris give their own path.
     */
    @SuppressLint("NewApi")
    public static String getPath(Context context, Uri uri) {
        String[] split;
        if ((Build.VERSION.SDK_INT >= 19) && (DocumentsContract.isDocumentUri(context, uri))) {
            if (isExternalStorageDocument(uri)) {
                // External-storage document ids look like "primary:Movies/a.mp4", which maps to
                // the external storage root plus "/Movies/a.mp4"; ids on any other volume give
                // null.
                split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if (isDownloadsDocument(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // Newer providers name a document by a prefixed id: "raw:" holds the file path itself.
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                try {
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if (!isMediaDocument(uri)) {
                return null;
            }
            // Media document ids look like "video:1234"; the prefix chooses the MediaStore table
            // and the suffix is matched against _id.
            split = DocumentsContract.getDocumentId(uri).split(":");
            String type = split[0];
            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            String id = split[1];
            return getDataColumn(context, contentUri, "_id=?", new String[] { id });
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For the photos provider the last path segment is returned as the path.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();

        return null;

    }


    public static boolean isDownloadsDocument(Uri uri)
    {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri)
    {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri)
    {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri)
    {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Shows the purchase dialog at 70% of the screen width, fills in prices through a background
     * lookup, and wires each unlock button to a purchase request. screenWidth comes from
     * initialise, so this must not run before it.
     */
    public void paymentDailog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.payment_dialog);
        dialog.setCancelable(false);
        dialog.show();

        TextView no_thanks_txt =  dialog.findViewById(R.id.cancel_dialog);
        TextView msg = dialog.findViewById(R.id.message);
        final TextView buy_filters_txt = dialog.findViewById(R.id.unlock_filters);
        final TextView buy_all_txt = dialog.findViewById(R.id.unlock_everything);
        TextView payment_txt =  dialog.findViewById(R.id.dialog_header_tv);
        final TextView remove_ads_txt =  dialog.findViewById(R.id.remove_ads);
        final TextView buy_glitch_fx_txt =  dialog.findViewById(R.id.unlock_glitch_fx);
        final TextView restore_txt =  dialog.findViewById(R.id.restore);

        LinearLayout parent_row = dialog.findViewById(R.id.parent_dialog_lay);
        ViewGroup.LayoutParams params = parent_row.getLayoutParams();
        // The width is set on the existing params object: on a 1080-pixel-wide screen it becomes
        // 756.
        params.width = (int) (screenWidth*0.7);

        Typeface type = Typeface
                .createFromAsset(getAssets(), "font.otf");
        no_thanks_txt.setTypeface(type);
        msg.setTypeface(type);
        buy_filters_txt.setTypeface(type);
        buy_glitch_fx_txt.setTypeface(type);
        buy_all_txt.setTypeface(type);
        payment_txt.setTypeface(type);
        remove_ads_txt.setTypeface(type);
        restore_txt.setTypeface(type);

        // The inner ProgressDialog field shadows the outer purchase dialog inside this task only.
        // The button listeners below still refer to the purchase dialog.
        new AsyncTask<Void,Void,String>(){
            ProgressDialog dialog;

            @Override
            public String doInBackground(Void... arg) {
                // Listing details are fetched off the main thread and only after billing has
                // initialised; otherwise all four SKU fields keep their previous values, null on
                // first use, and the fallback prices below are shown.
                if(readyToPurchase) {
                    filtersSku = bp.getPurchaseListingDetails(PRODUCT_ID_1);
                    everythingSku = bp.getPurchaseListingDetails(PRODUCT_ID_2);
                    removeAdsSku = bp.getPurchaseListingDetails(PRODUCT_ID_3);
                    glitchFxSku = bp.getPurchaseListingDetails(PRODUCT_ID_4);
                }
                return null;
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);

                if(dialog != null)
                    dialog.dismiss();

                if(filtersSku != null)
                    buy_filters_txt.setText("Unlock All Filters - "+filtersSku.priceText);
                else
                    buy_filters_txt.setText("Unlock All Filters - $0.99");

                if(everythingSku != null)
                    buy_all_txt.setText("Unlock Everything - "+everythingSku.priceText);
                else
                    buy_all_txt.setText("Unlock Everything - $2.49");

                if(removeAdsSku != null)
                    remove_ads_txt.setText("Remove Ads - "+removeAdsSku.priceText);
                else
                    remove_ads_txt.setText("Remove Ads - $0.99");

                if(glitchFxSku != null)
                    buy_glitch_fx_txt.setText("Unlock All Glitch FX - "+glitchFxSku.priceText);
                else
                    buy_glitch_fx_txt.setText("Unlock All Glitch FX - $1.49");
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                dialog = new ProgressDialog(ChooseVideoActivity.this);
                dialog.setMessage("Loading...");
                dialog.setCancelable(false);
                dialog.show();
            }
        }.execute();

        no_thanks_txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Every purchase button first dismisses the dialog. An item counts as owned if its own
        // flag or the everything flag is not "NO", so buying everything blocks the single unlocks
        // too.
        remove_ads_txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(removeAdsPurchased.equals("NO") && allPurchased.equals("NO")) {
                    if (!readyToPurchase)
                        showToast("Billing not initialized.Please try again later");
                    else{
                        if (Constants.isConnected(ChooseVideoActivity.this))
                            bp.purchase(ChooseVideoActivity.this, PRODUCT_ID_3);
                        else
                            Constants.showAlertDialog(ChooseVideoActivity.this,
                                    "Oops! seems like the internet connection is down, please try again later",
                                    "Warning", "Ok").show();
                    }
                }else
                    Toast.makeText(ChooseVideoActivity.this, "Already Purchased", Toast.LENGTH_SHORT).show();
            }
        });

        buy_filters_txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(filtersPurchased.equals("NO") && allPurchased.equals("NO")) {
                    if (!readyToPurchase)
                        showToast("Billing not initialized.Please try again later");
                    else{
                        if(Constants.isConnected(ChooseVideoActivity.this))
                            bp.purchase(ChooseVideoActivity.this, PRODUCT_ID_1);
                        else
                            Constants.showAlertDialog(ChooseVideoActivity.this,
                                    "Oops! seems like the internet connection is down, please try again later",
                                    "Warning", "Ok").show();
                    }
                }else
                    Toast.makeText(ChooseVideoActivity.this, "Already Purchased", Toast.LENGTH_SHORT).show();
            }
        });

        buy_glitch_fx_txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(glitchFxPurchased.equals("NO") && allPurchased.equals("NO")) {
                    if (!readyToPurchase)
                        showToast("Billing not initialized.Please try again later");
                    else{
                        if (Constants.isConnected(ChooseVideoActivity.this))
                            bp.purchase(ChooseVideoActivity.this, PRODUCT_ID_4);
                        else
                            Constants.showAlertDialog(ChooseVideoActivity.this,
                                    "Oops! seems like the internet connection is down, please try again later",
                                    "Warning", "Ok").show();
                    }
                }else
                    Toast.makeText(ChooseVideoActivity.this, "Already Purchased", Toast.LENGTH_SHORT).show();
            }
        });

        buy_all_txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The everything product checks only its own flag, since it includes the others.
                if(!allPurchased.equals("NO"))
                    Toast.makeText(ChooseVideoActivity.this, "Already Purchased", Toast.LENGTH_SHORT).show();
                else{
                    if (!readyToPurchase)
                        showToast("Billing not initialized.Please try again later.");
                    else {
                        if (Constants.isConnected(ChooseVideoActivity.this))
                            bp.purchase(ChooseVideoActivity.this, PRODUCT_ID_2);
                        else
                            Constants.showAlertDialog(ChooseVideoActivity.this,
                                    "Oops! seems like the internet connection is down, please try again later",
                                    "Warning", "Ok").show();
                    }
                }
            }
        });
        restore_txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowRestoreDialog();
            }
        });
    }

    /**
     * Asks the application object to request a new interstitial and then opens the editor without
     * a transition animation.
     */
    public void showInterstitial() {
        MyApplication.getInstance().requestNewInterstitialfb();
        Intent i = new Intent(ChooseVideoActivity.this,
                VideoEditorActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    public void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Copies the stream into file in 1 KB chunks. Errors are printed, not thrown, so a caller
     * cannot tell a partial copy from a full one. The input stream is closed in finally whatever
     * happens.
     */
    private void storeFile(InputStream inputStream, File file) {
        try {
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[1024];
                    while (true) {
                        int len = inputStream.read(buf);
                        if (len == -1) {
                            break;
                        }
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    try {
                        fos.close();
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                } catch (Throwable th) {
                    fos.close();
                    throw th;
                }
            } catch (IOException excep) {
                excep.printStackTrace();
            }
        } finally {
            try {
                inputStream.close();
            } catch (IOException excep) {
                excep.printStackTrace();
            }
        }
    }


    /**
     * Builds the billing processor and its handler. It is created even when the billing service is
     * reported unavailable; in that case the user only sees a toast. Each handler callback writes
     * "YES" under a fixed preference key per product, commits synchronously, and then reloads all
     * four flag fields so they match storage.
     */
    public void INAPPPURCHASE(){
        if(!BillingProcessor.isIabServiceAvailable(ChooseVideoActivity.this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }
        bp = new BillingProcessor(ChooseVideoActivity.this,
                "YOUR_LICENSE_KEY",
                "YOUR_MERCHANT_ID", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                Log.e("onProductPurchased",productId);

                // Product ids are compared as literals equal to the PRODUCT_ID constants; an
                // unknown id writes nothing but still triggers the flag reload.
                if(productId.equals("com.zlogic.purchase.glitch_vigente_filters")){
                    prefsEditor.putString("check_filter_purchase", "YES");
                    prefsEditor.commit();
                    Toast.makeText(ChooseVideoActivity.this,"You have Unlocked all Filters.",Toast.LENGTH_SHORT).show();
                }else if(productId.equals("com.zlogic.purchase.glitch_everything")){
                    prefsEditor.putString("check_all_purchase", "YES");
                    prefsEditor.commit();
                    Toast.makeText(ChooseVideoActivity.this,"You have unlocked all features.",Toast.LENGTH_SHORT).show();
                }else if(productId.equals("com.zlogic.purchase.glitch_removeads")){
                    prefsEditor.putString("check_removeads_purchase", "YES");
                    prefsEditor.commit();
                    Toast.makeText(ChooseVideoActivity.this,"You have removed all Ads.",Toast.LENGTH_SHORT).show();
                }else if(productId.equals("com.zlogic.purchase.glitch_effects")){
                    prefsEditor.putString("check_glitch_fx_purchase", "YES");
                    prefsEditor.commit();
                    Toast.makeText(ChooseVideoActivity.this,"You have unlocked all Glitch FX.",Toast.LENGTH_SHORT).show();
                }

                filtersPurchased = prefs.getString("check_filter_purchase", "NO");
                allPurchased = prefs.getString("check_all_purchase", "NO");
                removeAdsPurchased = prefs.getString("check_removeads_purchase", "NO");
                glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO");
            }
            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Log.e("onBillingError",""+Integer.toString(errorCode));
            }
            @Override
            public void onBillingInitialized() {
                // Only this callback enables purchasing and the price lookup in paymentDailog.
                readyToPurchase = true;
            }
            @Override
            public void onPurchaseHistoryRestored() {
                Log.e(LOG_TAG, "Owned Managed Product: " + bp.listOwnedProducts());
                // Each owned product found in the library's local list is marked as bought;
                // products that are not owned are never reset to "NO" here.
                for(String sku : bp.listOwnedProducts()) {
                    Log.d(LOG_TAG, "Owned Managed Product: " + sku);
                    if(sku.trim().equals("com.zlogic.purchase.glitch_vigente_filters")){
                        prefsEditor.putString("check_filter_purchase", "YES");
                        prefsEditor.commit();
                    }else if(sku.trim().equals("com.zlogic.purchase.glitch_everything")){
                        prefsEditor.putString("check_all_purchase", "YES");
                        prefsEditor.commit();
                    }else if(sku.trim().equals("com.zlogic.purchase.glitch_removeads")){
                        prefsEditor.putString("check_removeads_purchase", "YES");
                        prefsEditor.commit();
                    }else if(sku.trim().equals("com.zlogic.purchase.glitch_effects")){
                        prefsEditor.putString("check_glitch_fx_purchase", "YES");
                        prefsEditor.commit();
                    }

                    filtersPurchased = prefs.getString("check_filter_purchase", "NO");
                    allPurchased = prefs.getString("check_all_purchase", "NO");
                    removeAdsPurchased = prefs.getString("check_removeads_purchase", "NO");
                    glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO");
                }
            }
        });
    }


    /**
     * Marks purchases as bought from the processor's list of owned products, using the same key
     * mapping as the billing handler. The success toast appears even when the list is empty.
     */
    public void ShowRestoreDialog() {
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(ChooseVideoActivity.this);
        builder1.setTitle("Restore Purchases");
        builder1.setMessage("Click OK to restore your purchases\n\n\nNOTE:You only need to do this once after reinstalling or installing on a new device");
        builder1.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                for(String sku : bp.listOwnedProducts()) {
                    Log.d(LOG_TAG, "Owned Managed Product: " + sku);
                    if(sku.trim().equals("com.zlogic.purchase.glitch_vigente_filters")){
                        prefsEditor.putString("check_filter_purchase", "YES");
                        prefsEditor.commit();
                    }else if(sku.trim().equals("com.zlogic.purchase.glitch_everything")){
                        prefsEditor.putString("check_all_purchase", "YES");
                        prefsEditor.commit();
                    }else if(sku.trim().equals("com.zlogic.purchase.glitch_removeads")){
                        prefsEditor.putString("check_removeads_purchase", "YES");
                        prefsEditor.commit();
                    }else if(sku.trim().equals("com.zlogic.purchase.glitch_effects")){
                        prefsEditor.putString("check_glitch_fx_purchase", "YES");
                        prefsEditor.commit();
                    }

                    filtersPurchased = prefs.getString("check_filter_purchase", "NO");
                    allPurchased = prefs.getString("check_all_purchase", "NO");
                    removeAdsPurchased = prefs.getString("check_removeads_purchase", "NO");
                    glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO");
                }
                Toast.makeText(ChooseVideoActivity.this, "Purchases were successfully restored",Toast.LENGTH_LONG).show();
            }
        });
        builder1.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Reads the MediaStore DATA column of the first row for uri through the activity-managed
     * query; a null cursor gives null.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Sets up the home screen: resets Constants.checkFirstScreen, records screen width, makes sure
     * the GlitchFx folder exists, starts OnClearFromRecentService, and wires the rate, creations
     * and import buttons.
     */
    public void initialise()
    {
        Constants.checkFirstScreen=0;
        display=getWindowManager().getDefaultDisplay();
        screenWidth=display.getWidth();

        File dir = new File(Environment.getExternalStorageDirectory()
                + "/GlitchFx/");
        if (!dir.exists())
            dir.mkdirs();
        else
            Log.d("error", "dir. already exists");


        btn_import = findViewById(R.id.btn_import);
        btn_creation = findViewById(R.id.btn_creation);
        rateUsButton = findViewById(R.id.rate_us);
        startService(new Intent(getBaseContext(), OnClearFromRecentService.class));

        rateUsButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Opens the store listing for this package through the market scheme; without
                    // an app that handles it, a toast is shown instead of crashing.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="
                                    + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(ChooseVideoActivity.this,
                            "Unable to find market app", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

        btn_creation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent next=new Intent(ChooseVideoActivity.this, MyCreationActivity.class);
                startActivity(next);
            }
        });

        btn_import.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Below API 23 permissions are granted at install, so the picker opens directly.
                if (Build.VERSION.SDK_INT < 23) {
                    Intent intent1 = new Intent();
                    intent1.setType("video/*");
                    intent1.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent1, pickVideoRequestCode);
                } else {
                    // When read access is missing, this tap only asks for both storage permissions
                    // with request code 0; the picker opens on a later tap once they are granted.
                    if ((ContextCompat.checkSelfPermission(ChooseVideoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                        ActivityCompat.requestPermissions(ChooseVideoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.setType("video/*");
                        intent1.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent1, pickVideoRequestCode);
                    }
                }
            }
        });

    }

    /**
     * True only when the retriever reports a video track ("yes"); audio-only files give null and
     * so false. setDataSource can throw for unreadable files, and the caller catches that.
     */
    public boolean isVideoFile(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(this, Uri.fromFile(new File(path)));
        String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
        retriever.release();
        return "yes".equals(hasVideo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        // The billing processor sees every result first so purchase flows complete; the picker
        // check below still runs and is told apart by request code and RESULT_OK.
        if(!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);

        if ((resultCode == RESULT_OK) && (requestCode == pickVideoRequestCode)) {
            Uri videoFileUri = data.getData();
            // The resolved path is stored in the shared Constants.path, which savevideo reads and
            // later replaces with the copy's path.
            Constants.path=getPath(ChooseVideoActivity.this, videoFileUri);
            if (Constants.path != null) {
                try {
                    if (isVideoFile(Constants.path)) {
                        Log.e("CCHCCCC==",""+isVideoFile(Constants.path));
                        new  savevideo().execute();

                    } else {
                        // The picked file is not imported, so it must not be taken for the working copy.
                        Constants.path = null;
                        Toast.makeText(this, "Please select video only", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the metadata check throws, the import still goes ahead and savevideo
                    // decides from the file itself.
                    new  savevideo().execute();

                }
            } else {
                Toast.makeText(this,
                        "You don't have access for this media",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.choose_video_activity);
        // Prefs and the editor are created before INAPPPURCHASE because its callbacks write
        // through prefsEditor and read prefs.
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        removeAdsPurchased = prefs.getString("check_removeads_purchase", "NO");
        allPurchased = prefs.getString("check_all_purchase", "NO");
        filtersPurchased = prefs.getString("check_filter_purchase", "NO");
        glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO");
        INAPPPURCHASE();
        initialise();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(bp != null)
            bp.release();

        try {
            new File(Constants.path).delete();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(Constants.path))));
        } catch (Exception e) {}

        try {
            new File(VideoEditorActivity.soundPath).delete();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(VideoEditorActivity.soundPath))));
        } catch (Exception e) {}

        try {
            new File("/sdcard/GlitchFx/glitchfx_overlay.mp4").delete();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File("/sdcard/GlitchFx/glitchfx_overlay.mp4"))));
        } catch (Exception e) {}

        try {
            new File(VideoEditorActivity.filterPath).delete();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(VideoEditorActivity.filterPath))));
        } catch (Exception e) {}
    }


    @Override
    public void onPause(){
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(Constants.checkFirstScreen==1)
        {
            Constants.checkFirstScreen=0;
        }
        try {
            new File("/sdcard/GlitchFx/glitchfx_overlay.mp4").delete();
            if(Build.VERSION.SDK_INT < 19) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File("/sdcard/GlitchFx/glitchfx_overlay.mp4"))));
            }else{
                MediaScannerConnection.scanFile(this,new String[] {"/sdcard/GlitchFx/glitchfx_overlay.mp4"}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
            }
        } catch (Exception e) {}

        try {
            new File("/sdcard/GlitchFx/glitchfx_sound.mp3").delete();
            if(Build.VERSION.SDK_INT < 19) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File("/sdcard/GlitchFx/glitchfx_sound.mp3"))));
            }else{
                MediaScannerConnection.scanFile(this,new String[] {"/sdcard/GlitchFx/glitchfx_sound.mp3"}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
            }
        } catch (Exception e) {}


    }
    /**
     * Free space in whole megabytes, written by savevideo on its background thread.
     */
    long freeSpaceMb;
    /**
     * Copies the picked video into the hidden .GlitchFx folder off the main thread, then opens the
     * editor on the copy. resultCode carries the outcome from doInBackground to onPostExecute: 1
     * copied, 2 not enough space, 0 any other failure.
     */
    public class savevideo extends AsyncTask<Void, Integer, String>{

        String logTag = getClass().getSimpleName();
        ProgressDialog progressDialog;
        int resultCode=0;
        @Override
        public String doInBackground(Void... arg0) {
            Log.d(logTag+" DoINBackGround", "On doInBackground...");
            try {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Free space is blocks times block size in MB: 2,000,000 blocks of 4096 bytes is
                // 8,192,000,000 bytes, which is 7812 MB.
                freeSpaceMb = availableBlocks * blockSize / (1024 * 1024);
                if(Constants.path!=null) {
                    long bytes = new File(Constants.path).length();
                    // File size is truncated to whole MB, so 5,500,000 bytes counts as 5; the copy
                    // needs free space strictly greater than that.
                    long fileSizeInMB = (long) (bytes / (1024.0 * 1024.0));

                    Log.e("CHOOSEACTIVITY", "Available MB : " + freeSpaceMb+"    "+fileSizeInMB);
                    if (freeSpaceMb>fileSizeInMB) {
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date().getTime());
                        try {
                            File source = new File(Constants.path);
                            // Constants.path is switched to the timestamped copy before copying,
                            // so on success the editor opens the copy; if the copy fails,
                            // onPostExecute sets it back to null.
                            Constants.path = "/sdcard/.GlitchFx/VID_" + timeStamp + ".mp4";
                            File imageFile = new File(Constants.path);
                            try {
                                FileUtils.copyFile(source, imageFile);
                                resultCode=1;
                            } catch (IOException e) {
                                e.printStackTrace();
                                resultCode=0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            resultCode=0;
                        }

                    }else{
                        resultCode=2;
                    }
                }else{
                    resultCode=0;
                }
            } catch (Exception e) {
                resultCode=0;
            }
            return null;
        }
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(logTag+" onPostExecute", ""+result);

            // After a successful copy the ad route is taken only when online and neither
            // everything nor ad removal has been bought; both routes open the editor without
            // animation.
            if(resultCode==1){
                if(Constants.isConnected(ChooseVideoActivity.this) && allPurchased.equals("NO") && removeAdsPurchased.equals("NO"))
                    showInterstitial();
                else{
                    Intent i = new Intent(ChooseVideoActivity.this,
                            VideoEditorActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    overridePendingTransition(0, 0);}
            }else if(resultCode==2){
                Constants.path = null;
                Toast.makeText(ChooseVideoActivity.this, "Space is not enough in your device.Please delete some files to edit this Video", Toast.LENGTH_LONG).show();
            }else {
                Constants.path = null;
                Toast.makeText(ChooseVideoActivity.this, "Something Wrong Please try again later!!", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.d(logTag+" PreExceute", "On pre Exceute......");
            // The non-cancelable dialog blocks the screen until onPostExecute dismisses it, so the
            // user cannot start a second import meanwhile.
            progressDialog = new ProgressDialog(ChooseVideoActivity.this);
            progressDialog.setMessage("Importing...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

}
