/*
 * Hosts the Cocos2d-x game and ties ad, billing, Firebase and in-app update services into its
 * lifecycle. onCreate sets up these services only when the activity is the task root; otherwise
 * the activity field stays null, and every other lifecycle override checks that field before
 * acting. Five seconds after start, a timer task creates the Play Core update manager, starts a
 * flexible update when one is available, and registers a listener that shows an install dialog
 * once the download finishes. onStart and onStop register and unregister that listener, onResume
 * reopens an update already in progress, and a nested messaging service turns push messages into
 * local notifications.
 */
package com.zenlavex.marbellabirinpuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.zenlavex.library.AdMobInterstitiaVideoAdsWrapper;
import com.zenlavex.library.AdMobInterstitialAdsWrapper;
import com.zenlavex.library.AdMobOpenAdWrapper;
import com.zenlavex.library.AdMobRewardedVideoWrapper;
import com.zenlavex.library.AdMobWrapper;
import com.zenlavex.library.FirebaseWrapper;
import com.zenlavex.library.IAP;
import com.zenlavex.library.OfflineAdsActivity;
import com.zenlavex.wrapper.CreativeWrapper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity
{
	/**
	 * Set only after the task-root check passes, so null means onCreate returned early and the
	 * lifecycle methods skip their service calls.
	 */
	Activity activity;

	/**
	 * Request code given to startUpdateFlowForResult and matched again in onActivityResult.
	 */
	private static final int RC_APP_UPDATE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//-- (OPSIONAL) untuk menjaga layar tidak mati
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// A non-root instance returns here before any service is set up or the timer is scheduled,
		// so mTimer also stays null. The null-activity guard in onDestroy keeps mTimer.cancel()
		// from being reached in that case.
		if(isTaskRoot() == false)
		{
			return;
		}

		//-- untuk android P (9.0) ke atas
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Short-edges mode lets the game surface draw into the display cutout area in both
			// portrait and landscape.
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}

		activity = this;

		//-- init IAP & Firebase
		FirebaseWrapper.init(this);
		IAP.init(activity);

		//-- init creative wrapper mini
		CreativeWrapper.initWrapper(activity, getResources().getString(R.string.app_name), "", activity.getPackageName(), "Sample+Developer", true);

		//-- timer iklan offline: 90 detik
		OfflineAdsActivity.initTimer(activity, 90);

		//-- init iklan
		AdMobWrapper.initWithAppID(activity, "YOUR_ADMOB_APP_ID", true, "");
		AdMobInterstitialAdsWrapper.init(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", R.drawable.android_free_download595, "com.example.promotedgame", true);
		AdMobInterstitiaVideoAdsWrapper.init(activity, "YOUR_INTERSTITIAL_VIDEO_AD_UNIT_ID", R.drawable.android_free_download595, "com.example.promotedgame", true);
		AdMobRewardedVideoWrapper.init(activity, "YOUR_REWARDED_AD_UNIT_ID", true);

		//-- init open ad
		AdMobOpenAdWrapper.init(activity, "YOUR_APP_OPEN_AD_UNIT_ID", false);

		//-- untuk mendukung update secara otomatis
		mTimer = new Timer();
		// One-shot task that runs on the Timer's own background thread after 5000 ms. Until it
		// runs, mAppUpdateManager stays null, which is why onStart, onResume and onStop test it
		// first.
		mTimer.schedule(new TimerTask()
		{
			@Override public void run()
			{
				mAppUpdateManager = AppUpdateManagerFactory.create(activity);
				mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(_info ->
				{
					// Both conditions must hold: an update must be available, and the flexible
					// (background download) type must be allowed. Otherwise no flow is started.
					if(_info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && _info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
					{
						try
						{
							mAppUpdateManager.startUpdateFlowForResult(_info, AppUpdateType.FLEXIBLE, activity, RC_APP_UPDATE);
						}
						catch(IntentSender.SendIntentException _ex)
						{
							_ex.printStackTrace();
						}
					}
				});
				// Registered after the info request so a download started by this flow reports its
				// DOWNLOADED state; onStop unregisters it and onStart registers it again.
				mAppUpdateManager.registerListener(installStateUpdatedListener);
			}
		}, 5000);
	}

	///$ untuk memberikan informasi alert dialog agar user bisa melakukan proses instalasi setelah mengunduh
	private AppUpdateManager mAppUpdateManager;
	private Timer mTimer;
	/**
	 * Ignores every install status except DOWNLOADED, which triggers the install prompt.
	 */
	private InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener()
	{
		@Override public void onStateUpdate(InstallState _state)
		{
			if(_state.installStatus() == InstallStatus.DOWNLOADED) showCompletedUpdate();
		}
	};

	@Override protected void onActivityResult(int _req, int _res, Intent _data)
	{
		super.onActivityResult(_req, _res, _data);
		if(activity != null)
		{
			// Any non-OK result for the update request shows the cancel toast, for example
			// RESULT_CANCELED when the user dismisses the Play dialog. Results for other request
			// codes are left alone.
			if(_req == RC_APP_UPDATE && _res != RESULT_OK)
			{
				Toast.makeText(activity, "Update dibatalkan", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override public void onStart()
	{
		super.onStart();
		// Re-adds the install listener removed in onStop, so a download that finishes while the
		// app is visible still brings up the dialog.
		if(activity != null)
		{
			AdMobWrapper.onStart(activity);

			//-- untuk mendukung update secara otomatis
			if(mAppUpdateManager != null) mAppUpdateManager.registerListener(installStateUpdatedListener);
		}
	}

	@Override public void onResume()
	{
		super.onResume();
		if(activity != null)
		{
			//-- (OPSIONAL) untuk mengembalikan sound iklan seperti semula setelah sebelumnya sound dipause
			MobileAds.setAppVolume(1);

			//-- memanggil AdMobWrapper
			AdMobWrapper.onResume(activity);

			//-- mengembalikan fokus ke Cocos2dxGLSurfaceView
			if(activity.getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance())
			{
				// Gives focus back to the game surface whenever another view holds it on resume.
				Cocos2dxGLSurfaceView.getInstance().requestFocus();
			}

			//-- untuk inisialisasi extension IAP onresume
			activity.runOnUiThread(new Runnable()
			{
				@Override public void run()
				{
					// Posted with runOnUiThread, so IAP.onResume runs on the UI thread.
					IAP.onResume();
				}
			});

			//-- untuk mendukung update secara otomatis
			if(mAppUpdateManager != null)
			{
				mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(_info ->
				{
					// Reopens the flexible update UI, with the same request code, for an update
					// that was started earlier but not finished.
					if(_info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
					{
						try
						{
							mAppUpdateManager.startUpdateFlowForResult(_info, AppUpdateType.FLEXIBLE, activity, RC_APP_UPDATE);
						}
						catch(IntentSender.SendIntentException _ex)
						{
							_ex.printStackTrace();
						}
					}
				});
			}
		}
	}

	@Override public void onPause()
	{
		// Mutes ad audio before the superclass pauses; onResume sets the volume back to 1.
		if(activity != null)
		{
			//-- (OPSIONAL) untuk membisukan suara iklan
			MobileAds.setAppVolume(0);

			//-- memanggil AdMobWrapper
			AdMobWrapper.onPause(activity);
		}

		//-- dipanggil paling bawah
		super.onPause();
	}

	@Override public void onStop()
	{
		super.onStop();
		if(activity != null)
		{
			//-- (OPSIONAL) untuk membisukan suara iklan
			MobileAds.setAppVolume(0);

			//-- untuk mendukung update secara otomatis
			if(mAppUpdateManager != null)
			{
				// Pairs with the registrations in onStart and in the timer task, so the listener
				// is not called while the activity is stopped.
				mAppUpdateManager.unregisterListener(installStateUpdatedListener);
			}

			//-- memanggil AdMobWrapper
			AdMobWrapper.onStop(activity);
		}
	}

	@Override public void onDestroy()
	{
		if(activity != null)
		{
			//-- memanggil AdMobWrapper
			AdMobWrapper.onDestroy(activity);
			// Cancels the timer so the update check never runs if the activity is destroyed within
			// the first five seconds.
			mTimer.cancel();

			//-- akhiri koneksi billing client IAP
			if(IAP.mBillingClient != null) IAP.mBillingClient.endConnection();
		}

		//-- dipanggil paling bawah
		super.onDestroy();
	}

	@Override public void onBackPressed()
	{
		if(activity != null)
		{
			//-- jika back tidak ditangani AdMobWrapper, jalankan back bawaan
			if(AdMobWrapper.onBackPressed() == false)
			{
				// Default back handling runs only when AdMobWrapper returns false, meaning it did
				// not consume the press.
				super.onBackPressed();
			}
		}
	}

	/**
	 * Static nested, so the system can create it as a service without an outer activity instance.
	 */
	public static class FirebaseNotificationReceiver extends FirebaseMessagingService
	{
		@Override public void onMessageReceived(RemoteMessage _remoteMsg)
		{
			// Messages without a notification payload, such as data-only messages, are ignored
			// entirely.
			if(_remoteMsg.getNotification() != null)
			{
				String mTitle = _remoteMsg.getNotification().getTitle();
				String mBody = _remoteMsg.getNotification().getBody();

				//-- data pesan diteruskan sebagai extra notifikasi
				Map<String, String> mDatas = _remoteMsg.getData();
				if(mDatas != null)
				{
					for(String key: mDatas.keySet())
					{
						// Every data key-value pair is handed over before createNotification is
						// called.
						CreativeWrapper.addNotificationExtra(key, mDatas.get(key));
					}
				}

				String mPackage = getPackageName();
				// Takes the class name of the package's launcher activity from its launch intent
				// and uses it as the notification's target.
				String mActivity = getPackageManager().getLaunchIntentForPackage(mPackage).getComponent().getClassName();

				//-- activity tujuan dan nama drawable ikon notifikasi
				String icon_drawable = "ic_launcher";

				CreativeWrapper.createNotification(this, mActivity, icon_drawable, mTitle, mBody);
			}
		}
	}

	///$ Memberikan informasi kepada pengguna tentang kesiapan update setelah diunduh
	private void showCompletedUpdate()
	{
		if(activity == null) return;
		// The dialog is built and shown on the UI thread, whichever thread calls this method.
		runOnUiThread(new Runnable()
		{
			@Override public void run()
			{
				CreativeWrapper.onAppPaused();

				String mMsg = getResources().getString(R.string.app_name) + " versi terbaru sudah siap digunakan. Ayo segera install untuk menikmati update fitur dan konten terbaru!";
				// Not cancelable, so the back key or an outside touch cannot dismiss it. The
				// positive button starts with no listener.
				final AlertDialog mDlg = new AlertDialog.Builder(activity)
				.setMessage(mMsg)
				.setTitle("Info Update")
				.setPositiveButton("Install", null)
				.setCancelable(false)
				.create();
				mDlg.setOnShowListener(new DialogInterface.OnShowListener()
				{
					@Override public void onShow(DialogInterface _dialog)
					{
						Button mButton = ((AlertDialog) _dialog).getButton(AlertDialog.BUTTON_POSITIVE);
						// Setting the click listener on the button view after show replaces the
						// builder's default handler. A tap then calls completeUpdate without
						// dismissing the dialog first.
						mButton.setOnClickListener(new View.OnClickListener()
						{
							@Override public void onClick(View _view)
							{
								// Asks Play Core to install the downloaded update, which restarts
								// the app.
								mAppUpdateManager.completeUpdate();
							}
						});
					}
				});
				mDlg.show();
			}
		});
	}
}
