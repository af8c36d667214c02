/*
 * Checks UpdateManager.checkUpdate's dialog in its forced and optional forms, and the toast it
 * shows when the given version equals the installed one. offer starts a new activity for each call
 * and returns the dialog that checkUpdate showed last.
 */
package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The update dialog's forced and optional forms (the app's path is in app.demand.MeFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private static final String APK = "http://app-server.example/static/app-1.1.0.apk";

    /**
     * force 1 asks for the forced form and 0 for the optional one; each call uses a new activity,
     * so the dialogs do not share a host.
     */
    private static AlertDialog offer(int force) {
        new UpdateManager(Robolectric.buildActivity(Activity.class).setup().get()).checkUpdate("1.1.0", APK, "新版本", force);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void forcedUpdateHasNoCancelAndCannotBeDismissedOptionalCan() {
        AlertDialog forced = offer(1);
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // Back must not close a forced dialog, so it is still showing after the back press.
        forced.onBackPressed();
        assertTrue(forced.isShowing());

        AlertDialog optional = offer(0);
        assertEquals(View.VISIBLE, optional.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        optional.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dismissal runs on the main looper, so the looper is idled before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(optional.isShowing());
    }

    @Test
    public void installedVersionIsCurrentNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing the installed version name as the offered version must produce no dialog and
        // only the already-current toast.
        new UpdateManager(activity).checkUpdate(VersionUtils.getVersionName(activity), APK, "", 0);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
