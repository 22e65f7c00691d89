/*
 * Holds three shared comparators for sorting ManagedItem lists: by name in Chinese-locale
 * collation order, and by creation date newest-first or oldest-first.
 */
package com.evtator.softcontrol.util;

import com.evtator.softcontrol.domain.ManagedItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class ManagedItemComparator {
	
	
	public static final Comparator<ManagedItem> NAME_ASC = new Comparator<ManagedItem>() {
		@Override
		public int compare(ManagedItem object1, ManagedItem object2) {
			String name1 = object1.getName();
			String name2 = object2.getName();
			// A Collator for Locale.CHINA orders names by that locale's collation rules rather
			// than by raw char values.
			Collator cmp = Collator.getInstance(Locale.CHINA);
			return cmp.compare(name1, name2);
		}
	};
	
	public static final Comparator<ManagedItem> DATE_DESC = new Comparator<ManagedItem>() {
		@Override
		public int compare(ManagedItem object1, ManagedItem object2) {
			Date date1 = object1.getCreateDate();
			Date date2 = object2.getCreateDate();
			// Date.compareTo yields -1, 0 or 1, so negating it cannot overflow and simply reverses
			// the order. Both dates must be non-null, or compareTo throws.
			return 0 - date1.compareTo(date2);
		}
	};
	
	public static final Comparator<ManagedItem> DATE_ASC = new Comparator<ManagedItem>() {
		@Override
		public int compare(ManagedItem object1, ManagedItem object2) {
			Date date1 = object1.getCreateDate();
			Date date2 = object2.getCreateDate();
			return date1.compareTo(date2);
		}
	};
}
