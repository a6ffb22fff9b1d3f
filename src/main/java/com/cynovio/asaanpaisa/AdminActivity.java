/*
 * Shows an admin screen that lists pending withdrawal records and, on demand, user records, both
 * in the same RecyclerView. onCreate opens a progress dialog and calls LoadMoney, whose FBClass
 * callback builds adGemPaisaList and hands it to LoadDataList. The floating button runs LoadUsers,
 * which picks a query from the two search boxes and fills usersList for LoadUsersList. Whichever
 * load finishes last owns the list, because both adapters are set on R.id.rvPaisa. Every load path
 * closes the shared progressLoading dialog in both its data and no-data callbacks.
 */
package com.cynovio.asaanpaisa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.cynovio.asaanpaisa.adapter.UsersAllAdapter;
import com.cynovio.asaanpaisa.adapter.WithdrawAdapter;
import com.cynovio.asaanpaisa.model.AdGemPaisa;
import com.cynovio.asaanpaisa.model.Users;
import com.cynovio.asaanpaisa.utils.FBClass;
import com.cynovio.asaanpaisa.utils.FirestoreDB;
import com.cynovio.asaanpaisa.utils.GlobalSettings;

import java.util.ArrayList;
import java.util.List;

public class AdminActivity extends AppCompatActivity {

    /**
     * Rebuilt from scratch on each successful LoadMoney callback; holds only records whose
     * withdrawn flag equals "no" ignoring case.
     */
    List<AdGemPaisa> adGemPaisaList;
    /**
     * Rebuilt on each LoadUsers callback and handed to UsersAllAdapter.
     */
    List<Users> usersList;

