package com.pellerex.video.effect.aftereffect.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.jlmd.animatedcircleloadingview.AnimatedCircleLoadingView;
import com.pellerex.video.effect.aftereffect.editor.utils.SongsModel;
import com.pellerex.video.effect.aftereffect.editor.utils.TinyDB;
import com.pellerex.video.effect.aftereffect.editor.utils.Tooltip;
import com.pellerex.video.effect.aftereffect.editor.utils.Utilities;
import com.yqritc.scalablevideoview.ScalableVideoView;

import info.hoang8f.widget.FButton;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Four blend modes. Position in this array is an index, so reordering it changes which mode an
     * index picks.
     */
    public static final PorterDuff.Mode[] MODES = new PorterDuff.Mode[]{PorterDuff.Mode.SCREEN,
            PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.OVERLAY,
            PorterDuff.Mode.ADD};
    public static final int progress_bar_type = 0;
    private static final String LOG_TAG = "iabv3";
    private static final String PRODUCT_ID_1 = "com.zlogic.purchase.glitch_vigente_filters";
    private static final String PRODUCT_ID_2 = "com.zlogic.purchase.glitch_everything";
    private static final String PRODUCT_ID_3 = "com.zlogic.purchase.glitch_removeads";
    private static final String PRODUCT_ID_4 = "com.zlogic.purchase.glitch_effects";
    private final String TAG = "EditorActivity";
    public static String filterPath = "";
    public static String soundPath = "/sdcard/GlitchFx/glitchfx_sound.mp3";
    public static String waterMarkPath = "/sdcard/GlitchFx/glitchfx_overlay.mp4";


    @BindView(R.id.videoView)
    ScalableVideoView videoView;
    @BindView(R.id.videoViewOverlay)
    ScalableVideoView videoViewOverlay;
    @BindView(R.id.parentLay)
    RelativeLayout parentLay;
    @BindView(R.id.seekLay)
    RelativeLayout seekLay;
    @BindView(R.id.trippyFiltersLay)
    LinearLayout trippyFiltersLay;
    @BindView(R.id.trippyScroll)
    HorizontalScrollView trippyScroll;
    @BindView(R.id.horizontlListview)
    HorizontalListView horizontlListview;
    @BindView(R.id.seekBarLuminosite)
    SeekBar seekBarLuminosite;
    @BindView(R.id.editorLay)
    LinearLayout editorLay;
    @BindView(R.id.strenghtIv)
    ImageView strenghtIv;
    @BindView(R.id.strenghtPercentage)
    TextView strenghtPercentage;
    @BindView(R.id.vintageTv)
    TextView vintageTv;
    @BindView(R.id.acidTripTv)
    TextView acidTripTv;
    @BindView(R.id.oldSchoolTv)
    TextView oldSchoolTv;
    @BindView(R.id.duotoneTv)
    TextView duotoneTv;
    @BindView(R.id.blackWhiteTv)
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
    @BindView(R.id.colorburnBlendTv)
    TextView colorburnBlendTv;
    @BindView(R.id.darkenBlendTv)
    TextView darkenBlendTv;
    @BindView(R.id.hardlightBlendTv)
    TextView hardlightBlendTv;
    @BindView(R.id.softlightBlendTv)
    TextView softlightBlendTv;
    @BindView(R.id.hueBlendTv)
    TextView hueBlendTv;
    @BindView(R.id.saturationBlendTv)
    TextView saturationBlendTv;
    @BindView(R.id.blendModesLay)
    LinearLayout blendModesLay;
    @BindView(R.id.addMore)
    TextView addMore;
    @BindView(R.id.musicViewScroll)
    LinearLayout musicViewScroll;
    @BindView(R.id.musicViewLay)
    LinearLayout musicViewLay;
    @BindView(R.id.customMusic)
    ImageView customMusic;
    @BindView(R.id.glitchSounds)
    ImageView glitchSounds;
    @BindView(R.id.halloweenSounds)
    ImageView halloweenSounds;
    @BindView(R.id.wolfSounds)
    ImageView wolfSounds;
    @BindView(R.id.thunderSounds)
    ImageView thunderSounds;
    @BindView(R.id.editSoundIcon)
    ImageView editSoundIcon;
    @BindView(R.id.doneBtn)
    FButton doneBtn;
    @BindView(R.id.frameParentLay)
    RelativeLayout frameParentLay;
    @BindView(R.id.crossImgLay)
    RelativeLayout crossImgLay;
    @BindView(R.id.okImgLay)
    RelativeLayout okImgLay;
    @BindView(R.id.shareText)
    ImageView shareText;
    @BindView(R.id.backText)
    ImageView backText;
    @BindView(R.id.playPauseIcon)
    ImageView playPauseIcon;
    @BindView(R.id.videoCurrentDurationLabel)
    TextView videoCurrentDurationLabel;
    @BindView(R.id.videoProgressBar)
    SeekBar videoProgressBar;
    @BindView(R.id.videoTotalDurationLabel)
    TextView videoTotalDurationLabel;
    @BindView(R.id.timerDisplay)
    LinearLayout timerDisplay;
    @BindView(R.id.glitchFx)
    ImageView glitchFx;
    @BindView(R.id.filterFx)
    ImageView filterFx;
    @BindView(R.id.musicFx)
    ImageView musicFx;
    @BindView(R.id.trim)
    ImageView trim;
    @BindView(R.id.progressLay)
    RelativeLayout progressLay;
    @BindView(R.id.donutProgress)
    NumberProgressBar donutProgress;
    @BindView(R.id.circleLoadingView)
    AnimatedCircleLoadingView circleLoadingView;
    @BindView(R.id.bottomTabsLay)
    LinearLayout bottomTabsLay;
    @BindView(R.id.tabsView)
    View tabsView;
    @BindView(R.id.addBlendLayScroll)
    HorizontalScrollView blendModesLayScroll;

    @BindView(R.id.upperLayerLayout)
    RelativeLayout upperLayerLayout;

    @BindView(R.id.backImg)
    ImageView backImg;

    @BindView(R.id.overlayImageView)
    ImageView overlayImageView;

    @BindView(R.id.mainParentLay)
    RelativeLayout mainParentLay;

    Display display;
    int screenWidth;
    int activeTab = 0;
    int currentTab = 1;
    ArrayList<String> effectUrls = new ArrayList<>();
    int effectCategory;
    String[] filterIcons;
    Typeface typeface;
    FFmpeg ffmpeg;
    int blendIndex;
    MediaPlayer mediaPlayer;
    MediaPlayer videoPlayer;
    int videoWidth, videoHeight;
    /**
     * overlayAlpha uses the 0–255 scale, and 255 means fully opaque.
     */
    int duotoneIndex, lumaValue, overlayAlpha = 255, blendModeIndex;
    String blendMode = "screen";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    long videoDuration = 0;
    Animation layoutAnimation, inAnimation;
    /**
     * Both suffixes begin with a comma so they can be appended to an existing FFmpeg filter chain.
     * yuva422p10le keeps an alpha plane for opacity.
     */
    String aspectSuffix = ",format=rgba";
    String opacitySuffix = ",format=yuva422p10le";
    Paint overlayPaint;
    int firstClipEnd;
    double playbackSpeed = 1.0, videoVolume = 1.0;
    boolean isMuted = false;
    ArrayList<String> cachedFxPaths = new ArrayList<>();
    int effectIndex = -1, repeatCount = 0, pendingCount = 0;
    String orientation = "";
    public int checkClickTab = 0, checkTrippyTab = 0;
    public String customSoundPath = "";
    boolean isPaused = false;
    double opacity = 1.0;
    ArrayList<Integer> filterIconIds = new ArrayList<>();
    ArrayList<Integer> blendIds = new ArrayList<>();
    ArrayList<SongsModel> songs = new ArrayList<>();
    int currentStep = 1;
    int loopCount = 1;
    FilterAdapter filterAdapter;
    String inputPath, outputPath = "";
    String[] ffmpegCommand;
    String[] concatPaths;
    CountDownTimer countDownTimer = null;
    //IN-APP BILLING VARIABLES
    public BillingProcessor bp;
    /**
     * Purchase state is kept as the strings "NO" and, presumably, another string value rather than
     * as booleans. Compare them as strings.
     */
    String removeAdsPurchased = "NO", allPurchased = "NO", glitchFxPurchased = "NO", filterPurchased = "NO";
    SkuDetails filterSku = null, everythingSku = null, removeAdsSku = null, effectsSku = null;
    TinyDB tinyDb;
    private ArrayList<Integer> smallImgList;
    public Utilities utils;
    //Handler to update UI timer, progress bar etc,.
    public Handler mHandler = new Handler();
    //background task for displaying media player timer.
    private Runnable mUpdateTimeTask = new Runnable() {
        // Reads position and duration from videoView, so it must run on the UI thread. mHandler is
        // created with the activity, so its posts run there.
        public void run() {
            // postDelayed sits inside the try. Any exception here ends the 100 ms repeat for good
            // until the task is posted again.
            try {
                long totalDuration = videoView.getDuration();
                long currentDuration = videoView.getCurrentPosition();

                // Displaying Total Duration time
                videoTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
                // Displaying time completed playing
                videoCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));

                // Updating progress bar
                int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                // Values from getProgressPercentage go straight to the SeekBar, so they are
                // limited by its max.
                videoProgressBar.setProgress(progress);

                // Running this thread after 100 milliseconds
                mHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public int musicType = 0;
    boolean anyChange = false;
    public boolean readyToPurchase = false;
    public ProgressDialog pDialog;
    public Tooltip sliderTooltip = null;
    double volume = 1.0;

    /**
     * Turns an FFmpeg progress line into a percentage of videoDuration. The line must contain
     * "time=" followed by at least eleven characters in the form HH:MM:SS.xx. Otherwise substring
     * or parseFloat throws.
     */
    public float calculateProgress(String command) {
        command = command.trim();

        // Without "time=", indexOf returns -1 and secInd becomes 4, so the fields are cut from the
        // start of the line instead.
        int secInd = command.indexOf("time=") + 5;

        String hrs = command.substring(secInd, secInd + 2);
        String minutes = command.substring(secInd + 3, secInd + 5);
        String seconds = command.substring(secInd + 6, secInd + 8);
        String miniSeconds = command.substring(secInd + 9, secInd + 11);
        Log.i("here", "hrs: " + hrs + "mins: " + minutes + "sec: " + seconds + " milisec: " + miniSeconds);
        float totaltime = 0;

        // Worked example: "time=00:01:05.50" gives 50/1000 + 0*3600 + 1*60 + 5 = 65.05.
        totaltime = Float.parseFloat(miniSeconds) / 1000;
        totaltime += Float.parseFloat(hrs) * 3600;
        totaltime += Float.parseFloat(minutes) * 60;
        totaltime += Float.parseFloat(seconds);

        // totaltime is in seconds, so the result is a percentage only if videoDuration is also in
        // seconds. With 65.05 and 130 this gives about 50.04. While videoDuration is still 0,
        // float division gives Infinity or NaN rather than throwing.
        float progress = (totaltime / videoDuration) * 100;
        Log.i("percent pro ", progress + " " + videoDuration + " " + totaltime);
        return progress;
    }

    /**
     * Copies one asset into GlitchFx on external storage. Failures are only logged, so the caller
     * gets no signal when the copy did not happen.
     */
    private void copyAssets(String requiredAsset) {
        File videoPath = new File(Environment.getExternalStorageDirectory() + File.separator + "GlitchFx");
        if (!videoPath.exists()) {
            // mkdir creates only this last directory level. Its result is not checked, so a
            // failure shows up later when the FileOutputStream is opened.
            videoPath.mkdir();
        }
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        // The asset listing only gates the copy. If list("") fails, nothing is copied even when
        // requiredAsset exists.
        if (files != null) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(requiredAsset);
                // Every asset is written under the same name that waterMarkPath ends with. Each
                // call replaces the file left by the previous one, whatever requiredAsset is.
                File outFile = new File(videoPath, "glitchfx_overlay.mp4");
                out = new FileOutputStream(outFile);
                copyFile(in, out);
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + requiredAsset, e);
            } finally {
                // Each stream is closed in its own try, so a failed close of one still lets the
                // other close.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
            }
        }
    }

    /**
     * Copies until read returns -1. The caller opens and closes both streams.
     */
    private void copyFile(InputStream in, OutputStream out) {
        // The buffer size only sets the chunk size, not a limit on file length.
        byte[] buffer = new byte[1024];
        int read = 0;
        while (true) {
            try {
                // A read that throws leaves read at 0, so the write below writes nothing and the
                // loop reads again.
                if (!((read = in.read(buffer)) != -1)) break;
            } catch (IOException e) {
                e.printStackTrace();
                read = 0;
            }
            try {
                // A failed write is only logged. The loop goes on with the next chunk, so the
                // output can end up with gaps.
                out.write(buffer, 0, read);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
