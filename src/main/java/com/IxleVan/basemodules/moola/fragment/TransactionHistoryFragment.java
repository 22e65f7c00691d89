/*
 * Shows a list of transactions in a RecyclerView and lets the user filter it either by month,
 * through a DatePickerDialog whose day spinner is hidden, or by exact day, through a
 * CalendarPickerView that a header icon toggles. onCreateView builds the full list from
 * getTransaction, sorts it newest first with sortTransaction, and keeps it in trnsactionList; both
 * filters read that list and bind a new adapter to the matches. When a filter finds nothing, the
 * empty notice is shown and the full list is rebuilt and bound again. The setup calls need the
 * views found and myCalendar set before formatDatePicker, getCalendarPickerView,
 * customiseCalendarPickerView and viewCalendar run.
 */
package com.IxleVan.basemodules.moola.fragment;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import androidx.core.content.ContextCompat;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.moola.adapter.TransactionHistoryAdapter;
import com.IxleVan.basemodules.moola.decoration.CrossDesign;
import com.IxleVan.basemodules.moola.decoration.DecorateCalendarCell;
import com.IxleVan.basemodules.moola.decoration.DecorateDayView;
import com.IxleVan.basemodules.moola.model.QmoolaTransaction;
import com.squareup.timessquare.CalendarPickerView;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;

/**
 * Shows the transaction history, filtered by month or by a day picked in the calendar.
 */
public class TransactionHistoryFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener{
    DatePickerDialog datePickerDialog;
    /**
     * Set to true by markCancelSelected when the month dialog's negative button is pressed;
     * nothing in this class sets it back to false.
     */
    boolean buttonCancelSelected =false;
    private FragmentSwitcher fragmentSwitcher;
    private Calendar myCalendar;
    private TextView datePicker,allTransactions;
    private ImageView dayPickerIcon;
    private LinearLayout container_calendar,header,noTransaction,viewDatePicker,close;
    private Animation animation;
    /**
     * Full sorted list that both filters scan; the filtered results go only to the adapter, so
     * this list stays complete between filters unless a reset rebuilds it.
     */
    private List<QmoolaTransaction> trnsactionList;
    private TransactionHistoryAdapter adapter;
    private RecyclerView recyclerHistory;
    /**
     * yyyy-MM-dd strings for one year before and one year after now, filled by getListOfDate and
     * used as the dates of four of the transactions that getTransaction builds.
     */
    private String formatted1,formatted2;
    private CalendarPickerView pickerView;

    /**
     * Remembers that the cancel button of the date dialog was pressed.
     */
    private void markCancelSelected(DialogInterface dialog, int which) {
        // The which argument identifies the clicked button, so only BUTTON_NEGATIVE changes the
        // flag and the dialog argument is not used.
        if (which==DialogInterface.BUTTON_NEGATIVE)
            buttonCancelSelected = true;
    }

