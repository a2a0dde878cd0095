/*
 * Runs the Guangxi Happy 10 draw screen. It shows the current session, a countdown to the close of
 * betting and the last five drawn numbers. Bets are placed through one of six pairs of bet
 * fragments, with a left drawer of trend tabs and a right drawer of rankings. onCreate builds the
 * title bar, main pager and drawers, then loads data. NowDateInfo stores the session in bean and
 * starts two CountDownTimers; these flip the shared isOver flag, notify the active fragment pair,
 * and reload for the next session. The two public showDialog methods check a bet against the
 * cached balance, then either call invest or open the session's web URL.
 */
package com.ellaza.tiantianle.activity.home.guangxi10;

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
import android.support.v4.widget.DrawerLayout.DrawerListener;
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
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.FastGamblingFragment;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.FastGamblingFragment2;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.FastGamblingFragment3;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.FastGamblingFragment4;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.FastGamblingFragment5;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.FastGamblingFragment6;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.LeftFragmentAll;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.LeftFragmentBig;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.LeftFragmentNumber;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.LeftFragmentSingle;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.OurselfGamblingFragment;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.OurselfGamblingFragment2;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.OurselfGamblingFragment3;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.OurselfGamblingFragment4;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.OurselfGamblingFragment5;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.OurselfGamblingFragment6;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.adapter.RightAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.activity.home.three.bean.InvestBean;
import com.ellaza.tiantianle.activity.home.three.bean.NowDateInfoBean;
import com.ellaza.tiantianle.activity.home.three.bean.RightBean;
import com.ellaza.tiantianle.activity.user.recharge.RechargeActivity;
import com.ellaza.tiantianle.dialog.ListDialog;
import com.ellaza.tiantianle.dialog.ListDialog.DialogListListener;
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
 * 广西快乐10分
 */
public class GuangxiHappyActivity extends FragmentActivity implements OnClickListener {
	/**
	 * Play type picked from the title list. It indexes mData and chooses the pair shown in the
	 * pager. It also chooses the pair that clear, bet, invest and both timers act on.
	 */
	private int selectWhatType = 0;//0 两面盘   1 第1球  2 第2球  3 第3球  4 第4球  5 第5球
	private TextView tv_type;
	private TextView tv_roomNumber;
	private TextView tv_date;
	private TextView tv_shuying;
	private TextView tv_open_lottery_time;
	private TextView tv_time_h;
	private TextView tv_time_m;
	private TextView tv_time_s;
	private TextView tv_lasttime;
	private TextView tv_number1;
	private TextView tv_number2;
	private TextView tv_number3;
	private TextView tv_number4;
	private TextView tv_number5;
	/**
	 * Visible while the last session has no result yet; hidden once the numbers arrive in
	 * NowDateInfo.
	 */
	private TextView tv_kaijiangzhong;
	private DrawerLayout drawerlayout;
	/**
	 * The two drawer panes; initMainViews widens each to five sixths of the screen.
	 */
	private RelativeLayout left;
	private RelativeLayout right;

	
	//主界面
	
	private FastGamblingFragment mFGfragment1;//快速下注
	/**
	 * Each numbered OG/FG pair is one play type, with OG as pager page 0 and FG as page 1. All
	 * twelve are created once in initMainTabLayout and reused whenever the type changes.
	 */
	private OurselfGamblingFragment mOGfragment1;//自选下注
	
	private FastGamblingFragment2 mFGfragment2;//快速下注
	private OurselfGamblingFragment2 mOGfragment2;//自选下注
	
	private FastGamblingFragment3 mFGfragment3;//快速下注
	private OurselfGamblingFragment3 mOGfragment3;//自选下注
	
	private FastGamblingFragment4 mFGfragment4;//快速下注
	private OurselfGamblingFragment4 mOGfragment4;//自选下注
	
	private FastGamblingFragment5 mFGfragment5;//快速下注
	private OurselfGamblingFragment5 mOGfragment5;//自选下注
	
	private FastGamblingFragment6 mFGfragment6;//快速下注
	private OurselfGamblingFragment6 mOGfragment6;//自选下注
	
	private TabLayout mainTabLayout;
	private ViewPager mainViewPager;
	/**
	 * State adapter over mainFragments; its getItemPosition forces pages to be rebuilt when the
	 * list changes.
	 */
	private FragmentStatePagerAdapter mainAdapter;
	private List<String> mainTitleList;
	/**
	 * Holds the two fragments of the current play type, OG first and FG second.
	 */
	private List<Fragment> mainFragments;
	
	
	
	//左菜单
	private LeftFragmentNumber m1;//号码
	private LeftFragmentBig m2;//大小
	private LeftFragmentSingle m3;//单双
	private LeftFragmentAll m4;//总和/龙虎
	
