package com.IxleVan;

import static org.junit.Assert.assertTrue;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.profile.fragment.DisplayProfileFragment;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import org.junit.Test;

public class ProfileTest extends SessionTest {
    @Test
    public void viewMyCompleteProfile() {
        backend.agents.get(AGENT).profile.put("id_proof", "DOC91");
        backend.agents.get(AGENT).profile.put("address_proof", "DOC92");
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Cash In");

        NavigationView drawer = dashboard.findViewById(R.id.navigation_view);
        dashboard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_profile));
        waitUntil("the profile is shown", () -> texts(dashboard.getWindow().getDecorView()).contains("Lerato"));
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DisplayProfileFragment);
        List<String> shown = texts(dashboard.getWindow().getDecorView());
        for (String value : new String[]{"Dlamini", AGENT, "9202204720082", "12 Main Road", "Orlando", "Soweto", "1804"}) {
            assertTrue(value + " in " + shown, shown.contains(value));
        }
    }
}
