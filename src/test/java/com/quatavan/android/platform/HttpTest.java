/*
 * Exercises the platform's HTTP helpers against a local SdkBackend that serves both the API and
 * the proxy. It covers identity upload, proxied redirects, the loading dialog, the offline dialog
 * with its retry, and failure toasts. Each test starts a fresh backend, points the meta-data URLs
 * at it before init, and then builds an activity so the SDK has a current one. Answers arrive on
 * OkHttp's threads and are posted back to the main looper. Tests therefore store them in
 * AtomicReferences and wait through Recorder.await, which pumps that looper. tearDown stops the
 * backend so its port is released.
 */
package com.quatavan.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.quatavan.android.R;
import com.quatavan.android.Recorder;
import com.quatavan.android.backend.SdkBackend;
import com.quatavan.android.core.SdkContext;
import com.quatavan.android.event.YWHttpListener;
import com.quatavan.android.event.YWValueListener;
import com.quatavan.android.ui.LoadingDialog;
import com.quatavan.android.ui.MessageDialog;
import com.quatavan.android.utils.YWHashMap;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkBackend backend;

    @Before
    public void setUp() throws IOException {
        backend = new SdkBackend();
        // The same server takes both roles, since SdkBackend handles the API paths and
        // /handle_request alike.
        pointAt(backend.url(), backend.url());
        SdkContext.getInstance().init(app, QuataVanPlatform.class, new Recorder());
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void pointAt(String api, String proxy) {
        // Tests call this midway and the next request follows the new URLs, so the SDK reads them
        // for each request rather than once at init.
        Recorder.metaData(app).putString("QUATAVAN_API_URL", api);
        Recorder.metaData(app).putString("QUATAVAN_PROXY_URL", proxy);
    }

    private static <T> T await(AtomicReference<T> value) throws InterruptedException {
        // If time runs out, the value is still null and null is returned.
        Recorder.await(() -> value.get() != null);
        return value.get();
    }

    private static <T> YWValueListener<T> into(final AtomicReference<T> value) {
        return new YWValueListener<T>() {
            @Override
            public void onValue(T v) {
                value.set(v);
            }
        };
    }

    private static String closedUrl() throws IOException {
        // Port 0 asks for a free port, and the socket is closed on return. The URL then names a
        // port with nothing listening, so connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void sendIdentifyReportsWhetherAccepted() throws Exception {
        AtomicReference<Boolean> sent = new AtomicReference<>();
        // PiStatus.process is sent as piStatus "2", as the backend's stored form shows.
        QuataVanPlatform.onSendIdentify("open-1", "张三", "110101199001011234", "pi-9", QuataVanPlatform.PiStatus.process, into(sent));
        assertTrue(await(sent));
        assertEquals("张三", backend.identity.get("realName"));
        assertEquals("2", backend.identity.get("piStatus"));
        // The reference is cleared before each new request; otherwise await would return the
        // previous answer at once.
        sent.set(null);
        // An empty id number makes the backend answer code 1002, which the listener receives as
        // false.
        QuataVanPlatform.onSendIdentify("open-1", "张三", "", "pi", QuataVanPlatform.PiStatus.process, into(sent));
        assertFalse(await(sent));

        // With both URLs closed the request fails outright, and the listener still gets false
        // rather than nothing.
        pointAt(closedUrl(), closedUrl());
        sent.set(null);
        QuataVanPlatform.onSendIdentify("open-1", "张三", "1", "pi", QuataVanPlatform.PiStatus.failure, into(sent));
        assertFalse(await(sent));
    }

    @Test
    public void redirectGivesDecodedReplyOrFailureMessage() throws Exception {
        HttpServer target = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        target.createContext("/page", exchange -> {
            // Echoes the query string and the X-Game header, so the reply shows exactly what the
            // proxy forwarded.
            byte[] body = ("跳转 " + exchange.getRequestURI().getQuery() + " " + exchange.getRequestHeaders().getFirst("X-Game")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        target.start();
        AtomicReference<String> ok = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        // In get mode the data map becomes the query, id=5, and the headers travel on to the
        // target. The proxy returns the body Base64-encoded in urlResData, and the ok listener
        // receives it decoded.
        QuataVanPlatform.onReqRedirect("http://127.0.0.1:" + target.getAddress().getPort() + "/page", QuataVanPlatform.ReqMode.get,
                Collections.singletonMap("X-Game", "g1"), Collections.singletonMap("id", "5"), into(ok), into(failed));
        assertEquals("跳转 id=5 g1", await(ok));
        target.stop(0);

        // The proxy answers an error code when its request fails.
        QuataVanPlatform.onReqRedirect(closedUrl(), QuataVanPlatform.ReqMode.postJson, null, null, into(ok), into(failed));
        // The proxy's code 2001 message, "请求失败: " plus the cause, reaches the failed listener
        // unchanged.
        assertTrue(await(failed).startsWith("请求失败"));

        // A body that is no JSON.
        failed.set(null);
        // failed is cleared first because it still holds the previous message. The proxy URL now
        // names a path the backend doesn't route, so it answers 404 with the body "not found", and
        // the SDK reports its analyze-failed string.
        pointAt(backend.url(), backend.url() + "/nowhere");
        QuataVanPlatform.onReqRedirect(closedUrl(), QuataVanPlatform.ReqMode.get, null, null, into(ok), into(failed));
        assertEquals(app.getString(R.string.quatavan_analyze_failed), await(failed));
    }

    @Test
    public void loadingDialogShowsUntilTheAnswer() throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        // Passing a message to YWHttpListener shows a LoadingDialog at once, before any answer.
        QuataVanPlatform.httpPost(backend.url() + "/game/sdk/identify", new YWHashMap("realName", "李四").put("identify", "1"), new YWHttpListener("加载中") {
            @Override
            protected void onSuccess(okhttp3.Response response) throws Throwable {
                answer.set(checkSuccess(response).getMsg());
            }
        });
        // Read right after httpPost, before the looper runs, which shows the dialog opened
        // synchronously.
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("ok", await(answer));
        // The dialog is dismissed once the answer has been handled.
        assertFalse(loading.isShowing());
    }

    @Test
    public void offlineShowsDisconnectDialogWhoseRetrySendsAgain() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the retry.
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        AtomicReference<Boolean> sent = new AtomicReference<>();
        // With no active network the request is not sent. A MessageDialog with the disconnect text
        // opens, and the backend records nothing.
        QuataVanPlatform.onSendIdentify("open-2", "王五", "1", "pi", QuataVanPlatform.PiStatus.success, into(sent));
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.quatavan_disconnect_error), ((TextView) Recorder.view(dialog, 0)).getText().toString());
        assertTrue(backend.identity.isEmpty());

        shadowOf(manager).setActiveNetworkInfo(online);
        // View 2 is the retry button. With the network back, it sends the same request, closes the
        // dialog and delivers true.
        Recorder.view(dialog, 2).performClick();
        assertTrue(await(sent));
        assertFalse(dialog.isShowing());
        assertEquals("王五", backend.identity.get("realName"));
    }

    @Test
    public void failureToastsAllButCanceled() {
        YWHttpListener listener = new YWHttpListener() {
        };
        // A failure whose message is "Canceled" shows no toast; any other message is shown as a
        // toast unchanged.
        listener.onFailure(null, new IOException("Canceled"));
        // The toast is posted to the main looper, so it appears only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        listener.onFailure(null, new IOException("timeout"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("timeout", ShadowToast.getTextOfLatestToast());
    }
}
