/*
 * Static helpers that write, rewrite and delete documents in the adgempaisa, users, history,
 * payouts, admin and payments collections, mostly driven by GlobalSettings state such as UDID,
 * UserOnline and Amount. Ledger-style records use the id DatedSort + "_" + UDID taken from the
 * model object, and FixWithdraw rebuilds that same id so its rewrites target the ids AddPaisa
 * writes to. Writes are issued without waiting on or checking their tasks, and most helpers
 * swallow synchronous exceptions, so callers get no success or failure signal. AddUser loads the
 * current user into GlobalSettings and falls back to AddUserNew when none is found.
 */
package com.cynovio.asaanpaisa.utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.cynovio.asaanpaisa.model.AdGemPaisa;
import com.cynovio.asaanpaisa.model.Admins;
import com.cynovio.asaanpaisa.model.History;
import com.cynovio.asaanpaisa.model.Payments;
import com.cynovio.asaanpaisa.model.Payouts;
import com.cynovio.asaanpaisa.model.Users;

public class FirestoreDB {
    /**
     * One pass over every adgempaisa document. Withdrawn is set to "No" unless it is "Yes" in any
     * case; Withdraw entries get a rupee value derived from their paisa amount, and every other
     * type has its rupees cleared. Each record is then written back with set() under its
     * DatedSort_UDID id. k counts documents visited, not documents changed.
     */
    public static void FixWithdraw() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("adgempaisa").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    int k = 0;
                    for (DocumentSnapshot document : task.getResult()) {
                        AdGemPaisa x = document.toObject(AdGemPaisa.class);

                        if (!x.getWithdrawn().equalsIgnoreCase("Yes")) {
                            x.setWithdrawn("No");
                        }

                        k++;
                        if (x.getPaisaType().equalsIgnoreCase("Withdraw")) {
                            // Fixed mapping: "-200" to "10", "-400" to "20", "-1000" to "50",
                            // "-2000" to "120". For example, a Withdraw of "-1000" is saved with
                            // rupees "50", and any other paisa string keeps its existing rupees.
                            switch (x.getPaisa()) {
                                case "-200":
                                    x.setRupees("10");
                                    break;
                                case "-400":
                                    x.setRupees("20");
                                    break;
                                case "-1000":
                                    x.setRupees("50");
                                    break;
                                case "-2000":
                                    x.setRupees("120");
                                    break;
                            }
                            GlobalSettings.Log("Update AdGem Paisa " + x.getPaisa() + " " + x.getRupees() + " " + x.getDatedSort() + "_" + x.getUDID());
                            db.collection("adgempaisa").document(x.getDatedSort() + "_" + x.getUDID()).set(x);
                        } else {
                            x.setRupees("");
                            db.collection("adgempaisa").document(x.getDatedSort() + "_" + x.getUDID()).set(x);
                        }

                    }

