/*
 * Handles a back press on the power-saving edit screen: it saves the fragment's timers, then
 * unwinds the fragment back stack.
 */
package app.powersaving;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class BackClickListener implements View.OnClickListener {
    public final PowerSavingEditFragment fragment;

    public BackClickListener(PowerSavingEditFragment powerSavingEditFragment) {
        this.fragment = powerSavingEditFragment;
    }

    @Override
    public void onClick(View view) {
        PowerSavingEditFragment program = this.fragment;
        try {
            program.updateTimers();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so navigation still happens when updateTimers throws.
            FragmentManager manager = program.getFragmentManager();
            if (manager != null) {
                // Flag 0 pops every entry above the first one and keeps that first entry. The
                // stack must hold at least one entry for getBackStackEntryAt(0) to succeed.
                manager.popBackStack(manager.getBackStackEntryAt(0).getId(), 0);
            }
        }
    }
}
