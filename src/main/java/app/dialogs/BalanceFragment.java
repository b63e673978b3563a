/*
 * Shows the result of an NFC card read. On each resume it takes the tag from the host activity's
 * intent, opens it as a MIFARE Classic card, and tries TransportCardReader.readPodorozhnik and
 * then readBsk. The first format that reads builds the balance and detail texts, saves the card
 * through the reader, and fills the views. If neither format reads, or the read throws, it counts
 * the attempt, may show the important-information dialog, toasts the reader's error message, and
 * shows the default balance. onCreateView finds the views that onResume fills, and onClick serves
 * taps on the card number and the site link.
 */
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
import android.support.v4.app.Fragment;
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
import com.evdero.travelcardreader.view.NewMainActivity;

import app.cardreader.TransportCardReader;

import android.support.v7.app.AlertDialog;

import java.io.IOException;
import java.util.Objects;

/**
 * Acts as the reader's listener; onResume later casts reader.listener back to BalanceFragment, so
 * the reader must be built with this fragment as its listener.
 */
public class BalanceFragment extends Fragment implements TransportCardReader.ReaderListener, View.OnClickListener {

    public SharedPreferences preferences;
    /**
     * This and the other view fields are set in onCreateView and are null until it runs.
     */
    public TextView balanceView;
    public TextView cardNumberView;
    public TextView cardNumberPrefixView;
    public TextView moreContentView;
    public TransportCardReader presenter;
    public TextView goToSiteView;
    /**
     * Holds the last dialog built by showImportantInfoDialog.
     */
    public AlertDialog importantDialog;

    @Override
    public void onResume() {
        super.onResume();
        Log.i("LifeCycle", "onResumeFragment");
        Log.i("LifeCycle",getActivity().getIntent().toString());
        // A new reader is built on every resume, so values from an earlier card are not reused.
        presenter = new TransportCardReader(this);
        TransportCardReader reader = presenter;
        Intent intent = getActivity().getIntent();
        // Clears any earlier result text before this read.
        reader.resultText = "";
        // The key is the value of NfcAdapter.EXTRA_TAG, where the platform puts the discovered
        // tag.
        Tag tag = (Tag) intent.getParcelableExtra("android.nfc.extra.TAG");
        MifareClassic classic;
        try {
            classic = MifareClassic.get(tag);
        } catch (Exception ex) {
            Log.i("LifeCycle", "Error");
            // If the tag cannot be opened as MIFARE Classic, the method returns here: the views
            // keep their last content and no failed attempt is counted.
            return;
        }
        try {
            // The connection must be open before either read method can touch the sectors.
            classic.connect();
            // Podorozhnik card
            if (reader.readPodorozhnik(classic)) {
                String balanceText = "Баланс: " + reader.podorozhnik.getBalance();
                String moreText = "Стоимость последней поездки: " + reader.podorozhnik.getLastFare()
                        + "\nПоследняя поездка: " + reader.podorozhnik.getLastTripDate();
                // Advanced mode adds the last top-up and the trip counts to the details.
                if (App.advancedMode) {
                    moreText = moreText
                            + "\n\nРесурс последнего пополнения: " + reader.podorozhnik.getLastTopUpAmount()
                            + "\nДата последнего пополнения: " + reader.podorozhnik.getLastTopUpDate()
                            + "\n\nКоличество поездок:"
                            + "\n\t\tна метро: " + reader.podorozhnik.getTicketType()
                            + "\n\t\tна наземном: " + reader.podorozhnik.getTicketSubtype();
                }
                if (reader.podorozhnik.hasTripRecord()) {
                    moreText = moreText
                            + "\n\nИмеются доступные поездки: " + reader.podorozhnik.getTripCount()
                            + "\nПоездки доступны до: " + reader.podorozhnik.getLastTripDateTime();
                }
                // For a zero balance the balance line becomes the time left, with the "Осталось:"
                // prefix only when isValid() is true. moreText is rebuilt from scratch, so the
                // fare and trip lines built above are dropped.
                if (reader.podorozhnik.isBalanceZero()) {
                    balanceText = (reader.podorozhnik.isValid() ? "Осталось:\n\t" : "")
                            + reader.podorozhnik.getTimeLeftText();
                    moreText = "\nВремя активации: " + reader.podorozhnik.getActivationTime()
                            + "\nДействителен до: " + reader.podorozhnik.getEndDateText();
                    if (App.advancedMode) {
                        moreText = moreText
                                + "\n\nРесурс последнего пополнения: " + reader.podorozhnik.getExpiryDayOffset()
                                + " " + reader.describeResource(reader.podorozhnik.getExpiryDayOffset())
                                + "\nВремя последнего пополнения: " + reader.podorozhnik.getRemainingResource()
                                + "\n\nВремя последней поездки:"
                                + "\n\t\tна метро: " + reader.podorozhnik.getLastSubwayTripDate()
                                + "\n\t\tна наземном: " + reader.podorozhnik.getLastSurfaceTripDate();
                    }
                    // A zero-balance card is saved under the label "Суточный", with the time-left
                    // text as its balance.
                    reader.saveCard("Суточный", reader.podorozhnik.getFullCardNumber(),
                            reader.podorozhnik.getCardNumberFormatted(), balanceText);
                } else if (reader.podorozhnik.hasTripRecord()) {
                    // A card with a trip record is saved with the trip count appended to its
                    // balance text.
                    reader.saveCard("Подорожник", reader.podorozhnik.getFullCardNumber(),
                            reader.podorozhnik.getCardNumberFormatted(),
                            balanceText + "\nдоступные поездки: " + reader.podorozhnik.getTripCount());
                } else {
                    reader.saveCard("Подорожник", reader.podorozhnik.getFullCardNumber(),
                            reader.podorozhnik.getCardNumberFormatted(), balanceText);
                }
                ((BalanceFragment) reader.listener).showCardInfo(balanceText,
                        reader.podorozhnik.getCardNumberFormatted(), moreText, false);
                // Closing and returning here keeps the success path from reaching the failure
                // handling below.
                classic.close();
                return;
            }
            // BSK card
            if (reader.readBsk(classic)) {
                // The balance line for this format is the number of days left, not an amount.
                String balanceText = "Осталось дней: " + reader.bsk.getDaysRemaining();
                String moreText = "БСК продлен до: " + reader.bsk.getLastTravelDate() + " (включительно)";
                if (App.advancedMode) {
                    moreText = moreText
                            + "\nПоследняя поездка на метро: " + reader.bsk.getLastValidationDate()
                            + "\nПоследняя поездка на наземном: " + reader.bsk.getLastTripRaw();
                }
                // The short number is passed in the position where the other format passes the
                // full number, while the full number is the one displayed.
                reader.saveCard("БСК", reader.bsk.getCardNumberShort(), reader.bsk.getCardNumber(), balanceText);
                ((BalanceFragment) reader.listener).showCardInfo(balanceText,
                        reader.bsk.getCardNumber(), moreText, true);
                classic.close();
                return;
            }
            // Neither format matched, so the tag is closed and the failure handling below runs.
            classic.close();
        } catch (IOException ex) {
            // An I/O error is only logged. Any other throwable is logged and also toasted with its
            // message.
            ex.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
            ((BalanceFragment) reader.listener).showToast(ex.getMessage());
        }
        // Card could not be read
        // A read that threw still closes the tag, so the next reading can connect to it again.
        try {
            if (classic.isConnected()) classic.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Each failed read adds one; the dialog appears once the count is past two, that is, from
        // the third failure on.
        reader.readAttempts++;
        if (reader.readAttempts > 2) {
            ((BalanceFragment) reader.listener).showImportantInfoDialog();
        }
        // A toast is shown only when the reader left a non-empty error message.
        if (!reader.errorMessage.equals("")) {
            ((BalanceFragment) reader.listener).showToast(reader.errorMessage);
        }
        ((BalanceFragment) reader.listener).showDefaultBalance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.balance_fragment, container, false);
        balanceView = rootView.findViewById(R.id.balance);
        cardNumberView = rootView.findViewById(R.id.card_number);
        cardNumberPrefixView = rootView.findViewById(R.id.card_number_prefix);
        moreContentView = rootView.findViewById(R.id.more_content);
        goToSiteView = rootView.findViewById(R.id.goToSite);
        // Both clickable views go to onClick, which tells them apart by id.
        goToSiteView.setOnClickListener(this);
        cardNumberView.setOnClickListener(this);
        // Opens the shared preferences file "cardPref".
        preferences = getContext().getSharedPreferences("cardPref",Context.MODE_MULTI_PROCESS);

        return rootView;
    }

