/*
 * Holds one card history record and moves it between components as a Parcelable. The six-argument
 * constructor derives cardName from type and the last seven characters of number, while the Parcel
 * constructor restores every field as written. writeToParcel and HistoryEntry(Parcel) must keep
 * the same field order, or the values will be read into the wrong fields.
 */
package app.history2;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryEntry implements Parcelable {
    public String type;
    public String cardName;
    public String balance;
    public String number;
    public String date;
    public long rawDate;
    public String rawNumber;
    /**
     * Android finds the unparcelling factory through this static CREATOR field.
     */
    public static final Parcelable.Creator<HistoryEntry> CREATOR = new HistoryEntryCreator();
    /**
     * rowId stays 0 from the six-argument constructor; HistoryDaoImpl sets it from the id column.
     */
    public long rowId;

    public HistoryEntry(String type, String number, String balance, String date, long rawDate, String rawNumber) {
        this.type = type;
        this.number = number;

        StringBuilder sb = new StringBuilder();
        // number must be non-null and at least seven characters long, or the loop below throws.
        char[] x = this.number.toCharArray();

        // separator put before the last seven characters of the number
        char lr = '\u16eb';
        sb.append(lr);

        // Copies the last seven characters in order: for number "1234567890", i runs from 7 to 1
        // and appends indices 3 to 9, giving "4567890".
        for (int i = 7; i > 0; i--) {
            sb.append(x[x.length-i]);
        }
        // Gives type, three spaces, the separator and the seven characters; the DAO may later
        // replace this value with the stored one.
        this.cardName = type + "   " + sb;
        this.date = date;
        this.balance = balance;
        this.rawDate = rawDate;
        this.rawNumber = rawNumber;
    }

    public HistoryEntry(Parcel in) {
        // The read order must match writeToParcel exactly: rowId, type, number, cardName, balance,
        // date, rawDate, rawNumber.
        this.rowId = in.readLong();
        this.type = in.readString();
        this.number = in.readString();
        this.cardName = in.readString();
        this.balance = in.readString();
        this.date = in.readString();
        this.rawDate = in.readLong();
        this.rawNumber = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.rowId);
        dest.writeString(this.type);
        dest.writeString(this.number);
        dest.writeString(this.cardName);
        dest.writeString(this.balance);
        dest.writeString(this.date);
        dest.writeLong(this.rawDate);
        dest.writeString(this.rawNumber);
    }
}
