/*
 * Shows the progress screen for a unit's firmware update, then checks that the unit came back with
 * the expected version. onCreateView loads the unit's basic info map and runs a RemoteTaskHandler.
 * The document's UpdateCallback fills progressBar and then either starts a network search through
 * connect or opens a success screen. Search results reach onRequest, which only sets deviceFound
 * and versionMatched. onResult then reads those flags to push a success screen, post a
 * ModeRunnable error, or search again. errorDialog is shared with ModeRunnable, and
 * pendingShowScreen holds navigation back until onResume when the activity is not resumed.
 */
package app.firmware;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.net.AppSession;

import devicesync.SyncListener;

import app.api.ApiResult;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.model.InfoCategory;

import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.codec.RequestParams;

import app.firmware2.RemoteTaskHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class FirmwareUpdateFragment extends Fragment implements SyncListener {
    /**
     * Passed as the mode to setMenuMode, RemoteTaskHandler and ModeClickListener, where 0 means
     * return to the root screen.
     */
    public static final int DEFAULT_MODE = 0;
    public MainActivity mainActivity;
    public String firmwareVersion = "";
    public UnitInfo deviceInfo;
    /**
     * When true, a successful update starts a search for the unit instead of opening the next
     * screen directly.
     */
    public boolean skipSearch = false;
    public boolean deviceFound = false;
    public boolean versionMatched = false;
    /**
     * Once assigned it is never cleared here, so this fragment shows at most one error dialog of
     * either kind.
     */
    public AlertDialog.Builder errorDialog = null;
    /**
     * Start of the search window, set by UpdateCallback; onResult keeps searching while less than
     * 120000 ms have passed since it.
     */
    public long lastSearchTime;
    public ProgressBar progressBar;
    public HashMap infoMap;
    public final String TAG = getClass().getName();
    public boolean pendingShowScreen = false;

    /**
     * The dialog's OK button uses mode 0, which returns to the root screen. A NullPointerException
     * thrown while building is swallowed. If it comes after the assignment, errorDialog stays
     * non-null and later error dialogs are skipped too.
     */
    public static void showError(FirmwareUpdateFragment owner) {
        try {
            if (owner.errorDialog == null) {
                owner.errorDialog = new AlertDialog.Builder(owner.getActivity());
                owner.errorDialog.setTitle(owner.getString(R.string.common_error));
                owner.errorDialog.setMessage(owner.getString(R.string.firmup_error_msg));
                owner.errorDialog.setPositiveButton(owner.getString(R.string.common_ok), new ModeClickListener(owner, DEFAULT_MODE));
                owner.errorDialog.setCancelable(false);
                owner.errorDialog.create().show();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mainActivity = (MainActivity) getActivity();
        View contentView = inflater.inflate(R.layout.fwupdate_progress, container, false);
        this.progressBar = (ProgressBar) contentView.findViewById(R.id.fw_progress);
        // A maximum of 100 lets progress be read as a percentage; UpdateCallback waits for exactly
        // 100.
        this.progressBar.setMax(100);
        try {
            // If deviceInfo or its info is missing, the map is empty. infoMap.get("mac") then
            // returns null, no entry matches in onRequest, and the unit is never found.
            this.infoMap = AppSession.productInfo.getInfo(this.deviceInfo.unitId, InfoCategory.DKBasicInfo).getData();
        } catch (NullPointerException e) {
            this.infoMap = new HashMap();
        }
        this.mainActivity.setMenuMode(DEFAULT_MODE, (String) null);
        new RemoteTaskHandler(this, DEFAULT_MODE).run();
        return contentView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Set by UpdateCallback when the update finished while the activity was not resumed.
        if (this.pendingShowScreen) {
            openNextScreen();
        }
    }

    public final void openNextScreen() {
        // AP-mode units get SucceedApFragment with only the version; other units get
        // SucceedRunFragment, which also needs deviceInfo.
        if (this.deviceInfo.config.isApMode()) {
            SucceedApFragment fragment = new SucceedApFragment();
            fragment.version = this.firmwareVersion;
            this.mainActivity.pushFragment(fragment);
        } else {
            SucceedRunFragment fragment2 = new SucceedRunFragment();
            fragment2.deviceInfo = this.deviceInfo;
            fragment2.version = this.firmwareVersion;
            this.mainActivity.pushFragment(fragment2);
        }
        // Cleared so a later onResume does not push the success screen a second time.
        this.pendingShowScreen = false;
    }

    @Override // devicesync.SyncListener
    public final void onRequest(ApiResult result) {
        // Visits every entry of every unit, so any entry with this unit's mac sets deviceFound.
        // For example, with firmwareVersion "1_3" and a found "ver" of "1_2", deviceFound is true
        // and versionMatched stays false, so onResult posts the mode 0 error.
        ArrayList<UnitInfo> unitinfoList = (ArrayList<UnitInfo>) result.units;

        for (UnitInfo unitInfo : unitinfoList) {
            ArrayList<UnitEntry> unitEntryList = (ArrayList<UnitEntry>) unitInfo.entries;

            for (UnitEntry unitEntry : unitEntryList) {
                RequestParams reqParam = unitEntry.variant;

                if (((String) reqParam.values.get("mac")).equals(this.infoMap.get("mac"))) {
                    this.deviceFound = true;

                    if (((String) reqParam.values.get("ver")).equals(this.firmwareVersion)) {
                        this.versionMatched = true;
                        // Replaces deviceInfo with the freshly found unit so the success screen
                        // receives current data.
                        this.deviceInfo = unitInfo;
                    }
                }
            }
        }
    }

    @Override // devicesync.SyncListener
    public final void onResult(ApiResult result) {
        if (this.deviceFound) {
            if (this.versionMatched) {
                SucceedRunFragment fragment = new SucceedRunFragment();
                fragment.deviceInfo = this.deviceInfo;
                fragment.version = this.firmwareVersion;
                this.mainActivity.pushFragment(fragment);
            } else {
                // The version did not match, so the mode 0 error dialog is posted through the main
                // handler.
                MainActivity.mainHandler.post(new ModeRunnable(this, 0));
            }
        } else if (System.currentTimeMillis() - this.lastSearchTime < 120000L) {
            // Keep searching for the unit for up to two minutes
            AppSession.sessionManager.connect(this, null);
        } else {
            // Example: a result 121 s after lastSearchTime lands here and posts the mode 1 dialog.
            // One at 119 s searches again.
            MainActivity.mainHandler.post(new ModeRunnable(this, 1));
        }
    }

}
