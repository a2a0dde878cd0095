/*
 * Runs a lottery betting screen: session details, last draw numbers, betting countdowns, a trend
 * drawer on the left and a ranking drawer on the right. onCreate builds the title menu, main
 * pager, drawers and list, then loads session data and ranking from the server through
 * AsyncHttpClientUtil callbacks. NowDateInfo is the central loop: each reply redraws the header,
 * restarts two CountDownTimers, and toggles the static isOver flag that closes or reopens betting
 * in whichever fragment pair selectWhatType chooses. Betting fragments call back into showDialog,
 * which confirms the stake and either posts it through invest or opens an encoded external link.
 */
package com.ellaza.tiantianle.activity.home.tianjin;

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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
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
import com.ellaza.tiantianle.activity.home.chongqin.fragment.adapter.RightAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.activity.home.three.bean.InvestBean;
import com.ellaza.tiantianle.activity.home.three.bean.NowDateInfoBean;
import com.ellaza.tiantianle.activity.home.three.bean.RightBean;
import com.ellaza.tiantianle.activity.home.tianjin.fragment.FastGamblingFragment;
import com.ellaza.tiantianle.activity.home.tianjin.fragment.FastGamblingFragment2;
import com.ellaza.tiantianle.activity.home.tianjin.fragment.LeftFragmentAll;
import com.ellaza.tiantianle.activity.home.tianjin.fragment.LeftFragmentBig;
import com.ellaza.tiantianle.activity.home.tianjin.fragment.LeftFragmentNumber;
import com.ellaza.tiantianle.activity.home.tianjin.fragment.LeftFragmentSingle;
import com.ellaza.tiantianle.activity.home.tianjin.fragment.OurselfGamblingFragment;
import com.ellaza.tiantianle.activity.home.tianjin.fragment.OurselfGamblingFragment2;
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

public class TianjinLotterDetailActivity extends FragmentActivity implements OnClickListener{
	private DrawerLayout drawerlayout;
	private LoadingDialog dialog;
	private NowDateInfoBean bean;
	private ListView listview;
	private ListDialog listdialog;
	private LoadingDialog loadingDialog;
	private int selectWhatType=0;//0是两面盘，1是1-5球

	//抽屉左侧布局
	private RelativeLayout left;

	private TabLayout leftTabLayout;
	private MyViewPager leftViewPager;
	private FragmentPagerAdapter leftAdapter;

	//抽屉右侧布局
	private RelativeLayout right;
	//开奖号码
	private TextView tv_number1,tv_number2,tv_number3,tv_number4,tv_number5,tv_open_lottery_time;
	//抽屉右侧列表
	private List<RightBean> mRightData;
	private RightAdapter mRightAdapter;
	private ShopDialog shopDialog;
	/**
	 * Plays the short click sound from palySoundpool; it is released in onDestroy, so
	 * palySoundpool must not run after that.
	 */
	private SoundPool mSoundPool;
	private int soundID;

	//主布局
	private TextView tv_type,tv_roomNumber,tv_date,tv_shuying,tv_lasttime,tv_time_h,tv_time_m,tv_time_s;
	private TextView tv_kaijiangzhong;
	/**
	 * Static, so every instance of this screen and any other class reading it share one value;
	 * onCreate resets it to false, the timers set it, and onClick refuses clear and bet while it
	 * is true.
	 */
	public static boolean isOver = false;


