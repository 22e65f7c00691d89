/*
 * Backs an expandable list in which each PSection key of a sorted map forms one group with exactly
 * one child, the IPerformanceData mapped to that key. getChildView picks one of three layouts and
 * holder classes from the data's type code (0 earnings, 1 network, 2 HP), stores the holder as the
 * view's tag so a recycled view skips the lookups, and passes it to the matching fill method. The
 * groups list mirrors the map's key order and is rebuilt together with the map in setData and
 * cleared with it in notifyDataSetInvalidated. Group headers show the section title and turn an
 * arrow according to the expanded state.
 */
package com.IxleVan.basemodules.performance;

import formatting.TextFormatter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.performance.Interfaces.IPerformanceData;
import com.IxleVan.basemodules.performance.models.AgentEarningData;
import com.IxleVan.basemodules.performance.models.HPData;
import com.IxleVan.basemodules.performance.models.PSection;
import com.IxleVan.basemodules.performance.models.PerformanceNetworkData;

import java.util.ArrayList;
import java.util.SortedMap;

public class NewPerformanceAdapter extends BaseExpandableListAdapter {

	/**
	 * Positional copy of the map's keys, because a SortedMap cannot be indexed by group position;
	 * it has to be rebuilt whenever items changes or lookups will point at the wrong section.
	 */
	private ArrayList<PSection>					groups	= new ArrayList<PSection>();
	private Activity								ctx;
	/**
	 * This is the caller's own map rather than a copy, so setData and notifyDataSetInvalidated
	 * clear and refill the map the caller passed in.
	 */
	private SortedMap<PSection, IPerformanceData>	items;
	private LayoutInflater							inflater;

	public NewPerformanceAdapter(Activity ctx, SortedMap<PSection, IPerformanceData> items2) {
		this.ctx = ctx;
		this.items = items2;
		groups.addAll(items2.keySet());
		this.inflater = this.ctx.getLayoutInflater();
	}

	/**
	 * Rows 0 to 3 are filled in a nested chain: a missing key stops the chain, so later rows keep
	 * whatever text a recycled view last showed, and the four row titles are set only when all
	 * four rows exist.
	 */
	private void fillEarningTags(EarningsHolder holder, AgentEarningData data) {
		holder.monthCurrent.setText(data.getCurrentMonth());
		holder.oneMonthAgo.setText(data.getOneMonthAgo());
		holder.twoMonthAgo.setText(data.getTwoMonthAgo());
		holder.total.setText(setStringFormat(data.getPrefix(), data.getTotal()));
		// rows are keyed 0 = sims, 1 = airtime, 2 = HP, 3 = total
		Integer intKey = 0;
		AgentEarningData.MonthData itemData = data.getData().get(intKey);
		if (itemData != null) {
			holder.simsMonthC.setText(setStringFormat(data.getPrefix(), itemData.getCurrentMonth()));
			holder.simsMonth1.setText(setStringFormat(data.getPrefix(), itemData.getOneMonthAgo()));
			holder.simsMonth2.setText(setStringFormat(data.getPrefix(), itemData.getTwoMonthAgo()));

			intKey = 1;
			itemData = data.getData().get(intKey);
			if (itemData != null) {
				holder.airMonthC.setText(setStringFormat(data.getPrefix(), itemData.getCurrentMonth()));
				holder.airMonth1.setText(setStringFormat(data.getPrefix(), itemData.getOneMonthAgo()));
				holder.airMonth2.setText(setStringFormat(data.getPrefix(), itemData.getTwoMonthAgo()));

				intKey = 2;
				itemData = data.getData().get(intKey);
				if (itemData != null) {
					holder.hpMonthC.setText(setStringFormat(data.getPrefix(), itemData.getCurrentMonth()));
					holder.hpMonth1.setText(setStringFormat(data.getPrefix(), itemData.getOneMonthAgo()));
					holder.hpMonth2.setText(setStringFormat(data.getPrefix(), itemData.getTwoMonthAgo()));

					intKey = 3;
					itemData = data.getData().get(intKey);
					if (itemData != null) {
						holder.ttMonthC.setText(setStringFormat(data.getPrefix(), itemData.getCurrentMonth()));
						holder.ttMonth1.setText(setStringFormat(data.getPrefix(), itemData.getOneMonthAgo()));
						holder.ttMonth2.setText(setStringFormat(data.getPrefix(), itemData.getTwoMonthAgo()));

						// The titles come from the static AgentEarningData.display list, which
						// therefore needs at least four entries.
						holder.simDisplay.setText(AgentEarningData.display.get(0));
						holder.airDisplay.setText(AgentEarningData.display.get(1));
						holder.hpDisplay.setText(AgentEarningData.display.get(2));
						holder.totalDisplay.setText(AgentEarningData.display.get(3));
					}
				}
			}

		}
	}

