/*
 * Checks the history screen against the DAO: the flat list and its empty text, swipe deletion, and
 * grouping by card with expand, collapse and removal. It also checks the sort bottom sheet, the
 * database's check of an existing table, and parcelling of entries and groups. Rows are saved
 * straight through the DAO, with balance and date texts that carry their rawDate, so each row
 * shows which entry it is.
 */
package com.evdero.travelcardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.card.HistoryListAdapter;
import app.dialogs.HistoryFragment;
import app.expandable.model.ExpandableGroup;
import app.history.ui.GroupAdapter;
import app.history.ui.GroupViewHolder;
import app.history.ui.HistoryAdapter;
import app.history2.HistoryDao;
import app.history2.HistoryEntry;

import com.evdero.travelcardreader.view.NewMainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class HistoryTest extends AppTestBase {
    /**
     * Two card numbers whose last seven digits, 9153462 and 8473168, appear in the card names the
     * screens show.
     */
    static final String PODOROZHNIK = "9643307820189153462";
    static final String BSK = "9643107827128473168";

    static HistoryDao dao() {
        return App.instance.getDatabase().getHistoryDao();
    }

    static void save(String type, String number, long rawDate) {
        // The number serves as both the entry's number and its raw number. The texts end in
        // rawDate, so "date 2000" marks the entry saved with 2000.
        dao().save(new HistoryEntry(type, number, "balance " + rawDate, "date " + rawDate, rawDate, number));
    }

    static HistoryFragment history(NewMainActivity activity) {
        return (HistoryFragment) find(activity.getSupportFragmentManager());
    }

    static Fragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            // Depth-first: the history fragment may sit in another fragment's child manager, so
            // each fragment's children are searched before its later siblings.
            Fragment found = fragment instanceof HistoryFragment ? fragment : find(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static RecyclerView list(NewMainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.historyRecyclerView);
        // Measures and lays the list out by hand at 320 by 2000 pixels, tall enough for every row
        // here, so findViewHolderForAdapterPosition finds bound holders. It is called again after
        // each change so that new rows get laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsReadingsNewestFirstOrTheEmptyText() {
        ActivityController<NewMainActivity> controller = start(true, true);
        NewMainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyDataBaseTV).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.historyRecyclerView).getVisibility());

        save("Подорожник", PODOROZHNIK, 1000);
        save("БСК", BSK, 2000);
        // Pausing and resuming makes the screen reload from the DAO.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.emptyDataBaseTV).getVisibility());
        RecyclerView list = list(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first by rawDate: the BSK entry saved with 2000 comes before the Podorozhnik one
        // saved with 1000. The card name is the type, three spaces, ᛫ and the number's last seven
        // digits.
        assertEquals("БСК   ᛫8473168", rowText(list, 0, R.id.item_card_type));
        assertEquals("᛫8473168", rowText(list, 0, R.id.item_card_number));
        assertEquals("date 2000", rowText(list, 0, R.id.item_card_data));
        assertEquals("balance 2000", rowText(list, 0, R.id.item_card_balance));
        assertEquals("Подорожник   ᛫9153462", rowText(list, 1, R.id.item_card_type));
    }

    @Test
    public void swipeLeftDeletesTheReading() throws Exception {
        save("Подорожник", PODOROZHNIK, 1000);
        save("БСК", BSK, 2000);
        ActivityController<NewMainActivity> controller = start(true, true);
        // back on the screen: one swipe helper stays on the list, not one per return
        controller.pause().resume();
        idle();
        NewMainActivity activity = controller.get();
        RecyclerView list = list(activity);
        // ItemTouchHelper adds itself to the list as an item decoration, so a count of one shows
        // it was attached once.
        assertEquals(1, list.getItemDecorationCount());
        // The helper's callback is reachable only through its private mCallback field.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) callback.get(history(activity).itemTouchHelper);
        // Movement flags hold the idle, swipe and drag directions in successive bytes. Shifting by
        // 8 leaves the swipe byte with the drag byte above it, so equality with LEFT means a left
        // swipe only and no drag.
        assertEquals(ItemTouchHelper.LEFT, swipe.getMovementFlags(list, list.findViewHolderForAdapterPosition(0)) >> 8);
        // Row 0 is the newer BSK entry, so only the Podorozhnik entry remains.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(1, list.getAdapter().getItemCount());
        List<HistoryEntry> left = dao().getAll();
        assertEquals(1, left.size());
        assertEquals("Подорожник", left.get(0).type);
    }

    @Test
    public void groupsByCardExpandCollapseAndRemove() {
        save("Подорожник", PODOROZHNIK, 1000);
        save("БСК", BSK, 2000);
        save("Подорожник", PODOROZHNIK, 3000);
        NewMainActivity activity = start(true, true).get();
        // The group flag switches the list to GroupAdapter, with one row per card name and BSK's
        // group on row 0.
        activity.findViewById(R.id.group_flag).performClick();
        RecyclerView list = list(activity);
        assertTrue(list.getAdapter() instanceof GroupAdapter);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Подорожник   ᛫9153462", rowText(list, 1, R.id.group_item_card_type));

        GroupViewHolder group = (GroupViewHolder) list.findViewHolderForAdapterPosition(1);
        group.itemView.performClick();
        // Advances the looper a second so the arrow's rotation animation finishes before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(180f, group.moreView.getRotation(), 0f);
        list = list(activity);
        // Two group rows plus the Podorozhnik group's two entries. The group on row 1 puts its
        // children on rows 2 and 3, newest first: 3000, then 1000.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("date 3000", rowText(list, 2, R.id.detailed_item_data));
        assertEquals("balance 1000", rowText(list, 3, R.id.detailed_item_balance));

        // Removing the child on row 2 also deletes the entry saved with 3000 from the DAO, leaving
        // one Podorozhnik entry.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.detailed_item_remove).performClick();
        list = list(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, dao().getAll().size());
        assertEquals(1, dao().findByCardName("Подорожник   ᛫9153462").size());

        group = (GroupViewHolder) list.findViewHolderForAdapterPosition(1);
        group.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, group.moreView.getRotation(), 0f);
        assertEquals(2, list(activity).getAdapter().getItemCount());

        activity.findViewById(R.id.group_flag).performClick();
        list = list(activity);
        assertTrue(list.getAdapter() instanceof HistoryAdapter);
        // Back in the flat list, the newest remaining entry is BSK's 2000, since 3000 was removed.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("date 2000", rowText(list, 0, R.id.item_card_data));
    }

    @Test
    public void sortSheetOpensHidesFadesAndKeepsTheChoice() {
        ActivityController<NewMainActivity> controller = start(true, true);
        NewMainActivity activity = controller.get();
        BottomSheetBehavior<?> sheet = history(activity).bottomSheetBehavior;
        View bg = activity.findViewById(R.id.bg);
        activity.findViewById(R.id.sort).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());

        activity.findViewById(R.id.sort_old_first).performClick();
        // Choosing an order shows a toast with the chosen button's id and stores that id in
        // App.displayMode.
        assertEquals("check id == " + R.id.sort_old_first, ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.sort_old_first, App.displayMode);

        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, bg.getVisibility());
        // Fully expanded, the backdrop shows at full alpha; tapping it hides the sheet and the
        // backdrop.
        assertEquals(1f, bg.getAlpha(), 0.01f);
        bg.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        assertEquals(View.GONE, bg.getVisibility());

        // in the background and back: the sheet still shows the choice
        controller.pause().stop().restart().start().resume();
        idle();
        activity.findViewById(R.id.sort).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.id.sort_old_first, ((RadioGroup) activity.findViewById(R.id.red_group)).getCheckedRadioButtonId());
        assertEquals(R.id.sort_old_first, App.displayMode);
    }

    @Test
    public void openingChecksTheTableAndRebuildsAnOlderVersion() {
        // Writes a database file named "database" before the app opens it, with a HistoryUnit
        // table whose columns differ from the expected ones.
        File file = App.instance.getDatabasePath("database");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE HistoryUnit (id INTEGER PRIMARY KEY, type TEXT)");
        db.setVersion(2);
        db.close();
        // At version 2, the first DAO call opens the file and fails with an IllegalStateException
        // naming the HistoryUnit table.
        try {
            dao().getAll();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().startsWith("Migration didn't properly handle HistoryUnit"));
        }

        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Lowered to version 1, the next open succeeds and a saved entry reads back, so the file
        // ends up with a working table.
        db.setVersion(1);
        db.close();
        save("БСК", BSK, 2000);
        assertEquals(BSK, dao().getAll().get(0).number);
    }

    @Test
    public void readingsAndGroupsComeBackFromAParcel() {
        HistoryEntry entry = new HistoryEntry("БСК", BSK, "Осталось дней: 5", "02.03.2024 10:00", 2000, "96431078 2712847316 8");
        entry.rowId = 7;
        Parcel parcel = Parcel.obtain();
        // HistoryListAdapter writes what ExpandableGroup.CREATOR reads back.
        new HistoryListAdapter(entry.cardName, Arrays.asList(entry)).writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first written value.
        parcel.setDataPosition(0);
        ExpandableGroup group = ExpandableGroup.CREATOR.createFromParcel(parcel);
        assertEquals(entry.cardName, group.title);
        HistoryEntry back = (HistoryEntry) group.items.get(0);
        // All eight fields survive, including rowId set after construction and cardName built from
        // the type and the number's last seven digits.
        assertEquals(Arrays.asList(7L, "БСК", BSK, "БСК   ᛫8473168", "Осталось дней: 5", "02.03.2024 10:00", 2000L, "96431078 2712847316 8"),
                Arrays.asList(back.rowId, back.type, back.number, back.cardName, back.balance, back.date, back.rawDate, back.rawNumber));

        parcel = Parcel.obtain();
        new HistoryListAdapter(entry.cardName, Arrays.<HistoryEntry>asList()).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // An empty item list comes back as an empty list.
        assertEquals(0, ExpandableGroup.CREATOR.createFromParcel(parcel).items.size());
    }
}
