/*
 * Shows the units of the current node with one holiday switch and writes that switch to every unit
 * that has a row. reloadUnits asks the session manager to connect with this fragment as its
 * SyncListener. onRequest then caches each unit and reads its basic info, and fetchUnitInfo sends
 * at most one missing-info request per call before it builds a row. updateUnitList stores rows in
 * holidayUnitMap and counts them in loadedCount; once deviceList's size equals loadedCount,
 * startPolling reattaches the switch listener and starts a 60-second refresh timer, which
 * stopPolling cancels. ignoreSwitchChange and the detached listener keep switch changes from
 * sending writes while a load runs.
 */
package app.holiday;

import devicesync.DeviceManager;
import common.PowerSavingListView;
import common.ScreenEventReceiver;
import compat.ReceiverCompat;
import app.util.ViewUtils;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.manager.u_2;

import app.api.ApiResult;

import devicesync.DeferredAction;
import devicesync.SyncListener;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.request.BaseRequest;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import app.control.UnitStatus;

import app.task.TaskRunner;

import app.ui.ButtonTouchListener;

import app.net.AppSession;
import app.net.ProductInfoCache;

import app.firmware2.RemoteTaskHandler;

import consumption.EntryComparator;

import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;
import app.model.UnitType;

import app.codec.ConnectionEvent;
import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.codec.RequestTask;

public class HolidayFragment extends Fragment implements SyncListener, CompoundButton.OnCheckedChangeListener {
    public static final int stopFlag = 0;
    public MainActivity activity;
    public LayoutInflater inflater;
    public LinearLayout rootLayout;
    public LinearLayout mainLayout;
    public ScrollView nodeScroll;
    public ScrollView noUnitScroll;
    public TextView nonHolidayText;
    public PowerSavingListView unitAdapter;
    public SwitchCompat holidaySwitch;
    public IntentFilter screenEventFilter;
    /**
     * Non-null only while a refresh timer runs; startPolling creates at most one, and stopPolling
     * cancels it and sets this back to null.
     */
    public Timer refreshTimer = null;
    /**
     * Maps unit id to UnitInfo. onRequest fills it and reloadUnits empties it.
     */
    public final HashMap basicInfoMap = new HashMap();
    /**
     * Maps unit id to its ScheduleItem row. The switch writes to every value here, and onResult
     * replaces it with a map holding only ids still in deviceList.
     */
    public HashMap holidayUnitMap = new HashMap();
    public final ArrayList changedUnits = new ArrayList();
    public ConnectionEvent currentNode = null;
    /**
     * True from reloadUnits until startPolling, so onCheckedChanged sends nothing while units
     * load.
     */
    public boolean ignoreSwitchChange = false;
    public boolean isViewActive = false;
    public boolean listLoaded = false;
    public boolean mapLoaded = false;
    public boolean unitsSynced = false;
    public int changeCount = 0;
    /**
     * Units handled in the current load, compared with deviceList.size() to detect completion; for
     * example, with 3 listed units the third increment lets startPolling run.
     */
    public int loadedCount = 0;
    public ArrayList deviceList = new ArrayList();
    /**
     * Set by reloadUnits and cleared by onPause; startPolling creates the timer only while this is
     * true.
     */
    public boolean isRefreshing = false;
    public ScreenEventReceiver stateReceiver = null;
    /**
     * When true, the next onResume drops all rows, reloads and clears the flag.
     */
    public boolean needsReset = false;

