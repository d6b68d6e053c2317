/*
 * Runs two Robolectric checks on app-wide helpers that need no editor screen. The first makes sure
 * CustomProgressbar keeps at most one progress dialog on screen and can hide it. The second makes
 * sure OnClearFromRecentService, when the task is removed from recents, deletes the working files
 * whose paths the app keeps in static fields and then stops itself. The tests share no state. The
 * second test creates its files under Device.SDCARD after Device.setUp().
 */
package com.pellerex.video.effect.aftereffect.editor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.OnClearFromRecentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ProgressAndRecentsTest {
    @Test
    public void progressBarShowsReplacesTheShowingOneAndHides() {
        // A plain Activity that setup() takes through create, start and resume is enough to host
        // the dialog; no app screen is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomProgressbar.showProgressBar(activity, false);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof CustomProgressbar && first.isShowing());

        // A second call while one dialog is showing must dismiss the first and show a new dialog
        // rather than reuse it. assertNotSame and the two isShowing checks pin this down.
        CustomProgressbar.showProgressBar(activity, false);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        // hideProgressBar takes no argument, so it must act on the dialog the class itself tracks,
        // which here has to be the latest one.
        CustomProgressbar.hideProgressBar();
        assertFalse(second.isShowing());
    }

    @Test
    public void removingTheTaskFromRecentsDeletesTheWorkingFilesAndStopsTheService() throws Exception {
        Device.setUp();
        File work = new File(Device.SDCARD, ".GlitchFx");
        work.mkdirs();
        // One file for each path the service deletes: a temp clip named through Constants.path,
        // the sound at VideoEditorActivity.soundPath, a fixed overlay under a GlitchFx folder, and
        // a filter image named through VideoEditorActivity.filterPath.
        File[] files = {File.createTempFile("VID_", ".mp4", work), new File(VideoEditorActivity.soundPath),
                new File(Device.SDCARD, "GlitchFx/glitchfx_overlay.mp4"), File.createTempFile("fx_filter", ".PNG", work)};
        // Only the two temp files exist already. The overlay's folder and the two fixed-path files
        // are created so that a file left behind fails the test instead of never having existed.
        files[2].getParentFile().mkdirs();
        files[1].createNewFile();
        files[2].createNewFile();
        Constants.path = files[0].getPath();
        VideoEditorActivity.filterPath = files[3].getPath();

        // create() runs onCreate only; onTaskRemoved is then called directly with a null intent,
        // so the cleanup must not depend on the intent.
        OnClearFromRecentService service = Robolectric.buildService(OnClearFromRecentService.class).create().get();
        service.onTaskRemoved(null);

        for (File file : files) {
            // The path is the failure message, so a failing run names the file that was left
            // behind.
            assertFalse(file.getPath(), file.exists());
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
