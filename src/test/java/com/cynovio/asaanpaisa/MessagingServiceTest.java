/*
 * Feeds messages to MyFirebaseMessagingService as the messaging library would, by packing
 * key/value strings into a RemoteMessage, and checks three effects. A notification payload posts a
 * system notification with its body, and a data-only payload leads to one MyWorker job that
 * succeeds. onNewToken stores the token both in local settings and on the online user's record.
 */
package com.cynovio.asaanpaisa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Bundle;
import androidx.work.*;
import com.cynovio.asaanpaisa.model.Users;
import com.cynovio.asaanpaisa.utils.*;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MessagingServiceTest extends AppTestBase {

    /**
     * Arguments go in key, value pairs; with an odd count the last i + 1 runs past the end of the
     * array.
     */
    private static void receive(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        service().onMessageReceived(new RemoteMessage(b));
    }

    private static MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @Test
    public void notificationMessagePostsANotification() {
        receive("gcm.n.e", "1", "gcm.n.body", "You are paid", "gcm.n.title", "Pay");
        Notification n = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("You are paid", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void dataMessageRunsMyWorker() throws Exception {
        // WorkManager accepts only one initialize per process, so an earlier initialization is
        // tolerated and its instance is used.
        try {
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
        }
        receive("k", "v");
        List<WorkInfo> infos = null;
        // Polls at most 200 times, 50 ms apart (about 10 s), until a job tagged with MyWorker's
        // class name exists and has finished.
        for (int i = 0; i < 200 && (infos == null || infos.isEmpty() || !infos.get(0).getState().isFinished()); i++) {
            Thread.sleep(50);
            idle();
            infos = WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get();
        }
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.SUCCEEDED, infos.get(0).getState());
    }

    @Test
    public void newTokenIsStoredLocallyAndOnTheUser() {
        GlobalSettings.UserOnline = putUser(DEVICE, "5", "0300");
        service().onNewToken("token-new-0123");
        assertEquals("token-new-0123", GlobalGS.gs(app, "token", ""));
        assertEquals("token-new-0123", find("users", "udid", DEVICE, Users.class).get(0).getToken());
    }
}
