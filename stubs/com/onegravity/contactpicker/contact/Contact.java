// Stand-in for com.onegravity.contactpicker.contact.Contact (Android Contact Picker library, not served here): a contact
// picked in ContactPickerActivity.
package com.onegravity.contactpicker.contact;

import java.io.Serializable;

public interface Contact extends Serializable {

    /**
     * The contact's number of this ContactsContract phone type; the number picked when the contact has none of it.
     */
    String getPhone(int type);
}
