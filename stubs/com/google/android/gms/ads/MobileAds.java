//-- Stand-in for Google's ad SDK (an ad service, not rebuilt): keeps the ad volume it is given.
package com.google.android.gms.ads;

public class MobileAds
{
	public static float mAppVolume = 1;

	public static void setAppVolume(float _volume)
	{
		mAppVolume = _volume;
	}
}
