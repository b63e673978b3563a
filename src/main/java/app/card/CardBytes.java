/*
 * Turns raw card bytes into numbers, money amounts, card-number digits and date strings.
 * unsignedValue is the base for roubles and numberDigits, and dateFromMinutes uses it as a minute
 * offset. The two date-time decoders instead read one field per byte. Calendars and formatters
 * both use the default time zone, so the printed time matches the stored fields.
 */
package app.card;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Decoders of the card's bytes. Multi-byte numbers on the cards are stored
 * least significant byte first.
 */
public final class CardBytes {

    /**
     * Unsigned integer of the bytes, least significant first.
     */
    public static long unsignedValue(byte[] data) {
        long value = 0;
        for (int i = data.length - 1; i >= 0; i--) {
            // Each earlier byte is shifted in below the later ones, and the mask stops negative
            // bytes from sign-extending. So four 0xFF bytes give 0xFFFFFFFF. With more than eight
            // bytes, the most significant ones are shifted out of the long.
            value = (value << 8) | (data[i] & 0xff);
        }
        return value;
    }

    /**
     * Money amount in whole roubles; the card stores kopecks.
     */
    public static int roubles(byte[] data) {
        // Integer division drops the kopecks: {0x39, 0x30, 0, 0} is 12345 kopecks and gives 123.
        return (int) (unsignedValue(data) / 100);
    }

    /**
     * Card number digits made of the UID bytes: their unsigned value, at least ten digits.
     */
    public static String numberDigits(byte[] uid) {
        // Zero-padded to ten digits, with longer values printed in full: {0xFF, 0, 0, 0} gives
        // "0000000255".
        return String.format("%010d", unsignedValue(uid));
    }

    /**
     * Luhn check digit of the digits, spaces ignored.
     */
    public static int checkDigitIgnoringSpaces(String number) {
        return checkDigit(number.replace(" ", ""));
    }

    /**
     * Luhn check digit of the digits.
     */
    public static int checkDigit(String number) {
        int sum = 0;
        // The rightmost digit is doubled first and the flag alternates leftward. Subtracting 9
        // sums the digits of a two-digit product, e.g. 9 doubled is 18, which counts as 9.
        for (int i = number.length() - 1, doubled = 1; i >= 0; i--, doubled ^= 1) {
            int digit = (number.charAt(i) - '0') << doubled;
            sum += digit > 9 ? digit - 9 : digit;
        }
        // The outer % 10 maps a needed 10 to 0, so "0" gives 0 rather than 10.
        return (10 - sum % 10) % 10;
    }

    /**
     * Three bytes of minutes since 01.01.2010 00:00, the base the daily pass counts from.
     */
    public static String dateFromMinutes(byte[] minutes) {
        Calendar date = new GregorianCalendar(2010, Calendar.JANUARY, 1);
        // Example: {0xE1, 0x05, 0} is 1505 minutes, that is 25 h 05 min, which gives 02.01.2010
        // 01:05.
        date.add(Calendar.MINUTE, (int) unsignedValue(minutes));
        return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(date.getTime());
    }

    /**
     * Five bytes: year since 2000, month counted from 1, day, hour and minute.
     */
    public static String dateTime(byte[] data) {
        // Calendar counts months from 0, hence the minus one: {24, 3, 15, 9, 30} gives 15.03.2024
        // 09:30.
        Calendar date = new GregorianCalendar(data[0] + 2000, data[1] - 1, data[2], data[3], data[4]);
        return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(date.getTime());
    }

    /**
     * Six bytes: year since 2000, month counted from 1, day, hour, minute and second.
     */
    public static String dateTimeWithSeconds(byte[] data) {
        Calendar date = new GregorianCalendar(data[0] + 2000, data[1] - 1, data[2], data[3], data[4], data[5]);
        return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(date.getTime());
    }
}
