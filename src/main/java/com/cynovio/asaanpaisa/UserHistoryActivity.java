/*
 * Lists AdGemPaisa entries from the "adgempaisa" collection for one user in a single-column
 * RecyclerView. onCreate chooses the user: GlobalSettings.UDID_Withdrawer if it is set, otherwise
 * GlobalSettings.UDID. It then runs LoadMoney, which asks Firestore directly for entries not yet
 * withdrawn. The floating button runs LoadMoneyAll, which reads every entry for that user through
 * FBClass sorted newest first, and shows totals to admins. Both loads replace adGemPaisaList and
 * close the shared progressLoading dialog in their callbacks. LoadDataList then builds a fresh
 * adapter over the current list.
 */
package com.cynovio.asaanpaisa;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.cynovio.asaanpaisa.adapter.PaisaAdapter;
import com.cynovio.asaanpaisa.model.AdGemPaisa;
import com.cynovio.asaanpaisa.utils.FBClass;
import com.cynovio.asaanpaisa.utils.GlobalSettings;

import java.util.ArrayList;
import java.util.List;

public class UserHistoryActivity extends AppCompatActivity {

    Dialog progressLoading;
    Context context;
    List<AdGemPaisa> adGemPaisaList;
    /**
     * Set once in onCreate before either load runs, and both queries filter on it.
     */
    String UserToShowUDID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Showing all transactions", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                LoadMoneyAll();
            }
        });
        context=this;
        GlobalSettings.SetBackButton(this);
        progressLoading = GlobalSettings.ProgressOpen(this, progressLoading);
        // An empty UDID_Withdrawer, which UserActivity sets before opening this screen, means the
        // current user. Any other value shows that user's entries instead.
        if(GlobalSettings.UDID_Withdrawer.equalsIgnoreCase(""))
        {
            UserToShowUDID=GlobalSettings.UDID;
        }else{
            UserToShowUDID=GlobalSettings.UDID_Withdrawer;
        }
        LoadMoney();
    }
    private  void  LoadMoney()
    {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Both filters compare exact field values: udid must equal the chosen user and withdrawn
        // must be the string "No".
        db.collection("adgempaisa").whereEqualTo("udid", UserToShowUDID)
                .whereEqualTo("withdrawn", "No")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        GlobalSettings.Log("Online Data");
                        // On a failed task no list is built, but the dialog below is still closed,
                        // so the screen stays empty without hanging.
                        if (task.isSuccessful()) {
                            adGemPaisaList = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                AdGemPaisa paisa = document.toObject(AdGemPaisa.class);
                                adGemPaisaList.add(paisa);
                            }
                            // With zero matches the RecyclerView keeps whatever it showed before,
                            // or stays empty on first load.
                            if(adGemPaisaList!=null && adGemPaisaList.size()>0) {
                                GlobalSettings.Log("Fetched all Coins: "+adGemPaisaList.size());
                                LoadDataList();
                            }
                            else
                            {
                                GlobalSettings.Log("No Paisa");
                            }
                        }
                        GlobalSettings.ProgressClose(context,progressLoading);
                    }
                });
    }
    private  void  LoadMoneyAll()
    {
        // Arguments: collection "adgempaisa", filtered on "udid" equal to the chosen user, ordered
        // by "datedSort" descending, so the newest entries come first.
        FBClass fbc=new FBClass(this, "adgempaisa", "udid", UserToShowUDID, "datedSort", Query.Direction.DESCENDING, new FBClass.FBClassListener() {
            @Override
            public void onFBDataAvailable(Task<QuerySnapshot> task) {

                                adGemPaisaList = new ArrayList<>();
                                int cointotal=0;
                                int withdrawntotal=0;
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    AdGemPaisa paisa = document.toObject(AdGemPaisa.class);
                                    adGemPaisaList.add(paisa);
                                    // Positive amounts count as coins earned, while zero and
                                    // negative amounts add to withdrawntotal. Example: 50, 30 and
                                    // -60 give Coins 80 and Withdrawn -60.
                                    if(paisa.getPaisaInt()>0)
                                    {
                                        cointotal+=paisa.getPaisaInt();
                                    }else{
                                        withdrawntotal+=paisa.getPaisaInt();
                                    }
                                }
                                if(adGemPaisaList!=null && adGemPaisaList.size()>0) {
                                    if(GlobalSettings.IsUserAdmin) {
                                        ((TextView) findViewById(R.id.txtPaisa)).setText("Coins: " + cointotal + " Withdrawn: " + withdrawntotal + " Total: "+(Math.abs(withdrawntotal)+cointotal));
                                        findViewById(R.id.llCoins).setVisibility(View.VISIBLE);
                                    }
                                    LoadDataList();
                                }
                                else
                                {
                                    GlobalSettings.Log("No Paisa");
                                }

                        GlobalSettings.ProgressClose(context,progressLoading);
            }

            @Override
            public void onFDNoData(String msg) {
                GlobalSettings.ProgressClose(context,progressLoading);
            }
        });
        // Called before ReadDB, and passes false to FBClass's setLimited for this full-history
        // read.
        fbc.setLimited(false);
        fbc.ReadDB();
    }

    /**
     * GridLayoutManager with a span of 1 gives a single vertical column. A new PaisaAdapter is
     * built on each call over whatever adGemPaisaList holds at that moment.
     */
    private void LoadDataList() {
        GlobalSettings.Log("Loading list of paisa");
        RecyclerView mRecyclerView = findViewById(R.id.rvPaisa);
        RecyclerView.LayoutManager mLayoutManager=new GridLayoutManager(this,1);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.Adapter mAdapter = new PaisaAdapter(this,adGemPaisaList);
        mRecyclerView.setAdapter(mAdapter);
    }
}
