/*
 * Holds agent earnings as four rows (sims, airtime, HP, total), each with the current month and
 * the two before it, kept as strings where "-" means no value. Row values are read back through
 * getters that reformat numbers with one static DecimalFormat. Because that formatter is static,
 * setPrefix and the three-argument MonthData constructor change formatting for every instance.
 * calculateTotal sums the TOTAL row's three months into the total string, which otherwise stays
 * "-".
 */
package com.IxleVan.basemodules.performance.models;

import logging.AppLogger;

import com.IxleVan.basemodules.performance.Interfaces.IPerformanceData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.Locale;

public class AgentEarningData implements IPerformanceData{
	
	public static final int SIMS     = 0;
	public static final int AIRTIME  = 1;
	public static final int HP       = 2;
	public static final int TOTAL    = 3;
	
	private String currentMonth;
	private String oneMonthAgo;
	private String twoMonthAgo;

	private String total = "-";
	private String prefix = "";

	/**
	 * Keyed by SIMS, AIRTIME, HP and TOTAL; display gives each key's label.
	 */
	private Hashtable<Integer,MonthData> data; 
	/**
	 * Static and mutable: changing its settings changes formatting for every AgentEarningData and
	 * MonthData at once.
	 */
	public  static DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance( Locale.ENGLISH ));
	/**
	 * Starts every row with all three months as "-", so the getters and calculateTotal always find
	 * a row to read.
	 */
	public AgentEarningData(){
		data = new Hashtable<Integer,AgentEarningData.MonthData>();
		data.put( SIMS    , new MonthData() );
		data.put( AIRTIME , new MonthData() );
		data.put( HP      , new MonthData() );
		data.put( TOTAL   , new MonthData() ); 
	}
	
	public static MonthData createMonthData(String currentMonth,String oneMonthAgo,String twoMonthAgo) {
		return new MonthData(currentMonth, oneMonthAgo, twoMonthAgo);
	}

	/**
	 * Uses only the TOTAL row; the other rows are not added in. Each month goes through the
	 * formatting getter, "-" counts as zero, and the sum is formatted to two decimals. For
	 * example, "10", "5.5" and "-" give 15.5 and a total of "15.50".
	 */
	public void calculateTotal() {
        MonthData md = data.get( AgentEarningData.TOTAL );
        double gross = 0.00;
        // A month holding text that is neither "-" nor a number throws NumberFormatException here
        // or in the getter, before the try is reached, and total keeps its old value.
        String curr = md.getCurrentMonth().equalsIgnoreCase("-") ? "0" : md.getCurrentMonth();
        double total = Double.parseDouble(curr);
        String oneMonth = md.getOneMonthAgo().equalsIgnoreCase("-") ? "0" : md.getOneMonthAgo();
        total += Double.parseDouble(oneMonth);
        gross += total;
        // Resetting between months leaves gross as the plain sum of all three.
        total = 0.00;
        String twoMonth = md.getTwoMonthAgo().equalsIgnoreCase("-") ? "0" : md.getTwoMonthAgo();
        total += Double.parseDouble(twoMonth);
        gross += total;
        try {
            String currTotal = df.format(gross);
            this.total = currTotal;
        }
        catch (Exception ex) {
            this.total = String.valueOf(gross);
            AppLogger.d( getClass().getName(), ex.toString() );
        }
    }

	public String getCurrentMonth() {
		return currentMonth;
	}

	public Hashtable<Integer, MonthData> getData() {
		return data;
	}

	@Override
	public int getDataType() {
		return IPerformanceData.AGENT_EARNING;
	}

	public String getOneMonthAgo() {
		return oneMonthAgo;
	}

	public String getPrefix() {
		return prefix;
	}

    public String getTotal() {
		return total;
	}

	public String getTwoMonthAgo() {
		return twoMonthAgo;
	}

	public void setCurrentMonth(String currentMonth) {
		this.currentMonth = currentMonth;
	}

	public void setData(Hashtable<Integer, MonthData> data) {
		this.data = data;
	}

	public void setOneMonthAgo(String oneMonthAgo) {
		this.oneMonthAgo = oneMonthAgo;
	}

	/**
	 * Besides storing the prefix, sets the shared formatter to '.' as decimal separator and turns
	 * grouping off, for every instance.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
        DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance( Locale.ENGLISH );
        otherSymbols.setDecimalSeparator( '.' );
        df.setGroupingUsed( false );
        df.setDecimalFormatSymbols( otherSymbols );
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setTwoMonthAgo(String twoMonthAgo) {
		this.twoMonthAgo = twoMonthAgo;
	}

    /**
     * Row labels keyed by the same codes as the data map.
     */
    public static final Hashtable<Integer,String> display;
    static {
        display = new Hashtable<Integer, String>();
        display.put( SIMS   , "SIMS"    );
        display.put( AIRTIME, "AIRTIME" );
        display.put( HP     , "HP"      );
        display.put( TOTAL  , "TOTAL"   );
    }

	/**
	 * Holds one row's three month values. Getters return "-" unchanged and otherwise reparse and
	 * format with the shared df, so "7" reads back as "7.00".
	 */
	public static class MonthData {
		private String currentMonth;
		private String oneMonthAgo;
		private String twoMonthAgo;

		public MonthData(){
			twoMonthAgo 	= "-";
			oneMonthAgo 	= "-";
			currentMonth 	= "-";
		}

		public String getCurrentMonth() {
			// A null value throws NullPointerException, and non-numeric text throws
			// NumberFormatException from the parse.
			if ( currentMonth.equalsIgnoreCase("-") )
				return currentMonth;
			return df.format( Double.parseDouble( currentMonth ) );
		}
		public String getOneMonthAgo() {
			if ( oneMonthAgo.equalsIgnoreCase("-") )
				return oneMonthAgo;
			return df.format( Double.parseDouble( oneMonthAgo ) );
		}

		public String getTwoMonthAgo() {
			if ( twoMonthAgo.equalsIgnoreCase("-") )
				return twoMonthAgo;
			return df.format( Double.parseDouble( twoMonthAgo ) );
		}
		public void setCurrentMonth(String currentMonth) {
			this.currentMonth = currentMonth;
		}
		public void setOneMonthAgo(String oneMonthAgo) {
			this.oneMonthAgo = oneMonthAgo;
		}
		public void setTwoMonthAgo(String twoMonthAgo) {
			this.twoMonthAgo = twoMonthAgo;
		}
		/**
		 * Also reconfigures the outer static formatter, so creating any such row affects
		 * formatting everywhere.
		 */
		public MonthData( String currentMonth, String oneMonthAgo, String twoMonthAgo ) {
			this.currentMonth = currentMonth;
			this.oneMonthAgo  = oneMonthAgo;
			this.twoMonthAgo  = twoMonthAgo;
			DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance( Locale.ENGLISH );
            otherSymbols.setDecimalSeparator( '.' );
            df.setGroupingUsed( false );
            df.setDecimalFormatSymbols( otherSymbols );
		}
	}

}
