/*
 * Extends ManagePageAdapter to interleave section header rows with cursor rows for a
 * PinnedHeaderListView. Each load reads the layout from the cursor's extras: section titles,
 * header positions, item positions and a count of upgrade items (upItemSize). getView
 * binary-searches sectionPosition to decide whether a list position is a header or a data row, and
 * moveCursor maps a data row to the cursor row at its index in itemPosition. The scroll listener
 * and the SectionIndexer and pinned-header methods use the same arrays to keep the header above
 * the list matching the section in view.
 */
package com.evtator.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SectionIndexer;

import com.evtator.data.type.SortType;
import com.evtator.ui.widget.PinnedHeaderListView;
import com.evtator.ui.widget.zds_list_divide_layout;

import java.util.Arrays;

public abstract class SectionsAdapter extends ManagePageAdapter implements
		AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter, SectionIndexer {
	public final static String SECTION_TEXT = "SECTION_TEXT";
	public final static String SECTION_POSITION = "SECTION_POSITION";
	public final static String ITEM_POSITION = "ITEM_POSITION";
	public final static String UPITEM_SIZE = "UPITEM_SIZE";
	/**
	 * Title of each section, parallel to sectionPosition.
	 */
	protected String[] sectionText;
	/**
	 * Header row positions; Arrays.binarySearch in getView needs them sorted ascending.
	 */
	protected int[] sectionPosition;
	/**
	 * Data row positions in layout order, sorted ascending; the index of a position in this array
	 * is its cursor row.
	 */
	protected int[] itemPosition;
	/**
	 * Number of upgrade rows at the top of the layout; when positive, they and one header are left
	 * out of the visible count.
	 */
	protected int upItemSize = 0;
	/**
	 * When false, positions are shifted by upItemSize so the lookups skip the upgrade rows.
	 */
	private boolean isShowUpgradeItems = true;

	protected PinnedHeaderListView mListView;

	public SectionsAdapter(Context context, PinnedHeaderListView listView,
			SortType defaultSortType) {
		super(context, defaultSortType);
		mListView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The header is repositioned only for a list view tagged "PINNEDHEADERLISTVIEW".
		if (view.getTag() != null
				&& view.getTag().equals("PINNEDHEADERLISTVIEW")) {
			mListView.configureHeaderView(firstVisibleItem);
		}
	}

	/**
	 * onScroll runs only after this registers the adapter on the inner list; cancelScrollListener
	 * removes it.
	 */
	public void setOnScrollListener() {
		mListView.getListView().setOnScrollListener(this);
	}

	public void cancelScrollListener() {
		mListView.getListView().setOnScrollListener(null);
	}

	// 0: header hidden, 1: header visible, 2: header pushed up by the next section
	@Override
	public int getPinnedHeaderState(int position) {
		// With no sections there is never a pinned header.
		if (sectionText == null || sectionText.length <= 0) {
			return 0;
		}

		// Example with headers at 0 and 5: position 0 gives 0, position 3 gives 1, and position 4,
		// the row just before the next header, gives 2.
		int section = getSectionForPosition(position);
		if (section == 0 && position == 0) { // 第一个section标识占用位
			return 0;
		} else if (section >= 0) {
			int nextSectionPosition = getPositionForSection(section + 1);
			if (nextSectionPosition != -1
					&& position == nextSectionPosition - 1) {
				return 2;
			} else {
				return 1;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Finds the title view by id 111 inside the header and shows the section's title and row
	 * count. The SECTION_UPDATABLE key is swapped for a fixed display text, and alpha is ignored.
	 */
	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = getSectionForPosition(position);
		if (section > -1) {
			String sectionText = this.sectionText[section];
			if(sectionText.equals("SECTION_UPDATABLE")){
				sectionText = "Mobile phone memory";
			}
			zds_list_divide_layout zds_list_divide_layout = (zds_list_divide_layout) header
					.findViewById(111);
			zds_list_divide_layout.showItems(sectionText,
					getSectionSize(section));
		}
	}

	/**
	 * Counts the rows between two headers, excluding the header itself. For example, sections at 0
	 * and 5 give 4. The last section is measured against the total of item and header rows.
	 */
	private int getSectionSize(int index) {
		int sectionSize = 0;
		if (getPositionForSection(index + 1) != -1) {
			sectionSize = getPositionForSection(index + 1)
					- getPositionForSection(index) - 1;
		} else {
			// Example for the last section: 6 items and headers at 0 and 5 make 8 rows, so 8 - 5 -
			// 1 = 2.
			sectionSize = itemPosition.length + sectionPosition.length
					- getPositionForSection(index) - 1;
		}
		return sectionSize;
	}

	@Override
	public Object[] getSections() {
		return sectionText;
	}

	@Override
	public int getPositionForSection(int section) {
		// Past the last section this returns -1, which the callers use to detect the final
		// section; it needs a finished load, since sectionPosition is null before one.
		if (section >= sectionPosition.length) {
			return -1;
		}
		return sectionPosition[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (sectionPosition != null) {
			// Scans backwards for the nearest header at or before the position: headers {0, 5} map
			// 7 to 1 and 3 to 0. No such header gives 0, and no loaded layout gives -1.
			for (int i = sectionPosition.length - 1; i >= 0; i--) {
				if (isShowUpgradeItems) {
					if (sectionPosition[i] <= position) {
						return i;
					}
				} else {
					if (sectionPosition[i] <= upItemSize + position) {
						return i;
					}
				}
			}
			return 0;
		}
		return -1;
	}

	@Override
	public Object getItem(int position) {
		return mListView.getChildAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// With upgrade items the first upItemSize + 1 layout rows are skipped: with upItemSize 2,
		// position 0 looks up layout row 3, which is a header if it is in sectionPosition and
		// otherwise a cursor row.
		if (upItemSize > 0) {
			int section;
			if (isShowUpgradeItems) {
				section = Arrays.binarySearch(sectionPosition, position
						+ upItemSize + 1);
			} else {
				section = Arrays.binarySearch(sectionPosition, position
						+ upItemSize);
			}
			if (section > -1) {
				// Each header view is built fresh, so convertView is not reused for headers.
				zds_list_divide_layout zds_list_divide_layout = new zds_list_divide_layout(
						mContext);
				zds_list_divide_layout.showItems(sectionText[section],
						getSectionSize(section));
				return zds_list_divide_layout;
			} else {
				Cursor cursor = moveCursor(mCursor, position + upItemSize + 1);
				view = bindDataView(cursor, position + upItemSize + 1,
						convertView);
			}
		} else {
			if (sectionText != null && sectionText.length > 0) {
				if (position == 0) {
					// 判断sectionText 第一个值是否为升级的
					String sectionString = sectionText[0];
					if (sectionString.equals("SECTION_UPDATABLE")) {
					} else {
					}
				}
				int section;
				if (isShowUpgradeItems) {
					section = Arrays.binarySearch(sectionPosition, position);
				} else {
					section = Arrays.binarySearch(sectionPosition, position
							+ upItemSize);
				}
				if (section > -1) {
					zds_list_divide_layout zds_list_divide_layout = new zds_list_divide_layout(
							mContext);
					zds_list_divide_layout.showItems(sectionText[section],
							getSectionSize(section));
					return zds_list_divide_layout;
				}
			}
			// Without upgrade items a list position equals its layout position.
			Cursor cursor = moveCursor(mCursor, position);
			view = bindDataView(cursor, position, convertView);
		}
		return view;
	}

	@Override
	public int onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
		// The cursor must be non-null here because its extras are read before the base class
		// stores it.
		Bundle extras = cursor.getExtras();
		sectionText = extras.getStringArray(SECTION_TEXT);
		sectionPosition = extras.getIntArray(SECTION_POSITION);
		itemPosition = extras.getIntArray(ITEM_POSITION);
		upItemSize = extras.getInt(UPITEM_SIZE, 0);
		// The base method rebuilds the keys and stores the cursor; its row count is discarded in
		// favour of the layout count below.
		super.onLoadComplete(loader, cursor);
		if (itemPosition == null) {
			itemPosition = new int[] {};
		}
		if (sectionPosition == null) {
			sectionPosition = new int[] {};
		}
		// Missing arrays count as empty. Example: 2 headers and 6 items give 8 rows, and with
		// upItemSize 2 this becomes 8 - 3 = 5.
		if (isShowUpgradeItems) {
			mCount = itemPosition.length + sectionPosition.length;
		} else {
			mCount = itemPosition.length + sectionPosition.length - upItemSize;
		}
		if (upItemSize > 0) {
			mCount = mCount - upItemSize - 1;
		}
		return mCount;
	}

	@Override
	protected Cursor moveCursor(Cursor cursor, int position) {
		int cursorPosition;
		if (isShowUpgradeItems) {
			// The index of the position in itemPosition is the cursor row: itemPosition {1, 2, 3,
			// 4, 6, 7} maps position 6 to row 4. A header position is not found and gives a
			// negative index.
			cursorPosition = Arrays.binarySearch(itemPosition, position);
		} else {
			cursorPosition = Arrays
					.binarySearch(itemPosition, position + upItemSize);
		}
		cursor.moveToPosition(cursorPosition);
		return cursor;
	}
}
