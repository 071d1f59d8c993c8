package app.schedule;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.sensor.SensorConfig;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The dialog that sets the temperature of a schedule entry: the mode's name, the value, a seek bar
 * over the mode's range, and minus / plus buttons that step once when tapped and keep stepping while held.
 */
public final class DialogHost extends AlertDialog implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    // first repeat of a held button, and the pace of the repeats
    private static final long REPEAT_DELAY_MILLIS = 400L;
    private static final long REPEAT_MILLIS = 150L;

    public final MainActivity activity;
    public final Resources resources;
    public final TextView labelView;
    public final TextView valueView;
    public final SeekBar seekBar;
    public SensorConfig sensorConfig;
    public int minTemp;
    public int maxTemp;
    public int currentValue;
    // colour resource names are this prefix and the value, e.g. "HEAT_25"
    public String colorPrefix = "";
    public Timer repeatTimer;

    @SuppressLint("ClickableViewAccessibility")
    public DialogHost(MainActivity activity) {
        super(activity);
        this.activity = activity;
        this.resources = activity.getResources();
        View view = activity.getLayoutInflater().inflate(R.layout.temperature_dialog, null);
        this.labelView = (TextView) view.findViewById(R.id.dialog_title);
        this.valueView = (TextView) view.findViewById(R.id.circle_temp_value);
        this.seekBar = (SeekBar) view.findViewById(R.id.progressBar);
        this.seekBar.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.dialog_circle_minusback).setOnTouchListener(this);
        view.findViewById(R.id.dialog_circle_plusback).setOnTouchListener(this);
        setView(view);
    }

    public final void applyTemperatures(int min, int max, String prefix, String target) {
        this.minTemp = min;
        this.maxTemp = max;
        this.colorPrefix = prefix;
        try {
            this.currentValue = Integer.parseInt(target);
        } catch (NumberFormatException e) {
            this.currentValue = min;
        }
    }

    /** The same under the name other callers use. */
    public final void refreshProgress() {
        refreshValues();
    }

    /** Puts the range and the current value on the seek bar and shows the value. */
    public final void refreshValues() {
        this.seekBar.setMax(this.maxTemp);
        this.seekBar.setMin(this.minTemp);
        this.seekBar.setProgress(this.currentValue);
        this.currentValue = this.seekBar.getProgress();
        String text = String.valueOf(this.currentValue);
        if (this.minTemp < 0) {
            // a temperature relative to the automatic one
            text = this.currentValue > 0 ? "+" + text : text;
        } else {
            text = text + "℃";
        }
        this.valueView.setText(text);
        int colorId = this.resources.getIdentifier(this.colorPrefix + this.currentValue, "color", this.activity.getPackageName());
        if (colorId != 0) {
            this.valueView.setTextColor(this.resources.getColor(colorId, this.activity.getTheme()));
        }
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            this.currentValue = progress;
            refreshValues();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            stopRepeat();
            // DialogHandler: 0 steps down, 1 steps up
            final DialogHandler handler = new DialogHandler(this, Looper.getMainLooper(),
                    view.getId() == R.id.dialog_circle_plusback ? 1 : 0);
            handler.sendEmptyMessage(0);
            this.repeatTimer = new Timer();
            this.repeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, REPEAT_DELAY_MILLIS, REPEAT_MILLIS);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopRepeat();
        }
        return true;
    }

    private void stopRepeat() {
        if (this.repeatTimer != null) {
            this.repeatTimer.cancel();
            this.repeatTimer = null;
        }
    }
}
