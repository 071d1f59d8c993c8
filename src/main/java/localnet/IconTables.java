package localnet;

import api.ApiError;

import app.codec.ApiResponse;
import app.codec.UnitInfo;
import app.model.ResultCode;
import app.net.EventHandler;
import app.net.RequestData;
import app.settings.EditGroupFragment;
import app.util.ViewUtils;

/**
 * Tables that a screen or a search keeps together, and the reply to a group setting.
 * <p>
 * Made empty, it holds the mode icon tables of a unit row (int arrays: coloured and gray, for the jp
 * and the other regions), or what a search for adapters runs on (executor, session, host).
 * Made for a group setting, it answers the setting sent for {@code unit}: on success the unit takes
 * the group, else the unit's name is kept for the error message; either way the fragment counts the reply.
 */
public final class IconTables implements EventHandler {
    public Object jpIcons;
    public Object euIcons;
    public Object jpGrayIcons;
    public Object euGrayIcons;

    public Object executor;
    public Object session;
    public Object host;

    public EditGroupFragment owner;
    public String enableGroup;
    public UnitInfo unit;
    public String groupName;

    public IconTables() {
    }

    public IconTables(EditGroupFragment owner, String enableGroup, UnitInfo unit, String groupName) {
        this.owner = owner;
        this.enableGroup = enableGroup;
        this.unit = unit;
        this.groupName = groupName;
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        EditGroupFragment fragment = this.owner;
        if ((ResultCode) apiError.code == ResultCode.OK) {
            this.unit.setGroup(this.groupName, this.enableGroup.equals("1"));
        } else {
            synchronized (fragment.extraUnits) {
                fragment.extraUnits.add(ViewUtils.getName(this.unit));
            }
        }
        synchronized (fragment) {
            fragment.counter++;
        }
    }

    // A group is set, never read: a setting answers through onEvent.
    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
    }
}
