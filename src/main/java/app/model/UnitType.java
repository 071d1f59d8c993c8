package app.model;

/** The kind of device behind an adapter, from its "device_type" attribute. */
public enum UnitType {
    Aircon,
    CommonAdapter,
    Others;

    public static UnitType fromString(String type) {
        if (type == null) {
            return Others;
        }
        switch (type.toLowerCase()) {
            case "aircon":
                return Aircon;
            case "common":
            case "common_adapter":
            case "commonadapter":
                return CommonAdapter;
            default:
                return Others;
        }
    }
}
