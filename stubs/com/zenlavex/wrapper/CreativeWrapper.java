//-- Stand-in for the maker's CreativeWrapper library (not served): its notification members do the real work with Android's own classes, the rest are plain.
package com.zenlavex.wrapper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class CreativeWrapper
{
	private static final String CHANNEL_ID = "notifikasi";
	private static Bundle mExtras = new Bundle();
	private static int mNotificationId;

	public static void initWrapper(Activity _activity, String _appName, String _key, String _package, String _developer, boolean _debug)
	{
	}

	public static void onAppPaused()
	{
	}

	//-- disimpan untuk notifikasi berikutnya
	public static void addNotificationExtra(String _key, String _value)
	{
		mExtras.putString(_key, _value);
	}

	//-- notifikasi yang membuka _activity dengan extra yang disimpan, lalu extra dikosongkan
	public static void createNotification(Context _context, String _activity, String _icon, String _title, String _body)
	{
		NotificationManager mManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder mBuilder;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
			mBuilder = new Notification.Builder(_context, CHANNEL_ID);
		}
		else
		{
			mBuilder = new Notification.Builder(_context);
		}
		Intent mIntent = new Intent().setClassName(_context, _activity).putExtras(mExtras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mExtras = new Bundle();
		int mId = mNotificationId++;

		mBuilder.setContentTitle(_title).setContentText(_body).setAutoCancel(true)
		.setSmallIcon(_context.getResources().getIdentifier(_icon, "drawable", _context.getPackageName()))
		.setContentIntent(PendingIntent.getActivity(_context, mId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		mManager.notify(mId, mBuilder.build());
	}
}
