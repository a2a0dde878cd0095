/*
 * Runs a timed betting screen for one quick-three lottery game, with a center pager of bet-entry
 * fragments, a left drawer of trend pages and a right drawer with a ranking list. On creation it
 * builds the views, then NowDateInfo fetches the current session and starts two CountDownTimers.
 * The first closes betting through static isOver and the fragments' setColse when bet time runs
 * out; the second re-fetches the session and reopens betting after the open time. The title dialog
 * swaps the center pages between two fragment pairs, and the bottom buttons send clear and bet
 * actions to whichever fragment is visible. Fragments hand selections back through showDialog,
 * which confirms the stake and either posts the bet through invest or opens an external web page.
 */
package com.ellaza.tiantianle.activity.home.jiangsuquick3;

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
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.InnerWebActivity;
import com.ellaza.tiantianle.activity.InnerWebActivity2;
import com.ellaza.tiantianle.activity.LoginActivity;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.FastGamblingFragment;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.FastGamblingFragment2;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.LeftFragmentBig;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.LeftFragmentNumber;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.OurselfGamblingFragment;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.OurselfGamblingFragment2;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.adapter.RightAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean.OptionItems;
import com.ellaza.tiantianle.activity.home.three.bean.InvestBean;
import com.ellaza.tiantianle.activity.home.three.bean.NowDateInfoBean;
import com.ellaza.tiantianle.activity.home.three.bean.RightBean;
import com.ellaza.tiantianle.activity.user.recharge.RechargeActivity;
import com.ellaza.tiantianle.dialog.ListDialog;
import com.ellaza.tiantianle.dialog.ListDialog.DialogListListener;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 江苏快三
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
public class JSQuick3Activity extends FragmentActivity implements OnClickListener {
	// Index chosen in the title ListDialog: 0 shows mOGfragment1/mFGfragment1 and 1 shows
	// mOGfragment2/mFGfragment2. Every clear, close, refresh and bet call branches on it.
	private int selectWhatType = 0;//当前选择需要玩的游戏的两面盘或两连
	// Static, so it is shared across instances and readable without a reference to the activity.
	// onCreate resets it because a static value outlives the activity that set it.
	public static boolean isOver = false;//封盘，true封盘中；false已开盘
	private List<String> mData = new ArrayList<String>();	
	private ListDialog listdialog;
	
