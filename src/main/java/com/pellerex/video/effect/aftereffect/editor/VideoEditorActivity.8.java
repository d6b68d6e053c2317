package com.pellerex.video.effect.aftereffect.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.anjlab.android.iab.v3.SkuDetails;
import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.SongsModel;
import com.waynell.videorangeslider.RangeSlider;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    String[] ffmpegCommand;
    /**
     * Indexed by setBlendMode's type, so valid types are 0..3.
     */
    public static final PorterDuff.Mode[] MODES = new PorterDuff.Mode[]{PorterDuff.Mode.SCREEN,
            PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.OVERLAY, PorterDuff.Mode.ADD};
    public static String soundPath = "/sdcard/GlitchFx/glitchfx_sound.mp3";
    public static String waterMarkPath = "/sdcard/GlitchFx/glitchfx_overlay.mp4";
    Paint overlayPaint;
    String orientation;
    public int checkTrippyTab;
    boolean isPaused;
    int duotoneIndex;
    int overlayStartTime;
    int screenWidth;
    public int musicType;
    @BindView(2131492983)
    ScalableVideoView videoView;
    @BindView(2131493099)
    ScalableVideoView videoViewOverlay;
    double opacity;
    int overlayAlpha;
    int currentTab = 1;
    double playbackSpeed = 1.0, videoVolume = 1.0;
    CountDownTimer countDownTimer;
    long videoDuration;
    MediaPlayer videoPlayer, mediaPlayer;
    int firstClipEnd, lumaValue;
    String concatListPath;
    int durationSeconds;
    public String customSoundPath;
    int videoWidth, videoHeight;
    Typeface typeface;
    @BindView(R.id.editSoundIcon)
    ImageView editSoundIcon;
    @BindView(R.id.playPauseIcon)
    ImageView playPauseIcon;
    @BindView(R.id.overlay_iv)
    ImageView overlayImageView;
    @BindView(R.id.addmore)
    TextView addMore;
    @BindView(R.id.musicViewScroll)
    LinearLayout musicViewScroll;
    ArrayList<SongsModel> songs;
    ArrayList<String> cachedFxPaths;
    boolean hasMusic = false;
    SkuDetails skuDetails = null;
    String outputPath;

    String[] concatPaths;
    String[] filterIcons;
    public void playOverlayVideo(int index, View view, ViewGroup viewGroup) {
        ShowSliderToolTip(view, viewGroup);
        videoViewOverlay.setVisibility(View.VISIBLE);
        // This extra player only reads the source video's size, which sets videoWidth, videoHeight
        // and orientation and sizes both views.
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
                        // Portrait: width is the aspect ratio times screen width, height is full
                        // screen height. Example: 720x1280 on a 1080-wide screen gives 0.5625*1080
                        // = 607 px wide. The same params object is applied to both views.
                        float verticalProportion = (float) width / (float) height;
                        int verticalWidth = VideoEditorActivity.this.getWindowManager().getDefaultDisplay().getWidth();
                        int verticalHeight = VideoEditorActivity.this.getWindowManager().getDefaultDisplay().getHeight();
                        Log.e("verticalProportion=", verticalProportion + " " + (float) verticalWidth / verticalHeight);
                        ViewGroup.LayoutParams mLayoutParams = videoViewOverlay.getLayoutParams();
                        mLayoutParams.width = (int) (verticalProportion * verticalWidth);
                        mLayoutParams.height = verticalHeight;
                        videoViewOverlay.setLayoutParams(mLayoutParams);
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

                        // Landscape letterboxing: a video wider than the screen's ratio fills the
                        // width, otherwise it fills the height. Example: 1920x1080 (1.778) on a
                        // 1080x1920 screen (0.5625) gives 1080x607.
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
                        orientation = "square";
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        videoView.invalidate();
                        videoViewOverlay.setScalableType(ScalableType.CENTER_CROP);
                        videoViewOverlay.invalidate();
                    }
                    Log.e(" Width & Height  =", width + " " + height + "  " + orientation);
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
            // Reset before a new data source is set, since the overlay may still hold the previous
            // effect.
            if (videoViewOverlay != null)
                videoViewOverlay.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Glitch indices 0..6 come from assets; any other tab or index plays whatever file
            // waterMarkPath names.
            if (checkTrippyTab == 0 && index >= 0 && index <= 6) {
                videoViewOverlay.setAssetData("glitch_fx_" + index + ".mp4");
                copyAssets("glitch_fx_" + index + ".mp4");
            } else {
                Uri path = Uri.parse(new File(VideoEditorActivity.waterMarkPath).toString());
                videoViewOverlay.setDataSource(this, path);
            }
            try {
                // The overlay is muted and looped so only the main video's audio is heard, and the
                // main video is started with it if idle.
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
                // If the delayed prepare throws, prepare is tried once more and the overlay starts
                // at once without the 500 ms delay.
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
            // Starts the visibility timer only when none exists yet.
            if (countDownTimer == null)
                playVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses the effect file for the current tab and index: a cached copy plays at once,
     * otherwise it is downloaded when online. An empty list does nothing.
     */
    public void playUrlVideosFx(ArrayList<String> urlVideoFx, int getIndex, View view, ViewGroup viewGroup) {
        if (urlVideoFx.size() > 0) {
            String getImageKey = "";
            // The cache file name is a tab prefix plus the index, so each tab keeps its own files
            // under getCacheDir().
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

            File file1 = new File(getCacheDir(), getImageKey.toString().trim());
            Log.e("CheckCachePath", file1.getAbsolutePath());
            String originalsFile = file1.getAbsolutePath();
            // A cached download is played straight from the cache dir by pointing the static
            // waterMarkPath at it; both players are paused first so the switch starts from a
            // stopped state.
            if (cachedFxPaths.contains(originalsFile.toString().trim())) {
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
                waterMarkPath = originalsFile.toString().trim();
                playOverlayVideo(getIndex, view, viewGroup);
            } else {
                addMore.setVisibility(View.GONE);
                int index = 0;
                if (checkTrippyTab == 0) {
                    // Glitch indices 0..6 are bundled assets, so downloads on this tab are offset
                    // by 7; getIndex 7 requests download index 0.
                    index = getIndex - 7;
                } else {
                    index = getIndex;
                }

                Log.e("getIndex", "" + index);
                boolean isConnected = Constants.isConnected(this);
                if (isConnected) {
                    new downloadVideoFXAsyncTask(index, getImageKey.toString().trim(), view, viewGroup).execute();

                } else {
                    addMore.setVisibility(View.GONE);
                    Dialog dialog = Constants.showAlertDialog(this, "Oops! seems like the internet connection is down, please try again later", "Warning", "Ok");
                    dialog.show();
                }
            }
        }
    }


    /**
     * Drives overlay visibility from the main video's position for the whole session.
     */
    public void playVideo() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restarting cancels any earlier timer so only one ticker drives overlay visibility; it
        // runs for videoDuration seconds (converted to ms) and ticks every 10 ms.
        countDownTimer = new CountDownTimer(videoDuration * 1000, 10) {
            public void onTick(long millisUntilFinished) {
                try {
                    if (videoView != null) {
                        // current playback position in whole seconds
                        long ts = TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()) * 60
                                + (TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition())
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition())));


                        // Overlay shows only while overlayStartTime <= ts < durationSeconds; the
                        // hide check runs second, so at ts == durationSeconds it ends hidden.
                        // Example: ts computed from 125400 ms is 2*60 + (125 - 120) = 125 s.
                        if (currentTab == 1) {
                            if (ts >= overlayStartTime && ts <= durationSeconds) {
                                videoViewOverlay.setVisibility(View.VISIBLE);
                            }
                            if (ts >= durationSeconds || ts < overlayStartTime) {
                                videoViewOverlay.setVisibility(View.INVISIBLE);
                            }


                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Restarting the same timer runs the countdown again from its full length, so the
            // visibility check keeps going for as long as the activity lives.
            public void onFinish() {
                try {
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
     * The overlay views draw into hardware layers with this paint, so overlayAlpha (0..255) and
     * the chosen Porter-Duff mode apply when the layer is composited over the main video. A type
     * outside 0..3 throws.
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

    /**
     * Maps progress 0..100 onto a log curve. 0 gives 1 - ln100/ln100 = 0, 50 gives about 1 - 0.849
     * = 0.151, and 99 and 100 both give 1. The remaining > 0 guard avoids ln(0) at 100 and above.
     */
    public void setVolume(int progress, MediaPlayer mediaPlayer) {
        final int maxVolume = 100;
        int remaining = maxVolume - progress;
        // logarithmic volume curve
        float volume = (float) (1 - (remaining > 0 ? Math.log(remaining) : 0.0) / Math.log(maxVolume));
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * Lets the user set video and music volume and the time range the music replaces, then builds
     * and runs the ffmpeg export.
     */
    public void setVolumeDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.volume_dialog_lay);
        dialog.setCancelable(false);
        dialog.show();
        TextView videoVolumeTv = (TextView) dialog.findViewById(R.id.video_volume_tv);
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
        // The dialog is 70% of the screen width.
        layoutParams.width = (int) (screenWidth * 0.7);
        videoVolumeTv.setTypeface(typeface);
        soundVolumeTv.setTypeface(typeface);
        cancelTv.setTypeface(typeface);
        okTv.setTypeface(typeface);
        adjust_volume_tv.setTypeface(typeface);
        start_end_time_tv.setTypeface(typeface);

        try {
            // Only refreshes videoWidth and videoHeight from the source video.
            MediaPlayer mp = new MediaPlayer();
            Uri path = Uri.parse(new File(Constants.path).toString());
            mp.setDataSource(this, path);
            mp.prepare();

            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override

                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    videoHeight = height;
                    videoWidth = width;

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

        // Starts with the full range, so the music spans 0 to videoDuration seconds.
        soundRangeSlider.setRangeIndex(0, 100);
        firstClipEnd = (int) (0 * videoDuration / 100);
        lumaValue = (int) (videoDuration);
        // Minutes are taken from seconds; for example 75 s gives 01:15.
        long minutes = (firstClipEnd % 3600) / 60;
        long secondtime = (lumaValue % 3600) / 60;
        DecimalFormat format = new DecimalFormat("00");
        start_end_time_tv.setText("Sound Start time-" + format.format(minutes) + ":" + format.format(firstClipEnd) + "    " +
                "Sound End Time-" + format.format(secondtime) + ":" + format.format(lumaValue % 60));


        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    // Resetting stops the sound preview when the dialog closes.
                    if (mediaPlayer != null)
                        mediaPlayer.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editSoundIcon.setVisibility(View.GONE);
                // A timestamped name gives each export its own file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(
                        new java.util.Date().getTime());
                outputPath = "/sdcard/GlitchFx/VID_" + timeStamp + ".mp4";
                // Every entry becomes the chosen track, so the concat list plays that one file
                // filterIcons.length times in a row.
                for (int i = 0; i < filterIcons.length; i++) {
                    if (musicType == 1) {
                        filterIcons[i] = customSoundPath;
                    } else {
                        filterIcons[i] = soundPath;
                    }
                }
                concatListPath = Constants.generateSoundList(filterIcons);
                // Length of the music segment in seconds. Example: a range of 20%..60% on a 50 s
                // video gives 10 and 30, so 20 s.
                duotoneIndex = lumaValue - firstClipEnd;
                hasMusic = true;
                // Audio graph: original audio up to firstClipEnd, then duotoneIndex seconds of the
                // music, then original audio from lumaValue on, all concatenated. That track is
                // amerged with the whole original audio scaled by videoVolume; amerge joins
                // channels rather than summing them. playbackSpeed is the music volume here, and
                // -shortest ends the output with the shortest stream.
                ffmpegCommand = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f",
                        "concat", "-i", concatListPath, "-filter_complex",
                        "[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo," +
                                "volume=" + videoVolume + "[a1];[1:a]volume=" + playbackSpeed + "[a2];[0:a]atrim=end=" + (firstClipEnd) + ",asetpts=PTS-STARTPTS[aud1];" +
                                "[a2]atrim=0:" + (duotoneIndex) + ",asetpts=PTS-STARTPTS[aud2];" +
                                "[0:a]atrim=start=" + (lumaValue) + ",asetpts=PTS-STARTPTS[aud3];" +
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
        videoVolumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The export uses a linear factor (80 gives 0.8), while the preview uses the log
                // curve from setVolume.
                videoVolume = (double) progress * 0.01;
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
        soundVolumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Despite the name, this holds the music volume that goes into the ffmpeg graph.
                playbackSpeed = (double) progress * 0.01;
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
        soundRangeSlider.setRangeChangeListener(new RangeSlider.OnRangeChangeListener() {

            @Override
            public void onRangeChange(RangeSlider rangeSlider, int startPercentage, int endPercentage) {
                // Percent to seconds; for example 25% of 80 s is 20 s.
                int startPos = (int) (startPercentage * videoDuration / 100);
                int endPos = (int) (endPercentage * videoDuration / 100);
                Log.e("Pos=", startPos + "   " + endPos);
                firstClipEnd = (int) (startPercentage * videoDuration / 100);
                lumaValue = (int) (endPercentage * videoDuration / 100);
                long minutes = (firstClipEnd % 3600) / 60;
                long secondtime = (lumaValue % 3600) / 60;
                DecimalFormat format = new DecimalFormat("00");
                start_end_time_tv.setText("Sound Start time-" + format.format(minutes) + ":" + format.format(firstClipEnd % 60) + "     " + "Sound End Time-" + format.format(secondtime) + ":" + format.format(lumaValue % 60));
            }
        });
    }

}
