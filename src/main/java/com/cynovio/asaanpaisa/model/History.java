/*
 * Records one AdGemType and AdGemState pair for the current device, with a time from
 * GlobalSettings.GMT() and a readable local time. The two-argument constructor fills every field.
 * The empty one leaves all fields null, so the setters must fill them.
 */
package com.cynovio.asaanpaisa.model;

import com.cynovio.asaanpaisa.utils.GlobalSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class History {
    private String AdGemType;
    private String AdGemState;
    private String UDID;
    private String datedSort;
    private String dated;

    public History(String adGemType, String adGemState) {
        AdGemType = adGemType;
        AdGemState = adGemState;
        UDID = GlobalSettings.UDID;
        // datedSort comes from GMT(), while dated comes from the device clock in its default time
        // zone, so the two need not show the same hour.
        datedSort = GlobalSettings.GMT();
        dated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    public History() {

    }

    public String getAdGemType() {
        return AdGemType;
    }

    public void setAdGemType(String adGemType) {
        AdGemType = adGemType;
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

    public String getAdGemState() {
        return AdGemState;
    }

    public void setAdGemState(String adGemState) {
        AdGemState = adGemState;
    }
}
