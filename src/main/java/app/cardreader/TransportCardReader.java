/*
 * Reads a MIFARE Classic tag into a card model and records successful readings. readPodorozhnik
 * and readBsk each pick a card object and its key list. read then opens every sector the model
 * lists with key A and lets the model read it. saveCard writes a HistoryEntry through the app's
 * DAO and keeps the balance text in resultText. errorMessage holds the last failure's text, or is
 * empty after a success.
 */
package app.cardreader;

import android.nfc.tech.MifareClassic;

import app.card.BalanceCard;
import app.card.CardBase;
import app.card.TransportCard;
import app.history2.HistoryEntry;

import com.evdero.travelcardreader.App;
import com.evdero.travelcardreader.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads a tag as a Podorozhnik or a BSK card and stores each reading in the history.
 */
public class TransportCardReader {

    /**
     * The screen that shows the card.
     */
    public interface ReaderListener {
    }

    /**
     * Failed readings since the app started; a new reader is made for every reading.
     */
    public static int readAttempts = 0;

    public final ReaderListener listener;
    public final BalanceCard podorozhnik = new BalanceCard();
    public final TransportCard bsk = new TransportCard();
    public String errorMessage = "";
    public String resultText = "";

    public TransportCardReader(ReaderListener listener) {
        this.listener = listener;
    }

    public boolean readPodorozhnik(MifareClassic classic) throws IOException {
        return read(classic, podorozhnik, R.array.podorozhnik_keys);
    }

    public boolean readBsk(MifareClassic classic) throws IOException {
        return read(classic, bsk, R.array.bsk_keys);
    }

    /**
     * Authenticates every sector the card registers with one of the keys and reads it. False, with
     * errorMessage set, when a sector opens with none of them.
     */
    public boolean read(MifareClassic classic, CardBase card, int keysId) throws IOException {
        // Keys come as hex strings from a string-array resource and are converted once, before any
        // sector is tried.
        String[] hexKeys = App.instance.getResources().getStringArray(keysId);
        byte[][] keys = new byte[hexKeys.length][];
        for (int k = 0; k < keys.length; k++) {
            keys[k] = hexToBytes(hexKeys[k]);
        }
        for (int i = 0; i < card.sectors.size(); i++) {
            int sector = card.sectors.keyAt(i);
            boolean authenticated = false;
            // Stops at the first key that opens the sector; only key A is ever tried.
            for (int k = 0; k < keys.length && !authenticated; k++) {
                authenticated = classic.authenticateSectorWithKeyA(sector, keys[k]);
            }
            if (!authenticated) {
                errorMessage = "Карта не распознана";
                // Sectors read before the failing one stay filled in the card object. An
                // IOException from the tag propagates instead of returning false.
                return false;
            }
            card.readSector(classic, sector);
        }
        errorMessage = "";
        return true;
    }

    public static byte[] hexToBytes(String hex) {
        // Two characters make one byte, and with an odd length the last character is ignored.
        // Example: "A0FF" gives {0xA0, 0xFF}. A non-hex pair throws NumberFormatException from
        // parseInt.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Stores a reading: the card kind, its number, the balance text and the time of reading.
     */
    public void saveCard(String kind, String cardId, String cardNumber, String balance) {
        Date now = new Date();
        // The text and the millisecond value come from the same instant. The history lists newest
        // first by that raw value, as HistoryTest shows.
        String date = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(now);
        App.instance.getDatabase().getHistoryDao()
                .save(new HistoryEntry(kind, cardId, balance, date, now.getTime(), cardNumber));
        resultText = balance;
    }

    /**
     * What a daily pass's resource code stands for: the pass's length in days, as its end time
     * counts them from its activation.
     */
    public String describeResource(int code) {
        // Example: code 0 gives "(0 д.)", which CardReadingTest expects after the resource value.
        return "(" + code + " д.)";
    }
}
