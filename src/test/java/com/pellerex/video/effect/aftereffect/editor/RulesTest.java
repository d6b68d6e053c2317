package com.pellerex.video.effect.aftereffect.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.view.View;

import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class RulesTest {

    @Test
    public void renderProgressReadsHoursMinutesSecondsAndHundredths() {
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class).get();
        editor.videoDuration = 131;
        assertEquals(50f, editor.calculateProgress("frame=  10 fps=0.0 time=00:01:05.50 bitrate=N/A"), 0.001f);
        editor.videoDuration = 7262;
        assertEquals(50f, editor.calculateProgress("time=01:00:31.00"), 0.001f);
        assertThrows(RuntimeException.class, () -> editor.calculateProgress("Press [q] to stop"));
    }

    @Test
    public void timerLabelsAndSeekBarConvertMilliseconds() {
        Utilities utils = new Utilities();
        assertEquals("0:00", utils.milliSecondsToTimer(999));
        assertEquals("1:05", utils.milliSecondsToTimer(65000));
        assertEquals("1:02:05", utils.milliSecondsToTimer(3725000));
        assertEquals(50, utils.getProgressPercentage(1500, 3000));
        assertEquals(0, utils.getProgressPercentage(10, 0));
        assertEquals(1500, utils.progressToTimer(50, 3000));
    }

    @Test
    public void concatListsNameEachClipAndFfmpegJoinsThem() throws Exception {
        Flow.setUp();
        String clip = Flow.clip(320, 240, 2).getPath();
        String list = Constants.generateGlitchfxList(new String[]{clip, clip});
        assertEquals(List.of("file '" + clip + "'", "file '" + clip + "'"), Files.readAllLines(new File(list).toPath()));
        String sounds = Constants.generateSoundList(new String[]{clip});
        assertEquals(List.of("file '" + clip + "'"), Files.readAllLines(new File(sounds).toPath()));

        File joined = new File(Flow.CLIPS, "joined.mp4");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-safe", "0", "-f", "concat", "-i", list,
                "-c", "copy", joined.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        assertEquals(4.0, Double.parseDouble(probe(joined, "format=duration")), 0.1);
    }

    @Test
    public void aGlitchRenderKeepsSmallClipsAtTheirSizeAndScalesLargeOnes() throws Exception {
        Flow.setUp();
        assertEquals("240x320", renderedSize(240, 320));
        assertEquals("640x360", renderedSize(1280, 720));
        assertEquals("240x240", renderedSize(240, 240));
    }

    private static String renderedSize(int width, int height) throws Exception {
        VideoEditorActivity editor = Flow.openEditor(Flow.clip(width, height, 2));
        Flow.stripItem(editor, 2).performClick();
        Flow.idleFor(1000);
        View done = editor.mainParentLay.findViewById(R.id.done_fx_img);
        done.performClick();
        String rendered = Flow.awaitRender();
        assertNotNull(rendered);
        editor.finish();
        return probe(new File(rendered), "stream=width,height").replace(",", "x");
    }

    private static String probe(File file, String entries) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                entries, "-of", "csv=p=0", file.getPath()).start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            return reader.readLine().trim();
        }
    }
}
