package app.codec;

import java.util.HashMap;
import java.util.Map;

import app.convert.BaseConverter;
import app.model.InfoCategory;
import app.net.InfoEntry;
import protocol.RequestBody;

/**
 * The converter of the adapter's key=value protocol. The screens keep a unit's values in the app's form: temperatures
 * as whole tenths ("245" for 24.5; "-9" for none), fan rates A/B as "10"/"11", and the operating mode under the app's
 * keys ("0" auto, "1" cool, "2" heat, "3" fan, "4" dry); the adapter speaks its own ("24.5", "A", mode 3 for cool).
 * convert() turns a control setting into the adapter's form; fromDevice() turns a reply's values into the app's.
 */
public final class ParamConverter extends BaseConverter {
    static final String[] DEVICE_MODE = {"1", "3", "4", "6", "2"};

    @Override
    public InfoEntry convert(InfoEntry body) {
        if (body == null || body.getType() != InfoCategory.DKControlInfo || body.getData() == null) {
            return body;
        }
        RequestBody device = new RequestBody();
        device.category = body.getType();
        for (Object entry : body.getData().entrySet()) {
            String key = String.valueOf(((Map.Entry) entry).getKey());
            Object value = ((Map.Entry) entry).getValue();
            device.params.put(key, value == null ? null : toDevice(key, String.valueOf(value)));
        }
        return device;
    }

    static boolean isTemperature(String key) {
        return key.equals("stemp") || key.equals("htemp") || key.equals("otemp") || key.matches("dt[0-9h]");
    }

    static boolean isFanRate(String key) {
        return key.equals("f_rate") || key.matches("dfr[0-9h]");
    }

    static String toDevice(String key, String value) {
        try {
            if (key.equals("mode")) {
                int mode = Integer.parseInt(value);
                return mode >= 0 && mode < DEVICE_MODE.length ? DEVICE_MODE[mode] : value;
            }
            if (isTemperature(key)) {
                int tenths = Integer.parseInt(value);
                if (tenths == -9) {
                    return "--";
                }
                return String.valueOf(tenths / 10.0);
            }
            if (isFanRate(key)) {
                return value.equals("10") ? "A" : value.equals("11") ? "B" : value;
            }
        } catch (NumberFormatException e) {
            return value;
        }
        return value;
    }

    /** Turns the values of a reply (as the adapter gives them) into the app's form, in place. */
    public static void fromDevice(HashMap values) {
        if (values == null) {
            return;
        }
        for (Object entry : values.entrySet()) {
            Map.Entry pair = (Map.Entry) entry;
            String key = String.valueOf(pair.getKey());
            String value = String.valueOf(pair.getValue());
            if (key.equals("mode")) {
                String app = value.equals("0") || value.equals("1") || value.equals("7") ? "0" : value.equals("3") ? "1"
                        : value.equals("4") ? "2" : value.equals("6") ? "3" : value.equals("2") ? "4" : value;
                pair.setValue(app);
            } else if (isTemperature(key)) {
                try {
                    pair.setValue(String.valueOf((int) Math.round(Double.parseDouble(value) * 10)));
                } catch (NumberFormatException e) {
                    pair.setValue("-9");
                }
            } else if (isFanRate(key)) {
                pair.setValue(value.equals("A") ? "10" : value.equals("B") ? "11" : value);
            }
        }
    }
}
