package com.IxleVan.basemodules.qassist.fragments;

import android.os.Bundle;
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
     * The wizard goes into the arguments, so a page rebuilt by the system reads it back in
     * onCreate. initialise shows nothing while it is null.
     */
    public static QAssistWizardItemFragment newInstance(QAssistWizard wizard) {
        QAssistWizardItemFragment qAssistWizardItemFragment = QAssistWizardItemFragment_.builder().arg("wizard", wizard).build();
        return qAssistWizardItemFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wizard = (QAssistWizard) getArguments().getSerializable("wizard");
    }

    public void initialise() {
        if (wizard != null) {
            textView.setText(wizard.getDescription());
            imageView.setImageResource(wizard.getImage());
        }
    }
}
