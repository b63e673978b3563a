/*
 * Decodes a transport card from sectors 0, 8, 9, 12, 14 and 15, which are registered in the
 * constructor and filled through CardBase.readSector. Card numbers are built from a fixed prefix,
 * the sector-0 digits and a check digit, and dates are decoded through CardBytes. None of these
 * getters catches exceptions, so read or decode failures reach the caller.
 */
package app.card;

import android.util.Log;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TransportCard extends CardBase {

    public TransportCard() {
        this.sectors.put(0, new Sector());
        this.sectors.put(8, new Sector());
        this.sectors.put(9, new Sector());
        this.sectors.put(12, new Sector());
        this.sectors.put(14, new Sector());
        this.sectors.put(15, new Sector());
    }

    public String getCardNumber() {
        int len = 4;
        byte[] data = this.getSector(0).readBytes(0, 0, len);
        // A first byte of 4 selects seven bytes of digits instead of four.
        if (data[0] == 4) {
            len = 7;
        }
        String str = "96431078 " + CardBytes.numberDigits(this.getSector(0).readBytes(0, 0, len));
        // The check digit comes from the space-separated string through checkDigitIgnoringSpaces,
        // and it is appended after one more space.
        return str + " " + String.valueOf(CardBytes.checkDigitIgnoringSpaces(str));
    }

    public String getCardNumberShort() {
        int len = 4;
        byte[] data = this.getSector(0).readBytes(0, 0, len);
        if (data[0] == 4) {
            len = 7;
        }
        String str = "96431078" + CardBytes.numberDigits(this.getSector(0).readBytes(0, 0, len));
        // Same digits as getCardNumber, but with no separating spaces.
        return str + String.valueOf(CardBytes.checkDigitIgnoringSpaces(str));
    }

    public String getLastTravelDate() {
        Log.i(this.logTag, "getLastTravelDate");
        // Uses the same five bytes that BalanceCard.getLastTripDateTime decodes by hand.
        return CardBytes.dateTime(this.getSector(8).readBytes(0, 10, 5));
    }

    public String getLastValidationDate() {
        // Reads five bytes starting at offset 1 of block 2 in sector 8.
        return CardBytes.dateTime(this.getSector(8).readBytes(2, 1, 5));
    }

    public String getLastTripRaw() {
        StringBuilder sb = new StringBuilder();
        byte[] data = this.getSector(12).readBytes(0, 9, 6);
        for (int i = 0; i < data.length; i++) {
            sb.append(data[i]);
            sb.append(" ");
        }
        return CardBytes.dateTimeWithSeconds(this.getSector(12).readBytes(0, 9, 6));
    }

    public int getDaysRemaining() {
        GregorianCalendar calendar = new GregorianCalendar();
        // Whole days since the epoch, counted by integer division of milliseconds.
        int todayinTicks = (int) (calendar.getTimeInMillis() / 86400000L);

        byte[] data = this.getSector(8).readBytes(0, 10, 3);
        int len = data.length;
        Calendar expireCalendar = new GregorianCalendar();
        // Only year, month and day are set, so the time of day stays at the current time, as in
        // todayinTicks; month is m-1 and day is d+1 of the stored bytes.
        expireCalendar.set(data[len - 3] + 2000, data[len - 2] - 1, data[len - 1] + 1);
        int expireinTicks = (int) (expireCalendar.getTime().getTime() / 86400000L);
        Log.i(this.logTag, String.valueOf(todayinTicks));
        Log.i(this.logTag, String.valueOf(expireinTicks));
        Log.i(this.logTag, String.valueOf(expireinTicks - todayinTicks));
        // Never negative: an expiry tick of 19000 with today at 18995 gives 5, and a date already
        // reached gives 0.
        int result = expireinTicks - todayinTicks;
        if (result > 0) {
            return result;
        } else {
            return 0;
        }
    }
}
