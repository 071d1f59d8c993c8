/*
 * On click, unless the app session manager reports busy, disables the parent fragment's control
 * switch, removes the settings layout's touch and click handlers, grays its upper text and starts
 * the fragment's timer controller.
 */
package app.powersaving;

import android.view.View;

import androidx.core.content.ContextCompat;

import eu.peldarel.remoapp.R;
import app.net.AppSession;

public final class GrayOutClickListener implements View.OnClickListener
{
  public final PowerSavingFragment parentFragment;

  public GrayOutClickListener(PowerSavingFragment parent)
  {
    parentFragment = parent;
  }

  @Override
  public void onClick(View v)
  {
    PowerSavingFragment fragment = parentFragment;

    // When busy, return early, leaving the controls enabled and the timer not started.
    boolean isSessionActive = AppSession.sessionManager.isBusy();
    if (isSessionActive)
      return;

    fragment.controlSwitch.setEnabled(false);
    // Clearing both handlers stops further taps on the settings area from reaching any earlier
    // listener.
    fragment.settingsLayout.setOnTouchListener(null);
    fragment.settingsLayout.setOnClickListener(null);

    int grayedOutColor = ContextCompat.getColor(fragment.mainActivity, R.color.grayOut);
    fragment.settingsTextUp.setTextColor(grayedOutColor);

    fragment.timerController.start();
  }
}
