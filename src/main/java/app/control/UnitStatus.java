/*
 * Maps a unit's cached data to one display status. resolveLockStatus separates only a locked unit,
 * a required update and the default. resolveStatus checks in a fixed priority: first a bad result
 * code, then the lock, then an update, error code, holiday, the batting flag and demand, and
 * otherwise NORMAL. Both read the unit's DKNetStatus record from AppSession.productInfo. When a
 * unit counts as locked, both clear its stored password and the record's status message.
 */
package app.control;

import app.codec.RequestConfig;
import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.model.ControlRecord;
import app.model.InfoCategory;
import app.model.ResultCode;
import app.net.AppSession;
import app.net.InfoEntry;
import app.net.ProductInfoCache;

import eu.peldarel.remoapp.MainActivity;

import java.util.HashMap;

/**
 * Status of a unit, resolved from its stored net status, control info and error code.
 * <p>
 * {@link #NORMAL} — none of the states below applies.
 * {@link #DEMAND} — "en_demand" is "1".
 * {@link #MODE_BATTING} — error code is 10000 or above.
 * {@link #HOLIDAY} — holiday flag is set.
 * {@link #NETWORK_ERROR} — unexpected result code or missing data.
 * {@link #COM_ERROR} — error code 255.
 * {@link #UNIT_ERROR} — error code from 1 to 254.
 * {@link #FW_UPDATE} — an update is required.
 * {@link #UNIT_LOCKED} — passkey rejected, or required but not stored.
 * {@link #COMMON_DEFAULT} — fallback of {@link #resolveLockStatus}.
 */
public enum UnitStatus {
    NETWORK_ERROR, UNIT_LOCKED, FW_UPDATE, UNIT_ERROR,
    COM_ERROR, HOLIDAY, MODE_BATTING, DEMAND, NORMAL, COMMON_DEFAULT;

    /** Checks lock and update state from the stored net status without issuing a new request. */
    public static UnitStatus resolveLockStatus(MainActivity activity, UnitInfo unit) {
        // A null activity throws NullPointerException here, and this method has no catch, so the
        // exception reaches the caller.
        activity.getClass();

        UnitStatus result;

        MainActivity.sessionManager.getClass();
        ProductInfoCache productInfoCache = AppSession.productInfo;
        InfoCategory netStatus = InfoCategory.DKNetStatus;
        productInfoCache.getClass();
        InfoEntry entry = productInfoCache.getInfo(unit.unitId, netStatus);

        // A missing entry, or one that is not a ControlRecord, gives COMMON_DEFAULT with no lock
        // or update check.
        if (entry != null && (entry instanceof ControlRecord)) {
            ControlRecord record = (ControlRecord) entry;
            ResultCode resultCode = record.resultCode;
            RequestConfig config = unit.config;

            boolean hasPasskey = false;
            if (((HashMap) config.params).containsKey("lpw")) {
                String passkey = (String) ((HashMap) config.params).get("lpw");
                hasPasskey = !passkey.equals("");
            }

            // The unit is unlocked when the code is not LPW_NG and either no password is needed or
            // a non-empty lpw is stored. For example, needsPassword true with lpw "" gives
            // UNIT_LOCKED.
            if (resultCode != ResultCode.LPW_NG && (!config.needsPassword || hasPasskey)) {
                result = UnitStatus.COMMON_DEFAULT;

                boolean isDemo = MainActivity.sessionManager.demoOverride.enabled;

                // The update check is skipped in demo mode, so demo units never report FW_UPDATE.
                if (!isDemo && MainActivity.sessionManager.isUpdateRequired(unit)) {
                    result = UnitStatus.FW_UPDATE;
                }
            } else {
                unit.setPassword("", true);
                record.status = "";
                result = UnitStatus.UNIT_LOCKED;
            }
        } else {
            result = UnitStatus.COMMON_DEFAULT;
        }

        return result;
    }

