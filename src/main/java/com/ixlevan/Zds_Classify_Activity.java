/*
 * Category detail screen. The ResourceTO parcelled under KEY_ITEM names the category and supplies
 * the id for a single GameListFragment page, whose list URL is built by UriHelper. onCreate
 * finishes the screen when the item is missing; getAdapter reads the same extra again and adds the
 * page only when it is present.
 */
package com.ixlevan;

import android.os.Bundle;
import android.view.View;

import com.evtator.ZdsApp;
import com.evtator.adapter.ViewPagerAdapter;
import com.evtator.data.to.ResourceTO;
import com.evtator.fragment.GameListFragment;
import com.evtator.net.UriHelper;

public class Zds_Classify_Activity extends BasePagerActivity {

    @Override
    protected int getDefaultCurrentPager() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras must be non-null here; the class loader is set so the parcelable can be
        // recreated as a ResourceTO.
        Bundle arguments = getIntent().getExtras();
        arguments.setClassLoader(ResourceTO.class.getClassLoader());
        ResourceTO re = (ResourceTO) arguments.getParcelable("KEY_ITEM");
        if (re == null) {
            finish();
        } else {
            getNavigationBar().setCategoryDetailStyle();
        }
    }

    @Override
    public ViewPagerAdapter getAdapter() {
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle arguments = getIntent().getExtras();
        arguments.setClassLoader(ResourceTO.class.getClassLoader());
        ResourceTO re = (ResourceTO) arguments.getParcelable("KEY_ITEM");
        if (re != null) {
            getNavigationBar().setTitle(re.name);
            Bundle bundle = new Bundle();
            // The fragment gets a dynamic directory URL for the category id, built with the app's
            // default page size, plus a rating flag.
            bundle.putString("KEY_URL",
                    UriHelper.getDynamicDirUri(re.id, 1, ZdsApp.get().getDefaultPageSize(), 0));
            bundle.putBoolean("KEY_IS_RATING", true);
            adapter.addPager(getString(R.string.top), GameListFragment.class, bundle);
        }
        // The indicator is hidden because this screen holds at most one page.
        indicator.setVisibility(View.GONE);
        return adapter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back button is bound again on every resume and routes to onBackPressed.
        getNavigationBar().setBackBtnOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
