package app.dialogs;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.RadioGroup;

import com.evdero.travelcardreader.App;

import app.history.ResourceIds;

import d.a.b.e;

public final class BottomSheetSlideListener extends BottomSheetBehavior.a_2 {

    public final HistoryFragment host;

    @Override
    public void a(View bottomSheet, float offset) {
        // A null bottomSheet never reaches the body, because throw null raises a
        // NullPointerException.
        if (bottomSheet ==null) {
            e.a("bottomSheet");
            throw null;
        } else {
            View bg = host.getViewById(ResourceIds.bg);
            e.a(bg, "bg");
            bg.setVisibility(View.VISIBLE);
            bg = host.getViewById(ResourceIds.bg);
            e.a(bg, "bg");
            // The background's alpha follows the slide offset. Below 0.05 it is set to GONE rather
            // than left nearly transparent.
            bg.setAlpha(offset);
            bg = host.getViewById(ResourceIds.bg);
            e.a(bg, "bg");
            if ((double)bg.getAlpha() < 0.05D) {
                bg = host.getViewById(ResourceIds.bg);
                e.a(bg, "bg");
                bg.setVisibility(8);
            }

        }
    }

    @Override
    public void a(View bottomSheet, int newState) {
        if (bottomSheet == null) {
            e.a("bottomSheet");
            throw null;
        } else {
            // Only on state 2 is the radio selection reset, to the id formed by App.displayMode
            // plus App.pauseCounter.
            if (newState == 2) {
                RadioGroup red_group = (RadioGroup)host.getViewById(ResourceIds.red_group);
                red_group.check(App.displayMode + App.pauseCounter);
            }

        }
    }

    public BottomSheetSlideListener(HistoryFragment fragment) {
        this.host = fragment;
    }
}