	/**
	 * The init order matters only loosely: views and fragments must exist before initDatas,
	 * because the network callbacks write into the header views and call setColse or refresh on
	 * the betting fragments.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lzc_activity_three_lottery);
		isOver = false;
		initTitleBar();
		initMainViews();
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
				loadRule();
			}
		});
		final TextView tv_title=(TextView) findViewById(R.id.bar_title);
		TextView tv_right=(TextView) findViewById(R.id.tv_right);
		tv_right.setText("规则");;
		// The two titles index the play modes, so a list position equals the value stored in
		// selectWhatType.
		listdialog= new ListDialog(this);
		mData = new ArrayList<String>();
		mData.add("两面盘");
		mData.add("1-5球");
		listdialog.updata(mData);
		tv_title.setText(mData.get(0));
		// Picking the mode already shown does nothing. Otherwise the pager's backing list is
		// refilled with the matching fragment pair, and notifyDataSetChanged together with
		// getItemPosition returning POSITION_NONE makes the pager drop the old pages and show the
		// new ones.
		listdialog.setDialogListListener(new ListDialog.DialogListListener() {
			@Override
			public void onItem(int position) {
				listdialog.dismiss();
				if(position!=selectWhatType){
					tv_title.setText(mData.get(position));
					selectWhatType=position;
					if(position ==1){
						mainFragments.clear();
						mainFragments.add(mOGfragment2);
						mainFragments.add(mFGfragment2);
						mainAdapter.notifyDataSetChanged();
					}else{
						mainFragments.clear();
						mainFragments.add(mOGfragment1);
						mainFragments.add(mFGfragment1);
						mainAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		findViewById(R.id.llayout_title).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mData.size()>0){
					listdialog.show();
				}
			}
		});
	}

	protected void initMainViews() {
		loadingDialog = new LoadingDialog(this);
		// Allows up to 10 streams on the system audio stream; the load is asynchronous, so a click
		// right after creation may play nothing.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundID = mSoundPool .load(this, R.raw.click, 1) ;
		dialog = new LoadingDialog(this);
		drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);

		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_type.setText("天津时时彩");
		tv_roomNumber = (TextView) findViewById(R.id.tv_roomNumber);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_shuying = (TextView) findViewById(R.id.tv_shuying);
		tv_open_lottery_time =  (TextView) findViewById(R.id.tv_open_lottery_time);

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

		//获取左右Layout
		left = (RelativeLayout) findViewById(R.id.left);
		right = (RelativeLayout) findViewById(R.id.right);
		//修改左右layout params
		ViewGroup.LayoutParams params_left = left.getLayoutParams();
		ViewGroup.LayoutParams params_right = right.getLayoutParams();
		// Both drawers take five sixths of the screen width; for example, a 1080 px screen gives
		// each panel 900 px.
		params_left.width = ScreenUtil.getScreenWidth(this) * 5 / 6;
		params_right.width = ScreenUtil.getScreenWidth(this) * 5 / 6;
		left.setLayoutParams(params_left);
		right.setLayoutParams(params_right);

		//按钮绑定监听
		findViewById(R.id.tv_clear).setOnClickListener(this);
		findViewById(R.id.tv_zoushi).setOnClickListener(this);
		findViewById(R.id.tv_rank).setOnClickListener(this);
		findViewById(R.id.tv_invest).setOnClickListener(this);

		// Only onDrawerSlide has a body; it scales and shifts the content and the sliding panel so
		// the drawer appears to push the page aside.
		drawerlayout.setDrawerListener(new DrawerListener() {
			public void onDrawerStateChanged(int newState) {
			}

			public void onDrawerSlide(View drawerView, float slideOffset) {
				View mContent = drawerlayout.getChildAt(0);
				View mMenu = drawerView;
				// slideOffset runs from 0 (closed) to 1 (open). At 0.5: scale is 0.5, content
				// scale is 0.8 + 0.1 = 0.9, panel scale is 1 - 0.15 = 0.85 and alpha is 0.6 + 0.2
				// = 0.8.
				float scale = 1 - slideOffset;
				float rightScale = 0.8f + scale * 0.2f;
				// Calls equals on the drawer view's tag, so each drawer panel needs a non-null
				// tag; only the tag text "LEFT" picks this branch, and any other tag is treated as
				// the right drawer.
				if (drawerView.getTag().equals("LEFT")) {
					float leftScale = 1 - 0.3f * scale;
					mMenu.setScaleX(leftScale);
					mMenu.setScaleY(leftScale);
					mMenu.setAlpha(0.6f + 0.4f * (1 - scale));
					// Shifts the content right by the panel's measured width times the open
					// fraction, e.g. 900 px at half open moves it 450 px.
					mContent.setTranslationX(mMenu.getMeasuredWidth() * (1 - scale));
					mContent.invalidate();
					mContent.setScaleX(rightScale);
					mContent.setScaleY(rightScale);
				} else {
					float leftScale = 1 - 0.3f * scale;
					mMenu.setScaleX(leftScale);
					mMenu.setScaleY(leftScale);
					mMenu.setAlpha(0.6f + 0.4f * (1 - scale));
					// The right drawer mirrors the left: (scale - 1) is negative, so the content
					// slides left by the same amount.
					mContent.setTranslationX(mMenu.getMeasuredWidth() * (scale - 1));
					mContent.invalidate();
					mContent.setScaleX(rightScale);
					mContent.setScaleY(rightScale);
				}
			}

			public void onDrawerOpened(View drawerView) {
			}

			public void onDrawerClosed(View drawerView) {
			}
		});
		initMainTabLayout();
	}
	//主界面部分
	private TabLayout mainTabLayout;
	private ViewPager mainViewPager;
	private FragmentStatePagerAdapter mainAdapter;
	private List<String> mainTitleList = new ArrayList<String>();
	private List<Fragment> mainFragments = new ArrayList<Fragment>();
	private OurselfGamblingFragment mOGfragment1;
	private FastGamblingFragment mFGfragment1;
	private OurselfGamblingFragment2 mOGfragment2;
	private FastGamblingFragment2 mFGfragment2;
	/**
	 * Two fixed tabs, own pick and quick bet, backed by a list whose fragments are swapped when
	 * the play mode changes. All four fragments are created once here and kept in fields, so the
	 * timers and onClick can reach both pairs whichever is showing.
	 */
	private void initMainTabLayout() {
		mainTabLayout = (TabLayout) findViewById(R.id.tabs);
		mainViewPager = (ViewPager) findViewById(R.id.vp_view);
		mainTabLayout.setTabMode(TabLayout.MODE_FIXED);
		mainTitleList.add("自选下注");
		mainTitleList.add("快捷下注");
		mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(0)));
		mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(1)));
		mOGfragment1 = new OurselfGamblingFragment();
		mFGfragment1 = new FastGamblingFragment();
		mOGfragment2 = new OurselfGamblingFragment2();
		mFGfragment2 = new FastGamblingFragment2();
		mainFragments.add(mOGfragment1);
		mainFragments.add(mFGfragment1);
		// A state adapter reading straight from mainFragments, so changing that list and calling
		// notifyDataSetChanged is all a mode switch needs.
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
			//切换玩法后重建页面
			public int getItemPosition(Object object){
				// Returning POSITION_NONE for every object makes the pager destroy each current
				// page on notifyDataSetChanged and call getItem again, which is how the new
				// fragment pair reaches the screen.
				return PagerAdapter.POSITION_NONE;
			}
		};
		// With only two pages, a limit of 2 keeps both alive, so switching tabs does not recreate
		// the fragment that holds the user's picks.
		mainViewPager.setOffscreenPageLimit(2);
		mainViewPager.setAdapter(mainAdapter);
		mainViewPager.setCurrentItem(0);
		mainTabLayout.setupWithViewPager(mainViewPager);
		// setupWithViewPager already fills tabs from the adapter titles, so the tabs added by hand
		// above are replaced by the adapter's.
		mainTabLayout.setTabsFromPagerAdapter(mainAdapter);
	}


	//左侧竖向Viewpager
	private LeftFragmentNumber numberFragment;
	private LeftFragmentBig bigFragment;
	private LeftFragmentSingle singleFragment;
	private LeftFragmentAll allFragment;
	private List<String> letfTitleList= new ArrayList<String>();
	private List<Fragment> leftFragments = new ArrayList<Fragment>();
	/**
	 * Builds the trend drawer: four tabs (numbers, big/small, odd/even, total/dragon-tiger) over a
	 * MyViewPager inside the left drawer, with a touch listener that stops horizontal swipes from
	 * closing the drawer.
	 */
	private void initLeftViews() {
		leftTabLayout = (TabLayout) findViewById(R.id.tabs_left);
		leftViewPager = (MyViewPager) findViewById(R.id.vp_left);
		leftTabLayout.setTabMode(TabLayout.MODE_FIXED);
		letfTitleList.add("号码");
		letfTitleList.add("大小");
		letfTitleList.add("单双");
		letfTitleList.add("总和/龙虎");
		for (int i = 0; i < letfTitleList.size(); i++) {
			leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
		}
		// Coordinates touch handling between the inner pager and the DrawerLayout. While the
		// finger is down on pages 0 to 2 the drawer may not intercept, so swipes change pages; on
		// the last page (index 3) the drawer is allowed to intercept, so a swipe there can close
		// the drawer.
		leftViewPager.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				// No break here, so a down event also runs the move logic; on page 3 the true set
				// just above is immediately replaced by false.
				case MotionEvent.ACTION_DOWN:

					drawerlayout.requestDisallowInterceptTouchEvent(true);

				case MotionEvent.ACTION_MOVE:
					if (leftViewPager.getCurrentItem() == 3) {
						drawerlayout.requestDisallowInterceptTouchEvent(false);
					} else {
						drawerlayout.requestDisallowInterceptTouchEvent(true);
					}
					break;
				case MotionEvent.ACTION_UP:
					drawerlayout.requestDisallowInterceptTouchEvent(false);
					break;
				}
				// Returning false leaves the event to the pager's own handling; the listener only
				// adjusts the parent's interception.
				return false;
			}
		});
		numberFragment = new LeftFragmentNumber();
		bigFragment = new LeftFragmentBig();
		singleFragment = new LeftFragmentSingle();
		allFragment = new LeftFragmentAll();
		leftFragments.add(numberFragment);
		leftFragments.add(bigFragment);
		leftFragments.add(singleFragment);
		leftFragments.add(allFragment);
		// A plain FragmentPagerAdapter keeps all four trend fragments attached once created,
		// unlike the state adapter used for the main pager.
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
		// Keeps one neighbour page alive on each side of the visible trend page.
		leftViewPager.setOffscreenPageLimit(1);
		leftViewPager.setAdapter(leftAdapter);
		leftViewPager.setCurrentItem(0);
		leftTabLayout.setupWithViewPager(leftViewPager);
		leftTabLayout.setTabsFromPagerAdapter(leftAdapter);
	}





	/**
	 * The ranking list and its adapter share mRightData, so RightRankForThree can clear and refill
	 * that list and just notify the adapter.
	 */
	private void initRightViews() {
		listview=(ListView) findViewById(R.id.listview);
		mRightData = new ArrayList<RightBean>();
		mRightAdapter = new RightAdapter(mRightData, this);
		listview.setAdapter(mRightAdapter);
	}

	protected void initDatas() {
		NowDateInfo();
		RightRankForThree();
	}

	/**
	 * Fetches the ranking once at start. The callback is given the loading dialog, presumably so
	 * its default handling can dismiss it; only code 200 fills the list, and any other code leaves
	 * the old rows in place.
	 */
	private void RightRankForThree(){
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).RightRankForTianjin(new DefaultAsyncCallback(this, loadingDialog) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject json = new JSONObject(s);
					if(json.getInt("code")==200){
						String string = json.getJSONObject("data").getString("items");
						Type type = new TypeToken<List<RightBean>>() {}.getType();
						mRightData.clear();
						// data.items is read as a JSON string and parsed by Gson into RightBean
						// objects. If items is JSON null, Gson returns null and addAll throws.
						List<RightBean> bean = new Gson().fromJson(string,type);
						mRightData.addAll(bean);
						mRightAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		});
	}

	//刷新游戏UI的handler
	private Handler mHandler = new Handler(){
		// Message 0 is the delayed retry that NowDateInfo schedules when no draw result is
		// available yet or the request failed, 3000 ms after that point.
		public void handleMessage(Message msg) {
			if(msg.what==0){
				NowDateInfo();
			}
			super.handleMessage(msg);
		};
	};

	private CountDownTimer downtimer,downtimer2;
	/**
	 * Cancels both countdowns so their onFinish cannot reload data or touch fragments after the
	 * screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeMessages(0);
		// Setting the handler to null is the signal that the screen is gone: NowDateInfo's success
		// and fail paths check it before using views or scheduling another retry.
		mHandler=null;
		if(downtimer!=null){
			downtimer.cancel();
			downtimer=null;
		}
		if(downtimer2!=null){
			downtimer2.cancel();
			downtimer2=null;
		}
		mSoundPool.release();
	}
	/**
	 * Loads the current session and drives the rest of the game loop. On code 200 it fills the
	 * header from NowDateInfoBean, shows the last result or polls again after 3 s, decides whether
	 * betting is closed, and starts two timers: one counting down betting time on screen, one
	 * waiting until the draw and then calling this method again.
	 */
	private void NowDateInfo(){
		AsyncHttpClientUtil.getInstance(this).loadNowDateInfoForTianjin(new DefaultAsyncCallback(this, loadingDialog) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					
					JSONObject json = new JSONObject(s);
					
					if(json.getInt("code")==200){
						// Returns before touching any views when onDestroy has already run.
						if(mHandler==null){
							return;
						}
						String string = json.getJSONObject("data").getString("obj");
						bean = new Gson().fromJson(string, NowDateInfoBean.class);
						tv_type.setText(bean.getGameName());
						tv_roomNumber.setText(bean.getRoom());
						tv_date.setText(bean.getSessionNo()+" 期");
						tv_shuying.setText(bean.getGains());
						tv_open_lottery_time.setText(bean.getOpenDate());
						
						tv_lasttime.setText(bean.getLastSessionNo()+" 期开奖");

						
						// A non-empty openResult is read at indexes 0 to 4, one per ball view, so
						// the server is expected to send five numbers once a draw is out.
						if(bean.getOpenResult()!=null&&bean.getOpenResult().size()>0){
							tv_number1.setText(bean.getOpenResult().get(0));
							tv_number2.setText(bean.getOpenResult().get(1));
							tv_number3.setText(bean.getOpenResult().get(2));
							tv_number4.setText(bean.getOpenResult().get(3));
							tv_number5.setText(bean.getOpenResult().get(4));
							//已开奖,隐藏开奖中提示
							tv_kaijiangzhong.setVisibility(View.GONE);
							
						}else{
							tv_number1.setText("-");
							tv_number2.setText("-");
							tv_number3.setText("-");
							tv_number4.setText("-");
							tv_number5.setText("-");
							
							tv_lasttime.setText(bean.getLastSessionNo()+" 期");
							//未开奖,显示开奖中提示并稍后重新加载
							tv_kaijiangzhong.setVisibility(View.VISIBLE);
							// Polls every 3 seconds until the result arrives. The poll restarts
							// this whole method, including both timers, on each reply.
							if(mHandler!=null){
								mHandler.sendEmptyMessageDelayed(0, 3000);
							}
						}
						
						
						// Cancels the previous round's timers before new ones are made, so two
						// sets never run at once after a reload.
						if(downtimer!=null||downtimer2!=null){
							downtimer.cancel();
							downtimer=null;
							downtimer2.cancel();
							downtimer2=null;
						}
						
						// betTime and openTime are seconds as strings; a value that is not a
						// number throws NumberFormatException, which the JSONException catch below
						// does not handle.
						int time=Integer.parseInt(bean.getBetTime());
						int opentime=Integer.parseInt(bean.getOpenTime());
						// A betting time below 1 second means the session is already closed, so
						// the showing fragment pair is closed at once rather than waiting for the
						// timer.
						if(time<1){
							isOver=true;
							if(selectWhatType==0){
								mOGfragment1.setColse();
								mFGfragment1.setColse();
							}else{
								mOGfragment2.setColse();
								mFGfragment2.setColse();
							}
						}else{
							isOver=false;
						}
						// Counts the remaining betting seconds down once per second and shows them
						// as hours, minutes and seconds in the three views.
						downtimer =new CountDownTimer(time*1000, 1000) {
							@Override
							public void onTick(long time) {
								//时间格式化
								int hour = (int) (time / (1000 * 60 * 60));
								String str_hour;
								if(hour<10){
									str_hour="0"+hour;
								}else{
									str_hour=hour+"";
								}
								// The remaining milliseconds are split into two-digit parts; for
								// 3,725,000 ms the hour is 1, the minute (125,000 ms / 60,000) is
								// 2 and the second is 5, shown as 01, 02 and 05.
								int min = (int) ((time % (1000 * 60 * 60)) / (1000 * 60));
								String str_min;
								if(min<10){
									str_min="0"+min;
								}else{
									str_min=min+"";
								}
								int sec = (int) (((time % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
								String str_sec;
								if(sec<10){
									str_sec="0"+sec;
								}else{
									str_sec=sec+"";
								}


								tv_time_h.setText(str_hour);
								tv_time_m.setText(str_min);
								tv_time_s.setText(str_sec);
							}
							// When betting time runs out, the seconds view is set to 00 (the last
							// tick may not reach zero), betting is marked over, and the fragment
							// pair for the current mode is closed.
							@Override
							public void onFinish() {
								tv_time_s.setText("00");
								isOver=true;
								if(selectWhatType==0){
									mOGfragment1.setColse();
									mFGfragment1.setColse();
								}else{
									mOGfragment2.setColse();
									mFGfragment2.setColse();
								}
							}
						};

						//开奖时间到后重新加载游戏信息
						downtimer2 =new CountDownTimer((opentime+1)*1000, 1000) {
							@Override
							public void onTick(long time) {
							}
							// Waits openTime plus one extra second, e.g. 31 s for an openTime of
							// 30, then reloads the session, reopens betting and refreshes the
							// fragment pair that is showing.
							@Override
							public void onFinish() {
								NowDateInfo();
								isOver=false;
								if(selectWhatType==0){
									mOGfragment1.refresh();
									mFGfragment1.refresh();;
								}else{
									mOGfragment2.refresh();
									mFGfragment2.refresh();
								}
							}
						};
						// Both timers start together from the moment this reply is handled, so the
						// betting close and the draw reload are timed from the same point.
						downtimer.start();
						downtimer2.start();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}

			@Override
			public void onFail(int code, String s) {
				// A failed request retries after 3 seconds, indefinitely, until the screen is
				// destroyed.
				if(mHandler!=null){
					mHandler.sendEmptyMessageDelayed(0, 3000);
				}
			};
		});
	}

	/**
	 * Fetches the rules link on demand and opens it in InnerWebActivity with the title 规则; any
	 * code other than 200 does nothing visible.
	 */
	private void loadRule(){
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).loadRuleForTianjin(new DefaultAsyncCallback(this, loadingDialog) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					
					JSONObject json = new JSONObject(s);
					if(json.getInt("code")==200){
						String link = json.getJSONObject("data").getString("link");
						Intent intent = new Intent(TianjinLotterDetailActivity.this,InnerWebActivity.class);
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
	 * Handles the four bottom buttons: clear selections, open the trend drawer, open the ranking
	 * drawer, and place a bet. Clear and bet go to the fragment on the current tab inside the pair
	 * picked by selectWhatType, so four fragments can be the target.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_clear:
			// Clearing is ignored while the session is closed, with no feedback and no sound.
			if(isOver){
				return;
			}
			palySoundpool();
			if(selectWhatType==0){
				if(mainViewPager.getCurrentItem()==0){
					mOGfragment1.clear();
				}else{
					mFGfragment1.clear();
				}
			}else{
				if(mainViewPager.getCurrentItem()==0){
					mOGfragment2.clear();
				}else{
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
			if(isOver){
				Toast.makeText(this, "已封盘", Toast.LENGTH_SHORT).show();
				return;
			}
			palySoundpool();
			// With no user in MyApp.u the bet button opens login instead of calling the fragment's
			// invest, which is expected to call showDialog back.
			if(MyApp.u==null){
				Intent intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
			}else{
				if(selectWhatType==0){
					if(mainViewPager.getCurrentItem()==0){
						mOGfragment1.invest();
					}else{
						mFGfragment1.invest();
					}
				}else{
					if(mainViewPager.getCurrentItem()==0){
						mOGfragment2.invest();
					}else{
						mFGfragment2.invest();
					}
				}
			}
			break;
		}
	}


	/**
	 * Confirmation dialog for bets whose amounts are already set: price and win_price are totals
	 * the caller worked out. The dialog hides the amount box and shows the summary at once.
	 * Confirming either posts the bet through invest or, when the session's isWeb is "1", hands it
	 * to an external page.
	 */
	public void showDialog(final List<BetPanleBean.OptionItems> list_invest, final float price, final float win_price, float net_profit) {
		if(list_invest==null||list_invest.size()==0){
			Toast.makeText(this, "请先选择并填写数量", Toast.LENGTH_SHORT).show();
			return ;
		}
		if(shopDialog==null){
			initShopDialog();
		}
		shopDialog.updata(list_invest);
		shopDialog.setEditVisibility(false);
		shopDialog.setMsgLayoutVisibility(true);
		// Without session info from NowDateInfo the dialog is filled but never shown, and no
		// listeners are attached.
		if(bean==null){
			return;
		}
		String msg3 = bean.getMoney();
		shopDialog.setMsg3(msg3);
		String msg1 = list_invest.size()+"注共"+price+MyApp.unit+",若中奖,获"+win_price+MyApp.unit;
		// Highlight offsets for the summary text. The count is followed by two characters, "注共",
		// so price starts after them; six characters, ",若中奖,获", plus the unit come before the win
		// amount. With 3 bets, price 30.0 and a 2-character unit: start1 = 3, end1 = 7, start2 =
		// 15, and end2 = 15 plus the length of the win amount text.
		int start1=(list_invest.size()+"").length()+2;
		int end1=start1+(price+"").length();
		int start2=end1+6+MyApp.unit.length();
		int end2=start2+(win_price+"").length();
		shopDialog.setMsg1(msg1,start1,end1,start2,end2);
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
				// Copies only the bet points and option id of each option into InvestBean, which
				// is the shape sent as optionArray.
				final List<InvestBean> list_bean = new ArrayList<InvestBean>();
				for (int i = 0; i < list_invest.size(); i++) {
					InvestBean bean = new InvestBean();
					bean.setBetPoints(list_invest.get(i).getBetPoints());
					bean.setOptionId(list_invest.get(i).getOptionId());
					list_bean.add(bean);
				}
				float money=0f;
				if(bean!=null&&!TextUtil.isEmpty(bean.getMoney())){
					money=Float.parseFloat(bean.getMoney());
				}
				// Compares the pre-computed total with the cached balance from the last session
				// load. A missing or empty balance counts as 0, so any positive stake opens the
				// help page instead of betting.
				if(price>money){
					Toast.makeText(TianjinLotterDetailActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(TianjinLotterDetailActivity.this,InnerWebActivity2.class);
					intent.putExtra("KEY_URL", "http://cp.lottery.example/help/chongzhicontact.html");
					startActivity(intent);
					return;
				}
				else{
					// Here bean is the session field again (the loop variable above is out of
					// scope), so the branch follows the server's isWeb flag for this session.
					if("1".equals(bean.getIsWeb())){

						String optionArray = new Gson().toJson(list_bean);
						
						RequestParams params = new RequestParams();
						params.put("sessionNo", URLEncoder.encode(bean.getSessionNo()));
						params.put("room", URLEncoder.encode(bean.getRoom()));
						params.put("optionArray", URLEncoder.encode(optionArray));
						params.put("u", MyApp.u==null?"":URLEncoder.encode(MyApp.u));
						params.put("device", URLEncoder.encode("2"));
						try {
							params.put("ver", URLEncoder.encode(MyApp.instance.getVersionCode()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Session, room, options, user, device "2" and app version are URL-encoded
						// into RequestParams, its query-string form is passed to encryptDES, and
						// the result is URL-encoded again for the link.
						String ss = URLEncoder.encode(AliChatUtil.encryptDES(params.toString()));
						String  link= bean.getWebUrl();
						// The session's webUrl must already contain empty "m=" and "t=" markers;
						// the first gets the encoded payload and the second becomes t=6.
						// String.replace changes every match, so any other text holding "m=" or
						// "t=" is also rewritten.
						link=link.replace("m=", "m="+ss);

						link=link.replace("t=", "t=6");
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(link));
						// The activity is started from the application context, which is not an
						// Activity, so FLAG_ACTIVITY_NEW_TASK is required for it to launch.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(intent);
					}else{
						invest(list_bean, price);
					}

					
				}

			}
		});
		shopDialog.show();
	}

	/**
	 * Confirmation dialog where the user types one amount that applies to every selected option.
	 * Typing updates each option's betPoints and the summary live; cancel resets them to 0;
	 * confirm sums the points into the price and checks the balance before betting.
	 */
	public void showDialog(final List<BetPanleBean.OptionItems> list_invest) {

		if(list_invest==null||list_invest.size()==0){
			Toast.makeText(this, "请先选择并填写数量", Toast.LENGTH_SHORT).show();
			return ;
		}

		if(shopDialog==null){
			initShopDialog();
		}
		shopDialog.updata(list_invest);
		shopDialog.setEditVisibility(true);
		shopDialog.setEditMsg("");
		shopDialog.setMsgLayoutVisibility(false);
		if(bean==null){
			return;
		}
		String msg3 = bean.getMoney();
		shopDialog.setMsg3(msg3);
		shopDialog.show();

		// The dialog is already shown above; the listeners set here replace any left from an
		// earlier call, since the dialog object is reused.
		shopDialog.setEditChangeListener(new ShopDialog.EditChangeListener() {
			@Override
			public void onChange(String num) {
				if(!TextUtil.isEmpty(num)){
					float price=0f;
					float win_price=0f;
					float net_profit=0f;

					// Each option stakes the typed amount, so price is count times amount and the
					// win is the sum of amount times each option's rate. With 3 options, 5 each
					// and a rate of 1.95: price 15.0, win 29.25, net 14.25. A non-numeric entry
					// makes parseInt throw.
					price=1f*list_invest.size()*Integer.parseInt(num);
					win_price=0;
					for (int i = 0; i < list_invest.size(); i++) {
						win_price+=(Integer.parseInt(num)*Float.parseFloat(list_invest.get(i).getRate()));
						list_invest.get(i).setBetPoints(Integer.parseInt(num));
					}
					net_profit=win_price-price;

					// Going through Float.toString and BigDecimal cuts to two decimals with
					// ROUND_DOWN, so the shown win is never rounded up; for example, 29.257
					// becomes 29.25.
					BigDecimal b1 = new BigDecimal(Float.toString(win_price));  
					win_price = b1.setScale(2,BigDecimal.ROUND_DOWN).floatValue();
					BigDecimal b2 = new BigDecimal(Float.toString(net_profit));  
					net_profit = b2.setScale(2,BigDecimal.ROUND_DOWN).floatValue();

					String msg1 = list_invest.size()+"注共"+price+MyApp.unit+",若中奖,获"+win_price+MyApp.unit;

					int start1=(list_invest.size()+"").length()+2;
					int end1=start1+(price+"").length();
					int start2=end1+6+MyApp.unit.length();
					int end2=start2+(win_price+"").length();

					shopDialog.setMsg1(msg1,start1,end1,start2,end2);
					shopDialog.setMsgLayoutVisibility(true);
				}else{
					shopDialog.setMsgLayoutVisibility(false);
				}
			}
		});

		shopDialog.setOnFalseOkClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The edit listener wrote the typed amount into the shared option objects, so
				// cancel sets them back to zero to leave no amount on the caller's selections.
				for (BetPanleBean.OptionItems betPanleBean : list_invest) {
					betPanleBean.setBetPoints(0);
				}
				shopDialog.dismiss();
			}
		});
		shopDialog.setOnTrueOkClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				float price=0f;
				final List<InvestBean> list_bean = new ArrayList<InvestBean>();
				for (int i = 0; i < list_invest.size(); i++) {
					// The price is the sum of each option's betPoints as set by the edit listener;
					// if nothing was typed it stays 0 and the else branch shows MyApp.tips
					// instead.
					price+=list_invest.get(i).getBetPoints();
					InvestBean bean = new InvestBean();
					bean.setBetPoints(list_invest.get(i).getBetPoints());
					bean.setOptionId(list_invest.get(i).getOptionId());
					list_bean.add(bean);
				}
				if(price>0){
					float money=0f;
					if(bean!=null&&!TextUtil.isEmpty(bean.getMoney())){
						money=Float.parseFloat(bean.getMoney());
					}
					if(price>money){
						shopDialog.dismiss();
						Toast.makeText(TianjinLotterDetailActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(TianjinLotterDetailActivity.this,InnerWebActivity2.class);
						intent.putExtra("KEY_URL", "http://cp.lottery.example/help/chongzhicontact.html");
						startActivity(intent);
						return ;
					}
					{

						// For an in-app bet the option points are reset before invest, which is
						// safe because list_bean already holds copies of the points. In the web
						// branch the options keep their points.
						if(!"1".equals(bean.getIsWeb())){
							for (BetPanleBean.OptionItems betPanleBean : list_invest) {
								betPanleBean.setBetPoints(0);
							}
							invest(list_bean, price);
						}else{

							String optionArray = new Gson().toJson(list_bean);
							

							RequestParams params = new RequestParams();
							params.put("sessionNo", URLEncoder.encode(bean.getSessionNo()));
							params.put("room", URLEncoder.encode(bean.getRoom()));
							params.put("optionArray", URLEncoder.encode(optionArray));
							params.put("u", MyApp.u==null?"":URLEncoder.encode(MyApp.u));
							params.put("device", URLEncoder.encode("2"));
							try {
								params.put("ver", URLEncoder.encode(MyApp.instance.getVersionCode()));
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							String ss = URLEncoder.encode(AliChatUtil.encryptDES(params.toString()));
							String  link= bean.getWebUrl();
							link=link.replace("m=", "m="+ss);

							link=link.replace("t=", "t=6");
							Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(link));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getApplicationContext().startActivity(intent);
						}
						shopDialog.dismiss();

					}
				}else{
					Toast.makeText(TianjinLotterDetailActivity.this, MyApp.tips, Toast.LENGTH_SHORT).show();
				}
			}
		});
		shopDialog.show();
	}


	/**
	 * Posts the bet for the current session and room. On code 200 it clears the fragment on the
	 * current tab and subtracts price from the cached balance. On 201 it opens recharge and closes
	 * this screen. The server's msg is shown as a toast on every reply that parses.
	 */
	protected void invest(List<InvestBean> list_bean, final float price) {
		String optionArray = new Gson().toJson(list_bean);
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).investForTianjin(bean.getSessionNo(), bean.getRoom(), optionArray, new DefaultAsyncCallback(this, loadingDialog) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					LogUtil.i("重庆时时彩下注"+s);
					JSONObject json = new JSONObject(s);
					if(json.getInt("code")==200){
						if(selectWhatType==0){
							if(mainViewPager.getCurrentItem()==0){
								mOGfragment1.clear();
							}else{
								mFGfragment1.clear();
							}
						}else{
							if(mainViewPager.getCurrentItem()==0){
								mOGfragment2.clear();
							}else{
								mFGfragment2.clear();
							}
						}

						// Updates the cached balance locally so the next check in showDialog uses
						// it before the next NowDateInfo reload. For example, "100.5" minus 15
						// gives 85.5, cut to two decimals with ROUND_DOWN.
						float money = Float.parseFloat(bean.getMoney());
						money-=price;
						BigDecimal b1 = new BigDecimal(Float.toString(money));  
						money = b1.setScale(2,BigDecimal.ROUND_DOWN).floatValue();
						bean.setMoney(money+"");

					}else if(json.getInt("code")==201){
						// Code 201 leaves this screen, and the toast below still shows the server
						// message.
						Intent intent = new Intent(TianjinLotterDetailActivity.this,RechargeActivity.class);
						startActivity(intent);
						finish();
					}
					Toast.makeText(TianjinLotterDetailActivity.this,json.getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Created lazily on the first showDialog call and then reused by both variants, which reset
	 * its edit and summary visibility on each call.
	 */
	private void initShopDialog() {
		shopDialog = new ShopDialog(this);
	}

	//标题下拉框选项
	private List<String> mData ;
	public void palySoundpool(){  
		// Plays the click once with left volume 0.1, right volume 0.5, priority 0, no loop and
		// normal rate.
		mSoundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1) ;
	}
}