    /**
     * Static, with the fragment passed in explicitly. Checks the product info cache in a fixed
     * order (control, model, sensor) and requests the first missing category with a
     * TimerClickListener tagged 1, 2 or 0, then returns. A row is therefore built only when all
     * three are cached. DKBasicInfo must already be cached, because getMap() is called on its
     * entry directly.
     */
    public static void fetchUnitInfo(HolidayFragment holidayFragment, UnitInfo info) {
        // Missing control, model and sensor info is requested before the unit row is built
        holidayFragment.activity.getClass();
        MainActivity.sessionManager.getClass();
        ProductInfoCache controlCache = AppSession.productInfo;
        if (controlCache.getInfo(info.unitId, InfoCategory.DKControlInfo) == null) {
            BaseRequest request = new RequestTask();
            request.type = RequestType.DKControlInfo;
            request.callback = new TimerClickListener(holidayFragment, info, 1);
            
            // The read is sent only while the fragment still holds its activity; either way the
            // method returns and builds no row in this call.
            if (holidayFragment.activity != null) {
            	MainActivity.sessionManager.getClass();
            	AppSession.requestClient.read(info, request);
            }
            return;
        }

        holidayFragment.activity.getClass();
        MainActivity.sessionManager.getClass();
        ProductInfoCache modelCache = AppSession.productInfo;
        
        if (modelCache.getInfo(info.unitId, InfoCategory.DKModelInfo) == null) {
            BaseRequest request = new RequestTask();
            request.type = RequestType.DKModelInfo;
            request.callback = new TimerClickListener(holidayFragment, info, 2);
            if (holidayFragment.activity != null) {
            	MainActivity.sessionManager.getClass();
            	AppSession.requestClient.read(info, request);
            }
            return;
        }

        holidayFragment.activity.getClass();
        MainActivity.sessionManager.getClass();
        ProductInfoCache sensorCache = AppSession.productInfo;
        
        if (sensorCache.getInfo(info.unitId, InfoCategory.DKSensorInfo) == null) {
            BaseRequest request = new RequestTask();
            request.type = RequestType.DKSensorInfo;
            request.callback = new TimerClickListener(holidayFragment, info, 0);
            if (holidayFragment.activity != null) {
            	MainActivity.sessionManager.getClass();
            	AppSession.requestClient.read(info, request);
            }
            return;
        }

        PrintStream out = System.out;
        ArrayList entries = info.entries;
        UnitEntry entry = (UnitEntry) entries.get(0);
        String mainCategory = entry.name;
        
        out.getClass(); 
        
        LayoutInflater inflater = holidayFragment.inflater;
        
        MainActivity activity = holidayFragment.activity;
        activity.getClass();
        MainActivity.sessionManager.getClass();
        ProductInfoCache basicInfoCache = AppSession.productInfo;
        
        HashMap basicInfo = basicInfoCache.getInfo(info.unitId, InfoCategory.DKBasicInfo).getMap();

        // --- Create the unit row ---
        ScheduleItem scheduleItem = new ScheduleItem();
        
        scheduleItem.activity = activity;
        scheduleItem.unitInfo = info;
        
        int layoutResId = R.layout.holiday_function_unit; 
        // Inflated with no parent, so the row is not attached to any layout here.
        LinearLayout itemView = (LinearLayout) inflater.inflate(layoutResId, null);
        scheduleItem.itemView = itemView;
        
        try {
            scheduleItem.basicInfo = basicInfo;
        } catch (NullPointerException e) {
            activity.getClass();
            MainActivity.sessionManager.getClass();
            ProductInfoCache retryCache = AppSession.productInfo;
            
            basicInfo = retryCache.getInfo(info.unitId, InfoCategory.DKBasicInfo).getMap();
            scheduleItem.basicInfo = basicInfo;
        }

        // --- View Binding ---
        int unitIconId = R.id.unit_icon; 
        View unitIconView = scheduleItem.itemView;
        ImageView unitIcon = (ImageView) unitIconView.findViewById(unitIconId);
        scheduleItem.iconView = unitIcon;

        int unitNameId = R.id.unit_name; 
        TextView unitName = (TextView) unitIconView.findViewById(unitNameId);

        int checkboxId = R.id.checkbox; 
        ImageView checkbox = (ImageView) unitIconView.findViewById(checkboxId);
        scheduleItem.checkBox = checkbox;

        // Hide checkbox for this specific function view
        checkbox.setImageResource(R.drawable.icon_save);
        // INVISIBLE, unlike GONE, keeps the space the checkbox takes in the row layout.
        checkbox.setVisibility(View.INVISIBLE);

        // Set Name
        String deviceName = ViewUtils.getUnitName(info);
        scheduleItem.unitName = deviceName;
        unitName.setText(deviceName);

        // Set Icon
        try {
            // The "icon" value from basic info is parsed as an integer and mapped to a drawable by
            // RemoteTaskHandler. A missing value (parseInt(null) throws NumberFormatException) or
            // a non-numeric value such as "abc" falls back to icon_u_001.
            String iconKey = "icon";
            String iconStr = (String) scheduleItem.basicInfo.get(iconKey);
            
            RemoteTaskHandler handler = new RemoteTaskHandler();
            int iconId = Integer.parseInt(iconStr);
            int resId = handler.getIconRes(iconId, info);
            
            unitIcon.setImageResource(resId);
        } catch (NullPointerException | NumberFormatException e) {
            unitIcon.setImageResource(R.drawable.icon_u_001);
        }

        // Aircons in a status other than the first five read their holiday setting when the unit supports it
        int status;
        // Status ordinals 0 to 4 skip this branch. For example, an aircon with status ordinal 5
        // whose basic info data has an "en_hol" key gets a DKHolidaySetting read, handled by
        // RemoteTaskHandler mode 2 with this row, and the method returns before loadedCount is
        // incremented.
        if (info.getType() == UnitType.Aircon
                && (status = UnitStatus.resolveStatus(activity, info).ordinal()) != 0 && status != 1
                && status != 2 && status != 3 && status != 4) {
            holidayFragment.activity.getClass();
            MainActivity.sessionManager.getClass();
            if (AppSession.productInfo.getInfo(info.unitId, InfoCategory.DKBasicInfo).getData().containsKey("en_hol")) {
                BaseRequest request = new RequestTask();
                request.type = RequestType.DKHolidaySetting;
                request.callback = new RemoteTaskHandler(holidayFragment, 2, scheduleItem);
                if (holidayFragment.activity != null) {
                    MainActivity.sessionManager.getClass();
                    AppSession.requestClient.read(info, request);
                }
                return;
            }
        }

        entry = (UnitEntry) entries.get(0);
        mainCategory = entry.name;
        // Units that need no holiday read are counted here without adding a row to holidayUnitMap,
        // so they still count toward the deviceList.size() completion check.
        holidayFragment.loadedCount++;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_holiday, menu);
        ImageButton reloadButton = (ImageButton) menu.findItem(R.id.reload).getActionView();
        reloadButton.setImageResource(R.drawable.icon_reload);
        reloadButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
        reloadButton.setOnTouchListener(new ButtonTouchListener(this, reloadButton, 3));
        reloadButton.setOnClickListener(new ReloadClickListener(this));
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity and inflater are kept for fetchUnitInfo, which inflates unit rows with this
        // inflater.
        activity = (MainActivity) getActivity();
        this.inflater = inflater;

