/*
 * Wraps a single UDID, and getUDID returns an empty string in place of null.
 */
package com.cynovio.asaanpaisa.model;

public class Admins {

    private String UDID;

    public Admins(String UDID) {
        this.UDID = UDID;
    }

    public String getUDID() {
        return UDID == null ? "" : UDID;
    }

    public void setUDID(String UDID) {
        this.UDID = UDID;
    }
}
