/*
 * Holds one feedback message with the sender's name, email, phone and text, stamped with the
 * device UDID and a time. Both constructors set dated from GlobalSettings.GMT() and UDID from
 * GlobalSettings.UDID. The person fields are stored as given, with no checks.
 */
package com.cynovio.asaanpaisa.model;

import com.cynovio.asaanpaisa.utils.GlobalSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Feedback {
    private String personname;
    private String personemail;
    private String personphone;
    private String persontext;
    /**
     * The constructors reassign this field, so it holds the formatted local time only until their
     * bodies run.
     */
    private String dated = (new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()));
    private String UDID;

    /**
     * The four person fields stay null until their setters are called.
     */
    public Feedback() {
        this.dated = GlobalSettings.GMT();
        this.UDID = GlobalSettings.UDID;
    }
    /**
     * Values are stored as passed, with no check for null or empty text.
     */
    public Feedback(String personname, String personemail, String personphone, String persontext) {
        this.dated = GlobalSettings.GMT();
        this.UDID = GlobalSettings.UDID;

        this.personname = personname;
        this.personemail = personemail;
        this.personphone = personphone;
        this.persontext = persontext;
    }

    public String getDated() {
        return dated;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public String getPersontext() {
        return persontext;
    }

    public void setPersontext(String persontext) {
        this.persontext = persontext;
    }

    public String getPersonemail() {
        return personemail;
    }

    public void setPersonemail(String personemail) {
        this.personemail = personemail;
    }

    public String getPersonphone() {
        return personphone;
    }

    public void setPersonphone(String personphone) {
        this.personphone = personphone;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getUDID() {
        return UDID;
    }

    public void setUDID(String UDID) {
        this.UDID = UDID;
    }
}