	/**
	 * Rows 0 and 1 are written as raw text, while row 2 is written with a fixed "R" prefix; as
	 * with the other fill methods, a missing row stops the rest.
	 */
	private void fillHPTags(HPHolder holder, HPData data) {

		holder.monthCurrent.setText(data.getCurrentMonth());
		holder.oneMonthAgo.setText(data.getOneMonthAgo());
		holder.twoMonthAgo.setText(data.getTwoMonthAgo());

		// rows are keyed 0 = assisted, 1 = settled, 2 = commission
		Integer key = 0;
		// Entries for keys 0 and 1 are cast to MonthData2, so they must be that subtype or
		// ClassCastException is thrown; key 2 is read through the base MonthData type.
		HPData.MonthData2 itemData = (HPData.MonthData2) data.getData().get(key);
		if (itemData != null) {

			holder.assistC.setText(itemData.getCurrentMonth());
			holder.assist1.setText(itemData.getOneMonthAgo());
			holder.assist2.setText(itemData.getTwoMonthAgo());

			key = 1;
			itemData = (HPData.MonthData2) data.getData().get(key);
			if (itemData != null) {
				holder.settledC.setText(itemData.getCurrentMonth());
				holder.settled1.setText(itemData.getOneMonthAgo());
				holder.settled2.setText(itemData.getTwoMonthAgo());

				key = 2;
				HPData.MonthData monthData = data.getData().get(key);
				if (monthData != null) {
					holder.commsC.setText(setStringFormat("R", monthData.getCurrentMonth()));
					holder.comms1.setText(setStringFormat("R", monthData.getOneMonthAgo()));
					holder.comms2.setText(setStringFormat("R", monthData.getTwoMonthAgo()));
				}

			}

		}
	}

	/**
	 * Fills four rows keyed 0 to 3 with the data's prefix, and stops at the first missing key.
	 */
	private void fillNetworkTags(NetworkBasedHolder holder, PerformanceNetworkData data) {
		holder.monthCurrent.setText(data.getCurrentMonth());
		holder.oneMonthAgo.setText(data.getOneMonthAgo());
		holder.twoMonthAgo.setText(data.getTwoMonthAgo());
		holder.total.setText(setStringFormat(data.getPrefix(), data.getTotal()));
		Integer key = 0;
		PerformanceNetworkData.MonthData itemData = data.getData().get(key);
		if (itemData != null) {
			holder.hmMonthC.setText(setStringFormat(data.getPrefix(), itemData.getCurrentMonth()));
			holder.hmMonth1.setText(setStringFormat(data.getPrefix(), itemData.getOneMonthAgo()));
			holder.hmMonth2.setText(setStringFormat(data.getPrefix(), itemData.getTwoMonthAgo()));

			key = 1;
			itemData = data.getData().get(key);
			if (itemData != null) {
				holder.ccMonthC.setText(setStringFormat(data.getPrefix(), itemData.getCurrentMonth()));
				holder.ccMonth1.setText(setStringFormat(data.getPrefix(), itemData.getOneMonthAgo()));
				holder.ccMonth2.setText(setStringFormat(data.getPrefix(), itemData.getTwoMonthAgo()));

				key = 2;
				itemData = data.getData().get(key);
				if (itemData != null) {
					holder.mtMonthC.setText(setStringFormat(data.getPrefix(), itemData.getCurrentMonth()));
					holder.mtMonth1.setText(setStringFormat(data.getPrefix(), itemData.getOneMonthAgo()));
					holder.mtMonth2.setText(setStringFormat(data.getPrefix(), itemData.getTwoMonthAgo()));

					key = 3;
					itemData = data.getData().get(key);
					if (itemData != null) {
						holder.voMonthC.setText(setStringFormat(data.getPrefix(), itemData.getCurrentMonth()));
						holder.voMonth1.setText(setStringFormat(data.getPrefix(), itemData.getOneMonthAgo()));
						holder.voMonth2.setText(setStringFormat(data.getPrefix(), itemData.getTwoMonthAgo()));

					}
				}
			}
		}
	}

