/*
 * Shows switches for three app-wide flags held in App and writes each change back. onViewCreated
 * first sets the switches from App and only then listens to them. onCheckedChanged updates the
 * matching flag and saves preferences. The exception is turning shortcuts on: that opens a
 * confirmation dialog, and dismissing it sets the switches from App again.
 */
package com.evdero.travelcardreader.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.dialogs.ConsumeKeyListener;
import app.dialogs.DismissDialogListener;
import app.dialogs.EnableShortcutListener;
import app.dialogs.ShortcutButtonToggleListener;
import app.history.ResourceIds;

import com.evdero.travelcardreader.App;
import com.evdero.travelcardreader.R;

/**
 * Switches for the advanced, background and shortcut modes.
 */
public final class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before the listeners are attached, so setting the initial states does not fire
        // onCheckedChanged and save again.
        refresh(this);
        ((Switch) getViewById(R.id.switch_advanced)).setOnCheckedChangeListener(this);
        ((Switch) getViewById(R.id.switch_background)).setOnCheckedChangeListener(this);
        ((Switch) getViewById(ResourceIds.switch_shortcut)).setOnCheckedChangeListener(this);
    }

    /**
     * Null before the view exists and after it is destroyed.
     */
    public View getViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    /**
     * Sets the switches from the modes in App.
     */
    public static void refresh(SettingsFragment fragment) {
        ((Switch) fragment.getViewById(R.id.switch_advanced)).setChecked(App.advancedMode);
        ((Switch) fragment.getViewById(R.id.switch_background)).setChecked(App.backgroundMode);
        ((Switch) fragment.getViewById(ResourceIds.switch_shortcut)).setChecked(App.shortcutsMode);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.switch_advanced:
                App.advancedMode = isChecked;
                break;
            case R.id.switch_background:
                App.backgroundMode = isChecked;
                // This flag is also written straight into the "cardPref" preferences,
                // asynchronously through apply(), besides savePreferences below.
                getActivity().getSharedPreferences("cardPref", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS)
                        .edit().putBoolean("background", isChecked).apply();
                break;
            case R.id.switch_shortcut:
                // Switching on from off only opens the dialog and returns, so here the flag is not
                // set and nothing is saved.
                if (isChecked && !App.shortcutsMode) {
                    showShortcutDialog();
                    return;
                }
                App.shortcutsMode = isChecked;
                break;
        }
        // Reached for every change except the deferred shortcut case.
        App.instance.savePreferences();
    }

    /**
     * Asks before the shortcut mode goes on; closed without confirming, the switch goes back off.
     */
    public void showShortcutDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.shortcuts_dialog);
        dialog.setOnKeyListener(ConsumeKeyListener.INSTANCE);
        // Dismissal sets the switches from App again. Because the listener is attached by then, a
        // shortcut switch left on while the flag is still false is turned off. That runs
        // onCheckedChanged with false, which clears the flag and saves.
        dialog.setOnDismissListener(d -> refresh(this));
        ((CompoundButton) dialog.findViewById(R.id.shortcuts_dialog_check))
                .setOnCheckedChangeListener(new ShortcutButtonToggleListener(dialog));
        dialog.findViewById(R.id.shortcuts_dialog_btn).setOnClickListener(new EnableShortcutListener(this, dialog));
        dialog.findViewById(R.id.shortcuts_dialog_cancel).setOnClickListener(new DismissDialogListener(dialog));
        dialog.show();
    }
}
