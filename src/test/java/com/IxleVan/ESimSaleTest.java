package com.IxleVan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.DashboardActivityV2;

import backend.SimBackend.ESim;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tile 26: the dealer RICAs a customer with ID and address photos and sells them an eSIM, whose QR code then shows; an empty field,
 * an unknown province, a bad ID number, a short balance (here or at the server) and no stock are refused.
 */
public class ESimSaleTest extends MiscTest {
    /** The full-size photos that the camera takes of the ID document and the proof of address. */
    private static final byte[] ID_PHOTO = new byte[40000], ADDRESS_PHOTO = new byte[50000];

    @Test
    public void sellsESimAndShowsQr() throws IOException {
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "eSIM");
        waitFor(dashboard, "R50");
        waitFor(dashboard, "QWallet balance: R 5,000.00");
        click(dashboard, R.id.layoutLocalESim);
        // the phone is turned on the RICA form (and back, as its photo rows lie below a turned window) while the camera takes
        // the ID photo and once both photos are taken, then on the confirm screen and the success screen: each keeps its price,
        // photos or details
        waitFor(dashboard, "Select the ID type");
        click(dashboard, R.id.layoutTakeIdPhoto);
        ShadowActivity.IntentForResult camera = shadowOf(dashboard).getNextStartedActivityForResult();
        dashboard = turned(turned(dashboard), "+port");
        photograph(dashboard, camera, ID_PHOTO);
        click(dashboard, R.id.layoutTakeAddressPhoto);
        photograph(dashboard, shadowOf(dashboard).getNextStartedActivityForResult(), ADDRESS_PHOTO);
        dashboard = turned(turned(dashboard), "+port");
        fillRica(dashboard, "9503150123085");
        click(dashboard, R.id.buttonSubmit);
        waitFor(dashboard, "7 Oxford Road, Rosebank, Johannesburg, GAUTENG, 2196");
        dashboard = turned(dashboard);
        waitFor(dashboard, "7 Oxford Road, Rosebank, Johannesburg, GAUTENG, 2196");
        click(dashboard, R.id.button_confirm);
        waitFor(dashboard, "The Local Skylink eSim\n(89271000000000000401)\nwas successfully purchased.\nPlease scan the QR Code to activate.");
        DashboardActivityV2 success = turned(dashboard);
        waitFor(success, "The Local Skylink eSim\n(89271000000000000401)\nwas successfully purchased.\nPlease scan the QR Code to activate.");
        ESim sold = backend.sim.eSims.get(0);
        assertEquals("0830000001", sold.agent);
        assertEquals("0831234567", sold.customerMsisdn);
        assertArrayEquals(ID_PHOTO, sold.idPhoto);
        assertArrayEquals(ADDRESS_PHOTO, sold.addressPhoto);
        assertEquals("50.0", sold.ricaCost);
        assertEquals(4950, backend.agents.get("0830000001").balance, 0.001);
        click(success, R.id.buttonScan);
        waitUntil("the QR code shows", () -> {
            ImageView qr = (ImageView) view(success, R.id.imgQrCode);
            return qr != null && qr.getDrawable() != null && seen(qr);
        });
    }

    @Test
    public void refusesIncompleteFormAndBadId() {
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "eSIM");
        waitFor(dashboard, "QWallet balance: R 5,000.00");
        waitFor(dashboard, "R50");
        click(dashboard, R.id.layoutLocalESim);
        waitUntil("the RICA form shows", () -> view(dashboard, R.id.buttonSubmit) != null);
        click(dashboard, R.id.buttonSubmit);
        assertEquals("Please enter your name", toast());
        type(dashboard, R.id.editTextProvince, "KAROO");
        focus(dashboard, R.id.editTextCity);
        assertEquals("Invalid province", toast());

        fillRica(dashboard, "9503150123086");
        click(dashboard, R.id.buttonSubmit);
        waitFor(dashboard, "Naledi Khumalo");
        click(dashboard, R.id.button_confirm);
        waitFor(dashboard, "Invalid ID number");
        assertNull(backend.sim.eSims.get(0).customerMsisdn);

        // the ID is corrected, but the balance has been spent elsewhere since the screen read it
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        click(dashboard, R.id.button_edit);
        type(dashboard, R.id.editTextIdNumber, "9503150123085");
        click(dashboard, R.id.buttonSubmit);
        backend.agents.get("0830000001").balance = 20;
        click(dashboard, R.id.button_confirm);
        waitFor(dashboard, "eSim Purchase failed");
        waitFor(dashboard, "Insufficient funds");
        assertNull(backend.sim.eSims.get(0).agent);
    }

    @Test
    public void refusesShortBalanceAndNoStock() {
        backend.agents.get("0830000001").balance = 20;
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "eSIM");
        waitFor(dashboard, "QWallet balance: R 20.00");
        waitFor(dashboard, "R50");
        click(dashboard, R.id.layoutLocalESim);
        waitFor(dashboard, "Not enough funds");

        for (ESim e : backend.sim.eSims) e.agent = "0820000001";
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        dashboard.onBackPressed();
        tapTile(dashboard, "eSIM");
        waitFor(dashboard, "No eSIM stock available");
    }

    /** Fills the RICA form for Naledi Khumalo of Rosebank, Johannesburg, with this RSA ID number. */
    private static void fillRica(DashboardActivityV2 dashboard, String idNumber) {
        waitUntil("the RICA form shows", () -> view(dashboard, R.id.buttonSubmit) != null);
        type(dashboard, R.id.editTextName, "Naledi");
        type(dashboard, R.id.editTextSurname, "Khumalo");
        type(dashboard, R.id.editTextCellNumber, "0831234567");
        type(dashboard, R.id.editTextStreetNumber, "7");
        type(dashboard, R.id.editTextStreetName, "Oxford Road");
        click(dashboard, R.id.layoutIdType);
        tapDialogRow("RSA ID");
        type(dashboard, R.id.editTextIdNumber, idNumber);
        focus(dashboard, R.id.editTextProvince);
        type(dashboard, R.id.editTextProvince, "GAUTENG");
        focus(dashboard, R.id.editTextCity);
        waitUntil("the cities arrive", () -> ((AutoCompleteTextView) view(dashboard, R.id.editTextCity)).getAdapter() != null);
        type(dashboard, R.id.editTextCity, "Johannesburg");
        focus(dashboard, R.id.editTextSuburb);
        type(dashboard, R.id.editTextSuburb, "Rosebank");
        focus(dashboard, R.id.editTextPostalCode);
    }

    /** The camera that the form opened writes this full-size photo where the form asked, and returns to the form. */
    private static void photograph(Activity dashboard, ShadowActivity.IntentForResult camera, byte[] photo) throws IOException {
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, output.getLastPathSegment()))) {
            out.write(photo);
        }
        shadowOf(dashboard).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        idle(Duration.ZERO);
    }

    private static void focus(Activity screen, int id) {
        view(screen, id).requestFocus();
        idle(Duration.ZERO);
    }

    /** Taps the row of the shown dialog's list that shows this text. */
    private static void tapDialogRow(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View row = d.isShowing() ? find(d.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())) : null;
            while (row != null && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            if (row != null) tap(row);
        }
        idle(Duration.ZERO);
    }
}
