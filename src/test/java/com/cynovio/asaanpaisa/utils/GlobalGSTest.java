/*
 * Checks the GlobalGS getters against values saved as strings by ss in the default shared
 * preferences.
 */
package com.cynovio.asaanpaisa.utils;

import static org.junit.Assert.*;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalGSTest {

    @Test
    public void gettersFallBackToTheirDefaults() {
        Context c = RuntimeEnvironment.getApplication();
        GlobalGS.ss(c, "n", "42");
        assertEquals(42, GlobalGS.gsInt(c, "n", "0"));
        // GetSettingInt gives the default 5 even though "42" is stored under n, unlike gsInt.
        assertEquals(5, GlobalGS.GetSettingInt(c, "n", "5"));
        assertEquals(7, GlobalGS.GetSettingInt(c, "missing", "7"));
        GlobalGS.ss(c, "n", "abc");
        // An unparsable string is not replaced by the default: gsInt throws.
        assertThrows(NumberFormatException.class, () -> GlobalGS.gsInt(c, "n", "0"));
        assertTrue(GlobalGS.gsBool(c, "missing", true));
        // gsBool falls back to its default for the string stored under n. A real boolean stored
        // under b reads as false, while gs gives its default for that key.
        assertTrue(GlobalGS.gsBool(c, "n", true));
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("b", false).commit();
        assertFalse(GlobalGS.gsBool(c, "b", true));
        assertEquals("d", GlobalGS.gs(c, "b", "d"));
        GlobalGS.ds(c, "n");
        assertEquals("gone", GlobalGS.gs(c, "n", "gone"));
    }
}
