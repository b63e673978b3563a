package app.dialogs;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertController;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evdero.travelcardreader.App;
import com.evdero.travelcardreader.R;

import app.cardreader.TransportCardReader;

import a.b.g.a.h;
import a.b.h.a.k;

import java.io.IOException;
import java.util.Objects;

/**
 * Reads the MIFARE Classic tag carried by the host activity's intent each time Q() runs, and shows
 * either the card details or the default balance text.
 */
public class BalanceFragment extends h implements TransportCardReader.ReaderListener, View.OnClickListener {

    public SharedPreferences preferences;
    public TextView balanceView;
    public TextView cardNumberView;
    public TextView cardNumberPrefixView;
    public TextView moreContentView;
    public TransportCardReader presenter;
    public TextView goToSiteView;
    public k importantDialog;

    @Override
    public void Q() {
        super.Q();
        Log.i("LifeCycle", "onResumeFragment");
        Log.i("LifeCycle",e().getIntent().toString());
        presenter = new TransportCardReader(this);
        TransportCardReader reader = presenter;
        Intent intent = e().getIntent();
        // Reset before any read so this pass starts with no result text.
        reader.resultText = "";
        Tag tag = (Tag) intent.getParcelableExtra("android.nfc.extra.TAG");
        MifareClassic classic;
        // If getting the MIFARE Classic handle throws, the method returns at once and the views
        // keep whatever they last showed.
        try {
            classic = MifareClassic.get(tag);
        } catch (Exception ex) {
            Log.i("LifeCycle", "Error");
            return;
        }
        // Podorozhnik is tried before BSK. Each successful branch closes the tag and returns, so
        // the failure handling at the bottom runs only when neither format matched or an exception
        // was thrown.
        try {
            classic.connect();
            // Podorozhnik card
            if (reader.readPodorozhnik(classic)) {
                String balanceText = "Баланс: " + reader.podorozhnik.getBalance();
                String moreText = "Стоимость последней поездки: " + reader.podorozhnik.getLastTripCost()
                        + "\nПоследняя поездка: " + reader.podorozhnik.getLastTripDate();
                if (App.showDetails) {
                    moreText = moreText
                            + "\n\nРесурс последнего пополнения: " + reader.podorozhnik.getLastTopUpResource()
                            + "\nДата последнего пополнения: " + reader.podorozhnik.getLastTopUpDate()
                            + "\n\nКоличество поездок:"
                            + "\n\t\tна метро: " + reader.podorozhnik.getMetroTripCount()
                            + "\n\t\tна наземном: " + reader.podorozhnik.getGroundTripCount();
                }
                if (reader.podorozhnik.hasAvailableTrips()) {
                    moreText = moreText
                            + "\n\nИмеются доступные поездки: " + reader.podorozhnik.getAvailableTrips()
                            + "\nПоездки доступны до: " + reader.podorozhnik.getTripsAvailableUntil();
                }
                // A daily pass replaces both texts built above, so trip-cost and available-trip
                // lines never appear for it.
                if (reader.podorozhnik.isDailyPass()) {
                    balanceText = (reader.podorozhnik.hasRemaining() ? "Осталось:\n\t" : "")
                            + reader.podorozhnik.getRemaining();
                    moreText = "\nВремя активации: " + reader.podorozhnik.getActivationTime()
                            + "\nДействителен до: " + reader.podorozhnik.getValidUntil();
                    if (App.showDetails) {
                        moreText = moreText
                                + "\n\nРесурс последнего пополнения: " + reader.podorozhnik.getLastTopUpResourceCode()
                                + " " + reader.describeResource(reader.podorozhnik.getLastTopUpResourceCode())
                                + "\nВремя последнего пополнения: " + reader.podorozhnik.getLastTopUpTime()
                                + "\n\nВремя последней поездки:"
                                + "\n\t\tна метро: " + reader.podorozhnik.getLastMetroTripTime()
                                + "\n\t\tна наземном: " + reader.podorozhnik.getLastGroundTripTime();
                    }
                    // The saved label and balance depend on the card kind. When trips are
                    // available, the stored balance also carries the trip count, while the screen
                    // shows only balanceText.
                    reader.saveCard("Суточный", reader.podorozhnik.getCardId(),
                            reader.podorozhnik.getCardNumber(), balanceText);
                } else if (reader.podorozhnik.hasAvailableTrips()) {
                    reader.saveCard("Подорожник", reader.podorozhnik.getCardId(),
                            reader.podorozhnik.getCardNumber(),
                            balanceText + "\nдоступные поездки: " + reader.podorozhnik.getAvailableTrips());
                } else {
                    reader.saveCard("Подорожник", reader.podorozhnik.getCardId(),
                            reader.podorozhnik.getCardNumber(), balanceText);
                }
                ((BalanceFragment) reader.listener).showCardInfo(balanceText,
                        reader.podorozhnik.getCardNumber(), moreText, false);
                classic.close();
                return;
            }
            // BSK card
            if (reader.readBsk(classic)) {
                String balanceText = "Осталось дней: " + reader.bsk.getDaysLeft();
                String moreText = "БСК продлен до: " + reader.bsk.getExtendedUntil() + " (включительно)";
                if (App.showDetails) {
                    moreText = moreText
                            + "\nПоследняя поездка на метро: " + reader.bsk.getLastMetroTrip()
                            + "\nПоследняя поездка на наземном: " + reader.bsk.getLastGroundTrip();
                }
                reader.saveCard("БСК", reader.bsk.getCardId(), reader.bsk.getCardNumber(), balanceText);
                ((BalanceFragment) reader.listener).showCardInfo(balanceText,
                        reader.bsk.getCardNumber(), moreText, true);
                classic.close();
                return;
            }
            classic.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
            ((BalanceFragment) reader.listener).showToast(ex.getMessage());
        }
        // Card could not be read
        reader.readAttempts++;
        if (reader.readAttempts > 2) {
            ((BalanceFragment) reader.listener).showImportantInfoDialog();
        }
        // errorMessage must be non-null here. A toast is shown only when the reader has set some
        // text.
        if (!reader.errorMessage.equals("")) {
            ((BalanceFragment) reader.listener).showToast(reader.errorMessage);
        }
        ((BalanceFragment) reader.listener).showDefaultBalance();
    }

