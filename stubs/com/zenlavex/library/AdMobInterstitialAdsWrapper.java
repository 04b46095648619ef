//-- Stand-in for the maker's interstitial ads (an ad service, not rebuilt): plain, shows no ad.
package com.zenlavex.library;

import android.app.Activity;

public class AdMobInterstitialAdsWrapper
{
	public static void init(Activity _activity, String _adUnitId, int _promoDrawable, String _promoPackage, boolean _test)
	{
	}
}
