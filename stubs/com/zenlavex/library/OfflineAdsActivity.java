//-- Stand-in for the maker's offline ads (an ad service, not rebuilt): plain, shows no ad.
package com.zenlavex.library;

import android.app.Activity;

public class OfflineAdsActivity
{
	public static void initTimer(Activity _activity, int _seconds)
	{
	}
}