    /**
     * Caches the views and registers this fragment for clicks on the site link and the card
     * number. Both are needed by onClick and the show methods.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.balance_fragment, container, false);
        balanceView = rootView.findViewById(R.id.balance);
        cardNumberView = rootView.findViewById(R.id.card_number);
        cardNumberPrefixView = rootView.findViewById(R.id.card_number_prefix);
        moreContentView = rootView.findViewById(R.id.more_content);
        goToSiteView = rootView.findViewById(R.id.goToSite);
        goToSiteView.setOnClickListener(this);
        cardNumberView.setOnClickListener(this);
        preferences = l().getSharedPreferences("cardPref",Context.MODE_MULTI_PROCESS);

        return rootView;
    }

    /**
     * Shows the important-information dialog. Its single button is handled by FirstRunListener.
     */
    public void showImportantInfoDialog() {

        k.a_2 alertDialogBuilder = new k.a_2(e());
        alertDialogBuilder.a_5.f = "Важная информация";
        String messageString = a(R.string.ImportantMessage);
        alertDialogBuilder.a_5.h = messageString;

        FirstRunListener listener = new FirstRunListener(this);

        AlertController.a_2 params = alertDialogBuilder.a_5;
        params.o = "Хорошо";
        params.q = listener;
        importantDialog = alertDialogBuilder.a();
        importantDialog.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens a fullscreen dialog prefilled with the currently shown card number. Its
            // checkbox and button get listeners bound to this fragment and the dialog.
            case R.id.goToSite:
                String number = cardNumberView.getText().toString();
                Dialog d = new Dialog(Objects.requireNonNull(l()), android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                d.setContentView(R.layout.copy_dialog_fragment);
                Objects.requireNonNull(d.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                EditText textEdit = d.findViewById(R.id.dialog_number);
                textEdit.setText(number);
                CheckBox removeCheckBox = d.findViewById(R.id.shortcuts_dialog_check);
                removeCheckBox.setOnCheckedChangeListener(new CheckBoxListener(this, d));
                View create_btn = d.findViewById(R.id.shortcuts_dialog_btn);
                create_btn.setOnClickListener(new CopyNumberListener(this, d));
                d.show();
                break;
            // Copies the shown number to the clipboard and confirms it with a snackbar.
            case R.id.card_number:
                ClipboardManager clipboard = (ClipboardManager) Objects.requireNonNull(e()).getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(
                        "Номер проездного", cardNumberView.getText().toString());
                clipboard.setPrimaryClip(clip);
                Snackbar snackbar = Snackbar.a(v, "Скопирован номер:\n" + cardNumberView.getText().toString(), 0);
                snackbar.f.setBackgroundResource(R.color.colorPrimaryLight);
                snackbar.f();
                break;
        }
    }

    public void showToast(String message) {
        Toast.makeText(e(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    /**
     * Hides every detail view and leaves only the balance view, showing the default text.
     */
    public void showDefaultBalance() {
        cardNumberView.setVisibility(View.GONE);
        cardNumberPrefixView.setVisibility(View.GONE);
        moreContentView.setVisibility(View.GONE);
        goToSiteView.setVisibility(View.GONE);
        balanceView.setVisibility(View.VISIBLE);
        balanceView.setText(a(R.string.defaultBalanceString));

    }

    /**
     * A null balanceText hides every view, the balance included. Otherwise isBsk is unboxed, so it
     * must not be null. When isBsk is true, the site link's visibility is left unchanged.
     */
    public void showCardInfo(String balanceText, String cardNumberText, String moreContentText, Boolean isBsk) {
        if (balanceText != null) {
            balanceView.setText(balanceText);
            cardNumberView.setText(cardNumberText);
            moreContentView.setText(moreContentText);
            balanceView.setVisibility(View.VISIBLE);
            cardNumberView.setVisibility(View.VISIBLE);
            cardNumberPrefixView.setVisibility(View.VISIBLE);
            moreContentView.setVisibility(View.VISIBLE);
            if (!isBsk) {
                goToSiteView.setVisibility(View.VISIBLE);
            }
        } else {
            balanceView.setVisibility(View.GONE);
            cardNumberView.setVisibility(View.GONE);
            cardNumberPrefixView.setVisibility(View.GONE);
            moreContentView.setVisibility(View.GONE);
            goToSiteView.setVisibility(View.GONE);
        }

    }
}
