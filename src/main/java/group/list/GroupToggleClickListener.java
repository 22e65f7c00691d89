/*
 * Toggles the row's checkbox on a click anywhere in the row, which then fires the checkbox's own
 * change listener.
 */
package group.list;

import android.view.View;

public final class GroupToggleClickListener implements View.OnClickListener {
    public final GroupViewHolder holder;

    public GroupToggleClickListener(GroupViewHolder groupViewHolder) {
        this.holder = groupViewHolder;
    }

    @Override
    public void onClick(View view) {
        this.holder.checkBox.toggle();
    }
}
