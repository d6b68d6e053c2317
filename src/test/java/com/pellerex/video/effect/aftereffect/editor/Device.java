/*
 * Makes a Robolectric test environment behave like a device for the app's media code. setUp runs
 * before each test: it clears PREPARED, points external storage at /sdcard, and registers real
 * free space with ShadowStatFs. It also installs a file-descriptor naming rule and a media info
 * provider that asks ffprobe for a file's duration. registerMedia does the same for
 * MediaMetadataRetriever for one file, and MediaPlayerShadow reports the picture size after
 * prepare when a test lists it among its shadows. Paths flow from a DataSource through pathOf into
 * Probe.of, which runs ffprobe as an external process, so ffprobe must be on the PATH.
 */
package com.pellerex.video.effect.aftereffect.editor;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's part that Robolectric does not do by itself, shared by the start and the tests:
 * external storage is /sdcard, StatFs reports its real free space, and MediaPlayer and
 * MediaMetadataRetriever answer a media file's (or a raw resource's) real duration, size and video
 * track, read with ffprobe. A prepared player reports the video size to its
 * OnVideoSizeChangedListener, as a device does. Nothing here decides what the app computes.
 */
public final class Device {
    public static final File SDCARD = new File("/sdcard");
    /** Every player prepared since {@link #setUp}, in order. */
    static final List<MediaPlayer> PREPARED = new ArrayList<>();

    private Device() {
    }

    public static void setUp() {
        // Cleared so each test sees only the players it prepared itself.
        PREPARED.clear();
        SDCARD.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Free space is turned into a block count, capped at Integer.MAX_VALUE because
        // registerStats takes ints. The same count serves as total, free and available blocks.
        int blocks = (int) Math.min(Integer.MAX_VALUE, SDCARD.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(SDCARD, blocks, blocks, blocks);
        // A file descriptor (an asset inside the resource package) is named by its file and offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                String file = fileOf(fd);
                // Offset 0 is the whole file, named by its path. A non-zero offset uses ffmpeg's
                // subfile protocol with end 0, which reads from the offset to the end of the file.
                return offset == 0 ? file : "subfile,,start," + offset + ",end,0,,:" + file;
            } catch (IOException e) {
                // If the descriptor cannot be resolved, the name returned names no file, so
                // Probe.of later gives null.
                return fd + "@" + offset;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            Probe probe = Probe.of(pathOf(source));
            // Returning null means no info for this source. The second MediaInfo argument is the
            // preparation delay, here 0.
            return probe == null ? null : new ShadowMediaPlayer.MediaInfo(probe.durationMs, 0);
        });
    }

    /** What a device's media scanner would know of a file the app is given. */
    public static void registerMedia(File file) {
        Probe probe = Probe.of(file.getPath());
        if (probe == null) {
            return;
        }
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(probe.durationMs));
        // Width 0 means ffprobe reported no picture, such as for an audio file, so only the
        // duration is registered.
        if (probe.width > 0) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                    String.valueOf(probe.width));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                    String.valueOf(probe.height));
        }
    }

    private static String fileOf(FileDescriptor fd) throws IOException {
        // The descriptor's number is read from its private fd field. /proc/self/fd/<n> is a link
        // to the open file's path, which exists on Linux hosts.
        int number = ReflectionHelpers.getField(fd, "fd");
        return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number)).toString();
    }

    static String pathOf(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        // An android.resource name holds the resource id as its last path segment.
        if (name.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE + "://")) {
            // A raw resource (MediaPlayer.create(context, resId)) is its own bytes in the resource package.
            int id = Integer.parseInt(Uri.parse(name).getLastPathSegment());
            try (AssetFileDescriptor raw = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(id)) {
                long start = raw.getStartOffset();
                // Example: a raw resource at offset 1000 with length 500 gives
                // subfile,,start,1000,end,1500,,: followed by the package file, so ffprobe reads
                // only those bytes.
                return "subfile,,start," + start + ",end," + (start + raw.getLength()) + ",,:"
                        + fileOf(raw.getFileDescriptor());
            } catch (IOException e) {
                return name;
            }
        }
        return name.startsWith("file://") ? Uri.parse(name).getPath() : name;
    }

    /** Duration and picture size of a media file, as ffprobe reads them; null for no media. */
    static final class Probe {
        int durationMs;
        int width;
        int height;

        static Probe of(String path) {
            // The file check drops everything up to the first colon, so for a subfile name it
            // checks the package file after the ':'. A plain path without a colon is checked
            // whole.
            if (path == null || !new File(path.substring(path.indexOf(':') + 1)).isFile()) {
                return null;
            }
            try {
                // ffprobe prints one key=value line for the format's duration and for each
                // stream's width and height. stderr is merged in so the reader also drains error
                // output.
                Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                        "format=duration:stream=width,height", "-of", "default=nw=1", path)
                        .redirectErrorStream(true).start();
                Probe probe = new Probe();
                boolean any = false;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String[] pair = line.split("=", 2);
                        // Lines without '=', such as merged error text, and N/A values are
                        // skipped.
                        if (pair.length < 2 || pair[1].equals("N/A")) {
                            continue;
                        }
                        if (pair[0].equals("duration")) {
                            // Seconds become whole milliseconds, rounded down: duration=12.345678
                            // gives 12345.
                            probe.durationMs = (int) (Double.parseDouble(pair[1]) * 1000);
                            any = true;
                        } else if (pair[0].equals("width") && probe.width == 0) {
                            probe.width = Integer.parseInt(pair[1]);
                        } else if (pair[0].equals("height") && probe.height == 0) {
                            probe.height = Integer.parseInt(pair[1]);
                        }
                    }
                }
                // A probe counts only when ffprobe exits with 0 and a duration was read. waitFor
                // comes after the output has been fully read, so the process cannot block on a
                // full pipe.
                return process.waitFor() == 0 && any ? probe : null;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** A MediaPlayer that knows its file's picture size and reports it after prepare, as a device does. */
    @Implements(MediaPlayer.class)
    public static class MediaPlayerShadow extends ShadowMediaPlayer {
        @RealObject
        MediaPlayer realPlayer;
        private Probe probe;

        @Implementation
        @Override
        protected void prepare() {
            super.prepare();
            reportSize();
        }

        @Implementation
        @Override
        protected void prepareAsync() {
            super.prepareAsync();
            reportSize();
        }

        @Implementation
        protected int getVideoWidth() {
            // Gives 0 before prepare or for a file with no picture.
            return probe == null ? 0 : probe.width;
        }

        @Implementation
        protected int getVideoHeight() {
            return probe == null ? 0 : probe.height;
        }

        private void reportSize() {
            // Every prepare is recorded, even when the file cannot be probed.
            PREPARED.add(realPlayer);
            probe = Probe.of(pathOf(getDataSource()));
            if (probe == null || probe.width == 0) {
                return;
            }
            // The size report is posted to the main looper, so the listener runs afterwards rather
            // than inside prepare. The listener is read from MediaPlayer's private field at that
            // later moment, so one set just after prepare is still called.
            new Handler(Looper.getMainLooper()).post(() -> {
                MediaPlayer.OnVideoSizeChangedListener listener =
                        ReflectionHelpers.getField(realPlayer, "mOnVideoSizeChangedListener");
                if (listener != null) {
                    listener.onVideoSizeChanged(realPlayer, probe.width, probe.height);
                }
            });
        }
    }
}
