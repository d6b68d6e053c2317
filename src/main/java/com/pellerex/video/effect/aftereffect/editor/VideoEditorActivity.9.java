package com.pellerex.video.effect.aftereffect.editor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.anjlab.android.iab.v3.SkuDetails;
import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.SongsModel;
import com.pellerex.video.effect.aftereffect.editor.utils.TinyDB;
import com.pellerex.video.effect.aftereffect.editor.utils.Tooltip;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener{


    @BindView(R.id.videoview)
    ScalableVideoView videoView;

    @BindView(R.id.videoview_overlay)
    ScalableVideoView videoViewOverlay;


    @BindView(R.id.play_pause_icon)
    ImageView playPauseIcon;

    @BindView(R.id.edit_sound)
    ImageView editSoundIcon;

    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;

    @BindView(R.id.music_scroll)
    LinearLayout musicViewScroll;

    @BindView(R.id.trim)
    ImageView trim;


    int overlayStartTime = 0;

    int durationSeconds = 0;


    private Runnable mUpdateTimeTask;


    int activeTab = 0;

    int currentTab =1 ;


    /**
     * Empty until a filter image has been written. After that it holds the absolute path of that
     * PNG.
     */
    public static String filterPath = "";

    /**
     * Static, so every instance shares this path, and each effect download replaces it.
     */
    public static String waterMarkPath = "/sdcard/GlitchFx/glitchfx_overlay.mp4";

    MediaPlayer mediaPlayer;

    TinyDB tinyDb;

    Typeface typeface;

    ArrayList<String> cachedFxPaths;

    String outputPath;

    Display display;

    int screenWidth;

    SkuDetails skuDetails = null;

    String blendMode;

    String aspectSuffix;

    String opacitySuffix;

    double opacity;


    Animation layoutAnimation, inAnimation;

    /**
     * Pauses both players first if playback is running, so the preview list does not play over the
     * video.
     */
    public void showSongsList(int tabNo) {
        if (!isPaused) {

            isPaused = true;
            playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);
            // Each player is paused in its own try so a failure on one still lets the other pause.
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
        // The dialog cannot be closed with back or an outside tap. Only the cancel icon closes it.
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

        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
        TextView heading = (TextView) dialog.findViewById(R.id.header_tv);
        ListView songsListView = (ListView) dialog.findViewById(R.id.songs_list);
        // From here on the parentLay field refers to the dialog's layout, not the one bound from
        // the activity.
        parentLay = (RelativeLayout) dialog.findViewById(R.id.parent_dialog_lay);
        heading.setTypeface(typeface);

        // Any tabNo outside 0 to 4 leaves the heading from the layout unchanged.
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

        // The dialog content is stretched to the full screen width.
        parentLay.getLayoutParams().width = screenWidth;

        // The same songs list is shown for every tab.
        SongsAdapter songsAdapter = new SongsAdapter(VideoEditorActivity.this, songs);
        songsListView.setAdapter(songsAdapter);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissal waits for the slide-down animation. Its listener calls
                // dialog.dismiss() when the animation ends.
                parentLay.startAnimation(layoutAnimation);

                // reset() stops any song preview that is still playing when the list closes.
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


    public void updateProgressBar() {
        // Schedules a single run of mUpdateTimeTask after 100 ms. Continuous updates need the task
        // to post itself again.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }


    String[] ffmpegCommand;
    String[] concatPaths;


    /**
     * Writes the drawable for activeTab as a PNG on external storage. It then builds an ffmpeg
     * command that blends that image over Constants.path and runs it.
     */
    public class downloadFilterAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        Bitmap imageToDownload;
        ByteArrayOutputStream filterBytes;

        public downloadFilterAsyncTask() {

        }

        public downloadFilterAsyncTask(Bitmap bmp, ByteArrayOutputStream byteArrayOutputStream) {
            this.imageToDownload = bmp;
            this.filterBytes = byteArrayOutputStream;
        }


        @Override
        public String doInBackground(String... f_url) {


                // activeTab is used as the drawable resource id. PNG is lossless, so the quality
                // value 100 has no effect on the output.
                Bitmap bmp = BitmapFactory.decodeResource(VideoEditorActivity.this.getResources(), activeTab);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);


            String file_name = "fx_filter.PNG";

            File f = new File(Environment.getExternalStorageDirectory().toString(), file_name);

            try {
                // Any earlier filter image is removed so the new one is written into a freshly
                // created file.
                if (f != null && f.exists()) {
                    f.delete();
                }


                f.createNewFile();
                // write the bytes in file
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(stream.toByteArray());
                fo.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // filterPath is set even when the write above failed.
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

            // Names are unique to the second. Two exports in the same second share a path, and -y
            // lets ffmpeg overwrite the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Long.valueOf(new Date().getTime()));
            outputPath = "/sdcard/GlitchFx/VID_" + timeStamp + ".mp4";


            // Portrait sources under 640x360 keep their own size, and only the overlay is scaled
            // to match. Any other size, including exactly 360x640 or 1080x1920, falls to the last
            // branch and both inputs are scaled to 360x640.
            if(videoWidth<videoHeight){
                if(videoHeight<640 && videoWidth<360){
                    ffmpegCommand = new String[]{"-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex", "[0:v]setdar=9:16"+aspectSuffix+"[base];[1:v]scale="+videoWidth+"x"+videoHeight+",setdar=9:16"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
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
                            "-filter_complex", "[0:v]setdar=9:16"+aspectSuffix+"[base];[1:v]scale="+videoWidth+"x"+videoHeight+",setdar=9:16"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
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
                            "-filter_complex", "[0:v]setdar=9:16"+aspectSuffix+"[base];[1:v]scale="+videoWidth+"x"+videoHeight+",setdar=9:16"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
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
                            "-filter_complex", "[0:v]scale=360x640,setdar=9:16"+aspectSuffix+"[base];[1:v]scale=360x640,setdar=9:16"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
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
                // Landscape rules mirror the portrait ones. For example, 480x270 keeps its size,
                // while exactly 640x360 or 1920x1080 goes to the final branch and becomes 640x360.
                if(videoWidth<640 && videoHeight<360){
                    ffmpegCommand = new String[]{"-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex", "[0:v]setdar=16:9"+aspectSuffix+"[base];[1:v]scale="+videoWidth+"x"+videoHeight+",setdar=16:9"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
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
                            "-filter_complex", "[0:v]setdar=16:9"+aspectSuffix+"[base];[1:v]scale="+videoWidth+"x"+videoHeight+",setdar=16:9"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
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
                            "-filter_complex", "[0:v]setdar=16:9"+aspectSuffix+"[base];[1:v]scale="+videoWidth+"x"+videoHeight+",setdar=16:9"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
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
                            "-filter_complex", "[0:v]scale=640x360,setdar=16:9"+aspectSuffix+"[base];[1:v]scale=640x360,setdar=16:9"+aspectSuffix+"[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + opacity+opacitySuffix ,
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
                // Square sources up to 720 keep their size. Larger ones, such as 1080x1080, are
                // scaled to 720x720.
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



            // The <, > and == comparisons cover every width/height pair, so one branch has always
            // assigned a non-empty command by this point.
            ffmpegCommand = ffmpegCommand;
            if (ffmpegCommand.length != 0) {
                execFFmpegBinary(ffmpegCommand);
            } else {
                Toast.makeText(VideoEditorActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
            }

        }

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
    public ProgressDialog pDialog;

    ArrayList<String> effectUrls = new ArrayList<>();
    /**
     * Downloads the effect at effectUrls[urlNo] into the cache directory, publishing percent
     * progress. On success it adds the file to the persisted effect list and starts overlay
     * playback.
     */
    public class downloadVideoFXAsyncTask extends AsyncTask<String, String, String> {

        String fileName;
        int urlNo;
        ViewGroup parent;
        int downloadStatus = 0;
        View pView;

        public downloadVideoFXAsyncTask(int urlNumber, String fName, View pannelView, ViewGroup parentView) {
            this.urlNo = urlNumber;
            this.fileName = fName;
            pView = pannelView;
            parent = parentView;
        }

        @Override
        public String doInBackground(String... f_url) {
            int count;
            publishProgress("0");
            try {


                URL url = new URL(effectUrls.get(urlNo));
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(true);
                c.connect();

                // The length is read from this connection. The data below is read through a second
                // connection opened by url.openStream().
                int lengthOfFile = c.getContentLength();
                // input stream to read file - with 8k buffer
                BufferedInputStream input = new BufferedInputStream(url.openStream(), 8192);

                File outputDir = getCacheDir();
                File file = new File(outputDir, fileName.toString().trim());
                // The static path is replaced here, before any bytes are copied, whether or not
                // the download later succeeds.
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
                    // = 25. A content length of 0 throws ArithmeticException, which the catch
                    // below turns into a failed download.
                    progress = (int) (t / lengthOfFile);

                    publishProgress("" + progress);

                    // writing data to file
                    fos.write(data, 0, count);
                }

                // flushing output
                fos.flush();

                // closing streams
                fos.close();
                input.close();

                // Set only after every chunk is written and both streams are closed. Any exception
                // leaves it at 0.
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
            // Dialog id 0 must be the same id dismissed in onPostExecute. pDialog has to exist
            // before the first progress update arrives.
            showDialog(0);
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        public void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

            try {
                // dismissDialog throws IllegalArgumentException when no dialog with this id was
                // shown by the activity.
                VideoEditorActivity.this.dismissDialog(0);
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
                // The list allows repeats, so downloading the same effect again adds its path a
                // second time before the list is saved.
                cachedFxPaths.add(waterMarkPath);
                tinyDb.putListString("all_fx_path_list", cachedFxPaths);


                try {
                    // Playback is paused only when both the base and the overlay are currently
                    // playing.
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


                // The overlay is played with the URL index shifted by 7.
                playOverlayVideo(urlNo + 7, pView, parent);


            } else {
                // On failure the overlay is hidden and the tab selection is reset.
                videoViewOverlay.setVisibility(View.INVISIBLE);
                currentTab = 0;
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        // When a slider tooltip was open, the overlay window is reset to cover the
                        // whole video. The long duration is cast to int for this.
                        overlayStartTime = 0;
                        durationSeconds = (int) (videoDuration);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), "Unable to download file. Please try again later", Toast.LENGTH_LONG).show();
            }


        }

    }
    public Handler mHandler;

    long videoDuration;


    public Tooltip sliderTooltip;

    boolean isPaused;

    ArrayList<SongsModel> songs;

    String orientation;

    int videoWidth, videoHeight;



}
