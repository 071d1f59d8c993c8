package icons;

import android.widget.ImageView;

import api.ApiError;

import app.codec.ApiResponse;
import app.codec.UnitInfo;
import app.net.EventHandler;
import app.net.RequestData;
import app.settings.EditUnitsFragment;
import app.task.TaskRunner;

import eu.peldarel.remoapp.MainActivity;

/**
 * The reply to an icon setting: the icon chosen for a unit, and the view that shows it once the
 * adapter has taken it.
 */
public final class IconUpdateParams implements EventHandler {
    public final int iconId;
    public final ImageView iconView;
    public final UnitInfo unit;
    public final EditUnitsFragment fragment;

    public IconUpdateParams(int iconId, ImageView iconView, UnitInfo unit, EditUnitsFragment fragment) {
        this.iconId = iconId;
        this.iconView = iconView;
        this.unit = unit;
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        MainActivity.mainHandler.post(new TaskRunner(this, 17, apiError));
    }

    // An icon is set, never read: a setting answers through onEvent.
    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
    }
}
