/*
 * Checks that the me tab's about row opens AboutActivity, which loads a fixed page in its WebView.
 * With a network, the loading box stays visible until the page-finished callback runs; without
 * one, the error box and toast appear and nothing loads. aboutRow gets the intent from
 * MeFragmentTest's helpers and checks its target.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import app.demand.MeFragmentTest;

import com.solarqt.qtenergyapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** About: the me tab's about row opens AboutActivity, which shows the company page in its WebView. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * The URL the about screen is expected to load and report as finished.
     */
    private static final String PAGE = "http://www.vendor.example";
    private final Context context = RuntimeEnvironment.getApplication();

    private Intent aboutRow() {
        Intent intent = MeFragmentTest.click(MeFragmentTest.openMeTab(), R.id.rela_about_company);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void loadsTheCompanyPageAndShowsItWhenLoaded() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutRow()).setup().get();
        WebView web = about.findViewById(R.id.web_about);
        View statusBox = about.findViewById(R.id.loadStatusBox);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, statusBox.getVisibility());
        // Robolectric's WebView loads nothing, so the client's page-finished callback is invoked
        // by hand to move the screen out of its loading state.
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        assertEquals(View.GONE, statusBox.getVisibility());
        // The WebView itself must be visible once the status box is hidden.
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void withoutNetworkShowsTheErrorStateAndMessage() {
        Intent intent = aboutRow();
        // The network is removed only after the row's intent is obtained, so only AboutActivity's
        // start sees no network.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.loadErrorBox).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.loadProgress).getVisibility());
        assertEquals(context.getString(R.string.tv_network_error), ShadowToast.getTextOfLatestToast());
        // A null last URL shows that no load was even attempted.
        assertNull(shadowOf((WebView) about.findViewById(R.id.web_about)).getLastLoadedUrl());
    }
}