    /** Resolve status from stored unit data (error codes + control info). */
    public static UnitStatus resolveStatus(MainActivity activity, UnitInfo unit) {
        // Starts as NETWORK_ERROR, which is also the result of any NullPointerException below,
        // such as a missing net status record or missing control info.
        UnitStatus result = UnitStatus.NETWORK_ERROR;

        try {
            activity.getClass();
            MainActivity.sessionManager.getClass();
            ProductInfoCache productInfoCache = AppSession.productInfo;
            InfoCategory netStatus = InfoCategory.DKNetStatus;
            productInfoCache.getClass();

            ControlRecord record = (ControlRecord) productInfoCache.getInfo(unit.unitId, netStatus);

            // Demand counts only when control info holds en_demand equal to "1"; when the key is
            // absent the value stays "0".
            String demand = "0";
            MainActivity.sessionManager.getClass();
            ProductInfoCache productInfoCache2 = AppSession.productInfo;
            InfoCategory controlInfo = InfoCategory.DKControlInfo;
            productInfoCache2.getClass();
            if (productInfoCache2.getInfo(unit.unitId, controlInfo).getData().containsKey("en_demand")) {
                MainActivity.sessionManager.getClass();
                ProductInfoCache productInfoCache3 = AppSession.productInfo;
                InfoCategory controlInfo2 = InfoCategory.DKControlInfo;
                productInfoCache3.getClass();
                demand = (String) productInfoCache3.getInfo(unit.unitId, controlInfo2).getData().get("en_demand");
            }

            int devicesyncBattingCode = 0;
            // Only the first entry's error code is read.
            UnitEntry zoneEntry = (UnitEntry) unit.entries.get(0);
            int errorCode = zoneEntry.errorCode;
            // Codes of 10000 or more set the batting flag and keep the remainder. For example,
            // 10255 becomes 255 and gives COM_ERROR because error codes outrank batting, while
            // 10000 becomes 0 and gives MODE_BATTING unless the unit is on holiday.
            if (errorCode >= 10000) {
                errorCode %= 10000;
                devicesyncBattingCode = 1;
            }

            ResultCode resultCode = record.resultCode;

            // Only these four result codes reach the lock and status checks; any other code gives
            // NETWORK_ERROR.
            if (resultCode == ResultCode.OK || resultCode == ResultCode.LPW_NG ||
                resultCode == ResultCode.ACCOUNT_NG || resultCode == ResultCode.INTERNAL_NG) {

                boolean hasPasskey = false;
                RequestConfig config2 = unit.config;
                if (((HashMap) config2.params).containsKey("lpw")) {
                    String passkey = (String) ((HashMap) config2.params).get("lpw");
                    hasPasskey = !passkey.equals("");
                }

                if (resultCode != ResultCode.LPW_NG && (!config2.needsPassword || hasPasskey)) {
                    boolean isDemo = MainActivity.sessionManager.demoOverride.enabled;

                    // The order sets priority: an update outranks errors, errors outrank holiday,
                    // holiday outranks batting, and batting outranks demand.
                    if (!isDemo && MainActivity.sessionManager.isUpdateRequired(unit)) {
                        result = UnitStatus.FW_UPDATE;
                    } else if (errorCode > 0 && errorCode <= 255) {
                        if (errorCode == 255) {
                            result = UnitStatus.COM_ERROR;
                        } else {
                            result = UnitStatus.UNIT_ERROR;
                        }
                    } else if (config2.holiday) {
                        result = UnitStatus.HOLIDAY;
                    } else if (devicesyncBattingCode != 0) {
                        result = UnitStatus.MODE_BATTING;
                    } else if (demand.equals("1")) {
                        result = UnitStatus.DEMAND;
                    } else {
                        result = UnitStatus.NORMAL;
                    }
                } else {
                    unit.setPassword("", true);
                    // This re-fetch has its own catch, so a missing record cannot turn UNIT_LOCKED
                    // into NETWORK_ERROR.
                    try {
                        MainActivity.sessionManager.getClass();
                        ProductInfoCache productInfoCache4 = AppSession.productInfo;
                        productInfoCache4.getClass();
                        ControlRecord record2 = (ControlRecord) productInfoCache4.getInfo(unit.unitId, InfoCategory.DKNetStatus);
                        record2.status = "";
                    } catch (NullPointerException e) {
                        // clearing the stored message is best effort
                    }

                    result = UnitStatus.UNIT_LOCKED;
                }
            } else {
                result = UnitStatus.NETWORK_ERROR;
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
            result = UnitStatus.NETWORK_ERROR;
        }

        return result;
    }
}
