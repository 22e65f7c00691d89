package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.IxleVan.basemodules.rica.activity.FragmentCreateAgent;
import com.IxleVan.basemodules.rica.activity.UploadPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.DealerBackend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tile 1, Create Agent tab: the agent checks that a number is free, creates a RICA sub-agent with it, then photographs
 * the sub-agent's ID and proof of address and uploads both; a second sub-agent follows on the same screen.
 */
public class RicaAgentTest extends RicaTest {
    @Test
    public void createsSubAgentAndUploadsPhotos() throws IOException {
        FragmentCreateAgent create = openRica(FragmentCreateAgent.class);
        tapText(create.getParentFragment().getView(), "Create Agent");
        createSubAgent(create, "0821112222", "9506150120084");
        DealerBackend.Agent agent = backend.agents.get("0821112222");
        assertEquals("0820000001", backend.sim.subAgents.get("0821112222"));
        assertEquals("Soweto", agent.profile.get("suburb"));

        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnReject));
        UploadPhotoActivity upload = opened(UploadPhotoActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        photograph(upload, R.id.chkIdProof);
        photograph(upload, R.id.chkAddressProof);
        tap(upload.findViewById(R.id.btnUpload));
        waitUntil("both photos are uploaded", () -> "Proof of address uploaded".equals(toast()));
        assertNotNull(agent.documents.get(agent.profile.get("id_proof")));
        assertNotNull(agent.documents.get(agent.profile.get("address_proof")));
        tap(upload.findViewById(R.id.btnDone));
        assertTrue(upload.isFinishing());

        // a second sub-agent on the same screen
        createSubAgent(create, "0821113333", "8801235120089");
        assertEquals("0820000001", backend.sim.subAgents.get("0821113333"));
    }

    /** Checks that the number is free, fills in the sub-agent's form and sends it; the dialog that leads to the photos shows. */
    private void createSubAgent(FragmentCreateAgent create, String msisdn, String idNumber) {
        type(create, R.id.edit_cellnumber, msisdn);
        tap(create, R.id.btn_verify);
        waitUntil("the number is free", () -> create.getView().findViewById(R.id.lin_otherdetails).getVisibility() == View.VISIBLE);
        enter(create, R.id.edt_doc_id, idNumber);
        tap(create, R.id.btn_id);
        enter(create, R.id.edit_name, "Sipho");
        enter(create, R.id.edit_surname, "Mokoena");
        tap(create, R.id.btn_province);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Gauteng");
        type(create, R.id.edit_city, "Johannesburg");
        type(create, R.id.edit_suburb, "Soweto");
        type(create, R.id.edit_streetNumber, "7");
        type(create, R.id.edit_streetName, "Vilakazi Street");
        type(create, R.id.edit_postalcode, "1804");
        type(create, R.id.alternativeContactNumber, "0731234567");
        tap(create, R.id.btn_continue);
        waitUntil("the sub-agent is created", () -> backend.agents.containsKey(msisdn) && dialogShows("Do you want to upload a photo of the agent's ID and proof of address now?"));
    }

    @Test
    public void refusesTakenNumberAndMissingId() {
        FragmentCreateAgent create = openRica(FragmentCreateAgent.class);
        tapText(create.getParentFragment().getView(), "Create Agent");
        type(create, R.id.edit_cellnumber, "0830000001");
        tap(create, R.id.btn_verify);
        waitUntil("the agent's number is refused", () -> "Phone number not verified".equals(toast()));
        assertEquals("", text(create, R.id.edit_cellnumber));

        type(create, R.id.edit_cellnumber, "0821112222");
        tap(create, R.id.btn_verify);
        waitUntil("the number is free", () -> create.getView().findViewById(R.id.lin_otherdetails).getVisibility() == View.VISIBLE);
        type(create, R.id.edit_name, "Sipho");
        type(create, R.id.edit_surname, "Mokoena");
        tap(create, R.id.btn_continue);
        assertEquals("Please enter ID Number", toast());
        assertTrue(backend.sim.subAgents.isEmpty());
    }

    /** Taps the photo's box; the camera app takes the photo into the file the screen gives it. */
    private static void photograph(UploadPhotoActivity upload, int box) throws IOException {
        tap(upload.findViewById(box));
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Application app = RuntimeEnvironment.getApplication();
        File dir = photo.getPathSegments().get(0).equals("qagent") ? new File(app.getExternalFilesDir(null), "qagent") : new File(app.getFilesDir(), "scanned_files");
        try (FileOutputStream out = new FileOutputStream(new File(dir, photo.getLastPathSegment()))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        idle(java.time.Duration.ZERO);
    }
}
