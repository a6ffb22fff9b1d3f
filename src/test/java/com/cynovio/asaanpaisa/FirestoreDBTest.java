/*
 * Checks FirestoreDB's static writes and the FBClass query builder against the in-memory database.
 * It covers adding an admin, recording a reward and the device user's coins, updating the coins of
 * the user in UDID_Withdrawer, keeping a stored user when a read fails, and the four FBClass query
 * forms with and without a limit.
 */
package com.cynovio.asaanpaisa;

import static org.junit.Assert.*;

import com.cynovio.asaanpaisa.model.*;
import com.cynovio.asaanpaisa.utils.*;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.*;
import java.util.*;
import org.junit.Test;

public class FirestoreDBTest extends AppTestBase {

    private static String coins(String udid) {
        return find("users", "udid", udid, Users.class).get(0).getCoins();
    }

    @Test
    public void adminPaisaAndCoinsCallsWrite() {
        FirestoreDB.AddAdmin("a1");
        assertTrue(db().collection("admin").whereEqualTo("udid", "a1").get().getResult().iterator().hasNext());
        putUser(DEVICE, "100", "0300");
        GlobalSettings.Amount = 800L; // the caller adds the reward to the running total first
        // The stored coins come from GlobalSettings.Amount, not from adding 700 to the stored 100,
        // which is why the expected value is 800.
        FirestoreDB.AddPaisa2("Offer Wall", "700");
        AdGemPaisa p = find("adgempaisa", "udid", DEVICE, AdGemPaisa.class).get(0);
        assertEquals("Offer Wall 700 No", p.getPaisaType() + " " + p.getPaisa() + " " + p.getWithdrawn());
        assertEquals("800", coins(DEVICE));
        putUser("u2", "5", "0301");
        GlobalSettings.UDID_Withdrawer = "u2";
        // Writes to the user named in UDID_Withdrawer (u2), leaving the device user's 800 alone.
        FirestoreDB.UsersUpdateCoins("900");
        idle();
        assertEquals("900 800", coins("u2") + " " + coins(DEVICE));
    }

    @Test
    public void addUserKeepsTheStoredUserWhenTheLookupFails() {
        putUser(DEVICE, "500", "0300");
        // With reads failing, AddUser must not replace the existing user with a fresh one, so the
        // 500 coins and the mobile survive.
        db().setReadFailure(new IllegalStateException("offline"));
        FirestoreDB.AddUser();
        idle();
        db().setReadFailure(null);
        assertEquals("500 0300", coins(DEVICE) + " " + find("users", "udid", DEVICE, Users.class).get(0).getMobile());
    }

    /**
     * Collects the paisa of each returned row and gives "count:first". out.get(0) throws if the
     * query returns nothing.
     */
    private static String read(FBClass f, boolean limited) {
        List<String> out = new ArrayList<>();
        f.setFBClassListener(new FBClass.FBClassListener() {
            public void onFBDataAvailable(Task<QuerySnapshot> task) {
                for (QueryDocumentSnapshot d : task.getResult()) {
                    out.add(d.toObject(AdGemPaisa.class).getPaisa());
                }
            }

            public void onFDNoData(String message) {
            }
        });
        f.setLimited(limited);
        f.ReadDB();
        idle();
        return out.size() + ":" + out.get(0);
    }

    @Test
    public void fbClassQueryFormsAreLimitedToTenUnlessUnlimited() {
        for (int i = 0; i < 14; i++) {
            // 14 rows with paisa 0 to 13. The first 12 belong to a and the last 2 to b. Sort keys
            // 202410 to 202423 rise with i.
            putPaisa(i < 12 ? "a" : "b", "Withdraw", "" + i, "", "No", "2024" + (10 + i));
        }
        Query.Direction desc = Query.Direction.DESCENDING;
        FBClass[] forms = {new FBClass(app, "adgempaisa", "udid", "a"), new FBClass(app, "adgempaisa", "datedSort", desc),
                new FBClass(app, "adgempaisa", "udid", "a", "datedSort", desc), new FBClass(app, "adgempaisa")};
        // Limited reads give 10 rows, unlimited give all matches (12 for a, 14 overall).
        // Descending date order starts at 13 overall and at 11 among a's rows. The unordered forms
        // start at 0.
        String[] want = {"10:0 12:0", "10:13 14:13", "10:11 12:11", "10:0 14:0"};
        for (int i = 0; i < forms.length; i++) {
            assertEquals(want[i], read(forms[i], true) + " " + read(forms[i], false));
        }
    }
}
