package com.melrovik.hip;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The replacement server's rules that every job rests on: answers, paging, filters, tokens. */
public class ServerRulesTest {
    private static StubServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static JsonObject call(String method, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", token);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            JsonObject o = JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            assertFalse("message", o.get("message").getAsString().isEmpty());
            return o;
        }
    }

    @Test
    public void errorsAreAnswersWithFieldErrorsAsText() throws Exception {
        JsonObject bad = call("POST", "user/register", "", "fullname=&email=nope&password=1&confirm_password=2");
        assertEquals("error", bad.get("status").getAsString());
        JsonObject errors = JsonParser.parseString(bad.get("errors").getAsString()).getAsJsonObject();
        assertTrue(errors.has("fullname") && errors.has("email") && errors.has("password") && errors.has("confirm_password"));
        assertEquals("error", call("POST", "location/like", "", "location_id=1").get("status").getAsString());
        assertEquals("error", call("POST", "location/like", "unknown-token", "location_id=1").get("status").getAsString());
        assertEquals("error", call("GET", "no/such/endpoint", "", null).get("status").getAsString());
    }

    @Test
    public void aTokenFromLoginIsKnownToTheConfig() throws Exception {
        call("POST", "user/register", "", "fullname=Mai&email=rules@example.com&password=secret1&confirm_password=secret1");
        JsonObject wrong = call("POST", "user/login/email", "", "email=rules@example.com&password=wrong1");
        assertTrue(wrong.get("errors").getAsString().contains("password"));
        String token = call("POST", "user/login/email", "", "email=rules@example.com&password=secret1")
                .getAsJsonObject("data").get("token").getAsString();
        JsonObject config = call("GET", "system/configs", token, null).getAsJsonObject("data");
        assertEquals("rules@example.com", config.getAsJsonObject("user").get("email").getAsString());
        JsonObject guest = call("GET", "system/configs", "", null).getAsJsonObject("data");
        assertTrue(!guest.has("user") || guest.get("user").isJsonNull());
    }

    @Test
    public void listsArePagedAndFiltered() throws Exception {
        JsonObject all = call("GET", "location?page=1", "", null);
        int total = all.getAsJsonObject("metadata").get("total").getAsInt();
        assertEquals(total, all.getAsJsonArray("data").size());
        JsonObject past = call("GET", "location?page=2", "", null);
        assertEquals(0, past.getAsJsonArray("data").size());
        assertFalse(past.getAsJsonObject("metadata").get("has_next").getAsBoolean());

        JsonArray lotus = call("GET", "location?page=1&keyword=lotus", "", null).getAsJsonArray("data");
        assertEquals(1, lotus.size());
        JsonArray hanoi = call("GET", "location?page=1&address_city=1", "", null).getAsJsonArray("data");
        assertTrue(hanoi.size() > 0 && hanoi.size() < total);
        for (int i = 0; i < hanoi.size(); i++) {
            assertEquals(1, hanoi.get(i).getAsJsonObject().getAsJsonObject("address").getAsJsonObject("city").get("id").getAsInt());
        }
        JsonArray promo = call("GET", "location?page=1&promotion=1", "", null).getAsJsonArray("data");
        for (int i = 0; i < promo.size(); i++) {
            assertTrue(promo.get(i).getAsJsonObject().getAsJsonArray("promotion").size() > 0);
        }
        assertTrue(promo.size() < total);
    }
}
