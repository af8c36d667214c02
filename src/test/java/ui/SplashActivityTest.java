/*
 * Checks where SplashActivity leads from each stored state. With nothing stored it opens the
 * consent screen. With "agree" set it opens login and stores a welcome picture URL under sp_image.
 * After TestSupport.login it opens MainActivity. startAndWait waits until the countdown has
 * started the next activity and returns that activity's intent.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import manager.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestSupport;

/** The start: SplashActivity, the launcher, opens the next screen after its countdown. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Intent startAndWait() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Only writes the target to the test output; nothing checks it.
        System.out.println("Start reached: " + next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstRunOpensTheConsentScreen() {
        assertEquals(AgreeXieYiActivity.class.getName(), startAndWait().getComponent().getClassName());
    }

    @Test
    public void withConsentFetchesTheWelcomePictureAndOpensLogin() {
        PrefsUtils.put(context, "agree", true);
        assertEquals(LoginActivity.class.getName(), startAndWait().getComponent().getClassName());
        assertTrue(PrefsUtils.getString(context, "sp_image").startsWith("http://api.example/"));
    }

    @Test
    public void loggedInOpensTheMainScreen() {
        TestSupport.login(context);
        assertEquals(MainActivity.class.getName(), startAndWait().getComponent().getClassName());
    }
}
