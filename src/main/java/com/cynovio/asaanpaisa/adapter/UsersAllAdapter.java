/*
 * Lists Users records in a RecyclerView for an admin screen, one item_users row per user showing
 * name, mobile, email, UDID and device. A tap stores the user's UDID in the shared
 * GlobalSettings.UDID_Withdrawer and starts AdminUserActivity. A long press opens an AlertDialog
 * with three delete choices that call FirestoreDB methods. The two choices that remove the user
 * also drop that row from the local list and redraw it.
 */
package com.cynovio.asaanpaisa.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cynovio.asaanpaisa.AdminUserActivity;
import com.cynovio.asaanpaisa.R;
import com.cynovio.asaanpaisa.model.Users;
import com.cynovio.asaanpaisa.utils.FirestoreDB;
import com.cynovio.asaanpaisa.utils.GlobalSettings;

import java.util.List;

public class UsersAllAdapter extends RecyclerView.Adapter<UsersAllAdapter.ViewHolder> {

    Context context;
    List<Users> usersList;

    public UsersAllAdapter(Context context, List<Users> usersList) {
        this.context = context;
        this.usersList = usersList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_users, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listeners below capture this user object, not the position, so a click acts on the
        // user that was bound to the row.
        Users user = usersList.get(position);
        try {
            holder.input_name.setText(user.getName());
            holder.input_mobile.setText(user.getMobile());
            holder.input_email.setText(user.getEmail());
            holder.input_udid.setText(user.getUDID());
            // Manufacturer and model are joined with a space, and a null part shows as the text
            // "null".
            holder.input_device.setText(user.getManufacturer() + " " + user.getDeviceModel());
        } catch (Exception e) {
            GlobalSettings.Log(e);
        }
        // Listeners are replaced on every bind, so a recycled row never keeps the previous user's
        // actions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is set before startActivity because the Intent carries no extras; the
                // static field is the only value this code hands to the next screen.
                GlobalSettings.UDID_Withdrawer = user.getUDID();
                Intent intent = new Intent(context, AdminUserActivity.class);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("What do you want to do with User");
                // Choice indexes match the switch below. 0 deletes the user's paisa entries and
                // the user, 1 deletes only the entries, and 2 deletes only the user.
                String[] choices =new String[]{"Delete User with all his history", "Delete Coins", "Delete User"};
                builder.setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // No result from the FirestoreDB calls is checked here, and the
                                // row leaves the local list straight away.
                                FirestoreDB.DeleteUserAdgemPaisa(user.getUDID());
                                FirestoreDB.DeleteUser(user.getUDID());
                                // Users has no equals override, so remove matches this exact
                                // instance, which is the one taken from the list in
                                // onBindViewHolder.
                                usersList.remove(user);
                                // The removed index is not tracked, so the whole list is redrawn.
                                notifyDataSetChanged();
                                break;
                            case 1:
                                // The user stays in the list and the row shows no coin field, so
                                // the visible rows do not change.
                                FirestoreDB.DeleteUserAdgemPaisa(user.getUDID());

                                break;
                            case 2:
                                FirestoreDB.DeleteUser(user.getUDID());
                                usersList.remove(user);
                                notifyDataSetChanged();
                                break;
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView input_name;
        private TextView input_mobile;
        private TextView input_email;
        private TextView input_udid;
        private TextView input_device;

        ViewHolder(View itemView) {
            super(itemView);
            input_name = itemView.findViewById(R.id.input_name);
            input_mobile = itemView.findViewById(R.id.input_mobile);
            input_email = itemView.findViewById(R.id.input_email);
            input_udid = itemView.findViewById(R.id.input_udid);
            input_device = itemView.findViewById(R.id.input_device);
        }
    }

}
