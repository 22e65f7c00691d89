/*
 * Shows the QAssist terms and conditions in a WebView. initialise records the screen, then creates
 * the presenter and asks it for the terms. The presenter reports back through the loading methods
 * and one of the display or error methods. A successful load hides the error layout and renders
 * the decoded HTML. An error or empty terms hide the WebView and show the error layout, whose
 * try-again text calls onClickRefresh to ask the presenter again.
 */
package com.IxleVan.basemodules.qassist.fragments;

import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qassist.interfaces.ITermsConditionView;
import com.IxleVan.basemodules.qassist.models.QAssistTCs;
import com.IxleVan.basemodules.qassist.presenters.TermsConditionPresenter;
import com.IxleVan.R;

public class TermsConditionFragment extends BaseFragment implements ITermsConditionView {

    private static final String TAG = TermsConditionFragment.class.getName();

    FragmentSwitcher fragmentSwitcher;

    private TermsConditionPresenter termsConditionPresenter;

    WebView webViewTermsCondition;

    TextView tryAgain;

    Toolbar toolbar;

    View layoutError;

    private IxleVanProgressDialog progressDialog;

    public TermsConditionFragment() {

    }

    public static TermsConditionFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        TermsConditionFragment termsConditionFragment = TermsConditionFragment_.builder().build();
        termsConditionFragment.fragmentSwitcher = fragmentSwitcher;
        return termsConditionFragment;
    }

    public void initialise() {

        // Without a context nothing is set up, so the presenter and the progress dialog stay null.
        if (getContext() == null) {
            return;
        }

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.title_terms_and_conditions));

        // Requires the application object to be an IxleVanApplicationClass, otherwise the cast
        // throws.
        IxleVanApplicationClass application =
                (IxleVanApplicationClass) getActivity().getApplicationContext();
        application.trackScreenView(getActivity().getResources().getString(R.string.screen_terms_and_conditions));

        // Created before the request, so showLoadingUI has a dialog to show.
        progressDialog = new IxleVanProgressDialog();

        termsConditionPresenter = new TermsConditionPresenter(this);
        termsConditionPresenter.loadTermsCondition();
    }

    @Override
    public void showLoadingUI() {

        if (getContext() == null) {
            return;
        }

        progressDialog.showProgress(getContext());
    }

    @Override
    public void dismissLoadingUI() {
        progressDialog.hideProgress();
    }

    @Override
    public void handleEmptyResponse(boolean empty) {
    }

    @Override
    public void handleTermsConditionError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        String errorMessage = error.getErrorMessage();

        // The WebView is hidden so the error layout and its try-again text take its place.
        layoutError.setVisibility(View.VISIBLE);
        webViewTermsCondition.setVisibility(View.GONE);
    }

    @Override
    public void handleEmptyTermsCondition() {

        // Same view state as an error.
        layoutError.setVisibility(View.VISIBLE);
        webViewTermsCondition.setVisibility(View.GONE);
    }

    @Override
    public void displayTermsCondition(QAssistTCs qAssistTCs) {

        // Hides the error layout left from an earlier failure once a retry succeeds.
        if (layoutError.getVisibility() == View.VISIBLE) {
            layoutError.setVisibility(View.GONE);
        }

        webViewTermsCondition.setVisibility(View.VISIBLE);

        // The terms are delivered as Base64-encoded HTML
        byte[] data = Base64.decode(qAssistTCs.getHtmlView(), Base64.DEFAULT);
        // Decoded with the platform default charset, which is UTF-8 on Android and matches the
        // encoding passed to the WebView.
        String string = new String(data);
        // Loaded with a null base URL so the WebView takes the HTML as-is rather than as
        // percent-encoded text.
        webViewTermsCondition.loadDataWithBaseURL(null, string, "text/html", "UTF-8", null);
    }

    public void onClickRefresh() {

        if (getContext() == null) {
            return;
        }

        tryAgain.setClickable(true);
        // Reuses the presenter from initialise. The error layout stays visible until
        // displayTermsCondition hides it.
        termsConditionPresenter.loadTermsCondition();
    }
}
