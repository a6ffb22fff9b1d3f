/*
 * Launches MainActivity under Robolectric through launch(), which first writes the given shared
 * preferences via GlobalGS. The tests check start-up: user creation, the delayed token store, and
 * the admin, block and version switches from remote config. They follow the offer wall reward
 * through coins, database, notification and popup, and check the share and rate intents, the quote
 * and robot animation, the help tour, and when the profile screen opens by itself. Views without
 * ids are found by text or content description.
 */
package com.cynovio.asaanpaisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adgem.android.AdGem;
import com.cynovio.asaanpaisa.model.AdGemPaisa;
import com.cynovio.asaanpaisa.model.History;
import com.cynovio.asaanpaisa.model.Users;
import com.cynovio.asaanpaisa.utils.GlobalGS;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class MainActivityTest extends AppTestBase {
    /**
     * The share text uses https and the rate link http before this path.
     */
    private static final String STORE = "play.google.com/store/apps/details?id=com.cynovio.asaanpaisa";
    /**
     * Kept so a test can destroy the activity it launched.
     */
    private ActivityController<MainActivity> ctl;

    @Test
    public void firstLaunchCreatesTheUserAndStoresItsTokenTenSecondsOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Users user = find("users", "udid", DEVICE, Users.class).get(0);
        // A first launch creates the device's user with 0 coins and no token yet.
        assertEquals("0", user.getCoins());
        assertNull(user.getToken());
        // The token is stored only after ten seconds of looper time have passed.
        idleFor(10000);
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, find("users", "udid", DEVICE, Users.class).get(0).getToken());
        assertEquals("0", ((TextView) main.findViewById(R.id.txtCoins)).getText().toString());
    }

    @Test
    public void laterLaunchCreatesAMissingUserAndShowsAStoredUsersCoins() {
        // FirstRun=1 marks a later launch, which still creates a missing user.
        launch("FirstRun", "1");
        assertEquals("0", find("users", "udid", DEVICE, Users.class).get(0).getCoins());
        putUser(DEVICE, "120", "03001234567");
        assertEquals("120", text(launch(), R.id.txtCoins));
    }

    @Test
    public void adminListShowsTheAdminRowAndNextLaunchTheAdminWalls() {
        // admin_list is separated by semicolons. Listing this device shows the admin row and hides
        // the reward button on this launch, and the block switch shows no dialog to an admin.
        console("admin_list", "other;" + DEVICE, "app_message", "Hello", "block_app", "true");
        MainActivity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llAdmin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.buttonReward).getVisibility());
        assertEquals("Hello", text(main, R.id.app_message));
        assertNull(ShadowDialog.getLatestDialog());
        // The admin video and reward wall buttons appear from the next launch on.
        main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttonVidWall).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttonReward).getVisibility());
    }

    @Test
    public void blockSwitchAndNewerVersionShowTheirDialogs() {
        // For a non-admin, block_app shows one dialog with the block message. An app_version of 1
        // adds no update prompt.
        console("block_app", "true", "block_app_message", "Closed", "app_version", "1");
        assertEquals(View.GONE, launch().findViewById(R.id.llAdmin).getVisibility());
        assertEquals("Closed", text(ShadowDialog.getLatestDialog(), android.R.id.message));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Version 2 adds the update prompt as a second dialog.
        console("app_version", "2");
        launch();
        assertEquals("Please update the app to the latest version!", text(ShadowDialog.getLatestDialog(), android.R.id.message));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void offerWallRewardsCoinsAndItsPopupCloses() {
        putUser(DEVICE, "10", "03001234567");
        console("add_history", "true");
        MainActivity main = launch("FirstRun", "1");
        View offers = (View) main.findViewById(R.id.wall_offers).getParent();
        offers.performClick();
        idle();
        // With add_history on, a tap on an unready wall toasts and still logs one OfferWall
        // history row.
        assertEquals("Offers Wall is not ready, please try later", ShadowToast.getTextOfLatestToast());
        assertEquals(1, find("history", "adGemType", "OfferWall", History.class).size());
        AdGem.get().setOfferWallReady(true);
        offers.performClick();
        idle();
        assertEquals("Wall shown", find("history", "adGemType", "onOfferWallStateChanged", History.class).get(0).getAdGemState());
        // A 50-coin reward raises 10 to 60 on screen and in the user record, stores a 50 paisa
        // row, posts a notification and opens a popup showing 50.
        AdGem.get().rewardOfferWall(50);
        idle();
        assertEquals("60", text(main, R.id.txtCoins));
        assertEquals("50", find("adgempaisa", "paisaType", "Offer Wall", AdGemPaisa.class).get(0).getPaisa());
        assertEquals("60", find("users", "udid", DEVICE, Users.class).get(0).getCoins());
        assertEquals("You have earned 50 coins", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("50", text(popup, R.id.txtcoins));
        popup.findViewById(R.id.closeDialogImg).performClick();
        // The popup closes after a delay, so the clock is moved 800 ms before checking.
        idleFor(800);
        assertFalse(popup.isShowing());
        AdGem.get().rewardOfferWall(5);
        idle();
        popup = ShadowDialog.getLatestDialog();
        // The back key closes the popup too.
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(800);
        assertFalse(popup.isShowing());
        AdGem.get().rewardOfferWall(5);
        idle();
        popup = ShadowDialog.getLatestDialog();
        ((ViewGroup) popup.findViewById(R.id.dialog)).getChildAt(3).performClick();
        idleFor(800);
        assertFalse(popup.isShowing());
        assertEquals("70", text(main, R.id.txtCoins));
        ctl.destroy();
    }

    @Test
    public void rewardAndVideoWallButtonsLogHistory() {
        console("add_history", "true");
        MainActivity main = launch();
        // Each wall button logs one history row of its own type.
        main.findViewById(R.id.buttonReward).performClick();
        idle();
        assertEquals(1, find("history", "adGemType", "RewardWall", History.class).size());
        main.findViewById(R.id.buttonVidWall).performClick();
        idle();
        assertEquals(1, find("history", "adGemType", "VideoWall", History.class).size());
    }

    @Test
    public void shareStartsAChooserAndRateOpensTheStore() {
        MainActivity main = launch();
        main.findViewById(R.id.ButtonShareApp).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        ((View) main.findViewById(R.id.wall_rate).getParent()).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://" + STORE, rate.getDataString());
    }

    @Test
    public void logoShowsAQuoteAndTheRobotAnimationStartsAndStops() {
        MainActivity main = launch();
        // The logo shows a random quote both as a toast and as the notification text.
        view(main, "Logo").performClick();
        idle();
        String quote = ShadowToast.getTextOfLatestToast();
        assertFalse(quote.isEmpty());
        assertEquals(quote, notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        View robot = view(main, "Robot");
        // The robot toggles: the first click starts an animation, the second ends it.
        robot.performClick();
        idleFor(100);
        assertNotNull(robot.getAnimation());
        assertFalse(robot.getAnimation().hasEnded());
        robot.performClick();
        assertTrue(robot.getAnimation().hasEnded());
    }

    @Test
    public void helpTourShowsOnFirstRunAndByTheHelpButton() {
        MainActivity main = launch();
        // The first launch shows one tour and records FirstRunHelp as 1. Help adds a second tour,
        // and a later launch shows none.
        assertEquals(1, tours(main));
        assertEquals("1", GlobalGS.gs(app, "FirstRunHelp", "0"));
        view(main, "Help").performClick();
        idle();
        assertEquals(2, tours(main));
        assertEquals(0, tours(launch()));
    }

    @Test
    public void profileOpensByItselfOnlyWhileCounterIsTwoToFiveAndMobileMissing() {
        putUser(DEVICE, "0", "");
        // Each case is the counter before launch, the counter after, and whether the profile
        // screen opens. The counter rises by one per launch up to 6, and with no mobile stored the
        // screen opens only when it starts at 2 to 5.
        String[][] cases = {{"1", "2", "no"}, {"2", "3", "yes"}, {"5", "6", "yes"}, {"6", "6", "no"}};
        for (String[] c : cases) {
            Intent next = shadowOf(launch("FirstRun", "1", "easypaisa", c[0])).getNextStartedActivity();
            assertEquals(c[0], c[2].equals("yes"), next != null && ProfileActivity.class.getName().equals(next.getComponent().getClassName()));
            assertEquals(c[1], GlobalGS.gs(app, "easypaisa", ""));
        }
        putUser(DEVICE, "0", "03001234567");
        // Once a mobile is stored, the profile screen no longer opens, even at a count of 3.
        assertNull(shadowOf(launch("FirstRun", "1", "easypaisa", "3")).getNextStartedActivity());
    }

    private MainActivity launch(String... prefs) {
        // Preferences are key/value pairs written before the activity is built, so it reads them
        // while starting.
        for (int i = 0; i < prefs.length; i += 2) {
            GlobalGS.ss(app, prefs[i], prefs[i + 1]);
        }
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return ctl.get();
    }

    private static String text(Object parent, int id) {
        // Works for a Dialog or a MainActivity; any other parent fails the cast.
        View v = parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((MainActivity) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static View view(MainActivity main, String text) {
        ArrayList<View> out = new ArrayList<>();
        // Matches either text or content description and returns the first match, so image buttons
        // can be found by their description.
        main.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION | View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    private static int tours(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int n = 0;
        // Each tour is added to the window's decor view as its own child, so counting those
        // children counts the tours shown.
        for (int i = 0; i < decor.getChildCount(); i++) {
            n += decor.getChildAt(i) instanceof TapTargetView ? 1 : 0;
        }
        return n;
    }

    private Notification notification() {
        // Notifications all use id 1, so each new one replaces the last and index 0 holds the most
        // recent.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    }
}
