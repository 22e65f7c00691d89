/*
 * Presents the statement model as one flat RecyclerView list with two sections. A first header
 * comes first, then the statements available for download, then a second header, then the
 * statements already on disk. getItemViewType tells headers from items by position, reading both
 * list sizes from the model on each call.
 */
package com.IxleVan.basemodules.statement.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.statement.interfaces.StatementDownloadContract;

public class StatementDownloadAdapter extends RecyclerView.Adapter {

    private final int TYPE_HEADER_1 = 1;
    private final int TYPE_HEADER_2 = 2;
    private final int TYPE_ITEM = 3;
    private StatementDownloadContract.IStatementModel model;
    public StatementDownloadAdapter(StatementDownloadContract.IStatementModel model) {
        this.model = model;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        // both lists plus the two section headers
        return model.getStatementsForDownload().size() + model.getStatementsOnDisk().size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER_1;
        } else {
            // The second header sits just after the download list. With 3 statements for download,
            // position 0 is the first header, 1 to 3 are items, 4 is the second header, and 5
            // onward are the on-disk items.
            if (position == model.getStatementsForDownload().size() + 1) {
                return TYPE_HEADER_2;
            }
            return TYPE_ITEM;
        }
    }
}
