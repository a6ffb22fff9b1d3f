/*
 * Base class for the Robolectric tests. Before each test it seeds the device id and resets the
 * static fields of GlobalSettings and FBConfig that the tests touch. It also empties the remote
 * config console, makes the offer wall not ready, clears any injected read failure, and deletes
 * every document in the six collections listed. The static helpers read results straight from
 * getResult without waiting, and run posted main-thread work only when a test calls idle or
 * idleFor, so each test controls when callbacks happen.
 */
package com.cynovio.asaanpaisa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.adgem.android.AdGem;
import com.cynovio.asaanpaisa.model.AdGemPaisa;
import com.cynovio.asaanpaisa.model.Users;
import com.cynovio.asaanpaisa.utils.FBConfig;
import com.cynovio.asaanpaisa.utils.GlobalSettings;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shared set-up: a device id, an empty database and console, and the app's static state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The id every test's current user has; the tests look the device's user up by it.
     */
    static final String DEVICE = "device-0001";
    /**
     * A collection missing from this list would keep its documents from one test to the next.
     */
    private static final String[] COLLECTIONS = {"users", "adgempaisa", "payouts", "payments", "history", "admin"};
    Application app;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // Set directly as well, so code that runs without a launch sees the same id.
        GlobalSettings.UDID = DEVICE;
        GlobalSettings.Country = "pk";
        GlobalSettings.UDID_Withdrawer = "";
        GlobalSettings.UserOnline = null;
        GlobalSettings.Amount = 0L;
        GlobalSettings.IsUserAdmin = false;
        GlobalSettings.admins.clear();
        // Back to defaults, so remote values fetched in one test cannot leak into the next.
        FBConfig.AddHistory = false;
        FBConfig.BlockApp = false;
        FBConfig.AppVersion = 0;
        FBConfig.ServerKey = "";
        FBConfig.ServerUrl = "";
        // With no arguments the console becomes an empty map.
        console();
        AdGem.get().setOfferWallReady(false);
        // null removes any read failure a previous test injected.
        db().setReadFailure(null);
        for (String c : COLLECTIONS) {
            for (QueryDocumentSnapshot d : db().collection(c).get().getResult()) {
                d.getReference().delete();
            }
        }
    }

    /** Sets the remote config service's values, as its console would: key, value, key, value... */
    static void console(String... keyValues) {
        Map<String, String> values = new HashMap<>();
        // Arguments are read in pairs; an odd count throws on the missing last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        FirebaseRemoteConfig.setConsoleValues(values);
    }

    static void idle() {
        // Runs everything already posted to the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Advances the looper clock, so work posted with a delay runs, for example the token store
        // ten seconds after launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static FirebaseFirestore db() {
        return FirebaseFirestore.getInstance();
    }

    /** The stored documents of a collection whose field equals value, as objects of type. */
    static <T> List<T> find(String collection, String field, Object value, Class<T> type) {
        // A null field returns the whole collection; otherwise documents whose field equals value.
        Query query = field == null ? db().collection(collection) : db().collection(collection).whereEqualTo(field, value);
        List<T> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : query.get().getResult()) {
            out.add(d.toObject(type));
        }
        return out;
    }

    static Users putUser(String udid, String coins, String mobile) {
        Users user = new Users();
        user.setUDID(udid);
        user.setCoins(coins);
        user.setMobile(mobile);
        // The document id is the udid, so a second putUser for the same id replaces the first.
        db().collection("users").document(udid).set(user);
        return user;
    }

    static AdGemPaisa putPaisa(String udid, String type, String paisa, String rupees, String withdrawn, String datedSort) {
        AdGemPaisa p = new AdGemPaisa(type, paisa, rupees);
        p.setUDID(udid);
        p.setWithdrawn(withdrawn);
        p.setDatedSort(datedSort);
        // The document id joins sort key and udid, so repeating that pair replaces the earlier
        // row.
        db().collection("adgempaisa").document(datedSort + "_" + udid).set(p);
        return p;
    }
}
