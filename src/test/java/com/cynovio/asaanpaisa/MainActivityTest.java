package com.cynovio.asaanpaisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.cynovio.asaanpaisa.model.Users;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void firstLaunchCreatesTheUserAndStoresItsTokenTenSecondsOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Users user = find("users", "udid", DEVICE, Users.class).get(0);
        assertEquals("0", user.getCoins());
        assertNull(user.getToken());
        idleFor(10000);
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, find("users", "udid", DEVICE, Users.class).get(0).getToken());
        assertEquals("0", ((TextView) main.findViewById(R.id.txtCoins)).getText().toString());
    }
}
