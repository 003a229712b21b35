/*
 * Wraps one private SharedPreferences file named settings behind typed getters and setters, each
 * with the default it returns when nothing is stored. getInstance hands out one shared object per
 * application context. Every setter writes through apply, so later reads see the new value at once
 * while the disk write finishes in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, one instance over the application context.
 */
public class AppSettings {
    private static AppSettings instance;

    public SharedPreferences preferences;
    private final Context context;

    private AppSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads never build two instances at once. If the application context
     * differs from the one held, a new instance replaces the old one, so preferences always come
     * from the current application.
     */
    public static synchronized AppSettings getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppSettings(app);
        }
        return instance;
    }

    /** True shows one column, false a two-column grid. */
    public boolean isListMode() {
        return preferences.getBoolean("list_mode", true);
    }

    public void setListMode(boolean listMode) {
        preferences.edit().putBoolean("list_mode", listMode).apply();
    }

    /** 0 name, 1 date taken, 2 size, 3 numeric. */
    public int getSortMode() {
        return preferences.getInt("sort_mode", 0);
    }

    public void setSortMode(int sortMode) {
        preferences.edit().putInt("sort_mode", sortMode).apply();
    }

    public boolean isSortAscending() {
        return preferences.getBoolean("sort_ascending", true);
    }

    public void setSortAscending(boolean ascending) {
        preferences.edit().putBoolean("sort_ascending", ascending).apply();
    }

    /** 0 Sensor, 1 Landscape, 2 Portrait. */
    public int getOrientation() {
        return preferences.getInt("orientation", 0);
    }

    public void setOrientation(int orientation) {
        preferences.edit().putInt("orientation", orientation).apply();
    }

    /** 0 Yes, 1 No, 2 Ask at Startup. */
    public int getResumeMode() {
        // The default of 2 means that with nothing stored, the player asks at startup.
        return preferences.getInt("resume_mode", 2);
    }

    public void setResumeMode(int resumeMode) {
        preferences.edit().putInt("resume_mode", resumeMode).apply();
    }

    /** The recycle bin's entries as a JSON list of FileEntry, or "" when none is stored. */
    public String getFileEntriesJson() {
        return preferences.getString("file_entries", "");
    }
}
