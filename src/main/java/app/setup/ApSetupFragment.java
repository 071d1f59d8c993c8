package app.setup;

/**
 * The AP mode setup that a failed firmware update of an adapter in AP mode leads back to
 * (app.firmware.ModeClickListener): the AP connection guide, ApConnectionFragment.
 */
public class ApSetupFragment extends ApConnectionFragment {
}
