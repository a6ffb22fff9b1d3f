/*
 * Holds one coin entry: an amount, its type, an optional rupee value, a withdrawn flag, the device
 * UDID and two timestamps. Each constructor stamps the entry with GlobalSettings.UDID and the
 * current time. datedSort ends with the value of GlobalSettings.GMT(), and dated is the device
 * clock formatted as yyyy-MM-dd HH:mm:ss. Amounts are kept as strings, and getPaisaInt and
 * setPaisaInt convert them to and from int.
 */
package com.cynovio.asaanpaisa.model;

import com.cynovio.asaanpaisa.utils.GlobalSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AdGemPaisa {

    /**
     * Fields start as empty strings, so a value that is never set reads "" rather than null.
     */
    private String dated = "";
    private String datedSort = "";
    private String Paisa = "";
    private String UDID = "";
    private String PaisaType = "";
    private String Rupees = "";
    private String Withdrawn = "";

    /**
     * Paisa and PaisaType stay empty and Withdrawn starts as "No", so setters are expected to fill
     * the rest.
     */
    public AdGemPaisa() {
        datedSort = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        datedSort = GlobalSettings.GMT();
        // Calendar.getInstance uses the device's default time zone, so dated is local time.
        dated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        UDID = GlobalSettings.UDID;
        Rupees = "";
        Withdrawn = "No";
    }

    public AdGemPaisa(String paisaType, String paisa) {
        this.Paisa = paisa;
        PaisaType = paisaType;
        Rupees = "";
        Withdrawn = "No";
        UDID = GlobalSettings.UDID;
        datedSort = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        datedSort = GlobalSettings.GMT();
        dated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    /**
     * This works like the two-argument form but keeps the rupee value given. For example,
     * ("Withdraw", "-300", "30") gives Paisa "-300" and Rupees "30".
     */
    public AdGemPaisa(String paisaType, String paisa, String rupees) {
        this.Paisa = paisa;
        PaisaType = paisaType;
        Rupees = rupees;
        Withdrawn = "No";
        UDID = GlobalSettings.UDID;
        datedSort = GlobalSettings.GMT();
        dated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    public String getPaisa() {
        return Paisa;
    }

    /**
     * This throws NumberFormatException when Paisa is empty, as after the no-argument constructor,
     * or is not a whole number; "-300" parses to -300.
     */
    public int getPaisaInt() {
        return Integer.parseInt(Paisa);
    }

    /**
     * Stores the decimal text of the int, so 250 becomes "250".
     */
    public void setPaisaInt(int paisa) {
        Paisa = paisa + "";
    }

    public void setPaisa(String paisa) {
        Paisa = paisa;
    }

    public String getUDID() {
        return UDID;
    }

    public void setUDID(String UDID) {
        this.UDID = UDID;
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

    public String getPaisaType() {
        return PaisaType;
    }

    public void setPaisaType(String paisaType) {
        PaisaType = paisaType;
    }

    public String getRupees() {
        return Rupees;
    }

    public void setRupees(String rupees) {
        Rupees = rupees;
    }
    public String getWithdrawn() {
        // An empty flag reads as "-", a null flag is returned as null, and any other value such as
        // "No" is returned unchanged.
        if (Withdrawn !=null && Withdrawn.equalsIgnoreCase("")) {
            return "-";
        }
        return Withdrawn;
    }

    public void setWithdrawn(String withdrawn) {
        Withdrawn = withdrawn;
    }
}
