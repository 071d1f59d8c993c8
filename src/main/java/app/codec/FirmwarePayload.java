package app.codec;

import java.util.HashMap;

import app.model.InfoCategory;

/**
 * The reply data of one adapter path (app.aircon, app.firmware2): the code names the path, and with it the
 * info category under which the reply is cached.
 */
public final class FirmwarePayload extends RequestParams {
    public final int code;

    public FirmwarePayload(int code) {
        this.code = code;
        this.category = categoryOf(code);
    }

    static InfoCategory categoryOf(int code) {
        switch (code) {
            case 2:  // get/set_control_info, set_special_mode
                return InfoCategory.DKControlInfo;
            case 3:  // get_datetime
                return InfoCategory.DKDateTimeInfo;
            case 5:  // get/set_demand_control
                return InfoCategory.DKDemandSetting;
            case 11: // get_sensor_info
                return InfoCategory.DKSensorInfo;
            case 12: // get/set_group
                return InfoCategory.DKGroupSetting;
            case 13: // get/set_holiday
                return InfoCategory.DKHolidaySetting;
            case 16: // get_network_setting
                return InfoCategory.DKNetNetworkInfo;
            case 23: // get_remote_method
                return InfoCategory.DKOutOfHomeSetting;
            default:
                return InfoCategory.Unknown;
        }
    }

    /** Fills the values from the reply's (or the sent request's) key=value pairs, "ret" included (UnitView reads it from the cache). */
    public final void parse(HashMap map) {
        setParams(map);
    }
}
