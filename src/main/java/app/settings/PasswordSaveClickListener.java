/*
 * Sends the out-of-home password once it has at least 8 characters and differs from the unit id.
 * It first hides the keyboard and shows a loading dialog. In retrieving mode it sends a
 * DKNetOutOfHomeGetPassword request with empty params, and OutOfHomeCallback gets mode 2.
 * Otherwise it sends a DKNetOutOfHomeOn request carrying the id and the new password, and the
 * callback gets mode 0.
 */
package app.settings;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import eu.peldarel.remoapp.MainActivity;

import app.request.BaseRequest;
import app.codec.RequestTask;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;
import app.net.AppSession;

import java.util.HashMap;

public final class PasswordSaveClickListener
		implements View.OnClickListener {
	public final OutOfHomeSettingFragment owner;

	public PasswordSaveClickListener(OutOfHomeSettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		OutOfHomeSettingFragment owner = this.owner;
		// A shorter entry, such as 7 characters, or one equal to the unit id is ignored, with no
		// message and no loading dialog.
		if(owner.passwordField.getText().toString().length() >= 8) {
			if(!owner.passwordField.getText().toString()
					.equals(owner.unitId)) {
				((InputMethodManager)owner.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(owner.passwordField
						.getWindowToken(), 2);
				owner.activity.showLoadingDialog(true);
				if(owner.retrieving) {
					BaseRequest request = new RequestTask();
					RequestBody body = new RequestBody();
					body.params = new HashMap();
					request.body = body;
					request.type = RequestType.DKNetOutOfHomeGetPassword;
					request.callback = new OutOfHomeCallback(owner, 2);
					owner.activity.getClass();
					MainActivity.sessionManager.getClass();
					AppSession.requestClient.sendPlain(owner.unit, request);
				}
				else {
					RequestTask request = new RequestTask();
					RequestBody body = new RequestBody();
					// Only this branch sets a category on the body; the retrieving request carries
					// an empty params map and sets no category.
					body.category = InfoCategory.DKOutOfHomeSetting;
					HashMap params = new HashMap();
					request.type = RequestType.DKNetOutOfHomeOn;
					params.put("id", owner.unitId);
					params.put("spw", owner.passwordField.getText().toString());
					body.params = params;
					request.body = body;
					request.callback = new OutOfHomeCallback(owner, 0);
					owner.activity.getClass();
					MainActivity.sessionManager.getClass();
					AppSession.requestClient.sendWithBody(owner.unit, request);
				}

			}
		}
	}
}
