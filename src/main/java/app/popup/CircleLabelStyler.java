/*
 * Drives the look of the remote-control circle for its on and off states: two methods switch which
 * labels, buttons and icons are visible, two restyle the four labels' text, and one tints the
 * circle from a color resource chosen by mode and temperature. All fields are public and set from
 * outside, and the methods read them without null checks, so the views, activity, resources, mode
 * and region code must be assigned before any call.
 */
package app.popup;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.codec.Region;
import app.res.ColorResolver;
import util.Converter;
import app.util.ViewUtils;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.Locale;

import jp.co.peldarel.wwapp.view.unitcontrol.RemoCircleView;
import jp.co.peldarel.wwapp.view.unitcontrol.SeekArc;

public final class CircleLabelStyler {
    public MainActivity activity;
    public RemoControlFragment host;
    public Region regionInfo;
    public TextView firstLabel;
    public TextView thirdLabel;
    public TextView secondLabel;
    public TextView fourthLabel;
    public ImageView stateIcon;
    public ImageButton upButton;
    public ImageView iconLeft;
    public ImageButton downButton;
    public ImageView iconRight;
    public String label;
    public String mode;
    public String regionCode;
    public String stateKey;
    public SeekArc seekArc;
    public Resources resources;
    public RemoControlFragment fragment;
    public Region region;
    /** The text shown in the circle: the set temperature, or the name of the mode. */
    public String displayText;
    /** The special mode in force: "2" powerful, "12" econo, else "0". */
    public String specialMode;
    /** The room temperature in whole degrees, or "--". */
    public String houseTemp;

    /**
     * Static, so every instance shares it; it holds the last circle color computed while mode was
     * "0".
     */
    public static int lastColor;

    /**
     * Off layout: hides the first and third labels, both buttons and both side icons, and shows
     * the second label; the fourth label and the state icon stay visible in both layouts.
     */
    public final void showOffState() {
        firstLabel.setVisibility(View.GONE);
        thirdLabel.setVisibility(View.GONE);
        secondLabel.setVisibility(View.VISIBLE);
        fourthLabel.setVisibility(View.VISIBLE);
        stateIcon.setVisibility(View.VISIBLE);
        upButton.setVisibility(View.GONE);
        iconLeft.setVisibility(View.GONE);
        downButton.setVisibility(View.GONE);
        iconRight.setVisibility(View.GONE);
    }

    /**
     * Looks the circle color up by resource name rather than by a fixed id, so each mode and
     * temperature pair can carry its own color.
     */
    public final void applyModeColor(String str, RemoCircleView remoCircleView) {
        String sb;
        Context stateColor = activity;

        int value;
        try {
            StringBuilder sb2 = new StringBuilder();
            int colorResId;
            try {
                // A non-numeric str, such as "abc", falls back to 0, which then goes through the
                // mode conversion like any parsed value.
                colorResId = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.toString();
                colorResId = 0;
            }
            // The name has the form NAME_TEMP: the upper-cased color name for the mode code, an
            // underscore, then the display text formatted for the region code; Locale.ENGLISH
            // keeps the upper-casing the same whatever the device locale is.
            sb = sb2.append(Converter.colorName(Converter.toModeCode(colorResId)).toUpperCase(Locale.ENGLISH)).append("_").append(ViewUtils.formatTemperature(displayText, regionCode)).toString();
            value = ColorResolver.getColor(stateColor, resources.getIdentifier(sb, "color", activity.getPackageName()));
        } catch (Resources.NotFoundException e2) {
            // A missing color resource gives the off text color instead of an error.
            value = ColorResolver.getColor(stateColor, R.color.circleView_off_textColor);
        }
        remoCircleView.setCircleColor(value, 100);

        // The color is kept in lastColor only while mode is "0"; other modes leave the previous
        // value in place.
        if (mode.equals("0")) {
            lastColor = value;
        }
    }

    /**
     * On layout: the reverse of showOffState for the first, second and third labels, the buttons
     * and the side icons.
     */
    public final void showOnState() {
        firstLabel.setVisibility(View.VISIBLE);
        thirdLabel.setVisibility(View.VISIBLE);
        secondLabel.setVisibility(View.GONE);
        fourthLabel.setVisibility(View.VISIBLE);
        stateIcon.setVisibility(View.VISIBLE);
        upButton.setVisibility(View.VISIBLE);
        iconLeft.setVisibility(View.VISIBLE);
        downButton.setVisibility(View.VISIBLE);
        iconRight.setVisibility(View.VISIBLE);
    }

    public final void applyOffSizes() {
        // Unit 0 is pixels, the same unit getTextSize returns, so each label keeps its current
        // size.
        firstLabel.setTextSize(0, firstLabel.getTextSize());
        thirdLabel.setTextSize(0, thirdLabel.getTextSize());
        secondLabel.setTextSize(0, secondLabel.getTextSize());
        fourthLabel.setTextSize(0, fourthLabel.getTextSize());
    }

    public final void applyOnColors() {
        MainActivity context = activity;
        int color = ColorResolver.getColor(context, R.color.circleView_default_textColor);

        firstLabel.setTextColor(color);
        firstLabel.setTextSize(0, firstLabel.getTextSize());
        thirdLabel.setTextColor(ColorResolver.getColor(context, R.color.circleView_default_textColor));
        thirdLabel.setTextSize(0, thirdLabel.getTextSize());
        secondLabel.setTextColor(ColorResolver.getColor(context, R.color.circleView_default_textColor));
        secondLabel.setTextSize(0, secondLabel.getTextSize());
        fourthLabel.setTextColor(ColorResolver.getColor(context, R.color.circleView_default_textColor));
        fourthLabel.setTextSize(0, fourthLabel.getTextSize());
    }
}
