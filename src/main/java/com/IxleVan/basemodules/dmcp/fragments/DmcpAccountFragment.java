/*
 * Shows a vertical list of three fixed account names. The list adapter receives the listener, so a
 * choice made in the list can reach the tab host. Its subclass calls initialise once the views are
 * bound; onResume and update only ask the adapter to redraw.
 */
package com.IxleVan.basemodules.dmcp.fragments;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dmcp.adapters.DmcpAccountAdapter;
import com.IxleVan.basemodules.dmcp.interfaces.DmcpAccountsInterface;
import com.IxleVan.basemodules.market.fragment.BaseFragment;

import java.util.ArrayList;

public class DmcpAccountFragment extends BaseFragment implements ITabUpdatable {

    LinearLayout linearLayoutDividerLine;

    RecyclerView dmcpAccountRecyclerView;

    DmcpAccountAdapter dmcpAccountAdapter;

    /**
     * Set by getInstance rather than kept in the arguments, and passed on to the adapter in
     * initialise.
     */
    public DmcpAccountsInterface listener;

    private ArrayList<String> dmcpAccount_list = new ArrayList<>();

    public static DmcpAccountFragment getInstance(FragmentSwitcher fragmentSwitcher,
                                                  DmcpAccountsInterface dmcpAccountsInterface) {
        DmcpAccountFragment fragment = DmcpAccountFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.listener = dmcpAccountsInterface;
        return fragment;
    }

    public void initialise() {

        // Cleared first so that a repeat call does not add the names again; without it a second
        // call would leave six entries.
        dmcpAccount_list.clear();
        dmcpAccount_list.add("DSTV");
        dmcpAccount_list.add("BoxOffice");
        dmcpAccount_list.add("GOTV");
        dmcpAccountRecyclerView.setHasFixedSize(true);
        LinearLayoutManager dmcpAccountLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        dmcpAccountRecyclerView.setLayoutManager(dmcpAccountLayoutManager);
        // The adapter shares this list object, so any change to the list reaches it at its next
        // redraw.
        dmcpAccountAdapter = new DmcpAccountAdapter(getActivity(), listener, dmcpAccount_list);
        dmcpAccountRecyclerView.setAdapter(dmcpAccountAdapter);

        // Keeps this object across configuration changes, so that listener and fragmentSwitcher,
        // which live only in fields, are kept as well.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    @Override
    public void update() {
        // The adapter is null until initialise has run, for example when moveToTab reaches a page
        // whose view was never created.
        if (dmcpAccountAdapter != null) {
            dmcpAccountAdapter.notifyDataSetChanged();
        }
    }

}
