/*
 * Dialog button listener that writes true under the key "first" in the activity's cardPreferences,
 * whichever button it is bound to.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evdero.travelcardreader.view.NewMainActivity;

public class MarkFirstRunListener implements DialogInterface.OnClickListener {

    public final NewMainActivity activity;

    public MarkFirstRunListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.cardPreferences.edit();
        editor.putBoolean("first", true);
        // apply() commits the change in memory and writes it to disk asynchronously, so the click
        // does not wait on storage.
        editor.apply();
    }
}