        View rootView = inflater.inflate(R.layout.holiday_layout, container, false);
        
        isViewActive = true; 
        
        rootLayout = new LinearLayout(activity); 
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        
        mainLayout = (LinearLayout) rootView.findViewById(R.id.layout_main); 
        
        nodeScroll = (ScrollView) rootView.findViewById(R.id.node_view); 
        
        ScrollView scrollNone = (ScrollView) rootView.findViewById(R.id.unit_none_scroll);
        noUnitScroll = scrollNone;
        scrollNone.setVisibility(View.GONE);
        holidaySwitch = (SwitchCompat) rootView.findViewById(R.id.holiday_button);
        
        nonHolidayText = (TextView) rootView.findViewById(R.id.non_holiday);
        
        unitAdapter = new PowerSavingListView(activity, inflater, container);

        // Rows kept from an earlier view are pushed to the new list at once. Passing null adds
        // nothing; it only re-sorts and posts the current rows before reloadUnits starts a fresh
        // load.
        if (!holidayUnitMap.isEmpty()) {
            updateUnitList(null);
        }
        
        // Progress stays visible until the load finishes, and onDestroyView hides it.
        activity.setProgressVisible(true);
        
        reloadUnits();
        activity.setMenuMode(1, getString(R.string.holiday_title));
        
