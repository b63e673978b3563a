/*
 * Base for Robolectric tests. start launches the main activity on a simulated phone with NFC, and
 * hold delivers a virtual card tag to it. idle runs queued main-looper work, so assertions see a
 * settled screen.
 */
package com.evdero.travelcardreader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.widget.TextView;

import com.evdero.travelcardreader.view.NewMainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import nfc.VirtualCard;

/**
 * Starts the app on a phone with NFC, and holds virtual cards to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String DUMPS = "src/test/resources/dumps/";

    public static ActivityController<NewMainActivity> start(boolean nfcOn, boolean firstRunDone) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(nfcOn);
        // commit() writes synchronously, so the activity created next already sees the "first"
        // flag.
        app.getSharedPreferences("cardPref", Context.MODE_PRIVATE).edit().putBoolean("first", firstRunDone).commit();
        // setup() takes the activity through create, start and resume before returning.
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        idle();
        return controller;
    }

    public static NewMainActivity hold(ActivityController<NewMainActivity> controller, String dumpPath) throws Exception {
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, VirtualCard.tag(dumpPath));
        // Pausing before the new intent and resuming after it follows how a running activity
        // receives a new intent.
        controller.pause().newIntent(intent).resume();
        idle();
        return controller.get();
    }

    public static void idle() {
        // Runs everything posted to the main looper up to now; tasks delayed into the future are
        // left queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(NewMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
