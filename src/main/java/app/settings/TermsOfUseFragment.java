/*
 * Shows the terms of use in a web view and, when scrolledToEnd is set before the view is created,
 * adds Accept and Cancel buttons at the bottom. Accepting records the acceptance in the session
 * settings and replaces the content with PostTermsFragment. Cancelling only shows a notice. With
 * the flag unset the page is view-only, as when it is opened from the settings screen.
 */
package app.settings;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;

import java.util.Locale;

import jp.co.peldarel.wwapp.view.common.CustomWebView;
import app.ui.ButtonTouchListener;

public class TermsOfUseFragment extends Fragment implements View.OnClickListener {
    public MainActivity mainActivity;
    public LinearLayout bottomLayout;
    public Button acceptButton;
    public Button cancelButton;
    /**
     * Set by the caller before the view is created; the default false gives a read-only page with
     * no buttons.
     */
    public boolean scrolledToEnd = false;

    @Override
    public void onClick(View view) {
        // The acceptance is stored in memory before the screen changes; ClearLoginListener resets
        // it together with the matching preference key.
        if (view.getId() == R.id.accept) {
            MainActivity activity = this.mainActivity;
            MainActivity.appSession.settings.termsAccepted = true;
            // A new transaction is kept on the activity's field and replaces content_frame, so
            // PostTermsFragment takes this screen's place.
            FragmentManager manager = activity.fragmentManager;
            activity.fragmentTransaction = manager.beginTransaction();
            PostTermsFragment postTermsFragment = new PostTermsFragment();
            activity.fragmentTransaction.replace(R.id.content_frame, postTermsFragment);
            activity.fragmentTransaction.commit();
        } else if (view.getId() == R.id.cancel) {
            // Cancel does not leave the screen: an alert that cannot be dismissed by back or
            // outside touches explains the terms must be accepted, and its OK button only closes
            // it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.mainActivity);
            builder.setPositiveButton(R.string.common_ok, null);
            builder.setMessage(R.string.terms_of_uset_alert_msg);
            builder.setCancelable(false);
            builder.show();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.term_of_use, container, false);
        this.mainActivity = (MainActivity) this.getActivity();
        CustomWebView webView = (CustomWebView) view.findViewById(R.id.termsWeb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.setWebViewClient(new ExternalLinkClient());
        // By default the page loads from the app's raw resources.
        String url = "file:///android_res/raw/terms_of_use.htm";

        // For Arabic on API level 23 or lower, an Arabic page in the assets is loaded instead.
        if (Locale.getDefault().getLanguage().equals("ar") && Build.VERSION.SDK_INT <= 23) {
            url = "file:///android_asset/Language/Arabic/terms_of_use.htm";
        }

        webView.loadUrl(url);
        this.bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        // In accept mode a scroll listener is attached, both buttons get click and touch handlers
        // and the menu is set to mode 0; the view-only path keeps menu mode 2 like the other
        // settings screens.
        if (this.scrolledToEnd) {
            webView.setOnScrollListener(new androidx.fragment.app.q_2(10, this));
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.acceptButton = (Button) view.findViewById(R.id.accept);
            this.acceptButton.setOnClickListener(this);
            this.acceptButton.setOnTouchListener(new ButtonTouchListener(this, this.acceptButton, 16));
            this.cancelButton = (Button) view.findViewById(R.id.cancel);
            this.cancelButton.setOnClickListener(this);
            this.cancelButton.setOnTouchListener(new ButtonTouchListener(this, this.cancelButton, 16));
            this.mainActivity.setMenuMode(0, this.getString(R.string.terms_of_use_title));
        } else {
            // Hiding the bar with GONE also removes its space, so the web view can use the full
            // height.
            this.bottomLayout.setVisibility(View.GONE);
            this.mainActivity.setMenuMode(2, this.getString(R.string.terms_of_use_title));
        }

        return view;
    }


}
