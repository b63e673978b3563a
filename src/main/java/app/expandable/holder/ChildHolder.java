/*
 * Plain view holder for child rows that adds nothing to its view.
 */
package app.expandable.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChildHolder extends RecyclerView.ViewHolder {

  public ChildHolder(View v) {
    super(v);
  }
}
