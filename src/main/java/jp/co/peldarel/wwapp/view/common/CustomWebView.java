/*
 * A WebView that reacts when its content is scrolled close to the end. Once a listener is stored,
 * each scroll change compares the visible bottom (offset plus extent) with the content height; for
 * example, range 2000 with extent 800 enables at offset 1180.
 */
package jp.co.peldarel.wwapp.view.common;

import a2.OkClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.fragment.app.q_2;

import app.settings.TermsOfUseFragment;

public class CustomWebView extends WebView
{

    public CustomWebView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public void setOnScrollListener(OkClickListener okclicklistener)
    {
        // The listener must be a q_2 whose field c is a TermsOfUseFragment, because
        // onScrollChanged casts to both.
        scrollListener = okclicklistener;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // Enable the accept button once the content is scrolled to within 20px of the bottom.
        if(scrollListener != null && computeVerticalScrollRange() - 20 <= t + computeVerticalScrollExtent())
            ((TermsOfUseFragment)((q_2)scrollListener).c).acceptButton.setEnabled(true);
    }

    /**
     * Null until set; while null, scrolling never enables the button.
     */
    public OkClickListener scrollListener;
}
