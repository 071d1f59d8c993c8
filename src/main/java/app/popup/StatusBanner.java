/*
 * Drives the status banner on the unit control screen: it picks the banner's text, icon and click
 * handling from bannerState, moves the sensor views down while the banner is up, and swaps in an
 * error layer that shows a letter-and-digit unit code. updateUnitCode hides the normal views,
 * shows the error layer, shifts the margins through applySensorMargins and then calls
 * updateBanner. resetLayout takes back the margins and the holiday or error layout and sets the
 * shared static currentState back to NORMAL. Tapping the banner opens an OK dialog or, for a
 * firmware update, pushes a firmware fragment.
 */
package app.popup;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.codec.UnitEntry;
import app.codec.UnitInfo;
import function.AllowedFunctions;
import app.control.UnitStatus;
import d.AlertBuilder;
import app.dialog.AlertParams;
import app.powersaving.DialogClickListener;
import app.schedule.UiTaskRunnable;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public final class StatusBanner implements View.OnClickListener {
    /**
     * Static, so one value is shared by every StatusBanner; resetLayout reads it to choose which
     * holiday or error views to restore and always ends by setting it to NORMAL.
     */
    public static UnitStatus currentState = UnitStatus.NORMAL;
    public RemoControlFragment host;
    public View rootView;
    public Resources resources;
    public MainActivity activity;
    public UnitInfo deviceInfo;
    public FrameLayout errorLayer;
    public View bannerView;
    public TextView unitCodeText;
    public TextView bannerInfoText;
    /**
     * The state that updateBanner and onClick switch on; it is separate from currentState, and
     * resetLayout leaves it unchanged.
     */
    public UnitStatus bannerState;
    /**
     * resetLayout subtracts the margins only while this is true and then clears it.
     */
    public Boolean sensorLayerShown;
    public float density;
    public TextView holidayText;
    public HashMap viewsById;
    public String conflictModeName;

    /**
     * Moves the sensor info layer down by 24 dp and each view named in
     * AllowedFunctions.sensorViewNames down by 16 dp, using density to convert; at density 2.0
     * that is 48 px and 32 px. The shift happens only while the banner is hidden and not already
     * shifted, but the flag is set in every case, so a second call adds nothing.
     */
    public final void applySensorMargins() {
        if (bannerView.getVisibility() == View.GONE && !sensorLayerShown) {
            View sensorInfoLayer = rootView.findViewById(R.id.sensor_info_layer);
            ViewGroup.MarginLayoutParams sensorParams =
                    (ViewGroup.MarginLayoutParams) sensorInfoLayer.getLayoutParams();
            sensorParams.topMargin = (int) (sensorParams.topMargin + 24 * density);
            sensorInfoLayer.requestLayout();
            for (String viewName : (List<String>) AllowedFunctions.sensorViewNames) {
                // Views are found by their resource entry name in the app package, so each name in
                // the list must name an id that exists in this layout.
                View view = rootView.findViewById(resources.getIdentifier(viewName, "id", activity.getPackageName()));
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.topMargin = (int) (params.topMargin + 16 * density);
                view.requestLayout();
            }
        }
        sensorLayerShown = true;
    }

    /**
     * Returns the screen to normal: it hides the banner, takes back the margins added by
     * applySensorMargins, undoes whichever holiday or error layout currentState names, and then
     * sets currentState to NORMAL.
     */
    public final void resetLayout() {
        bannerView.setVisibility(View.GONE);
        View view;
        ViewGroup.MarginLayoutParams layoutParams;
        if (sensorLayerShown) {
            View sensorInfoLayer = rootView.findViewById(R.id.sensor_info_layer);
            ViewGroup.MarginLayoutParams sensorParams =
                    (ViewGroup.MarginLayoutParams) sensorInfoLayer.getLayoutParams();
            // Subtracts the same 24 dp and 16 dp amounts, so the views go back to their layout
            // margins.
            sensorParams.topMargin = (int) (sensorParams.topMargin - 24 * density);
            sensorInfoLayer.requestLayout();
            for (String viewName : (List<String>) AllowedFunctions.sensorViewNames) {
                view = rootView.findViewById(resources.getIdentifier(viewName, "id", activity.getPackageName()));
                layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.topMargin = (int) (layoutParams.topMargin - 16 * density);
                view.requestLayout();
            }
            sensorLayerShown = false;
        }
        // Holiday layout: the sensor views and the normal on/off buttons come back, and the
        // holiday view and holiday buttons are hidden.
        if (currentState == UnitStatus.HOLIDAY) {
            for (String viewName : (List<String>) AllowedFunctions.sensorViewNames) {
                rootView.findViewById(resources.getIdentifier(viewName, "id", activity.getPackageName()))
                        .setVisibility(View.VISIBLE);
            }
            rootView.findViewById(R.id.holidayView).setVisibility(View.GONE);
            rootView.findViewById(R.id.button_ON).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.button_OFF).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.button_ON_holiday).setVisibility(View.GONE);
            rootView.findViewById(R.id.button_OFF_holiday).setVisibility(View.GONE);
            UnitControlFragment fragment = host;
            // The holiday text is hidden only for modes "0", "1" and "2"; in any other mode it
            // keeps its current visibility.
            if (fragment.mode.equals("0") || fragment.mode.equals("1") || fragment.mode.equals("2")) {
                holidayText.setVisibility(View.GONE);
            }
        }
        // Both error states remove the error layer and show again the views that updateUnitCode
        // hid.
        if (currentState == UnitStatus.UNIT_ERROR || currentState == UnitStatus.COM_ERROR) {
            errorLayer.setVisibility(View.GONE);
            for (String viewName : (List<String>) AllowedFunctions.hiddenViewNames) {
                rootView.findViewById(resources.getIdentifier(viewName, "id", activity.getPackageName()))
                        .setVisibility(View.VISIBLE);
            }
        }
        currentState = UnitStatus.NORMAL;
    }

    // Turns the unit's numeric error code into its letter + digit form (e.g. "A1");
    // codes without a known letter are shown as the plain number.
    public final void updateUnitCode() {
        String code;
        // Keeps the last four decimal digits of the first entry's error code; the upper bits
        // choose the letter and the low four bits choose the second character. For example, 58
        // (0x3A) gives high 3 and low 10, so the code is "EA", and 17 gives "A1".
        int rawCode = Integer.parseInt(String.valueOf(((UnitEntry) host.unit.entries.get(0)).errorCode % 10000));
        int high = (rawCode & ~15) >> 4;
        int low = rawCode & 15;
        switch (high) {
            case 1:
                code = "A";
                break;
            case 2:
                code = "C";
                break;
            case 3:
                code = "E";
                break;
            case 4:
                code = "H";
                break;
            case 5:
                code = "F";
                break;
            case 6:
                code = "J";
                break;
            case 7:
                code = "L";
                break;
            case 8:
                code = "P";
                break;
            case 9:
                code = "U";
                break;
            // Values of high outside 1 to 9 show the whole number: 200 gives high 12, so "200" is
            // shown with no second character.
            default:
                code = String.valueOf(rawCode);
                break;
        }
        // Only a mapped letter gets a second character, and low values 10 to 15 become letters
        // rather than two digits.
        if (high >= 1 && high <= 9) {
            switch (low) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    code = code + low;
                    break;
                case 10:
                    code = code + "A";
                    break;
                case 11:
                    code = code + "H";
                    break;
                case 12:
                    code = code + "C";
                    break;
                case 13:
                    code = code + "J";
                    break;
                case 14:
                    code = code + "E";
                    break;
                case 15:
                    code = code + "F";
                    break;
                default:
                    break;
            }
        }
        unitCodeText.setText(code);
        // Hides the views named in hiddenViewNames behind the error layer; resetLayout shows them
        // again.
        for (String viewName : (List<String>) AllowedFunctions.hiddenViewNames) {
            rootView.findViewById(resources.getIdentifier(viewName, "id", activity.getPackageName()))
                    .setVisibility(View.GONE);
        }
        errorLayer.setVisibility(View.VISIBLE);
        // Must run before updateBanner, because applySensorMargins shifts only while the banner is
        // still hidden and updateBanner makes it visible.
        applySensorMargins();
        updateBanner();
    }

    /**
     * Shows the banner and fills its text and icon from bannerState; only the mode-conflict,
     * firmware-update and power-saving states attach this class as the click listener. Every other
     * state, including NORMAL, falls to the default branch, where resetLayout hides the banner
     * again and the text is cleared.
     */
    public final void updateBanner() {
        ImageView bannerIcon = (ImageView) rootView.findViewById(R.id.banner_icon);
        String infoText = "";
        bannerView.setVisibility(View.VISIBLE);
        switch (bannerState) {
            case COM_ERROR:
            case UNIT_ERROR:
                infoText = activity.getString(R.string.banner_unit_error);
                bannerIcon.setVisibility(View.VISIBLE);
                bannerIcon.setImageResource(R.drawable.icon_error_2);
                break;
            case HOLIDAY:
                infoText = activity.getString(R.string.banner_holiday);
                bannerIcon.setVisibility(View.VISIBLE);
                bannerIcon.setImageResource(R.drawable.icon_holiday_2);
                break;
            case MODE_BATTING:
                infoText = activity.getString(R.string.banner_mode_confiliction);
                bannerIcon.setVisibility(View.GONE);
                bannerView.setOnClickListener(this);
                break;
            case FW_UPDATE:
                infoText = activity.getString(R.string.firmup_sc0_msg_0);
                bannerIcon.setVisibility(View.VISIBLE);
                bannerIcon.setImageResource(R.drawable.icon_info);
                bannerView.setOnClickListener(this);
                break;
            case DEMAND:
                infoText = activity.getString(R.string.banner_saving_power);
                bannerIcon.setVisibility(View.VISIBLE);
                bannerIcon.setImageResource(R.drawable.icon_demand_2);
                bannerView.setOnClickListener(this);
                break;
            default:
                resetLayout();
                infoText = "";
                break;
        }
        ((TextView) rootView.findViewById(R.id.banner_info)).setText(infoText);
    }

    @Override
    public void onClick(View view) {
        // Disables the banner against repeated taps and posts a task with code 29 to the main
        // looper one second later.
        bannerView.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(new UiTaskRunnable(29, this), 1000);
        // Only the banner_info_layer view is handled; any other id gets nothing beyond the disable
        // and the posted task.
        if (view.getId() == R.id.banner_info_layer) {
            // The message stays "Unknown" for any bannerState other than the three handled below.
            String message = "Unknown";
            if (bannerState == UnitStatus.DEMAND) {
                message = activity.getString(R.string.banner_info_unit_saving_power);
            } else if (bannerState == UnitStatus.MODE_BATTING) {
                String template = activity.getString(R.string.banner_info_unit_mode_conflict);
                // Every "%@" placeholder in the template is replaced with conflictModeName.
                message = Pattern.compile("%@").matcher(template).replaceAll(conflictModeName);
            } else if (bannerState == UnitStatus.FW_UPDATE) {
                FirmwareInfoFragment fragment = new FirmwareInfoFragment();
                fragment.device = deviceInfo;
                // The firmware state opens a FirmwareInfoFragment for deviceInfo and returns
                // before any dialog is built.
                activity.pushFragment(fragment);
                return;
            }
            AlertBuilder builder = new AlertBuilder(activity);
            AlertParams params = (AlertParams) builder.params;
            params.message = message;
            // Back presses and taps outside do not dismiss the dialog; a cancel listener built
            // with code 2 is still set, and the OK button gets a listener built with code 17.
            params.cancelable = false;
            DialogCancelListener callback = new DialogCancelListener(this, 2);
            params.onCancelListener = callback;
            String okText = activity.getString(R.string.common_ok);
            DialogClickListener okListener = new DialogClickListener(17, this);
            params.positiveButtonText = okText;
            params.positiveButtonListener = okListener;
            builder.create().show();
        }
    }
}
