/*
 * Drives HistoryFragment's bottom sheet effects. While the sheet slides, the background view is
 * shown with its alpha set to the slide offset, and it is hidden again once that alpha is below
 * 0.05. When the sheet settles, the radio group is reset to App.displayMode.
 */
package app.dialogs;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.RadioGroup;

import com.evdero.travelcardreader.App;

import app.history.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetSlideListener extends BottomSheetBehavior.BottomSheetCallback {

    public final HistoryFragment host;

    @Override
    public void onSlide(View bottomSheet, float offset) {
        // A null sheet ends in an exception before any view is changed.
        if (bottomSheet ==null) {
            Intrinsics.checkParameterIsNotNull(bottomSheet, "bottomSheet");
            throw null;
        } else {
            // The view is looked up again before each step through the fragment's cached lookup.
            View bg = host._$_findCachedViewById(ResourceIds.bg);
            Intrinsics.checkExpressionValueIsNotNull(bg, "bg");
            bg.setVisibility(View.VISIBLE);
            bg = host._$_findCachedViewById(ResourceIds.bg);
            Intrinsics.checkExpressionValueIsNotNull(bg, "bg");
            bg.setAlpha(offset);
            bg = host._$_findCachedViewById(ResourceIds.bg);
            Intrinsics.checkExpressionValueIsNotNull(bg, "bg");
            // An offset of 0.03 leaves the background hidden, while 0.5 leaves it visible at half
            // opacity.
            if ((double)bg.getAlpha() < 0.05D) {
                bg = host._$_findCachedViewById(ResourceIds.bg);
                Intrinsics.checkExpressionValueIsNotNull(bg, "bg");
                bg.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (bottomSheet == null) {
            Intrinsics.checkParameterIsNotNull(bottomSheet, "bottomSheet");
            throw null;
        } else {
            // Only on state 2 is the radio selection reset, to the id stored as App.displayMode.
            if (newState == 2) {
                RadioGroup red_group = (RadioGroup)host._$_findCachedViewById(ResourceIds.red_group);
                red_group.check(App.displayMode);
            }

        }
    }

    public BottomSheetSlideListener(HistoryFragment fragment) {
        this.host = fragment;
    }
}
