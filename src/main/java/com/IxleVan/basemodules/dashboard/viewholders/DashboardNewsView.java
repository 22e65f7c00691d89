/*
 * Holder for one news card. The constructor looks up the child views once, and setContent fills
 * them from a DashboardFeed. The photo is loaded by Picasso into an AspectRatioImageView, so the
 * image height follows the picture's proportions.
 */
package com.IxleVan.basemodules.dashboard.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.dashboard.entities.DashboardFeed;
import com.squareup.picasso.Picasso;

public class DashboardNewsView extends RecyclerView.ViewHolder {

    private final CardView cardView;
    private final AspectRatioImageView photoView;
    private final TextView messageView;
    private final TextView titleView;
    private final TextView summaryView;

    public DashboardNewsView(@NonNull View view) {
        super(view);
        cardView = view.findViewById(R.id.dashboard_news_item_container);
        photoView = view.findViewById(R.id.news_image);
        messageView = view.findViewById(R.id.news_content);
        titleView = view.findViewById(R.id.news_title);
        summaryView = view.findViewById(R.id.news_summary);
        setIsRecyclable(true);

    }

    public void setContent(DashboardFeed dashboardFeed) {

        messageView.setText(dashboardFeed.getDisplayMessage());
        // The title is the same fixed text for every item; only the message, date and image come
        // from the feed.
        titleView.setText("Acme Stores");
        // The date is appended exactly as getDatePublished returns it.
        summaryView.setText("Published on " + dashboardFeed.getDatePublished());
        // With a null callback, load success or failure is not reported back to this holder.
        Picasso.get().
                load(dashboardFeed.getImageURL()).
                into(photoView,null);
    }
}
