//-- Stand-in for the maker's rewarded video ads (an ad service, not rebuilt): plain, shows no ad.
package com.zenlavex.library;

import android.app.Activity;

public class AdMobRewardedVideoWrapper
{
	public static void init(Activity _activity, String _adUnitId, boolean _test)
	{
	}
}
