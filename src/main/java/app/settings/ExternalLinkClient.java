/*
 * Sends each link a WebView tries to open to an outside viewer through an ACTION_VIEW intent
 * instead of loading it in place. Both overrides return true, so the WebView does not load the
 * link itself, even when no app can handle the intent.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import eu.peldarel.remoapp.MainActivity;

public final class ExternalLinkClient extends WebViewClient
{
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
	{
		String url = request.getUrl().toString();
		try
		{
			Context context = view.getContext();
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		catch (ActivityNotFoundException e)
		{
			MainActivity activity = PostTermsFragment.activity;
			MainActivity currentActivity = PostTermsFragment.activity;
		}
		return true;
	}

	/**
	 * Older-platform variant that takes the URL as a string; unlike the request-based one, it
	 * checks for a null view or context before starting the activity.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		try
		{
			Context context = view != null ? view.getContext() : null;
			if (context != null)
			{
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		}
		catch (ActivityNotFoundException e)
		{
			MainActivity activity = PostTermsFragment.activity;
			MainActivity currentActivity = PostTermsFragment.activity;
		}

		return true;
	}
}
