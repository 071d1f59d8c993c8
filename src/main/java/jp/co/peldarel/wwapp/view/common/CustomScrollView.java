/*
 * A ScrollView that can be declared in layouts and overrides scroll-change handling, always
 * passing each change on to the base class first.
 */
package jp.co.peldarel.wwapp.view.common;

import a2.TimerClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView
{

    /**
     * Layout inflation uses this two-argument constructor, so XML declarations of this view depend
     * on it.
     */
    public CustomScrollView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        getChildAt(0);
    }

    public void setScrollToBottomListener(TimerClickListener timerclicklistener)
    {
    }
}
