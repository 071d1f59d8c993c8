package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;

import app.codec.UnitInfo;
import app.control.UnitListFragment;
import app.control.UnitView;
import app.net.AppSession;
import app.util.ViewUtils;
import eu.peldarel.remoapp.AppDriver;
import eu.peldarel.remoapp.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.AdapterStub;
import timezone.DayPickerFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /** The unit list's popup menu (the button at its top): Edit units or Edit groups. */
    private void listMenu(int item) {
        app.tap(R.id.remoteControl_layout);
        app.await("the unit list", () -> app.screen() instanceof UnitListFragment
                && !((UnitListFragment) app.screen()).units.isEmpty());
        ((UnitListFragment) app.screen()).menuButton.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        app.idle();
    }

    private static UnitInfo unit(String name) {
        for (Object unit : AppSession.sessionManager.devices) {
            if (name.equals(ViewUtils.getName((UnitInfo) unit))) {
                return (UnitInfo) unit;
            }
        }
        throw new AssertionError("no unit " + name);
    }

    private EditGroupFragment newGroup() {
        listMenu(R.id.action_settings2);
        app.await("the groups", () -> app.screen() instanceof EditGroupsFragment);
        app.screen().getView().findViewById(R.id.add_group_touch_area).performClick();
        app.await("a new group", () -> app.screen() instanceof EditGroupFragment);
        return (EditGroupFragment) app.screen();
    }

    private static ViewGroup unitRows(EditGroupFragment group) {
        return (ViewGroup) ((ScrollView) group.getView().findViewById(R.id.unit_list)).getChildAt(0);
    }

    @Test
    public void unitsGroupsTimeZoneAndLockCodeReachTheAdapters() throws Exception {
        app = AppDriver.start(true, 2);
        AdapterStub second = app.adapter.units().get(1);
        app.await("both units", () -> AppSession.sessionManager.devices.size() == 2);
        UnitInfo unit = unit("Unit 1");

        // the drawer's Settings: the licences (the app's asset page)
        app.tap(R.id.setting_layout);
        app.await("the settings", () -> app.screen() instanceof SettingsFragment);
        app.screen().getView().findViewById(R.id.open_source_license).performClick();
        app.await("the licences", () -> app.screen() instanceof LicenseFragment);
        assertEquals("file:///android_asset/open_source.htm", shadowOf((WebView) app.screen().getView()
                .findViewById(R.id.open_source_license)).getLastLoadedUrl());
        app.activity.getAssets().open("open_source.htm").close(); // the page ships with the app

        // Edit units: a new name (typed, then done) and another icon (its popup) for the first unit
        listMenu(R.id.action_settings1);
        app.await("the units' settings", () -> app.screen() instanceof EditUnitsFragment);
        EditUnitsFragment units = (EditUnitsFragment) app.screen();
        View row = (View) units.topLevelViews.get(unit.unitId);
        EditText name = (EditText) row.findViewById(R.id.editName);
        name.requestFocus();
        name.setText("Bedroom");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        row.findViewById(R.id.icon_status).performClick();
        ViewGroup icons = (ViewGroup) ((ScrollView) units.popupWindow.getContentView()
                .findViewById(R.id.icon_list)).getChildAt(0);
        icons.getChildAt(4).performClick();
        app.await("name and icon on the adapter", () -> "Bedroom".equals(app.adapter.get("basic.name"))
                && "4".equals(app.adapter.get("basic.icon")));

        // Edit groups, +: a name and both units checked, then save
        EditGroupFragment group = newGroup();
        group.nameInput.setText("Living");
        assertEquals(2, unitRows(group).getChildCount());
        unitRows(group).getChildAt(0).performClick();
        unitRows(group).getChildAt(1).performClick();
        group.saveButton.performClick();
        for (AdapterStub adapter : app.adapter.units()) {
            app.await("the group on both adapters", () -> "Living".equals(adapter.get("basic.grp_name"))
                    && "1".equals(adapter.get("basic.en_grp")));
        }
        app.await("the group listed", () -> app.screen() instanceof EditGroupsFragment
                && AppDriver.texts(app.screen().getView()).containsAll(List.of("Living", "Bedroom", "Unit 2")));

        // the remote control's settings: time settings (the adapter's clock shown), summer time off, another zone
        TempSettingsScreen settings = app.unitSettings("Bedroom");
        settings.timeItem.performClick();
        app.await("the time settings", () -> app.screen() instanceof TimeSettingsFragment);
        TimeSettingsFragment time = (TimeSettingsFragment) app.screen();
        assertEquals("1", app.adapter.get("datetime.set"));
        assertTrue(time.dateTimeText.getText().toString().matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        time.dstSwitch.setChecked(false);
        app.await("summer time off on the adapter and read back", () -> "0".equals(app.adapter.get("datetime.dst"))
                && !time.timeSettings.dst);
        time.timezoneLayout.performClick();
        app.await("the zones", () -> app.screen() instanceof DayPickerFragment);
        DayPickerFragment zones = (DayPickerFragment) app.screen();
        zones.listView.performItemClick(null, 4, 4);
        app.await("the zone on the adapter and checked", () -> "5".equals(app.adapter.get("datetime.zone"))
                && zones.selectedIndex == 4);
        assertEquals("0", app.adapter.get("datetime.dst"));
        app.activity.onBackPressed();
        app.await("the zone shown", () -> app.screen() instanceof TimeSettingsFragment
                && "Pacific/Honolulu".equals(((TimeSettingsFragment) app.screen()).timeZoneText.getText().toString()));

        // the child lock: the code twice; the list then shows the unit locked
        app.activity.onBackPressed();
        app.await("the unit's settings", () -> app.screen() instanceof TempSettingsScreen);
        ((TempSettingsScreen) app.screen()).lockItem.performClick();
        app.await("the lock code screen", () -> app.screen() instanceof PinInputFragment);
        PinInputFragment pin = (PinInputFragment) app.screen();
        pin.pinEditText.setText("1234");
        app.idle();
        pin.pinEditText.setText("1234");
        app.await("the lock code on the adapter", () -> "1234".equals(app.adapter.get("secret.lpw")));
        app.await("back to the unit's settings", () -> app.screen() instanceof TempSettingsScreen);
        assertNull(second.get("secret.lpw"));
        app.tap(R.id.remoteControl_layout);
        app.await("the lock shown in the list", () -> app.screen() instanceof UnitListFragment
                && ((UnitListFragment) app.screen()).units.stream().anyMatch(r -> r.unit.sameAs(unit)
                && r.authorizedIcon.getVisibility() == View.VISIBLE));
    }

    @Test
    public void emptyNamesAndAGroupWithNoUnitAreNotSent() {
        app = AppDriver.start(true);

        // an emptied unit name comes back, nothing is sent
        listMenu(R.id.action_settings1);
        app.await("the units' settings", () -> app.screen() instanceof EditUnitsFragment);
        EditText name = (EditText) app.screen().getView().findViewById(R.id.editName);
        name.requestFocus();
        name.setText("");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.idle();
        assertEquals("Unit 1", name.getText().toString());

        // a group needs a name and a unit
        EditGroupFragment group = newGroup();
        group.nameInput.setText("Living");
        group.saveButton.performClick();
        unitRows(group).getChildAt(0).performClick();
        group.nameInput.setText("");
        group.saveButton.performClick();
        app.idle();

        assertTrue(app.screen() instanceof EditGroupFragment);
        assertEquals("Unit 1", app.adapter.get("basic.name"));
        assertEquals("", app.adapter.get("basic.grp_name"));
    }

    @Test
    public void aGroupSavedWhileTheAdapterIsSilentLeavesTheScreenLiveAndNamesTheUnit() throws Exception {
        app = AppDriver.start(true);
        EditGroupFragment group = newGroup();
        group.nameInput.setText("Living");
        unitRows(group).getChildAt(0).performClick();
        // the adapter takes the call and does not answer: the app gives up at its time-out
        int port = app.adapter.port();
        app.adapter.stop();
        try (ServerSocket silent = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            group.saveButton.performClick();
            assertTrue(group.progressDialog.isShowing());
            assertTrue(group.extraUnits.isEmpty()); // the click came back before the adapter's reply
            app.await("the unit named in the error", () -> {
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && shadowOf(dialog).getMessage().toString()
                        .startsWith(app.activity.getString(R.string.multiple_units_set_error_msg))
                        && shadowOf(dialog).getMessage().toString().contains("Unit 1");
            });
            assertFalse(group.progressDialog.isShowing());
        }
    }

    @Test
    public void twoDifferentLockCodesStartOver() {
        app = AppDriver.start(true);
        app.unitSettings("Unit 1").lockItem.performClick();
        app.await("the lock code screen", () -> app.screen() instanceof PinInputFragment);
        PinInputFragment pin = (PinInputFragment) app.screen();
        pin.pinEditText.setText("1234");
        app.idle();
        pin.pinEditText.setText("4321");
        app.idle();

        assertEquals(0, pin.incorrectView.getVisibility());
        assertEquals("", pin.firstPin);
        assertNull(app.adapter.get("secret.lpw"));
    }

    @Test
    public void aLockedUnitAsksItsCodeAndTheLockTurnsOff() {
        app = AppDriver.start(true);
        UnitInfo unit = unit("Unit 1");
        // a lock code set on the adapter (as from another phone): the next search finds the unit locked
        app.adapter.set("secret.lpw", "1234");
        app.adapter.set("basic.lpw_flag", "1");
        ((UnitListFragment) app.screen()).statusHolder.refresh(null);
        app.await("the unit shown locked", () -> app.screen() instanceof UnitListFragment
                && ((UnitListFragment) app.screen()).units.stream().anyMatch(r -> r.unit.sameAs(unit) && r.locked));
        UnitView row = AppDriver.named((UnitListFragment) app.screen(), "Unit 1");
        assertEquals(View.VISIBLE, row.stateRightIcon.getVisibility());

        // a tap asks for the code; a wrong one is refused, the right one unlocks the unit
        row.onClick(row.mainFrame);
        app.await("the code asked", () -> app.screen() instanceof PinEntryFragment);
        PinEntryFragment pin = (PinEntryFragment) app.screen();
        pin.pinEditText.setText("9999");
        app.await("the wrong code refused", () -> pin.incorrectText.getVisibility() == View.VISIBLE
                && pin.pinEditText.getText().length() == 0);
        assertEquals(app.activity.getString(R.string.lock_code_incorrect_msg), pin.incorrectText.getText().toString());
        assertTrue(app.screen() instanceof PinEntryFragment);
        pin.pinEditText.setText("1234");
        app.await("the unit unlocked", () -> app.screen() instanceof UnitListFragment && !row.locked);
        assertEquals(View.VISIBLE, row.onButton.getVisibility());
        assertEquals(View.VISIBLE, row.authorizedIcon.getVisibility());

        // now it opens its remote control; the lock is turned off from its settings
        app.unitSettings("Unit 1").lockItem.performClick();
        app.await("the child lock", () -> app.screen() instanceof ChildLockFragment);
        assertTrue(AppDriver.texts(app.screen().getView()).contains(app.activity.getString(R.string.settings_lock_off_label)));
        app.screen().getView().findViewById(R.id.lock_off).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.activity.getString(R.string.child_lock_turn_off_dialog_msg), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.await("the lock off on the adapter", () -> "".equals(app.adapter.get("secret.lpw"))
                && "0".equals(app.adapter.get("basic.lpw_flag")) && app.screen() instanceof TempSettingsScreen);
        assertFalse(unit.config.needsPassword);
    }

    @Test
    public void idsAndPasswordsTakeOnlyLettersDigitsAndSomeMarks() {
        InputCharFilter filter = new InputCharFilter(2);
        assertEquals("user.name-1@x_y", String.valueOf(filter.filter("user.name-1@x_y", 0, 15, null, 0, 0)));
        assertEquals("", String.valueOf(filter.filter("a b", 0, 3, null, 0, 0)));
        assertEquals("", String.valueOf(filter.filter("pässword", 0, 8, null, 0, 0)));
    }
}
