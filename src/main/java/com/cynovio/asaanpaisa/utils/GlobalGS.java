package com.cynovio.asaanpaisa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static helpers over the app's default SharedPreferences file. Each getter falls back to its
 * default when the read throws.
 */
public class GlobalGS {

    public static Boolean GetSplashScreen(Context context){
        Boolean b = true;
        try{
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // getBoolean throws ClassCastException if the key holds a non-boolean value; the catch
            // then returns true.
            b = pref.getBoolean("key_show_splash_screen", true);
            return b;
        }catch (Exception e)  {
            return b;
        }
    }

    public static Boolean GetSettingBool(Context context,String Key){
        Boolean b = false;
        try{
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

            return pref.getBoolean(Key, false);
        } catch (Exception e) {
            return b;
        }
    }

    public static int GetSettingInt(Context context,String Key,String Def){
        // Def is parsed outside the try, so it must be a decimal integer string such as "5".
        // Otherwise NumberFormatException reaches the caller.
        int k = Integer.parseInt(Def);
        try{
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // ss stores Strings, so a key written by ss makes getInt throw ClassCastException, and
            // Def's number is returned instead.
            k = pref.getInt(Key, Integer.parseInt(Def));
            return k;
        } catch (Exception e) {
            return k;
        }
    }

    /***
     Get Settings or storage from the User's shared preference settings
     Key is the storage setting's key parameter
     Def is the default value if the setting is not found.
     */
    public static String gs(Context context,String Key,String Def) {
        String s = Def;
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // A non-String value under Key makes getString throw; the catch logs it as not found
            // and returns Def.
            s = pref.getString(Key, Def);
            GlobalSettings.Log("Getting: "+  Key + " = " + s);
        } catch (Exception e) {
            GlobalSettings.Log("Getting [NOT FOUND]: "+  Key + " = " + Def);
            s = Def;
        }
        return s;
    }

    /***
     Get Settings or storage from the User's shared preference settings
     Key is the storage setting's key parameter
     Def is the default value if the setting is not found.
     */
    public static int gsInt(Context context,String Key,String Def) {
        String s = Def;
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            s = pref.getString(Key, Def);
            GlobalSettings.Log("Getting: "+  Key + " = " + s);
        } catch (Exception e) {
            GlobalSettings.Log("Getting [NOT FOUND]: "+  Key + " = " + Def);
            s = Def;
        }
        // Parsing happens after the try, so a stored value like "abc" throws NumberFormatException
        // to the caller; "42" returns 42.
        return Integer.parseInt(s);
    }

    /***
     Get Settings of boolean type or storage from the User's shared preference settings
     Key is the storage setting's key parameter
     Def is the default value if the setting is not found.
     */
    public static Boolean gsBool(Context context,String Key, Boolean Def){
        Boolean s = Def;
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // Def is unboxed for this call, so a null Def always throws here and the method
            // returns null.
            s = pref.getBoolean(Key, Def);
        } catch (Exception e) {
        }
        return s;
    }

    /***
     Set Settings or storage in the User's shared preference settings
     key is the storage setting's key parameter
     value is the value that is to be stored.
     */
    public static void ss(Context context,String key, String value)  {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            // apply() updates the in-memory map at once, so a following gs call sees the new value
            // even before the disk write finishes.
            editor.apply();    //no need to call commit() method after calling apply()
        } catch (Exception e) {

        }
    }

    /***
     Delete a Setting
     ds is function to delete a particular setting from the user's preferences.
     This function takes the key of the setting to be deleted.
     */
    public static void ds(Context context,String key) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = settings.edit();
            editor.remove(key);
            editor.apply();    //no need to call commit() method after calling apply()
        } catch (Exception e) {

        }
    }
}