	private TextView getTextView(View res, int id) {
		return (TextView) res.findViewById(id);
	}

	/**
	 * clearAnimation cancels any view Animation still running, then the property animator turns
	 * the icon to an absolute angle rather than by a relative amount.
	 */
	private void rotateIcon(ImageView imageView, float toDegrees) {
		imageView.clearAnimation();
		imageView.animate().rotation(toDegrees).start();
	}

	/**
	 * A new Matrix is built on every call, so the angle is absolute; the pivot is half the
	 * drawable's bounds, worked out with integer division.
	 */
	private void rotateIconOld(ImageView imageView, float toDegrees) {
		Matrix matrix = new Matrix();
		imageView.setScaleType(ImageView.ScaleType.MATRIX);

		matrix.postRotate(toDegrees, imageView.getDrawable().getBounds().width() / 2,
		        imageView.getDrawable().getBounds().height() / 2);
		imageView.setImageMatrix(matrix);
	}

	/**
	 * Passes the prefix, one space and the value to TextFormatter.join.
	 */
	private String setStringFormat(String prefix, String status) {

		return TextFormatter.join(prefix, " ", status);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Every group has only child 0, so this works out to (group + 1000) * 10; for example
		// group 2 gives 1002 * 10 = 10020. The product is computed as an int before it is widened
		// to long.
		return (groupPosition + 1000) * (childPosition + 10);
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {

		// The child type decides which recycled view the list hands back to getChildView, so a
		// view built for one type is only reused for that type.
		return items.get(groups.get(groupPosition)).getDataType();
	}

	@Override
	public int getChildTypeCount() {

		// Must match the three type codes 0, 1 and 2 that getChildType returns; the list requires
		// every child type to be in the range 0 to this count minus one.
		return 3;
	}

	@SuppressLint("NewApi")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View res,
	        ViewGroup parent) {

		// data types: 0 = earnings, 1 = network, 2 = HP
		IPerformanceData data = getChild(groupPosition, childPosition);

		// Views are inflated and holders built only when nothing is recycled; a type code other
		// than 0, 1 or 2 leaves res null here, so no fill runs and null is returned.
		if (res == null) {
			// The three layouts share the hm_, cc_, mt_ and vo_ view ids, and each holder maps
			// them to different rows, so the ids mean different things depending on which layout
			// was inflated.
			if (data.getDataType() == 1) {
				res = inflater.inflate(R.layout.view_performance, parent, false);
				NetworkBasedHolder holder = new NetworkBasedHolder();
				holder.monthCurrent = getTextView(res, R.id.month_c);
				holder.oneMonthAgo = getTextView(res, R.id.month_1);
				holder.twoMonthAgo = getTextView(res, R.id.month_2);
				holder.hmMonth2 = getTextView(res, R.id.hm_month_2);
				holder.hmMonth1 = getTextView(res, R.id.hm_month_1);
				holder.hmMonthC = getTextView(res, R.id.hm_month_c);
				holder.ccMonth2 = getTextView(res, R.id.cc_month_2);
				holder.ccMonth1 = getTextView(res, R.id.cc_month_1);
				holder.ccMonthC = getTextView(res, R.id.cc_month_c);
				holder.mtMonth2 = getTextView(res, R.id.mt_month_2);
				holder.mtMonth1 = getTextView(res, R.id.mt_month_1);
				holder.mtMonthC = getTextView(res, R.id.mt_month_c);
				holder.voMonth2 = getTextView(res, R.id.vo_month_2);
				holder.voMonth1 = getTextView(res, R.id.vo_month_1);
				holder.voMonthC = getTextView(res, R.id.vo_month_c);
				holder.total = getTextView(res, R.id.total_value);
				res.setTag(holder);
			} else if (data.getDataType() == 2) {

				res = inflater.inflate(R.layout.view_expanded, parent, false);
				HPHolder holder = new HPHolder();
				holder.monthCurrent = getTextView(res, R.id.month_c);
				holder.oneMonthAgo = getTextView(res, R.id.month_1);
				holder.twoMonthAgo = getTextView(res, R.id.month_2);
				holder.assist2 = getTextView(res, R.id.hm_month_2);
				holder.assist1 = getTextView(res, R.id.hm_month_1);
				holder.assistC = getTextView(res, R.id.hm_month_c);
				holder.settled2 = getTextView(res, R.id.cc_month_2);
				holder.settled1 = getTextView(res, R.id.cc_month_1);
				holder.settledC = getTextView(res, R.id.cc_month_c);
				holder.comms2 = getTextView(res, R.id.mt_month_2);
				holder.comms1 = getTextView(res, R.id.mt_month_1);
				holder.commsC = getTextView(res, R.id.mt_month_c);
				res.setTag(holder);
			} else if (data.getDataType() == 0) {
				res = inflater.inflate(R.layout.view_performance_earnings, parent, false);
				EarningsHolder holder = new EarningsHolder();
				holder.monthCurrent = getTextView(res, R.id.month_c);
				holder.oneMonthAgo = getTextView(res, R.id.month_1);
				holder.twoMonthAgo = getTextView(res, R.id.month_2);
				holder.simsMonth2 = getTextView(res, R.id.hm_month_2);
				holder.simsMonth1 = getTextView(res, R.id.hm_month_1);
				holder.simsMonthC = getTextView(res, R.id.hm_month_c);
				holder.airMonth2 = getTextView(res, R.id.cc_month_2);
				holder.airMonth1 = getTextView(res, R.id.cc_month_1);
				holder.airMonthC = getTextView(res, R.id.cc_month_c);
				holder.hpMonth2 = getTextView(res, R.id.mt_month_2);
				holder.hpMonth1 = getTextView(res, R.id.mt_month_1);
				holder.hpMonthC = getTextView(res, R.id.mt_month_c);
				holder.ttMonth2 = getTextView(res, R.id.vo_month_2);
				holder.ttMonth1 = getTextView(res, R.id.vo_month_1);
				holder.ttMonthC = getTextView(res, R.id.vo_month_c);
				holder.simDisplay = getTextView(res, R.id.hm_title);
				holder.airDisplay = getTextView(res, R.id.cc_title);
				holder.hpDisplay = getTextView(res, R.id.mt_title);
				holder.totalDisplay = getTextView(res, R.id.vo_title);
				holder.total = getTextView(res, R.id.total_value);
				res.setTag(holder);
			}
		}

		// The holder is read back from the tag, whether it was just built or came with a recycled
		// view, and cast to the class that matches the data type.
		if (data.getDataType() == 1 && res != null) {
			fillNetworkTags((NetworkBasedHolder) res.getTag(), (PerformanceNetworkData) data);

		} else if (data.getDataType() == 0 & res != null) {

			fillEarningTags((EarningsHolder) res.getTag(), (AgentEarningData) data);
		} else if (res != null) {

			fillHPTags((HPHolder) res.getTag(), (HPData) data);
		}

		return res;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Exactly one child per group, which getChild and getChildId both rely on when they ignore
		// childPosition.
		return 1;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("NewApi")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View res, ViewGroup parent) {
		PSection header = groups.get(groupPosition);
		if (res == null) {
			res = inflater.inflate(R.layout.performance_gv_layout, parent, false);
			GroupHolder groupHolder = new GroupHolder();
			groupHolder.title = (TextView) res.findViewById(R.id.name);
			groupHolder.expand = (ImageView) res.findViewById(R.id.expand_arrow);
			res.setTag(groupHolder);
		}
		GroupHolder groupHolder = (GroupHolder) res.getTag();
		groupHolder.title.setText(header.getTitle());

		// Expanded headers turn grey with the arrow at 0 degrees, and collapsed ones turn black
		// with the arrow at 180. The rotation checks skip starting a new animation when the arrow
		// already sits at the target angle.
		if (isExpanded) {
			groupHolder.title.setTextColor(ctx.getResources().getColor(R.color.grey));
			if (groupHolder.expand.getRotation() != 0) {
				rotateIcon(groupHolder.expand, 0);
			}
		} else {
			groupHolder.title.setTextColor(ctx.getResources().getColor(R.color.black));
			if (groupHolder.expand.getRotation() != 180) {
				rotateIcon(groupHolder.expand, 180);
			}
		}

		return res;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		// The observers are notified first and the data is cleared afterwards, so from then on
		// getGroupCount returns 0 until setData refills the adapter.
		super.notifyDataSetInvalidated();
		items.clear();
		groups.clear();
	}

