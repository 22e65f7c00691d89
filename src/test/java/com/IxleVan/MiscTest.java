package com.IxleVan;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps for the smaller modules' and campaigns' tests: screens, fields, dialogs and toasts. */
public abstract class MiscTest extends DealerTest {
    /** The login kept from an earlier test in this sandbox would open tiles without logging in. */
    @After
    public void printCalls() {
        System.out.println("---- calls\n" + String.join("\n", backend.server.calls));
    }

    protected static void type(Activity screen, int id, String text) {
        type(view(screen, id), text);
    }

    protected static void click(Activity screen, int id) {
        tap(view(screen, id));
    }

    protected static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View view, String text) {
        return showing(view, text::equals) != null;
    }

    /** Waits until the screen (or a dialog over it) shows this text. */
    protected static void waitFor(Activity screen, String text) {
        try {
            waitUntil("the screen shows " + text, () -> shows(screen, text) || dialogShows(text));
        } catch (AssertionError e) {
            System.out.println("---- screen " + texts(screen.getWindow().getDecorView()));
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) System.out.println("---- dialog " + texts(d.getWindow().getDecorView()));
            }
            throw e;
        }
    }

    /** Whether a dialog on screen shows this text. */
    protected static boolean dialogShows(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog d : dialogs) {
            if (d.isShowing() && d.getWindow() != null && shows(d.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    /** The text of the last toast (its own view's text for a custom toast). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.toastMsg)).getText().toString();
    }

    /** Taps the view with this id in the list row (or card) that shows this text. */
    protected static void tapIn(Activity screen, String text, int id) {
        View row = textView(screen, text);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        tap(row.findViewById(id));
    }

    /** Taps the list row that shows this text. */
    protected static void tapRow(Activity screen, String text) {
        View row = textView(screen, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        tap(row);
    }

    /** The view that shows this text, its lists scrolled to it. */
    protected static View textView(Activity screen, String text) {
        return reveal(screen.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }
}
