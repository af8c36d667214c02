/*
 * Writes messages at Android's error level, but only while the public debugEnabled flag, false by
 * default, is set at runtime.
 */
package app.helper;

import android.util.Log;

public final class LogUtil {
    public static boolean debugEnabled = false;

    public static void logError(String msg) {
        if (debugEnabled) {
            Log.e("qtEnergy", msg);
        }
    }

    public static void logErrorWithTag(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }
}
