/*
 * Robolectric tests that start the activity the app's launcher intent names and check AppActivity
 * across its lifecycle. They cover focus on the game view and the keep-screen-on flag, ads muted
 * on pause and restored on resume, billing ended on destroy, and back finishing the activity. They
 * also check that a copy that is not the task root skips this work. The stubbed MobileAds and IAP
 * keep what they are given in static fields, so the tests read those fields to see what the
 * activity called; launcher() is shared with AppUpdateTest.
 */
package com.zenlavex.marbellabirinpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;
import com.zenlavex.library.IAP;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	//-- the activity that the launcher intent names, not yet created
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> launcher() throws Exception
	{
		// getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
		// and the next line would then throw a NullPointerException rather than fail an assertion.
		Intent mIntent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
		// The controller comes back before onCreate, so a caller can change shadow state first, as
		// the task-root test does; the cast is unchecked because the class is loaded by name.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(mIntent.getComponent().getClassName()), mIntent);
	}

	@Test public void startsFromLauncherWithTheGameViewFocusedAndScreenOn() throws Exception
	{
		Activity mActivity = launcher().setup().get();
		assertTrue(mActivity instanceof AppActivity);
		// Cocos2dxGLSurfaceView.getInstance() is the view the stub activity put on screen, so this
		// asserts that that same view, and not some other one, holds focus after setup().
		assertSame(Cocos2dxGLSurfaceView.getInstance(), mActivity.getWindow().getDecorView().findFocus());
		assertTrue((mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test public void pauseMutesAdsAndResumeRestoresThem() throws Exception
	{
		ActivityController<Activity> mController = launcher().setup().pause();
		// A delta of 0 makes this an exact match, so only a call of setAppVolume(0) during pause
		// passes.
		assertEquals(0, MobileAds.mAppVolume, 0);
		mController.resume();
		assertEquals(1, MobileAds.mAppVolume, 0);
	}

	@Test public void destroyEndsBillingConnection() throws Exception
	{
		ActivityController<Activity> mController = launcher().setup();
		// Only IAP.init assigns this static field, so a client here shows that setup() ran it; the
		// stub client reports ready from construction.
		assertTrue(IAP.mBillingClient.isReady());
		// endConnection is the only way the stub client turns isReady false, so the next line
		// checks that the teardown called it.
		mController.pause().stop().destroy();
		assertFalse(IAP.mBillingClient.isReady());
	}

	@Test public void backFinishesWhenNoAdTakesIt() throws Exception
	{
		Activity mActivity = launcher().setup().get();
		mActivity.onBackPressed();
		assertTrue(mActivity.isFinishing());
	}

	@Test public void instanceThatIsNotTaskRootDoesNoWork() throws Exception
	{
		// Static fields can carry a client over from an earlier test, so the field is cleared
		// first; a null at the end then means IAP.init never ran.
		IAP.mBillingClient = null;
		ActivityController<Activity> mController = launcher();
		// This is set before setup() so that isTaskRoot already answers false while onCreate and
		// the later callbacks run.
		shadowOf(mController.get()).setIsTaskRoot(false);
		mController.setup();
		// The volume is preset to 1 so that a setAppVolume(0) during pause would show up as a
		// changed value.
		MobileAds.setAppVolume(1);
		mController.pause();
		assertNull(IAP.mBillingClient);
		assertEquals(1, MobileAds.mAppVolume, 0);
	}
}
