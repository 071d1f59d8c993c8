package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import api.ApiError;
import app.codec.ApiResponse;
import app.codec.RequestTask;
import app.model.InfoCategory;
import app.model.ResultCode;
import protocol.RequestBody;
import protocol.RequestType;
import stubs.AdapterStub;

/** A request sent through CommandRouter reaches the adapter's path with its parameters. */
public class CommandRouterTest {
    private final AdapterStub adapter = AdapterStub.start(0);

    @After
    public void stop() {
        adapter.stop();
    }

    @Test
    public void controlSettingGoesToSetControlInfoWithItsValues() throws InterruptedException {
        HashMap headers = new HashMap();
        headers.put("Host", "127.0.0.1:" + adapter.port());
        RequestData unit = new RequestData() {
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
        ProductInfoCache.cache.clear();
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
        CountDownLatch replied = new CountDownLatch(1);
        ApiError[] reply = new ApiError[1];
        RequestTask task = new RequestTask();
        task.type = RequestType.DKControlInfo;
        task.body = body;
        task.callback = new EventHandler() {
            @Override
            public void onEvent(RequestData requestData, ApiError apiError) {
                reply[0] = apiError;
                replied.countDown();
            }

            @Override
            public void onStatus(RequestData requestData, ApiResponse apiResponse) {
            }
        };
        router.send(unit, task);

        assertTrue(replied.await(10, TimeUnit.SECONDS));
        assertEquals(ResultCode.OK, reply[0].code);
        for (String[] pair : values) {
            assertEquals(pair[2], adapter.get("control." + pair[0]));
        }
        assertEquals("260", CommandRouter.config.getInfo("unit1", InfoCategory.DKControlInfo).getData().get("stemp"));
    }
}
