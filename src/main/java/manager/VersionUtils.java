/*
 * Looks up the installed versionName through PackageManager, turning a null name or a failed
 * lookup into an empty string.
 */
package manager;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionUtils {
    /**
     * The installed app's versionName, or "" if the package can't be looked up.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // An empty result compares as version 0 in UpdateManager, so any positive server
            // version counts as newer.
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
