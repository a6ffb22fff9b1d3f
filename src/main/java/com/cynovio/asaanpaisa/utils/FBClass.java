/*
 * Builds and runs one Firestore collection read whose shape is fixed at construction: the
 * constructor chosen decides whether the query filters on one field's equality, orders by one
 * field, does both, or does neither. ReadDB first switches the shared Firestore instance's network
 * on or off from GlobalSettings.IsRefreshRequired. It then hands off to FetchDataLimited or
 * FetchData according to IsLimited, and each builds the query and attaches a completion callback.
 * Every callback funnels into FirebaseTaskCompleted, which reports to the FBClassListener, so a
 * listener must be in place before the read finishes.
 */
package com.cynovio.asaanpaisa.utils;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

public class FBClass {
    /**
     * Each constructor sets at most one of the three query-shape flags to true. FetchData and
     * FetchDataLimited test IsSearchAndOrderBy first, then IsSearch, then IsOrderBy, and otherwise
     * read the whole collection.
     */
    private boolean IsSearch = false;
    private boolean IsOrderBy = false;
    private boolean IsSearchAndOrderBy = false;
    /**
     * Starts true, so reads are capped at 10 documents unless setLimited(false) is called before
     * ReadDB.
     */
    private boolean IsLimited = true;
    private FBClassListener listener;
    private String TableName;
    /**
     * These stay empty unless a search constructor sets them, but FetchDataLimited logs them for
     * every read shape.
     */
    private String WhereCol = "", WhereValue = "";
    private String OrderBy;
    private Query.Direction direction;

    Context context;

    /**
     * Unfiltered, unordered read; without a listener here, setFBClassListener must be called
     * before ReadDB's query completes.
     */
    public FBClass(Context context, String tableName) {
        this.context = context;
        TableName = tableName;
        IsSearch = false;
    }

    public FBClass(Context context, String tableName, FBClassListener listener) {
        this.listener = listener;
        this.context = context;
        TableName = tableName;
        IsSearch = false;
    }

    /**
     * Order-only read; for example, (ctx, "payouts", "dated", Query.Direction.DESCENDING) sorts
     * the collection by that field descending, 10 documents at a time while IsLimited holds.
     */
    public FBClass(Context context, String tableName, String orderBy, Query.Direction direction) {
        this.context = context;
        TableName = tableName;
        OrderBy = orderBy;
        this.direction = direction;
        IsOrderBy = true;
    }

    public FBClass(Context context, String tableName, String orderBy, Query.Direction direction, FBClassListener listener) {
        this.listener = listener;
        this.context = context;
        TableName = tableName;
        OrderBy = orderBy;
        this.direction = direction;
        IsOrderBy = true;
    }

    /**
     * Equality filter only: it matches documents whose whereCol field equals whereValue as a
     * string.
     */
    public FBClass(Context context, String tableName, String whereCol, String whereValue) {
        this.context = context;
        TableName = tableName;
        WhereCol = whereCol;
        WhereValue = whereValue;
        IsSearch = true;
    }

    public FBClass(Context context, String tableName, String whereCol, String whereValue, FBClassListener listener) {
        this.listener = listener;
        this.context = context;
        TableName = tableName;
        WhereCol = whereCol;
        WhereValue = whereValue;
        IsSearch = true;
    }

    /**
     * Filter plus order; for example, whereCol "udid", whereValue "abc", orderBy "dated" and
     * DESCENDING become whereEqualTo("udid","abc").orderBy("dated",DESCENDING), plus limit(10)
     * while IsLimited holds.
     */
    public FBClass(Context context, String tableName, String whereCol, String whereValue, String orderBy, Query.Direction direction) {
        this.context = context;
        TableName = tableName;
        WhereCol = whereCol;
        WhereValue = whereValue;
        OrderBy = orderBy;
        this.direction = direction;
        IsSearchAndOrderBy = true;
    }

    public FBClass(Context context, String tableName, String whereCol, String whereValue, String orderBy, Query.Direction direction, FBClassListener listener) {
        this.listener = listener;
        this.context = context;
        TableName = tableName;
        WhereCol = whereCol;
        WhereValue = whereValue;
        OrderBy = orderBy;
        this.direction = direction;
        IsSearchAndOrderBy = true;
    }

