/*
 * Stores lists of strings under keys in the default SharedPreferences. It joins each list into one
 * string with SEPARATOR and splits that string again when read. Writes go through apply, so they
 * are saved in the background, while a read right after already sees the new value in memory.
 */
package com.pellerex.video.effect.aftereffect.editor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps lists of strings in the app's default SharedPreferences, so they outlast the process.
 */
public class TinyDB {

    /** Joins the entries of a stored list (the app stores file paths). */
    private static final String SEPARATOR = "‚‗‚";

    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The strings stored under key, in the order they were put; empty when there are none. */
    public ArrayList<String> getListString(String key) {
        String joined = preferences.getString(key, "");
        // An empty stored string gives an empty list rather than a list holding one empty entry.
        // split treats SEPARATOR as a regular expression and drops trailing empty strings. So
        // ["a", "", "b"] reads back as stored, but ["a", ""] reads back as ["a"], and [""] reads
        // back as an empty list.
        return joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split(SEPARATOR)));
    }

    /** Stores the list under key, replacing what was there. */
    public void putListString(String key, ArrayList<String> list) {
        // TextUtils.join of an empty list stores an empty string, which reads back as an empty
        // list.
        preferences.edit().putString(key, TextUtils.join(SEPARATOR, list)).apply();
    }
}
