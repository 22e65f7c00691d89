package com.ixlevan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Search apps from the title bar; an empty search and a search without results show the code's messages. */
public class SearchTest extends StoreTest {
    @Test
    public void search() {
        Zds_MainActivity main = launch();
        tap(main.getNavigationBar().searchBtn);
        Zds_SearchActivity search = opened(Zds_SearchActivity.class);
        EditText key = search.findViewById(R.id.zds_titlebar_key_et);
        View go = search.findViewById(R.id.zds_titlebar_search_btn);

        tap(go);
        assertEquals(search.getString(R.string.search_no_input), ShadowToast.getTextOfLatestToast());

        type(key, "ch");
        tap(go);
        waitUntil("the results show", () -> entries(search.getWindow().getDecorView()).equals(Arrays.asList("Checkers", "Chess")));

        type(key, "zzz");
        tap(go);
        TextView none = search.findViewById(R.id.null_result);
        waitUntil("the no-result message shows", () -> none.getVisibility() == View.VISIBLE);
        assertEquals(search.getString(R.string.search_no_content), read(none));
    }
}
