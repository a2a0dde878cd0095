/*
 * Runs a betting screen for a ten-number racing draw. It polls the server for the current session,
 * shows the last draw and a countdown, and sends the clear and bet buttons to the active betting
 * fragments. The title dropdown sets selectWhatType, which picks one of three fragment pairs
 * (custom bet and quick bet) for the main pager; every later dispatch uses selectWhatType together
 * with the pager's current page. NowDateInfo stores the session in bean and rebuilds two
 * CountDownTimers: one closes betting when the bet time ends, and the other calls NowDateInfo
 * again after the open time, so polling keeps itself going. showDialog builds a confirmation
 * dialog and checks the stored balance, then either opens a web URL or calls invest, which posts
 * the bet and subtracts the price from the cached balance.
 */
package com.ellaza.tiantianle.activity.home.beijingpk10;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.InnerWebActivity;
import com.ellaza.tiantianle.activity.InnerWebActivity2;
import com.ellaza.tiantianle.activity.LoginActivity;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.FastGamblingFragment;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.FastGamblingFragment2;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.FastGamblingFragment3;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.LeftFragmentAll;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.LeftFragmentBig;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.LeftFragmentNumber;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.LeftFragmentOneFive;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.LeftFragmentSingle;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.OurselfGamblingFragment;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.OurselfGamblingFragment2;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.OurselfGamblingFragment3;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.adapter.RightAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.activity.home.three.bean.InvestBean;
import com.ellaza.tiantianle.activity.home.three.bean.NowDateInfoBean;
import com.ellaza.tiantianle.activity.home.three.bean.RightBean;
import com.ellaza.tiantianle.activity.user.recharge.RechargeActivity;
import com.ellaza.tiantianle.dialog.ListDialog;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.dialog.ShopDialog;
import com.ellaza.tiantianle.dialog.ShopDialog.EditChangeListener;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.AliChatUtil;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.ScreenUtil;
import com.ellaza.tiantianle.util.TextUtil;
import com.ellaza.tiantianle.widget.myviewpager.MyViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 北京赛车（PK10）
 */
public class BeijingPkActivity extends FragmentActivity implements OnClickListener{
	/**
	 * Counts down the betting window in one-second ticks; it is replaced on each successful
	 * NowDateInfo and cancelled in onDestroy.
	 */
	private CountDownTimer downtimer;
	/**
	 * Counts from now until the draw plus one extra second; when it finishes it calls NowDateInfo,
	 * which keeps the polling loop running.
	 */
	private CountDownTimer downtimer2;
	/**
	 * Created in initMainViews with the click sound loaded into soundID; released in onDestroy, so
	 * palySoundpool must not run after that.
	 */
	private SoundPool mSoundPool;
	private int soundID;
	private DrawerLayout drawerlayout;
	private TextView			tv_type;
	private TextView			tv_roomNumber;
	private TextView			tv_date;
	private TextView			tv_shuying;
	private TextView			tv_open_lottery_time;
	private TextView			tv_time_h;
	private TextView			tv_time_m;
	private TextView			tv_time_s;
	private TextView			tv_lasttime;
	private TextView			tv_number1;
	private TextView			tv_number2;
	private TextView			tv_number3;
	private TextView			tv_number4;
	private TextView			tv_number5;
	private TextView			tv_number6;
	private TextView			tv_number7;
	private TextView			tv_number8;
	private TextView			tv_number9;
	private TextView			tv_number10;
	private TextView tv_kaijiangzhong ; //开奖中...
	
	private RelativeLayout left;
	private RelativeLayout right;
	private ViewPager mainViewPager;
	private TabLayout mainTabLayout;
	private FragmentStatePagerAdapter mainAdapter;
	/**
	 * All six fragments are created once in initMainTabLayout and kept for the activity's
	 * lifetime. Switching the play type only changes which two of them sit in mainFragments.
	 */
	private OurselfGamblingFragment mOGfragment1;
	private FastGamblingFragment mFGfragment1;
	private OurselfGamblingFragment2 mOGfragment2;
	private FastGamblingFragment2 mFGfragment2;
	private OurselfGamblingFragment3 mOGfragment3;
	private FastGamblingFragment3 mFGfragment3;
	
	private List<String> mainTitleList;
	/**
	 * Holds the two pages the main pager shows right now. It is read live by mainAdapter, so
	 * clearing and refilling it followed by notifyDataSetChanged swaps the pages.
	 */
	private List<Fragment> mainFragments;
	
	private TabLayout leftTabLayout;
	private MyViewPager leftViewPager;
	private FragmentPagerAdapter leftAdapter;
	private LeftFragmentNumber m1;
	private LeftFragmentBig m2;
	private LeftFragmentSingle m3;
	private LeftFragmentAll m4;
	private LeftFragmentOneFive m5;
	
	private List<String> letfTitleList;
	private List<Fragment> leftFragments;
	
	private ListView listview;
	private List<RightBean> mRightData;
	private RightAdapter mRightAdapter;
	
	private LoadingDialog dialog;
	private ShopDialog shopDialog;
	/**
	 * The latest session from NowDateInfo; it stays null until the first successful response. Both
	 * showDialog variants return early while it is null, and invest reads the session number and
	 * room from it and updates its money after a bet.
	 */
	private NowDateInfoBean bean;
	private LoadingDialog loadingDialog;
	private ListDialog	listdialog;
	/**
	 * Dropdown entries whose index matches selectWhatType: 0, 1 and 2 choose the first, second and
	 * third fragment pair.
	 */
	private List<String>	mData = new ArrayList<String>();
	private int				selectWhatType	= 0;	//选择类型

