package app.collection.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import disco.DiscPagerAdapter;
import it.syvator.collezionecd.R;

/**
 * Hosts a ViewPager2 filled by DiscPagerAdapter and a TabLayout kept in step with it in both
 * directions, so a tap and a swipe end on the same page.
 */
public class DiscListFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_dischi, container, false);

        tabLayout = v.findViewById(R.id.tab_layout);
        viewPager = v.findViewById(R.id.view_pager);

        // The adapter is built from this fragment, so its pages go when the list is replaced.
        DiscPagerAdapter pagerAdapter = new DiscPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        // switch page when a tab is selected
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // select the matching tab when the page changes
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }
        });
        return v;
    }
}
