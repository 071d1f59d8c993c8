package app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import eu.peldarel.remoapp.AppDriver;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

/** The schedule timer: the units' week, an entry added and sent to Unit 1's adapter. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTimerTest {
    private AppDriver app;
    private ScheduleTimerFragment schedule;
    private TimerUnitView row;
    private String day;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /** From the start with two adapters, "Schedule timer" in the drawer: both units' week, on the selected day. */
    private void openSchedule() {
        app = AppDriver.start(true, 2);
        // as a user does, once the unit list shows the units (before, the week greys them out as not ready)
        app.await("the units of the adapters", () -> AppDriver.texts(app.screen().getView())
                .containsAll(List.of("Unit 1", "Unit 2")));
        app.tap(R.id.scheduleTimer_layout);
        schedule = MainActivity.scheduleTimerFragment;
        app.await("the schedule screen", () -> app.screen() == schedule);
        app.await("both units' week", () -> schedule.rows.size() == 2 && schedule.rows.values().stream()
                .allMatch(shown -> ((TimerUnitView) shown).daySchedule != null));
        row = firstUnitsRow();
        app.await("the + shown", () -> !row.busy && row.addZone.isShown() && row.addZone.getWidth() > 0);
        day = row.selectedDay.toString().toLowerCase().substring(0, 2);
    }

    /** Unit 1's row of the week, or null. */
    private TimerUnitView firstUnitsRow() {
        for (Object shown : schedule.rows.values()) {
            if ("Unit 1".equals(((TimerUnitView) shown).unitName)) {
                return (TimerUnitView) shown;
            }
        }
        return null;
    }

    /** The texts of Unit 1's row that the week shows now (coming back, the week builds its rows anew). */
    private List<String> shownRow() {
        TimerUnitView shown = firstUnitsRow();
        return shown == null || shown == row || shown.busy || shown.daySchedule == null
                ? List.of() : AppDriver.texts(shown.rootView);
    }

    /** Back on the week once it shows the text: its row, laid out. */
    private void backOnTheWeek(String text) {
        app.await("the week with " + text, () -> app.screen() == schedule && shownRow().contains(text));
        row = firstUnitsRow();
        app.await("the row laid out", () -> !row.busy && row.timerLayouts[0].getWidth() > 0);
    }

    /** A tap on the first entry of the week's day: its edit screen. */
    private ScheduleEditFragment2 openFirstEntry() {
        backOnTheWeek("07:30");
        app.tap(row.timerLayouts[0]);
        app.await("the edit screen", () -> app.screen() instanceof ScheduleEditFragment2);
        return (ScheduleEditFragment2) app.screen();
    }

    /** The temperature dialog of the screen set to that many degrees. */
    private void setTemperature(ScheduleEditFragment screen, int degrees) {
        screen.temperatureLayout.performClick();
        DialogHost temperature = ((TemperatureClickListener) shadowOf(screen.temperatureLayout).getOnClickListener()).host;
        temperature.seekBar.setProgress(degrees);
        temperature.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    /** +: at that time, on, cool, 22 degrees, on the day and the days of the buttons given, then save. */
    private AddScheduleFragment addEntry(int hour, int minute, int... otherDays) {
        app.tap(row.addZone);
        app.await("the new entry screen", () -> app.screen() instanceof AddScheduleFragment);
        AddScheduleFragment add = (AddScheduleFragment) app.screen();
        for (int day : otherDays) {
            app.tap(add.getView().findViewById(day));
        }
        add.timerLayout.performClick();
        add.timerDialog.updateTime(hour, minute);
        add.timerDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.tap(add.getView().findViewById(R.id.drive_on));
        app.tap(add.getView().findViewById(R.id.drive_mode_cool));
        setTemperature(add, 22);
        AppDriver.save(app.activity);
        return add;
    }

    @Test
    public void anAddedEntryReachesTheAdapterAndIsShownOnItsDay() {
        openSchedule();
        assertTrue(AppDriver.texts(row.rootView).contains("Unit 1"));
        assertEquals("0", app.adapter.get("scdltimer_body1." + day + "c"));
        TimerUnitView second = (TimerUnitView) schedule.rows.values().stream().filter(shown -> shown != row)
                .findFirst().get();
        assertTrue(AppDriver.texts(second.rootView).contains("Unit 2"));

        addEntry(7, 30);
        app.await("the entry on the adapter", () -> "1".equals(app.adapter.get("scdltimer_body1." + day + "c")));
        assertEquals("450", app.adapter.get("scdltimer_body1." + day + "1_t"));
        assertEquals("1", app.adapter.get("scdltimer_body1." + day + "1_pow"));
        assertEquals("1", app.adapter.get("scdltimer_body1." + day + "1_mod"));
        assertEquals("220", app.adapter.get("scdltimer_body1." + day + "1_tmp"));
        assertEquals("1", app.adapter.get("scdltimer_info.en_scdltimer"));
        app.await("the week with the entry", () -> app.screen() == schedule && shownRow().contains("07:30"));
        assertTrue(shownRow().contains("22"));
    }

    @Test
    public void aRefusedSendShowsAnErrorAndTheWeekStaysWithoutTheEntry() {
        openSchedule();
        // the adapter now takes no timer a day: it answers the week with ret=PARAM NG
        app.adapter.set("scdltimer_info.max_num", "0");

        AddScheduleFragment add = addEntry(7, 30);
        app.await("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !add.timerDialog.equals(ShadowAlertDialog.getLatestAlertDialog()));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.activity.getString(R.string.set_error_msg), shadowOf(error).getMessage().toString());
        assertEquals("0", app.adapter.get("scdltimer_body1." + day + "c"));

        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.await("back to the week", () -> app.screen() == schedule && shownRow().contains("Unit 1"));
        assertFalse(shownRow().contains("07:30"));
    }

    @Test
    public void editDeleteAndCopyToAnotherDayReachTheAdapter() {
        openSchedule();
        // the new entry on the day and, by its button, on Wednesday too
        addEntry(7, 30, R.id.wednesday_button);
        app.await("the entry on both days", () -> "1".equals(app.adapter.get("scdltimer_body1." + day + "c"))
                && "1".equals(app.adapter.get("scdltimer_body1.wec")));
        assertEquals("450", app.adapter.get("scdltimer_body1.we1_t"));
        assertEquals("220", app.adapter.get("scdltimer_body1.we1_tmp"));

        // a tap on the entry: 24 degrees, saved
        ScheduleEditFragment2 edit = openFirstEntry();
        setTemperature(edit, 24);
        AppDriver.save(app.activity);
        app.await("the edit on the adapter", () -> "240".equals(app.adapter.get("scdltimer_body1." + day + "1_tmp")));
        assertEquals("450", app.adapter.get("scdltimer_body1." + day + "1_t"));
        assertEquals("220", app.adapter.get("scdltimer_body1.we1_tmp"));

        // a tap on the entry again: delete, yes
        ScheduleEditFragment2 delete = openFirstEntry();
        delete.getView().findViewById(R.id.delete_timer).performClick();
        delete.deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.await("the entry gone from the adapter", () -> "0".equals(app.adapter.get("scdltimer_body1." + day + "c")));
        assertEquals("1", app.adapter.get("scdltimer_body1.wec"));
        app.await("the week without the entry", () -> app.screen() == schedule && shownRow().contains("Unit 1")
                && !shownRow().contains("07:30"));
    }

    @Test
    public void anEntrysSwitchTurnsItOffOnTheAdapterAndTheReloadedWeekKeepsItOff() {
        openSchedule();
        addEntry(7, 30);
        backOnTheWeek("07:30");
        assertTrue(row.switches[0].isChecked() && row.changeTimeLine.getChildCount() > 0);

        // refused (the adapter takes no timer a day now): the switch put back on, the entry still on there
        app.adapter.set("scdltimer_info.max_num", "0");
        row.switches[0].performClick();
        app.await("the switch back on", () -> row.switches[0].isChecked() && row.switches[0].isEnabled());
        assertEquals("1", app.adapter.get("scdltimer_body1." + day + "1_en"));
        assertTrue(row.changeTimeLine.getChildCount() > 0);
        app.adapter.set("scdltimer_info.max_num", "6");

        // a tap on the entry's switch: sent 2 s later, the entry off, the timer itself still on
        row.switches[0].performClick();
        app.await("the entry off on the adapter", () -> "0".equals(app.adapter.get("scdltimer_body1." + day + "1_en")));
        assertEquals("1", app.adapter.get("scdltimer_info.en_scdltimer"));
        assertEquals("450", app.adapter.get("scdltimer_body1." + day + "1_t"));
        app.await("the switch usable again", () -> row.switches[0].isEnabled());
        assertFalse(row.switches[0].isChecked());
        assertEquals(0, row.changeTimeLine.getChildCount());

        // the reload button of the week reads it back from the adapter: still off
        shadowOf(app.activity).getOptionsMenu().findItem(R.id.reload).getActionView().performClick();
        app.await("the week read again", () -> schedule.rows.size() == 2 && shownRow().contains("07:30"));
        row = firstUnitsRow();
        assertFalse(row.switches[0].isChecked());
    }

    @Test
    public void aDaysEntriesKeepTheirTimeOrderAndNoTwoShareATime() {
        openSchedule();
        addEntry(7, 30);
        backOnTheWeek("07:30");
        addEntry(6, 0);
        app.await("both entries on the adapter", () -> "2".equals(app.adapter.get("scdltimer_body1." + day + "c")));
        assertEquals("360", app.adapter.get("scdltimer_body1." + day + "1_t"));
        assertEquals("450", app.adapter.get("scdltimer_body1." + day + "2_t"));
        backOnTheWeek("06:00");
        List<String> shown = AppDriver.texts(row.rootView);
        assertTrue(shown.indexOf("06:00") >= 0 && shown.indexOf("06:00") < shown.indexOf("07:30"));

        // a third at 07:30 is refused on the screen: nothing is sent
        AddScheduleFragment third = addEntry(7, 30);
        assertFalse(third.updating);
        AlertDialog conflict = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.activity.getString(R.string.time_confliction_msg), shadowOf(conflict).getMessage().toString());
        assertEquals("2", app.adapter.get("scdltimer_body1." + day + "c"));
    }
}
