/*
 * Hosts four tab fragments and a customer-service button, and keeps a static reference to the live
 * instance so showDesk and closeDesk can reach it from elsewhere. onCreate wires the tab and desk
 * clicks, then loadConfig starts four requests whose results go into MyApp statics, serviceUrl and
 * a private file. The fragments are created only in initTabs, which runs from the first settings
 * request's onFinish, so until then selectTab only records mIndex. mFragments[0] being non-null
 * marks that the tabs exist. Each tab switch is one transaction that shows the chosen fragment,
 * hides the other three and marks the matching TextView selected.
 */
package com.ellaza.tiantianle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ellaza.tiantianle.activity.InnerWebActivity;
import com.ellaza.tiantianle.fragment.HomeFragment;
import com.ellaza.tiantianle.fragment.LotteryTypeFragment;
import com.ellaza.tiantianle.fragment.OPenLotteryFragment;
import com.ellaza.tiantianle.fragment.UserFragment;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.SharedPreferencesUtil;

import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面: four tabs (首页, 娱乐大厅, 开奖, 我的) and the customer-service entry. At start it
 * loads the settings (show, unit, tips) and the city list that WithdrawsActivity reads from
 * basecity.txt. KEY_ACTION names the tab to show.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at that instance, so an
	 * older instance's onDestroy cannot undo a newer one's onCreate.
	 */
	private static MainActivity current;
	/**
	 * Read when the desk is clicked rather than captured in onCreate, so the click uses whatever
	 * the latest settings reply stored.
	 */
	private static String serviceUrl;

	/**
	 * Slots follow the order of mTabs: home, hall, open, user.
	 */
	private final Fragment[] mFragments = new Fragment[4];
	private TextView[] mTabs;
	private View mDesk;
	/**
	 * Requested tab, kept even before the fragments exist so that initTabs can apply it.
	 */
	private int mIndex;

	/** 显示客服入口 */
	public static void showDesk() {
		// Null before any MainActivity is created or after the current one is destroyed, and then
		// the call does nothing.
		if (current != null) {
			current.mDesk.setVisibility(View.VISIBLE);
		}
	}

	/** 隐藏客服入口 */
	public static void closeDesk() {
		if (current != null) {
			current.mDesk.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		current = this;
		// The value is not range-checked here; selectTab later turns one such as 7 into 0.
		mIndex = getIntent().getIntExtra("KEY_ACTION", 0);
		mTabs = new TextView[] { (TextView) findViewById(R.id.tab_home),
				(TextView) findViewById(R.id.tab_hall),
				(TextView) findViewById(R.id.tab_open),
				(TextView) findViewById(R.id.tab_user) };
		for (int i = 0; i < mTabs.length; i++) {
			// Copied to a final local so each listener captures its own tab index.
			final int index = i;
			mTabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
		}
		mDesk = findViewById(R.id.tv_desk);
		// The stored CustomerServiceIsOpen flag decides whether the desk starts visible or gone.
		mDesk.setVisibility(SharedPreferencesUtil.readBooleanForDefaultTrue(
				this, "CustomerServiceIsOpen") ? View.VISIBLE : View.GONE);
		mDesk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, InnerWebActivity.class);
				intent.putExtra("KEY_TITLE", "在线客服");
				intent.putExtra("KEY_URL", serviceUrl);
				startActivity(intent);
			}
		});
		loadConfig();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new extras instead of the launch intent.
		setIntent(intent);
		if (intent.hasExtra("KEY_ACTION")) {
			// Kept for initTabs when the tabs are not built yet.
			mIndex = intent.getIntExtra("KEY_ACTION", 0);
			if (mFragments[0] != null) {
				selectTab(mIndex);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (current == this) {
			current = null;
		}
	}

	/**
	 * The tabs are built once the settings have come (or failed), since the home and user tabs
	 * read MyApp.show when they build their entries.
	 */
	private void loadConfig() {
		AsyncHttpClientUtil client = AsyncHttpClientUtil.getInstance(this);
		String ver = MyApp.getInstance().getVersionCode();
		// Only this reply sets show and serviceUrl, and only this callback's onFinish builds the
		// tabs; nothing waits on the other three requests.
		client.AppConfig(ver, new DefaultAsyncCallback(this) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				JSONObject data = data(s);
				if (data != null) {
					// optString gives an empty string for a missing key, so show is never set to
					// null here.
					MyApp.show = data.optString("show");
					serviceUrl = data.optString("serviceUrl");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// initTabs returns at once on a second call or while finishing, so a late onFinish
				// does nothing.
				initTabs();
			}
		});
		client.AppConfig_unit(ver, new DefaultAsyncCallback(this) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				JSONObject data = data(s);
				if (data != null) {
					MyApp.unit = data.optString("unit");
				}
			}
		});
		client.AppConfig_tips(ver, new DefaultAsyncCallback(this) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				JSONObject data = data(s);
				if (data != null) {
					MyApp.tips = data.optString("tips");
				}
			}
		});
		// The whole reply text s is written to the file, not just its data object; data(s) only
		// checks that the code is 200.
		client.loadBaseCity(new DefaultAsyncCallback(this) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				if (data(s) == null) {
					return;
				}
				try {
					// MODE_PRIVATE without append truncates the file, so each successful load
					// replaces the previous city list.
					FileOutputStream out = openFileOutput("basecity.txt", MODE_PRIVATE);
					out.write(s.getBytes("UTF-8"));
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** The data object of a reply with code 200, else null. */
	private static JSONObject data(String reply) {
		try {
			JSONObject json = new JSONObject(reply);
			// Example: {"code":200,"data":{...}} returns the inner object, and
			// {"code":500,"msg":"x"} logs x and returns null. A reply with no code, or with code
			// 200 but no data object, throws JSONException, which is caught and also yields null.
			if (json.getInt("code") == 200) {
				return json.getJSONObject("data");
			}
			LogUtil.w(json.optString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void initTabs() {
		// Runs at most once per instance, and a finishing activity gets no transaction.
		if (isFinishing() || mFragments[0] != null) {
			return;
		}
		mFragments[0] = new HomeFragment();
		mFragments[1] = new LotteryTypeFragment();
		mFragments[2] = new OPenLotteryFragment();
		mFragments[3] = new UserFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			// After a recreate the fragment manager restores fragments under these same tags, and
			// they are removed so the new ones do not stack on top of them.
			Fragment old = getSupportFragmentManager().findFragmentByTag("tab" + i);
			if (old != null) {
				ft.remove(old);
			}
			// Each fragment is added hidden, and selectTab then shows exactly one.
			ft.add(R.id.main_content, mFragments[i], "tab" + i).hide(mFragments[i]);
		}
		// Allowing state loss lets this commit succeed even when the async callback arrives after
		// the activity state was saved.
		ft.commitAllowingStateLoss();
		selectTab(mIndex);
	}

	private void selectTab(int index) {
		// Any index outside 0..3, for example -1 or 4, falls back to the home tab.
		if (index < 0 || index >= mFragments.length) {
			index = 0;
		}
		mIndex = index;
		// Before initTabs has run, this only records the index.
		if (mFragments[0] == null) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			if (i == index) {
				ft.show(mFragments[i]);
			} else {
				ft.hide(mFragments[i]);
			}
			mTabs[i].setSelected(i == index);
		}
		ft.commitAllowingStateLoss();
	}
}
