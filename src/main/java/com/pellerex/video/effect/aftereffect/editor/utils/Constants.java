/*
 * Holds the editing session's state in static fields shared by the screens, plus helpers for a
 * network check, a one-button alert and FFmpeg concat list files. path and savedPath are plain
 * statics read and written by different screens, so they last only as long as the process, and
 * whichever screen set them last wins. The two list writers share writeConcatList and differ only
 * in the file they write. A second call to the same writer therefore replaces the list the first
 * call made.
 */
package com.pellerex.video.effect.aftereffect.editor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Shared state of the editing session and small helpers used by the screens.
 */
public class Constants {

    /** The video being edited: the imported copy, then each render's output in turn. */
    public static String path;
    /** The video handed to the save/share screen. */
    public static String savedPath;
    /** Set to 1 by the editor when it opens; the home screen sets it back to 0. */
    public static int checkFirstScreen = 0;

    /** Folder the FFmpeg concat list files are written to. */
    private static final String LIST_DIR = "/sdcard/GlitchFx/";
    /** Concat list of the glitch overlay clip, one entry per second of video. */
    private static final String GLITCH_FX_LIST_PATH = LIST_DIR + "glitchfx_list.txt";
    /** Concat list of the chosen sound, one entry per second of video. */
    private static final String SOUND_LIST_PATH = LIST_DIR + "glitchfx_sound_list.txt";

    /**
     * True when the ConnectivityManager reports an active network that is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        // getActiveNetworkInfo gives null when there is no default network, and the null check
        // turns that into false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Builds, but does not show, an alert with the given title and message and one button that
     * dismisses it. The caller calls show().
     */
    public static AlertDialog showAlertDialog(Context context, String message, String title, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // Cancelable, so back or a tap outside also closes the dialog without pressing the button.
        builder.setCancelable(true);
        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Writes an FFmpeg concat-demuxer list of the given clips (a "file '&lt;path&gt;'" line each,
     * in order) to /sdcard/GlitchFx/glitchfx_list.txt, replacing any earlier list, and returns
     * that path for use after "-safe 0 -f concat -i".
     */
    public static String generateGlitchfxList(String[] paths) {
        return writeConcatList(GLITCH_FX_LIST_PATH, paths);
    }

    /**
     * Writes an FFmpeg concat-demuxer list of the given sound files to
     * /sdcard/GlitchFx/glitchfx_sound_list.txt, replacing any earlier list, and returns that path.
     */
    public static String generateSoundList(String[] paths) {
        return writeConcatList(SOUND_LIST_PATH, paths);
    }

    /**
     * Writes one "file '&lt;path&gt;'" line per entry. The list path is returned even when writing
     * fails (the failure is logged), so FFmpeg then reports the missing list.
     */
    private static String writeConcatList(String listPath, String[] paths) {
        // The folder is made first because FileWriter fails when the parent folder is missing.
        new File(LIST_DIR).mkdirs();
        // FileWriter truncates any existing list, and try-with-resources closes and flushes the
        // writer even if a write fails. Example: paths {"/a.mp4", "/a.mp4"} gives two lines, file
        // '/a.mp4' each, which the concat demuxer plays back to back.
        try (Writer writer = new FileWriter(listPath)) {
            for (String entry : paths) {
                writer.write("file '" + entry + "'\n");
            }
        } catch (IOException e) {
            Log.e("Constants", "Could not write concat list " + listPath, e);
        }
        return listPath;
    }
}
