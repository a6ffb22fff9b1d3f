/*
 * Fetches Firebase Remote Config and copies selected keys into public static fields that other
 * code reads directly. GetFirebaseConfig applies settings and the bundled XML defaults, then
 * fetchFirebaseConfig fetches asynchronously. On success it activates the values, copies them,
 * replaces zero ad counts, updates admin membership in GlobalSettings, and then notifies the
 * FBConfigListener. A caught exception or an unsuccessful fetch ends in OnFailure instead, and the
 * static fields keep their previous values, starting from the initializers below.
 */
package com.cynovio.asaanpaisa.utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.cynovio.asaanpaisa.R;

import java.util.Arrays;

public class FBConfig {
    /**
     * Must be set, by constructor or setFBConfigListener, before GetFirebaseConfig runs, because
     * both outcome paths call it without a null check.
     */
    FBConfigListener listener;

    public FBConfig() {
    }

    public FBConfig(FBConfigListener listener) {
        this.listener = listener;
    }

    public void setFBConfigListener(FBConfigListener listener) {
        this.listener = listener;
    }

    /**
     * These initial values hold until a successful fetch overwrites them; AddHistory decides
     * whether FirestoreDB.AddHistory writes anything.
     */
    public static boolean BlockApp = false;
    public static boolean AddHistory = false;
    public static long AppVersion = 0;
    public static long EnableButtonWait = 10;
    public static String ServerKey = "";
    public static String ServerUrl = "";
    public static long Ad_Interstitial = 1;
    public static long Ad_Video = 5;
    public static String BlockAppMessage = "";
    public static String AppMessage = "";

    /**
     * setDefaults registers R.xml.remote_config so that keys absent on the server still resolve to
     * bundled values. An exception during this setup is logged and reported through OnFailure.
     */
    public void GetFirebaseConfig() {
        try {
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            mFirebaseRemoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build());
            mFirebaseRemoteConfig.setDefaults(R.xml.remote_config);
            fetchFirebaseConfig(mFirebaseRemoteConfig);
        } catch (Exception e) {
            GlobalSettings.Log(e);
            OnFailedFetch();
        }
    }

    private void fetchFirebaseConfig(final FirebaseRemoteConfig mFirebaseRemoteConfig) {
        // GetFirebaseConfig turns developer mode off just before calling this, so the 3600-second
        // window applies there: a fetch within an hour of the last successful one can be answered
        // from cached values.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch
        // will indeed retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        try {

            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                // activate() comes before the reads so that the getters can see
                                // the fetched set rather than only the defaults.
                                mFirebaseRemoteConfig.activate();

                                BlockApp = mFirebaseRemoteConfig.getBoolean("block_app");
                                BlockAppMessage = mFirebaseRemoteConfig.getString("block_app_message");
                                AppMessage = mFirebaseRemoteConfig.getString("app_message");
                                AddHistory = mFirebaseRemoteConfig.getBoolean("add_history");
                                AppVersion = mFirebaseRemoteConfig.getLong("app_version");
                                ServerKey = mFirebaseRemoteConfig.getString("server_key");
                                ServerUrl = mFirebaseRemoteConfig.getString("server_url");
                                EnableButtonWait = mFirebaseRemoteConfig.getLong("enable_button_wait");
                                Ad_Interstitial = mFirebaseRemoteConfig.getLong("ad_inter");
                                Ad_Video = mFirebaseRemoteConfig.getLong("ad_vid");
                                GlobalSettings.Log("Enable Wait: " + EnableButtonWait + " AdInter:" + Ad_Interstitial + " AdVid:" + Ad_Video);

                                GlobalSettings.Log("BlockApp: " + BlockApp + " AppVersion: " + AppVersion);

                                // A zero from the config counts as unset: ad_inter 0 becomes 1 and
                                // ad_vid 0 becomes 5, matching the field initializers.
                                if (Ad_Interstitial == 0) {
                                    Ad_Interstitial = 1;
                                }
                                if (Ad_Video == 0) {
                                    Ad_Video = 5;
                                }
                                // Ids are separated by ';', so "a;b;c" adds three ids, and a value
                                // without a separator is added as a single id. They are added to
                                // whatever GlobalSettings.admins already holds; nothing here
                                // removes entries.
                                String admin_list = mFirebaseRemoteConfig.getString("admin_list");
                                if (admin_list.contains(";")) {
                                    GlobalSettings.admins.addAll(Arrays.asList(admin_list.split(";")));
                                } else {
                                    GlobalSettings.admins.add(admin_list);
                                }

                                // Admin status is recomputed on each successful fetch by checking
                                // whether the device's UDID is in the list.
                                if (GlobalSettings.admins.contains(GlobalSettings.UDID)) {
                                    GlobalSettings.IsUserAdmin = true;
                                } else {
                                    GlobalSettings.IsUserAdmin = false;
                                }

                                // The listener is notified only after all static fields and admin
                                // state have been updated.
                                CompletedFetch();

                            } else {
                                OnFailedFetch();

                            }
                        }
                    });
        } catch (Exception e) {
            GlobalSettings.Log(e);
            OnFailedFetch();
        }
    }

    private void OnFailedFetch() {
        listener.OnFailure();
    }

    private void CompletedFetch() {
        listener.OnSuccessfullFetch();
    }

    public interface FBConfigListener {
        void OnSuccessfullFetch();

        void OnFailure();
    }
}
