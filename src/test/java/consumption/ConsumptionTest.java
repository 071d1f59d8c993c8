package consumption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.peldarel.remoapp.AppDriver;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import stubs.AdapterStub;

/** Consumption: the units are listed, and a unit's graph shows the adapter's figures by day, week and year. */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionTest {
    private AppDriver app;
    private AdapterStub bedroom;

    @After
    public void stop() {
        if (bedroom != null) {
            bedroom.stop();
        }
        if (app != null) {
            app.stop();
        }
    }

    /** The day, week and year replies of that many units are in, and drawn. */
    private boolean answered(ConsumptionGraphFragment graph, int units) {
        synchronized (graph.figures) {
            if (graph.figures.size() != units) {
                return false;
            }
            for (Object values : graph.figures.values()) {
                if (!((Map) values).keySet().containsAll(List.of("curr_day_cool", "week_cool", "curr_year_cool"))) {
                    return false;
                }
            }
        }
        try {
            AppDriver.settle(100); // the last reply posts its drawing just after its figures are in
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return true;
    }

    /** The totals the graph shows once drawn, in kWh. */
    private static String shownTotal(ConsumptionGraphFragment graph, int button) {
        graph.getView().findViewById(button).performClick();
        graph.graphMaker.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        return graph.currentTotalText.getText() + " " + graph.previousTotalText.getText();
    }

    /** A second adapter ("Bedroom") on the network, then "Consumption" in the drawer. */
    private ConsumptionListFragment listTwoUnits() {
        app = AppDriver.start(true);
        bedroom = AdapterStub.start(0);
        bedroom.set("basic.name", "Bedroom");
        RuntimeEnvironment.getApplication().getSharedPreferences("wwapp", 0).edit()
                .putString("adapter_hosts", "127.0.0.1:" + app.adapter.port() + ",127.0.0.1:" + bedroom.port())
                .commit();
        app.tap(R.id.consumption_layout);
        ConsumptionListFragment list = MainActivity.consumptionFragment;
        app.await("both units listed", () -> list.listLayout.getChildCount() == 2 && list.selectedUnits.size() == 2);
        return list;
    }

    @Test
    public void twoUnitsAreListedAndAUnitsGraphShowsItsFigures() {
        ConsumptionListFragment list = listTwoUnits();
        UnitCardHolder row = null;
        for (Object holder : list.deviceInfoMap.values()) {
            if ("Bedroom".equals(((UnitCardHolder) holder).nameView.getText().toString())) {
                row = (UnitCardHolder) holder;
            }
        }
        assertEquals("Bedroom", row.nameView.getText().toString());

        row.layout.performClick();
        app.await("the unit's figures", () -> app.screen() instanceof ConsumptionGraphFragment
                && answered((ConsumptionGraphFragment) app.screen(), 1));
        ConsumptionGraphFragment graph = (ConsumptionGraphFragment) app.screen();
        assertSame(row.unit, graph.unit);

        // week_* hold the last 14 days, today (Wednesday) first: Sunday to today, and the whole week before
        assertEquals("5.7 9.6", shownTotal(graph, R.id.radiobutton_week));
        assertEquals(7, graph.graphMaker.columnCount);
        assertEquals("63.0 67.0", shownTotal(graph, R.id.radiobutton_year));
        int today = 0;
        for (String key : new String[] {"power.curr_day_cool", "power.curr_day_heat"}) {
            for (String hour : bedroom.get(key).split("/")) {
                today += Integer.parseInt(hour);
            }
        }
        assertEquals(String.format("%2.1f", today / 10f), shownTotal(graph, R.id.radiobutton_day).split(" ")[0]);
        assertEquals(12, graph.graphMaker.columnCount);
    }

    /** "All units" adds up the units' figures. */
    @Test
    public void theAllUnitsGraphAddsUpTheFiguresOfTheUnitsThatAnswer() {
        ConsumptionListFragment list = listTwoUnits();
        list.allUnitsView.performClick();
        app.await("the all-units graph", () -> app.screen() instanceof ConsumptionGraphFragment
                && answered((ConsumptionGraphFragment) app.screen(), 2));
        ConsumptionGraphFragment graph = (ConsumptionGraphFragment) app.screen();
        // the last reply's figures reach the screen through a task that the network thread posts after keeping them
        app.await("the sum of both units' weeks", () -> "11.4 19.2".equals(shownTotal(graph, R.id.radiobutton_week)));
    }
}
