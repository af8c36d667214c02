/*
 * Shared test helpers built on Robolectric's main looper. waitUntil idles the looper and polls,
 * since the app's network replies arrive as posted callbacks. call sends a form POST to the
 * server. login stores a session in PrefsUtils, and callAsUser reuses that session. startMain and
 * switchCompany drive the main screen the way a user would, and both wait with waitUntil.
 * assertOverTls reads the server's request log, and withoutNetwork hides the active network for
 * the length of one action.
 */
package support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solarqt.qtenergyapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import manager.PrefsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ui.DevicesListActivity;
import ui.MainActivity;

/** Waiting for the app's asynchronous answers, sessions on the backend stand-in (stubs/server), the main screen's setup. */
public final class TestSupport {
    public static final String USER = "demo";
    public static final String PASSWORD = "demo123";

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds (the app's HTTP callbacks are posted to it). */
    public static void waitUntil(BooleanSupplier done) {
        // Sets a 15-second limit measured on the monotonic clock, so a wall-clock change cannot
        // shorten or stretch it.
        long deadline = System.nanoTime() + 15_000_000_000L;
        while (true) {
            // Idles before every check, so callbacks already posted run first and a condition that
            // holds at once returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Checked only after the condition, so a condition that holds on the last pass still
            // passes even after the deadline.
            if (System.nanoTime() > deadline) {
                fail("timed out waiting for the app");
            }
            try {
                // The short sleep gives background threads, such as HTTP calls, time to post their
                // results before the next idle.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Asserts that the stand-in server has had requests to each path (e.g. "/Users/login.html") and each came over https:
     *  its log (.backend/server.log, see stubs/server/with-backend.sh) names every request's scheme; this class calls it
     *  over https too. */
    public static void assertOverTls(String... paths) {
        List<String> log;
        try {
            // ISO-8859-1 maps every byte to a character, so any bytes in the log decode without an
            // error.
            log = Files.readAllLines(Paths.get(".backend/server.log"), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        for (String path : paths) {
            // Matches the path followed by a space and a bracket, so a path that is only a prefix
            // of another request's path does not count.
            List<String> sent = log.stream().filter(line -> line.contains(path + " [")).collect(Collectors.toList());
            assertFalse("no request to " + path, sent.isEmpty());
            sent.forEach(line -> assertTrue(line, line.split(" ")[1].startsWith("https://")));
        }
    }

    /** Runs the action with no network (ApiClient then sends nothing), then gives the network back. */
    public static void withoutNetwork(Runnable action) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Keeps the current network so it can be put back; it may itself be null.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            action.run();
        } finally {
            // Restores the network in finally, so a failing action does not leave later steps
            // offline.
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }

    /** Calls the stand-in server directly (form body), for setting up a test; returns the reply's JSON. */
    public static JSONObject call(String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the demo user in on the server and stores the session as LoginActivity does, consent given. */
    public static String login(Context context) {
        return login(context, USER, PASSWORD);
    }

    /** The same for that user (the stand-in's data also has guest / guest123, whose notices no other test reads). */
    public static String login(Context context, String user, String password) {
        JSONObject data = call("https://api.example/index.php/Users/login.html",
                "username=" + user + "&password=" + password).getJSONObject("data");
        // Stores consent and the logged-in flag as well as the token and user id, so the app
        // starts past both the consent screen and the login screen.
        PrefsUtils.put(context, "agree", true);
        PrefsUtils.put(context, "isLogin", true);
        PrefsUtils.put(context, "username", user);
        PrefsUtils.put(context, "mToken", data.getString("c_token"));
        PrefsUtils.put(context, "user_id", data.getIntValue("c_user_id"));
        return data.getString("c_token");
    }

    /** Calls the server's api.example/index.php/{path}.html as the stored session (userid, token), then the form. */
    public static JSONObject callAsUser(String path, String form) {
        Context context = RuntimeEnvironment.getApplication();
        return call("https://api.example/index.php/" + path + ".html", "userid=" + PrefsUtils.getInt(context, "user_id")
                + "&token=" + PrefsUtils.getString(context, "mToken") + "&" + form);
    }

    /** Starts MainActivity as the stored session (else logs the demo user in first) and waits for its home tab. */
    public static ActivityController<MainActivity> startMain() {
        Context context = RuntimeEnvironment.getApplication();
        // Logs in only if no session is stored, so a session a test set up itself is kept.
        if (!PrefsUtils.getBoolean(context, "isLogin")) {
            login(context);
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The home tab is added asynchronously, so setup returning does not mean the fragment
        // tagged new_home exists yet.
        waitUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("new_home") != null);
        return main;
    }

    /** Picks the company in that row the way the user does: the home header's left title, then DevicesListActivity. */
    public static DevicesListActivity switchCompany(MainActivity main, int row) {
        main.getSupportFragmentManager().findFragmentByTag("new_home").getView().findViewById(R.id.tv_left_home)
                .performClick();
        // The intent the header click started is kept, so it can both launch the picker and be
        // paired with its result below.
        Intent pick = shadowOf(main).getNextStartedActivity();
        DevicesListActivity list = Robolectric.buildActivity(DevicesListActivity.class, pick).setup().get();
        ListView rows = list.findViewById(R.id.lv_devices);
        // The picker's rows load from the network, so clicking before the adapter is set would
        // find no row.
        waitUntil(() -> rows.getAdapter() != null);
        // row is passed as both position and id.
        rows.performItemClick(null, row, row);
        // Hands the picker's result back to MainActivity as if the picker had finished, so the
        // main screen switches company; the result is read after the click that sets it.
        shadowOf(main).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return list;
    }
}
