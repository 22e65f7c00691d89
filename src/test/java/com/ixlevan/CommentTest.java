package com.ixlevan;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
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

        find(reviews, Zds_Comment_Bottom_Button.class).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CommentLayout form = find(dialog.getWindow().getDecorView(), CommentLayout.class);
        form.setComment("Fast and fun");
        form.setStar(4);
        form.findViewById(R.id.zds_comment_submit_button).performClick();

        waitUntil("the new comment is listed first", () -> texts(reviews).indexOf("Fast and fun") >= 0
                && texts(reviews).indexOf("Fast and fun") < texts(reviews).indexOf("Hard on level 5"));
        assertEquals(4, backend.app("Space Race").comments.get(2).stars);
    }
}
