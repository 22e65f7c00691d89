// Stand-in for com.onegravity.contactpicker.core.ContactPickerActivity (Android Contact Picker library, not served
// here): lists the phone numbers of the device's contacts; tapping one returns that contact, as a one-element list of
// Contact, under RESULT_CONTACT_DATA. The display extras are accepted and not used.
package com.onegravity.contactpicker.core;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.SparseArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.onegravity.contactpicker.contact.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactPickerActivity extends Activity {

    public static final String EXTRA_CONTACT_BADGE_TYPE = "EXTRA_CONTACT_BADGE_TYPE";
    public static final String EXTRA_SHOW_CHECK_ALL = "EXTRA_SHOW_CHECK_ALL";
    public static final String EXTRA_SELECT_CONTACTS_LIMIT = "EXTRA_SELECT_CONTACTS_LIMIT";
    public static final String EXTRA_CONTACT_DESCRIPTION = "EXTRA_CONTACT_DESCRIPTION";
    public static final String EXTRA_CONTACT_DESCRIPTION_TYPE = "EXTRA_CONTACT_DESCRIPTION_TYPE";
    public static final String EXTRA_CONTACT_SORT_ORDER = "EXTRA_CONTACT_SORT_ORDER";
    public static final String RESULT_CONTACT_DATA = "RESULT_CONTACT_DATA";

    /** One listed number of a contact, with all the numbers of that contact by phone type. */
    private static final class PickedContact implements Contact {
        final String name;
        final String number;
        final HashMap<Integer, String> phones;

        PickedContact(String name, String number, HashMap<Integer, String> phones) {
            this.name = name;
            this.number = number;
            this.phones = phones;
        }

        @Override
        public String getPhone(int type) {
            String phone = phones.get(type);
            return phone != null ? phone : number;
        }

        @Override
        public String toString() {
            return name + "\n" + number;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<PickedContact> rows = new ArrayList<>();
        SparseArray<HashMap<Integer, String>> phonesById = new SparseArray<>();
        String[] projection = {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE};
        try (Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, projection, null, null,
                Phone.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(0);
                HashMap<Integer, String> phones = phonesById.get(id);
                if (phones == null) {
                    phones = new HashMap<>();
                    phonesById.put(id, phones);
                }
                phones.put(cursor.getInt(3), cursor.getString(2));
                rows.add(new PickedContact(cursor.getString(1), cursor.getString(2), phones));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<Contact> picked = new ArrayList<>(Collections.singletonList(rows.get(position)));
            setResult(RESULT_OK, new Intent().putExtra(RESULT_CONTACT_DATA, picked));
            finish();
        });
        setContentView(list);
    }
}
