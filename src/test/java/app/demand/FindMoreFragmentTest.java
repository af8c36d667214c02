/*
 * Robolectric tests of the find-more tab and the screens its rows open: notices, the alarm log,
 * inspection tasks and the plant picture show. Most tests start MainActivity with openTab and tap
 * a row. They then take the intent the tab started and build that activity from it, and compare
 * what the screen lists with the same server call made directly through TestSupport. next is the
 * one place that checks which screen an intent targets, so a tap that starts a different activity
 * fails there.
 */
package app.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import bean.MyNotify;
import bean.NoticeInfo;
import bean.PlantTaskData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solarqt.qtenergyapp.R;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;
import ui.LargeImageActivity;
import ui.LogActivity;
import ui.MainActivity;
import ui.NoticesDetailsActivity;
import ui.PlantTaskDetailsActivity;
import ui.PlantTaskListActivity;
import ui.ShowPlantActivity;
import ui.UserNoticesActivity;

/** The find-more tab of MainActivity: message centre, alarm log, inspection tasks, plant show. */
@RunWith(RobolectricTestRunner.class)
public class FindMoreFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private FindMoreFragment tab;

    /** Starts MainActivity logged in, waits for its companies and notices, then opens the find-more tab. */
    private void openTab() {
        main = TestSupport.startMain();
        // The badge is compared with the server's count right after this, so the count must
        // already be stored in the qtenergy preferences.
        TestSupport.waitUntil(() -> context.getSharedPreferences("qtenergy", 0).contains("badgeViewCount"));
        main.get().findViewById(R.id.linear_notify).performClick();
        // Runs pending main-thread work, so the fragment the click added exists before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        tab = (FindMoreFragment) main.get().getSupportFragmentManager().findFragmentByTag("findMore");
    }

    /** Taps a row of the tab (0: the message centre header) and starts the screen it asks for with that intent. */
    private <T extends Activity> ActivityController<T> tapRow(int row, Class<T> screen) {
        ListView list = tab.getView().findViewById(R.id.lv_find_more);
        // Row 0 is the header and is clicked on its own view; the other rows go through the list's
        // item click with position and id equal.
        if (row == 0) {
            list.getAdapter().getView(0, null, list).performClick();
        } else {
            list.performItemClick(null, row, row);
        }
        return next(main.get(), screen);
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        // Only the next started intent is taken, so each tap must be followed by one call here
        // before another tap.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its first request has
        // already been sent.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static JSONObject notices() {
        return TestSupport.callAsUser("Users/getNotices", "page=1").getJSONObject("data");
    }

    private boolean readOnServer(int id) {
        // Only the first page of notices is searched, so the notice being checked must be on it.
        return notices().getJSONArray("notices").stream()
                .anyMatch(n -> ((JSONObject) n).getIntValue("id") == id && ((JSONObject) n).getIntValue("isread") == 1);
    }

    private static ListView loadedList(View list) {
        TestSupport.waitUntil(() -> ((ListView) list).getAdapter() != null);
        return (ListView) list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int first(ListAdapter adapter, int isread) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((NoticeInfo) adapter.getItem(i)).getIsread() == isread) {
                return i;
            }
        }
        // A result of -1 means no notice on the list has that read state.
        return -1;
    }

    private static void waitForToast(String text) {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreadNoticeIsMarkedReadAndTheCountFalls() {
        openTab();
        int unread = notices().getIntValue("unread_count");
        // The badge must show the server's unread count.
        assertEquals(unread, tab.badgeView.getBadgeNumber());
        ActivityController<UserNoticesActivity> notices = tapRow(0, UserNoticesActivity.class);
        ListView list = loadedList(notices.get().findViewById(R.id.lv_user_notices));
        assertEquals(notices().getJSONArray("notices").size(), list.getAdapter().getCount());
        int row = first(list.getAdapter(), 0);
        assertTrue("no unread notice left on the server", row >= 0);
        NoticeInfo notice = (NoticeInfo) list.getAdapter().getItem(row);
        // An unread row shows its red circle.
        assertEquals(View.VISIBLE, list.getAdapter().getView(row, null, list).findViewById(R.id.im_notices_red_circle).getVisibility());

        list.performItemClick(null, row, row);
        NoticesDetailsActivity details = next(notices.get(), NoticesDetailsActivity.class).get();
        assertEquals(notice.getContents(), text(details.getWindow().getDecorView(), R.id.tv_notices_details_content));
        // Opening an unread notice marks it read on the server; this polls until getNotices
        // reports isread 1 for it.
        TestSupport.waitUntil(() -> readOnServer(notice.getId()));

        TestSupport.withoutNetwork(() -> {   // back on the list before any reply: the reload empties it
            notices.pause().resume();
            assertEquals(0, list.getCount());   // the rows the list view holds, none left to tap
        });
        // With the network back, the resume reloads the list; the wait needs at least row + 1 rows
        // and that row read.
        notices.pause().resume();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() > row && ((NoticeInfo) list.getAdapter().getItem(row)).getIsread() == 1);
        assertEquals(View.GONE, list.getAdapter().getView(row, null, list).findViewById(R.id.im_notices_red_circle).getVisibility());
        int now = notices().getIntValue("unread_count");
        assertTrue(now < unread);
        // After a pause and resume of MainActivity, the badge must show the lowered count.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(now, tab.badgeView.getBadgeNumber());
        // Both endpoints must have been called over TLS.
        TestSupport.assertOverTls("/Users/getNotices.html", "/Users/updateNoticeAsRead.html");
    }

    @Test
    public void readNoticeIsShownWithoutMarkingIt() {
        openTab();
        ActivityController<UserNoticesActivity> notices = tapRow(0, UserNoticesActivity.class);
        ListView list = loadedList(notices.get().findViewById(R.id.lv_user_notices));
        int row = first(list.getAdapter(), 1);
        NoticeInfo notice = (NoticeInfo) list.getAdapter().getItem(row);
        // Remembered before the tap; for a read notice it must still be the latest dialog
        // afterwards.
        Dialog shown = ShadowDialog.getLatestDialog();

        list.performItemClick(null, row, row);
        NoticesDetailsActivity details = next(notices.get(), NoticesDetailsActivity.class).get();
        assertEquals(notice.getContents(), text(details.getWindow().getDecorView(), R.id.tv_notices_details_content));
        assertEquals("已读消息", ShadowToast.getTextOfLatestToast());
        long end = System.nanoTime() + 1_000_000_000L;
        // waitUntil only lets background work run here, until one second has passed on the
        // monotonic clock.
        TestSupport.waitUntil(() -> System.nanoTime() > end);   // a second for a request to start, were one made
        assertSame("no request is made for a read notice", shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void alarmLogListsTheAlarmsOfAllTheCompanysMeters() {
        openTab();
        ActivityController<LogActivity> log = tapRow(1, LogActivity.class);
        String meters = log.get().getIntent().getStringExtra("tempLogDeviceId");
        // The log is started with all of the company's meters as one comma list.
        assertEquals("1001,1002", meters);
        ListView list = loadedList(log.get().findViewById(R.id.lv_notify));
        JSONArray alarms = TestSupport.callAsUser("Devices/alarm", "device_id=" + meters).getJSONArray("data");
        // The server holds three alarms for these meters.
        assertEquals(3, alarms.size());
        assertEquals(alarms.size(), list.getAdapter().getCount());
        MyNotify alarm = alarms.getObject(0, MyNotify.class);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(alarm.getStart_time(), text(row, R.id.tv_item_nowdate));
        assertEquals(alarm.getAlarm_code(), text(row, R.id.tv_item_nowstatuscode));
        assertEquals(alarm.getAlarm_message(), text(row, R.id.tv_item_nowstatusmsg));
        // Status 1 shows the abnormal label, and any other status shows the normal one.
        assertEquals(alarm.getStatus() == 1 ? "异常" : "正常", text(row, R.id.tv_item_nowstatus));
    }

    @Test
    public void alarmLogOfACompanyWithoutMetersSaysSo() {
        openTab();
        // Company row 2 has no meters, so the log gets no alarms, shows the no-data toast and
        // hides its list.
        TestSupport.switchCompany(main.get(), 2);
        main.get().findViewById(R.id.linear_notify).performClick();
        LogActivity log = tapRow(1, LogActivity.class).get();
        waitForToast(context.getString(R.string.tv_no_notify_data));
        assertEquals(View.GONE, log.findViewById(R.id.lv_notify).getVisibility());
    }

    @Test
    public void tasksListTheCompanysTasksAndOpenTheFeedbackPage() {
        openTab();
        ActivityController<PlantTaskListActivity> tasks = tapRow(2, PlantTaskListActivity.class);
        // The list is compared with the tasks of the company id the intent carries.
        int company = tasks.get().getIntent().getIntExtra("companyId", -1);
        ListView list = loadedList(tasks.get().findViewById(R.id.lv_plant_task));
        JSONArray expected = TestSupport.callAsUser("plantDevices/getTaskList", "enterprise_id=" + company)
                .getJSONArray("data");
        assertEquals(expected.size(), list.getAdapter().getCount());
        PlantTaskData task = expected.getObject(0, PlantTaskData.class);
        assertEquals(task.getRealname(), text(list.getAdapter().getView(0, null, list), R.id.tv_item_task_person));

        list.performItemClick(null, 0, 0);
        PlantTaskDetailsActivity details = next(tasks.get(), PlantTaskDetailsActivity.class).get();
        String url = shadowOf((WebView) details.findViewById(R.id.web_plant_task)).getLastLoadedUrl();
        // The feedback page must load over https with the tapped task's id in its address.
        assertTrue(url, url.startsWith("https://") && url.contains("plantDevices/viewFeedback") && url.contains("task_id=" + task.getId()));
        TestSupport.assertOverTls("/plantDevices/getTaskList");
    }

    @Test
    public void companyWithoutTasksSaysSo() {
        TestSupport.login(context);
        // Built straight from an intent without MainActivity; company 2 has no tasks.
        Intent intent = new Intent(context, PlantTaskListActivity.class).putExtra("companyId", 2);
        PlantTaskListActivity tasks = Robolectric.buildActivity(PlantTaskListActivity.class, intent).setup().get();
        waitForToast("暂无巡检运维任务");
        assertEquals(0, ((ListView) tasks.findViewById(R.id.lv_plant_task)).getAdapter().getCount());
    }

    private static RecyclerView pictures(Activity show, int count) {
        RecyclerView pictures = show.findViewById(R.id.recycle_view);
        // One more item than pictures because of the footer; for example, 10 pictures give 11
        // items.
        TestSupport.waitUntil(() -> pictures.getAdapter().getItemCount() == count + 1);   // + the footer row
        return pictures;
    }

    private static void scrollToEnd(RecyclerView pictures) {
        pictures.smoothScrollToPosition(pictures.getAdapter().getItemCount() - 1);
        // Five seconds of main-looper time let the smooth scroll reach the footer, which asks for
        // the next page.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    @Test
    public void plantShowOpensAPictureInTheLargeView() {
        openTab();
        ShowPlantActivity show = tapRow(3, ShowPlantActivity.class).get();
        int pageOne = TestSupport.callAsUser("Tourist/getPlantShows", "page=1&rows=10").getJSONArray("data").size();
        RecyclerView pictures = pictures(show, pageOne);
        // Position 1 is the second picture, so the large view's title reads 2 over the page's
        // count.
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivImage).performClick();

        LargeImageActivity large = next(show, LargeImageActivity.class).get();
        assertEquals("2/" + pageOne, text(large.getWindow().getDecorView(), R.id.tv_large_title));
        ((ViewPager) large.findViewById(R.id.vp_pinchImage)).setCurrentItem(2);
        // Moving the pager to item 2 shows 3, so the title counts from one.
        assertEquals("3/" + pageOne, text(large.getWindow().getDecorView(), R.id.tv_large_title));
    }

    @Test
    public void plantShowPagesToTheLastPageAndRefreshesPageOne() throws Exception {
        TestSupport.login(context);
        ShowPlantActivity show = Robolectric.buildActivity(ShowPlantActivity.class).setup().get();
        // Up to 100 rows in one page count all the pictures; the list must reach this count by
        // paging in tens.
        int all = TestSupport.callAsUser("Tourist/getPlantShows", "page=1&rows=100").getJSONArray("data").size();
        RecyclerView pictures = pictures(show, 10);
        scrollToEnd(pictures);
        pictures(show, all);
        // The toast confirms that the scroll loaded another page.
        assertEquals("已显示更多数据", ShadowToast.getTextOfLatestToast());
        scrollToEnd(pictures);
        waitForToast("暂无更多数据");
        // A scroll past the last page leaves the count unchanged.
        assertEquals(all + 1, pictures.getAdapter().getItemCount());

        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection lets the test start a refresh without a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(show.findViewById(R.id.swip_plant_show))).onRefresh();
        // The refresh goes back to the first ten pictures.
        pictures(show, 10);
        assertEquals("已是最新数据", ShadowToast.getTextOfLatestToast());
    }
}
