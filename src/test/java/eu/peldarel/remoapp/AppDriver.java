package eu.peldarel.remoapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.control.UnitListFragment;
import app.control.UnitView;
import app.net.AppSession;
import app.popup.RemoControlFragment;
import app.settings.TempSettingsScreen;
import stubs.AdapterStub;
import stubs.CloudStub;

/**
 * Starts the app as its host does, under Robolectric, against the adapter and cloud stand-ins on this machine
 * (the settings adapter_hosts and cloud_host point at them), and drives it the way a user does.
 */
public final class AppDriver {
    public final AdapterStub adapter;
    public final CloudStub cloud;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    private AppDriver(boolean termsAccepted, int units) {
        adapter = AdapterStub.start(0);
        StringBuilder hosts = new StringBuilder("127.0.0.1:" + adapter.port());
        for (int i = 1; i < units; i++) {
            hosts.append(",127.0.0.1:").append(adapter.addUnit(Map.of()).port());
        }
        cloud = CloudStub.start(0);
        // a fresh start of the process: the session is made anew from the preferences
        MainActivity.sessionManager = null;
        AppSession.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("wwapp", 0).edit()
                .putString("adapter_hosts", hosts.toString())
                .putString("cloud_host", "127.0.0.1:" + cloud.port())
                .putBoolean("isTermsOfUse", termsAccepted)
                .commit();
    }

    /** Starts the app; a fresh install has not accepted the terms of use yet. */
    public static AppDriver start(boolean termsAccepted) {
        return start(termsAccepted, 1);
    }

    /** Starts the app with that many adapters at home (Unit 1, Unit 2, ...: AdapterStub.units()). */
    public static AppDriver start(boolean termsAccepted, int units) {
        AppDriver driver = new AppDriver(termsAccepted, units);
        driver.launch(termsAccepted);
        return driver;
    }

    /** The app closed and started again: a new activity and session, from the preferences that the first one kept. */
    public void restart(boolean toTheUnits) {
        controller.pause().stop().destroy();
        MainActivity.sessionManager = null;
        AppSession.instance = null;
        launch(toTheUnits);
    }

    private void launch(boolean toTheUnits) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        if (toTheUnits) {
            // as a user sees it: the first screen is the list of the units found at home
            await("the unit list", () -> screen() instanceof UnitListFragment
                    && !AppSession.sessionManager.isBusy() && texts(screen().getView()).contains("Unit 1"));
        }
    }

    /** The save button of the action bar. */
    public static void save(Activity activity) {
        shadowOf(activity).getOptionsMenu().findItem(R.id.save).getActionView().performClick();
    }

    public static UnitView named(UnitListFragment list, String name) {
        for (UnitView unit : list.units) {
            if (name.equals(unit.statusText)) {
                return unit;
            }
        }
        throw new AssertionError("no unit " + name);
    }

    /** A tap on the unit in the list opens its remote control; its setting button, the unit's settings. */
    public TempSettingsScreen unitSettings(String name) {
        tap(R.id.remoteControl_layout);
        await("the unit in the list", () -> screen() instanceof UnitListFragment
                && ((UnitListFragment) screen()).units.stream().anyMatch(u -> name.equals(u.statusText)));
        UnitView row = named((UnitListFragment) screen(), name);
        row.onClick(row.mainFrame);
        await("the remote control", () -> screen() instanceof RemoControlFragment
                && ((RemoControlFragment) screen()).settingButton != null);
        ((RemoControlFragment) screen()).settingButton.performClick();
        await("the unit's settings", () -> screen() instanceof TempSettingsScreen);
        return (TempSettingsScreen) screen();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread for that long in real time (the app's timers and the stand-ins run in real time). */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    /** Runs the main thread until the condition holds (the app talks to the stand-ins on other threads). */
    public void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            SystemClock.sleep(20);
        }
    }

    /** A finger down and up in the middle of the view, as the app's touch listeners expect (an entry of the week takes
     *  no touch near its edges). */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        idle();
    }

    public void tap(int id) {
        tap(activity.findViewById(id));
    }

    public Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The texts that the view's subtree shows, visible ones only (the view itself may be a closed drawer). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        } else {
            collect(view, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public void stop() {
        try {
            controller.pause().stop().destroy();
        } finally {
            adapter.stop();
            cloud.stop();
        }
    }
}
