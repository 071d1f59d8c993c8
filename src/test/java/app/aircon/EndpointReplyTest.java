package app.aircon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import api.ApiError;
import app.codec.ApiResponse;
import app.codec.ParamConverter;
import app.codec.RequestTask;
import app.model.InfoCategory;
import app.model.ResultCode;
import protocol.RequestBody;
import protocol.RequestType;
import app.net.CommandRouter;
import app.net.EventHandler;
import app.net.EventRelay;
import app.net.ProductInfoCache;
import app.net.RequestData;
import stubs.AdapterStub;

/**
 * The adapter's key=value replies, read through the endpoints and the relay into the unit's cached state; and a
 * request sent through CommandRouter reaching the adapter's path with its parameters.
 */
public class EndpointReplyTest {
    private AdapterStub adapter;
    private RequestData unit;
    private final ProductInfoCache cache = new ProductInfoCache();
    private final CountDownLatch replied = new CountDownLatch(1);
    private ApiResponse reply;

    @Before
    public void start() {
        ProductInfoCache.cache.clear();
        adapter = AdapterStub.start(0);
        HashMap headers = new HashMap();
        headers.put("Host", "127.0.0.1:" + adapter.port());
        unit = new RequestData() {
            public HashMap getHeaders() {
                return headers;
            }

            public String getId() {
                return "unit1";
            }

            public HashMap getParams() {
                return new HashMap();
            }

            public HashMap getExtras() {
                HashMap extras = new HashMap();
                extras.put("protocol_type", "1");
                return extras;
            }
        };
    }

    @After
    public void stop() {
        adapter.stop();
    }

    private void fetchControlInfo() throws InterruptedException {
        RequestTask task = new RequestTask();
        EventRelay relay = new EventRelay();
        relay.type = new EventHandler() {
            @Override
            public void onEvent(RequestData requestData, ApiError apiError) {
            }

            @Override
            public void onStatus(RequestData requestData, ApiResponse apiResponse) {
                reply = apiResponse;
                replied.countDown();
            }
        };
        relay.callback = new ParamConverter();
        relay.body = cache;
        task.callback = relay;
        new SettingsEndpoint(0).fetch(unit, task);
        assertTrue(replied.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void controlInfoReplyBecomesTheUnitsState() throws InterruptedException {
        adapter.set("control.pow", "1");
        adapter.set("control.mode", "4");
        adapter.set("control.stemp", "22.5");
        fetchControlInfo();
        assertEquals(ResultCode.OK, reply.code);
        HashMap state = cache.getInfo("unit1", InfoCategory.DKControlInfo).getData();
        assertEquals("1", state.get("pow"));
        // in the app's form (ParamConverter): mode 4 (heat) is the app's "2", 22.5 degrees is "225" tenths
        assertEquals("2", state.get("mode"));
        assertEquals("225", state.get("stemp"));
        assertEquals("OK", state.get("ret"));
    }

    @Test
    public void controlSettingGoesToSetControlInfoWithItsValues() throws InterruptedException {
        CommandRouter.config = new ProductInfoCache();
        CommandRouter router = new CommandRouter(null, null);

        RequestBody body = new RequestBody();
        body.category = InfoCategory.DKControlInfo;
        // {name, the app's form, the adapter's form}: heat is the app's mode 2 and the adapter's 4, 26.0 degrees are 260 tenths
        String[][] values = {{"pow", "1", "1"}, {"mode", "2", "4"}, {"stemp", "260", "26.0"}, {"shum", "0", "0"},
                {"f_rate", "3", "3"}, {"f_dir", "1", "1"}};
        for (String[] pair : values) {
            body.params.put(pair[0], pair[1]);
        }
        ApiError[] sent = new ApiError[1];
        RequestTask task = new RequestTask();
        task.type = RequestType.DKControlInfo;
        task.body = body;
        task.callback = new EventHandler() {
            @Override
            public void onEvent(RequestData requestData, ApiError apiError) {
                sent[0] = apiError;
                replied.countDown();
            }

            @Override
            public void onStatus(RequestData requestData, ApiResponse apiResponse) {
            }
        };
        router.send(unit, task);

        assertTrue(replied.await(10, TimeUnit.SECONDS));
        assertEquals(ResultCode.OK, sent[0].code);
        for (String[] pair : values) {
            assertEquals(pair[2], adapter.get("control." + pair[0]));
        }
        assertEquals("260", CommandRouter.config.getInfo("unit1", InfoCategory.DKControlInfo).getData().get("stemp"));
    }

    @Test
    public void refusedLocalPasswordReachesTheHandlerAndKeepsNoState() throws InterruptedException {
        adapter.set("secret.lpw", "1234");
        fetchControlInfo();
        assertEquals(ResultCode.LPW_NG, reply.code);
        assertNull(ProductInfoCache.cache.get("unit1"));
    }
}
