package app.codec;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.ResultCode;

import cloud.ApiCall;

import devicesync.DeviceManager;

import app.api.ApiResult;

/**
 * One query of the cloud service for the units of the signed-in account (/common/device_list). Its reply
 * (num, then mac, port, name, icon, type, reg, ver, adp_kind and lpw_flag numbered from 1 for each unit)
 * becomes the units reached away from home; each request to one of them carries the account's id and spw
 * and the unit's mac. The units go to the owner (an onRequest for each, then onResult with all) unless the query
 * was dropped.
 */
public final class ScanSession {
    public DeviceManager owner;
    public ApiCall call;
    public ArrayList<UnitInfo> found;
    public ArrayList<String> failed;
    public boolean busy;

    static final String[] UNIT_KEYS = {"mac", "port", "name", "icon", "type", "reg", "ver", "adp_kind", "lpw_flag"};

    /** Takes the reply of /common/device_list. */
    public final void onReply(HashMap reply) {
        DeviceManager manager = this.owner;
        if (manager == null) {
            return;
        }
        int count = 0;
        try {
            count = Integer.parseInt((String) reply.get("num"));
        } catch (NumberFormatException | NullPointerException e) {
            count = 0;
        }
        ConnectionEvent login = manager.credentials;
        for (int i = 1; i <= count; i++) {
            HashMap basicInfo = new HashMap();
            for (String key : UNIT_KEYS) {
                if (reply.containsKey(key + i)) {
                    basicInfo.put(key, reply.get(key + i));
                }
            }
            String mac = (String) basicInfo.get("mac");
            if (mac == null || mac.isEmpty()) {
                this.failed.add(String.valueOf(i));
                continue;
            }
            basicInfo.put("reg", basicInfo.containsKey("reg") ? ((String) basicInfo.get("reg")).toLowerCase() : "jp");
            HashMap params = new HashMap();
            params.put("id", login == null ? "" : login.loginId);
            params.put("spw", login == null ? "" : login.password);
            params.put("mac", mac);
            this.found.add(new UnitInfo(new RequestConfig(null, params, manager.config.headers(), 0, 0, true),
                    mac, basicInfo));
        }
        finish(manager, resultOf((String) reply.get("ret")));
    }

    /** Takes the failure of the query (no answer, or no reply to read): no units, and the code given. */
    public final void onFailure(ResultCode code) {
        DeviceManager manager = this.owner;
        if (manager != null) {
            finish(manager, code);
        }
    }

    final void finish(DeviceManager manager, ResultCode code) {
        ApiResult result = new ApiResult(27);
        result.units = new ArrayList<>(this.found);
        result.code = code;
        for (UnitInfo unit : this.found) { // one onRequest per unit, as DeviceSession hands them on
            ApiResult found = new ApiResult(27);
            found.units.add(unit);
            found.code = code;
            manager.onRequest(found);
        }
        this.busy = false;
        manager.onResult(result);
    }

    /** The result code that "ret" names ("PARAM NG" is PARAM_NG); UNKNOWN when there is none. */
    static ResultCode resultOf(String ret) {
        try {
            return ResultCode.valueOf(ret.replace(' ', '_'));
        } catch (IllegalArgumentException | NullPointerException e) {
            return ResultCode.UNKNOWN;
        }
    }
}
