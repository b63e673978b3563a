/*
 * Dialog button listener that does nothing when clicked; the activity passed to its constructor is
 * not kept.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.evdero.travelcardreader.view.NewMainActivity;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public NoOpDialogClickListener(NewMainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //noop
    }
}
