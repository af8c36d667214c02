/*
 * Checks by exact name whether a process appears in ActivityManager's list of running app
 * processes.
 */
package helper;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class ProcessUtils {
    /**
     * True when a running process of this app's user has the given name.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated the same as an empty list: not
        // running.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Match is case-sensitive on the full name, so "app:push" does not match "app".
                if (info.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
