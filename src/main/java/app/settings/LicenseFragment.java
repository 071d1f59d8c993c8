/*
 * Shows the bundled open-source license page from the app assets in a WebView. ExternalLinkClient
 * is attached before loading, so any link tapped in the page opens outside the app, and the
 * activity's menu is switched to mode 2 with the license title.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;

public class LicenseFragment
		extends androidx.fragment.app.Fragment
{
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View openSourceLicenseLayout = inflater.inflate(R.layout.open_source_license, container, false);

		WebView webView = openSourceLicenseLayout.findViewById(R.id.open_source_license);
		webView.setWebViewClient(new ExternalLinkClient());
		webView.loadUrl("file:///android_asset/open_source.htm");

		MainActivity activity = (MainActivity) getActivity();
		activity.setMenuMode(2, getString(R.string.open_source_license_title));

		return openSourceLicenseLayout;
	}
}
