/*
 * Hosts a two-page ViewPager with a tab strip, with FragmentRica on page 0 and FragmentCreateAgent
 * on page 1. On each page change it updates the action-bar title and screen tracking, and calls
 * onPauseFragment/onResumeFragment on the two pages. Barcode results come back through
 * onActivityResult and are stored in Prefs, either as the RICA SIM number or as the verify ID. An
 * options-menu toggle opens a per-page settings panel with logout, change-PIN and RICA-status
 * actions. The subclass SimCardCodeScanFragment_ binds the view fields and only then calls
 * initialize(), which needs tabLayout and viewPager to be set.
 */
package com.IxleVan.basemodules.rica.activity;

import app.callbacks.ExceptionLogger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.ChangeYourPinActivity;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.rica.Asynctasks.AsyncTaskForGetRicaStatus;
import com.IxleVan.basemodules.rica.Asynctasks.RicaStatusAdapter;
import com.IxleVan.basemodules.rica.Asynctasks.RicaStatusSetGet;
import com.IxleVan.basemodules.rica.Asynctasks.onGettingRicaStatus;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.R;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * onClick tells its actions apart by comparing the clicked view, by reference, with the bound view
 * fields.
 */
public class SimCardCodeScanFragment extends BaseFragment implements View.OnClickListener {

    TextView textView_performance;
    TextView textView_logout_createagent;
    TextView textView_logout;
    TextView textView_rica_status;
    TextView textView_changepin;
    TextView textView_changepin_createagent;
    ViewPager viewPager;
    TabLayout tabLayout;
    private Prefs prefs;
    /**
     * Holds the last SIM serial read from a scan result, and is reset to "" before each read and
     * when the result is empty.
     */
    private String simserial = "";
    private IxleVanDialogs mIxleVanDialogs;
    /**
     * onActivityResult uses these codes to tell a SIM serial scan (1001) from a document ID scan
     * (1002).
     */
    private static final int BARCODE_REQUEST_CODE = 1001;
    private static final int BARCODE_DOC_ID = 1002;

    /**
     * Created in initialize(), but replaced in instantiateItem by whichever instance the pager
     * actually attaches.
     */
    private FragmentRica fragmentRica;
    private FragmentCreateAgent fragmentCreateAgent;
    TextView txtHeader_layout_top_header;
    LinearLayout ll_settings;
    LinearLayout ll_settings_createagent;
    LinearLayout ll_ricaStatus;
    ListView lv_ricas;
    TextView txt_no_data;
    Button btn_cross;
    ProgressBar progressBar;


    /**
     * Passed as the dialog callback for the RICA page's logout item; it sets the global logout
     * flag and finishes the host activity.
     */
    private void firstLogout() {
        AppData.logoutStatus = true;
        getActivity().finish();

    }

    /**
     * Same effect as firstLogout, but wired to the Create Agent page's logout item.
     */
    private void secondLogout() {
        AppData.logoutStatus = true;
        getActivity().finish();
    }

    /**
     * The builder returns a SimCardCodeScanFragment_, so view binding and initialize() run for it;
     * the switcher goes straight into the field and is not part of the arguments bundle.
     */
    public static SimCardCodeScanFragment newInstance(FragmentSwitcher mFragmentSwitcher) {
        SimCardCodeScanFragment fragment = SimCardCodeScanFragment_.builder().build();
        fragment.fragmentSwitcher = mFragmentSwitcher;
        return fragment;
    }

