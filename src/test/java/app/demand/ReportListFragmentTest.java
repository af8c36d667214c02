/*
 * Checks the reports page of the device tab against the server's own report list for company 1.
 * The setup fetches the expected rows with TestSupport.callAsUser and waits for the list's
 * adapter. Each test then builds row views straight from that adapter. openFirstReport taps the
 * first row's report button and captures the intent it fires. showPdf starts ShowPdfViewActivity
 * from that intent, and downloaded names the file it is expected to show.
 */
package app.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;
import com.solarqt.qtenergyapp.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;
import ui.ShowPdfViewActivity;

/** The reports page of the device tab: the company's reports; a row opens ui.ShowPdfViewActivity, which downloads and shows
 *  the PDF and dials the report's number. */
@RunWith(RobolectricTestRunner.class)
public class ReportListFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The fragment under test, created fresh before each test by DeviceTab.open(3).
     */
    private ReportListFragment reports;
    private ListView list;
    /**
     * The server's report rows for enterprise_id=1, read once per test; the list must show these
     * in the same order.
     */
    private JSONArray rows;
    /**
     * Row 0 of rows, whose url, phone and file_name every PDF-screen test compares against.
     */
    private JSONObject first;

    @Before
    public void openReports() {
        reports = DeviceTab.open(3);
        list = reports.getView().findViewById(R.id.lv_report);
        // Asks the server for the reports with the stored session's credentials, so a session must
        // already be stored when this runs; the answer is the expected content, not what the
        // fragment itself received.
        rows = TestSupport.callAsUser("Devices/eleReport", "enterprise_id=1").getJSONArray("data");
        first = rows.getJSONObject(0);
        // The adapter is set only once the fragment's own request answers, so reading the list
        // before this would find no adapter.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
    }

    /** Taps the first row's report button and returns the screen it starts. */
    private Intent openFirstReport() {
        // Builds row 0 fresh (no recycled view) and clicks its report button, so the click handler
        // bound for the first row is the one that runs.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_business_bottom_report).performClick();
        // Pops the next intent the fragment's activity started; a click that starts nothing
        // returns null here and callers fail on it.
        return shadowOf(reports.getActivity()).getNextStartedActivity();
    }

    private ShowPdfViewActivity showPdf() {
        return Robolectric.buildActivity(ShowPdfViewActivity.class, openFirstReport()).setup().get();
    }

    private File downloaded() {
        // The public Downloads directory plus the first row's file_name is the path the PDF screen
        // is expected to download to and read from.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), first.getString("file_name"));
    }

    @Test
    public void listsTheCompanysReportsAndARowOpensThePdfScreen() {
        // A count mismatch means rows were dropped, added or merged, so it is checked before the
        // per-row texts.
        assertEquals(rows.size(), list.getAdapter().getCount());
        for (int i = 0; i < rows.size(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row's text is a fixed label followed by the row's field; index i must line up
            // with the server's order.
            assertEquals("商务: " + rows.getJSONObject(i).getString("name"), ((TextView) row.findViewById(R.id.tv_business_name)).getText().toString());
            assertEquals("商务电话: " + rows.getJSONObject(i).getString("phone"), ((TextView) row.findViewById(R.id.tv_business_phone)).getText().toString());
            assertEquals("文件描述: " + rows.getJSONObject(i).getString("file_name"), ((TextView) row.findViewById(R.id.tv_business_filename)).getText().toString());
        }
        Intent next = openFirstReport();
        assertEquals(ShowPdfViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getString("url"), next.getStringExtra("fileUrl"));
        assertEquals(first.getString("phone"), next.getStringExtra("businessPhone"));
    }

    @Test
    public void aCompanyWithoutReportsEmptiesTheList() {
        // The test expects company 3 to have no reports, so the fragment must show the empty-data
        // toast and clear the rows it loaded for company 1.
        reports.setEnterpriseId(3);   // as DeviceTabsFragment.refreshDeviceData passes a switched company's id
        TestSupport.waitUntil(() -> "暂无用电报告数据".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter stays set but holds zero rows, rather than being removed.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void thePdfScreenDownloadsTheReportAndShowsItWhenTheDownloadEnds() {
        ShowPdfViewActivity activity = showPdf();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request means the screen started a download because no file existed yet, and
        // did not queue a second one.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);   // Robolectric's first download id
        assertEquals(Uri.parse(first.getString("url")), shadowOf(request).getUri());
        PDFView pdf = activity.findViewById(R.id.pdf_view);
        // Until the download completes, the PDF view must not point at any file.
        assertNull(pdf.getFile());

        // Marks the request as fully received, with 1000 of 1000 bytes and a successful status, so
        // anything that queries the download sees a finished transfer.
        shadowOf(request).setTotalSize(1000);
        shadowOf(request).setBytesSoFar(1000);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The URI ends in download id 0, the same request as above; the test expects the activity
        // to react to this change notification by showing the file.
        context.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/0"), null);
        TestSupport.waitUntil(() -> downloaded().equals(pdf.getFile()));
    }

    @Test
    public void aReportAlreadyThereShowsAtOnceAndTheBottomBarDialsTheReportsNumber() throws Exception {
        downloaded().getParentFile().mkdirs();
        // Writes just the four bytes that open a PDF file, so a file exists under the expected
        // name before the screen starts.
        Files.write(downloaded().toPath(), new byte[]{'%', 'P', 'D', 'F'});
        ShowPdfViewActivity activity = showPdf();
        // Because the file is already present, no download may be queued.
        assertEquals(0, shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals(downloaded(), ((PDFView) activity.findViewById(R.id.pdf_view)).getFile());

        // The bottom bar's click should start a dialer intent prefilled with the report's phone
        // number, not a direct call.
        activity.findViewById(R.id.rela_pdf_bottom).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + first.getString("phone")), dial.getData());
    }
}