        // Needed for onCreateOptionsMenu to be called and the reload button to appear.
        setHasOptionsMenu(true); 

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        if (activity != null) {
            // Runs before the try, so the session is cleared even if a later teardown step throws.
            activity.clearSession();
        }
        try {
            if (stateReceiver != null) {
                activity.unregisterReceiver(stateReceiver);
                stateReceiver = null;
            }
            // Unregistering comes first so no screen events reach the fragment while its view goes
            // away; the timer is then stopped and progress hidden.
            super.onDestroyView();
            stopPolling();
            isViewActive = false;
            activity.setProgressVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing this keeps a later startPolling from creating the timer until reloadUnits sets
        // it again.
        isRefreshing = false;
        stopPolling();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A receiver left from an earlier resume is unregistered first, so only one stays
        // registered at a time.
        if (stateReceiver != null) {
            activity.unregisterReceiver(stateReceiver);
        }
        stateReceiver = ScreenEventReceiver.create(5);
        screenEventFilter = new IntentFilter();
        screenEventFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        screenEventFilter.addAction("android.intent.action.SCREEN_OFF");
        
        // Compatibility check for Receiver Restrictions (Android 14+)
        boolean isHighSdk = Build.VERSION.SDK_INT >= 34;
        if (isHighSdk) {
            // On API 34 and above, registration goes through ReceiverCompat.
            ReceiverCompat.register(activity, stateReceiver, screenEventFilter);
        } else {
            activity.registerReceiver(stateReceiver, screenEventFilter);
        }
        
        // The full reset runs only after the receiver is registered, and the flag is cleared so
        // the next resume does not reload again.
        if (needsReset) {
            holidayUnitMap.clear();
            reloadUnits();
            needsReset = false;
        }
    }
    
    /**
     * Resets per-load state and starts a new sync; results come back through onRequest and
     * onResult. holidayUnitMap is not cleared here, so existing rows stay until onResult trims
     * them.
     */
    public final void reloadUnits() {
        basicInfoMap.clear();
        loadedCount = 0;
        currentNode = null;
        
        activity.getClass();
        // currentNode stays null when the session has no current node, and connect is still called
        // with it.
        if (MainActivity.sessionManager.hasCurrentNode()) {
            activity.getClass();
            currentNode = MainActivity.sessionManager.getCurrentNode();
        }
        
        unitsSynced = false;
        
        MainActivity.mainHandler.post(new DialogClickListener(this, 4));
        
        ignoreSwitchChange = true;
        // Detaching the listener together with ignoreSwitchChange keeps switch changes during
        // loading from triggering writes.
        holidaySwitch.setOnCheckedChangeListener(null);
        
        isRefreshing = true;
        
        activity.getClass();
        MainActivity.sessionManager.getClass();
        AppSession.sessionManager.connect(this, currentNode);
    }
    
    /**
     * Called when a load completes, from onResult or updateUnitList. It reattaches the switch
     * listener so user toggles send writes again.
     */
    public final void startPolling() {
        holidaySwitch.setOnCheckedChangeListener(this);
        ignoreSwitchChange = false;
        
        // Update UI on main thread
        MainActivity.mainHandler.post(new DialogClickListener(this, 2));
        
        // A second completion while a timer exists starts no extra timer. The delay and the period
        // are both 60000 ms, so DeferredAction mode 2 first runs after one minute and then every
        // minute.
        if (isRefreshing && refreshTimer == null) {
            Timer newTimer = new Timer();
            refreshTimer = newTimer;
            
            TimeUnit unit = TimeUnit.SECONDS;
            long delay = unit.toMillis(60L); // 60 * 1000ms
            long period = 60000L;
            
            newTimer.schedule(new DeferredAction(2, this), delay, period);
        }
        
        PrintStream out = System.out;
        out.getClass(); 
    }
    
