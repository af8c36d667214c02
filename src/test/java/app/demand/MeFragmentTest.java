/*
 * Robolectric tests of the me tab that start MainActivity, open the tab, click its rows and check
 * the intents, toasts, dialogs and stored preferences that follow. Clicks are followed by idling
 * the main looper so queued work finishes before checks, while results that depend on a server
 * reply are awaited with TestSupport.waitUntil. The update check depends on the two storage
 * permissions: with them granted it fetches the version and shows a dialog whose positive button
 * queues a download; without them it requests them and continues in onRequestPermissionsResult.
 * Logout is checked both on the device, through the cleared preferences, and on the server,
 * through the old token being refused.
 */
package app.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solarqt.qtenergyapp.R;

import java.util.Arrays;

import manager.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import support.TestSupport;
import ui.LoginActivity;
import ui.MainActivity;

/** The me tab (fifth bottom tab of MainActivity): account, service line, collect row, update check, logout. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * Order matters: the permission request is compared as a list with this array, and results are
     * handed back as two ints in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Base of the users endpoints; the tests call version on it directly with the stored token to
     * learn what the dialog should show.
     */
    private static final String SERVER = "https://app-server.example/index.php/users/";
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts MainActivity (TestSupport.startMain: the stored session, else the demo user) and opens the me tab. */
    public static MainActivity openMeTab() {
        MainActivity main = TestSupport.startMain().get();
        main.findViewById(R.id.linear_user).performClick();
        // Runs whatever the click left queued on the main looper, so the tab's views are in place
        // before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks a view of the activity and returns the screen it starts. */
    public static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started no screen, which the collect row test relies on.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Waits for a dialog instead of idling the looper, because the update dialog appears only
     * after the version reply.
     */
    private AlertDialog updateDialogAfter(Runnable action) {
        action.run();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void showsTheUserNameAndInstalledVersion() {
        MainActivity main = openMeTab();
        assertEquals(TestSupport.USER, ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        // The version text is expected to be exactly 1.0.0, with no prefix.
        assertEquals("1.0.0", ((TextView) main.findViewById(R.id.tv_currentversion)).getText().toString());
    }

    @Test
    public void serviceLineDialsTheCompanyNumber() {
        Intent dial = click(openMeTab(), R.id.rela_suggesition);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The intent carries the company_tel string resource as a tel: uri; ACTION_DIAL opens the
        // dialer without placing the call.
        assertEquals(Uri.parse("tel:" + context.getString(R.string.company_tel)), dial.getData());
    }

    @Test
    public void collectRowIsInDevelopment() {
        // Null means no screen was started; the row only shows the toast checked next.
        assertNull(click(openMeTab(), R.id.rela_user_save));
        assertEquals(context.getString(R.string.tv_develop_loading), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckWithPermissionsOffersTheNewVersionAndDownloadsIt() {
        // Granting before the click lets the update check skip the permission request and go
        // straight to the server.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity main = openMeTab();
        // userid is fixed at 1 and paired with the stored token, giving the reply whose desc and
        // url the dialog and download are checked against.
        JSONObject server = TestSupport.call(SERVER + "version",
                "token=" + PrefsUtils.getString(context, "mToken") + "&userid=1").getJSONObject("data");
        AlertDialog dialog = updateDialogAfter(() -> main.findViewById(R.id.rela_update_version).performClick());
        assertEquals(server.getString("desc"), shadowOf(dialog).getMessage().toString());
        // UpdateResponseHandler offers a manual check as forced, whatever the server's forceUpdate
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request: a repeated click or a retry would show a count of 2.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse(server.getString("url")), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
        TestSupport.assertOverTls("/users/version");
    }

    @Test
    public void updateCheckWithoutPermissionsAsksForThemAndChecksOnceGranted() {
        // No permissions are granted in this test, so the click must end in a permission request
        // rather than a dialog.
        MainActivity main = openMeTab();
        main.findViewById(R.id.rela_update_version).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
        // Checked before granting, to show the dialog needs the permission result and is not shown
        // by the click alone.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        int granted = PackageManager.PERMISSION_GRANTED;
        // Both the shadow grant and PERMISSION_GRANTED for both entries are needed; the callback
        // is called directly, as the system would call it after the prompt.
        AlertDialog dialog = updateDialogAfter(() -> main.onRequestPermissionsResult(asked.requestCode,
                asked.requestedPermissions, new int[]{granted, granted}));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void deniedPermissionsShowTheSettingsDialog() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.rela_update_version).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        int denied = PackageManager.PERMISSION_DENIED;
        // Both entries denied; the handler is expected to toast and then start the settings holder
        // activity.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{denied, denied});
        assertEquals("用户授权失败", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        // Robolectric only records the started intent, so the holder activity is built by hand and
        // its setup shows the androidx dialog checked next.
        Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, settings).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        MainActivity main = openMeTab();
        // Saved before logout so the server can be asked with it afterwards.
        String token = PrefsUtils.getString(context, "mToken");
        main.findViewById(R.id.btn_logout).performClick();
        // Waited on because the login screen starts only after the logout reply.
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(context.getString(R.string.exit_login), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        // The token, login flag and user id read back as empty, false and 0 once logout has run.
        assertEquals("", PrefsUtils.getString(context, "mToken"));
        assertFalse(PrefsUtils.getBoolean(context, "isLogin"));
        assertEquals(0, PrefsUtils.getInt(context, "user_id"));
        TestSupport.assertOverTls("/users/logout");
        // The old token no longer works: the same version call that succeeded before now answers
        // with code 405.
        assertEquals(405, TestSupport.call(SERVER + "version", "token=" + token + "&userid=1").getIntValue("code"));
    }
}
