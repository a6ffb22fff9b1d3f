/*
 * Holds a payment of rupees and coins for one UDID, with the time it was made. Each constructor
 * sets datedSort from GlobalSettings.GMT() and dated from the device clock as yyyy-MM-dd HH:mm:ss.
 * The overloads differ only in which of UDID, rupees and coins they take. Rupees and Coins default
 * to empty strings, while UDID stays null unless it is passed or set.
 */
package com.cynovio.asaanpaisa.model;

import com.cynovio.asaanpaisa.utils.GlobalSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Payments {
    private String dated = "";
    private String datedSort = "";
    private String Rupees = "";
    private String Coins = "";
    private String UDID;

    /**
     * UDID stays null, because this class does not read GlobalSettings.UDID as the other models
     * do.
     */
    public Payments() {
        datedSort = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        datedSort = GlobalSettings.GMT();
        dated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    public Payments(String UDID) {
        this.UDID = UDID;
        datedSort = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        datedSort = GlobalSettings.GMT();
        dated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    /**
     * Values are stored as given without parsing. For example, ("id", "100", "1000") keeps Rupees
     * "100" and Coins "1000".
     */
    public Payments(String UDID, String rupees, String coins) {
        this.UDID = UDID;
        Rupees = rupees;
        Coins = coins;
        datedSort = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        datedSort = GlobalSettings.GMT();
        dated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    public String getDated() {
        return dated;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public String getDatedSort() {
        return datedSort;
    }

    public void setDatedSort(String datedSort) {
        this.datedSort = datedSort;
    }

    public String getRupees() {
        return Rupees;
    }

    public void setRupees(String rupees) {
        Rupees = rupees;
    }

    public String getCoins() {
        return Coins;
    }

    public void setCoins(String coins) {
        Coins = coins;
    }

    public String getUDID() {
        return UDID;
    }

    public void setUDID(String UDID) {
        this.UDID = UDID;
    }
}