    public boolean isLimited() {
        return IsLimited;
    }

    public void setLimited(boolean limited) {
        IsLimited = limited;
    }

    public void setFBClassListener(FBClassListener listener) {
        this.listener = listener;
    }

    /**
     * The network switch acts on the process-wide Firestore instance, so it affects every other
     * Firestore caller too. With the network disabled, Firestore answers get() from its local
     * cache; with it enabled, the read can reach the server.
     */
    public void ReadDB() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        if (IsLimited) {
            if (GlobalSettings.IsRefreshRequired) {
                db.enableNetwork();
                FetchDataLimited(db);
            } else {
                db.disableNetwork();
                FetchDataLimited(db);
            }
        } else if (GlobalSettings.IsRefreshRequired) {
            db.enableNetwork();
            FetchData(db);
        } else {
            db.disableNetwork();
            FetchData(db);
        }
    }

    /**
     * Runs the same four query shapes as FetchData, each capped with limit(10); for example, a
     * search-only instance runs whereEqualTo(WhereCol, WhereValue).limit(10).
     */
    private void FetchDataLimited(FirebaseFirestore db) {
        GlobalSettings.Log(TableName + " " + WhereCol + " " + WhereValue);
        if (IsSearchAndOrderBy) {
            db.collection(TableName).whereEqualTo(WhereCol, WhereValue).orderBy(OrderBy, direction).limit(10).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    GlobalSettings.Log("Online Data");
                    FirebaseTaskCompleted(task);
                }
            });
        } else if (IsSearch) {
            db.collection(TableName).whereEqualTo(WhereCol, WhereValue).limit(10).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    GlobalSettings.Log("Online Data");
                    FirebaseTaskCompleted(task);
                }
            });
        } else if (IsOrderBy) {
            db.collection(TableName).orderBy(OrderBy, direction).limit(10).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    GlobalSettings.Log("Online Data");
                    FirebaseTaskCompleted(task);
                }
            });
        } else {
            db.collection(TableName).limit(10).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    GlobalSettings.Log("Online Data");
                    FirebaseTaskCompleted(task);
                }
            });
        }
    }

    /**
     * Uncapped counterpart of FetchDataLimited, used after setLimited(false); the branch order and
     * query shapes are identical.
     */
    private void FetchData(FirebaseFirestore db) {
        if (IsSearchAndOrderBy) {
            db.collection(TableName).whereEqualTo(WhereCol, WhereValue).orderBy(OrderBy, direction).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    GlobalSettings.Log("Online Data");
                    FirebaseTaskCompleted(task);
                }
            });
        } else if (IsSearch) {
            db.collection(TableName).whereEqualTo(WhereCol, WhereValue).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    GlobalSettings.Log("Online Data");
                    FirebaseTaskCompleted(task);
                }
            });
        } else if (IsOrderBy) {
            db.collection(TableName).orderBy(OrderBy, direction).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    GlobalSettings.Log("Online Data");
                    FirebaseTaskCompleted(task);
                }
            });
        } else {
            db.collection(TableName).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    GlobalSettings.Log("Online Data");
                    FirebaseTaskCompleted(task);
                }
            });
        }
    }

    /**
     * On success the raw task is passed through and the listener reads the documents itself via
     * task.getResult(); an empty result still counts as success. On failure the exception message
     * is logged and onFDNoData receives a fixed text. Both branches dereference listener, so it
     * must be non-null by now.
     */
    private void FirebaseTaskCompleted(Task<QuerySnapshot> task) {
        GlobalSettings.Log("FB Task complete");
        if (task.isSuccessful()) {
            listener.onFBDataAvailable(task);
        } else {
            GlobalSettings.Log("Error getting documents: " + task.getException().getMessage());
            listener.onFDNoData("No data available");
        }
    }

    /**
     * Per ReadDB call, exactly one of these two methods runs, once the query task completes.
     */
    public interface FBClassListener {
        void onFBDataAvailable(Task<QuerySnapshot> task);

        void onFDNoData(String message);
    }
}
