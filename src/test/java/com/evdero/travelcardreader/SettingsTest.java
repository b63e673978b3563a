/*
 * Drives the settings screen of NewMainActivity under Robolectric and checks what each switch
 * changes. The three static helpers each do one user action and then call idle(), so the asserts
 * that follow see the result. The tests go from the tab screen into settings and back, and read
 * the effects in static App fields, in preferences reloaded by loadPreferences(), in the
 * PackageManager state of an activity alias, in toasts and in the text shown for a held card dump.
 * The App flags are static, so each test checks them right after its own toggles.
 */
package com.evdero.travelcardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;

import com.evdero.travelcardreader.view.NewMainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

    /**
     * Clicking the settings icon replaces the tab layout with the settings views, and idle()
     * follows so callers can look them up at once.
     */
    static void openSettings(NewMainActivity activity) {
        activity.findViewById(R.id.settings).performClick();
        idle();
    }

    static void back(NewMainActivity activity) {
        activity.onBackPressed();
        idle();
    }

    /**
     * Clicks the Switch rather than calling setChecked, so the app's own click handling runs,
     * including any dialog or toast it shows.
     */
    static void toggle(NewMainActivity activity, int switchId) {
        activity.findViewById(switchId).performClick();
        idle();
    }

    @Test
    public void settingsIconOpensSettingsAndBackReturns() {
        NewMainActivity activity = start(true, true).get();
        openSettings(activity);
        assertTrue(activity.findViewById(R.id.switch_shortcut).isShown());
        // The tab layout isn't just hidden while settings are open: it is absent from the view
        // tree, so findViewById gives null, and the settings views are absent in the same way
        // after back.
        assertNull(activity.findViewById(R.id.tablayout));
        back(activity);
        assertNull(activity.findViewById(R.id.switch_shortcut));
        assertTrue(activity.findViewById(R.id.tablayout).isShown());
    }

    @Test
    public void advancedModeDecidesTheExtraLinesAndIsKept() throws Exception {
        ActivityController<NewMainActivity> controller = start(true, true);
        NewMainActivity activity = controller.get();
        openSettings(activity);
        // Advanced mode starts off after start(true, true), so the toggle below turns it on.
        assertFalse(((Switch) activity.findViewById(R.id.switch_advanced)).isChecked());
        toggle(activity, R.id.switch_advanced);
        back(activity);
        // With advanced mode on, the details for the podorozhnik dump include the "на метро: 12"
        // line.
        assertTrue(text(hold(controller, DUMPS + "podorozhnik.dump"), R.id.more_content).contains("на метро: 12"));

        // Clearing the static flag and then reloading shows the switch also wrote the value to
        // preferences and didn't only set App.advancedMode.
        App.advancedMode = false;
        App.instance.loadPreferences();
        assertTrue(App.advancedMode);

        openSettings(activity);
        toggle(activity, R.id.switch_advanced);
        back(activity);
        // With the mode off again, the same dump shows no "на метро" line at all, so that line
        // depends on the mode alone.
        assertFalse(text(hold(controller, DUMPS + "podorozhnik.dump"), R.id.more_content).contains("на метро"));
    }

    @Test
    public void backgroundModeSwitchesTheCardAlias() {
        NewMainActivity activity = start(true, true).get();
        PackageManager packages = activity.getPackageManager();
        ComponentName alias = new ComponentName(activity, "com.evdero.travelcardreader.view.AliasNewMainActivity");
        openSettings(activity);
        // Background mode starts on; each toggle below flips App.backgroundMode, the alias's
        // enabled state and the toast text together.
        assertTrue(((Switch) activity.findViewById(R.id.switch_background)).isChecked());
        toggle(activity, R.id.switch_background);
        assertFalse(App.backgroundMode);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(alias));
        assertEquals("Работа в фоне отключена", ShadowToast.getTextOfLatestToast());
        toggle(activity, R.id.switch_background);
        assertTrue(App.backgroundMode);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(alias));
        assertEquals("Работа в фоне активирована", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortcutsNeedTheConfirmation() {
        NewMainActivity activity = start(true, true).get();
        openSettings(activity);
        toggle(activity, R.id.switch_shortcut);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The back key doesn't dismiss the shortcuts dialog, so only its cancel or confirm button
        // closes it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.shortcuts_dialog_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // After cancelling, both the mode and the switch stay off.
        assertFalse(App.shortcutsMode);
        assertFalse(((Switch) activity.findViewById(R.id.switch_shortcut)).isChecked());

        toggle(activity, R.id.switch_shortcut);
        dialog = ShadowDialog.getLatestDialog();
        View confirm = dialog.findViewById(R.id.shortcuts_dialog_btn);
        // Confirm stays disabled until the checkbox is ticked.
        assertFalse(confirm.isEnabled());
        dialog.findViewById(R.id.shortcuts_dialog_check).performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(App.shortcutsMode);
        assertTrue(((Switch) activity.findViewById(R.id.switch_shortcut)).isChecked());
        // Confirming also stores true under "shortcutsMod" in the "local" preferences file, not
        // only in App.shortcutsMode.
        assertTrue(activity.getSharedPreferences("local", Context.MODE_PRIVATE).getBoolean("shortcutsMod", false));
    }
}
