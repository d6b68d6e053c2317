package com.pellerex.video.effect.aftereffect.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.SongsModel;
import com.pellerex.video.effect.aftereffect.editor.utils.TinyDB;
import com.pellerex.video.effect.aftereffect.editor.utils.Urls;
import com.pellerex.video.effect.aftereffect.editor.utils.Utilities;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    //video views
    @BindView(R.id.videoView1)
    ScalableVideoView videoView;

    @BindView(R.id.videoviewOverlay)
    ScalableVideoView videoViewOverlay;

    //cached paths for filtered videos
    ArrayList<String> cachedFxPaths;

    @BindView(R.id.addMore)
    TextView addMore;

    //check if video view is paused or not
    boolean isPaused;

    @BindView(R.id.back_img)
    ImageView backImg;

    @BindView(R.id.trim)
    ImageView trim;

    @BindView(R.id.filter_fx)
    ImageView filterFx;

    @BindView(R.id.music_fx)
    ImageView musicFx;

    @BindView(R.id.glitch_fx)
    ImageView glitchFx;

    @BindView(R.id.normal_blend_tv)
    TextView normalBlendTv;

    @BindView(R.id.screen_blend_tv)
    TextView screenBlendTv;

    @BindView(R.id.multiply_blend_tv)
    TextView multiplyBlendTv;

    @BindView(R.id.overlay_blend_tv)
    TextView overlayBlendTv;

    @BindView(R.id.add_blend_tv)
    TextView addBlendTv;

    /**
     * Blend modes are chosen by index 0 to 3 in this order. MODES[0] is SCREEN, and the screen
     * label is the one highlighted as selected in initialise.
     */
    public static final PorterDuff.Mode[] MODES = {
            PorterDuff.Mode.SCREEN,
            PorterDuff.Mode.MULTIPLY,
            PorterDuff.Mode.OVERLAY,
            PorterDuff.Mode.ADD
    };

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

    @BindView(R.id.acid_trip)
    TextView acidTripTv;

    @BindView(R.id.vintage_tv)
    TextView vintageTv;

    @BindView(R.id.duotone_tv)
    TextView duotoneTv;

    @BindView(R.id.old_school_tv)
    TextView oldSchoolTv;

    @BindView(R.id.black_white_tv)
    TextView blackWhiteTv;

    // selected blend mode for the overlay (index into MODES, 4 = none)
    int blendModeIndex;

    // adding overlay image layout
    @BindView(R.id.over_image_layout)
    ImageView overlayImageView;

    // overlay strength
    @BindView(R.id.seekBarLuminosite)
    SeekBar seekBarLuminosite;

    String[] concatPaths;

    @BindView(R.id.button_end)
    ImageView editSoundIcon;

    @BindView(R.id.seek_lay)
    RelativeLayout seekLay;

    @BindView(R.id.progressLay)
    RelativeLayout progressLay;

    String[] filterIcons;

    @BindView(R.id.strenghtPercentage)
    TextView strenghtPercentage;

    @BindView(R.id.playpause)
    ImageView playPauseIcon;

    //horizontal scroller view
    @BindView(R.id.trippyScrollView)
    HorizontalScrollView trippyScroll;

    //playback progress
    @BindView(R.id.videoProgressBar)
    SeekBar videoProgressBar;

    //effect urls
    ArrayList<String> effectUrls = new ArrayList<String>();

    public ProgressDialog pDialog;

    //iab call
    public BillingProcessor bp;

    //iab purchase vars
    String removeAdsPurchased = "NO";
    String allPurchased = "NO";
    String glitchFxPurchased = "NO";
    String filterPurchased = "NO";
    SkuDetails skuDetails = null;

    @BindView(R.id.music_view_scroll)
    LinearLayout musicViewScroll;

    //screen dimensions
    Display display;

    int overlayStartTime;
    int durationSeconds;
    ArrayList<SongsModel> songs;
    double opacity;

    public Utilities utils;

    //media objects
    MediaPlayer videoPlayer;
    MediaPlayer mediaPlayer;
    public Handler mHandler;
    private Runnable mUpdateTimeTask;
    CountDownTimer countDownTimer;

    //current local device width
    int screenWidth;
    FFmpeg ffmpeg;
    FilterAdapter filterAdapter;

    @BindView(R.id.video_gallery)
    HorizontalListView horizontlListview;

    int overlayAlpha;
    long videoDuration;
    ArrayList<Integer> filterIconIds;
    public static String filterPath = "";
    public static String soundPath = "/sdcard/GlitchFx/glitchfx_sound.mp3";

    Typeface typeface;

    Paint overlayPaint;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    TinyDB tinyDb;

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                // Id 0 is a horizontal download bar from 0 to 100 that the user cannot dismiss.
                // Any other id yields no dialog.
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading fx. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgress(0);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The timed progress updater is stopped while the user drags, so it does not move the
        // thumb under their finger.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            // The updater is cleared again before updateProgressBar restarts it, so it is not left
            // queued twice.
            mHandler.removeCallbacks(mUpdateTimeTask);

            // The bar's max is set to 100 once playback starts, so the progress is converted
            // against this duration in milliseconds.
            int totalDuration = (int) videoView.getDuration();

            int currentPosition = utils.progressToTimer(seekBar.getProgress(),
                    totalDuration);

            // forward or backward to certain seconds
            videoView.seekTo(currentPosition);

            // update timer progress again
            updateProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a raw resource to GlitchFx/glitchfx_sound.mp3, which overwrites any earlier copy.
     * mkdir creates only the last folder level, so the storage root must already exist.
     */
    public void copyRawFiletoSd(int rawId) {

        try {
            final File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "GlitchFx");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File out = new File(dir, "glitchfx_sound.mp3");

            FileOutputStream fos = new FileOutputStream(out);
            InputStream is = getResources().openRawResource(rawId);

            byte[] buff = new byte[is.available()];
            is.read(buff, 0, buff.length);
            fos.write(buff);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the song list from the device's audio library on every call, keeping cursor order
     * and storing each title with its file path.
     */
    public void getCustomMusic() {
        try {

            songs = new ArrayList<SongsModel>();

            ContentResolver cResolver = getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            Cursor cursor = cResolver.query(uri, null, null, null, null);
            if (cursor == null) {
                showSongsList(0);
            } else if (!cursor.moveToFirst()) {
                showSongsList(0);
            }

            int title = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int id = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);

            do {

                cursor.getLong(id);
                String thisTitle = cursor.getString(title);

                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

                SongsModel songsModel = new SongsModel();

                songsModel.setSongName(thisTitle);
                songsModel.setCustomSongPath(data);
                songs.add(songsModel);
            }
            while (cursor.moveToNext());
            showSongsList(0);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialise() {

        typeface = Typeface.createFromAsset(getAssets(), "font.otf");
        display = getWindowManager().getDefaultDisplay();

        screenWidth = display.getWidth();
        effectUrls = Urls.getGlitchFxArray();

        // A missing key reads as "", so the blend-mode note appears only on the first run and the
        // key is then set to "1".
        if (prefs.getString("check_tutorial_share", "").equalsIgnoreCase("")) {
            prefsEditor.putString("check_tutorial_share", "1");
            prefsEditor.commit();

            Constants.showAlertDialog(VideoEditorActivity.this,
                    "Note - Normal Blend Mode take less time to render than Screen, Multiply & Add blend modes.", "Glitch", "Ok").show();
        }

        // This builds 31 icons: index 0 is "normal" and indexes 1 to 30 are glitch_img_1 to
        // glitch_img_30. getIdentifier returns 0 for any drawable that does not exist.
        for (int i = 0; i <= 30; i++) {
            if (i == 0) {
                filterIconIds.add(i, getResources().getIdentifier("normal", "drawable", getPackageName()));
            } else {
                filterIconIds.add(i, getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
            }
        }

        // mkdirs creates any missing parent folders; an existing folder is only logged.
        File root = new File(Environment.getExternalStorageDirectory() + "/GlitchFx/");
        if (!root.exists()) {
            root.mkdirs();
        } else {
            Log.d("error", "dir. already exists");
        }

        editSoundIcon.setVisibility(View.GONE);
        seekLay.setVisibility(View.VISIBLE);
        progressLay.setVisibility(View.GONE);
        videoViewOverlay.setVisibility(View.INVISIBLE);
        overlayImageView.setVisibility(View.GONE);
        musicViewScroll.setVisibility(View.GONE);
        horizontlListview.setVisibility(View.VISIBLE);

        backImg.setVisibility(View.GONE);
        addMore.setVisibility(View.GONE);
        addMore.setTypeface(typeface);

        glitchFx.setImageResource(R.drawable.btn_effect_sel);
        filterFx.setImageResource(R.drawable.btn_color);
        musicFx.setImageResource(R.drawable.btn_music);
        trim.setColorFilter(getResources().getColor(R.color.colorPrimary));


        filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
        horizontlListview.setAdapter(filterAdapter);

        setBlendMode(0);

        normalBlendTv.setTextColor(getResources().getColor(R.color.black));
        screenBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
        multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
        overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
        addBlendTv.setTextColor(getResources().getColor(R.color.black));

        try {
            videoView.setDataSource(VideoEditorActivity.this, Uri.parse(new File(Constants.path).toString()));
            try {
                videoView.prepare(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoPlayer = mp;
                        // Playback starts 200 ms after prepare. Duration, the per-second arrays
                        // and the progress bar are all set up in this callback, so concatPaths and
                        // filterIcons stay null until it runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mp.start();
                                // Duration is kept in whole seconds, truncated: 12,700 ms becomes
                                // 12.
                                videoDuration = mp.getDuration() / 1000;

                                videoProgressBar.setProgress(0);
                                videoProgressBar.setMax(100);
                                updateProgressBar();

                                // There is one slot per second of video. A zero duration, which
                                // covers clips under one second or an unknown length, falls back
                                // to 500 slots.
                                if (videoDuration != 0) {
                                    concatPaths = new String[(int) videoDuration];
                                    filterIcons = new String[(int) videoDuration];
                                } else {
                                    concatPaths = new String[500];
                                    filterIcons = new String[500];
                                }

                                Log.e("videoDurationInSeconds", videoDuration + "    "+ concatPaths.length);
                                overlayStartTime = 0;
                                durationSeconds = (int) videoDuration;
                            }
                        }, 200);
                    }
                });
                // When the clip ends it restarts from the beginning and the bar is reset, so the
                // preview loops.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        videoPlayer = mp;
                        mp.start();
                        videoProgressBar.setProgress(0);
                        videoProgressBar.setMax(100);
                        updateProgressBar();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            finish();
        }

        videoView.setScalableType(ScalableType.FIT_CENTER);
        videoView.invalidate();

        // 255 matches the Paint alpha range. The overlay starts fully opaque.
        seekBarLuminosite.setMax(255);
        seekBarLuminosite.setProgress(255);

        // Set Opacity
        seekBarLuminosite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SuppressLint("NewApi")
            public void onProgressChanged(SeekBar seekBar, int s, boolean fromUser) {
                if (blendModeIndex == 1) {
                    // The screen mode (index 1) maps the slider onto alpha 127 and up, so the
                    // overlay never drops below about half opacity. The label divides by 128, so a
                    // slider value of 64 gives alpha 191 (opacity about 0.75) and shows "50%".
                    overlayAlpha = 127 + s;
                    opacity = overlayAlpha / 255f;
                    strenghtPercentage.setText((int) (((double) s / 128) * 100) + "%");
                } else {
                    // In every other mode the slider value is the alpha itself. A value of 128
                    // gives opacity 128/255 ≈ 0.50, shown as "50%".
                    overlayAlpha = s;
                    opacity = overlayAlpha / 255f;
                    strenghtPercentage.setText((int) (opacity * 100) + "%");
                }

                // A fresh paint is applied to both the overlay video and the overlay image, so
                // whichever one is visible gets the same alpha and mode.
                overlayPaint = new Paint();
                overlayPaint.setAlpha(overlayAlpha);
                // Index 4 means no blend mode. MODES only has indexes 0 to 3, so without this
                // guard MODES[4] would throw; the paint then carries only the alpha.
                if(blendModeIndex != 4) {
                    overlayPaint.setXfermode(new PorterDuffXfermode(MODES[blendModeIndex]));
                }

                videoViewOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, overlayPaint);
                videoViewOverlay.setLayerPaint(overlayPaint);
                overlayImageView.setLayerType(View.LAYER_TYPE_HARDWARE, overlayPaint);
                overlayImageView.setLayerPaint(overlayPaint);
            }
        });

        utils = new Utilities();
        videoProgressBar.setOnSeekBarChangeListener(this);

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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the first chance to handle each result; anything it does not
        // claim goes to the default handling. This relies on bp being non-null.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // While a sub-panel is open, marked by a visible back icon, back closes the panel and
        // brings back the filter list. Only otherwise does it open the exit dialog.
        if (backImg.getVisibility() == View.VISIBLE) {
            addMore.setVisibility(View.GONE);
            backImg.setVisibility(View.GONE);
            horizontlListview.setVisibility(View.VISIBLE);
            trippyScroll.setVisibility(View.VISIBLE);
            return;
        }
        OpenExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_editor_lay);
        videoProgressBar = (SeekBar) findViewById(R.id.videoProgressBar);
        ButterKnife.bind(this);
        ffmpeg = FFmpeg.getInstance(this);
        ffmpeg = FFmpeg.getInstance(this);
        loadFFMpegBinary();

        // prefs, prefsEditor and tinyDb must exist before initialise, which reads and writes
        // prefs. Purchase flags default to "NO" when they have never been stored.
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        tinyDb = new TinyDB(this);
        cachedFxPaths = tinyDb.getListString("all_fx_path_list");

        removeAdsPurchased = prefs.getString("check_removeads_purchase", "NO");
        allPurchased = prefs.getString("check_all_purchase", "NO");
        filterPurchased = prefs.getString("check_filter_purchase", "NO");
        glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO");

        INAPPPURCHASE();
        initialise();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the working files and asks the media scanner to rescan each path, so the gallery
        // drops them. Each deletion has its own try, so one failure does not stop the rest.
        Constants.checkFirstScreen = 1;
        if (bp != null) {
            bp.release();
        }
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // delete the temporary files and let the media scanner know
        try {
            new File(Constants.path).delete();
            // Below API 19 the scan is requested by broadcast; from API 19 on,
            // MediaScannerConnection is used instead.
            if (Build.VERSION.SDK_INT < 19) {
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(new File(Constants.path))));
            } else {
                MediaScannerConnection.scanFile(this, new String[]{Constants.path}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
            }
        } catch (Exception e) {
        }
        try {
            new File("/sdcard/GlitchFx/glitchfx_overlay.mp4").delete();
            if (Build.VERSION.SDK_INT < 19) {
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(new File("/sdcard/GlitchFx/glitchfx_overlay.mp4"))));
            } else {
                MediaScannerConnection.scanFile(this, new String[]{"/sdcard/GlitchFx/glitchfx_overlay.mp4"}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
            }
        } catch (Exception e) {
        }
        try {
            new File(filterPath).delete();
            if (Build.VERSION.SDK_INT < 19) {
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(new File(filterPath))));
            } else {
                MediaScannerConnection.scanFile(this, new String[]{filterPath}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
            }
        } catch (Exception e) {
        }
        try {
            new File(soundPath).delete();
            if (Build.VERSION.SDK_INT < 19) {
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(new File(soundPath))));
            } else {
                MediaScannerConnection.scanFile(this, new String[]{soundPath}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
            }
        } catch (Exception e) {
        }
        try {
            // Any ffmpeg job still running is stopped last, after its files have been removed.
            ffmpeg.killRunningProcesses();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The isPaused flag means only the first pause sets the play icon and pauses the players.
        // The two views are paused in separate try blocks, so a failure on one does not stop the
        // other.
        if (!isPaused) {
            isPaused = true;
            playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);
            try {
                if (videoView != null) {
                    videoView.pause();
                }
            } catch (Exception e) {
            }
            try {
                if (videoViewOverlay != null) {
                    videoViewOverlay.pause();
                }
            } catch (Exception e) {
            }
        }
    }
}
