/*
 * Gives the job tests their common ground. Before each test it makes sure APIClient's base-URL
 * property names a server, starting StubServer here if none is set. It also resets the app's
 * singleton, the stored user and the dialogs that Utils holds. After each test it undoes
 * serverFails. Tests drive the screens with tap and then wait with waitFor, waitForAnswers or
 * nextStarted while the server answers on other threads; api, call and post reach the server
 * directly to set up data and check it.
 */
package com.melrovik.hip;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrovik.hip.api.APIClient;
import com.melrovik.hip.model.UserData;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs a job the way a user does: the app against the replacement server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * Set only when the server was started here. The property written next to it keeps every later
     * test in the same JVM on this server.
     */
    private static StubServer server;
    private static String workingUrl;

    /** The server named by hip.api.url, or one started here on a free port. */
    protected static String apiUrl() throws Exception {
        if (System.getProperty(APIClient.PROPERTY_BASE_URL) == null) {
            // Port 0 lets the system pick a free port. The stub's real port is then written into
            // the property, so this branch runs at most once per JVM.
            server = StubServer.start(0);
            System.setProperty(APIClient.PROPERTY_BASE_URL, "http://127.0.0.1:" + server.port() + "/api/");
        }
        return System.getProperty(APIClient.PROPERTY_BASE_URL);
    }

    /** A new process: no user, no config, no dialogs that Utils keeps from an earlier test. */
    @Before
    public void freshApp() throws Exception {
        apiUrl();
        // Static state outlives a single test. The singleton, the saved user and Utils' two
        // dialogs are reset so that each test starts logged out with no dialog left over.
        GlobalInstance.destroyInstance();
        Utils.clearUserInfo(RuntimeEnvironment.getApplication());
        // dialogButton is private, hence the reflection.
        Field dialog = Utils.class.getDeclaredField("dialogButton");
        dialog.setAccessible(true);
        dialog.set(null, null);
        Utils.dialogLoading = null;
    }

    /** From here to the end of the test, the server answers every request with HTTP 404. */
    protected static void serverFails() throws Exception {
        workingUrl = apiUrl();
        // Only the path segment changes, so the same server is still reached but on paths it
        // refuses.
        System.setProperty(APIClient.PROPERTY_BASE_URL, workingUrl.replace("/api/", "/down/"));
    }

    @After
    public void serverBack() {
        // Restores the URL saved by serverFails, so the next test starts with a working server.
        if (workingUrl != null) System.setProperty(APIClient.PROPERTY_BASE_URL, workingUrl);
        workingUrl = null;
    }

    /** Idles the main looper until the condition holds; the server answers on other threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 seconds of real time. The condition is tried before any idling, so a
        // condition that already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Fifty milliseconds of looper time run both posted and delayed main-thread tasks. The
            // short real sleep gives the OkHttp and server threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Waits until no request of the app is in flight, then runs the callbacks of their answers. */
    protected static void waitForAnswers() throws Exception {
        // Only requests made through the app's OkHttp client for the current URL are counted.
        // Direct api calls use HttpURLConnection and are not counted.
        Dispatcher requests = ((OkHttpClient) APIClient.getClient(apiUrl()).callFactory()).dispatcher();
        waitFor(() -> requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0);
        // The final idle runs the callbacks that the answers posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the given one starts, waiting for it. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each call waits for a start
        // that has not been read yet.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Sets up the screen an intent starts, as Android would. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("view shown", view != null && view.isShown());
        view.performClick();
        // Idling runs the work the click posted. Answers from the server still need one of the
        // waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view under root with the given text (e.g. a loading view's retry message), or null. */
    protected static View shownText(View root, int text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, root.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Only a match that is shown is returned, so hidden copies of the same text are skipped.
        for (View v : found) if (v.isShown()) return v;
        return null;
    }

    /** A request straight to the server with a user's token, for a test's own setup and checks. */
    protected static JsonObject api(String method, String path, String token, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // Fields come in name-value pairs, and an odd count throws ArrayIndexOutOfBoundsException.
        // Values are URL-encoded as UTF-8; names are sent as they are.
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        boolean get = method.equals("GET");
        // The form is appended as a query string only for a GET with fields. A path that already
        // carries its own query still works, because nothing is appended when fields is empty.
        HttpURLConnection c = (HttpURLConnection) new URL(apiUrl() + path + (get && fields.length > 0 ? "?" + form : "")).openConnection();
        c.setRequestMethod(method);
        // The token is sent as the whole header value; callers with no user pass "".
        c.setRequestProperty("Authorization", token);
        if (!get && fields.length > 0) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, which fails the test. The "\\A" delimiter
        // makes the scanner return the whole body as one token.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The same with the logged-in user's token. */
    protected static JsonObject call(String method, String path, String... fields) throws Exception {
        // Reads the token that logIn stored in the singleton, so it must follow a logIn.
        return api(method, path, GlobalInstance.getInstance().getUserToken(), fields);
    }

    /** A form POST with no token, read as one of the app's models. */
    protected static <T> T post(String path, Class<T> type, String... fields) throws Exception {
        // Gson maps the answer's JSON field names onto the model's fields.
        return new Gson().fromJson(api("POST", path, "", fields), type);
    }

    /** Registers a new user and logs the app in as that user, as AtLogin.handleData does. */
    protected static UserData logIn(String email) throws Exception {
        // Every user is registered with the same name and password, so tests tell users apart only
        // by their email.
        UserData data = post("user/register", UserData.class, "fullname", "Lan Anh", "email", email,
                "password", "secret1", "confirm_password", "secret1");
        // The profile is placed in the singleton and also saved, as if the app had logged in
        // itself.
        GlobalInstance.getInstance().userProfile = data.data;
        Utils.saveUserInfo(data.data, RuntimeEnvironment.getApplication());
        return data;
    }
}
