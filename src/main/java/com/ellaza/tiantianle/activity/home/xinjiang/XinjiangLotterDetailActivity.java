/*
 * Activity screen for one lottery game, built as a drawer layout with three parts: betting pages
 * in the center, trend-chart pages in a left drawer, and a ranking list in a right drawer. On
 * creation it wires the title bar, builds the three areas and then fetches the current draw state
 * and the ranking. Each draw-state response fills the header and starts two countdowns. The first
 * counts down betting time and closes betting at zero. The second re-fetches the draw state once
 * the draw time has passed, so the screen keeps cycling from round to round. Bets gathered by the
 * child fragments come back through the showDialog overloads, which either post them with invest
 * or hand them to a web page.
 */
package com.ellaza.tiantianle.activity.home.xinjiang;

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
import android.view.Gravity;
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
import com.ellaza.tiantianle.activity.home.chongqin.fragment.adapter.RightAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean.OptionItems;
import com.ellaza.tiantianle.activity.home.three.bean.InvestBean;
import com.ellaza.tiantianle.activity.home.three.bean.NowDateInfoBean;
import com.ellaza.tiantianle.activity.home.three.bean.RightBean;
import com.ellaza.tiantianle.activity.home.xinjiang.fragment.FastGamblingFragment;
import com.ellaza.tiantianle.activity.home.xinjiang.fragment.FastGamblingFragment2;
import com.ellaza.tiantianle.activity.home.xinjiang.fragment.LeftFragmentAll;
import com.ellaza.tiantianle.activity.home.xinjiang.fragment.LeftFragmentBig;
import com.ellaza.tiantianle.activity.home.xinjiang.fragment.LeftFragmentNumber;
import com.ellaza.tiantianle.activity.home.xinjiang.fragment.LeftFragmentSingle;
import com.ellaza.tiantianle.activity.home.xinjiang.fragment.OurselfGamblingFragment;
import com.ellaza.tiantianle.activity.home.xinjiang.fragment.OurselfGamblingFragment2;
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
 * Hosts both play types, the two-sided board and balls 1-5, each with a pick page and a quick
 * page; only the pair for the selected type sits in the main pager at any time.
 */
@SuppressWarnings("deprecation")
public class XinjiangLotterDetailActivity extends FragmentActivity implements OnClickListener {
	private TextView tv_type;//彩种
	private TextView tv_roomNumber;//房间号 
	private TextView tv_date;//当前期
	private TextView tv_shuying;//输赢
	private TextView tv_open_lottery_time;//距离下次开奖
	private TextView tv_time_h;
	private TextView tv_time_m;
	private TextView tv_time_s;
	private TextView tv_lasttime;//上期期号
	private TextView tv_number1;//号码1
	private TextView tv_number2;//号码2
	private TextView tv_number3;//号码3
	private TextView tv_number4;//号码4
	private TextView tv_number5;//号码5
	private TextView tv_kaijiangzhong;//开奖中
	private LoadingDialog loadingDialog;//加载中旋转球
	private LoadingDialog dialog;//加载中旋转球
	private DrawerLayout drawerlayout;//滑动抽屉
	private RelativeLayout left;//左侧走势图
	private RelativeLayout right;//右侧排行版
	private ListDialog listdialog;//玩法类型弹出框
	/**
	 * Index into mData picked in the title dialog; it selects which fragment pair receives clear,
	 * invest, close and refresh calls.
	 */
	private int selectWhatType = 0;//标记玩法类型，0-两面盘,1-1-5球
	
	/**
	 * Rebuilt in initTitleBar, so its two entries line up with the ListDialog positions 0 and 1.
	 */
	private List<String> mData = new ArrayList<String>();//弹出框标题列表
	
	//游戏主界面 
	private ViewPager mainViewPager;
	private TabLayout mainTabLayout;
	/**
	 * A state adapter whose page list is swapped out when the play type changes; see
	 * getItemPosition below.
	 */
	private FragmentStatePagerAdapter mainAdapter;
	private List<String> mainTitleList = new ArrayList<String>();
	private List<Fragment> mainFragments = new ArrayList<Fragment>();
	//两面盘自选下注
	private OurselfGamblingFragment mOGfragment1;
	//两面盘快捷下注
	private FastGamblingFragment mFGfragment1;
	//1-5球自选下注
	private OurselfGamblingFragment2 mOGfragment2;
	//1-5球快捷下注
	private FastGamblingFragment2 mFGfragment2;
	/**
	 * Betting countdown; at zero it sets isOver and closes the active fragments.
	 */
	private CountDownTimer downtimer;//倒计时
	/**
	 * Draw countdown; at zero it re-fetches NowDateInfo and reopens betting.
	 */
	private CountDownTimer downtimer2;//开奖时间倒计时
	/**
	 * Latest draw state from the server; showDialog and invest read the session, room, balance and
	 * web-bet settings from it.
	 */
	private NowDateInfoBean bean;
	
