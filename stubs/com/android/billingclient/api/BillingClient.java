//-- Stand-in for Google Play Billing's client (a billing service, not rebuilt): a connection that is open until it is ended.
package com.android.billingclient.api;

public class BillingClient
{
	/**
	 * Ready at once, unlike Play Billing, which waits for startConnection.
	 */
	private boolean mReady = true;

	public boolean isReady()
	{
		return mReady;
	}

	public void endConnection()
	{
		mReady = false;
	}
}
