/*
 * Extends LocalAirtimeFragment to supply its layout, bind its view fields and attach click
 * handlers through the AndroidAnnotations view-change mechanism. During onCreate this instance's
 * notifier is installed so init_ registers the fragment as its listener. onCreateView stores the
 * root view, and onViewCreated then fires the notifier, which calls onViewChanged to look up each
 * view through internalFindViewById, attach handlers that forward to the parent's methods, and
 * finally call initialise. onDestroyView clears the stored root and the bound fields, so they hold
 * views only between view creation and destruction.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

public final class LocalAirtimeFragment_ extends LocalAirtimeFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view returned from onCreateView; internalFindViewById searches inside it, and it is
     * null before the view exists and after onDestroyView.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance; onCreate installs it while init_ runs so the registration
     * lands here, and onViewCreated fires it once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Object store used by getBean and putBean, keyed by class, so there is at most one object per
     * class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Returns a new builder on each call; its build() yields this subclass with the builder's
     * arguments attached.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Registers this fragment with whichever notifier is currently installed, which is why it must
     * run between the two replaceNotifier calls in onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Returns the object stored for exactly this class key, or null when nothing was put; the cast
     * is unchecked, so a mismatched entry only fails where the result is used.
     */
    public <T> T getBean(Class<T> cls) {
        return (T) this.beans_.get(cls);
    }

    /**
     * Lookup used by onViewChanged; returns null when there is no root view yet (before
     * onCreateView) or any more (after onDestroyView), otherwise searches the root's hierarchy for
     * the id.
     */
    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = this.contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // swap in this fragment's notifier while it is being created, then restore the previous one
        OnViewChangedNotifier onViewChangedNotifier_ = this.onViewChangedNotifier_;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run here, while this fragment's notifier is installed, or the registration
        // would go to the previous notifier and onViewChanged would never be called for this
        // fragment.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers a view produced by the parent class; only when that is null is the
        // fragment_local_airtime layout inflated, with attachToRoot false because the fragment
        // manager adds the returned view to the container itself.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.contentView_ = view;
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_local_airtime, container, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        // After the parent tears down, the stored view references are cleared so the fragment
        // keeps no views of the destroyed hierarchy; onViewChanged fills them again when a new
        // view is created.
        super.onDestroyView();
        this.contentView_ = null;
        this.vodacom = null;
        this.mtn = null;
        this.cellC = null;
        this.helloMobile = null;
        this.telkoMobile = null;
        this.megatel = null;
        this.denom_1 = null;
        this.denom_2 = null;
        this.denom_3 = null;
        this.denom_4 = null;
        this.edt_amount = null;
        this.edt_phonenumber_local = null;
        this.recyclerViewTransactions = null;
        this.btnRefreshTransactions = null;
    }

    /**
     * Runs through the notifier from onViewCreated. A lookup returns null when the layout has no
     * view with that id, so each listener below is attached only when its view was found.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.vodacom = (ImageView) hasViews.internalFindViewById(R.id.img_vodacom);
        this.mtn = (ImageView) hasViews.internalFindViewById(R.id.img_mtn);
        this.cellC = (ImageView) hasViews.internalFindViewById(R.id.img_cellc);
        this.helloMobile = (ImageView) hasViews.internalFindViewById(R.id.img_hellomobile);
        this.telkoMobile = (ImageView) hasViews.internalFindViewById(R.id.img_telkommobile);
        this.megatel = (ImageView) hasViews.internalFindViewById(R.id.img_megatel);
        this.denom_1 = (Button) hasViews.internalFindViewById(R.id.denom_1);
        this.denom_2 = (Button) hasViews.internalFindViewById(R.id.denom_2);
        this.denom_3 = (Button) hasViews.internalFindViewById(R.id.denom_3);
        this.denom_4 = (Button) hasViews.internalFindViewById(R.id.denom_4);
        this.edt_amount = (EditText) hasViews.internalFindViewById(R.id.edt_amount);
        this.edt_phonenumber_local = (EditText) hasViews.internalFindViewById(R.id.edt_phonenumber_local);
        this.recyclerViewTransactions = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewTransactions);
        this.btnRefreshTransactions = (ImageButton) hasViews.internalFindViewById(R.id.btnRefreshTransactions);
        // These two views are needed only for their click handlers, so they are held in locals
        // rather than fields.
        View myNumberButton = hasViews.internalFindViewById(R.id.btnMyNumber);
        View submitButton = hasViews.internalFindViewById(R.id.btn_submit);
        // Each handler forwards the tap to the matching method of LocalAirtimeFragment; the local
        // copy lets the null check and setOnClickListener use the same reference.
        ImageView vodacomView = this.vodacom;
        if (vodacomView != null) {
            vodacomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalAirtimeFragment_.this.selectVodacomNetwork();
                }
            });
        }
        ImageView mtnView = this.mtn;
        if (mtnView != null) {
            mtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalAirtimeFragment_.this.selectMtnNetwork();
                }
            });
        }
        ImageView helloMobileView = this.helloMobile;
        if (helloMobileView != null) {
            helloMobileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalAirtimeFragment_.this.selectHelloMobileNetwork();
                }
            });
        }
        ImageView cellCView = this.cellC;
        if (cellCView != null) {
            cellCView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalAirtimeFragment_.this.selectCellcNetwork();
                }
            });
        }
        ImageView telkomMobileView = this.telkoMobile;
        if (telkomMobileView != null) {
            telkomMobileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalAirtimeFragment_.this.selectTelkomMobile();
                }
            });
        }
        ImageView megatelView = this.megatel;
        if (megatelView != null) {
            megatelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalAirtimeFragment_.this.selectMegatelNetwork();
                }
            });
        }
        // The four denomination buttons map in order to the first through fourth option methods.
        Button denom1Button = this.denom_1;
        if (denom1Button != null) {
            denom1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalAirtimeFragment_.this.selectFirstOption();
                }
            });
        }
        Button denom2Button = this.denom_2;
        if (denom2Button != null) {
            denom2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalAirtimeFragment_.this.selectSecondOption();
                }
            });
        }
        Button denom3Button = this.denom_3;
        if (denom3Button != null) {
            denom3Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalAirtimeFragment_.this.selectThirdOption();
                }
            });
        }
        Button denom4Button = this.denom_4;
        if (denom4Button != null) {
            denom4Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalAirtimeFragment_.this.selectForthOption();
                }
            });
        }
        if (myNumberButton != null) {
            myNumberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalAirtimeFragment_.this.setMyNumber();
                }
            });
        }
        ImageButton refreshButton = this.btnRefreshTransactions;
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalAirtimeFragment_.this.refreshTransactionList();
                }
            });
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalAirtimeFragment_.this.purchaseAirtime();
                }
            });
        }
        // Called last, after the fields are bound and the handlers attached, so initialise runs
        // with the views found above already in place.
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The parent runs first; firing the notifier then runs onViewChanged with this fragment as
        // the view source, which works because contentView_ was set in onCreateView.
        super.onViewCreated(view, bundle);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Stores t under its class key, replacing any earlier entry for that class.
     */
    public <T> void putBean(Class<T> cls, T t) {
        this.beans_.put(cls, t);
    }

    /**
     * Builder whose args bundle is filled through the FragmentBuilder base methods; build() hands
     * that bundle to a new instance through setArguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LocalAirtimeFragment> {
        @Override
        public LocalAirtimeFragment build() {
            LocalAirtimeFragment_ localAirtimeFragment_ = new LocalAirtimeFragment_();
            localAirtimeFragment_.setArguments(this.args);
            return localAirtimeFragment_;
        }
    }
}
