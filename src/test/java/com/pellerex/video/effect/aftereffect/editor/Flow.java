/*
 * Holds state shared within one test: the paused executor that every AsyncTask goes to, and the
 * controller of the last opened editor. setUp replaces that executor and must run before any other
 * call. openEditor calls pick, which clicks import and answers the picker's result, and then
 * builds the editor from the intent the home screen started. await and awaitRender alternate
 * between draining the executor and idling the main looper, so background work and its UI
 * callbacks both advance; idleFor only moves looper time.
 */
package com.pellerex.video.effect.aftereffect.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pellerex.video.effect.aftereffect.editor.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does in the tests: makes clips with ffmpeg, imports one from the home
 * screen, opens the editor on it and waits for background work (AsyncTasks, renders) to finish.
 */
final class Flow {
    /**
     * A relative path, so clips made in one run stay on disk and are reused by later runs.
     */
    static final File CLIPS = new File("target/clips");
    /** The editor that {@link #openEditor} opened last, to take it through its lifecycle. */
    static ActivityController<VideoEditorActivity> editor;
    private static PausedExecutorService asyncTasks;

    private Flow() {
    }

    /** The device's part and storage permission; AsyncTasks run when {@link #await} runs them. */
    static void setUp() {
        Device.setUp();
        // A new executor for each test; tasks submitted to it wait until await calls runAll.
        asyncTasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(asyncTasks);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A test clip with a picture and a tone, made once with ffmpeg. */
    static File clip(int width, int height, int seconds) throws Exception {
        return clip(width, height, seconds, "sine=frequency=440:duration=" + seconds);
    }

    /** A test clip with a picture and no sound track, made once with ffmpeg. */
    static File silentClip(int width, int height, int seconds) throws Exception {
        return clip(width, height, seconds, null);
    }

    private static File clip(int width, int height, int seconds, String sound) throws Exception {
        // The name holds size, length and whether the clip is silent, so each distinct clip is
        // made once and reused when the file exists.
        File clip = new File(CLIPS, "clip_" + width + "x" + height + "_" + seconds + (sound == null ? "_silent" : "") + ".mp4");
        if (!clip.isFile()) {
            CLIPS.mkdirs();
            // testsrc draws a test pattern at 25 fps of the given size and length, e.g. 320x240
            // for 3 s.
            List<String> command = new ArrayList<>(List.of("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                    "testsrc=size=" + width + "x" + height + ":rate=25:duration=" + seconds));
            if (sound != null) {
                // -shortest stops at the shorter input, so the tone cannot outlast the picture.
                command.addAll(List.of("-f", "lavfi", "-i", sound, "-c:a", "aac", "-shortest"));
            }
            command.addAll(List.of("-c:v", "libx264", "-pix_fmt", "yuv420p", clip.getPath()));
            // inheritIO sends ffmpeg's messages to the test output; a non-zero exit code aborts
            // the clip.
            Process process = new ProcessBuilder(command).inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IllegalStateException("ffmpeg could not make " + clip);
            }
        }
        return clip.getAbsoluteFile();
    }

    /** Picks the file in the home screen's video picker, as the picker's result. */
    static void pick(ChooseVideoActivity home, File file) {
        pick(home, file, Uri.fromFile(file));
    }

    /** Picks the file in the home screen's video picker, named by the given Uri in the picker's result. */
    static void pick(ChooseVideoActivity home, File file, Uri picked) {
        home.findViewById(R.id.btn_import).performClick();
        // The picker start is also queued as a plain started activity; taking it here leaves that
        // queue for the activity the result starts.
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).getNextStartedActivity();
        // The file is registered as media before the result arrives, so the home screen can
        // resolve it.
        Device.registerMedia(file);
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        // A condition that is already true drains pending AsyncTasks and looper work exactly once,
        // so the import finishes before returning.
        await(() -> true);
    }

    /**
     * Imports the clip from the home screen and opens the editor that the import starts, past
     * the blend-mode note it shows on its first run.
     */
    static VideoEditorActivity openEditor(File clip) {
        ChooseVideoActivity home = Robolectric.buildActivity(ChooseVideoActivity.class).setup().get();
        pick(home, clip);
        Intent editor = shadowOf(home).getNextStartedActivity();
        Flow.editor = Robolectric.buildActivity(VideoEditorActivity.class, editor).setup();
        // The editor gets a second of looper time to show its first-run note, which the dismiss
        // then closes.
        idleFor(1000);
        ShadowDialog.getLatestDialog().dismiss();
        return Flow.editor.get();
    }

    /** The tappable part of item i of the editor's effect strip. */
    static View stripItem(VideoEditorActivity editor, int i) {
        // The strip view has one child row whose i-th child is the item; parent_lay is the part
        // that takes the click.
        return ((ViewGroup) editor.horizontlListview.getChildAt(0)).getChildAt(i).findViewById(R.id.parent_lay);
    }

    /** Fails unless each player the editor prepared is released, but for its two views' and the sound preview. */
    static void assertSpentPlayersReleased(VideoEditorActivity editor) {
        // The views' players are read by reflection; these three may still be live, and every
        // other prepared player must be released.
        List<Object> inUse = Arrays.asList(ReflectionHelpers.getField(editor.videoView, "player"),
                ReflectionHelpers.getField(editor.videoViewOverlay, "player"), editor.mediaPlayer);
        for (MediaPlayer player : Device.PREPARED) {
            if (!inUse.contains(player)) {
                // END is the state a released MediaPlayer is left in.
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            }
        }
    }

    /** Runs pending AsyncTasks and main-looper work until the condition holds (60 s at most). */
    static boolean await(BooleanSupplier condition) {
        // 1200 rounds with 50 ms sleeps bound the wait to about 60 s of real time; draining tasks
        // before idling the looper delivers their posted results in the same round.
        for (int i = 0; i < 1200; i++) {
            asyncTasks.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Waits for a render started from the editor: the new clip's path, or null when it failed. */
    static String awaitRender() {
        // A render counts as finished when Constants.path changes and as failed when a toast
        // appears, so earlier toasts are cleared first.
        String before = Constants.path;
        ShadowToast.reset();
        await(() -> !before.equals(Constants.path) || ShadowToast.getTextOfLatestToast() != null);
        // An unchanged path, whether after a toast or after the timeout, gives null and prints the
        // toast text.
        if (before.equals(Constants.path)) {
            System.out.println("Render failed: " + ShadowToast.getTextOfLatestToast());
            return null;
        }
        return Constants.path;
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
