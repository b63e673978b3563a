/*
 * Handles the copy dialog's button: it reads the dialog's number field, puts the text on the
 * system clipboard and closes the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.evdero.travelcardreader.R;

/**
 * The copy dialog's button: puts the number from its field on the clipboard and closes it.
 */
public final class CopyNumberListener implements View.OnClickListener {
    public final BalanceFragment fragment;
    public final Dialog dialog;

    public CopyNumberListener(BalanceFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EditText number = dialog.findViewById(R.id.dialog_number);
        // getActivity() supplies the clipboard service, so the fragment must still be attached
        // when the button is tapped.
        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Номер проездного", number.getText().toString()));
        // Dismissed only after the copy, so the field is read while the dialog still exists.
        dialog.dismiss();
    }
}
