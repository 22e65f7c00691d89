/*
 * A selectable item that also exposes its collection of member contacts.
 */
package group.list;

import com.onegravity.contactpicker.contact.Contact;
import picker.SelectableItem;

import java.util.Collection;

public interface SelectableGroup extends SelectableItem {
    Collection<Contact> getMembers();
}
