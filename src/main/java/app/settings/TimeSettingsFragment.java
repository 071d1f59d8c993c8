/*
 * Shows a unit's clock settings: the time zone name, the date and time, and the DST flag, all read
 * from a SimpleMessage cached for that unit under DKNetFluid. onCreateView collects the session
 * objects, loads the cached message, inflates the layout and fills it through refreshTimeDisplay,
 * which onResume runs again. Toggling DST stores the choice and posts refreshTask through a static
 * main-looper handler after a 500 ms delay. Tapping the zone row opens DayPickerFragment with the
 * same device and message. The device field must be assigned before the view is created.
 */
package app.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.codec.Region;
import app.codec.UnitInfo;
import app.net.AppSession;
import app.net.CommandRouter;
import app.net.LoginList;
import app.net.ProductInfoCache;
import app.schedule.UiTaskRunnable;
import app.res.ColorResolver;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import app.model.InfoCategory;
import protocol.SimpleMessage;
import model.TimeZoneInfo;
import timezone.DayPickerFragment;
import app.util.ViewUtils;

public class TimeSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener {
    /**
     * Set from the switch in onCheckedChanged just before the delayed task is queued.
     */
    public boolean dstEnabled;
    /**
     * Its unitId keys the cache lookup in onCreateView; if it is null the lookup fails and
     * timeSettings stays null.
     */
    public UnitInfo device;

    public TextView dateTimeText;
    public TextView timeZoneText;
    public LinearLayout timezoneLayout;
    public SwitchCompat dstSwitch;

    public LoginList timeZones;
    public MainActivity activity;
    public SimpleMessage timeSettings;
    public ProductInfoCache apiClient;
    public CommandRouter settings;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (MainActivity) this.getActivity();
        DateFormat.is24HourFormat(this.activity);

        MainActivity main = activity;
        main.getClass();
        MainActivity.sessionManager.getClass();
        apiClient = AppSession.productInfo;
        AppSession sessionManager;
        // The singleton instance is read under the class lock.
        synchronized (AppSession.class) {
            sessionManager = AppSession.instance;
        }
        sessionManager.getClass();
        settings = AppSession.requestClient;
        main.getClass();
        timeZones = MainActivity.sessionManager.loginList;

        // If the device, cache or record is missing, the NullPointerException is only printed and
        // timeSettings stays null. If the record exists but its body is null, toString throws
        // after the assignment, so timeSettings stays set.
        try {
            ProductInfoCache productInfoCache = apiClient;
            UnitInfo unitInfo = this.device;
            InfoCategory productInfo = InfoCategory.DKNetFluid;
            productInfoCache.getClass();
            timeSettings = (SimpleMessage) productInfoCache.getInfo(unitInfo.unitId, productInfo);
            timeSettings.body.toString();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        View settingsView = inflater.inflate(R.layout.time_settings, container, false);
        dateTimeText = settingsView.findViewById(R.id.date_time);
        timezoneLayout = settingsView.findViewById(R.id.timezone_layout);
        timezoneLayout.setOnTouchListener(this);
        timezoneLayout.setOnClickListener(this);
        timeZoneText = settingsView.findViewById(R.id.select_time_zone);
        dstSwitch = settingsView.findViewById(R.id.isDst);
        dstSwitch.setOnCheckedChangeListener(this);

        refreshTimeDisplay();

        activity.setMenuMode(2, this.getString(R.string.time_title));

        return settingsView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshTimeDisplay();
    }

