/*
 * Feeds a RecyclerView one row per HpMenuItem. Each row is inflated from a fixed layout, filled
 * with that entry's icon and title, and wired so a tap reports the item and its position to the
 * MenuItemSelectListener given at construction.
 */
package com.IxleVan.basemodules.hp.settleTransaction.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;

import java.util.List;

public class ListMenuAdapter extends RecyclerView.Adapter<ListMenuAdapter.LocalViewHolder> {

    /**
     * Holds the caller's list by reference, so changes to it show only after the caller notifies
     * the adapter.
     */
    private List<HpMenuItem> menuList;
    private final MenuItemSelectListener selectListener;

    private LayoutInflater inflater;
    private Context mContext;

    public ListMenuAdapter(Context context, MenuItemSelectListener listener, List<HpMenuItem> items) {
        this.selectListener = listener;
        this.menuList = items;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ListMenuAdapter.LocalViewHolder holder, int position) {
        HpMenuItem item = menuList.get(position);
        holder.bind(item, position);
    }

    @Override
    public ListMenuAdapter.LocalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed so the row gets its layout params, with attachToRoot false because
        // RecyclerView adds the view itself.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.hp_item_row_menu, parent, false);

        return new LocalViewHolder(view);
    }

    public class LocalViewHolder extends RecyclerView.ViewHolder {

        private ImageView menuIcon;
        private TextView menuTitle;

        public LocalViewHolder(View view) {
            super(view);
            menuIcon = view.findViewById(R.id.menuIcon);
            menuTitle = view.findViewById(R.id.menuTitle);
        }

        public void bind(HpMenuItem item, int position) {
            // Reads by position from menuList, which is the same element onBindViewHolder passed
            // in as item.
            menuIcon.setImageResource(menuList.get(position).getMenuIcon());
            menuTitle.setText(menuList.get(position).getMenuTitle());
            // The listener is replaced on every bind, so a recycled row reports the item and
            // position it currently shows.
            itemView.setOnClickListener(view -> selectListener.selectedMenuItem(item, position));
        }
    }

    public interface MenuItemSelectListener {
        void selectedMenuItem(HpMenuItem menu, int position);
    }
}
