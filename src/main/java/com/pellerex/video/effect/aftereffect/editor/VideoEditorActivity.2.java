package com.pellerex.video.effect.aftereffect.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.anjlab.android.iab.v3.SkuDetails;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.SongsModel;
import com.pellerex.video.effect.aftereffect.editor.utils.Urls;
import com.yqritc.scalablevideoview.ScalableVideoView;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Editor screen for one clip: it runs FFmpeg renders, plays the result, and after each successful
 * render resets the effect, filter and music tabs so the rendered file becomes the next input.
 */
public class VideoEditorActivity extends Activity implements  SeekBar.OnSeekBarChangeListener {

    /**
     * True while playback is stopped. It is set when a render starts and cleared once the new
     * output has been prepared.
     */
    boolean isPaused;

    @BindView(R.id.glitchFx)
    ImageView glitchFx;
    @BindView(R.id.filterFx)
    ImageView filterFx;
    @BindView(R.id.musicFx)
    ImageView musicFx;
    @BindView(R.id.videoView)
    ScalableVideoView videoView;
    @BindView(R.id.trim)
    ImageView trim;
    @BindView(R.id.shareText)
    ImageView shareText;
    @BindView(R.id.backText)
    ImageView backText;


    FFmpeg ffmpeg;


    String[] concatPaths;

    @BindView(R.id.seekLay)
    RelativeLayout seekLay;
    @BindView(R.id.seekBarLuminosite)
    SeekBar seekBarLuminosite;
    @BindView(R.id.strenghtPercentage)
    TextView strenghtPercentage;

    @BindView(R.id.playPauseIcon)
    ImageView playPauseIcon;

    @BindView(R.id.horizontlListview)
    HorizontalListView horizontlListview;

    @BindView(R.id.videoViewOverlay)
    ScalableVideoView videoViewOverlay;
    @BindView(R.id.overlayImageView)
    ImageView overlayImageView;



    @BindView(R.id.backImg)
    ImageView backImg;


    @BindView(R.id.trippyScro)
    HorizontalScrollView trippyScroll;

    @BindView(R.id.blendModesLayScroll)
    HorizontalScrollView blendModesLayScroll;

    @BindView(R.id.normalBlendTv)
    TextView normalBlendTv;
    @BindView(R.id.screenBlendTv)
    TextView screenBlendTv;
    @BindView(R.id.multiplyBlendTv)
    TextView multiplyBlendTv;
    @BindView(R.id.overlayBlendTv)
    TextView overlayBlendTv;
    @BindView(R.id.addBlendTv)
    TextView addBlendTv;



    @BindView(R.id.vintageTv)
    TextView vintageTv;
    @BindView(R.id.acidTripTv)
    TextView acidTripTv;
    @BindView(R.id.duotoneTv)
    TextView duotoneTv;
    @BindView(R.id.oldSchoolTv)
    TextView oldSchoolTv;
    @BindView(R.id.blackWhiteTv)
    TextView blackWhiteTv;


    @BindView(R.id.addMore)
    TextView addMore;
    @BindView(R.id.musicViewScroll)
    LinearLayout musicViewScroll;

    @BindView(R.id.editSoundIcon)
    ImageView editSoundIcon;

    @BindView(R.id.progressLay)
    RelativeLayout progressLay;
    @BindView(R.id.donutProgress)
    NumberProgressBar donutProgress;



    /**
     * A fixed path that is deleted after every successful render, so each music edit has to write
     * it again.
     */
    public static String soundPath = "/sdcard/GlitchFx/glitchfx_sound.mp3";
    public static String filterPath = "";

    MediaPlayer mediaPlayer, videoPlayer;

    int currentTab = 1;


    ArrayList<String> effectUrls  = new ArrayList<>();
    public int checkTrippyTab, checkClickTab;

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

    /**
     * Both default to "NO". They are re-read from prefs with the same default each time a render
     * starts.
     */
    String removeAdsPurchased = "NO", allPurchased = "NO";
    SkuDetails removeAdsSku = null;

    SharedPreferences prefs;


    /**
     * Paint alpha for the overlay layers, from 0 to 255. 128 is about half, since 128/255 ≈ 0.5,
     * which matches opacity 0.5 and the "50%" label.
     */
    int overlayAlpha;
    String blendMode;
    int blendModeIndex;
    Paint overlayPaint;
    String aspectSuffix;
    String opacitySuffix;
    double opacity;

    String concatListPath;
    int firstClipEnd;
    int duotoneIndex;
    int lumaValue;


