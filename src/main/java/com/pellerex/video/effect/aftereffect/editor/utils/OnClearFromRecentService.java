/*
 * A started, non-sticky service whose only work happens in onTaskRemoved. When the user removes
 * the app's task from recents, it deletes the session's working video, sound, overlay and filter
 * files, tells the media scanner of each, then stops itself. It reads the paths from static fields
 * set elsewhere, so it removes whatever the last session left there.
 */
package com.pellerex.video.effect.aftereffect.editor.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.pellerex.video.effect.aftereffect.editor.VideoEditorActivity;

import java.io.File;

/**
 * Started by the home screen. When the app's task is swiped away from recents it deletes the
 * session's working files, as ChooseVideoActivity.onDestroy does, and stops itself.
 */
public class OnClearFromRecentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is done on start; the service only has to be running for onTaskRemoved to be
        // called. With START_NOT_STICKY, the system does not restart it after the process is
        // killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        // Each file in its own try, so a missing or null path does not stop the others.
        try {
            deleteAndScan(Constants.path);
        } catch (Exception e) {
        }

        try {
            deleteAndScan(VideoEditorActivity.soundPath);
        } catch (Exception e) {
        }

        try {
            deleteAndScan("/sdcard/GlitchFx/glitchfx_overlay.mp4");
        } catch (Exception e) {
        }

        try {
            deleteAndScan(VideoEditorActivity.filterPath);
        } catch (Exception e) {
        }

        // The service stops itself once the cleanup has run.
        stopSelf();
    }

    /** Deletes the file and tells the media scanner it is gone. */
    @SuppressWarnings("deprecation")
    private void deleteAndScan(String path) {
        File file = new File(path);
        file.delete();
        // The broadcast is sent after the delete so the scanner drops the file's entry. new
        // File(null) throws a NullPointerException, which the caller's try catches.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