	private TabLayout leftTabLayout;
	private MyViewPager leftViewPager;
	private FragmentPagerAdapter leftAdapter;
	/**
	 * Titles of the four left-drawer pages, read by both the tabs and the left adapter.
	 */
	private List<String> letfTitleList;
	private List<Fragment> leftFragments;
	
	
	//右菜单
	private ListView listview;
	/**
	 * Filled by RightRankForRacing. mRightAdapter is built over this same list object, so it must
	 * be changed in place, never reassigned.
	 */
	private List<RightBean> mRightData;
	private RightAdapter mRightAdapter;
	
	
	
	
	/**
	 * Current-session data from the last successful NowDateInfo; null until then. invest lowers
	 * its money after each accepted bet, so showDialog sees the new balance without a reload.
	 */
	private NowDateInfoBean bean;
	/**
	 * Shown before the rule, ranking and bet requests and handed to each DefaultAsyncCallback,
	 * NowDateInfo's included.
	 */
	private LoadingDialog loadingDialog;
	
	/**
	 * Titles of the six play types; a position in this list is the matching selectWhatType value.
	 */
	private  List<String>  mData;
	private ListDialog listdialog;
	private LoadingDialog dialog;
	
	/**
	 * Made on the first showDialog call and then reused; each showDialog call installs its own
	 * listeners on it.
	 */
	private ShopDialog shopDialog;
	

