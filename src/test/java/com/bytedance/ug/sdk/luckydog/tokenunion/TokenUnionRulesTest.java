/*
 * Checks the rules by which the account interceptor rewrites requests. Setup gives the data
 * manager a host proxy and settings that intercept paths under /luckycat/activity/ except those
 * under /luckycat/activity/no. Each test passes a FakeChain through intercept. FakeChain records
 * the request the interceptor passed on and answers with a fixed body. The first test shows that
 * act_common from one reply is kept and then added to later listed requests, while the excluded
 * requests go out unchanged.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.ug.sdk.luckydog.dataunion.manager.DataUnionManager;
import com.bytedance.ug.sdk.luckydog.tokenunion.api.AppHost;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.DataUnionConfig;
import com.bytedance.ug.sdk.luckydog.tokenunion.keep.TokenUnionImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;

/** The interceptor's rules: which requests get the account params, and what a reply may hold. */
@RunWith(RobolectricTestRunner.class)
public class TokenUnionRulesTest {

    /**
     * A reply body whose act_common holds base B2, data D2 and one activity "1" with hash "h"; the
     * first test reads each of these back.
     */
    private static final String ACT_COMMON =
            "{\"act_common\":{\"act_base\":\"B2\",\"act_data\":\"D2\",\"activity_infos\":[{\"activity_id\":\"1\",\"act_hash\":\"h\"}]}}";

    private final TokenUnionImpl impl = new TokenUnionImpl();

    @Before
    public void setUp() throws Exception {
        // The proxy returns addCommonParams' first argument unchanged and null for every other
        // method, so the query assertions see only what the interceptor adds.
        AppHost host = (AppHost) Proxy.newProxyInstance(AppHost.class.getClassLoader(), new Class<?>[]{AppHost.class},
                (proxy, method, args) -> "addCommonParams".equals(method.getName()) ? args[0] : null);
        DataUnionManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new DataUnionConfig.Builder().setHost(host).build());
        // The block prefix lies inside the intercepted prefix, so a path under
        // /luckycat/activity/no must be refused even though the whitelist matches it.
        LuckyDogTokenUnionManager.updateSettings(new JSONObject("{\"sdk_key_LuckyDog\":{\"luckyunion_account_sdk\":"
                + "{\"intercept_regulation\":{\"path_prefix_list\":[\"/luckycat/activity/\"],"
                + "\"block_path_prefix_list\":[\"/luckycat/activity/no\"]}}}}"));
    }

    @Test
    public void actCommonIsKeptAndFollowsOnWhitelistedRequestsOnly() throws Exception {
        FakeChain first = new FakeChain("https://service.example/luckycat/activity/x", ACT_COMMON);
        impl.intercept(first);
        // Activity "2" never appeared in act_common, so its hash reads as an empty string rather
        // than null.
        assertEquals("h", LuckyDogTokenUnionManager.getActHash("1"));
        assertEquals("", LuckyDogTokenUnionManager.getActHash("2"));

        // This URL already has a query (a=1), so the assertions below show that luckydog_base and
        // luckydog_data are appended and the existing parameter is kept.
        FakeChain next = new FakeChain("https://service.example/luckycat/activity/y?a=1", "{}");
        impl.intercept(next);
        Uri sent = Uri.parse(next.sent.getUrl());
        assertEquals("B2", sent.getQueryParameter("luckydog_base"));
        assertEquals("D2", sent.getQueryParameter("luckydog_data"));
        assertEquals("1", sent.getQueryParameter("a"));

        // The four URLs are the token path itself, an explicit need_token_params=0, the blocked
        // prefix and an unlisted path. assertSame requires the interceptor to pass on the very
        // Request object, not a rebuilt copy.
        for (String url : new String[]{"https://service.example/luckycat/activity/apply_token/",
                "https://service.example/luckycat/activity/y?need_token_params=0",
                "https://service.example/luckycat/activity/no/x", "https://service.example/other"}) {
            FakeChain chain = new FakeChain(url, "{}");
            impl.intercept(chain);
            assertSame(url, chain.request, chain.sent);
        }
        // need_token_params=1 makes an unlisted URL intercepted, while the block list still wins
        // over the prefix list.
        assertTrue(LuckyDogTokenUnionManager.isInterceptUrl("https://service.example/other?need_token_params=1"));
        assertFalse(LuckyDogTokenUnionManager.isInterceptUrl("https://service.example/luckycat/activity/no/x"));
    }

    @Test
    public void successfulReplyWithoutBodyPassesThrough() throws Exception {
        // A null body gives a 200 Response with no body at all, which the interceptor has to
        // return as it is instead of failing to parse it.
        FakeChain chain = new FakeChain("https://service.example/luckycat/activity/x", null);
        SsResponse response = impl.intercept(chain);
        assertNull(response.raw().getBody());
    }

    /**
     * Replaces the network. request() gives a built GET, and proceed stores what it was handed in
     * sent. It answers 200 with the body as application/json, or with no body when body is null.
     */
    private static class FakeChain implements Interceptor.Chain {
        final Request request;
        final String body;
        Request sent;

        FakeChain(String url, String body) {
            this.request = new Request.Builder().url(url).method("GET", null).build();
            this.body = body;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public SsResponse proceed(Request request) {
            sent = request;
            return new SsResponse<>(new Response(200, Collections.emptyList(),
                    body == null ? null : new TypedByteArray("application/json", body.getBytes())), null);
        }
    }
}
