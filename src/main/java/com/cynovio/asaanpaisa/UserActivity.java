/*
 * Shows the user's coin amount and a list of payouts read from the "payouts" collection through
 * FBClass. From here the user can open ProfileActivity or UserHistoryActivity, and admins can open
 * AdminActivity. A progress dialog opens in onCreate and is closed by whichever FBClass callback
 * runs. A guided help sequence runs automatically the first time, and ShowHelp stores a flag so it
 * does not run automatically again. The coin text comes from GlobalSettings.Amount and is
 * refreshed on resume when the "coins_available" setting is "0".
 */
package com.cynovio.asaanpaisa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.cynovio.asaanpaisa.adapter.PayoutListAdapter;
import com.cynovio.asaanpaisa.model.AdGemPaisa;
import com.cynovio.asaanpaisa.model.Payouts;
import com.cynovio.asaanpaisa.utils.FBClass;
import com.cynovio.asaanpaisa.utils.GlobalGS;
import com.cynovio.asaanpaisa.utils.GlobalSettings;
import com.cynovio.asaanpaisa.utils.HelpTarget;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends AppCompatActivity {

    Dialog progressLoading;
    Context context;
    ArrayList<Payouts> payoutsArrayList;
    List<AdGemPaisa> adGemPaisaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context is assigned further down in onCreate, but a click can only arrive after
                // onCreate returns, so it is set by then.
                Intent i = new Intent(UserActivity.this, ProfileActivity.class);
                context.startActivity(i);
            }
        });
        findViewById(R.id.fab1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing UDID_Withdrawer makes UserHistoryActivity fall back to
                // GlobalSettings.UDID, so the history shown is this user's own.
                GlobalSettings.UDID_Withdrawer="";
                Intent i = new Intent(UserActivity.this, UserHistoryActivity.class);
                context.startActivity(i);
            }
        });
        context=this;
        GlobalSettings.SetBackButton(this);
        ((TextView)findViewById(R.id.txtCoins)).setText(GlobalSettings.Amount.toString());
        progressLoading = GlobalSettings.ProgressOpen(this, progressLoading);
        LoadPayout();
        // The default "0" means the help runs when the flag has never been stored. ShowHelp stores
        // "1" before anything else, so this branch is taken only once.
        if (GlobalGS.gs(this, "FirstRunHelp", "0").equalsIgnoreCase("0")) {
            ShowHelp();
        }
    }

    /**
     * Builds a new list on each callback, so a reload replaces the previous contents. An empty
     * result only logs, and no adapter is attached. Both callbacks close the dialog opened in
     * onCreate.
     */
    private void LoadPayout() {
        FBClass fbc = new FBClass(this, "payouts", new FBClass.FBClassListener() {
            @Override
            public void onFBDataAvailable(Task<QuerySnapshot> task) {
                payoutsArrayList = new ArrayList<>();
                for (QueryDocumentSnapshot document : task.getResult()) {
                    Payouts payouts = document.toObject(Payouts.class);
                    payoutsArrayList.add(payouts);
                }
                if (payoutsArrayList != null && payoutsArrayList.size() > 0) {
                    GlobalSettings.Log("Fetched all Payout: " + payoutsArrayList.size());
                    LoadPayoutList();
                } else {
                    GlobalSettings.Log("No Payout");
                }
                GlobalSettings.ProgressClose(context, progressLoading);
            }

            @Override
            public void onFDNoData(String msg) {
                GlobalSettings.ProgressClose(context, progressLoading);
            }
        });
        fbc.ReadDB();

    }

    /**
     * Uses the current payoutsArrayList, so it must run after onFBDataAvailable has filled it.
     */
    private void LoadPayoutList() {
        PayoutListAdapter adapter = new PayoutListAdapter(this, payoutsArrayList);
        // Attach the adapter to a ListView
        ListView listView = findViewById(R.id.lvPayouts);
        listView.setAdapter(adapter);
    }

    public void OpenAdminPanel(View view) {
        // Opens nothing and gives no message when the UDID is not in the admins collection.
        if (GlobalSettings.admins.contains(GlobalSettings.UDID)) {
            Intent i = new Intent(this, AdminActivity.class);
            startActivity(i);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The text is refreshed only while "coins_available" reads "0", or has never been stored.
        if(GlobalGS.gs(this,"coins_available","0").equalsIgnoreCase("0")){
            ((TextView) findViewById(R.id.txtCoins)).setText(GlobalSettings.Amount.toString());
        }
    }
    /**
     * Lets the user replay the help sequence at any time, and it stores the first-run flag again.
     */
    public void HelpClick(View view){
        ShowHelp();
    }
    private void ShowHelp() {
        GlobalGS.ss(this, "FirstRunHelp", "1");
        // The two lists are paired by index: message i is shown against view i, so entries must be
        // added to both lists together and in the same order.
        List<Integer> helpmsgs = new ArrayList<>();
        List<Integer> helptargets = new ArrayList<>();

        helpmsgs.add(R.string.help_coins_earned);
        helptargets.add(R.id.txtCoins);

        helpmsgs.add(R.string.help_payouts_list);
        helptargets.add(R.id.iv_payout_star);

        helpmsgs.add(R.string.help_user_history);
        helptargets.add(R.id.fab1);

        helpmsgs.add(R.string.help_user_profile_info);
        helptargets.add(R.id.fab);

        HelpTarget.ShowHelp(this, getResources().getString(R.string.app_name), helpmsgs, helptargets).start();

    }
}
