/*
 * Previews effects over the clip at Constants.path and bakes each one into a new MP4 with ffmpeg.
 * Thumbnail taps in FilterAdapter preview a filter image or a looping overlay clip, bundled or
 * downloaded, and SongsAdapter previews sounds. A confirm action builds an ffmpeg argument array
 * and passes it to execFFmpegBinary, whose success path deletes the working files, points
 * Constants.path at the output and reloads the player, so each edit starts from the last result.
 * Shared fields carry the state between these steps: category and tab, blend mode and opacity,
 * overlay and sound ranges in seconds, and purchase flags read from preferences.
 */
package com.pellerex.video.effect.aftereffect.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.jlmd.animatedcircleloadingview.AnimatedCircleLoadingView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.SongsModel;
import com.pellerex.video.effect.aftereffect.editor.utils.TinyDB;
import com.pellerex.video.effect.aftereffect.editor.utils.Tooltip;
import com.pellerex.video.effect.aftereffect.editor.utils.TooltipAnimation;
import com.pellerex.video.effect.aftereffect.editor.utils.Urls;
import com.pellerex.video.effect.aftereffect.editor.utils.Utilities;
import com.waynell.videorangeslider.RangeSlider;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import info.hoang8f.widget.FButton;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Indexed by blendModeIndex and by setBlendMode's argument: 0 screen, 1 multiply, 2 overlay, 3
     * add, matching the blendMode strings given to ffmpeg. Normal blend uses index 4, which has no
     * entry here. So the opacity listener leaves the paint without a transfer mode when
     * blendModeIndex is 4, and setBlendMode is called only with 0 to 3.
     */
    public static final PorterDuff.Mode[] MODES = new PorterDuff.Mode[]{PorterDuff.Mode.SCREEN,
            PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.OVERLAY,
            PorterDuff.Mode.ADD};
    /**
     * Id for the download progress dialog. downloadVideoFXAsyncTask passes it to showDialog before
     * downloading and to dismissDialog afterwards, and onCreateDialog builds the dialog for it.
     */
    public static final int progress_bar_type = 0;
    private static final String LOG_TAG = "iabv3";
    /**
     * Product ids for the four unlockable items. The same ids also appear as string literals in
     * paymentDailog, INAPPPURCHASE and ShowRestoreDialog. Each one is mirrored by a preference
     * flag: filters by check_filter_purchase, everything by check_all_purchase, ads by
     * check_removeads_purchase and effects by check_glitch_fx_purchase.
     */
    private static final String PRODUCT_ID_1 = "com.zlogic.purchase.glitch_vigente_filters";
    private static final String PRODUCT_ID_2 = "com.zlogic.purchase.glitch_everything";
    private static final String PRODUCT_ID_3 = "com.zlogic.purchase.glitch_removeads";
    private static final String PRODUCT_ID_4 = "com.zlogic.purchase.glitch_effects";
    private final String TAG = "EditorActivity";
    /**
     * Absolute path of the PNG that downloadFilterAsyncTask writes from the chosen filter
     * drawable, and the second ffmpeg input of the image render. It stays empty until that task
     * has run once. execFFmpegBinary's success path and onDestroy delete whatever file it names.
     */
    public static String filterPath = "";
    /**
     * copyRawFiletoSd overwrites this file with the picked bundled sound, and setVolumeDialog
     * lists it in the concat list when musicType is 0. It is deleted after each successful render
     * and in onDestroy.
     */
    public static String soundPath = "/sdcard/GlitchFx/glitchfx_sound.mp3";
    /**
     * Overlay clip for the glitch preview and render. Its default is the file name copyAssets
     * writes bundled clips to. playUrlVideosFx and downloadVideoFXAsyncTask point it at a cached
     * download, and FilterAdapter points it back at the default for thumbnails 1 to 6.
     */
    public static String waterMarkPath = "/sdcard/GlitchFx/glitchfx_overlay.mp4";


    /**
     * Main player, bound by ButterKnife in onCreate. It plays Constants.path and is reset and
     * loaded again with the output after each successful render.
     */
    @BindView(R.id.video_view)
    ScalableVideoView videoView;
    /**
     * Overlay player stacked over videoView. It loops the effect clip muted and is drawn through
     * overlayPaint's alpha and transfer mode, and playVideo shows or hides it by the playback
     * second.
     */
    @BindView(R.id.video_view_overlay)
    ScalableVideoView videoViewOverlay;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(R.id.seek_lay)
    RelativeLayout seekLay;
    @BindView(R.id.trippy_filters_lay)
    LinearLayout trippyFiltersLay;
    @BindView(R.id.trippy_scroll)
    HorizontalScrollView trippyScroll;
    /**
     * Thumbnail strip. Each tab or category switch builds a new FilterAdapter for it and scrolls
     * it back to the start.
     */
    @BindView(R.id.horizontl_listview)
    HorizontalListView horizontlListview;
    /**
     * Strength slider. Its maximum, 255 or 128, tells the listener set in initialise which alpha
     * mapping to use, so every mode switch sets the maximum before the progress.
     */
    @BindView(R.id.seekBar_luminosite)
    SeekBar seekBarLuminosite;
    @BindView(R.id.editor_lay)
    LinearLayout editorLay;
    @BindView(R.id.strenght_iv)
    ImageView strenghtIv;
    /**
     * Strength label, written directly by mode switches and by the slider listener.
     */
    @BindView(R.id.strenght_percentage)
    TextView strenghtPercentage;
    /**
     * The five tab labels are shared between categories. Category 1 names them Glitch, Bokeh, Lens
     * Flares, Heart and Flower, and category 2 names them Vintage, Noise, LightLeaks, Duotone and
     * Gradient. Their handlers in onViewClicked go by view id, not by the text shown.
     */
    @BindView(R.id.vintage_tv)
    TextView vintageTv;
    @BindView(R.id.acid_trip_tv)
    TextView acidTripTv;
    @BindView(R.id.old_school_tv)
    TextView oldSchoolTv;
    @BindView(R.id.duotone_tv)
    TextView duotoneTv;
    @BindView(R.id.black_white_tv)
    TextView blackWhiteTv;
    /**
     * Underline bars under the five tabs, in the same order as the labels; the selected tab's bar
     * is sky blue and the others are white.
     */
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.view_4)
    View view4;
    @BindView(R.id.view_5)
    View view5;
    /**
     * Blend mode labels. The active mode is sky blue, and each of the five handled modes recolours
     * the normal, screen, multiply, overlay and add labels together.
     */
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
    @BindView(R.id.colorburn_blend_tv)
    TextView colorburnBlendTv;
    @BindView(R.id.darken_blend_tv)
    TextView darkenBlendTv;
    @BindView(R.id.hardlight_blend_tv)
    TextView hardlightBlendTv;
    @BindView(R.id.softlight_blend_tv)
    TextView softlightBlendTv;
    @BindView(R.id.hue_blend_tv)
    TextView hueBlendTv;
    @BindView(R.id.saturation_blend_tv)
    TextView saturationBlendTv;
    @BindView(R.id.blend_modes_lay)
    LinearLayout blendModesLay;
    /**
     * Render button for image filters. It is shown after a category 2 thumbnail preview and hidden
     * on every other tab or overlay change.
     */
    @BindView(R.id.add_more)
    TextView addMore;
    /**
     * Sound category picker, visible only on the music tab.
     */
    @BindView(R.id.music_view_scroll)
    LinearLayout musicViewScroll;
    @BindView(R.id.music_view_lay)
    LinearLayout musicViewLay;
    @BindView(R.id.custom_music)
    ImageView customMusic;
    @BindView(R.id.glitch_sounds)
    ImageView glitchSounds;
    @BindView(R.id.halloween_sounds)
    ImageView halloweenSounds;
    @BindView(R.id.wolf_sounds)
    ImageView wolfSounds;
    @BindView(R.id.thunder_sounds)
    ImageView thunderSounds;
    @BindView(R.id.edit_sound_icon)
    ImageView editSoundIcon;
    @BindView(R.id.doneBtn)
    FButton doneBtn;
    /**
     * Frame around the video. OverlayFilterFx resizes it to the video's aspect ratio so the filter
     * image covers exactly the picture.
     */
    @BindView(R.id.filter_parent_lay)
    RelativeLayout frameParentLay;
    @BindView(R.id.cross_img_lay)
    RelativeLayout crossImgLay;
    @BindView(R.id.ok_img_lay)
    RelativeLayout okImgLay;
    @BindView(R.id.share_text)
    ImageView shareText;
    @BindView(R.id.back_text)
    ImageView backText;
    /**
     * Play glyph while isPaused is true, pause glyph while playing. Every place that pauses or
     * resumes updates the icon and isPaused together.
     */
    @BindView(R.id.play_pause_icon)
    ImageView playPauseIcon;
    @BindView(R.id.videoCurrentDurationLabel)
    TextView videoCurrentDurationLabel;
    /**
     * Playback position bar, 0 to 100, with this activity as its change listener. onCreate also
     * looks it up by id before ButterKnife.bind assigns the same view.
     */
    @BindView(R.id.videoProgressBar)
    SeekBar videoProgressBar;
    @BindView(R.id.videoTotalDurationLabel)
    TextView videoTotalDurationLabel;
    @BindView(R.id.timerDisplay)
    LinearLayout timerDisplay;
    @BindView(R.id.glitch_fx)
    ImageView glitchFx;
    @BindView(R.id.filter_fx)
    ImageView filterFx;
    @BindView(R.id.music_fx)
    ImageView musicFx;
    @BindView(R.id.trim)
    ImageView trim;
    /**
     * Render progress overlay. execFFmpegBinary shows it in onStart and hides it on success or
     * failure.
     */
    @BindView(R.id.progress_lay)
    RelativeLayout progressLay;
    /**
     * Render percentage, fed from ffmpeg's progress lines through calculateProgress.
     */
    @BindView(R.id.number_progress_bar)
    NumberProgressBar numberProgressBar;
    @BindView(R.id.circle_loading_view)
    AnimatedCircleLoadingView circleLoadingView;
    @BindView(R.id.bottom_tabs_lay)
    LinearLayout bottomTabsLay;
    @BindView(R.id.tabsView)
    View tabsView;
    @BindView(R.id.blend_modes_lay_scroll)
    HorizontalScrollView blendModesLayScroll;

    @BindView(R.id.upper_layer_layout)
    RelativeLayout upperLayerLayout;

    /**
     * While this is visible, onBackPressed hides it and brings back the thumbnail strip instead of
     * offering to exit.
     */
    @BindView(R.id.back_img)
    ImageView backImg;

    /**
     * Still-image preview for category 2 filters, drawn with the same layer paint as the overlay
     * player.
     */
    @BindView(R.id.overlay_iv)
    ImageView overlayImageView;

    /**
     * Root layout that the range tooltip is built into.
     */
    @BindView(R.id.main_parent_lay)
    RelativeLayout mainParentLay;

    Display display;
    /**
     * Display width in pixels, read once in initialise. The purchase and volume dialogs are 70
     * percent of it, and the song list is all of it.
     */
    int screenWidth;
    /**
     * Drawable id of the filter image to render. add_more sets it from filterIconIds at blendIndex
     * just before downloadFilterAsyncTask decodes it.
     */
    int filterDrawableId = 0;
    /**
     * 1 while a glitch overlay is selected, else 0. playVideo's timer changes the overlay's
     * visibility only while this is 1.
     */
    int overlayActive = 1;
    /**
     * Download URLs for the current tab, indexed by the number downloadVideoFXAsyncTask receives.
     * Each tab switch replaces it with a list from Urls.
     */
    ArrayList<String> effectUrls = new ArrayList<>();
    /**
     * 1 for glitch overlays, 2 for image filters, 3 for music. It decides which thumbnails and
     * locks FilterAdapter shows, which render a confirm action builds, and which tab
     * execFFmpegBinary restores after success.
     */
    int effectCategory;
    /**
     * One slot per whole second of video, allocated when the first prepare finishes.
     * setVolumeDialog fills every slot with a single track path.
     */
    String[] soundPaths;
    Typeface typeface;
    /**
     * Shared ffmpeg wrapper from FFmpeg.getInstance. Its binary is loaded in onCreate before any
     * command runs.
     */
    FFmpeg ffmpeg;
    /**
     * Position of the last previewed filter image, set once OverlayFilterFx learns the video size.
     * add_more renders filterIconIds at this index.
     */
    int blendIndex;
    /**
     * Sound preview player. SongsAdapter creates it for each tapped track, mode switches and
     * dialogs reset it, and onDestroy releases it.
     */
    MediaPlayer mediaPlayer;
    /**
     * The player behind videoView. It is captured in the prepared and completion callbacks so that
     * the video volume slider can preview on it.
     */
    MediaPlayer videoPlayer;
    /**
     * Source video size from the last size callback of a temporary player. The render commands
     * branch on it and insert it into scale filters. Both values stay 0 until a callback has run.
     */
    int videoWidth, videoHeight;
    /**
     * soundLength, soundEndTime and soundStartTime are seconds within the video. overlayAlpha is
     * the paint alpha from 0 to 255, and blendModeIndex is 0 to 3 for MODES or 4 for normal.
     */
    int soundLength, soundEndTime, overlayAlpha = 255, blendModeIndex;
    /**
     * Passed verbatim as ffmpeg's blend all_mode: "screen", "multiply", "overlay", "addition" or
     * "normal". It is always set together with blendModeIndex.
     */
    String blendMode = "screen";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Video length in whole seconds, computed as getDuration() / 1000 with truncation, so a 12 900
     * ms clip gives 12. It stays 0 until the first prepare callback runs, which makes every range
     * 0 to 0 until then.
     */
    long videoDuration = 0;
    Animation layoutAnimation, inAnimation;
    /**
     * Appended to each blend input chain. Every mode except normal converts both inputs to rgba
     * before blending; normal clears it so the inputs keep their own format.
     */
    String aspectSuffix = ",format=rgba";
    /**
     * Appended after the blend's all_opacity value so the blended result is converted to
     * yuva422p10le. Normal mode clears it together with aspectSuffix.
     */
    String opacitySuffix = ",format=yuva422p10le";
    /**
     * Layer paint of both overlay views. It is rebuilt, not changed in place, whenever the alpha
     * or mode changes, and the new object is set again on both views.
     */
    Paint overlayPaint;
    int soundStartTime;
    /**
     * Linear gains from 0 to 1 taken from the volume dialog sliders (progress × 0.01) and written
     * into the ffmpeg volume filters; 1.0 leaves the level unchanged.
     */
    double musicVolume = 1.0, videoVolume = 1.0;
    boolean isMuted = false;
    /**
     * Absolute cache paths of overlay clips already downloaded. The list is loaded in onCreate and
     * saved with tinyDb under "all_fx_path_list". playUrlVideosFx treats a path in this list as
     * present and skips the download.
     */
    ArrayList<String> cachedFxPaths = new ArrayList<>();
    /**
     * effectIndex is the last tapped category 1 thumbnail, which picks the overlay crop.
     * rangeConfirmed is 1 between the done tap and the tooltip's dismissal, so onDismissed keeps
     * the chosen range.
     */
    int effectIndex = -1, repeatCount = 0, rangeConfirmed = 0;
    String orientation = "";
    /**
     * checkTrippyTab is the selected tab, 0 to 4 in label order. It selects the cache key prefix,
     * the crop sizes and the number of free thumbnails.
     */
    public int checkClickTab = 0, checkTrippyTab = 0;
    public String customSoundPath = "";
    /**
     * True while playback is paused, whether by the user or by this code. Pause and resume paths
     * test it before acting.
     */
    boolean isPaused = false;
    /**
     * Blend strength from 0 to 1, written into all_opacity. The slider sets it to alpha / 255, and
     * normal mode replaces it with 1 minus that just before rendering.
     */
    double opacity = 1.0;
    /**
     * Drawable ids for the strip. In category 1 they are shown as thumbnails. In category 2 they
     * are the full images the render decodes, while blendIds holds what the strip shows.
     */
    ArrayList<Integer> filterIconIds = new ArrayList<>();
    /**
     * Thumbnail ids shown by the strip in category 2, one per entry of filterIconIds at the same
     * position.
     */
    ArrayList<Integer> blendIds = new ArrayList<>();
    /**
     * Tracks listed by showSongsList. The list is replaced each time a sound category or the
     * device library is opened.
     */
    ArrayList<SongsModel> songs = new ArrayList<>();
    int currentStep = 1;
    int loopCount = 1;
    FilterAdapter filterAdapter;
    /**
     * outputPath is a new timestamped file for each render and becomes Constants.path on success.
     */
    String inputPath, outputPath = "";
    /**
     * Argument array of the last render built; the sound fallback overwrites it before running.
     */
    String[] ffmpegCommand;
    /**
     * One slot per whole second of video. The glitch render fills every slot with waterMarkPath
     * and passes the array to Constants.generateGlitchfxList, whose result becomes ffmpeg's concat
     * input 1.
     */
    String[] concatPaths;
    /**
     * Visibility timer for the overlay. playOverlayVideo starts it only when it is null, its
     * onFinish restarts it, and onDestroy cancels it and sets it back to null.
     */
    CountDownTimer countDownTimer = null;
    //IN-APP BILLING VARIABLES
    public BillingProcessor bp;
    /**
     * Copies of the "YES"/"NO" purchase preferences. They are refreshed in onCreate, after
     * purchases and restores, and by FilterAdapter before it draws or handles a row.
     */
    String removeAdsPurchased = "NO", allPurchased = "NO", glitchFxPurchased = "NO", filterPurchased = "NO";
    /**
     * Listing details fetched by paymentDailog. A null entry makes its button show a fixed price
     * instead.
     */
    SkuDetails filterSku = null, everythingSku = null, removeAdsSku = null, effectsSku = null;
    TinyDB tinyDb;
    private ArrayList<Integer> smallImgList;
    public Utilities utils;
    //Handler to update UI timer, progress bar etc,.
    public Handler mHandler = new Handler();
    //background task for displaying media player timer.
    private Runnable mUpdateTimeTask = new Runnable() {
        // Refreshes the two time labels and the bar, then reposts itself after 100 ms. A thrown
        // exception skips the repost, so updates wait until updateProgressBar posts the task
        // again. onStartTrackingTouch removes the task while the user drags.
        public void run() {
            try {
                long totalDuration = videoView.getDuration();
                long currentDuration = videoView.getCurrentPosition();

                // Displaying Total Duration time
                videoTotalDurationLabel.setText(utils.milliSecondsToTimer(totalDuration));
                // Displaying time completed playing
                videoCurrentDurationLabel.setText(utils.milliSecondsToTimer(currentDuration));

                // Updating progress bar
                int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                videoProgressBar.setProgress(progress);

                // Running this thread after 100 milliseconds
                mHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 0 for bundled sounds, addressed by raw resource id; 1 for device tracks, addressed by file
     * path. SongsAdapter and setVolumeDialog pick the SongsModel field by this value.
     */
    public int musicType = 0;
    /**
     * Set by the first successful render. Until then the share button only shows a toast.
     */
    boolean anyChange = false;
    /**
     * Set in onBillingInitialized. While it is false, purchase buttons only show a toast and
     * paymentDailog skips the price lookup.
     */
    public boolean readyToPurchase = false;
    /**
     * Download dialog created by onCreateDialog and updated by downloadVideoFXAsyncTask's progress
     * callback.
     */
    public ProgressDialog pDialog;
    /**
     * Range tooltip currently shown, or the last one. Tab, category and thumbnail handlers dismiss
     * it and reset the overlay range to the whole video.
     */
    public Tooltip sliderTooltip = null;
    double volume = 1.0;

    /**
     * Path returned by Constants.generateSoundList. It is given to ffmpeg as the concat input of
     * both the sound render and its fallback.
     */
    String concatListPath;

    /**
     * True from the sound dialog's OK until onFailure tries the fallback. This guard lets a failed
     * sound render fall back once.
     */
    boolean hasMusic = false;
    SkuDetails skuDetails = null;
    /**
     * Window, in whole seconds, in which the overlay shows in the preview and is blended in the
     * render. It is reset to 0 to videoDuration whenever a range is abandoned.
     */
    int overlayStartTime, overlayEndTime;
    String videoPath;

    /**
     * Turns one ffmpeg progress line into a render percentage for the number bar. onProgress
     * catches whatever this method throws.
     */
    public float calculateProgress(String command) {
        command = command.trim();

        // Start of the HH:MM:SS.cc value after "time=". A line without that marker gives indexOf
        // -1, so the fields are cut from position 4 and either misparse or throw. A line too short
        // for the fixed offsets throws StringIndexOutOfBoundsException.
        int secInd = command.indexOf("time=") + 5;

        // Fixed offsets past the colons and the dot: hours at 0–2, minutes at 3–5, seconds at 6–8
        // and hundredths at 9–11.
        String hrs = command.substring(secInd, secInd + 2);
        String minutes = command.substring(secInd + 3, secInd + 5);
        String seconds = command.substring(secInd + 6, secInd + 8);
        String miniSeconds = command.substring(secInd + 9, secInd + 11);
        Log.i("here", "hrs: " + hrs + "mins: " + minutes + "sec: " + seconds + " milisec: " + miniSeconds);
        float totaltime = 0;

        // Worked example: "time=00:01:05.50" gives 50/100 + 0*3600 + 1*60 + 5 = 65.5.
        totaltime = Float.parseFloat(miniSeconds) / 100;
        totaltime += Float.parseFloat(hrs) * 3600;
        totaltime += Float.parseFloat(minutes) * 60;
        totaltime += Float.parseFloat(seconds);

        // totaltime is in seconds, so the result is a percentage only if videoDuration is also in
        // seconds. With 65.5 and 131 this gives 50. While videoDuration is still 0,
        // float division gives Infinity or NaN rather than throwing.
        float progress = (totaltime / videoDuration) * 100;
        Log.i("percent pro ", progress + " " + videoDuration + " " + totaltime);
        return progress;
    }

    /**
     * Copies one bundled asset to GlitchFx/glitchfx_overlay.mp4, replacing the previous copy
     * whatever the asset's name. The asset list is read only to see that the asset manager
     * answers; a failed listing skips the copy, and a failed open or copy is logged.
     */
    private void copyAssets(String requiredAsset) {
        File videoPath = new File(Environment.getExternalStorageDirectory() + File.separator + "GlitchFx");
        // mkdir creates only this last directory, under the external storage root.
        if (!videoPath.exists()) {
            videoPath.mkdir();
        }
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        if (files != null) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(requiredAsset);
                // Same file name as waterMarkPath's default, which the glitch render reads and the
                // success path deletes.
                File outFile = new File(videoPath, "glitchfx_overlay.mp4");
                out = new FileOutputStream(outFile);
                copyFile(in, out);
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + requiredAsset, e);
            } finally {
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
     * Copies in 1 KB chunks until read returns -1. A read that throws is logged and counted as
     * zero bytes, and the loop then reads again.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read = 0;
        while (true) {
            try {
                if (!((read = in.read(buffer)) != -1)) break;
            } catch (IOException e) {
                e.printStackTrace();
                read = 0;
            }
            // A failed write ends the copy, and copyAssets logs it.
            out.write(buffer, 0, read);
        }
    }

    // Runs an FFmpeg command; on success the temporary files are removed and the
    // editor is reset to the glitch or filter tab with the new output loaded.
    public void execFFmpegBinary(final String[] command) {
        Log.e("VideoPlay", "" + command);
        // Runs the command in the background and reports through this handler's onStart,
        // onProgress, then onSuccess or onFailure, and onFinish.
        ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
            @Override
            public void onFailure(String s) {
                Log.e("EditorActivity", "Failure command : ffmpeg " + s);
                // Only a sound render (effectCategory 3 with hasMusic still set) is retried with a
                // second command; every other failure ends in the else branch.
                if (effectCategory == 3 && hasMusic) {
                    // Fallback render for category 3 with music, for a video without its own sound.
                    // Input 0 is the current video, input 1 is the concat list, and input 2 is a
                    // silent anullsrc capped at 100000 s. The silence up to soundStartTime, the
                    // first soundLength seconds of input 1's audio, and the silence from
                    // soundEndTime onward are joined, then amerged with the silence of input 2 in
                    // place of the video's own sound. asetpts=PTS-STARTPTS restarts each piece at
                    // zero so concat places them back to back. For example, with soundStartTime=2,
                    // soundLength=5 and soundEndTime=7, the joined track is 2 s of silence, then 5 s
                    // of music, then silence. -shortest ends the output with the video instead of
                    // the very long silent stream. hasMusic is cleared first, so a failing fallback
                    // is not run again.
                    hasMusic = false;
                    ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", concatListPath, "-f", "lavfi", "-t", "100000",
                            "-i", "anullsrc", "-filter_complex", "[2:a]atrim=end=" + soundStartTime + ",asetpts=PTS-STARTPTS[aud1];[1:a]atrim=0:" +
                            soundLength + ",asetpts=PTS-STARTPTS[aud2];[2:a]atrim=start=" + soundEndTime + ",asetpts=PTS-STARTPTS[aud3];" +
                            "[aud1][aud2][aud3]concat=n=3:v=0:a=1[aout];[aout][2:a]amerge[aoutmus]", "-map", "0:v", "-map", "[aoutmus]", "-b:v", "1M", "-vcodec", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "28", "-shortest", outputPath};
                    if (ffmpegCommand.length != 0) {
                        execFFmpegBinary(ffmpegCommand);
                    } else {
                        Toast.makeText(VideoEditorActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Ordinary failure: the progress overlay and the sound preview stop, while
                    // Constants.path and the working files stay unchanged, so the user can retry
                    // from the same input.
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
                    // The float is cast to int, which turns NaN into 0 and Infinity into
                    // Integer.MAX_VALUE before the bar receives it.
                    numberProgressBar.setProgress((int) calculateProgress(message));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onStart() {
                Log.d("EditorActivity", "Started command : ffmpeg " + command);
                // Pauses the preview for the render, only if it is playing, so that isPaused and
                // the icon stay in step with the players.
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
                // Shows the progress overlay, starting from 0 for this command.
                progressLay.setVisibility(View.VISIBLE);
                progressLay.setEnabled(true);
                numberProgressBar.setProgress(0);
                // Refreshes the remove-ads and everything flags from preferences at the start of
                // each render.
                removeAdsPurchased = prefs.getString("check_removeads_purchase", "NO");
                allPurchased = prefs.getString("check_all_purchase", "NO");

            }

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(String message) {
                // Marks that a result exists, which the share button requires.
                anyChange = true;
                Log.e("EditorActivity", "Success command : ffmpeg " + message);
                // When normal mode is active, its 50 percent defaults and suffix-free graph are
                // restored, the same state normal_blend_tv sets, and the new paint has no transfer
                // mode.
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


                // The effect is now part of the video, so the live overlay is hidden.
                videoViewOverlay.setVisibility(View.INVISIBLE);

                progressLay.setVisibility(View.GONE);
                addMore.setVisibility(View.GONE);

                volume = 1.0;
                repeatCount = 1;

                // Both players are reset before the new output is loaded into videoView below.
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


                try {
                    // Deletes the file this render read from, since the output replaces it, then
                    // asks the media scanner to update its entry: by broadcast below API 19,
                    // through MediaScannerConnection from 19 on. Failures are ignored.
                    new File(Constants.path).delete();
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

                try {
                    // Removes the overlay copy written by copyAssets; a cached download at
                    // waterMarkPath is kept.
                    new File("/sdcard/GlitchFx/glitchfx_overlay.mp4").delete();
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


                try {
                    // Removes the last filter PNG; while filterPath is still empty, this names no
                    // file.
                    new File(filterPath).delete();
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


                try {
                    // Removes the copied bundled sound; a device track at customSoundPath is not
                    // touched.
                    new File(soundPath).delete();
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

                // Stops any sound preview that is still set up.
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // From here on Constants.path is the new output, so later renders, previews and
                // sharing start from it.
                Constants.path = outputPath;

                // Category 1 returns to the Glitch tab with the same labels, colours, URL list and
                // 31 thumbnails that the glitch_fx button sets.
                if (effectCategory == 1) {
                    effectUrls = new ArrayList<>();
                    effectUrls= Urls.getGlitchFxArray();

                    overlayActive = 0;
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
                    // 31 ids: position 0 is the "normal" thumbnail, which clears the overlay, and
                    // positions 1 to 30 are glitch_img_1 to glitch_img_30. getIdentifier returns 0
                    // for a missing name.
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
                    // Category 2 returns to the Vintage tab in multiply mode, the same state the
                    // filter_fx button sets.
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


                        overlayActive = 0;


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
                        // 20 pairs: vintage_pic1 to 20 are the full images the render decodes, and
                        // vintage_pic_small1 to 20 are the thumbnails the strip shows.
                        for (int i = 1; i <= 20; i++) {
                            filterIconIds.add(i-1, getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                            blendIds.add(i-1, getResources().getIdentifier("vintage_pic_small" + i, "drawable", getPackageName()));
                        }


                        filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds, blendIds);
                        horizontlListview.setAdapter(filterAdapter);
                        horizontlListview.scrollTo(0, 0);
                        aspectSuffix = ",format=rgba";
                        opacitySuffix = ",format=yuva422p10le";
                        // With maximum 128 the slider listener maps progress 128 to alpha 127 +
                        // 128 = 255, matching the value assigned here.
                        seekBarLuminosite.setMax(128);
                        overlayAlpha = 255;
                        seekBarLuminosite.setProgress(128);
                        strenghtPercentage.setText("100%");
                        opacity = 1.0;
                        blendMode = "multiply";
                        // setBlendMode builds the multiply paint after the slider listener has
                        // built its paint, so the mode set here is the one that stays.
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
                    // Loads the new output. The prepare callback clears isPaused and starts
                    // playback 200 ms later.
                    videoView.setDataSource(VideoEditorActivity.this, Uri.parse(new File(Constants.path).toString()));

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
                                }, 200);

                            }
                        });
                    } catch (Exception e) {

                        // If prepare throws, the view is reset, given the output again and
                        // prepared once more with a longer 500 ms start delay. A second failure is
                        // only logged.
                        if (videoView != null) {
                            videoView.reset();
                        }

                        try {
                            videoView.setDataSource(VideoEditorActivity.this, Uri.parse(new File(Constants.path).toString()));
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

    /**
     * Loads the ffmpeg binary for this device. If it cannot be loaded, the device-not-supported
     * dialog appears, and its OK closes the editor.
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
     * Shows the purchase dialog. It cannot be cancelled by touching outside, so each button
     * dismisses it. The prices are filled in after a background lookup.
     */
    public void paymentDailog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.payment_dialog);
        dialog.setCancelable(false);
        dialog.show();


        TextView cancelBtn = dialog.findViewById(R.id.cancel_dialog);
        TextView message = dialog.findViewById(R.id.message);
        TextView unlockFilters = dialog.findViewById(R.id.unlock_filters);
        TextView unlockAll = dialog.findViewById(R.id.unlock_everything);
        TextView header = dialog.findViewById(R.id.dialog_header_tv);
        TextView removeads = dialog.findViewById(R.id.remove_ads);
        TextView unlockGlitchFx = dialog.findViewById(R.id.unlock_glitch_fx);
        TextView restore = dialog.findViewById(R.id.restore);


        LinearLayout linearLayout = dialog.findViewById(R.id.parent_dialog_lay);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // The dialog is 70 percent of the screen width read in initialise.
        params.width = (int) (screenWidth * 0.7);


        // The font is loaded from assets again on each call.
        Typeface type = Typeface.createFromAsset(getAssets(), "font.otf");
        cancelBtn.setTypeface(type);
        message.setTypeface(type);
        unlockFilters.setTypeface(type);
        unlockGlitchFx.setTypeface(type);
        unlockAll.setTypeface(type);
        header.setTypeface(type);
        removeads.setTypeface(type);
        restore.setTypeface(type);


        // Looks up listing details off the main thread while a progress dialog blocks the screen.
        // The dialog is dismissed and the buttons are relabelled in onPostExecute.
        new AsyncTask<Void, Void, String>() {
            ProgressDialog progressDialog;

            @Override
            public String doInBackground(Void... voids) {

                // Without initialised billing the lookup is skipped, and the fields keep their
                // earlier values, which are null until a lookup has run.
                if (readyToPurchase) {
                    filterSku = bp.getPurchaseListingDetails("com.zlogic.purchase.glitch_vigente_filters");
                    everythingSku = bp.getPurchaseListingDetails("com.zlogic.purchase.glitch_everything");
                    removeAdsSku = bp.getPurchaseListingDetails("com.zlogic.purchase.glitch_removeads");
                    effectsSku = bp.getPurchaseListingDetails("com.zlogic.purchase.glitch_effects");
                }


                return null;
            }

            public void onPostExecute(String s) {
                super.onPostExecute(s);

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }


                // Each button shows the looked-up price text, or a fixed price when no details
                // came back.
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
                progressDialog.setCancelable(false);
                progressDialog.show();

            }
        }.execute();


        // Cancel only closes the dialog; no purchase state changes.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();


            }
        });

        removeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // A purchase starts only when neither this product nor everything is owned,
                // billing is ready and the connectivity check passes. The outcome comes back
                // through onActivityResult.
                if (removeAdsPurchased.equals("NO") && allPurchased.equals("NO")) {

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


                // Same checks as the remove-ads button, made against the filter flag.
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

                // Same checks, made against the glitch effects flag.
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

                // Everything checks only its own flag, so it can still be bought after single
                // products.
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

        // Restore reads owned products from the billing processor after a confirmation dialog.
        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowRestoreDialog();

            }
        });


    }

    /**
     * Shows a long toast on this activity.
     */
    public void showToast(String text) {

        Toast.makeText(VideoEditorActivity.this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Shown when the ffmpeg binary cannot be loaded. The dialog cannot be cancelled, and OK
     * finishes the activity, since no render could run.
     */
    public void showUnsupportedExceptionDialog() {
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


    /**
     * Creates the billing processor and its handler. A missing billing service only produces a
     * toast; the processor is created anyway, and purchases stay blocked until
     * onBillingInitialized sets readyToPurchase.
     */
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
                        // Sets the preference flag to "YES" for each owned product it recognises,
                        // committing each write, and refreshes all four field copies after each
                        // one. Flags of products not listed are left as stored.
                        Log.e("iabv3",
                                "Owned Managed Product: " + bp.listOwnedProducts());
                        for (String sku : bp.listOwnedProducts()) {
                            Log.d("iabv3", "Owned Managed Product: " + sku);
                            String glitch_vigente_filters = "com.zlogic.purchase.glitch_vigente_filters";
                            String glitch_everything = "com.zlogic.purchase.glitch_everything";
                            String glitch_removeads = "com.zlogic.purchase.glitch_removeads";
                            String glitch_effects = "com.zlogic.purchase.glitch_effects";
                            // Ids are compared after trimming, so a listed id with surrounding
                            // spaces still matches.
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


                        // Filters: stores the flag, then rebuilds the vintage strip so the new
                        // adapter draws it without locks.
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
                            // Everything: stores the flag and rebuilds the strip for the current
                            // category, the Glitch tab for 1 or Vintage for 2, so the locks
                            // disappear. In category 3 no strip is rebuilt.
                            prefsEditor.putString("check_all_purchase", "YES");
                            prefsEditor.commit();
                            if (effectCategory == 1) {
                                checkTrippyTab = 0;
                                checkClickTab = 0;
                                overlayActive = 0;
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
                            // Remove ads only stores the flag; execFFmpegBinary's onStart re-reads
                            // it.
                            prefsEditor.putString("check_removeads_purchase", "YES");
                            prefsEditor.commit();
                            Toast.makeText(VideoEditorActivity.this, "You have removed all Ads.", Toast.LENGTH_SHORT).show();
                        } else if (productId.equals(glitch_effects)) {
                            // Glitch effects: like everything, but only category 1 gets a rebuilt
                            // strip.
                            prefsEditor.putString("check_glitch_fx_purchase", "YES");
                            prefsEditor.commit();
                            if (effectCategory == 1) {
                                checkTrippyTab = 0;
                                checkClickTab = 0;
                                overlayActive = 0;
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


                        // Refreshes the field copies so that later checks see the purchase without
                        // reopening the screen.
                        filterPurchased = prefs.getString("check_filter_purchase", "NO");
                        allPurchased = prefs.getString("check_all_purchase", "NO");
                        removeAdsPurchased = prefs.getString("check_removeads_purchase", "NO");
                        glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO");

                    }

                    @Override
                    public void onBillingError(int errorCode, Throwable error) {
                        // Billing errors are only logged; the purchase dialog is already closed.
                        Log.e("onBillingError", "" + Integer.toString(errorCode));

                    }

                }
        );
    }

    /**
     * Asks before leaving. Yes finishes the editor with no transition animation, and No just
     * closes the dialog.
     */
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

    /**
     * Previews filter image i from filterIconIds over the video. A temporary player opened on
     * Constants.path supplies the video size, and the frame is fitted to it. Then the image is
     * shown and blendIndex is recorded.
     */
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
                    // Portrait: fits into the screen while keeping the aspect ratio. Example:
                    // 480x640 (0.75) on a 720x1280 screen (0.5625) is wider than the screen, so
                    // the frame becomes 720 wide and 720 / 0.75 = 960 high.
                    if (w < h) {
                        orientation = "vertical";
                        float verticalProportion = ((float) w) / ((float) h);
                        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                        int screeHeight = getWindowManager().getDefaultDisplay().getHeight();
                        float screenProportion = (float) screenWidth / (float) screeHeight;
                        Log.e("verticalProportion=", verticalProportion + " " + screenProportion);

                        ViewGroup.LayoutParams params = frameParentLay.getLayoutParams();
                        if (verticalProportion > screenProportion) {
                            params.width = screenWidth;
                            params.height = (int) (screenWidth / verticalProportion);
                        } else {
                            params.width = (int) (verticalProportion * screeHeight);
                            params.height = screeHeight;
                        }
                        // The same params object goes to videoView and to the frame, so both take
                        // the fitted size.
                        videoView.setLayoutParams(params);
                        videoView.setScalableType(ScalableType.FIT_XY);
                        videoView.invalidate();
                        frameParentLay.setLayoutParams(params);
                        overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else if (w > h) {

                        // Landscape: example 1920x1080 (1.78) on a 1080x1920 screen (0.5625) is
                        // wider, so the frame becomes 1080 wide and (int) (1080 / 1.78) = 607
                        // high. Only the frame's params change in this case.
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
                        // Square: layout params are left as they are, and only the scale types
                        // change.
                        orientation = "square";
                        overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        videoView.invalidate();
                    }

                    Log.e(" Width & Height  =", w + " " + h + "  " + orientation);
                    Log.e("EditorActivity", "onVideoSizeChanged: " + String.valueOf(filterIconIds.get(i)));
                    // The image appears only once the size callback has fired.
                    overlayImageView.setImageResource(filterIconIds.get(i));
                    blendIndex = i;
                    // The player was only needed for the size.
                    mp.release();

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

    /**
     * Shows the range tooltip under the tapped thumbnail. Its slider chooses the overlay window as
     * percentages of videoDuration, and its done button builds and runs the category 1 glitch
     * render.
     */
    public void ShowSliderToolTip(View view, ViewGroup vg) {
        try {
            // Dismissing an open tooltip resets the range to the whole video before the new one
            // opens.
            if (sliderTooltip != null) {
                sliderTooltip.dismiss();
                overlayStartTime = 0;
                overlayEndTime = (int) videoDuration;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // set to 1 once the range is confirmed, so dismissing does not reset it
        rangeConfirmed = 0;
        final View viewToolTip = getLayoutInflater().inflate(R.layout.rangebar_layout, null);
        final ImageView back = viewToolTip.findViewById(R.id.back_fx_img);
        final ImageView done = viewToolTip.findViewById(R.id.done_fx_img);
        RangeSlider slider = viewToolTip.findViewById(R.id.range_slider);
        final TextView start_end_time_tv = viewToolTip.findViewById(R.id.start_end_time_tv);

        // The tooltip is built into mainParentLay with a scale animation. Its dismiss listener
        // resets the range unless done has set rangeConfirmed first.
        sliderTooltip = new Tooltip.Builder(this).anchor(view, Tooltip.BOTTOM).cancelable(true).content(viewToolTip).into(mainParentLay).withTip(new Tooltip.Tip(20, 20, getResources().getColor(R.color.colorPrimary))).
                animate(new TooltipAnimation(TooltipAnimation.SCALE, 300)).withListener(new Tooltip.Listener() {
                    @Override
                    public void onDismissed() {
                        if (rangeConfirmed == 0) {
                            overlayStartTime = 0;
                            overlayEndTime = (int) videoDuration;
                        }
                    }
                }).show();

        start_end_time_tv.setTypeface(typeface);
        // A new tooltip starts with the whole video selected.
        overlayStartTime = 0;
        overlayEndTime = (int) videoDuration;
        // Minutes come from a count of seconds as (s % 3600) / 60. Example: videoDuration 75 gives
        // end minutes 1 and end seconds 75 % 60 = 15, shown as "01:15"; the start shows "00:00".
        long startMinutes = (overlayStartTime % 3600) / 60;
        long endMinutes = (videoDuration % 3600) / 60;
        DecimalFormat df2 = new DecimalFormat("00");
        start_end_time_tv.setText("FX Start time-" + df2.format(startMinutes) + ":" + df2.format(overlayStartTime) + "       FX End Time-" + df2.format(endMinutes) + ":" + df2.format(overlayEndTime % 60));

        // The slider works in percent, from 0 to 100.
        slider.setRangeIndex(0, 100);
        slider.setRangeChangeListener(new RangeSlider.OnRangeChangeListener() {
            @Override
            public void onRangeChange(RangeSlider slider, int startPos, int endPos) {
                // Converts percent to whole seconds with long arithmetic. Example: videoDuration
                // 75, startPos 20 and endPos 90 give 1500 / 100 = 15 and 6750 / 100 = 67.
                overlayStartTime = (int) (videoDuration * startPos / 100);
                overlayEndTime = (int) (videoDuration * endPos / 100);
                Log.e("Pos=", overlayStartTime + "   " + overlayEndTime);


                long startMinutes = (overlayStartTime % 3600) / 60;
                long endMinutes = (overlayEndTime % 3600) / 60;
                DecimalFormat df2 = new DecimalFormat("00");
                start_end_time_tv.setText("FX Start time-" + df2.format(startMinutes) + ":" + df2.format(overlayStartTime % 60) + "       FX End Time-" + df2.format(endMinutes) + ":" + df2.format(overlayEndTime % 60));
            }
        });


        // Back discards the range: the tooltip closes and the window returns to the whole video.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sliderTooltip.dismiss();
                overlayStartTime = 0;
                overlayEndTime = (int) videoDuration;

            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Set before dismiss so that onDismissed keeps the chosen window.
                rangeConfirmed = 1;
                sliderTooltip.dismiss();

                // Timestamped to the second; the -y option below lets ffmpeg overwrite an existing
                // file.
                outputPath = "/sdcard/GlitchFx/VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date().getTime()) + ".mp4";
                // Only category 1 renders from here; other categories just close the tooltip.
                if (effectCategory == 1) {
                    // Every per-second slot names the current overlay clip. concatPaths is
                    // allocated in initialise's prepare callback.
                    for (int i = 0; i < concatPaths.length; i++) {
                        concatPaths[i]=waterMarkPath;
                    }
                    String glitchFxTextPath = Constants.generateGlitchfxList(concatPaths);
                    // Normal mode passes the complement of the slider alpha. Example: alpha 200
                    // gives 1 - 200/255 ≈ 0.216.
                    if (blendModeIndex == 4) {
                        try {
                            opacity = 1.0 - overlayAlpha / 255.0;
                            Log.e("start & end", overlayStartTime + "  " + overlayEndTime + "  " + opacity);
                        } catch (Exception e) {
                            opacity = 0.5;
                        }
                    }
                    // Crop applied to the overlay before scaling, for portrait videos only. The
                    // size depends on tab and thumbnail: 720x720 by default, 500 for Bokeh 2, 540
                    // for Lens Flares 0, and 360 or 270 for some Heart items. An empty string
                    // means no crop, as for Glitch 6 and for Glitch 24 and above.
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
                        // Portrait outputs. The first three branches keep the source size and
                        // scale the overlay to it. The last branch, which covers 360 wide or more
                        // with 640 high or more plus the exact 640 or 360 edges, scales both
                        // inputs to 360x640; 720x1280 lands there. Blend runs only while t is in
                        // the range, shortest=1 ends at the shorter input, and 0:a? keeps audio
                        // only if the source has it.
                        if (videoHeight < 640 && videoWidth < 360) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=9/16" + aspectSuffix + "[base];[1:v]" + cropFilter + "scale=" + videoWidth + "x" + videoHeight + ",setdar=9/16" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + overlayEndTime + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else if (videoHeight < 640 && videoWidth > 360) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=9/16" + aspectSuffix + "[base];[1:v]" + cropFilter + "scale=" + videoWidth + "x" + videoHeight + ",setdar=9/16" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + overlayEndTime + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else if (videoHeight > 640 && videoWidth < 360) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=9/16" + aspectSuffix + "[base];[1:v]" + cropFilter + "scale=" + videoWidth + "x" + videoHeight + ",setdar=9/16" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + overlayEndTime + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]scale=360x640,setdar=9/16" + aspectSuffix + "[base];[1:v]" + cropFilter + "scale=360x640,setdar=9/16" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + overlayEndTime + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }
                    } else if (videoWidth > videoHeight) {
                        // Landscape outputs follow the same pattern without a crop. The first
                        // three branches keep the source size; the last, which includes 640 wide
                        // or more with 360 high or more, scales both inputs to 640x360. Example:
                        // 1920x1080 is scaled to 640x360.
                        if (videoWidth < 640 && videoHeight < 360) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=16/9" + aspectSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16/9" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + overlayEndTime + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else if (videoWidth < 640 && videoHeight > 360) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=16/9" + aspectSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16/9" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + overlayEndTime + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else if (videoWidth > 640 && videoHeight < 360) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=16/9" + aspectSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16/9" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + overlayEndTime + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]scale=640x360,setdar=16/9" + aspectSuffix + "[base];[1:v]scale=640x360,setdar=16/9" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + overlayEndTime + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }
                    } else if (videoWidth == videoHeight) {
                        // Square: a side of up to 720 keeps its size, and anything larger is
                        // scaled to 720x720.
                        if (videoHeight <= 720) {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]setdar=1:1" + aspectSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=1:1" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + overlayEndTime + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        } else {
                            ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", glitchFxTextPath, "-filter_complex",
                                    "[0:v]scale=720x720,setdar=1:1" + aspectSuffix + "[base];[1:v]scale=720x720,setdar=1:1" + aspectSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + overlayStartTime +
                                            "," + overlayEndTime + ")':shortest=1:all_opacity=" + opacity + opacitySuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v", "1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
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

    /**
     * After confirmation, marks each owned product reported by the billing processor as bought.
     * The success toast is shown whether or not any product was found.
     */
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

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                // This id is a horizontal download bar from 0 to 100 that the user cannot dismiss.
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

    /**
     * Stops the timer updates while dragging so that they do not move the thumb under the finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * On release, utils.progressToTimer converts the bar position to milliseconds. The player
     * seeks there, and the 100 ms updates start again.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            mHandler.removeCallbacks(mUpdateTimeTask);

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
     * Copies a raw resource to GlitchFx/glitchfx_sound.mp3, the same file name soundPath uses,
     * replacing the previous copy. The stream is read with a single read into a buffer sized by
     * available().
     */
    public void copyRawFiletoSd(int rawId) {

        try {
            final File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "GlitchFx");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File out = new File(dir, "glitchfx_sound.mp3");

            try (FileOutputStream fos = new FileOutputStream(out);
                 InputStream is = getResources().openRawResource(rawId)) {
                byte[] buff = new byte[is.available()];
                is.read(buff, 0, buff.length);
                fos.write(buff);
                fos.flush();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the device's audio from MediaStore into songs, title plus DATA file path, and opens
     * the list. A null or empty cursor still opens an empty list. Any exception is logged, and no
     * list opens.
     */
    public void getCustomMusic() {
        try {

            songs = new ArrayList<SongsModel>();

            ContentResolver cResolver = getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            Cursor cursor = cResolver.query(uri, null, null, null, null);
            if (cursor == null) {
                showSongsList(0);
                return;
            } else if (!cursor.moveToFirst()) {
                cursor.close();
                showSongsList(0);
                return;
            }

            // Column indexes are looked up once; the DATA index is looked up again on each row.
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
            cursor.close();
            showSongsList(0);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the glitch tab as the starting state and loads Constants.path into videoView. It
     * reads prefs and the bound views, so onCreate calls it after ButterKnife.bind and after prefs
     * are set.
     */
    public void initialise() {

        typeface = Typeface.createFromAsset(getAssets(), "font.otf");
        display = getWindowManager().getDefaultDisplay();

        // Width of the default display, kept for dialog sizing.
        screenWidth = display.getWidth();
        effectUrls = Urls.getGlitchFxArray();

        // First run only: an empty stored value shows a note about render times, and "1" is stored
        // so the note does not show again.
        if (prefs.getString("check_tutorial_share", "").equalsIgnoreCase("")) {
            prefsEditor.putString("check_tutorial_share", "1");
            prefsEditor.commit();

            Constants.showAlertDialog(VideoEditorActivity.this,
                    "Note - Normal Blend Mode take less time to render than Screen, Multiply & Add blend modes.", "Glitch", "Ok").show();
        }

        // Same 31 thumbnails as the glitch tab: position 0 is "normal", followed by glitch_img_1
        // to glitch_img_30.
        for (int i = 0; i <= 30; i++) {
            if (i == 0) {
                filterIconIds.add(i, getResources().getIdentifier("normal", "drawable", getPackageName()));
            } else {
                filterIconIds.add(i, getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
            }
        }

        // Working directory for the overlay, sound and output files.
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


        // Starts in category 1 with the single-list adapter.
        effectCategory = 1;
        filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
        horizontlListview.setAdapter(filterAdapter);

        // Screen mode, matching blendMode's initial "screen" and blendModeIndex's initial 0.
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
                        // soundPaths stay null until it runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mp.start();
                                // Whole seconds. The value sizes the per-second arrays and the
                                // full-video range below.
                                videoDuration = mp.getDuration() / 1000;

                                videoProgressBar.setProgress(0);
                                videoProgressBar.setMax(100);
                                updateProgressBar();

                                // A 12.9 s clip gives 12 slots; a duration of 0 falls back to 500.
                                if (videoDuration != 0) {
                                    concatPaths = new String[(int) videoDuration];
                                    soundPaths = new String[(int) videoDuration];
                                } else {
                                    concatPaths = new String[500];
                                    soundPaths = new String[500];
                                }

                                Log.e("videoDurationInSeconds", videoDuration + "    "+ concatPaths.length);
                                overlayStartTime = 0;
                                overlayEndTime = (int) videoDuration;
                            }
                        }, 200);
                    }
                });
                // Restarts playback at the end so the clip loops, and restarts the position
                // updates.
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
            // If the data source cannot be set, the editor closes.
            finish();
        }

        videoView.setScalableType(ScalableType.FIT_CENTER);
        videoView.invalidate();

        // Starts at full strength: max 255 and progress 255, so alpha is 255.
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
                if (seekBar.getMax() == 128) {
                    // Multiply (index 1) has the 0..128 slider, mapped onto alpha 127 and up, so
                    // the overlay never drops below about half opacity. The label divides by 128,
                    // so a slider value of 64 gives alpha 191 (opacity about 0.75) and shows
                    // "50%". The slider's range picks the mapping: while a mode change moves the
                    // slider, blendModeIndex still names the previous mode.
                    overlayAlpha = 127 + s;
                    opacity = overlayAlpha / 255f;
                    strenghtPercentage.setText((int) (((double) s / 128) * 100) + "%");
                } else {
                    // Full-range modes: the progress is the alpha. Example: 128 gives opacity
                    // 128/255 ≈ 0.502 and the label "50%".
                    overlayAlpha = s;
                    opacity = overlayAlpha / 255f;
                    strenghtPercentage.setText((int) (opacity * 100) + "%");
                }

                // A fresh paint carries the new alpha. For normal mode (index 4) no transfer mode
                // is set, because MODES has no fifth entry.
                overlayPaint = new Paint();
                overlayPaint.setAlpha(overlayAlpha);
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

        // Glitch tab labels, with the first tab highlighted.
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

    /**
     * Billing results go to the billing processor first; any other result reaches the default
     * handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With the back arrow visible, back closes that sub-view and restores the strip; otherwise
        // it asks before leaving.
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
        // Keeps the screen on while the editor is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to come before setContentView, which Android enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_editor_lay);
        videoProgressBar = findViewById(R.id.videoProgressBar);
        // Binds the annotated views and the click handler; the view lookups below depend on it.
        ButterKnife.bind(this);
        ffmpeg = FFmpeg.getInstance(this);
        // Loads the binary before any command can run.
        loadFFMpegBinary();

        // Purchase and first-run state are kept in "MyPrefsFile".
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        tinyDb = new TinyDB(this);
        // Cache paths of earlier downloads, so playUrlVideosFx can skip downloading them again.
        cachedFxPaths = tinyDb.getListString("all_fx_path_list");

        removeAdsPurchased = prefs.getString("check_removeads_purchase", "NO");
        allPurchased = prefs.getString("check_all_purchase", "NO");
        filterPurchased = prefs.getString("check_filter_purchase", "NO");
        glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO");

        // Billing is created before initialise, so bp exists by the time onActivityResult arrives.
        INAPPPURCHASE();
        initialise();
    }

    /**
     * Releases billing and stops the visibility timer and the sound preview. It deletes the
     * working files, including the current Constants.path, and kills any running ffmpeg process.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants.checkFirstScreen = 1;
        // bp is null only if INAPPPURCHASE never ran.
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
            // Same delete-and-rescan steps as after a render, repeated for each working file;
            // failures are ignored.
            new File(Constants.path).delete();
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
        // Stops an unfinished render so it does not outlive the activity.
        try {
            ffmpeg.killRunningProcesses();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses both video players when the screen is left, only if they are not already paused, and
     * shows the play icon.
     */
    @Override
    public void onPause() {
        super.onPause();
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

    /**
     * One click handler for all listed ids, routed by view id. A click whose id has no case below
     * falls through the switch with no effect.
     */
    @SuppressLint("NewApi")
    @OnClick({R.id.back_img, R.id.add_more, R.id.back_text, R.id.share_text, R.id.edit_sound_icon, R.id.play_pause_icon,
            R.id.glitch_fx, R.id.filter_fx, R.id.music_fx, R.id.trim, 2131493118, 2131493119, 2131493120, 2131493121,
            2131493122, R.id.normal_blend_tv, R.id.screen_blend_tv, R.id.multiply_blend_tv, R.id.overlay_blend_tv,
            R.id.add_blend_tv, 2131492994, R.id.blend_modes_lay_scroll, R.id.duotone_tv, R.id.old_school_tv,
            R.id.black_white_tv, R.id.acid_trip_tv, R.id.vintage_tv, 2131493000, 2131493001, 2131493002, 2131493003,
            2131493004, 2131493005})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Glitch category: resets to the Glitch tab, the glitch URL list and the 31 glitch
            // thumbnails, and closes any range tooltip. The blend mode is left as it was.
            case R.id.glitch_fx:
                videoView.setVisibility(View.VISIBLE);
                effectCategory = 1;
                try {
                    if(mediaPlayer!=null){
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
                // The overlay stays hidden until a thumbnail is tapped.
                videoViewOverlay.setVisibility(View.INVISIBLE);

                effectUrls=new ArrayList<>();
                effectUrls =   Urls.getGlitchFxArray();

                overlayActive = 0;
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
                editSoundIcon.setVisibility(View.GONE);
                seekLay.setVisibility(View.VISIBLE);
                horizontlListview.setVisibility(View.VISIBLE);
                musicViewScroll.setVisibility(View.GONE);
                overlayImageView.setVisibility(View.GONE);

                glitchFx.setImageResource(R.drawable.btn_effect_sel);
                filterFx.setImageResource(R.drawable.btn_color);
                musicFx.setImageResource(R.drawable.btn_music);
                trim.setColorFilter(getResources().getColor(R.color.colorPrimary));

                filterIconIds=new ArrayList<>();
                for (int i = 0; i <= 30; i++) {
                    if(i==0){
                        filterIconIds.add(i,getResources().getIdentifier("normal", "drawable", getPackageName()));
                    }else {
                        filterIconIds.add(i, getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
                    }
                }
                filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                horizontlListview.setAdapter(filterAdapter);
                horizontlListview.scrollTo(0, 0);

                // Closing the tooltip resets the overlay range to the whole video.
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        overlayEndTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Filter category: Vintage tab, two-list adapter and multiply mode at full strength,
            // the same state as the category 2 reset after a render.
            case R.id.filter_fx:
                effectCategory=2;
                checkClickTab = 0;
                try {
                    if(mediaPlayer!=null){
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
                overlayActive =0;
                editSoundIcon.setVisibility(View.GONE);
                seekLay.setVisibility(View.VISIBLE);
                horizontlListview.setVisibility(View.VISIBLE);
                musicViewScroll.setVisibility(View.GONE);
                videoViewOverlay.setVisibility(View.INVISIBLE);

                glitchFx.setImageResource(R.drawable.btn_effect);
                filterFx.setImageResource(R.drawable.btn_color_sel);
                musicFx.setImageResource(R.drawable.btn_music);
                trim.setColorFilter(getResources().getColor(R.color.colorPrimary));

                filterIconIds=new ArrayList<>();
                blendIds=new ArrayList<>();
                for (int i = 1; i <= 20; i++) {
                    filterIconIds.add(i-1,getResources().getIdentifier("vintage_pic"+i, "drawable", getPackageName()));
                    blendIds.add(i-1,getResources().getIdentifier("vintage_pic_small"+i, "drawable", getPackageName()));
                }
                filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds,blendIds);
                horizontlListview.setAdapter(filterAdapter);
                horizontlListview.scrollTo(0, 0);

                aspectSuffix=",format=rgba";
                opacitySuffix=",format=yuva422p10le";
                // Max 128 selects multiply's mapping in the slider listener, which turns progress
                // 128 into alpha 255.
                seekBarLuminosite.setMax(128);
                overlayAlpha=255;
                seekBarLuminosite.setProgress(128);
                strenghtPercentage.setText("100%");
                opacity = 1;
                blendMode="multiply";
                setBlendMode(1);
                blendModeIndex=1;
                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));

                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        overlayEndTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Music category: hides the strip, the tabs and the blend modes, and shows the sound
            // picker.
            case R.id.music_fx:
                videoView.setVisibility(View.VISIBLE);
                blendModesLayScroll.setVisibility(View.GONE);
                effectCategory = 3;
                checkClickTab = 0;
                backText.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.VISIBLE);
                overlayActive = 0;
                backImg.setVisibility(View.GONE);
                addMore.setVisibility(View.GONE);
                trippyScroll.setVisibility(View.GONE);
                editSoundIcon.setVisibility(View.GONE);
                seekLay.setVisibility(View.GONE);
                horizontlListview.setVisibility(View.GONE);
                videoViewOverlay.setVisibility(View.INVISIBLE);
                overlayImageView.setVisibility(View.GONE);
                musicViewScroll.setVisibility(View.VISIBLE);

                glitchFx.setImageResource(R.drawable.btn_effect);
                filterFx.setImageResource(R.drawable.btn_color);
                musicFx.setImageResource(R.drawable.btn_music_sel);
                trim.setColorFilter(getResources().getColor(R.color.colorPrimary));
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        overlayEndTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Bundled glitch sounds: the 13 raw resources glitch_sound_1 to glitch_sound_13,
            // addressed by resource id (musicType 0).
            case R.id.glitch_sounds:
                musicType = 0;
                songs = new ArrayList<>();
                for (int i = 1; i <= 13; i++) {
                    SongsModel songsModel = new SongsModel();
                    songsModel.setSongName("Glitch Sound " + i);
                    songsModel.setSongPath(getResources().getIdentifier("glitch_sound_" + i, "raw", getPackageName()));
                    songs.add(songsModel);
                }
                showSongsList(1);
                break;
            // 10 thunder sounds, thunder_sound_1 to thunder_sound_10.
            case R.id.thunder_sounds:
                musicType = 0;
                songs = new ArrayList<>();
                for (int i = 1; i <= 10; i++) {
                    SongsModel songsModel = new SongsModel();
                    songsModel.setSongName("Thunder Sound " + i);
                    songsModel.setSongPath(getResources().getIdentifier("thunder_sound_" + i, "raw", getPackageName()));
                    songs.add(songsModel);
                }
                showSongsList(3);
                break;
            // 10 named raw resources, one for each loop value.
            case R.id.halloween_sounds:
                musicType = 0;
                songs = new ArrayList<>();
                for (int i = 1; i <= 10; i++) {
                    if (i == 1) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Witch Sound");
                        songsModel.setSongPath(getResources().getIdentifier("witch", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 2) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Scream Sound");
                        songsModel.setSongPath(getResources().getIdentifier("scream", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 3) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("owl Sound");
                        songsModel.setSongPath(getResources().getIdentifier("owl", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 4) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Man Scream Sound");
                        songsModel.setSongPath(getResources().getIdentifier("man_scream", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 5) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Ghost Sound");
                        songsModel.setSongPath(getResources().getIdentifier("ghost", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 6) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Fear Sound");
                        songsModel.setSongPath(getResources().getIdentifier("fear", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 7) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Evil Laugh Sound");
                        songsModel.setSongPath(getResources().getIdentifier("evillaugh", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 8) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Door Close Sound");
                        songsModel.setSongPath(getResources().getIdentifier("door_close", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 9) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Crow Sound");
                        songsModel.setSongPath(getResources().getIdentifier("crow", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 10) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Cat Sound");
                        songsModel.setSongPath(getResources().getIdentifier("cat", "raw", getPackageName()));
                        songs.add(songsModel);
                    }
                }
                showSongsList(2);
                break;
            // 12 wolf sounds, wolf_1 to wolf_12.
            case R.id.wolf_sounds:
                musicType = 0;
                songs = new ArrayList<>();
                for (int i = 1; i <= 12; i++) {
                    SongsModel songsModel = new SongsModel();
                    songsModel.setSongName("Wolf Sound " + i);
                    songsModel.setSongPath(getResources().getIdentifier("wolf_" + i, "raw", getPackageName()));
                    songs.add(songsModel);
                }
                showSongsList(4);
                break;

            // Renders the previewed filter image; outside category 2 it does nothing.
            case R.id.add_more:
                if(effectCategory==2){
                    // For normal blend the value passed on is the complement of the slider's
                    // alpha: 77 (0.3) gives 0.7. It is worked out from the slider on each tap, so
                    // a second tap passes on the same value.
                    if (blendModeIndex==4) {
                        try {
                            opacity = 1.0 - overlayAlpha / 255.0;
                            Log.e("start & end", overlayStartTime+"  "+overlayEndTime+"  "+opacity);
                        } catch (Exception e) {
                            opacity = 0.5;
                        }
                    }

                    // blendIndex points at the image OverlayFilterFx showed last.
                    filterDrawableId =filterIconIds.get(blendIndex);
                    new downloadFilterAsyncTask().execute();
                }
                break;
            // Toggles the video, the overlay and the sound preview together, each in its own try
            // so that one failing player does not stop the others.
            case R.id.play_pause_icon:
                if (isPaused == false) {
                    isPaused = true;
                    playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);
                    try {
                        if(videoView!=null)
                            videoView.pause();
                    } catch (Exception e) {}
                    try {
                        if(videoViewOverlay!=null)
                            videoViewOverlay.pause();
                    } catch (Exception e) {}
                    try {
                        if(mediaPlayer!=null)
                            mediaPlayer.pause();
                    } catch (Exception e) {}
                } else {
                    isPaused = false;
                    playPauseIcon.setImageResource(R.drawable.ic_studio_player_pause_small);
                    try {
                        if(videoView!=null)
                            videoView.start();
                    } catch (Exception e) {}
                    try {
                        if(videoViewOverlay!=null)
                            videoViewOverlay.start();
                    } catch (Exception e) {}
                    try {
                        if(mediaPlayer!=null)
                            mediaPlayer.start();
                    } catch (Exception e) {}
                }

                break;
            case R.id.back_text:
                OpenExitDialog();
                break;
            // Share opens the save screen with the current result, but only after at least one
            // render has succeeded.
            case R.id.share_text:
                if (anyChange) {
                    Constants.savedPath = Constants.path;
                    startActivity(new Intent(VideoEditorActivity.this, SaveShareActivity.class));
                    overridePendingTransition(0, 0);
                } else {
                    Toast.makeText(VideoEditorActivity.this, "No Changes Found !! ", Toast.LENGTH_LONG).show();
                }
                break;
            // Device tracks (musicType 1), loaded from MediaStore.
            case R.id.custom_music:
                musicType = 1;
                getCustomMusic();
                break;

            // Second tab. In category 2 it shows 30 noise images in screen mode; otherwise it
            // shows the 13 Bokeh thumbnails and their URL list. The tooltip is then closed.
            case R.id.acid_trip_tv:
                checkTrippyTab = 1;
                checkClickTab = 0;
                overlayActive = 0;
                videoViewOverlay.setVisibility(View.INVISIBLE);
                vintageTv.setTextColor(getResources().getColor(R.color.black));
                acidTripTv.setTextColor(getResources().getColor(R.color.sky_blue));
                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));
                view1.setBackgroundColor(getResources().getColor(R.color.white));
                view2.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                view3.setBackgroundColor(getResources().getColor(R.color.white));
                view4.setBackgroundColor(getResources().getColor(R.color.white));
                view5.setBackgroundColor(getResources().getColor(R.color.white));

                if(effectCategory==2){
                    filterIconIds=new ArrayList<>();
                    blendIds=new ArrayList<>();
                    // noise_1 to noise_30 serve as both the rendered image and the thumbnail.
                    for (int i = 1; i <= 30; i++) {
                        filterIconIds.add(i-1,getResources().getIdentifier("noise_"+i, "drawable", getPackageName()));
                        blendIds.add(i-1,getResources().getIdentifier("noise_"+i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds,blendIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    aspectSuffix=",format=rgba";
                    opacitySuffix=",format=yuva422p10le";
                    // Screen uses the full-range slider, so progress 255 is alpha 255.
                    seekBarLuminosite.setMax(255);
                    overlayAlpha=255;
                    seekBarLuminosite.setProgress(255);
                    strenghtPercentage.setText("100%");
                    opacity = 1;
                    blendMode="screen";
                    setBlendMode(0);
                    blendModeIndex=0;
                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));

                }else{
                    effectUrls=new ArrayList<>();
                    effectUrls =   Urls.getBokehFxArray();
                    filterIconIds=new ArrayList<>();

                    for (int i = 0; i <= 12; i++) {
                        filterIconIds.add(i,getResources().getIdentifier("bookeh_small_" + i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        overlayEndTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Third tab: 30 light leak images in screen mode for category 2; otherwise 12 flare
            // thumbnails and their URLs.
            case R.id.duotone_tv:
                checkTrippyTab = 2;
                checkClickTab = 0;
                overlayActive = 0;
                videoViewOverlay.setVisibility(View.INVISIBLE);
                vintageTv.setTextColor(getResources().getColor(R.color.black));
                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                duotoneTv.setTextColor(getResources().getColor(R.color.sky_blue));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));
                view1.setBackgroundColor(getResources().getColor(R.color.white));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                view3.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                view4.setBackgroundColor(getResources().getColor(R.color.white));
                view5.setBackgroundColor(getResources().getColor(R.color.white));

                if(effectCategory==2) {
                    filterIconIds = new ArrayList<>();
                    blendIds=new ArrayList<>();
                    for (int i = 1; i <= 30; i++) {
                            filterIconIds.add(i - 1, getResources().getIdentifier("light_leaks_" + i, "drawable", getPackageName()));
                            blendIds.add(i - 1, getResources().getIdentifier("light_leaks_" + i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds,blendIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    aspectSuffix=",format=rgba";
                    opacitySuffix=",format=yuva422p10le";
                    seekBarLuminosite.setMax(255);
                    overlayAlpha=255;
                    seekBarLuminosite.setProgress(255);
                    strenghtPercentage.setText("100%");
                    opacity = 1;
                    blendMode="screen";
                    setBlendMode(0);
                    blendModeIndex=0;
                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));

                }else{
                    effectUrls=new ArrayList<>();
                    effectUrls =   Urls.getFlareFxArray();
                    filterIconIds=new ArrayList<>();

                    for (int i = 0; i <= 11; i++) {
                            filterIconIds.add(i, getResources().getIdentifier("flare_small_"+i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        overlayEndTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Fourth tab: 18 colour images in multiply mode for category 2; otherwise 12 heart
            // thumbnails and their URLs.
            case R.id.old_school_tv:
                checkTrippyTab = 3;
                checkClickTab = 0;
                overlayActive = 0;
                videoViewOverlay.setVisibility(View.INVISIBLE);
                vintageTv.setTextColor(getResources().getColor(R.color.black));
                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.sky_blue));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));
                view1.setBackgroundColor(getResources().getColor(R.color.white));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                view3.setBackgroundColor(getResources().getColor(R.color.white));
                view4.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                view5.setBackgroundColor(getResources().getColor(R.color.white));

                if(effectCategory==2) {
                    filterIconIds = new ArrayList<>();
                    blendIds=new ArrayList<>();
                    for (int i = 1; i <= 18; i++) {
                        filterIconIds.add(i-1, getResources().getIdentifier("color_" + i, "drawable", getPackageName()));
                        blendIds.add(i-1, getResources().getIdentifier("color_" + i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds,blendIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    aspectSuffix=",format=rgba";
                    opacitySuffix=",format=yuva422p10le";
                    seekBarLuminosite.setMax(128);
                    overlayAlpha=255;
                    seekBarLuminosite.setProgress(128);
                    strenghtPercentage.setText("100%");
                    opacity = 1;
                    blendMode="multiply";
                    setBlendMode(1);
                    blendModeIndex=1;
                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));

                }else{
                    effectUrls=new ArrayList<>();
                    effectUrls =   Urls.getHeartFxArray();
                    filterIconIds=new ArrayList<>();

                    for (int i = 0; i <= 11; i++) {
                        filterIconIds.add(i, getResources().getIdentifier("heart_small_"+i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        overlayEndTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Fifth tab: 21 gradient images in multiply mode for category 2; otherwise 10 flower
            // thumbnails and their URLs.
            case R.id.black_white_tv:
                checkTrippyTab = 4;
                checkClickTab = 0;
                overlayActive = 0;
                videoViewOverlay.setVisibility(View.INVISIBLE);
                vintageTv.setTextColor(getResources().getColor(R.color.black));
                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.sky_blue));
                view1.setBackgroundColor(getResources().getColor(R.color.white));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                view3.setBackgroundColor(getResources().getColor(R.color.white));
                view4.setBackgroundColor(getResources().getColor(R.color.white));
                view5.setBackgroundColor(getResources().getColor(R.color.sky_blue));

                if(effectCategory==2) {
                    filterIconIds = new ArrayList<>();
                    blendIds=new ArrayList<>();
                    for (int i = 1; i <= 21; i++) {
                            filterIconIds.add(i - 1, getResources().getIdentifier("gradient_tove_" + i, "drawable", getPackageName()));
                            blendIds.add(i - 1, getResources().getIdentifier("gradient_tove_" + i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds,blendIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    aspectSuffix=",format=rgba";
                    opacitySuffix=",format=yuva422p10le";
                    seekBarLuminosite.setMax(128);
                    overlayAlpha=255;
                    seekBarLuminosite.setProgress(128);
                    strenghtPercentage.setText("100%");
                    opacity = 1;
                    blendMode="multiply";
                    setBlendMode(1);
                    blendModeIndex=1;
                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));

                }else{
                    effectUrls=new ArrayList<>();
                    effectUrls =   Urls.getFlowerFxArray();
                    filterIconIds=new ArrayList<>();

                    for (int i = 0; i <= 9; i++) {
                        filterIconIds.add(i, getResources().getIdentifier("flower_small_" + i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        overlayEndTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // First tab: the 20 vintage images in multiply mode for category 2; otherwise the 31
            // glitch thumbnails and URLs.
            case R.id.vintage_tv:
                checkTrippyTab = 0;
                checkClickTab = 0;
                overlayActive = 0;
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

                if(effectCategory==2) {
                    filterIconIds = new ArrayList<>();
                    blendIds=new ArrayList<>();
                    for (int i = 1; i <= 20; i++) {
                        filterIconIds.add(i-1, getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                        blendIds.add(i-1,getResources().getIdentifier("vintage_pic_small"+i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds,blendIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    aspectSuffix=",format=rgba";
                    opacitySuffix=",format=yuva422p10le";
                    seekBarLuminosite.setMax(128);
                    overlayAlpha=255;
                    seekBarLuminosite.setProgress(128);
                    strenghtPercentage.setText("100%");
                    opacity = 1;
                    blendMode="multiply";
                    setBlendMode(1);
                    blendModeIndex=1;
                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));

                }else{
                    effectUrls=new ArrayList<>();
                    effectUrls =   Urls.getGlitchFxArray();
                    filterIconIds=new ArrayList<>();

                    for (int i = 0; i <= 30; i++) {
                        if(i==0){
                            filterIconIds.add(i,getResources().getIdentifier("normal", "drawable", getPackageName()));
                        }else {
                            filterIconIds.add(i, getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
                        }
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        overlayEndTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Normal mode: no format conversion, 50 percent strength on the full-range slider, and
            // blendModeIndex 4. The paint is rebuilt after the slider update, replacing any paint
            // the listener built with the previous mode's transfer mode.
            case R.id.normal_blend_tv:
                aspectSuffix="";
                opacitySuffix="";
                seekBarLuminosite.setMax(255);
                overlayAlpha=128;
                seekBarLuminosite.setProgress(128);
                opacity = 0.5;
                strenghtPercentage.setText("50%");
                blendModeIndex=4;
                blendMode="normal";

                overlayPaint = new Paint();
                overlayPaint.setAlpha(overlayAlpha);
                videoViewOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, overlayPaint);
                videoViewOverlay.setLayerPaint(overlayPaint);
                overlayImageView.setLayerType(View.LAYER_TYPE_HARDWARE, overlayPaint);
                overlayImageView.setLayerPaint(overlayPaint);

                normalBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));

                break;

            // Screen at full strength. setBlendMode runs after the slider update, so its paint
            // with screen replaces the one the listener built from the previous blendModeIndex.
            case R.id.screen_blend_tv:
                aspectSuffix=",format=rgba";
                opacitySuffix=",format=yuva422p10le";
                seekBarLuminosite.setMax(255);
                overlayAlpha=255;
                seekBarLuminosite.setProgress(255);
                strenghtPercentage.setText("100%");
                opacity = 1;
                blendMode="screen";
                setBlendMode(0);
                blendModeIndex=0;

                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));
                break;

            // Multiply uses the 0 to 128 slider, on which progress 128 maps to alpha 255.
            case R.id.multiply_blend_tv:
                aspectSuffix=",format=rgba";
                opacitySuffix=",format=yuva422p10le";
                seekBarLuminosite.setMax(128);
                overlayAlpha=255;
                seekBarLuminosite.setProgress(128);
                strenghtPercentage.setText("100%");
                opacity = 1;
                blendMode="multiply";
                setBlendMode(1);
                blendModeIndex=1;
                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));
                break;

            // Overlay mode at full strength, MODES index 2.
            case R.id.overlay_blend_tv:
                aspectSuffix=",format=rgba";
                opacitySuffix=",format=yuva422p10le";
                seekBarLuminosite.setMax(255);
                overlayAlpha=255;
                seekBarLuminosite.setProgress(255);
                strenghtPercentage.setText("100%");
                opacity = 1;
                blendMode="overlay";
                setBlendMode(2);
                blendModeIndex=2;

                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));
                break;

            // Add mode, MODES index 3; its ffmpeg name is "addition".
            case R.id.add_blend_tv:
                aspectSuffix=",format=rgba";
                opacitySuffix=",format=yuva422p10le";
                seekBarLuminosite.setMax(255);
                overlayAlpha=255;
                seekBarLuminosite.setProgress(255);
                strenghtPercentage.setText("100%");
                opacity = 1;
                blendMode="addition";
                setBlendMode(3);
                blendModeIndex=3;

                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                break;
        }
    }
    /**
     * Starts the overlay preview for the given index. It opens the range tooltip and sizes the
     * overlay to the video through a temporary player's size callback. It then loads the clip into
     * videoViewOverlay, starts it looping and muted, and starts the visibility timer if none
     * exists.
     */
    public void playOverlayVideo(int index, View view, ViewGroup viewGroup) {
        ShowSliderToolTip(view, viewGroup);
        videoViewOverlay.setVisibility(View.VISIBLE);
        // Temporary player used only to learn the video size; the callback releases it.
        MediaPlayer mp = new MediaPlayer();

        try {
            Uri path = Uri.parse(new File(Constants.path).toString());
            mp.setDataSource(this, path);
            mp.prepare();

            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    videoHeight = height;
                    videoWidth = width;
                    if (width < height) {
                        orientation = "vertical";
                        // Portrait: the frame fills the screen height with the video's aspect
                        // ratio, or the width when that is too wide. Example: 720x1280 on a
                        // 1080x1920 screen gives 1080x1920, and 3:4 on it gives 1080x1440. The
                        // same params object is applied to both views.
                        float verticalProportion = (float) width / (float) height;
                        int verticalWidth = VideoEditorActivity.this.getWindowManager().getDefaultDisplay().getWidth();
                        int verticalHeight = VideoEditorActivity.this.getWindowManager().getDefaultDisplay().getHeight();
                        Log.e("verticalProportion=", verticalProportion + " " + (float) verticalWidth / verticalHeight);
                        ViewGroup.LayoutParams mLayoutParams = videoViewOverlay.getLayoutParams();
                        if (verticalProportion > (float) verticalWidth / verticalHeight) {
                            mLayoutParams.width = verticalWidth;
                            mLayoutParams.height = (int) (verticalWidth / verticalProportion);
                        } else {
                            mLayoutParams.width = (int) (verticalProportion * verticalHeight);
                            mLayoutParams.height = verticalHeight;
                        }
                        videoViewOverlay.setLayoutParams(mLayoutParams);
                        // In portrait the same params object also goes to videoView, so both
                        // players get the fitted size.
                        videoView.setLayoutParams(mLayoutParams);
                        videoView.setScalableType(ScalableType.FIT_XY);
                        videoView.invalidate();
                        videoViewOverlay.setScalableType(ScalableType.CENTER_CROP);
                        videoViewOverlay.invalidate();
                    } else if (width > height) {

                        orientation = "horizontal";
                        float horizontalProportion = (float) width / (float) height;
                        int horizontalWidth = VideoEditorActivity.this.getWindowManager().getDefaultDisplay().getWidth();
                        int horizontalHigth = VideoEditorActivity.this.getWindowManager().getDefaultDisplay().getHeight();
                        Log.e("horizontalProportion=", horizontalProportion + " " + (float) horizontalWidth / (float) horizontalHigth);
                        ViewGroup.LayoutParams ll_layoutParams = videoViewOverlay.getLayoutParams();

                        // Landscape: the overlay is fitted the same way, while videoView keeps its
                        // params and fits its picture with FIT_CENTER.
                        if (horizontalProportion > ((float) horizontalWidth / (float) horizontalHigth)) {
                            ll_layoutParams.width = horizontalWidth;
                            ll_layoutParams.height = (int) ((float) horizontalWidth / horizontalProportion);
                        } else {
                            ll_layoutParams.width = (int) (horizontalHigth * horizontalProportion);
                            ll_layoutParams.height = horizontalHigth;
                        }
                        videoViewOverlay.setLayoutParams(ll_layoutParams);
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        videoView.invalidate();
                        videoViewOverlay.setScalableType(ScalableType.CENTER_CROP);
                        videoViewOverlay.invalidate();
                    } else if (width == height) {
                        // Square: sizes are untouched, and only the scale types change.
                        orientation = "square";
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        videoView.invalidate();
                        videoViewOverlay.setScalableType(ScalableType.CENTER_CROP);
                        videoViewOverlay.invalidate();
                    }
                    Log.e(" Width & Height  =", width + " " + height + "  " + orientation);
                    mp.release();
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

//          Overlay Video
        try {
            // Clears the previous clip before the new one is loaded.
            if (videoViewOverlay != null)
                videoViewOverlay.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Glitch positions 0 to 6 are bundled assets. The preview plays the asset directly,
            // and copyAssets also writes it to the fixed overlay file the render reads.
            // FilterAdapter passes thumbnail n (1 to 6) as n - 1. Every other clip is read from
            // waterMarkPath.
            if (checkTrippyTab == 0 && index >= 0 && index <= 6) {
                videoViewOverlay.setAssetData("glitch_fx_" + index + ".mp4");
                copyAssets("glitch_fx_" + index + ".mp4");
            } else {
                Uri path = Uri.parse(new File(VideoEditorActivity.waterMarkPath).toString());
                videoViewOverlay.setDataSource(this, path);
            }
            try {
                // After prepare, the clip starts 500 ms later, looping at volume 0, and the main
                // video is started if it is not already playing.
                videoViewOverlay.prepare(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mediaPlayer) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaPlayer.start();
                                mediaPlayer.setLooping(true);
                                mediaPlayer.setVolume(0, 0);
                                isPaused = false;
                                playPauseIcon.setImageResource(R.drawable.ic_studio_player_pause_small);
                                try {
                                    if (!videoView.isPlaying()) {
                                        videoView.start();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // If prepare threw, the same prepare is tried once more and playback starts at
                // once; a second failure is only logged.
                try {
                    videoViewOverlay.prepare(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(final MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                            mediaPlayer.setLooping(true);
                            mediaPlayer.setVolume(0, 0);
                            isPaused = false;
                            playPauseIcon.setImageResource(R.drawable.ic_studio_player_pause_small);
                            try {
                                if (!videoView.isPlaying()) {
                                    videoView.start();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // One timer serves every overlay; later calls leave the running one alone.
            if (countDownTimer == null)
                playVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Plays the overlay for thumbnail getIndex of the current tab. It plays from the cache if the
     * clip was already downloaded and otherwise starts a download. An empty URL list does nothing.
     */
    public void playUrlVideosFx(ArrayList<String> urlVideoFx, int getIndex, View view, ViewGroup viewGroup) {
        if (urlVideoFx.size() > 0) {
            String getImageKey = "";
            // The cache file name is the tab prefix plus the position: tab 1, position 4 becomes
            // "bokeh_fx_4" in getCacheDir().
            if (checkTrippyTab == 0) {
                getImageKey = "glitch_fx_" + getIndex;
            } else if (checkTrippyTab == 1) {
                getImageKey = "bokeh_fx_" + getIndex;
            } else if (checkTrippyTab == 2) {
                getImageKey = "flare_fx_" + getIndex;
            } else if (checkTrippyTab == 3) {
                getImageKey = "heart_fx_" + getIndex;
            } else if (checkTrippyTab == 4) {
                getImageKey = "flower_fx_" + getIndex;
            }

            File file1 = new File(getCacheDir(), getImageKey.trim());
            Log.e("CheckCachePath", file1.getAbsolutePath());
            String originalsFile = file1.getAbsolutePath();
            // For a cached clip, both players are paused if both are playing, waterMarkPath is
            // pointed at the file, and the clip plays.
            if (cachedFxPaths.contains(originalsFile.trim())) {
                musicViewScroll.setVisibility(View.GONE);
                editSoundIcon.setVisibility(View.GONE);
                videoViewOverlay.setVisibility(View.INVISIBLE);
                try {
                    if (videoView != null && videoView.isPlaying())
                        if (videoViewOverlay != null && videoViewOverlay.isPlaying()) {
                            try {
                                videoViewOverlay.pause();
                                videoView.pause();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            isPaused = true;
                            playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                waterMarkPath = originalsFile.trim();
                playOverlayVideo(getIndex, view, viewGroup);
            } else {
                addMore.setVisibility(View.GONE);
                // The Glitch tab's first seven positions (normal and six bundled clips) have no
                // URL, so position 9 downloads effectUrls entry 2. Other tabs use the position as
                // the index.
                int index = 0;
                if (checkTrippyTab == 0) {
                    index = getIndex - 7;
                } else {
                    index = getIndex;
                }

                Log.e("getIndex", "" + index);
                boolean isConnected = Constants.isConnected(this);
                if (isConnected) {
                    new downloadVideoFXAsyncTask(index, getImageKey.trim(), view, viewGroup).execute();

                } else {
                    // Offline, only a warning dialog appears; nothing is downloaded or played.
                    addMore.setVisibility(View.GONE);
                    Dialog dialog = Constants.showAlertDialog(this, "Oops! seems like the internet connection is down, please try again later", "Warning", "Ok");
                    dialog.show();
                }
            }
        }
    }


    /**
     * Restarts the overlay visibility timer. It lasts videoDuration seconds and ticks every 10 ms,
     * reading the playback second and showing the overlay only inside its window.
     */
    public void playVideo() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The length is videoDuration * 1000 ms, so a 12 s video gives a 12 000 ms cycle of 10 ms
        // ticks.
        countDownTimer = new CountDownTimer(videoDuration * 1000, 10) {
            public void onTick(long millisUntilFinished) {
                try {
                    if (videoView != null) {
                        // current playback position in whole seconds
                        long ts = TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()) * 60
                                + (TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition())
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition())));


                        // Overlay shows only while overlayStartTime <= ts < overlayEndTime; the
                        // hide check runs second, so at ts == overlayEndTime it ends hidden.
                        // Example: ts computed from 125400 ms is 2*60 + (125 - 120) = 125 s.
                        if (overlayActive == 1) {
                            if (ts >= overlayStartTime && ts <= overlayEndTime) {
                                videoViewOverlay.setVisibility(View.VISIBLE);
                            }
                            if (ts >= overlayEndTime || ts < overlayStartTime) {
                                videoViewOverlay.setVisibility(View.INVISIBLE);
                            }


                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFinish() {
                try {
                    // At the end the same timer is restarted, so the checks repeat for every pass
                    // of the looping video; if there is no timer, a new one is made.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.start();
                    } else {
                        playVideo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }.start();
    }

    /**
     * Rebuilds the overlay paint with the current overlayAlpha and MODES[type], and sets it as the
     * hardware layer paint of both overlay views. type must be 0 to 3.
     */
    @SuppressLint("NewApi")
    public void setBlendMode(int type) {
        overlayPaint = new Paint();
        overlayPaint.setAlpha(overlayAlpha);
        overlayPaint.setXfermode(new PorterDuffXfermode(MODES[type]));
        videoViewOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, overlayPaint);
        videoViewOverlay.setLayerPaint(overlayPaint);
        overlayImageView.setLayerType(View.LAYER_TYPE_HARDWARE, overlayPaint);
        overlayImageView.setLayerPaint(overlayPaint);
    }

    public void setVolume(int progress, MediaPlayer mediaPlayer) {
        final int maxVolume = 100;
        // Preview gain is 1 - ln(100 - progress) / ln(100), and 1 at progress 100. Example:
        // progress 90 gives 1 - ln 10 / ln 100 = 0.5, while the render's linear value at 90 is
        // 0.9, so preview and render loudness differ below 100.
        int remaining = maxVolume - progress;
        // logarithmic volume curve
        float volume = (float) (1 - (remaining > 0 ? Math.log(remaining) : 0.0) / Math.log(maxVolume));
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * Sound placement dialog, opened after a track is picked. It sets the two volumes and the
     * sound's start and end within the video, and OK builds and runs the sound render.
     */
    public void setVolumeDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.volume_dialog_lay);
        dialog.setCancelable(false);
        dialog.show();
        TextView videoVolumeTv = dialog.findViewById(R.id.video_volume_tv);
        TextView soundVolumeTv = dialog.findViewById(R.id.sound_volume_tv);
        TextView okTv = dialog.findViewById(R.id.ok_tv);
        TextView cancelTv = dialog.findViewById(R.id.cancel_tv);
        TextView adjust_volume_tv = dialog.findViewById(R.id.adjust_volume_tv);
        TextView start_end_time_tv = dialog.findViewById(R.id.start_end_time_tv);
        SeekBar videoVolumeSeek = dialog.findViewById(R.id.video_volume_seek);
        SeekBar soundVolumeSeek = dialog.findViewById(R.id.sound_volume_seek);
        RangeSlider soundRangeSlider = dialog.findViewById(R.id.sound_range_slider);
        LinearLayout parentDialogLay = dialog.findViewById(R.id.parent_dialog_lay);
        ViewGroup.LayoutParams layoutParams = parentDialogLay.getLayoutParams();
        layoutParams.width = (int) (screenWidth * 0.7);
        videoVolumeTv.setTypeface(typeface);
        soundVolumeTv.setTypeface(typeface);
        cancelTv.setTypeface(typeface);
        okTv.setTypeface(typeface);
        adjust_volume_tv.setTypeface(typeface);
        start_end_time_tv.setTypeface(typeface);

        try {
            // Temporary player used only for the video size; the callback stores the size and
            // releases the player.
            MediaPlayer mp = new MediaPlayer();
            Uri path = Uri.parse(new File(Constants.path).toString());
            mp.setDataSource(this, path);
            mp.prepare();

            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override

                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    videoHeight = height;
                    videoWidth = width;
                    mp.release();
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

        // The range starts as the whole video: start 0, end videoDuration.
        soundRangeSlider.setRangeIndex(0, 100);
        soundStartTime = (int) (0 * videoDuration / 100);
        soundEndTime = (int) (videoDuration);
        // Labels use (s % 3600) / 60 for minutes and s % 60 for seconds, as in the overlay
        // tooltip.
        long minutes = (soundStartTime % 3600) / 60;
        long secondtime = (soundEndTime % 3600) / 60;
        DecimalFormat format = new DecimalFormat("00");
        start_end_time_tv.setText("Sound Start time-" + format.format(minutes) + ":" + format.format(soundStartTime) + "    " +
                "Sound End Time-" + format.format(secondtime) + ":" + format.format(soundEndTime % 60));


        // OK closes the dialog and stops the preview before rendering.
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    if (mediaPlayer != null)
                        mediaPlayer.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editSoundIcon.setVisibility(View.GONE);
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(
                        new java.util.Date().getTime());
                outputPath = "/sdcard/GlitchFx/VID_" + timeStamp + ".mp4";
                // Every entry becomes the chosen track, so the concat list plays that one file
                // soundPaths.length times in a row.
                for (int i = 0; i < soundPaths.length; i++) {
                    if (musicType == 1) {
                        soundPaths[i] = customSoundPath;
                    } else {
                        soundPaths[i] = soundPath;
                    }
                }
                // The list file from Constants.generateSoundList becomes ffmpeg input 1.
                concatListPath = Constants.generateSoundList(soundPaths);
                // Seconds of music to place. Example: a 50 s video with the range at 20 and 60
                // percent gives start 10, end 30 and a 20 s track segment.
                soundLength = soundEndTime - soundStartTime;
                // Lets onFailure try the fallback command once if this render fails.
                hasMusic = true;
                // Audio graph: original audio up to soundStartTime, then soundLength seconds of the
                // music, then original audio from soundEndTime on, all concatenated. That track is
                // amerged with the whole original audio scaled by videoVolume; amerge joins
                // channels rather than summing them. musicVolume scales the music, and -shortest
                // ends the output with the shortest stream.
                ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f",
                        "concat", "-i", concatListPath, "-filter_complex",
                        "[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo," +
                                "volume=" + videoVolume + "[a1];[1:a]volume=" + musicVolume + "[a2];[0:a]atrim=end=" + (soundStartTime) + ",asetpts=PTS-STARTPTS[aud1];" +
                                "[a2]atrim=0:" + (soundLength) + ",asetpts=PTS-STARTPTS[aud2];" +
                                "[0:a]atrim=start=" + (soundEndTime) + ",asetpts=PTS-STARTPTS[aud3];" +
                                "[aud1][aud2][aud3]concat=n=3:v=0:a=1[aout];[aout][a1]amerge[aoutmus]",
                        "-map",
                        "0:v",
                        "-map",
                        "[aoutmus]",
                        "-b:v", "1M", "-vcodec",
                        "libx264",
                        "-threads", "5", "-strict",
                        "-2", "-preset",
                        "ultrafast", "-crf", "24", "-shortest",
                        outputPath};
                if (ffmpegCommand.length != 0) {
                    execFFmpegBinary(ffmpegCommand);
                } else {
                    Toast.makeText(VideoEditorActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    if (mediaPlayer != null)
                        mediaPlayer.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Video volume: the linear value goes to the render, and the logarithmic preview plays on
        // the video's own player.
        videoVolumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                videoVolume = progress * 0.01;
                if (videoPlayer != null)
                    setVolume(progress, videoPlayer);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Sound volume, handled the same way on the preview player.
        soundVolumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                musicVolume = progress * 0.01;
                if (mediaPlayer != null) {
                    setVolume(progress, mediaPlayer);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Converts the range from percent to whole seconds: 30 percent of 50 s is 15.
        soundRangeSlider.setRangeChangeListener(new RangeSlider.OnRangeChangeListener() {

            @Override
            public void onRangeChange(RangeSlider rangeSlider, int startPercentage, int endPercentage) {
                soundStartTime = (int) (startPercentage * videoDuration / 100);
                soundEndTime = (int) (endPercentage * videoDuration / 100);
                Log.e("Pos=", soundStartTime + "   " + soundEndTime);
                long minutes = (soundStartTime % 3600) / 60;
                long secondtime = (soundEndTime % 3600) / 60;
                DecimalFormat format = new DecimalFormat("00");
                start_end_time_tv.setText("Sound Start time-" + format.format(minutes) + ":" + format.format(soundStartTime % 60) + "     " + "Sound End Time-" + format.format(secondtime) + ":" + format.format(soundEndTime % 60));
            }
        });
    }

    /**
     * Opens the sound list for tabNo (0 device music, 1 glitch, 2 halloween, 3 thunder, 4 wolf).
     * The video is paused first and the list slides up on open. Closing slides it down, and the
     * dialog is dismissed when that animation ends.
     */
    public void showSongsList(int tabNo) {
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

        inAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up_animation);

        layoutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down_animation);

        final Dialog dialog = new Dialog(VideoEditorActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.songs_list_lay);
        dialog.setCancelable(false);

        layoutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ImageView cancel = dialog.findViewById(R.id.cancel);
        TextView heading = dialog.findViewById(R.id.header_tv);
        ListView songsListView = dialog.findViewById(R.id.songs_list);
        // parentLay is reassigned to the dialog's root, which the cancel button and SongsAdapter's
        // add button animate out.
        parentLay = dialog.findViewById(R.id.parent_dialog_lay);
        heading.setTypeface(typeface);

        if (tabNo == 0) {
            heading.setText("Music");
        } else if (tabNo == 1) {
            heading.setText("Glitch");
        } else if (tabNo == 2) {
            heading.setText("Halloween");
        } else if (tabNo == 3) {
            heading.setText("Thunder");
        } else if (tabNo == 4) {
            heading.setText("Wolf");
        }

        // Full screen width.
        parentLay.getLayoutParams().width = screenWidth;

        SongsAdapter songsAdapter = new SongsAdapter(VideoEditorActivity.this, songs);
        songsListView.setAdapter(songsAdapter);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel only starts the slide-down; dismissal happens in onAnimationEnd. The
                // preview sound is stopped.
                parentLay.startAnimation(layoutAnimation);

                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }


            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        parentLay.startAnimation(inAnimation);

        dialog.show();

    }


    /**
     * Posts one update task after 100 ms. Each call adds another chain unless the pending task is
     * removed first, as onStopTrackingTouch does.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Seeking is done in onStopTrackingTouch, not while the thumb moves.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }


    /**
     * Writes the drawable filterDrawableId as a PNG on external storage. It then builds an ffmpeg
     * command that blends that image over Constants.path and runs it.
     */
    public class downloadFilterAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Dialog shown from onPreExecute until onPostExecute.
         */
        ProgressDialog progressDialog;
        Bitmap imageToDownload;
        ByteArrayOutputStream filterBytes;

        public downloadFilterAsyncTask() {

        }

        /**
         * Stores a bitmap and a stream; doInBackground decodes filterDrawableId itself.
         */
        public downloadFilterAsyncTask(Bitmap bmp, ByteArrayOutputStream byteArrayOutputStream) {
            this.imageToDownload = bmp;
            this.filterBytes = byteArrayOutputStream;
        }


        @Override
        public String doInBackground(String... f_url) {


                // PNG is lossless, so the quality value 100 has no effect on the output.
                Bitmap bmp = BitmapFactory.decodeResource(VideoEditorActivity.this.getResources(), filterDrawableId);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);


            String file_name = "fx_filter.PNG";

            // Fixed file at the external storage root. Any older copy is deleted and a new file is
            // created before writing.
            File f = new File(Environment.getExternalStorageDirectory().toString(), file_name);

            try {
                if (f != null && f.exists()) {
                    f.delete();
                }


                f.createNewFile();
                // write the bytes in file
                try (FileOutputStream fo = new FileOutputStream(f)) {
                    fo.write(stream.toByteArray());
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            // filterPath is set even if the write failed, and the render command is built from it.
            filterPath = f.getAbsolutePath();
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // New output for each filter render, timestamped to the second.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Long.valueOf(new Date().getTime()));
            outputPath = "/sdcard/GlitchFx/VID_" + timeStamp + ".mp4";


            // Same size branches as the glitch render, but the image blends over the whole clip
            // with no time window or crop, at CRF 28. Example: a 720x1280 source falls to the last
            // portrait branch, and both inputs are scaled to 360x640.
            if(videoWidth<videoHeight){
                if(videoHeight<640 && videoWidth<360){
                    ffmpegCommand = new String[]{"-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex", "[0:v]setdar=9/16"+aspectSuffix+"[base];[1:v]scale="+videoWidth+"x"+videoHeight+",setdar=9/16"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
                            "-b:v" , "1M",
                            "-c:v","libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",
                            "-vcodec", "mpeg4",
                            "-c:a", "copy",
                            outputPath};

                }else if(videoHeight<640 && videoWidth>360){
                    ffmpegCommand = new String[]{"-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex", "[0:v]setdar=9/16"+aspectSuffix+"[base];[1:v]scale="+videoWidth+"x"+videoHeight+",setdar=9/16"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
                            "-b:v" , "1M",
                            "-c:v","libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",
                            "-vcodec", "mpeg4",
                            "-c:a", "copy",
                            outputPath};

                }else if(videoHeight>640 && videoWidth<360){
                    ffmpegCommand = new String[]{"-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex", "[0:v]setdar=9/16"+aspectSuffix+"[base];[1:v]scale="+videoWidth+"x"+videoHeight+",setdar=9/16"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
                            "-b:v" , "1M",
                            "-c:v","libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",
                            "-vcodec", "mpeg4",
                            "-c:a", "copy",
                            outputPath};

                }else{

                    ffmpegCommand = new String[]{"-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex", "[0:v]scale=360x640,setdar=9/16"+aspectSuffix+"[base];[1:v]scale=360x640,setdar=9/16"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
                            "-b:v" , "1M",
                            "-c:v","libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",
                            "-vcodec", "mpeg4",
                            "-c:a", "copy",
                            outputPath};

                }
            }else if(videoWidth>videoHeight){
                if(videoWidth<640 && videoHeight<360){
                    ffmpegCommand = new String[]{"-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex", "[0:v]setdar=16/9"+aspectSuffix+"[base];[1:v]scale="+videoWidth+"x"+videoHeight+",setdar=16/9"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
                            "-b:v" , "1M",
                            "-c:v","libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",
                            "-vcodec", "mpeg4",
                            "-c:a", "copy",
                            outputPath};

                }else if(videoWidth<640 && videoHeight>360){
                    ffmpegCommand = new String[]{"-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex", "[0:v]setdar=16/9"+aspectSuffix+"[base];[1:v]scale="+videoWidth+"x"+videoHeight+",setdar=16/9"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
                            "-b:v" , "1M",
                            "-c:v","libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",
                            "-vcodec", "mpeg4",
                            "-c:a", "copy",
                            outputPath};

                }else if(videoWidth>640 && videoHeight<360){
                    ffmpegCommand = new String[]{"-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex", "[0:v]setdar=16/9"+aspectSuffix+"[base];[1:v]scale="+videoWidth+"x"+videoHeight+",setdar=16/9"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
                            "-b:v" , "1M",
                            "-c:v","libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",
                            "-vcodec", "mpeg4",
                            "-c:a", "copy",
                            outputPath};

                }else{

                    ffmpegCommand = new String[]{"-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex", "[0:v]scale=640x360,setdar=16/9"+aspectSuffix+"[base];[1:v]scale=640x360,setdar=16/9"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
                            "-b:v" , "1M",
                            "-c:v","libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",
                            "-vcodec", "mpeg4",
                            "-c:a", "copy",
                            outputPath};

                }
            }else if(videoWidth==videoHeight){
                if(videoHeight<=720){
                    ffmpegCommand = new String[]{"-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex", "[0:v]setdar=1:1" + aspectSuffix+"[base];[1:v]scale="+videoWidth+"x"+videoHeight+",setdar=1:1"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
                            "-b:v" , "1M",
                            "-c:v","libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",
                            "-vcodec", "mpeg4",
                            "-c:a", "copy",
                            outputPath};

                }else{

                    ffmpegCommand = new String[]{"-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex", "[0:v]scale=720x720,setdar=1:1" + aspectSuffix+"[base];[1:v]scale=720x720,setdar=1:1"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
                            "-b:v" , "1M",
                            "-c:v","libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",
                            "-vcodec", "mpeg4",
                            "-c:a", "copy",
                            outputPath};

                }
            }



            if (ffmpegCommand.length != 0) {
                execFFmpegBinary(ffmpegCommand);
            } else {
                Toast.makeText(VideoEditorActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
            }

        }

        /**
         * Shows a blocking progress dialog while the image is written.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new ProgressDialog(VideoEditorActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Downloads one overlay clip from effectUrls into the cache and shows percent progress in the
     * download dialog. On success it records the cached path and starts the preview.
     */
    public class downloadVideoFXAsyncTask extends AsyncTask<String, String, String> {

        String fileName;
        int urlNo;
        ViewGroup parent;
        int downloadStatus = 0;
        View pView;

        /**
         * urlNumber indexes effectUrls, fName is the cache file name from playUrlVideosFx, and the
         * two views anchor the range tooltip.
         */
        public downloadVideoFXAsyncTask(int urlNumber, String fName, View pannelView, ViewGroup parentView) {
            this.urlNo = urlNumber;
            this.fileName = fName;
            pView = pannelView;
            parent = parentView;
        }

        @Override
        public String doInBackground(String... f_url) {
            int count;
            // Progress starts at 0 before connecting.
            publishProgress("0");
            try {


                // The URL is read from effectUrls when the task runs, on the background thread.
                URL url = new URL(effectUrls.get(urlNo));
                // This connection supplies the content length. The bytes are read through
                // url.openStream(), which opens a second connection.
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(true);
                c.connect();

                int lengthOfFile = c.getContentLength();
                // input stream to read file - with 8k buffer
                BufferedInputStream input = new BufferedInputStream(url.openStream(), 8192);

                File outputDir = getCacheDir();
                File file = new File(outputDir, fileName.trim());
                // waterMarkPath points at the cache file from the start of the download.
                waterMarkPath = file.getAbsolutePath();

                FileOutputStream fos = new FileOutputStream(file);

                byte data[] = new byte[4096];

                long total = 0;
                int progress;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    long t = total * 100;
                    // Progress is scaled by 100 before the integer division so partial downloads
                    // do not round down to 0. For example, 2048 of 8192 bytes gives 204800 / 8192
                    // = 25. Without a content length (-1, as with chunked transfer) no
                    // percentage is published.
                    if (lengthOfFile > 0) {
                        progress = (int) (t / lengthOfFile);

                        publishProgress("" + progress);
                    }

                    // writing data to file
                    fos.write(data, 0, count);
                }

                // flushing output
                fos.flush();

                // closing streams
                fos.close();
                input.close();

                // Set to 1 only after every byte has been written and the streams closed; any
                // exception leaves it at 0.
                downloadStatus = 1;

            } catch (Exception e) {
                Log.d("Error....", e.toString());
                downloadStatus = 0;
            }

            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        public void onProgressUpdate(String... progress) {

            // setting percentage in progress dialog
            pDialog.setProgress(Integer.parseInt(progress[0]));


        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog id must be the same id dismissed in onPostExecute. pDialog has to exist
            // before the first progress update arrives.
            showDialog(progress_bar_type);
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        public void onPostExecute(String file_url) {
            // Removes the download dialog whatever the result. dismissDialog throws
            // IllegalArgumentException if the dialog was never shown, and that is caught.
            super.onPostExecute(file_url);

            try {
                VideoEditorActivity.this.dismissDialog(progress_bar_type);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (downloadStatus == 1) {
                musicViewScroll.setVisibility(View.GONE);
                editSoundIcon.setVisibility(View.GONE);
                videoViewOverlay.setVisibility(View.VISIBLE);

                Log.e("path==", waterMarkPath);
                // The path joins the cache list and is saved, so later taps skip the download.
                cachedFxPaths.add(waterMarkPath);
                tinyDb.putListString("all_fx_path_list", cachedFxPaths);


                try {
                    // Both players are paused only if both are playing.
                    if (videoView != null && videoView.isPlaying()) {
                        if (videoViewOverlay != null && videoViewOverlay.isPlaying()) {
                            try {
                                videoViewOverlay.pause();
                                videoView.pause();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            isPaused = true;
                            playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Adding 7 restores the Glitch-tab position that playUrlVideosFx subtracted.
                // playOverlayVideo uses the index only when checkTrippyTab is 0.
                playOverlayVideo(urlNo + 7, pView, parent);


            } else {
                // On failure the overlay is hidden and marked inactive.
                videoViewOverlay.setVisibility(View.INVISIBLE);
                overlayActive = 0;
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        overlayEndTime = (int) (videoDuration);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), "Unable to download file. Please try again later", Toast.LENGTH_LONG).show();
            }


        }

    }

    //set Music Data
    public class SongsAdapter extends BaseAdapter {

        /**
         * Row whose preview is playing, or -1 for none. Only that row shows the pause icon.
         */
        int playingPosition = -1;
        /**
         * Holder of the row being bound; each getView call sets it.
         */
        ViewHolder holder = null;
        Context context;
        ArrayList<SongsModel> songs;

        public SongsAdapter(Context context, ArrayList<SongsModel> songs) {
            this.context = context;
            this.songs = songs;
        }

        @Override
        public int getCount() {
            return songs.size();
        }

        /**
         * Items are identified only by position.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row once and keeps its views in a tag; recycled rows reuse them.
            if (convertView == null) {
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.single_song_view, null);
                holder = new ViewHolder();
                holder.addIcon = convertView.findViewById(R.id.add_song_icon);
                holder.playIcon = convertView.findViewById(R.id.play_song_icon);
                holder.songName = convertView.findViewById(R.id.song_name);
                holder.songName.setTypeface(typeface);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.songName.setText(songs.get(position).getSongName());
            // The row position travels in the icons' tags, since a recycled view serves different
            // rows.
            holder.playIcon.setTag(position);
            holder.addIcon.setTag(position);
            if (playingPosition == position)
                holder.playIcon.setImageResource(R.drawable.pause_song);
            else
                holder.playIcon.setImageResource(R.drawable.play_song);

            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position of the tapped row, taken from the tag.
                    int value = (Integer) v.getTag();
                    // Tapping the playing row stops it; tapping another row releases the old
                    // preview's player before starting the new one.
                    if (value == playingPosition) {
                        try {
                            if (mediaPlayer != null)
                                mediaPlayer.reset();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        playingPosition = -1;
                        notifyDataSetChanged();
                    } else {
                        // Releases the previous preview player before a new one replaces the
                        // field.
                        try {
                            if (mediaPlayer != null)
                                mediaPlayer.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Device tracks open by path, and bundled ones by raw id.
                            if (musicType == 1)
                                mediaPlayer = MediaPlayer.create(context, Uri.parse(songs.get(value).getCustomSongPath()));
                            else
                                mediaPlayer = MediaPlayer.create(context, songs.get(value).getSongPath());
                            // If create fails, the exception is caught here and no row plays, so
                            // every row shows the play icon.
                            mediaPlayer.setLooping(true);
                            // The new track loops until stopped, and its row shows the pause icon.
                            mediaPlayer.start();
                            playingPosition = value;
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            playingPosition = -1;
                            notifyDataSetChanged();
                        }
                    }
                }
            });


            // Adds the tapped track: the list slides away, the track starts looping as a preview,
            // its file is prepared and the volume dialog opens.
            holder.addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int value = (Integer) v.getTag();
                    parentLay.startAnimation(layoutAnimation);
                    try {
                        if (mediaPlayer != null)
                            mediaPlayer.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (musicType == 1)
                            mediaPlayer = MediaPlayer.create(context, Uri.parse(songs.get(value).getCustomSongPath()));
                        else
                            mediaPlayer = MediaPlayer.create(context, songs.get(value).getSongPath());
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                        playingPosition = value;
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Device tracks are used from their own path. Bundled ones are copied to
                    // soundPath, since a raw resource has no file path the concat list could name.
                    if (musicType == 1)
                        customSoundPath = songs.get(value).getCustomSongPath();
                    else
                        copyRawFiletoSd(songs.get(value).getSongPath());
                    setVolumeDialog();
                }
            });

            return convertView;
        }


        class ViewHolder {
            ImageView playIcon, addIcon;
            TextView songName;
        }
    }

    //Set Filter Data
    public class FilterAdapter extends BaseAdapter {

        /**
         * Holder of the row being bound.
         */
        ViewHolder holder = null;
        Context context;
        /**
         * Category 1 rows show primaryThumbnails, and all other rows show secondaryThumbnails. The
         * adapter is built with filterIconIds as primaryThumbnails, and in category 2 the render
         * decodes those images.
         */
        ArrayList<Integer> primaryThumbnails, secondaryThumbnails;

        /**
         * Single-list form, for category 1 strips only, since other categories read
         * secondaryThumbnails.
         */
        public FilterAdapter(Context context, ArrayList<Integer> primaryThumbnails) {
            this.context = context;
            this.primaryThumbnails = primaryThumbnails;

        }

        /**
         * Two-list form for category 2: full images first, thumbnails second.
         */
        public FilterAdapter(Context context, ArrayList<Integer> primaryThumbnails, ArrayList<Integer> secondaryThumbnails) {
            this.context = context;
            this.primaryThumbnails = primaryThumbnails;
            this.secondaryThumbnails = secondaryThumbnails;
        }

        @Override
        public int getCount() {
            // The row count follows primaryThumbnails, so secondaryThumbnails needs at least as
            // many entries.
            return primaryThumbnails.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            // Inflates once per recycled view and caches its parts in a tag.
            if (convertView == null) {
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.single_filter_lay, null);
                holder = new ViewHolder();
                holder.filterImage = convertView.findViewById(R.id.filter_image);
                holder.lockedIcon = convertView.findViewById(R.id.locked_icon);
                holder.upperLayer = convertView.findViewById(R.id.upper_layer);
                holder.parentLayout = convertView.findViewById(R.id.parent_lay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (effectCategory == 1) {
                holder.filterImage.setImageResource(primaryThumbnails.get(position));
            } else {
                holder.filterImage.setImageResource(secondaryThumbnails.get(position));
            }

            // Row position stored for the click handler.
            holder.parentLayout.setTag(position);

            // Flags are re-read for every row, so a purchase shows as unlocked on the next redraw.
            filterPurchased = prefs.getString("check_filter_purchase", "NO");
            allPurchased = prefs.getString("check_all_purchase", "NO");
            glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO");

            // Category 2 without filters or everything: positions 0 to 4 are free, and the rest
            // are covered by the lock layer.
            if (effectCategory == 2) {
                if (filterPurchased.equals("NO") && allPurchased.equals("NO")) {

                    if (position <= 4) {
                        holder.upperLayer.setVisibility(View.GONE);
                    } else {
                        holder.upperLayer.setVisibility(View.VISIBLE);
                        holder.lockedIcon.setImageResource(R.drawable.chnge_lock);
                    }
                } else {
                    holder.upperLayer.setVisibility(View.GONE);
                }
            } else if (effectCategory == 1) {

                // Category 1 without glitch effects or everything: positions 0 to 6 are free on
                // the Glitch tab, and 0 to 2 on the other tabs.
                if (glitchFxPurchased.equals("NO") && allPurchased.equals("NO")) {

                    if (checkTrippyTab == 0) {

                        if (position <= 6) {
                            holder.upperLayer.setVisibility(View.GONE);
                        } else {
                            holder.upperLayer.setVisibility(View.VISIBLE);
                            holder.lockedIcon.setImageResource(R.drawable.chnge_lock);
                        }
                    } else {
                        if (position <= 2) {
                            holder.upperLayer.setVisibility(View.GONE);
                        } else {
                            holder.upperLayer.setVisibility(View.VISIBLE);
                            holder.lockedIcon.setImageResource(R.drawable.chnge_lock);
                        }

                    }

                } else {
                    holder.upperLayer.setVisibility(View.GONE);
                }

            }


            // Tap handling re-reads the purchase flags, centres the row, then branches on
            // category, tab and position.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    filterPurchased = prefs.getString("check_filter_purchase", "NO");
                    allPurchased = prefs.getString("check_all_purchase", "NO");
                    glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO");

                    // Tapped position, taken from the tag.
                    int value = (Integer) v.getTag();

                    horizontlListview.setCenterFilter(value, primaryThumbnails.size(), effectCategory, checkTrippyTab);

                    if (effectCategory == 1) {


                        // Non-Glitch tabs: positions 0 to 2 are free, while 3 and up need glitch
                        // effects or everything; without them the purchase dialog opens and the
                        // overlay is turned off.
                        if (checkTrippyTab != 0) {

                            checkClickTab = 1;

                            if (value >= 3) {
                                if (glitchFxPurchased.equals("NO") && allPurchased.equals("NO")) {
                                    overlayActive = 0;
                                    checkClickTab = 0;
                                    addMore.setVisibility(View.GONE);
                                    videoViewOverlay.setVisibility(View.INVISIBLE);
                                    paymentDailog();
                                } else {
                                    overlayActive = 1;
                                    playUrlVideosFx(effectUrls, value, v, parent);
                                }
                            } else {
                                overlayActive = 1;
                                playUrlVideosFx(effectUrls, value, v, parent);
                            }

                        } else if (value == 0) {

                            // Glitch position 0 clears the overlay and closes the range tooltip.
                            checkClickTab = 0;
                            overlayActive = 0;
                            addMore.setVisibility(View.GONE);
                            videoViewOverlay.setVisibility(View.INVISIBLE);

                            try {

                                if (sliderTooltip!=null){

                                    sliderTooltip.dismiss();
                                    overlayStartTime = 0;
                                    overlayEndTime = (int) videoDuration;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            checkClickTab = 1;
                            overlayActive = 1;
                            // Positions 1 to 6 are bundled. The overlay path returns to the fixed
                            // file name copyAssets writes, and asset n - 1 plays.
                            if (value >= 1 && value <= 6) {

                                musicViewScroll.setVisibility(View.GONE);
                                editSoundIcon.setVisibility(View.GONE);

                                videoViewOverlay.setVisibility(View.INVISIBLE);
                                try {
                                    if (videoView != null) {
                                        if (videoView.isPlaying() && videoViewOverlay != null) {
                                            if (videoViewOverlay.isPlaying()) {
                                                try {
                                                    videoViewOverlay.pause();
                                                    videoView.pause();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                isPaused = true;
                                                playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                VideoEditorActivity.waterMarkPath = "/sdcard/GlitchFx/glitchfx_overlay.mp4";
                                playOverlayVideo(value - 1, v, parent);
                            } else if (glitchFxPurchased.equals("NO") && allPurchased.equals("NO")) {

                                // Locked download: the overlay is turned off and the purchase
                                // dialog opens instead.
                                overlayActive = 0;
                                checkClickTab = 0;
                                addMore.setVisibility(View.GONE);
                                videoViewOverlay.setVisibility(View.INVISIBLE);
                                paymentDailog();
                            } else {
                                // Owned download: the clip is played from the cache or fetched
                                // from the network.
                                overlayActive = 1;
                                playUrlVideosFx(effectUrls, value, v, parent);
                            }

                        }
                        // Remembered for the portrait crop choice in the render.
                        effectIndex = value;


                    } else {
                        // Category 2: positions 0 to 4 preview freely and show the render button,
                        // while later positions need filters or everything.
                        if (value <= 4) {
                            addMore.setVisibility(View.VISIBLE);
                            OverlayFilterFx(value);
                        } else {

                            if (filterPurchased.equals("NO") && allPurchased.equals("NO")) {

                                addMore.setVisibility(View.GONE);
                                overlayImageView.setVisibility(View.GONE);
                                paymentDailog();
                            } else {
                                addMore.setVisibility(View.VISIBLE);
                                OverlayFilterFx(value);
                            }
                        }
                    }


                }
            });
            return convertView;
        }


        class ViewHolder {
            RoundedImageView filterImage;
            ImageView lockedIcon;
            RelativeLayout upperLayer, parentLayout;
        }
    }
}
