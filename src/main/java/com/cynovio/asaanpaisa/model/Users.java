/*
 * Describes one app user: profile data, device details, coin balance, country and a token, keyed
 * by UDID. Field initializers copy GlobalSettings.UDID and GlobalSettings.Country when the object
 * is made. The constructor adds timestamps and the device model, manufacturer and product from
 * android.os.Build. UsersAllAdapter reads name, mobile, email, UDID, manufacturer and model to
 * draw its rows. Coins is kept as a string, and getCoins returns "0" when it is missing or blank.
 */
package com.cynovio.asaanpaisa.model;

import android.os.Build;

import com.cynovio.asaanpaisa.utils.GlobalSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Users {

    private String Coins = "0";
    private String AppVersion;
    private String Name;
    private String Email;
    private String Mobile;
    private String DeviceModel;
    private String Product;
    private String Manufacturer;
    /**
     * These are copied when the object is made, so later changes to GlobalSettings.UDID or Country
     * do not reach an existing Users object.
     */
    private String UDID = GlobalSettings.UDID;
    private String County = GlobalSettings.Country;
    private String datedSort = (new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()));
    private String dated;
    private String Token;

    public Users() {
        // datedSort ends with the GMT() value, while dated is device-local time.
        datedSort = GlobalSettings.GMT();
        dated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        // Build values describe the device this code runs on, and the setters can later overwrite
        // them.
        DeviceModel = Build.MODEL;
        Manufacturer = Build.MANUFACTURER;
        Product = Build.PRODUCT;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    public String getProduct() {
        return Product;
    }

    public void setProduct(String product) {
        Product = product;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public String getUDID() {
        // A null UDID comes back as "", so callers such as UsersAllAdapter pass an empty string,
        // not null, to FirestoreDB and setText.
        return UDID == null ? "" : UDID;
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

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    public String getCoins() {
        // Blank means empty after trim, so "  " gives "0", while " 5 " is returned untrimmed.
        if (Coins == null || Coins.trim().length() == 0) {
            return "0";
        }
        return Coins;
    }

    public void setCoins(String Coins) {
        this.Coins = Coins;
    }
}
