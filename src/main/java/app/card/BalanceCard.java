/*
 * Turns the raw bytes of six card sectors into balance, card number, date and ticket values for
 * display. Each getter reads a byte range through getSector(n).readBytes(block, offset, length)
 * and decodes it with CardBytes helpers or Calendar arithmetic. Nearly every getter catches any
 * Throwable and returns a fixed error string, -1 or false instead of throwing. The sectors must
 * first be filled through CardBase.readSector, because until then they hold only zero bytes.
 * isValid, getEndDateText and getTimeLeftText rebuild the same end time from getExpiryDayOffset
 * and a minute count stored in sector 5.
 */
package app.card;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BalanceCard extends CardBase {
    /**
     * Only these sector indices exist for this card, so readSector and getSector work only for 0,
     * 4, 5, 8, 9 and 12; any other index gets null back.
     */
    public BalanceCard() {
        this.sectors.put(0, new Sector());
        this.sectors.put(4, new Sector());
        this.sectors.put(5, new Sector());
        this.sectors.put(8, new Sector());
        this.sectors.put(9, new Sector());
        this.sectors.put(12, new Sector());
    }

    /**
     * Uses the default locale's currency format with no fraction digits, so in a dollar locale 150
     * prints as "$150" rather than "$150.00".
     */
    public final String formatCurrency(int currency) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getCurrencyInstance();
        format.setMaximumFractionDigits(0);
        return format.format(currency);
    }

    /**
     * No exception is caught here, so a failed read reaches the caller; getCardNumberFormatted
     * relies on this and catches it.
     */
    public String getFullCardNumber() {
        String str;

        byte[] typedata = this.getSector(0).readBytes(0, 0, 1);

        // The first byte of block 0 decides how many bytes are turned into digits: seven when it
        // equals 4, otherwise four.
        if (typedata[0] == 4) {
            str = "96433078";
            str += CardBytes.numberDigits(this.getSector(0).readBytes(0, 0, 7));
            // Both branches end the number with CardBytes.checkDigit computed over the prefix plus
            // the digit string.
            return new StringBuilder().append(str).append(String.valueOf(CardBytes.checkDigit(str))).toString();
        } else {
            str = "96433078";
            str += CardBytes.numberDigits(this.getSector(0).readBytes(0, 0, 4));
            return new StringBuilder().append(str).append(String.valueOf(CardBytes.checkDigit(str))).toString();
        }
    }

    public String getCardNumberFormatted() {
        try {
            String str1 = this.getFullCardNumber();
            StringBuilder str2 = new StringBuilder("");
            int i = 0;
            // Puts a space after every fourth character, so "ABCDEFGHIJKL" becomes "ABCD EFGH IJKL
            // " with a trailing space whenever the length is a multiple of four.
            while (i < str1.length()) {
                str2.append(str1.charAt(i++));
                if (i % 4 == 0) {
                    str2.append(" ");
                }
            }
            return str2.toString();
        } catch (Throwable e) {
            return "Ошибка чтения номера карты";
        }
    }

    public String getBalance() {
        Log.i(this.logTag, "getBalance");
        try {
            // The "$" replacement only changes the output in locales whose currency symbol
            // contains "$"; other symbols pass through unchanged.
            return this.formatCurrency(CardBytes.roubles(this.getSector(4).readBytes(0, 0, 4))).replace("$", "₽");
        } catch (Throwable e) {
            return "Ошибка чтения баланса";
        }
    }

    public String getLastTopUpDate() {
        try {
            // Last top-up date is read from block 2, bytes 2 to 4, of sector 4.
            return CardBytes.dateFromMinutes(this.getSector(4).readBytes(2, 2, 3));
        } catch (Throwable e) {
            return "Ошибка чтения даты последнего пополнения";
        }
    }

    public String getLastTopUpAmount() {
        try {
            // Reads bytes 8 to 10 of block 2; unlike getBalance, this output has no "$"
            // replacement.
            return this.formatCurrency(CardBytes.roubles(this.getSector(4).readBytes(2, 8, 3)));
        } catch (Throwable e) {
            return "Ошибка чтения суммы пополнения";
        }
    }

    public String getRemainingResource() {
        try {
            return CardBytes.dateFromMinutes(this.getSector(4).readBytes(2, 2, 3));
        } catch (Throwable e) {
            return "Ошибка чтения ресурса суточного";
        }
    }

    public int getExpiryDayOffset() {
        long vaidity;
        try {
            // The byte is read unsigned, 0 to 255, so the result ranges from -230 to 25; for
            // example a byte of 240 gives 10.
            vaidity = CardBytes.unsignedValue(this.getSector(4).readBytes(2, 0, 1));
        } catch (Throwable e) {
            // -1 means the read failed.
            return -1;
        }

        return (int) (vaidity - 230L);
    }

    public int getTripCount() {
        long countofTrip;
        try {
            // Trip count is one unsigned byte, 0 to 255; -1 means the read failed.
            countofTrip = CardBytes.unsignedValue(this.getSector(9).readBytes(0, 0, 1));
        } catch (Throwable e) {
            return -1;
        }

        return (int) countofTrip;
    }

    public String getActivationTime() {
        try {
            // The same three bytes of sector 5 serve as the minute count in isValid,
            // getEndDateText and getTimeLeftText.
            return CardBytes.dateFromMinutes(this.getSector(5).readBytes(0, 0, 3));
        } catch (Throwable e) {
            return "Ошибка чтения времени активации";
        }
    }

    public String getLastTripDate() {
        try {
            return CardBytes.dateFromMinutes(this.getSector(5).readBytes(0, 0, 3));
        } catch (Throwable e) {
            return "Ошибка чтения времени последней поездки";}
    }

    public String getLastSubwayTripDate() {
        try {
            return CardBytes.dateFromMinutes(this.getSector(9).readBytes(2, 0, 3));
        } catch (Throwable e) {
            return "Ошибка чтения последнего проезда по подземке";}
    }

    public String getLastTripDateTime() {
        try {
            byte[] data = this.getSector(8).readBytes(0, 10, 5);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            int len = data.length;
            Calendar gregorianCalendar = new GregorianCalendar();
            // Bytes y, m, d, h, n become year 2000+y, month m (Calendar months count from zero,
            // hence m-1), day d and time h:(n+1); bytes are signed, so values above 127 turn
            // negative.
            gregorianCalendar.set(data[len - 5] + 2000, data[len - 4] - 1, data[len - 3], data[len - 2], data[len - 1] + 1);
            return simpleDateFormat.format(gregorianCalendar.getTime());
        } catch (Throwable e) {
            return "Ошибка чтения последнего дня";
        }
    }

    public String getLastSurfaceTripDate() {
        try {
            // Six bytes from offset 9 of block 0 in sector 12.
            return CardBytes.dateTimeWithSeconds(this.getSector(12).readBytes(0, 9, 6));
        } catch (Throwable e) {
            return "Ошибка чтения последнего проезда по наземному";
        }
    }

    public String getLastFare() {
        try {
            // Fare is two bytes at offset 6 of block 0 in sector 5.
            return this.formatCurrency(CardBytes.roubles(this.getSector(5).readBytes(0, 6, 2)));
        } catch (Throwable e) {
            return "Ошибка чтения последней стоимости";
        }
    }

    public boolean hasTripRecord() {
        boolean isVaild;
        try {
            // Reads the same byte as getTripCount, so any nonzero count is true; a failed read
            // gives false.
            isVaild = (int) CardBytes.unsignedValue(this.getSector(9).readBytes(0, 0, 1)) != 0;
        } catch (Throwable e) {
            return false;
        }
        return isVaild;
    }

    public boolean isValid() {
        boolean isVaild;
        try {
            // The end time starts at midnight on January day (offset + 1) of 2010, and the minute
            // count is then added; Calendar is lenient, so an offset of 10 with 90 minutes gives
            // January 11 at 01:30, and larger days roll into later months.
            int time = (int) CardBytes.unsignedValue(this.getSector(5).readBytes(0, 0, 3));
            GregorianCalendar date = new GregorianCalendar();
            date.set(2010, Calendar.JANUARY, this.getExpiryDayOffset() + 1, 0, 0, 0);
            date.add(Calendar.MINUTE, time);
            Calendar now = new GregorianCalendar();
            // An end time that equals the current moment still counts as valid, because zero
            // passes the >= 0 check.
            isVaild = (date.getTimeInMillis() - now.getTimeInMillis()) >= 0L;
        } catch (Throwable e) {
            isVaild = false;
        }

        return isVaild;
    }

    public String getEndDateText() {
        try {
            // Same end-time computation as isValid, formatted as day.month.year hours:minutes.
            int time = (int) CardBytes.unsignedValue(this.getSector(5).readBytes(0, 0, 3));
            GregorianCalendar date = new GregorianCalendar();
            date.set(2010, Calendar.JANUARY, this.getExpiryDayOffset() + 1, 0, 0, 0);
            date.add(Calendar.MINUTE, time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            return simpleDateFormat.format(date.getTime());
        } catch (Throwable e) {
            return "Ошибка чтения времени окончания суточного";
        }
    }

    public int getTicketType() {
        long type;
        try {
            // Ticket type is byte 0, and subtype byte 1, of block 1 in sector 5; both return -1
            // when the read fails.
            type = CardBytes.unsignedValue(this.getSector(5).readBytes(1, 0, 1));
        } catch (Throwable e) {
            return -1;
        }

        return (int) type;
    }

    public int getTicketSubtype() {
        long subTypeValue;
        try {
            subTypeValue = CardBytes.unsignedValue(this.getSector(5).readBytes(1, 1, 1));
        } catch (Throwable e) {
            return -1;
        }

        return (int) subTypeValue;
    }

    public boolean isBalanceZero() {
        boolean isZero;
        try {
            // A failed read returns false, the same as a nonzero balance.
            isZero = CardBytes.roubles(this.getSector(4).readBytes(0, 0, 4)) == 0;
        } catch (Throwable e) {
            return false;
        }
        return isZero;
    }

    public String getTimeLeftText() {
        String error;
        try {
            int time = (int) CardBytes.unsignedValue(this.getSector(5).readBytes(0, 0, 3));
            GregorianCalendar date = new GregorianCalendar();
            date.set(2010, Calendar.JANUARY, this.getExpiryDayOffset() + 1, 0, 0, 0);

            date.add(Calendar.MINUTE, time);

            Calendar now = new GregorianCalendar();
            // Example: a difference of 90,061,000 ms gives mins 1501 % 60 = 1, hours 25 % 24 = 1
            // and days 1, which prints as "1д. 1ч. 01м.".
            long millis = date.getTimeInMillis() - now.getTimeInMillis();
            long mins = (millis / 60000L) % 60L;
            long hours = (millis / 3600000L) % 24L;
            long days = millis / 86400000L;
            // Negative differences are caught here, before any field is printed, so negative parts
            // never reach the text.
            if (millis < 0L) {
                return "Не действителен";
            }

            // The day part appears only when a full day is left; minutes are zero-padded to two
            // digits, but hours are not.
            if (days > 0L) {
                if (mins < 10L) {
                    return days + "д. " + hours + "ч. 0" + mins + "м.";
                }

                return days + "д. " + hours + "ч. " + mins + "м.";
            }

            if (mins < 10L) {
                return hours + "ч. 0" + mins + "м.";
            }
            return hours + "ч. " + mins + "м.";

        } catch (Throwable e) {
            error = "Ошибка расчета остатка времени";
        }
        return error;
    }
}
