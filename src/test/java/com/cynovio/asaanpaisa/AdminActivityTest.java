/*
 * Drives the admin list screen against the in-memory database that AppTestBase empties before each
 * test. Each test seeds rows, opens the activity and drains the main looper, then reads the list
 * by binding every adapter position into a fresh view holder. The tests cover the
 * pending-withdrawal list and how it opens a user, user search by mobile or field=value plus
 * deletion, and the Fix Withdraw rewrite. The static helpers are also used by
 * AdminUserActivityTest.
 */
package com.cynovio.asaanpaisa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.cynovio.asaanpaisa.model.*;
import com.cynovio.asaanpaisa.utils.GlobalSettings;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class AdminActivityTest extends AppTestBase {

    /**
     * Joins one view's text across all rows, each followed by a space, so a whole list compares as
     * one string.
     */
    static String items(RecyclerView rv, int id) {
        String s = "";
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            s += ((TextView) item(rv, i).findViewById(id)).getText() + " ";
        }
        return s;
    }

    static View item(RecyclerView rv, int i) {
        // Binding into a new holder of view type 0 reaches every row, including those never laid
        // out on screen. This assumes the adapter has a single view type.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, i);
        return h.itemView;
    }

    static void click(Activity a, String text) {
        ArrayList<View> out = new ArrayList<>();
        // Matching is on contained text, and the first match is clicked, so the label must be
        // unique on screen. idle then runs whatever the click posted.
        a.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        out.get(0).performClick();
        idle();
    }

    static String rows() {
        String s = "";
        // One "paisa:rupees:withdrawn " entry per adgempaisa document, in query order. Empty
        // fields show as nothing between the colons.
        for (AdGemPaisa p : find("adgempaisa", null, null, AdGemPaisa.class)) {
            s += p.getPaisa() + ":" + p.getRupees() + ":" + p.getWithdrawn() + " ";
        }
        return s;
    }

    static void seed(String... rows) {
        int i = 10;
        for (String r : rows) {
            // The -1 limit keeps trailing empty fields, so "u1,Withdraw,-200,," still gives five
            // fields with empty rupees and withdrawn.
            String[] f = r.split(",", -1);
            // Fields are udid, type, paisa, rupees, withdrawn. Sort keys end in 10, 11, 12 and so
            // on, two digits each, so later seeds are newer.
            putPaisa(f[0], f[1], f[2], f[3], f[4], "202401010000" + i++);
        }
    }

    static AdminActivity open() {
        AdminActivity a = Robolectric.buildActivity(AdminActivity.class).setup().get();
        idle();
        return a;
    }

    @Test
    public void listsPendingWithdrawalsNewestFirstAndOpensTheUser() {
        // Only Withdraw rows still marked No are listed, newest first: u2 (key ending 11) before
        // u1 (ending 10). u3 is already paid and the offer row is not a withdrawal.
        seed("u1,Withdraw,-200,10,No", "u2,Withdraw,-400,20,No", "u3,Withdraw,-1000,50,Yes", "u1,Offer Wall,500,,No");
        AdminActivity a = open();
        RecyclerView rv = a.findViewById(R.id.rvPaisa);
        assertEquals("u2 u1 -400 -200 ", items(rv, R.id.paisaType) + items(rv, R.id.txtCoins));
        item(rv, 0).performClick();
        assertEquals(AdminUserActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Clicking a row records its user in UDID_Withdrawer for the next screen to read.
        assertEquals("u2", GlobalSettings.UDID_Withdrawer);
    }

    @Test
    public void listsSearchesAndDeletesUsers() {
        for (int i = 10; i <= 20; i++) {
            Users u = putUser("u" + i, "0", "03000000" + i);
            u.setDatedSort("202401010000" + i);
            // u12 is the only Ali, u13 has an empty name, and u14 the only X1 device.
            u.setName(i == 12 ? "Ali" : i == 13 ? "" : "N");
            u.setDeviceModel(i == 14 ? "X1" : "M");
            db().collection("users").document("u" + i).set(u);
        }
        seed("u12,Offer Wall,500,,No", "u13,Offer Wall,300,,No");
        AdminActivity a = open();
        RecyclerView rv = a.findViewById(R.id.rvPaisa);
        EditText mobile = a.findViewById(R.id.input_mobile), search = a.findViewById(R.id.searchUser);
        click(a, "Field");
        // The sixth entry of the Field chooser writes "deviceModel=" into the search box.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals("deviceModel=", search.getText().toString());
        // Each step is mobile, search text, and the expected ids. Both fields empty lists all 11
        // users newest first. A mobile match wins over the search text (u15, not Ali), and "name="
        // with nothing after it matches the empty name.
        String[][] steps = {{"", "", "u20 u19 u18 u17 u16 u15 u14 u13 u12 u11 "}, {"0300000015", "name=Ali", "u15 "},
                {"", "deviceModel=X1", "u14 "}, {"", "name=", "u13 "}, {"", "name=Ali", "u12 "}};
        for (String[] s : steps) {
            mobile.setText(s[0]);
            search.setText(s[1]);
            a.findViewById(R.id.fab).performClick();
            idle();
            assertEquals(s[2], items(rv, R.id.input_udid));
        }
        // After the last search the first row is u12. Its long-press menu has three choices, and
        // the first deletes the user together with its paisa rows, leaving 10 users and only u13's
        // row.
        item(rv, 0).performLongClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, choices.getCount());
        assertEquals("Delete User with all his history", choices.getItemAtPosition(0));
        choices.performItemClick(null, 0, 0);
        idle();
        assertEquals("10 [] 300::No ", find("users", null, null, Users.class).size() + " " + find("users", "udid", "u12", Users.class) + " " + rows());
    }

    @Test
    public void fixWithdrawRewritesRupeesAndFlags() {
        // Fix Withdraw fills blanks on withdrawals: -200 gets 10, -400 gets 20, -1000 gets 50,
        // -2000 gets 120 rupees, and a blank withdrawn becomes No. A row that already has rupees
        // (-300:15) and the offer row keep their values.
        seed("u1,Withdraw,-200,,", "u1,Withdraw,-400,,Yes", "u1,Withdraw,-1000,,No", "u1,Withdraw,-2000,,No",
                "u1,Withdraw,-300,15,No", "u1,Offer Wall,500,25,Yes");
        click(open(), "Fix Withdraw");
        assertEquals("-200:10:No -400:20:Yes -1000:50:No -2000:120:No -300:15:No 500::Yes ", rows());
    }
}
