/*
 * Shows a list of AdGemPaisa records in a RecyclerView, one item_paisa row per record.
 * onCreateViewHolder inflates a row, and ViewHolder looks up its three TextViews once.
 * onBindViewHolder then fills them with the record's type, amount and date strings. The list is
 * held by reference, so whoever changes it must notify the adapter before the next layout pass.
 */
package com.cynovio.asaanpaisa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynovio.asaanpaisa.R;
import com.cynovio.asaanpaisa.model.AdGemPaisa;
import com.cynovio.asaanpaisa.utils.GlobalSettings;

import java.util.List;

public class PaisaAdapter extends RecyclerView.Adapter<PaisaAdapter.ViewHolder> {

    Context context;
    List<AdGemPaisa> adGemPaisas;

    public PaisaAdapter(Context context, List<AdGemPaisa> adGemPaisas) {
        this.context = context;
        this.adGemPaisas = adGemPaisas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paisa, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position comes from RecyclerView and is checked against getItemCount, which reads
        // this same list; shrinking the list without a notify call lets get throw here.
        AdGemPaisa paisa = adGemPaisas.get(position);
        // Runs on every bind, so scrolling back to a row logs its fields again.
        GlobalSettings.Log(paisa.getPaisaType() + " " + paisa.getDated() + " " + paisa.getPaisa());
        // An exception while filling, such as a null TextView when the layout lacks an id, is
        // logged and the row stays partly filled instead of ending the bind.
        try {
            holder.paisaType.setText(paisa.getPaisaType());
            holder.paisaAmount.setText(paisa.getPaisa());
            holder.paisaDated.setText(paisa.getDated());
        } catch (Exception e) {
            GlobalSettings.Log(e);
        }
    }

    @Override
    public int getItemCount() {
        return adGemPaisas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView paisaAmount;
        private TextView paisaType;
        private TextView paisaDated;

        ViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_paisa, because findViewById returns null for a missing id
            // and the bind step then falls into its catch.
            paisaAmount = itemView.findViewById(R.id.paisaAmount);
            paisaType = itemView.findViewById(R.id.paisaType);
            paisaDated = itemView.findViewById(R.id.paisaDated);
        }
    }

}