	//走势图界面
	private MyViewPager leftViewPager;
	private TabLayout leftTabLayout;
	private FragmentPagerAdapter leftAdapter;
	private List<String> letfTitleList = new ArrayList<String>();
	private List<Fragment> leftFragments = new ArrayList<Fragment>();
	//走势图-号码
	private LeftFragmentNumber m1;
	//走势图-大小
	private LeftFragmentBig m2;
	//走势图-单双
	private LeftFragmentSingle m3;
	//走势图-总和/龙虎
	private LeftFragmentAll m4;
	
	//排行榜
	private ListView listview;
	private List<RightBean> mRightData;
	private RightAdapter mRightAdapter;
	//是否封盘标记
	public static boolean isOver = false;
	/**
	 * Created lazily on the first showDialog call and reused after that; both overloads overwrite
	 * its listeners each time.
	 */
	private ShopDialog shopDialog;//投注弹出框 
	//音效管理器
	private SoundPool mSoundPool;//音频管理
	/**
	 * Returned by SoundPool.load and replayed by palySoundpool.
	 */
	private int soundID=0;//音效id，点击效果
	
	/**
	 * The init order matters: the fragments must exist before initDatas, because the NowDateInfo
	 * response may call setColse on them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lzc_activity_three_lottery);
		// isOver is static, so it outlives this screen; resetting it here stops a closed state
		// left by an earlier instance from blocking bets.
		isOver = false;
		initTitleBar();
		initMainViews();
		initLeftViews();
		initRightViews();
		initDatas();
	}
	
	/**
	 * Back finishes the screen, the right button opens the rules page, and tapping the title opens
	 * a picker that switches the play type.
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
		
		final TextView tv_title = (TextView) findViewById(R.id.bar_title);
		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setText("规则");
		listdialog = new ListDialog(this);
		mData = new ArrayList<String>();
		mData.add("两面盘");
		mData.add("1-5球");
		listdialog.updata(mData);
		tv_title.setText(mData.get(0));
		listdialog.setDialogListListener(new DialogListListener() {
			@Override
			public void onItem(int position) {
				listdialog.dismiss();
				// Picking the type already shown does nothing, so the pages are not rebuilt for no
				// change.
				if (position!=selectWhatType) {
					tv_title.setText(mData.get(position));
					selectWhatType = position;
					// Position 1 puts the balls 1-5 fragments into the pager and any other
					// position puts back the two-sided pair. notifyDataSetChanged, together with
					// POSITION_NONE, makes the pager rebuild both pages.
					if (position==1) {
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
		// The guard only blocks opening the picker when mData has no entries.
		findViewById(R.id.llayout_title).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mData.size()>0) {
					listdialog.show();
				}
			}
		});
	}
	
	@SuppressLint("NewApi")
	protected void initMainViews() {
		loadingDialog = new LoadingDialog(this);
		//音频管理器
		mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// Loading is asynchronous, so a tap that comes before loading finishes may play nothing.
		soundID = mSoundPool.load(XinjiangLotterDetailActivity.this, R.raw.click, 1);

		dialog = new LoadingDialog(this);
		drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_type.setText("新疆时时彩");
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
		LayoutParams paramsleft  = left.getLayoutParams(); 
		LayoutParams paramsright  = right.getLayoutParams(); 
		// Both drawers are set to five sixths of the screen width; on a 1080-pixel-wide screen
		// each is 900 pixels wide.
		paramsleft.width = ScreenUtil.getScreenWidth(this)*5/6;
		paramsright.width = ScreenUtil.getScreenWidth(this)*5/6;
		left.setLayoutParams(paramsleft); 
		right.setLayoutParams(paramsright); 
		findViewById(R.id.tv_clear).setOnClickListener(this);
		findViewById(R.id.tv_zoushi).setOnClickListener(this);
		findViewById(R.id.tv_rank).setOnClickListener(this);
		findViewById(R.id.tv_invest).setOnClickListener(this);
		// The drawer listener adds a zoom effect: the content shrinks and slides over as a drawer
		// opens, while the drawer grows and fades in.
		drawerlayout.setDrawerListener(new DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {}
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = drawerlayout.getChildAt(0);  
                View mMenu = drawerView;  
                
                // slideOffset runs from 0 (closed) to 1 (open), so scale runs from 1 down to 0.
                float scale = 1 - slideOffset;  
                // Content scale runs from 1 when closed down to 0.8 when fully open; at half open
                // (scale 0.5) it is 0.9.
                float rightScale = 0.8f + scale * 0.2f;  
                
                // This relies on the drawer views carrying a "LEFT" tag in the layout; any other
                // tag is treated as the right drawer.
                if(drawerView.getTag().equals("LEFT")){  
                    // Drawer scale runs from 0.7 when closed up to 1 when open, and alpha runs
                    // from 0.6 up to 1.
                    float leftScale = 1 - 0.3f * scale;  
                      
                    mMenu.setScaleX(leftScale);  
                    mMenu.setScaleY(leftScale);  
                    mMenu.setAlpha(0.6f + 0.4f * (1 - scale));  
                    // Shifts the content right by the part of the drawer width already shown; when
                    // fully open that is the whole width.
                    mContent.setTranslationX(mMenu.getMeasuredWidth() * (1 - scale));  
                    mContent.invalidate();  
                    mContent.setScaleX(rightScale);  
                    mContent.setScaleY(rightScale);  
                } else {  
                    float rightScale1 = 1 - 0.3f * scale;  
                    mMenu.setScaleX(rightScale1);  
                    mMenu.setScaleY(rightScale1);  
                    mMenu.setAlpha(0.6f + 0.4f * (1 - scale));  
                    // For the right drawer the shift is negative, so the content slides left.
                    mContent.setTranslationX(mMenu.getMeasuredWidth()  * (scale - 1));  
                    mContent.invalidate();  
                    mContent.setScaleX(rightScale);  
                    mContent.setScaleY(rightScale);  
                }  
            }
			@Override
			public void onDrawerOpened(View drawerView) {}
			@Override
			public void onDrawerClosed(View drawerView) {}
		});
		//初始化游戏界面的TabLayout
		initMainTabLayout();
	}
	
	/**
	 * Builds the two bet tabs and the four bet fragments. Only the two-sided pair goes into the
	 * pager at first, matching selectWhatType 0.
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
		// Every call reads mainFragments, so changing that list changes what the pager shows.
		mainAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {return mainFragments.size();}
			@Override
			public Fragment getItem(int position) {return mainFragments.get(position);}
			@Override
			public CharSequence getPageTitle(int position) {return mainTitleList.get(position);}
			@Override
			public int getItemPosition(Object object) {
				// Returning POSITION_NONE for every page makes notifyDataSetChanged drop and
				// recreate all pages. Without it, the pager would keep showing the old fragments
				// after the type switch.
				return POSITION_NONE; 
			}
		};
		// With a limit of 2, both pages stay created, so clear and invest calls on the page not
		// shown still reach a live fragment.
		mainViewPager.setOffscreenPageLimit(2);
		mainViewPager.setAdapter(mainAdapter);
		mainViewPager.setCurrentItem(0);
		// The tabs added by hand above are replaced by tabs built from the adapter titles.
		mainTabLayout.setupWithViewPager(mainViewPager);
		//刷新Adapter
		mainTabLayout.setTabsFromPagerAdapter(mainAdapter);
	}
	
	@SuppressWarnings("deprecation")
	private void initLeftViews() {
		leftTabLayout = (TabLayout) findViewById(R.id.tabs_left);
		leftViewPager = (MyViewPager) findViewById(R.id.vp_left);
		leftTabLayout.setTabMode(TabLayout.MODE_FIXED);
		letfTitleList.add("号码");
		letfTitleList.add("大小");
		letfTitleList.add("单双");
		letfTitleList.add("总和/龙虎");
		for(int i = 0; i < letfTitleList.size(); i++) {
			leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
		}
		// Returns false, so the pager still handles every touch; this listener only changes
		// whether the drawer may intercept it.
		leftViewPager.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// There is no break here, so ACTION_DOWN also runs the ACTION_MOVE branch and its
				// choice depends on the current page.
				case MotionEvent.ACTION_DOWN:
					drawerlayout.requestDisallowInterceptTouchEvent(true);  
                case MotionEvent.ACTION_MOVE:
                	// On the last page (index 3) the drawer may intercept a swipe, so swiping
                	// there can close the drawer; on the other pages swipes only change the page.
                	if (leftViewPager.getCurrentItem()==3) {
						drawerlayout.requestDisallowInterceptTouchEvent(false);
					}else {
						drawerlayout.requestDisallowInterceptTouchEvent(true);  
					}
					break;
                // After the finger lifts, the drawer may intercept touches again.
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
		m3 = new LeftFragmentSingle();
		m4 = new LeftFragmentAll();
		leftFragments.add(m1);
		leftFragments.add(m2);
		leftFragments.add(m3);
		leftFragments.add(m4);
		leftAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {return leftFragments.size();}
			@Override
			public Fragment getItem(int position) {return leftFragments.get(position);}
			@Override
			public CharSequence getPageTitle(int position) {return letfTitleList.get(position);}
		};
		// Keeps one page on each side alive; the FragmentPagerAdapter keeps the fragment instances
		// once they are created.
		leftViewPager.setOffscreenPageLimit(1);
		leftViewPager.setAdapter(leftAdapter);
		leftViewPager.setCurrentItem(0);
		leftTabLayout.setupWithViewPager(leftViewPager);
		//刷新Adapter
		leftTabLayout.setTabsFromPagerAdapter(leftAdapter);
	}
	
	/**
	 * The adapter holds the same list object that RightRankForThree fills, so changing that list
	 * and notifying the adapter updates the ranking.
	 */
	private void initRightViews() {
		listview = (ListView) findViewById(R.id.listview);
		mRightData = new ArrayList<RightBean>();
		mRightAdapter = new RightAdapter(mRightData, XinjiangLotterDetailActivity.this);
		listview.setAdapter(mRightAdapter);
	}
	
