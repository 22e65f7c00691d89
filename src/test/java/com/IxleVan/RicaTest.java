package com.IxleVan;

import static org.junit.Assert.fail;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.rica.activity.SimCardCodeScanFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps for the RICA tile (tile 1): its two tabs, RICA and Create Agent, and their fields. */
public abstract class RicaTest extends MiscTest {
    /** The agent logs in at the RICA tile and gets this tab of the RICA screen once the networks are loaded. */
    protected <T extends Fragment> T openRica(Class<T> type) {
        DashboardActivityV2 dashboard = loginAt("0820000001", "1357", "RICA");
        waitUntil("the networks are loaded", () -> backend.server.calls.stream().anyMatch(c -> c.endsWith("/operators")));
        idle(Duration.ofSeconds(1));
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof SimCardCodeScanFragment) {
                for (Fragment tab : f.getChildFragmentManager().getFragments()) if (type.isInstance(tab)) return type.cast(tab);
            }
        }
        throw new AssertionError("the RICA screen has no " + type.getSimpleName());
    }

    /** Types into a field as a user does: the field takes the focus and the text, then the focus moves on. */
    protected static void enter(Fragment screen, int id, String text) {
        View field = screen.getView().findViewById(id);
        if (!field.requestFocus()) fail(screen.getResources().getResourceEntryName(id) + " cannot take the focus");
        type(screen, id, text);
        field.clearFocus();
        idle(Duration.ZERO);
    }

    /** Picks a suggestion of an auto-complete field, as a tap on the drop-down's row. */
    protected static void pick(Fragment screen, int id, String item) {
        AutoCompleteTextView field = screen.getView().findViewById(id);
        waitUntil(item + " is suggested", () -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        if (!seen(field)) fail(name(field) + " is not on screen");
        field.requestFocus();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < field.getAdapter().getCount(); i++) items.add(field.getAdapter().getItem(i));
        // the drop-down's rows as they were when tapped (the field filters its suggestions again once its text is set)
        ListView rows = new ListView(screen.getContext());
        rows.setAdapter(new ArrayAdapter<>(screen.getContext(), android.R.layout.simple_list_item_1, items));
        int i = items.indexOf(item);
        if (i < 0) fail(item + " is not among " + items);
        field.getOnItemClickListener().onItemClick(rows, null, i, i);
        idle(Duration.ZERO);
    }

    /** Taps the row (the clickable view) that shows this text. */
    protected static void tapText(View root, String text) {
        View row = showing(root, text::equals);
        if (row == null) fail(text + " is not shown");
        tap(row);
    }

    protected static String text(Fragment screen, int id) {
        TextView field = screen.getView().findViewById(id);
        return seen(field) ? field.getText().toString() : "";
    }
}
