/*
 * Click handler for one icon choice in the unit editor's popup. It builds a DKIconSetting request
 * whose body carries the chosen icon id under "icon" and registers "icon" as the setting key. It
 * attaches an IconUpdateParams callback holding the icon view, device and fragment, sends the
 * request for that device through AppSession's shared requestClient, and closes the popup.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;

import app.codec.RequestTask;
import app.codec.UnitInfo;
import icons.IconUpdateParams;
import app.net.AppSession;
import protocol.RequestBody;
import protocol.RequestType;

import java.util.HashMap;

public final class IconSelectClickListener implements View.OnClickListener {
	public final EditUnitsFragment owner;
	public final int iconId;
	public final ImageView iconView;
	public final UnitInfo device;

	public IconSelectClickListener(int iconId, ImageView iconView, UnitInfo device, EditUnitsFragment owner) {
		this.device = device;
		this.iconId = iconId;
		this.iconView = iconView;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int defaultIcon = EditUnitsFragment.defaultIcon;
		RequestTask getLockStatusRequest = new RequestTask();
		RequestBody requestBody = new RequestBody();
		HashMap<String, String> body = new HashMap();
		body.put("icon", String.valueOf(this.iconId));
		getLockStatusRequest.addSettingKey("icon");
		requestBody.params = body;
		getLockStatusRequest.body = requestBody;
		getLockStatusRequest.type = RequestType.DKIconSetting;
		getLockStatusRequest.callback = new IconUpdateParams(this.iconId, this.iconView, this.device, this.owner);
		AppSession.requestClient.sendSettingRequest(this.device, getLockStatusRequest);
		// The popup closes as soon as the request is sent, without waiting for the callback to
		// report a result.
		this.owner.popupWindow.dismiss();
	}
}