    public final void refreshTimeDisplay() {
        DateFormat.is24HourFormat(this.activity);

        String dateText;
        TimeZoneInfo timezone;

        // With no settings, or a zone index of 0 or less, the default zone for the session region
        // is used instead.
        if (this.timeSettings == null || this.timeSettings.index <= 0) {
            LoginList loginList = this.timeZones;
            MainActivity activity = this.activity;
            activity.getClass();
            MainActivity.sessionManager.getClass();
            Region region = MainActivity.sessionManager.region;
            loginList.getClass();
            // default zone index depends on the region
            int index = -1;
            // Indexes are 1-based. Region ordinal 0 gives 361, read as list position 360. Ordinal
            // 2 gives 57, read as position 56. Any other region stays at -1, so timezone is null
            // and the zone text is left unchanged.
            switch (region.ordinal()) {
                case 0:
                    index = 361;
                    break;
                case 2:
                    index = 57;
            }
            timezone = index > 0 ? (TimeZoneInfo) loginList.items.get(index - 1) : null;
        } else {
            // An index past the end of the list throws IndexOutOfBoundsException, which nothing
            // here catches.
            timezone = (TimeZoneInfo) this.timeZones.items.get(this.timeSettings.index - 1);
        }

        if (timezone != null) {
            this.timeZoneText.setText(timezone.name);
        }

        // Expects "date time", with the time in colon-separated parts; for example "d 7:5:3" shows
        // as "d 07:05:03". A null message, a missing part or a non-number ends up in the empty
        // catch and leaves the old text.
        try {
            String[] dateTime = this.timeSettings.dateTime.split(" ");
            String datePart = dateTime[0];
            String[] timeParts = dateTime[1].split(":");
            String hourText = timeParts[0];
            String minuteText = dateTime[1].split(":")[1];
            String secondText = dateTime[1].split(":")[2];
            dateText = datePart + " " + String.format("%02d:%02d:%02d", Integer.parseInt(hourText), Integer.parseInt(minuteText), Integer.parseInt(secondText));
            this.dateTimeText.setText(dateText);
        } catch (Exception ignored) {
        }

        // setChecked calls onCheckedChanged only when the state actually changes, so a refresh
        // that flips the switch also queues the delayed task.
        if (this.timeSettings != null && this.timeSettings.dst) {
            this.dstSwitch.setChecked(true);
        } else {
            this.dstSwitch.setChecked(false);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        this.activity.setProgressVisible(true);
        this.dstEnabled = checked;
        UiTaskRunnable uiTaskRunnable = this.refreshTask;
        Handler handler = uiHandler;
        int messageWhat = TimeSettingsFragment.messageWhat;
        // Dropping any pending message first means quick repeated toggles collapse into a single
        // post, 500 ms after the last one. The handler is static, so this also cancels a message
        // queued by another instance.
        handler.removeMessages(messageWhat);
        Message message = Message.obtain();
        // The task rides in obj for MainHandler to act on.
        message.obj = uiTaskRunnable;
        message.what = messageWhat;
        handler.sendMessageDelayed(message, 500);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.timezone_layout) {
            DayPickerFragment dayPickerFragment = new DayPickerFragment();
            UnitInfo unitInfo = this.device;
            SimpleMessage simpleMessage = this.timeSettings;
            dayPickerFragment.device = unitInfo;
            dayPickerFragment.timeSettings = simpleMessage;
            activity.pushFragment(dayPickerFragment);
        }

    }

    /**
     * Highlights the row while pressed and restores the background when the touch leaves the view,
     * lifts or is cancelled.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MainActivity activity = this.activity;
            int unit_tap_backgroundColor = R.color.unit_tap_backgroundColor;
            view.setBackgroundColor(ColorResolver.getColor(activity, unit_tap_backgroundColor));
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!ViewUtils.isTouchInside(view, event)) {
                MainActivity activity = this.activity;
                int background = R.color.background;
                view.setBackgroundColor(ColorResolver.getColor(activity, background));
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            MainActivity activity = this.activity;
            int background = R.color.background;
            view.setBackgroundColor(ColorResolver.getColor(activity, background));
        }

        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }

    public final UiTaskRunnable refreshTask = new UiTaskRunnable(13, this);
    /**
     * Static and tied to the main looper, so every instance shares one queue.
     */
    public static final MainHandler uiHandler = new MainHandler(Looper.getMainLooper());
    /**
     * The class hash code serves as a message code shared by all instances, which lets
     * removeMessages find the earlier post.
     */
    public static final int messageWhat = TimeSettingsFragment.class.hashCode();
}