	private DrawerLayout drawerlayout;
	private TabLayout mainTabLayout;
	private ViewPager mainViewPager;
	/*vp2 数据*/
	private List<String> mainTitleList = new ArrayList<String>();
	// Backing list of the center FragmentStatePagerAdapter. It is cleared and refilled in place
	// when the mode changes, so the adapter always reads the current pair.
	private List<Fragment> mainFragments = new ArrayList<Fragment>();
	private FragmentStatePagerAdapter mainAdapter;
	private OurselfGamblingFragment mOGfragment1;
	private FastGamblingFragment mFGfragment1;
	private OurselfGamblingFragment2 mOGfragment2;
	private FastGamblingFragment2 mFGfragment2;
	private ShopDialog shopDialog;
	private LoadingDialog dialog;
	private LoadingDialog loadingDialog;
	private RelativeLayout left;
	private RelativeLayout right;
	private TabLayout leftTabLayout;
	private MyViewPager leftViewPager;
	/*左侧 数据 */
	private List<String> letfTitleList = new ArrayList<String>();
	private List<Fragment> leftFragments = new ArrayList<Fragment>();
	private FragmentPagerAdapter leftAdapter;
	private LeftFragmentNumber m1;
	private LeftFragmentBig m2;
	private TextView tv_type;//彩种
	private TextView tv_roomNumber;//房间号
	private TextView tv_date;//期号
	private TextView tv_shuying;//本期盈亏
	private TextView tv_open_lottery_time;//开奖时间
	private TextView tv_time_h,tv_time_m,tv_time_s;//时分秒
	private TextView tv_lasttime;//上期
	private TextView tv_kaijiangzhong;//开奖中
	private TextView tv_number1;
	private TextView tv_number2;
	private TextView tv_number3;
	private TextView tv_number4;
	// Last session info from the server. showDialog and invest read the session number, room,
	// balance and web settings from it, and invest writes the lowered balance back into it.
	private NowDateInfoBean bean;//时间信息
	// Counts down the betting time and drives the hour, minute and second labels.
	private CountDownTimer downtimer;//下注倒计时
	// Silent timer that fires once the open time has passed, to load the next session.
	private CountDownTimer downtimer2;//开奖倒计时
	private ListView listview;
	private RightAdapter mRightAdapter;
	private List<RightBean> mRightData;
	/*音效*/
	private int soundID;
	private SoundPool mSoundPool;
	// The init calls run in this order because initLeftViews uses the drawer found in
	// initMainViews, and initDatas starts requests whose callbacks write to views and fragments
	// created by the earlier steps.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lzc_activity_beijing_pc_lucky);
		isOver = false;
		initTitleBar();
		initMainViews();//初始化主界面
		initLeftViews();//初始化日路图
		initRightViews();//初始化右侧
		initDatas();//初始化数据
	}
	// Wires the back and rule buttons and the mode picker. Picking the same mode again does
	// nothing. Picking the other one replaces the two center fragments and notifies the adapter,
	// which rebuilds the pages because getItemPosition returns POSITION_NONE.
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
		final TextView tv_title = (TextView) findViewById(R.id.bar_title);
		((TextView) findViewById(R.id.tv_right)).setText("规则");
		listdialog = new ListDialog(this);
		mData = new ArrayList<String>();
		mData.add("两面盘");
		mData.add("两连");
		listdialog.updata(mData);
		tv_title.setText(mData.get(0));
		listdialog.setDialogListListener(new DialogListListener() {
			@Override
			public void onItem(int position) {
				listdialog.dismiss();
					if(position != selectWhatType){
						tv_title.setText(mData.get(position));
						selectWhatType = position;
						if(position == 1){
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
			}
		});
		findViewById(R.id.llayout_title).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mData.size() > 0){
					listdialog.show();
				}
			}
		});
	}
	protected void initMainViews() {
		loadingDialog =  new LoadingDialog(this);
		/*音效 */
		mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM,5);
		soundID = mSoundPool.load(this, R.raw.click, 1);
		
		dialog =  new LoadingDialog(this);
		drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_type.setText("江苏快乐3");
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
		LayoutParams paramsleft = left.getLayoutParams();
		LayoutParams paramsright = right.getLayoutParams();
		// Both drawers take five sixths of the screen width, e.g. 900 px on a 1080 px wide screen.
		paramsleft.width = ScreenUtil.getScreenWidth(this)*5/6;
		paramsright.width = ScreenUtil.getScreenWidth(this)*5/6;
		left.setLayoutParams(paramsleft);
		right.setLayoutParams(paramsright);
		findViewById(R.id.tv_clear).setOnClickListener(this);//清空
		findViewById(R.id.tv_zoushi).setOnClickListener(this);//走势
		findViewById(R.id.tv_rank).setOnClickListener(this);//排行
		findViewById(R.id.tv_invest).setOnClickListener(this);//投注
		// Only onDrawerSlide does any work. It scales and shifts the content and the drawer to
		// give a zoom-out effect while a drawer opens.
		drawerlayout.setDrawerListener(new DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
				
			}
			@SuppressWarnings("deprecation")
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
	        	View mContent = drawerlayout.getChildAt(0);
	            View mMenu = drawerView;
	            // scale runs from 1 when closed to 0 when open. At slideOffset 0.5 this gives
	            // scale 0.5, content scale 0.9, drawer scale 0.85 and drawer alpha 0.8. Fully open
	            // gives content 0.8, drawer 1.0 and alpha 1.0.
	            float scale = 1 - slideOffset;
	            float rightScale = 0.8f + scale * 0.2f;
	            // The drawer tagged "LEFT" pushes the content right by its width times
	            // slideOffset; any other drawer pushes it left by the same amount. Every drawer
	            // view needs a tag, since equals is called on getTag().
	            if(drawerView.getTag().equals("LEFT")) {
                    float leftScale = 1 - 0.3f * scale;
                    mMenu.setScaleX(leftScale);
                    mMenu.setScaleY(leftScale);
                    mMenu.setAlpha(0.6f + 0.4f * (1 - scale));
                    mContent.setTranslationX(mMenu.getMeasuredWidth() * (1 - scale));
                    mContent.invalidate();
                    mContent.setScaleX(rightScale);
                    mContent.setScaleY(rightScale);
	            }else {
	            	float leftScale = 1 - 0.3f * scale;
                    mMenu.setScaleX(leftScale);
                    mMenu.setScaleY(leftScale);
                    mMenu.setAlpha(0.6f + 0.4f * (1 - scale));
                    mContent.setTranslationX(mMenu.getMeasuredWidth() * (scale - 1));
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
	 * 主界面
	 */
	private void initMainTabLayout() {
		// The two fragment pairs are created once here and kept in fields. Mode switches reuse
		// these instances rather than making new ones.
		mainTabLayout = (TabLayout) findViewById(R.id.tabs);
		mainViewPager = (ViewPager) findViewById(R.id.vp_view);
		mainTabLayout.setTabMode(TabLayout.MODE_FIXED);
		mainTitleList.add("自选下注");
		mainTitleList.add("快捷下注");
		mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(0)));//添加tab选项卡
		mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(1)));
		mOGfragment1 = new OurselfGamblingFragment();
		mFGfragment1 = new FastGamblingFragment();
		mOGfragment2 = new OurselfGamblingFragment2();
		mFGfragment2 = new FastGamblingFragment2();
		mainFragments.add(mOGfragment1);
		mainFragments.add(mFGfragment1);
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
		// With only two pages, a limit of 2 keeps both center pages in memory instead of
		// destroying the off-screen one.
		mainViewPager.setOffscreenPageLimit(2);
		mainViewPager.setAdapter(mainAdapter);
		mainViewPager.setCurrentItem(0);
		mainTabLayout.setupWithViewPager(mainViewPager);
		mainTabLayout.setTabsFromPagerAdapter(mainAdapter);
	}
	private void initLeftViews() {
		leftTabLayout = (TabLayout) findViewById(R.id.tabs_left);
		leftViewPager = (MyViewPager) findViewById(R.id.vp_left);
		leftTabLayout.setTabMode(TabLayout.MODE_FIXED);
		letfTitleList.add("号码");
		letfTitleList.add("混合");
		for(int i = 0; i < letfTitleList.size(); i++) {
			leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));//添加tab选项卡
		}
		//重要 -- fragment出现滑动冲突问题
		leftViewPager.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				// ACTION_DOWN has no break and falls into ACTION_MOVE, so the outcome of a press
				// depends on the page. On page 0 the drawer is kept from intercepting swipes so
				// the pager can scroll; on page 1 the drawer may intercept them. ACTION_UP always
				// hands interception back. Returning false leaves the touch to the pager itself.
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					drawerlayout.requestDisallowInterceptTouchEvent(true);
				case MotionEvent.ACTION_MOVE:
					if (leftViewPager.getCurrentItem() == 1) {
						drawerlayout.requestDisallowInterceptTouchEvent(false);
					}else {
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
		m1 = new LeftFragmentNumber();
		m2 = new LeftFragmentBig();
		leftFragments.add(m1);
		leftFragments.add(m2);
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
		leftViewPager.setOffscreenPageLimit(1);
		leftViewPager.setAdapter(leftAdapter);
		leftViewPager.setCurrentItem(0);
		leftTabLayout.setupWithViewPager(leftViewPager);
		leftTabLayout.setTabsFromPagerAdapter(leftAdapter);
	}
	private void initRightViews() {
		listview = (ListView) findViewById(R.id.listview);
		mRightData = new ArrayList<RightBean>();
		// The adapter keeps this same list object, so later updates clear and refill it in place
		// instead of assigning a new list.
		mRightAdapter = new RightAdapter(mRightData, this);
		listview.setAdapter(mRightAdapter);
	}
	// Both requests are asynchronous and start back to back. Only the ranking request shows
	// loadingDialog first.
	protected void initDatas() {
		NowDateInfo();
		RightRankForRacing();
	}
	// Loads the ranking list for the right drawer. Only a response with code 200 changes the list;
	// any other code or a JSON error leaves the old rows in place.
	private void RightRankForRacing() {
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).RightRankForJSQuick3(new DefaultAsyncCallback(this,loadingDialog){
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					LogUtil.i("新加坡28冷热排行" + s);
					JSONObject json = new JSONObject(s);
					if(json.getInt("code") == 200){
						String string = json.getJSONObject("data").getString("items");
						Type type = new TypeToken<List<RightBean>>(){}.getType();
						mRightData.clear();
						List<RightBean> bean = new Gson().fromJson(string, type);
						mRightData.addAll(bean);
						mRightAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	 // Pending retry messages are removed and the handler is nulled, so NowDateInfo callbacks that
	 // arrive later stop early. The timers are cancelled so their onFinish cannot start a new
	 // request after the activity is gone.
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeMessages(0);
		mHandler = null;
		if(downtimer != null){
			downtimer.cancel();
			downtimer = null;
		}
		if(downtimer2 != null){
			downtimer2.cancel();
			downtimer2 = null;
		}
		mSoundPool.release();
	}

	// Loads the current session and fills the header. If the draw result is not in yet, it shows
	// placeholders and the "开奖中" label and asks again after 3000 ms via mHandler; a failed request
	// retries the same way. Each successful load replaces both timers, so the cycle is fetch, bet
	// countdown, open countdown, fetch again.
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void NowDateInfo() {
		AsyncHttpClientUtil.getInstance(this).loadNowDateInfoForJSQuick3(new DefaultAsyncCallback(this, loadingDialog) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				// mHandler is null only after onDestroy, so this stops a late response from
				// touching a destroyed screen.
				if (mHandler == null) {
					return;
				}
				try {
					LogUtil.i("新加坡28当前信息" + s);
					JSONObject json = new JSONObject(s);
					if(json.getInt("code") == 200){
						String string = json.getJSONObject("data").getString("obj");
						bean = new Gson().fromJson(string, NowDateInfoBean.class);
						//彩种
						tv_type.setText(bean.getGameName());
						//房间号
						tv_roomNumber.setText(bean.getRoom());
						//期号
						tv_date.setText(bean.getSessionNo()+" 期");
						//盈利
						tv_shuying.setText(bean.getGains());
						
						tv_open_lottery_time.setText(bean.getOpenDate());
						
						tv_lasttime.setText(bean.getLastSessionNo()+" 期开奖");
						
						// Entries 0 to 3 are shown as text. Entry 4 only selects the background of
						// the fourth number: gray for "0", green for "1", blue for "2" and red for
						// anything else.
						if (bean.getOpenResult() != null && bean.getOpenResult().size() > 0) {
							//开奖结果
							tv_number1.setText(bean.getOpenResult().get(0));
							tv_number2.setText(bean.getOpenResult().get(1));
							tv_number3.setText(bean.getOpenResult().get(2));
							tv_number4.setText(bean.getOpenResult().get(3));
							//和值
							if("0".equals(bean.getOpenResult().get(4))){
								tv_number4.setBackground(getResources().getDrawable(R.drawable.bg_round_all_gray_15));
							}else if("1".equals(bean.getOpenResult().get(4))){
								tv_number4.setBackground(getResources().getDrawable(R.drawable.bg_round_all_green_15));
							}else if ("2".equals(bean.getOpenResult().get(4))) {
								tv_number4.setBackground(getResources().getDrawable(R.drawable.bg_round_all_blue_15));
							}else {
								tv_number4.setBackground(getResources().getDrawable(R.drawable.bg_round_all_red_15));
							}
							tv_kaijiangzhong.setVisibility(View.GONE);

						}else {
							tv_number1.setText("-");
							tv_number2.setText("-");
							tv_number3.setText("-");
							tv_number4.setText("-");
							tv_number4.setBackground(getResources().getDrawable(R.drawable.bg_round_all_red_15));
							//上期
							tv_lasttime.setText(bean.getLastSessionNo()+" 期");
							tv_kaijiangzhong.setVisibility(View.VISIBLE);
							//开奖延迟
							if(mHandler != null){
								mHandler.sendEmptyMessageDelayed(0, 3000);
							}
						}
						// Old timers are cancelled before new ones are made, so a reload never
						// leaves two countdowns writing to the same labels.
						if(downtimer != null || downtimer2 != null){
							downtimer.cancel();
							downtimer = null;
							downtimer2.cancel();
							downtimer2 = null;
						}
						final int time = Integer.parseInt(bean.getBetTime());
						int opentime = Integer.parseInt(bean.getOpenTime());
						// A bet time below 1 second means betting is already closed, so the
						// fragments of the current mode are closed at once instead of waiting for
						// the timer.
						if(time < 1){//是否处于开奖中
							isOver = true;
							if(selectWhatType == 0){
								mOGfragment1.setColse();
								mFGfragment1.setColse();
							}else if(selectWhatType == 1){
								mOGfragment2.setColse();
								mFGfragment2.setColse();
							}
						}else {
							isOver = false;
						}
						downtimer = new CountDownTimer(time * 1000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								String str_hour;
								String str_min;
								String s;
								// Splits the remaining milliseconds into two-digit parts. For
								// 3725000 ms the hour is 1, the minute is 3725000 % 3600000 /
								// 60000 = 2 and the second is 125000 % 60000 / 1000 = 5, shown as
								// 01, 02, 05.
								int hour = (int) (millisUntilFinished / 1000 / 3600);
								if(hour < 10){
									str_hour = "0" + hour;
								}else {
									str_hour = hour + "";
								}
								int min = (int) (millisUntilFinished % (1000 * 3600) / 60000);
								if(min < 10){
									str_min = "0" + min;
								}else {
									str_min = min + "";
								}
								int sec = (int) (millisUntilFinished % (1000 * 3600) % 60000 / 1000);
								if(sec < 10){
									s = "0" + sec;
								}else {
									s = sec + "";
								}
								tv_time_h.setText(str_hour);
								tv_time_m.setText(str_min);
								tv_time_s.setText(s);
							}
							@Override
							public void onFinish() {
								tv_time_s.setText("00");
								isOver = true;
								if(selectWhatType == 0){
									mOGfragment1.setColse();
									mFGfragment1.setColse();
								}else if(selectWhatType == 1){
									mOGfragment2.setColse();
									mFGfragment2.setColse();
								}
							}
						};
						// Runs one second longer than the open time, then loads the next session
						// and reopens betting. Only the fragments of the current mode are
						// refreshed.
						downtimer2 = new CountDownTimer((opentime+1) * 1000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
							}
							@Override
							public void onFinish() {
								NowDateInfo();
								isOver = false;
								if(selectWhatType == 0){
									mOGfragment1.refresh();
									mFGfragment1.refresh();
								}else {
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
			public void onFail(int code, String s) {
				if(mHandler != null){
					mHandler.sendEmptyMessageDelayed(0, 3000);
				}
			}
		});
	}
	
	// Shows the loading dialog, fetches the rule page link and opens it in InnerWebActivity titled
	// "规则". Nothing opens unless the code is 200.
	private void loadRule() {
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).loadRuleForJSQuick3(new DefaultAsyncCallback(this,loadingDialog){
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject json = new JSONObject(s);
					if(json.getInt("code") == 200){
						String link = json.getJSONObject("data").getString("link");
						
						Intent intent = new Intent(JSQuick3Activity.this, InnerWebActivity.class);
						intent.putExtra("KEY_TITLE", "规则");
						intent.putExtra("KEY_URL",  link);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// Clear works only while betting is open and acts on the visible page of the current mode. Bet
	// shows a closed toast when isOver, sends a user with no MyApp.u to login, and otherwise asks
	// the visible fragment to invest. Trend and rank open the drawers by gravity, 3 being
	// Gravity.LEFT and 5 Gravity.RIGHT.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_clear://清空
			if(!isOver){
				palySoundpool();
				if(selectWhatType == 0){
					if(mainViewPager.getCurrentItem() == 0){
						mOGfragment1.clear();
					}else {
						mFGfragment1.clear();
					}
				}else if(selectWhatType == 1){
					if(mainViewPager.getCurrentItem() == 0){
						mOGfragment2.clear();
					}else {
						mFGfragment2.clear();
					}
				}
			}
			break;
		case R.id.tv_zoushi://走势
			palySoundpool();
			drawerlayout.openDrawer(3);
			break;
		case R.id.tv_rank://排行
			palySoundpool();
			drawerlayout.openDrawer(5);
			break;
		case R.id.tv_invest://投注
			if(isOver){
				Toast.makeText(this, "已封盘", Toast.LENGTH_SHORT).show();
			}else {
				palySoundpool();
				if(MyApp.u == null){
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}else{
					if(selectWhatType == 0){
						if(mainViewPager.getCurrentItem() == 0){
							mOGfragment1.invest();
						}else {
							mFGfragment1.invest();
						}
					}else {
						if(mainViewPager.getCurrentItem() == 0){
							mOGfragment2.invest();
						}else {
							mFGfragment2.invest();
						}
					}
				}
			}
			break;

		default:
			break;
		}
	}
	// Confirmation for a stake the caller has already priced. The edit box is hidden and the
	// summary is built from price and win_price. An empty or null list only shows a toast.
	public void showDialog(final List<OptionItems> list_invest, final float price, final float win_price, final float net_profit) {
		if(list_invest != null && list_invest.size() != 0){
			// The dialog is made once and reused by both showDialog overloads, so every call
			// resets its visibility, texts and listeners.
			if(shopDialog == null){
				initShopDialog();
			}
			shopDialog.updata(list_invest);
			shopDialog.setEditVisibility(false);//是否显示editview
			shopDialog.setMsgLayoutVisibility(true);//信息布局是否显示
			String msg3 = bean == null ? "" : bean.getMoney();
			shopDialog.setMsg3(msg3);
			String msg1 = list_invest.size()+"注共"+price + MyApp.unit+",若中奖,获"+win_price+MyApp.unit;
			// Character ranges to highlight in msg1. For 3 bets at 30.0, start1 = 1 + 2 = 3 skips
			// "3注共" and end1 = 3 + 4 = 7 ends after "30.0". start2 then skips the unit plus the
			// six characters ",若中奖,获" to land on the win amount.
			int start1 = (list_invest.size()+"").length() + 2;
			int end1 = start1 +(price+"").length();
			int start2 = end1 + 6 + MyApp.unit.length();
			int end2 = start2 + (win_price+"").length();
			shopDialog.setMsg1(msg1, start1, end1, start2, end2);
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
					List<InvestBean> list = new ArrayList<>();
					for(int i = 0; i < list_invest.size(); i++){
						InvestBean bean = new InvestBean();
						bean.setBetPoints(list_invest.get(i).getBetPoints());
						bean.setOptionId(list_invest.get(i).getOptionId());
						list.add(bean);
					}
					// The loop variable shadowed the field only inside the loop, so bean here is
					// the session info again. With no balance stored, money stays 0 and any
					// positive price takes the insufficient-points path.
					float money = 0;
					if (bean != null && !TextUtil.isEmpty(bean.getMoney())) {
						money = Float.parseFloat(bean.getMoney());
					}
					if(price > money){
						Toast.makeText(JSQuick3Activity.this, "积分不足", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(JSQuick3Activity.this, InnerWebActivity2.class);
						intent.putExtra("KEY_URL", "http://cp.example/help/chongzhicontact.html");
						startActivity(intent);
					}else {
						// When the session is flagged "1", the bet parameters are encrypted with
						// encryptDES, URL-encoded and put into the session's web URL in place of
						// every "m=". The page is then opened by a VIEW intent, which needs
						// NEW_TASK because it starts from the application context. Otherwise the
						// bet is sent through invest.
						if("1".equals(bean.getIsWeb())){
							String optionArray = new Gson().toJson(list);
							RequestParams params = new RequestParams();
							params.put("sessionNo", URLEncoder.encode(bean.getSessionNo()));
							params.put("room", URLEncoder.encode(bean.getRoom()));
							params.put("optionArray", URLEncoder.encode(optionArray));
							params.put("u",MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
							params.put("device",URLEncoder.encode("2"));
							try {
								params.put("ver",URLEncoder.encode(MyApp.instance.getVersionCode()));
							} catch (Exception e2) {
								e2.printStackTrace();
							}
							String ss = URLEncoder.encode(AliChatUtil.encryptDES(params.toString()));
							String link = bean.getWebUrl();
							link = link.replace("m=", "m="+ss).replace("t=", "t=10");

							 Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(link));
					         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					         getApplicationContext().startActivity(intent);
						}else {
							invest(list,price);
						}
					}
				}
			});
			shopDialog.show();
		}else {
			Toast.makeText(JSQuick3Activity.this, "请先选择并填写数量", Toast.LENGTH_SHORT).show();
		}
	}	
	
	// Stake-entry form: the user types a number of points per bet, and the summary is recomputed
	// on each change. Cancel sets every item's bet points back to 0. An empty or null list only
	// shows a toast.
	public void showDialog(final List<OptionItems> list_invest) {
		if(list_invest != null && list_invest.size() != 0){
			if(shopDialog == null){
				initShopDialog();
			}
			shopDialog.updata(list_invest);
			shopDialog.setEditVisibility(true);//是否显示editview
			shopDialog.setEditMsg("");//设置edittext文字
			shopDialog.setMsgLayoutVisibility(false);//信息布局是否显示
			String msg3 = bean == null ? "" : bean.getMoney();
			shopDialog.setMsg3(msg3);
			shopDialog.show();
			shopDialog.setEditChangeListener(new EditChangeListener() {
				@Override
				public void onChange(String str) {
					if(!TextUtil.isEmpty(str)){//有注码
						// Each bet costs one point per unit, so price = count × stake and
						// win_price = sum of stake × rate. For 3 bets at stake 10 with rates 1.95,
						// 2.0 and 3.5, price is 30, win is 74.5 and net is 44.5.
						float price_single = 1 * list_invest.size();//单注份数
						float price = price_single * Integer.parseInt(str);
						float win_price = 0;
						for(int i = 0; i < list_invest.size(); i++){
							win_price += (Integer.parseInt(str) * Float.parseFloat(list_invest.get(i).getRate()));
							// The stake is written into every item here, so the confirm handler
							// can total the price from getBetPoints without reading the edit box.
							list_invest.get(i).setBetPoints(Integer.parseInt(str));
						}
						float net_profit = win_price - price;
						// Going through Float.toString keeps the decimal form of the float, then
						// ROUND_DOWN truncates to two places, e.g. 74.499 becomes 74.49.
						win_price = new BigDecimal(Float.toString(win_price)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
						net_profit = new BigDecimal(Float.toString(net_profit)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
						String msg1 = list_invest.size()+"注共"+price + MyApp.unit+",若中奖,获"+win_price+MyApp.unit;
						int start1 = (list_invest.size()+"").length() + 2;
						int end1 = start1 + (price+"").length();
						int start2 = end1 + 6 + MyApp.unit.length();
						int end2 = start2 + (win_price+"").length();
						shopDialog.setMsg1(msg1, start1, end1, start2, end2);
						shopDialog.setMsgLayoutVisibility(true);
					}else {
						shopDialog.setMsgLayoutVisibility(false);
					}
				}
			});
			shopDialog.setOnFalseOkClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for(OptionItems bean : list_invest){
						bean.setBetPoints(0);
					}
					shopDialog.dismiss();
				}
			});
			shopDialog.setOnTrueOkClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Price is recomputed from the bet points written by onChange. A total of 0
					// means no stake was entered, so only MyApp.tips is shown and the dialog stays
					// open.
					float price = 0;
					List<InvestBean> list = new ArrayList<>();
					for(int i = 0; i < list_invest.size(); i++){
						price += list_invest.get(i).getBetPoints();
						InvestBean bean = new InvestBean();
						bean.setBetPoints(list_invest.get(i).getBetPoints());
						bean.setOptionId(list_invest.get(i).getOptionId());
						list.add(bean);
					}
					if(price <= 0){
						Toast.makeText(JSQuick3Activity.this, MyApp.tips, Toast.LENGTH_SHORT).show();
					}else {
						float money = 0;
						if (bean != null && !TextUtil.isEmpty(bean.getMoney())) {
							money = Float.parseFloat(bean.getMoney());
						}
						if(price > money){
							shopDialog.dismiss();
							Toast.makeText(JSQuick3Activity.this, "积分不足", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(JSQuick3Activity.this, InnerWebActivity2.class);
							intent.putExtra("KEY_URL", "http://cp.example/help/chongzhicontact.html");
							startActivity(intent);
						}else {
							if("1".equals(bean.getIsWeb())){
								String optionArray = new Gson().toJson(list);
								RequestParams params = new RequestParams();
								params.put("sessionNo", URLEncoder.encode(bean.getSessionNo()));
								params.put("room", URLEncoder.encode(bean.getRoom()));
								params.put("optionArray", URLEncoder.encode(optionArray));
								params.put("u",MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
								params.put("device",URLEncoder.encode("2"));
								try {
									params.put("ver",URLEncoder.encode(MyApp.instance.getVersionCode()));
								} catch (Exception e2) {
									e2.printStackTrace();
								}
								String ss = URLEncoder.encode(AliChatUtil.encryptDES(params.toString()));
								String link = bean.getWebUrl();
								link = link.replace("m=", "m="+ss).replace("t=", "t=10");
								 Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(link));
						         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						         getApplicationContext().startActivity(intent);
							}else {
								// Bet points are reset before sending so the items start clean
								// next time; the built InvestBean list already holds the values.
								for(OptionItems bean : list_invest){
									bean.setBetPoints(0);
								}
								invest(list,price);
							}
							shopDialog.dismiss();
						}
					}
				}
			});
			shopDialog.show();
		}else if(list_invest == null || list_invest.size() == 0){
			Toast.makeText(JSQuick3Activity.this, "请先选择下注类型", Toast.LENGTH_SHORT).show();
		}	
	}

	// Posts the bet for the current session and room. Code 200 clears the visible page of the
	// current mode and lowers the cached balance by price, truncated to two decimals (100.0 − 30
	// gives 70.0). Code 201 opens recharge and closes this screen. The server's msg is toasted for
	// any response whose JSON parses.
	protected void invest(List<InvestBean> list_invest, final float price) {
		loadingDialog.show();
		String optionArray = new Gson().toJson(list_invest);
		AsyncHttpClientUtil.getInstance(this).investForJSQuick3(bean.getSessionNo(), bean.getRoom(), optionArray, new DefaultAsyncCallback(this,loadingDialog){
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					LogUtil.i("新加坡28下注" + s);
					JSONObject json = new JSONObject(s);
					if(json.getInt("code") == 200){//200 成功  201 代表 积分不足
						if(selectWhatType == 0){
							if(mainViewPager.getCurrentItem() == 0){
								mOGfragment1.clear();
							}else {
								mFGfragment1.clear();
							}
						}else if(selectWhatType == 1){
							if(mainViewPager.getCurrentItem() == 0){
								mOGfragment2.clear();
							}else {
								mFGfragment2.clear();
							}
						}
						float money = Float.parseFloat(bean.getMoney());
						float price_changed = money - price;
						price_changed = new BigDecimal(Float.toString(price_changed)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
						bean.setMoney(price_changed+"");
					}else if(json.getInt("code") == 201){
						Intent intent = new Intent(JSQuick3Activity.this, RechargeActivity.class);
						startActivity(intent);
						finish();
					}
					Toast.makeText(JSQuick3Activity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void initShopDialog() {
		shopDialog = new ShopDialog(this);
	}
	
	// Message 0 re-runs NowDateInfo. It is posted with a 3000 ms delay both when the draw result
	// is missing and when the request fails, and onDestroy removes it.
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				NowDateInfo();
			}
			super.handleMessage(msg);
		};
	};
	 /**
	  * 播放声音
	  */
	 public void palySoundpool(){
		 // Plays the click at left volume 0.1 and right volume 0.5, priority 0, no loop, normal
		 // rate.
		 mSoundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1);
	 }
}
