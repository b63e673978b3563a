/*
 * Each constant copies the matching R.id value, so lookups through either name find the same view.
 * For example, SettingsFragment registers its switch through ResourceIds.switch_shortcut, and
 * onCheckedChanged then matches the same id as R.id.switch_shortcut.
 */
package app.history;

import com.evdero.travelcardreader.R;

/**
 * View ids looked up by the fragments and listeners, the same values as R.id.
 */
public final class ResourceIds {
    public static final int viewpager = R.id.viewpager;
    public static final int tablayout = R.id.tablayout;
    public static final int settings = R.id.settings;
    public static final int bg = R.id.bg;
    public static final int red_group = R.id.red_group;
    public static final int bottom_sheet = R.id.bottom_sheet;
    public static final int sort = R.id.sort;
    public static final int historyRecyclerView = R.id.historyRecyclerView;
    public static final int group_flag = R.id.group_flag;
    public static final int emptyDataBaseTV = R.id.emptyDataBaseTV;
    public static final int switch_shortcut = R.id.switch_shortcut;
}
