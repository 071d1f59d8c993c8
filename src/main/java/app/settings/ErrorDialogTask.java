/*
 * Runnable that shows an error dialog on the PinInputFragment held by the owning
 * PinResultCallback. It picks the message by errorType: 0 for a server communication failure, 1
 * for an adapter communication failure, and any other value for the generic setting error.
 */
package app.settings;

import eu.peldarel.remoapp.R;

public final class ErrorDialogTask implements Runnable {

	public ErrorDialogTask(PinResultCallback owner, int errorType) {
		this.errorType = errorType;
		this.owner = owner;
	}

	// Shows the error dialog that matches the kind of failure
	@Override
	public final void run() {
		switch(this.errorType) {
		case 0:
			// The text is resolved through the fragment's getString, so the fragment must still be
			// attached to a context when this runs.
			PinInputFragment.showErrorDialog(this.owner.fragment, this.owner.fragment.getString(R.string.server_comm_error_msg));
			return;
		case 1:
			PinInputFragment.showErrorDialog(this.owner.fragment, this.owner.fragment.getString(R.string.adapter_comm_error_msg));
			return;
		default:
			PinInputFragment.showErrorDialog(this.owner.fragment, this.owner.fragment.getString(R.string.set_error_msg));
		}
	}

	public final int errorType;
	public final PinResultCallback owner;
}
