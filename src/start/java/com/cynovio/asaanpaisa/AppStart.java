package com.cynovio.asaanpaisa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here (README: `mvn test -Dtest=AppStart`): launches
 * MainActivity and prints what the main screen shows. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // The device's part that Robolectric skips: the device's id, and the startup provider
        // that initializes WorkManager.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-0001");
        WorkManager.initialize(app, new Configuration.Builder().build());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== Main screen ==");
        System.out.println("Coins: " + text(main, R.id.txtCoins));
        System.out.println(text(main, R.id.app_version));
        System.out.println("Message: " + text(main, R.id.app_message));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
