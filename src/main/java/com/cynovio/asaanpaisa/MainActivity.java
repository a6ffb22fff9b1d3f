/*
 * Runs the app's home screen. On creation it stores the device ID and country in shared global
 * settings, fetches remote config to decide admin visibility, app blocking and forced updates, and
 * either registers a new user or loads the existing one from Firestore by device ID. The coin
 * balance lives in GlobalSettings.Amount: the user lookup sets it, the offer-wall reward callback
 * increments it, and UpdateCredit copies it into the txtCoins view. Rewards flow from the AdGem
 * callback to a Firestore write, a notification and an animated popup, whose reveal and dismissal
 * both go through PopupRevealAnimation. Preferences read and written through GlobalGS carry flags
 * across launches: first run, first help, admin, the profile prompt counter and the balance saved
 * in onDestroy.
 */
package com.cynovio.asaanpaisa;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.adgem.android.AdGem;
import com.adgem.android.AdGemCallback;
import com.adgem.android.OfferWallCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.cynovio.asaanpaisa.model.Users;
import com.cynovio.asaanpaisa.utils.FBClass;
import com.cynovio.asaanpaisa.utils.FBConfig;
import com.cynovio.asaanpaisa.utils.FirestoreDB;
import com.cynovio.asaanpaisa.utils.GlobalGS;
import com.cynovio.asaanpaisa.utils.GlobalSettings;
import com.cynovio.asaanpaisa.utils.HelpTarget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity {
	/**
	 * Created on the first ShowOffers call and registered with AdGem once; onDestroy unregisters
	 * it only when it is non-null.
	 */
	OfferWallCallback callback;
	AdGem adGem;
	Calendar calendar;
	AdGemCallback vidcallback;
	/**
	 * These two wall buttons are always toggled together by EnableButton and DisableButton, so
	 * they must be assigned before either of those runs.
	 */
	View vReward, vVidWall;
	/**
	 * These hold the most recent reward popup, so that CloseThis, the close icon and the back key
	 * can animate and dismiss it. Each PopupShowDialog call replaces both fields.
	 */
	Dialog dialog;
	View dialogView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// ANDROID_ID becomes the user's key. LoadUserOnline queries the users collection by this
		// value, and the reward and history writes run after it is set.
		GlobalSettings.UDID = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		GlobalSettings.Country = GlobalSettings.getUserCountry(this);
		GlobalSettings.Log(GlobalSettings.UDID + " " + GlobalSettings.Country);
		((TextView) findViewById(R.id.app_version)).setText("Version: " + GlobalSettings.GetAppVersion(this));
		// The admin flag cached by the last successful config fetch shows the video and reward
		// buttons right away. The new fetch started below rewrites the flag when it succeeds.
		if (GlobalGS.gs(this, "admin", "0").equalsIgnoreCase("1")) {
			findViewById(R.id.buttonVidWall).setVisibility(View.VISIBLE);
			findViewById(R.id.buttonReward).setVisibility(View.VISIBLE);
		}
		// This is asynchronous. Its listener later shows the app message, may block the app and
		// checks for a required update, all after onCreate has returned.
		FetchFBConfig();
		// The FirstRun flag is set before the user document is created, so later launches always
		// take LoadUserOnline. That path recreates the user itself if the lookup finds nothing.
		if (GlobalGS.gs(this, "FirstRun", "0").equals("0")) {
			GlobalSettings.Log("First Run");
			GlobalGS.ss(this, "FirstRun", "1");
			FirestoreDB.AddUser();
			LoadRunner();
		} else
			LoadUserOnline();
		calendar = Calendar.getInstance();
		vReward = findViewById(R.id.buttonReward);
		vVidWall = findViewById(R.id.buttonVidWall);
		// ShowOffers and onDestroy use this instance.
		adGem = AdGem.get();    //Initialize instance
		// Help runs automatically only until ShowHelp sets FirstRunHelp; HelpClick can replay it
		// at any time.
		if (GlobalGS.gs(this, "FirstRunHelp", "0").equalsIgnoreCase("0"))
			ShowHelp();
	}

	/**
	 * Scales the view from 70% to 120% about its top-left corner over 2 seconds. With two repeats
	 * in reverse mode it grows, shrinks and grows again, about 6 seconds in total.
	 */
	private void AnimateBalance(final View view) {
		ScaleAnimation anim = new ScaleAnimation(0.7f, 1.2f, 0.7f, 1.2f);
		anim.setDuration(2000);
		anim.setRepeatCount(2);
		anim.setRepeatMode(Animation.REVERSE);
		view.startAnimation(anim);
	}

	/**
	 * Fetches the Firebase instance ID token, caches it under "token" and passes it to
	 * FirestoreDB.UsersUpdate. A failed task is only logged, and exceptions from reading the
	 * result or updating are caught and logged.
	 */
	private void TokenRefresh() {
		FirebaseInstanceId.getInstance().getInstanceId()
				.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
					@Override
					public void onComplete(@NonNull Task<InstanceIdResult> task) {
						if (!task.isSuccessful()) {
							GlobalSettings.Log("getInstanceId failed" + task.getException().getMessage());
							return;
						}
						try {
							String token = task.getResult().getToken();
							GlobalGS.ss(MainActivity.this, "token", token);
							FirestoreDB.UsersUpdate(token);
						} catch (Exception e) {
							GlobalSettings.Log(e);
						}
					}
				});
	}

	/**
	 * Both paths that create a user call this right after FirestoreDB.AddUser. UpdateCredit and
	 * TokenRefresh then run 10000 ms later on the looper of the thread that created the Handler.
	 */
	private void LoadRunner() {
		GlobalSettings.Log("Running Runner");
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				GlobalSettings.Log("Running Runner done");
				UpdateCredit();
				TokenRefresh();
			}
		}, 10000L);
	}

	/**
	 * Disables both wall buttons and re-enables them after FBConfig.EnableButtonWait seconds; for
	 * example, a value of 5 gives a 5000 ms delay.
	 */
	private void LoadWait() {
		DisableButton();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				EnableButton();
			}
		}, FBConfig.EnableButtonWait * 1000L);
	}

	private void EnableButton() {
		vVidWall.setEnabled(true);
		vReward.setEnabled(true);
		vVidWall.setBackgroundResource(R.drawable.bg_enabled);
		vReward.setBackgroundResource(R.drawable.bg_enabled);
	}

	private void DisableButton() {
		vVidWall.setEnabled(false);
		vReward.setEnabled(false);
		vVidWall.setBackgroundResource(R.drawable.bg_disabled);
		vReward.setBackgroundResource(R.drawable.bg_disabled);
	}

	/**
	 * Queries the users collection where udid equals this device's ID. A matching document sets
	 * UserOnline and parses its coins string into Amount, so a non-numeric coins value makes
	 * Long.parseLong throw NumberFormatException.
	 */
	private void LoadUserOnline() {
		new FBClass(this, "users", "udid", GlobalSettings.UDID,
				new FBClass.FBClassListener() {
					@Override
					public void onFBDataAvailable(Task<QuerySnapshot> task) {
						for (QueryDocumentSnapshot document : task.getResult()) {
							Users users = document.toObject(Users.class);
							if (users.getUDID().equalsIgnoreCase(GlobalSettings.UDID)) {
								GlobalSettings.Log("User found and loaded " + users.getUDID());
								GlobalSettings.UserOnline = users;
								GlobalSettings.Amount = Long.parseLong(GlobalSettings.UserOnline.getCoins());
								UpdateCredit();
								// With no mobile number on file, the easypaisa counter counts
								// loads. It is bumped while below 6, and when it reads 2 through 5
								// a toast appears and the profile screen opens. So counts 0 and 1
								// give no prompt and 2 to 5 prompt. From 6 on the method returns
								// here and skips the not-found check below.
								if (users.getMobile() == null || users.getMobile().equalsIgnoreCase("")) {
									if (GlobalGS.gsInt(MainActivity.this, "easypaisa", "0") < 6) {
										GlobalSettings.Log("Profile: " + GlobalGS.gs(MainActivity.this, "easypaisa", "0"));
										if (GlobalGS.gsInt(MainActivity.this, "easypaisa", "0") >= 2 && GlobalGS.gsInt(MainActivity.this, "easypaisa", "0") <= 5) {
											GlobalSettings.Toast("Please add your mobile number with Easy Paisa Account to be able to receive cash", MainActivity.this);
											Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
											startActivity(intent);
										}
										GlobalGS.ss(MainActivity.this, "easypaisa", (GlobalGS.gsInt(MainActivity.this, "easypaisa", "0") + 1) + "");
									} else
										return;
								}
							}
						}
						// UserOnline is still null only when no document matched the device ID,
						// and the user is then created as on a first run.
						if (GlobalSettings.UserOnline == null) {
							GlobalSettings.Log("User Not Found 1");
							FirestoreDB.AddUser();
							LoadRunner();
						}
					}

					@Override
					public void onFDNoData(String error) {
						GlobalSettings.Log("User Not Found 2");
						FirestoreDB.AddUser();
						LoadRunner();
					}
				}).ReadDB();
	}

	/**
	 * Builds two parallel lists of message and view IDs. They are kept the same length and order
	 * so that HelpTarget pairs each message with its target. Steps for the video, reward, share
	 * and rate walls are added only when their buttons are visible, and the first call sets
	 * FirstRunHelp.
	 */
	private void ShowHelp() {
		GlobalGS.ss(this, "FirstRunHelp", "1");
		List<Integer> helpmsgs = new ArrayList<Integer>();
		List<Integer> helptargets = new ArrayList<Integer>();
		helpmsgs.add(R.string.help_coins_earned);
		helptargets.add(R.id.txtCoins);
		if (findViewById(R.id.buttonVidWall).getVisibility() == View.VISIBLE) {
			helpmsgs.add(R.string.help_wall_video);
			helptargets.add(R.id.wall_video);
		}
		if (findViewById(R.id.buttonReward).getVisibility() == View.VISIBLE) {
			helpmsgs.add(R.string.help_wall_reward);
			helptargets.add(R.id.wall_reward);
		}
		helpmsgs.add(R.string.help_wall_offers);
		helptargets.add(R.id.wall_offers);
		if (findViewById(R.id.ButtonShareApp).getVisibility() == View.VISIBLE) {
			helpmsgs.add(R.string.help_wall_share);
			helptargets.add(R.id.wall_share);
			helpmsgs.add(R.string.help_wall_rate);
			helptargets.add(R.id.wall_rate);
		}
		helpmsgs.add(R.string.help_user_profile);
		helptargets.add(R.id.wall_users_profile);
		HelpTarget.ShowHelp(this, getResources().getString(R.string.app_name), helpmsgs, helptargets).start();
	}

	/**
	 * On success, remote config is reflected in the UI. The admin row and the cached admin flag
	 * follow GlobalSettings.IsUserAdmin, non-admins get a blocking dialog when BlockApp is set,
	 * and the version check runs. OnFailure leaves the screen unchanged.
	 */
	private void FetchFBConfig() {
		FBConfig fbConfig = new FBConfig();
		fbConfig.setFBConfigListener(new FBConfig.FBConfigListener() {
			@Override
			public void OnSuccessfullFetch() {
				((TextView) findViewById(R.id.app_message)).setText(FBConfig.AppMessage);
				if (GlobalSettings.IsUserAdmin) {
					findViewById(R.id.llAdmin).setVisibility(View.VISIBLE);
					GlobalGS.ss(MainActivity.this, "admin", "1");
				} else {
					findViewById(R.id.llAdmin).setVisibility(View.GONE);
					GlobalGS.ss(MainActivity.this, "admin", "0");
				}
				// Admins are never blocked. CheckForUpdate runs in both cases, so a block dialog
				// and an update dialog can both appear.
				if (FBConfig.BlockApp && !GlobalSettings.IsUserAdmin) BlockApp();
				CheckForUpdate();
			}

			@Override
			public void OnFailure() {

			}
		});
		fbConfig.GetFirebaseConfig();
	}

	/**
	 * The dialog cannot be cancelled, so the OK button, which finishes the activity, is the only
	 * way out.
	 */
	private void BlockApp() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("App Blocked");
		alertDialog.setCancelable(false);
		alertDialog.setMessage(FBConfig.BlockAppMessage);
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MainActivity.this.finish();
						dialog.dismiss();
					}
				});
		alertDialog.show();
	}

	/**
	 * Compares the installed version code with FBConfig.AppVersion; on API 28 and later the long
	 * code is cast to int. For example, remote 12 against installed 11 shows a non-cancellable
	 * dialog whose OK opens the store page and finishes the activity. An equal or higher installed
	 * code only logs.
	 */
	private void CheckForUpdate() {
		PackageInfo pInfo;
		try {
			pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			pInfo = null;
		}
		int versionCode;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			versionCode = (int) pInfo.getLongVersionCode();
		} else {
			versionCode = pInfo.versionCode;
		}
		if (FBConfig.AppVersion > versionCode) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Update App");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Please update the app to the latest version!");
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
							MainActivity.this.finish();
							dialog.dismiss();
						}
					});
			alertDialog.show();
		} else {
			GlobalSettings.Log("You have the latest version");
		}
	}

	/**
	 * The offer-wall reward calls this after Amount has been increased. It refreshes the label,
	 * posts a notification and shows the popup with the amount earned.
	 */
	private void UpdateCredit(long amount) {
		UpdateCredit();
		GlobalSettings.sendNotification("You have earned " + amount + " coins", "Congratulations!", this);
		PopupShowDialog(amount);
	}

	/**
	 * Amount stays null until a user is loaded, so the label keeps its layout text until then.
	 */
	private void UpdateCredit() {
		if (GlobalSettings.Amount != null) {
			TextView txtCoins = findViewById(R.id.txtCoins);
			txtCoins.setText(GlobalSettings.Amount.toString());
		}
	}

	/**
	 * A reward adds its amount to Amount, records it in Firestore and refreshes the display. For
	 * example, a balance of 120 and a reward of 30 gives 150 on screen. When the wall is not
	 * ready, a toast is shown instead.
	 */
	private void ShowOffers() {
		if (callback == null) {
			callback = new OfferWallCallback() {
				@Override
				public void onOfferWallStateChanged(int visibility) {
					FirestoreDB.AddHistory("onOfferWallStateChanged", GlobalSettings.AdGemState(visibility));
				}

				@Override
				public void onOfferWallReward(int amount) {
					GlobalSettings.Amount = GlobalSettings.Amount + amount;
					FirestoreDB.AddPaisa("Offer Wall", amount + "");
					UpdateCredit(amount);
				}

				@Override
				public void onOfferWallClosed() {
					FirestoreDB.AddHistory("onOfferWallClosed", GlobalSettings.AdGemState(-8));
				}
			};
			adGem.registerOfferWallCallback(callback);
		}

		if (adGem.isOfferWallReady()) {
			adGem.showOfferWall(this);
		} else {
			GlobalSettings.Toast("Offers Wall is not ready, please try later", this);
		}
	}

	/**
	 * Returns true without adding any items to the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		GlobalSettings.Log("Checking menu conditions");
		return true;
	}

	/**
	 * Called from the layout on click: it records the tap in history before trying to show the
	 * wall.
	 */
	public void AdGemShowOffers(View v) {
		FirestoreDB.AddHistory("OfferWall", GlobalSettings.AdGemState(-9));
		ShowOffers();
	}

	/**
	 * This handler and the video one below record the tap in history and do nothing else.
	 */
	public void AdGemShowRewards(View v) {
		FirestoreDB.AddHistory("RewardWall", GlobalSettings.AdGemState(-9));
	}

	public void AdGemShowVideo(View v) {
		FirestoreDB.AddHistory("VideoWall", GlobalSettings.AdGemState(-9));
	}

	public void ShareApp(View v) {
		final String urlapp = "https://play.google.com/store/apps/details?id=" + getPackageName();
		final String message = "Share " + getString(R.string.app_name) + " with Friends";
		GlobalSettings.ShareIt(this, urlapp, message);
	}

	public void RateApp(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
	}

	/**
	 * Builds a new dialog on each call. The close icon, the back key and CloseThis all call
	 * PopupRevealAnimation with show false, and its animation end listener dismisses the dialog.
	 * The transparent window background lets the circular reveal shape show through.
	 */
	private void PopupShowDialog(long amount) {
		dialogView = View.inflate(this, R.layout.dialog, null);
		((TextView) dialogView.findViewById(R.id.txtcoins)).setText(amount + "");
		dialog = new Dialog(this, R.style.MyAlertDialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		ImageView close = dialog.findViewById(R.id.closeDialogImg);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupRevealAnimation(dialogView, false, dialog);
			}
		});
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				PopupRevealAnimation(dialogView, true, null);
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
				// Only the back key is consumed; every other key returns false and gets normal
				// handling.
				if (i == KeyEvent.KEYCODE_BACK) {
					PopupRevealAnimation(dialogView, false, dialog);
					return true;
				}
				return false;
			}
		});
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		GlobalSettings.AnimateRotate(dialog.findViewById(R.id.imageRotation), getBaseContext());
		dialog.show();
	}

	/**
	 * Runs a circular reveal or hide of the dialog's inner view, centred on half the display width
	 * and height. The radius goes up to the view's diagonal: a 600 by 800 view gives endRadius
	 * 1000. Below Lollipop only the visibility changes, with no animation.
	 */
	private void PopupRevealAnimation(final View dialogview, boolean show, final Dialog dialog) {
		final View view = dialogview.findViewById(R.id.dialog);
		int w = view.getWidth();
		int h = view.getHeight();

		int endRadius = (int) Math.hypot(w, h);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int cx = (metrics.widthPixels / 2);
		int cy = (metrics.heightPixels / 2);

		if (show) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// The view is made visible after the animator is created and before it starts, so
				// the reveal shows it growing from radius 0.
				Animator revealAnimator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, endRadius);
				view.setVisibility(View.VISIBLE);
				revealAnimator.setDuration(700);
				revealAnimator.start();
			} else {
				view.setVisibility(View.VISIBLE);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, endRadius, 0);
				anim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// On the hide path the dialog must be non-null. The show path passes null
						// because it attaches no end listener.
						dialog.dismiss();
						view.setVisibility(View.INVISIBLE);
					}
				});
				anim.setDuration(700);
				anim.start();
			} else {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Called from the layout on click. It needs a popup to have been shown, because dialogView and
	 * dialog are set only by PopupShowDialog.
	 */
	public void CloseThis(View v) {
		PopupRevealAnimation(dialogView, false, dialog);
	}

	public void UserProfile(View v) {
		startActivity(new Intent(this, UserActivity.class));
	}

	public void LogoClick(View v) {
		String msg = GlobalSettings.GetQuote();
		GlobalSettings.sendNotification(msg, this);
		GlobalSettings.Toast(msg, this);
	}

	/**
	 * Acts as a toggle: a running animation is cancelled, and otherwise the robot starts sliding.
	 */
	public void LogoAnimate(View v) {
		if (v.getAnimation() != null && !v.getAnimation().hasEnded())
			v.getAnimation().cancel();
		else
			AnimateRobot(v);
	}

	/**
	 * Slides the view sideways between minus and plus half the display width forever, reversing on
	 * each 2 second pass. On a 1080 px display it moves from -540 to 540 px.
	 */
	private void AnimateRobot(View view) {
		int width = this.getWindowManager().getDefaultDisplay().getWidth() / 2;
		TranslateAnimation anim = new TranslateAnimation(-width, width, 0.0f, 0.0f);
		anim.setDuration(2000);
		anim.setFillAfter(false);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		view.startAnimation(anim);
	}

	/**
	 * Unregisters any registered AdGem callbacks. It then saves Amount as text, which is the
	 * string "null" if no user was loaded, and sets coins_available to 1.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (callback != null) {
			adGem.unregisterOfferWallCallback(callback);
		}
		if (vidcallback != null)
			adGem.unregisterCallback(vidcallback);
		GlobalGS.ss(this, "coins", GlobalSettings.Amount + "");
		GlobalGS.ss(this, "coins_available", "1");
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// The label is refreshed here only while coins_available reads 0. Once onDestroy has
		// written 1, this branch is skipped on later resumes.
		if (GlobalGS.gs(this, "coins_available", "0").equalsIgnoreCase("0")) {
			if (GlobalSettings.Amount != null) {
				TextView txtCoins = findViewById(R.id.txtCoins);
				txtCoins.setText(GlobalSettings.Amount.toString());
			}
		}
	}

	public void HelpClick(View v) {
		ShowHelp();
	}

	/**
	 * Checks the live admin flag again, so the admin screen opens only for admins even if the
	 * button is visible.
	 */
	public void OpenAdminPanel(View v) {
		if (GlobalSettings.IsUserAdmin) {
			startActivity(new Intent(this, AdminActivity.class));
		}
	}
}
