/*
 * Shows two record lists, bets and winnings, as swipeable pages under a fixed tab bar, with its
 * own title bar whose left button finishes the activity. The pages come from a fragment list and a
 * title list filled in initViews, which the anonymous FragmentPagerAdapter reads by position, so
 * both lists must keep the same length and order. The SELECT int extra chooses the starting page,
 * defaulting to 0 for the first.
 */
package com.ellaza.tiantianle.activity.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.fragment.InvesRecordFragment;
import com.ellaza.tiantianle.activity.user.fragment.WinningRecordFragment;
import com.ellaza.tiantianle.viewpager.animation.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class InvesRecordActivity extends FragmentActivity {

	public static final String SELECT = "SELECT";
	private TabLayout mainTabLayout;
	private ViewPager mainViewPager;
	private FragmentPagerAdapter mainAdapter;
	private List<String> mainTitleList = new ArrayList<>();
	private List<Fragment> mainFragments = new ArrayList<Fragment>();

	private InvesRecordFragment fragment1;
	private WinningRecordFragment fragment2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lzc_activity_invesrecord);
		initTitleBar("购彩详情");
		initViews();
		initDatas();
	}

	private void initTitleBar(String title) {
		findViewById(R.id.bar_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView bar_title = (TextView) findViewById(R.id.bar_title);
		bar_title.setText(title);
	}

	protected void initViews() {
		mainTabLayout = (TabLayout) findViewById(R.id.tabs);
		mainViewPager = (ViewPager) findViewById(R.id.vp_view);

		mainTabLayout.setTabMode(TabLayout.MODE_FIXED);

		mainTitleList.add("投注记录");
		mainTitleList.add("中奖记录");

		// These hand-added tabs are rebuilt once setupWithViewPager below repopulates the tab bar
		// from the adapter's page titles, which come from the same title list.
		mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(0)));
		mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(1)));

		fragment1 = new InvesRecordFragment();
		fragment2 = new WinningRecordFragment();

		mainFragments.add(fragment1);
		mainFragments.add(fragment2);

		mainViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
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

		// With two pages and a limit of 1, the page not on screen stays alive, so switching tabs
		// does not recreate either fragment.
		mainViewPager.setOffscreenPageLimit(1);
		mainViewPager.setAdapter(mainAdapter);
		// The extra is read only after the adapter is set, since setCurrentItem needs the page
		// count; ViewPager clamps an out-of-range index, e.g. SELECT=5 lands on page 1.
		int intExtra = getIntent().getIntExtra(SELECT,0);
		mainViewPager.setCurrentItem(intExtra);
		mainTabLayout.setupWithViewPager(mainViewPager);
		mainTabLayout.setTabsFromPagerAdapter(mainAdapter);
	}

	protected void initDatas() {

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
