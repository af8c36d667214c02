/*
 * Applies PDF download progress to the viewer screen on the handler's thread. Progress messages
 * retitle and show the loading dialog, and the completion message closes the dialog and loads the
 * activity's local file into the PDF view.
 */
package ui;

import android.os.Handler;
import android.os.Message;

/**
 * Message codes: 1 shows progress text from msg.obj, 2 (a failed download) hides it, 3 opens the local file.
 */
final class ShowPdfHandler extends Handler {
    final ShowPdfViewActivity activity;

    ShowPdfHandler(ShowPdfViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message codes other than 1, 2 and 3 are ignored.
        switch (msg.what) {
            case 1:
                // For code 1, msg.obj must be non-null, because toString is called on it.
                String progressText = msg.obj.toString();
                activity.loadingDialog.setTitle("正在下载:" + progressText);
                activity.loadingDialog.show();
                break;
            case 2:
                activity.loadingDialog.dismiss();
                break;
            case 3:
                activity.loadingDialog.dismiss();
                activity.pdfView.fromFile(activity.getLocalFile()).load();
                break;
        }
    }
}
