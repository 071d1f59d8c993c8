package app.powersaving;

import android.view.View;

import androidx.fragment.app.g0_2;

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
            g0_2 manager = program.s;
            if (manager != null) {
                manager.K(manager.x(0).s);
            }
        }
    }
}
