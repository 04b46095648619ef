//-- Stand-in for the maker's AdMob wrapper (an ad service, not rebuilt): plain, shows no ad.
package com.zenlavex.library;

import android.app.Activity;

public class AdMobWrapper
{
	public static void initWithAppID(Activity _activity, String _appId, boolean _test, String _testDevice)
	{
	}

	public static void onStart(Activity _activity)
	{
	}

	public static void onResume(Activity _activity)
	{
	}

	public static void onPause(Activity _activity)
	{
	}

	public static void onStop(Activity _activity)
	{
	}

	public static void onDestroy(Activity _activity)
	{
	}

	//-- whether an ad took the back key: none is shown here
	public static boolean onBackPressed()
	{
		return false;
	}
}
