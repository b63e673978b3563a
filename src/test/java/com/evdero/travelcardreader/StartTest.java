/*
 * Checks what NewMainActivity does as it starts: the default tab screen and an empty history, the
 * NFC-off dialog and its two buttons, the first-run message that comes back until it is answered,
 * foreground NFC dispatch while resumed, and mode flags saved on pause. The start(nfc, firstDone)
 * helper from AppTestBase chooses which dialog appears: start(false, true) gives the NFC-off one,
 * start(true, false) the first-run one, and start(true, true) neither. Tag intents are delivered
 * with hold() and a dump path under DUMPS.
 */
package com.evdero.travelcardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.evdero.travelcardreader.database.AppDatabase_Impl;
import com.evdero.travelcardreader.view.NewMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsTabsAndDefaultBalance() {
        NewMainActivity activity = start(true, true).get();
        // The Room-generated database implementation is in use, and a fresh start has no history
        // rows.
        assertTrue(App.instance.getDatabase() instanceof AppDatabase_Impl);
        assertTrue(App.instance.getDatabase().getHistoryDao().getAll().isEmpty());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("Баланс", tabs.getTabAt(0).getText().toString());
        assertEquals("История", tabs.getTabAt(1).getText().toString());
        assertTrue(activity.findViewById(R.id.settings).isShown());
        assertEquals(activity.getString(R.string.defaultBalanceString), text(activity, R.id.balance));
        // With NFC on and the first-run message already answered, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nfcOffAsksToOpenSettingsOrGoOn() {
        NewMainActivity activity = start(false, true).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("NFC отключён", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Продолжить без NFC", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button opens the system NFC settings screen; Robolectric records the
        // started intent instead of launching anything.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // A new activity gives a new dialog, so the negative branch is tested on its own.
        activity = start(false, true).get();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Going on without NFC only closes the dialog and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstRunMessageUntilAnswered() {
        NewMainActivity activity = start(true, false).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Важная информация", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.ImportantMessage),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The neutral button is the answer, and it stores first=true in cardPreferences.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(activity.cardPreferences.getBoolean("first", false));

        // reset() clears the latest dialog, so the null check below can only see a dialog shown by
        // the second activity.
        ShadowDialog.reset();
        // Built straight through Robolectric rather than start(); it reads the stored flag and
        // shows no message.
        Robolectric.buildActivity(NewMainActivity.class).setup();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void foregroundDispatchWhileResumedAndNewTagBecomesTheIntent() throws Exception {
        ActivityController<NewMainActivity> controller = start(true, true);
        NewMainActivity activity = controller.get();
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        // While resumed, the activity holds foreground dispatch for MifareClassic tags found
        // through ACTION_TECH_DISCOVERED; pausing gives it up.
        assertSame(activity, nfc.getEnabledActivity());
        assertEquals("android.nfc.tech.MifareClassic", nfc.getTechLists()[0][0]);
        assertTrue(nfc.getFilters()[0].hasAction(NfcAdapter.ACTION_TECH_DISCOVERED));
        controller.pause();
        assertSame(activity, nfc.getDisabledActivity());

        // After the bsk dump is held, getIntent() returns the tag intent, so the activity takes
        // the new intent as its own.
        hold(controller, DUMPS + "bsk.dump");
        Intent intent = activity.getIntent();
        assertEquals(NfcAdapter.ACTION_TECH_DISCOVERED, intent.getAction());
        assertNotNull(intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
    }

    @Test
    public void modesAreSavedOnPauseAndReadOnStart() {
        ActivityController<NewMainActivity> controller = start(true, true);
        // The values set just before pause come back after the flags are flipped and reloaded, so
        // pause must have written them to preferences.
        App.advancedMode = true;
        App.backgroundMode = false;
        App.shortcutsMode = true;
        controller.pause();
        App.advancedMode = false;
        App.backgroundMode = true;
        App.shortcutsMode = false;
        App.instance.loadPreferences();
        assertTrue(App.advancedMode);
        assertFalse(App.backgroundMode);
        assertTrue(App.shortcutsMode);
    }
}
