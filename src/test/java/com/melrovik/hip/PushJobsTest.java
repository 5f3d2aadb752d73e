/*
 * Covers the push path from arrival to the screen it opens, and device registration.
 * FBMessageService turns a payload sent under "Key" into a notification and saves the payload in
 * preferences; tapping that notification starts AtSplash with the payload as an extra.
 * throughSplash carries that intent through the splash to AtMain, which routes on the payload's
 * "type" to a detail screen, or shows a message dialog with a link. registerDevice checks that a
 * refreshed token plus a login produce a topic subscription and a device record on the fake
 * server, read by reflection.
 */
package com.melrovik.hip;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.melrovik.hip.android.R;
import com.melrovik.hip.at.AtGiftDetails;
import com.melrovik.hip.at.AtLocationDetails;
import com.melrovik.hip.at.AtMain;
import com.melrovik.hip.at.AtNewsDetails;
import com.melrovik.hip.at.AtSplash;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.notication.FBInstanceIDService;
import com.melrovik.hip.notication.FBMessageService;
import com.norlevo.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications: receiving one, opening what it points at, registering the device. */
public class PushJobsTest extends JobTest {

    /** Starts AtSplash with the given intent as a known user and follows it to AtMain. */
    private static AtMain throughSplash(String email, Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        logIn(email);
        // Marks the tutorial as skipped and grants fine location with a simulated GPS fix, so that
        // the start the splash makes can be asserted to be AtMain.
        Pref.SaveBooleanObject("IS_SKIP_TUTORIAL", true, app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.7769);
        here.setLongitude(106.7009);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // setup() runs the whole create/start/resume cycle, so the splash has already chosen its
        // next screen when nextStarted reads it.
        Activity splash = Robolectric.buildActivity(AtSplash.class, intent).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(AtMain.class.getName(), next.getComponent().getClassName());
        // AtMain is built with the intent the splash started, so any push extra the splash
        // forwarded reaches it.
        return Robolectric.buildActivity(AtMain.class, next).setup().get();
    }

    /** The intent a tap on the notification of a push with this payload starts. */
    private static Intent receive(String key) {
        FBMessageService service = Robolectric.buildService(FBMessageService.class).create().get();
        // The data map holds the payload under "Key"; the second argument is the body, which the
        // content-text check below expects back unchanged.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("Key", key), "Ưu đãi mới"));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification, so each call expects to be the first post in the test.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(service.getString(R.string.app_name), shadowOf(n).getContentTitle().toString());
        assertEquals("Ưu đãi mới", shadowOf(n).getContentText().toString());
        // The PendingIntent's saved intent is what a tap on the notification would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Opens the screen a push of this type and id points at, and waits for the title that the server's answer puts there. */
    private static void opened(String email, int type, int id, Class<? extends Activity> cls, int title, String shown) throws Exception {
        // The payload is built from the arguments; for example, type 2 and id 2 give
        // {"type":2,"idTopic":2}.
        AtMain main = throughSplash(email, receive("{\"type\":" + type + ",\"idTopic\":" + id + "}"));
        Intent next = nextStarted(main);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(cls, next).setup().get();
        TextView tv = details.findViewById(title);
        // The title is filled from an asynchronous server answer, so the check polls; endsWith
        // tolerates text placed before the title.
        waitFor(() -> tv.getText().toString().endsWith(shown));
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> serverDevices() throws Exception {
        // Walks JobTest's static "server" field, then its "store", then its "devices" list;
        // get(null) works because the first field is static, and renaming any of these fields
        // makes this throw NoSuchFieldException.
        Field f = JobTest.class.getDeclaredField("server");
        f.setAccessible(true);
        Object server = f.get(null);
        Field s = server.getClass().getDeclaredField("store");
        s.setAccessible(true);
        Object store = s.get(server);
        Field d = store.getClass().getDeclaredField("devices");
        d.setAccessible(true);
        return (List<JsonObject>) d.get(store);
    }

    @Test
    public void receive() throws Exception {
        String key = "{\"type\":2,\"idTopic\":3}";
        Intent tap = receive(key);
        // The payload is stored under this preference key as well as carried on the tap intent.
        assertEquals(key, Pref.getStringObject("SAVE_PUSH_NOTITICATION_DATA", "", RuntimeEnvironment.getApplication()));
        assertEquals(AtSplash.class.getName(), tap.getComponent().getClassName());
        assertEquals(key, tap.getStringExtra("Key"));
    }

    @Test
    public void receiveDataOnly() throws Exception {
        String key = "{\"type\":1,\"idTopic\":2}";
        FBMessageService service = Robolectric.buildService(FBMessageService.class).create().get();
        // With a null body a notification is still posted, and it carries the same payload.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("Key", key), null));
        assertEquals(key, Pref.getStringObject("SAVE_PUSH_NOTITICATION_DATA", "", RuntimeEnvironment.getApplication()));
        Notification n = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(key, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("Key"));
    }

    @Test
    public void openWhatThePushPointsAt() throws Exception {
        // Types 1, 2 and 3 map to location, news and gift details. Each call uses its own email,
        // and the gift screen shows its title in a different view.
        opened("14-open1@example.com", 1, 1, AtLocationDetails.class, R.id.item_title_back_tv_title, "Salon Tóc Mây");
        opened("14-open2@example.com", 2, 2, AtNewsDetails.class, R.id.item_title_back_tv_title, "5 bước chăm sóc da buổi tối");
        opened("14-open3@example.com", 3, 2, AtGiftDetails.class, R.id.item_gift_adapter_tv_title, "Mã giảm 10% dịch vụ làm móng");

        // Type 4 carries a message and a link instead of idTopic, and shows a dialog rather than
        // starting a detail screen.
        AtMain main = throughSplash("14-open4@example.com", receive("{\"type\":4,\"message\":\"Chào bạn\",\"link\":\"https://example.com/khuyen-mai\"}"));
        assertEquals("Chào bạn", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_tv_description)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_btn_ok).performClick();
        // Running queued main-looper work lets the click's effects, including the browser start,
        // happen before nextStarted reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/khuyen-mai", web.getDataString());
        // The default "x" tells a payload cleared to "" apart from a key that was never written.
        assertEquals("", Pref.getStringObject("SAVE_PUSH_NOTITICATION_DATA", "x", main));
    }

    @Test
    public void registerDevice() throws Exception {
        // The token is refreshed before login, so linking it to a user has to happen during or
        // after the splash.
        Robolectric.buildService(FBInstanceIDService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        throughSplash("14-register@example.com", new Intent(RuntimeEnvironment.getApplication(), AtSplash.class));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("topic"));
        waitFor(() -> {
            for (JsonObject d : serverDevices()) {
                if (d.get("register_id").getAsString().equals(token)) {
                    assertEquals(Constants.DEVICES_ID, d.get("device_id").getAsString());
                    // A record for this token is accepted only once its user_id is no longer "0";
                    // until then, and while no record matches, the wait keeps polling.
                    return !d.get("user_id").getAsString().equals("0");
                }
            }
            return false;
        });
    }
}
