/*
 * Robolectric tests drive FirstScreenPage: its drawer items, the exit dialog, and the Start and My
 * work buttons. Those two buttons first request the storage permission and then open Dialog_Screen
 * or NameArtFinalScreen. Robolectric records the permission request as a started intent and does
 * not answer it on its own. The tests therefore grant or refuse by calling
 * onRequestPermissionsResult themselves.
 */
package briviza.joshfd.soahd;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import briviza.joshfd.soahd.Activities.BirthdayImageScreen;
import briviza.joshfd.soahd.Activities.Dialog_Screen;
import briviza.joshfd.soahd.Activities.FirstScreenPage;
import briviza.joshfd.soahd.Activities.NameArtFinalScreen;
import briviza.joshfd.soahd.Activities.PrivacyActivity;
import briviza.joshfd.soahd.Activities.SelectImageScreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: its drawer, the exit question, and Start and My work through the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private FirstScreenPage home() {
        // A fresh home screen, taken through create, start and resume.
        return Robolectric.buildActivity(FirstScreenPage.class).setup().get();
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles first so work the click posts can run. getNextStartedActivity then removes and
        // returns the started intent, or null.
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerItemsDoWhatTheySay() {
        FirstScreenPage home = home();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // The home item starts nothing; it only closes the drawer, which is checked after the
        // frames below.
        assertNull(click(home, R.id.home_ly));
        // Robolectric draws no frames, so play them: each one moves the drawer on (computeScroll).
        for (int i = 0; i < 100 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            drawer.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // More apps and Rate us each open a store page with ACTION_VIEW, and the exact address
        // strings are compared.
        Intent more = click(home, R.id.moreapps_ly);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Demo Studio", more.getDataString());

        Intent rate = click(home, R.id.rateus_ly);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=briviza.joshfd.soahd", rate.getDataString());

        // Share wraps an ACTION_SEND in a chooser. Its text names the app and ends with the app's
        // store link.
        Intent chooser = click(home, R.id.shareapp_ly);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Gujarati Name Art"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=briviza.joshfd.soahd"));

        Intent privacy = click(home, R.id.privacypolicy_ly);
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyActivity policy = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        // The content root's first child is taken as a scroll container, whose first child holds
        // the policy text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) scroll.getChildAt(0)).getText().toString());
        // Back on the policy screen finishes it.
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void backAsksBeforeClosing() {
        FirstScreenPage home = home();
        home.onBackPressed();
        // The latest dialog is the exit question. Its negative button dismisses it and leaves the
        // home screen running.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to exit from this app ?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        // A second Back brings a new dialog, whose positive button finishes the activity.
        home.onBackPressed();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void startAsksPermissionThenOffersNameArtOrBirthday() {
        FirstScreenPage home = home();
        // Without the permission, Start only requests it. This shows up as a started
        // ACTION_REQUEST_PERMISSIONS intent with request code 101.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, click(home, R.id.start).getAction());
        assertEquals(101, shadowOf(home).getLastRequestedPermission().requestCode);
        // Granting in the shadow application makes later permission checks pass. The callback is
        // then called by hand, as the system would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant callback itself opens Dialog_Screen.
        Intent choice = shadowOf(home).getNextStartedActivity();
        assertEquals(Dialog_Screen.class.getName(), choice.getComponent().getClassName());

        Dialog_Screen dialog = Robolectric.buildActivity(Dialog_Screen.class, choice).setup().get();
        Intent nameArt = click(dialog, R.id.nameart_btn);
        assertEquals(SelectImageScreen.class.getName(), nameArt.getComponent().getClassName());
        // Built through setup so the started screens' creation runs; an exception there fails the
        // test.
        Robolectric.buildActivity(SelectImageScreen.class, nameArt).setup();
        Intent birthday = click(dialog, R.id.birthday_btn);
        assertEquals(BirthdayImageScreen.class.getName(), birthday.getComponent().getClassName());
        Robolectric.buildActivity(BirthdayImageScreen.class, birthday).setup();

        // Once granted, both buttons go straight on.
        assertEquals(Dialog_Screen.class.getName(), click(home, R.id.start).getComponent().getClassName());
        assertEquals(NameArtFinalScreen.class.getName(), click(home, R.id.mywork).getComponent().getClassName());
    }

    @Test
    public void refusedPermissionSaysSoAndGoesNowhere() {
        FirstScreenPage home = home();
        // My work uses request code 102 and its own branch of the callback.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, click(home, R.id.mywork).getAction());
        assertEquals(102, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal shows a toast and starts nothing.
        assertEquals("Please allow permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The permission was never granted in the shadow application, yet a granted result alone
        // opens NameArtFinalScreen, so the callback goes by the result array.
        home.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(NameArtFinalScreen.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
