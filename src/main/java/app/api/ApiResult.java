package app.api;

import java.util.ArrayList;

import api.ApiError;

import app.codec.ApiResponse;
import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.model.InfoCategory;
import app.model.ControlRecord;
import app.model.ResultCode;
import app.net.AppSession;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.ProductInfoCache;
import app.net.RequestData;
import app.sensor.SensorConfig;

import protocol.SimpleMessage;

/**
 * The result of a search for units (kind 27: the units found and the result code), which is also the
 * holder of the shared info cache; and the handler of the clock requests that follow a search:
 * kind 24 keeps the adapter's clock (/common/get_datetime) under DKNetFluid, kind 25 marks the unit's
 * clock as set once /common/notify_date_time succeeded.
 */
public final class ApiResult implements EventHandler {
    public final int kind;
    public final AppSession session;
    public final Object target;
    public ArrayList units = new ArrayList();
    public Object code;
    public ProductInfoCache cache;

    public ApiResult(int kind) {
        this(null, null, kind);
    }

    public ApiResult(AppSession session, Object target, int kind) {
        this.session = session;
        this.target = target;
        this.kind = kind;
    }

    public final void setCache(ProductInfoCache cache) {
        this.cache = cache;
    }

    /**
     * What the unit's model info (DKModelInfo in the cache) lets it do; its control info adds the settings kept per
     * mode (dt*, dh*, dfr*, dfd*) and the special mode (adv) that SensorConfig reads too.
     */
    public final SensorConfig getSensorConfig(UnitEntry entry) {
        java.util.HashMap model = new java.util.HashMap();
        InfoEntry control = this.cache.getInfo(entry.key, InfoCategory.DKControlInfo);
        if (control != null && control.getData() != null) {
            model.putAll(control.getData());
        }
        model.putAll(this.cache.getInfo(entry.key, InfoCategory.DKModelInfo).getData());
        if (!model.containsKey("reg") && entry.getAttributes().containsKey("reg")) {
            model.put("reg", String.valueOf(entry.getAttributes().get("reg")).toLowerCase());
        }
        SensorConfig config = new SensorConfig(model);
        config.state = InfoCategory.DKModelInfo;
        return config;
    }

    public final SensorConfig findConfig(UnitEntry entry) {
        return getSensorConfig(entry);
    }

    public final SensorConfig findUnit(UnitEntry entry) {
        return getSensorConfig(entry);
    }

    public final SensorConfig getUnitCache(UnitEntry entry) {
        return getSensorConfig(entry);
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        if (this.kind == 24 && apiResponse.code == ResultCode.OK && apiResponse.result instanceof InfoEntry) {
            SimpleMessage clock = new SimpleMessage();
            clock.setData(((InfoEntry) apiResponse.result).getData());
            AppSession.productInfo.putInfo(((UnitInfo) this.target).unitId, clock);
        }
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        if (this.kind == 25 && apiError.code == ResultCode.OK) {
            ((ControlRecord) this.target).timeSet = true;
        }
    }
}
