package app.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.peldarel.remoapp.AppDriver;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

/** Holiday: from the drawer, the holiday switch turns holiday mode on at the units. */
@RunWith(RobolectricTestRunner.class)
public class HolidayTest {
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    private HolidayFragment openHoliday() {
        app = AppDriver.start(true, 2);
        app.tap(R.id.holiday_layout);
        HolidayFragment holiday = MainActivity.holidayFragment;
        app.await("the holiday screen", () -> app.screen() == holiday);
        app.await("both units listed", () -> holiday.holidayUnitMap.size() == 2 && !holiday.ignoreSwitchChange
                && holiday.holidaySwitch.isEnabled());
        return holiday;
    }

    @Test
    public void theSwitchTurnsHolidayModeOnAtBothUnits() {
        HolidayFragment holiday = openHoliday();
        assertEquals("0", app.adapter.get("basic.en_hol"));

        holiday.holidaySwitch.performClick();
        app.await("both adapters in holiday mode", () -> app.adapter.units().stream()
                .allMatch(adapter -> "1".equals(adapter.get("basic.en_hol"))));
        app.await("the switch shown on", () -> holiday.holidaySwitch.isEnabled() && !holiday.ignoreSwitchChange);
        assertTrue(holiday.holidaySwitch.isChecked());
    }

    /** The units no longer answer: the switch goes back off and both units are named as refused. */
    @Test
    public void aRefusedSendPutsTheSwitchBack() {
        HolidayFragment holiday = openHoliday();
        app.adapter.stop();
        holiday.holidaySwitch.performClick();
        app.await("the switch back", () -> holiday.holidaySwitch.isEnabled() && !holiday.ignoreSwitchChange);
        assertFalse(holiday.holidaySwitch.isChecked());
        assertEquals(2, holiday.changedUnits.size());
        assertEquals("0", app.adapter.get("basic.en_hol"));
    }
}
