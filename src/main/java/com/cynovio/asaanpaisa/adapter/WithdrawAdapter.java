/*
 * Shows AdGemPaisa entries in a RecyclerView, one item_paisa_withdraw row each with the entry's
 * UDID, coins, rupees and date. Tapping a row stores that entry's UDID in the shared
 * GlobalSettings.UDID_Withdrawer and starts AdminUserActivity, the same hand-off UsersAllAdapter
 * uses for a tapped user. The list is held by reference, so whoever changes it must notify this
 * adapter.
 */
package com.cynovio.asaanpaisa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynovio.asaanpaisa.AdminUserActivity;
import com.cynovio.asaanpaisa.R;
import com.cynovio.asaanpaisa.model.AdGemPaisa;
import com.cynovio.asaanpaisa.utils.GlobalSettings;

import java.util.List;

public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.ViewHolder> {

    Context context;
    List<AdGemPaisa> adGemPaisas;

    public WithdrawAdapter(Context context, List<AdGemPaisa> adGemPaisas) {
        this.context = context;
        this.adGemPaisas = adGemPaisas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paisa_withdraw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdGemPaisa paisa = adGemPaisas.get(position);
        try {
            // The view held as paisaType is filled with the entry's UDID, not its type.
            holder.paisaType.setText(paisa.getUDID());
            // Coins and rupees appear as the stored strings, with no parsing or formatting.
            holder.txtCoins.setText(paisa.getPaisa());
            holder.txtRupees.setText(paisa.getRupees());
            holder.paisaDated.setText(paisa.getDated());
        } catch (Exception e) {
            // A failure while filling is logged and the row keeps whatever was set before it.
            GlobalSettings.Log(e);
        }
        // The listener is replaced on each bind and captures this entry, so a tap opens the screen
        // for the entry's own UDID.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent has no extras, so this field must be set before startActivity runs.
                GlobalSettings.UDID_Withdrawer = paisa.getUDID();
                Intent intent = new Intent(context, AdminUserActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return adGemPaisas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtCoins;
        private TextView txtRupees;
        private TextView paisaType;
        private TextView paisaDated;

        ViewHolder(View itemView) {
            super(itemView);
            paisaType = itemView.findViewById(R.id.paisaType);
            txtCoins = itemView.findViewById(R.id.txtCoins);
            txtRupees = itemView.findViewById(R.id.txtRupees);
            paisaDated = itemView.findViewById(R.id.paisaDated);
        }
    }

}
