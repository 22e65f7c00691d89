/*
 * Row kind contract; adapters branch on 0 for headers and 1 for transaction rows.
 */
package com.IxleVan.basemodules.wallet.Base;

public interface SectionType {
	
	 public static final int SECTION_HEADER = 0;
	 public static final int SECTION_ITEM = 1;
	 
	 int getSectionType();

}
