/*
 * Shows saved history entries in a vertical list, either flat or grouped by card name, with a
 * bottom sheet of sort options that starts hidden. On resume, every entry comes from the lazily
 * built ReaderSession's repository and is passed, reversed, to showHistoryList; when there are
 * none, showEmptyView is called instead. The group_flag checkbox picks the mode. Grouped mode
 * builds one HistoryListAdapter per card name under a GroupAdapter and detaches any swipe helper.
 * Flat mode uses a HistoryAdapter with a swipe-to-delete ItemTouchHelper. Views are found through
 * a per-fragment id cache that onDestroyView empties.
 */
package app.dialogs;

import a.a.c.b.i;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.history.ResourceIds;
import app.history.SwipeDeleteCallback;
import app.history.ui.GroupAdapter;
import app.history.ui.HistoryAdapter;
import app.card.HistoryListAdapter;
import app.cardreader.ReaderSession;
import app.history2.HistoryDao;
import app.history2.HistoryDaoImpl;
import app.history2.HistoryEntry;

import com.evdero.travelcardreader.App;
import com.evdero.travelcardreader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class HistoryFragment
  extends Fragment
  implements ReaderSession.ReaderCallback, View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener
{
  /**
   * Built on the first getValue() by the BalanceModelProvider handed to kotlin's lazy, then
   * reused; onResume reads it as a ReaderSession.
   */
  public final Lazy historyPresenter$delegate = LazyKt.lazy((Function0)new BalanceModelProvider(this));
  /**
   * Null until flat mode builds a swipe helper. It is replaced each time a flat list is built, and
   * the helper held here is the one later detached.
   */
  public ItemTouchHelper itemTouchHelper;
  /**
   * Set once in onViewCreated; reading it before then throws through
   * throwUninitializedPropertyAccessException.
   */
  public BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
  /**
   * Maps view ids to views already looked up; it is created on the first lookup and emptied in
   * onDestroyView.
   */
  public HashMap _$_findViewCache;
  /**
   * Holds one property reference, filled in the static block, for the historyPresenter delegate.
   */
  public static final KProperty[] $$delegatedProperties;
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so that lookups after a new view is created do not return views from the destroyed
    // hierarchy.
    HashMap localHashMap = this._$_findViewCache;
    if (localHashMap != null) {
      localHashMap.clear();
    }
  }
  
  @Override
  public void onDestroy() {
    try {
      if (this.itemTouchHelper != null) {
        ItemTouchHelper localItemTouchHelper = this.itemTouchHelper;
        if (localItemTouchHelper == null) {
          Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
        }
        // Passing null unhooks the helper's touch handling and decoration from the list it was
        // attached to.
        localItemTouchHelper.attachToRecyclerView((RecyclerView)null);
      }
    } catch (NullPointerException localNullPointerException) {
      // detaching is best effort, the fragment is destroyed either way
    }
    super.onDestroy();
  }
  
  @Override
  public void onResume() {
    super.onResume();
    Lazy localLazy = this.historyPresenter$delegate;
    KProperty localKProperty = $$delegatedProperties[0];
    // The first read runs the lazy provider, and later resumes reuse the same session.
    ReaderSession localReaderSession = (ReaderSession)localLazy.getValue();
    List<HistoryEntry> localList = ((HistoryDaoImpl)localReaderSession.repository).getAll();
    // XOR with true negates, so bool is true for a non-empty list. An empty repository takes the
    // else branch and shows only the empty text.
    boolean bool = localList.isEmpty() ^ true;
    if (bool) {
      // The reversal happens in place, so the list handed on runs in the opposite order to the one
      // getAll returned.
      Collections.reverse(localList);
      ((HistoryFragment)localReaderSession.reader).showHistoryList(localList);
    }
    else {
      ((HistoryFragment)localReaderSession.reader).showEmptyView();
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    View localView = inflater.inflate(R.layout.history_fragment, container, false);
    Intrinsics.checkExpressionValueIsNotNull(localView, "inflater.inflate(R.layou\u2026agment, container, false)");
    return localView;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    ViewGroup.LayoutParams localLayoutParams = ((LinearLayout)_$_findCachedViewById(ResourceIds.bottom_sheet)).getLayoutParams();
    // The bottom sheet must sit directly in a CoordinatorLayout. Any other params type is mapped
    // to null and rejected with IllegalArgumentException.
    if ((localLayoutParams instanceof CoordinatorLayout.LayoutParams) != true) {
      localLayoutParams = null;
    }
    CoordinatorLayout.LayoutParams localLayoutParams1 = (CoordinatorLayout.LayoutParams)localLayoutParams;
    CoordinatorLayout.LayoutParams localLayoutParams2 = localLayoutParams1;
    if (localLayoutParams2 == null) {
      throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
    }
    CoordinatorLayout.LayoutParams localLayoutParams3 = localLayoutParams2;
    CoordinatorLayout.Behavior localBehavior = localLayoutParams3.getBehavior();
    // The same applies to the behaviour: only a BottomSheetBehavior set on the sheet is accepted,
    // so the sheet can be shown and hidden by state.
    if ((localBehavior instanceof BottomSheetBehavior) != true) {
      localBehavior = null;
    }
    BottomSheetBehavior localBottomSheetBehavior = (BottomSheetBehavior)localBehavior;
    BottomSheetBehavior localBottomSheetBehavior1 = localBottomSheetBehavior;
    if (localBottomSheetBehavior1 == null) {
      throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
    }
    Intrinsics.checkExpressionValueIsNotNull(localBottomSheetBehavior1, "BottomSheetBehavior.from(bottom_sheet)");
    this.bottomSheetBehavior = localBottomSheetBehavior1;
    ((TextView)_$_findCachedViewById(ResourceIds.sort)).setOnClickListener((View.OnClickListener)this);
    _$_findCachedViewById(ResourceIds.bg).setOnClickListener((View.OnClickListener)this);
    // Vertical, not reversed.
    LinearLayoutManager localLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    RecyclerView historyRecyclerView = (RecyclerView)_$_findCachedViewById(ResourceIds.historyRecyclerView);
    Intrinsics.checkExpressionValueIsNotNull(historyRecyclerView, "historyRecyclerView");
    historyRecyclerView.setLayoutManager((RecyclerView.LayoutManager)localLinearLayoutManager);
    // Toggling this box rebuilds the list in grouped or flat mode through
    // onCheckedChanged(CompoundButton, boolean).
    CheckBox group_flag = (CheckBox)_$_findCachedViewById(ResourceIds.group_flag);
    group_flag.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)this);
    ((RadioGroup)_$_findCachedViewById(ResourceIds.red_group)).setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)this);
    BottomSheetBehavior<LinearLayout> bottomSheetBehavior = this.bottomSheetBehavior;
    if (bottomSheetBehavior == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
    }
    // Hidden, so the sort sheet starts out of sight until the sort label is tapped.
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    BottomSheetBehavior<LinearLayout> bottomSheetBehavior1 = this.bottomSheetBehavior;
    if (bottomSheetBehavior1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
    }
    bottomSheetBehavior1.setBottomSheetCallback((BottomSheetBehavior.BottomSheetCallback)new BottomSheetSlideListener(this));
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Intrinsics.checkParameterIsNotNull(buttonView, "buttonView");
    // The box's own state is read rather than isChecked; group_flag is the only CompoundButton
    // registered with this listener.
    CheckBox group_flag = (CheckBox)_$_findCachedViewById(ResourceIds.group_flag);
    Intrinsics.checkExpressionValueIsNotNull(group_flag, "group_flag");
    RecyclerView.Adapter adapter;
    if (group_flag.isChecked()) {
      // In grouped mode swiping must not delete, so any helper left from flat mode is detached
      // first.
      if (this.itemTouchHelper != null) {
        ItemTouchHelper localItemTouchHelper = this.itemTouchHelper;
        if (localItemTouchHelper == null) {
          Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
        }
        localItemTouchHelper.attachToRecyclerView((RecyclerView)null);
      }
      ArrayList<HistoryListAdapter> groups = new ArrayList<>();
      HistoryDao historyDao = App.instance.getDatabase().getHistoryDao();
      Intrinsics.checkExpressionValueIsNotNull(historyDao, "App.instance.database.historyDao()");
      // One DAO query runs per card name. For names A and B the adapter gets two groups, each
      // holding only that name's entries.
      for (String groupName1 : ((HistoryDaoImpl)historyDao).getCardNames()) {
        List<HistoryEntry> unitList = ((HistoryDaoImpl)App.instance.getDatabase().getHistoryDao()).findByCardName(groupName1);
        Intrinsics.checkExpressionValueIsNotNull(unitList, "App.instance.database.hi\u2026Dao().getOnlyByName(unit)");
        groups.add(new HistoryListAdapter(groupName1, unitList));
      }
      adapter = (RecyclerView.Adapter)new GroupAdapter(groups);
    }
    else {
      FragmentActivity thisActivity = getActivity();
      HistoryDao historyDao = App.instance.getDatabase().getHistoryDao();
      Intrinsics.checkExpressionValueIsNotNull(historyDao, "App.instance.database.historyDao()");
      // Flat mode reads rows straight from the DAO's database instead of through the session
      // repository.
      HistoryDaoImpl historyDaoImpl = (HistoryDaoImpl)historyDao;
      // all entries, newest first
      i statement = i.a("SELECT * FROM historyunit ORDER BY rawDate DESC", 0);
      Cursor cursor = historyDaoImpl.__db.a(statement);
      List<HistoryEntry> historyList;
      try {
        // Each index is looked up once before the loop. getColumnIndexOrThrow throws
        // IllegalArgumentException if a column is missing, and the finally block still runs.
        int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
        int cursorIndexOfType = cursor.getColumnIndexOrThrow("type");
        int cursorIndexOfNumber = cursor.getColumnIndexOrThrow("number");
        int cursorIndexOfBalance = cursor.getColumnIndexOrThrow("balance");
        int cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
        int cursorIndexOfCardName = cursor.getColumnIndexOrThrow("cardname");
        int cursorIndexOfRawDate = cursor.getColumnIndexOrThrow("rawDate");
        int cursorIndexOfRawNumber = cursor.getColumnIndexOrThrow("rawNumber");
        // Sized to the row count so the list does not grow while rows are added.
        historyList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          String type = cursor.getString(cursorIndexOfType);
          String number = cursor.getString(cursorIndexOfNumber);
          String balance = cursor.getString(cursorIndexOfBalance);
          String date = cursor.getString(cursorIndexOfDate);
          long rawDate = cursor.getLong(cursorIndexOfRawDate);
          String rawNumber = cursor.getString(cursorIndexOfRawNumber);
          HistoryEntry entry = new HistoryEntry(type, number, balance, date, rawDate, rawNumber);
          // Id and card name are not constructor arguments, so they are set after construction.
          entry.rowId = cursor.getLong(cursorIndexOfId);
          entry.cardName = cursor.getString(cursorIndexOfCardName);
          historyList.add(entry);
        }
      } finally {
        // This runs both on success and when any step in the try throws, so the cursor is closed
        // either way.
        cursor.close();
        statement.b();
      }
      HistoryAdapter historyAdapter = new HistoryAdapter(thisActivity, historyList);
      adapter = historyAdapter;
      int paintColor = getResources().getColor(R.color.red);
      // Only flat mode gets a swipe helper; its callback is bound to this adapter and given the
      // red colour.
      ItemTouchHelper.Callback swipeDeleteCallback = (ItemTouchHelper.Callback)new SwipeDeleteCallback(historyAdapter, paintColor);
      this.itemTouchHelper = new ItemTouchHelper(swipeDeleteCallback);
      ItemTouchHelper localItemTouchHelper1 = this.itemTouchHelper;
      if (localItemTouchHelper1 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
      }
      RecyclerView historyRecyclerView = (RecyclerView)_$_findCachedViewById(ResourceIds.historyRecyclerView);
      localItemTouchHelper1.attachToRecyclerView(historyRecyclerView);
    }
    RecyclerView historyRecyclerView1 = (RecyclerView)_$_findCachedViewById(ResourceIds.historyRecyclerView);
    Intrinsics.checkExpressionValueIsNotNull(historyRecyclerView1, "historyRecyclerView");
    // Both branches end here, so the list shows whichever adapter was just built.
    historyRecyclerView1.setAdapter(adapter);
  }
  
  @Override
  public void onClick(View view) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    BottomSheetBehavior<LinearLayout> localBottomSheetBehavior;
    // areEqual compares the clicked view with the cached sort label, so the match depends on view
    // identity.
    if (Intrinsics.areEqual(view, (TextView)_$_findCachedViewById(ResourceIds.sort))) {
      localBottomSheetBehavior = this.bottomSheetBehavior;
      if (localBottomSheetBehavior == null) {
        Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
      }
      // Collapsed, so the sheet shows at its peek height.
      localBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
    else {
      // A tap on the bg view hides the sheet; clicks from any other view change nothing.
      if (Intrinsics.areEqual(view, _$_findCachedViewById(ResourceIds.bg))) {
        localBottomSheetBehavior = this.bottomSheetBehavior;
        if (localBottomSheetBehavior == null) {
          Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
        }
        localBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      }
    }
  }
  
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    Intrinsics.checkParameterIsNotNull(group, "group");
    Context thisContext = getContext();
    // For example, picking a button with id 7 shows "check id == 7". When the selection is
    // cleared, Android passes -1, which is stored as well.
    String message = "check id == " + checkedId;
    Toast.makeText(thisContext, message, Toast.LENGTH_LONG).show();
    // The value is only stored here; this method does not rebuild the list.
    App.displayMode = checkedId;
  }
  
  /**
   * Called from onResume with the repository's entries; which adapter gets built depends on
   * group_flag at call time.
   */
  public void showHistoryList(List<? extends HistoryEntry> historyUnitList) {
    Intrinsics.checkParameterIsNotNull(historyUnitList, "historyUnitList");
    CheckBox group_flag = (CheckBox)_$_findCachedViewById(ResourceIds.group_flag);
    Intrinsics.checkExpressionValueIsNotNull(group_flag, "group_flag");
    if (group_flag.isChecked()) {
      if (this.itemTouchHelper != null) {
        ItemTouchHelper localItemTouchHelper = this.itemTouchHelper;
        if (localItemTouchHelper == null) {
          Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
        }
        localItemTouchHelper.attachToRecyclerView((RecyclerView)null);
      }
      // In grouped mode the passed list is not used. Groups are reread from the DAO per card name,
      // as in the checkbox handler.
      ArrayList<HistoryListAdapter> groups = new ArrayList<>();
      HistoryDao historyDao = App.instance.getDatabase().getHistoryDao();
      Intrinsics.checkExpressionValueIsNotNull(historyDao, "App.instance.database.historyDao()");
      for (String groupName2 : ((HistoryDaoImpl)historyDao).getCardNames()) {
        List<HistoryEntry> unitList = ((HistoryDaoImpl)App.instance.getDatabase().getHistoryDao()).findByCardName(groupName2);
        Intrinsics.checkExpressionValueIsNotNull(unitList, "App.instance.database.hi\u2026Dao().getOnlyByName(unit)");
        groups.add(new HistoryListAdapter(groupName2, unitList));
      }
      GroupAdapter groupAdapter = new GroupAdapter(groups);
      RecyclerView historyRecyclerView = (RecyclerView)_$_findCachedViewById(ResourceIds.historyRecyclerView);
      Intrinsics.checkExpressionValueIsNotNull(historyRecyclerView, "historyRecyclerView");
      historyRecyclerView.setAdapter((RecyclerView.Adapter)groupAdapter);
    }
    else {
      FragmentActivity thisActivity = getActivity();
      // Flat mode shows exactly the list passed in, in the order given.
      HistoryAdapter historyAdapter = new HistoryAdapter(thisActivity, (List)historyUnitList);
      int paintColor = getResources().getColor(R.color.red);
      ItemTouchHelper.Callback swipeDeleteCallback = (ItemTouchHelper.Callback)new SwipeDeleteCallback(historyAdapter, paintColor);
      // The helper of an earlier call is detached first, or its callback, bound to the old
      // adapter, would take the same swipes.
      if (this.itemTouchHelper != null) {
        this.itemTouchHelper.attachToRecyclerView((RecyclerView)null);
      }
      this.itemTouchHelper = new ItemTouchHelper(swipeDeleteCallback);
      ItemTouchHelper localItemTouchHelper1 = this.itemTouchHelper;
      if (localItemTouchHelper1 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
      }
      // The new helper's callback holds historyAdapter, which is set on the list just below.
      localItemTouchHelper1.attachToRecyclerView((RecyclerView)_$_findCachedViewById(ResourceIds.historyRecyclerView));
      RecyclerView historyRecyclerView = (RecyclerView)_$_findCachedViewById(ResourceIds.historyRecyclerView);
      Intrinsics.checkExpressionValueIsNotNull(historyRecyclerView, "historyRecyclerView");
      historyRecyclerView.setAdapter(historyAdapter);
    }
    RecyclerView historyRecyclerView1 = (RecyclerView)_$_findCachedViewById(ResourceIds.historyRecyclerView);
    Intrinsics.checkExpressionValueIsNotNull(historyRecyclerView1, "historyRecyclerView");
    // Only one of the list and the empty text is on screen.
    historyRecyclerView1.setVisibility(View.VISIBLE);
    TextView emptyDataBaseTV = (TextView)_$_findCachedViewById(ResourceIds.emptyDataBaseTV);
    Intrinsics.checkExpressionValueIsNotNull(emptyDataBaseTV, "emptyDataBaseTV");
    emptyDataBaseTV.setVisibility(View.GONE);
  }
  
  /**
   * Reverses the visibility switch at the end of showHistoryList and leaves the adapter in place.
   */
  public void showEmptyView() {
    RecyclerView historyRecyclerView = (RecyclerView)_$_findCachedViewById(ResourceIds.historyRecyclerView);
    Intrinsics.checkExpressionValueIsNotNull(historyRecyclerView, "historyRecyclerView");
    historyRecyclerView.setVisibility(View.GONE);
    TextView emptyDataBaseTV = (TextView)_$_findCachedViewById(ResourceIds.emptyDataBaseTV);
    Intrinsics.checkExpressionValueIsNotNull(emptyDataBaseTV, "emptyDataBaseTV");
    emptyDataBaseTV.setVisibility(View.VISIBLE);
  }
  
  /**
   * Returns the view with this id from the fragment's root and caches each lookup. It returns null
   * when the fragment has no view, such as before onCreateView returns or after the view is
   * destroyed.
   */
  public View _$_findCachedViewById(int paramInt) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View localView = (View)this._$_findViewCache.get(Integer.valueOf(paramInt));
    if (localView == null) {
      View view = getView();
      // Nothing is cached in this case, so a later call made while a view exists still finds it.
      if (view == null) {
        return null;
      }
      // A miss from findViewById is stored as null; because get then returns null again, the
      // search repeats on the next call.
      localView = view.findViewById(paramInt);
      this._$_findViewCache.put(Integer.valueOf(paramInt), localView);
    }
    return localView;
  }
  
  static
  {
    // Describes the historyPresenter property by name and getter signature; onResume reads slot 0
    // alongside the lazy delegate.
    PropertyReference1Impl localPropertyReference1Impl = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HistoryFragment.class), "historyPresenter", "getHistoryPresenter()Lcom/evdero/travelcardreader/presenter/HistoryPresenter;");
    Reflection.property1(localPropertyReference1Impl);
    $$delegatedProperties = new KProperty[] { (KProperty)localPropertyReference1Impl };
  }
}