	/**
	 * The draw-state request does not show the loading dialog itself; the ranking request started
	 * right after it does.
	 */
	protected void initDatas() {
		NowDateInfo();
		RightRankForThree();
	}
	
	//排行榜
	private void RightRankForThree() {
		// The loading dialog is passed to the callback, which is how it gets dismissed.
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).RightRankForXinjiang(new DefaultAsyncCallback(this, loadingDialog) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t);
					// Any code other than 200 leaves the ranking as it was, without a message.
					if (json.getInt("code") == 200) {
						String items = json.getJSONObject("data").getString("items");
						// The ranking is a JSON array under data.items, parsed into RightBean
						// objects through Gson.
						Type type = new TypeToken<List<RightBean>>() {}.getType();
						mRightData.clear();
						List<RightBean> beans = new Gson().fromJson(items, type);
						mRightData.addAll(beans);
						mRightAdapter.notifyDataSetChanged();
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Stopping the timers keeps their callbacks from touching the views or starting new requests
	 * after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (downtimer != null) {
			downtimer.cancel();
		}
		if (downtimer2 != null) {
			downtimer2.cancel();
		}
		mSoundPool.release();
		// Setting mHandler to null works as a destroyed flag: the NowDateInfo callbacks check it
		// and stop scheduling retries.
		mHandler.removeMessages(0);
		mHandler = null;
	}
	