    /**
     * Returns early while detached, because Prefs and the title updates need an activity.
     */
    public void initialize() {
        if (getActivity() == null) {
            return;
        }

        prefs = new Prefs(getActivity());
        // Clears any stored SIM number, so a fresh screen does not reuse an earlier scan.
        prefs.setRicaSimNumber("");
        mIxleVanDialogs = new IxleVanDialogs();

        fragmentRica = new FragmentRica();
        fragmentCreateAgent = new FragmentCreateAgent();

        // Linked before the adapter is set; setupWithViewPager listens for adapter changes by
        // default, so the tabs are filled from getPageTitle once setAdapter runs.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new RicaPagerAdapter(getChildFragmentManager()));

        // Only onPageSelected does any work; the scroll callbacks are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each tab switch raises the global flag and clears the verify ID, so a scanned
                // document ID does not carry over to the other page.
                AppData.ricatabSwitchedStat = true;
                prefs.setVerifyID("");
                switch (position) {
                    case 0: {

                        if (getActivity() != null) {
                            IxleVanApplicationClass application = (IxleVanApplicationClass) getActivity().getApplication();
                            application.trackScreen(R.string.screen_rica);
                        }

                        // The page being left is paused before the selected one is resumed, e.g.
                        // selecting position 0 pauses Create Agent, then resumes RICA.
                        fragmentCreateAgent.onPauseFragment();
                        fragmentRica.onResumeFragment();

                        if (getActivity() != null) {
                            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle("RICA");
                        }

                        break;
                    }


                    case 1: {

                        if (getActivity() != null) {
                            IxleVanApplicationClass application = (IxleVanApplicationClass) getActivity().getApplication();
                            application.trackScreen(R.string.screen_sim_card_code_scan);
                        }

                        fragmentCreateAgent.onResumeFragment();
                        fragmentRica.onPauseFragment();

                        if (getActivity() != null) {
                            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle("Create Agent");
                        }

                        break;
                    }

                    default: {

                        if (getActivity() != null) {
                            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(getResources().getString(R.string.title_rica_default));
                        }
                        // Unknown positions end with an empty title
                        if (getActivity() != null) {
                            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle("");
                        }

                        break;
                    }
                }
                // After every page change the up arrow is hidden, whichever branch ran.
                if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == BARCODE_REQUEST_CODE) {

            // The manual-scan flag is set before the serial is checked, so it is true even when
            // the serial then turns out empty.
            if (resultCode == Activity.RESULT_OK) {
                simserial = "";
                AppData.IsQrCodeScanned_Manual = true;
                simserial = data.getStringExtra("SCAN_RESULT");
                if (getActivity() != null) {

                    // A null or empty serial shows a toast and stops, and nothing is written to
                    // Prefs.
                    if (simserial == null || simserial.equalsIgnoreCase("")) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.toast_scan_sim_serial_first), Toast.LENGTH_LONG).show();
                        simserial = "";
                        return;
                    }
                    // When offline, the serial stays in simserial but is not saved to Prefs.
                    if (!FlieldsValidationHelper.isOnline(getActivity())) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The SIM number is stored only if the RICA page exists, and isSimScanning
                    // marks that the last scan was a SIM serial.
                    if (fragmentRica != null) {
                        prefs.setRicaSimNumber(data.getStringExtra("SCAN_RESULT"));
                        AppData.isSimScanning = true;

                    }

                }
            }
        } else if (requestCode == BARCODE_DOC_ID) {

            // A document scan is stored as the verify ID, and isSimScanning is cleared to mark it
            // as a document rather than a SIM.
            if (resultCode == Activity.RESULT_OK && fragmentRica != null) {
                prefs.setVerifyID(data.getStringExtra("SCAN_RESULT"));
                AppData.isSimScanning = false;

            }

        }

    }

    @Override
    public void onClick(View v) {
        if (v == textView_rica_status) {

            // The settings panel closes and the status panel opens with only the spinner showing
            // until a callback replaces it with the list or the no-data text.
            ll_settings.setVisibility(View.GONE);
            ll_ricaStatus.setVisibility(View.VISIBLE);
            lv_ricas.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            txt_no_data.setVisibility(View.GONE);
            try {
                AsyncTaskForGetRicaStatus mAsyncTaskForGetRicaStatus = new AsyncTaskForGetRicaStatus(getActivity(), new onGettingRicaStatus() {
                    @Override
                    public void onGettingRicaStatusSuccess(ArrayList<RicaStatusSetGet> ricaStatusList) {
                        // A null or empty list hides the spinner and shows the no-data text.
                        if (!(ricaStatusList == null || ricaStatusList.isEmpty())) {
                            progressBar.setVisibility(View.GONE);
                            lv_ricas.setVisibility(View.VISIBLE);
                            txt_no_data.setVisibility(View.GONE);
                            RicaStatusAdapter ricaStatusAdapter = new RicaStatusAdapter(getActivity(), ricaStatusList);
                            lv_ricas.setAdapter(ricaStatusAdapter);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            lv_ricas.setVisibility(View.GONE);
                            txt_no_data.setVisibility(View.VISIBLE);
                        }
                    }


                    @Override
                    public void onGettingRicaStatusFaillure(String response, String jsonObject) {
                        progressBar.setVisibility(View.GONE);
                        lv_ricas.setVisibility(View.GONE);
                        txt_no_data.setVisibility(View.VISIBLE);

                        if (response != null && !response
                                .equalsIgnoreCase("")) {
                            new FlieldsValidationHelper(getActivity()).ShowValidatedError(response, jsonObject);
                        }
                    }
                });
                mAsyncTaskForGetRicaStatus.execute();
            } catch (Exception e) {
                // If building or starting the task throws, the exception is logged and the panel
                // keeps showing the spinner.
                ExceptionLogger.log(e, new StringBuilder("mAsyncTaskForGetRicaStatus "), "");
            }

        } else if (v == btn_cross) {
            // Closes only the status panel; the list and spinner keep whatever visibility they
            // had.
            ll_ricaStatus.setVisibility(View.GONE);
        } else if (v == textView_logout) {
            ll_settings.setVisibility(View.GONE);

            // The settings panel is hidden first, and firstLogout is handed to the dialog as its
            // callback rather than run here.
            mIxleVanDialogs.showCustomDialog(new Dialog(getActivity(), R.style.CustomDialogTheme), getResources().getString(R.string.dialog_logout_confirmation), this::firstLogout);

        } else if (v == textView_changepin_createagent) {
            ll_settings_createagent.setVisibility(View.GONE);
            startActivity(new Intent(getActivity(), ChangeYourPinActivity.class));

        } else if (v == textView_logout_createagent) {
            ll_settings_createagent.setVisibility(View.GONE);

            mIxleVanDialogs.showCustomDialog(new Dialog(getActivity(), R.style.CustomDialogTheme), getResources().getString(R.string.dialog_logout_confirmation), this::secondLogout);


        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the menu that holds the title item and the settings toggle.
        inflater.inflate(R.menu.menu_rica_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The title item is consumed with no action, the toggle is handled here, and any other id goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment mFragment;
        switch (item.getItemId()) {
            case R.id.menu_rica_title:
                return true;
            case R.id.menu_rica_settings_toggle:
                // The RICA panel is chosen when fragmentRica is visible and the Create Agent panel
                // otherwise; the other panel is hidden first, so at most one is ever open. On the
                // RICA page with ll_settings showing, a tap hides it and a second tap shows it
                // again.
                mFragment = fragmentRica;
                if (mFragment != null && mFragment.isVisible()) {
                    ll_settings_createagent.setVisibility(View.GONE);

                    if (ll_settings.isShown()) {
                        ll_settings.setVisibility(View.GONE);
                    } else {
                        ll_settings.setVisibility(View.VISIBLE);
                    }

                } else {
                    ll_settings.setVisibility(View.GONE);

                    if (ll_settings_createagent.isShown()) {
                        ll_settings_createagent.setVisibility(View.GONE);
                    } else {
                        ll_settings_createagent.setVisibility(View.VISIBLE);
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            // Puts the RICA title back when the fragment leaves its activity, replacing whatever
            // title the last page set.
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(getResources().getString(R.string.title_rica));
        }
    }


    /**
     * Serves the two page fragments held by the outer class, so getItem hands out those fields
     * rather than making new instances.
     */
    public class RicaPagerAdapter extends FragmentPagerAdapter {
        public RicaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return fragmentRica;
                case 1:
                    return fragmentCreateAgent;
                default:
                    // Any position other than 0 and 1 falls back to the RICA page.
                    return fragmentRica;

            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super first looks for a fragment already tagged for this position in the child
            // FragmentManager and calls getItem only if there is none.
            Object item = super.instantiateItem(container, position);
            // Keep the fields on the instances actually attached, which may be reused ones.
            if (position == 0 && item instanceof FragmentRica) {
                fragmentRica = (FragmentRica) item;
            } else if (position == 1 && item instanceof FragmentCreateAgent) {
                fragmentCreateAgent = (FragmentCreateAgent) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "RICA";
                case 1:
                    return "Create Agent";

                default:
                    break;
            }
            // Unmatched positions fall through to the "RICA" title, the same as the default in
            // getItem.
            return "RICA";
        }
    }
}
