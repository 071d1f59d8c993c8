/*
 * Draws a two-series bar graph of cooling and heating values, with the current period and the
 * previous period side by side, and fills in a companion fragment's axis labels and totals. The
 * constructor builds twelve zero-filled ArrayLists, one per period (day, week, year) and series,
 * so the graph can draw before any data arrives. setDatas swaps in lists taken from a
 * CalendarSettings and calls invalidate. The field consumptionUnit picks which period onDraw reads
 * through the four getters. onDraw draws the bars and axes and, when a listener is set, also
 * rewrites the fragment's labels and totals.
 */
package jp.co.peldarel.wwapp.view.consumption;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import consumption.ConflictClickListener;
import consumption.ConsumptionGraphFragment;
import consumption.DemandClickListener;

import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;

import app.res.ColorResolver;

import p1.CalendarSettings;

public class GraphMaker extends View
{

    /**
     * Reads sizes from styled attributes in density-independent units and converts them to pixels,
     * truncating toward zero. For example, graphWidth 304 at density 2.0 gives 608 pixels.
     */
    public GraphMaker(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        columnCount = 12;
        consumptionUnit = ConflictClickListener.DAY;
        dayCooling = new ArrayList();
        dayHeating = new ArrayList();
        dayCoolingPre = new ArrayList();
        dayHeatingPre = new ArrayList();
        weekCooling = new ArrayList();
        weekHeating = new ArrayList();
        weekCoolingPre = new ArrayList();
        weekHeatingPre = new ArrayList();
        yearCooling = new ArrayList();
        yearHeating = new ArrayList();
        yearCoolingPre = new ArrayList();
        yearHeatingPre = new ArrayList();
        paint = new Paint();
        // Attributes not set in XML fall back to the R.attr.graphMakerStyle theme style and then
        // to the defaults passed to getInteger below.
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, R.styleable.GraphMaker, R.attr.graphMakerStyle, 0);
        density = context.getResources().getDisplayMetrics().density;
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        axisWidth = (int)((float)typedarray.getInteger(R.styleable.GraphMaker_axisWidth, 2) * density);
        graphWidth = (int)((float)typedarray.getInteger(R.styleable.GraphMaker_graphWidth, 304) * density);
        graphHeight = (int)((float)typedarray.getInteger(R.styleable.GraphMaker_graphHeight, 146) * density);
        sevenInterval = (int)((float)typedarray.getInteger(R.styleable.GraphMaker_intervalOfSeven, 44) * density);
        twelveInterval = (int)((float)typedarray.getInteger(R.styleable.GraphMaker_intervalOfTwelve, 24) * density);
        // The bar width is fixed at 12 dp and is not taken from the styled attributes.
        barWidth = (int)(12F * density);
        // The zero-filled lists give every index a value, so the getters and getMaxValue do not go
        // out of range before setDatas is called: 12 entries for day and year, 7 for week.
        Integer integer = Integer.valueOf(0);
        for(int j = 0; j < 12; j++)
        {
            dayCooling.add(j, integer);
            dayHeating.add(j, integer);
            dayCoolingPre.add(j, integer);
            dayHeatingPre.add(j, integer);
        }

        for(int k = 0; k < 7; k++)
        {
            weekCooling.add(k, integer);
            weekHeating.add(k, integer);
            weekCoolingPre.add(k, integer);
            weekHeatingPre.add(k, integer);
        }

