/*
 * Tests of the flexible in-app update flow. playStore() waits for the activity to create its
 * update manager, swaps in Play Core's FakeAppUpdateManager wired to the activity's own
 * install-state listener, and drives it to a started download. The tests then finish the download.
 * They check that a resumed activity shows an install prompt that stays open after its positive
 * button starts the install, and that a stopped activity shows none. They also check that
 * onActivityResult toasts only for a cancelled result with request code 100. The private fields
 * are reached by reflection, so renaming them breaks these tests at getDeclaredField.
 */
package com.zenlavex.marbellabirinpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest
{
	/**
	 * Passed both to startUpdateFlowForResult and to onActivityResult, and the toast test expects
	 * the activity to react only to this code.
	 */
	private static final int RC_APP_UPDATE = 100;

	//-- the fake Play Store in place of the manager that the timer sets, with a download under way
	private FakeAppUpdateManager playStore(Activity _activity) throws Exception
	{
		Field mManager = AppActivity.class.getDeclaredField("mAppUpdateManager");
		Field mListener = AppActivity.class.getDeclaredField("installStateUpdatedListener");
		mManager.setAccessible(true);
		mListener.setAccessible(true);
		// Polls up to 200 times at 50 ms, about 10 seconds, because the manager is set after
		// setup() returns; if it is still null then, the assertion below fails.
		for(int i = 0; i < 200 && mManager.get(_activity) == null; i++) Thread.sleep(50);
		assertNotNull(mManager.get(_activity));
		FakeAppUpdateManager mFake = new FakeAppUpdateManager(_activity);
		// Once the field holds the fake, the activity's later update calls go to the fake instead
		// of the manager it built.
		mManager.set(_activity, mFake);
		// The activity's listener was registered on the manager just replaced, so without this
		// step downloadCompletes would reach no listener and no dialog would appear.
		mFake.registerListener((InstallStateUpdatedListener) mListener.get(_activity));
		// One above the build's own version code, so the fake reports an update as available.
		mFake.setUpdateAvailable(BuildConfig.VERSION_CODE + 1);
		// The fake moves through its states in this order: the flow is started, the user accepts,
		// and then the download starts; the info task is already complete, so getResult() returns
		// at once.
		mFake.startUpdateFlowForResult(mFake.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, _activity, RC_APP_UPDATE);
		mFake.userAcceptsUpdate();
		mFake.downloadStarts();
		return mFake;
	}

	@Test public void downloadedUpdateAsksToInstallAndStaysOpen() throws Exception
	{
		ActivityController<Activity> mController = AppActivityTest.launcher().setup();
		Activity mActivity = mController.get();
		FakeAppUpdateManager mFake = playStore(mActivity);
		//-- left and back while it downloads
		mController.pause().stop().start().resume();
		// The listener must still be live after the stop and restart just above for the prompt to
		// appear.
		mFake.downloadCompletes();
		// Running the main looper's pending work lets any dialog posted from the listener be built
		// and shown before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog mDialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message must begin with the app name followed by Indonesian text, so changing that
		// string in the activity breaks this check.
		assertTrue(shadowOf(mDialog).getMessage().toString().startsWith(mActivity.getString(R.string.app_name) + " versi terbaru"));
		mDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The fake shows its install splash screen only when completeUpdate is called, so this
		// proves that the positive button starts the install.
		assertTrue(mFake.isInstallSplashScreenVisible());
		assertTrue(mDialog.isShowing());
	}

	@Test public void stoppedActivityShowsNoDialog() throws Exception
	{
		ActivityController<Activity> mController = AppActivityTest.launcher().setup();
		FakeAppUpdateManager mFake = playStore(mController.get());
		mController.pause().stop();
		mFake.downloadCompletes();
		// Null means no dialog was built at all in this test, so a stopped activity must not
		// prompt even though the download finished.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test public void cancelledUpdateShowsToast() throws Exception
	{
		AppActivity mActivity = (AppActivity) AppActivityTest.launcher().setup().get();
		// Neither a RESULT_OK with code 100 nor a cancel under code 101 may toast; only the third
		// call, a cancel under code 100, does.
		mActivity.onActivityResult(RC_APP_UPDATE, Activity.RESULT_OK, null);
		mActivity.onActivityResult(RC_APP_UPDATE + 1, Activity.RESULT_CANCELED, null);
		assertNull(ShadowToast.getTextOfLatestToast());
		mActivity.onActivityResult(RC_APP_UPDATE, Activity.RESULT_CANCELED, null);
		assertEquals("Update dibatalkan", ShadowToast.getTextOfLatestToast());
	}
}
