/*
 * One-shot global layout listener that sizes the all-units list once the EditUnitsFragment has
 * been laid out. It stores in selectedPosition the explanation text's height plus four spacing
 * units scaled by density. It then sets the list height to the content frame's height minus an
 * icon-size margin.
 */
package app.settings;

import android.view.View;
import android.view.ViewTreeObserver;

import eu.peldarel.remoapp.R;

public final class LayoutResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public LayoutResizeListener(EditUnitsFragment fragment, View allUnitsLayout) {
		this.fragment = fragment;
		this.allUnitsLayout = allUnitsLayout;
	}

	@Override
	public final void onGlobalLayout() {
		// The listener removes itself first, so the requestLayout call at the end does not trigger
		// it again.
		this.allUnitsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

		// Height of the explanation text plus its spacing
		int lineHeight = this.fragment.explanationText.getLineHeight();
		int lineCount = this.fragment.explanationText.getLineCount();
		// For example, 3 lines of 20 px with a spacing of 5 at density 1.5 give 60 + (int)(20 *
		// 1.5) = 90.
		this.fragment.selectedPosition = lineHeight * lineCount + (int)((float)(4 * this.fragment.spacing) * this.fragment.density);
		if (this.fragment.density < 1.0F) {
			++this.fragment.selectedPosition;
		}

		// At density 1 or less, only the medium icon size is subtracted. Above 1, selectedPosition
		// is subtracted as well, together with the large icon size.
		if (this.fragment.density <= 1.0F) {
			this.allUnitsLayout.getLayoutParams().height = this.fragment.activity.findViewById(R.id.content_frame).getHeight() - (int)((float)this.fragment.mediumIconSize * this.fragment.density);
		} else {
			this.allUnitsLayout.getLayoutParams().height = this.fragment.activity.findViewById(R.id.content_frame).getHeight() - this.fragment.selectedPosition - (int)((float)this.fragment.largeIconSize * this.fragment.density);
		}

		this.allUnitsLayout.requestLayout();
	}

	public final View allUnitsLayout;
	public final EditUnitsFragment fragment;
}
