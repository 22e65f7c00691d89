/*
 * Orders icons by ascending position. It gathers the distinct positions, sorts them, and then for
 * each position appends every icon that holds it, in original list order. For icons A, B, C and D
 * at positions 3, 1, 3 and 2, the result is B, D, A, C. An empty list yields a new empty list.
 */
package com.IxleVan.basemodules.dashboard.getDashboardFeatures;

import com.IxleVan.basemodules.dashboard.model.DashboardFeatureResponse;
import com.IxleVan.basemodules.dashboard.model.DashboardIconsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortDashboardIcons {

  public List<DashboardFeatureResponse> sortDashboardIcons(DashboardIconsResponse response) {
    List<DashboardFeatureResponse> icons = response.getIcons();

    ArrayList<DashboardFeatureResponse> sortedIcons = new ArrayList<>();
    ArrayList<Integer> positions = new ArrayList<>();

    if (icons.isEmpty()) {
      return new ArrayList<>();
    }

    for (DashboardFeatureResponse icon : icons) {
      if (!positions.contains(icon.getPosition())) {
        positions.add(icon.getPosition());
      }
    }

    Collections.sort(positions);

    for (int position : positions) {
      for (DashboardFeatureResponse icon : icons) {
        if (icon.getPosition() == position) {
          sortedIcons.add(icon);
        }
      }
    }

    return sortedIcons;
  }
}
