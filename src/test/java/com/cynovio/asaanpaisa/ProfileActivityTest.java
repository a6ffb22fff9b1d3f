/*
 * Tests ProfileActivity: open() makes a stored user for DEVICE the online user and brings the
 * activity through setup, and fill() types into the name, email and mobile inputs. The tests cover
 * the EasyPaisa link, a successful save and the validate() rules, including a failed save.
 */
package com.cynovio.asaanpaisa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cynovio.asaanpaisa.model.Users;
import com.cynovio.asaanpaisa.utils.GlobalGS;
import com.cynovio.asaanpaisa.utils.GlobalSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfileActivityTest extends AppTestBase {

    private ProfileActivity a;

    private ProfileActivity open() {
        GlobalSettings.UserOnline = putUser(DEVICE, "0", null);
        return a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    private void fill(String name, String email, String mobile) {
        ((EditText) a.findViewById(R.id.input_name)).setText(name);
        ((EditText) a.findViewById(R.id.input_email)).setText(email);
        ((EditText) a.findViewById(R.id.input_mobile)).setText(mobile);
    }

    @Test
    public void savesAValidProfileToTheUserAndLocalSettings() {
        // The view argument is null, so this holds only while OpenEasyPaisa doesn't use it.
        open().OpenEasyPaisa(null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        fill("Ali Khan", "ali@mail.pk", "03001234567");
        a.findViewById(R.id.btn_signup).performClick();
        // After idle(), the saved profile is read back from the users collection and from local
        // settings; each is joined with | so that one assert compares all three fields.
        idle();
        Users u = find("users", "udid", DEVICE, Users.class).get(0);
        assertEquals("Ali Khan|ali@mail.pk|03001234567", u.getName() + "|" + u.getEmail() + "|" + u.getMobile());
        assertEquals("Ali Khan|ali@mail.pk|03001234567",
                GlobalGS.gs(a, "name", "") + "|" + GlobalGS.gs(a, "email", "") + "|" + GlobalGS.gs(a, "mobile", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void validateRulesAndFailure() {
        open();
        // Rules traced here: a two-letter name fails; mobiles of 10 or 15 characters fail, while
        // 11 digits or the 14-character +92 form pass; a malformed or empty email passes
        // validation but is rewritten to "-" in its field.
        fill("Al", "a@b.pk", "03001234567");
        assertFalse(a.validate());
        fill("Ali", "a@b.pk", "0300123456");
        assertFalse(a.validate());
        fill("Ali", "a@b.pk", "030012345678901");
        assertFalse(a.validate());
        fill("Ali", "a@b.pk", "+9230012345678");
        assertTrue(a.validate());
        fill("Ali", "not-mail", "03001234567");
        assertTrue(a.validate());
        assertEquals("-", ((EditText) a.findViewById(R.id.input_email)).getText().toString());
        fill("Ali", "", "03001234567");
        assertTrue(a.validate());
        assertEquals("-", ((EditText) a.findViewById(R.id.input_email)).getText().toString());
        fill("Al", "a@b.pk", "03001234567");
        a.findViewById(R.id.btn_signup).performClick();
        idle();
        assertEquals("Signup fialed", ShadowToast.getTextOfLatestToast());
        // The failed save leaves the stored user's name null and the activity open.
        assertNull(find("users", "udid", DEVICE, Users.class).get(0).getName());
        assertFalse(a.isFinishing());
    }
}
