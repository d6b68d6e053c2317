/*
 * Exercises the video editor screen under Robolectric by opening it on a three-second 320x240 clip
 * through Flow and then driving its views with clicks and looper time. The tests check three
 * things: playback with pause and seek, that strip item 1 plays an overlay and renders a new clip
 * that replaces the working file, and the back-button order. Back first closes an open panel, and
 * only then asks whether to exit; accepting the exit deletes the working files. All tests share
 * Flow's static state, so Flow.setUp must run before openEditor each time.
 */
package com.pellerex.video.effect.aftereffect.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.pellerex.video.effect.aftereffect.editor.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class EditorTest {
    private VideoEditorActivity editor;

    @Before
    public void setUp() throws Exception {
        // Must come first: it installs the paused AsyncTask executor and storage permissions that
        // the import inside openEditor relies on.
        Flow.setUp();
        editor = Flow.openEditor(Flow.clip(320, 240, 3));
    }

    @Test
    public void theClipPlaysWithMovingTimerAndPausesAndSeeks() {
        assertTrue(editor.videoView.isPlaying());
        assertEquals("0:03", editor.videoTotalDurationLabel.getText().toString());
        String first = editor.videoCurrentDurationLabel.getText().toString();
        // Advancing the main looper's clock a second lets the posted timer work move the
        // current-time label off its first value.
        Flow.idleFor(1000);
        assertNotEquals(first, editor.videoCurrentDurationLabel.getText().toString());

        editor.playPauseIcon.performClick();
        Flow.idleFor(100);
        assertFalse(editor.videoView.isPlaying());
        // getCreatedFromResId reports which resource the drawable was inflated from, so this tells
        // the play icon from the pause icon.
        assertEquals(R.drawable.ic_studio_player_play_small, shadowOf(editor.playPauseIcon.getDrawable()).getCreatedFromResId());
        editor.playPauseIcon.performClick();
        assertTrue(editor.videoView.isPlaying());

        // Calling onStopTrackingTouch directly acts as a finished drag; the assert below expects
        // progress 50 to land near 1500 ms of the 3000 ms clip, within 100 ms.
        editor.videoProgressBar.setProgress(50);
        editor.onStopTrackingTouch(editor.videoProgressBar);
        Flow.idleFor(10);
        assertEquals("seek to " + editor.videoView.getCurrentPosition(), 1500, editor.videoView.getCurrentPosition(), 100);
    }

    @Test
    public void aBundledGlitchEffectRendersIntoANewClip() {
        // Saved so the test can show that the render deletes this earlier working copy once
        // Constants.path moves to the new clip.
        String before = Constants.path;
        Flow.stripItem(editor, 1).performClick();
        Flow.idleFor(1000);
        assertTrue(editor.videoViewOverlay.isPlaying());
        Flow.assertSpentPlayersReleased(editor);
        View done = editor.mainParentLay.findViewById(R.id.done_fx_img);
        assertTrue(done.isShown());

        done.performClick();
        String rendered = Flow.awaitRender();

        assertNotNull(rendered);
        assertTrue(new File(rendered).length() > 0);
        assertFalse(new File(before).exists());
        // After the render the done button is removed from the layout, so the lookup yields null.
        assertEquals(null, editor.mainParentLay.findViewById(R.id.done_fx_img));
    }

    @Test
    public void backClosesTheOpenPanelElseAsksAndYesClosesTheEditorAndItsFiles() throws Exception {
        Flow.stripItem(editor, 1).performClick();
        Flow.idleFor(1000);
        assertTrue(new File(VideoEditorActivity.waterMarkPath).exists());
        // With the panel's back image visible, the first back press must close that panel instead
        // of asking to exit.
        editor.backImg.setVisibility(View.VISIBLE);
        editor.onBackPressed();
        assertEquals(View.GONE, editor.backImg.getVisibility());
        assertEquals(View.VISIBLE, editor.horizontlListview.getVisibility());

        editor.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idleFor(100);
        assertTrue(editor.isFinishing());
        // Read after finishing but before destroy, since the destroy step below is what must
        // delete this file and the overlay file.
        String working = Constants.path;
        Flow.editor.pause().stop().destroy();
        assertFalse(new File(working).exists());
        assertFalse(new File(VideoEditorActivity.waterMarkPath).exists());
    }
}