	/**
	 * Observers are not notified here, so the list only redraws after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setData(SortedMap<PSection, IPerformanceData> data) {
		items.clear();
		items.putAll(data);

		groups.clear();
		// Rebuilding from the map's key set keeps group positions in the map's sorted key order.
		for (PSection pSection : items.keySet()) {
			groups.add(pSection);
			pSection.getTitle();
		}
	}

	/**
	 * Inner (non-static) holder classes, each caching the TextViews of one layout so that binding
	 * a recycled view needs no findViewById calls.
	 */
	public class EarningsHolder {
		TextView monthCurrent, oneMonthAgo, twoMonthAgo, total;
		TextView simsMonth1, simsMonth2, simsMonthC, simDisplay;
		TextView airMonth1, airMonth2, airMonthC, airDisplay;
		TextView hpMonth1, hpMonth2, hpMonthC, hpDisplay;
		TextView ttMonth1, ttMonth2, ttMonthC, totalDisplay;
	}

	public class GroupHolder {
		TextView title;
		ImageView expand;
	}

	public class HPHolder {
		TextView monthCurrent, oneMonthAgo, twoMonthAgo;
		TextView assist1, assist2, assistC;
		TextView settled1, settled2, settledC;
		TextView comms1, comms2, commsC;
	}

	public class NetworkBasedHolder {
		TextView monthCurrent, oneMonthAgo, twoMonthAgo, total;
		TextView hmMonth1, hmMonth2, hmMonthC;
		TextView ccMonth1, ccMonth2, ccMonthC;
		TextView mtMonth1, mtMonth2, mtMonthC;
		TextView voMonth1, voMonth2, voMonthC;
	}

	@Override
	public IPerformanceData getChild(int groupPosition, int childPosition) {
		// childPosition is not used because each group's single child is its map value; a group
		// key with no entry in the map gives null.
		return items.get(groups.get(groupPosition));
	}

	@Override
	public PSection getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}
}
