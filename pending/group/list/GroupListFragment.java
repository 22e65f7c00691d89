/*
 * Shows a filterable list of selectable groups: allGroups holds the full set and visibleGroups the
 * subset handed to the adapter. Both start empty, and a sticky GroupsChangedEvent replaces both.
 * filterGroups rebuilds the subset from the full set, and toggleAllSelection acts only on the
 * visible groups. The other methods reach the adapter that onCreateView creates, so they expect it
 * to have run first.
 */
package group.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import picker.R;
import picker.SelectableItem;
import picker.SelectionListFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class GroupListFragment extends SelectionListFragment {
    public GroupListAdapter adapter;
    public List<? extends SelectableGroup> allGroups = new ArrayList();
    public List<? extends SelectableGroup> visibleGroups = new ArrayList();

    /**
     * If every visible group is checked, all become unchecked; otherwise all become checked. For
     * example, states true, false, true give allChecked false, so each group ends up checked. An
     * empty list leaves allChecked true and changes nothing.
     */
    @Override
    public final void toggleAllSelection() {
        List<? extends SelectableGroup> list = this.visibleGroups;
        if (list == null) {
            return;
        }
        Iterator<? extends SelectableGroup> it = list.iterator();
        boolean allChecked = true;
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (!it.next().isChecked()) {
                allChecked = false;
                break;
            }
        }
        boolean newState = !allChecked;
        Iterator<? extends SelectableGroup> it2 = this.visibleGroups.iterator();
        while (it2.hasNext()) {
            SelectableItem item = (SelectableGroup) it2.next();
            if (item.isChecked() != newState) {
                item.setChecked(newState, false);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void filterGroups(String[] terms) {
        List<? extends SelectableGroup> list = this.allGroups;
        if (list == null) {
            return;
        }
        // Null or empty terms show the full list; otherwise matching groups are kept in their
        // original order.
        if (terms != null && terms.length != 0) {
            ArrayList arrayList = new ArrayList();
            for (SelectableItem item : this.allGroups) {
                if (item.matches(terms)) {
                    arrayList.add(item);
                }
            }
            this.visibleGroups = arrayList;
        } else {
            this.visibleGroups = list;
        }
        GroupListAdapter groupListAdapter = this.adapter;
        // The adapter holds its own list reference, so it must be given the new subset.
        groupListAdapter.groups = this.visibleGroups;
        groupListAdapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        GroupListAdapter groupListAdapter = new GroupListAdapter();
        // Rows come from the stored visible groups until a GroupsChangedEvent supplies a new list.
        groupListAdapter.groups = this.visibleGroups;
        this.adapter = groupListAdapter;
        return inflateList(layoutInflater, R.layout.cp_group_list, groupListAdapter, this.allGroups);
    }

    /**
     * Sticky delivery hands over a list posted before this fragment registered, and main-thread
     * mode lets the handler update the adapter. Removing the event stops later subscribers from
     * receiving it again. Setting both lists to the event's list clears any filter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupsChangedEvent groupsChangedEvent) {
        EventBus.getDefault().removeStickyEvent(groupsChangedEvent);
        this.visibleGroups = groupsChangedEvent.groups;
        this.allGroups = groupsChangedEvent.groups;
        GroupListAdapter groupListAdapter = this.adapter;
        groupListAdapter.groups = groupsChangedEvent.groups;
        groupListAdapter.notifyDataSetChanged();
        onItemsLoaded(this.allGroups);
    }
}
