/*
 * Checks the change-password screen reached from the me tab. submit fills the three inputs in
 * INPUTS order, presses the button and idles the main looper. A valid change shows the success
 * toast, clears the inputs and lets the new password log in. Each local rule refuses with its own
 * toast, and a wrong old password gets the server-error toast. The valid test restores guest's
 * password in finally, so later runs can log in with it again.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.demand.MeFragmentTest;

import com.solarqt.qtenergyapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

/** Change password: the me tab's password row opens ChangePwdActivity; its rules, the change and the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    private static final String API = "https://api.example/index.php/Users/";
    /**
     * The order here is old, new, confirm; submit's values must follow the same order.
     */
    private static final int[] INPUTS = {R.id.change_pwd_origin_et, R.id.change_pwd_new_et, R.id.change_pwd_new_again};
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Needs at least three values; each call overwrites every field, so earlier cases leave
     * nothing behind.
     */
    private static void submit(ChangePwdActivity screen, String... values) {
        for (int i = 0; i < INPUTS.length; i++) {
            ((EditText) screen.findViewById(INPUTS[i])).setText(values[i]);
        }
        screen.findViewById(R.id.btn_update_pwd).performClick();
        // Idles so that work posted by the click runs before the caller checks toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForToast(String text) {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void validChangeIsSentAndClearsTheInputs() {
        // Changes the guest user's password, not the demo user's that other tests log in with.
        String token = TestSupport.login(context, "guest", "guest123");
        try {
            Intent intent = MeFragmentTest.click(MeFragmentTest.openMeTab(), R.id.rela_user_pwd);
            assertEquals(ChangePwdActivity.class.getName(), intent.getComponent().getClassName());
            ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
            submit(screen, "guest123", "guest456", "guest456");
            waitForToast("密码修改成功");
            for (int input : INPUTS) {
                assertEquals("", ((EditText) screen.findViewById(input)).getText().toString());
            }
            TestSupport.assertOverTls("/Users/changePassword.html");
            // A 200 code from logging in with the new password proves the server applied the
            // change.
            assertEquals(200, TestSupport.call(API + "login.html", "username=guest&password=guest456").getIntValue("code"));
        } finally {
            // Runs even when an assertion fails, setting the password back with the token from the
            // login above.
            TestSupport.call(API + "changePassword.html", "userid=2&token=" + token + "&oldpassword=guest456&password=guest123");
        }
    }

    @Test
    public void eachRuleRefusesWithItsMessage() {
        // No login first: the test expects these refusals at once after idling, without waiting on
        // the server.
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // Each case holds old, new and confirm values and the expected toast: empty old, empty
        // new, five characters, empty confirm, and a mismatch.
        String[][] cases = {{"", "abcdef", "abcdef", "初始密码为空"}, {"old", "", "", "新密码不能为空"},
                {"old", "abc12", "abc12", "新密码要大于等于6位"}, {"old", "abcdef", "", "再次确认新密码"},
                {"old", "abcdef", "abcdeg", "密码输入不一致"}};
        for (String[] c : cases) {
            submit(screen, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void wrongOldPasswordIsRefusedWithServerError() {
        TestSupport.login(context);
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        submit(screen, "wrong-old", "abcdef", "abcdef");
        waitForToast("服务器异常");
        // A refused change keeps the old-password text in its field.
        assertEquals("wrong-old", ((EditText) screen.findViewById(R.id.change_pwd_origin_et)).getText().toString());
    }
}
