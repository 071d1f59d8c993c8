/*
 * Routes callbacks and background work for many screens through one EventHandler, with the integer
 * mode picking the branch in run, prepare, onEvent and onStatus. The untyped fields value and
 * target hold different objects in each mode, and every branch casts them to the types it expects.
 * In mode 10, set by the no-argument constructor, they hold parallel coloured and gray drawable
 * tables that the icon lookups index by a 1-based position. run calls prepare first, which builds
 * either a PeriodicTicker into target or a firmware-update RequestTask into value, then submits
 * work to a fresh single-thread executor. The result callbacks mostly post UI work to
 * MainActivity.mainHandler, but some branches sleep or poll on the delivering thread.
 */
package app.firmware2;

import android.os.Handler;
import android.support.v4.media.b_2;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.e_2;
import androidx.fragment.app.q_2;

import app.aircon.SettingsEndpoint;
import app.codec.ApiResponse;
import app.codec.RequestTask;
import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.control.StatusRefreshTask;
import app.control.UnitListFragment;
import app.control.UnitView;
import app.unitlist.DemoUnitListFragment;
import app.firmware.FirmwareUpdateFragment;
import app.holiday.HolidayFragment;
import app.holiday.ScheduleItem;
import app.model.ControlRecord;
import app.model.InfoCategory;
import protocol.InfoKind;
import protocol.RequestBody;
import protocol.RequestType;
import app.model.ResultCode;
import app.model.UnitType;
import app.net.AppSession;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.RequestData;
import app.net.ValueHolder;
import app.popup.PeriodicTicker;
import app.popup.RemoControlFragment;
import app.popup.UnitControlFragment;
import app.request.BaseRequest;
import api.ApiError;
import app.schedule.ResultRunnable;
import app.schedule.ScheduleEditFragment;
import app.schedule.ScheduleTimerFragment;
import app.schedule.TimerUnitView;
import app.schedule.UiTaskRunnable;
import app.sensor.SensorConfig;
import app.settings.PinEntryFragment;
import app.settings.PinRunnable;
import app.task.TaskRunner;
import app.timer.ScheduleData;
import consumption.UnitCardHolder;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * Shared callback and task helper; {@code mode} selects which behaviour is used.
 */
public final class RemoteTaskHandler implements EventHandler {
	// Icon table, request task, handler or other data, depending on mode
	public Object value;
	// Owning fragment, view, ticker or other data, depending on mode
	public Object target;
	/**
	 * Set only by the constructors: 10 for icon tables, 8 for the Handler form, 1 for firmware
	 * update, and any value through the three-argument form. Modes without a case of their own
	 * fall to the default branches.
	 */
	public int mode;

	/**
	 * Both tables hold 21 entries in the same order, so a position found in one is valid in the
	 * other. Index 17 is the first d icon, which the lookups use as the fallback for one device
	 * subtype.
	 */
	public RemoteTaskHandler() {
		this.mode = 10;
		// Coloured unit icons
		this.value = new int[] {R.drawable.icon_u_001, R.drawable.icon_u_002, R.drawable.icon_u_003,
				R.drawable.icon_u_004, R.drawable.icon_u_005, R.drawable.icon_u_a_001, R.drawable.icon_u_a_002, R.drawable.icon_u_a_003,
				R.drawable.icon_u_a_004, R.drawable.icon_u_a_005, R.drawable.icon_u_a_006,R.drawable.icon_u_c_001,
				R.drawable.icon_u_c_002, R.drawable.icon_u_c_003, R.drawable.icon_u_c_004, R.drawable.icon_u_c_005,
				R.drawable.icon_u_c_006, R.drawable.icon_u_d_001, R.drawable.icon_u_d_002, R.drawable.icon_u_d_003,
				R.drawable.icon_u_d_004};
		// Gray unit icons, same order as the coloured ones
		this.target = new int[] {R.drawable.icon_u_001_gray, R.drawable.icon_u_002_gray, R.drawable.icon_u_003_gray,
				R.drawable.icon_u_004_gray, R.drawable.icon_u_005_gray, R.drawable.icon_u_a_001_gray, R.drawable.icon_u_a_002_gray, R.drawable.icon_u_a_003_gray,
				R.drawable.icon_u_a_004_gray, R.drawable.icon_u_a_005_gray, R.drawable.icon_u_a_006_gray,R.drawable.icon_u_c_001_gray,
				R.drawable.icon_u_c_002_gray, R.drawable.icon_u_c_003_gray, R.drawable.icon_u_c_004_gray, R.drawable.icon_u_c_005_gray,
				R.drawable.icon_u_c_006_gray, R.drawable.icon_u_d_001_gray, R.drawable.icon_u_d_002_gray, R.drawable.icon_u_d_003_gray,
				R.drawable.icon_u_d_004_gray};
	}

