/*
 * Carries a group list; post sends it as a sticky event on the default EventBus, so later
 * subscribers still get the latest one.
 */
package group.list;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class GroupsChangedEvent {
    public final List<? extends SelectableGroup> groups;

    public GroupsChangedEvent(List<? extends SelectableGroup> list) {
        this.groups = list;
    }

    public static void post(List<? extends SelectableGroup> list) {
        EventBus.getDefault().postSticky(new GroupsChangedEvent(list));
    }
}
