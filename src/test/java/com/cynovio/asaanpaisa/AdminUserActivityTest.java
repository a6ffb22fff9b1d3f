/*
 * Exercises the per-user admin screen, which picks its user from GlobalSettings.UDID_Withdrawer.
 * open() seeds user u1 with three withdrawals (two pending), two offer rows, and a pending
 * withdrawal of another user. The tests cover the shown totals and shared payment text, Give All
 * Rupees, deletion behind a yes/no dialog, and push messages posted to a local HTTP server. That
 * server's address and key reach the app through remote config.
 */
package com.cynovio.asaanpaisa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import com.cynovio.asaanpaisa.model.*;
import com.cynovio.asaanpaisa.utils.*;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class AdminUserActivityTest extends AppTestBase {
    private AdminUserActivity open() {
        Users u = putUser("u1", "0", "03001234567");
        u.setName("Ali");
        u.setToken("token-0123456789");
        db().collection("users").document("u1").set(u);
        // u1's pending withdrawals are -200 and -400, so the screen should show 600 coins and 10 +
        // 20 = 30 rupees. The paid -1000 row and u2's row must not count.
        AdminActivityTest.seed("u1,Withdraw,-200,10,No", "u1,Withdraw,-400,20,No", "u1,Withdraw,-1000,50,Yes",
                "u1,Offer Wall,600,,No", "u1,Offer Wall,300,,No", "u2,Withdraw,-2000,120,No");
        // Set before the activity is built, because the screen loads the user named here when it
        // starts.
        GlobalSettings.UDID_Withdrawer = "u1";
        AdminUserActivity a = Robolectric.buildActivity(AdminUserActivity.class).setup().get();
        idle();
        return a;
    }

    @Test
    public void showsUserAndPendingTotalsAndSharesThePayment() {
        AdminUserActivity a = open();
        assertEquals("Ali 03001234567 u1 600 30", a.nameText.getText() + " " + a.mobileText.getText() + " "
                + a.udidText.getText() + " " + a.txtWithdrawCoins.getText() + " " + a.txtRupees.getText());
        a.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Email stays empty because the seeded user has none.
        assertEquals("Name: Ali\nMobile: 03001234567\nEmail: \n\nCoins: 600\nPayment: 30 Rupees\n\n",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void giveAllRupeesPaysUpToThePendingWithdrawals() {
        AdminUserActivity a = open();
        // Added after the screen loaded, so it is not among the pending rows Give All Rupees pays:
        // it stays No.
        putPaisa("u1", "Withdraw", "-100", "5", "No", "20240101000099");
        AdminActivityTest.click(a, "Give All Rupees");
        // Both earlier withdrawals and the 600 offer row turn Yes, while the 300 offer row and
        // u2's row stay No. One payment of 30 rupees for 600 coins is written.
        assertEquals("-200:10:Yes -400:20:Yes -1000:50:Yes 600::Yes 300::No -2000:120:No -100:5:No ", AdminActivityTest.rows());
        Payments p = find("payments", "udid", "u1", Payments.class).get(0);
        assertEquals("30 600", p.getRupees() + " " + p.getCoins());
    }

    @Test
    public void giveAllRupeesWritesNoPaymentWhenNothingIsPaid() {
        // u9 has no withdrawals, so nothing is pending: rows stay unchanged and no payment is
        // stored.
        AdminActivityTest.seed("u9,Offer Wall,300,,No");
        GlobalSettings.UDID_Withdrawer = "u9";
        AdminActivityTest.click(Robolectric.buildActivity(AdminUserActivity.class).setup().get(), "Give All Rupees");
        assertEquals("300::No  0", AdminActivityTest.rows() + " " + find("payments", null, null, Payments.class).size());
    }

    @Test
    public void deleteAsksAndRemovesTheUserOnYesOnly() {
        AdminUserActivity a = open();
        // No first, which must keep the user; then Yes, which must delete it. Deleting also
        // removes u1's paisa rows, leaving only u2's.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            a.findViewById(R.id.fab2).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            idle();
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE ? 1 : 0, find("users", "udid", "u1", Users.class).size());
        }
        assertEquals("-2000:120:No ", AdminActivityTest.rows());
    }

    @Test
    public void pushMessagesGoToTheServerWithTheKey() throws Exception {
        List<String> got = new Vector<>();
        CountDownLatch latch = new CountDownLatch(2);
        // Port 0 takes any free port. The handler records the Authorization header followed by the
        // body, and the latch waits for two posts.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/send", ex -> {
            // The \A delimiter makes Scanner read the whole body as one token.
            got.add(ex.getRequestHeaders().getFirst("Authorization") + new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            ex.sendResponseHeaders(200, -1);
            ex.close();
            latch.countDown();
        });
        server.start();
        try {
            AdminUserActivity a = open();
            a.findViewById(R.id.fab3).performClick();
            idle();
            // With no server key or URL configured, the button only toasts instead of posting.
            assertEquals("No token or key", ShadowToast.getTextOfLatestToast());
            console("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/send", "server_key", "key-0123456789abcdef");
            // The fetch copies the console values into FBConfig's static fields, which the send
            // path reads.
            new FBConfig(new FBConfig.FBConfigListener() {
                public void OnSuccessfullFetch() { }
                public void OnFailure() { }
            }).GetFirebaseConfig();
            idle();
            a.findViewById(R.id.fab3).performClick();
            ((EditText) a.findViewById(R.id.edit_title)).setText("News");
            ((EditText) a.findViewById(R.id.edit_message)).setText("Hello");
            AdminActivityTest.click(a, "Send");
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            // Each post carries "key=" plus the server key as Authorization, and a JSON body with
            // the notification text, a title prefixed "Coin Wallet ", and the user's token as
            // target. The payment message arrives before the typed one.
            String key = "key=key-0123456789abcdef{\"notification\":{\"body\":\"", to = "\"},\"to\":\"token-0123456789\"}";
            assertEquals("[" + key + "You will receive 30 Rupees in next 24 Hours for your withdrawal of 600 coins\",\"title\":\"Coin Wallet Payments"
                    + to + ", " + key + "Hello\",\"title\":\"Coin Wallet News" + to + "]", got.toString());
            // The success toast comes only after the server answers, off the main thread. The loop
            // polls up to 100 × 50 ms, about 5 s, draining the looper each time.
            for (int i = 0; i < 100 && !"Notification sent".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals("Notification sent", ShadowToast.getTextOfLatestToast());
        } finally {
            // In finally, so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