    /**
     * Shows the important-information dialog. Its single button is handled by MarkFirstRunListener.
     */
    public void showImportantInfoDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Важная информация");
        String messageString = getString(R.string.ImportantMessage);
        alertDialogBuilder.setMessage(messageString);

        // The button listener takes the host as NewMainActivity, so this cast fails if the
        // fragment is hosted by any other activity.
        MarkFirstRunListener listener = new MarkFirstRunListener((NewMainActivity) getActivity());

        alertDialogBuilder.setNeutralButton("Хорошо", listener);
        importantDialog = alertDialogBuilder.create();
        importantDialog.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goToSite:
                // The number comes from the displayed text, so it matches what showCardInfo last
                // set.
                String number = cardNumberView.getText().toString();
                // A full-screen dialog with a transparent window background, prefilled with the
                // card number.
                Dialog d = new Dialog(Objects.requireNonNull(getContext()), android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                d.setContentView(R.layout.copy_dialog_fragment);
                Objects.requireNonNull(d.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                EditText textEdit = d.findViewById(R.id.dialog_number);
                textEdit.setText(number);
                CheckBox removeCheckBox = d.findViewById(R.id.shortcuts_dialog_check);
                // The checkbox and the button get listeners bound to this dialog, and the button's
                // listener also gets this fragment.
                removeCheckBox.setOnCheckedChangeListener(new ShortcutButtonToggleListener(d));
                View create_btn = d.findViewById(R.id.shortcuts_dialog_btn);
                create_btn.setOnClickListener(new CopyNumberListener(this, d));
                d.show();
                break;
            case R.id.card_number:
                // Copies the displayed card number to the clipboard and confirms with a snackbar.
                ClipboardManager clipboard = (ClipboardManager) Objects.requireNonNull(getActivity()).getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(
                        "Номер проездного", cardNumberView.getText().toString());
                clipboard.setPrimaryClip(clip);
                // A duration of 0 is Snackbar.LENGTH_LONG.
                Snackbar snackbar = Snackbar.make(v, "Скопирован номер:\n" + cardNumberView.getText().toString(), 0);
                snackbar.getView().setBackgroundResource(R.color.colorPrimaryLight);
                snackbar.show();
                break;
        }
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the number, its prefix, the details and the site link, and puts the default text in
     * the balance view.
     */
    public void showDefaultBalance() {
        cardNumberView.setVisibility(View.GONE);
        cardNumberPrefixView.setVisibility(View.GONE);
        moreContentView.setVisibility(View.GONE);
        goToSiteView.setVisibility(View.GONE);
        balanceView.setVisibility(View.VISIBLE);
        balanceView.setText(getString(R.string.defaultBalanceString));

    }

    /**
     * A null balanceText hides all five views. Otherwise the texts are set and shown. The site
     * link is shown only when isBsk is false, and a BSK result leaves its visibility as it was.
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