    /**
     * Creates the fragment with the given switcher.
     */
    public static TransactionHistoryFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        TransactionHistoryFragment fragment = new TransactionHistoryFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    /**
     * Hides the day spinner of the date picker dialog.
     */
    public DatePickerDialog createDialogWithoutDateField() {
        try {
            // Reads the fields declared on the dialog's runtime class, so customiseDpd must
            // already have created datePickerDialog, or getClass throws and the catch below logs
            // it.
            Field[] datePickerDialogFields = datePickerDialog.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField
                            .get(datePickerDialog);
                    // Searches the field's declared type rather than the runtime class of the
                    // picker object for the private spinner field.
                    Field datePickerFields[] = datePickerDialogField.getType()
                            .getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
                        datePickerField.getName();
                        if ("mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A missing field name, a failed cast or a refused access ends up here; the dialog is
            // still returned, with its day spinner visible.
            ExceptionLogger.logException(ex,new StringBuilder("createDialogWithoutDateField "),"");
        }
        return datePickerDialog;
    }

    /**
     * Customize Calendar Pickerview(Calendar)
     */
    public void customiseCalendarPickerView(){
        // Needs pickerView to be found first; onCreateView calls this after getCalendarPickerView
        // has initialised the calendar.
        pickerView.setTitleTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        pickerView.setDateTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        pickerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // The decorator list holds a single DecorateCalendarCell, which is applied to the calendar
        // cells.
        pickerView.setDecorators(Arrays.asList(new DecorateCalendarCell(getContext())));
        pickerView.setCustomDayView(new DecorateDayView(getContext()));
    }

    /**
     * Sets up the month and year picker dialog
     */
    public void customiseDpd() {
        Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Passes this fragment as the OnDateSetListener, so a confirmed choice reaches onDateSet;
        // the initial selection is today's date.
        datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, this,year, month, day);
        TextView myMsg = new TextView(getActivity());
        myMsg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        myMsg.setPadding(10, 10, 10, 10);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        Formatter fmt = new Formatter();
        // %tB prints the full month name of the calendar in the default locale, so the title reads
        // like "March" followed by a space and the year.
        fmt.format("%tB", c);
        myMsg.setText(fmt.toString() + " " + c.get(Calendar.YEAR));
        // The title is fixed to the current month when the dialog is built and does not follow
        // what the user scrolls to.
        datePickerDialog.setCustomTitle(myMsg);
        myMsg.setTextColor(Color.BLACK);

        // DatePickerDialog is its own click listener, so routing the positive button back to it
        // keeps the built-in handling that calls onDateSet.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "SELECT",datePickerDialog);

        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                (dialog, which) -> markCancelSelected(dialog, which));
        // Both steps act on the dialog just created, so they must run after the constructor call
        // above.
        limitYear();
        createDialogWithoutDateField();

    }
    /**
     * Shows the current month and year and opens the picker on click
     */
    public void formatDatePicker(){
        Formatter fmt=new Formatter();
        // Reads myCalendar, so onCreateView must set it before this runs; the label starts as the
        // current month name and year.
        fmt.format("%tB",myCalendar);
        datePicker.setText(fmt.toString()+" "+ myCalendar.get(Calendar.YEAR));

        viewDatePicker.setOnClickListener(v -> showDatePickerDialog(v));
    }


    /**
     * instansiate list of transaction
     */

    private List<QmoolaTransaction> getTransaction(){
        // Must run first so formatted1 and formatted2 hold dates; otherwise four of the entries
        // get null dates, which the later split and parse calls cannot handle.
        getListOfDate();
        List<QmoolaTransaction> qmoolaTransactionList=new ArrayList<>();
        // Takes the i-th element of each eight-element list, so i from 0 to 7 stays in bounds;
        // indexes 0 and 4 are dated one year back, 1 and 5 one year ahead, and the rest use fixed
        // date strings.
        for (int i = 0; i <8 ; i++) {
            List<String> arrayList_2=Arrays.asList(formatted1,formatted2,"2016-01-17","2015-05-17",formatted1,formatted2,"2016-01-12","2015-05-16");
            List<String> arrayList4=Arrays.asList("QM 128400","QM 128400","QM 128400","QM 128400","QM 128400","QM 128400","QM 128400","QM 128400");
            List<String> arrayList5=Arrays.asList("R 12840","R 12840","R 12840","R 12840","R 12840","R 12840","R 12840","R 12840");
            List<String> arrayList6=Arrays.asList("New original samsung galaxy s 4g","New original samsung galaxy s 4g","New original samsung galaxy s 4g","New original samsung galaxy s 4g","New original samsung galaxy s 4g","New original samsung galaxy s 4g","New original samsung galaxy s 4g","New original samsung galaxy s 4g");
            List<String> arrayList7=Arrays.asList("R 6426","R 6426","R 6426","R 6426","R 6426","R 6426","R 6426","R 6426");
            List<String> arrayList8=Arrays.asList("Qm 6426","Qm 6426","Qm 6426","Qm 6426","Qm 6426","Qm 6426","Qm 6426","Qm 6426");
            List<String> arrayList9=Arrays.asList("BSamsung Phone","ASamsung Phone","CSamsung Phone","CSamsung Phone","BSamsung Phone","ASamsung Phone","CSamsung Phone","CSamsung Phone");
            List<String> arrayList10=Arrays.asList("Gold","red","blue","blue","Gold","red","blue","blue");
            List<String> arrayList11=Arrays.asList("#000000","#564563","#478965","#123456","#345678","#478965","#123456","#345678");
            List<String> arrayList12=Arrays.asList("R 100","R 100","R 100","R 100","R 100","R 100","R 100","R 100");
            List<String> arrayList13=Arrays.asList("R 50","R 50","R 50","R 50","R 50","R 50","R 50","R 50");
            qmoolaTransactionList.add(new QmoolaTransaction(arrayList_2.get(i),arrayList4.get(i),arrayList5.get(i),arrayList6.get(i),arrayList7.get(i),arrayList8.get(i),arrayList9.get(i),arrayList10.get(i),arrayList11.get(i),arrayList12.get(i),arrayList13.get(i)));
        }
        return qmoolaTransactionList;
    }

    /**
     * Orders transactions newest first; unparsable dates count as equal.
     */
    private static int compareDatesDescending(QmoolaTransaction transaction, QmoolaTransaction transactionNext) {
        // Starts at 0 so that a pair with an unparsable date compares as equal.
        int value=0;
        String format = "yyyy-MM-dd";
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // calls.
        DateFormat df = new SimpleDateFormat(format);
        try {
            Date date1 = df.parse(transaction.getDate());
            Date date2 = df.parse(transactionNext.getDate());
            // Comparing date2 to date1 reverses natural order: if date1 is a later year than
            // date2, the result is negative and the later transaction sorts first.
            value = date2.compareTo(date1);
        } catch (ParseException e) {
            AppLogger.logError("","ParseException "+e.getMessage());
        }
        return value;
    }

    /**
     * default date to yyyy-MM-dd format
     */
    private String formatDateToYMD(Date date){
        String newFormate="yyyy-MM-dd";
        DateFormat dateFormat=new SimpleDateFormat(newFormate);
        // Uses the default time zone and zero-pads month and day, so a date in month 3 on day 5
        // gives the parts "03" and "05", and split("-") always yields three numeric parts.
        String formatedDate=dateFormat.format(date);
        return formatedDate;
    }
    /**
     * Shows the month name and year in the date label
     * @param monthOfYear
     * @param yearOfMonth
     */
    public void getMonthName(int monthOfYear, int yearOfMonth) {
        // monthOfYear is zero-based as DatePicker delivers it, so 0 gives January and 11 gives
        // December; any value outside 0 to 11 leaves the label unchanged. Unlike %tB, the names
        // here are always English.
        switch (monthOfYear) {
            case 0:
                datePicker.setText("January"+" "+yearOfMonth);
                break;
            case 1:
                datePicker.setText("February"+" "+yearOfMonth);
                break;
            case 2:
                datePicker.setText("March"+" "+yearOfMonth);
                break;
            case 3:
                datePicker.setText("April"+" "+yearOfMonth);
                break;
            case 4:
                datePicker.setText("May"+" "+yearOfMonth);
                break;
            case 5:
                datePicker.setText("June"+" "+yearOfMonth);
                break;
            case 6:
                datePicker.setText("July"+" "+yearOfMonth);
                break;
            case 7:
                datePicker.setText("August"+" "+yearOfMonth);
                break;
            case 8:
                datePicker.setText("September"+" "+yearOfMonth);
                break;
            case 9:
                datePicker.setText("October"+" "+yearOfMonth);
                break;
            case 10:
                datePicker.setText("November"+" "+yearOfMonth);
                break;
            case 11:
                datePicker.setText("December"+" "+yearOfMonth);
                break;
        }
    }

    /**
     * Returns midnight of January 1st of the given year
     */
    private Date getDateWithYear(int param){
        Calendar cal = Calendar.getInstance();
        // Year is set, then month and day are forced to January 1 and every time field is cleared,
        // so the value is local midnight at the very start of that year.
        cal.set(Calendar.YEAR, param);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date formated=cal.getTime();
      return formated;
    }
    /**
     * Sets up the calendar and filters transactions by the selected day
     */
    public void getCalendarPickerView(){
        // The calendar spans one year before to one year after now, matching the dates that
        // getListOfDate gives to some transactions.
        final Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        final Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        Date today = new Date();

        // SINGLE mode allows one selected date at a time, so each tap replaces the previous
        // selection and fires onDateSelected.
        pickerView.init(lastYear.getTime(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDate(today);

        pickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                String dateSelected=date.toString();
                // The selected date is formatted to yyyy-MM-dd and split so that year, month and
                // day can be compared as integers with the transaction date strings, which must
                // share that layout or parseInt throws.
                String mDate=formatDateToYMD(date);
                String[] elementsGot=mDate.split("-");
                int YearSelected=Integer.parseInt(elementsGot[0]);
                int MonthSelected=Integer.parseInt(elementsGot[1]);
                int DaySelected=Integer.parseInt(elementsGot[2]);
                ArrayList<QmoolaTransaction> myTransaction_temp = new ArrayList<>();
                for(int i=0;i<trnsactionList.size();i++){
                    String[] transactionSelected=trnsactionList.get(i).getDate().split("-");
                    int specificDateYear=Integer.parseInt(transactionSelected[0]);
                    int specificDateMonth=Integer.parseInt(transactionSelected[1]);
                    int specificDateDay=Integer.parseInt(transactionSelected[2]);
                    // Requires all three parts to match, so this filter keeps transactions from
                    // exactly one day; months compare 1-based on both sides here.
                    if(specificDateDay==DaySelected && specificDateMonth==MonthSelected && specificDateYear==YearSelected){
                        myTransaction_temp.add(trnsactionList.get(i));
                    }
                }
                // With no match, the notice fades in and the full list is rebuilt, sorted and
                // bound again, so the rows under the notice show every transaction.
                if (myTransaction_temp.isEmpty()) {
                    noTransaction.setVisibility(View.VISIBLE);
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                    noTransaction.startAnimation(animation);
                    trnsactionList=new ArrayList<>();
                    trnsactionList = sortTransaction(getTransaction());
                    adapter = new TransactionHistoryAdapter(getContext(), trnsactionList);
                    recyclerHistory.setAdapter(adapter);
                }else{


                    // With matches, the notice fades out and only the filtered list is bound;
                    // trnsactionList keeps the full list for the next filter.
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                    noTransaction.startAnimation(animation);
                    noTransaction.setVisibility(View.GONE);
                    adapter = new TransactionHistoryAdapter(getContext(), myTransaction_temp);
                    recyclerHistory.setAdapter(adapter);
                }
            }


            @Override
            public void onDateUnselected(Date date) {

            }
        });
    }

    /**
     * Sort Transaction History, newest first
     */
    public List<QmoolaTransaction> sortTransaction(List<QmoolaTransaction> transactions){
        List<QmoolaTransaction> transactionList=transactions;
        // Copies the list into an array so it can be sorted without changing the caller's list; an
        // empty input gives an empty result.
        QmoolaTransaction[] list=new QmoolaTransaction[transactions.size()];

        for(int g=0;g<transactionList.size();g++){
            list[g]=transactionList.get(g);
        }
        // Arrays.sort on objects is stable, so transactions with the same date, or with dates that
        // could not be parsed, keep their input order where the comparator reports them equal.
        Arrays.sort(list,TransactionHistoryFragment::compareDatesDescending);
        ArrayList<QmoolaTransaction> myItems=new ArrayList<>();
        for(int h=0;h<list.length;h++){
            myItems.add(list[h]);
        }
        return myItems;
    }

    /**
     * Stores the dates one year back and one year ahead of today
     */
    public void getListOfDate(){
        // Both dates come from the current time in the default time zone and are formatted with
        // formatDateToYMD.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        formatted1=formatDateToYMD(lastYear.getTime());

        final Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        formatted2=formatDateToYMD(nextYear.getTime());
    }

    /**
     * Resets the screen: the notice and calendar fade out, the header fades in, and a freshly
     * built, sorted full list replaces whatever filter was bound.
     */
    private void showAllTransactions(View view){
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        noTransaction.startAnimation(animation);
        noTransaction.setVisibility(View.GONE);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        container_calendar.startAnimation(animation);
        container_calendar.setVisibility(View.GONE);
        header.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        header.startAnimation(animation);
        trnsactionList=new ArrayList<>();
        trnsactionList = sortTransaction(getTransaction());
        adapter = new TransactionHistoryAdapter(getContext(), trnsactionList);
        recyclerHistory.setAdapter(adapter);
    }

    /**
     * When DayPicker Icon clicked, this method is called (toogle method)
     */
    private void toggleCalendar(View view){
        // The calendar's visibility decides the direction; the header is shown exactly when the
        // calendar is hidden, so the two swap places on each tap.
        if (container_calendar.getVisibility() == View.GONE) {
            container_calendar.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
            container_calendar.startAnimation(animation);

            animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            header.startAnimation(animation);
            header.setVisibility(View.GONE);
        } else {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            container_calendar.startAnimation(animation);
            container_calendar.setVisibility(View.GONE);

            header.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
            header.startAnimation(animation);


        }
    }

    /**
     * Closes the calendar the same way as the hide branch of toggleCalendar, but leaves the bound
     * list as it is.
     */
    private void hideCalendarAndShowHeader(View view) {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        container_calendar.startAnimation(animation);
        container_calendar.setVisibility(View.GONE);
        header.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        header.startAnimation(animation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // In navigate-back mode the Helper fragment count is decremented and no view is created,
        // so none of the fields below are set.
        if(Helper.isInNavigateBackMode()) {
            AppLogger.logInfo(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }

        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_transaction_history, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.account));
        // Must be set before formatDatePicker, which reads it for the label.
        myCalendar = Calendar.getInstance();

        // Builds the month dialog before the views are found; it needs only the activity.
        customiseDpd();
        recyclerHistory=(RecyclerView)view.findViewById(R.id.recycler_view);
        datePicker=(TextView)view.findViewById(R.id.date_picker);
        dayPickerIcon=(ImageView)view.findViewById(R.id.day_picker_icon);
        container_calendar=(LinearLayout)view.findViewById(R.id.container_calendar);
        header=(LinearLayout)view.findViewById(R.id.header);
        pickerView = (CalendarPickerView) view.findViewById(R.id.calendar_view);
        allTransactions=(TextView)view.findViewById(R.id.all_transactions);
        noTransaction=(LinearLayout)view.findViewById(R.id.no_transaction);
        viewDatePicker=(LinearLayout)view.findViewById(R.id.view_day_picker);
        close=(LinearLayout)view.findViewById(R.id.close);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerHistory.setLayoutManager(linearLayoutManager);
        trnsactionList=new ArrayList<>();
        // The initial list is built and sorted here, so both filters have data to scan.
        trnsactionList = sortTransaction(getTransaction());
        adapter = new TransactionHistoryAdapter(getContext(), trnsactionList);
        recyclerHistory.setAdapter(adapter);

        close.addView(new CrossDesign(getContext()));
        // The empty notice starts hidden and only a filter with no match shows it.
        noTransaction.setVisibility(View.GONE);
        formatDatePicker();
        // Initialises the calendar range and selection listener before customiseCalendarPickerView
        // changes its appearance.
        getCalendarPickerView();
        customiseCalendarPickerView();
        // The calendar starts hidden, which makes toggleCalendar's first tap open it.
        container_calendar.setVisibility(View.GONE);



        // Wires the click listeners last, after every view they touch has been found.
        viewCalendar();


        return view;
    }

    /**
     * Hides the empty-state view and opens the date picker dialog
     */
    private void showDatePickerDialog(View view) {
        // Hides any notice left by an earlier empty filter before the dialog appears.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        noTransaction.startAnimation(animation);
        noTransaction.setVisibility(View.GONE);
        datePickerDialog.show();
    }

    /**
     * set day picker dialog range to 2 year
     *
     */
    public void limitYear(){
        Date date = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        // The earliest month that can be picked is two years before now, and the latest is now, so
        // future months cannot be chosen.
        now.add(Calendar.YEAR, -2);
        Date d = now.getTime();
        long minDate = d.getTime();
        datePickerDialog.getDatePicker().setMinDate(minDate);
        datePickerDialog.getDatePicker().setMaxDate(date.getTime());
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
       setMonthYearSelected(year,monthOfYear,dayOfMonth);
    }

    /**
     * Applies the selected date and shows the transactions of its month
     *
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     */
    public void setMonthYearSelected(int year, int monthOfYear, int dayOfMonth) {
        // Joins the three values with spaces and splits them again, so the three parsed values
        // equal the arguments.
        String yearMonthDaySelected=year+" "+monthOfYear+" "+dayOfMonth;
        String[] qSplit_Space=yearMonthDaySelected.split("\\s+");
        int yearSetted=Integer.parseInt(qSplit_Space[0]);
        int monthSetted=Integer.parseInt(qSplit_Space[1]);
        int daySetted=Integer.parseInt(qSplit_Space[2]);

        // Moving myCalendar to the chosen date keeps it in step with the calendar selection set
        // below.
        myCalendar.set(Calendar.YEAR, yearSetted);
        myCalendar.set(Calendar.MONTH, monthSetted);
        myCalendar.set(Calendar.DAY_OF_MONTH, daySetted);

        getMonthName(monthOfYear, year);
        String chooseDate=myCalendar.getTime().toString();

        // Reinitialises the calendar from the start of 2015 to the start of the year after the
        // chosen one, selecting the chosen date.
        pickerView.init(getDateWithYear(2015), getDateWithYear(year+1)).inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDate(myCalendar.getTime());

        ArrayList<QmoolaTransaction> myTransaction_temp = new ArrayList<>();
        for(int i=0;i<trnsactionList.size();i++){
            String[] getSpecificTransaction=trnsactionList.get(i).getDate().split("-");
            int specificDateYear=Integer.parseInt(getSpecificTransaction[0]);
            int specificDateMonth=Integer.parseInt(getSpecificTransaction[1]);
            // Transaction dates store months 1-based while monthOfYear is zero-based, so the +1
            // lines them up: monthOfYear 4 matches dates whose month part is 05.
            if(specificDateYear==year && (specificDateMonth==monthOfYear+1)){
                myTransaction_temp.add(trnsactionList.get(i));
            }
        }
        // Same empty and non-empty handling as the day filter, but the notice is shown and hidden
        // without animation.
        if (myTransaction_temp.isEmpty()) {
            noTransaction.setVisibility(View.VISIBLE);
            trnsactionList=new ArrayList<>();
            trnsactionList = sortTransaction(getTransaction());
            adapter = new TransactionHistoryAdapter(getContext(), trnsactionList);
            recyclerHistory.setAdapter(adapter);
        }else{
            noTransaction.setVisibility(View.GONE);
            adapter = new TransactionHistoryAdapter(getContext(), myTransaction_temp);
            recyclerHistory.setAdapter(adapter);
        }
    }
    /**
     * Connects the header icon to toggleCalendar, the all-transactions label to
     * showAllTransactions and the close view to hideCalendarAndShowHeader; the views must already
     * be found.
     */
    public void viewCalendar(){
        dayPickerIcon.setOnClickListener(TransactionHistoryFragment.this::toggleCalendar);
        allTransactions.setOnClickListener(TransactionHistoryFragment.this::showAllTransactions);
        close.setOnClickListener(v -> {
            hideCalendarAndShowHeader(v);
        });
    }
}
