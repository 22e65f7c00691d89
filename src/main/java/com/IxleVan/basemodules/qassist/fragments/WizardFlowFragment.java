/*
 * Runs a paged wizard: a ViewPager is filled by an adapter built from the mode and an optional
 * amount, and back and next buttons step through its pages. Each step relabels the next button and
 * logs the 1-based page position as an analytics event. On the last page, next either asks an
 * attached presenter to accept (purchase bit set) or leaves through the activity's back press. The
 * mode is read from the arguments in onCreate and must be in place before initializeViews runs
 * once the views are bound. Checkbox ticks from the pages and accept errors from the presenter
 * arrive through the listener methods.
 */
package com.IxleVan.basemodules.qassist.fragments;

import androidx.core.content.ContextCompat;
import util.DimensionHelper;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.qassist.adapters.QAssistWizardStatePagerAdapter;
import com.IxleVan.basemodules.qassist.interfaces.QAssistCheckBoxClickedListener;
import com.IxleVan.basemodules.qassist.models.QAssistAmount;
import com.IxleVan.basemodules.qassist.presenters.AcceptQAssistPresenter;

import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import app.indicator.MagicIndicatorPageListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WizardFlowFragment extends BaseFragment implements QAssistCheckBoxClickedListener {

    /**
     * The modes are bit flags tested with masks, so a mode of 3 sets both the tutorial and the
     * purchase bit.
     */
    public static final int MODE_TUTORIAL = 1;
    public static final int MODE_PURCHASE = 2;

    private QAssistWizardStatePagerAdapter dashboardSliderStatePagerAdapter;
    private CircleNavigator sliderDotNavigator;

    private QAssistAmount qassistAmount;

    Button btnReturnBack;
    Button btnGoToNext;
    ViewPager sliderViewPager;
    MagicIndicator sliderIndicator;
    TextView errorTextView;

    private int mode;
    private AcceptQAssistPresenter qassistPresenter;

    /**
     * Passes a null amount, which the adapter never receives unless the purchase bit is set.
     */
    public static WizardFlowFragment getInstance(FragmentSwitcher switcher, int mode) {
        return getInstance(switcher, mode, null);
    }

    /**
     * Only this overload passes an amount; the adapter receives it only when the purchase bit is
     * set. The mode and amount go into the arguments, so a wizard rebuilt by the system reads them
     * back in onCreate.
     */
    public static WizardFlowFragment getInstance(FragmentSwitcher switcher, int mode, QAssistAmount qassistAmount) {
        // The builder returns the generated subclass, which inflates the layout and binds the
        // views.
        WizardFlowFragment f = WizardFlowFragment_.builder().arg("mode", mode).arg("qassistAmount", qassistAmount).build();
        f.fragmentSwitcher = switcher;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent, which leaves both mode bits clear.
        mode = getArguments().getInt("mode");
        qassistAmount = (QAssistAmount) getArguments().getSerializable("qassistAmount");
    }

    public void initializeViews() {
        // Only a pure tutorial mode (bit 1 without bit 2) gets the tutorial screen name; modes 0,
        // 2 and 3 all get the purchase-mode name.
        if (isInTutorialMode() && !isInPurchaseMode()) {
            UIHelper.setScreenName(getActivity(), getResources().getString(R.string.qassist_wizard_screen_name));
        } else {
            UIHelper.setScreenName(getActivity(), getResources().getString(R.string.qassist_wizard_screen_name_purchase_mode));
        }

        setupPaginatedViews();
        setPageSwipe();
        hideAcceptError();
        // In purchase-only mode the next button starts as a low, 4 dp accept button, the same look
        // onCheckBoxTicked gives it when unchecked.
        if (!isInTutorialMode() && isInPurchaseMode()) {
            btnReturnBack.setText(getResources().getText(R.string.back));
            btnGoToNext.setElevation(UIHelper.convertDPToPixel(getResources(), 4));
            btnGoToNext.setText(getResources().getText(R.string.accept_and_activate));
            btnGoToNext.setBackgroundResource(R.drawable.button_qassist_purchasee);
        }
    }

    private void setPageSwipe(){
        if (sliderViewPager == null) return;
        sliderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a drag, so the label and the analytics
                // event are recomputed from the current item on every callback, not from the
                // position argument. Checks here compare mode by equality, not by bits. Mode 1
                // shows enable on index 2 (the third page), while any other mode, including 3,
                // shows accept on index 4 (the fifth page).
                if (sliderViewPager != null) {
                    int pos = sliderViewPager.getCurrentItem();
                    wizardFlowAnalytics(String.valueOf(pos+1));
                    if (mode == MODE_TUTORIAL && pos == 2) {
                        btnGoToNext.setText(getResources().getString(R.string.enable));
                    } else if (mode == MODE_TUTORIAL){
                        btnGoToNext.setText(getResources().getString(R.string.next));
                    }
                    if (mode != MODE_TUTORIAL && pos == 4){
                        btnGoToNext.setText(getResources().getText(R.string.accept_and_activate));
                    } else if (mode != MODE_TUTORIAL){
                        btnGoToNext.setText(getResources().getString(R.string.next));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupPaginatedViews() {
        // Only the purchase bit passes the amount on to the adapter.
        if (isInPurchaseMode()) {
            dashboardSliderStatePagerAdapter = new QAssistWizardStatePagerAdapter(this, getChildFragmentManager(), fragmentSwitcher, mode, qassistAmount);
        } else {
            dashboardSliderStatePagerAdapter = new QAssistWizardStatePagerAdapter(this, getChildFragmentManager(), fragmentSwitcher, mode);
        }
        sliderViewPager.setAdapter(dashboardSliderStatePagerAdapter);

        // Without the tutorial bit the dots are hidden and the method returns early, so no
        // starting position is logged.
        if (!isInTutorialMode()) {
            sliderIndicator.setVisibility(View.GONE);
            return;
        }
        sliderDotNavigator = new CircleNavigator(getContext());
        sliderDotNavigator.setCircleCount(dashboardSliderStatePagerAdapter.getCount());
        sliderDotNavigator.setCircleSpacing(DimensionHelper.dpToPx(getActivity(), 8));
        sliderDotNavigator.setRadius(DimensionHelper.dpToPx(getActivity(), 8));
        sliderDotNavigator.setFollowTouch(false);
        // A dot tap moves at most one page by simulating a back or next click, so the button logic
        // still runs. For example, from page 0 a tap on dot 3 only reaches page 1.
        sliderDotNavigator.setCircleClickListener((position) -> {
            if (sliderViewPager.getCurrentItem() > position) {
                btnReturnBack.performClick();
            } else if (sliderViewPager.getCurrentItem() < position) {
                btnGoToNext.performClick();
            }
        });
        sliderDotNavigator.setCircleColor(ContextCompat.getColor(getContext(), R.color.white));
        sliderIndicator.setNavigator(sliderDotNavigator);
        sliderViewPager.addOnPageChangeListener(new MagicIndicatorPageListener(sliderIndicator));
        wizardFlowAnalytics(String.valueOf(sliderViewPager.getCurrentItem()+1));
    }

    private void wizardFlowAnalytics(String pos) {
        // Returns before touching the context when the fragment is detached. The event name is the
        // resource prefix followed by the position.
        if (getActivity() == null) return;
        final IxleVanApplicationClass application = (IxleVanApplicationClass) getActivity().getApplicationContext();
        application.logAnalyticsEvent(getContext().getResources().getString(R.string.qassist_pos_in_wizardflow) + pos);
    }

    @Override
    public void onCheckBoxTicked(boolean checked) {
        // The label is accept in both states; only elevation (8 dp versus 4 dp), background and
        // the enabled flag differ.
        if (checked) {
            btnGoToNext.setElevation(UIHelper.convertDPToPixel(getResources(), 8));
            btnGoToNext.setText(getResources().getText(R.string.accept_and_activate));
            btnGoToNext.setBackgroundResource(R.drawable.button_qassist);
        } else {
            btnGoToNext.setElevation(UIHelper.convertDPToPixel(getResources(), 4));
            btnGoToNext.setText(getResources().getText(R.string.accept_and_activate));
            btnGoToNext.setBackgroundResource(R.drawable.button_qassist_purchasee);
        }
        btnGoToNext.setEnabled(checked);
    }

    /**
     * A mask test, so mode 3 counts as both tutorial and purchase.
     */
    private boolean isInTutorialMode() {
        return (mode & MODE_TUTORIAL) == MODE_TUTORIAL;
    }

    private boolean isInPurchaseMode() {
        return (mode & MODE_PURCHASE) == MODE_PURCHASE;
    }

    /**
     * The method uses the page count n. If current is n-2, next moves onto the last page and shows
     * enable in tutorial mode. If current is n-1, it accepts or exits. Otherwise it simply
     * advances. With n = 5: from 3 it moves to 4 and logs 5; from 4 it accepts and logs 6.
     */
    public void onNextClicked() {
        int currentItem = sliderViewPager.getCurrentItem();
        if (currentItem + 1 == dashboardSliderStatePagerAdapter.getCount() - 1) {
            if (isInTutorialMode()) {
                btnGoToNext.setText(getText(R.string.enable));
            }
            sliderViewPager.setCurrentItem(currentItem + 1);
            wizardFlowAnalytics(String.valueOf(currentItem+2));
        } else if (currentItem + 1 == dashboardSliderStatePagerAdapter.getCount()) {
            if (isInPurchaseMode()) {
                // With no presenter attached, a last-page click only logs the event.
                if (qassistPresenter != null) {
                    qassistPresenter.acceptQAssist();
                }
                wizardFlowAnalytics(String.valueOf(currentItem+2));
            } else {
                getActivity().onBackPressed();
            }
        } else {
            sliderViewPager.setCurrentItem(currentItem + 1);
            wizardFlowAnalytics(String.valueOf(currentItem+2));
        }
    }

    public void onBackClicked() {
        // On the first page back leaves the screen. Otherwise the next button is reset to an
        // enabled, normal style, undoing any disabled or accept state left by onCheckBoxTicked.
        if (sliderViewPager.getCurrentItem() == 0) {
            getActivity().onBackPressed();
        } else {
            btnGoToNext.setEnabled(true);
            btnGoToNext.setText(getText(R.string.next));
            btnGoToNext.setElevation(UIHelper.convertDPToPixel(getResources(), 8));
            btnGoToNext.setBackgroundResource(R.drawable.button_qassist);
            sliderViewPager.setCurrentItem(sliderViewPager.getCurrentItem() - 1);
            // Read after setCurrentItem, so the logged position is the page just moved to.
            wizardFlowAnalytics(String.valueOf(sliderViewPager.getCurrentItem()+1));
        }
    }

    @Override
    public void attachAcceptPresenter(AcceptQAssistPresenter presenter) {
        // The presenter held here is the one onNextClicked asks to accept on the last page.
        this.qassistPresenter = presenter;
    }

    @Override
    public void detachAcceptPresenter() {
        this.qassistPresenter = null;
    }

    @Override
    public void showAcceptError(Error error) {
        // Message layout is the header line, a newline, then the error text; error must be
        // non-null.
        String quickAssistError = getString(R.string.qassist_error);
        String errorMessage = quickAssistError + "\n" + error.getErrorMessage();
        SpannableString ss = new SpannableString(errorMessage);

        // The message starts with the header, so the bold span covers the first line, e.g. a
        // 12-character header is bolded from 0 to 12.
        int start = errorMessage.indexOf(quickAssistError);
        if (start != -1) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), start, start + quickAssistError.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        errorTextView.setText(ss);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAcceptError() {
        errorTextView.setVisibility(View.GONE);
    }
}
