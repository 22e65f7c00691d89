package com.IxleVan;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.busticket.fragment.AvailableDepartureBus;
import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.vps.UtilityDashboardFragment;

import java.time.Duration;

/** Shared steps of buying a bus ticket: the bus-ticket screen from the utility hub, its date picker, a bus and a passenger's form. */
public abstract class BusTicketTest extends UtilityTest {
    protected BusTicketDashboard openBusTickets() {
        tap(openTile("Utility Payments", UtilityDashboardFragment.class), R.id.linearlayout_Bus_ticket);
        BusTicketDashboard search = top(BusTicketDashboard.class);
        waitUntil("the towns are loaded", () -> ((AutoCompleteTextView) search.getView().findViewById(R.id.et_departure)).getAdapter() != null);
        return search;
    }

    /** From the utility hub: one adult's search for buses between these towns on this date (two dates: a return trip). */
    protected AvailableDepartureBus findBuses(String from, String to, String... dates) {
        BusTicketDashboard search = openBusTickets();
        if (dates.length == 2) tap(search, R.id.switch_return_trip);
        type(search, R.id.et_departure, from);
        type(search, R.id.et_arrival, to);
        tap(search, R.id.btn_add_adult);
        pickDates(search, dates);
        tap(search, R.id.btn_find_buses);
        return top(AvailableDepartureBus.class);
    }

    /** Picks the date(s) in the picker that the date field opens, typed in its text input (M/d/yyyy). */
    protected void pickDates(Fragment search, String... dates) {
        tap(search, R.id.layout_date);
        DialogFragment picker = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag(dates.length == 1 ? "date_picker" : "date_range_picker");
        View root = picker.getDialog().getWindow().getDecorView();
        tap(root.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle));
        for (String date : dates) type(find(root, v -> v instanceof EditText && ((EditText) v).length() == 0), date);
        tap(root.findViewById(com.google.android.material.R.id.confirm_button));
    }

    /** Taps the bus of this carrier in the list, where a row takes a tap (its upper part). */
    protected static void tapBus(Fragment screen, String carrier) {
        RecyclerView list = screen.getView().findViewById(R.id.recyclerAvailableBusses);
        waitUntil("the buses are listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(Duration.ZERO);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(carrier)) {
                tap(row.findViewById(R.id.layoutUpper));
                return;
            }
        }
        throw new AssertionError("no " + carrier + " bus is listed");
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
        for (int i = 0; i < ids.length; i++) type(form.findViewById(ids[i]), fields[i]);
        tap(form.findViewById(R.id.busPassengerButtonDone));
    }
}
