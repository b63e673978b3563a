package com.evdero.travelcardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.nfc.NfcAdapter;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.evdero.travelcardreader.view.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTabsAndDefaultBalance() {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("Баланс", tabs.getTabAt(0).getText().toString());
        assertEquals("История", tabs.getTabAt(1).getText().toString());
        assertNotNull(activity.findViewById(R.id.settings));
        assertEquals(activity.getString(R.string.defaultBalanceString), ((TextView) activity.findViewById(R.id.balance)).getText().toString());
    }
}
