/*
 * Turns shortcuts mode on when its view is clicked. It sets the flag, mirrors it onto the settings
 * switch, saves preferences, refreshes the settings fragment and dismisses the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.Switch;

import app.history.ResourceIds;

import com.evdero.travelcardreader.App;
import com.evdero.travelcardreader.view.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class EnableShortcutListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final Dialog dialog;

    public EnableShortcutListener(SettingsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

        @Override
        public final void onClick(View it) {
            App.shortcutsMode = true;
            Switch switchShortcut = (Switch) fragment.getViewById(ResourceIds.switch_shortcut);
            Intrinsics.checkExpressionValueIsNotNull(switchShortcut, "switch_shortcut");
            // The switch takes its value from the flag just assigned, so it ends up checked.
            switchShortcut.setChecked(App.shortcutsMode);
            App.instance.savePreferences();
            SettingsFragment.refresh(fragment);
            // The dialog is dismissed last, after the setting has been saved and the fragment
            // refreshed.
            dialog.dismiss();
        }
}
