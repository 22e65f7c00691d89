/*
 * Forwards a checkbox's new checked state to one selectable group, calling setChecked with false
 * as its second argument.
 */
package group.list;

import android.widget.CompoundButton;

public final class GroupCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SelectableGroup group;

    public GroupCheckChangeListener(SelectableGroup selectableGroup) {
        this.group = selectableGroup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.group.setChecked(isChecked, false);
    }
}
