package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;

import app.codec.UnitInfo;
import app.net.AppSession;
import eu.peldarel.remoapp.AppDriver;
import eu.peldarel.remoapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    private UnitInfo startWithUnit() {
        app = AppDriver.start(true);
        app.await("the unit of the adapter", () -> !AppSession.sessionManager.devices.isEmpty()
                && AppDriver.texts(app.screen().getView()).contains("Unit 1"));
        return AppSession.sessionManager.devices.get(0);
    }

    @Test
    public void renameGroupAndLockCodeReachTheAdapter() {
        UnitInfo unit = startWithUnit();

        // the unit's name (the unit list's popup: Edit units)
        app.activity.pushFragment(new EditUnitsFragment());
        app.await("the units' settings", () -> app.screen() instanceof EditUnitsFragment);
        EditText name = (EditText) app.screen().getView().findViewById(R.id.editName);
        name.requestFocus();
        name.setText("Bedroom");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.await("the new name on the adapter", () -> "Bedroom".equals(app.adapter.get("basic.name")));

        // a group (Edit groups, +): a name and the unit checked, then save
        app.activity.popToRoot();
        app.await("the unit list", () -> !AppSession.sessionManager.devices.isEmpty());
        app.activity.pushFragment(new EditGroupsFragment());
        app.await("the groups", () -> app.screen() instanceof EditGroupsFragment);
        app.screen().getView().findViewById(R.id.add_group_touch_area).performClick();
        app.await("a new group", () -> app.screen() instanceof EditGroupFragment);
        EditGroupFragment group = (EditGroupFragment) app.screen();
        group.nameInput.setText("Living");
        ViewGroup rows = (ViewGroup) ((ScrollView) group.getView().findViewById(R.id.unit_list)).getChildAt(0);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        group.saveButton.performClick();
        app.await("the group on the adapter", () -> "Living".equals(app.adapter.get("basic.grp_name"))
                && "1".equals(app.adapter.get("basic.en_grp")));

        // the child lock (the remote control's settings): the code twice
        TempSettingsScreen settings = new TempSettingsScreen();
        settings.unit = unit;
        app.activity.pushFragment(settings);
        app.await("the unit's settings", () -> app.screen() instanceof TempSettingsScreen);
        settings.lockItem.performClick();
        app.await("the lock code screen", () -> app.screen() instanceof PinInputFragment);
        PinInputFragment pin = (PinInputFragment) app.screen();
        pin.pinEditText.setText("1234");
        app.idle();
        pin.pinEditText.setText("1234");
        app.await("the lock code on the adapter", () -> "1234".equals(app.adapter.get("secret.lpw")));
        app.await("back to the unit's settings", () -> app.screen() instanceof TempSettingsScreen);
        assertTrue(unit.config.needsPassword);
    }

    @Test
    public void aGroupNeedsANameAndAUnit() {
        startWithUnit();
        app.activity.pushFragment(new EditGroupsFragment());
        app.await("the groups", () -> app.screen() instanceof EditGroupsFragment);
        app.screen().getView().findViewById(R.id.add_group_touch_area).performClick();
        app.await("a new group", () -> app.screen() instanceof EditGroupFragment);
        EditGroupFragment group = (EditGroupFragment) app.screen();

        group.nameInput.setText("Living");
        group.saveButton.performClick();
        ViewGroup rows = (ViewGroup) ((ScrollView) group.getView().findViewById(R.id.unit_list)).getChildAt(0);
        rows.getChildAt(0).performClick();
        group.nameInput.setText("");
        group.saveButton.performClick();
        app.idle();

        assertTrue(app.screen() instanceof EditGroupFragment);
        assertEquals("", String.valueOf(app.adapter.get("basic.grp_name")).replace("null", ""));
    }

    @Test
    public void twoDifferentLockCodesStartOver() {
        UnitInfo unit = startWithUnit();
        TempSettingsScreen settings = new TempSettingsScreen();
        settings.unit = unit;
        app.activity.pushFragment(settings);
        app.await("the unit's settings", () -> app.screen() instanceof TempSettingsScreen);
        settings.lockItem.performClick();
        app.await("the lock code screen", () -> app.screen() instanceof PinInputFragment);
        PinInputFragment pin = (PinInputFragment) app.screen();
        pin.pinEditText.setText("1234");
        app.idle();
        pin.pinEditText.setText("4321");
        app.idle();

        assertEquals(0, pin.incorrectView.getVisibility());
        assertEquals("", pin.firstPin);
        assertEquals("", String.valueOf(app.adapter.get("secret.lpw")).replace("null", ""));
    }

    @Test
    public void idsAndPasswordsTakeOnlyLettersDigitsAndSomeMarks() {
        InputCharFilter filter = new InputCharFilter(2);
        assertEquals("user.name-1@x_y", String.valueOf(filter.filter("user.name-1@x_y", 0, 15, null, 0, 0)));
        assertEquals("", String.valueOf(filter.filter("a b", 0, 3, null, 0, 0)));
        assertEquals("", String.valueOf(filter.filter("pässword", 0, 8, null, 0, 0)));
    }
}
