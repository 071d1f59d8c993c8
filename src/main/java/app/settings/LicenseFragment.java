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
		extends androidx.fragment.app.l_2
{
	@Override
	public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View openSourceLicenseLayout = inflater.inflate(R.layout.open_source_license, container, false);

		WebView webView = openSourceLicenseLayout.findViewById(R.id.open_source_license);
		webView.loadUrl("file:///android_asset/open_source.htm");

		MainActivity activity = (MainActivity) p();
		activity.setMenuMode(2, z(R.string.open_source_license_title));

		return openSourceLicenseLayout;
	}
}
