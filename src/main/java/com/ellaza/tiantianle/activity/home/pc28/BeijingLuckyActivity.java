/*
 * Runs the betting screen for a 28-style draw game. It hosts a main pager of two betting
 * fragments, with one of two fragment pairs chosen through the title list dialog. A left drawer
 * holds two chart pages and a right drawer holds a hot/cold ranking list. Session info loaded from
 * the server drives two countdown timers: the first closes betting through the static isOver flag
 * and setColse, and the second fetches the next session and reopens it. The public showDialog
 * overloads confirm a bet, which is then either posted through invest or opened in a browser as an
 * encrypted link. The pair chosen by selectWhatType, together with the pager's current page,
 * decides which fragment receives clear, invest, setColse or refresh.
 */
package com.ellaza.tiantianle.activity.home.pc28;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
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
import com.ellaza.tiantianle.activity.home.pc28.fragment.FastGamblingFragment;
import com.ellaza.tiantianle.activity.home.pc28.fragment.FastGamblingFragment2;
import com.ellaza.tiantianle.activity.home.pc28.fragment.LeftFragmentBig;
import com.ellaza.tiantianle.activity.home.pc28.fragment.LeftFragmentNumber;
import com.ellaza.tiantianle.activity.home.pc28.fragment.OurselfGamblingFragment;
import com.ellaza.tiantianle.activity.home.pc28.fragment.OurselfGamblingFragment2;
import com.ellaza.tiantianle.activity.home.pc28.fragment.adapter.RightAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.activity.home.three.bean.InvestBean;
import com.ellaza.tiantianle.activity.home.three.bean.NowDateInfoBean;
import com.ellaza.tiantianle.activity.home.three.bean.RightBean;
import com.ellaza.tiantianle.activity.user.recharge.RechargeActivity;
import com.ellaza.tiantianle.dialog.ListDialog;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.dialog.ShopDialog;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the four bottom action views registered in initMainViews share the
 * one onClick switch below.
 */
