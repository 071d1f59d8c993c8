/*
 * Applies one unit-list update, chosen by mode, for a SyncListener. Mode 0 redraws the demo screen
 * from a ResultCode. Mode 1 pushes a non-remote unit's cached info into the list view. Any other
 * mode handles a unit delivered through a RemoteTaskHandler, either into the demo screen or into
 * the list view. Modes other than 0 read four info maps (basic, control, sensor, model) for the
 * unit from AppSession.productInfo and then increment the listener's receivedCount. When the
 * listener has responded and the count reaches its threshold, the count resets to 0 and
 * refreshUnits runs, which closes the round.
 */
package app.control;

import android.widget.TextView;

import app.util.ViewUtils;

import api.ApiError;
import app.codec.UnitInfo;
import app.firmware2.RemoteTaskHandler;
import app.model.ControlRecord;
import app.model.InfoCategory;
import app.model.ResultCode;
import app.net.AppSession;
import app.net.ProductInfoCache;
import app.unitlist.DemoUnitListFragment;

import eu.peldarel.remoapp.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fields are untyped, so each branch of run casts target and data to the types it expects;
 * passing the wrong pair for a mode fails with ClassCastException.
 */
public final class StatusRefreshTask implements Runnable {
    /**
     * Selects the branch: 0 and 1 have their own cases and every other value goes to the default
     * branch.
     */
    public final int mode;
    /**
     * For modes 0 and 1 this is a SyncListener. For any other mode it is a RemoteTaskHandler whose
     * target is a SyncListener and whose value is a UnitInfo.
     */
    public final Object target;
    /**
     * Mode 0 expects a ResultCode and mode 1 a UnitInfo. Other modes expect an ApiError, whose
     * code is cast to ResultCode when the round completes.
     */
    public final Object data;

