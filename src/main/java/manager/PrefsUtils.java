/*
 * Reads and writes app settings through one private SharedPreferences file, fetched on each call.
 * Missing keys read as false, 0 or the given default. Each put builds its own editor and commits
 * it synchronously, so the value is stored when put returns, and several puts mean several
 * separate writes.
 */
package manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All app settings live in one SharedPreferences file, "qtenergy".
 */
public final class PrefsUtils {
    private static final String FILE_NAME = "qtenergy";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lets a caller batch several changes in one editor; that caller must commit or apply it.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    /**
     * A missing key gives "", never null.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        // commit blocks until written; its success flag is discarded here.
        getEditor(context).putString(key, value).commit();
    }

    public static void put(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).commit();
    }

    public static void put(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }
}
