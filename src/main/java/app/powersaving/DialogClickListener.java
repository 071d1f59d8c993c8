/*
 * Turns a dialog button press into one of several follow-up actions. The constructor stores an
 * action code and an argument object, and onClick casts that argument to the type the code expects
 * before it navigates, pops the back stack, sends a request or starts a session. The pressed
 * button index is never read, so whichever button this listener is attached to runs the same
 * action. Only code 17 uses the dialog passed in, and codes without a case do nothing.
 */
package app.powersaving;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import app.worker.DelayedTask;
import app.codec.AdapterSetup;
import app.codec.RequestTask;
import app.control.UnitListFragment;
import app.net.AppSession;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;
import app.schedule.UiTaskRunnable;
import app.settings.AddGroupClickListener;
import app.settings.DialogRunnable;
import app.settings.EditGroupFragment;
import app.settings.LoginFragment;
import app.settings.OutOfHomeResultHandler;
import app.settings.OutOfHomeSettingsFragment;
import app.settings.PinInputFragment;
import app.setup.AdapterErrorClickListener;
import app.setup.ApConnectionFragment;
import app.setup.ConnectionStepFragment;
import app.setup.ProgressDialogTask;
import app.setup.RunApFragment;
import app.setup.SetupStepNavListener;
import app.setup.SetupSuccessListener;
import app.setup.SwitchApModeFragment;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.HashMap;

import network.settings.AddAdapterNlcFragment;
import network.settings.NetworkSettingsFragment;

//  Dialog button listener; 'what' selects the per-prompt action.
public final class DialogClickListener
        implements DialogInterface.OnClickListener {
    /**
     * Action code tested by the switch in onClick; it fixes what arg must be cast to.
     */
    public final int what;
    /**
     * Context object for the chosen action, such as a fragment, listener or task; a wrong type for
     * the code fails with ClassCastException in onClick.
     */
    public final Object arg;

    public DialogClickListener(int i, Object instance) {
        what = i;
        arg = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int action = what;
        Object obj = arg;
        switch(action) {
            // The listener is reached through the runnable's payload, a DelayedTask whose target
            // is the AddGroupClickListener.
            case 2: {
                UiTaskRunnable runnable = (UiTaskRunnable)obj;
                AddGroupClickListener gc = (AddGroupClickListener)((DelayedTask)runnable.payload).target;
                // The back stack is popped only when it has entries; an IllegalStateException from
                // the pop is caught, so the press simply leaves the screen unchanged.
                if (gc.owner.fragmentManager.getBackStackEntryCount() > 0) {
                    try {
                        gc.owner.fragmentManager.popBackStack();
                    } catch (IllegalStateException exception) {
                        int flag = EditGroupFragment.defaultFlag;
                        exception.toString();
                    }
                }
                return;
            }
            case 5: {
                /* when flagged, also remove the fragment shown in the content frame */
                PinInputFragment pin = (PinInputFragment)obj;
                if (pin.dismissed) {
                    pin.fragmentManager.popBackStack();

                    FragmentManager fragmentManager = pin.fragmentManager;
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(pin.fragmentManager.findFragmentById(R.id.content_frame));
                    transaction.commit();
                }
                // This pop runs in both branches, so the flagged path pops twice in total and also
                // removes the content-frame fragment.
                pin.fragmentManager.popBackStack();
                return;
            }
            case 6: {
                // Hides the loading dialog and clears the login fragment's resumed flag.
                UiTaskRunnable runnable = (UiTaskRunnable)obj;
                ((LoginFragment)runnable.payload).activity.showLoadingDialog(false);
                ((LoginFragment)runnable.payload).resumed = false;
                return;
            }
            case 7:
                ((DialogRunnable)obj).owner.activity.handleBack();
                return;
            case 8: {
                OutOfHomeSettingsFragment outOfHome = (OutOfHomeSettingsFragment)obj;
                // The loading dialog is shown before sending; OutOfHomeResultHandler, built with
                // the fragment and selector 0, receives the reply.
                outOfHome.mainActivity.showLoadingDialog(true);
                RequestTask requestTask = new RequestTask();
                RequestBody requestBody = new RequestBody();
                requestBody.category = InfoCategory.DKOutOfHomeSetting;

                HashMap params = new HashMap<>();
                requestTask.type = RequestType.DKNetOutOfHomeOn;
                // The request parameters are the fragment's login id under "id" and its access
                // password under "apw", sent under the out-of-home setting category.
                params.put("id", outOfHome.loginId);
                params.put("apw", outOfHome.accessPassword);
                requestBody.params = params;
                requestTask.body = requestBody;
                requestTask.callback = new OutOfHomeResultHandler(outOfHome, 0);
                AppSession.requestClient.send(outOfHome.unit, requestTask);
                return;
            }
            case 9: {
                // Dismisses the running progress dialog before pushing the access-point connection
                // screen.
                UiTaskRunnable runnable = (UiTaskRunnable)obj;
                ((RunApFragment)runnable.payload).progressDialog.dismiss();
                ((RunApFragment)runnable.payload).activity.pushFragment(new ApConnectionFragment());
                return;
            }
            case 10: {
                // Builds a two-step chain: a ConnectionStepFragment with progress 5 is pushed, and
                // it holds the SwitchApModeFragment with progress 6 as its nextFragment. The
                // variable names are swapped relative to the types they hold.
                SwitchApModeFragment connectionStepFragment = new SwitchApModeFragment();
                connectionStepFragment.progress = 6;
                AdapterErrorClickListener errorListener = (AdapterErrorClickListener)obj;
                connectionStepFragment.parent = errorListener.fragment;
                ConnectionStepFragment switchApModeFragment = new ConnectionStepFragment();
                switchApModeFragment.progress = 5;
                switchApModeFragment.nextFragment = connectionStepFragment;
                errorListener.callbackFragment.activity.pushFragment(switchApModeFragment);
                return;
            }
            case 11:
                ((MainActivity)((androidx.fragment.app.Fragment)obj).getActivity()).pushFragment(new ApConnectionFragment()); // no caller posts this code
                return;
            case 12: {
                // The setup callback's dialog is shown first, then the session manager starts with
                // that same AdapterSetup and a null second argument.
                ProgressDialogTask progressTask = (ProgressDialogTask)obj;
                ((Dialog)progressTask.callback.dialog).show();
                AdapterSetup setup = progressTask.callback;
                AppSession.sessionManager.start(setup, null);
                return;
            }
            case 13: {
                UiTaskRunnable runnable = (UiTaskRunnable)obj;
                ((MainActivity)((NetworkSettingsFragment)runnable.payload).getActivity()).pushFragment(new AddAdapterNlcFragment());
                return;
            }
            case 14:
                ((MainActivity)((androidx.fragment.app.Fragment)obj).getActivity()).pushFragment(new UnitListFragment()); // no caller posts this code
                return;
            case 15: {
                SetupSuccessListener successListener = (SetupSuccessListener)obj;
                // Pops to the root only while the step fragment is still added, because a detached
                // fragment has no activity to cast.
                if (successListener.step.isAdded()) {
                    ((MainActivity)successListener.step.getActivity()).popToRoot();
                }
                return;
            }
            case 16:
                ((MainActivity)((SetupStepNavListener)obj).step.getActivity()).pushFragment(new ApConnectionFragment());
                return;
            case 17:
                // Closes the dialog without any further action.
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