        for(int l = 0; l < 12; l++)
        {
            yearCooling.add(l, integer);
            yearHeating.add(l, integer);
            yearCoolingPre.add(l, integer);
            yearHeatingPre.add(l, integer);
        }

    }

    /**
     * Returns the current-period cooling value at column i for the active unit. Ordinal 1 selects
     * week, ordinal 2 selects year, and any other ordinal falls back to day. i must be below the
     * chosen list's size or get throws.
     */
    public final int getCooling(int i)
    {
        ArrayList arraylist = dayCooling;
        switch(consumptionUnit.ordinal())
        {
        default:
            arraylist = dayCooling;
            break;

        case 2:
            arraylist = yearCooling;
            break;

        case 1:
            arraylist = weekCooling;
            break;
        }
        return ((Integer)arraylist.get(i)).intValue();
    }

    /**
     * Same selection as getCooling, but over the previous-period cooling lists.
     */
    public final int getCoolingPre(int i)
    {
        ArrayList arraylist = dayCoolingPre;
        switch(consumptionUnit.ordinal())
        {
        default:
            arraylist = dayCoolingPre;
            break;

        case 2:
            arraylist = yearCoolingPre;
            break;

        case 1:
            arraylist = weekCoolingPre;
            break;
        }
        return ((Integer)arraylist.get(i)).intValue();
    }

    /**
     * Same selection as getCooling, but over the current-period heating lists.
     */
    public final int getHeating(int i)
    {
        ArrayList arraylist = dayHeating;
        switch(consumptionUnit.ordinal())
        {
        default:
            arraylist = dayHeating;
            break;

        case 2:
            arraylist = yearHeating;
            break;

        case 1:
            arraylist = weekHeating;
            break;
        }
        return ((Integer)arraylist.get(i)).intValue();
    }

    /**
     * Same selection as getCooling, but over the previous-period heating lists.
     */
    public final int getHeatingPre(int i)
    {
        ArrayList arraylist = dayHeatingPre;
        switch(consumptionUnit.ordinal())
        {
        default:
            arraylist = dayHeatingPre;
            break;

        case 2:
            arraylist = yearHeatingPre;
            break;

        case 1:
            arraylist = weekHeatingPre;
            break;
        }
        return ((Integer)arraylist.get(i)).intValue();
    }

    /**
     * Finds the tallest stacked column, meaning cooling plus heating at one index, across both the
     * current and previous lists of the active unit. This value sets the bar scale. For example,
     * day sums of 30+20 and a previous-day sum of 10+45 give 55.
     */
    private int getMaxValue()
    {
        int i = 0;
        int max = Integer.valueOf(0).intValue();
        // Unlike the getters, an ordinal other than 0, 1 or 2 matches no case here, so the result
        // stays 0.
        switch(consumptionUnit.ordinal())
        {
        case 0:
            for(; i < 12; i++)
            {
                if(max < ((Integer)dayCooling.get(i)).intValue() + ((Integer)dayHeating.get(i)).intValue())
                    max = ((Integer)dayCooling.get(i)).intValue() + ((Integer)dayHeating.get(i)).intValue();
                if(max < ((Integer)dayCoolingPre.get(i)).intValue() + ((Integer)dayHeatingPre.get(i)).intValue())
                    max = ((Integer)dayCoolingPre.get(i)).intValue() + ((Integer)dayHeatingPre.get(i)).intValue();
            }
            break;

        case 1:
            while(i < 7) 
            {
                if(max < ((Integer)weekCooling.get(i)).intValue() + ((Integer)weekHeating.get(i)).intValue())
                    max = ((Integer)weekCooling.get(i)).intValue() + ((Integer)weekHeating.get(i)).intValue();
                if(max < ((Integer)weekCoolingPre.get(i)).intValue() + ((Integer)weekHeatingPre.get(i)).intValue())
                    max = ((Integer)weekCoolingPre.get(i)).intValue() + ((Integer)weekHeatingPre.get(i)).intValue();
                i++;
            }
            break;

        case 2:
            while(i < 12) 
            {
                if(max < ((Integer)yearCooling.get(i)).intValue() + ((Integer)yearHeating.get(i)).intValue())
                    max = ((Integer)yearCooling.get(i)).intValue() + ((Integer)yearHeating.get(i)).intValue();
                if(max < ((Integer)yearCoolingPre.get(i)).intValue() + ((Integer)yearHeatingPre.get(i)).intValue())
                    max = ((Integer)yearCoolingPre.get(i)).intValue() + ((Integer)yearHeatingPre.get(i)).intValue();
                i++;
            }
            break;
        }
        return max;
    }

    /**
     * Returns the unit that selects which period the getters and getMaxValue read.
     */
    public ConflictClickListener getConsumptionUnit()
    {
        return consumptionUnit;
    }

    /**
     * Draws the previous-period bars first, then the current bars, then the axes. Bar heights are
     * scaled so the tallest stacked column reaches 80% of graphHeight. It reads indexes 0 to
     * columnCount-1, so columnCount must not exceed the active unit's list size.
     */
    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // More than seven columns use the narrower twelve-column spacing. Seven or fewer use the
        // seven-column spacing.
        int interval = sevenInterval;
        if(columnCount > 7)
            interval = twelveInterval;
        double maxBarHeight = (double)graphHeight * 0.80000000000000004D;
        // Worked case at density 1 with twelve columns: interval 24, barWidth 12, so offset = 12 -
        // 9 + 6 = 9.
        int offset = interval / 2 - (int)(9D * (double)density) + barWidth / 2;
        int capHeight = (int)(4F * density);
        int maxValue = getMaxValue();
        int heatingPreTotal = 0;
        int coolingPreTotal = 0;
        // Previous-period bars sit half a bar to the right of the current bars. Because they are
        // drawn first, the current bars overlap them. In the example, column 0 spans 15 to 27 for
        // the previous bar and 9 to 21 for the current bar.
        for(int column = 0; column < columnCount; column++)
        {
            int left = offset + interval * column + barWidth / 2;
            int right = left + barWidth;
            int top = graphHeight;
            if(getHeatingPre(column) > 0)
            {
                heatingPreTotal += getHeatingPre(column);
                paint.setColor(ColorResolver.getColor(getContext(), R.color.consumption_heating_pre));
                // Height is value * 0.8 * graphHeight / maxValue. For example, graphHeight 146,
                // value 50 and maxValue 100 give 58, so top = 88. When every value is zero, no
                // branch runs, and the division by a zero maxValue is not reached.
                top = graphHeight - (int)((double)getHeatingPre(column) * maxBarHeight / (double)maxValue);
                canvas.drawRect(left, top, right, graphHeight, paint);
            }
            // Cooling stacks on top of heating by reusing top. If heating is zero, top is still
            // graphHeight and cooling starts at the baseline.
            if(getCoolingPre(column) > 0)
            {
                coolingPreTotal += getCoolingPre(column);
                paint.setColor(ColorResolver.getColor(getContext(), R.color.consumption_cooling_pre));
                canvas.drawRect(left, top - (int)((double)getCoolingPre(column) * maxBarHeight / (double)maxValue), right, top, paint);
            }
        }

        paint.setColor(-65536);
        int heatingTotal = 0;
        int coolingTotal = 0;
        for(int column = 0; column < columnCount; column++)
        {
            // Current bars lie on the unshifted column grid: offset + interval * column.
            int left = offset + interval * column;
            int right = left + barWidth;
            int top = graphHeight;
            if(getHeating(column) > 0)
            {
                heatingTotal += getHeating(column);
                paint.setColor(ColorResolver.getColor(getContext(), R.color.consumption_heating));
                top = graphHeight - (int)((double)getHeating(column) * maxBarHeight / (double)maxValue);
                canvas.drawRect(left, top, right, graphHeight, paint);
                // A capHeight (4 dp) strip in a separate colour marks the top edge of each current
                // bar. Previous-period bars get no cap.
                paint.setColor(ColorResolver.getColor(getContext(), R.color.consumption_heating_top));
                canvas.drawRect(left, top, right, top + capHeight, paint);
            }
            if(getCooling(column) > 0)
            {
                coolingTotal += getCooling(column);
                paint.setColor(ColorResolver.getColor(getContext(), R.color.consumption_cooling));
                int coolingTop = top - (int)((double)getCooling(column) * maxBarHeight / (double)maxValue);
                canvas.drawRect(left, coolingTop, right, top, paint);
                paint.setColor(ColorResolver.getColor(getContext(), R.color.consumption_cooling_top));
                canvas.drawRect(left, coolingTop, right, coolingTop + capHeight, paint);
            }
        }

        // Draws the horizontal axis along the bottom edge with the styled axisWidth, then the
        // vertical axis at x = 0.
        paint.setColor(-16777216);
        paint.setStrokeWidth(axisWidth);
        canvas.drawLine(0.0F, graphHeight, graphWidth, graphHeight, paint);
        // When axisWidth is 1 or less, the vertical axis is drawn with a stroke of 2 instead.
        if(axisWidth <= 1)
            paint.setStrokeWidth(2.0F);
        canvas.drawLine(0.0F, 0.0F, 0.0F, graphHeight, paint);
        // The listener is cast to ConsumptionGraphFragment, so any other DemandClickListener type
        // fails the cast here. Everything below only updates that fragment's views.
        if(consumptionListener != null)
        {
            // Values are multiplied by 100 before display and unit lookup. This applies to the
            // axis maximum here and to every total below.
            int maxAmount = maxValue * 100;
            ConsumptionGraphFragment fragment = (ConsumptionGraphFragment)consumptionListener;
            TextView textview = fragment.yAxisUnitText;
            Object aobj[] = new Object[2];
            // The label shows maxAmount / 1000, or that value divided by 1000 again when it
            // reaches 1000. For example, maxValue 25 gives 2500 and then 2.5, while maxValue 20000
            // gives 2,000,000, then 2000, then 2.0.
            float scaled = (float)maxAmount / 1000F;
            Object obj;
            if(scaled < 1000F)
                obj = Float.valueOf(scaled);
            else
                obj = Float.valueOf(scaled / 1000F);
            aobj[0] = obj;
            aobj[1] = ConsumptionGraphFragment.unitFor(maxAmount);
            // The number is printed with one decimal, followed by a line separator and the unit
            // text from unitFor.
            textview.setText(String.format("%1$.1f%n%2$s", aobj));
            float textSize = fragment.axisTextSize;
            // The x-axis labels follow the unit of fragment.graphMaker, not this view's own
            // consumptionUnit. The bars above use this view's unit.
            switch(fragment.graphMaker.getConsumptionUnit().ordinal())
            {
            case 0:
            {
                // Each branch clears the axis row and re-adds contentView first, then adds labels
                // each interval pixels wide so they line up with the bar columns.
                fragment.xAxisLayout.removeAllViews();
                fragment.xAxisLayout.addView(fragment.contentView, fragment.barLayoutParams);
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(interval, -2);
                // The day labels are even numbers from 0 to 22, one for each two-value column
                // built by setDatas.
                for(int hour = 0; hour < 12; hour++)
                {
                    TextView label = new TextView(fragment.activity);
                    label.setText(String.valueOf(hour * 2));
                    label.setGravity(17);
                    label.setTextSize(textSize);
                    label.setIncludeFontPadding(false);
                    fragment.xAxisLayout.addView(label, layoutparams);
                }

                fragment.currentText.setText(fragment.getString(R.string.consumption_today));
                fragment.previousText.setText(fragment.getString(R.string.consumption_yesterday));
                break;
            }

            case 1:
            {
                fragment.xAxisLayout.removeAllViews();
                fragment.xAxisLayout.addView(fragment.contentView, fragment.barLayoutParams);
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(interval, -2);
                for(int day = 0; day < 7; day++)
                {
                    TextView label = new TextView(fragment.activity);
                    boolean firstDayIsMonday = fragment.firstDayIsMonday;
                    String as[] = fragment.dayOfWeekKeys;
                    Resources resources = fragment.resources;
                    String s;
                    // With Monday first, day d shows key d+1 and the last day shows key 0. For
                    // example, keys k0..k6 display as k1..k6 then k0. Otherwise the keys are shown
                    // in array order.
                    if(firstDayIsMonday)
                    {
                        if(day == 6)
                            s = as[0];
                        else
                            s = as[day + 1];
                    } else
                    {
                        s = as[day];
                    }
                    // The key is resolved by name to a string resource in the activity's package.
                    // A key with no matching resource yields id 0, which getString cannot resolve.
                    label.setText(fragment.getString(resources.getIdentifier(s, "string", fragment.activity.getPackageName())));
                    label.setGravity(17);
                    label.setTextSize(textSize);
                    label.setIncludeFontPadding(false);
                    fragment.xAxisLayout.addView(label, layoutparams);
                }

                fragment.currentText.setText(fragment.getString(R.string.consumption_this_week));
                fragment.previousText.setText(fragment.getString(R.string.consumption_previous_week));
                break;
            }

            case 2:
            {
                fragment.xAxisLayout.removeAllViews();
                fragment.xAxisLayout.addView(fragment.contentView, fragment.barLayoutParams);
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(interval, -2);
                // The year labels run from 1 to 12, one per column.
                for(int month = 1; month <= 12; month++)
                {
                    TextView label = new TextView(fragment.activity);
                    label.setText(String.valueOf(month));
                    label.setGravity(17);
                    label.setTextSize(textSize);
                    label.setIncludeFontPadding(false);
                    fragment.xAxisLayout.addView(label, layoutparams);
                }

                fragment.currentText.setText(fragment.getString(R.string.consumption_this_year));
                fragment.previousText.setText(fragment.getString(R.string.consumption_previous_year));
                break;
            }
            }
            // Totals are sums of the values counted in the bar loops. Only values above zero were
            // added, so negative entries are left out.
            int currentTotal = (coolingTotal + heatingTotal) * 100;
            ConsumptionGraphFragment.setValueText(fragment.currentTotalText, currentTotal);
            int previousTotal = (coolingPreTotal + heatingPreTotal) * 100;
            ConsumptionGraphFragment.setValueText(fragment.previousTotalText, previousTotal);
            int currentCool = coolingTotal * 100;
            ConsumptionGraphFragment.setValueText(fragment.currentCoolText, currentCool);
            int previousCool = coolingPreTotal * 100;
            ConsumptionGraphFragment.setValueText(fragment.previousCoolText, previousCool);
            int currentHeat = heatingTotal * 100;
            ConsumptionGraphFragment.setValueText(fragment.currentHeatText, currentHeat);
            int previousHeat = heatingPreTotal * 100;
            ConsumptionGraphFragment.setValueText(fragment.previousHeatText, previousHeat);
            fragment.currentTotalUnitText.setText(ConsumptionGraphFragment.unitFor(currentTotal));
            fragment.previousTotalUnitText.setText(ConsumptionGraphFragment.unitFor(previousTotal));
            fragment.currentCoolUnitText.setText(ConsumptionGraphFragment.unitFor(currentCool));
            fragment.previousCoolUnitText.setText(ConsumptionGraphFragment.unitFor(previousCool));
            fragment.currentHeatUnitText.setText(ConsumptionGraphFragment.unitFor(currentHeat));
            fragment.previousHeatUnitText.setText(ConsumptionGraphFragment.unitFor(previousHeat));
        }
    }

    /**
     * Sets the listener that onDraw treats as a ConsumptionGraphFragment. Null turns off all label
     * and total updates.
     */
    public void setConsumptionListener(DemandClickListener demandclicklistener)
    {
        consumptionListener = demandclicklistener;
    }

    /**
     * Loads all three periods from calendarsettings and redraws. Current-period lists come from
     * getEnergy(), and previous-period lists come from getAmount().
     */
    public void setDatas(CalendarSettings calendarsettings)
    {
        try
        {
            ArrayList arraylist = new ArrayList();
            ArrayList arraylist1 = new ArrayList();
            ArrayList arraylist2 = new ArrayList();
            ArrayList arraylist3 = new ArrayList();
            // The raw day lists are read with indexes up to 23, so each needs at least 24 entries.
            // Each value list must be an ArrayList, or the cast throws.
            dayCooling = (ArrayList)calendarsettings.day.getEnergy().cooling.values;
            dayHeating = (ArrayList)calendarsettings.day.getEnergy().heating.values;
            dayCoolingPre = (ArrayList)calendarsettings.day.getAmount().cooling.values;
            dayHeatingPre = (ArrayList)calendarsettings.day.getAmount().heating.values;
            // Sum consecutive pairs of day values into 12 columns.
            for(int i = 0; i < 12; i++)
            {
                // Column i is the sum of raw entries 2i and 2i+1. For example, entries 4 and 5 add
                // into column 2.
                arraylist.add(i, Integer.valueOf(((Integer)dayCooling.get(i * 2)).intValue() + ((Integer)dayCooling.get(i * 2 + 1)).intValue()));
                arraylist1.add(i, Integer.valueOf(((Integer)dayHeating.get(i * 2)).intValue() + ((Integer)dayHeating.get(i * 2 + 1)).intValue()));
                arraylist2.add(i, Integer.valueOf(((Integer)dayCoolingPre.get(i * 2)).intValue() + ((Integer)dayCoolingPre.get(i * 2 + 1)).intValue()));
                arraylist3.add(i, Integer.valueOf(((Integer)dayHeatingPre.get(i * 2)).intValue() + ((Integer)dayHeatingPre.get(i * 2 + 1)).intValue()));
            }

            dayCooling = arraylist;
            dayHeating = arraylist1;
            dayCoolingPre = arraylist2;
            dayHeatingPre = arraylist3;
            // Week and year lists are stored as given, with no summing. The getters then rely on
            // them having at least as many entries as the columns drawn.
            weekCooling = (ArrayList)calendarsettings.week.getEnergy().cooling.values;
            weekHeating = (ArrayList)calendarsettings.week.getEnergy().heating.values;
            weekCoolingPre = (ArrayList)calendarsettings.week.getAmount().cooling.values;
            weekHeatingPre = (ArrayList)calendarsettings.week.getAmount().heating.values;
            yearCooling = (ArrayList)calendarsettings.year.getEnergy().cooling.values;
            yearHeating = (ArrayList)calendarsettings.year.getEnergy().heating.values;
            yearCoolingPre = (ArrayList)calendarsettings.year.getAmount().cooling.values;
            yearHeatingPre = (ArrayList)calendarsettings.year.getAmount().heating.values;
            // Requests a redraw so onDraw runs with the new lists.
            invalidate();
        }
        catch(NullPointerException nullpointerexception)
        {
            // A missing part of calendarsettings surfaces as a new NullPointerException whose
            // message is the original's text. Fields assigned before the failure keep their new
            // values, and invalidate is skipped.
            throw new NullPointerException(nullpointerexception.toString());
        }
    }

    public final float density;
    public final int axisWidth;
    public final int barWidth;
    public final int graphHeight;
    public final int graphWidth;
    public final int sevenInterval;
    public final int twelveInterval;
    public final Paint paint;
    /**
     * This is the number of bar columns onDraw draws; it defaults to 12. It must be kept in step
     * with consumptionUnit, because the two are set independently.
     */
    public int columnCount;
    /**
     * Selects the day, week or year lists. It defaults to ConflictClickListener.DAY.
     */
    public ConflictClickListener consumptionUnit;
    public DemandClickListener consumptionListener;
    /**
     * After setDatas, the day lists hold 12 summed pairs. Before it, they hold 12 zeros.
     */
    public ArrayList dayCooling;
    public ArrayList dayHeating;
    public ArrayList dayCoolingPre;
    public ArrayList dayHeatingPre;
    /**
     * The week lists start with 7 zeros and are replaced wholesale by setDatas.
     */
    public ArrayList weekCooling;
    public ArrayList weekHeating;
    public ArrayList weekCoolingPre;
    public ArrayList weekHeatingPre;
    /**
     * The year lists start with 12 zeros and are replaced wholesale by setDatas.
     */
    public ArrayList yearCooling;
    public ArrayList yearHeating;
    public ArrayList yearCoolingPre;
    public ArrayList yearHeatingPre;
}
