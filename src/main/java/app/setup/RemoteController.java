package app.setup;

/**
 * The adapter was not found by the manual AP connection (ManualApConnectionFragment): the same page as
 * ScanSsidFragment's, FallbackFragment.
 */
public class RemoteController extends FallbackFragment {
}
