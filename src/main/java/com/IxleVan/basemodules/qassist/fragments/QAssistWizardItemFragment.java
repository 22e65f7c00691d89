package com.IxleVan.basemodules.qassist.fragments;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.qassist.models.QAssistWizard;

public class QAssistWizardItemFragment extends Fragment {

    private QAssistWizard wizard;

    ImageView imageView;

    TextView textView;

    public QAssistWizardItemFragment() {
    }

    /**
     * The wizard is set on the instance directly rather than through arguments. initialise shows
     * nothing while it is null.
     */
    public static QAssistWizardItemFragment newInstance(QAssistWizard wizard) {
        QAssistWizardItemFragment qAssistWizardItemFragment = QAssistWizardItemFragment_.builder().build();
        qAssistWizardItemFragment.wizard = wizard;
        return qAssistWizardItemFragment;
    }

    public void initialise() {
        if (wizard != null) {
            textView.setText(wizard.getDescription());
            imageView.setImageResource(wizard.getImage());
        }
    }
}
