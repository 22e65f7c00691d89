/*
 * Hosts three SoftwareListFragment tabs under a three-button header and shows one of them at a
 * time. onCreateView builds a RelativeLayout that holds the header and a container placed below
 * it. addFragment then either creates the three children with indexes 0, 1 and 2 and tags
 * software_tab_0 to software_tab_2, or finds them again by tag after recreation. The inner
 * Zds_3Tab class keeps the selected index and, on a click, restyles the buttons and calls
 * switchContent, which hides the old child and shows the new one. All three children get this
 * fragment's arguments.
 */
package com.evtator.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevan.R;

import java.util.ArrayList;

public class SoftwareFragment extends BaseFragment {
    private RelativeLayout fragmentContainer;
    private FragmentManager fragmentManager;
    private SoftwareListFragment fragmentHot;
    private SoftwareListFragment fragmentTop;
    private SoftwareListFragment fragmentCategory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        RelativeLayout layout = new RelativeLayout(getActivity());
        RelativeLayout viewListHeader = (RelativeLayout) inflater.inflate(
                R.layout.zds_listheader_3tab, null);
        // A fixed id lets the container's BELOW rule point at the header.
        viewListHeader.setId(10000);
        // The tab controller is not stored in a field; its click listeners keep it reachable, and
        // it holds the selected index.
        new Zds_3Tab(viewListHeader);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(viewListHeader, rl);

        fragmentContainer = new RelativeLayout(getActivity());
        // This id is the container that every fragment transaction adds to.
        fragmentContainer.setId(1);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        containerParams.addRule(RelativeLayout.BELOW, viewListHeader.getId());

