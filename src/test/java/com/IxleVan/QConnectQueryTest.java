package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.IxleVan.basemodules.DashboardActivityV2;

import backend.SimBackend.LinkedSim;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Tile 34: a number that cannot be linked gets a query, with a photo of its SIM, which the server keeps. */
public class QConnectQueryTest extends MiscTest {
    @Test
    public void raisesQueryWithSimPhoto() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        backend.sim.linkedSims.add(new LinkedSim("0830000001", "0720000907", "89270000000000000907", "2026-01-04"));
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "QConnect");
        waitFor(dashboard, "QConnect 1GB");
        tapIn(dashboard, "QConnect 1GB", R.id.button_addSpecialDeal);
        waitUntil("the linking screen shows", () -> view(dashboard, R.id.editTextNumber) != null);
        type(dashboard, R.id.editTextNumber, "0830009998");
        click(dashboard, R.id.submit_qconnect_linking_btn);
        waitUntil("the number is refused", () -> dialogShows("This is not a HelloMobile number"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn));
        idle(java.time.Duration.ZERO);

        waitUntil("the query screen shows", () -> view(dashboard, R.id.btnSubmitQuery) != null);
        click(dashboard, R.id.btnSubmitQuery);
        assertEquals("Please select a query type", toast());
        click(dashboard, R.id.layout_query);
        waitUntil("the query types show", () -> dialogShows("SIM not recognised"));
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            android.view.View row = d.isShowing() ? find(d.getWindow().getDecorView(), v -> v instanceof android.widget.TextView
                    && "SIM not recognised".contentEquals(((android.widget.TextView) v).getText())) : null;
            while (row != null && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
            if (row != null) tap(row);
        }
        idle(java.time.Duration.ZERO);

        click(dashboard, R.id.layout_photo);
        ShadowActivity.IntentForResult camera = shadowOf(dashboard).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, photo.getLastPathSegment()))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(dashboard).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        type(dashboard, R.id.et_comment, "Customer's SIM is from a HelloMobile starter pack");
        click(dashboard, R.id.btnSubmitQuery);
        waitUntil("the query is logged", () -> !backend.sim.queries.isEmpty());
        assertEquals("Customer's SIM is from a HelloMobile starter pack", backend.sim.queries.get(0)[2]);
    }
}
