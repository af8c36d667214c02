/*
 * Shows a PDF report whose URL, business name and phone come from the intent. If a file named
 * after the URL's last path segment already exists in the public Downloads directory it opens at
 * once in the PDFView; otherwise DownloadManager saves it there. While it downloads,
 * DownloadObserver watches the downloads provider, queries this job's progress on each change and
 * posts messages to ShowPdfHandler: what 1 with the percentage text, 3 on success and 2 on
 * failure. Tapping the bottom bar calls the business phone. onDestroy unregisters the observer and
 * recycles the PDF view.
 */
package ui;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.solarqt.qtenergyapp.R;

import java.io.File;

import app.helper.ActivityUtil;
import app.helper.LogUtil;
import views.HeaderLayout;
import views.LoadingDialog;

public class ShowPdfViewActivity extends BaseActivity implements HeaderLayout.OnHeaderClickListener {

    private String fileUrl;
    private String fileName;
    private HeaderLayout header;
    private RelativeLayout bottomLayout;
    private String businessName;
    private String businessPhone;
    LoadingDialog loadingDialog;
    /**
     * Built with this activity; DownloadObserver posts the progress and status messages to it.
     */
    private Handler handler = new ShowPdfHandler(this);
    /**
     * Last computed download percentage, written by the observer on each change.
     */
    private int progress;
    PDFView pdfView;

    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue; the observer filters its query on it so only this download is
     * reported.
     */
    private long downloadId;
    private DownloadObserver observer;

    @Override
    public final void initView() {
        header = findViewById(R.id.head_show_pdf);
        header.setTitle("用电报告");
        header.setRightVisible(View.GONE);
        header.setLeftVisible(View.VISIBLE);
        header.setLeftTitleVisible(View.GONE);
        bottomLayout = findViewById(R.id.rela_pdf_bottom);
        // The activity itself is the click listener, so taps on the bar reach onViewClick.
        bottomLayout.setOnClickListener(this);
        pdfView = findViewById(R.id.pdf_view);
        loadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        if (intent != null) {
            fileUrl = intent.getStringExtra("fileUrl");
            businessName = intent.getStringExtra("businessName");
            businessPhone = intent.getStringExtra("businessPhone");
        }
        // Must be set before getLocalFile is called, because that method builds its path from
        // fileName.
        fileName = fileNameFromUrl(fileUrl);
        // An existing file with the same name is opened as is, so two URLs that end in the same
        // name share one local file.
        if (getLocalFile().exists()) {
            pdfView.fromFile(getLocalFile()).load();
        } else {
            observer= new DownloadObserver(new Handler());
            // Registered before enqueue so no change for the new job is missed; the true flag also
            // delivers changes for URIs below this one, such as individual download rows.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
            // Saves to the same public Downloads path that getLocalFile checks, so the next visit
            // opens the file without downloading it again.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.allowScanningByMediaScanner();
            // With no system notification, download progress appears only through the loading
            // dialog and the handler messages.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            downloadId = downloadManager.enqueue(request);
        }

    }

    /**
     * Returns the text after the last '/', e.g. ".../reports/r1.pdf" gives "r1.pdf"; a URL ending
     * in '/' gives an empty name, which is replaced by the current time in milliseconds.
     */
    private static String fileNameFromUrl(String url) {
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                if (TextUtils.isEmpty(null)) {
                    fileName = String.valueOf(System.currentTimeMillis());
                }
            }
        }
        return fileName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer exists only on the download path, hence the null check.
        if (observer!=null){
            getContentResolver().unregisterContentObserver(observer);
        }
        // isRecycled keeps recycle from being called on an already recycled view.
        if (!pdfView.isRecycled()) {
            pdfView.recycle();
        }
    }

    @Override
    public final void initListener() {
        header.setOnHeaderListener(this);
    }

    @Override
    public final void onViewClick(View v) {
        if (v.getId() == R.id.rela_pdf_bottom) {
            ActivityUtil.callPhone(ShowPdfViewActivity.this, businessPhone);
        }
    }

    @Override
    public final void onBackClick() {
        finish();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.actiivity_showpdf;
    }

    /**
     * A new File is built on each call from the current fileName.
     */
    final File getLocalFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    private final class DownloadObserver extends ContentObserver {

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);//过滤下载id
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(query);
                // Only the first row is read, since the filter matches this one download id.
                if (cursor != null && cursor.moveToFirst()) {
                    int bytesDownload = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytesTotal = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    LogUtil.logErrorWithTag("downloadUpdate: ", bytesDownload + " " + bytesTotal + " " + status);
                    // show is called on every change notification, not only the first.
                    loadingDialog.show();
                    // Float division gives the percentage, e.g. 512000 of 2048000 bytes is 0.25 *
                    // 100 = 25, sent as "25%".
                    progress = (int) (((float) bytesDownload / (float) bytesTotal) * 100);
                    Message message = new Message();
                    message.obj = progress + "%";
                    message.what = 1;
                    handler.sendMessage(message);
                    // Status messages are queued after the progress message, so the handler gets
                    // the final percentage before the success (3) or failure (2) message.
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        handler.sendEmptyMessage(3);
                    } else if (DownloadManager.STATUS_FAILED == status) {
                        handler.sendEmptyMessage(2);
                    }
                }
            } finally {
                // Runs even when a column lookup throws, so the cursor is always closed.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
