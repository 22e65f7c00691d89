package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.profile.fragment.DisplayProfileFragment;
import com.IxleVan.basemodules.profile.fragment.ProfileFragment;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import backend.DealerBackend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileTest extends SessionTest {
    @Test
    public void viewMyCompleteProfile() {
        backend.agents.get(AGENT).profile.put("id_proof", "DOC91");
        backend.agents.get(AGENT).profile.put("address_proof", "DOC92");
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Cash In");

        openProfile(dashboard);
        waitUntil("the profile is shown", () -> texts(dashboard.getWindow().getDecorView()).contains("Lerato"));
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DisplayProfileFragment);
        // the drawer lists Profile once, and its entry opens the profile once
        Menu drawer = ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu();
        assertEquals(1, IntStream.range(0, drawer.size()).filter(i -> "Profile".contentEquals(drawer.getItem(i).getTitle())).count());
        assertEquals(1, dashboard.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DisplayProfileFragment).count());
        List<String> shown = texts(dashboard.getWindow().getDecorView());
        for (String value : new String[]{"Dlamini", AGENT, "9202204720082", "12 Main Road", "Orlando", "Soweto", "1804"}) {
            assertTrue(value + " in " + shown, shown.contains(value));
        }
    }

    @Test
    public void viewMyCompleteProfileWithMyPassport() {
        backend.agents.get(AGENT).profile.putAll(Map.of("identification", "2", "id_number", "A1234567",
                "passport_expiry", "2030-03-05", "id_proof", "DOC91", "address_proof", "DOC92"));
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Cash In");

        openProfile(dashboard);
        waitUntil("the profile is shown", () -> texts(dashboard.getWindow().getDecorView()).contains("Lerato"));
        List<String> shown = texts(dashboard.getWindow().getDecorView());
        assertTrue("the passport and its expiry in " + shown, shown.containsAll(List.of("A1234567", "05 Mar 2030")));
    }

    @Test
    public void completeMyProfileWithMyIdDocument() {
        // what WorkManager's own provider (merged from its library manifest in an Android build) does at the app's start
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        // the agent has let the app read its pictures before (else the form asks first)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Cash In");
        openProfile(dashboard);
        waitUntil("the profile form is filled", () -> texts(dashboard.getWindow().getDecorView()).contains("Lerato"));
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProfileFragment);
        DealerBackend.Agent agent = backend.agents.get(AGENT);
        EditText email = dashboard.findViewById(R.id.edittext_email);

        // a field that fails the server's rule is refused on the device
        type(email, "lerato@shop");
        tap(dashboard.findViewById(R.id.button_profile_submit_changes));
        idle(Duration.ofSeconds(1));
        assertTrue(texts(dashboard.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("Please enter a valid email")));
        assertNull(agent.profile.get("email"));

        type(email, "lerato@shop.example");

        // the ID document, from the camera
        tap(dashboard.findViewById(R.id.thumb_south_africa_id));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // its title and message are pictures, not their file paths
        assertNotNull(((ImageView) shadowOf(picker).getCustomTitleView()).getDrawable());
        assertNotNull(((ImageView) shadowOf(picker).getView()).getDrawable());
        assertTrue(texts(picker.getWindow().getDecorView()).stream().noneMatch(t -> t.contains(".png")));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent camera = started(dashboard, MediaStore.ACTION_IMAGE_CAPTURE);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shadowOf(dashboard).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle(Duration.ZERO);

        tap(dashboard.findViewById(R.id.button_profile_submit_changes));
        waitUntil("the server has the new email", () -> "lerato@shop.example".equals(agent.profile.get("email")));
        waitUntil("the ID document is uploaded", () -> agent.profile.get("id_proof") != null);
        assertTrue(agent.documents.get(agent.profile.get("id_proof")).length > 0);
    }

    private static void openProfile(DashboardActivityV2 dashboard) {
        NavigationView drawer = dashboard.findViewById(R.id.navigation_view);
        dashboard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_profile));
        idle(Duration.ZERO);
    }
}
