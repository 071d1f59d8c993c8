package consumption;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import api.ApiError;
import app.codec.ApiResponse;
import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.model.ResultCode;
import app.net.AppSession;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.RequestData;
import protocol.RequestType;

import p1.CalendarSettings;
import app.analytics.AnalyticsTracker;
import common.LoadListener;
import jp.co.peldarel.wwapp.view.consumption.GraphMaker;

public class ConsumptionGraphFragment extends androidx.fragment.app.Fragment
implements RadioGroup.OnCheckedChangeListener, DemandClickListener, LoadListener, EventHandler {
    public final float axisTextSize = 10.0f;
    public GraphMaker graphMaker;
    public TextView yAxisUnitText;
    public TextView currentText;
    public TextView previousText;
    public TextView currentTotalText;
    public TextView previousTotalText;
    public TextView currentCoolText;
    public TextView previousCoolText;
    public TextView currentHeatText;
    public TextView previousHeatText;
    public TextView currentTotalUnitText;
    public TextView previousTotalUnitText;
    public TextView currentCoolUnitText;
    public TextView previousCoolUnitText;
    public TextView currentHeatUnitText;
    public TextView previousHeatUnitText;
    public LinearLayout xAxisLayout;
    public View contentView;
    public LinearLayout.LayoutParams barLayoutParams;
    public CalendarSettings dataProvider;
    public Resources resources;
    public boolean firstDayIsMonday = false;
    public boolean loading = false;
    public final String tag = getClass().getName();
    public MainActivity activity;
    // the unit whose figures are drawn (a tap on its row), or the units whose figures are added up (all units)
    public UnitInfo unit;
    public ArrayList units;
    // unit id -> the values of its power replies (day, week and year)
    public final HashMap figures = new HashMap();
    public final String[] dayOfWeekKeys = {
            "common_day_of_week_sun",
            "common_day_of_week_mon",
            "common_day_of_week_tsu",
            "common_day_of_week_wed",
            "common_day_of_week_thu",
            "common_day_of_week_fri",
            "common_day_of_week_sat"};

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (MainActivity) getActivity();
        this.resources = getResources();
        this.firstDayIsMonday = Calendar.getInstance().getFirstDayOfWeek() == Calendar.MONDAY;

        View view = inflater.inflate(R.layout.consumption_graph_layout, container, false);
        ((RadioGroup)view.findViewById(R.id.radiogroup)).setOnCheckedChangeListener(this);
        this.graphMaker = (GraphMaker)view.findViewById(R.id.graph_view);
        this.graphMaker.setConsumptionListener(this);
        this.xAxisLayout = (LinearLayout)view.findViewById(R.id.graph_x_axis);
        this.contentView = new View(this.activity);
        byte viewWidth = 6;
        byte viewHeight = -2;
        float desnity = this.activity.getResources().getDisplayMetrics().density;
        this.barLayoutParams = new LinearLayout.LayoutParams((int)(viewWidth * desnity), viewHeight);
        this.yAxisUnitText = (TextView)view.findViewById(R.id.y_axis_unit);
        this.currentText = (TextView)view.findViewById(R.id.current_text);
        this.previousText = (TextView)view.findViewById(R.id.previous_text);
        this.currentTotalText = (TextView)view.findViewById(R.id.current_total);
        this.previousTotalText = (TextView)view.findViewById(R.id.previous_total);
        this.currentCoolText = (TextView)view.findViewById(R.id.current_cool);
        this.previousCoolText = (TextView)view.findViewById(R.id.previous_cool);
        this.currentHeatText = (TextView)view.findViewById(R.id.current_heat);
        this.previousHeatText = (TextView)view.findViewById(R.id.previous_heat);
        this.currentTotalUnitText = (TextView)view.findViewById(R.id.current_total_unit);
        this.previousTotalUnitText = (TextView)view.findViewById(R.id.previous_total_unit);
        this.currentCoolUnitText = (TextView)view.findViewById(R.id.current_cool_unit);
        this.previousCoolUnitText = (TextView)view.findViewById(R.id.previous_cool_unit);
        this.currentHeatUnitText = (TextView)view.findViewById(R.id.current_heat_unit);
        this.previousHeatUnitText = (TextView)view.findViewById(R.id.previous_heat_unit);
        requestFigures();
        return view;
    }

    public final synchronized void loadData() {
        if(!this.loading) {
            this.setLoading(true);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.listener = this;
            tracker.load(1);
        }
    }

    public final synchronized void setLoading(boolean isLoading) {
        this.loading = isLoading;
    }

    @Override
    public final void onLoadFinished() {
        this.setLoading(false);
    }

    public static String getUnit(int value) {
        int threshold = 1000;
        String unit = "kWh";
        if(value / threshold >= threshold) {
            unit = "MWh";
        }

        return unit;
    }

    /** The same under the name jp.co.peldarel.wwapp.view.consumption.GraphMaker uses. */
    public static String unitFor(int value) {
        return getUnit(value);
    }

    public static void setValueText(TextView view, int value) {
        float valueFloat = value / 1000.0F;
        if(!(valueFloat < 1000.0F)) {
            valueFloat /= 1000.0F;
        }

        String valueString;
        if(value < 10000) {
            valueString = String.format("%1.1f", Float.valueOf(valueFloat));
        } else if(value < 100000) {
            valueString = String.format("%2.1f", Float.valueOf(valueFloat));
        } else if(value < 1000000) {
            valueString = String.format("%3.1f", Float.valueOf(valueFloat));
        } else if(value < 10000000) {
            valueString = String.format("%1.3f", Float.valueOf(0.0005F + valueFloat));
        } else if(value < 100000000) {
            valueString = String.format("%2.2f", Float.valueOf(0.005F + valueFloat));
        } else if(value < 1000000000) {
            valueString = String.format("%3.1f", Float.valueOf(0.05F + valueFloat));
        } else {
            int roundedValue = (int)(valueFloat + 0.5F);
            valueString = String.format("%04d", Integer.valueOf(roundedValue));
        }

        view.setText(valueString);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.radiobutton_day) {
            this.graphMaker.consumptionUnit = ConflictClickListener.DAY;
            this.graphMaker.columnCount = 12;
            this.graphMaker.invalidate();
        } else if(checkedId == R.id.radiobutton_week) {
            this.graphMaker.consumptionUnit = ConflictClickListener.WEEK;
            this.graphMaker.columnCount = 7;
            this.graphMaker.invalidate();
        } else if(checkedId == R.id.radiobutton_year) {
            this.graphMaker.consumptionUnit = ConflictClickListener.YEAR;
            this.graphMaker.columnCount = 12;
            this.graphMaker.invalidate();
        }

    }

    /** Asks the adapter of each unit for its figures by hour, day and month; each reply is drawn as it comes. */
    public final void requestFigures() {
        ArrayList list = new ArrayList();
        if (this.unit != null) {
            list.add(this.unit);
        } else if (this.units != null) {
            list.addAll(this.units);
        }
        synchronized (this.figures) {
            this.figures.clear();
        }
        for (Object item : list) {
            RequestTask task = new RequestTask();
            task.type = RequestType.DKPowerExInfo;
            task.callback = this;
            AppSession.requestClient.dispatchGet((UnitInfo) item, task);
        }
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        // a unit that gives no figures adds nothing to the graph
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse response) {
        if (response.code != ResultCode.OK || !(response.result instanceof InfoEntry)) {
            return;
        }
        synchronized (this.figures) {
            HashMap values = (HashMap) this.figures.get(requestData.getId());
            if (values == null) {
                values = new HashMap();
                this.figures.put(requestData.getId(), values);
            }
            values.putAll(((InfoEntry) response.result).getData());
        }
        MainActivity.mainHandler.post(this::showFigures);
    }

    /**
     * Adds up the units' figures for the graph, in tenths of kWh: today and yesterday by hour, this week and the
     * week before by day (week_* hold the last 14 days, today first; s_dayw is today's weekday, 0 Sunday) and this
     * year and the year before by month.
     */
    public final void showFigures() {
        if (this.graphMaker == null) {
            return;
        }
        CalendarSettings data = new CalendarSettings();
        fill(data.day, 24);
        fill(data.week, 7);
        fill(data.year, 12);
        synchronized (this.figures) {
            for (Object item : this.figures.values()) {
                HashMap values = (HashMap) item;
                add(data.day.energy.cooling.values, values.get("curr_day_cool"), 0, 24);
                add(data.day.energy.heating.values, values.get("curr_day_heat"), 0, 24);
                add(data.day.amount.cooling.values, values.get("prev_1day_cool"), 0, 24);
                add(data.day.amount.heating.values, values.get("prev_1day_heat"), 0, 24);
                add(data.year.energy.cooling.values, values.get("curr_year_cool"), 0, 12);
                add(data.year.energy.heating.values, values.get("curr_year_heat"), 0, 12);
                add(data.year.amount.cooling.values, values.get("prev_year_cool"), 0, 12);
                add(data.year.amount.heating.values, values.get("prev_year_heat"), 0, 12);
                int today;
                try {
                    today = Integer.parseInt(String.valueOf(values.get("s_dayw")));
                } catch (NumberFormatException e) {
                    continue;
                }
                int todayColumn = this.firstDayIsMonday ? (today + 6) % 7 : today;
                int[] cool = split(values.get("week_cool"));
                int[] heat = split(values.get("week_heat"));
                for (int column = 0; column < 7; column++) {
                    int daysAgo = todayColumn - column;
                    if (daysAgo >= 0) {
                        addAt(data.week.energy.cooling.values, column, cool, daysAgo);
                        addAt(data.week.energy.heating.values, column, heat, daysAgo);
                    }
                    addAt(data.week.amount.cooling.values, column, cool, daysAgo + 7);
                    addAt(data.week.amount.heating.values, column, heat, daysAgo + 7);
                }
            }
        }
        this.dataProvider = data;
        this.graphMaker.setDatas(data);
    }

    static void fill(CalendarSettings.Period period, int count) {
        for (int i = 0; i < count; i++) {
            period.energy.cooling.addValue(0);
            period.energy.heating.addValue(0);
            period.amount.cooling.addValue(0);
            period.amount.heating.addValue(0);
        }
    }

    static int[] split(Object text) {
        if (text == null || String.valueOf(text).isEmpty()) {
            return new int[0];
        }
        String[] parts = String.valueOf(text).split("/");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                numbers[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                numbers[i] = 0;
            }
        }
        return numbers;
    }

    static void add(ArrayList sums, Object text, int from, int count) {
        int[] numbers = split(text);
        for (int i = 0; i < count && from + i < numbers.length; i++) {
            addAt(sums, i, numbers, from + i);
        }
    }

    static void addAt(ArrayList sums, int index, int[] numbers, int from) {
        if (from >= 0 && from < numbers.length) {
            sums.set(index, (Integer) sums.get(index) + numbers[from]);
        }
    }
}
