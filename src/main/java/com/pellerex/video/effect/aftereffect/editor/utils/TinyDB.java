package com.pellerex.video.effect.aftereffect.editor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps lists of strings in the app's default SharedPreferences, so they outlast the process.
 */
public class TinyDB {

    /** Joins the entries of a stored list; it cannot occur in a file path. */
    private static final String SEPARATOR = "‚‗‚";

    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The same file PreferenceManager.getDefaultSharedPreferences uses.
        preferences = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new, modifiable list of the strings stored under key, in the order they were put;
     * an absent key or an empty stored list gives an empty list.
     */
    public ArrayList<String> getListString(String key) {
        String joined = preferences.getString(key, "");
        if (joined == null || joined.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(joined.split(SEPARATOR, -1)));
    }

    /**
     * Stores the list under key, replacing what was there. A null list is stored as empty; a list
     * holding just one empty string reads back as empty.
     */
    public void putListString(String key, ArrayList<String> list) {
        StringBuilder joined = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    joined.append(SEPARATOR);
                }
                joined.append(list.get(i));
            }
        }
        preferences.edit().putString(key, joined.toString()).apply();
    }
}
