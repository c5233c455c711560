/*
 * Shows two swipeable pages, a video list at index 0 and an IndexFragmentItem list at index 1,
 * with two text tabs above them and a back button that closes the screen. Both fragments are built
 * and configured here, then put in a list whose order is their page index. Tapping a tab moves the
 * pager, and the page-change listener recolours the tabs. Tab taps and swipes therefore share one
 * highlight path, and both rely on that fixed index order.
 */
package com.garlevel.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.garlevel.hljrb.jb.R;
import com.garlevel.zslj.Fragment.indexItem.IndexFragmentItem;
import com.garlevel.zslj.Fragment.video.VideoFragmentItem;

import java.util.ArrayList;

public class StActivity extends FragmentActivity {

    Button back;
    TextView textView_video;
    TextView textView_voide;
    ViewPager st_pager;
    ArrayList<Fragment> fragmentsList;
    FragmentTransaction fragmentTransaction;

    VideoFragmentItem videoFragmentItem;
    /**
     * Fills page 1; it is an IndexFragmentItem even though the tab is wired as the second tab.
     */
    IndexFragmentItem voiceFragmentItem;


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_item);


        back = (Button) findViewById(R.id.back);
        textView_video = (TextView) findViewById(R.id.textView_video);
        textView_voide = (TextView) findViewById(R.id.textView_voide);
        st_pager = (ViewPager) findViewById(R.id.st_pager);


        // Order matters: index 0 must be the video fragment and index 1 the other, because
        // onPageSelected and TextClick hard-code those positions.
        fragmentsList = new ArrayList<Fragment>();

        videoFragmentItem = new VideoFragmentItem();
        // The category arguments are passed through as they stand; each fragment gets its own set
        // before it is attached.
        videoFragmentItem.setCategory(23, 2, 6, null);

        voiceFragmentItem = new IndexFragmentItem();
        voiceFragmentItem.setCategory(22, 0, 4, null);


        fragmentsList.add(videoFragmentItem);
        fragmentsList.add(voiceFragmentItem);

        MyFragmengtAdapter adapter = new
                MyFragmengtAdapter(getSupportFragmentManager(), fragmentsList);
        st_pager.setAdapter(adapter);
        st_pager.setCurrentItem(0);
        // Only the video tab is coloured at start. The second tab keeps its layout background
        // until the first page change sets it to white.
        textView_video.setBackgroundColor(getResources().getColor(R.color.stcolor));
        // Each tab gets its own TextClick instance, and the handler picks the page by view id, so
        // one class serves both.
        textView_video.setOnClickListener(new TextClick());
        textView_voide.setOnClickListener(new TextClick());

        // The font is read from the app's assets, and createFromAsset fails if that file is
        // absent.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/HWZS.TTF");

        textView_video.setTypeface(typeFace);
        textView_voide.setTypeface(typeFace);


        // All highlight changes go through here, including those from tab taps, since TextClick
        // only changes the page.
        st_pager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                switch (index) {
                    case 0:
                        textView_video.setBackgroundColor(getResources().getColor(R.color.stcolor));
                        textView_voide.setBackgroundColor(Color.WHITE);
                        break;
                    case 1:
                        textView_voide.setBackgroundColor(getResources().getColor(R.color.stcolor));
                        textView_video.setBackgroundColor(Color.WHITE);
                        break;
                    // Unreachable while the adapter holds two fragments.
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Serves pages straight from a supplied list. Only the two-argument constructor sets list, and
     * getItem and getCount both dereference it.
     */
    public class MyFragmengtAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmengtAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        public MyFragmengtAdapter(FragmentManager fm) {
            super(fm);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public Fragment getItem(int arg0) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet,
            // so the same pre-built instance is handed back.
            return list.get(arg0);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }


    /**
     * Maps a tab's view id to its page index; ids other than the two tabs are ignored.
     */
    public class TextClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textView_video:
                    st_pager.setCurrentItem(0);
                    break;
                case R.id.textView_voide:
                    st_pager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }
    }
}
