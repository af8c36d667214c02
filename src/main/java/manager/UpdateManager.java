/*
 * Drives an in-app update: checkUpdate compares versions and either shows a toast or builds the
 * update dialog, whose confirm button enqueues a DownloadManager request. The constructor's
 * context serves the version lookup, the dialog, the toast and the download service, so it must be
 * one that can show a dialog.
 */
package manager;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

/**
 * Compares the server's version with the installed one. When the server's is newer, a dialog shows
 * the description; its confirm button downloads the package through the system's DownloadManager.
 * A forced update (force == 1) has no cancel button and can't be dismissed.
 */
public class UpdateManager {
    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void checkUpdate(String verCode, String url, String desc, int force) {
        // Only a strictly newer server version opens the dialog; equal versions such as "1.2"
        // against "1.2.0" show the up-to-date toast.
        if (compareVersion(verCode, VersionUtils.getVersionName(context)) > 0) {
            // force is compared with 1, so any other value, 0 or 2 alike, gives a dismissible
            // dialog.
            showUpdateDialog(url, desc, force == 1);
        } else {
            ToastUtils.show(context, "已是最新版本");
        }
    }

    /**
     * Dotted numeric compare: "1.10.0" > "1.9" and "1.2" == "1.2.0". A part that isn't a number
     * counts as 0.
     */
    private static int compareVersion(String v1, String v2) {
        // A null version has no parts, so every position reads 0; "" splits into one empty part,
        // which also reads 0.
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        // The shorter list is padded with zeros: "1.10.0" against "1.9" sees 1 equal to 1, then 10
        // above 9, and returns 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            // Overflowing or non-numeric parts such as "3-beta" read as 0.
            return 0;
        }
    }

    private void showUpdateDialog(final String url, String desc, boolean forced) {
        // When forced, setCancelable(false) also blocks the back key and outside taps, so the
        // confirm button is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(desc)
                .setCancelable(!forced)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes itself after a button's handler runs, forced or not.
                        download(url);
                    }
                });
        if (!forced) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }

    /**
     * Hands the package to the system's download service; it lands in the app's external
     * downloads directory.
     */
    private void download(String url) {
        // The url's last path segment names the file; a url with no path segment falls back to
        // "qtenergy.apk".
        String fileName = Uri.parse(url).getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("下载新版本");
        // Marks the download as an Android package archive.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Files in the app's external files directory are removed along with the app.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                fileName != null ? fileName : "qtenergy.apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once; the download runs in the system service and the returned id is
        // not kept.
        manager.enqueue(request);
    }
}
