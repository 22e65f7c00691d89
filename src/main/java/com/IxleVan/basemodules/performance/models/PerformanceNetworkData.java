/*
 * Holds one network-based metric as four rows (HM, Cell C, MTN, Vodacom), each with the current
 * month and the two before it, kept as strings where "-" means no value. MonthData is an inner
 * class, so every row formats through its owning object's df. setPrefix swaps that df between a
 * two-decimal format and a whole-number format. The calculate methods read the rows back through
 * those getters and sum them, treating "-" as zero.
 */
package com.IxleVan.basemodules.performance.models;

import com.IxleVan.basemodules.performance.Interfaces.IPerformanceData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.Locale;

public class PerformanceNetworkData implements IPerformanceData{
	
	public static final int NETWORK_HM 		= 0;
	public static final int NETWORK_CELL_C 	= 1;
	public static final int NETWORK_MTN 	= 2;
	public static final int NETWORK_VODACOM = 3;
	
	private String currentMonth;
	private String oneMonthAgo;
	private String twoMonthAgo;
	/**
	 * Belongs to this object but is replaced by setPrefix and altered by calculateTotal and by the
	 * three-argument MonthData constructor; every row of this object formats with it.
	 */
	public DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance( Locale.ENGLISH ));
	private String total = "-";
	private String prefix = "";
	/**
	 * Defaults to 1, equal to NETWORK_BASED; setDataType changes what getDataType reports.
	 */
	private int 	type = 1;
	
	private Hashtable<Integer,MonthData> data; 

	public PerformanceNetworkData(){
		this.data = new Hashtable<Integer,MonthData>();
		this.data.put( NETWORK_HM       , new MonthData() );
		this.data.put( NETWORK_CELL_C   , new MonthData() );
		this.data.put( NETWORK_MTN      , new MonthData() );
		this.data.put( NETWORK_VODACOM  , new MonthData() ); 
	}
	
	/**
	 * Values are summed after the getters have already formatted them. After setPrefix(""), "2.6"
	 * therefore counts as 3, so "2.6", "-", "3", "-" gives 6, shown as "6".
	 */
	public String calculateCurrentMonthTotal() {
		double total = 0; 
		for ( MonthData md : this.data.values() ) {
			String amount = md.getCurrentMonth().equalsIgnoreCase("-") ? "0" : md.getCurrentMonth();
			// Non-numeric text throws NumberFormatException out of the method, because the parse
			// is outside the try.
			total += Double.parseDouble(amount);
		}
		try{
			return df.format(total);
		}catch (Exception e) {
			return String.valueOf(total);
		}
	}
	
	public String calculateOneMonthAgoTotal() {
		double total = 0; 
		for ( MonthData md : this.data.values() ) {
			String amount = md.getOneMonthAgo().equalsIgnoreCase("-") ? "0" : md.getOneMonthAgo();
			total += Double.parseDouble(amount);
		}
		try{
			return df.format(total);
		}
		catch (Exception e) {
			return String.valueOf(total);
		}

	}

	/**
	 * Adds all three months of all four rows into one grand total stored in total, with "-"
	 * counting as zero.
	 */
	public void calculateTotal() {
		double gross = 0.00;
		for ( MonthData md : this.data.values() ) {
			String curr = md.getCurrentMonth().equalsIgnoreCase("-") ? "0" : md.getCurrentMonth();
			double total = Double.parseDouble(curr);
			String oneMonth = md.getOneMonthAgo().equalsIgnoreCase("-") ? "0" : md.getOneMonthAgo();
			total += Double.parseDouble(oneMonth);
			String twoMonth = md.getTwoMonthAgo().equalsIgnoreCase("-") ? "0" : md.getTwoMonthAgo();
			total += Double.parseDouble(twoMonth);
			gross += total;
		}

		try{
			String currTotal = df.format(gross);           

            // Formats a second time after replacing df's symbols with the default locale's, using
            // '.' as separator. The change stays on df, so later row getters use those symbols
            // too.
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
            otherSymbols.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(otherSymbols);

            currTotal = df.format(gross);
			this.total = currTotal;
		}
		catch (Exception e) {
			this.total = String.valueOf(gross);
		}
	}
	
	/**
	 * An instance method because MonthData is inner and needs this object's formatter.
	 */
	public MonthData createMonthData() {
		return new MonthData();
	}

	public String getCurrentMonth() {
		return currentMonth;
	}

	public Hashtable<Integer, MonthData> getData() {
		return data;
	}

	@Override
	public int getDataType() {
		return type;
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

	public void setDataType(int type) {
		this.type = type;
	}

	public void setOneMonthAgo(String oneMonthAgo) {
		this.oneMonthAgo = oneMonthAgo;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
		// A non-empty prefix selects two decimals with '.' and no grouping. An empty one selects
		// "#", whole numbers only, so 12.5 shows as "12" under half-even rounding. A null prefix
		// throws NullPointerException.
		if(prefix.length()>0){
			df = new DecimalFormat("0.00");
			DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance( Locale.ENGLISH );
			otherSymbols.setDecimalSeparator( '.' );
			df.setGroupingUsed( false );
			df.setDecimalFormatSymbols( otherSymbols );
		}
		else{
			df = new DecimalFormat("#");
		}
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setTwoMonthAgo(String twoMonthAgo) {
		this.twoMonthAgo = twoMonthAgo;
	}
	
	/**
	 * Non-static, so each row belongs to one PerformanceNetworkData and reads that object's df
	 * when called, not when created.
	 */
	public class MonthData {
		private String currentMonth;
		private String oneMonthAgo;
		private String twoMonthAgo;

		public MonthData(){
			twoMonthAgo 	= "-";
			oneMonthAgo 	= "-";
			currentMonth 	= "-";
		}

		public String getCurrentMonth() {
			// A null value throws NullPointerException, and "-" is returned unchanged.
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
		 * Also sets the owning object's df to '.' with no grouping, which changes how its other
		 * rows read back.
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
