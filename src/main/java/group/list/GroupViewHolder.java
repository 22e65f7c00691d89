/*
 * Caches a group row's root view and its checkbox, name and description views, looked up once by
 * id so binding a recycled row skips repeated findViewById calls.
 */
package group.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import picker.R;

public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final TextView descriptionView;
    public final View rowView;
    public final TextView nameView;

    public GroupViewHolder(View view) {
        super(view);
        this.rowView = view;
        this.checkBox = (CheckBox) view.findViewById(R.id.select);
        this.nameView = (TextView) view.findViewById(R.id.name);
        this.descriptionView = (TextView) view.findViewById(R.id.description);
    }
}
