/*
 * Drives the main activity with virtual card dumps and checks what the screen shows, what the
 * history stores and what the copy paths put on the clipboard. It also checks CardBytes's decoders
 * against hand-worked values. Every test starts the app afresh through AppTestBase.
 */
package com.evdero.travelcardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import app.card.CardBytes;
import app.cardreader.TransportCardReader;
import app.history2.HistoryEntry;

import com.evdero.travelcardreader.view.NewMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class CardReadingTest extends AppTestBase {

    @Before
    public void noFailedReadings() {
        // readAttempts is static, so a count left by another test would change when the help
        // dialog appears.
        TransportCardReader.readAttempts = 0;
    }

    @Test
    public void podorozhnikShowsBalanceNumberLastTripAndIsSaved() throws Exception {
        ActivityController<NewMainActivity> controller = start(true, true);
        NewMainActivity activity = hold(controller, DUMPS + "podorozhnik.dump");
        // In these patterns '.' matches whatever single character separates the amount from the
        // rouble sign.
        assertTrue(text(activity, R.id.balance).matches("Баланс: 250.₽"));
        assertEquals("9643 3078 2018 9153 462", text(activity, R.id.card_number));
        String more = text(activity, R.id.more_content);
        assertTrue(more.matches("Стоимость последней поездки: 63.₽\nПоследняя поездка: 15.03.2024 08:30"
                + "\n\nИмеются доступные поездки: 3\nПоездки доступны до: 01.04.2024 00:00"));
        assertTrue(activity.findViewById(R.id.goToSite).isShown());
        // Exactly one history row: the reading is stored once, with the shown number without its
        // spaces.
        List<HistoryEntry> saved = App.instance.getDatabase().getHistoryDao().getAll();
        assertEquals(1, saved.size());
        assertEquals("Подорожник", saved.get(0).type);
        assertEquals("9643307820189153462", saved.get(0).number);
        assertTrue(saved.get(0).balance.endsWith("\nдоступные поездки: 3"));

        // Reading the same dump again with the advanced flag adds the top-up and trip-count lines.
        App.advancedMode = true;
        more = text(hold(controller, DUMPS + "podorozhnik.dump"), R.id.more_content);
        assertTrue(more.contains("\n\nРесурс последнего пополнения: 500"));
        assertTrue(more.contains("\nДата последнего пополнения: 10.03.2024 12:00"));
        assertTrue(more.contains("\n\nКоличество поездок:\n\t\tна метро: 12\n\t\tна наземном: 5"));
    }

    @Test
    public void dailyPassShowsTimeLeftOrNotValid() throws Exception {
        ActivityController<NewMainActivity> controller = start(true, true);
        NewMainActivity activity = hold(controller, DUMPS + "daily.dump");
        // The remaining time depends on the current date, so only its shape is matched.
        assertTrue(text(activity, R.id.balance).matches("Осталось:\n\t\\d+д\\. \\d+ч\\. \\d\\dм\\."));
        assertEquals("\nВремя активации: 01.01.2035 00:00\nДействителен до: 01.01.2035 00:00",
                text(activity, R.id.more_content));
        assertEquals("Суточный", App.instance.getDatabase().getHistoryDao().getAll().get(0).type);

        // the pass ended at the start of its day: no minutes after it
        List<String> lines = Files.readAllLines(Paths.get(DUMPS + "daily.dump"));
        // Index 20 is the dump's 21st line. The edited copy goes to a temporary file, so the
        // shared dump stays unchanged for other tests.
        lines.set(20, "00000000000000000000000000000000");
        File expired = File.createTempFile("expired", ".dump");
        Files.write(expired.toPath(), lines);
        App.advancedMode = true;
        activity = hold(controller, expired.getPath());
        assertEquals("Не действителен", text(activity, R.id.balance));
        // describeResource(0) supplies the "(0 д.)" after the value.
        assertTrue(text(activity, R.id.more_content).contains("\n\nРесурс последнего пополнения: 0 (0 д.)"));
    }

    @Test
    public void bskShowsDaysLeftAndNoSiteLink() throws Exception {
        App.advancedMode = true;
        NewMainActivity activity = hold(start(true, true), DUMPS + "bsk.dump");
        // Any positive day count passes, since it depends on the current date.
        assertTrue(text(activity, R.id.balance).matches("Осталось дней: [1-9]\\d*"));
        assertEquals("96431078 2712847316 8", text(activity, R.id.card_number));
        assertEquals("БСК продлен до: 31.12.2030 00:00 (включительно)"
                        + "\nПоследняя поездка на метро: 20.03.2024 08:15"
                        + "\nПоследняя поездка на наземном: 21.03.2024 19:05:30",
                text(activity, R.id.more_content));
        // Unlike on the Podorozhnik screen, the site link is hidden for this card.
        assertFalse(activity.findViewById(R.id.goToSite).isShown());
        HistoryEntry saved = App.instance.getDatabase().getHistoryDao().getAll().get(0);
        assertEquals("БСК", saved.type);
        assertEquals("964310782712847316" + "8", saved.number);
    }

    @Test
    public void unknownCardShowsErrorAndAfterThreeFailuresTheHelp() throws Exception {
        ActivityController<NewMainActivity> controller = start(true, true);
        NewMainActivity activity = hold(controller, DUMPS + "unknown.dump");
        // The same text that TransportCardReader.read puts in errorMessage when no key opens a
        // sector.
        assertEquals("Карта не распознана", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.defaultBalanceString), text(activity, R.id.balance));
        assertFalse(activity.findViewById(R.id.card_number).isShown());
        // A failed reading saves nothing and leaves the balance at its default text.
        assertTrue(App.instance.getDatabase().getHistoryDao().getAll().isEmpty());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // The second failure still shows no dialog; only the third opens the help.
        hold(controller, DUMPS + "unknown.dump");
        assertEquals(null, ShadowDialog.getLatestDialog());
        hold(controller, DUMPS + "unknown.dump");
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Важная информация", ((TextView) help.findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void tappingTheNumberCopiesIt() throws Exception {
        NewMainActivity activity = hold(start(true, true), DUMPS + "podorozhnik.dump");
        activity.findViewById(R.id.card_number).performClick();
        idle();
        // The clipboard gets the spaced form shown on screen, not the stored one.
        assertEquals("9643 3078 2018 9153 462", clipboard(activity));
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Скопирован номер:\n9643 3078 2018 9153 462", snackbar.getText().toString());
    }

    @Test
    public void siteLinkDialogCopiesTheNumberOnceConfirmed() throws Exception {
        NewMainActivity activity = hold(start(true, true), DUMPS + "podorozhnik.dump");
        // The site link opens a dialog that shows the number and only enables its button once the
        // check box is ticked.
        activity.findViewById(R.id.goToSite).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("9643 3078 2018 9153 462", ((TextView) dialog.findViewById(R.id.dialog_number)).getText().toString());
        View button = dialog.findViewById(R.id.shortcuts_dialog_btn);
        assertFalse(button.isEnabled());
        dialog.findViewById(R.id.shortcuts_dialog_check).performClick();
        assertTrue(button.isEnabled());
        button.performClick();
        idle();
        assertEquals("9643 3078 2018 9153 462", clipboard(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void decoders() {
        assertEquals(0x563412L, CardBytes.unsignedValue(new byte[]{0x12, 0x34, 0x56}));
        assertEquals(0xFFFFFFFFL, CardBytes.unsignedValue(new byte[]{-1, -1, -1, -1}));
        // 0x3039 is 12345 kopecks, and integer division leaves 123 roubles.
        assertEquals(123, CardBytes.roubles(new byte[]{0x39, 0x30, 0, 0}));
        assertEquals("0000000255", CardBytes.numberDigits(new byte[]{-1, 0, 0, 0}));
        // Doubling from the right, 7992739871 sums to 67, so the check digit is 3.
        assertEquals(3, CardBytes.checkDigit("7992739871"));
        assertEquals(3, CardBytes.checkDigitIgnoringSpaces("7992 7398 71"));
        assertEquals(0, CardBytes.checkDigit("0"));
        // 0x05E1 is 1505 minutes, one day, one hour and five minutes after the base.
        assertEquals("02.01.2010 01:05", CardBytes.dateFromMinutes(new byte[]{(byte) 0xE1, 0x05, 0}));
        // Month byte 3 becomes Calendar index 2, March.
        assertEquals("15.03.2024 09:30", CardBytes.dateTime(new byte[]{24, 3, 15, 9, 30}));
        assertEquals("31.12.2030 23:59:58", CardBytes.dateTimeWithSeconds(new byte[]{30, 12, 31, 23, 59, 58}));
    }

    static String clipboard(NewMainActivity activity) {
        // Reads the text of the first item of the current primary clip.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
