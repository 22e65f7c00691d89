/*
 * Holds Hello Paisa figures as three rows (assisted, settled, commission) over the current month
 * and the two before it, where "-" means no value. The two transaction rows use MonthData2, whose
 * getters return the stored strings unchanged. The commission row uses MonthData, which formats
 * numbers to two decimals. Unlike the agent and network models it has no totalling method, so
 * total stays "-" unless setTotal is called.
 */
package com.IxleVan.basemodules.performance.models;

import com.IxleVan.basemodules.performance.Interfaces.IPerformanceData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.Locale;

public class HPData implements IPerformanceData{
	
	public static final int ASSIST = 0;
	public static final int SETTLED  = 1;
	public static final int COMMS  = 2;

	private String currentMonth;
	private String oneMonthAgo;
	private String twoMonthAgo;

	private String total = "-";
	private String prefix = "";
	
	/**
	 * Keyed by ASSIST, SETTLED and COMMS, each labelled in display.
	 */
	private Hashtable<Integer,MonthData> data;

	/**
	 * The transaction rows keep raw text such as counts, while the commission row is shown with
	 * two decimals.
	 */
	public HPData(){
		data = new Hashtable<Integer,HPData.MonthData>();
		data.put( ASSIST    , new MonthData2() );
		data.put( SETTLED, new MonthData2() );
		data.put( COMMS      , new MonthData() );
	}
	
	/**
	 * Returns a formatting MonthData, not MonthData2, so a row built here reformats its values.
	 */
	public static MonthData createMonthData(String currentMonth,String oneMonthAgo,String twoMonthAgo) {
		return new MonthData(currentMonth, oneMonthAgo, twoMonthAgo);
	}


	public String getCurrentMonth() {
		return currentMonth;
	}

	public Hashtable<Integer, MonthData> getData() {
		return data;
	}

	@Override
	public int getDataType() {
		return IPerformanceData.HELLO_PAISA;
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

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setTwoMonthAgo(String twoMonthAgo) {
		this.twoMonthAgo = twoMonthAgo;
	}

   	public static final Hashtable<Integer,String> display;
   	static {
		display = new Hashtable<Integer, String>();
		display.put( ASSIST,    "Transactions Assisted" );
		display.put( SETTLED,     "Transactions Settled"   );
		display.put( COMMS,   "Commission Earned");
	}
	
	public static class MonthData {
        /**
         * Each instance has its own formatter, so unlike AgentEarningData no other row shares it.
         * Both constructors set '.' as separator and turn grouping off, so 1234.5 shows as
         * "1234.50" whatever the default locale.
         */
        private DecimalFormat df = new DecimalFormat( "0.00" );
		private String currentMonth;
		private String oneMonthAgo;
		private String twoMonthAgo;

		public MonthData(){
			twoMonthAgo 	= "-";
			oneMonthAgo 	= "-";
			currentMonth 	= "-";
			DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance( Locale.ENGLISH );
			otherSymbols.setDecimalSeparator( '.' );
			df.setGroupingUsed( false );
			df.setDecimalFormatSymbols( otherSymbols );
		}

		/**
		 * A "-" value is returned as is, and text that will not parse yields "0". A null value
		 * throws NullPointerException before the try is reached.
		 */
		public String getCurrentMonth() {
			if ( currentMonth.equalsIgnoreCase("-") )
				return currentMonth;
			try {
				return df.format( Double.parseDouble( currentMonth ) );
			}
			catch ( Exception e ) {
				return "0";
			}
		}
		public String getOneMonthAgo() {
			if ( oneMonthAgo.equalsIgnoreCase("-") )
				return oneMonthAgo;
			try {
				return df.format( Double.parseDouble( oneMonthAgo ) );
			}
			catch ( Exception e ) {
				return "0";
			}
		}

		public String getTwoMonthAgo() {
			if ( twoMonthAgo.equalsIgnoreCase("-") )
				return twoMonthAgo;
			try {
				return df.format( Double.parseDouble( twoMonthAgo ) );
			}
			catch ( Exception e ) {
				return "0";
			}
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

	/**
	 * Declares its own month fields, hiding the parent's, and overrides every getter and setter to
	 * use them without formatting, so "12.5" reads back as "12.5".
	 */
	public static class MonthData2 extends MonthData{
		private String currentMonth;
		private String oneMonthAgo;
		private String twoMonthAgo;

		/**
		 * The implicit super() call still runs MonthData's constructor, setting the hidden parent
		 * fields to "-" and configuring a formatter these getters never use.
		 */
		public MonthData2(){
			twoMonthAgo 	= "-";
			oneMonthAgo 	= "-";
			currentMonth 	= "-";
		}

		@Override
		public String getCurrentMonth() {
			// Returns null if null was set, since nothing here checks the value.
			return currentMonth;
		}


		@Override
		public String getOneMonthAgo() {
			return oneMonthAgo;
		}


		@Override
		public String getTwoMonthAgo() {
			return twoMonthAgo;
		}


		@Override
		public void setCurrentMonth(String currentMonth) {
			this.currentMonth = currentMonth;
		}


		@Override
		public void setOneMonthAgo(String oneMonthAgo) {
			this.oneMonthAgo = oneMonthAgo;
		}


		@Override
		public void setTwoMonthAgo(String twoMonthAgo) {
			this.twoMonthAgo = twoMonthAgo;
		}


		/**
		 * Implicitly calls the parent's no-argument constructor first, so the hidden parent fields
		 * become "-".
		 */
		public MonthData2( String currentMonth, String oneMonthAgo, String twoMonthAgo ) {
			this.currentMonth = currentMonth;
			this.oneMonthAgo  = oneMonthAgo;
			this.twoMonthAgo  = twoMonthAgo;
		}
	}
	
}
