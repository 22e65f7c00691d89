package com.ixlevan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

/** Open the ranking list (paged), the must-have topic list and the activity topic (Zds_OnlyHasList_Activity, with its banners). */
public class RankingTest extends StoreTest {
    @Test
    public void rankingAndTopic() {
        Zds_MainActivity main = launch();
        tap(page(main, 0).getView().findViewById(R.id.ranking));
        View ranking = opened(Zds_OnlyHasList_Activity.class).getWindow().getDecorView();
        waitUntil("the first page shows", () -> entries(ranking).size() == 20);
        assertEquals(5, backend.app(entries(ranking).get(0)).stars);
        // reading towards the end of the list asks for the next page
        waitUntil("the second page follows", () -> entries(ranking).size() == backend.apps.size());

        tap(page(main, 0).getView().findViewById(R.id.necessary));
        View mustHave = opened(Zds_OnlyHasList_Activity.class).getWindow().getDecorView();
        waitUntil("the must-have apps show", () -> entries(mustHave).equals(Arrays.asList("Sudoku", "Notes", "Chess", "Weather")));

        tap(page(main, 0).getView().findViewById(R.id.activity));
        View activity = opened(Zds_OnlyHasList_Activity.class).getWindow().getDecorView();
        waitUntil("the activity topic's apps show", () -> entries(activity).equals(Arrays.asList("Space Race", "Photo Editor", "Fitness")));
        tapRow(find(activity, ListView.class), "Photo Editor");
        View details = page(opened(Zds_Software_Detial_Activity.class), 0).getView();
        waitUntil("the tapped app's details show", () -> texts(details).stream().anyMatch(t -> t.trim().equals(backend.app("Photo Editor").description)));
    }
}