public class BeijingLuckyActivity extends FragmentActivity implements
		View.OnClickListener {
	/* 主界面:viewpager 对应fragment和标题 */
	private TabLayout	mainTabLayout;
	private ViewPager mainViewPager;
	private FragmentStatePagerAdapter mainAdapter;
	/**
	 * mainTitleList and mainFragments are index-aligned and read live by mainAdapter.
	 * mainFragments holds one pair at a time: either the set-1 fragments or the set-2 fragments.
	 */
	private List<String> mainTitleList = new ArrayList<String>();
	private List<Fragment> mainFragments = new ArrayList<Fragment>();
	/**
	 * The four main fragments are created once in initMainTabLayout and kept for the activity's
	 * lifetime. The "1" pair serves selectWhatType 0 and the "2" pair serves selectWhatType 1.
	 */
	private OurselfGamblingFragment mOGfragment1;// 自选下注
	private OurselfGamblingFragment2 mOGfragment2;// 自选下注
	private FastGamblingFragment mFGfragment1;// 快捷下注
	private FastGamblingFragment2 mFGfragment2;// 快捷下注

	/* 左边:viewpager 对应fragment和标题 */
	private TabLayout	leftTabLayout;
	private MyViewPager leftViewPager;
	private FragmentPagerAdapter leftAdapter;
	/**
	 * Tab titles for the left drawer, index-aligned with leftFragments.
	 */
	private List<String> letfTitleList = new ArrayList<String>();
	private List<Fragment> leftFragments = new ArrayList<Fragment>();
	private LeftFragmentNumber leftNumberFragment;
	private LeftFragmentBig leftBigFragment;

	private DrawerLayout drawerlayout;
	private ListDialog listdialog;
	private LoadingDialog dialog;
	private TextView tv_type;
	private TextView tv_roomNumber;// 房间相关的
	private TextView tv_date;// 日期相关的
	private TextView tv_shuying;// 盈利相关的
	private TextView tv_open_lottery_time;// 开奖时间相关的
	private TextView tv_time_h;
	private TextView tv_time_m;
	private TextView tv_time_s;
	private TextView tv_lasttime;
	private TextView tv_kaijiangzhong;

	private TextView tv_number1;// 号码1
	private TextView tv_number2;// 号码2
	private TextView tv_number3;// 号码3
	private TextView tv_number4;// 号码4
	private ListView listview;

	/**
	 * Index into mData of the chosen play type. It is 0 or 1 and selects which fragment pair gets
	 * clear, invest, setColse and refresh.
	 */
	private int selectWhatType = 0; // 当前选中的项目
	private List<String> mData = new ArrayList<>();
	/**
	 * Latest session info from NowDateInfo. It is null until the first successful response and
	 * supplies balance, session number, room, web flag and web URL to the bet dialogs and invest.
	 */
	private NowDateInfoBean bean;

	private SoundPool mSoundPool;
	private int soundID;
	private LoadingDialog loadingDialog;

	/**
	 * True while betting is closed. Because it is static it outlives this activity and is shared
	 * by every instance, so onCreate resets it.
	 */
	public static boolean isOver;

	private List<RightBean> mRightData;
	private RightAdapter mRightAdapter;

	/**
	 * downtimer counts down the remaining betting window, and downtimer2 fires once to fetch the
	 * next session.
	 */
	private CountDownTimer downtimer;
	private CountDownTimer downtimer2;

	private RelativeLayout left;
	private RelativeLayout right;

	private ShopDialog shopDialog;

	/**
	 * The init calls must run in this order. initDatas starts network calls that use loadingDialog
	 * and write to text views, and both of those are only created in initMainViews.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lzc_activity_beijing_pc_lucky);
		// Clears a closed state left by an earlier instance, since the flag is static.
		isOver = false;
		initTitleBar();
		initMainViews();
		initLeftViews();
		initRightViews();
		initDatas();
	}

	/** 初始化标题栏 */
	private void initTitleBar() {

		findViewById(R.id.bar_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bar_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadRule();
			}
		});

		final TextView tv_title = (TextView) findViewById(R.id.bar_title);
		((TextView) findViewById(R.id.tv_right)).setText("规则");
		// The list dialog offers the two play types. The title starts on entry 0 to match the
		// initial selectWhatType of 0.
		listdialog = new ListDialog(this);
		mData = new ArrayList<>();
		mData.add("两面盘");
		mData.add("特码");
		listdialog.updata(mData);
		tv_title.setText(mData.get(0));
		listdialog.setDialogListListener(new ListDialog.DialogListListener() {
			@Override
			public void onItem(int position) {
				listdialog.dismiss();
				// Picking the already-selected entry only closes the dialog.
				if (position != selectWhatType) {
					tv_title.setText(mData.get(position));
					selectWhatType = position;
					// Swaps the fragment pair in place. Because the adapter returns POSITION_NONE,
					// notifyDataSetChanged makes the pager drop its pages and fetch the new pair.
					if (position == 1) {
						mainFragments.clear();
						mainFragments.add(mOGfragment2);
						mainFragments.add(mFGfragment2);
						mainAdapter.notifyDataSetChanged();
					} else {
						mainFragments.clear();
						mainFragments.add(mOGfragment1);
						mainFragments.add(mFGfragment1);
						mainAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		findViewById(R.id.llayout_title).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the play-type list only when there are entries to show.
						if (mData.size() > 0)
							listdialog.show();
					}
				});
	}

	protected void initMainViews() {
		loadingDialog = new LoadingDialog(this);
		/**
		 * SoundPool(int maxStreams, int streamType, int srcQuality)
		 * maxStreams:支持同时播放的流的个数
		 * streamType：播放音频的类型，同AudioManager类
		 * srcQuality：播放音频的质量
		 */
		mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		/**
		 * load(Context context, int resId, int priority) resId ：播放声音的资源 ID
		 * priority ：优先级，目前没有作用，一般写 1
		 * 
		 */
		soundID = mSoundPool.load(this, R.raw.click, 1);
		dialog = new LoadingDialog(this);
		drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_type.setText("PC蛋蛋");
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
		left = (RelativeLayout) findViewById(R.id.left);
		right = (RelativeLayout) findViewById(R.id.right);
		ViewGroup.LayoutParams paramsleft = left.getLayoutParams();
		ViewGroup.LayoutParams paramsright = right.getLayoutParams();
		// Both drawers take five sixths of the screen width. For example, a 1080 px wide screen
		// gives 1080 * 5 / 6 = 900 px.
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

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Child 0 of the DrawerLayout is taken as the main content. scale = 1 -
				// slideOffset, so it runs from 1 when closed to 0 when open. At slideOffset 0.5
				// the menu scales to 0.85 with alpha 0.8, and the content scales to 0.9 and shifts
				// half the menu width. Fully open gives menu 1.0 and content 0.8.
				View mContent = drawerlayout.getChildAt(0);
				View mMenu = drawerView;
				float scale = 1 - slideOffset;
				float rightScale = 0.8f + scale * 0.2f;

				// Each drawer view must carry a tag. The "LEFT" drawer pushes the content right
				// with a positive translation, and any other drawer pushes it left with a negative
				// one.
				if (drawerView.getTag().equals("LEFT")) {
					float leftScale = 1 - 0.3f * scale;
					mMenu.setScaleX(leftScale);
					mMenu.setScaleY(leftScale);
					mMenu.setAlpha(0.6f + 0.4f * (1 - scale));
					mContent.setTranslationX(mMenu.getMeasuredWidth()
							* (1 - scale));
					mContent.invalidate();
					mContent.setScaleX(rightScale);
					mContent.setScaleY(rightScale);
				} else {
					float leftScale = 1 - 0.3f * scale;

					mMenu.setScaleX(leftScale);
					mMenu.setScaleY(leftScale);
					mMenu.setAlpha(0.6f + 0.4f * (1 - scale));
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

		initMainTabLayout();

	}

	/** 初始化主界面 */
	private void initMainTabLayout() {
		mainTabLayout = (TabLayout) findViewById(R.id.tabs);
		mainViewPager = (ViewPager) findViewById(R.id.vp_view);
		mainTabLayout.setTabMode(TabLayout.MODE_FIXED);
		mainTitleList.add("自选下注");
		mainTitleList.add("快捷下注");
		mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(0)));
		mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(1)));

		// Both pairs are built up front, so switching play type only changes which pair the
		// adapter exposes.
		mOGfragment1 = new OurselfGamblingFragment();
		mFGfragment1 = new FastGamblingFragment();
		mOGfragment2 = new OurselfGamblingFragment2();
		mFGfragment2 = new FastGamblingFragment2();
		// Starts with the set-1 pair, matching selectWhatType 0.
		mainFragments.add(mOGfragment1);
		mainFragments.add(mFGfragment1);
		// A state adapter whose getItemPosition always answers POSITION_NONE. Every
		// notifyDataSetChanged therefore recreates the pages, which is what lets the pair swap in
		// initTitleBar show up.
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
				return POSITION_NONE;
			}

		};

		// A limit of 2 with only two pages keeps both pages attached at once.
		mainViewPager.setOffscreenPageLimit(2);
		mainViewPager.setAdapter(mainAdapter);
		mainViewPager.setCurrentItem(0);
		mainTabLayout.setupWithViewPager(mainViewPager);
		// The tab bar is rebuilt from the adapter's page titles, so the visible tab labels come
		// from mainTitleList.
		mainTabLayout.setTabsFromPagerAdapter(mainAdapter);
	}

	/**
	 * 左边抽屉:viewpager，包含两个fragment，并处理与抽屉的手势冲突
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initLeftViews() {
		leftTabLayout = (TabLayout) findViewById(R.id.tabs_left);
		leftViewPager = (MyViewPager) findViewById(R.id.vp_left);
		leftTabLayout.setTabMode(TabLayout.MODE_FIXED);
		letfTitleList.add("号码");
		letfTitleList.add("混合");
		for (int i = 0; i < letfTitleList.size(); i++) {
			leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
		}

		// On the numbers page (0), the drawer is told not to intercept, so horizontal swipes
		// scroll the chart. On page 1 the drawer may intercept, so a swipe can close it.
		// ACTION_DOWN falls through into the MOVE logic, so on page 1 the request made at DOWN is
		// undone at once. Returning false leaves the pager to handle the event itself.
		leftViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
						drawerlayout.requestDisallowInterceptTouchEvent(true);
						// 继续按 MOVE 处理
					case MotionEvent.ACTION_MOVE:
						if (leftViewPager.getCurrentItem() == 1) {
							drawerlayout.requestDisallowInterceptTouchEvent(false);
						} else {
							drawerlayout.requestDisallowInterceptTouchEvent(true);
						}
						break;
					case MotionEvent.ACTION_UP:
						drawerlayout.requestDisallowInterceptTouchEvent(false);
						break;
					default:
						break;
				}
				return false;
			}
		});
		leftNumberFragment = new LeftFragmentNumber();
		leftBigFragment = new LeftFragmentBig();
		leftFragments.add(leftNumberFragment);
		leftFragments.add(leftBigFragment);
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

		// With two pages, a limit of 1 keeps both chart fragments alive.
		leftViewPager.setOffscreenPageLimit(1);
		leftViewPager.setAdapter(leftAdapter);
		leftViewPager.setCurrentItem(0);
		leftTabLayout.setupWithViewPager(leftViewPager);
		leftTabLayout.setTabsFromPagerAdapter(leftAdapter);
	}

	/**
	 * 右边抽屉:冷热排行列表
	 */
	private void initRightViews() {
		// mRightData is the same list object given to RightAdapter. RightRankForRacing refills it
		// in place, so the adapter only needs notifyDataSetChanged.
		listview = (ListView) findViewById(R.id.listview);
		mRightData = new ArrayList<>();
		mRightAdapter = new RightAdapter(mRightData, this);
		listview.setAdapter(mRightAdapter);
	}

	protected void initDatas() {
		NowDateInfo();
		RightRankForRacing();
	}

	// 28冷热排行列表
	private void RightRankForRacing() {
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).RightRankForLucky28(
				new DefaultAsyncCallback(this, loadingDialog) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						/**
						 * 28冷热排行列表
						 */
						try {
							LogUtil.i("28冷热排行" + s);
							JSONObject json = new JSONObject(s);
							if (json.getInt("code") == 200) {
								String string = json.getJSONObject(
										"data").getString(
										"items");
								Type type = new TypeToken<List<RightBean>>() {
								}.getType();
								// The list is cleared only inside the 200 branch, so a failed or
								// malformed response leaves the previous rows showing.
								mRightData.clear();

								List<RightBean> bean = new Gson().fromJson(
										string, type);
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
	 * Message 0 re-runs NowDateInfo. NowDateInfo posts it with a 3 s delay while a draw result is
	 * pending or a request failed, which gives a polling loop.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				NowDateInfo();
			}
			super.handleMessage(msg);
		};

	};

	/**
	 * Removing pending 0 messages and nulling mHandler stops the polling. The callbacks in
	 * NowDateInfo check for a null handler and ignore responses that arrive after the screen is
	 * destroyed. The timers are cancelled so they cannot update views or fragments afterwards.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeMessages(0);
		mHandler = null;
		// 停止倒计时，避免页面关闭后继续刷新
		if (downtimer != null) {
			downtimer.cancel();
		}
		if (downtimer2 != null) {
			downtimer2.cancel();
		}
		mSoundPool.release();
	}

	/**
	 * Unlike the other loaders, this one never shows loadingDialog itself, because it is re-run
	 * silently by the timers and the handler.
	 */
	@SuppressLint("NewApi")
	private void NowDateInfo() {
		/**
		 * 28当前信息（倒计时）
		 */
		AsyncHttpClientUtil.getInstance(this).loadNowDateInfoForLucky28(
				new DefaultAsyncCallback(this, loadingDialog) {
					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						// A null handler means onDestroy has run, so the response is dropped.
						if (mHandler == null)
							return;

						try {
							LogUtil.i("28当前信息" + s);
							JSONObject json = new JSONObject(s);
							if (json.getInt("code") == 200) {
								// The session object sits under data.obj and is parsed into the
								// bean field, replacing the previous session.
								String string = json.getJSONObject(
										"data").getString(
										"obj");
								bean = new Gson().fromJson(string,
										NowDateInfoBean.class);
								tv_type.setText(bean.getGameName());
								tv_roomNumber.setText(bean.getRoom());
								tv_date.setText(bean.getSessionNo() + " 期");
								tv_shuying.setText(bean.getGains());
								tv_open_lottery_time.setText(bean.getOpenDate());
								tv_lasttime.setText(bean.getLastSessionNo()
										+ " 期开奖");
								// An empty or missing result means the draw is still in progress.
								// The numbers show dashes, the in-progress label appears, and
								// message 0 is queued so the info is fetched again in 3 s until a
								// result arrives.
								if (bean.getOpenResult() == null
										|| bean.getOpenResult().size() <= 0) {
									tv_number1.setText("-");
									tv_number2.setText("-");
									tv_number3.setText("-");
									tv_number4.setText("-");
									tv_number4
											.setBackground(getResources()
													.getDrawable(
															R.drawable.bg_round_all_red_15));
									tv_lasttime.setText(bean.getLastSessionNo()
											+ " 期");
									tv_kaijiangzhong.setVisibility(View.VISIBLE);
									if (mHandler != null)
										mHandler.sendEmptyMessageDelayed(0,
												3000);
								} else {
									// A non-empty result is read at indexes 0 to 4: four displayed
									// numbers plus a fifth color code.
									tv_number1.setText(bean.getOpenResult()
											.get(0));
									tv_number2.setText(bean.getOpenResult()
											.get(1));
									tv_number3.setText(bean.getOpenResult()
											.get(2));
									tv_number4.setText(bean.getOpenResult()
											.get(3));
									// 第5项决定结果号码的背景色
									if ("0".equals(bean.getOpenResult().get(4)))
										tv_number4
												.setBackground(getResources()
														.getDrawable(
																R.drawable.bg_round_all_gray_15));
									else if ("1".equals(bean.getOpenResult()
											.get(4)))
										tv_number4
												.setBackground(getResources()
														.getDrawable(
																R.drawable.bg_round_all_green_15));
									else if ("2".equals(bean.getOpenResult()
											.get(4)))
										tv_number4
												.setBackground(getResources()
														.getDrawable(
																R.drawable.bg_round_all_blue_15));
									else
										tv_number4
												.setBackground(getResources()
														.getDrawable(
																R.drawable.bg_round_all_red_15));
									// Hides the in-progress label now that numbers are shown.
									tv_kaijiangzhong.setVisibility(View.GONE);

								}

								// Cancels the previous pair of timers before creating new ones, so
								// repeated fetches do not leave several countdowns running.
								if (downtimer != null || downtimer2 != null) {
									downtimer.cancel();
									downtimer = null;
									downtimer2.cancel();
									downtimer2 = null;
								}

								// Both values are whole seconds sent as strings.
								final int time = Integer.parseInt(bean
										.getBetTime());// 秒为单位
								final int opentime = Integer.parseInt(bean
										.getOpenTime());// 封盘后多久开奖
								// With no betting time left, betting is closed at once for the
								// active pair. A zero-length downtimer is still started below, and
								// its onFinish closes betting again.
								if (time < 1) {
									isOver = true;
									if (selectWhatType == 0) {
										mOGfragment1.setColse();
										mFGfragment1.setColse();
									} else if (selectWhatType == 1) {
										mOGfragment2.setColse();
										mFGfragment2.setColse();
									}
								} else {
									isOver = false;
								}
								// Runs for time seconds with a tick each second. For example,
								// millisUntilFinished 3725000 gives hour 3725000 / 3600000 = 1
								// ("01"), min (125000) / 60000 = 2 ("02"), and sec 125000 % 60000
								// / 1000 = 5 ("05").
								downtimer = new CountDownTimer(time * 1000, 1000) {// 每秒调用一次onTick
									@Override
									public void onTick(long millisUntilFinished) {
										int hour = (int) (millisUntilFinished / (60 * 60 * 1000));
										String str_hour;
										if (hour < 10) {
											str_hour = "0" + hour;
										} else {
											str_hour = hour + "";
										}

										int min = (int) ((millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000));
										String str_min;
										if (min < 10) {
											str_min = "0" + min;
										} else {
											str_min = min + "";
										}

										int sec = (int) ((millisUntilFinished % (60 * 60 * 1000)) % (60 * 1000) / 1000);
										String str_sec;
										if (sec < 10) {
											str_sec = "0" + sec;
										} else {
											str_sec = sec + "";
										}

										tv_time_h.setText(str_hour);
										tv_time_m.setText(str_min);
										tv_time_s.setText(str_sec);
									}

									// When betting time runs out, the flag is set and the active
									// pair is closed. Only the seconds view is forced to "00".
									@Override
									public void onFinish() {
										tv_time_s.setText("00");
										isOver = true;
										if (selectWhatType == 0) {
											mOGfragment1.setColse();
											mFGfragment1.setColse();
										} else if (selectWhatType == 1) {
											mOGfragment2.setColse();
											mFGfragment2.setColse();
										}
									}
								};

								// Fires once, (opentime + 1) seconds after this response. For
								// example, openTime "30" gives 31000 ms. Its ticks do nothing.
								downtimer2 = new CountDownTimer(
										(opentime + 1) * 1000, 1000) {
									@Override
									public void onTick(long millisUntilFinished) {
									}

									@Override
									public void onFinish() {
										// Starts a new fetch before reopening. That fetch returns
										// later and resets isOver and both timers from the new
										// session's values. Any selectWhatType other than 0
										// refreshes the set-2 pair.
										NowDateInfo();
										isOver = false;
										if (selectWhatType == 0) {
											mOGfragment1.refresh();
											mFGfragment1.refresh();
										} else {
											mOGfragment2.refresh();
											mFGfragment2.refresh();
										}
									}
								};

								downtimer.start();
								downtimer2.start();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(int code, String msg) {
						if (mHandler != null)
							mHandler.sendEmptyMessageDelayed(0, 3000);
					}
				});
	}

	/**
	 * Fetches data.link and opens it in InnerWebActivity with a title extra and a URL extra.
	 * Non-200 codes do nothing.
	 */
	private void loadRule() {
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).loadRuleLucky28(
				new DefaultAsyncCallback(this, loadingDialog) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						/**
						 * Rule
						 */
						try {
							JSONObject json = new JSONObject(s);
							if (json.getInt("code") == 200) {
								String link = json.getJSONObject(
										"data").getString(
										"link");
								Intent intent = new Intent(
										BeijingLuckyActivity.this,
										InnerWebActivity.class);
								intent.putExtra("KEY_TITLE",
										"规则");
								intent.putExtra("KEY_URL",
										link);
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
		// Clear works only while betting is open. The trend and rank buttons open the left and
		// right drawers. Invest needs an open session and a logged-in user, then forwards to the
		// fragment on the current page of the active pair.
		switch (v.getId()) {
			case R.id.tv_clear:
				if (!isOver) {
					palySoundpool();
					if (selectWhatType == 0) {
						if (mainViewPager.getCurrentItem() == 0)
							mOGfragment1.clear();
						else
							mFGfragment1.clear();
					} else if (selectWhatType == 1) {
						if (mainViewPager.getCurrentItem() == 0)
							mOGfragment2.clear();
						else
							mFGfragment2.clear();
					}
				}
				break;
			case R.id.tv_zoushi:
				palySoundpool();
				drawerlayout.openDrawer(Gravity.LEFT);
				break;
			case R.id.tv_rank:
				palySoundpool();
				drawerlayout.openDrawer(Gravity.RIGHT);
				break;
			case R.id.tv_invest:
				if (isOver) {
					Toast.makeText(this, "已封盘", Toast.LENGTH_SHORT).show();
					return;
				} else {
					palySoundpool();
					// With no user token the login screen opens and no fragment is asked to
					// invest.
					if (MyApp.u == null) {
						Intent intent = new Intent(this, LoginActivity.class);
						startActivity(intent);
						return;
					}
					if (selectWhatType == 0) {
						if (mainViewPager.getCurrentItem() == 0)
							mOGfragment1.invest();
						else
							mFGfragment1.invest();
					} else {
						if (mainViewPager.getCurrentItem() == 0)
							mOGfragment2.invest();
						else
							mFGfragment2.invest();
					}
				}
				break;
			default:
				break;
		}
	}

	// 弹出快捷下注确认弹框
	public void showDialog(final List<BetPanleBean.OptionItems> list_invest, final float price,final float win_price,float net_profit) {
		// Confirmation for bets whose points are already set on each option. It shows a read-only
		// summary from the caller's price and win_price with no input box. An empty selection only
		// shows a toast.
		if (list_invest == null || list_invest.size() == 0) {
			Toast.makeText(this, "请先选择并填写数量", Toast.LENGTH_SHORT).show();
			return;
		}
		if(shopDialog==null)
			initShopDialog();
		shopDialog.updata(list_invest);
		shopDialog.setEditVisibility(false);
		shopDialog.setMsgLayoutVisibility(true);
		// The balance text is blank until session info has loaded.
		String msg3 = bean == null ? "" : bean.getMoney();
		shopDialog.setMsg3(msg3);
		String msg1 = String.valueOf(list_invest.size())+"注共"
				+price
				+MyApp.unit+",若中奖,获"
				+win_price
				+MyApp.unit;
		// The span indexes mark the two amounts for highlighting. With 3 bets, price 30.0 and a
		// one-character unit, the text starts "3注共30.0…". So start1 = 2 + 1 = 3 and end1 = 3 + 4 =
		// 7. start2 skips the unit plus the six characters of ",若中奖,获": 7 + 6 + 1 = 14. end2 = 14
		// plus the length of win_price's text.
		int start1 = 2 + String.valueOf(list_invest.size()).length();
		int end1 = start1 + String.valueOf(price).length();
		int start2 = end1 + 6 + MyApp.unit.length();
		int end2 = start2 + String.valueOf(win_price).length();
		shopDialog.setMsg1(msg1,start1,end1,start2,end2);
		shopDialog.setOnFalseOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shopDialog.dismiss();
			}
		});
		shopDialog.setOnTrueOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shopDialog.dismiss();
				List<InvestBean> list = new ArrayList<InvestBean>();
				for (int i = 0; i < list_invest.size(); i++) {
					InvestBean bean = new InvestBean();
					bean.setBetPoints(list_invest.get(i).getBetPoints());
					bean.setOptionId(list_invest.get(i).getOptionId());
					list.add(bean);
				}
				float my_money = 0;
				// bean here is the session-info field, because the loop's InvestBean local went
				// out of scope. A missing balance counts as 0, so any positive price is treated as
				// insufficient.
				if (null != bean
						&& !TextUtil.isEmpty(bean.getMoney()))
					my_money = Float.parseFloat(bean
							.getMoney());
				// When the price exceeds the balance, a toast is shown and a help page opens in
				// InnerWebActivity2 instead of placing the bet.
				if (price > my_money) {
					Toast.makeText(BeijingLuckyActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(BeijingLuckyActivity.this,
							InnerWebActivity2.class);
					intent.putExtra("KEY_URL",
							"http://cp.example/help/chongzhicontact.html");
					startActivity(intent);
				} else {
					// When the session's isWeb is "1", the bet is not posted here. The parameters
					// are joined into one string, encrypted by encryptDES and URL-encoded. Every
					// "m=" in the session's web URL gets the cipher appended, every "t=" gets "4",
					// and the result opens in an external viewer.
					if("1".equals(bean.getIsWeb())){
						// 拼接投注信息
						String optionArray = new Gson().toJson(list);
						RequestParams params = new RequestParams();
						params.put("sessionNo",
								URLEncoder.encode(bean.getSessionNo()));
						params.put("room",
								URLEncoder.encode(bean.getRoom()));
						params.put("optionArray",
								URLEncoder.encode(optionArray));
						params.put("u", MyApp.u == null ? ""
								: URLEncoder.encode(MyApp.u));
						params.put("device", URLEncoder.encode("2"));
						try {
							params.put("ver",
									URLEncoder.encode(MyApp.instance
											.getVersionCode()));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String ss = params.toString();
						String m = URLEncoder.encode(AliChatUtil
								.encryptDES(ss));
						String link = bean.getWebUrl();
						link = link.replace("m=", "m=" + m).replace("t=", "t=4");
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(link));
						// Needed because the intent is started from the application context rather
						// than this activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(intent);
					}else
						invest(list, price);
				}
			}
		});
		shopDialog.show();
	}

	/**
	 * Amount-entry confirmation. The user types one amount that applies to every selected option.
	 * The edit listener writes that amount into each option's bet points and updates the summary
	 * as the text changes.
	 */
	public void showDialog(final List<BetPanleBean.OptionItems> list_invest) {
		if (list_invest == null || list_invest.size() == 0) {
			Toast.makeText(this, "请先选择下注类型", Toast.LENGTH_SHORT).show();
			return;
		}
		if(shopDialog==null)
			initShopDialog();
		shopDialog.updata(list_invest);
		shopDialog.setEditVisibility(true);
		// Starts with an empty box and a hidden summary until an amount is typed.
		shopDialog.setEditMsg("");
		shopDialog.setMsgLayoutVisibility(false);
		String msg3 = bean == null ? "" : bean.getMoney();
		shopDialog.setMsg3(msg3);
		shopDialog.show();
		shopDialog.setEditChangeListener(new ShopDialog.EditChangeListener() {
			@Override
			public void onChange(String msg) {
				if(!TextUtil.isEmpty(msg)){
					// For example, 2 options, input "10", and rates "1.98" and "2.5" give price 2
					// * 10 = 20.0 and win_price 10 * 1.98 + 10 * 2.5 = 44.8. The loop also stores
					// 10 as each option's bet points.
					float price = 1.0f*list_invest.size()*Integer.parseInt(msg);
					float win_price = 0;
					for (int i = 0; i < list_invest.size(); i++) {
						float p = Integer.parseInt(msg);
						win_price = win_price + p*Float.parseFloat(list_invest.get(i).getRate());
						list_invest.get(i).setBetPoints(Integer.parseInt(msg));
					}
					
					float x = win_price-price;
					BigDecimal   b = new BigDecimal(Float.toString(win_price));  
					// Truncates rather than rounds to two decimals, e.g. 44.8567 becomes 44.85.
					// Float.toString is passed in so the decimal matches the displayed float.
					win_price  =  b.setScale(2,  BigDecimal.ROUND_DOWN).floatValue();
					BigDecimal   bb = new BigDecimal(Float.toString(x));  
					x  =  bb.setScale(2,  BigDecimal.ROUND_DOWN).floatValue();
					
					String msg1 = String.valueOf(list_invest.size())+"注共"
							+price
							+MyApp.unit+",若中奖,获"
							+win_price
							+MyApp.unit;
					int start1 = 2 + String.valueOf(list_invest.size()).length();
					int end1 = start1 + String.valueOf(price).length();
					int start2 = end1 + 6 + MyApp.unit.length();
					int end2 = start2 + String.valueOf(win_price).length();
					shopDialog.setMsg1(msg1,start1,end1,start2,end2);
					shopDialog.setMsgLayoutVisibility(true);
				}else{
					// Clearing the box hides the summary, but the bet points set by an earlier
					// input stay on the options.
					shopDialog.setMsgLayoutVisibility(false);
				}
			}
		});
		shopDialog.setOnFalseOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling zeroes every option's bet points so a later dialog does not reuse the
				// typed amount.
				for (BetPanleBean.OptionItems op : list_invest) {
					op.setBetPoints(0);
				}
				shopDialog.dismiss();
			}
		});
		shopDialog.setOnTrueOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The total is recomputed from the bet points stored on the options, not from the
				// summary text. Two options at 10 give 20.
				float price = 0;
				List<InvestBean> list = new ArrayList<InvestBean>();
				for (int i = 0; i < list_invest.size(); i++) {
					price += list_invest.get(i)
							.getBetPoints();
					InvestBean bean = new InvestBean();
					bean.setBetPoints(list_invest
							.get(i).getBetPoints());
					bean.setOptionId(list_invest
							.get(i).getOptionId());
					list.add(bean);
				}
				// A zero total, for example when nothing was typed, shows MyApp.tips and keeps the
				// dialog open.
				if (price <= 0) {
					Toast.makeText(BeijingLuckyActivity.this, MyApp.tips,
							Toast.LENGTH_SHORT).show();
					return;
				}
				float my_money = 0;
				if (null != bean
						&& !TextUtil.isEmpty(bean.getMoney()))
					my_money = Float.parseFloat(bean
							.getMoney());
				if (price > my_money) {
					shopDialog.dismiss();
					Toast.makeText(BeijingLuckyActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(BeijingLuckyActivity.this,
							InnerWebActivity2.class);
					intent.putExtra("KEY_URL",
							"http://cp.example/help/chongzhicontact.html");
					startActivity(intent);
				} else {
					if("1".equals(bean.getIsWeb())){
						// 拼接投注信息
						String optionArray = new Gson().toJson(list);
						RequestParams params = new RequestParams();
						params.put("sessionNo",
								URLEncoder.encode(bean.getSessionNo()));
						params.put("room",
								URLEncoder.encode(bean.getRoom()));
						params.put("optionArray",
								URLEncoder.encode(optionArray));
						params.put("u", MyApp.u == null ? ""
								: URLEncoder.encode(MyApp.u));
						params.put("device", URLEncoder.encode("2"));
						try {
							params.put("ver",
									URLEncoder.encode(MyApp.instance
											.getVersionCode()));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String ss = params.toString();
						String m = URLEncoder.encode(AliChatUtil
								.encryptDES(ss));
						String link = bean.getWebUrl();
						link = link.replace("m=", "m=" + m).replace("t=", "t=4");
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(link));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(intent);
					}else{
						// The options are zeroed only after list has copied their points, so the
						// request still carries the typed amounts.
						for (BetPanleBean.OptionItems op : list_invest) {
							op.setBetPoints(0);
						}
						invest(list, price);
					}
					// Closes the dialog after either the web link or the direct post has been
					// started.
					shopDialog.dismiss();
				}
			}
		});
		shopDialog.show();
	}


	/**
	 * 投注
	 * 
	 * @param price
	 */
	protected void invest(List<InvestBean> list_invest, final float price) {
		// Posts the session number, room and a JSON array of the InvestBean entries. On code 200
		// it clears the current page of the active pair and subtracts price from the local
		// balance. On code 201 it opens recharge and closes this screen. The server's msg is
		// toasted for every parsed response, whatever the code.
		loadingDialog.show();
		String optionArray = new Gson().toJson(list_invest);
		AsyncHttpClientUtil.getInstance(this).investForLucky28(
				bean.getSessionNo(), bean.getRoom(), optionArray,
				new DefaultAsyncCallback(this, loadingDialog) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							LogUtil.i("28下注" + s);
							JSONObject json = new JSONObject(s);
							if (json.getInt("code") == 200) {
								// 清空当前页的选择
								if (selectWhatType == 0) {
									if (mainViewPager.getCurrentItem() == 0)
										mOGfragment1.clear();
									else
										mFGfragment1.clear();
								} else if (selectWhatType == 1) {
									if (mainViewPager.getCurrentItem() == 0)
										mOGfragment2.clear();
									else
										mFGfragment2.clear();
								}
								// 本地金额更新
								float money = Float.parseFloat(bean.getMoney());
								money = money - price;
								BigDecimal   b = new BigDecimal(String.valueOf(money));  
								money  =  b.setScale(2,  BigDecimal.ROUND_DOWN).floatValue();
								bean.setMoney(String.valueOf(money));
							} else if (json.getInt("code") == 201) {
								Intent intent = new Intent(BeijingLuckyActivity.this,
										RechargeActivity.class);//充值
								startActivity(intent);
								finish();
							}
							Toast.makeText(BeijingLuckyActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Created lazily and shared by both showDialog overloads. Each call sets its own data and
	 * listeners on the same instance.
	 */
	private void initShopDialog() {
		shopDialog = new ShopDialog(this);
	}

	/**
	 * Plays the click sample once at normal speed, with volume 0.1 on the left and 0.5 on the
	 * right, no looping and priority 0.
	 */
	public void palySoundpool() {
		/**
		 * play(int soundID, float leftVolume, float rightVolume, int priority,
		 * int loop, float rate) leftVolume：左边音量，0.0--1.0
		 * rightVolume：右边音量，0.0--1.0 loop ：循环次数，0 无不循环，-1 永远循环 rate ：回放速度，0.5--2.0
		 * 等于一半速到两倍速
		 */
		mSoundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1);
	}
}
