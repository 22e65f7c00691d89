/*
 * Builds a performance screen with three parts: a list header holding a status message, a line
 * chart of three earning series and a display label; an expandable list of sections below it; and
 * a row of three pie charts. onCreateView queues two AsyncUITask jobs on the serial executor. The
 * CALLBACK_UI job builds the adapter, list header and chart views in preconfigure, and the
 * CALLBACK_GETPERFORMANCE job fetches the parsed sections in loadInBackground. A non-empty result
 * refills the shared items map on the UI thread. initGraph then sums each section's month columns
 * into the line chart and passes each section to inflateTopGraphView for its pie. The items map is
 * shared by the adapter, initGraph and every reload, including the one started by the refresh
 * action.
 */
package com.IxleVan.basemodules.performance;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.performance.Datepicker.DateSlider;
import com.IxleVan.basemodules.performance.Interfaces.IPerformanceData;
import com.IxleVan.basemodules.performance.models.AgentEarningData;
import com.IxleVan.basemodules.performance.models.HPData;
import com.IxleVan.basemodules.performance.models.PSection;
import com.IxleVan.basemodules.performance.models.PerformanceNetworkData;
import com.IxleVan.basemodules.performance.models.PerformanceParser;
import com.IxleVan.basemodules.performance.setget.MyValueFormatter;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.SortedMap;

/**
 * Extended performance screen: a line graph of the earnings over the last
 * three months, one pie chart per earning type and an expandable list of the
 * performance sections.
 */