    /**
     * One dialog field is shared by every load, and ProgressOpen receives the current value; every
     * callback closes this same field.
     */
    Dialog progressLoading;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Showing all users", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                // Replaces the withdrawal list on screen with a user list built from the search
                // boxes.
                LoadUsers();
            }
        });

        // Set before LoadMoney runs, because its callbacks pass context to ProgressClose.
        context = this;

        GlobalSettings.SetBackButton(this);

        // Opened here and closed by LoadMoney's callbacks, whether or not data arrives.
        progressLoading = GlobalSettings.ProgressOpen(this, progressLoading);
        LoadMoney();
    }


    private void LoadMoney2() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        CollectionReference paisaCollection = db.collection("adgempaisa");
        Query query = paisaCollection.whereEqualTo("paisaType", "Withdraw")
                .whereEqualTo("withdrawn","No")
                .orderBy("datedSort", Query.Direction.DESCENDING);

        query.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                GlobalSettings.Log("Online Data");

                if (task.isSuccessful()) {
                    GlobalSettings.Log("Online Data got data");
                    {
                        adGemPaisaList = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            AdGemPaisa adGemPaisa = document.toObject(AdGemPaisa.class);
                            adGemPaisaList.add(adGemPaisa);
                        }
                        if (adGemPaisaList != null && adGemPaisaList.size() > 0) {
                            GlobalSettings.Log("Fetched all Coins: " + adGemPaisaList.size());
                            LoadDataList();
                        } else {
                            GlobalSettings.Log("No Paisa");
                        }
                        GlobalSettings.ProgressClose(context, progressLoading);
                    }
                }
                GlobalSettings.ProgressClose(context, progressLoading);
            }
        });
    }

    /**
     * FBClass receives the "adgempaisa" collection, the paisaType/"Withdraw" pair and a descending
     * datedSort order. The withdrawn filter is applied in the callback instead, so only pending
     * withdrawals reach the list.
     */
    private void LoadMoney() {

        FBClass fbClass = new FBClass(this, "adgempaisa", "paisaType", "Withdraw",
                "datedSort", Query.Direction.DESCENDING, new FBClass.FBClassListener() {
            @Override
            public void onFBDataAvailable(Task<QuerySnapshot> task) {
                {
                    adGemPaisaList = new ArrayList<>();
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        AdGemPaisa adGemPaisa = document.toObject(AdGemPaisa.class);
                        // Case-insensitive match, so "No", "no" and "NO" all count as pending.
                        if (adGemPaisa.getWithdrawn().equalsIgnoreCase("no")) {
                            adGemPaisaList.add(adGemPaisa);
                        }
                    }
                    // With no pending rows the RecyclerView keeps whatever adapter it had, and
                    // only a log line is written.
                    if (adGemPaisaList != null && adGemPaisaList.size() > 0) {
                        GlobalSettings.Log("Fetched all Coins: " + adGemPaisaList.size());
                        LoadDataList();
                    } else {
                        GlobalSettings.Log("No Paisa");
                    }
                    GlobalSettings.ProgressClose(context, progressLoading);
                }
            }

            @Override
            public void onFDNoData(String error) {
                GlobalSettings.ProgressClose(context, progressLoading);
            }
        });
        // Set before ReadDB so the flag is in place when the read starts.
        fbClass.setLimited(true);
        fbClass.ReadDB();

    }

    /**
     * Called only after adGemPaisaList has been filled, because the adapter is built from it.
     */
    private void LoadDataList() {
        GlobalSettings.Log("Loading list of paisa");
        RecyclerView recyclerView = findViewById(R.id.rvPaisa);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);

        // A new layout manager and adapter are set on each call, replacing any user list shown
        // earlier in the same view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        WithdrawAdapter rvAdapter = new WithdrawAdapter(this, adGemPaisaList);
        recyclerView.setAdapter(rvAdapter);
    }

    /**
     * Takes the clicked View only so it can serve as a click handler; the work is done by
     * FirestoreDB.FixWithdraw.
     */
    public void FixWithdraw(View view) {

        FirestoreDB.FixWithdraw();

    }

    /**
     * Mobile text takes priority over the search box. For example, if both are filled, only the
     * mobile query runs.
     */
    private void LoadUsers() {
        progressLoading = GlobalSettings.ProgressOpen(this, progressLoading);

        FBClass fbClass;
        EditText editText = findViewById(R.id.searchUser);
        EditText editMobile = findViewById(R.id.input_mobile);

        // Only non-blank text counts, but the untrimmed value is what gets passed on.
        if (editMobile.getText() != null && editMobile.getText().toString().trim().length() > 0) {
            String mobile = editMobile.getText().toString();
            fbClass = new FBClass(this, "users", "mobile", mobile);
        } else if (editText.getText() != null && editText.getText().toString().trim().length() > 0) {
            String fieldName = editText.getText().toString();
            // Text such as "email=a@b" becomes field "email" and value "a@b". Because the split is
            // limited to two parts, "name=a=b" gives value "a=b".
            if (fieldName.contains("=")) {
                String split[] = fieldName.split("=", 2);
                fbClass = new FBClass(this, "users", split[0], split[1]);
            } else {
                // Search text without "=" is ignored, and the query falls back to all users in
                // descending datedSort order, the same as an empty box.
                fbClass = new FBClass(this, "users", "datedSort", Query.Direction.DESCENDING);
            }

        } else {
            fbClass = new FBClass(this, "users", "datedSort", Query.Direction.DESCENDING);

        }

        // The listener is attached after construction because the query kind depends on the branch
        // taken above.
        fbClass.setFBClassListener(new FBClass.FBClassListener() {
            @Override
            public void onFBDataAvailable(Task<QuerySnapshot> task) {
                {
                    usersList = new ArrayList<>();
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        Users user = document.toObject(Users.class);
                        usersList.add(user);
                    }
                    if (usersList != null && usersList.size() > 0) {
                        GlobalSettings.Log("Fetched all Users: " + usersList.size());
                        // Draws the users into rvPaisa, replacing the withdrawal list.
                        LoadUsersList();
                    } else {
                        GlobalSettings.Log("No Users");
                    }
                    GlobalSettings.ProgressClose(context, progressLoading);
                }
            }

            @Override
            public void onFDNoData(String error) {
                GlobalSettings.ProgressClose(context, progressLoading);
            }
        });
        fbClass.setLimited(true);
        fbClass.ReadDB();

    }

    /**
     * Uses the same RecyclerView as LoadDataList, so the two lists never show at once.
     */
    private void LoadUsersList() {
        GlobalSettings.Log("Loading list of Users");
        RecyclerView recyclerView = findViewById(R.id.rvPaisa);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        UsersAllAdapter rvAdapter = new UsersAllAdapter(this, usersList);
        recyclerView.setAdapter(rvAdapter);
    }

    /**
     * Lets the admin pick a field name and writes "field=" into the search box, ready for the
     * value that LoadUsers splits on.
     */
    public void OpenFieldName(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Field ID");
        // These names become the left side of the "field=value" query.
        final String[] types = {"udid", "mobile", "name", "email", "manufacturer", "deviceModel"};
        builder.setItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                dialogInterface.dismiss();
                ((EditText) findViewById(R.id.searchUser)).setText(types[position] + "=");
            }
        });
        builder.show();

    }
}