	//声音
	private SoundPool mSoundPool;
	/**
	 * Handle returned by SoundPool.load for the click sound, used by palySoundpool.
	 */
	private int soundID;
	
	
	/**
	 * True while betting is closed. It is public static, so it belongs to the class, not to one
	 * screen; onCreate resets it to false.
	 */
	public static boolean isOver = false;
	/**
	 * downtimer counts down the betting window and downtimer2 counts to the next session reload.
	 * NowDateInfo replaces both on each success, and onDestroy cancels them.
	 */
	private CountDownTimer downtimer;
	private CountDownTimer downtimer2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lzc_activity_guangxi_10);
		isOver = false;
		initTitleBar();
		initMainViews();
		initLeftViews();
		initRightViews();
		// Runs last because its callbacks write to the header views and call the fragments built
		// by the init methods above.
		initDatas();
	}
	

	/**
	 * 初始化头部标题栏
	 */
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
				loadRule();
			}
		});
		// Final so the list-dialog listener below can retitle the bar after a pick.
		final TextView tv_title = (TextView) findViewById(R.id.bar_title);
		((TextView) findViewById(R.id.tv_right)).setText("规则");
		
		listdialog = new ListDialog(this);
		mData = new ArrayList<String>();
		mData.add("两面盘");
		mData.add("第1球");
		mData.add("第2球");
		mData.add("第3球");
		mData.add("第4球");
		mData.add("第5球");
		listdialog.updata(mData);
		tv_title.setText(mData.get(0));
		// Picking the current type only closes the dialog. Any other pick updates the title and
		// selectWhatType, then swaps in that type's pair.
		listdialog.setDialogListListener(new DialogListListener() {
			@Override
			public void onItem(int position) {
				listdialog.dismiss();
				if (position == selectWhatType) {
					return;
				}else {
					tv_title.setText(mData.get(position));
					selectWhatType = position;
					switch (position) {
					case 0:
						// Clear then add keeps exactly two pages; with POSITION_NONE,
						// notifyDataSetChanged makes the pager drop the old pair and attach the
						// new one.
						mainFragments.clear();
						mainFragments.add(mOGfragment1);
						mainFragments.add(mFGfragment1);
						mainAdapter.notifyDataSetChanged();
						break;
					case 1:
						mainFragments.clear();
						mainFragments.add(mOGfragment2);
						mainFragments.add(mFGfragment2);
						mainAdapter.notifyDataSetChanged();
						break;
					case 2:
						mainFragments.clear();
						mainFragments.add(mOGfragment3);
						mainFragments.add(mFGfragment3);
						mainAdapter.notifyDataSetChanged();
						break;
					case 3:
						mainFragments.clear();
						mainFragments.add(mOGfragment4);
						mainFragments.add(mFGfragment4);
						mainAdapter.notifyDataSetChanged();
						break;
					case 4:
						mainFragments.clear();
						mainFragments.add(mOGfragment5);
						mainFragments.add(mFGfragment5);
						mainAdapter.notifyDataSetChanged();
						break;
					case 5:
						mainFragments.clear();
						mainFragments.add(mOGfragment6);
						mainFragments.add(mFGfragment6);
						mainAdapter.notifyDataSetChanged();
						break;
					default:
						break;
					}
				}
			}
		});
		findViewById(R.id.llayout_title).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens only if there are type titles to list.
				if (mData.size() > 0) listdialog.show();
			}
		});
	}
	
	/**
	 * 主视图
	 */
	protected void initMainViews() {
		loadingDialog = new LoadingDialog(this);
		mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
		soundID = mSoundPool.load(this, R.raw.click, 1);// 把你的声音素材放到res/raw里，第2个参数即为資源文件，第3个为音乐的优先级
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
		
		
		left = (RelativeLayout) findViewById(R.id.left);
		right = (RelativeLayout) findViewById(R.id.right);
		ViewGroup.LayoutParams paramsleft = left.getLayoutParams();
		ViewGroup.LayoutParams paramsright = right.getLayoutParams();
		// Each drawer gets five sixths of the screen width, e.g. 900 px on a 1080 px wide screen.
		paramsleft.width =ScreenUtil.getScreenWidth(this)*5/6;
		paramsright.width =ScreenUtil.getScreenWidth(this)*5/6;
		left.setLayoutParams(paramsleft);
		right.setLayoutParams(paramsright);
		
		
		// These four buttons share this activity's onClick, which tells them apart by view id.
		findViewById(R.id.tv_clear).setOnClickListener(this);//清除
		findViewById(R.id.tv_zoushi).setOnClickListener(this);//走势
		findViewById(R.id.tv_rank).setOnClickListener(this);//排行
		findViewById(R.id.tv_invest).setOnClickListener(this);//投注
		
		drawerlayout.setDrawerListener(new DrawerListener() {
			@Override
			public void onDrawerStateChanged(int arg0) {
			}
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Child 0 of the DrawerLayout is taken as the main content that moves and shrinks
				// as a drawer slides.
				View mContent = drawerlayout.getChildAt(0);
				View mMenu = drawerView;
				// scale runs from 1 when closed to 0 when open. At slideOffset 0.5 the menu scales
				// to 0.85 with alpha 0.8, and the content shrinks to 0.9 and shifts by half the
				// menu width.
				float scale = 1 - slideOffset;
				float rightScale = 0.8f + scale * 0.2f;
				// The drawer's view tag tells the sides apart, so both drawers need a non-null
				// tag. The left one pushes content right; the other branch pushes it left by the
				// same distance.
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
					mContent.setTranslationX(-mMenu.getMeasuredWidth()
							* (1 - scale));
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
	
	/**
	 * 初始化主界面TabLayout
	 */
	private void initMainTabLayout() {
		mainTabLayout = (TabLayout) findViewById(R.id.tabs);
		mainViewPager = (ViewPager) findViewById(R.id.vp_view);


		mainTabLayout.setTabMode(TabLayout.MODE_FIXED);
		mainTitleList = new ArrayList<>();
		mainTitleList.add("自选下注");
		mainTitleList.add("快捷下注");

		mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(0)));
		mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(1)));
		// Every fragment is built here so the fields stay fixed for clear, invest and the timers,
		// whichever pair is attached.
		mOGfragment1 = new OurselfGamblingFragment();
		mFGfragment1 = new FastGamblingFragment();
		mOGfragment2 = new OurselfGamblingFragment2();
		mFGfragment2 = new FastGamblingFragment2();
		mOGfragment3 = new OurselfGamblingFragment3();
		mFGfragment3 = new FastGamblingFragment3();
		mOGfragment4 = new OurselfGamblingFragment4();
		mFGfragment4 = new FastGamblingFragment4();
		mOGfragment5 = new OurselfGamblingFragment5();
		mFGfragment5 = new FastGamblingFragment5();
		mOGfragment6 = new OurselfGamblingFragment6();
		mFGfragment6 = new FastGamblingFragment6();
		mainFragments = new ArrayList<>();
		mainFragments.add(mOGfragment1);
		mainFragments.add(mFGfragment1);
		// The page titles come from mainTitleList, the same list used for the two tabs added
		// above.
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
				// Returning POSITION_NONE for every fragment makes each notifyDataSetChanged
				// rebuild all pages; the type switch in initTitleBar relies on this.
				return POSITION_NONE;
			}
		};
		// With only two pages, a limit of 2 keeps the off-screen one alive for calls from onClick,
		// invest and the timers.
		mainViewPager.setOffscreenPageLimit(2);
		mainViewPager.setAdapter(mainAdapter);
		mainViewPager.setCurrentItem(0);
		mainTabLayout.setupWithViewPager(mainViewPager);
		mainTabLayout.setTabsFromPagerAdapter(mainAdapter);
	}
	
	
	
	
	
	/**
	 * 初始化左侧菜单
	 */
	private void initLeftViews() {
		leftTabLayout = (TabLayout) findViewById(R.id.tabs_left);
		leftViewPager = (MyViewPager) findViewById(R.id.vp_left);
		leftTabLayout.setTabMode(TabLayout.MODE_FIXED);
		letfTitleList = new ArrayList<>();
		letfTitleList.add("号码");
		letfTitleList.add("大小");
		letfTitleList.add("单双");
		letfTitleList.add("总和/龙虎");
		for (int i = 0; i < letfTitleList.size(); i++) {
			leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
		}
		// Governs whether the DrawerLayout may intercept touches, so swipes inside the open left
		// drawer can page the tabs.
		leftViewPager.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				// ACTION_DOWN has no break and falls through into the move case. On the last page
				// (index 3) interception is allowed again, letting the drawer take the gesture;
				// other pages keep it blocked until ACTION_UP.
				case MotionEvent.ACTION_DOWN:
					drawerlayout.requestDisallowInterceptTouchEvent(true);
				case MotionEvent.ACTION_MOVE:
					if (leftViewPager.getCurrentItem() == 3) {
						drawerlayout.requestDisallowInterceptTouchEvent(false);
					}else {
						drawerlayout.requestDisallowInterceptTouchEvent(true);
					}
					break;
				case MotionEvent.ACTION_UP:
					drawerlayout.requestDisallowInterceptTouchEvent(false);
					break;
				}
				// Returning false passes every event on to the pager's own handling.
				return false;
			}
		});
		m1 = new LeftFragmentNumber();
		m2 = new LeftFragmentBig();
		m3 = new LeftFragmentSingle();
		m4 = new LeftFragmentAll();
		leftFragments = new ArrayList<>();
		leftFragments.add(m1);
		leftFragments.add(m2);
		leftFragments.add(m3);
		leftFragments.add(m4);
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
		// Keeps one page on each side of the current one alive in the left drawer.
		leftViewPager.setOffscreenPageLimit(1);
		leftViewPager.setAdapter(leftAdapter);
		leftViewPager.setCurrentItem(0);
		leftTabLayout.setupWithViewPager(leftViewPager);
		leftTabLayout.setTabsFromPagerAdapter(leftAdapter);
	}
	
	

	/**
	 * 初始化右侧菜单
	 */
	private void initRightViews() {
		listview = (ListView) findViewById(R.id.listview);
		mRightData = new ArrayList<>();
		// The adapter is given mRightData itself, which RightRankForRacing later refills in place.
		mRightAdapter = new RightAdapter(mRightData, GuangxiHappyActivity.this);
		listview.setAdapter(mRightAdapter);
	}
	
	
	
	/**
	 * 加载数据
	 */
	protected void initDatas() {
		// Two separate requests with no set order between their responses; only RightRankForRacing
		// shows loadingDialog itself.
		NowDateInfo();
		RightRankForRacing();
	}
	
	
	/**
	 * 加载右侧菜单的数据
	 */
	private void RightRankForRacing() {
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).RightRankForGX10(new DefaultAsyncCallback(this, loadingDialog) {
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					JSONObject json = new JSONObject(data);
					// Only code 200 changes the list; other codes and malformed JSON leave the
					// earlier items on screen.
					if (json.getInt("code") == 200) {
						String items = json.getJSONObject("data").getString("items");
						Type type = new TypeToken<List<RightBean>>(){}.getType();
						// Clearing before addAll makes a reload replace the rows, not append to
						// them.
						mRightData.clear();
						List<RightBean> bean = new Gson().fromJson(items, type);
						mRightData.addAll(bean);
						mRightAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending reloads and nulls mHandler, ending the polling loop. NowDateInfo's
		// callbacks check mHandler, dropping the response or skipping the reschedule when it is
		// null.
		mHandler.removeMessages(0);
        mHandler = null;
		// Cancelling the timers stops their onFinish from reloading data or calling fragments
		// after the screen is gone.
		if (downtimer != null) {
			downtimer.cancel();
			downtimer = null;
		}
		if (downtimer2 != null) {
			downtimer2.cancel();
			downtimer2 = null;
		}
		if (mSoundPool != null) {
			mSoundPool.release();
		}
	}
	
	/**
	 * 加载当前信息
	 */
	private void NowDateInfo(){
		AsyncHttpClientUtil.getInstance(this).loadNowDateInfoForGX10(new DefaultAsyncCallback(this,loadingDialog){
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				// A null handler means onDestroy has run, so the response is dropped before any
				// view is touched.
				if (mHandler == null) {
					return;
				}
				try {
					LogUtil.i("广西快乐10分当前信息"+data);
					JSONObject json = new JSONObject(data);
					if(json.getInt("code") == 200){
						String obj = json.getJSONObject("data").getString("obj");
						// Kept in the bean field, where showDialog and invest later read the
						// balance, session number, room and web settings.
						bean = new Gson().fromJson(obj, NowDateInfoBean.class);
						tv_type.setText(bean.getGameName());
						tv_roomNumber.setText(bean.getRoom());
						tv_date.setText(bean.getSessionNo()+" 期");
						tv_shuying.setText(bean.getGains());
						tv_open_lottery_time.setText(bean.getOpenDate());
						tv_lasttime.setText(bean.getLastSessionNo()+" 期开奖");
						// A non-empty openResult fills the five number views from its first five
						// entries. A missing or empty one shows dashes, marks the draw as pending
						// and asks again in 3 seconds through message 0.
						if(bean.getOpenResult() != null && bean.getOpenResult().size() > 0){
							tv_number1.setText(bean.getOpenResult().get(0));
							tv_number2.setText(bean.getOpenResult().get(1));
							tv_number3.setText(bean.getOpenResult().get(2));
							tv_number4.setText(bean.getOpenResult().get(3));
							tv_number5.setText(bean.getOpenResult().get(4));
							tv_kaijiangzhong.setVisibility(View.GONE);
						}else{
							tv_number1.setText("-");
							tv_number2.setText("-");
							tv_number3.setText("-");
							tv_number4.setText("-");
							tv_number5.setText("-");
							tv_lasttime.setText(bean.getLastSessionNo()+" 期");
							tv_kaijiangzhong.setVisibility(View.VISIBLE);
							//3秒后刷新数据
							if (mHandler != null) {
								mHandler.sendEmptyMessageDelayed(0, 3000);
							}
						}
						
						// Old timers are cancelled before new ones are made, so a reload does not
						// leave the previous pair ticking alongside.
						if (downtimer != null || downtimer2 != null) {
							downtimer.cancel();
							downtimer = null;
							downtimer2.cancel();
							downtimer2 = null;
						}
						
						// betTime and openTime arrive as strings of whole seconds and must parse
						// as ints.
						final int time = Integer.parseInt(bean.getBetTime());
						final int opentime = Integer.parseInt(bean.getOpenTime());
						
						// A betTime below 1 means betting is already closed when the data arrives,
						// so isOver is set and setColse is called on the active pair at once.
						if (time < 1) {
							isOver = true;
							switch (selectWhatType) {
							case 0:
								mOGfragment1.setColse();
								mFGfragment1.setColse();
								break;
							case 1:
								mOGfragment2.setColse();
								mFGfragment2.setColse();
								break;
							case 2:
								mOGfragment3.setColse();
								mFGfragment3.setColse();
								break;
							case 3:
								mOGfragment4.setColse();
								mFGfragment4.setColse();
								break;
							case 4:
								mOGfragment5.setColse();
								mFGfragment5.setColse();
								break;
							case 5:
								mOGfragment6.setColse();
								mFGfragment6.setColse();
								break;
							default:
								break;
							}
						}else {
							isOver = false;
						}
						 // Ticks once a second over the betting window, e.g. betTime 90 gives
						 // 90000 ms.
						 downtimer = new CountDownTimer(time*1000, 1000) {
							 
							 @Override 
							 public void onTick(long millisUntilFinished){
								// Splits the remaining time into two-digit fields: 3725000 ms
								// gives hour 1, minute 2 and second 5, shown as 01, 02, 05.
								int hour = (int) (millisUntilFinished / 3600000);
								String str_hour;
								if (hour < 10) {
									str_hour = "0" + hour;
								}else {
									str_hour = "" + hour;
								}
								int min = (int) (millisUntilFinished % 3600000 / 60000);
								String str_min;
								if (min < 10) {
									str_min = "0" + min;
								}else {
									str_min = "" + min;
								}
								int sec = (int) (millisUntilFinished % 3600000 % 60000 / 1000);
								String s;
								if (sec < 10) {
									s = "0" + sec;
								}else {
									s = "" + sec;
								}
								tv_time_h.setText(str_hour);
								tv_time_m.setText(str_min);
								tv_time_s.setText(s);
							 }
							 @Override
							 public void onFinish(){
								tv_time_s.setText("00");
								isOver = true;
								switch (selectWhatType) {
								case 0:
									mOGfragment1.refresh();
									mFGfragment1.refresh();
									break;
								case 1:
									mOGfragment2.refresh();
									mFGfragment2.refresh();
									break;
								case 2:
									mOGfragment3.refresh();
									mFGfragment3.refresh();
									break;
								case 3:
									mOGfragment4.refresh();
									mFGfragment4.refresh();
									break;
								case 4:
									mOGfragment5.refresh();
									mFGfragment5.refresh();
									break;
								case 5:
									mOGfragment6.refresh();
									mFGfragment6.refresh();
									break;
								default:
									break;
								}
							 }
						 };
						 // Runs one second longer than openTime, e.g. openTime 120 gives 121000
						 // ms. It then reloads session info, clears isOver and calls setColse on
						 // the active pair.
						 downtimer2 = new CountDownTimer((opentime+1)*1000, 1000) {
							 @Override 
							 public void onTick(long millisUntilFinished){
							 }
							 @Override
							 public void onFinish(){
								NowDateInfo();
								isOver = false;
								switch (selectWhatType) {
								case 0:
									mOGfragment1.setColse();
									mFGfragment1.setColse();
									break;
								case 1:
									mOGfragment2.setColse();
									mFGfragment2.setColse();
									break;
								case 2:
									mOGfragment3.setColse();
									mFGfragment3.setColse();
									break;
								case 3:
									mOGfragment4.setColse();
									mFGfragment4.setColse();
									break;
								case 4:
									mOGfragment5.setColse();
									mFGfragment5.setColse();
									break;
								case 5:
									mOGfragment6.setColse();
									mFGfragment6.setColse();
									break;
								default:
									break;
								}
							 }
						 };
						 // Both timers start together, so the reload is timed from the same moment
						 // as the betting countdown.
						 downtimer.start();
						 downtimer2.start();
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(int errCode, String errMsg) {
				// On a failed request, the same 3-second retry through message 0 is scheduled
				// while the screen is alive.
				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(0, 3000);
				}
			};
		});
	}
	
	/**
	 * 规则
	 */
	private void loadRule(){
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).loadRuleForGX10(new DefaultAsyncCallback(this,loadingDialog){
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					JSONObject json = new JSONObject(data);
					// Only code 200 opens the rule page, passing its link and the title 规则 to
					// InnerWebActivity.
					if(json.getInt("code") == 200){
						String link = json.getJSONObject("data").getString("link");
						//跳转到规则界面
						Intent intent = new Intent(GuangxiHappyActivity.this, InnerWebActivity.class);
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
	
	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_clear://清除
			// Clear does nothing while betting is closed. Otherwise it clears the current page, OG
			// for pager page 0 and FG for page 1, of the active pair.
			if (!isOver) {
				palySoundpool();
				switch (selectWhatType) {
				case 0:
					if (mainViewPager.getCurrentItem() == 0) {
						mOGfragment1.clear();
					}else {
						mFGfragment1.clear();
					}
					break;
				case 1:
					if (mainViewPager.getCurrentItem() == 0) {
						mOGfragment2.clear();
					}else {
						mFGfragment2.clear();
					}
					break;
				case 2:
					if (mainViewPager.getCurrentItem() == 0) {
						mOGfragment3.clear();
					}else {
						mFGfragment3.clear();
					}
					break;
				case 3:
					if (mainViewPager.getCurrentItem() == 0) {
						mOGfragment4.clear();
					}else {
						mFGfragment4.clear();
					}
					break;
				case 4:
					if (mainViewPager.getCurrentItem() == 0) {
						mOGfragment5.clear();
					}else {
						mFGfragment5.clear();
					}
					break;
				case 5:
					if (mainViewPager.getCurrentItem() == 0) {
						mOGfragment6.clear();
					}else {
						mFGfragment6.clear();
					}
					break;
				default:
					break;
				}
			}
			break;
		
		case R.id.tv_zoushi://走势
			palySoundpool();
			// 3 and 5 are the values of Gravity.LEFT and Gravity.RIGHT, so trend opens the left
			// drawer and ranking the right one.
			drawerlayout.openDrawer(3);
			break;
		case R.id.tv_rank://排行
			palySoundpool();
			drawerlayout.openDrawer(5);
			break;
		case R.id.tv_invest://投注
			// A closed round only shows a toast; no sound plays and no fragment is called.
			if (isOver) {
				Toast.makeText(this, "已封盘", Toast.LENGTH_SHORT).show();
			}else {
				palySoundpool();
				// A null MyApp.u is treated as not logged in, so the login screen opens instead of
				// the bet.
				if (MyApp.u == null) {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}else {
					switch (selectWhatType) {
					case 0:
						if (mainViewPager.getCurrentItem() == 0) {
							mOGfragment1.invest();
						}else {
							mFGfragment1.invest();
						}
						break;
					case 1:
						if (mainViewPager.getCurrentItem() == 0) {
							mOGfragment2.invest();
						}else {
							mFGfragment2.invest();
						}
						break;
					case 2:
						if (mainViewPager.getCurrentItem() == 0) {
							mOGfragment3.invest();
						}else {
							mFGfragment3.invest();
						}
						break;
					case 3:
						if (mainViewPager.getCurrentItem() == 0) {
							mOGfragment4.invest();
						}else {
							mFGfragment4.invest();
						}
						break;
					case 4:
						if (mainViewPager.getCurrentItem() == 0) {
							mOGfragment5.invest();
						}else {
							mFGfragment5.invest();
						}
						break;
					case 5:
						if (mainViewPager.getCurrentItem() == 0) {
							mOGfragment6.invest();
						}else {
							mFGfragment6.invest();
						}
						break;
					default:
						break;
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 提示界面
	 */
	public void showDialog(final List<BetPanleBean.OptionItems> list_invest,final float price,final float win_price,final float net_profit){
		// An empty or null selection is refused with a toast before the dialog is created.
		if(list_invest == null || list_invest.size() == 0){
			Toast.makeText(this, "请先选择并填写数量", Toast.LENGTH_SHORT).show();
			return;
		}
		if (shopDialog == null) {
			initShopDialog();
		}
		shopDialog.updata(list_invest);
		
		// The caller has already worked out the amounts, so the edit box is hidden and the summary
		// shown.
		shopDialog.setEditVisibility(false);
		shopDialog.setMsgLayoutVisibility(true);
		if (bean != null) {
			String msg3 = bean.getMoney();
			shopDialog.setMsg3(msg3);
		}
		// The four indexes mark the price and the win amount in msg1. With 3 options and price
		// 6.0, price starts at 3 (after "3注共") and ends at 6. The win amount starts 6 characters
		// plus the unit length later, 6 being the length of ",若中奖,获".
		String msg1 = list_invest.size() + "注共" + price + MyApp.unit + ",若中奖,获" + win_price + MyApp.unit;
		int start2_1 = ("" + (list_invest.size())).length() + 2;
		int end2_1 = start2_1 + ("" + price).length();
		int start2_2 = end2_1 + 6 + MyApp.unit.length();
		int end2_2 = start2_2 + ("" + win_price).length();
		shopDialog.setMsg1(msg1, start2_1, end2_1, start2_2, end2_2);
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
				// Only betPoints and optionId of each option are copied into the InvestBean list
				// sent to the server.
				List<InvestBean> list = new ArrayList<>();
				for (int i = 0; i < list_invest.size(); i++) {
					InvestBean bean = new InvestBean();
					bean.setBetPoints(list_invest.get(i).getBetPoints());
					bean.setOptionId(list_invest.get(i).getOptionId());
					list.add(bean);
				}
				float money = 0;
				// bean here is again the activity field, since the loop variable's scope has
				// ended. A missing or empty balance counts as 0, so any positive price goes to the
				// recharge help page.
				if (bean != null && !TextUtil.isEmpty(bean.getMoney())) {
					money = Float.parseFloat(bean.getMoney());
				}
				if (price > money) {
					Toast.makeText(GuangxiHappyActivity.this,
							"积分不足", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(GuangxiHappyActivity.this,
							InnerWebActivity2.class);
					intent.putExtra("KEY_URL",
							"http://recharge.example/help/chongzhicontact.html");
					startActivity(intent);
				} else {
					// When isWeb is "1", the bet goes through the session's web URL. Each field is
					// URL-encoded; the whole parameter string is passed through
					// AliChatUtil.encryptDES and encoded again. That result is inserted after
					// every "m=" in webUrl, and every "t=" becomes "t=11".
					if ("1".equals(bean.getIsWeb())) {
						String optionArray = new Gson().toJson(list);
						final RequestParams params = new RequestParams();
						params.put("sessionNo",
								URLEncoder.encode(bean.getSessionNo()));
						params.put("room", URLEncoder.encode(bean.getRoom()));
						params.put("optionArray",
								URLEncoder.encode(optionArray));
						params.put("u", MyApp.u == null ? "" : URLEncoder
								.encode(MyApp.u));
						params.put("device", URLEncoder.encode("2"));
						try {
							params.put("ver", URLEncoder.encode(MyApp.instance
									.getVersionCode()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						String ss = URLEncoder.encode(AliChatUtil
								.encryptDES(params.toString()));
						String link = bean.getWebUrl();
						link = link.replace("m=", "m=" + ss).replace("t=", "t=11");
						// Started from the application context, which is why
						// FLAG_ACTIVITY_NEW_TASK is added.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(intent);
					}else {
						// Otherwise the bet goes to the server directly with the copied list and
						// the caller's price.
						invest(list, price);
					}
				}
			}
		});
		shopDialog.show();
	}
	
	/**
	 * 提示界面
	 */
	public void showDialog(final List<BetPanleBean.OptionItems> list_invest){
		if(list_invest == null || list_invest.size() == 0){
			Toast.makeText(this, "请先选择下注类型", Toast.LENGTH_SHORT).show();
			return;
		}
		if (shopDialog == null) {
			initShopDialog();
		}
		shopDialog.updata(list_invest);
		
		// The user types one amount that applies to every selected option; the summary stays
		// hidden until the field is non-empty.
		shopDialog.setEditVisibility(true);
		shopDialog.setEditMsg("");
		shopDialog.setMsgLayoutVisibility(false);
		if (bean != null) {
			String msg3 = bean.getMoney();
			shopDialog.setMsg3(msg3);
		}
		shopDialog.show();
		
		shopDialog.setEditChangeListener(new ShopDialog.EditChangeListener() {
			@Override
			public void onChange(String num) {
				if (TextUtil.isEmpty(num)) {
					shopDialog.setMsgLayoutVisibility(false);
				} else {
					// num must parse as an int. With num 2 and three options at rates 1.9, 2.0 and
					// 1.95, price is 6.0, win_price is 11.7 and net_profit is 5.7.
					float price = 1.0f * list_invest.size() * Integer.parseInt(num);
					float win_price = 0;
					for (int i = 0; i < list_invest.size(); i++) {
						win_price += Integer.parseInt(num) * Float.parseFloat(list_invest.get(i).getRate());
						// Each option's betPoints is overwritten with the typed amount, so the
						// confirm handler reads the amounts from these same objects.
						list_invest.get(i).setBetPoints(Integer.parseInt(num));
					}
					float net_profit = win_price - price;
					// Rounding through BigDecimal of the float's string form truncates to two
					// decimals, e.g. 11.700001 becomes 11.7.
					BigDecimal b = new BigDecimal(Float.toString(win_price));
					win_price = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
					b = new BigDecimal(Float.toString(net_profit));
					net_profit = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
					
					String msg1 = list_invest.size() + "注共" + price + MyApp.unit + ",若中奖,获" + win_price + MyApp.unit;
					// Same span arithmetic as in the four-argument showDialog, applied to the
					// freshly computed price and win_price.
					int start2_1 = ("" + (list_invest.size())).length() + 2;
					int end2_1 = start2_1 + ("" + price).length();
					int start2_2 = end2_1 + 6 + MyApp.unit.length();
					int end2_2 = start2_2 + ("" + win_price).length();
					shopDialog.setMsg1(msg1, start2_1, end2_1, start2_2, end2_2);
					shopDialog.setMsgLayoutVisibility(true);
				}
				
			}
		});
		shopDialog.setOnFalseOkClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel sets every option back to 0, so an amount typed here does not carry into
				// a later dialog.
				for (BetPanleBean.OptionItems items : list_invest) {
					items.setBetPoints(0);
				}
				shopDialog.dismiss();
			}
		});
		shopDialog.setOnTrueOkClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				float price = 0;
				List<InvestBean> list = new ArrayList<InvestBean>();
				for (int i = 0; i < list_invest.size(); i++) {
					// price is the sum of the per-option amounts, e.g. three options at 2 give 6.
					price += list_invest.get(i).getBetPoints();
					InvestBean bean = new InvestBean();
					bean.setBetPoints(list_invest.get(i).getBetPoints());
					bean.setOptionId(list_invest.get(i).getOptionId());
					list.add(bean);
				}
				// A zero total means nothing was typed, so MyApp.tips is shown and the dialog
				// stays open.
				if (price <= 0) {
					Toast.makeText(GuangxiHappyActivity.this, MyApp.tips, Toast.LENGTH_SHORT).show();
				} else {
					float money = 0;
					if (bean != null && !TextUtil.isEmpty(bean.getMoney())) {
						money = Float.parseFloat(bean.getMoney());
					}
					if (price > money) {
						shopDialog.dismiss();
						Toast.makeText(GuangxiHappyActivity.this,
								"积分不足", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(GuangxiHappyActivity.this,
								InnerWebActivity2.class);
						intent.putExtra("KEY_URL",
								"http://recharge.example/help/chongzhicontact.html");
						startActivity(intent);
					} else {
						// For a direct bet the options are reset to 0 first. list already holds
						// copies, so invest still gets the typed amounts.
						if (!"1".equals(bean.getIsWeb())) {
							for (BetPanleBean.OptionItems items : list_invest) {
								items.setBetPoints(0);
							}
							invest(list, price);
						}else {
							String optionArray = new Gson().toJson(list);
							final RequestParams params = new RequestParams();
							params.put("sessionNo",
									URLEncoder.encode(bean.getSessionNo()));
							params.put("room", URLEncoder.encode(bean.getRoom()));
							params.put("optionArray",
									URLEncoder.encode(optionArray));
							params.put("u", MyApp.u == null ? "" : URLEncoder
									.encode(MyApp.u));
							params.put("device", URLEncoder.encode("2"));
							try {
								params.put("ver", URLEncoder.encode(MyApp.instance
										.getVersionCode()));
							} catch (Exception e) {
								e.printStackTrace();
							}
							String ss = URLEncoder.encode(AliChatUtil
									.encryptDES(params.toString()));
							String link = bean.getWebUrl();
							link = link.replace("m=", "m=" + ss).replace("t=", "t=11");
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getApplicationContext().startActivity(intent);
						}
						// The dialog closes after either path is taken; only the short-balance
						// branch above closes it earlier.
						shopDialog.dismiss();
					}
				}
			}
		});
		shopDialog.show();
	}
	
	
	/**
	 * 投注
	 */
	protected void invest(List<InvestBean> list_invest,final float price) {
		// Needs bean to be loaded, since the session number and room passed to investForGX10 come
		// from it.
		loadingDialog.show();
		String optionArray = new Gson().toJson(list_invest);
		AsyncHttpClientUtil.getInstance(this).investForGX10(bean.getSessionNo(), bean.getRoom(), optionArray, new DefaultAsyncCallback(this,loadingDialog){
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					System.out.println("广东快乐10分投注"+data);
					JSONObject json = new JSONObject(data);
					if(json.getInt("code") == 200){
						// On success, clears the page the user is on within the active pair, as
						// the clear button does.
						if (selectWhatType == 0) {
							if (mainViewPager.getCurrentItem() == 0) {
								mOGfragment1.clear();
							}else {
								mFGfragment1.clear();
							}
						}else if (selectWhatType == 1){
							if (mainViewPager.getCurrentItem() == 0) {
								mOGfragment2.clear();
							}else {
								mFGfragment2.clear();
							}
						}else if (selectWhatType == 2) {
							if (mainViewPager.getCurrentItem() == 0) {
								mOGfragment3.clear();
							}else {
								mFGfragment3.clear();
							}
						}else if (selectWhatType == 3) {
							if (mainViewPager.getCurrentItem() == 0) {
								mOGfragment4.clear();
							}else {
								mFGfragment4.clear();
							}
						}else if (selectWhatType == 4) {
							if (mainViewPager.getCurrentItem() == 0) {
								mOGfragment5.clear();
							}else {
								mFGfragment5.clear();
							}
						}else if (selectWhatType == 5) {
							if (mainViewPager.getCurrentItem() == 0) {
								mOGfragment6.clear();
							}else {
								mFGfragment6.clear();
							}
						}
						// Deducts the bet locally, truncated to two decimals: balance "100.5" and
						// price 6 give "94.5". The next showDialog checks against this value.
						float x = Float.parseFloat(bean.getMoney());
						x -= price;
						BigDecimal b = new BigDecimal(Float.toString(x));
						x = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
						bean.setMoney(x+"");
					}else if(json.getInt("code") == 201){
						Intent intent = new Intent(GuangxiHappyActivity.this,RechargeActivity.class);
						startActivity(intent);
						GuangxiHappyActivity.this.finish();
					}
					// The server's msg is shown for every response that parses, whatever its code.
					Toast.makeText(GuangxiHappyActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	

	/**
	 *  购买Dialog
	 */
	private void initShopDialog() {
		shopDialog = new ShopDialog(this);
	}
	
	/**
	 * Message 0 is the only message handled; each one runs a fresh NowDateInfo request, which is
	 * how the 3-second polling repeats.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				NowDateInfo();
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Played before each button action. The call uses left volume 0.1, right volume 0.5, priority
	 * 0, no loop and rate 1.
	 */
	public void palySoundpool() {
		mSoundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1);// 开始播放声音
	}
	
}
