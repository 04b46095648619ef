//-- Stand-in for the maker's Firebase wrapper (not served): plain, nothing to set up here.
package com.zenlavex.library;

import android.app.Activity;

public class FirebaseWrapper
{
	public static void init(Activity _activity)
	{
	}
}
