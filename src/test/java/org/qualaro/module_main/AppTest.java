/*
 * Base for the app's Robolectric tests. Before the first test class runs, it starts one
 * BackendServer for the whole JVM, points HttpClient.SERVER_PROPERTY at it, and routes all https
 * URL loads there too. Before each test it empties the SPUtils preferences. The static helpers
 * work the server directly: call sends raw requests, register and loggedInUser chain code,
 * registration, token and login calls into a ready account, and waitUntil pumps the main looper
 * while HTTP answers arrive on other threads.
 */
package org.qualaro.module_main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.qualaro.backend.BackendServer;
import org.qualaro.module.common.http.HttpClient;
import org.qualaro.module_main.bean.UserInfo;
import org.qualaro.module_main.http.HttpUtils;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in, which every HttpClient request
 * reaches through the api.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Created only once and never stopped, so every subclass and test shares one server and the
     * accounts registered on it.
     */
    protected static BackendServer backend;
    private static final Random RANDOM = new Random();

    @BeforeClass
    public static void startBackend() throws IOException {
        if (backend == null) {
            // Port 0 lets the system choose a free port, and baseUrl reports the one chosen.
            backend = BackendServer.start(0);
            System.setProperty(HttpClient.SERVER_PROPERTY, backend.baseUrl());
            // the loads that go around HttpClient (Glide's fixed https image hosts) reach it too,
            // path kept: the JVM takes one handler factory, shared by every sandbox's AppTest
            if (System.getProperty("https.handler") == null) {
                System.setProperty("https.handler", "api.server");
                // Returning null for any protocol other than https leaves the JVM's default
                // handlers in place for them.
                URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        return new URL(System.getProperty(HttpClient.SERVER_PROPERTY) + url.getFile()).openConnection();
                    }
                });
            }
        }
    }

    /** SPUtils keeps its preferences in a static cache that outlives Robolectric's reset. */
    @Before
    public void clearPreferences() {
        SPUtils.getInstance().clear();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling comes before each check, so a condition that is already true returns without
            // sleeping, and a check always follows the last idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The short sleep gives background threads time to post results, which the next
                // idle then runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A form POST (or a GET without parameters) straight to the stand-in. */
    public static JsonObject call(String path, String... keyValues) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            // With no pairs nothing is written and the request stays a GET; setDoOutput with a
            // body turns it into a POST.
            if (keyValues.length > 0) {
                StringBuilder form = new StringBuilder();
                // keyValues alternate name and value and need an even count. Only values are
                // URL-encoded, so ("loginname","13912345678","codetype","1") becomes
                // loginname=13912345678&codetype=1.
                for (int i = 0; i < keyValues.length; i += 2) {
                    form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                            .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
                }
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // HttpURLConnection throws on error statuses here, and the catch turns that into a
            // test failure, so callers only ever see a parsed JSON object.
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String newPhone() {
        // nextInt(90000000) plus 10000000 gives 10000000 to 99999999, so the result is always 11
        // digits starting 139, for example 13912345678.
        return "139" + (10000000 + RANDOM.nextInt(90000000));
    }

    /** The latest code the stand-in's SMS inbox holds for the phone. */
    public static String smsCode(String phone) {
        return call("/stub/sms?phone=" + phone).get("code").getAsString();
    }

    /**
     * Requests a code with codetype 1, registers using the code from the inbox, and returns the
     * phone; neither response is checked here.
     */
    public static String register(String password) {
        String phone = newPhone();
        call("/api/user/sendcode", "loginname", phone, "codetype", "1");
        call("/api/user/reg", "loginname", phone, "inputcode", smsCode(phone), "userpass", password, "usertype", "0");
        return phone;
    }

    /** A registered user, logged in as the login screen leaves the app. */
    public static String loggedInUser() {
        String phone = register("secret1");
        // The token is created and stored before logging in because the login is bound to it.
        String token = call("/api/outer/createtoken").get("lqtoken").getAsString();
        SPUtils.getInstance().put("lqtoken", token);
        JsonObject login = call("/api/user/login", "loginname", phone, "userpass", "secret1", "lqtoken", token);
        SPUtils.getInstance().put("appuuid", login.getAsJsonObject("data").get("appuuid").getAsString());
        // getUserInfo answers asynchronously, so the wait lasts until the user has been stored
        // locally; the password is always secret1.
        HttpUtils.getUserInfo();
        waitUntil(() -> UserInfo.getUserLocal() != null);
        return phone;
    }

    /** The views of a type under root, in layout order. */
    public static <T extends View> List<T> viewsOf(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Pre-order, depth first: root before its children and children by index, which gives
        // layout order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(viewsOf(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** A one-pixel red PNG, in base64. */
    public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** A small real PNG file, as a gallery hands back. */
    public static File imageFile() throws IOException {
        return imageFile(".png");
    }

    /** The same picture under another file suffix, e.g. ".jpg". */
    public static File imageFile(String suffix) throws IOException {
        // The same picture bytes are written whatever the suffix; the file is a fresh temporary
        // file prefixed "picked".
        File file = File.createTempFile("picked", suffix);
        Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
        return file;
    }
}
