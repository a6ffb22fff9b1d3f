/*
 * Holds process-wide static state that the app's screens and database code read and write: the
 * device id, country, loaded user, coin balance, admin flag and list, and which user the admin
 * screens target. Alongside it sit stateless helpers for logging, GMT timestamps, dialogs, toasts,
 * notifications, sharing and a spin animation. The fields have no locking and no lifecycle, so the
 * last writer wins, and the tests reset each one before every case. Helpers that show UI draw on
 * the Context they are given. Only Toast moves itself to the main thread; the dialog helpers show
 * on whatever thread calls them.
 */
package com.cynovio.asaanpaisa.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;

import com.cynovio.asaanpaisa.R;
import com.cynovio.asaanpaisa.model.Users;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * The app's shared state (device, loaded user, coin balance, admin flags) and its small UI helpers.
 */
public class GlobalSettings {
    /**
     * One tag for both the debug and the error overloads of Log, so all of the app's lines can be
     * filtered together.
     */
    private static final String TAG = "CoinWallet";

    public static String UDID;
    public static String Country;
    // The user whose records the admin screens show; "" means the current user.
    public static String UDID_Withdrawer = "";
    public static Users UserOnline;
    // Coin balance: 0 until a user is loaded.
    public static Long Amount = 0L;
    public static boolean IsUserAdmin = false;
    /**
     * Mutable and shared; nothing here fills it, and tests clear it between cases.
     */
    public static List<String> admins = new ArrayList<>();
    public static boolean IsRefreshRequired = true;

    /**
     * GetQuote picks one of these four at random.
     */
    private static final String[] QUOTES = {
            "Small coins make a big saving.",
            "Earn a little every day, and it adds up.",
            "Save first, spend what is left.",
            "Every coin you earn is a step closer to your goal."
    };

    public static void Log(String message) {
        android.util.Log.d(TAG, message);
    }

    /**
     * getMessage can be null; String.valueOf turns that into the text "null" so the stack trace is
     * still logged.
     */
    public static void Log(Exception e) {
        android.util.Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    /**
     * Now in GMT as "yyyyMMddHHmmss": the records' sort key and part of their ids.
     */
    public static String GMT() {
        // Built on each call rather than shared, because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII, and the fixed 14-digit width makes string order match
        // time order.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // GMT gives the same key for the same moment whatever the device's time zone, so records
        // from different devices sort together.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(Calendar.getInstance().getTime());
    }

    /**
     * The SIM's country code, else the network's, else the locale's.
     */
    public static String getUserCountry(Context context) {
        String country = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            country = tm.getSimCountryIso();
            // Requiring exactly two letters rejects both null and the empty string a missing SIM
            // can report.
            if (country == null || country.length() != 2) {
                country = tm.getNetworkCountryIso();
            }
        } catch (Exception e) {
            // A null TelephonyManager or a refused call lands here, and the locale fallback below
            // still runs.
            Log(e);
        }
        // Reached after an exception too. If the locale has no country either, the result is the
        // empty string.
        if (country == null || country.length() != 2) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.US avoids locale-specific case rules, such as the Turkish dotless i, when
        // lowercasing.
        return country.toLowerCase(Locale.US);
    }

    public static String GetAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log(e);
            // A lookup failure yields "" rather than an exception, so callers can show the result
            // directly.
            return "";
        }
    }

    /**
     * Shows a toast on the main thread, whatever thread calls it.
     */
    public static void Toast(final String message, final Context context) {
        // Posting even from the main thread defers the toast until the current work finishes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void MessageBox(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    /**
     * Like MessageBox; OK also closes the calling screen.
     */
    public static void MessageBoxClose(final Context context, String title, String message) {
        // Not cancelable, so the dialog can only go away through OK, which also finishes the
        // screen. The context must be an Activity or the cast in onClick throws.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((Activity) context).finish();
                    }
                }).show();
    }

    /**
     * Shows the dialog it is given again, or creates one when it is null. Callers keep the
     * returned dialog to close it later.
     */
    public static Dialog ProgressOpen(Context context, Dialog dialog) {
        if (dialog == null) {
            return ProgressOpen(context);
        }
        dialog.show();
        return dialog;
    }

    public static Dialog ProgressOpen(Context context) {
        // Indeterminate spinner with an empty title.
        return ProgressDialog.show(context, "", "Please wait...", true);
    }

    public static void ProgressClose(Context context, Dialog dialog) {
        // Does nothing for null or for a dialog already closed, so it can be called more than
        // once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the toolbar's back arrow, which closes the screen.
     */
    public static void SetBackButton(final AppCompatActivity activity) {
        // Requires an action bar and a Toolbar with id toolbar in the layout; either missing gives
        // a NullPointerException.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((Toolbar) activity.findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public static void ShareIt(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the user pick a target app each time instead of using a saved default.
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void sendNotification(String message, Context context) {
        // The title defaults to the app's name.
        sendNotification(message, context.getString(R.string.app_name), context);
    }

    public static void sendNotification(String message, String title, Context context) {
        String channelId = context.getString(R.string.default_notification_channel_id);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Creating a channel that already exists does
        // nothing, so calling this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 1 makes each notification replace the previous one instead of stacking.
        manager.notify(1, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .build());
    }

    public static void AnimateRotate(View view, Context context) {
        // Pivot at the view's centre (0.5, 0.5 of its own size), one full turn every 3000 ms at
        // constant speed, repeating until the view's animation is cleared.
        RotateAnimation anim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(3000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(anim);
    }

    public static String GetQuote() {
        // nextInt(4) gives 0 to 3, one index per quote.
        return QUOTES[new Random().nextInt(QUOTES.length)];
    }

    /**
     * A readable name for an offer wall state: -9 a wall button tapped, -8 the wall closed, else
     * the state the wall reports (1 shown, 0 hidden).
     */
    public static String AdGemState(int state) {
        switch (state) {
            case -9:
                return "Wall button tapped";
            case -8:
                return "Wall closed";
            case 1:
                return "Wall shown";
            case 0:
                return "Wall hidden";
            default:
                // Any other value is passed through, for example 7 gives "Wall state 7".
                return "Wall state " + state;
        }
    }
}
