/*
 * Base view holder for group rows: it registers itself as its view's click handler, and subclasses
 * supply onClick.
 */
package app.expandable.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.expandable.listener.GroupClickListener;

abstract public class GroupHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  public GroupClickListener listener;

  public GroupHolder(View v) {
    super(v);
    v.setOnClickListener(this);
  }
}
