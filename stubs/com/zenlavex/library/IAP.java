//-- Stand-in for the maker's in-app billing wrapper (not served): opens a billing client and answers unpaid, so nothing is ever bought or restored.
package com.zenlavex.library;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

public class IAP
{
	public static BillingClient mBillingClient;

	public static void init(Activity _activity)
	{
		mBillingClient = new BillingClient();
	}

	public static void onResume()
	{
	}
}
