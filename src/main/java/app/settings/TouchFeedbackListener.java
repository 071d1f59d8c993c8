/*
 * Swaps the look of EditGroupFragment's save or delete button while it is pressed, to give touch
 * feedback. Mode 0 drives the save icon, and any other mode drives the delete button's background
 * color. Both paths return false, so the touch still reaches the view's own click handling.
 */
package app.settings;

import android.view.MotionEvent;
import android.view.View;

import eu.peldarel.remoapp.R;

import app.res.ColorResolver;
import app.util.ViewUtils;

public final class TouchFeedbackListener
		implements View.OnTouchListener {
	public final int mode;
	public final EditGroupFragment owner;

	public TouchFeedbackListener(EditGroupFragment owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int mode = this.mode;
		EditGroupFragment owner = this.owner;
		switch(mode) {
			case 0:
				// Save feedback only applies once at least one unit is selected and a name is
				// entered; otherwise the icon is left as it is.
				if(owner.selectedUnits.size() != 0
						&& owner.nameInput.getText().length() != 0) {
					// A finger dragged outside the button restores the normal icon, but a DOWN or
					// UP check later in the same call still sets the final image.
					if(!ViewUtils.isTouchInside(view, event)) {
						owner.saveButton
								.setImageResource(R.drawable.icon_save);
					}

					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						owner.saveButton
								.setImageResource(R.drawable.icon_save_hld);
					}
					else if(event.getAction() == MotionEvent.ACTION_UP) {
						owner.saveButton
								.setImageResource(R.drawable.icon_save);
					}
				}
				return false;
			default:
				// Leaving the bounds, a cancelled gesture and UP all reset the normal color; only
				// DOWN applies the tap color.
				if(!ViewUtils.isTouchInside(view, event)) {
					owner.deleteButton
							.setBackgroundColor(ColorResolver.getColor(owner
									.getActivity(), R.color.delete_buttonColor));
				}

				if(event.getAction() == MotionEvent.ACTION_CANCEL) {
					owner.deleteButton
							.setBackgroundColor(ColorResolver.getColor(owner
									.getActivity(), R.color.delete_buttonColor));
				}

				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					owner.deleteButton
							.setBackgroundColor(ColorResolver.getColor(owner
									.getActivity(), R.color.delete_button_tapColor));
				}

				if(event.getAction() == MotionEvent.ACTION_UP) {
					owner.deleteButton
							.setBackgroundColor(ColorResolver.getColor(owner
									.getActivity(), R.color.delete_buttonColor));
				}

				return false;
		}
	}
}
