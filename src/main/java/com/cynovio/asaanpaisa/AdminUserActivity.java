/*
 * Shows one user's profile and pending withdrawals on an admin screen and lets the admin mark them
 * paid, share payment details, notify the user or delete their data. All queries key on the static
 * GlobalSettings.UDID_Withdrawer, so it must hold the chosen user's id before this activity
 * starts. onCreate calls LoadUser, which fills the text fields and regToken and then chains to
 * LoadWithdraws. LoadWithdraws shows the coin and rupee totals and sets CurrentCoins.
 * GiveAllRupees reads CurrentCoins and the displayed totals, so it should only run after that
 * chain finishes.
 */
package com.cynovio.asaanpaisa;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.cynovio.asaanpaisa.model.AdGemPaisa;
import com.cynovio.asaanpaisa.model.Users;
import com.cynovio.asaanpaisa.utils.FBClass;
import com.cynovio.asaanpaisa.utils.FBConfig;
import com.cynovio.asaanpaisa.utils.FirestoreDB;
import com.cynovio.asaanpaisa.utils.GlobalSettings;
import com.cynovio.asaanpaisa.utils.NotificationSender;

import java.util.ArrayList;
import java.util.List;

public class AdminUserActivity extends AppCompatActivity {
    /**
     * The displayed values in txtRupees and txtWithdrawCoins double as inputs for sharing,
     * notifying and recording payments.
     */
    TextView mobileText, emailText, nameText, udidText, input_mobile_type, txtRupees, txtWithdrawCoins;
    Context context;
    List<AdGemPaisa> adGemPaisaList;
    Dialog progressLoading;
    /**
     * Starts at 0. LoadWithdraws sets it to the absolute sum of pending withdrawal coins, and
     * GiveAllRupees uses it as the cap on what gets marked paid.
     */
    int CurrentCoins;
    /**
     * The user's push token, copied from the user record in LoadUser; notifications need it to be
     * longer than 10 characters after trimming.
     */
    String regToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_user);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Shares a text summary built from the fields on screen.
        View fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Sharing Payment", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                SharePayment();
            }
        });

        View fab1 = findViewById(R.id.fab1);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the history screen; context is read when the click happens, by which time
                // onCreate has assigned it.
                Intent intent = new Intent(AdminUserActivity.this, UserHistoryActivity.class);
                context.startActivity(intent);
            }
        });

        View fab2 = findViewById(R.id.fab2);
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteUser();
            }
        });

        View fab3 = findViewById(R.id.fab3);
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the payment notice from the rupee and coin totals currently displayed, so
                // it reflects whatever LoadWithdraws last showed.
                NotificationSent(getString(R.string.app_name) + " Payments", "You will receive " + txtRupees.getText().toString() + " Rupees in next 24 Hours for your withdrawal of " + txtWithdrawCoins.getText().toString() + " coins");
            }
        });

        context = this;

        GlobalSettings.SetBackButton(this);

        nameText = findViewById(R.id.input_name);
        emailText = findViewById(R.id.input_email);
        mobileText = findViewById(R.id.input_mobile);
        udidText = findViewById(R.id.input_udid);
        input_mobile_type = findViewById(R.id.input_mobile_type);

        txtRupees = findViewById(R.id.txtRupees);
        txtWithdrawCoins = findViewById(R.id.txtWithdrawCoins);

        // Closed later by LoadWithdraws or by LoadUser's no-data callback.
        progressLoading = GlobalSettings.ProgressOpen(this, progressLoading);

        LoadUser();
    }

    private void NotificationSent() {

        if (regToken != null && regToken.trim().length() > 10 && FBConfig.ServerKey.trim().length() > 15) {
            NotificationSender ns = new NotificationSender(this, getString(R.string.app_name) + " Payments", "You will receive " + txtRupees.getText().toString() + " Rupees in next 24 Hours for your withdrawal of " + txtWithdrawCoins.getText().toString() + " coins");
            ns.sendNotification(regToken);
            GlobalSettings.Toast("Sending message", context);
        } else {
            GlobalSettings.Toast("No token or key", context);
        }

    }

    /**
     * Deletion runs only on YES: the user's adgempaisa rows go first, then the user record, both
     * for UDID_Withdrawer.
     */
    private void DeleteUser() {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("Delete User");
        alertDialog.setMessage("Are you sure you want to delete all data for user?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The toast is shown before the delete calls are issued, not after they
                        // finish.
                        GlobalSettings.Toast("Data deleted", context);
                        FirestoreDB.DeleteUserAdgemPaisa(GlobalSettings.UDID_Withdrawer);
                        FirestoreDB.DeleteUser(GlobalSettings.UDID_Withdrawer);
                        dialog.dismiss();
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        GlobalSettings.Toast("Cancelled data deleted", context);
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    private void SharePayment() {
        // Produces Name, Mobile and Email lines, a blank line, the Coins and Payment lines, and a
        // final blank line, each ended with the platform line separator.
        String txtData = "Name: " + nameText.getText().toString() + System.getProperty("line.separator");
        txtData += "Mobile: " + mobileText.getText().toString() + System.getProperty("line.separator");
        txtData += "Email: " + emailText.getText().toString() + System.getProperty("line.separator");
        txtData += "" + System.getProperty("line.separator");
        txtData += "Coins: " + txtWithdrawCoins.getText().toString() + System.getProperty("line.separator");
        txtData += "Payment: " + txtRupees.getText().toString() + " Rupees" + System.getProperty("line.separator");
        txtData += "" + System.getProperty("line.separator");
        GlobalSettings.ShareIt(this, txtData, "Pay It");
    }

    private void LoadAll() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        CollectionReference paisaCollection = db.collection("adgempaisa");
        Query query = paisaCollection.whereEqualTo("udid", GlobalSettings.UDID_Withdrawer);

        query.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                GlobalSettings.Log("Online Data");

                if (task.isSuccessful()) {
                    {
                        adGemPaisaList = new ArrayList<>();
                        int Coins = 0;
                        int Rupees = 0;
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            AdGemPaisa adGemPaisa = document.toObject(AdGemPaisa.class);
                            adGemPaisaList.add(adGemPaisa);
                            Coins += adGemPaisa.getPaisaInt();
                            Rupees += Integer.parseInt(adGemPaisa.getRupees());
                            if (!adGemPaisa.getWithdrawn().equalsIgnoreCase("Yes")) {
                                CurrentCoins += adGemPaisa.getPaisaInt();
                            }
                        }
                        if (adGemPaisaList != null && adGemPaisaList.size() > 0) {
                            GlobalSettings.Log("Fetched all Coins: " + adGemPaisaList.size());
                            txtWithdrawCoins.setText("" + Math.abs(Coins));
                            txtRupees.setText("" + Rupees);
                        } else {
                            GlobalSettings.Log("No Paisa");
                        }
                    }
                }
                GlobalSettings.ProgressClose(context, progressLoading);
            }
        });
    }

    /**
     * Sums only this user's withdrawal rows still flagged "No", matched exactly by the query.
     */
    private void LoadWithdraws() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        CollectionReference paisaCollection = db.collection("adgempaisa");
        Query query = paisaCollection.whereEqualTo("udid", GlobalSettings.UDID_Withdrawer)
                .whereEqualTo("paisaType", "Withdraw")
                .whereEqualTo("withdrawn", "No");

        query.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                GlobalSettings.Log("Online Data");

                if (task.isSuccessful()) {
                    {
                        adGemPaisaList = new ArrayList<>();
                        int Coins = 0;
                        int Rupees = 0;
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            AdGemPaisa adGemPaisa = document.toObject(AdGemPaisa.class);
                            adGemPaisaList.add(adGemPaisa);
                            // Withdrawal amounts are summed with their sign, and Math.abs is
                            // applied later. For example, paisa values -100 and -50 give Coins
                            // -150, which is shown as 150.
                            Coins += adGemPaisa.getPaisaInt();
                            // getRupees is a string, so a non-numeric value makes parseInt throw
                            // inside this callback.
                            Rupees += Integer.parseInt(adGemPaisa.getRupees());
                        }
                        if (adGemPaisaList != null && adGemPaisaList.size() > 0) {
                            GlobalSettings.Log("Fetched all Coins: " + adGemPaisaList.size());
                            txtWithdrawCoins.setText("" + Math.abs(Coins));
                            txtRupees.setText("" + Rupees);
                            // Only set when at least one pending row exists; otherwise
                            // CurrentCoins keeps its earlier value.
                            CurrentCoins = Math.abs(Coins);
                        } else {
                            GlobalSettings.Log("No Paisa");
                        }
                    }
                }
                // Closes the dialog opened in onCreate, whether or not the query succeeded.
                GlobalSettings.ProgressClose(context, progressLoading);
            }
        });
    }

    /**
     * Reads the user record whose udid matches UDID_Withdrawer. Loading withdrawals follows only
     * on the data callback, so totals appear after the profile.
     */
    private void LoadUser() {
        FBClass fbClass = new FBClass(this, "users", "udid", GlobalSettings.UDID_Withdrawer, new FBClass.FBClassListener() {
            @Override
            public void onFBDataAvailable(Task<QuerySnapshot> task) {
                // If several records match, each one overwrites the fields, and the last one in
                // the result wins.
                for (QueryDocumentSnapshot document : task.getResult()) {
                    Users user = document.toObject(Users.class);
                    GlobalSettings.Log(user.getName() + user.getUDID() + " " + user.getToken());
                    nameText.setText(user.getName());
                    mobileText.setText(user.getMobile());
                    emailText.setText(user.getEmail());
                    udidText.setText(user.getUDID());
                    input_mobile_type.setText(user.getManufacturer() + " " + user.getDeviceModel());
                    regToken = user.getToken();
                }
                // Chained here so the progress dialog stays open until the totals have loaded.
                LoadWithdraws();
            }

            @Override
            public void onFDNoData(String error) {
                GlobalSettings.ProgressClose(context, progressLoading);
            }
        });
        fbClass.ReadDB();
    }

    /**
     * Marks this user's unpaid rows as withdrawn, up to CurrentCoins, and records one payment if
     * any row was marked.
     */
    public void GiveAllRupees(View view) {
        GlobalSettings.Log("Giving all rupees");

        progressLoading = GlobalSettings.ProgressOpen(this, progressLoading);
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        CollectionReference paisaCollection = db.collection("adgempaisa");
        // Fetches every row still flagged "No" for the user, including both withdrawals and other
        // types, which are handled separately below.
        Query query = paisaCollection.whereEqualTo("udid", GlobalSettings.UDID_Withdrawer)
                .whereEqualTo("withdrawn", "No");
        query.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    int totalCoins = 0;
                    int totalWithdraw = 0;
                    boolean marked = false;
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        AdGemPaisa pai = document.toObject(AdGemPaisa.class);
                        // Withdrawals and other rows keep separate running totals, each compared
                        // against the same CurrentCoins cap.
                        if (pai.getPaisaType().equalsIgnoreCase("withdraw")) {
                            totalWithdraw += Math.abs(Integer.parseInt(pai.getPaisa()));
                            // Rows are marked in result order while the running total stays within
                            // the cap. For example, with CurrentCoins 300 and withdrawals of -100,
                            // -150 and -200, the totals are 100, 250 and 450, so the first two are
                            // marked and the third stays "No".
                            if (totalWithdraw <= CurrentCoins) {
                                pai.setWithdrawn("Yes");
                                marked = true;
                                GlobalSettings.Log("1 " + pai.getUDID() + " " + pai.getDated() + " " + pai.getPaisa() + " Coin:" + totalCoins + " Withdraw: " + totalWithdraw + " " + pai.getWithdrawn());
                                // Each marked row is written back to the document whose id is its
                                // datedSort, "_", then its udid, replacing that document with the
                                // updated object.
                                db.collection("adgempaisa").document(pai.getDatedSort() + "_" + pai.getUDID()).set(pai);
                            } else {
                                GlobalSettings.Log("3 " + pai.getUDID() + " " + pai.getDated() + " " + pai.getPaisa() + " Coin:" + totalCoins + " Withdraw: " + totalWithdraw + " " + pai.getWithdrawn());
                            }
                        } else {
                            // Non-withdrawal rows are capped the same way, but by their own
                            // running total.
                            totalCoins += Math.abs(Integer.parseInt(pai.getPaisa()));
                            if (totalCoins <= CurrentCoins) {
                                pai.setWithdrawn("Yes");
                                marked = true;
                                GlobalSettings.Log("2 " + pai.getUDID() + " " + pai.getDated() + " " + pai.getPaisa() + " Coin:" + totalCoins + " Withdraw: " + totalWithdraw + " " + pai.getWithdrawn());
                                db.collection("adgempaisa").document(pai.getDatedSort() + "_" + pai.getUDID()).set(pai);
                            } else {
                                GlobalSettings.Log("4 " + pai.getUDID() + " " + pai.getDated() + " " + pai.getPaisa() + " Coin:" + totalCoins + " Withdraw: " + totalWithdraw + " " + pai.getWithdrawn());
                            }
                        }
                    }
                    // The payment uses the rupee and coin text on screen, which are the totals
                    // from LoadWithdraws, not a sum of only the rows marked here.
                    if (marked)
                        FirestoreDB.AddPayment(GlobalSettings.UDID_Withdrawer, txtRupees.getText().toString(), txtWithdrawCoins.getText().toString());
                    // The dialog is closed without waiting for the set() writes to finish.
                    GlobalSettings.ProgressClose(context, progressLoading);
                } else {
                    GlobalSettings.Log("No data found in task");
                    GlobalSettings.ProgressClose(context, progressLoading);
                }
            }
        });

    }

    /**
     * Reads the title and message boxes; the app name is prefixed to the title.
     */
    public void SendNoti(View view) {
        String title = ((EditText) findViewById(R.id.edit_title)).getText().toString();
        String message = ((EditText) findViewById(R.id.edit_message)).getText().toString();

        NotificationSent(getString(R.string.app_name) + " " + title, message);
    }

    /**
     * Sends only when the token is longer than 10 characters and FBConfig.ServerKey is longer than
     * 15 after trimming; otherwise it shows a toast and sends nothing.
     */
    private void NotificationSent(String title, String message) {

        if (regToken != null && regToken.trim().length() > 10 && FBConfig.ServerKey.trim().length() > 15) {
            NotificationSender ns = new NotificationSender(this, title, message);
            // The toast reports that sending has started, not that delivery succeeded.
            ns.sendNotification(regToken);
            GlobalSettings.Toast("Sending message", context);
        } else {
            GlobalSettings.Toast("No token or key", context);
        }

    }
}