        layout.addView(fragmentContainer, containerParams);
        // Called last because addFragment needs fragmentContainer and its id.
        addFragment();
        return layout;
    }

    /**
     * from and to are tab indexes: 0 for fragmentHot, 1 for fragmentTop and 2 for
     * fragmentCategory; any other value leaves that fragment null. For example, switchContent(0,
     * 2) hides fragmentHot and shows fragmentCategory, adding it to the container first if it is
     * not yet added.
     */
    public void switchContent(int from, int to) {
        Fragment fromFragment = null;
        Fragment toFragment = null;

        switch (from) {
        case 0:
            fromFragment = fragmentHot;
            break;
        case 1:
            fromFragment = fragmentTop;
            break;
        case 2:
            fromFragment = fragmentCategory;
            break;
        default:
            break;
        }
        switch (to) {
        case 0:
            toFragment = fragmentHot;
            break;
        case 1:
            toFragment = fragmentTop;
            break;
        case 2:
            toFragment = fragmentCategory;
            break;
        default:
            break;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fromFragment);
        if (!toFragment.isAdded()) {
            transaction.add(fragmentContainer.getId(), toFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, and
        // such a switch is then not part of that saved state.
        transaction.show(toFragment).commitAllowingStateLoss();

    }

    private class Zds_3Tab {
        private TextView leftButton;
        private TextView MiddleButton;
        private TextView rightButton;
        private TextView backLine1;
        private TextView backLine2;
        private TextView backLine3;
        /**
         * Starts at 0 to match the left tab selected in the constructor and the hot list shown by
         * addFragment.
         */
        int currentSelectedButtonIndex = 0;
        private int unselectedColor;
        private int selectedColor;

        public Zds_3Tab(View v) {
            leftButton = (TextView) v.findViewById(R.id.zds_3tab_left_button);
            backLine1 = (TextView) v.findViewById(R.id.backline1);
            leftButton.setOnClickListener(leftBtnListener);
            MiddleButton = (TextView) v
                    .findViewById(R.id.zds_3tab_middle_button);
            backLine2 = (TextView) v.findViewById(R.id.backline2);
            MiddleButton.setOnClickListener(middleBtnListener);
            rightButton = (TextView) v.findViewById(R.id.zds_3tab_right_button);
            backLine3 = (TextView) v.findViewById(R.id.backline3);
            rightButton.setOnClickListener(rightBtnListener);
            unselectedColor = getActivity().getResources().getColor(
                    R.color.zds_text_color_gray);
            selectedColor = getActivity().getResources().getColor(
                    R.color.ufo_frame_color);
            // The left tab is selected on every construction, including after recreation, and in
            // both of its paths addFragment leaves fragmentHot showing.
            setLeftButtonSelected();
        }

        private View.OnClickListener leftBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the tab that is already selected does nothing. The index is updated
                // only after switchContent, which needs the old index as its from argument;
                // updating it first would pass the new index as from and leave the old list
                // visible.
                if (currentSelectedButtonIndex != 0) {
                    setLeftButtonSelected();
                    switchContent(currentSelectedButtonIndex, 0);
                    currentSelectedButtonIndex = 0;
                }
            }
        };

        private View.OnClickListener middleBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSelectedButtonIndex != 1) {
                    setMiddleButtonSelected();
                    switchContent(currentSelectedButtonIndex, 1);
                    currentSelectedButtonIndex = 1;
                }
            }
        };
        private View.OnClickListener rightBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSelectedButtonIndex != 2) {
                    setRightButtonSelected();
                    switchContent(currentSelectedButtonIndex, 2);
                    currentSelectedButtonIndex = 2;
                }
            }
        };

        /**
         * Each of the three setters gives its own tab the selected state, the selected color and a
         * visible underline, and resets the other two. INVISIBLE keeps the hidden underlines'
         * space, so the header does not shift.
         */
        private void setLeftButtonSelected() {
            leftButton.setSelected(true);
            backLine1.setVisibility(View.VISIBLE);
            leftButton.setTextColor(selectedColor);

            rightButton.setTextColor(unselectedColor);
            backLine3.setVisibility(View.INVISIBLE);
            rightButton.setSelected(false);

            MiddleButton.setTextColor(unselectedColor);
            backLine2.setVisibility(View.INVISIBLE);
            MiddleButton.setSelected(false);

        }

        private void setMiddleButtonSelected() {
            MiddleButton.setSelected(true);
            MiddleButton.setTextColor(selectedColor);
            backLine2.setVisibility(View.VISIBLE);

            leftButton.setTextColor(unselectedColor);
            backLine1.setVisibility(View.INVISIBLE);
            leftButton.setSelected(false);

            rightButton.setTextColor(unselectedColor);
            backLine3.setVisibility(View.INVISIBLE);
            rightButton.setSelected(false);
        }

        private void setRightButtonSelected() {
            rightButton.setSelected(true);
            rightButton.setTextColor(selectedColor);
            backLine3.setVisibility(View.VISIBLE);

            leftButton.setTextColor(unselectedColor);
            backLine1.setVisibility(View.INVISIBLE);
            leftButton.setSelected(false);

            MiddleButton.setTextColor(unselectedColor);
            backLine2.setVisibility(View.INVISIBLE);
            MiddleButton.setSelected(false);

        }

    }

    private void addFragment() {
        fragmentManager = getChildFragmentManager();
        // Finding a child under software_tab_0 means the child manager restored the tabs, so the
        // other two are read back by tag and no duplicates are created. This path expects all
        // three tags to be present.
        Fragment restoredHot = fragmentManager.findFragmentByTag("software_tab_0");
        if (restoredHot != null) {
            fragmentHot = (SoftwareListFragment) restoredHot;
            fragmentTop = (SoftwareListFragment) fragmentManager.findFragmentByTag("software_tab_1");
            fragmentCategory = (SoftwareListFragment) fragmentManager.findFragmentByTag("software_tab_2");
            // A restored SoftwareListFragment starts at index 0, so the lists are told theirs again.
            fragmentTop.setIndex(1);
            fragmentCategory.setIndex(2);
            // The recreated header starts on the left tab, so show fragmentHot again.
            fragmentManager.beginTransaction().hide(fragmentCategory).hide(fragmentTop)
                    .show(fragmentHot).commit();
            return;
        }

        fragmentHot = new SoftwareListFragment();
        // Each child gets the same arguments bundle as this fragment.
        fragmentHot.setArguments(getArguments());
        fragmentHot.setIndex(0);

        fragmentTop = new SoftwareListFragment();
        fragmentTop.setArguments(getArguments());
        fragmentTop.setIndex(1);

        fragmentCategory = new SoftwareListFragment();
        fragmentCategory.setArguments(getArguments());
        fragmentCategory.setIndex(2);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Added in reverse order so that fragmentHot goes into the container last; each child is
        // tagged so it can be found by tag after recreation.
        ft.add(fragmentContainer.getId(), fragmentCategory,
                "software_tab_2");
        ft.add(fragmentContainer.getId(), fragmentTop, "software_tab_1");
        ft.add(fragmentContainer.getId(), fragmentHot, "software_tab_0");

        // The whole add is placed on the child back stack without a name.
        ft.addToBackStack(null);

        // Only fragmentHot is left visible, matching the left tab that Zds_3Tab selects.
        ft.hide(fragmentCategory).hide(fragmentTop).show(fragmentHot).commit();
    }

    private void addMultipleFragments(
            ArrayList<SoftwareListFragment> fragments) {
        // Each replace removes whatever the container already holds, so only the last fragment in
        // the list remains. The back stack entry is named after the first fragment's tag, and an
        // empty list throws at get(0).
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.replace(fragmentContainer.getId(), fragments.get(i), fragments
                    .get(i).getTag());
        }
        ft.addToBackStack(fragments.get(0).getTag());
        ft.commit();
    }

    @Override
    public void onConnectChange() {

    }

}
