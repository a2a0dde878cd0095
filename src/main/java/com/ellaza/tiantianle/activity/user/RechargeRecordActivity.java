/*
 * Shows two tabbed pages of account records, each a fragment in a ViewPager, and sends the user to
 * the main screen instead of the previous screen. onCreate sets up the title bar and then the
 * tabs, the pager and the adapter. The adapter serves fragments and titles from two parallel
 * lists, which must stay the same length and order. A caller can pick the starting page with the
 * SELECT int extra. The title bar's left button and the back key both start MainActivity with
 * KEY_ACTION 3 and clear-top plus single-top flags, then finish this activity.
 */
package com.ellaza.tiantianle.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ellaza.tiantianle.MainActivity;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.fragment.RechargeRecordFragment;
import com.ellaza.tiantianle.activity.user.fragment.WithdrawalsFragment;
import com.ellaza.tiantianle.viewpager.animation.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:储值明细
 */

public class RechargeRecordActivity extends FragmentActivity {

    /**
     * Intent extra key read in initViews for the index of the page shown first. A value of 0,
     * which is also the default, selects the first tab, and 1 selects the second.
     */
    public static final String SELECT = "SELECT";

    /**
     * Tab titles. Index i names the fragment at index i in mainFragments, and getPageTitle reads
     * this list by the same position.
     */
    private List<String> mainTitleList;
    private List<Fragment> mainFragments = new ArrayList<>();
    private TabLayout mainTabLayout;
    private ViewPager mainViewPager;

    private RechargeRecordFragment fragment1;
    private WithdrawalsFragment fragment2;

    private FragmentPagerAdapter mainAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzc_activity_recharge_record);
        initTitleBar("账户明细");
        initViews();
        initDatas();
    }

    /**
     * Sets the title text and makes the left button leave for the main screen in the same way as
     * the back key in onKeyDown.
     */
    private void initTitleBar(String title) {
        findViewById(R.id.bar_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//跳转首页
                Intent intent = new Intent(RechargeRecordActivity.this, MainActivity.class);
                // KEY_ACTION 3 travels to MainActivity. CLEAR_TOP with SINGLE_TOP removes the
                // activities above an existing MainActivity and hands this intent to that instance
                // instead of creating another one.
                intent.putExtra("KEY_ACTION", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        TextView bar_title = (TextView) findViewById(R.id.bar_title);
        bar_title.setText(title);
    }

    //~~~View
    protected void initViews() {

        mainTitleList = new ArrayList<>();
        mainTabLayout = (TabLayout) findViewById(R.id.tabs);

        mainViewPager = (ViewPager) findViewById(R.id.vp_view);

        // Fixed mode spreads the two tabs across the full width instead of letting them scroll.
        mainTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mainTitleList.add("购物记录");
        mainTitleList.add("积分兑换记录");

        mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(0)));
        mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(1)));
        fragment1 = new RechargeRecordFragment();
        fragment2 = new WithdrawalsFragment();
        mainFragments.add(fragment1);
        mainFragments.add(fragment2);

        mainViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        // Fragments come from the prebuilt list, so the pager always receives these two instances.
        // FragmentPagerAdapter asks getItem only when the fragment manager holds no fragment for
        // that position.
        mainAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mainFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mainFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mainTitleList.get(position);
            }
        };

        // With a limit of 1 and only two pages, the page beside the current one is also kept
        // created, so both fragments stay alive while the user swipes.
        mainViewPager.setOffscreenPageLimit(1);
        mainViewPager.setAdapter(mainAdapter);


        // ViewPager clamps an out-of-range index to the valid pages. For example, 5 shows the
        // second page and -1 shows the first.
        int select = getIntent().getIntExtra(SELECT, 0);
        mainViewPager.setCurrentItem(select);
        // Links tab taps and page swipes in both directions. It also rebuilds the tab row from the
        // adapter's page titles.
        mainTabLayout.setupWithViewPager(mainViewPager);
        mainTabLayout.setTabsFromPagerAdapter(mainAdapter);

    }

    //~~~数据
    protected void initDatas() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the back key is intercepted. It goes to the main screen like the title bar's left
     * button and returns true, so the default back handling does not also run. Other keys fall
     * through to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("KEY_ACTION", 3);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
