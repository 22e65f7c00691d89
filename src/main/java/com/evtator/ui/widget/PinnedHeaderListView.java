package com.evtator.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * A sectioned list of the manage pages: the header of the section at the top stays pinned over
 * the list (pushed up by the next one), and a bar of control buttons (delete, uninstall) sits
 * under it. The adapter says per row whether the pinned header is hidden, shown or pushed.
 */
public class PinnedHeaderListView extends Component_RelativeLayout {

	public interface PinnedHeaderAdapter {
		/** 0: header hidden, 1: header shown, 2: header pushed up by the next section. */
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	/** The pinned header's id; the adapter finds the header view under it. */
	private static final int HEADER_ID = 111;

	private final ListView listView;
	private final zds_list_divide_layout header;
	private final Zds_Download_Manage_Bottom_Layout ctrBtn;
	private PinnedHeaderAdapter adapter;

	public PinnedHeaderListView(Context context) {
		super(context);
		ctrBtn = new Zds_Download_Manage_Bottom_Layout(context);
		ctrBtn.setId(View.generateViewId());
		RelativeLayout.LayoutParams ctrLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		ctrLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(ctrBtn, ctrLp);

		listView = new ListView(context);
		listView.setTag("PINNEDHEADERLISTVIEW");
		RelativeLayout.LayoutParams listLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		listLp.addRule(RelativeLayout.ABOVE, ctrBtn.getId());
		addView(listView, listLp);

		header = new zds_list_divide_layout(context);
		header.setId(HEADER_ID);
		header.setVisibility(View.GONE);
		addView(header, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public ListView getListView() {
		return listView;
	}

	public void setAdapter(ListAdapter listAdapter) {
		listView.setAdapter(listAdapter);
		adapter = listAdapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) listAdapter : null;
	}

	public void setCtrlBtnTitle(String[] titles, int[] backgrounds) {
		ctrBtn.setTitle(titles, backgrounds);
	}

	public void setCtrlBtnOnClick(View.OnClickListener l, int position) {
		ctrBtn.setOnClick(l, position);
	}

	/** Shows, hides or pushes the pinned header for the list's first visible row. */
	public void configureHeaderView(int position) {
		if (adapter == null) {
			return;
		}
		switch (adapter.getPinnedHeaderState(position)) {
		case 1:
			adapter.configurePinnedHeader(header, position, 255);
			header.setTranslationY(0);
			header.setVisibility(View.VISIBLE);
			break;
		case 2:
			View first = listView.getChildAt(0);
			int headerHeight = header.getHeight();
			int y = first != null && headerHeight > 0 && first.getBottom() < headerHeight
					? first.getBottom() - headerHeight : 0;
			int alpha = headerHeight > 0 ? 255 * (headerHeight + y) / headerHeight : 255;
			adapter.configurePinnedHeader(header, position, alpha);
			header.setTranslationY(y);
			header.setVisibility(View.VISIBLE);
			break;
		default:
			header.setVisibility(View.GONE);
			break;
		}
	}
}
