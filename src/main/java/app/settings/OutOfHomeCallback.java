/*
 * Handles the replies to the out-of-home setting requests as a chain of steps picked by mode. Mode
 * 0 sends a basic-info request, and its mode-1 handler saves the returned connection details and
 * pops the back stack. Mode 2 reads the device password and sends a password-change request, and
 * its mode-3 handler closes the screen on success. Each step that continues builds a new callback
 * with the next mode, and failures go to the fragment's handleFailure.
 */
package app.settings;

import androidx.fragment.app.FragmentManager;

import eu.peldarel.remoapp.MainActivity;

import app.request.BaseRequest;
import app.codec.ApiResponse;
import app.codec.RequestTask;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;
import app.model.ResultCode;
import app.net.AppSession;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.RequestData;
import api.ApiError;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Objects;

// 外出先設定リクエストの結果を処理する
public final class OutOfHomeCallback
		implements EventHandler {
	/**
	 * Step of the chain this instance answers: 0 and 2 start follow-up requests, 1 stores
	 * connection info, and 3 or higher finishes the password change.
	 */
	public final int mode;
	public final OutOfHomeSettingFragment owner;

	public OutOfHomeCallback(OutOfHomeSettingFragment owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onEvent(RequestData data, ApiError error) {
		ResultCode ok = ResultCode.OK;
		int mode1 = this.mode;
		OutOfHomeSettingFragment owner = this.owner;
		switch(mode1) {
			case 0:
				{
					PrintStream out = System.out;
					Objects.toString(error.code);
					out.getClass();
					// On success, fetch basic info next; the new mode-1 callback handles its
					// status reply.
					if(error.code == ok) {
						BaseRequest request = new RequestTask();
						request.type = RequestType.DKBasicInfo;
						request.callback = new OutOfHomeCallback(owner, 1);
						owner.activity.getClass();
						MainActivity.sessionManager.getClass();
						AppSession.requestClient.sendPlain(owner.unit, request);
					}
					else {
						OutOfHomeSettingFragment.handleFailure(owner);
					}
					return;
				}
			// Modes 1 and 2 do nothing on the event path; their work happens in onStatus.
			case 1:
			case 2:
				break;
			// Reached for mode 3, the password-change request: success hides the loading dialog
			// and returns to the previous screen.
			default:
				if(error.code == ok) {
					owner.activity.showLoadingDialog(false);
					owner.fragmentManager.popBackStack();
				}
				else {
					OutOfHomeSettingFragment.handleFailure(owner);
				}
		}

	}

	@Override
	public final void onStatus(RequestData data, ApiResponse response) {
		final ResultCode ok = ResultCode.OK;
		int mode1 = this.mode;
		final OutOfHomeSettingFragment owner = this.owner;
		switch(mode1) {
			case 0:
				{
					PrintStream out = System.out;
					Objects.toString(response.code);
					out.getClass();
					// An account rejection is shown as a dialog posted to the main thread's
					// handler; any other status counts as a failure.
					if(response.code == ResultCode.ACCOUNT_NG) {
						MainActivity.mainHandler.post(new DialogRunnable(owner, 0));
					}
					else {
						OutOfHomeSettingFragment.handleFailure(owner);
					}
					return;
				}
			case 1:
				owner.activity.showLoadingDialog(false);
				// Stores the returned id, port and pw as the unit's connection settings; the
				// loading dialog is hidden whatever the code.
				if(response.code == ok) {
					HashMap info = ((InfoEntry)response.result).getData();
					owner.unit
							.setConnectionInfo((String)info.get("id"), (String)info.get("port"), (String)info.get(
									"pw"));
				}

				// Popping with flag 0 keeps back-stack entry 2 and removes every entry above it;
				// this is only done while the activity is flagged as resumed.
				if(owner.activity.resumed) {
					FragmentManager manager = owner.fragmentManager;
					manager.popBackStack(manager.getBackStackEntryAt(2).getId(), 0);
				}
				return;
			case 2:
				{
					HashMap info = ((InfoEntry)response.result).getData();
					// The spw from this reply is kept on the fragment and sent with the new
					// password typed in passwordField, and the mode-3 callback finishes the flow.
					if(response.code.equals(ok)) {
						owner.devicePassword = (String)info.get("spw");
						RequestTask request = new RequestTask();
						RequestBody body = new RequestBody();
						body.category = InfoCategory.DKOutOfHomeSetting;
						HashMap params = new HashMap();
						request.type = RequestType.DKNetOutOfHomeChangePassword;
						params.put("spw", owner.devicePassword);
						params.put("new_pw", owner.passwordField.getText().toString());
						body.params = params;
						request.body = body;
						request.callback = new OutOfHomeCallback(owner, 3);
						owner.activity.getClass();
						MainActivity.sessionManager.getClass();
						AppSession.requestClient.sendWithBody(owner.unit, request);
					}
					else {
						OutOfHomeSettingFragment.handleFailure(owner);
					}
					return;
				}
			// Other modes need no status handling.
			default:
				return;
		}

	}
}
