package com.IxleVan.basemodules.statement.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a header line (the day of the statement transactions) above the first item of each
 * section. Sticky headers stay at the top of the list while their section scrolls under them.
 */
public class RecyclerSectionItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerOffset;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    private TextView header;

    public RecyclerSectionItemDecoration(int headerHeight, boolean sticky, SectionCallback sectionCallback) {
        this.headerOffset = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && sectionCallback.isSection(position))
            outRect.top = headerOffset;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (header == null) {
            header = new TextView(parent.getContext());
            // a view drawn outside any layout still needs its layout params: setText re-checks its size against them
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerOffset));
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setPadding(headerOffset / 3, 0, headerOffset / 3, 0);
            header.setBackgroundColor(Color.rgb(0xF4, 0xF4, 0xF4));
        }
        fixLayoutSize(header, parent);
        String previousHeader = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION)
                continue;
            String title = String.valueOf(sectionCallback.getSectionHeader(position));
            if (!title.equals(previousHeader) || sectionCallback.isSection(position)) {
                header.setText(title);
                canvas.save();
                int top = child.getTop() - header.getHeight();
                canvas.translate(0, sticky ? Math.max(0, top) : top);
                header.draw(canvas);
                canvas.restore();
                previousHeader = title;
            }
        }
    }

    private void fixLayoutSize(View view, ViewGroup parent) {
        int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(headerOffset, View.MeasureSpec.EXACTLY);
        view.measure(width, height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public interface SectionCallback {
        boolean isSection(int position);

        CharSequence getSectionHeader(int position);
    }
}
