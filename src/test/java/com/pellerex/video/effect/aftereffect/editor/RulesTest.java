/*
 * Checks the editor's arithmetic and the files it hands to ffmpeg. Several tests run the machine's
 * ffmpeg and ffprobe to judge real output. The first two tests call the progress parser and the
 * timer helpers directly. The others build clips through Flow, drive the editor by clicks, wait
 * with Flow.awaitRender, and inspect the result for pixel size, duration, on-screen shape or
 * loudness over time. probe reads ffprobe's bare CSV line, and maxVolume reads ffmpeg's
 * volumedetect report.
 */
package com.pellerex.video.effect.aftereffect.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.Utilities;
import com.waynell.videorangeslider.RangeSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class RulesTest {

    @Test
    public void renderProgressReadsHoursMinutesSecondsAndHundredths() {
        // The activity is built but never created; videoDuration is set by hand before each call.
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class).get();
        editor.videoDuration = 131;
        // time=00:01:05.50 is 65.5 seconds, which is half of 131, so the result is 50. The frame,
        // fps and bitrate fields are ignored.
        assertEquals(50f, editor.calculateProgress("frame=  10 fps=0.0 time=00:01:05.50 bitrate=N/A"), 0.001f);
        editor.videoDuration = 7262;
        // 01:00:31.00 is 3600 + 31 = 3631 seconds, which is half of 7262, so hours count toward
        // the time as well.
        assertEquals(50f, editor.calculateProgress("time=01:00:31.00"), 0.001f);
        // A line with no time= field throws instead of giving a value, so only progress lines may
        // be passed in.
        assertThrows(RuntimeException.class, () -> editor.calculateProgress("Press [q] to stop"));
    }

    @Test
    public void timerLabelsAndSeekBarConvertMilliseconds() {
        Utilities utils = new Utilities();
        // Partial seconds are dropped, so 999 ms shows 0:00. The hour field appears only from one
        // hour up: 3725000 ms is 1 h 2 min 5 s.
        assertEquals("0:00", utils.milliSecondsToTimer(999));
        assertEquals("1:05", utils.milliSecondsToTimer(65000));
        assertEquals("1:02:05", utils.milliSecondsToTimer(3725000));
        // 1500 of 3000 ms is 50 percent. A zero total gives 0 instead of dividing by zero, and
        // progressToTimer maps 50 percent of 3000 back to 1500.
        assertEquals(50, utils.getProgressPercentage(1500, 3000));
        assertEquals(0, utils.getProgressPercentage(10, 0));
        assertEquals(1500, utils.progressToTimer(50, 3000));
    }

    @Test
    public void concatListsNameEachClipAndFfmpegJoinsThem() throws Exception {
        Flow.setUp();
        String clip = Flow.clip(320, 240, 2).getPath();
        // Each line uses ffmpeg concat syntax, file '<path>', one per input in order, with
        // duplicates kept.
        String list = Constants.generateGlitchfxList(new String[]{clip, clip});
        assertEquals(List.of("file '" + clip + "'", "file '" + clip + "'"), Files.readAllLines(new File(list).toPath()));
        String sounds = Constants.generateSoundList(new String[]{clip});
        assertEquals(List.of("file '" + clip + "'"), Files.readAllLines(new File(sounds).toPath()));

        File joined = new File(Flow.CLIPS, "joined.mp4");
        // -safe 0 lets the concat demuxer accept the absolute paths in the list, and -c copy joins
        // the clips without re-encoding.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-safe", "0", "-f", "concat", "-i", list,
                "-c", "copy", joined.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        // Two 2-second clips must join to 4 seconds, within 0.1.
        assertEquals(4.0, Double.parseDouble(probe(joined, "format=duration")), 0.1);
    }

    @Test
    public void aGlitchRenderKeepsSmallClipsAtTheirSizeAndScalesLargeOnes() throws Exception {
        Flow.setUp();
        // Each call gives the input width and height and expects the output size. 240x320 and
        // 240x240 stay unchanged, while 1280x720 comes out halved at 640x360.
        assertEquals("240x320", renderedSize(240, 320));
        assertEquals("640x360", renderedSize(1280, 720));
        assertEquals("240x240", renderedSize(240, 240));
    }

    @Test
    public void theFrameKeepsAPortraitClipsShapeUnderAGlitchAndAFilter() throws Exception {
        Flow.setUp();
        VideoEditorActivity editor = Flow.openEditor(Flow.clip(240, 320, 2));
        // Strip item 1 of the category shown first puts a glitch on the 240x320 clip. The overlay
        // view must keep a width-to-height ratio of 0.75 and fit the screen width.
        Flow.stripItem(editor, 1).performClick();
        Flow.idleFor(1000);
        assertShapeOnScreen(0.75f, editor.videoViewOverlay);
        editor.filterFx.performClick();
        Flow.idleFor(100);
        // The same item number in the filter category; here the frame layout must carry the clip's
        // shape.
        Flow.stripItem(editor, 1).performClick();
        Flow.idleFor(1000);
        assertShapeOnScreen(0.75f, editor.frameParentLay);
    }

    @Test
    public void aSoundPlacedInTheSecondHalfOfASilentClipIsHeardOnlyThere() throws Exception {
        Flow.setUp();
        // The clip is silent and 4 seconds long, so any sound found later can only be the one
        // added.
        VideoEditorActivity editor = Flow.openEditor(Flow.silentClip(320, 240, 4));
        editor.musicFx.performClick();
        Flow.idleFor(100);
        editor.glitchSounds.performClick();
        Flow.idleFor(100);
        ListView songs = ShadowDialog.getLatestDialog().findViewById(R.id.songs_list);
        songs.getChildAt(0).findViewById(R.id.add_song_icon).performClick();
        Flow.idleFor(1000);
        Dialog volume = ShadowDialog.getLatestDialog();
        RangeSlider range = volume.findViewById(R.id.sound_range_slider);
        // Drags the start thumb to the middle.
        long now = SystemClock.uptimeMillis();
        // The down event at x 0 grabs the start thumb. The move and up events at half the slider's
        // width leave the sound starting near second 2 of 4.
        range.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            range.dispatchTouchEvent(MotionEvent.obtain(now, now, action, range.getWidth() / 2f, 0, 0));
        }
        volume.findViewById(R.id.ok_tv).performClick();
        String rendered = Flow.awaitRender();

        assertNotNull(rendered);
        // Up to 1.8 s the sound must stay below -60 dB, and from 2.2 s for 1.6 s it must be louder
        // than -40 dB. The 0.4 s gap around second 2 allows for an inexact thumb position.
        assertTrue(maxVolume(rendered, 0, 1.8) < -60);
        assertTrue(maxVolume(rendered, 2.2, 1.6) > -40);
    }

    private static void assertShapeOnScreen(float widthToHeight, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Reads the layout params rather than the measured size, so the check covers the size the
        // editor asked for. The 0.01 tolerance allows for whole-pixel rounding.
        assertEquals(widthToHeight, (float) params.width / params.height, 0.01f);
        assertTrue(params.width <= view.getResources().getDisplayMetrics().widthPixels);
    }

    /** The loudest sample, in dB, of a stretch of the file's sound. */
    private static double maxVolume(String file, double from, double seconds) throws Exception {
        // -ss and -t before -i limit the input to the stretch being checked. -vn drops the video
        // and -f null discards the output, leaving only the volumedetect report on stderr, which
        // is merged into stdout here.
        Process process = new ProcessBuilder("ffmpeg", "-ss", "" + from, "-t", "" + seconds, "-i", file, "-vn", "-af",
                "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        // Takes the first max_volume figure, which may be negative. If none is found, the whole
        // output becomes the failure message.
        Matcher max = Pattern.compile("max_volume: (-?[\\d.]+) dB").matcher(out);
        assertTrue(out, max.find());
        return Double.parseDouble(max.group(1));
    }

    private static String renderedSize(int width, int height) throws Exception {
        VideoEditorActivity editor = Flow.openEditor(Flow.clip(width, height, 2));
        // Strip item 2 supplies the glitch for the size check. done_fx_img starts the render that
        // awaitRender waits for.
        Flow.stripItem(editor, 2).performClick();
        Flow.idleFor(1000);
        View done = editor.mainParentLay.findViewById(R.id.done_fx_img);
        done.performClick();
        String rendered = Flow.awaitRender();
        assertNotNull(rendered);
        editor.finish();
        // ffprobe prints the size as, for example, 640,360, which becomes 640x360 here.
        return probe(new File(rendered), "stream=width,height").replace(",", "x");
    }

    private static String probe(File file, String entries) throws Exception {
        // Only the first video stream is read. csv=p=0 prints the bare values without the section
        // name.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                entries, "-of", "csv=p=0", file.getPath()).start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            // Only the first line is read. If there is none, because there is no video stream or
            // ffprobe failed, trim throws on null.
            return reader.readLine().trim();
        }
    }
}