    /**
     * Called by the SyncManager when the server sends the unit list.
     * Drops rows of units that are no longer in the list.
     */
    @Override
    public final void onResult(ApiResult result) {
        PrintStream out = System.out;
        out.getClass();
        
        deviceList = (ArrayList) result.units;
        
        // An empty list drops all rows, sets listLoaded, posts DialogClickListener mode 1 and
        // re-enables the switch.
        if (deviceList.isEmpty()) {
            if (((ArrayList) result.units).isEmpty()) {
                holidayUnitMap.clear();
                listLoaded = true;
                MainActivity.mainHandler.post(new DialogClickListener(this, 1));
                startPolling();
            } 
        } else if (deviceList.size() == loadedCount) {
            
            // Units are listed but none produced a row; mode 0 is posted and mapLoaded is set.
            if (!deviceList.isEmpty() && holidayUnitMap.isEmpty()) {
                out.getClass();
                MainActivity.mainHandler.post(new DialogClickListener(this, 0));
                holidayUnitMap.clear();
                mapLoaded = true;
                startPolling();
                return;
            }
            
            out.getClass();
            HashMap validMap = new HashMap();
            
            // Keep only rows of units that are still listed
            for (UnitInfo unit : (ArrayList<UnitInfo>) deviceList) {
                String id = unit.unitId;
                
                if (holidayUnitMap.containsKey(id)) {
                    validMap.put(id, (ScheduleItem) holidayUnitMap.get(id));
                }
            }
            
            // Rows of units no longer in the list are discarded by replacing the map.
            holidayUnitMap = validMap;
            startPolling();
        }
    }
    
    /**
     * Does nothing when no timer runs. Afterwards startPolling may create a new timer.
     */
    public final void stopPolling() {
        PrintStream out = System.out;
        out.getClass();
        
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * A null unit only re-sorts and reposts the current rows. A unit whose id is already present
     * replaces the earlier row but still increments loadedCount.
     */
    public final void updateUnitList(ScheduleItem unit) {
        if (unit != null) {
            // Add or update the unit in the cache
            holidayUnitMap.put(unit.unitInfo.unitId, unit);
            loadedCount++;
        }

        ArrayList list = new ArrayList(holidayUnitMap.entrySet());

        if (!list.isEmpty()) {
            // The entries are sorted with EntryComparator mode 1; an empty list is not sorted.
            EntryComparator comparator = new EntryComparator(1, this);
            Collections.sort(list, comparator);
        }

        // Execute List Update on UI Thread
        MainActivity.mainHandler.post(new TaskRunner(this, 10, list));

        // Check completion
        if (deviceList.size() == loadedCount) {
            PrintStream out = System.out;
            out.getClass();
            startPolling();
        }
    }
    
    @Override
    public final void onRequest(ApiResult response) {
        UnitInfo unitInfo = (UnitInfo) ((ArrayList) response.units).get(0);
        
        // Cache the unit for future reference
        basicInfoMap.put(unitInfo.unitId, unitInfo);

        BaseRequest productRequest = new RequestTask();
        productRequest.type = RequestType.DKBasicInfo;
        productRequest.callback = new TimerClickListener(this, unitInfo, 3);

        if (activity != null) {
            MainActivity.sessionManager.getClass();
            AppSession.requestClient.read(unitInfo, productRequest);
        }

        PrintStream out = System.out;
        out.getClass();

        // UI Logic
        if (basicInfoMap.size() > 0 && listLoaded) {
            MainActivity.mainHandler.post(new DialogClickListener(this, 3));
        }
    }
    
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (!ignoreSwitchChange) {
			holidaySwitch.setOnCheckedChangeListener(null);
			activity.setProgressVisible(true);
			changeCount = 0;
			ArrayList arrayList = changedUnits;
			if (arrayList.size() > 0) {
				arrayList.clear();
			}
			Iterator iterator = holidayUnitMap.values().iterator();
			while (iterator.hasNext()) {
				ScheduleItem scheduleItem = (ScheduleItem) iterator.next();
				// Disabling happens only inside the loop, so the switch is disabled only when at
				// least one row exists.
				holidaySwitch.setEnabled(false);
				HashMap hashMap = new HashMap();
				hashMap.put("en_hol", isChecked ? "1" : "0");
				RequestTask request = new RequestTask();
				request.type = RequestType.DKHolidaySetting;
				// The callback gets the row and the requested state, with mode 4.
				request.callback = new u_2(this, scheduleItem, isChecked, 4);
				RequestBody body = new RequestBody();
				body.category = InfoCategory.DKHolidaySetting;
				body.params = hashMap;
				request.body = body;
				if (activity != null) {
					MainActivity.sessionManager.getClass();
					AppSession.requestClient.write(scheduleItem.unitInfo, request);
				}
			}
		}
	}
}
