/*
 * Builds the download address lists for the effect clips from BASE_URL, a kind folder and a
 * running number. Each getter calls build with its kind and clip count, so a list is only as long
 * as the count written here.
 */
package com.pellerex.video.effect.aftereffect.editor.utils;

import java.util.ArrayList;

/**
 * Addresses of the downloadable effect clips on the effects server: BASE_URL + "&lt;kind&gt;/&lt;n&gt;.mp4",
 * n counting from 1 in each list. Each method returns a new list; index i of a list is clip i + 1.
 */
public class Urls {

    /** The effects server. The one setting to change to use another server. */
    public static String BASE_URL = "http://127.0.0.1:8765/";

    /** 24 clips for glitch strip items 7 to 30 (item 7 is index 0). */
    public static ArrayList<String> getGlitchFxArray() {
        return build("glitch", 24);
    }

    /** 13 clips for bokeh strip items 0 to 12. */
    public static ArrayList<String> getBokehFxArray() {
        return build("bokeh", 13);
    }

    /** 12 clips for flare strip items 0 to 11. */
    public static ArrayList<String> getFlareFxArray() {
        return build("flare", 12);
    }

    /** 12 clips for heart strip items 0 to 11. */
    public static ArrayList<String> getHeartFxArray() {
        return build("heart", 12);
    }

    /** 10 clips for flower strip items 0 to 9. */
    public static ArrayList<String> getFlowerFxArray() {
        return build("flower", 10);
    }

    /**
     * Example: build("flare", 2) gives BASE_URL + "flare/1.mp4" and BASE_URL + "flare/2.mp4".
     * BASE_URL is read on each call, so a change applies to lists built afterwards. It must end
     * with a slash.
     */
    private static ArrayList<String> build(String kind, int count) {
        ArrayList<String> urls = new ArrayList<>();
        for (int n = 1; n <= count; n++) {
            urls.add(BASE_URL + kind + "/" + n + ".mp4");
        }
        return urls;
    }
}