	/** Starts the ticker of a held button (mode 8: RemoControlFragment's plus and minus). */
	public final void start() {
		// In mode 8 this reaches the default branch of run, which makes a new PeriodicTicker and
		// submits it.
		run();
	}

	/** Stops the ticker of a held button. */
	public final void stop() {
		// Stopping only sets a flag on the ticker; the executor thread is not interrupted.
		cancel();
	}

	public final void cancel() {
		// Meant for the ticker modes, where target holds the PeriodicTicker or null. Clearing
		// target makes a second cancel do nothing.
		if ((PeriodicTicker) this.target != null) {
			((PeriodicTicker) this.target).stopped = true;
			this.target = null;
		}
	}

	/**
	 * prepare must come first because it fills the field that is submitted next.
	 */
	public final void run() {
		switch (this.mode) {
			default -> {
				this.prepare();
				// Each call creates a new executor. prepare overwrites target, so stop must run
				// before the next start, or cancel can reach only the newest ticker.
				Executors.newSingleThreadExecutor().submit((PeriodicTicker) this.target);
			}
			case 1 -> {
				this.prepare();
				// Case 1 leaves the built RequestTask in value and hands this handler to e_2 on
				// its own executor.
				Executors.newSingleThreadExecutor().submit(new e_2(this));
			}
		}
	}

	/**
	 * Reads the "subtype" attribute of the first unit entry. Any exception, such as a null unit or
	 * an empty entries list, gives InfoKind.None.
	 */
	public static InfoKind parseSubtype(UnitInfo unitInfo) {
		InfoKind infoKind;
		try {
			infoKind = InfoKind.fromString((String) ((UnitEntry) unitInfo.entries.get(0)).getAttributes().get("subtype"));
		}
		catch (Exception ignored) {
			infoKind = InfoKind.None;
		}
		return infoKind;
	}

	/**
	 * Needs the icon tables from mode 10. A null unit gives value[0], and device type ordinal 0
	 * with subtype ordinal 2 gives value[17]. Every other pair also falls back to value[0].
	 */
	public final int getDefaultIconRes(UnitInfo unitInfo) {
		if (unitInfo == null) {
			return ((int[]) this.value)[0];
		}
		UnitType unitType = parseDeviceType(unitInfo);
		InfoKind infoKind = parseSubtype(unitInfo);
		// The cases switch on ordinals, so reordering either enum changes which units get the
		// index-17 icon.
		switch (unitType.ordinal()) {
			case 0 -> {
				switch (infoKind.ordinal()) {
					case 2 -> {
						return ((int[]) this.value)[17];
					}
					default -> {
						return ((int[]) this.value)[0];
					}
				}
			}
			default -> {
				return ((int[]) this.value)[0];
			}
		}
	}

	/**
	 * Reads "device_type" from the first entry's attributes the same way. Any failure maps to
	 * UnitType.Others.
	 */
	public static UnitType parseDeviceType(UnitInfo unitInfo) {
		UnitType unitType;
		try {
			unitType = UnitType.fromString((String) ((UnitEntry) unitInfo.entries.get(0)).getAttributes().get("device_type"));
		}
		catch (Exception ignored) {
			unitType = UnitType.Others;
		}
		return unitType;
	}

