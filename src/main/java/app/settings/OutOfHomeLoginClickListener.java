/*
 * Handles taps on the out-of-home login button. It reads the id and password from the owning
 * LoginFragment, builds a DKNetOutOfHomeOn request and dispatches it, and uses the fragment's
 * resumed flag to block repeat taps until a result arrives.
 */
package app.settings;

import android.view.View;

import app.codec.AdapterSetup;
import app.codec.RequestConfig;
import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.net.AppSession;
import protocol.RequestBody;
import protocol.RequestType;
import app.analytics.AnalyticsTracker;

import java.util.HashMap;

public final class OutOfHomeLoginClickListener implements View.OnClickListener {
	public final LoginFragment owner;

	public OutOfHomeLoginClickListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		final LoginFragment fragment = this.owner;
		// Ignore taps while a login is already running
		if (fragment.resumed) {
			return;
		}

		// The flag is set before sending; the empty-field branch below and the failure case in
		// LoginResultTask reset it, and while it stays set every tap is ignored.
		fragment.resumed = true;
		fragment.activity.showLoadingDialog(true);
		final String id = fragment.loginIdInput.getText().toString();
		final String pw = fragment.passwordInput.getText().toString();
		final RequestTask req = new RequestTask();
		req.type = RequestType.DKNetOutOfHomeOn;
		final RequestBody body = new RequestBody();
		final HashMap<String, String> params = new HashMap();
		params.put("id", id);
		params.put("spw", pw);
		params.put("device", "A");
		params.put("device_token", "");
		body.params = params;
		req.body = body;
		req.callback = new androidx.activity.result.c_2(this, id, pw, 20);
		// Both fields must be non-empty; otherwise nothing is sent, event 0 is reported and the
		// dialog is hidden.
		if (!id.equals("") && !pw.equals("")) {
			AdapterSetup config = new AdapterSetup();
			// The request goes out through a UnitInfo built from a fresh default AdapterSetup
			// rather than through one of the session's devices.
			UnitInfo dummy = new UnitInfo(new RequestConfig(config, null, null, 0, 0, false));
			AppSession.requestClient.dispatchGet(dummy, req);
		} else {
			AnalyticsTracker.getInstance().report(0);
			fragment.resumed = false;
			fragment.activity.showLoadingDialog(false);
		}

		// Flag 2 is HIDE_NOT_ALWAYS; this runs whether or not a request was sent.
		fragment.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 2);
	}
}