    ArrayList<Integer> filterIconIds;
    ArrayList<Integer> blendIds;
    ArrayList<SongsModel> songs;

    String[] ffmpegCommand;
    int repeatCount;
    double volume;

    boolean anyChange;

    String outputPath;
    int effectCategory;
    FilterAdapter filterAdapter;

    boolean hasMusic = false;

    // Runs an FFmpeg command; on success the temporary files are removed and the
    // editor is reset to the glitch or filter tab with the new output loaded.
    public void execFFmpegBinary(final String[] command) {
        Log.e("VideoPlay", "" + command);
        ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
            @Override
            public void onFailure(String s) {
                Log.e("EditorActivity", "Failure command : ffmpeg " + s);
                if (effectCategory == 3 && hasMusic) {
                    // Fallback render for category 3 with music. Input 0 is the current video,
                    // input 1 is the concat list, and input 2 is a silent anullsrc capped at
                    // 100000 s. The silence up to firstClipEnd, the first duotoneIndex seconds of
                    // input 1's audio, and the silence from lumaValue onward are joined, then
                    // amerged with input 1's audio. asetpts=PTS-STARTPTS restarts each piece at
                    // zero so concat places them back to back. For example, with firstClipEnd=2,
                    // duotoneIndex=5 and lumaValue=7, the joined track is 2 s of silence, then 5 s
                    // of music, then silence. -shortest ends the output with the video instead of
                    // the very long silent stream.
                    ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", concatListPath, "-f", "lavfi", "-t", "100000",
                            "-i", "anullsrc", "-filter_complex", "[2:a]atrim=end=" + firstClipEnd + ",asetpts=PTS-STARTPTS[aud1];[1:a]atrim=0:" +
                            duotoneIndex + ",asetpts=PTS-STARTPTS[aud2];[2:a]atrim=start=" + lumaValue + ",asetpts=PTS-STARTPTS[aud3];" +
                            "[aud1][aud2][aud3]concat=n=3:v=0:a=1[aout];[aout][1:a]amerge[aoutmus]", "-map", "0:v", "-map", "[aoutmus]", "-b:v", "1M", "-vcodec", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "28", "-shortest", outputPath};
                    if (ffmpegCommand.length != 0) {
                        execFFmpegBinary(ffmpegCommand);
                    } else {
                        Toast.makeText(VideoEditorActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Any other failure hides the progress overlay and stops the music preview,
                    // leaving the current input untouched.
                    progressLay.setVisibility(View.GONE);

                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(VideoEditorActivity.this, "File is not supported.Please Select other File", Toast.LENGTH_LONG).show();


                }
            }

            @Override
            public void onFinish() {
                Log.d("EditorActivity", "Finished command : ffmpeg " + command);

            }

            @Override
            public void onProgress(String message) {
                Log.e("EditorActivity", "Started command : ffmpeg " + message);

                try {
                    // Any exception from turning a progress line into a percentage is caught, so
                    // an unparsable line leaves the bar where it was.
                    donutProgress.setProgress((int) calculateProgress(message));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onStart() {
                Log.d("EditorActivity", "Started command : ffmpeg " + command);
                // Both players are paused only when not already paused, so the icon and the
                // isPaused flag stay in step.
                if (!isPaused) {
                    isPaused = true;
                    playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);

                    try {
                        if (videoView != null) {
                            videoView.pause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (videoViewOverlay != null) {
                            videoViewOverlay.pause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                progressLay.setVisibility(View.VISIBLE);
                progressLay.setEnabled(true);
                donutProgress.setProgress(0);
                // Purchase flags are refreshed on every render start, in case they changed since
                // the screen opened.
                removeAdsPurchased = prefs.getString("check_removeads_purchase", "NO");
                allPurchased = prefs.getString("check_all_purchase", "NO");

            }

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(String message) {
                // Records that the clip now differs from what the screen started with.
                anyChange = true;
                Log.e("EditorActivity", "Success command : ffmpeg " + message);
                // Blend mode index 4 puts the overlay back to half strength with no pixel-format
                // suffixes. The same Paint goes on the overlay video and the overlay image, so
                // both layers composite at this alpha.
                if (blendModeIndex == 4) {
                    aspectSuffix = "";
                    opacitySuffix = "";
                    seekBarLuminosite.setMax(255);
                    overlayAlpha = 128;
                    seekBarLuminosite.setProgress(128);
                    opacity = 0.5;
                    strenghtPercentage.setText("50%");

                    overlayPaint = new Paint();
                    overlayPaint.setAlpha(overlayAlpha);
                    videoViewOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, overlayPaint);
                    videoViewOverlay.setLayerPaint(overlayPaint);
                    overlayImageView.setLayerType(View.LAYER_TYPE_HARDWARE, overlayPaint);
                    overlayImageView.setLayerPaint(overlayPaint);

                }


                // Hidden because the overlay file it may be playing is deleted below.
                videoViewOverlay.setVisibility(View.INVISIBLE);

                progressLay.setVisibility(View.GONE);
                addMore.setVisibility(View.GONE);

                // Volume and repeat count go back to their defaults for the newly rendered clip.
                volume = 1.0;
                repeatCount = 1;

                // Both video views are reset before their source files are deleted below.
                try {
                    if (videoView != null) {
                        videoView.reset();

                    }
                    if (videoViewOverlay != null) {
                        videoViewOverlay.reset();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The old input is deleted while Constants.path still names it, before it is
                // reassigned to outputPath. The media scan lets the gallery drop the removed
                // entry: a broadcast before API 19 and MediaScannerConnection after. Exceptions
                // are ignored so the remaining cleanup still runs.
                try {
                    File file2Rnd = new File(Constants.path);
                    file2Rnd.delete();
                    if (Build.VERSION.SDK_INT < 19) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(Constants.path))));
                    } else {
                        MediaScannerConnection.scanFile(
                                VideoEditorActivity.this,
                                new String[]{
                                        Constants.path},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                    }
                                });

                    }
                } catch (Exception e) {
                }

                // The same delete and rescan is done for the overlay render.
                try {
                    File file2Rnd = new File("/sdcard/GlitchFx/glitchfx_overlay.mp4");
                    file2Rnd.delete();
                    if (Build.VERSION.SDK_INT < 19) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/GlitchFx/glitchfx_overlay.mp4"))));
                    } else {
                        MediaScannerConnection.scanFile(
                                VideoEditorActivity.this,
                                new String[]{
                                        "/sdcard/GlitchFx/glitchfx_overlay.mp4"},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                    }
                                });

                    }
                } catch (Exception e) {
                }


