package com.ixlevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

/** Browse the categories (apps, then games) and a category's list. */
public class CategoriesTest extends StoreTest {
    @Test
    public void browseCategories() {
        Zds_MainActivity main = launch();
        tap(page(main, 0).getView().findViewById(R.id.category));
        Ufo_CategoryActivity categories = opened(Ufo_CategoryActivity.class);
        View content = categories.getWindow().getDecorView();
        waitUntil("the app categories show", () -> entries(content).equals(Arrays.asList("Tools", "Media", "Life")));
        assertTrue("Life shows its five apps: " + texts(content), texts(content).contains("Apps: 5"));

        tap(categories.findViewById(R.id.zds_2tab_right_button));
        waitUntil("the game categories show", () -> entries(content).equals(Arrays.asList("Puzzle", "Board", "Action")));
        tapRow(find(content, ListView.class), "Puzzle");

        Zds_Classify_Activity puzzle = opened(Zds_Classify_Activity.class);
        waitUntil("the category lists its games", () -> !entries(page(puzzle, 0).getView()).isEmpty());
        assertEquals(Arrays.asList("Crossword", "Jigsaw", "Sudoku", "Mahjong"), entries(page(puzzle, 0).getView()));
    }
}