    public StatusRefreshTask(Object target, int mode, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        // Local aliases for the four categories fetched by both data branches; DKNetStatus is
        // taken separately where it is needed.
        InfoCategory modelInfo = InfoCategory.DKModelInfo;
        InfoCategory sensorInfo = InfoCategory.DKSensorInfo;
        InfoCategory controlInfo = InfoCategory.DKControlInfo;
        InfoCategory basicInfo = InfoCategory.DKBasicInfo;
        switch (mode) {
            case 0: {
                SyncListener sync = (SyncListener) this.target;
                TextView refreshTimeText = sync.screen.refreshTimeText;
                // The update-time label may be absent, so the time stamp is written only when the
                // view exists; the redraw below runs either way.
                if (refreshTimeText != null) {
                    ViewUtils.setUpdateTime(refreshTimeText);
                }
                DemoUnitListFragment unitScreen = sync.screen;
                // Both containers are emptied first, so showUnits fills them from scratch with the
                // current units list instead of appending to the old views.
                unitScreen.unitContainer.removeAllViews();
                unitScreen.unitScroll.removeAllViews();
                sync.screen.showUnits((ResultCode) this.data);
                return;
            }
            case 1: {
                // Each map starts empty, so if a lookup throws partway, the maps not yet fetched
                // stay empty rather than null and updateUnit still gets four maps.
                HashMap basicMap = new HashMap();
                HashMap controlMap = new HashMap();
                HashMap sensorMap = new HashMap();
                HashMap modelMap = new HashMap();
                try {
                    ((SyncListener) this.target).activity.getClass();
                    MainActivity.sessionManager.getClass();
                    ProductInfoCache productInfoCache = AppSession.productInfo;
                    UnitInfo unitInfo = (UnitInfo) this.data;
                    productInfoCache.getClass();
                    // If getInfo yields null for a category, getData throws, and this map and
                    // every later one keep their empty defaults.
                    basicMap = productInfoCache.getInfo(unitInfo.unitId, basicInfo).getData();
                    ((SyncListener) this.target).activity.getClass();
                    MainActivity.sessionManager.getClass();
                    ProductInfoCache productInfoCache2 = AppSession.productInfo;
                    UnitInfo unitInfo2 = (UnitInfo) this.data;
                    productInfoCache2.getClass();
                    controlMap = productInfoCache2.getInfo(unitInfo2.unitId, controlInfo).getData();
                    ((SyncListener) this.target).activity.getClass();
                    MainActivity.sessionManager.getClass();
                    ProductInfoCache productInfoCache3 = AppSession.productInfo;
                    UnitInfo unitInfo3 = (UnitInfo) this.data;
                    productInfoCache3.getClass();
                    sensorMap = productInfoCache3.getInfo(unitInfo3.unitId, sensorInfo).getData();
                    ((SyncListener) this.target).activity.getClass();
                    MainActivity.sessionManager.getClass();
                    ProductInfoCache productInfoCache4 = AppSession.productInfo;
                    UnitInfo unitInfo4 = (UnitInfo) this.data;
                    productInfoCache4.getClass();
                    modelMap = productInfoCache4.getInfo(unitInfo4.unitId, modelInfo).getData();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                ((SyncListener) this.target).activity.getClass();
                MainActivity.sessionManager.getClass();
                ProductInfoCache productInfoCache = AppSession.productInfo;
                UnitInfo unit = (UnitInfo) this.data;
                InfoCategory netStatus = InfoCategory.DKNetStatus;
                productInfoCache.getClass();
                // The net status entry must be a ControlRecord; its resultCode is what
                // refreshUnits receives if this unit completes the round.
                ControlRecord networkInfo = (ControlRecord) productInfoCache.getInfo(unit.unitId, netStatus);
                UnitInfo unit2 = (UnitInfo) this.data;
                // Mode 1 acts only on units whose config is not remote. For a remote unit it
                // neither updates the view nor counts toward the round.
                if (!unit2.config.remote) {
                    ((SyncListener) this.target).view.updateUnit(sensorMap, controlMap, basicMap, modelMap, unit2);
                    ((SyncListener) this.target).receivedCount++;
                    SyncListener sync2 = (SyncListener) this.target;
                    // The round completes only after onResult has set responded and expectedCount.
                    // For example, with expectedCount 3, the third counted unit resets
                    // receivedCount to 0 and calls refreshUnits. Units counted before onResult
                    // runs are checked there instead.
                    if (sync2.responded && sync2.receivedCount >= ((SyncListener) this.target).expectedCount) {
                        ((SyncListener) this.target).receivedCount = 0;
                        ((SyncListener) this.target).refreshUnits(networkInfo.resultCode);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                // Same four-map fetch as mode 1, but the unit comes from the handler's value and
                // the listener from the handler's target.
                HashMap basicMap2 = new HashMap();
                HashMap controlMap2 = new HashMap();
                HashMap sensorMap2 = new HashMap();
                HashMap modelMap2 = new HashMap();
                try {
                    ((SyncListener) ((RemoteTaskHandler) this.target).target).activity.getClass();
                    MainActivity.sessionManager.getClass();
                    ProductInfoCache productInfoCache2 = AppSession.productInfo;
                    UnitInfo unitInfo5 = (UnitInfo) ((RemoteTaskHandler) this.target).value;
                    productInfoCache2.getClass();
                    basicMap2 = productInfoCache2.getInfo(unitInfo5.unitId, basicInfo).getData();
                    ((SyncListener) ((RemoteTaskHandler) this.target).target).activity.getClass();
                    MainActivity.sessionManager.getClass();
                    ProductInfoCache productInfoCache3 = AppSession.productInfo;
                    UnitInfo unitInfo6 = (UnitInfo) ((RemoteTaskHandler) this.target).value;
                    productInfoCache3.getClass();
                    controlMap2 = productInfoCache3.getInfo(unitInfo6.unitId, controlInfo).getData();
                    ((SyncListener) ((RemoteTaskHandler) this.target).target).activity.getClass();
                    MainActivity.sessionManager.getClass();
                    ProductInfoCache productInfoCache4 = AppSession.productInfo;
                    UnitInfo unitInfo7 = (UnitInfo) ((RemoteTaskHandler) this.target).value;
                    productInfoCache4.getClass();
                    sensorMap2 = productInfoCache4.getInfo(unitInfo7.unitId, sensorInfo).getData();
                    ((SyncListener) ((RemoteTaskHandler) this.target).target).activity.getClass();
                    MainActivity.sessionManager.getClass();
                    ProductInfoCache productInfoCache5 = AppSession.productInfo;
                    UnitInfo unitInfo8 = (UnitInfo) ((RemoteTaskHandler) this.target).value;
                    productInfoCache5.getClass();
                    modelMap2 = productInfoCache5.getInfo(unitInfo8.unitId, modelInfo).getData();
                    // For remote units, the group and holiday settings held in the basic map are
                    // copied onto the UnitInfo before any view is bound.
                    if (((UnitInfo) ((RemoteTaskHandler) this.target).value).config.remote) {
                        if (basicMap2.containsKey("grp_name")) {
                            String groupName = "";
                            try {
                                // The group name is URL-decoded as UTF-8; if decoding throws, the
                                // name stays the empty string and the group is still set.
                                groupName = URLDecoder.decode((String) basicMap2.get("grp_name"), "UTF-8");
                            } catch (UnsupportedEncodingException e2) {
                                e2.printStackTrace();
                            }
                            // The group is enabled only when en_grp is exactly "1". A missing
                            // en_grp makes the cast value null, so equals throws and the catch
                            // below skips the holiday step.
                            boolean groupEnabled = ((String) basicMap2.get("en_grp")).equals("1");
                            ((UnitInfo) ((RemoteTaskHandler) this.target).value).setGroup(groupName, groupEnabled);
                        }
                        // Holiday is updated only when en_hol is present; otherwise the unit keeps
                        // its previous holiday flag.
                        if (basicMap2.containsKey("en_hol")) {
                            boolean holiday = ((String) basicMap2.get("en_hol")).equals("1");
                            ((UnitInfo) ((RemoteTaskHandler) this.target).value).config.holiday = holiday;
                        }
                    }
                } catch (NullPointerException e3) {
                    e3.printStackTrace();
                }
                ((SyncListener) ((RemoteTaskHandler) this.target).target).activity.getClass();
                // In demo mode the unit is merged into the demo screen's own units list rather
                // than the list view. Only remote units are handled; others return without
                // counting.
                if (MainActivity.sessionManager.demoOverride.enabled) {
                    RemoteTaskHandler handler = (RemoteTaskHandler) this.target;
                    if (((UnitInfo) handler.value).config.remote) {
                        DemoUnitListFragment unitScreen = ((SyncListener) handler.target).screen;
                        UnitInfo unit3 = (UnitInfo) handler.value;
                        unitScreen.getClass();
                        String unitId = unit3.unitId;
                        ArrayList units = unitScreen.units;
                        UnitView unitView = null;
                        if (units.size() > 0) {
                            boolean found = false;
                            // Every entry is checked, so duplicate views with the same unit id are
                            // each rebound. A view marked pending is not rebound but still counts
                            // as found.
                            for (int i = 0; i < units.size(); i++) {
                                try {
                                    if (((UnitView) units.get(i)).unit.unitId.equals(((UnitInfo) handler.value).unitId)) {
                                        if (!((UnitView) units.get(i)).pending) {
                                            ((UnitView) units.get(i)).bindUnit(sensorMap2, controlMap2, basicMap2, modelMap2, unit3);
                                        }
                                        found = true;
                                    }
                                } catch (NullPointerException e4) {
                                    // A NullPointerException from one entry is swallowed so that
                                    // the scan continues with the next view.
                                    e4.toString();
                                }
                            }
                            // A new UnitView is created only while the fragment has an inflater
                            // and an attached activity. Otherwise nothing is added and the screen
                            // is not redrawn, but the unit still counts below.
                            if (!found && unitScreen.inflater != null && unitScreen.getActivity() != null) {
                                unitView = new UnitView(unitScreen.inflater, (MainActivity) unitScreen.getActivity());
                                unitView.bindUnit(sensorMap2, controlMap2, basicMap2, modelMap2, unit3);
                                units.add(unitView);
                                unitScreen.unitContainer.removeAllViews();
                                unitScreen.unitScroll.removeAllViews();
                                unitScreen.showUnits(ResultCode.OK);
                            } else if (found) {
                                unitScreen.unitContainer.removeAllViews();
                                unitScreen.unitScroll.removeAllViews();
                                unitScreen.showUnits(ResultCode.OK);
                            }
                        } else if (unitScreen.inflater != null && unitScreen.getActivity() != null) {
                            UnitView unitView2 = new UnitView(unitScreen.inflater, (MainActivity) unitScreen.getActivity());
                            unitView2.bindUnit(sensorMap2, controlMap2, basicMap2, modelMap2, unit3);
                            units.add(unitView2);
                            unitScreen.unitContainer.removeAllViews();
                            unitScreen.unitScroll.removeAllViews();
                            unitScreen.showUnits(ResultCode.OK);
                        }
                        ((SyncListener) handler.target).receivedCount++;
                        SyncListener sync3 = (SyncListener) handler.target;
                        // In demo mode the round completes once receivedCount reaches 2,
                        // independent of expectedCount. For example, the second counted remote
                        // unit resets the count and refreshes with the ApiError's code.
                        if (sync3.responded && sync3.receivedCount >= 2) {
                            ((SyncListener) handler.target).receivedCount = 0;
                            ((SyncListener) handler.target).refreshUnits((ResultCode) ((ApiError) this.data).code);
                            return;
                        }
                        return;
                    }
                    return;
                }
                ((SyncListener) ((RemoteTaskHandler) this.target).target).activity.getClass();
                // Until the terms are accepted, the unit is re-posted as a mode 1 task, which
                // updates the list view only if the unit is not remote.
                if (!MainActivity.sessionManager.isTermsAccepted()) {
                    RemoteTaskHandler handler2 = (RemoteTaskHandler) this.target;
                    SyncListener listener = (SyncListener) handler2.target;
                    UnitInfo unit4 = (UnitInfo) handler2.value;
                    listener.getClass();
                    MainActivity.mainHandler.post(new StatusRefreshTask(listener, 1, unit4));
                    return;
                }
                RemoteTaskHandler handler3 = (RemoteTaskHandler) this.target;
                // A remote unit updates the list view and counts against expectedCount as in mode
                // 1, but the round closes with the ApiError's code instead of the net status
                // result code.
                if (((UnitInfo) handler3.value).config.remote) {
                    ((SyncListener) handler3.target).view.updateUnit(sensorMap2, controlMap2, basicMap2, modelMap2, (UnitInfo) handler3.value);
                    ((SyncListener) handler3.target).receivedCount++;
                    SyncListener listener2 = (SyncListener) handler3.target;
                    if (listener2.responded && listener2.receivedCount >= ((SyncListener) handler3.target).expectedCount) {
                        ((SyncListener) handler3.target).receivedCount = 0;
                        ((SyncListener) handler3.target).refreshUnits((ResultCode) ((ApiError) this.data).code);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
