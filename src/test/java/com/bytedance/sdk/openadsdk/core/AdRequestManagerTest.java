/*
 * Robolectric tests that drive the manager returned by o.c() against a local AdServer and check
 * the codes, models and requests that come back. setUp starts a fresh server before each test,
 * sets the serverUrl, enabled and reportUnknownCode fields of o.d(), and resets blockedCodeIds and
 * timeoutMs. These values are static, so a test that changes them cannot leak into the next, and
 * tearDown stops the server.
 */
package com.bytedance.sdk.openadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.c.e;
import com.bytedance.sdk.openadsdk.core.model.a_2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdRequestManagerTest {
    private AdServer server;
    private p<com.bytedance.sdk.openadsdk.c.a_2> manager;

    /** Records what a load or a result query hands back. */
    static class Result implements p.a_2, p.b {
        final CountDownLatch done = new CountDownLatch(1);
        volatile int code;
        volatile String message;
        volatile a_2 model;
        volatile AdRequestManager.AdResultInfo result;

        @Override
        public void a(int code, String message) {
            this.code = code;
            this.message = message;
            done.countDown();
        }

        @Override
        public void a(a_2 adModel, com.bytedance.sdk.openadsdk.core.model.b adReport) {
            model = adModel;
            done.countDown();
        }

        @Override
        public void a(AdRequestManager.AdResultInfo result) {
            this.result = result;
            done.countDown();
        }

        Result await() throws InterruptedException {
            // The ten-second limit turns a missing callback into a failed assertion instead of a
            // hung test.
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AdServer.start();
        // o.a gets the Robolectric application; the context field that setContext clears is put
        // back to this same application afterwards.
        o.a(RuntimeEnvironment.getApplication());
        o.d().serverUrl = server.url();
        o.d().enabled = true;
        o.d().reportUnknownCode = false;
        com.bytedance.sdk.openadsdk.core.d.b.blockedCodeIds.clear();
        com.bytedance.sdk.component.f.b.c.timeoutMs = 10000;
        manager = o.c();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Result load(AdSlot slot) throws InterruptedException {
        Result result = new Result();
        manager.a(slot, new com.bytedance.sdk.openadsdk.core.model.p(), 1, result);
        return result.await();
    }

    private static AdSlot slot() {
        // Every test loads with code id 901, the id that loadErrors adds to blockedCodeIds to get
        // -8.
        return new AdSlot().setCodeId("901");
    }

    private void waitForRequest(String prefix) throws InterruptedException {
        // server.requests holds one string per request, beginning with the method and path and
        // followed for a POST by its body, e.g. "GET /image/2.png" or "POST / {...}".
        BooleanSupplier seen = () -> server.requests.stream().anyMatch(r -> r.startsWith(prefix));
        // Polls every 10 ms for up to 500 rounds, about five seconds, because these requests are
        // sent in the background after the call under test has returned.
        for (int i = 0; i < 500 && !seen.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue("no request " + prefix, seen.getAsBoolean());
    }

    private static void setContext(Context context) throws Exception {
        // setAccessible opens the context field of o to reflection; null is the target because the
        // field is static.
        Field field = o.class.getDeclaredField("context");
        field.setAccessible(true);
        field.set(null, context);
    }

    @Test
    public void loadsAdsAndPreloadsTheirImages() throws Exception {
        // adCount 2 makes the server answer with two ads, checked below through result.model.b().
        server.adCount = 2;
        // a load called on the main thread waits for the SDK's background handler
        CountDownLatch held = new CountDownLatch(1);
        l.b().post(() -> {
            try {
                held.await();
            } catch (InterruptedException ignored) {
            }
        });
        Result result = new Result();
        manager.a(slot().setAdCount(2), new com.bytedance.sdk.openadsdk.core.model.p(), 1, result);
        // While the posted runnable blocks, half a second passes with no callback and no request
        // at the server, so the load is queued behind it rather than run on the calling thread.
        assertFalse(result.done.await(500, TimeUnit.MILLISECONDS));
        assertTrue(server.requests.isEmpty());
        held.countDown();
        result.await();
        assertNotNull(result.model);
        assertEquals(2, result.model.b().size());
        assertEquals(2, result.model.b().get(1).a());
        // The ad request is the first one the server sees, a POST to / whose JSON body begins with
        // "cypher":3.
        assertTrue(server.requests.get(0).startsWith("POST / {\"cypher\":3"));
        // The image GET comes after the load's callback, so it is polled for rather than read at
        // once.
        waitForRequest("GET /image/2.png");
    }

    @Test
    public void loadErrors() throws Exception {
        // Each block sets one condition, checks the code the load reports and then restores the
        // condition, so the next block starts from a working setup.
        o.d().enabled = false;
        assertEquals(-16, load(slot()).code);
        o.d().enabled = true;

        com.bytedance.sdk.openadsdk.core.d.b.blockedCodeIds.add("901");
        assertEquals(-8, load(slot()).code);
        com.bytedance.sdk.openadsdk.core.d.b.blockedCodeIds.clear();

        server.status = 503;
        // An HTTP error status comes back as the code itself, here 503.
        assertEquals(503, load(slot()).code);
        server.status = 200;

        server.resultCode = 40029;
        // The unknown result code 40029 gives -100 while reportUnknownCode is false and 40029 once
        // it is true; it then stays true for the rest of this test.
        assertEquals(-100, load(slot()).code);
        o.d().reportUnknownCode = true;
        assertEquals(40029, load(slot()).code);
        server.resultCode = 20000;

        server.adCount = 0;
        // A successful answer with no ads gives -1.
        assertEquals(-1, load(slot()).code);
        server.adCount = 1;

        server.delayMs = 1000;
        com.bytedance.sdk.component.f.b.c.timeoutMs = 200;
        // A 1000 ms server delay against a 200 ms timeout gives 602, while the address on port 1
        // below is expected to refuse the connection and give 601.
        assertEquals(602, load(slot()).code);
        server.delayMs = 0;

        o.d().serverUrl = "http://127.0.0.1:1";
        assertEquals(601, load(slot()).code);
    }

    @Test
    public void notInitialisedRefusesEveryServerCall() throws Exception {
        // With o's context cleared, every server call must fail without a request: the load and
        // the reward query answer 1000, the two synchronous calls return null, and the server's
        // log stays empty.
        setContext(null);
        try {
            assertEquals(1000, load(slot()).code);
            Result query = new Result();
            manager.a(new JSONObject().put("k", 1), (p.b) query);
            assertEquals(1000, query.await().code);
            assertNull(manager.a());
            assertNull(manager.b(new JSONObject().put("k", 1)));
            assertTrue(server.requests.isEmpty());
        } finally {
            // finally puts the application back even when an assertion fails, since the field is
            // static and the other tests need it.
            setContext(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void loadsFromTheBidResponseOfTheSlotWithoutARequest() throws Exception {
        // The JSON passed to setBidAdm takes the place of a server answer: the ad with id 5 comes
        // back and the server sees no request.
        Result result = load(slot().setBidAdm("{\"\":20000,\"ads\":[{\"id\":5,\"html\":\"<div/>\"}]}"));
        assertEquals(5, result.model.b().get(0).a());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void biddingRequestGivesABidModel() throws Exception {
        Result result = load(slot().setBiddingTokens("token"));
        // the bid model holds bids, not the ads a plain load would give
        assertTrue(result.model.b().isEmpty());
        assertTrue(server.requests.get(0).startsWith("POST /"));
        server.status = 503;
        // A bidding request that meets a 503 status reports 503, like a plain load.
        assertEquals(503, load(slot().setBiddingTokens("token")).code);

        // A hand-built bid answer holding one URL list under the empty key; parseBidResponse is
        // expected to put that same list in both winNotice and lossNotice of the first bid.
        JSONObject bids = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", new JSONArray().put("https://win.example/n"))));
        a_2 model = AdRequestManager.AdResponse.parseBidResponse(bids, slot().setBiddingTokens("token"), null).adModel;
        assertEquals(Collections.singletonList("https://win.example/n"), model.c().get(0).winNotice);
        assertEquals(Collections.singletonList("https://win.example/n"), model.c().get(0).lossNotice);
    }

    @Test
    public void uploadsEvents() throws Exception {
        List<com.bytedance.sdk.openadsdk.c.a_2> events = Collections.singletonList(
                new com.bytedance.sdk.openadsdk.c.a_2(new JSONObject().put("", "1754000000,8")));
        // The upload returns its outcome at once; a success is also followed by background POSTs
        // to /event and /report, which are polled for below.
        e uploaded = manager.a(events, false);
        assertTrue(uploaded.success);
        assertEquals(200, uploaded.statusCode);
        waitForRequest("POST /event");
        waitForRequest("POST /report");

        // With result code 1 the upload is refused, with success false and hasNext true.
        server.resultCode = 1;
        e refused = manager.a(events, false);
        assertFalse(refused.success);
        assertTrue(refused.hasNext);

        // An empty event list gives statusCode 509.
        assertEquals(509, manager.a(Collections.emptyList(), false).statusCode);
    }

    @Test
    public void uploadsStats() throws Exception {
        JSONObject stats = new JSONObject().put("k", 1);
        // Stats succeed with the default result code, are refused with hasNext true on 60005, and
        // an empty JSON object gives null.
        assertTrue(manager.b(stats).success);
        server.resultCode = 60005;
        e busy = manager.b(stats);
        assertFalse(busy.success);
        assertTrue(busy.hasNext);
        assertNull(manager.b(new JSONObject()));
    }

    @Test
    public void fetchesTheTemplatesAndBuildsTheTemplateArray() throws Exception {
        // With code id 777 registered at the server, one template comes back; buildTemplateArray
        // then gives one entry for 777 and null for the unregistered 778.
        server.templateCodeIds.add("777");
        assertEquals(1, manager.a().a().size());
        waitForRequest("GET /template");
        JSONArray templates = AdRequestManager.buildTemplateArray("777");
        assertEquals(1, templates.length());
        assertNull(AdRequestManager.buildTemplateArray("778"));
    }

    @Test
    public void reportsDislikeWords() throws Exception {
        manager.a("req-1", Collections.singletonList(new FilterWord("w1")));
        waitForRequest("POST / {\"cypher\":3");
        // The message field of the cypher 3 POST must go through
        // com.bytedance.sdk.component.utils.a_2.b before the word list ["w1"] shows up in it.
        String message = new JSONObject(server.requests.get(0).substring("POST / ".length())).getString("message");
        assertTrue(com.bytedance.sdk.component.utils.a_2.b(message).contains("[\"w1\"]"));
    }

    @Test
    public void verifiesRewards() throws Exception {
        Result ok = new Result();
        manager.a(new JSONObject().put("k", 1), (p.b) ok);
        // A verified reward reaches the result callback with code 20000, while a refusal code such
        // as 40001 and an HTTP 500 reach the error callback with that code.
        assertEquals(20000, ok.await().result.code);

        server.resultCode = 40001;
        Result refused = new Result();
        manager.a(new JSONObject().put("k", 1), (p.b) refused);
        assertEquals(40001, refused.await().code);

        server.status = 500;
        Result failed = new Result();
        manager.a(new JSONObject().put("k", 1), (p.b) failed);
        assertEquals(500, failed.await().code);
    }

    @Test
    public void sendsEventsAndGetsToGivenUrls() throws Exception {
        // The event JSON is expected unchanged as the body of a POST to the given URL, and the
        // second call makes a GET; waitForRequest compares only a prefix, so the query string goes
        // unchecked.
        manager.a(new JSONObject().put("e", 1), server.url() + "/track");
        waitForRequest("POST /track {\"e\":1}");
        manager.a(server.url() + "/ping?x=1");
        waitForRequest("GET /ping");
    }

    @Test
    public void staticHelpers() throws Exception {
        // In the Robolectric environment getSimOperator is expected to give an empty string, and
        // the build version should end with Build.VERSION.INCREMENTAL.
        assertEquals("", AdRequestManager.getSimOperator(RuntimeEnvironment.getApplication()));
        assertTrue(AdRequestManager.buildSettingsParams(slot()).length() > 0);
        assertTrue(AdRequestManager.getBuildVersion().endsWith(Build.VERSION.INCREMENTAL));
    }
}
