/*
 * Header row holding a preformatted date label; always reports SECTION_HEADER.
 */
package com.IxleVan.basemodules.wallet.Base;

public class DateHeader implements SectionType {
	
	private String date;
	
	public DateHeader(String date) 
	{
		this.date = date;
	}
	public String getHeader() {
		return date;
	}
	
	@Override
	public int getSectionType() {
		return SECTION_HEADER;
	}

}
