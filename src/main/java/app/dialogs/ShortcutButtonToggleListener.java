/*
 * Enables the dialog's shortcuts button while the watched toggle is checked and disables it while
 * unchecked.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.evdero.travelcardreader.R;

public final class ShortcutButtonToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Dialog dialog;

    public ShortcutButtonToggleListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button is looked up in the dialog on every change rather than held in a field.
        View dialogButton = dialog.findViewById(R.id.shortcuts_dialog_btn);
        ((Button) dialogButton).setEnabled(isChecked);
    }
}
