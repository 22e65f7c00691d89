package com.ixlevan;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;

import com.evtator.ui.widget.CommentLayout;
import com.evtator.ui.widget.Zds_Comment_Bottom_Button;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Rate and comment on an app (CommentDialog); the comment is listed after. */
public class CommentTest extends StoreTest {
    @Test
    public void comment() {
        Zds_MainActivity main = launch();
        Zds_Software_Detial_Activity detail = openDetails(main, "Space Race");
        View reviews = page(detail, 1).getView();
        waitUntil("the comments show", () -> texts(reviews).containsAll(Arrays.asList("Hard on level 5", "Smooth on my phone")));

        tap(find(reviews, Zds_Comment_Bottom_Button.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        CommentLayout form = find(dialog.getWindow().getDecorView(), CommentLayout.class);
        type(form.findViewById(R.id.zds_comment_comment_et), "Fast and fun");
        Rect stars = seen(form.findViewById(R.id.zds_comment_ratingbar));
        // the fourth of five stars
        touch(form, new Rect(stars.left + stars.width() * 3 / 5, stars.top, stars.left + stars.width() * 4 / 5, stars.bottom));
        tap(form.findViewById(R.id.zds_comment_submit_button));

        waitUntil("the new comment is listed first", () -> texts(reviews).indexOf("Fast and fun") >= 0
                && texts(reviews).indexOf("Fast and fun") < texts(reviews).indexOf("Hard on level 5"));
        assertEquals(4, backend.app("Space Race").comments.get(2).stars);
    }
}
