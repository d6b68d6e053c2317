package com.pellerex.video.effect.aftereffect.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.SongsModel;
import com.pellerex.video.effect.aftereffect.editor.utils.Urls;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    public BillingProcessor bp;
    public int checkClickTab;
    public int checkTrippyTab;
    int currentTab = 1;
    public boolean readyToPurchase;
    @BindView(R.id.trim)
    ImageView trim;
    @BindView(R.id.horizontlListview)
    HorizontalListView horizontlListview;
    @BindView(R.id.vintage_tv)
    TextView vintageTv;
    @BindView(R.id.acid_trip_tv)
    TextView acidTripTv;
    @BindView(R.id.duotone_tv)
    TextView duotoneTv;
    @BindView(R.id.old_school_tv)
    TextView oldSchoolTv;
    @BindView(R.id.black_white_tv)
    TextView blackWhiteTv;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.videoView)
    ScalableVideoView videoView;
    @BindView(R.id.overlayImageview)
    ImageView overlayImageView;
    @BindView(R.id.videoViewOverlay)
    ScalableVideoView videoViewOverlay;
    @BindView(R.id.frame_parent_lay)
    RelativeLayout frameParentLay;
    ArrayList<String> effectUrls = new ArrayList<>();

    String removeAdsPurchased = "NO";
    String allPurchased = "NO";
    String glitchFxPurchased = "NO";
    String filterPurchased = "NO";
    SkuDetails skuDetails = null;
    String orientation;
    boolean isPaused;
    double opacity;
    ArrayList<Integer> filterIconIds;
    ArrayList<Integer> blendIds;
    ArrayList<SongsModel> songs;
    int effectCategory;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    FilterAdapter filterAdapter;
    int blendIndex;
    int videoHeight;
    int videoWidth;
    int screenWidth;

    String[] concatPaths;


    public void INAPPPURCHASE() {
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        bp = new BillingProcessor(
                this, "YOUR_PLAY_LICENSE_KEY"
                , "YOUR_MERCHANT_ID",
                new BillingProcessor.IBillingHandler() {
                    @Override
                    public void onBillingInitialized() {
                        readyToPurchase = true;
                    }

                    @Override
                    public void onPurchaseHistoryRestored() {
                        Log.e("iabv3",
                                "Owned Managed Product: " + bp.listOwnedProducts());
                        for (String sku : bp.listOwnedProducts()) {
                            Log.d("iabv3", "Owned Managed Product: " + sku);
                            String glitch_vigente_filters = "com.zlogic.purchase.glitch_vigente_filters";
                            String glitch_everything = "com.zlogic.purchase.glitch_everything";
                            String glitch_removeads = "com.zlogic.purchase.glitch_removeads";
                            String glitch_effects = "com.zlogic.purchase.glitch_effects";
                            if (sku.trim().equals(glitch_vigente_filters)) {
                                prefsEditor.putString("check_filter_purchase", "YES");
                                prefsEditor.commit();
                            } else if (sku.trim().equals(glitch_everything)) {
                                prefsEditor.putString("check_all_purchase", "YES");
                                prefsEditor.commit();
                            } else if (sku.trim().equals(glitch_removeads)) {
                                prefsEditor.putString("check_removeads_purchase", "YES");
                                prefsEditor.commit();
                            } else if (sku.trim().equals(glitch_effects)) {
                                prefsEditor.putString("check_glitch_fx_purchase", "YES");
                                prefsEditor.commit();
                            }

                            filterPurchased = prefs.getString("check_filter_purchase", "NO");
                            allPurchased = prefs.getString("check_all_purchase", "NO");
                            removeAdsPurchased = prefs.getString("check_removeads_purchase", "NO");
                            glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO");

                        }
                    }

                    @Override
                    public void onProductPurchased(String productId, TransactionDetails details) {
                        Log.e("onProductPurchased", productId + "  " + details);

                        String glitch_vigente_filters = "com.zlogic.purchase.glitch_vigente_filters";
                        String glitch_everything = "com.zlogic.purchase.glitch_everything";
                        String glitch_removeads = "com.zlogic.purchase.glitch_removeads";
                        String glitch_effects = "com.zlogic.purchase.glitch_effects";


                        if (productId.equals(glitch_vigente_filters)) {
                            prefsEditor.putString("check_filter_purchase", "YES");
                            prefsEditor.commit();
                            filterIconIds = new ArrayList<>();
                            blendIds = new ArrayList<>();
                            for (int i = 1; i <= 20; i++) {
                                filterIconIds.add(i - 1,
                                        getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                                blendIds.add(i - 1,
                                        getResources().getIdentifier("vintage_pic_small" + i, "drawable", getPackageName()));
                            }
                            filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds, blendIds);
                            horizontlListview.setAdapter(filterAdapter);
                            horizontlListview.scrollTo(0, 0);
                            Toast.makeText(VideoEditorActivity.this, "You have Unlocked all Filters.", Toast.LENGTH_SHORT).show();
                        } else if (productId.equals(glitch_everything)) {
                            prefsEditor.putString("check_all_purchase", "YES");
                            prefsEditor.commit();
                            if (effectCategory == 1) {
                                checkTrippyTab = 0;
                                checkClickTab = 0;
                                currentTab = 0;
                                videoViewOverlay.setVisibility(View.INVISIBLE);
                                vintageTv.setTextColor(getResources().getColor(R.color.sky_blue));
                                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));
                                view1.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                                view2.setBackgroundColor(getResources().getColor(R.color.white));
                                view3.setBackgroundColor(getResources().getColor(R.color.white));
                                view4.setBackgroundColor(getResources().getColor(R.color.white));
                                view5.setBackgroundColor(getResources().getColor(R.color.white));
                                effectUrls = new ArrayList<>();
                                effectUrls = Urls.getGlitchFxArray();
                                filterIconIds = new ArrayList<>();
                                for (int i = 0; i <= 30; i++) {
                                    if (i == 0) {
                                        filterIconIds.add(i, getResources().getIdentifier("normal", "drawable",
                                                getPackageName()));
                                    } else {
                                        filterIconIds.add(i, getResources()
                                                .getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
                                    }
                                }
                                filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                                horizontlListview.setAdapter(filterAdapter);
                                horizontlListview.scrollTo(0, 0);

                            } else if (effectCategory == 2) {
                                filterIconIds = new ArrayList<>();
                                blendIds = new ArrayList<>();
                                for (int i = 1; i <= 20; i++) {
                                    filterIconIds.add(i - 1,
                                            getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                                    blendIds.add(i - 1,
                                            getResources().getIdentifier("vintage_pic_small" + i, "drawable", getPackageName()));
                                }
                                filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds, blendIds);
                                horizontlListview.setAdapter(filterAdapter);
                                horizontlListview.scrollTo(0, 0);
                            }
                            Toast.makeText(VideoEditorActivity.this, "You have unlocked all features.", Toast.LENGTH_SHORT).show();
                        } else if (productId.equals(glitch_removeads)) {
                            prefsEditor.putString("check_removeads_purchase", "YES");
                            prefsEditor.commit();
                            Toast.makeText(VideoEditorActivity.this, "You have removed all Ads.", Toast.LENGTH_SHORT).show();
                        } else if (productId.equals(glitch_effects)) {
                            prefsEditor.putString("check_glitch_fx_purchase", "YES");
                            prefsEditor.commit();
                            if (effectCategory == 1) {
                                checkTrippyTab = 0;
                                checkClickTab = 0;
                                currentTab = 0;
                                videoViewOverlay.setVisibility(View.INVISIBLE);
                                vintageTv.setTextColor(getResources().getColor(R.color.sky_blue));
                                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));
                                view1.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                                view2.setBackgroundColor(getResources().getColor(R.color.white));
                                view3.setBackgroundColor(getResources().getColor(R.color.white));
                                view4.setBackgroundColor(getResources().getColor(R.color.white));
                                view5.setBackgroundColor(getResources().getColor(R.color.white));
                                effectUrls = new ArrayList<>();
                                effectUrls = Urls.getGlitchFxArray();
                                filterIconIds = new ArrayList<>();
                                for (int i = 0; i <= 30; i++) {
                                    if (i == 0) {
                                        filterIconIds.add(i, getResources().getIdentifier("normal", "drawable",
                                                getPackageName()));
                                    } else {
                                        filterIconIds.add(i, getResources()
                                                .getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
                                    }
                                }
                                filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                                horizontlListview.setAdapter(filterAdapter);
                                horizontlListview.scrollTo(0, 0);
                            }
                            Toast.makeText(VideoEditorActivity.this, "You have unlocked all Glitch FX.", Toast.LENGTH_SHORT).show();
                        }


                        filterPurchased = prefs.getString("check_filter_purchase", "NO");
                        allPurchased = prefs.getString("check_all_purchase", "NO");
                        removeAdsPurchased = prefs.getString("check_removeads_purchase", "NO");
                        glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO");

                    }

                    @Override
                    public void onBillingError(int errorCode, Throwable error) {
                        Log.e("onBillingError", "" + Integer.toString(errorCode));

                    }

                }
        );
    }

    public void OpenExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                VideoEditorActivity.this, R.style.AlertDialogTheme);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                                overridePendingTransition(0, 0);
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void OverlayFilterFx(final int i) {
        overlayImageView.setVisibility(View.VISIBLE);
        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(this, Uri.parse(String.valueOf(new File(Constants.path))));
            mp.prepare();
            // Fits the frame to the video's aspect ratio, then shows the chosen overlay image
            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {

                    videoHeight = h;
                    videoWidth = w;
                    if (w < h) {
                        orientation = "vertical";
                        float verticalProportion = ((float) w) / ((float) h);
                        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                        int screeHeight = getWindowManager().getDefaultDisplay().getHeight();
                        float screenProportion = (float) screenWidth / (float) screeHeight;
                        Log.e("verticalProportion=", verticalProportion + " " + screenProportion);

                        ViewGroup.LayoutParams params = frameParentLay.getLayoutParams();
                        params.width = (int) (verticalProportion * screenWidth);
                        params.height = screeHeight;
                        videoView.setLayoutParams(params);
                        videoView.setScalableType(ScalableType.FIT_XY);
                        videoView.invalidate();
                        frameParentLay.setLayoutParams(params);
                        overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else if (w > h) {

                        orientation = "horizontal";
                        float horizontalProportion = ((float) w) / ((float) h);
                        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                        int screeHeight = getWindowManager().getDefaultDisplay().getHeight();
                        float screenProportion = (float) screenWidth / (float) screeHeight;
                        Log.e("horizontalProportion=", horizontalProportion + " " + screenProportion);

                        ViewGroup.LayoutParams params = frameParentLay.getLayoutParams();

                        if (horizontalProportion > screenProportion) {
                            params.width = screenWidth;
                            params.height = (int) (screenWidth / horizontalProportion);
                        } else {
                            params.width = (int) (horizontalProportion * screeHeight);
                            params.height = screeHeight;
                        }
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        videoView.invalidate();
                        frameParentLay.setLayoutParams(params);
                        overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else if (w == h) {
                        orientation = "square";
                        overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        videoView.invalidate();
                    }

                    Log.e(" Width & Height  =", w + " " + h + "  " + orientation);
                    Log.e("EditorActivity", "onVideoSizeChanged: " + String.valueOf(filterIconIds.get(i)));
                    overlayImageView.setImageResource(filterIconIds.get(i));
                    blendIndex = i;

                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
