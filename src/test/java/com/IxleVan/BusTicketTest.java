package com.IxleVan;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.vps.UtilityDashboardFragment;

import java.time.Duration;

/** Shared steps of buying a bus ticket: the bus-ticket screen from the utility hub, its date picker, a bus and a passenger's form. */
public abstract class BusTicketTest extends UtilityTest {
    protected BusTicketDashboard openBusTickets() {
        tap(openTile("Utility Payments", UtilityDashboardFragment.class), R.id.linearlayout_Bus_ticket);
        BusTicketDashboard search = top(BusTicketDashboard.class);
        waitUntil("the towns are loaded", () -> ((android.widget.AutoCompleteTextView) search.getView().findViewById(R.id.et_departure)).getAdapter() != null);
        return search;
    }

    /** Picks the date(s) in the picker that the date field opens, typed as M/d/yyyy. */
    protected void pickDates(Fragment search, String... dates) {
        tap(search, R.id.layout_date);
        DialogFragment picker = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag(dates.length == 1 ? "date_picker" : "date_range_picker");
        View root = picker.getDialog().getWindow().getDecorView();
        root.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
        idle(Duration.ZERO);
        int i = 0;
        for (View field = find(root, v -> v instanceof EditText); i < dates.length; i++) {
            View next = field;
            if (i > 0) next = find(root, v -> v instanceof EditText && ((EditText) v).length() == 0);
            ((EditText) next).setText(dates[i]);
            idle(Duration.ZERO);
        }
        root.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        idle(Duration.ZERO);
    }

    /** The row of a list showing this text, tapped where the list takes a tap (the bus's upper part). */
    protected static void tapBus(Fragment screen, String carrier) {
        shows(screen, carrier);
        RecyclerView list = screen.getView().findViewById(R.id.recyclerAvailableBusses);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(carrier)) row.findViewById(R.id.layoutUpper).performClick();
        }
        idle(Duration.ZERO);
    }

    /** Fills the open passenger form (title, initial, surname, ID, cellphone; an emergency contact only a name and cellphone) and taps Done. */
    protected static void fillPassenger(Fragment screen, int row, String... fields) {
        RecyclerView list = screen.getView().findViewById(R.id.recyclerViewPassenger);
        list.scrollToPosition(row);
        idle(Duration.ZERO);
        View form = list.findViewHolderForAdapterPosition(row).itemView;
        int[] ids = fields.length == 2 ? new int[]{R.id.busPassengerEditTextSurname, R.id.busPassengerEditTextCellphone}
                : new int[]{R.id.busPassengerEditTextTitle, R.id.busPassengerEditTextInitial, R.id.busPassengerEditTextSurname,
                R.id.busPassengerEditTextId, R.id.busPassengerEditTextCellphone};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(fields[i]);
        form.findViewById(R.id.busPassengerButtonDone).performClick();
        idle(Duration.ZERO);
    }
}
