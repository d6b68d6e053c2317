/*
 * Covers the editor's bokeh, filter and sound panels; each test opens a three-second clip through
 * Flow and then taps tabs and strip items. The downloaded bokeh effect is compared byte for byte
 * with what its URL serves, and its path is checked in the cache, the TinyDB list and
 * waterMarkPath. The filter test checks blend-mode state, strength text and the PNG written to
 * storage. The sound test checks the song dialogs, the preview players and the mixed audio track.
 * Rendered clips are inspected with ffprobe through run, so ffmpeg and ffprobe must be on the
 * PATH, and MusicLibrary answers MediaStore's audio query with one song.
 */
package com.pellerex.video.effect.aftereffect.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellerex.video.effect.aftereffect.editor.utils.TinyDB;
import com.pellerex.video.effect.aftereffect.editor.utils.Urls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class EffectsTest {
    private VideoEditorActivity editor;

    @Before
    public void setUp() throws Exception {
        Flow.setUp();
        editor = Flow.openEditor(Flow.clip(320, 240, 3));
    }

    /** Clicks a view bound by the ViewBinding (its debouncer needs the looper idled between clicks). */
    private static void tap(View view) {
        view.performClick();
        Flow.idleFor(100);
    }

    @Test
    public void aFreeBokehEffectIsDownloadedCachedPlayedAndRendered() throws Exception {
        // Switches the strip to the tab under acidTripTv, whose item 1 is the downloadable effect
        // that the cache check below finds as bokeh_fx_1.
        tap(editor.acidTripTv);
        Flow.stripItem(editor, 1).performClick();
        // The dialog shows at once while the download waits on the paused executor; Flow.await
        // drains that executor until the dialog closes.
        assertTrue(editor.pDialog.isShowing());
        Flow.await(() -> !editor.pDialog.isShowing());
        Flow.idleFor(1000);

        assertEquals(100, editor.pDialog.getProgress());
        File cached = new File(editor.getCacheDir(), "bokeh_fx_1");
        // Fetches the same URL the app downloaded from, so this test needs network access.
        try (InputStream served = new URL(Urls.getBokehFxArray().get(1)).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(cached.toPath()));
        }
        ArrayList<String> list = new TinyDB(editor).getListString("all_fx_path_list");
        // The cached path must be the last entry, i.e. appended to the stored list.
        assertEquals(cached.getPath(), list.get(list.size() - 1));
        assertEquals(cached.getPath(), VideoEditorActivity.waterMarkPath);
        assertTrue(editor.videoViewOverlay.isPlaying());

        editor.mainParentLay.findViewById(R.id.done_fx_img).performClick();
        String rendered = Flow.awaitRender();
        assertNotNull(rendered);
        // Only a lower bound is asserted on the render progress bar at the moment the new path
        // appears.
        assertTrue(editor.numberProgressBar.getProgress() >= 90);
        // The 320x240 source is 4:3, so a 16:9 display ratio on the first video stream shows the
        // output frame was reshaped.
        assertEquals("16:9", probe(rendered, "v:0", "display_aspect_ratio"));
    }

    @Test
    public void aVintageFilterWithBlendModeAndStrengthIsBlendedIntoANewClip() throws Exception {
        tap(editor.filterFx);
        Flow.stripItem(editor, 2).performClick();
        Flow.idleFor(100);
        assertEquals(View.VISIBLE, editor.addMore.getVisibility());
        Flow.assertSpentPlayersReleased(editor);

        // Screen mode is index 0 at full strength: alpha 255 out of a seek bar max of 255 shows as
        // 100%, the chosen tab turns sky blue and the other black.
        tap(editor.screenBlendTv);
        assertEquals("screen", editor.blendMode);
        assertEquals(0, editor.blendModeIndex);
        assertEquals(255, editor.overlayAlpha);
        assertEquals("100%", editor.strenghtPercentage.getText().toString());
        assertEquals(255, editor.seekBarLuminosite.getMax());
        assertEquals(editor.getColor(R.color.sky_blue), editor.screenBlendTv.getCurrentTextColor());
        assertEquals(editor.getColor(R.color.black), editor.multiplyBlendTv.getCurrentTextColor());

        tap(editor.multiplyBlendTv);
        assertEquals("multiply", editor.blendMode);
        assertEquals(1, editor.blendModeIndex);
        assertEquals("100%", editor.strenghtPercentage.getText().toString());
        // Multiply lowers the seek bar max to 128 yet still shows 100%, so the percentage is taken
        // against the current mode's max.
        assertEquals(128, editor.seekBarLuminosite.getMax());
        assertEquals(editor.getColor(R.color.sky_blue), editor.multiplyBlendTv.getCurrentTextColor());
        assertEquals(editor.getColor(R.color.black), editor.screenBlendTv.getCurrentTextColor());

        // 64 of a max of 128 is worked out as 50%.
        editor.seekBarLuminosite.setProgress(64);
        assertEquals("50%", editor.strenghtPercentage.getText().toString());

        tap(editor.addMore);
        Flow.await(() -> editor.progressLay.getVisibility() == View.VISIBLE);
        // The chosen filter is saved under Device.SDCARD as fx_filter.PNG, and filterPath must
        // name that file.
        File png = new File(Device.SDCARD, "fx_filter.PNG");
        assertEquals(png.getPath(), VideoEditorActivity.filterPath);
        byte[] head = Files.readAllBytes(png.toPath());
        // Bytes 1 to 3 of the standard PNG signature are the letters PNG, which shows real PNG
        // data was written.
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        String rendered = Flow.awaitRender();
        assertNotNull(rendered);
        assertEquals("16:9", probe(rendered, "v:0", "display_aspect_ratio"));
    }

    @Test
    public void aSoundPackSoundIsMixedInAndTheDevicesMusicIsListed() throws Exception {
        tap(editor.musicFx);
        tap(editor.glitchSounds);
        // Taken from the dialog the tap opened; the idle that follows lets the list lay out the
        // rows that getChildAt reads.
        ListView songs = ShadowDialog.getLatestDialog().findViewById(R.id.songs_list);
        Flow.idleFor(100);
        assertEquals(13, songs.getCount());
        assertEquals("Glitch Sound 1", ((TextView) songs.getChildAt(0).findViewById(R.id.song_name)).getText().toString());
        Dialog list = ShadowDialog.getLatestDialog();
        songs.getChildAt(0).findViewById(R.id.play_song_icon).performClick();
        Flow.idleFor(100);
        assertTrue(editor.mediaPlayer.isPlaying());
        // Only the row that is playing shows the pause icon; every other row keeps the play icon.
        assertEquals(R.drawable.pause_song, icon(songs, 0));
        assertEquals(R.drawable.play_song, icon(songs, 1));
        // Starting row 1 must switch its icon and release the player row 0 was using, which
        // assertSpentPlayersReleased checks.
        songs.getChildAt(1).findViewById(R.id.play_song_icon).performClick();
        Flow.idleFor(100);
        assertEquals(R.drawable.pause_song, icon(songs, 1));
        Flow.assertSpentPlayersReleased(editor);
        // Two taps on row 0 start and then stop it, leaving the preview player stopped and row 0
        // on the play icon.
        songs.getChildAt(0).findViewById(R.id.play_song_icon).performClick();
        Flow.idleFor(100);
        songs.getChildAt(0).findViewById(R.id.play_song_icon).performClick();
        Flow.idleFor(100);
        assertFalse(editor.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_song, icon(songs, 0));
        // Adding the song must close the list, play it and copy the raw resource to soundPath,
        // which is compared byte for byte below.
        songs.getChildAt(0).findViewById(R.id.add_song_icon).performClick();
        Flow.idleFor(1000);
        assertTrue(editor.mediaPlayer.isPlaying());
        assertFalse(list.isShowing());
        Flow.assertSpentPlayersReleased(editor);
        assertArrayEquals(Files.readAllBytes(new File("src/main/res/raw/glitch_sound_1.mp3").toPath()),
                Files.readAllBytes(new File(VideoEditorActivity.soundPath).toPath()));
        // The latest dialog is now the volume dialog that adding the song opened; confirming it
        // leads to the render awaited below.
        Dialog volume = ShadowDialog.getLatestDialog();
        volume.findViewById(R.id.ok_tv).performClick();
        Flow.idleFor(100);
        assertFalse(volume.isShowing());
        String rendered = Flow.awaitRender();
        assertNotNull(rendered);
        // The rendered file must have a first audio stream, i.e. the sound was mixed in.
        assertEquals("audio", probe(rendered, "a:0", "codec_type"));

        File mp3 = new File(Flow.CLIPS, "song.mp3");
        // A two-second 660 Hz tone made by ffmpeg's lavfi sine source becomes the device's only
        // song.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=660:duration=2", mp3.getPath());
        MusicLibrary.file = mp3.getAbsolutePath();
        // Registered under MediaStore's authority so the custom-music tap reaches
        // MusicLibrary.query.
        Robolectric.setupContentProvider(MusicLibrary.class, MediaStore.AUTHORITY);
        tap(editor.customMusic);
        songs = ShadowDialog.getLatestDialog().findViewById(R.id.songs_list);
        Flow.idleFor(100);
        assertEquals(1, songs.getCount());
        assertEquals("My Song", ((TextView) songs.getChildAt(0).findViewById(R.id.song_name)).getText().toString());

        // A song whose file is gone can't be mixed in, with or without the clip's own sound: that is said once.
        assertTrue(mp3.delete());
        // Adding the now-missing file and confirming the volume dialog must end in a toast and no
        // new path, with the progress layout hidden again.
        songs.getChildAt(0).findViewById(R.id.add_song_icon).performClick();
        Flow.idleFor(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        assertNull(Flow.awaitRender());
        assertEquals("File is not supported.Please Select other File", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.progressLay.getVisibility());
    }

    /**
     * Returns the resource id the row's play icon drawable came from, to tell play_song from
     * pause_song.
     */
    private static int icon(ListView songs, int row) {
        return shadowOf(((ImageView) songs.getChildAt(row).findViewById(R.id.play_song_icon)).getDrawable())
                .getCreatedFromResId();
    }

    /**
     * Runs ffprobe for one stream selector, such as v:0 or a:0, and returns only the value of one
     * stream entry; nw=1:nk=1 drops the section wrapper and the key.
     */
    private static String probe(String file, String stream, String entry) throws Exception {
        return run("ffprobe", "-v", "error", "-select_streams", stream, "-show_entries", "stream=" + entry,
                "-of", "default=nw=1:nk=1", file).trim();
    }

    /**
     * Merges stderr into stdout and reads all output before waitFor, so a full pipe cannot stall
     * the process; the test fails with that output as its message unless the exit code is 0.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    /** The device's audio library: one song, answered for MediaStore's audio query. */
    public static class MusicLibrary extends ContentProvider {
        static String file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the external audio URI is answered; any other query fails the test.
            assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, uri);
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA});
            // One row whose DATA column is the path held in file, which must be set before the
            // provider is registered.
            cursor.addRow(new Object[]{1, "My Song", "Me", file});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