                    GlobalSettings.Log("Fixed with no:" + k);
                }

            }
        });

    }

    /*AdGem*/
    public static void AddPaisa(String paisaType, String paisa) {
        // Records one coin movement, then pushes the balance. UserOnline's coins become the
        // current GlobalSettings.Amount, and the whole UserOnline object replaces the user
        // document, overwriting any field changed on the server since it was loaded. The balance
        // written is Amount as it stands; paisa is not added to it here.
        GlobalSettings.Log(paisaType + " " + paisa);
        try {
            AdGemPaisa adGemPaisa = new AdGemPaisa(paisaType, paisa);
            FirebaseFirestore db = FirebaseFirestore.getInstance();
                db.collection("adgempaisa").document(adGemPaisa.getDatedSort()+"_"+adGemPaisa.getUDID()).set(adGemPaisa);
            //Update the Users table for adgem coins
            GlobalSettings.UserOnline.setCoins(GlobalSettings.Amount.toString());
            db.collection("users").document(GlobalSettings.UDID).set(GlobalSettings.UserOnline);
        } catch (Exception ex) {
        }
    }
    /**
     * Writes the same ledger record as AddPaisa, but sends the balance through update() of the
     * coins field only, so other user fields on the server are untouched. A Firestore update fails
     * when the document does not exist yet, and that failure is not observed here.
     */
    public static void AddPaisa2(String paisaType, String paisa) {
        GlobalSettings.Log(paisaType + " " + paisa);
        try {
            AdGemPaisa adGemPaisa = new AdGemPaisa(paisaType, paisa);
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection("adgempaisa").document(adGemPaisa.getDatedSort()+"_"+adGemPaisa.getUDID()).set(adGemPaisa);
            //Update the Users table for adgem coins
            db.collection("users").document(GlobalSettings.UDID).update("coins", GlobalSettings.Amount.toString());
        } catch (Exception ex) {
        }
    }

    /**
     * Variant that also stores a rupee value on the record, the field FixWithdraw derives for
     * Withdraw entries.
     */
    public static void AddPaisa(String paisaType, String paisa, String rupees) {
        GlobalSettings.Log(paisaType + " " + paisa);
        try {
            AdGemPaisa adGemPaisa = new AdGemPaisa(paisaType, paisa, rupees);
            FirebaseFirestore db = FirebaseFirestore.getInstance();
                db.collection("adgempaisa").document(adGemPaisa.getDatedSort()+"_"+adGemPaisa.getUDID()).set(adGemPaisa);
            //Update the Users table for adgem coins
            GlobalSettings.UserOnline.setCoins(GlobalSettings.Amount.toString());
            db.collection("users").document(GlobalSettings.UDID).set(GlobalSettings.UserOnline);
        } catch (Exception ex) {
        }
    }

    /*Users*/
    public static void UsersUpdate(String notificationToken) {
        GlobalSettings.Log("Updating Token");
        // UserOnline is filled only after AddUser's query returns or AddUserNew runs; until then
        // the token is not stored or retried, only logged.
        if (GlobalSettings.UserOnline != null) {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            GlobalSettings.UserOnline.setToken(notificationToken);
            db.collection("users").document(GlobalSettings.UDID).set(GlobalSettings.UserOnline);
        }else{
            GlobalSettings.Log("Updating Token failed as user not fetched");
        }
    }

    /*Users*/
    public static void UsersUpdate(String name, String email, String mobile, String appVersion) {
        // Unlike the token variant, this has no null check, so UserOnline must already be loaded.
        // The profile fields are set on it and the whole object is written back.
        FirebaseFirestore db = FirebaseFirestore.getInstance();

            GlobalSettings.UserOnline.setName(name);
            GlobalSettings.UserOnline.setMobile(mobile);
            GlobalSettings.UserOnline.setEmail(email);
            GlobalSettings.UserOnline.setCounty(GlobalSettings.Country);
            GlobalSettings.UserOnline.setAppVersion(appVersion);
            db.collection("users").document(GlobalSettings.UDID).set(GlobalSettings.UserOnline);

    }

    /*Users*/
    public static void UsersUpdateCoins( String coins) {
        // Targets GlobalSettings.UDID_Withdrawer rather than the device's UDID. Each matching user
        // document gets its coins replaced by the given string and is rewritten under the id taken
        // from the model's UDID.
        GlobalSettings.Log("Updating coins");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").whereEqualTo("udid",GlobalSettings.UDID_Withdrawer).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    for (DocumentSnapshot document : task.getResult()) {
                        Users x = document.toObject(Users.class);
                        x.setCoins(coins);
                        db.collection("users").document(x.getUDID()).set(x);
                    }
                }
            }
        });

    }

    /*Users*/
    public static void AddUser() {
        // Each matching document is assigned to UserOnline in turn, so with duplicates the last
        // one wins, and Amount is parsed from its coins string. The check after the loop creates a
        // user only if UserOnline is still null, which depends on it being null before this call.
        // A failed query is only logged.
        GlobalSettings.Log("loading new user");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").whereEqualTo("udid", GlobalSettings.UDID).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                GlobalSettings.Log("loading new user 0");
                if (task.isSuccessful()) {
                    GlobalSettings.Log("loading new user 1");
                    for (DocumentSnapshot document : task.getResult()) {
                        GlobalSettings.Log("loading new user 2");
                        GlobalSettings.UserOnline = document.toObject(Users.class);
                        GlobalSettings.Amount = Long.parseLong(GlobalSettings.UserOnline.getCoins());
                    }

                    if (GlobalSettings.UserOnline == null) {
                        GlobalSettings.Log("loading new user 3");
                        AddUserNew();
                    }
                } else {
                    GlobalSettings.Log("loading new user 4");
                }
            }
        });
    }

    /*AdGemHistory*/
    public static void AddHistory(String type, String history) {
        // Writes only when add_history was true at the last successful remote config fetch; before
        // any fetch, FBConfig.AddHistory is false and nothing is stored.
        GlobalSettings.Log(type + " " + history);
        try {
            if (FBConfig.AddHistory) {
                History h = new History(type, history);
                FirebaseFirestore db = FirebaseFirestore.getInstance();
                db.collection("history").document(h.getDatedSort() + "_" + h.getUDID()).set(h);

            }
        } catch (Exception ex) {
        }
    }

    /*Users*/
    public static void AddUserNew() {
        // The document id comes from the new Users object's own UDID. UserOnline is assigned once
        // set() has been issued, not once it completes, and Amount is left unchanged.
        try {
            Users user = new Users();
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection("users").document(user.getUDID()).set(user);
            GlobalSettings.UserOnline = user;
        } catch (Exception ex) {
        }
    }

    /*Payouts*/
    public static void AddPayout(Payouts payouts) {
        // set() under the payout's own ID replaces any existing payout document that has the same
        // ID.
        GlobalSettings.Log(payouts.getMessage());
        try {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection("payouts").document(payouts.getPayoutID()).set(payouts);
        } catch (Exception ex) {

        }
    }

    /*Admins*/
    public static void AddAdmin(String udid) {
        // Admin documents are keyed by udid, so adding the same udid twice still leaves one
        // document.
        try {
            Admins admins = new Admins(udid);
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection("admin").document(admins.getUDID()).set(admins);

        } catch (Exception ex) {

        }
    }

    /**
     * Payment records use the same DatedSort_UDID id scheme as the ledger collections.
     */
    public static void AddPayment(String udid, String name, String paymentMessage) {
        try {
            Payments payments = new Payments(udid, name, paymentMessage);
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection("payments").document(payments.getDatedSort() + "_" + payments.getUDID()).set(payments);

        } catch (Exception ex) {

        }
    }

    /**
     * Deletes every adgempaisa record whose udid field matches, issuing one delete() per document.
     * Deletes are neither batched nor awaited, so the logged count is of deletes issued, not
     * confirmed.
     */
    public static void DeleteUserAdgemPaisa(final String udid) {
        GlobalSettings.Log("DeleteUserAdgemPaisa udid " + udid);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("adgempaisa").whereEqualTo("udid", udid).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                GlobalSettings.Log("loading new user " + udid);
                if (task.isSuccessful()) {
                    int i = 0;
                    for (DocumentSnapshot document : task.getResult()) {
                        AdGemPaisa x = document.toObject(AdGemPaisa.class);
                        GlobalSettings.Log(x.getUDID() + " " + x.getDated() + " " + x.getPaisa() + " " + x.getPaisaType());
                        document.getReference().delete();
                        i++;
                    }
                    GlobalSettings.Log("Coins deleted with records " + i);
                } else {
                    GlobalSettings.Log("No user adgem found");
                }
            }
        });
    }

    /**
     * Follows the same pattern as DeleteUserAdgemPaisa on the users collection, issuing a delete
     * for every document whose udid field matches.
     */
    public static void DeleteUser(final String udid) {
        GlobalSettings.Log("Deleting user udid " + udid);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").whereEqualTo("udid", udid).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                GlobalSettings.Log("loading new user " + udid);
                if (task.isSuccessful()) {
                    int i = 0;
                    for (DocumentSnapshot document : task.getResult()) {
                        Users x = document.toObject(Users.class);
                        GlobalSettings.Log(x.getUDID() + " " + x.getDated());
                        document.getReference().delete();
                        i++;
                    }
                    GlobalSettings.Log("User deleted with records " + i);
                } else {
                    GlobalSettings.Log("No user adgem found");
                }
            }
        });
    }
}
