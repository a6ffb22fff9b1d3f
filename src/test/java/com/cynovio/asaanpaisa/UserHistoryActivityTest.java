/*
 * Checks the history list: open() launches UserHistoryActivity and returns its RecyclerView
 * adapter, all() clicks the fab to switch to every record, and amount() binds row i to a new
 * holder to read its amount. Three records belong to DEVICE and one to another udid.
 */
package com.cynovio.asaanpaisa;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynovio.asaanpaisa.utils.GlobalSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserHistoryActivityTest extends AppTestBase {

    private UserHistoryActivity a;

    private RecyclerView.Adapter open() {
        a = Robolectric.buildActivity(UserHistoryActivity.class).setup().get();
        idle();
        return ((RecyclerView) a.findViewById(R.id.rvPaisa)).getAdapter();
    }

    @SuppressWarnings("unchecked")
    private String amount(RecyclerView.Adapter ad, int i) {
        RecyclerView.ViewHolder h = ad.createViewHolder(a.findViewById(R.id.rvPaisa), 0);
        ad.bindViewHolder(h, i);
        return ((TextView) h.itemView.findViewById(R.id.paisaAmount)).getText().toString();
    }

    private RecyclerView.Adapter all() {
        a.findViewById(R.id.fab).performClick();
        idle();
        return ((RecyclerView) a.findViewById(R.id.rvPaisa)).getAdapter();
    }

    @Test
    public void listsPendingRecordsThenAllNewestFirstWithAdminTotals() {
        putPaisa(DEVICE, "Offer Wall", "50", "", "No", "20240101000000");
        putPaisa(DEVICE, "Withdraw", "-40", "2", "Yes", "20240102000000");
        putPaisa(DEVICE, "Offer Wall", "30", "", "No", "20240103000000");
        putPaisa("other", "Offer Wall", "70", "", "No", "20240104000000");
        // At first only DEVICE's two records flagged No are listed. After all(), all three of its
        // records are listed, sorted by the last field with the newest first, giving 30, -40, 50.
        assertEquals(2, open().getItemCount());
        RecyclerView.Adapter ad = all();
        assertEquals(3, ad.getItemCount());
        assertEquals("30|-40|50", amount(ad, 0) + "|" + amount(ad, 1) + "|" + amount(ad, 2));
        assertEquals(View.GONE, a.findViewById(R.id.llCoins).getVisibility());

        GlobalSettings.IsUserAdmin = true;
        open();
        all();
        // As admin, the totals line appears; for these records Coins 80 is 50 + 30, Withdrawn is
        // the -40 record, and Total shows 120.
        assertEquals("Coins: 80 Withdrawn: -40 Total: 120", ((TextView) a.findViewById(R.id.txtPaisa)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.llCoins).getVisibility());

        // With UDID_Withdrawer set, the list shows that udid's records instead, so only the 70
        // record appears.
        GlobalSettings.UDID_Withdrawer = "other";
        ad = open();
        assertEquals(1, ad.getItemCount());
        assertEquals("70", amount(ad, 0));
    }
}
