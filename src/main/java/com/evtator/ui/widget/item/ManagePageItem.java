package com.evtator.ui.widget.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evtator.ui.widget.Component_RelativeLayout;

/**
 * Base of the rows of the manage pages (downloading, downloaded, installed): an icon, a name, a
 * check box for batch actions and an action button. The key names the row's item (its url, path
 * or package name) for the adapter's selection.
 */
public abstract class ManagePageItem extends Component_RelativeLayout {

	private String key;
	private int position;

	public ManagePageItem(Context context) {
		super(context);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/** The row's position in the list. */
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public abstract ImageView getIconView();

	public abstract void setIcon(Drawable drawable);

	public abstract void setName(String name);

	public abstract void setChecked(boolean checked);

	public abstract boolean isChecked();

	/** Called when the check box is clicked; the listener reads the box's new state. */
	public abstract void setOnCheckedChangeListener(OnClickListener listener);

	public abstract void setListitemBtnOnClickListener(OnClickListener listener);

	public abstract void setListitemBtnTag(Object tag);
}
