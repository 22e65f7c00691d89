/*
 * Binds selectable groups to RecyclerView rows from the public groups list, which the owner sets
 * and then notifies; a null list gives no rows. Rows are inflated into GroupViewHolders, and
 * binding fills the name, a pluralised member count and the checkbox. A row click toggles the
 * checkbox, and the checkbox's listener then writes the new state back to the group.
 */
package group.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.contactpicker.contact.Contact;
import picker.R;

import java.util.Collection;
import java.util.List;

public final class GroupListAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public List<? extends SelectableGroup> groups;

    /**
     * Uses the group's own id when a list is set; with no list it falls back to the default id.
     */
    @Override
    public final long getItemId(int position) {
        List<? extends SelectableGroup> list = this.groups;
        if (list == null) {
            return super.getItemId(position);
        }
        return list.get(position).getId();
    }

    @Override
    public final int getItemCount() {
        List<? extends SelectableGroup> list = this.groups;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        List<? extends SelectableGroup> list = this.groups;
        if (list == null) {
            return;
        }
        SelectableGroup selectableGroup = list.get(position);
        View view = groupViewHolder.rowView;
        view.setOnClickListener(new GroupToggleClickListener(groupViewHolder));
        groupViewHolder.nameView.setText(selectableGroup.getName());
        Collection<Contact> members = selectableGroup.getMembers();
        groupViewHolder.descriptionView.setText(view.getContext().getResources().getQuantityString(R.plurals.cp_group_description, members.size(), Integer.valueOf(members.size())));
        CompoundButton checkBox = groupViewHolder.checkBox;
        // Detaching first stops setChecked on a recycled checkbox from firing the previous group's
        // listener and changing that group.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selectableGroup.isChecked());
        checkBox.setOnCheckedChangeListener(new GroupCheckChangeListener(selectableGroup));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater is fetched once from the first parent's context and reused for later rows.
        if (this.inflater == null) {
            this.inflater = (LayoutInflater) viewGroup.getContext().getSystemService("layout_inflater");
        }
        return new GroupViewHolder(this.inflater.inflate(R.layout.cp_group_list_item, viewGroup, false));
    }
}
