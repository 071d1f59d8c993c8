/*
 * Handles the buttons of the child lock turn-off dialog. Mode 0 builds a DKLockPasswordSetting
 * request whose params map puts an empty string under new_lpw, and dispatches it as a set for the
 * owner's device. Any other mode returns without doing anything.
 */
package app.settings;

import android.content.DialogInterface;

import androidx.fragment.app.q_2;

import app.codec.RequestTask;
import app.net.AppSession;
import eu.peldarel.remoapp.MainActivity;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;

import java.util.HashMap;

public final class LockDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ChildLockFragment owner;

    public LockDialogListener(ChildLockFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                RequestTask request = new RequestTask();
                request.type = RequestType.DKLockPasswordSetting;
                request.callback = new q_2(7, this);
                HashMap hashMap = new HashMap();
                hashMap.put("new_lpw", "");
                RequestBody body = new RequestBody();
                body.params = hashMap;
                body.category = InfoCategory.DKLockPasswordSetting;
                request.body = body;
                ChildLockFragment fragment = this.owner;
                // These getClass calls only dereference the activity and the shared session
                // manager, so if either is null the call throws before anything is sent.
                fragment.activity.getClass();
                MainActivity.sessionManager.getClass();
                AppSession.requestClient.dispatchSet(fragment.device, request);
                return;
            default:
                return;
        }
    }
}
