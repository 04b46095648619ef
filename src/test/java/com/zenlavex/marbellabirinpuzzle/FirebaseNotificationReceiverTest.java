/*
 * Tests that the messaging service nested in AppActivity turns an FCM notification message into
 * one posted notification that opens AppActivity, with the message's data keys copied into the
 * launch intent. A second test checks that a data-only message posts nothing. Messages are built
 * from raw Bundles in the form FCM delivers them, where gcm.n.* keys carry the notification part
 * and the other keys are data. The notification manager's shadow lists every notification posted
 * in the test, so the counts add up across calls.
 */
package com.zenlavex.marbellabirinpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseNotificationReceiverTest
{
	/**
	 * Each call builds and creates a fresh service and returns all notifications posted so far,
	 * not only the new one, which is why the second call in a test sees two.
	 */
	private List<Notification> receive(Bundle _message)
	{
		Robolectric.buildService(AppActivity.FirebaseNotificationReceiver.class).create().get().onMessageReceived(new RemoteMessage(_message));
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test public void notificationMessageOpensTheGameWithItsData()
	{
		Bundle mMessage = new Bundle();
		// A gcm.n.e of "1" is how RemoteMessage tells a notification message from a data-only one,
		// so without it getNotification() would give null.
		mMessage.putString("gcm.n.e", "1");
		mMessage.putString("gcm.n.title", "Level baru");
		mMessage.putString("gcm.n.body", "Ayo main");
		// Keys without the gcm. prefix go into getData(), and these two are expected to come back
		// as string extras on the launch intent.
		mMessage.putString("level", "7");
		mMessage.putString("hadiah", "koin");
		List<Notification> mPosted = receive(mMessage);

		assertEquals(1, mPosted.size());
		Notification mNotification = mPosted.get(0);
		assertEquals("Level baru", mNotification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Ayo main", mNotification.extras.getString(Notification.EXTRA_TEXT));
		// getSavedIntent returns the Intent wrapped in the PendingIntent, so its component and
		// extras can be read directly.
		Intent mIntent = shadowOf(mNotification.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), mIntent.getComponent().getClassName());
		assertEquals("7", mIntent.getStringExtra("level"));
		assertEquals("koin", mIntent.getStringExtra("hadiah"));

		//-- the next message starts with no data, and the first keeps its own
		mMessage.remove("level");
		mMessage.remove("hadiah");
		mPosted = receive(mMessage);
		// A second entry and not a replaced first one shows that the new notification was posted
		// under a different id.
		assertEquals(2, mPosted.size());
		// The second intent has no level extra, so the data of an earlier message must not be kept
		// for the next one.
		assertFalse(shadowOf(mPosted.get(1).contentIntent).getSavedIntent().hasExtra("level"));
		// A PendingIntent with the same request code and FLAG_UPDATE_CURRENT would rewrite the
		// first intent's extras, so "7" here shows that each notification got its own request
		// code.
		assertEquals("7", shadowOf(mPosted.get(0).contentIntent).getSavedIntent().getStringExtra("level"));
	}

	@Test public void dataOnlyMessagePostsNothing()
	{
		Bundle mMessage = new Bundle();
		mMessage.putString("level", "7");
		// Without gcm.n.e or a title, the message has no notification part, and nothing may be
		// posted for it.
		assertTrue(receive(mMessage).isEmpty());
	}
}
