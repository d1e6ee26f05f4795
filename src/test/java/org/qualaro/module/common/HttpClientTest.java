/*
 * Checks HttpClient against a RecordingServer on a loopback port. Whatever baseUrl the builder was
 * given, the requests shown reach the address in HttpClient.SERVER_PROPERTY with path and query
 * kept. Each test points that property at its own server in @Before and restores the shared
 * backend address in @After. Callbacks append to results, and waitUntil pumps the main looper
 * until the expected count is reached before the recorded request is compared. HttpUtils.upload
 * and BaseApplication's database are covered as well.
 */
package org.qualaro.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.qualaro.module_main.AppTest.waitUntil;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.qualaro.module.common.base.BaseApplication;
import org.qualaro.module.common.http.HttpClient;
import org.qualaro.module.common.http.OnResultListener;
import org.qualaro.module.common.wechat.bean.WeiXinInfo;
import org.qualaro.module_main.AppTest;
import org.qualaro.module_main.RecordingServer;
import org.qualaro.module_main.http.HttpResultListener;
import org.qualaro.module_main.http.HttpUtils;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HttpClientTest extends AppTest {

    private RecordingServer server;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void pointAtRecordingServer() throws Exception {
        server = new RecordingServer(200, "{\"nickname\":\"Ann\",\"age\":7}");
        // The property is set per test because the error test and AppTest both overwrite the same
        // system property.
        System.setProperty(HttpClient.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void pointBack() {
        server.stop();
        // Restores the address AppTest.startBackend set, which later test classes in the same JVM
        // depend on.
        System.setProperty(HttpClient.SERVER_PROPERTY, backend.baseUrl());
    }

    @Test
    public void postSendsFormToRedirectedHostAndAnswersOnMainThreadAsStringOrBean() {
        new HttpClient.Builder().baseUrl("http://account-service.example/").url("/api/x?a=1")
                .params("loginname", "13800138000").params("note", "a b&c").build()
                .post(new OnResultListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The first entry records whether the callback ran on the main thread; it
                        // only runs because waitUntil idles the main looper.
                        results.add(Looper.myLooper() == Looper.getMainLooper());
                        results.add(response);
                    }
                });
        waitUntil(() -> results.size() == 2);
        assertEquals("POST", server.method);
        assertEquals("/api/x", server.path);
        assertEquals("a=1", server.query);
        // Fields arrive in the order they were added, with the space encoded as %20 and the & as
        // %26, while the url's own query stays in the URL instead of joining the body.
        assertEquals("loginname=13800138000&note=a%20b%26c", server.body);
        assertEquals(true, results.get(0));
        assertEquals("{\"nickname\":\"Ann\",\"age\":7}", results.get(1));

        // This base url has no trailing slash, unlike the first, yet the path still arrives as
        // /sns/token; the WeiXinInfo type argument makes the same JSON arrive parsed as a bean.
        new HttpClient.Builder().baseUrl("http://api.example").url("/sns/token").build()
                .get(new OnResultListener<WeiXinInfo>() {
                    @Override
                    public void onSuccess(WeiXinInfo response) {
                        results.add(response);
                    }
                });
        waitUntil(() -> results.size() == 3);
        assertEquals("GET", server.method);
        assertEquals("/sns/token", server.path);
        WeiXinInfo info = (WeiXinInfo) results.get(2);
        assertEquals("Ann", info.getNickname());
        assertEquals(7, info.getAge());
    }

    @Test
    public void errorStatusReachesOnErrorAndRefusedConnectionReachesOnFailure() throws Exception {
        // A second server answering 500 takes over the property, and the 500 status reaches
        // onError as its code.
        RecordingServer failing = new RecordingServer(500, "down");
        System.setProperty(HttpClient.SERVER_PROPERTY, failing.baseUrl());
        new HttpClient.Builder().baseUrl("http://x.example/").url("/y").build().post(new OnResultListener<String>() {
            @Override
            public void onError(int code, String message) {
                results.add(code);
            }
        });
        waitUntil(() -> results.size() == 1);
        assertEquals(500, results.get(0));

        // Once this server is stopped the property points at a closed port, so the next connection
        // is refused and goes to onFailure; HttpResultListener's own onFailure is expected to
        // toast the message it receives.
        failing.stop();
        new HttpClient.Builder().baseUrl("http://x.example/").url("/y").build().post(new HttpResultListener<String>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                results.add(message);
            }
        });
        waitUntil(() -> results.size() == 2);
        assertEquals(results.get(1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadPostsTheFileAndTokenToTheGivenUrl() throws Exception {
        // upload is expected to read the token from the preference key lqtoken and send it as the
        // multipart field named token.
        SPUtils.getInstance().put("lqtoken", "tok-1");
        File file = imageFile();
        HttpUtils.upload(server.baseUrl() + "/upload", file.getPath(), "face.png");
        // The handler writes body last, so once it is non-null the path and content type are
        // already recorded.
        waitUntil(() -> server.body != null);
        assertEquals("/upload", server.path);
        assertTrue(server.contentType.startsWith("multipart/form-data"));
        assertTrue(server.body.contains("name=\"token\"") && server.body.contains("tok-1"));
        // A PNG file carries the ASCII letters PNG right after its first byte, so finding them
        // shows the file bytes were sent.
        assertTrue(server.body.contains("filename=\"face.png\"") && server.body.contains("PNG"));
    }

    @Test
    public void databaseIsOpenAfterTheApplicationStarts() {
        assertTrue(BaseApplication.database.isOpen());
    }
}
