/*
 * Tests EventReporter's app_start and app_exit events and the request layer. Starting the home
 * screen sends app_start to /collect/event. Pausing stores app_exit as JSON under the ConfigStore
 * key "REPORT_EXIT", and a stored exit goes out in one batch with the next start. setUp resets
 * EventReporter's static events and startTime, which would otherwise carry across tests. Two more
 * tests send an RxHttp request to an unserved path and check its recorded params and headers, and
 * feed envelopes straight to ResponseParser.
 */
package report;

import static app.AppTestSupport.home;
import static app.AppTestSupport.homeController;
import static app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.AppTestSupport;
import backend.StandInBackend;

import com.belvetor.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;
import com.lormevan.lib_base.rxhttp.costom.ResponseParser;

import device.ApiConfig;
import device.ConfigStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.RxHttp;

/** Issue 3: the startup and exit events, and the encrypted request layer against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EventReportTest {
    private StandInBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        EventReporter.events.clear(); // a new process starts with nothing in memory
        EventReporter.startTime = 0;
    }

    /** The events the app keeps under REPORT_EXIT. */
    private static List<Map<String, Object>> pending() {
        // A missing or empty value means nothing is pending. Otherwise Gson parses a list of maps,
        // and its JSON numbers come back as Double.
        String saved = ConfigStore.getString("REPORT_EXIT");
        if (saved == null || saved.isEmpty()) return new ArrayList<>();
        return new Gson().fromJson(saved, new TypeToken<List<Map<String, Object>>>() {}.getType());
    }

    @Test
    public void freshStartSendsOnePlainAppStart() throws Exception {
        int before = backend.requests("/collect/event").size();
        home();
        waitUntil(() -> backend.requests("/collect/event").size() > before);
        JsonObject sent = backend.requests("/collect/event").get(before).params;
        assertEquals("app_start", sent.get("event").getAsString());
        assertEquals("1", sent.get("type").getAsString());
        // app_start is type "1" and carries a 32-character lowercase hex id.
        assertTrue(sent.get("_uniqueId").getAsString().matches("[0-9a-f]{32}"));
    }

    @Test
    public void savedExitGoesInOneBatchWithTheStartThenNothingIsPending() throws Exception {
        RuntimeEnvironment.getApplication(); // the store as the last run left it
        // A stored exit (type "2", 5000 ms of use). The batch must hold two events: this exit
        // first and the new start second.
        ConfigStore.putString("REPORT_EXIT", "[{\"_uniqueId\":\"0123456789abcdef0123456789abcdef\","
                + "\"use_time\":5000.0,\"time\":1.7655E12,\"event\":\"app_exit\",\"type\":\"2\"}]");
        int before = backend.batches().size();
        home();
        waitUntil(() -> backend.batches().size() > before);
        List<JsonObject> batch = backend.batches().get(before);
        assertEquals(2, batch.size());
        assertEquals("0123456789abcdef0123456789abcdef", batch.get(0).get("_uniqueId").getAsString());
        assertEquals("app_start", batch.get(1).get("event").getAsString());
        // Afterwards the key still exists but holds no events, and nothing is left in memory.
        waitUntil(() -> pending().isEmpty() && ConfigStore.getString("REPORT_EXIT") != null);
        assertTrue(EventReporter.events.isEmpty());
    }

    @Test
    public void failedStartStaysPendingAndIsStoredWithTheExit() throws Exception {
        // The first /collect/event request fails, so app_start stays in memory; pausing then
        // stores it first, followed by the exit.
        backend.failNext("/collect/event", "collector busy");
        ActivityController<MainActivity> home = homeController();
        waitUntil(() -> EventReporter.events.size() == 1);
        home.pause();
        waitUntil(() -> pending().size() == 2);
        assertEquals("app_start", pending().get(0).get("event"));
        assertEquals("app_exit", pending().get(1).get("event"));
    }

    @Test
    public void pauseStoresOneExitAndReturnWithdrawsIt() throws Exception {
        long begin = System.currentTimeMillis();
        ActivityController<MainActivity> home = homeController();
        home.pause();
        waitUntil(() -> pending().size() == 1);
        Map<String, Object> exit = pending().get(0);
        assertEquals("app_exit", exit.get("event"));
        assertEquals("2", exit.get("type"));
        // Double because Gson parses the stored number that way; use_time must lie between 0 and
        // the time elapsed since begin.
        double useTime = (Double) exit.get("use_time");
        assertTrue(useTime >= 0 && useTime <= System.currentTimeMillis() - begin);
        // Resuming withdraws the stored exit; a second pause stores exactly one again, not two.
        home.resume();
        waitUntil(() -> pending().isEmpty());
        home.pause();
        waitUntil(() -> !pending().isEmpty());
        assertEquals(1, pending().size());
    }

    @Test
    public void encryptedRequestReachesTheStandInAndItsFailureReachesOnError() {
        RuntimeEnvironment.getApplication(); // builds the common fields and the global client
        AtomicReference<Throwable> error = new AtomicReference<>();
        HttpCallBack<String> callBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                error.set(new AssertionError("success: " + result));
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
            }
        };
        // A path the backend does not serve, so the request is recorded and then answered with a
        // failure.
        RxHttp request = RxHttp.create(ApiConfig.baseUrl + "/v1/not/served");
        request.addAll(Collections.singletonMap("videoId", "42"));
        // Both outcomes land in error: success stores an AssertionError, which fails the
        // ParseException check below.
        request.asClass(String.class).subscribe(callBack::onSuccess, callBack::onError);
        waitUntil(() -> error.get() != null);

        List<StandInBackend.Recorded> got = backend.requests("/v1/not/served");
        StandInBackend.Recorded sent = got.get(got.size() - 1);
        assertEquals("42", sent.params.get("videoId").getAsString());
        assertEquals("ANDROID", sent.common.get("_aKey").getAsString());
        // Header names are copied into a case-insensitive map, so lookups match whatever casing
        // was sent.
        Map<String, String> headers = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headers.putAll(sent.headers);
        assertEquals("1", headers.get("notSign"));
        assertEquals("0", headers.get("NoEncrypt"));
        assertEquals("application/octet-stream", headers.get("Content-Type"));
        assertTrue(error.get() instanceof ParseException);
        assertTrue(error.get().getMessage(), error.get().getMessage().contains("unknown path"));
    }

    @Test
    public void envelopeSucceedsOnCodeZeroOrErrorCodeZeroAndNeedsData() throws Exception {
        // Success needs only one of code 0 or errorCode "0": code 0 with errorCode "9" gives "a",
        // code 9 with errorCode "0" gives "b".
        assertEquals("a", parse("{\"code\":0,\"errorCode\":\"9\",\"msg\":\"\",\"data\":\"a\"}"));
        assertEquals("b", parse("{\"code\":9,\"errorCode\":\"0\",\"msg\":\"\",\"data\":\"b\"}"));
        // With both codes nonzero the parser throws ParseException carrying msg; with both zero
        // but null data it still throws.
        ParseException failure = assertThrows(ParseException.class,
                () -> parse("{\"code\":7,\"errorCode\":\"7\",\"msg\":\"denied\"}"));
        assertEquals("denied", failure.getMessage());
        assertThrows(Exception.class, () -> parse("{\"code\":0,\"errorCode\":\"0\",\"msg\":\"\",\"data\":null}"));
    }

    /** An answer as the request layer hands it to ResponseParser (a request built by its Param). */
    private static String parse(String json) throws IOException {
        // An HTTP 200 response built around a request from Param.postJson, with the JSON as a body
        // of no media type; onParse returns the envelope's data.
        Response response = new Response.Builder()
                .request(Param.postJson(ApiConfig.baseUrl + "/v1/any").buildRequest())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(json, null)).build();
        return new ResponseParser<String>(String.class).onParse(response);
    }
}
