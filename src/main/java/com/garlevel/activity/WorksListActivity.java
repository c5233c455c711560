/*
 * Hosts three works-list fragments in a ViewPager, one per tab. Tab clicks set the page, and page
 * changes recolour the tabs, so both stay in step. Destroying the activity clears the shared
 * static PublicValue.ThreeWLFs list.
 */
package com.garlevel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.PublicValue;

import java.util.ArrayList;
import java.util.List;

public class WorksListActivity extends FragmentActivity {

    public View mask;
    private ViewPager mPager;
    private TextView[] mTabs;
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_list);
        mask = findViewById(R.id.works_mask);
        mPager = (ViewPager) findViewById(R.id.works_pager);
        mTabs = new TextView[]{(TextView) findViewById(R.id.works_tab_edit),
                (TextView) findViewById(R.id.works_tab_timed), (TextView) findViewById(R.id.works_tab_published)};
        findViewById(R.id.works_back).setOnClickListener(v -> finish());

        for (int i = 0; i < mTabs.length; i++) {
            Bundle bundle = new Bundle();
            // Each fragment gets "type" equal to its tab index: 0 for works_tab_edit, 1 for
            // works_tab_timed and 2 for works_tab_published.
            bundle.putInt("type", i);
            mFragments.add(WorksListFragment.newInstance(bundle));
            final int index = i;
            mTabs[i].setOnClickListener(v -> mPager.setCurrentItem(index));
        }
        // With three pages, an offscreen limit of 2 keeps every fragment alive whichever page is
        // shown.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(new WorksPagerAdapter(getSupportFragmentManager()));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The page-change listener does not fire for the initial page, so the first tab is
        // highlighted directly.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setBackgroundColor(i == position ? getResources().getColor(R.color.works_tab_selected) : Color.WHITE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static ThreeWLFs list so nothing in it outlives this activity.
        PublicValue.ThreeWLFs.clear();
        super.onDestroy();
    }

    private class WorksPagerAdapter extends FragmentPagerAdapter {
        WorksPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built in onCreate, in tab order, instead of creating new ones.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