public class AExtendedPerformance extends Fragment implements
        DateSlider.OnDateSetListener, AsyncUITask.IUIExpensiveTask, onDialogDismiss {
    /**
     * Callback ids handed to AsyncUITask and passed back to preconfigure, loadInBackground and
     * updateUI to choose a branch; CALLBACK_UI sets up views and CALLBACK_GETPERFORMANCE loads
     * data, so the two values must stay distinct.
     */
    public final static int CALLBACK_UI = 0;
    public final static int CALLBACK_GETPERFORMANCE = 1;

    /**
     * Root view inflated in onCreateView; setupMonthSelectionUI looks up the list and the pie row
     * in it, so it is assigned before either task is queued.
     */
    private View view;
    /**
     * Created in setupMonthSelectionUI with the pattern "MMMM yyyy" (full month name and
     * four-digit year) in the default locale; only onDateSet uses it.
     */
    private SimpleDateFormat dateFormat;
    private NewPerformanceAdapter adapter;

    private ExpandableListView listView;
    /**
     * headerContainer stacks infoContainer (status text and progress), the line chart and
     * displayContainer as the list header, while topGraphContainer holds the row of three pie
     * views that initTopGraphView rebuilds on every load.
     */
    private LinearLayout headerContainer, topGraphContainer,
            infoContainer;
    private View displayContainer;
    private TextView displayHeaderLabel;
    private LineChart lineGraphContainer;


    /**
     * Section-to-data map shared with the adapter; loadInBackground refills it in place with clear
     * and putAll rather than assigning a new map, so the object given to the adapter's constructor
     * stays the one that is updated, and initGraph finds its sections here.
     */
    private SortedMap<PSection, IPerformanceData> items = PSection.getSections();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        this.view = inflater.inflate(R.layout.activity_extendedperformance,
                container, false);

        // The host must be an AppCompatActivity or the cast throws; the title is set only when an
        // action bar exists.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
                    getResources().getString(
                            R.string.title_performance_screen));
        }

        // Both tasks go to AsyncTask.SERIAL_EXECUTOR, which runs queued tasks one at a time in
        // submission order; the CALLBACK_UI task is queued first, and its preconfigure branch
        // builds the adapter, list and chart that the performance load later dereferences.
        new AsyncUITask(this, CALLBACK_UI).executeOnExecutor(
                AsyncTask.SERIAL_EXECUTOR, new Void[0]);

        new AsyncUITask(this, CALLBACK_GETPERFORMANCE)
                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);

        // Enables onOptionsItemSelected, where the refresh action queues another performance load.
        setHasOptionsMenu(true);

        return this.view;
    }


    @Override
    public void loadInBackground(int ucallback) {
        // Only CALLBACK_GETPERFORMANCE does work here; CALLBACK_UI falls to the default branch
        // because its setup happens in preconfigure.
        switch (ucallback) {
            case CALLBACK_GETPERFORMANCE:
                try {
                    // The parser result is cast to the sorted section map; an exception from the
                    // fetch or the cast is caught below and discarded, leaving the previous items
                    // and charts on screen.
                    final SortedMap<PSection, IPerformanceData> data = (SortedMap<PSection, IPerformanceData>) PerformanceParser
                            .fetchAndParseData(getActivity());
                    // An empty result is ignored, so a fetch that returns no sections does not
                    // wipe data already shown.
                    if (data.size() > 0) {
                        // The adapter, the shared items map and the views are touched only on the
                        // UI thread; initGraph runs last because it reads its sections from the
                        // refilled items.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetInvalidated();
                                items.clear();
                                items.putAll(data);
                                adapter.setData(data);
                                displayHeaderLabel
                                        .setText(PerformanceParser.displayHeader);
                                initGraph();
                            }
                        });

                    }
                } catch (Exception e) {
                    e.toString();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Returns one month column of a Hello Paisa section as an int, read only from the row under
     * key 2 of its data map. MONTH 0 reads two months ago, 1 reads one month ago, 2 reads the
     * current month, and any other value gives 0. A "-" cell counts as 0 and the int cast drops
     * fractions, so "42.9" yields 42. A null section or data map also gives 0.
     */
    private int getHPTotalCount(HPData data, int MONTH) {
        if (data == null)
            return 0;
        if (data.getData() == null)
            return 0;
        if (data.getData().values() == null)
            return 0;
        HPData.MonthData d = data.getData().get(2);
        switch (MONTH) {
            case 0:
                double twomonthago = Double.parseDouble((d.getTwoMonthAgo()
                        .equalsIgnoreCase("-") ? "0" : d.getTwoMonthAgo()));
                return (int) twomonthago;
            case 1:
                double onemonthago = Double.parseDouble((d.getOneMonthAgo()
                        .equalsIgnoreCase("-") ? "0" : d.getOneMonthAgo()));
                return (int) onemonthago;
            case 2:
                double currentmonth = Double.parseDouble((d.getCurrentMonth()
                        .equalsIgnoreCase("-") ? "0" : d.getCurrentMonth()));
                return (int) currentmonth;
            default:
                break;
        }

        return 0;
    }

    /**
     * Sums one month column over every row of a network section; MONTH 0, 1 and 2 mean two months
     * ago, one month ago and the current month, and other values leave the sum at 0. A "-" cell
     * counts as 0. Because ret is an int, each compound += truncates the running sum, so rows
     * "1.5" and "2.5" give (int)(0+1.5)=1, then (int)(1+2.5)=3. A NullPointerException while
     * reading rows returns the sum so far, while a NumberFormatException propagates to the caller.
     */
    private int getTotalCount(PerformanceNetworkData data, int MONTH) {
        if (data == null)
            return 0;
        if (data.getData() == null)
            return 0;
        if (data.getData().values() == null)
            return 0;
        int ret = 0;
        try {
            if (MONTH == 0) {
                for (PerformanceNetworkData.MonthData dd : data.getData().values()) {
                    double twomonthago = Double.parseDouble((dd
                            .getTwoMonthAgo().equalsIgnoreCase("-") ? "0" : dd
                            .getTwoMonthAgo()));
                    ret += twomonthago;
                }

            }

            if (MONTH == 1) {
                for (PerformanceNetworkData.MonthData dd : data.getData().values()) {
                    double onemonthago = Double.parseDouble((dd.getOneMonthAgo()
                            .equalsIgnoreCase("-") ? "0" : dd.getOneMonthAgo()));
                    ret += onemonthago;
                }

            }

            if (MONTH == 2) {
                for (PerformanceNetworkData.MonthData dd : data.getData().values()) {
                    double currentmonth = Double.parseDouble((dd.getCurrentMonth()
                            .equalsIgnoreCase("-") ? "0" : dd.getCurrentMonth()));
                    ret += currentmonth;
                }

            }
        } catch (NullPointerException e) {
            e.toString();
        }

        return ret;
    }

    /**
     * Builds one chart series from a month-total map. The map must hold the twoMonthAgo,
     * oneMonthAgo and currentMonth keys, because a missing key unboxes null. The numbers 1, 3 and
     * 5 paired with the totals are the positions of those month names in the seven-entry label
     * list built by initGraph.
     */
    private LineDataSet getLineDataSet(Hashtable<String, Integer> data,
                                         String label, int color) {
        ArrayList<Entry> data_ = new ArrayList<>();
        data_.add(new Entry(1, data.get(PerformanceParser.twoMonthAgo)));
        data_.add(new Entry(3, data.get(PerformanceParser.oneMonthAgo)));
        data_.add(new Entry(5, data.get(PerformanceParser.currentMonth)));
        LineDataSet set1 = new LineDataSet(data_, label);
        set1.setColor(color);
        set1.setLineWidth(Utils.convertDpToPixel(3f)); // line thickness in dp
        set1.setDrawCircles(true);
        set1.setCircleRadius(Utils.convertDpToPixel(8f)); // point size in dp
        set1.setCircleColorHole(color);
        // A single color, which is used for every point.
        set1.setCircleColor(color); // point fill color
        set1.setDrawCubic(false); // disable cubic logic
        set1.setValueTextColor(getResources().getColor(android.R.color.white));
        set1.setValueFormatter(new MyValueFormatter());
        set1.setDrawCircleHole(true);
        return set1;
    }

    /**
     * Rebuilds the whole chart area from items. It finds the sims, airtime, Hello Paisa and agent
     * sections by title and reduces the first three to month totals. It fits the line chart's left
     * axis to those nine totals, then inflates one pie view per earning type and hands them to
     * initTopGraphView. It touches views, so it runs on the UI thread, and only after
     * setupMonthSelectionUI has created the chart and containers.
     */
    private void initGraph() {
        // Seven labels: month names at positions 1, 3 and 5, blanks at 0, 2, 4 and 6;
        // getLineDataSet pairs its entries with those same positions.
        List<String> labels = Arrays.asList("", PerformanceParser.twoMonthAgo,
                "", PerformanceParser.oneMonthAgo, "",
                PerformanceParser.currentMonth, "");
        ArrayList<String> xVals = new ArrayList<String>(labels);

        YAxis leftAxis = lineGraphContainer.getAxisLeft();
        lineGraphContainer.getAxisRight().setEnabled(false);

        XAxis xAxis = lineGraphContainer.getXAxis();
        PSection
                sims = null,
                airtime = null,
                hp = null,
                agent = null;
        // Titles match case-insensitively; a section with none of these titles is ignored, and if
        // two keys share a title, the later one in the map's sort order wins.
        for (PSection k : items.keySet()) {
            if (k.getTitle().equalsIgnoreCase("SIMS EARNINGS")) {
                sims = k;
            } else if (k.getTitle().equalsIgnoreCase("AIRTIME EARNINGS")) {
                airtime = k;
            } else if (k.getTitle().equalsIgnoreCase("HELLO PAISA")) {
                hp = k;
            } else if (k.getTitle().equalsIgnoreCase("AGENT EARNINGS")) {
                agent = k;
            }
        }

        // Each table ends up holding all three month keys, with zeros when the section is missing,
        // which getLineDataSet needs.
        Hashtable<String, Integer> simstotal = new Hashtable<>();
        Hashtable<String, Integer> airtimetotal = new Hashtable<>();
        Hashtable<String, Integer> hptotal = new Hashtable<>();

        // These casts require the sims and airtime sections to hold PerformanceNetworkData and the
        // Hello Paisa section to hold HPData.
        PerformanceNetworkData data_SIMS = (PerformanceNetworkData) items
                .get(sims);
        PerformanceNetworkData data_AIRTIME = (PerformanceNetworkData) items
                .get(airtime);
        HPData data_HP = (HPData) items.get(hp);

        if (data_SIMS != null) {
            simstotal.put(PerformanceParser.twoMonthAgo,
                    getTotalCount(data_SIMS, 0));
            simstotal.put(PerformanceParser.oneMonthAgo,
                    getTotalCount(data_SIMS, 1));
            simstotal.put(PerformanceParser.currentMonth,
                    getTotalCount(data_SIMS, 2));
        } else {
            simstotal.put(PerformanceParser.currentMonth, 0);
            simstotal.put(PerformanceParser.oneMonthAgo, 0);
            simstotal.put(PerformanceParser.twoMonthAgo, 0);
        }

        if (data_AIRTIME != null) {
            airtimetotal.put(PerformanceParser.twoMonthAgo,
                    getTotalCount(data_AIRTIME, 0));
            airtimetotal.put(PerformanceParser.oneMonthAgo,
                    getTotalCount(data_AIRTIME, 1));
            airtimetotal.put(PerformanceParser.currentMonth,
                    getTotalCount(data_AIRTIME, 2));
        } else {
            airtimetotal.put(PerformanceParser.currentMonth, 0);
            airtimetotal.put(PerformanceParser.oneMonthAgo, 0);
            airtimetotal.put(PerformanceParser.twoMonthAgo, 0);
        }

        if (data_HP != null) {
            hptotal.put(PerformanceParser.twoMonthAgo, getHPTotalCount(data_HP, 0));
            hptotal.put(PerformanceParser.oneMonthAgo, getHPTotalCount(data_HP, 1));
            hptotal.put(PerformanceParser.currentMonth, getHPTotalCount(data_HP, 2));
        } else {
            hptotal.put(PerformanceParser.currentMonth, 0);
            hptotal.put(PerformanceParser.oneMonthAgo, 0);
            hptotal.put(PerformanceParser.twoMonthAgo, 0);
        }

        // The nine totals set the left axis range, so their order here does not matter: the
        // minimum becomes the floor and the maximum plus 20 percent the ceiling, so a largest
        // total of 500 gives a ceiling of 600.
        List<Integer> alldata = Arrays.asList(simstotal
                        .get(PerformanceParser.currentMonth),
                simstotal.get(PerformanceParser.twoMonthAgo),
                simstotal.get(PerformanceParser.oneMonthAgo),
                hptotal.get(PerformanceParser.currentMonth),
                hptotal.get(PerformanceParser.twoMonthAgo),
                hptotal.get(PerformanceParser.oneMonthAgo),
                airtimetotal.get(PerformanceParser.currentMonth),
                airtimetotal.get(PerformanceParser.twoMonthAgo),
                airtimetotal.get(PerformanceParser.oneMonthAgo));

        float max = Collections.max(alldata);

        leftAxis.setAxisMinimum(Collections.min(alldata));
        leftAxis.setAxisMaximum((float) (max * 1.20));

        // The left axis hides its labels, line and grid, so only the plotted points and their
        // formatted values show the scale.
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(1);

        leftAxis.setSpaceBottom(20);
        leftAxis.setSpaceTop(20);

        leftAxis.setAxisLineColor(0xff346f9d);
        leftAxis.setGridColor(0xff346f9d);

        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(0xff346f9d);
        xAxis.setAxisLineColor(0xff346f9d);
        xAxis.setTextColor(getResources().getColor(android.R.color.white));
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setXOffset(Utils.convertDpToPixel(20));

        // Series colors are the same values passed as the first slice color of each pie view below
        // (sims 0xff00aeef, airtime 0xff00f48a, Hello Paisa 0xffe4e646), so a line and its pie
        // share a color.
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(getLineDataSet(simstotal,
                "SIMS EARNINGS", 0xff00aeef));
        lineDataSets.add(getLineDataSet(airtimetotal,
                "AIRTIME EARNINGS", 0xff00f48a));
        lineDataSets.add(getLineDataSet(hptotal,
                "HELLO PAISA", 0xffe4e646));

        // Pairs the seven x labels with the three series; invalidate below redraws the chart with
        // the new data.
        LineData lineData = new LineData(xVals, lineDataSets);
        lineData.setValueTextSize(12f);
        Legend legend = lineGraphContainer.getLegend();
        legend.setFormSize(2);
        legend.setTextColor(getResources().getColor(android.R.color.white));
        lineGraphContainer.setData(lineData);
        lineGraphContainer.setDescription("");
        lineGraphContainer.setBackgroundResource(R.drawable.graph_bg);
        lineGraphContainer.setDrawGridBackground(false);
        lineGraphContainer.setDrawBorders(false);
        lineGraphContainer.setNoDataText("");
        lineGraphContainer.setDrawMarkerViews(false);
        lineGraphContainer.setBorderColor(0xff346f9d);
        lineGraphContainer.invalidate();

        // Agent earnings entries supply each pie's amount label: entry 0 for SIM, 1 for AIRTIME
        // and 2 for HELLO PAISA. The overload is picked by static type, so data_HP goes to the
        // HPData version and the network sections go to the other one.
        View simView = inflateTopGraphView(data_SIMS, "SIM",
                ((AgentEarningData) items.get(agent)).getData().get(0),
                new int[]{0xff00aeef, 0xff0c3a5e});
        View airtimeView = inflateTopGraphView(data_AIRTIME, "AIRTIME",
                ((AgentEarningData) items.get(agent)).getData().get(1),
                new int[]{0xff00f48a, 0xff0c3a5e});
        View helloPaisaView = inflateTopGraphView(data_HP, "HELLO PAISA",
                ((AgentEarningData) items.get(agent)).getData().get(2),
                new int[]{0xffe4e646, 0xff0c3a5e});
        initTopGraphView(simView, airtimeView, helloPaisaView);
    }

    /**
     * Replaces the pie row: removeAllViews first so a refresh does not append a second set, then
     * the three views are added with width 0 and weight 1, which splits the row into equal thirds;
     * one LayoutParams object serves all three because they need identical values.
     */
    private void initTopGraphView(View simView, View airtimeView, View helloPaisaView) {
        topGraphContainer.removeAllViews();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1.0f;
        topGraphContainer.addView(simView, lp);
        topGraphContainer.addView(airtimeView, lp);
        topGraphContainer.addView(helloPaisaView, lp);

        topGraphContainer.invalidate();

        // After selecting the first group, a post delayed by 300 ms scrolls the list up by twice
        // displayContainer's measured height over 100 ms; the delay lets a measure pass run first,
        // since getMeasuredHeight is set only by measuring.
        listView.setSelectedGroup(0);
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollBy(-2 * displayContainer.getMeasuredHeight(), 100);
            }
        }, 300);
    }

    /**
     * Builds one pie view for the Hello Paisa section, using only the row under key 2. CURRENT is
     * that row's current month and TWOAGO its one-month-ago column; "-" reads as 0, and a null
     * section leaves both at 0. The label shows the absolute change, the trend icon its sign, and
     * the center text CURRENT as a percentage of TWOAGO. For CURRENT 120 and TWOAGO 150: change
     * -30, label "30", a down arrow and center "80%".
     */
    private View inflateTopGraphView(HPData data,
                                     String label, AgentEarningData.MonthData am,
                                     int[] colors) {
        View v = getActivity().getLayoutInflater().inflate(
                R.layout.perf_piechart, null);
        com.github.mikephil.charting.charts.PieChart pieChart = (com.github.mikephil.charting.charts.PieChart) v.findViewById(R.id.pieChart);
        TextView amountLabel = (TextView) v.findViewById(R.id.pie_amount);
        TextView currentValueLabel = (TextView) v.findViewById(R.id.current_value);
        TextView pieLabel = (TextView) v.findViewById(R.id.pie_label);
        ImageView trendImage = (ImageView) v.findViewById(R.id.trend_indicator);

        pieLabel.setText(label);

        // Hello Paisa totals are kept under key 2
        HPData.MonthData d = data == null ? null : data.getData().get(2);
        double CURRENT = 0;
        double TWOAGO = 0;
        if (d != null) {
            CURRENT = Double.parseDouble((d.getCurrentMonth()
                    .equalsIgnoreCase("-") ? "0" : d.getCurrentMonth())) + CURRENT;
            TWOAGO = Double.parseDouble((d.getOneMonthAgo()
                    .equalsIgnoreCase("-") ? "0" : d.getOneMonthAgo())) + TWOAGO;
        }

        double change = CURRENT - TWOAGO;
        double absChange = Math.abs(change);
        // DecimalFormat("#") prints no decimals and rounds half-even, so 2.5 shows as "2" and 3.5
        // as "4".
        currentValueLabel.setText(new DecimalFormat("#").format(absChange));

        float accChangeInPercentage;
        // The amount is shown as "R " plus the parsed number, so "1500" becomes "R 1500.0"; if
        // parsing throws, the raw string is shown instead, so "-" becomes "R -".
        try {
            amountLabel.setText(String.format("%s %s", "R",
                    Double.valueOf(am.getCurrentMonth())));
        } catch (Exception e) {
            amountLabel.setText(String.format("%s %s", "R",
                    am.getCurrentMonth()));
        }

        // Equal values hide the trend icon; each call inflates a fresh view, so the hidden state
        // never carries over to another pie.
        if (change < 0) {
            trendImage.setImageResource(R.drawable.trend_down);
        } else if (change == 0) {
            trendImage.setVisibility(View.GONE);
        } else {
            trendImage.setImageResource(R.drawable.trend_up);
        }

        // Two slices, the CURRENT value and the TWOAGO value, colored by the two entries of colors
        // in order; values and legend are turned off below, so the pie shows only the proportion
        // and the center percentage.
        ArrayList<Entry> pieVals = new ArrayList<>();
        pieVals.add(new Entry(0, (float) CURRENT));
        pieVals.add(new Entry(1, (float) TWOAGO));

        // create pie data set
        ArrayList<String> pieLabels = new ArrayList<>();
        pieLabels.add(".");
        pieLabels.add(",");

        PieDataSet dataSet = new PieDataSet(pieVals, "");
        dataSet.setSliceSpace(0f);
        dataSet.setDrawValues(false);
        ArrayList<Integer> colorsList = new ArrayList<>();
        for (int color : colors) {
            colorsList.add(color);
        }

        dataSet.setColors(colorsList);
        // instantiate pie data object now
        PieData pieData = new PieData(
                pieLabels, dataSet);
        for (Object set : pieData.getDataSets()) {
            ((DataSet<?>) set).setDrawValues(false);
        }
        pieData.setValueFormatter(new MyValueFormatter());
        pieData.setValueTextSize(1.0f);

        // A zero TWOAGO gives 0% rather than dividing by zero; otherwise 130 over 120 gives 108.33
        // and the center text "108%".
        accChangeInPercentage = TWOAGO == 0 ? 0 : (float) ((CURRENT / TWOAGO) * 100);
        pieChart.setDragDecelerationEnabled(false);
        pieChart.setNoDataText("");
        pieChart.setNoDataTextDescription("");
        pieChart.setDescription("");
        pieChart.setDrawCenterText(true);
        pieChart.setCenterText(new DecimalFormat("#").format(accChangeInPercentage) + "%");
        pieChart.setCenterTextSize(10);
        pieChart.setCenterTextColor(getResources().getColor(android.R.color.white));

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColorTransparent(true);
        // The hole takes 65 percent of the pie radius, leaving a ring around the center text.
        pieChart.setHoleRadius(65f);

        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);

        pieChart.setData(pieData);
        pieChart.getLegend().setEnabled(false);
        pieChart.invalidate();

        return v;
    }

    /**
     * Builds one pie view for a network section by summing all its rows. CURRENT adds each
     * current-month cell and TWOAGO each one-month-ago cell, with "-" read as 0 and kept as
     * doubles without truncation. A null section leaves both sums at 0. For rows (100, 80) and
     * (50, 70) both sums are 150, so the change label reads "0", the trend icon is hidden and the
     * center reads "100%". The labels, amount and pie are built as in the HPData overload.
     */
    private View inflateTopGraphView(PerformanceNetworkData data,
                                     String label, AgentEarningData.MonthData am,
                                     int[] colors) {
        View v = getActivity().getLayoutInflater().inflate(
                R.layout.perf_piechart, null);
        com.github.mikephil.charting.charts.PieChart pieChart = (com.github.mikephil.charting.charts.PieChart) v.findViewById(R.id.pieChart);
        TextView amountLabel = (TextView) v.findViewById(R.id.pie_amount);
        TextView currentValueLabel = (TextView) v.findViewById(R.id.current_value);
        TextView pieLabel = (TextView) v.findViewById(R.id.pie_label);
        ImageView trendImage = (ImageView) v.findViewById(R.id.trend_indicator);

        pieLabel.setText(label);

        double CURRENT = 0;
        double TWOAGO = 0;
        if (data != null)
        for (PerformanceNetworkData.MonthData d : data.getData().values()) {
            double currentmonth = Double.parseDouble((d.getCurrentMonth()
                    .equalsIgnoreCase("-") ? "0" : d.getCurrentMonth()));
            double oneago = Double.parseDouble((d.getOneMonthAgo()
                    .equalsIgnoreCase("-") ? "0" : d.getOneMonthAgo()));
            CURRENT += currentmonth;
            TWOAGO += oneago;
        }

        double change = CURRENT - TWOAGO;
        double absChange = Math.abs(change);
        currentValueLabel.setText(new DecimalFormat("#").format(absChange));

        float accChangeInPercentage;
        try {
            amountLabel.setText(String.format("%s %s", "R",
                    Double.valueOf(am.getCurrentMonth())));
        } catch (Exception e) {
            amountLabel.setText(String.format("%s %s", "R",
                    am.getCurrentMonth()));
        }

        if (change < 0) {
            trendImage.setImageResource(R.drawable.trend_down);
        } else if (change == 0) {
            trendImage.setVisibility(View.GONE);
        } else {
            trendImage.setImageResource(R.drawable.trend_up);
        }

        ArrayList<Entry> pieVals = new ArrayList<>();
        pieVals.add(new Entry(0, (float) CURRENT));
        pieVals.add(new Entry(1, (float) TWOAGO));

        // create pie data set
        ArrayList<String> pieLabels = new ArrayList<>();
        pieLabels.add(".");
        pieLabels.add(",");

        PieDataSet dataSet = new PieDataSet(pieVals, "");
        dataSet.setSliceSpace(0f);
        dataSet.setDrawValues(false);
        ArrayList<Integer> colorsList = new ArrayList<>();
        for (int color : colors) {
            colorsList.add(color);
        }

        dataSet.setColors(colorsList);
        // instantiate pie data object now
        PieData pieData = new PieData(
                pieLabels, dataSet);
        for (Object set : pieData.getDataSets()) {
            ((DataSet<?>) set).setDrawValues(false);
        }
        pieData.setValueFormatter(new MyValueFormatter());
        pieData.setValueTextSize(1.0f);

        accChangeInPercentage = TWOAGO == 0 ? 0 : (float) ((CURRENT / TWOAGO) * 100);
        pieChart.setDragDecelerationEnabled(false);
        pieChart.setNoDataText("");
        pieChart.setNoDataTextDescription("");
        pieChart.setDescription("");
        pieChart.setDrawCenterText(true);
        pieChart.setCenterText(new DecimalFormat("#").format(accChangeInPercentage) + "%");
        pieChart.setCenterTextSize(10);
        pieChart.setCenterTextColor(getResources().getColor(android.R.color.white));

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(65f);

        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);

        pieChart.setData(pieData);
        pieChart.getLegend().setEnabled(false);
        pieChart.invalidate();

        return v;
    }

    /**
     * Sets the status text and shows or hides the progress view, found by the tags "text" and
     * "progress" inside infoContainer; does nothing before setupMonthSelectionUI has created that
     * container.
     */
    private void showMessage(String message, boolean hasProgress) {
        if (infoContainer == null)
            return;
        ((TextView) infoContainer.findViewWithTag("text")).setText(message);
        infoContainer.findViewWithTag("progress").setVisibility(
                hasProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the whole status block when the performance load reports back through updateUI;
     * showMessage changes only the text and progress, not this visibility.
     */
    private void hideInfoContainer() {
        if (infoContainer == null)
            return;
        infoContainer.setVisibility(View.GONE);
    }



    @Override
    public void onDateSet(DateSlider arg0, Calendar date) {
        if (displayHeaderLabel == null)
            return;
        if (date == null)
            return;
        if (hasDateChanged() == false)
            return;

        String dateString = "You have selected " + dateFormat.format(date.getTime());

        displayHeaderLabel.setText(dateString);
        showMessage(
                String.format("Please wait while we fetch the data for %s",
                        dateFormat.format(date.getTime())), true);
    }

    /**
     * Builds every view the other methods use and so must run before them: the formatter, the
     * adapter over items, the list and pie-row lookups, and the list header holding infoContainer,
     * the line chart and displayContainer in that vertical order. It is reached through
     * preconfigure for CALLBACK_UI.
     */
    private void setupMonthSelectionUI() {
        dateFormat = new SimpleDateFormat("MMMM yyyy");

        adapter = new NewPerformanceAdapter(getActivity(), items);

        listView = (ExpandableListView) view
                .findViewById(R.id.listview_performance);

        topGraphContainer = (LinearLayout) view.findViewById(R.id.topGraphContainer);


        // Expanding a group collapses every other group, so at most one section is open at a time.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                int count = adapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition)
                        listView.collapseGroup(i);
                }
            }
        });

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        headerContainer = new LinearLayout(getActivity());
        headerContainer.setLayoutParams(lp);
        headerContainer.setOrientation(LinearLayout.VERTICAL);

        // The header is added before setAdapter, which ExpandableListView on older Android
        // versions requires; as a header it scrolls with the list rather than staying fixed.
        listView.addHeaderView(headerContainer);

        infoContainer = (LinearLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.performance_header_info, null);
        displayContainer = getActivity().getLayoutInflater().inflate(
                R.layout.performance_header_display, null);
        lineGraphContainer = (LineChart) getActivity().getLayoutInflater()
                .inflate(R.layout.performance_graph, null);


        headerContainer.addView(infoContainer);
        headerContainer.addView(lineGraphContainer);
        headerContainer.addView(displayContainer);

        // The minimum height is 600 pixels; until initGraph gives the chart data, the chart shows
        // the waiting description instead.
        lineGraphContainer.setMinimumHeight(600);
        lineGraphContainer
                .setNoDataTextDescription("Please wait while we fetch the graph data...");

        displayHeaderLabel = (TextView) displayContainer
                .findViewById(R.id.label_display_header);

        listView.setAdapter(adapter);
        adapter.notifyDataSetInvalidated();

        listView.setSelectedGroup(0);
        listView.scrollListBy(-1 * displayContainer.getHeight());


        // This message and its progress indicator stay visible until hideInfoContainer runs after
        // the load reports back.
        showMessage(
                "Please wait while we get your current month performance data",
                true);
    }

    @Override
    public void updateUI(final int ucallback) {
        Runnable run_ui_update = new Runnable() {

            @Override
            public void run() {
                switch (ucallback) {
                    case CALLBACK_UI:
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        break;
                    case CALLBACK_GETPERFORMANCE:
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();

                            hideInfoContainer();
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        run_ui_update.run();
    }


    private boolean hasDateChanged() {
        return true;
    }

    @Override
    public void preconfigure(int ucallback) {
        switch (ucallback) {
            case CALLBACK_UI:
                setupMonthSelectionUI();
                break;

            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.GA_ExtendedPerformance);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemid = item.getItemId();
        // Refresh shows a toast and queues a new CALLBACK_GETPERFORMANCE task with execute, then
        // returns true to mark the item handled; other items go to the superclass.
        switch (itemid) {
            case R.id.action_refresh:
                Toast.makeText(getActivity(),
                        "Please wait...refreshing", Toast.LENGTH_SHORT).show();
                new AsyncUITask(this, CALLBACK_GETPERFORMANCE)
                        .execute(new Void[0]);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /***
     * Dismissal handler for the dialog that notifies the user that their
     * details have changed; sets {@code AppData.logoutStatus} to true.
     **/
    @Override
    public void afterDialogDismiss() {
        AppData.logoutStatus = true;
    }

}
