/*
 * Main NFC activity. onCreate gets the default NFC adapter and opens the cardPref preferences with
 * this activity registered for changes. Each onResume shows either the first-run notice, while the
 * first flag is unset, or an NFC-disabled dialog. It then enables foreground dispatch of MIFARE
 * Classic tag discoveries back to this activity. onPause saves the app preferences, stops dispatch
 * and dismisses both dialogs. A change to the background key enables or disables the
 * AliasNewMainActivity component.
 */
package com.evdero.travelcardreader.view;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import app.dialogs.MarkFirstRunListener;
import app.dialogs.NoOpDialogClickListener;
import app.dialogs.OpenNfcSettingsListener;

import com.evdero.travelcardreader.App;
import com.evdero.travelcardreader.R;

public class NewMainActivity extends FragmentActivity  implements SharedPreferences.OnSharedPreferenceChangeListener {

  public NfcAdapter nfcAdapter;

  public SharedPreferences cardPreferences;

  public AlertDialog nfcDisabledDialog;
  public AlertDialog importantDialog;

  public void showImportantMessage() {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

    alertDialogBuilder.setTitle("Важная информация");
    alertDialogBuilder.setMessage(getString(R.string.ImportantMessage));
    // dialog button: text and click listener
    alertDialogBuilder.setNeutralButton("Хорошо", new MarkFirstRunListener(this));

    // Kept in a field so onPause can dismiss it.
    importantDialog = alertDialogBuilder.create();
    importantDialog.show();
  }

  @Override
  public void onPause() {
    super.onPause();

    Log.i("LifeCycle", "onPause");
    // Saves on each pause through App.instance, so App.onCreate must already have run.
    App.instance.savePreferences();

    // Foreground dispatch must be off while paused, and each onResume turns it on again.
    if (nfcAdapter != null) nfcAdapter.disableForegroundDispatch(this);

    // The dialogs go with the foreground too: onResume shows them again while still needed, so
    // none stack up or outlive the activity.
    if (nfcDisabledDialog != null) nfcDisabledDialog.dismiss();
    if (importantDialog != null) importantDialog.dismiss();
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.i("LifeCycle", "onResume");
    // A missing adapter is handled the same way as disabled NFC.
    if (nfcAdapter != null && nfcAdapter.isEnabled()) {
      // The flag defaults to false, so the notice shows on every resume until first becomes true
      // in cardPref.
      boolean first = cardPreferences.getBoolean("first", false);
      if (!first) {
        showImportantMessage();
      }
    } else {
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

      alertDialogBuilder.setTitle("NFC отключён");
      alertDialogBuilder.setMessage("Чтение карты доступно только при включенном NFC\nАтивируйте NFC модуль и попробуйте снова");
      // dialog buttons: text and click listener each
      alertDialogBuilder.setPositiveButton("Открыть настройки", new OpenNfcSettingsListener(this));
      alertDialogBuilder.setNegativeButton("Продолжить без NFC", new NoOpDialogClickListener(this));

      // A new dialog is built on each resume while NFC is unavailable. onPause dismissed the one
      // before.
      nfcDisabledDialog = alertDialogBuilder.create();
      nfcDisabledDialog.show();
    }

    if (nfcAdapter != null) {

      Intent i = new Intent(getApplicationContext(), NewMainActivity.class);
      // With SINGLE_TOP, a tag found while this activity is on top arrives through onNewIntent
      // instead of starting a new instance.
      i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

      PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);

      IntentFilter[] intentFiltersArray = new IntentFilter[1];

      // Only tags offering MIFARE Classic technology are dispatched here.
      String[][] techList = new String[][]{new String[]{ MifareClassic.class.getName() }};

      intentFiltersArray[0] = new IntentFilter();
      intentFiltersArray[0].addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
      intentFiltersArray[0].addCategory(Intent.CATEGORY_DEFAULT);
      try {
        // Accepts any MIME type. A malformed type would end startup of dispatch with a
        // RuntimeException.
        intentFiltersArray[0].addDataType("*/*");
      } catch (IntentFilter.MalformedMimeTypeException e) {
        throw new RuntimeException("Check your mime type.");
      }

      // Called while resumed, so matching tag intents come to this activity ahead of other apps.
      nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFiltersArray, techList);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_main);

    nfcAdapter = NfcAdapter.getDefaultAdapter(this);

    cardPreferences = getSharedPreferences("cardPref", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

    // Registered for the activity's life, so changes to the background key in cardPref reach
    // onSharedPreferenceChanged.
    cardPreferences.registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so later getIntent calls see the new tag intent rather than the
    // launch one.
    setIntent(intent);

    Log.i("LifeCycle", "onNewIntent");
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only the background key is handled, and every other key is ignored.
    if (key.equals("background")) {

      boolean enabled = sharedPreferences.getBoolean("background", false);

      // Toggles the alias component. Flag 1 is PackageManager.DONT_KILL_APP, so the change does
      // not kill the running app.
      int state = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
      if (!enabled) state = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

      getApplicationContext().getPackageManager()
              .setComponentEnabledSetting(
                      new ComponentName(getPackageName(), getPackageName() + ".view.AliasNewMainActivity"),
                      state, 1);

      String toastText = "Работа в фоне активирована";
      if (!enabled) {
        toastText = "Работа в фоне отключена";
      }

      Toast.makeText(this, toastText, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Counts stops in the static counter kept on App.
    App.pauseCounter += 1;
    Log.i("TEST", "pause");
  }
}
