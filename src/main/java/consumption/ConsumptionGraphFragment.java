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

import java.util.Calendar;

import p1.CalendarSettings;
import app.analytics.AnalyticsTracker;
import common.LoadListener;
import jp.co.peldarel.wwapp.view.consumption.GraphMaker;

public class ConsumptionGraphFragment extends androidx.fragment.app.Fragment
implements RadioGroup.OnCheckedChangeListener, DemandClickListener, LoadListener {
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
            this.graphMaker.period = GraphPeriod.DAY;
            this.graphMaker.barCount = 12;
            this.graphMaker.invalidate();
        } else if(checkedId == R.id.radiobutton_week) {
            this.graphMaker.period = GraphPeriod.WEEK;
            this.graphMaker.barCount = 7;
            this.graphMaker.invalidate();
        } else if(checkedId == R.id.radiobutton_year) {
            this.graphMaker.period = GraphPeriod.YEAR;
            this.graphMaker.barCount = 12;
            this.graphMaker.invalidate();
        }

    }
}
