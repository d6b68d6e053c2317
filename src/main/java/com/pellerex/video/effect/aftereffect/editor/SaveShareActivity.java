/*
 * Copies the rendered video named by Constants.savedPath into the creations folder when the screen
 * opens, then shows a thumbnail of the copy and offers to share it. savedFile holds the result of
 * that single copy and is null after a failure; the share button checks it before use. The static
 * helpers freeFile, scanFile and shareVideo are also called from MyCreationActivity, so both
 * screens name, announce and share files the same way.
 */
package com.pellerex.video.effect.aftereffect.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pellerex.video.effect.aftereffect.editor.utils.Constants;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps the rendered video. The editor deletes its working file when it closes, so this screen
 * copies Constants.savedPath into the creations folder (the one MyCreationActivity lists), shows
 * the copy and shares it.
 */
public class SaveShareActivity extends Activity {
    /** The folder the saved videos go to; MyCreationActivity lists it. */
    public static final String CREATIONS_DIR = "/sdcard/GlitchFx/MyCreations/";

    /** The saved copy, or null when the copy failed. */
    public File savedFile;

    ImageView savedVideoIv;
    TextView savedPathTv;
    ImageView shareBtn;
    ImageView homeBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_share_activity);

        savedVideoIv = findViewById(R.id.saved_video_iv);
        savedPathTv = findViewById(R.id.saved_path_tv);
        shareBtn = findViewById(R.id.share_btn_iv);
        homeBtn = findViewById(R.id.home_btn_iv);

        // The copy is made on each creation of the screen. A recreation, such as after rotation,
        // makes another copy under a new name, because the timestamp and freeFile always choose an
        // unused name.
        savedFile = saveCopy(Constants.savedPath);

        if (savedFile != null) {
            savedPathTv.setText("Saved to " + savedFile.getAbsolutePath());
            // Glide loads a frame of the copied video file as the thumbnail.
            Glide.with(this)
                    .load(Uri.fromFile(savedFile))
                    .into(savedVideoIv);
        } else {
            savedPathTv.setText("Unable to save video");
            Toast.makeText(SaveShareActivity.this, "Unable to save video", Toast.LENGTH_LONG).show();
        }

        shareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a copy there is nothing to share, so the failure message is shown again
                // instead.
                if (savedFile == null) {
                    Toast.makeText(SaveShareActivity.this, "Unable to save video", Toast.LENGTH_LONG).show();
                    return;
                }
                shareVideo(SaveShareActivity.this, savedFile);
            }
        });

        homeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Copies the file at sourcePath into CREATIONS_DIR under a name no earlier save holds.
     * Returns the copy, or null when the copy fails.
     */
    private File saveCopy(String sourcePath) {
        File dir = new File(CREATIONS_DIR);
        // mkdirs creates any missing parent folders and does nothing when the folder already
        // exists. Its result is not checked, so a folder that cannot be made shows up below as a
        // failed copy.
        dir.mkdirs();
        // The name carries the time to the second. Two saves within the same second get the same
        // base, and freeFile then adds a counter.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date().getTime());
        File target = freeFile(dir, "GlitchFx_" + timeStamp);
        try {
            FileUtils.copyFile(new File(sourcePath), target);
        } catch (IOException e) {
            e.printStackTrace();
            // Removes any partly written target so a broken file is not listed in the creations
            // folder.
            target.delete();
            return null;
        }
        // Only a successful copy is announced to the media scanner.
        scanFile(this, target.getAbsolutePath());
        return target;
    }

    /** dir/base.mp4, or dir/base_1.mp4, dir/base_2.mp4, ... for the first that does not exist. */
    static File freeFile(File dir, String base) {
        // Example: with base.mp4 and base_1.mp4 present, the loop moves to base_1 (exists, counter
        // becomes 2), then to base_2 (free), and returns base_2.mp4. The counter starts at 1, so
        // the first suffix is _1.
        File file = new File(dir, base + ".mp4");
        int counter = 1;
        while (file.exists()) {
            file = new File(dir, base + "_" + counter + ".mp4");
            counter++;
        }
        return file;
    }

    /** Tells the media scanner that the file at path was added or removed. */
    static void scanFile(Context context, String path) {
        // Null MIME types let the scanner judge the type from the file, and the callback only logs
        // the result. MyCreationActivity also calls this after a delete, so the scanner learns of
        // removed files as well.
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /** Offers the video to the apps that share video (ACTION_SEND, video/*). */
    static void shareVideo(Activity activity, File file) {
        // EXTRA_STREAM carries a file Uri, and the chooser lets the user pick the receiving app
        // each time.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(share, "Share video"));
    }
}
