/*
 * Runs the wallet screen end to end: two payout options are stored, a user holding 300 coins
 * becomes the online user with GlobalSettings.Amount at 300, and UserActivity is opened. The test
 * checks the two floating buttons, builds each payout row from the list adapter and clicks it,
 * then confirms the last dialog, after which the activity finishes.
 */
package com.cynovio.asaanpaisa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cynovio.asaanpaisa.model.AdGemPaisa;
import com.cynovio.asaanpaisa.model.Payouts;
import com.cynovio.asaanpaisa.model.Users;
import com.cynovio.asaanpaisa.utils.FirestoreDB;
import com.cynovio.asaanpaisa.utils.GlobalSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class UserActivityTest extends AppTestBase {

    /**
     * Reads the body text of the latest dialog through the standard android.R.id.message view.
     */
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void listsPayoutsAndWithdrawsOnlyWithinTheBalance() {
        FirestoreDB.AddPayout(new Payouts("p1", "200", "10", "200 coins = 10 Rs"));
        FirestoreDB.AddPayout(new Payouts("p2", "1000", "50", "1000 coins = 50 Rs"));
        GlobalSettings.UserOnline = putUser(DEVICE, "300", "03001234567");
        GlobalSettings.Amount = 300L;
        UserActivity a = Robolectric.buildActivity(UserActivity.class).setup().get();
        idle();
        assertEquals("300", ((TextView) a.findViewById(R.id.txtCoins)).getText().toString());
        a.findViewById(R.id.fab).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Set to another value first, so the assert after the click shows that opening history
        // resets it to an empty string.
        GlobalSettings.UDID_Withdrawer = "other";
        a.findViewById(R.id.fab1).performClick();
        assertEquals(UserHistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", GlobalSettings.UDID_Withdrawer);

        ListView lv = a.findViewById(R.id.lvPayouts);
        ListAdapter ad = lv.getAdapter();
        assertEquals(2, ad.getCount());
        // Rows come straight from the adapter with no recycled view, and the clicks below go to
        // these row views themselves.
        View p1 = ad.getView(0, null, lv), p2 = ad.getView(1, null, lv);
        assertEquals("200 coins = 10 Rs", ((TextView) p1.findViewById(R.id.payoutMessage)).getText().toString());
        p2.performClick();
        idle();
        // 1000 coins exceed the 300 held, so only a dialog appears: no adgempaisa record is
        // written and Amount stays 300.
        assertEquals("You dont have enough coins to make this Withdraw", message());
        assertTrue(find("adgempaisa", null, null, AdGemPaisa.class).isEmpty());
        assertEquals(300L, (long) GlobalSettings.Amount);

        p1.performClick();
        idle();
        List<AdGemPaisa> w = find("adgempaisa", "udid", DEVICE, AdGemPaisa.class);
        assertEquals(1, w.size());
        // Withdrawing the 200-coin option from 300 writes one Withdraw record with -200 coins and
        // 10 Rs and leaves 300 - 200 = 100, both in Amount and, as a string, on the stored user.
        assertEquals("Withdraw", w.get(0).getPaisaType());
        assertEquals("-200", w.get(0).getPaisa());
        assertEquals("10", w.get(0).getRupees());
        assertEquals(100L, (long) GlobalSettings.Amount);
        assertEquals("100", find("users", "udid", DEVICE, Users.class).get(0).getCoins());
        assertTrue(message().startsWith("Your money will be transferred"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
