package com.IxleVan.basemodules.qassist.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.qassist.fragments.QAssistAcceptFragment;
import com.IxleVan.basemodules.qassist.fragments.QAssistWizardItemFragment;
import com.IxleVan.basemodules.qassist.interfaces.QAssistCheckBoxClickedListener;
import com.IxleVan.basemodules.qassist.models.QAssistAmount;
import com.IxleVan.basemodules.qassist.models.QAssistWizard;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An implementation of {@link FragmentStatePagerAdapter} that returns a fragment
 * representing an item in a pager. For each title, a {@link QAssistWizardItemFragment}
 * fragment is created to render the particular item. If we've reached the last
 * screen we return a {@link QAssistAcceptFragment} fragment.
 */
public class QAssistWizardStatePagerAdapter extends FragmentStatePagerAdapter {

    private final QAssistCheckBoxClickedListener listener;
    private final FragmentSwitcher fragmentSwitcher;
    private final int mode;

    /**
     * Null unless the five-argument constructor is used. When set, its fee rate supplies the
     * percentage on the third page.
     */
    private QAssistAmount qassistAmount = null;
    private String screenThreeDeductQAssist;
    private float  activationFee;
    private ArrayList<QAssistWizard> wizardPagesList;


    /**
     * In tutorial mode, all the items will be loaded from the
     * provided list. In purchase mode, the only item that will
     * be loaded will be a {@link QAssistAcceptFragment} fragment.
     * With both modes set, the items are followed by a
     * {@link QAssistAcceptFragment} fragment.
     * */
    public QAssistWizardStatePagerAdapter(QAssistCheckBoxClickedListener listener, FragmentManager fm,
                                          FragmentSwitcher fragmentSwitcher, int mode) {
        super(fm);

        this.listener = listener;
        this.fragmentSwitcher = fragmentSwitcher;
        this.mode = mode;

        // Pages are built once here. The list holds three entries when the listener has a context,
        // otherwise none.
        loadData();
    }

    public QAssistWizardStatePagerAdapter(QAssistCheckBoxClickedListener listener, FragmentManager fm,
                                          FragmentSwitcher fragmentSwitcher, int mode, QAssistAmount qassistAmount) {
        super(fm);

        this.listener = listener;

        this.fragmentSwitcher = fragmentSwitcher;
        this.mode = mode;

        this.qassistAmount = qassistAmount;

        loadData();
    }

    // bit 1 of mode: tutorial
    private boolean isInTutorialMode() {
        // mode is a bit set: 1 is tutorial, 2 is purchase and 3 is both.
        return ((mode & 1) == 1);
    }

    // bit 2 of mode: purchase
    private boolean isInPurchaseMode() {
        return ((mode & 2) == 2);
    }

    private void loadData() {
        wizardPagesList = new ArrayList<>();

        // Without a context the list stays empty, so tutorial mode contributes zero pages.
        if (listener.getContext() != null) {

            Prefs sharedPreferences = new Prefs(listener.getContext());

            //set tab strings
            final String screenOne = listener.getContext().getResources().getString(R.string.qassist_wizard_title_two);
            final String screenTwo = listener.getContext().getResources().getString(R.string.qassist_wizard_title_three);

            // Fee text precedence: qassistAmount's rate as a fraction, then the stored activation
            // fee as a whole number, then the fixed percentage string. For example, a rate of 0.05
            // gives Math.round(5.0) = 5.
            if (qassistAmount != null) {
                screenThreeDeductQAssist = listener.getContext().getResources().getString(R.string.qassist_lower_tab_title) +
                        " " + String.valueOf(Math.round(qassistAmount.getFeeRate() * 100)) +
                        listener.getContext().getResources().getString(R.string.qassist_percentage_of_your);
            } else if ((activationFee = sharedPreferences.getActivationFee())>0) {
                // activationFee is read from Prefs inside the condition above, so it is assigned
                // only when qassistAmount is null. A stored 4.6 rounds to 5.
                screenThreeDeductQAssist = listener.getContext().getResources().getString(R.string.qassist_lower_tab_title) +
                        " " + String.valueOf(Math.round(activationFee)) +
                        listener.getContext().getResources().getString(R.string.qassist_percentage_of_your);
            } else {
                screenThreeDeductQAssist = listener.getContext().getResources().getString(R.string.qassist_lower_tab_title) +
                        " " + listener.getContext().getResources().getString(R.string.qassist_percentage) +
                        listener.getContext().getResources().getString(R.string.qassist_percentage_of_your);
            }

            // Headers and images are paired by index, so both lists need the same length.
            final List<String> wizardHeaders = Arrays.asList(screenOne, screenTwo, screenThreeDeductQAssist);

            final List<Integer> wizardImages = Arrays.asList(Integer.valueOf(R.drawable.ic_first_tab_qassist),
                    Integer.valueOf(R.drawable.ic_second_tab_qassist), Integer.valueOf(R.drawable.ic_third_tab_qassist));

            for (int i = 0; i < wizardHeaders.size(); i++) {
                wizardPagesList.add(new QAssistWizard(wizardHeaders.get(i), wizardImages.get(i)));
            }
        }
    }

    @Override
    public Fragment getItem(int i) {
        // wizardPager is in tutorial mode
        if (isInTutorialMode() & isInPurchaseMode() == false) {
            return QAssistWizardItemFragment.newInstance(wizardPagesList.get(i));
        } else if (!isInTutorialMode() && isInPurchaseMode()) {
            // wizardPager is in purchase mode
            return QAssistAcceptFragment.newInstance(fragmentSwitcher, qassistAmount, listener);
        } else {
            // wizardPager is both tutorial and purchase mode
            if (i < getCount() - 1) {
                return QAssistWizardItemFragment.newInstance(wizardPagesList.get(i));
            } else {
                return QAssistAcceptFragment.newInstance(fragmentSwitcher, qassistAmount, listener);
            }
        }
    }

    @Override
    public int getCount() {
        // Tutorial adds the wizard pages and purchase adds one accept page. With a context, mode 1
        // gives 3, mode 2 gives 1 and mode 3 gives 4.
        int count = 0;

        if (isInTutorialMode()) {
            count = wizardPagesList.size();
        }
        if (isInPurchaseMode()) {
            count += 1;
        }
        return count;
    }
}
