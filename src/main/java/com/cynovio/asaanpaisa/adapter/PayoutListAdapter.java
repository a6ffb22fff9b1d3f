/*
 * Backs an adapter-based list with Payouts options, showing each option's message and turning a
 * tap into a withdraw. A tap compares the shared GlobalSettings.Amount with the option's coin
 * cost. If the balance covers it, the tap deducts the coins, stores a coins_available value
 * through GlobalGS.ss, passes the entry to FirestoreDB.AddPaisa and shows a closing message box;
 * otherwise it shows only a message box. The balance lives in a static field, so every screen that
 * reads GlobalSettings.Amount sees the deduction at once.
 */
package com.cynovio.asaanpaisa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynovio.asaanpaisa.R;
import com.cynovio.asaanpaisa.model.Payouts;
import com.cynovio.asaanpaisa.utils.FirestoreDB;
import com.cynovio.asaanpaisa.utils.GlobalGS;
import com.cynovio.asaanpaisa.utils.GlobalSettings;

import java.util.ArrayList;

public class PayoutListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Payouts> items;// your array of data

    public PayoutListAdapter(Context context, ArrayList<Payouts> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one, and item_payout is inflated only when
        // convertView is null.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payout, parent,false);
        }
        final Payouts currentItem = (Payouts) getItem(position);
        TextView payoutMessage = convertView.findViewById(R.id.payoutMessage);
        payoutMessage.setText(currentItem.getMessage());
        // A new listener is set on every getView call and replaces one left on a recycled row, so
        // a tap acts on the item now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coins is parsed on each tap, and a null or non-numeric value throws
                // NumberFormatException. With Amount 500, Coins "300" passes and leaves Amount at
                // 200, while Coins "600" goes to the else branch.
                if (GlobalSettings.Amount >= Integer.parseInt(currentItem.getCoins())) {
                    GlobalSettings.Amount = GlobalSettings.Amount - Integer.parseInt(currentItem.getCoins());
                    GlobalGS.ss(context, "coins_available", "1");
                    // The coin count goes with a leading minus, e.g. "-300", and the rupee value
                    // is passed as the third argument.
                    FirestoreDB.AddPaisa("Withdraw", "-" + currentItem.getCoins(), currentItem.getRupees());
                    GlobalSettings.MessageBoxClose(context, "Withdraw", "Your money will be transferred to you as soon as possible.");
                } else {
                    GlobalSettings.MessageBox(context, "Withdraw", "You dont have enough coins to make this Withdraw" );
                }

            }
        });
        return convertView;
    }
}
