/*
 * A plain data holder for one row of the sound list, with a getter and a setter per field and no
 * checks. Which of songPath and customSongPath is set tells a bundled sound from a device song;
 * the defaults, 0 and null, mean unset.
 */
package com.pellerex.video.effect.aftereffect.editor.utils;

/**
 * One row of the sound list: a display name and either a bundled raw resource id or, for a song
 * picked from the device, its file path.
 */
public class SongsModel {

    private String songName;
    private int songPath;
    private String customSongPath;

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    /** The raw resource id of a bundled sound (0 when not set). */
    public int getSongPath() {
        return songPath;
    }

    public void setSongPath(int songPath) {
        this.songPath = songPath;
    }

    /** The file path of a song from the device's audio library (null when not set). */
    public String getCustomSongPath() {
        return customSongPath;
    }

    public void setCustomSongPath(String customSongPath) {
        this.customSongPath = customSongPath;
    }
}
