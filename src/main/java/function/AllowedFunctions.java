package function;

import java.util.Arrays;
import java.util.List;

/** The id names of the views that a unit's state shows or hides on the remote control and power saving screens. */
public final class AllowedFunctions {
    /** The controls of the remote control screen, hidden while the unit is on holiday. */
    public static final List<String> viewIdNames = Arrays.asList("operating_mode_layer",
            "circle_temperature_image_layer", "circle_temperature_text_layer",
            "temperature_control_button_top_layer", "temperature_control_button_bottom_layer",
            "optional_function_layer");
    /** The views below the sensor readings: moved down under a banner, shown again after a holiday. */
    public static final List<String> sensorViewNames = viewIdNames;
    /** The controls hidden while the unit reports an error. */
    public static final List<String> hiddenViewNames = viewIdNames;
    /** The power levels of demand control, offered in manual mode only. */
    public static final List<String> manualOnlyViewIds = Arrays.asList("power_saving_H_layer",
            "power_saving_M_layer", "power_saving_L_layer");
}