                // The same delete and rescan is done for the filter file at filterPath.
                try {
                    File file2Rnd = new File(filterPath);
                    file2Rnd.delete();
                    if (Build.VERSION.SDK_INT < 19) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filterPath))));
                    } else {
                        MediaScannerConnection.scanFile(
                                VideoEditorActivity.this,
                                new String[]{
                                        filterPath},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                    }
                                });

                    }
                } catch (Exception e) {
                }


                // The same delete and rescan is done for the music file, so a later render cannot
                // pick up a stale track.
                try {
                    File file2Rnd = new File(soundPath);
                    file2Rnd.delete();
                    if (Build.VERSION.SDK_INT < 19) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(soundPath))));
                    } else {
                        MediaScannerConnection.scanFile(
                                VideoEditorActivity.this,
                                new String[]{
                                        soundPath},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                    }
                                });

                    }
                } catch (Exception e) {
                }

                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The rendered file becomes the input for the next edit and for playback below.
                Constants.path = outputPath;

                // Category 1 reopens the first effect tab, showing the glitch-style labels with
                // the first one highlighted.
                if (effectCategory == 1) {
                    effectUrls = new ArrayList<>();
                    effectUrls= Urls.getGlitchFxArray();

                    currentTab = 0;
                    checkTrippyTab = 0;
                    checkClickTab = 0;
                    vintageTv.setText("Glitch");
                    acidTripTv.setText("Bokeh");
                    duotoneTv.setText("Lens Flares");
                    oldSchoolTv.setText("Heart");
                    blackWhiteTv.setText("Flower");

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


                    backImg.setVisibility(View.GONE);
                    trippyScroll.setVisibility(View.VISIBLE);
                    editSoundIcon.setVisibility(View.GONE);

                    seekLay.setVisibility(View.VISIBLE);
                    horizontlListview.setVisibility(View.VISIBLE);
                    musicViewScroll.setVisibility(View.GONE);
                    overlayImageView.setVisibility(View.GONE);

                    glitchFx.setImageResource(R.drawable.btn_effect_sel);
                    filterFx.setImageResource(R.drawable.btn_color);
                    musicFx.setImageResource(R.drawable.btn_music);
                    trim.setColorFilter(getResources().getColor(R.color.colorPrimary));


                    filterIconIds = new ArrayList<>();
                    // Builds 31 entries: index 0 is the "normal" drawable and indices 1 to 30 are
                    // glitch_img_1 to glitch_img_30, so adapter position equals the image number.
                    for (int i = 0; i <= 30; i++) {
                        if (i == 0) {
                            filterIconIds.add(i, getResources().getIdentifier("normal", "drawable", getPackageName()));
                        } else {
                            filterIconIds.add(i, getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
                        }
                    }

                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.smoothScrollTo(0, 0);
                } else {
                    // Category 2 reopens the filter tab, showing the filter labels and the
                    // blend-mode row.
                    if (effectCategory == 2) {
                        effectCategory = 2;


                        checkClickTab = 0;

                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.reset();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        blendModesLayScroll.setVisibility(View.VISIBLE);

                        addMore.setVisibility(View.GONE);
                        backText.setVisibility(View.VISIBLE);
                        shareText.setVisibility(View.VISIBLE);

                        trippyScroll.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.VISIBLE);
                        overlayImageView.setVisibility(View.GONE);
                        vintageTv.setText("Vintage");
                        acidTripTv.setText("Noise");
                        duotoneTv.setText("LightLeaks");
                        oldSchoolTv.setText("Duotone");
                        blackWhiteTv.setText("Gradient");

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


                        currentTab = 0;


                        editSoundIcon.setVisibility(View.GONE);

                        seekLay.setVisibility(View.VISIBLE);
                        horizontlListview.setVisibility(View.VISIBLE);
                        musicViewScroll.setVisibility(View.GONE);
                        videoViewOverlay.setVisibility(View.INVISIBLE);

                        glitchFx.setImageResource(R.drawable.btn_effect);
                        filterFx.setImageResource(R.drawable.btn_color_sel);
                        musicFx.setImageResource(R.drawable.btn_music);
                        trim.setColorFilter(getResources().getColor(R.color.colorPrimary));


                        filterIconIds = new ArrayList<>();
                        blendIds = new ArrayList<>();
                        // Builds 20 entries at indices 0 to 19. Position p holds vintage_pic(p+1)
                        // and its small version, so the two lists must stay the same length and
                        // order.
                        for (int i = 1; i <= 20; i++) {
                            filterIconIds.add(i-1, getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                            blendIds.add(i-1, getResources().getIdentifier("vintage_pic_small" + i, "drawable", getPackageName()));
                        }


                        filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds, blendIds);
                        horizontlListview.setAdapter(filterAdapter);
                        horizontlListview.scrollTo(0, 0);
                        // Both formats carry an alpha channel, so the blended overlay keeps its
                        // transparency.
                        aspectSuffix = ",format=rgba";
                        opacitySuffix = ",format=yuva422p10le";
                        // Max and progress are both 128, so the bar starts full. That matches the
                        // fully opaque alpha of 255, opacity 1.0 and the "100%" label.
                        seekBarLuminosite.setMax(128);
                        overlayAlpha = 255;
                        seekBarLuminosite.setProgress(128);
                        strenghtPercentage.setText("100%");
                        opacity = 1.0;
                        // The blend mode string, the index passed to setBlendMode, blendModeIndex
                        // and the highlighted label must all agree on multiply.
                        blendMode = "multiply";
                        setBlendMode(1);

                        blendModeIndex = 1;
                        normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                        screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                        multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                        overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                        addBlendTv.setTextColor(getResources().getColor(R.color.black));

                    }
                    else if (effectCategory == 3){
                    }
                }


                try {
                    // Loads the output that is now stored in Constants.path.
                    videoView.setDataSource(VideoEditorActivity.this, Uri.parse(new File(Constants.path).toString()));

                    try {
                        videoView.prepare(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                // Playback is marked as running before the delayed start, so the
                                // pause icon shows straight away.
                                isPaused = false;
                                playPauseIcon.setImageResource(R.drawable.ic_studio_player_pause_small);
                                // The prepared player is kept so playback can be controlled after
                                // this callback ends.
                                videoPlayer = mediaPlayer;
                                Handler handler = new Handler();
                                // Start is delayed by 200 ms after prepare instead of being called
                                // inside the callback.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mediaPlayer.start();
                                    }
                                }, 200);

                            }
                        });
                    } catch (Exception e) {

                        // If prepare throws, the view is reset and prepared once more with a
                        // longer 500 ms start delay. A second failure is only logged.
                        if (videoView != null) {
                            videoView.reset();
                        }

                        try {
                            videoView.prepare(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    isPaused = false;
                                    playPauseIcon.setImageResource(R.drawable.ic_studio_player_pause_small);
                                    videoPlayer = mediaPlayer;

                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mediaPlayer.start();
                                        }
                                    }, 500);
                                }
                            });
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