	/**
	 * Message 0 is the only message used: it re-fetches the draw state and is posted 3 seconds
	 * later by both the open-result wait and the failure retry.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				NowDateInfo();
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 获取彩票的详细信息（比如当前系统彩票期号，彩票类型，开奖时间，投注时间，以及限制条件等）
	 */
	private void NowDateInfo() {
		// One request per call; the success path may schedule the next call through mHandler or
		// downtimer2.
		AsyncHttpClientUtil.getInstance(this).loadNowDateInfoForXinjiang(new DefaultAsyncCallback(this, loadingDialog) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Skips the response when it arrives after onDestroy, so no timer or retry
				// restarts.
				if (mHandler == null) {
					return;
				}
				try {
					JSONObject json = new JSONObject(t);
					if (json.getInt("code") == 200) {
						// The draw state is a JSON object under data.obj.
						String obj = json.getJSONObject("data").getString("obj");
						bean = new Gson().fromJson(obj, NowDateInfoBean.class);
						tv_type.setText(bean.getGameName());
						tv_roomNumber.setText(bean.getRoom());
						tv_date.setText(bean.getSessionNo() + " 期");
						tv_shuying.setText(bean.getGains());
						tv_open_lottery_time.setText(bean.getOpenDate());
						tv_lasttime.setText(bean.getLastSessionNo() + " 期开奖");
						//修改开奖号码
						if (bean.getOpenResult() != null && bean.getOpenResult().size()>0) {
							// Reads indexes 0 to 4, so this branch expects five result numbers
							// whenever the list is not empty.
							tv_number1.setText(bean.getOpenResult().get(0));
							tv_number2.setText(bean.getOpenResult().get(1));
							tv_number3.setText(bean.getOpenResult().get(2));
							tv_number4.setText(bean.getOpenResult().get(3));
							tv_number5.setText(bean.getOpenResult().get(4));
							// With results shown, the "drawing" label is hidden. Otherwise the
							// draw is still in progress and the number fields show "-".
							tv_kaijiangzhong.setVisibility(View.GONE);
						}else {
							tv_number1.setText("-");
							tv_number2.setText("-");
							tv_number3.setText("-");
							tv_number4.setText("-");
							tv_number5.setText("-");
							tv_lasttime.setText(bean.getLastSessionNo() + " 期");
							tv_kaijiangzhong.setVisibility(View.VISIBLE);
							//如果开奖中，每3秒请求一次
							if (mHandler!=null) {
								// Polls every 3 seconds until the results show up; the timers
								// below are still restarted on every response.
								mHandler.sendEmptyMessageDelayed(0, 3000);
							}
						}
						//下注倒计时
						if (downtimer!=null || downtimer2!=null) {
							downtimer.cancel();
							downtimer=null;
							downtimer2.cancel();
							downtimer2 = null;
						}
						// betTime and openTime are whole seconds as strings; a non-numeric value
						// throws NumberFormatException, which the JSONException catch does not
						// handle.
						final int time = Integer.parseInt(bean.getBetTime());
						final int opentime = Integer.parseInt(bean.getOpenTime());
						//如果封盘不能下注，否则可以下注
						if (time<1) {
							// A betting time below 1 second means the round is already closed, so
							// the active fragments are closed right away instead of waiting for
							// the timer.
							isOver = true;
							//改变listview的状态
							if (selectWhatType==0) {
								//自选下注
								mOGfragment1.setColse();
								//快捷下注
								mFGfragment1.setColse();
							}else {
								//自选下注
								mOGfragment2.setColse();
								//快捷下注
								mFGfragment2.setColse();
							}
						}else {
							isOver = false;
						}
						// Ticks once per second for betTime seconds; with betTime 0 it finishes at
						// once and runs the same closing steps.
						downtimer = new CountDownTimer(time*1000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								// Splits the remaining milliseconds into two-digit fields. For
								// 3725000 ms: 1 hour, 125000 ms left gives 2 minutes, 5000 ms
								// gives 5 seconds, shown as 01:02:05.
								int hour = (int) (millisUntilFinished/ (1000*60*60));//时
								String str_hour = "";
								if (hour<10) {
									str_hour = "0"+hour;
								}else {
									str_hour = hour+"";
								}
								// Uses the remainder after whole hours, so minutes stay between 0
								// and 59.
								int min = (int) ((millisUntilFinished % (1000*60*60))/(60*1000));//分
								String str_min = "";
								if (min<10) {
									str_min = "0"+min;
								}else {
									str_min = min+"";
								}
								// Uses the remainder after whole minutes, so seconds stay between
								// 0 and 59.
								int sec = (int) ((millisUntilFinished % (1000*60*60))%(60*1000)/1000);//秒
								String str_sec = "";
								if (sec<10) {
									str_sec = "0"+sec;
								}else {
									str_sec = sec+"";
								}
								//刷新倒计时显示
								tv_time_h.setText(str_hour);
								tv_time_m.setText(str_min);
								tv_time_s.setText(str_sec);
							}
							@Override
							public void onFinish() {
								// onTick may stop with a second still showing, so the seconds
								// field is set to 00 here.
								tv_time_s.setText("00");
								// Betting closes only for the fragments of the current type; the
								// other pair is left untouched.
								isOver = true;
								//改变listview的状态
								if (selectWhatType==0) {
									//自选下注
									mOGfragment1.setColse();
									//快捷下注
									mFGfragment1.setColse();
								}else {
									//自选下注
									mOGfragment2.setColse();
									//快捷下注
									mFGfragment2.setColse();
								}
							}
						};
						// Runs one second longer than openTime, e.g. "45" gives 46000 ms, before
						// asking for the next round.
						downtimer2 = new CountDownTimer((opentime+1)*1000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {}
							@Override
							public void onFinish() {
								//如果倒计时结束后，重新请求NowDateInfo();
								NowDateInfo();
								// Betting reopens here, before the new draw state arrives; that
								// response may close it again if its betTime is below 1.
								isOver = false;
								//改变listview的状态
								if (selectWhatType==0) {
									//自选下注
									mOGfragment1.refresh();
									//快捷下注
									mFGfragment1.refresh();
								}else {
									//自选下注
									mOGfragment2.refresh();
									//快捷下注
									mFGfragment2.refresh();
								}
							}
						};
						// Both timers start at the same time, so the betting close always comes
						// before the draw re-fetch when betTime is not more than openTime.
						downtimer.start();
						downtimer2.start();
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// On a failed request, retries every 3 seconds until one succeeds or the screen is
			// destroyed.
			@Override
			public void onFail(int code, String msg) {
				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(0, 3000);
				}
			}
		});;
	}
	
	
	/**
	 * 外接网站的规则 
	 */  
	private void loadRule() {
		// Fetches the rules link and opens it in InnerWebActivity with the title "规则"; a code
		// other than 200 opens nothing.
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).loadRuleForXinjiang(new DefaultAsyncCallback(this, loadingDialog) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t);
					if (json.getInt("code") == 200) {
						String items = json.getJSONObject("data").getString("link");
						Intent intent  = new Intent(XinjiangLotterDetailActivity.this, InnerWebActivity.class);
						intent.putExtra("KEY_TITLE", "规则");
						intent.putExtra("KEY_URL", items);
						startActivity(intent);
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Handles the clear, trend, ranking and bet buttons. Clear and bet act on the fragment of the
	 * current type and the current page: index 0 is the pick page, otherwise the quick page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_clear:
			// Once betting is closed, clear does nothing at all, not even the sound.
			if (!isOver) {
				palySoundpool();
				if (selectWhatType==0) {
					if (mainViewPager.getCurrentItem()==0) {
						//自选下注
						mOGfragment1.clear();
					}else {
						//快捷下注
						mFGfragment1.clear();
					}
				}else {
					if (mainViewPager.getCurrentItem()==0) {
						//自选下注
						mOGfragment2.clear();
					}else {
						//快捷下注
						mFGfragment2.clear();
					}
				}
			}
			break;
		case R.id.tv_zoushi:
			// The trend and ranking buttons work even while betting is closed.
			palySoundpool();
			//打开走势图
			drawerlayout.openDrawer(Gravity.LEFT);
			break;
		case R.id.tv_rank:
			palySoundpool();
			//打开排行榜
			drawerlayout.openDrawer(Gravity.RIGHT);
			break;
		case R.id.tv_invest:
			// Shows a closed message instead of placing a bet.
			if (isOver) {
				Toast.makeText(this, "已封盘", Toast.LENGTH_SHORT).show();
			}else {
				palySoundpool();
				// A null MyApp.u counts as not logged in, so the login screen opens instead of
				// placing the bet.
				if (MyApp.u==null) {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}else {
					if (selectWhatType==0) {
						if (mainViewPager.getCurrentItem()==0) {
							//自选下注
							mOGfragment1.invest();
						}else {
							//快捷下注
							mFGfragment1.invest();
						}
					}else {
						if (mainViewPager.getCurrentItem()==0) {
							//自选下注
							mOGfragment2.invest();
						}else {
							//快捷下注
							mFGfragment2.invest();
						}
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Confirm dialog for bets whose amounts the caller has already set. The caller passes the
	 * total price and the winnings, and this method only checks the balance before sending.
	 * net_profit is not read here.
	 */
	public void showDialog(final List<OptionItems> list_invest,final float price,final float win_price,final float net_profit) {
		// An empty or null list only shows the prompt to pick options and fill in amounts.
		if (list_invest==null || list_invest.size()==0) {
			Toast.makeText(this, "请先选择并填写数量", Toast.LENGTH_SHORT).show();
		}else {
			//金额投注框
			if (shopDialog == null) {
				// The dialog object is reused, so setting every state and listener on each call
				// keeps values from an earlier call from showing.
				initShopDialog();
			}
			shopDialog.updata(list_invest);
			shopDialog.setEditVisibility(false);
			shopDialog.setMsgLayoutVisibility(true);
			// msg3 shows the cached balance, which is empty until the draw state has loaded.
			String msg3 = bean == null ? "" : bean.getMoney();
			shopDialog.setMsg3(msg3);
			// Builds the summary and the spans setMsg1 highlights. With 3 bets, price 30.0,
			// winnings 59.4 and a one-character unit: start1 = 1+2 = 3, end1 = 3+4 = 7, and the
			// six characters ",若中奖,获" plus the unit give start2 = 14 and end2 = 18.
			String msg1 = list_invest.size()+"注共"+price+MyApp.unit+",若中奖,获"+win_price+MyApp.unit;
			// The 2 counts the two characters "注共" that follow the bet count.
			int start1 = (list_invest.size()+"").length()+2;
			int end1 = start1+(price+"").length();
			int start2 = end1+6+MyApp.unit.length();
			int end2 = start2+(win_price+"").length();
			shopDialog.setMsg1(msg1, start1, end1, start2, end2);
			shopDialog.setOnFalseOkClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {shopDialog.dismiss();}
			});
			shopDialog.setOnTrueOkClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shopDialog.dismiss();
					//组建新数组
					List<InvestBean> list = new ArrayList<InvestBean>();
					// Copies only the option id and points into InvestBean, which is what gets
					// serialized. Each InvestBean local lives only inside the loop, so the later
					// uses of bean refer to the draw-state field again.
					for (int i = 0; i < list_invest.size(); i++) {
						InvestBean bean = new InvestBean();
						bean.setBetPoints(list_invest.get(i).getBetPoints());
						bean.setOptionId(list_invest.get(i).getOptionId());
						list.add(bean);
					}
					// A missing draw state or an empty balance counts as a balance of 0, so every
					// bet then fails the check below.
					float money;
					if (bean != null && !TextUtil.isEmpty(bean.getMoney())) {
						money = Float.parseFloat(bean.getMoney());
					}else {
						money = 0;
					}
					// When the price is more than the balance, it shows a message and opens a help
					// page in InnerWebActivity2 instead of betting.
					if (price>money) {
						Toast.makeText(XinjiangLotterDetailActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(XinjiangLotterDetailActivity.this, InnerWebActivity2.class);
						intent.putExtra("KEY_URL","http://lottery.example/help/chongzhicontact.html");
						startActivity(intent);
					}else {
						// When the draw state marks web betting with "1", the bet goes to a
						// browser page instead of invest.
						if ("1".equals(bean.getIsWeb())) {
							Gson gson = new Gson();
							// The parameters are URL-encoded one by one, gathered into
							// RequestParams, turned into a string, passed through
							// AliChatUtil.encryptDES and then URL-encoded once more.
							String optionArray = gson.toJson(list); 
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
							String link = bean.getWebUrl();
							// replace changes every occurrence, so each "m=" in the link gets the
							// encoded payload appended and each "t=" gets 7 appended.
							link = link.replace("m=", "m="+ss);
							link = link.replace("t=", "t="+7);
							// The intent is started from the application context, which is why
							// FLAG_ACTIVITY_NEW_TASK is added.
							Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(link));intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							XinjiangLotterDetailActivity.this.getApplicationContext().startActivity(intent);
						}else {
							invest(list,price);
						}
					}
				}
			});
			shopDialog.show();
		}
	}
	
	/**
	 * Bet dialog where the user types one amount per bet. Typing updates each item's points and
	 * the live summary, and confirming sends the bet after checking the amount and balance.
	 */
	public void showDialog(final List<OptionItems> list_invest) {
		if (list_invest==null || list_invest.size()==0) {
			Toast.makeText(this, "请先选择并填写数量", Toast.LENGTH_SHORT).show();
		}else {
			//金额投注框
			if (shopDialog == null) {
				initShopDialog();
			}
			shopDialog.updata(list_invest);
			// Shows the amount field empty and hides the summary until something is typed.
			shopDialog.setEditVisibility(true);
			shopDialog.setEditMsg("");
			shopDialog.setMsgLayoutVisibility(false);
			String msg3 = bean == null ? "" : bean.getMoney();
			shopDialog.setMsg3(msg3);
			shopDialog.show();
			shopDialog.setEditChangeListener(new EditChangeListener() {
				// Runs on each edit; an empty entry hides the summary. A non-numeric entry, if the
				// field allows one, would throw from parseInt.
				@Override
				public void onChange(String str) {
					if (!TextUtil.isEmpty(str)) {
						// Worked example: 2 bets with rates 2 and 9 and an amount of 10 give a
						// price of 20, winnings 10×2 + 10×9 = 110 and a net of 90.
						float price = list_invest.size()*1f*Integer.parseInt(str);
						float win_price = 0;
						for (int i = 0; i < list_invest.size(); i++) {
							// Writes the typed amount back into every item, which is where the
							// confirm handler later reads the points from.
							win_price = win_price+Integer.parseInt(str)*Float.parseFloat(list_invest.get(i).getRate());
							list_invest.get(i).setBetPoints(Integer.parseInt(str));
						}
						float net_profit = win_price-price;
						// Both values are cut, not rounded, to two decimals through BigDecimal
						// ROUND_DOWN, going through Float.toString to avoid binary float noise.
						win_price = new BigDecimal(Float.toString(win_price)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
						net_profit = new BigDecimal(Float.toString(net_profit)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
						String msg1 = list_invest.size()+"注共"+price+MyApp.unit+",若中奖,获"+win_price+MyApp.unit;
						int start1 = (list_invest.size()+"").length()+2;
						int end1 = start1+(price+"").length();
						int start2 = end1+6+MyApp.unit.length();
						int end2 = start2+(win_price+"").length();
						shopDialog.setMsg1(msg1, start1, end1, start2, end2);
						shopDialog.setMsgLayoutVisibility(true);
					}else {
						shopDialog.setMsgLayoutVisibility(false);
					}
				}
			});
			shopDialog.setOnFalseOkClickListener(new android.view.View.OnClickListener() {
				// Cancelling sets every item's points back to 0, so no typed amount stays in the
				// caller's list.
				@Override
				public void onClick(View v) {
					//遍历list_invest，将bean的值清空
					for (OptionItems optionItems : list_invest) {
						optionItems.setBetPoints(0);
					}
					shopDialog.dismiss();
				}
			});
			shopDialog.setOnTrueOkClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The total price is the sum of the points in the items, not a value passed
					// in, so a field left empty gives 0.
					float price = 0;
					//组建新数组
					List<InvestBean> list = new ArrayList<InvestBean>();
					for (int i = 0; i < list_invest.size(); i++) {
						price = price+list_invest.get(i).getBetPoints();
						InvestBean bean = new InvestBean();
						bean.setBetPoints(list_invest.get(i).getBetPoints());
						bean.setOptionId(list_invest.get(i).getOptionId());
						list.add(bean);
					}
					// With nothing to bet, it shows MyApp.tips and leaves the dialog open.
					if (price<=0) {
						Toast.makeText(XinjiangLotterDetailActivity.this, MyApp.tips, Toast.LENGTH_SHORT).show();
					}else {
						float money;
						if (bean != null && !TextUtil.isEmpty(bean.getMoney())) {
							money = Float.parseFloat(bean.getMoney());
						}else {
							money = 0;
						}
						// Same balance check as the other overload, except that the dialog is
						// closed first.
						if (price>money) {
							shopDialog.dismiss();
							Toast.makeText(XinjiangLotterDetailActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(XinjiangLotterDetailActivity.this, InnerWebActivity2.class);
							intent.putExtra("KEY_URL","http://lottery.example/help/chongzhicontact.html");
							startActivity(intent);
						}else {
							// Web betting goes through the same encrypted link as the other
							// overload, but the item points are kept as they are.
							if ("1".equals(bean.getIsWeb())) {
								Gson gson = new Gson();
								String optionArray = gson.toJson(list); 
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
								String link = bean.getWebUrl();
								link = link.replace("m=", "m="+ss);
								link = link.replace("t=", "t="+7);
								Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(link));intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								XinjiangLotterDetailActivity.this.getApplicationContext().startActivity(intent);
							}else {
								//遍历list_invest，将bean的值清空
								for (OptionItems optionItems : list_invest) {
									// Points are set back to 0 before posting. The InvestBean
									// copies already hold the amounts, so the request is not
									// affected.
									optionItems.setBetPoints(0);
								}
								// invest reads the session and room from the draw-state bean when
								// it runs.
								invest(list,price);
							}
							// The dialog closes after either path; when the balance is too low it
							// was already closed above.
							shopDialog.dismiss();
						}
					}
				}
			});
			shopDialog.show();
		}
	}
	
	/**
	 * 投注
	 */
	protected void invest(List<InvestBean> list_invest,final float price) {
		// Sends the serialized options with the session and room of the cached draw state; price
		// is only used to update the cached balance after a success.
		Gson gson = new Gson();
		String optionArray = gson.toJson(list_invest); 
		loadingDialog.show();
		// The loading dialog shown above is passed to the callback, which is how it gets dismissed
		// when the request ends.
		AsyncHttpClientUtil.getInstance(this).investForXinjiang(
					bean.getSessionNo(), 
					bean.getRoom(), 
					optionArray, 
					new DefaultAsyncCallback(this, loadingDialog) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					LogUtil.i("重庆时时彩下注"+t);
					JSONObject json = new JSONObject(t);
					// Code 200 clears the current page's picks and lowers the cached balance
					// without a new request.
					if (json.getInt("code") == 200) {
						if (selectWhatType==0) {
							if (mainViewPager.getCurrentItem()==0) {
								//自选下注
								mOGfragment1.clear();
							}else {
								//快捷下注
								mFGfragment1.clear();
							}
						}else {
							if (mainViewPager.getCurrentItem()==0) {
								//自选下注
								mOGfragment2.clear();
							}else {
								//快捷下注
								mFGfragment2.clear();
							}
						}
						// The new balance is cut down to two decimals, e.g. 100.00 minus 30 gives
						// 70.0, stored back as a string for later balance checks.
						float parseFloat = Float.parseFloat(bean.getMoney());
						float shengyu = parseFloat - price;
						shengyu = new BigDecimal(Float.toString(shengyu)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
						bean.setMoney(shengyu+"");
					} else if (json.getInt("code") == 201) {
						// Code 201 opens the recharge screen and closes this one.
						Intent intent = new Intent(XinjiangLotterDetailActivity.this, RechargeActivity.class);
						startActivity(intent);
						finish();
					}
					// The server's msg is shown for every code, including 200 and 201.
					Toast.makeText(XinjiangLotterDetailActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Called only from the two showDialog overloads when no dialog exists yet.
	 */
	private void initShopDialog() {
		shopDialog = new ShopDialog(this);
	}
	
	/**
	 * 播放音效，选号时调用
	 */
	public void palySoundpool(){
		// Plays the click once (loop 0) at normal speed (rate 1), with left volume 0.1 and right
		// volume 0.5.
		mSoundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1);
	}

}