	/**
	 * Static, so its value outlives an activity instance; onCreate resets it to false. It is read
	 * by onClick to block clearing and betting while the round is closed.
	 */
	public static boolean isOver ; //是否已封盘
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lzc_activity_beijing_pk);
		// Reset here because a previous instance may have left the static flag true.
		isOver = false ;
		// Order matters: initMainViews creates loadingDialog and the fragments before initDatas
		// starts the requests that use them.
		initTitleBar();
		initMainViews() ;
		initLeftViews();
		initRightViews();
		initDatas();
	}
	private void initTitleBar() {
		findViewById(R.id.bar_left).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bar_right).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadRule() ;
			}
		});
		final TextView tv_title=(TextView) findViewById(R.id.bar_title);
		
		((TextView) findViewById(R.id.tv_right)).setText("规则");
		
		// The dialog lists the three play types; picking one calls onItem with the index of the
		// chosen entry.
		listdialog = new ListDialog(this) ;
		
		mData = new ArrayList<String>();
		mData.add("两面盘");
		mData.add("1-10球");
		mData.add("冠亚军和");
		
		listdialog.updata(mData);
		
		// The screen starts on entry 0, which matches the initial selectWhatType and the first
		// fragment pair added in initMainTabLayout.
		tv_title.setText(mData.get(0)) ;
		
		listdialog.setDialogListListener(new ListDialog.DialogListListener() {
			
			@Override
			public void onItem(int position) {
				listdialog.dismiss();
				// Picking the already active entry only closes the dialog, so the pager is not
				// rebuilt without need.
				if (position==selectWhatType)
					return ;
				tv_title.setText(mData.get(position));
				selectWhatType=position;
				// Each branch puts one custom-bet and one quick-bet fragment into mainFragments in
				// that order, because onClick and invest treat page 0 as custom and page 1 as
				// quick.
				if (position==2) {
					mainFragments.clear();
					mainFragments.add(mOGfragment3);
					mainFragments.add(mFGfragment3);
					// The adapter's getItemPosition returns POSITION_NONE, so this call makes the
					// pager drop its current pages and ask getItem for the new ones.
					mainAdapter.notifyDataSetChanged();
				}else if (position==1) {
					mainFragments.clear();
					mainFragments.add(mOGfragment2);
					mainFragments.add(mFGfragment2);
					mainAdapter.notifyDataSetChanged();
				}else {
					mainFragments.clear();
					mainFragments.add(mOGfragment1);
					mainFragments.add(mFGfragment1);
					mainAdapter.notifyDataSetChanged();
				}
			}
		});
		
		findViewById(R.id.llayout_title).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mData is filled above with three entries, so this check always passes here; it
				// only guards against an empty list.
				if (mData.size()>0)
					listdialog.show();
			}
		});
	}
	
	protected void initMainViews() {
		
		loadingDialog = new LoadingDialog(this);
		
		// Allows up to ten streams on the system audio stream; the click sound is loaded once and
		// reused for every button press.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundID = mSoundPool.load(this, R.raw.click, 1);
		
		// A second LoadingDialog kept in the dialog field, separate from loadingDialog, which the
		// network calls use.
		dialog = new LoadingDialog(this);
		drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_roomNumber = (TextView) findViewById(R.id.tv_roomNumber);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_shuying = (TextView) findViewById(R.id.tv_shuying);
		tv_open_lottery_time = (TextView) findViewById(R.id.tv_open_lottery_time);
		tv_time_h = (TextView) findViewById(R.id.tv_time_h);
		tv_time_m = (TextView) findViewById(R.id.tv_time_m);
		tv_time_s = (TextView) findViewById(R.id.tv_time_s);
		tv_lasttime = (TextView) findViewById(R.id.tv_lasttime);
		tv_kaijiangzhong = (TextView) findViewById(R.id.tv_kaijiangzhong);
		
		tv_number1 = (TextView) findViewById(R.id.tv_number1);
		tv_number2 = (TextView) findViewById(R.id.tv_number2);
		tv_number3 = (TextView) findViewById(R.id.tv_number3);
		tv_number4 = (TextView) findViewById(R.id.tv_number4);
		tv_number5 = (TextView) findViewById(R.id.tv_number5);
		tv_number6 = (TextView) findViewById(R.id.tv_number6);
		tv_number7 = (TextView) findViewById(R.id.tv_number7);
		tv_number8 = (TextView) findViewById(R.id.tv_number8);
		tv_number9 = (TextView) findViewById(R.id.tv_number9);
		tv_number10 = (TextView) findViewById(R.id.tv_number10);
		
		left = (RelativeLayout) findViewById(R.id.left);
		right = (RelativeLayout) findViewById(R.id.right);
		
		ViewGroup.LayoutParams paramsleft = left.getLayoutParams();
		ViewGroup.LayoutParams paramsright = right.getLayoutParams();
		// Both drawers take five sixths of the screen width, using integer maths: a 1080 px screen
		// gives 900 px.
		paramsleft.width = ScreenUtil.getScreenWidth(this) * 5 / 6;
		paramsright.width = ScreenUtil.getScreenWidth(this) * 5 / 6;
		left.setLayoutParams(paramsleft);
		right.setLayoutParams(paramsright);
		
		findViewById(R.id.tv_clear).setOnClickListener(this);
		findViewById(R.id.tv_zoushi).setOnClickListener(this);
		findViewById(R.id.tv_rank).setOnClickListener(this);
		findViewById(R.id.tv_invest).setOnClickListener(this);
		
		drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@SuppressLint("NewApi")
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

				
				View mContent = drawerlayout.getChildAt(0);
				View mMenu = drawerView;

				// slideOffset runs from 0 (closed) to 1 (open), so scale runs from 1 down to 0.
				float scale = 1 - slideOffset;

				// The main content shrinks from full size to 80% as the drawer opens; at
				// slideOffset 0.5, scale is 0.5 and rightScale is 0.9.
				float rightScale = 0.8f + scale * 0.2f;

				// getTag must not return null here. A drawer tagged LEFT is handled as the left
				// menu, and any other tag as the right menu.
				if (drawerView.getTag().equals("LEFT"))// 打开左侧侧拉菜单
				{

					// The menu grows from 70% to full size and fades in from 0.6 to 1.0 alpha; at
					// slideOffset 0.5 this gives scale 0.85 and alpha 0.8.
					float leftScale = 1 - 0.3f * scale;

					mMenu.setScaleX(leftScale);
					mMenu.setScaleY(leftScale);
					mMenu.setAlpha(0.6f + 0.4f * (1 - scale));
					// Pushes the content right by the menu's width times the open fraction, so the
					// content moves aside as the left menu slides in.
					mContent.setTranslationX(mMenu.getMeasuredWidth()
							* (1 - scale));
					mContent.invalidate();
					mContent.setScaleX(rightScale);
					mContent.setScaleY(rightScale);
				} else {// 打开右侧侧拉菜单

					float leftScale = 1 - 0.3f * scale;

					mMenu.setScaleX(leftScale);
					mMenu.setScaleY(leftScale);
					mMenu.setAlpha(0.6f + 0.4f * (1 - scale));
					// The sign is reversed from the left case (scale - 1 is zero or negative), so
					// the content moves left while the right menu opens.
					mContent.setTranslationX(mMenu.getMeasuredWidth()
							* (scale - 1));
					mContent.invalidate();
					mContent.setScaleX(rightScale);
					mContent.setScaleY(rightScale);
				}

			}

			@Override
			public void onDrawerOpened(View drawerView) {
			}

			@Override
			public void onDrawerClosed(View drawerView) {

			}
		});

		initMainTabLayout() ;
	}
	private void initMainTabLayout(){
		
		mainTabLayout = (TabLayout) findViewById(R.id.tabs);
		mainViewPager = (ViewPager) findViewById(R.id.vp_view);
		
		// Fixed mode lays out the tabs evenly across the width.
		mainTabLayout.setTabMode(TabLayout.MODE_FIXED);
		
		mainTitleList = new ArrayList<String>();
		mainTitleList.add("自选下注");
		mainTitleList.add("快捷下注");
		
		mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(0)));
		mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(1)));
		
		mainFragments = new ArrayList<Fragment>();
		mOGfragment1 = new OurselfGamblingFragment();
		mFGfragment1 = new FastGamblingFragment();
		mOGfragment2 = new OurselfGamblingFragment2();
		mFGfragment2 = new FastGamblingFragment2();
		mOGfragment3 = new OurselfGamblingFragment3();
		mFGfragment3 = new FastGamblingFragment3();
		
		mainFragments.add(mOGfragment1);
		mainFragments.add(mFGfragment1);
		
		// A state pager adapter whose page count and items come from mainFragments each time, so
		// changes to that list take effect after notifyDataSetChanged.
		mainAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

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
			@Override
			public int getItemPosition(Object object) {
				// Returning POSITION_NONE for every page marks all current pages as stale on each
				// data change, which is what lets the fragment pair be swapped.
				return POSITION_NONE;
			}
		};
		
		// With two pages, a limit equal to the list size keeps both the custom and quick pages
		// alive when the user switches tabs.
		mainViewPager.setOffscreenPageLimit(mainFragments.size());
		mainViewPager.setAdapter(mainAdapter);
		mainViewPager.setCurrentItem(0);
		// The tabs are bound to the pager and then rebuilt from the adapter's page titles, which
		// replaces the two tabs added by hand above.
		mainTabLayout.setupWithViewPager(mainViewPager);
		mainTabLayout.setTabsFromPagerAdapter(mainAdapter);
		
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void initLeftViews() {
		
		leftTabLayout = (TabLayout) findViewById(R.id.tabs_left);
		leftViewPager = (MyViewPager) findViewById(R.id.vp_left);
		
		leftTabLayout.setTabMode(TabLayout.MODE_FIXED);
		
		letfTitleList = new ArrayList<String>();
		letfTitleList.add("号码");
		letfTitleList.add("大小");
		letfTitleList.add("单双");

		letfTitleList.add("冠亚军和");
		letfTitleList.add("1-5龙虎");

		// One tab per title; the order must match the fragments added to leftFragments below.
		for (int i = 0; i < letfTitleList.size(); i++) {
			leftTabLayout.addTab(leftTabLayout.newTab().setText(
					letfTitleList.get(i)));
		}
		// Controls whether the drawer may take this touch, so horizontal swipes go to the tab
		// pages instead of closing the drawer.
		leftViewPager.setOnTouchListener(new OnTouchListener() {// 阻止与drawerlayout侧滑冲突
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
				// There is no break after ACTION_DOWN, so it falls through to the ACTION_MOVE
				// check; in effect a press follows the same page-based rule as a move.
				case MotionEvent.ACTION_DOWN:// 按下
					drawerlayout.requestDisallowInterceptTouchEvent(true);// 请求不拦截
				case MotionEvent.ACTION_MOVE:// 移动
					// On page 4, the last tab, the drawer may intercept, so a swipe there can
					// close the drawer; on pages 0 to 3 the pager keeps the gesture.
					if (leftViewPager.getCurrentItem() == 4) {
						drawerlayout.requestDisallowInterceptTouchEvent(false);// 请求是否拦截
					} else {
						drawerlayout.requestDisallowInterceptTouchEvent(true);// 请求是否拦截
					}
					break;
				case MotionEvent.ACTION_UP:// 抬起
					// On release, interception is allowed again so later gestures reach the drawer
					// normally.
					drawerlayout.requestDisallowInterceptTouchEvent(false);
					break;

				}
				// Returning false leaves the event unconsumed, so the pager still performs its own
				// scrolling.
				return false;
			}
		});

		m1 = new LeftFragmentNumber();
		m2 = new LeftFragmentBig();
		m3 = new LeftFragmentSingle();
		m4 = new LeftFragmentAll();
		m5 = new LeftFragmentOneFive();

		leftFragments = new ArrayList<Fragment>();
		leftFragments.add(m1);
		leftFragments.add(m2);
		leftFragments.add(m3);
		leftFragments.add(m4);
		leftFragments.add(m5);

		// A plain FragmentPagerAdapter with a fixed list of five fragments, since the left drawer
		// pages never change.
		leftAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return leftFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return leftFragments.get(position);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return letfTitleList.get(position);
			}
		};

		// Only the neighbouring page on each side is kept alive; pages further away have their
		// views destroyed and rebuilt when revisited.
		leftViewPager.setOffscreenPageLimit(1);
		leftViewPager.setAdapter(leftAdapter);
		leftViewPager.setCurrentItem(0);
		leftTabLayout.setupWithViewPager(leftViewPager);
		leftTabLayout.setTabsFromPagerAdapter(leftAdapter);
		
		
	}
	private void initRightViews() {
		
		listview=(ListView) findViewById(R.id.listview);
		mRightData=new ArrayList<RightBean>();
		// The adapter shares mRightData, so RightRankForRacing updates it by refilling that same
		// list and notifying the adapter.
		mRightAdapter=new RightAdapter(mRightData, this) ;
		listview.setAdapter(mRightAdapter);
	}

	protected void initDatas() {
		// Both requests start together; NowDateInfo then keeps itself going through its timers and
		// handler retries.
		NowDateInfo() ;
		RightRankForRacing() ;
	}
	
	private void RightRankForRacing() {
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).RightRankForRacing(
				new DefaultAsyncCallback(this, loadingDialog) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
	
						try {
							JSONObject json = new JSONObject(content);
							// Only code 200 changes the list; any other code leaves the previous
							// ranking on screen.
							if (json.getInt("code") == 200) {
								String data = json.getJSONObject("data").getString("items");
								Type	type = new TypeToken<List<RightBean>>() {
								}.getType();
								// Clearing before addAll replaces the old items instead of adding
								// to them.
								mRightData.clear();
								List<RightBean> bean = new Gson().fromJson(data, type);
								mRightData.addAll(bean);
								mRightAdapter.notifyDataSetChanged();
								
							} 
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * Message 0 means fetch the session again. NowDateInfo posts it three seconds later when the
	 * draw result is missing or a request fails.
	 */
	private	Handler				mHandler	= new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0)
				NowDateInfo();
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending messages and nulling mHandler marks the activity as gone; NowDateInfo's
		// callbacks check for null before touching views.
		mHandler.removeMessages(0);
		mHandler = null;
		if (downtimer != null) {
			downtimer.cancel();
			downtimer = null;
		}
		if (downtimer2 != null) {
			downtimer2.cancel();
			downtimer2 = null;
		}
		// Released last; no further click sounds can be played after this.
		mSoundPool.release();
	}
	
	private void NowDateInfo() {
		AsyncHttpClientUtil.getInstance(this).loadNowDateInfoForRacing(
				new DefaultAsyncCallback(this, loadingDialog) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// A response that arrives after onDestroy is ignored here, so views and
						// timers are not touched once the activity is gone.
						if (mHandler == null)
							return ;
						try {
							LogUtil.i("北京赛车当前信息" + content);
							JSONObject json = new JSONObject(content);
							if (json.getInt("code") == 200) {
								String data = json.getJSONObject("data").getString("obj");
								// Replaces the stored session; showDialog and invest read the
								// room, session number, money and web settings from this object.
								bean = new Gson().fromJson(data, NowDateInfoBean.class);
								tv_type.setText(bean.getGameName());
								tv_roomNumber.setText(bean.getRoom());
								tv_date.setText(bean.getSessionNo() +" 期");
								tv_shuying.setText(bean.getGains());
								tv_open_lottery_time.setText(bean.getOpenDate());
								tv_lasttime.setText(bean.getLastSessionNo() +" 期开奖");
								
								// A non-empty result list is read as at least ten numbers, one per
								// position.
								if (bean.getOpenResult() != null
										&& bean.getOpenResult().size() > 0) {
									tv_number1.setText(bean.getOpenResult().get(0));
									tv_number2.setText(bean.getOpenResult().get(1));
									tv_number3.setText(bean.getOpenResult().get(2));
									tv_number4.setText(bean.getOpenResult().get(3));
									tv_number5.setText(bean.getOpenResult().get(4));
									tv_number6.setText(bean.getOpenResult().get(5));
									tv_number7.setText(bean.getOpenResult().get(6));
									tv_number8.setText(bean.getOpenResult().get(7));
									tv_number9.setText(bean.getOpenResult().get(8));
									tv_number10.setText(bean.getOpenResult().get(9));
									tv_kaijiangzhong.setVisibility(View.GONE);
								}else{
									// No result yet for the last session: dashes fill all ten
									// places and the drawing label is shown.
									tv_number1.setText("-");
									tv_number2.setText("-");
									tv_number3.setText("-");
									tv_number4.setText("-");
									tv_number5.setText("-");
									tv_number6.setText("-");
									tv_number7.setText("-");
									tv_number8.setText("-");
									tv_number9.setText("-");
									tv_number10.setText("-");
									tv_lasttime.setText(bean.getLastSessionNo() +" 期");
									tv_kaijiangzhong.setVisibility(View.VISIBLE);
									//3s 后 刷新 最后一期的开奖信息
									if (mHandler!=null) {
										// Polls again after three seconds until the draw result
										// arrives; this runs alongside the timer-driven refresh
										// below.
										mHandler.sendEmptyMessageDelayed(0, 3000);
									}
								}
								
								// Both timers are always created and started together below, so
								// they are cancelled together here before being replaced.
								if (downtimer!=null||downtimer2!=null) {
									downtimer.cancel();
									downtimer = null;
									downtimer2.cancel();
									downtimer2 = null ;
								}
								
								// Both values come as strings of whole seconds: betTime is time
								// left to bet, and openTime is time until the draw.
								int	time = Integer.parseInt(bean.getBetTime());
								int	opentime = Integer.parseInt(bean.getOpenTime());
								
								// If betting has already closed, the round is marked closed at
								// once and only the active fragment pair is told to close.
								if (time<1) {
									isOver =true ;
									if (selectWhatType==0) {
										mOGfragment1.setColse();
										mFGfragment1.setColse();
									}else if (selectWhatType==1) {
										mOGfragment2.setColse();
										mFGfragment2.setColse();
									}else {
										mOGfragment3.setColse();
										mFGfragment3.setColse();
									}
								}else{
									isOver =false ;
								}
								
								// Converts seconds to milliseconds and ticks once per second; for
								// example, 125 s gives 125000 ms.
								downtimer = new CountDownTimer(time * 1000, 1000) {//下注时间 
									
									@Override
									public void onTick(long millisUntilFinished) {
										
										// For example, 3725000 ms gives h = 1, m = 2 and s = 5,
										// shown as 01, 02 and 05.
										int h = (int) (millisUntilFinished / (3600 * 1000));
										String str_hour;
										if (h < 10) {
											str_hour = "0" + h;
										} else {
											str_hour = h + "";
										}
										int m = (int) ((millisUntilFinished % (3600 * 1000)) / (60 * 1000));
										String str_min;
										if (m < 10) {
											str_min = "0" + m;
										} else {
											str_min = m + "";
										}
										// Takes the remainder within the hour and then within the
										// minute, leaving whole seconds from 0 to 59.
										int	s = (int) (((millisUntilFinished % (3600 * 1000)) % (60 * 1000)) / 1000);
										String str_sec;
										if (s < 10) {
											str_sec = "0" + s;
										} else {
											str_sec = s + "";
										}
										tv_time_h.setText(str_hour);
										tv_time_m.setText(str_min);
										tv_time_s.setText(str_sec);
									}
									
									@Override
									public void onFinish() {
										// The last tick can come before zero, so the seconds field
										// is set to 00 here when the window ends.
										tv_time_s.setText("00");
										// Closing is applied only to the pair chosen at that
										// moment; the other pairs are not told.
										isOver = true ;
										if (selectWhatType==0) {
											mOGfragment1.setColse();
											mFGfragment1.setColse();
										}else if (selectWhatType==1) {
											mOGfragment2.setColse();
											mFGfragment2.setColse();
										}else {
											mOGfragment3.setColse();
											mFGfragment3.setColse();
										}
									}
								};
								
								// Adds one second to the open time, so the refetch comes just
								// after the scheduled draw; for example, openTime 30 gives 31000
								// ms.
								downtimer2 = new CountDownTimer((opentime+1) * 1000, 1000) {//封盘到开奖的 时间
									
									@Override
									public void onTick(long millisUntilFinished) {
									}
									
									@Override
									public void onFinish() {
										// Starts the next round: fetches the new session (which
										// rebuilds both timers), reopens betting and refreshes the
										// active pair.
										NowDateInfo() ;
										isOver =false ; 
										if (selectWhatType==0) {
											mOGfragment1.refresh();
											mFGfragment1.refresh();
										}else if (selectWhatType==1) {
											mOGfragment2.refresh();
											mFGfragment2.refresh();
										}else {
											mOGfragment3.refresh();
											mFGfragment3.refresh();
										}
									}
								};
								
								// Both timers start at the same moment, so the first measures the
								// bet window and the second the time to the draw, both from this
								// response.
								downtimer.start();
								downtimer2.start();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(int code, String content) {
						if (mHandler != null) {
							// A failed request is retried after three seconds unless the activity
							// has been destroyed.
							mHandler.sendEmptyMessageDelayed(0, 3000);
						}
					}
				});
	}
	
	/**
	 * 获取规则
	 */
	private void loadRule() {
		// loadingDialog is passed to the callback, which presumably hides it when the request
		// ends.
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).loadRuleForRacing(
				new DefaultAsyncCallback(this, loadingDialog) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject json = new JSONObject(content);
							// Opens the returned rule link in the in-app web screen with a fixed
							// title; other codes do nothing.
							if (json.getInt("code") == 200) {
								String link = json.getJSONObject("data").getString("link");
								Intent	intent = new Intent(BeijingPkActivity.this, InnerWebActivity.class);
								intent.putExtra("KEY_TITLE", "规则");
								intent.putExtra("KEY_URL", link);
								startActivity(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_clear:
			// Clearing is ignored while the round is closed; no sound is played either.
			if (isOver) 
				return ;
			palySoundpool();
			if (selectWhatType==0) {
				// Page 0 of the main pager is always the custom-bet fragment and page 1 the
				// quick-bet fragment of the active pair.
				if (mainViewPager.getCurrentItem()==0) 
					mOGfragment1.clear() ;
				else 
					mFGfragment1.clear() ;
			}else if (selectWhatType==1) {
				if (mainViewPager.getCurrentItem()==0) 
					mOGfragment2.clear() ;
				else 
					mFGfragment2.clear() ;
			}else {
				if (mainViewPager.getCurrentItem()==0) 
					mOGfragment3.clear() ;
				else 
					mFGfragment3.clear() ;
			}
			break;
			
		case R.id.tv_zoushi:
			palySoundpool();
			// The left drawer holds the trend tabs and the right drawer holds the ranking list.
			drawerlayout.openDrawer(Gravity.LEFT);// 打开左边栏
			break;
		case R.id.tv_rank:
			palySoundpool();
			drawerlayout.openDrawer(Gravity.RIGHT);// 打开右边栏
			break;
			
		case R.id.tv_invest:
			// While closed, the user gets a short notice and no bet is started.
			if (isOver) {
				Toast.makeText(this, "已封盘", Toast.LENGTH_SHORT).show();	
				return ;
			}
			palySoundpool();
			// A null MyApp.u is treated as not signed in, so the login screen opens instead of the
			// fragment's invest.
			if (MyApp.u == null) {
				Intent	intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				return ;
			}
			
			if (selectWhatType==0) {
				if (mainViewPager.getCurrentItem()==0) 
					mOGfragment1.invest() ;
				else 
					mFGfragment1.invest() ;
			}else if (selectWhatType==1) {
				if (mainViewPager.getCurrentItem()==0) 
					mOGfragment2.invest() ;
				else 
					mFGfragment2.invest() ;
			}else {
				if (mainViewPager.getCurrentItem()==0) 
					mOGfragment3.invest() ;
				else 
					mFGfragment3.invest() ;
			}
			break;
		}
	}
	
	/**
	 * Used when the caller has already worked out the totals. price is the total stake checked
	 * against the balance, win_price is the payout shown if it wins, and net_profit is shown in
	 * the second line.
	 */
	public void showDialog( final List<BetPanleBean.OptionItems>  list_invest ,final float  price , final float win_price,float net_profit ){
		if (list_invest==null||list_invest.size()==0) {
			Toast.makeText(this, "请先选择并填写数量", Toast.LENGTH_SHORT).show();	
			return ;
		}
		
		// The dialog is created on first use and then reused. Each call sets new listeners, so
		// only the latest list_invest and price are used.
		if(shopDialog == null){
			initShopDialog() ;
		}
		// Before the first session arrives there is no balance or room to bet against, so no
		// dialog is shown.
		if (bean == null)
			return ;
		shopDialog.updata(list_invest);
		shopDialog.setEditVisibility(false);
		shopDialog.setMsgLayoutVisibility(true) ;
		
		String msg3 = bean.getMoney() ;
		shopDialog.setMsg3(msg3);
		
		
		// The summary reads count, stake and payout, each amount followed by MyApp.unit.
		String msg1 = new StringBuilder().append(list_invest.size()).append("注共").append(price).append(MyApp.unit).append(",若中奖,获").append(win_price).append(MyApp.unit).toString() ;
		//金额在文本中的起止位置
		int	start1 = new StringBuilder().append(list_invest.size()).toString().length() + 2;
		// For example, 3 items and price 30.0 give start1 = 1 + 2 = 3 (after 3注共) and end1 = 3 + 4
		// = 7. The payout then starts 6 characters plus the unit length after end1, skipping
		// ,若中奖,获.
		int	end1 = start1 + new StringBuilder().append(price).toString().length();
		
		int startw = end1+6+MyApp.unit.length() ;
		int endw = startw + new StringBuilder().append(win_price).toString().length();
		
		shopDialog.setMsg1(msg1, start1, end1, startw, endw ) ;
		
		String msg2 = "获得"+ net_profit + MyApp.unit + "。" ; 
		// The profit number starts right after the two-character prefix 获得, so its span is 2 to 2
		// plus the length of its text.
		int start2 = 2 ;
		int end2 = start2 + new StringBuilder().append(net_profit).toString().length();
		
		shopDialog.setMsg2(msg2, start2, end2);
		
		shopDialog.setOnFalseOkClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shopDialog.dismiss();
			}
		});
		shopDialog.setOnTrueOkClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shopDialog.dismiss();
				
				List<InvestBean> list = new ArrayList<InvestBean>() ;
				
				for (int i = 0; i < list_invest.size(); i++) {
					// This loop-local InvestBean shadows the session field only inside the loop;
					// the bean used after the loop is the session again.
					InvestBean	bean = new InvestBean();
					bean.setBetPoints(list_invest.get(i).getBetPoints());
					bean.setOptionId(list_invest.get(i).getOptionId());
					
					list.add(bean);
				}
				// An empty money string counts as a balance of 0, so any positive stake is
				// refused.
				float	lessPoint = 0;
				
				if (bean!=null&&!TextUtil.isEmpty(bean.getMoney())) {
					lessPoint = Float.parseFloat(bean.getMoney());
				}
				
				// If the stake is more than the cached balance, a notice is shown and an in-app
				// web page opens instead of placing the bet.
				if (price > lessPoint) {
					Toast.makeText(BeijingPkActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
					Intent	intent = new Intent(BeijingPkActivity.this, InnerWebActivity2.class);
					intent.putExtra("KEY_URL", "http://pay.example/help/chongzhicontact.html");
					startActivity(intent);
				}else{
					// When the session says isWeb is 1, the bet is not posted here. The parameters
					// are URL-encoded, run through AliChatUtil.encryptDES, encoded again and
					// spliced into the session's web URL.
					if ("1".equals(bean.getIsWeb())) {
						String optionArray = new Gson().toJson(list);
						RequestParams params = new RequestParams();
						params.put("sessionNo", URLEncoder.encode(bean.getSessionNo()));
						params.put("room", URLEncoder.encode(bean.getRoom()));
						params.put("optionArray", URLEncoder.encode(optionArray));
						params.put("u", MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
						params.put("device", URLEncoder.encode("2"));
						try {
							params.put("ver", URLEncoder.encode(MyApp.instance.getVersionCode()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						String ss = URLEncoder.encode(AliChatUtil.encryptDES(params.toString()));

						String link = bean.getWebUrl() ;
						// String.replace changes every match. Each m= gets the payload appended
						// and each t= gets 1 appended.
						link = link.replace("m=", "m="+ss).replace("t=", "t=1") ;
						Intent	intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
						// The view intent is started from the application context, which is not an
						// activity, so the new-task flag is required.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(intent);
					}else{
						invest(list,price);
					}
				}
			}
		});
		shopDialog.show() ;
	}
	
	/**
	 * Used when the user types one amount that applies to every selected item; the totals are
	 * worked out in the edit listener below.
	 */
	public void showDialog(final List<BetPanleBean.OptionItems>  list_invest ){
		if (list_invest==null||list_invest.size()==0) {
			Toast.makeText(this, "请先选择并填写数量", Toast.LENGTH_SHORT).show();	
			return ;
		}
		
		if(shopDialog == null){
			initShopDialog() ;
		}
		if (bean == null)
			return ;
		shopDialog.updata(list_invest);
		// Shows the amount field, clears it, and hides the summary until a valid amount is typed.
		shopDialog.setEditVisibility(true);
		shopDialog.setEditMsg("");
		shopDialog.setMsgLayoutVisibility(false) ;
		
		String msg3 = bean.getMoney() ;
		shopDialog.setMsg3(msg3);
		
		shopDialog.show() ;
		
		shopDialog.setEditChangeListener(new EditChangeListener() {
			
			@SuppressLint({ "UseValueOf", "NewApi" })
			@Override
			public void onChange(String num) {
				// An empty field hides the summary and leaves the items' betPoints unchanged.
				if (TextUtil.isEmpty(num)) {
					shopDialog.setMsgLayoutVisibility(false) ;
					return ;
				}
				// The stake is items times amount; for example, 3 items at 10 each give 30.0.
				final float	price =  1.0f * list_invest.size() * Integer.parseInt(num) ;
				
				float t = 0;
				for (int i = 0; i < list_invest.size(); i++) {
					// Adds amount times each item's rate and writes the amount into each item, so
					// the confirm handler can read betPoints later. For example, with rates of
					// 1.98, 3 items at 10 give about 59.4.
					t += (Integer.parseInt(num)*(Float.parseFloat(list_invest.get(i).getRate())) );
					list_invest.get(i).setBetPoints(Integer.parseInt(num));
				}
				
				float xiaofei = t - price ;
				
				// Going through Float.toString and BigDecimal truncates to two decimals without
				// rounding up; for example, 19.987 becomes 19.98.
				t = new BigDecimal(Float.toString(t)).setScale(2, RoundingMode.DOWN).floatValue() ;
				xiaofei = new BigDecimal(Float.toString(xiaofei)).setScale(2, RoundingMode.DOWN).floatValue() ;
				final float win_price = t ;
				
				String msg1 = new StringBuilder().append(list_invest.size()).append("注共").append(price).append(MyApp.unit).append(",若中奖,获").append(win_price).append(MyApp.unit).toString() ;
				//金额在文本中的起止位置
				int	start1 = new StringBuilder().append(list_invest.size()).toString().length() + 2;
				// Same span maths as the other variant. For example, 3 items and stake 30.0 give
				// start1 3 and end1 7.
				int	end1 = start1 + new StringBuilder().append(price).toString().length();
				
				int startw = end1+6+MyApp.unit.length() ;
				int endw = startw + new StringBuilder().append(win_price).toString().length();
				
				shopDialog.setMsg1(msg1, start1, end1, startw, endw ) ;
				shopDialog.setMsgLayoutVisibility(true) ;
			}
		});
		
		
		shopDialog.setOnFalseOkClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling resets every item's betPoints to 0, so a cancelled amount does not
				// carry into the next selection.
				for (BetPanleBean.OptionItems item : list_invest) {
					item.setBetPoints(0) ;
				}
				shopDialog.dismiss();
			}
		});
		shopDialog.setOnTrueOkClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				float	price = 0;
				
				List<InvestBean> list = new ArrayList<InvestBean>() ;
				
				for (int i = 0; i < list_invest.size(); i++) {
					// The stake is recomputed from the betPoints the edit listener stored, not
					// from the summary text.
					price += list_invest.get(i).getBetPoints() ;
					
					InvestBean	bean = new InvestBean();
					bean.setBetPoints(list_invest.get(i).getBetPoints());
					bean.setOptionId(list_invest.get(i).getOptionId());
					
					list.add(bean);
				}
				
				// A total of zero or less means no amount was entered, so MyApp.tips is shown and
				// the dialog stays open.
				if (price<=0) {
					Toast.makeText(BeijingPkActivity.this, MyApp.tips, Toast.LENGTH_SHORT).show();
				}else{
					float	lessPoint = 0;
					
					if (bean!=null&&!TextUtil.isEmpty(bean.getMoney())) {
						lessPoint = Float.parseFloat(bean.getMoney());
					}
					
					// If the stake is more than the cached balance, the dialog closes and the
					// in-app web page opens instead of placing the bet.
					if (price > lessPoint ) {
						shopDialog.dismiss();
						Toast.makeText(BeijingPkActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
						Intent	intent = new Intent(BeijingPkActivity.this, InnerWebActivity2.class);
						intent.putExtra("KEY_URL", "http://pay.example/help/chongzhicontact.html");
						startActivity(intent);
					}else{
						
						// Same web hand-off as the other variant: encoded parameters go through
						// AliChatUtil.encryptDES and are spliced into the session URL.
						if ("1".equals(bean.getIsWeb())) {
							String optionArray = new Gson().toJson(list);
							RequestParams params = new RequestParams();
							params.put("sessionNo", URLEncoder.encode(bean.getSessionNo()));
							params.put("room", URLEncoder.encode(bean.getRoom()));
							params.put("optionArray", URLEncoder.encode(optionArray));
							params.put("u", MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
							params.put("device", URLEncoder.encode("2"));
							try {
								params.put("ver", URLEncoder.encode(MyApp.instance.getVersionCode()));
							} catch (Exception e) {
								e.printStackTrace();
							}
							String ss = URLEncoder.encode(AliChatUtil.encryptDES(params.toString()));

							String link = bean.getWebUrl() ;
							link = link.replace("m=", "m="+ss).replace("t=", "t=1") ;
							Intent	intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getApplicationContext().startActivity(intent);
						}else{
							// The items are reset before posting, since list already holds copies
							// of the amounts in new InvestBean objects.
							for (BetPanleBean.OptionItems item : list_invest) {
								item.setBetPoints(0) ;
							}
							invest(list,price);
						}
						shopDialog.dismiss();
					}
				}
			}
		});
		shopDialog.show() ;
	}
	
	/**
	 * Posts the bet for the stored session and room. price is the total stake, used only to update
	 * the cached balance on success.
	 */
	protected void invest(List<InvestBean> list_invest , final float price) {
		loadingDialog.show();
		String optionArray = new Gson().toJson(list_invest);
		AsyncHttpClientUtil.getInstance(this).investForRacing(bean.getSessionNo(),bean.getRoom(),optionArray,
				new DefaultAsyncCallback(this, loadingDialog) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject json = new JSONObject(content);
							// On success, only the visible fragment of the active pair is cleared.
							if (json.getInt("code") == 200) {
								if (selectWhatType==0) {
									if (mainViewPager.getCurrentItem()==0) 
										mOGfragment1.clear() ;
									else 
										mFGfragment1.clear() ;
								}else if (selectWhatType==1) {
									if (mainViewPager.getCurrentItem()==0) 
										mOGfragment2.clear() ;
									else 
										mFGfragment2.clear() ;
								}else {
									if (mainViewPager.getCurrentItem()==0) 
										mOGfragment3.clear() ;
									else 
										mFGfragment3.clear() ;
								}	
								//本地扣除已下注的积分
								float c = Float.parseFloat(bean.getMoney()) - price ;
								// Truncates the new balance to two decimals; for example, a
								// balance of 100.00 minus a 30.0 stake gives 70.0, which is stored
								// back as text.
								c = new BigDecimal(Float.toString(c)).setScale(2, RoundingMode.DOWN).floatValue() ;
								bean.setMoney(new StringBuilder().append(c).toString());
							}else if(json.getInt("code") == 201){
								Intent	intent = new Intent(BeijingPkActivity.this, RechargeActivity.class);
								startActivity(intent);
								finish();
							}
							// The server message is shown for any response that parses, whether it
							// succeeded or not.
							Toast.makeText(BeijingPkActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
		});
	}
	
	private void initShopDialog() {
		// Called lazily from both showDialog variants, so one ShopDialog serves both flows.
		shopDialog = new ShopDialog(this);
	}
	
	public void palySoundpool() {
		// Plays the click once at left volume 0.1 and right volume 0.5, with priority 0, no loop
		// and normal speed.
		mSoundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1);
	}
	
}