	@Override
	public final void onEvent(RequestData redirectUrl, ApiError apiError) {
		// Arrow cases do not fall through, so the empty cases and the default ignore the event.
		switch (this.mode) {
			default -> {
				return;
			}
			// Mode 0: target is a b_2 and value is a "1"/"0" string. The "idx" from the result
			// data is copied into h, with a missing key stored as "". This lets the equals call
			// below run on a non-null string.
			case 0 -> {
				Map map = ((InfoEntry) apiError.result).getData();
				((b_2) this.target).h = (String) map.get("idx");
				b_2 request = (b_2) this.target;
				if ((String) request.h == null) {
					request.h = "";
				}
				// A non-OK code is handed on unchanged to the callback of the BaseRequest held in
				// c.
				if ((ResultCode) apiError.code == ResultCode.OK) {
					// Each of the ten network keys is copied from the map in f under the same name
					// and registered with addField in the same order. The session is added last.
					if (((String) this.value).equals("1")) {
						b_2 settingsRequest = (b_2) this.target;
						settingsRequest.e = new SettingsEndpoint(8);
						RequestTask requestTask = new RequestTask();
						requestTask.callback = new SessionListener(settingsRequest, 1);
						RequestBody requestBody = new RequestBody();
						HashMap hashMap = new HashMap<>();
						hashMap.put("auto_ip", ((HashMap) settingsRequest.f).get("auto_ip"));
						requestTask.addField("auto_ip");
						hashMap.put("auto_dns", ((HashMap) settingsRequest.f).get("auto_dns"));
						requestTask.addField("auto_dns");
						hashMap.put("ipaddr", ((HashMap) settingsRequest.f).get("ipaddr"));
						requestTask.addField("ipaddr");
						hashMap.put("netmask", ((HashMap) settingsRequest.f).get("netmask"));
						requestTask.addField("netmask");
						hashMap.put("gateway", ((HashMap) settingsRequest.f).get("gateway"));
						requestTask.addField("gateway");
						hashMap.put("dns1", ((HashMap) settingsRequest.f).get("dns1"));
						requestTask.addField("dns1");
						hashMap.put("dns2", ((HashMap) settingsRequest.f).get("dns2"));
						requestTask.addField("dns2");
						hashMap.put("use_proxy", ((HashMap) settingsRequest.f).get("use_proxy"));
						requestTask.addField("use_proxy");
						hashMap.put("proxy", ((HashMap) settingsRequest.f).get("proxy"));
						requestTask.addField("proxy");
						hashMap.put("proxy_port", ((HashMap) settingsRequest.f).get("proxy_port"));
						requestTask.addField("proxy_port");
						hashMap.put("session", settingsRequest.a);
						requestTask.addField("session");
						requestBody.params = hashMap;
						requestTask.body = requestBody;
						SettingsEndpoint endpoint = (SettingsEndpoint) settingsRequest.e;
						RequestData requestData = (RequestData) settingsRequest.b;
						// The endpoint fields are filled before send, so the endpoint carries the
						// handler, session and params for this call.
						endpoint.setting = true;
						endpoint.handler = (EventHandler) requestTask.callback;
						endpoint.session = requestData;
						endpoint.params = hashMap;
						endpoint.send(requestData, "/common/set_network_setting", requestTask, endpoint);
					} else {
						b_2 settingsRequest = (b_2) this.target;
						// With value not "1", the result depends on whether the received idx
						// matches g. For example, idx "3" against g "3" passes "1", while any
						// other pair passes "0".
						if (((String) settingsRequest.h).equals((String) settingsRequest.g)) {
							b_2.a((b_2) this.target, "1");
						} else {
							b_2.a((b_2) this.target, "0");
						}
					}
				} else {
					((EventHandler) ((BaseRequest) request.c).callback).onEvent(redirectUrl, apiError);
				}
				return;
			}
			case 2 -> {
			}
			// Mode 3 collects one response per timer view of a ScheduleEditFragment; value is the
			// UnitInfo just saved. count is raised first, so when count equals timerViews.size()
			// this is the last response. With three views, that happens on the third call.
			case 3 -> {
				((ScheduleEditFragment)this.target).count++;
				// Success in fragment mode 1 or 3 marks the timer list for refresh and records the
				// unit id among its row keys. A failure in mode 1 queues the unit in removedTimers
				// for the closing step.
				if (((ResultCode)apiError.code).equals((Object)ResultCode.OK)) {
					if (((ScheduleEditFragment)this.target).mode == 1) {
						MainActivity.scheduleTimerFragment.needsRefresh = true;
						MainActivity.scheduleTimerFragment.rowKeys.add(((UnitInfo)this.value).unitId);
					} else {
						if (((ScheduleEditFragment)this.target).mode == 3) {
							MainActivity.scheduleTimerFragment.needsRefresh = true;
							MainActivity.scheduleTimerFragment.rowKeys.add(((UnitInfo)this.value).unitId);
						}
						if (((ScheduleEditFragment)this.target).scheduleChanged) {
							((ScheduleEditFragment)this.target).getParentFragmentManager().popBackStack();
							((ScheduleEditFragment)this.target).activity.backPressBlocked = false;
						}
					}
				} else if (((ScheduleEditFragment)this.target).mode == 1) {
					((ScheduleEditFragment)this.target).removedTimers.add((UnitInfo)this.value);
				} else {
					MainActivity.mainHandler.post(new ResultRunnable(this, apiError, 0));
				}
				// The closing step runs once per batch. A single view reports its own failure or
				// pops the screen. A larger batch shows the removed-timers notice if any failed,
				// otherwise it pops.
				if (((ScheduleEditFragment)this.target).count == ((ScheduleEditFragment)this.target).timerViews.size()) {
					if (((ScheduleEditFragment)this.target).timerViews.size() == 1) {
						if (!((ResultCode)apiError.code).equals((Object)ResultCode.OK)) {
							((ScheduleEditFragment)this.target).activity.getClass();
							MainActivity.mainHandler.post(new ResultRunnable(this, apiError, 1));
						} else if (((ScheduleEditFragment)this.target).scheduleChanged) {
							((ScheduleEditFragment)this.target).getParentFragmentManager().popBackStack();
							((ScheduleEditFragment)this.target).activity.backPressBlocked = false;
						}
					} else if (((ScheduleEditFragment)this.target).removedTimers.size() > 0) {
						MainActivity.mainHandler.post(new UiTaskRunnable(0, (ScheduleEditFragment)this.target));
					} else if (((ScheduleEditFragment)this.target).scheduleChanged) {
						((ScheduleEditFragment)this.target).getParentFragmentManager().popBackStack();
						((ScheduleEditFragment)this.target).activity.backPressBlocked = false;
					}
				}
				return;
			}
			// Mode 4 sends the view's day schedule as a DKScheduleTimerBodySetting request for the
			// unit held in value. Nothing is sent once the view has no rootView. UiTaskRunnable 2
			// is posted before the send.
			case 4 -> {
				TimerUnitView timerUnitView = (TimerUnitView) this.target;
				UnitInfo unitInfo = (UnitInfo) this.value;
				ScheduleData scheduleData = timerUnitView.daySchedule;
				RequestTask requestTask = new RequestTask();
				requestTask.type = RequestType.DKScheduleTimerBodySetting;
				requestTask.callback = new q_2(6, timerUnitView);
				requestTask.body = scheduleData;
				if (timerUnitView.rootView != null) {
					MainActivity.mainHandler.post(new UiTaskRunnable(2, timerUnitView));
					MainActivity.sessionManager.getClass();
					AppSession.requestClient.send(unitInfo, requestTask);
				}
				return;
			}
			case 5 -> {
				return;
			}
			case 6 -> {
				// The error is passed to the main thread in a TaskRunner with code 18.
				MainActivity.mainHandler.post(new TaskRunner(this, 18, apiError));
				return;
			}
			case 7 -> {
				return;
			}
			// Mode 9 closes a unit control request: target is the UnitView that sent it and value
			// is the view to queue on failure. On failure, the demo list or the real list receives
			// it, depending on demoOverride.
			case 9 -> {
				String.valueOf(redirectUrl.getHeaders());
				((ResultCode)apiError.code).toString();
				if (!((ResultCode)apiError.code).toString().equals("OK")) {
					((UnitView)this.target).activity.getClass();
					if (MainActivity.sessionManager.demoOverride.enabled) {
						DemoUnitListFragment demoControlFragment = MainActivity.demoRemoteControlFragment;
						UnitView unitView = (UnitView)this.value;
						demoControlFragment.pendingPosts.add(unitView);
					} else {
						UnitListFragment unitListFragment = MainActivity.remoteControlFragment;
						UnitView unitView = (UnitView)this.value;
						unitListFragment.pendingUnits.add(unitView);
					}
				}
				// LPW_NG clears the stored password and the cached DKNetStatus status. A missing
				// status record gives the NullPointerException that is ignored.
				if (((ResultCode)apiError.code).toString().equals("LPW_NG")) {
					((UnitView)this.target).unit.setPassword("", true);
					try {
						((UnitView)this.target).activity.getClass();
						MainActivity.sessionManager.getClass();
						((ControlRecord) AppSession.productInfo.getInfo(((UnitView)this.target).unit.unitId, InfoCategory.DKNetStatus)).status = "";
					}
					catch (NullPointerException ignored) {
					}
				}
				// Only a request started by the user shows an error, as TaskRunner code 28, and
				// the flag is reset in every case.
				if (((UnitView)this.target).userAction) {
					if (!((ResultCode)apiError.code).equals((Object)ResultCode.OK)) {
						MainActivity.mainHandler.post(new TaskRunner((UnitView)this.target, 28, (ResultCode)apiError.code));
					}
					((UnitView)this.target).userAction = false;
				}
				// A queued request that succeeded opens the control screen. A null modeConflict
				// counts as "0", so humidity shows only for "1".
				if (((UnitView)this.target).queued && (ResultCode)apiError.code == ResultCode.OK) {
					UnitControlFragment controlFragment = new RemoControlFragment();
					if (((UnitView)this.target).modeConflict == null) {
						((UnitView)this.target).modeConflict = "0";
					}
					UnitInfo unitInfo = ((UnitView)this.target).unit;
					String modeConflict = ((UnitView)this.target).modeConflict;
					controlFragment.unit = unitInfo;
					controlFragment.unitView = (UnitView)this.target;
					controlFragment.hasHumidity = modeConflict.equals("1");
					((UnitView)this.target).activity.pushFragment(controlFragment);
				} else {
					try {
						// Blocks the thread that delivered the callback for 3000 ms before reading
						// control info again. An interrupt skips that read, but the flags below
						// are still cleared.
						Thread.sleep(3000L);
						UnitView.fetchControlInfo((UnitView)this.target);
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				((UnitView)this.target).pending = false;
				((UnitView)this.target).queued = false;
				return;
			}
		}
	}

	/**
	 * n is a 1-based icon position, and negative n throws from every type-0 branch. A null unit
	 * gives gray[0]. Other device types always give gray[0].
	 */
	public final int getGrayIconRes(int n, UnitInfo unitInfo) {
		if (unitInfo == null) {
			return ((int[]) this.target)[0];
		}
		UnitType unitType = parseDeviceType(unitInfo);
		InfoKind infoKind = parseSubtype(unitInfo);
		switch (unitType.ordinal()) {
			case 0 -> {
				switch (infoKind.ordinal()) {
					case 2 -> {
						// The bound uses the coloured table's length, so the two tables must stay
						// the same length. For this subtype, n 0 or past 21 gives gray[17].
						if (n != 0 && n <= ((int[]) this.value).length) {
							return ((int[]) this.target)[n - 1];
						}
						return ((int[]) this.target)[17];
					}
				}
				int[] grayIcons = (int[]) this.target;
				// For other subtypes, n 5 gives index 4, and both 0 and 22 give index 0.
				return n > grayIcons.length ? grayIcons[0] : (n == 0 ? grayIcons[n] : grayIcons[n - 1]);
			}
			default -> {
				return ((int[]) this.target)[0];
			}
		}
	}

	/**
	 * Same selection as the gray lookup, but over the coloured table in value; for example, n 1
	 * gives value[0] and n 21 gives value[20].
	 */
	public final int getIconRes(int n, UnitInfo unitInfo) {
		if (unitInfo == null) {
			return ((int[]) this.value)[0];
		}
		UnitType unitType = parseDeviceType(unitInfo);
		InfoKind infoKind = parseSubtype(unitInfo);
		switch (unitType.ordinal()) {
			case 0 -> {
				switch (infoKind.ordinal()) {
					case 2 -> {
						if (n != 0 && n <= ((int[]) this.value).length) {
							return ((int[]) this.value)[n - 1];
						}
						return ((int[]) this.value)[17];
					}
				}
				int[] icons = (int[]) this.value;
				return n > icons.length ? icons[0] : (n == 0 ? icons[n] : icons[n - 1]);
			}
			default -> {
				return ((int[]) this.value)[0];
			}
		}
	}

	/**
	 * Called by run just before submission. Each call replaces the earlier ticker or request task
	 * instead of reusing it.
	 */
	public final void prepare() {
		switch (this.mode) {
			default -> {
				this.target = new PeriodicTicker(this);
			}
			case 1 -> {
				String string = ((FirmwareUpdateFragment)this.target).TAG;
				// Mode 1 builds a DKFirmwareUpdate request from the fragment's infoMap type, pv
				// and adp_kind and its firmwareVersion under "ver". Each key is registered with
				// addField as it is added.
				this.value = new RequestTask();
				RequestBody requestBody = new RequestBody();
				HashMap hashMap = new HashMap<>();
				hashMap.put("type", (String) ((FirmwareUpdateFragment)this.target).infoMap.get("type"));
				((RequestTask)this.value).addField("type");
				hashMap.put("pv", (String) ((FirmwareUpdateFragment)this.target).infoMap.get("pv"));
				((RequestTask)this.value).addField("pv");
				hashMap.put("adp_kind", (String) ((FirmwareUpdateFragment)this.target).infoMap.get("adp_kind"));
				((RequestTask)this.value).addField("adp_kind");
				hashMap.put("ver", ((FirmwareUpdateFragment)this.target).firmwareVersion);
				((RequestTask)this.value).addField("ver");
				requestBody.params = hashMap;
				((RequestTask)this.value).body = requestBody;
				((RequestTask)this.value).type = RequestType.DKFirmwareUpdate;
			}
		}
	}

	@Override
	public final void onStatus(RequestData redirectUrl, ApiResponse apiResponse) {
		// Modes without a case, including 1, 8 and 10, post a StatusRefreshTask with code 2
		// carrying the response. Modes 0, 3, 4 and 6 ignore status.
		switch (this.mode) {
			default -> {
				Objects.toString(redirectUrl.getHeaders());
				((InfoEntry)apiResponse.result).getData().toString();
				MainActivity.mainHandler.post(new StatusRefreshTask(this, 2, apiResponse));
			}
			case 0, 3, 4 -> {
			}
			case 9 -> {
				String.valueOf(redirectUrl.getHeaders());
				((InfoEntry)apiResponse.result).getData().toString();
			}
			// Mode 2: value is the ScheduleItem and target its HolidayFragment. Only an OK reply
			// changes state; en_hol "1" marks the item as a holiday and sets unitsSynced. A
			// missing or other value clears the holiday.
			case 2 -> {
				if ((ResultCode)apiResponse.code == ResultCode.OK) {
					PrintStream printStream = System.out;
					String date = ((ScheduleItem)this.value).date;
					printStream.getClass();
					if (((InfoEntry)apiResponse.result).getData().get("en_hol") != null && ((String)((InfoEntry)apiResponse.result).getData().get("en_hol")).equals("1")) {
						((ScheduleItem)this.value).setHoliday(true);
						((HolidayFragment)this.target).unitsSynced = true;
					} else {
						((ScheduleItem)this.value).setHoliday(false);
					}
					((HolidayFragment)this.target).updateUnitList((ScheduleItem)this.value);
				} else {
				}
			}
			// Mode 5 builds a timer row for the unit in value once the status is OK. It needs
			// itemMap to hold extra params for that unit id, because the s_humd check below reads
			// them without a null check.
			case 5 -> {
				if ((ResultCode)apiResponse.code == ResultCode.OK) {
					TimerUnitView timerUnitView = new TimerUnitView(((ScheduleTimerFragment)this.target).inflater, ((ScheduleTimerFragment)this.target).activity, (UnitInfo)this.value);
					timerUnitView.extraParams = (HashMap)((ScheduleTimerFragment)this.target).itemMap.get(((UnitInfo)this.value).unitId);
					if (((ScheduleTimerFragment)this.target).activity != null) {
						UnitInfo unitInfo = (UnitInfo)this.value;
						ValueHolder valueHolder = new ValueHolder();
						new ArrayList<>();
						HashMap hashMap = timerUnitView.extraParams;
						MainActivity.sessionManager.getClass();
						SensorConfig sensorConfig = AppSession.cacheManager.getSensorConfig((UnitEntry) timerUnitView.unit.entries.get(0));
						// A missing sensor config makes isGlobalRegion throw, which leaves the
						// unit treated as non-global with an empty ValueHolder.
						boolean bl = false;
						try {
							bl = sensorConfig.isGlobalRegion();
						}
						catch (NullPointerException ignored) {
						}
						boolean bl2;
						if (bl) {
							valueHolder = sensorConfig.buildFrate(2);
							ArrayList values = valueHolder.values;
							// A -99 entry disables both flags. For example, [11, 3] gives time
							// line and frate, [-99, 11] gives neither, and [3] gives time line
							// only.
							if (values.contains(-99)) {
								bl2 = false;
								bl = false;
							} else if (values.contains(11)) {
								bl2 = true;
							} else {
								bl2 = false;
							}
						} else {
							bl2 = false;
						}
						// Humidity is on only when s_humd is present and not "0".
						boolean bl4 = hashMap.containsKey("s_humd") && !((String) hashMap.get("s_humd")).equals("0");
						boolean bl3;
						try {
							// The option flag needs value 5 in the built options. A missing config
							// turns it off through the caught exception.
							ValueHolder valueHolder2 = sensorConfig.buildOptions();
							String unitName = ((UnitEntry) unitInfo.entries.get(0)).name;
							Objects.toString(valueHolder2.values);
							bl3 = valueHolder2.values.contains(5);
						}
						catch (NullPointerException nullPointerException) {
							bl3 = false;
						}
						String unitName = ((UnitEntry) unitInfo.entries.get(0)).name;
						timerUnitView.timeLineChanged = bl;
						timerUnitView.humidityEnabled = bl4;
						timerUnitView.optionAvailable = bl3;
						timerUnitView.frateAvailable = bl2;
						timerUnitView.powerOptions = valueHolder;
						// The holiday flag is updated only when the reply carries en_hol.
						// Otherwise the unit keeps its earlier setting.
						if (((InfoEntry)apiResponse.result).getData().containsKey("en_hol")) {
							boolean bl5 = ((String)((InfoEntry)apiResponse.result).getData().get("en_hol")).equals("1");
							((UnitInfo)this.value).config.holiday = bl5;
						}
						((ScheduleTimerFragment)this.target).bindRow((UnitInfo)this.value, timerUnitView);
					}
				}
			}
			case 6 -> {
			}
			// Mode 7: target is the PinEntryFragment and value the PIN that was sent. Other errors
			// post PinRunnable 0 and LPW_NG posts PinRunnable 1. Only OK proceeds.
			case 7 -> {
				Objects.toString(redirectUrl.getHeaders());
				((InfoEntry)apiResponse.result).getData().toString();
				if (!((ResultCode)apiResponse.code).equals((Object)ResultCode.OK) && !((ResultCode)apiResponse.code).equals((Object)ResultCode.LPW_NG)) {
					MainActivity.mainHandler.post(new PinRunnable(this, 0));
				} else if (!((ResultCode)apiResponse.code).equals((Object)ResultCode.LPW_NG)) {
					// Wait until the connection is free again
					while (true) {
						((PinEntryFragment)this.target).activity.getClass();
						MainActivity.sessionManager.getClass();
						// Polls every 100 ms on the delivering thread with no time limit until the
						// session is no longer busy.
						if (!AppSession.sessionManager.isBusy()) {
							break;
						}
						try {
							Thread.sleep(100L);
						}
						catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// The unit that asked for the PIN is shown unlocked with its on/off buttons,
					// and its locked and unavailable flags are cleared.
					UnitView pendingRequest = ((PinEntryFragment)this.target).pendingRequest;
					if (pendingRequest != null) {
						ImageView lockIcon = pendingRequest.authorizedIcon;
						lockIcon.setImageResource(R.drawable.icon_lock_2);
						lockIcon.setVisibility(View.VISIBLE);
						pendingRequest.onButton.setVisibility(View.VISIBLE);
						pendingRequest.offButton.setVisibility(View.VISIBLE);
						pendingRequest.stateRightIcon.setVisibility(View.INVISIBLE);
						pendingRequest.locked = false;
						pendingRequest.unavailable = false;
					}
					UnitCardHolder pendingCallback = ((PinEntryFragment)this.target).pendingCallback;
					if (pendingCallback != null) {
						pendingCallback.stateView.setVisibility(View.GONE);
						pendingCallback.reset();
					}
					((PinEntryFragment)this.target).device.setPassword((String)this.value, true);
					try {
						((PinEntryFragment)this.target).activity.getClass();
						MainActivity.sessionManager.getClass();
						((ControlRecord) AppSession.productInfo.getInfo(((PinEntryFragment)this.target).device.unitId, InfoCategory.DKNetStatus)).status = (String)this.value;
					}
					catch (NullPointerException ignored) {
					}
					// Closes the PIN screen only when there is a back stack entry. An
					// IllegalStateException from popping is printed and ignored.
					if (((PinEntryFragment)this.target).host.getBackStackEntryCount() > 0) {
						try {
							((PinEntryFragment)this.target).host.popBackStack();
						}
						catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
				} else {
					MainActivity.mainHandler.post(new PinRunnable(this, 1));
				}
			}
		}
	}

	/**
	 * target starts null, so stop before start does nothing. start creates the ticker.
	 */
	public RemoteTaskHandler(Handler handler) {
		this.mode = 8;
		this.target = null;
		this.value = handler;
	}

	/**
	 * value stays null until prepare builds the firmware request.
	 */
	public RemoteTaskHandler(FirmwareUpdateFragment firmwareUpdateFragment) {
		this.mode = 1;
		this.target = firmwareUpdateFragment;
	}

	/**
	 * Delegates to the one-argument form, so variant has no effect and the mode is 1.
	 */
	public RemoteTaskHandler(FirmwareUpdateFragment firmwareUpdateFragment, int variant) {
		this(firmwareUpdateFragment);
	}

	/**
	 * The callers choose mode and must pass the objects its branch casts to. These are b_2 and a
	 * flag String for 0, HolidayFragment and ScheduleItem for 2, and ScheduleEditFragment and
	 * UnitInfo for 3. The rest are TimerUnitView and UnitInfo for 4, ScheduleTimerFragment and
	 * UnitInfo for 5, PinEntryFragment and the PIN for 7, and two UnitViews for 9.
	 */
	public RemoteTaskHandler(Object target, int mode, Object value) {
		this.mode = mode;
		this.target = target;
		this.value = value;
	}
}
