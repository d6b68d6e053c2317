package com.pellerex.video.effect.aftereffect.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.SongsModel;
import com.pellerex.video.effect.aftereffect.editor.utils.Tooltip;
import com.pellerex.video.effect.aftereffect.editor.utils.TooltipAnimation;
import com.waynell.videorangeslider.RangeSlider;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    public static String waterMarkPath="/sdcard/GlitchFx/glitchfx_overlay.mp4";
    public BillingProcessor bp;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String removeAdsPurchased = "NO", allPurchased = "NO", glitchFxPurchased = "NO", filterPurchased = "NO";
    SkuDetails skuDetails = null;
    Typeface typeface;
    int overlayStartTime, durationSeconds, effectIndex, pendingCount, effectCategory;
    ArrayList<SongsModel> songs;
    public Tooltip sliderTooltip;
    boolean isPaused;
    long videoDuration;

    @BindView(R.id.trim)
    ImageView trim;
    String blendMode, opacitySuffix, aspectSuffix;
    int blendModeIndex, videoWidth, videoHeight;
    public int checkTrippyTab;
    String outputPath;
    String[] ffmpegCommand, concatPaths;
    double opacity;
    @BindView(R.id.main_parent_lay)
    RelativeLayout mainParentLay;

    public void ShowSliderToolTip(View view, ViewGroup vg) {
        try {
            if (sliderTooltip != null) {
                sliderTooltip.dismiss();
                overlayStartTime = 0;
                durationSeconds = (int) videoDuration;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // set to 1 once the range is confirmed, so dismissing does not reset it
        pendingCount = 0;
        final View viewToolTip = getLayoutInflater().inflate(R.layout.rangebar_layout, null);
        final ImageView back = (ImageView) viewToolTip.findViewById(R.id.back_fx_img);
        final ImageView done = (ImageView) viewToolTip.findViewById(R.id.done_fx_img);
        RangeSlider slider = (RangeSlider) viewToolTip.findViewById(R.id.range_slider);
        final TextView start_end_time_tv = (TextView) viewToolTip.findViewById(R.id.start_end_time_tv);

        sliderTooltip = new Tooltip.Builder(this).anchor(view, 3).cancelable(true).content(viewToolTip).into(mainParentLay).withTip(new Tooltip.Tip(20, 20, getResources().getColor(R.color.colorPrimary))).
                animate(new TooltipAnimation(2, 300)).withListener(new Tooltip.Listener() {
                    @Override
                    public void onDismissed() {
                        if (pendingCount == 0) {
                            overlayStartTime = 0;
                            durationSeconds = (int) videoDuration;
                        }
                    }
                }).show();

        start_end_time_tv.setTypeface(typeface);
        overlayStartTime = 0;
        durationSeconds = (int) videoDuration;
        long startMinutes = (overlayStartTime % 3600) / 60;
        long endMinutes = (videoDuration % 3600) / 60;
        DecimalFormat df2 = new DecimalFormat("00");
        start_end_time_tv.setText("FX Start time-" + df2.format(startMinutes) + ":" + df2.format(overlayStartTime) + "       FX End Time-" + df2.format(endMinutes) + ":" + df2.format(durationSeconds % 60));

        slider.setRangeIndex(0, 100);
        slider.setRangeChangeListener(new RangeSlider.OnRangeChangeListener() {
            @Override
            public void onRangeChange(RangeSlider slider, int startPos, int endPos) {
                int x = (int) (videoDuration * startPos / 100);
                int y = (int) (videoDuration * endPos / 100);

                Log.e("Pos=", x + "   " + y);

                overlayStartTime = (int) (videoDuration * startPos / 100);
                durationSeconds = (int) (videoDuration * endPos / 100);


                long startMinutes = (overlayStartTime % 3600) / 60;
                long endMinutes = (durationSeconds % 3600) / 60;
                DecimalFormat df2 = new DecimalFormat("00");
                start_end_time_tv.setText("FX Start time-" + df2.format(startMinutes) + ":" + df2.format(overlayStartTime % 60) + "       FX End Time-" + df2.format(endMinutes) + ":" + df2.format(durationSeconds % 60));
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sliderTooltip.dismiss();
                overlayStartTime = 0;
                durationSeconds = (int) videoDuration;

            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                pendingCount = 1;
                sliderTooltip.dismiss();

                outputPath = "/sdcard/GlitchFx/VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date().getTime()) + ".mp4";
                if (effectCategory == 1) {
                    for (int i = 0; i < concatPaths.length; i++) {
                        concatPaths[i]=waterMarkPath;
                    }
                    String glitchFxTextPath = Constants.generateGlitchfxList(concatPaths);
                    if (blendModeIndex == 4) {
                        try {
                            opacity = 1.0 - opacity;
                            Log.e("start & end", overlayStartTime + "  " + durationSeconds + "  " + opacity);
                        } catch (Exception e) {
                            opacity = 0.5;
                        }
                    }
                    String cropFilter="";
                    if (videoWidth < videoHeight) {
                        if (checkTrippyTab==0){
                            if (effectIndex==6){

                            }else {
                                if (effectIndex>=24){
                                }else {
                                    cropFilter = "crop=720:720,";
                                }
                            }
                        }else if (checkTrippyTab==1){
                            if (effectIndex==2){
                                cropFilter = "crop=500:500,";
                            }else {
                                cropFilter = "crop=720:720,";
                            }
                        }else if (checkTrippyTab==4){
                            cropFilter = "crop=720:720,";
                        }else if (checkTrippyTab==2){
                            if (effectIndex==0){
                                cropFilter = "crop=540:540,";
                            }else {
                                cropFilter = "crop=720:720,";
                            }
                        }else if (checkTrippyTab==3){
                            if (effectIndex==9 || effectIndex==10 || effectIndex==7){
                                cropFilter = "crop=360:360,";
                            }else {
                                if (effectIndex==5 || effectIndex==8 || effectIndex==11){
                                    cropFilter = "crop=270:270,";
                                }else {
                                    cropFilter = "crop=720:720,";
                                }
                            }
                        }
                        if (videoHeight < 640 && videoWidth < 360) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=9:16" + aspectSuffix + "[base];[1:v]" + cropFilter + "scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + durationSeconds + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else if (videoHeight < 640 && videoWidth > 360) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=9:16" + aspectSuffix + "[base];[1:v]" + cropFilter + "scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + durationSeconds + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else if (videoHeight > 640 && videoWidth < 360) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=9:16" + aspectSuffix + "[base];[1:v]" + cropFilter + "scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + durationSeconds + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]scale=360x640,setdar=9:16" + aspectSuffix + "[base];[1:v]" + cropFilter + "scale=360x640,setdar=9:16" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + durationSeconds + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }
                    } else if (videoWidth > videoHeight) {
                        if (videoWidth < 640 && videoHeight < 360) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=16:9" + aspectSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + durationSeconds + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else if (videoWidth < 640 && videoHeight > 360) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=16:9" + aspectSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + durationSeconds + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else if (videoWidth > 640 && videoHeight < 360) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=16:9" + aspectSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + durationSeconds + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]scale=640x360,setdar=16:9" + aspectSuffix + "[base];[1:v]scale=640x360,setdar=16:9" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + durationSeconds + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }
                    } else if (videoWidth == videoHeight) {
                        if (videoHeight <= 720) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=1:1" + aspectSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=1:1" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + durationSeconds + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]scale=720x720,setdar=1:1" + aspectSuffix + "[base];[1:v]scale=720x720,setdar=1:1" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + durationSeconds + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }
                    }
                    if (ffmpegCommand.length != 0) {
                        execFFmpegBinary(ffmpegCommand);
                    } else {
                        Toast.makeText(VideoEditorActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    public void ShowRestoreDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Restore Purchases");
        dialog.setMessage("Click OK to restore your purchases\n\n\nNOTE:You only need to do this once after reinstalling or installing on a new device");
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                List<String> listOwnedProducts = bp.listOwnedProducts();
                for (String product : listOwnedProducts) {
                    Log.d("iabv3", "Owned Managed Product: " + product);
                    if (product.trim().equals("com.zlogic.purchase.glitch_vigente_filters")) {
                        prefsEditor.putString("check_filter_purchase", "YES");
                        prefsEditor.commit();
                    } else if (product.trim().equals("com.zlogic.purchase.glitch_everything")) {
                        prefsEditor.putString("check_all_purchase", "YES");
                        prefsEditor.commit();
                    } else if (product.trim().equals("com.zlogic.purchase.glitch_removeads")) {
                        prefsEditor.putString("check_removeads_purchase", "YES");
                        prefsEditor.commit();
                    } else if (product.trim().equals("com.zlogic.purchase.glitch_effects")) {
                        prefsEditor.putString("check_glitch_fx_purchase", "YES");
                        prefsEditor.commit();
                    }

                    filterPurchased = prefs.getString("check_filter_purchase", "NO"); //"NO" is default value.
                    allPurchased = prefs.getString("check_all_purchase", "NO"); //"NO" is default value.
                    removeAdsPurchased = prefs.getString("check_removeads_purchase", "NO"); //"NO" is default value.
                    glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO"); //"NO" is default value.

                }
                Toast myToast = Toast.makeText(VideoEditorActivity.this, "Purchases were successfully restored", Toast.LENGTH_LONG);
                myToast.show();
                return;
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                return;
            }
        });
        dialog.show();
    }

}
