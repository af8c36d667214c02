/*
 * Checks the consent dialog that AgreeXieYiActivity shows on start, and the WebActivity pages its
 * links open. open builds the activity before each test and keeps the latest dialog. clickLink
 * finds the clickable span covering given words in the dialog's text, clicks it and returns the
 * intent it started. The tests then check the dialog text, each link's title and URL, and what
 * cancel and agree store and start.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.solarqt.qtenergyapp.R;

import manager.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Consent (AgreeXieYiActivity, opened by SplashActivity on a first run) and the pages its links open (WebActivity). */
@RunWith(RobolectricTestRunner.class)
public class AgreeXieYiActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AgreeXieYiActivity activity;
    private AlertDialog dialog;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(AgreeXieYiActivity.class, new Intent(context, AgreeXieYiActivity.class))
                .setup().get();
        // The dialog is shown during setup, so the latest dialog is the consent one.
        dialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks the link that covers exactly these words of the dialog's text; returns the screen it opens. */
    private Intent clickLink(String words) {
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Compares the span's exact covered text, so a span covering more or fewer characters
            // does not match; every matching span is clicked.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(words)) {
                span.onClick(content);
            }
        }
        // Returns null when no span matched, and the caller then fails on that null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dialogShowsTheTextAndItsLinksOpenThePrivacyPolicyAndTheServiceAgreement() {
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString()
                .contains("请务必审慎阅读《隐私政策》和《服务协议》内的所有条款"));
        Intent privacy = clickLink("《隐私政策》");
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        Intent agreement = clickLink("《服务协议》");
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("服务协议", agreement.getStringExtra("title"));
    }

    @Test
    public void webPageLoadsThePageNamedByItsTitle() {
        // Each row gives the link's words, the title WebActivity must show and the URL it must
        // load.
        String[][] pages = {{"《隐私政策》", "隐私政策", "http://app.example/index/privacy"},
                {"《服务协议》", "服务协议", "http://app.example/index/agreement"}};
        for (String[] page : pages) {
            // The link's intent is reused to start WebActivity, so the page depends only on the
            // extras the link put into it.
            WebActivity web = Robolectric.buildActivity(WebActivity.class, clickLink(page[0])).setup().get();
            assertEquals(page[1], ((TextView) web.findViewById(R.id.tv_common_title)).getText().toString());
            assertEquals(page[2], shadowOf((WebView) web.findViewById(R.id.web_xieyi)).getLastLoadedUrl());
        }
    }

    @Test
    public void cancelClosesWithoutStoringConsent() {
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Cancel must leave the agree flag unset, so the next start shows the dialog again.
        assertFalse(PrefsUtils.getBoolean(context, "agree"));
        // Cancel only finishes the activity and starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreeStoresConsentAndOpensLogin() {
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefsUtils.getBoolean(context, "agree"));
        // Agreeing both stores consent and starts the login screen before this activity finishes.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
