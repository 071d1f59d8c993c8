package app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import eu.peldarel.remoapp.AppDriver;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

/** The schedule timer: a unit's week, an entry added and sent to the adapter. */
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

    /** From the start, "Schedule timer" in the drawer: the unit's week, on the selected day. */
    private void openSchedule() {
        app = AppDriver.start(true);
        // as a user does, once the unit list shows the unit (before, the week greys it out as not ready)
        app.await("the unit of the adapter", () -> AppDriver.texts(app.screen().getView()).contains("Unit 1"));
        app.tap(R.id.scheduleTimer_layout);
        schedule = MainActivity.scheduleTimerFragment;
        app.await("the schedule screen", () -> app.screen() == schedule);
        app.await("the unit's week", () -> schedule.rows.size() == 1
                && ((TimerUnitView) schedule.rows.values().iterator().next()).daySchedule != null);
        row = (TimerUnitView) schedule.rows.values().iterator().next();
        app.await("the + shown", () -> !row.busy && row.addZone.isShown() && row.addZone.getWidth() > 0);
        day = row.selectedDay.toString().toLowerCase().substring(0, 2);
    }

    /** The texts of the unit's row that the week shows now (coming back, the week builds its row anew). */
    private List<String> shownRow() {
        Iterator<?> rows = schedule.rows.values().iterator();
        TimerUnitView shown = rows.hasNext() ? (TimerUnitView) rows.next() : null;
        return shown == null || shown == row || shown.busy || shown.daySchedule == null
                ? List.of() : AppDriver.texts(shown.rootView);
    }

    /** +: 07:30, on, cool, 22 degrees, then save. */
    private AddScheduleFragment addEntry() {
        app.tap(row.addZone);
        app.await("the new entry screen", () -> app.screen() instanceof AddScheduleFragment);
        AddScheduleFragment add = (AddScheduleFragment) app.screen();
        add.timerLayout.performClick();
        add.timerDialog.updateTime(7, 30);
        add.timerDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.tap(add.getView().findViewById(R.id.drive_on));
        app.tap(add.getView().findViewById(R.id.drive_mode_cool));
        add.temperatureLayout.performClick();
        DialogHost temperature = ((TemperatureClickListener) shadowOf(add.temperatureLayout).getOnClickListener()).host;
        temperature.seekBar.setProgress(22);
        temperature.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle();
        shadowOf(app.activity).getOptionsMenu().findItem(R.id.save).getActionView().performClick();
        return add;
    }

    @Test
    public void anAddedEntryReachesTheAdapterAndIsShownOnItsDay() {
        openSchedule();
        assertTrue(AppDriver.texts(row.rootView).contains("Unit 1"));
        assertEquals("0", app.adapter.get("scdltimer_body1." + day + "c"));

        addEntry();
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

        AddScheduleFragment add = addEntry();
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
}
