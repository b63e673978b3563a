/*
 * Dialog button listener that opens the system NFC settings screen from the given activity,
 * whichever button was pressed.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.evdero.travelcardreader.view.NewMainActivity;

public class OpenNfcSettingsListener implements DialogInterface.OnClickListener {

    public final NewMainActivity activity;

    public OpenNfcSettingsListener(NewMainActivity activity) {
        this.activity = activity;
    }

    /**
     * ACTION_NFC_SETTINGS exists only from API level 16, hence the lint suppression.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
