/*
 * Shows two list pages in a ViewPager under a segmented tab bar, built from QuickQueryListFragment
 * with query type 1 and query type 2. initViews asks for coarse and fine location permission when
 * either is missing, finds the tab bar and pager, and marks the load state as successful. initData
 * then sets the two tab titles, builds the pager adapter over child fragments and links tab taps
 * and page swipes in both directions. initData uses the views that initViews finds, so it has to
 * run after it.
 */
package com.garmevik.fragment.quickquery;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.mobile.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class QuickQueryFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled in initData in tab order, so a fragment's index here equals its tab position and its
     * page index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter fragAdapter;

    public QuickQueryFragment() {
        // Required empty public constructor
    }

    public static QuickQueryFragment newInstance() {
        Bundle args = new Bundle();
        QuickQueryFragment fragment = new QuickQueryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_quick_query;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {
        checkGpsPermissions();
        tabLayout = (SegmentTabLayout) findView(R.id.quick_query_tab_layout);
        viewPager = (ViewPager) findView(R.id.quick_query_viewpager);
        mBaseLoadService.showSuccess();
    }

    private void checkGpsPermissions() {
        // Both location permissions are checked together, and one request covering both is made
        // when any of them is missing; 200 is the request code passed back to the permission
        // callbacks.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
            EasyPermissions.requestPermissions(getActivity(), "此功能需要权限", 200, perms);
        }
    }

    @Override
    public void initData() {
        String[] titles = {"我收到的", "我发出的"};
        tabLayout.setTabData(titles);
        fragments.add(QuickQueryListFragment.newInstance(1));
        fragments.add(QuickQueryListFragment.newInstance(2));
        // The child fragment manager is used because the pages are nested inside this fragment;
        // the titles array matches the fragments list one to one.
        fragAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(fragAdapter);
        // A limit equal to the page count (2) keeps both list pages alive off screen, so switching
        // tabs does not destroy a page and make it load again.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab tap moves the pager; onPageSelected below does the reverse, so tab bar and
                // pager stay on the same index.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial the user gets a long toast warning that some features may not work.
        Toast.makeText(getActivity(), "未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initListener() {

    }
}
