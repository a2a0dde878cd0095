/*
 * Runs one lottery betting screen: a header with the current session, balance, last draw numbers
 * and two countdowns; a left drawer with a three-page pager; a right drawer with a ranking list;
 * and a central pager whose pages are rebuilt for each play type chosen from the title dialog.
 * onCreate builds the views in a fixed order and then initDatas fires three independent requests:
 * session info, ranking and the bet panel for play type 0. The session response is kept in the
 * field bean, which the three public showDialog overloads and invest later read for the balance,
 * session number, room and web-bet flag. The static flag isOver is set by the session response and
 * both countdown timers, and gates the clear and bet buttons. A confirmed bet is either posted to
 * the server by invest or encrypted and handed to a browser, depending on the session's isWeb
 * value.
 */
package com.ellaza.tiantianle.activity.home.hksix;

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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.ellaza.tiantianle.activity.home.hksix.fragment.FastGamblingTFragment;
import com.ellaza.tiantianle.activity.home.hksix.fragment.LeftFragmentBig;
import com.ellaza.tiantianle.activity.home.hksix.fragment.LeftFragmentNumber;
import com.ellaza.tiantianle.activity.home.hksix.fragment.LeftFragmentSingle;
import com.ellaza.tiantianle.activity.home.hksix.fragment.OurselfGamblingTFragment;
import com.ellaza.tiantianle.activity.home.hksix.fragment.adapter.RightAdapter;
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
 * The activity is its own click listener for the four bottom-bar buttons (tv_clear, tv_zoushi,
 * tv_rank, tv_invest), all dispatched by onClick below.
 */
public class HongKongSixActivity extends FragmentActivity implements OnClickListener {
    /**
     * Position in vec of the play type currently loaded; it starts at 0 to match the first title
     * shown and the checkSettings(0) call in initDatas.
     */
    private int selectWhatType = 0;
    /**
     * Static, so it outlives any single activity instance; true means betting is closed. onCreate
     * resets it so a value left by an earlier screen does not block bets here.
     */
    public static boolean isOver = false;
    private DrawerLayout drawerlayout;
    private RelativeLayout left;
    private RelativeLayout right;
    private TabLayout mainTabLayout;
    private ViewPager mainViewPager;
    private FragmentStatePagerAdapter mainAdapter;
    private TabLayout leftTabLayout;
    private MyViewPager leftViewPager;
    private FragmentPagerAdapter leftAdapter;
    private LeftFragmentNumber numberFragment;
    private LeftFragmentBig bigFragment;
    private LeftFragmentSingle singleFragment;
    /**
     * The quick-bet fragment is a page of the main pager for every play type; the self-pick
     * fragment below is added only when the panel response has quickBet other than 1.
     */
    private FastGamblingTFragment mFGfragment;
    private OurselfGamblingTFragment mOGfragment;

    private TextView tv_type;
    private TextView tv_roomNumber;
    private TextView tv_date;
    private TextView tv_shuying;
    private TextView tv_open_lottery_time;
    private TextView tv_time_h;
    private TextView tv_time_m;
    private TextView tv_time_s;
    private TextView tv_lasttime;
    private TextView tv_kaijiangzhong;
    private TextView tv_number1;
    private TextView tv_number2;
    private TextView tv_number3;
    private TextView tv_number4;
    private TextView tv_number5;
    private TextView tv_number6;
    private TextView tv_number7;

    private ListView listview;
    private List<RightBean> mRightData;
    private RightAdapter mRightAdapter;

    /**
     * Counts down the remaining betting time and drives the hour, minute and second labels;
     * downtimer2 counts to the draw and triggers the next session poll.
     */
    private CountDownTimer downtimer;
    private CountDownTimer downtimer2;

    private LoadingDialog dialog;
    private SoundPool mSoundPool;
    private int soundID;
    /**
     * The one dialog every request here passes to DefaultAsyncCallback, so a show() before a
     * request is paired with that callback's handling.
     */
    private LoadingDialog loadingDialog;
    private ShopDialog shopDialog;
    /**
     * Latest session info from NowDateInfo; null until the first successful response, which is why
     * the dialogs fall back to an empty balance and a zero money value.
     */
    private NowDateInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzc_activity_hk_6);
        isOver = false;
        // Order matters: initTitleBar fills mData, initMainViews creates loadingDialog and both
        // betting fragments, and only then can initDatas start requests whose callbacks touch
        // them.
        initTitleBar();
        initMainViews();
        initLeftViews();
        initRightViews();
        initDatas();
    }

    private ListDialog listdialog;
    /**
     * Play-type names shown in the title dialog; a list position here is the index sent to
     * checkSettings.
     */
    private List<String> mData = new ArrayList<String>();
    /**
     * Wires back, rules and the play-type picker; the picker reloads the bet panel only when a
     * different entry is chosen.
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
        // Declared final because the dialog listener below writes the chosen name into it.
        final TextView tv_title = (TextView) findViewById(R.id.bar_title);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("规则");

        listdialog = new ListDialog(this);
        mData = new ArrayList<String>();
        // vec is an instance field with an initializer, so it is already filled by the time
        // onCreate runs even though it is declared further down.
        for (int i = 0;i < vec.length;i++)
        {
            mData.add(vec[i]);
        }
        listdialog.updata(mData);
        // Shows the first play type, matching selectWhatType's starting value and the panel
        // initDatas loads.
        tv_title.setText(mData.get(0));
        listdialog.setDialogListListener(new ListDialog.DialogListListener() {
            @Override
            public void onItem(int position) {
                listdialog.dismiss();
                // Picking the entry that is already active only closes the dialog, sparing a panel
                // reload.
                if(position != selectWhatType)
                {
                    tv_title.setText(mData.get(position));
                    selectWhatType = position;
                    checkSettings(selectWhatType);
                }
            }
        });
        findViewById(R.id.llayout_title).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mData.size()>0)
                    listdialog.show();
            }
        });
    }

    /**
     * Creates the shared dialogs and click sound, binds header views, sizes both drawers, adds the
     * drawer slide animation, then builds the main pager.
     */
    protected void initMainViews() {
        // 初始化loadingDialog
        loadingDialog = new LoadingDialog(this);
        // 初始化mSoundPool和设置声音相关的ID
        mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundID = mSoundPool.load(this, R.raw.click, 1);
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

        left = (RelativeLayout) findViewById(R.id.left);
        right = (RelativeLayout) findViewById(R.id.right);
        ViewGroup.LayoutParams paramsleft = left.getLayoutParams();
        ViewGroup.LayoutParams paramsright = right.getLayoutParams();
        // Both drawers take five sixths of the screen width; on a 1080-pixel screen that is 1080 *
        // 5 / 6 = 900.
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
            public void onDrawerStateChanged(int arg0) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The first child of the DrawerLayout is the main content that gets shifted and
                // shrunk while a drawer moves.
                View mContent = drawerlayout.getChildAt(0);
                View mMenu = drawerView;
                // slideOffset runs from 0 (closed) to 1 (open), so mScale runs from 1 to 0. At
                // offset 0.5: mScale 0.5, content scale 0.8 + 0.1 = 0.9, menu scale 1 - 0.15 =
                // 0.85, menu alpha 0.6 + 0.2 = 0.8.
                float mScale = 1 - slideOffset;
                float rightScale = (float) (0.8 + mScale * 0.2);

                // The drawer's view tag tells the sides apart; only the sign of the content shift
                // differs between the branches.
                if (drawerView.getTag().equals("LEFT")) {
                    float leftScale = (float) (1 - 0.3 * mScale);

                    mMenu.setScaleX(leftScale);
                    mMenu.setScaleY(leftScale);
                    mMenu.setAlpha((float) (0.6 + 0.4 * (1 - mScale)));
                    // The left drawer pushes the content right by the menu width times
                    // slideOffset; 900 px at offset 0.5 gives 450 px.
                    mContent.setTranslationX(mMenu.getMeasuredWidth() * (1 - mScale));
                    mContent.invalidate();
                    mContent.setScaleX(rightScale);
                    mContent.setScaleY(rightScale);
                } else {
                    float rightScale2 = (float) (0.8 + mScale * 0.2);
                    float leftScale = (float) (1 - 0.3 * mScale);

                    mMenu.setScaleX(leftScale);
                    mMenu.setScaleY(leftScale);
                    mMenu.setAlpha((float) (0.6 + 0.4 * (1 - mScale)));
                    // (mScale - 1) is negative, so the right drawer pushes the content left by the
                    // same amount.
                    mContent.setTranslationX(mMenu.getMeasuredWidth() * (mScale - 1));
                    mContent.invalidate();
                    mContent.setScaleX(rightScale2);
                    mContent.setScaleY(rightScale2);
                }

            }

            @Override
            public void onDrawerOpened(View arg0) {
            }

            @Override
            public void onDrawerClosed(View arg0) {
            }
        });

        // Called last so both betting fragments exist before initDatas runs checkSettings.
        initMainTabLayout();
    }

    /***
     * 初始化中间的TabLayout和它的ViewPager
     */
    private void initMainTabLayout() {
        // Sets up the central pager; it starts with no pages because mainFragments and
        // mainTitleList stay empty until checkSettings fills them.
        mainTabLayout = (TabLayout) findViewById(R.id.tabs);
        mainViewPager = (ViewPager) findViewById(R.id.vp_view);
        mainTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // These two instances are created once and reused for every play type; checkSettings only
        // changes which of them sit in mainFragments.
        mFGfragment = new FastGamblingTFragment();
        mOGfragment = new OurselfGamblingTFragment();
        mainAdapter = new FragmentStatePagerAdapter(
                getSupportFragmentManager()) {
            public int getCount() {
                return mainFragments.size();
            }

            public Fragment getItem(int position) {
                return mainFragments.get(position);
            }

            public CharSequence getPageTitle(int pos) {
                return mainTitleList.get(pos);
            }

            // POSITION_NONE makes the pager drop and re-request every page on
            // notifyDataSetChanged, needed because the page set switches between one and two
            // fragments.
            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        };

        // A limit of 2 covers both possible pages, so neither is destroyed while switching tabs.
        mainViewPager.setOffscreenPageLimit(2);
        mainViewPager.setAdapter(mainAdapter);
        mainViewPager.setCurrentItem(0);

        mainTabLayout.setupWithViewPager(mainViewPager);
        mainTabLayout.setTabsFromPagerAdapter(mainAdapter);

    }

    /**
     * Written only by checkSettings; a size of 1 marks the quick-bet-only layout, which onClick
     * and invest use to pick the fragment on screen.
     */
    private List<String> mainTitleList = new ArrayList<String>();
    private List<Fragment> mainFragments = new ArrayList<Fragment>();

    // 初始化左侧
    private void initLeftViews() {
        // Sets up the left drawer's three-page pager with fixed tabs.
        leftTabLayout = (TabLayout) findViewById(R.id.tabs_left);
        leftViewPager = (MyViewPager) findViewById(R.id.vp_left);
        leftTabLayout.setTabMode(TabLayout.MODE_FIXED);
        letfTitleList.add("号码");
        letfTitleList.add("特码");
        letfTitleList.add("正码");
        for (int i = 0; i < letfTitleList.size(); i++) {
            leftTabLayout.addTab(leftTabLayout.newTab().setText(
                    letfTitleList.get(i)));
        }

        // Lets the pager, not the drawer, take horizontal swipes, except on the last page where
        // the drawer may take them and close.
        leftViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // No break, so ACTION_DOWN falls into the ACTION_MOVE case: on page 2 the
                        // request is set true and then at once false.
                        drawerlayout.requestDisallowInterceptTouchEvent(true);

                    case MotionEvent.ACTION_MOVE:
                        if (leftViewPager.getCurrentItem() == 2) {
                            drawerlayout.requestDisallowInterceptTouchEvent(false);
                        } else {
                            drawerlayout.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        drawerlayout.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event for the pager's own handling, so swiping still
                // works.
                return false;
            }
        });
        numberFragment = new LeftFragmentNumber();
        bigFragment = new LeftFragmentBig();
        singleFragment = new LeftFragmentSingle();
        leftFragments.add(numberFragment);
        leftFragments.add(bigFragment);
        leftFragments.add(singleFragment);

        // A FragmentPagerAdapter keeps the three fixed fragments in memory; the list never changes
        // after this method.
        leftAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            public int getCount() {
                return leftFragments.size();
            }

            public Fragment getItem(int position) {
                return leftFragments.get(position);
            }

            public CharSequence getPageTitle(int pos) {
                return letfTitleList.get(pos);
            }
        };
        // One page each side is kept, which with three pages keeps every page alive while the
        // middle one shows.
        leftViewPager.setOffscreenPageLimit(1);
        leftViewPager.setAdapter(leftAdapter);
        leftViewPager.setCurrentItem(0);
        leftTabLayout.setupWithViewPager(leftViewPager);
        leftTabLayout.setTabsFromPagerAdapter(leftAdapter);
    }

    // 左侧观望的Fragment
    private List<String> letfTitleList = new ArrayList<String>();
    private List<Fragment> leftFragments = new ArrayList<Fragment>();

    /***
     * 初始化右侧背景区域里的views
     */
    private void initRightViews() {
        // The ranking list lives in the right drawer.
        listview = (ListView) findViewById(R.id.listview);
        mRightData = new ArrayList<RightBean>();
        // The adapter holds this same list instance, so RightRankForRacing must change it in place
        // rather than replace it.
        mRightAdapter = new RightAdapter(mRightData, this);
        // adapter要比datas提前加载出来
        listview.setAdapter(mRightAdapter);
    }

    /***
     * 初始化网络数据
     */
    protected void initDatas() {
        // The three calls are asynchronous; their callbacks may finish in any order.
        NowDateInfo();
        RightRankForRacing();
        checkSettings(0);
    }

    /**
     * Loads the ranking items into the right drawer's list; a code other than 200 or a JSON error
     * leaves the current list unchanged.
     */
    private void RightRankForRacing() {
        loadingDialog.show();
        AsyncHttpClientUtil.getInstance(this).RightRankForSix(
                new DefaultAsyncCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {

                            JSONObject json = new JSONObject(content);
                            if (json.getInt("code") == 200) {
                                String string = json.getJSONObject("data")
                                        .getString("items");
                                Type type = new TypeToken<List<RightBean>>() {
                                }.getType();
                                // Clear plus addAll keeps the list instance the adapter was given;
                                // the Gson result is copied in rather than assigned.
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

    /**
     * Play-type names for the title dialog; an entry's index is the play-type id that
     * checkSettings sends to the server.
     */
    private String[] vec = {"特码A", "特码B", "正码", "正1特", "正2特", "正3特", "正4特", "正5特", "正6特",
            "正码1-6", "过关", "二全中", "二中特", "特串", "三全中", "三中二", "四全中", "半波", "一肖",
            "尾数", "特码生肖", "二肖", "三肖", "四肖", "五肖", "六肖", "七肖", "八肖", "九肖", "十肖",
            "十一肖", "二肖连中", "三肖连中", "四肖连中", "五肖连中", "二肖连不中", "三肖连不中",
            "四肖连不中", "二尾连中", "三尾连中", "四尾连中", "二尾连不中", "三尾连不中", "四尾连不中",
            "五不中", "六不中", "七不中", "八不中", "九不中", "十不中", "十一不中", "十二不中"};

    /**
     * Message 0 triggers a new session poll; NowDateInfo posts it 3 s later after a failed request
     * or while the draw result is still missing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                NowDateInfo();
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending polls are removed and the field nulled, so late network callbacks find mHandler
        // null and schedule nothing more.
        mHandler.removeMessages(0);
        mHandler = null;
        if (downtimer != null) downtimer.cancel();
        if (downtimer2 != null) downtimer2.cancel();
        mSoundPool.release();
    }
    // 获取当前期数、开奖结果和倒计时
    private void NowDateInfo() {
        AsyncHttpClientUtil.getInstance(this).loadNowDateInfoForSix(new DefaultAsyncCallback(this, loadingDialog) {
            @Override
            public void onFail(int httpcode, String msg) {
                if (mHandler != null) {
                    // Retries every 3 s while the activity is alive; the null check covers
                    // failures that arrive after onDestroy.
                    mHandler.sendEmptyMessageDelayed(0, 3000);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("香港六合彩当前信息" + content);
                    // A response arriving after onDestroy stops here without touching views.
                    if (mHandler == null) return;
                    JSONObject json = new JSONObject(content);
                    if (json.getInt("code") == 200) {
                        String string = json.getJSONObject("data").getString("obj");
                        // The whole object is replaced, so any balance invest deducted locally is
                        // overwritten by the server's value on each poll.
                        bean = new Gson().fromJson(string, NowDateInfoBean.class);
                        tv_type.setText(bean.getGameName());
                        tv_roomNumber.setText(bean.getRoom());
                        tv_date.setText(bean.getSessionNo() + " 期");
                        tv_shuying.setText(bean.getGains());
                        tv_open_lottery_time.setText(bean.getOpenDate());
                        tv_lasttime.setText(bean.getLastSessionNo() + " 期开奖");
                        // With results present the seven numbers are shown and the
                        // drawing-in-progress label hidden; otherwise dashes are shown and the
                        // session is polled again in 3 s until results arrive.
                        if (bean.getOpenResult() != null && bean.getOpenResult().size() > 0) {
                            tv_number1.setText(bean.getOpenResult().get(0));
                            tv_number2.setText(bean.getOpenResult().get(1));
                            tv_number3.setText(bean.getOpenResult().get(2));
                            tv_number4.setText(bean.getOpenResult().get(3));
                            tv_number5.setText(bean.getOpenResult().get(4));
                            tv_number6.setText(bean.getOpenResult().get(5));
                            tv_number7.setText(bean.getOpenResult().get(6));
                            tv_kaijiangzhong.setVisibility(View.GONE);
                        } else {
                            tv_number1.setText("-");
                            tv_number2.setText("-");
                            tv_number3.setText("-");
                            tv_number4.setText("-");
                            tv_number5.setText("-");
                            tv_number6.setText("-");
                            tv_number7.setText("-");
                            tv_lasttime.setText(bean.getLastSessionNo() + " 期");
                            tv_kaijiangzhong.setVisibility(View.VISIBLE);
                            if (mHandler != null)
                                mHandler.sendEmptyMessageDelayed(0, 3 * 1000);
                        }
                        // Stops the previous pair of timers before new ones start, so each poll
                        // leaves one pair running.
                        if (downtimer != null || downtimer2 != null) {
                            downtimer.cancel();
                            downtimer = null;
                            downtimer2.cancel();
                            downtimer2 = null;
                        }
                        // Both values are seconds left: betTime until betting closes, openTime
                        // until the draw.
                        final int time = Integer.parseInt(bean.getBetTime());
                        final int opentime = Integer.parseInt(bean.getOpenTime());

                        // Less than one second of betting time closes betting at once and tells
                        // both fragments through setColse.
                        if (time < 1) {
                            isOver = true;
                            mOGfragment.setColse();
                            mFGfragment.setColse();
                        } else {
                            isOver = false;
                        }
                        // Counts the betting seconds down in milliseconds with a tick each second.
                        downtimer = new CountDownTimer(time * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Splits the remaining time into hours, minutes and seconds with a
                                // leading zero below 10: 3,725,000 ms gives 1 h, 125,000 %
                                // 3,600,000 / 60,000 = 2 min and 5,000 / 1,000 = 5 s, shown as 01,
                                // 02, 05.
                                int hour = (int) (millisUntilFinished / (1000 * 60 * 60));
                                String str_hour = "";
                                if (hour < 10) {
                                    str_hour = "0" + hour;
                                } else {
                                    str_hour = hour + "";
                                }
                                int min = (int) (millisUntilFinished % (1000 * 60 * 60) / (1000 * 60));
                                String str_min = "";
                                if (min < 10) {
                                    str_min = "0" + min;
                                } else {
                                    str_min = min + "";
                                }
                                int sec = (int) (millisUntilFinished % (1000 * 60 * 60) % (1000 * 60) / 1000);
                                String str_sec = "";
                                if (sec < 10) {
                                    str_sec = "0" + sec;
                                } else {
                                    str_sec = sec + "";
                                }
                                tv_time_h.setText(str_hour);
                                tv_time_m.setText(str_min);
                                tv_time_s.setText(str_sec);
                            }

                            @Override
                            public void onFinish() {
                                // The last tick may leave 01 on screen, so the seconds label is
                                // zeroed here; betting is then closed and both fragments
                                // refreshed.
                                tv_time_s.setText("00");
                                isOver = true;
                                mOGfragment.refresh();
                                mFGfragment.refresh();
                            }
                        };
                        // Runs one second longer than openTime; it updates nothing per tick and
                        // exists only for its onFinish.
                        downtimer2 = new CountDownTimer((opentime + 1) * 1000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                // Polls the next session, marks betting open and calls setColse on
                                // both fragments; the new poll may set isOver back to true if its
                                // betTime is under one second.
                                NowDateInfo();
                                isOver = false;
                                mOGfragment.setColse();
                                mFGfragment.setColse();
                            }
                        };
                        downtimer.start();
                        downtimer2.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server for the rules page address and opens it in InnerWebActivity titled 规则; a
     * code other than 200 opens nothing.
     */
    private void loadRule() {
        loadingDialog.show();
        AsyncHttpClientUtil.getInstance(this).loadRuleForSix(new DefaultAsyncCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getInt("code") == 200) {
                        String link = json.getJSONObject("data").getString("link");
                        Intent intent = new Intent(HongKongSixActivity.this, InnerWebActivity.class);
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
                // Clearing does nothing, not even the click sound, while betting is closed.
                if (!isOver) {
                    palySoundpool();
                    if (mainViewPager.getCurrentItem() == 0) {
                        if (mainTitleList.size() == 1) {
                            mFGfragment.clear();
                        } else {
                            mOGfragment.clear();
                        }
                    } else {
                        mFGfragment.clear();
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
                // The closed check comes before the login check, so a logged-out user during
                // closing sees only the toast.
                if (isOver) {
                    Toast.makeText(HongKongSixActivity.this, "已封盘", Toast.LENGTH_SHORT).show();
                    return;
                }
                palySoundpool();
                // No logged-in user in MyApp.u sends the user to the login screen instead of
                // starting a bet.
                if (MyApp.u == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (mainViewPager.getCurrentItem() == 0) {
                    if (mainTitleList.size() == 1) {
                        mFGfragment.invest();
                    } else {
                        mOGfragment.invest();
                    }
                } else {
                    mFGfragment.invest();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 下注弹框，金额和中奖金额已算好
     */
    public void showDialog(final List<BetPanleBean.OptionItems> list_invest, final float price,
                           final float win_price, final float net_profit) {
        // An empty or null selection only toasts. In this overload the caller supplies the total
        // and the winnings, so the dialog shows a fixed summary with no amount field.
        if (list_invest == null || list_invest.size() == 0) {
            Toast.makeText(HongKongSixActivity.this, "请先选择并填写数量", Toast.LENGTH_SHORT).show();
            return;
        }
        // One ShopDialog serves all three overloads; each call re-registers its listeners, so the
        // listeners from the latest call are the ones in effect.
        if (shopDialog == null) {
            initShopDialog();
        }
        shopDialog.updata(list_invest);
        shopDialog.setEditVisibility(false);
        shopDialog.setMsgLayoutVisibility(true);
        // Balance text from the last session poll, or an empty string before any poll succeeded.
        final String msg3 = bean == null ? "" : bean.getMoney(); //余额
        shopDialog.setMsg3(msg3);
        // The summary reads count + 注共 + price + unit + ,若中奖,获 + winnings + unit. With 3 bets,
        // price 30.0 and a two-character unit: start1 = 1 + 2 = 3, end1 = 3 + 4 = 7, start2 = 7 +
        // 6 + 2 = 15; these offsets mark the two numbers inside msg1.
        final String msg1 = list_invest.size() + "注共" + price + MyApp.unit
                + ",若中奖,获" + win_price + MyApp.unit;
        int start1 = (list_invest.size() + "").length() + 2;
        int end1 = start1 + (price + "").length();
        int start2 = end1 + 6 + MyApp.unit.length();
        int end2 = start2 + (win_price + "").length();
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
                // Copies each selected item's points and option id into the request objects that
                // invest or the web path serialise.
                List<InvestBean> list = new ArrayList<InvestBean>();
                for (int i = 0; i < list_invest.size(); i++) {
                    // This local bean shadows the session field only inside the loop; the bean
                    // used after the loop is the NowDateInfoBean field.
                    InvestBean bean = new InvestBean();
                    bean.setBetPoints(list_invest.get(i).getBetPoints());
                    bean.setOptionId(list_invest.get(i).getOptionId());
                    list.add(bean);
                }
                // With no session info the money stays 0, so any positive price is treated as more
                // than the balance.
                float money = 0;
                if (bean != null && !TextUtil.isEmpty(bean.getMoney())) {
                    money = Float.parseFloat(bean.getMoney());
                }
                // Not enough points: toast and open the help page in InnerWebActivity2 instead of
                // betting.
                if (price > money) {
                    Toast.makeText(HongKongSixActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(HongKongSixActivity.this, InnerWebActivity2.class);
                    intent.putExtra("KEY_URL", "http://lottery.example/help/chongzhicontact.html");
                    startActivity(intent);
                } else {
                    // An isWeb of "1" sends the bet to a browser with encrypted parameters; any
                    // other value posts it through invest.
                    if ("1".equals(bean.getIsWeb())) {
                        // 加密下注参数后交给网页下注
                        String optionArray = new Gson().toJson(list);
                        // Each value is URL-encoded before being added; the version is optional,
                        // since a failure reading it is only printed and the bet goes on without
                        // ver.
                        RequestParams params = new RequestParams();
                        params.put("sessionNo", URLEncoder.encode(bean.getSessionNo()));//URLEncoder.encode是防止乱码
                        params.put("room", URLEncoder.encode(bean.getRoom()));//URLEncoder.encode是防止乱码
                        params.put("optionArray", URLEncoder.encode(optionArray));
                        params.put("u", MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
                        params.put("device", URLEncoder.encode("2"));
                        try {
                            params.put("ver", URLEncoder.encode(MyApp.instance.getVersionCode()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The whole query string built from params is DES-encrypted by AliChatUtil
                        // and URL-encoded once more before going into the link.
                        String ss = URLEncoder.encode(AliChatUtil.encryptDES(params.toString()));
                        String link = bean.getWebUrl();
                        // String.replace hits every occurrence, so each m= in the server's URL
                        // gets the encrypted payload appended and each t= gets 12.
                        link = link.replace("m=", "m=" + ss).replace("t=", "t=12");
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(link));
                        // NEW_TASK is needed because the browser is started from the application
                        // context, not from this activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else {
                        invest(list, price);
                    }
                }
            }
        });
        shopDialog.show();

    }

    /**
     * 下注弹框，按输入的数量和各项赔率计算
     */
    public void showDialog(final List<BetPanleBean.OptionItems> list_invest) {
        // The user types a count per item; the cost and winnings are worked out from each item's
        // own rate.
        if (list_invest == null || list_invest.size() == 0) {
            Toast.makeText(HongKongSixActivity.this, "请先选择下注类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (shopDialog == null) {
            initShopDialog();
        }
        shopDialog.updata(list_invest);
        // The amount field is shown and emptied, and the summary stays hidden until a number is
        // typed.
        shopDialog.setEditVisibility(true);
        shopDialog.setEditMsg("");
        shopDialog.setMsgLayoutVisibility(false);
        final String msg3 = bean == null ? "" : bean.getMoney(); //余额
        shopDialog.setMsg3(msg3);
        shopDialog.show();
        shopDialog.setEditChangeListener(new ShopDialog.EditChangeListener() {
            @Override
            public void onChange(String num) {
                if (!TextUtil.isEmpty(num)) {
                    // Cost is items times the typed count, and winnings add count times each rate.
                    // Two items at rates 1.95 and 2.1 with count 10 give price 20.0 and winnings
                    // 19.5 + 21.0 = 40.5. The count is also written into every item for the
                    // confirm handler.
                    float price = 1.0f * list_invest.size() * Integer.parseInt(num);
                    float win_price = 0;
                    for (int i = 0; i < list_invest.size(); i++) {
                        win_price = win_price + Integer.parseInt(num) * Float.parseFloat(list_invest.get(i).getRate());
                        list_invest.get(i).setBetPoints(Integer.parseInt(num));
                    }
                    float net_profit = win_price - price;// 净利润
                    // Going through Float.toString before BigDecimal truncates the shown value to
                    // two decimals: 40.519 shows as 40.51.
                    win_price = new BigDecimal(Float.toString(win_price)).setScale(2,
                            BigDecimal.ROUND_DOWN).floatValue();
                    net_profit = new BigDecimal(Float.toString(net_profit)).setScale(2,
                            BigDecimal.ROUND_DOWN).floatValue();
                    String msg1 = list_invest.size() + "注共" + price + MyApp.unit
                            + ",若中奖,获" + win_price + MyApp.unit;
                    int start1 = (list_invest.size() + "").length() + 2;
                    int end1 = start1 + (price + "").length();
                    int start2 = end1 + 6 + MyApp.unit.length();
                    int end2 = start2 + (win_price + "").length();
                    shopDialog.setMsg1(msg1, start1, end1, start2, end2);
                    shopDialog.setMsgLayoutVisibility(true);
                } else {
                    shopDialog.setMsgLayoutVisibility(false);
                }
            }
        });
        shopDialog.setOnFalseOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel zeroes the typed counts on the shared items so they do not carry into the
                // next dialog or selection.
                for (BetPanleBean.OptionItems items : list_invest) {
                    items.setBetPoints(0);
                }
                shopDialog.dismiss();
            }
        });
        shopDialog.setOnTrueOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sums the counts written by onChange; for two items at 10 each the price is 20,
                // matching the summary.
                float price = 0;
                List<InvestBean> list = new ArrayList<InvestBean>();
                for (int i = 0; i < list_invest.size(); i++) {
                    price += list_invest.get(i).getBetPoints();
                    InvestBean bean = new InvestBean();
                    bean.setBetPoints(list_invest.get(i).getBetPoints());
                    bean.setOptionId(list_invest.get(i).getOptionId());
                    list.add(bean);
                }
                // Nothing typed leaves the price at 0, which shows MyApp.tips and keeps the dialog
                // open.
                if (price <= 0) {
                    Toast.makeText(HongKongSixActivity.this, MyApp.tips, Toast.LENGTH_SHORT).show();
                } else {
                    // 此处判断余额
                    float money = 0;
                    if (bean != null && !TextUtil.isEmpty(bean.getMoney())) {
                        money = Float.parseFloat(bean.getMoney());
                    }
                    if (price > money) {
                        shopDialog.dismiss();
                        Toast.makeText(HongKongSixActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(HongKongSixActivity.this, InnerWebActivity2.class);
                        intent.putExtra("KEY_URL", "http://lottery.example/help/chongzhicontact.html");
                        startActivity(intent);
                    } else {
                        // The counts are zeroed on the shared items only after being copied into
                        // list, so the request still carries them.
                        if (!"1".equals(bean.getIsWeb())) {
                            for (BetPanleBean.OptionItems items : list_invest) {
                                items.setBetPoints(0);
                            }
                            invest(list, price);
                        } else {
                            // 加密下注参数后交给网页下注
                            String optionArray = new Gson().toJson(list);
                            RequestParams params = new RequestParams();
                            params.put("sessionNo", URLEncoder.encode(bean.getSessionNo()));//URLEncoder.encode是防止乱码
                            params.put("room", URLEncoder.encode(bean.getRoom()));//URLEncoder.encode是防止乱码
                            params.put("optionArray", URLEncoder.encode(optionArray));
                            params.put("u", MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
                            params.put("device", URLEncoder.encode("2"));
                            try {
                                params.put("ver", URLEncoder.encode(MyApp.instance.getVersionCode()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String ss = URLEncoder.encode(AliChatUtil.encryptDES(params.toString()));
                            String link = bean.getWebUrl();
                            link = link.replace("m=", "m=" + ss).replace("t=", "t=12");
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(link));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        }
                        // Closes the dialog after either path, once the balance check passed.
                        shopDialog.dismiss();
                    }
                }
            }
        });
        shopDialog.show();

    }
    /**
     * 下注弹框，按注数、输入的数量和玩法计算
     */
    public void showDialog(final List<BetPanleBean.OptionItems> list_invest, final int betTotal, final String playType) {
        // Third variant: betTotal is the number of combinations the selection makes, and every
        // combination is bet with the same typed count.
        if (list_invest == null || list_invest.size() == 0) {
            Toast.makeText(HongKongSixActivity.this, "请先选择下注类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (shopDialog == null) {
            initShopDialog();
        }
        shopDialog.updata(list_invest);
        shopDialog.setEditVisibility(true);
        shopDialog.setEditMsg("");
        shopDialog.setMsgLayoutVisibility(false);
        final String msg3 = bean == null ? "" : bean.getMoney(); //余额
        shopDialog.setMsg3(msg3);
        shopDialog.show();
        shopDialog.setEditChangeListener(new ShopDialog.EditChangeListener() {
            @Override
            public void onChange(String num) {
                if (!TextUtil.isEmpty(num)) {
                    // Cost uses betTotal instead of the item count: 6 combinations at count 5 cost
                    // 30.0.
                    float price = 1.0f * betTotal * Integer.parseInt(num);
                    for (int i = 0; i < list_invest.size(); i++) {
                        list_invest.get(i).setBetPoints(Integer.parseInt(num));
                    }
                    // The first item's rate serves all items, except in the branch below that
                    // multiplies every item's rate.
                    String rate = list_invest.get(0).getRate();
                    float win_price;
                    // Play type "10" multiplies all the selected rates: rates 2, 1.5 and 3 give 9,
                    // so 1 combination at count 10 wins 90. The string equals the index of 过关 in
                    // vec.
                    if ("10".equals(playType)) {
                        float temp = 1;
                        for (int i = 0; i < list_invest.size(); i++) {
                            temp = temp * Float.parseFloat(list_invest.get(i).getRate());
                        }
                        win_price = 1.0f * betTotal * Integer.parseInt(num) * temp;
                    } else if (rate.contains("/")) {
                        int idex = rate.indexOf("/");
                        win_price = 1.0f * betTotal * Integer.parseInt(num) * Float.parseFloat(rate.substring(0, idex));
                    } else {
                        win_price = 1.0f * betTotal * Integer.parseInt(num) * Float.parseFloat(rate);
                    }

                    float net_profit = win_price - price;// 净利润
                    // The text ,若中奖,获积分 is eight characters, hence the 8 in start2; the numbers
                    // are formatted by TextUtil.fomat2 both in the text and in the offset lengths,
                    // so the span matches what is shown.
                    String msg1 = betTotal + "注共" + price + MyApp.unit
                            + ",若中奖,获积分" + TextUtil.fomat2(win_price) + MyApp.unit + ",";
                    int start1 = (betTotal + "").length() + 2;
                    int end1 = start1 + (price + "").length();
                    int start2 = end1 + 8 + MyApp.unit.length();
                    int end2 = start2 + (TextUtil.fomat2(win_price) + "").length();
                    shopDialog.setMsg1(msg1, start1, end1, start2, end2);
                    // The second line highlights the net gain, which starts right after the
                    // two-character 获得.
                    String msg2 = "获得" + TextUtil.fomat2(net_profit) + MyApp.unit + "。";
                    int start3 = 2;
                    int end3 = start3 + (TextUtil.fomat2(net_profit) + "").length();
                    shopDialog.setMsg2(msg2, start3, end3);
                    shopDialog.setMsgLayoutVisibility(true);
                } else {
                    shopDialog.setMsgLayoutVisibility(false);
                }
            }
        });
        shopDialog.setOnFalseOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    // This sum only tests that something was typed; the real cost is worked out
                    // again below.
                    price += list_invest.get(i).getBetPoints();
                    InvestBean bean = new InvestBean();
                    bean.setBetPoints(list_invest.get(i).getBetPoints());
                    bean.setOptionId(list_invest.get(i).getOptionId());
                    list.add(bean);
                }
                if (price <= 0) {
                    Toast.makeText(HongKongSixActivity.this, MyApp.tips, Toast.LENGTH_SHORT).show();
                } else {
                    // 此处判断余额
                    float money = 0;
                    if (bean != null && !TextUtil.isEmpty(bean.getMoney())) {
                        money = Float.parseFloat(bean.getMoney());
                    }
                    // Cost is betTotal times the count stored on the first item: 3 items at 5 with
                    // betTotal 10 give 50, not the 15 summed above.
                    price = 1.0f * betTotal * list_invest.get(0).getBetPoints();
                    if (price > money) {
                        shopDialog.dismiss();
                        Toast.makeText(HongKongSixActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(HongKongSixActivity.this, InnerWebActivity2.class);
                        intent.putExtra("KEY_URL", "http://lottery.example/help/chongzhicontact.html");
                        startActivity(intent);
                    } else {
                        if (!"1".equals(bean.getIsWeb())) {
                            for (BetPanleBean.OptionItems items : list_invest) {
                                items.setBetPoints(0);
                            }
                            invest(list, price);
                        } else {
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
                            String link = bean.getWebUrl();
                            link = link.replace("m=", "m=" + ss).replace("t=", "t=12");
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(link));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        }
                        shopDialog.dismiss();
                    }
                }
            }
        });
        shopDialog.show();

    }


    // 提交下注，成功后清空选择并扣减余额
    protected void invest(List<InvestBean> list_invest, final float price) {
        // Posts the session, room and the option list as JSON; callers get here only after a
        // positive price passed the balance check, which needs bean to be set.
        loadingDialog.show();
        String optionArray = new Gson().toJson(list_invest);
        AsyncHttpClientUtil.getInstance(this).investForSix(bean.getSessionNo(), bean.getRoom(), optionArray,
                new DefaultAsyncCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            System.out.println("广东快乐10分投注" + content);
                            JSONObject json = new JSONObject(content);
                            if (json.getInt("code") == 200) {
                                // On success the fragment on screen is cleared with the same page
                                // rule as onClick.
                                if (mainViewPager.getCurrentItem() == 0) {
                                    if (mainTitleList.size() == 1) {
                                        mFGfragment.clear();
                                    } else {
                                        mOGfragment.clear();
                                    }
                                } else {
                                    mFGfragment.clear();
                                }
                                // Deducts the bet from the local balance, truncated to two
                                // decimals: 100.0 - 30.5 gives 69.5. The next session poll
                                // replaces it with the server's value.
                                float parseFloat = Float.parseFloat(bean.getMoney());
                                float shengyu = parseFloat - price;
                                shengyu = new BigDecimal(Float.toString(shengyu)).setScale(2,
                                        BigDecimal.ROUND_DOWN).floatValue();
                                bean.setMoney(shengyu + "");
                            } else if (json.getInt("code") == 201) {
                                Intent intent = new Intent(HongKongSixActivity.this, RechargeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            // The server's message is toasted for every code, including 200 and
                            // 201, as long as the JSON parsed.
                            Toast.makeText(HongKongSixActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initShopDialog() {
        shopDialog = new ShopDialog(this);
    }

    public void palySoundpool() {
        // Plays the loaded click at left volume 0.1 and right volume 0.5, priority 0, no loop,
        // normal speed.
        mSoundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1);
    }

    /***
     * 加载所选玩法的下注面板
     * @param idex 玩法序号
     */
    protected void checkSettings(final int idex) {
        // Loads the bet panel for play type idex and rebuilds the main pager around it; unlike the
        // other requests it reads data without checking code.
        loadingDialog.show();
        AsyncHttpClientUtil.getInstance(this).loadBetPanleForSix(String.valueOf(idex),
                new DefaultAsyncCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            LogUtil.i("香港六合彩 设置检测：" + content);
                            JSONObject json = new JSONObject(content);
                            // A missing key throws JSONException, which is only printed, so the
                            // previous panel and tabs stay as they were.
                            int minPay = json.getJSONObject("data").getInt("minBet");
                            int maxPay = json.getJSONObject("data").getInt("maxBet");
                            int quickBet = json.getJSONObject("data").getInt("quickBet");
                            int combination = json.getJSONObject("data").getInt("combination");
                            String string = json.getJSONObject("data").getString("betItems");
                            Type type = new TypeToken<List<BetPanleBean>>() {
                            }.getType();
                            List<BetPanleBean> list = new Gson().fromJson(string, type);

                            // Tabs are cleared and added by hand, and the adapter is then told its
                            // page list changed; the lists are updated before notifyDataSetChanged
                            // so the pager reads the new pages.
                            mainTabLayout.removeAllTabs();
                            // quickBet of 1 leaves only the quick-bet page, giving mainTitleList a
                            // size of 1, the signal onClick and invest use.
                            if (quickBet == 1) {
                                // 只有一个快捷下注
                                mainTitleList.clear();
                                mainTitleList.add("快捷下注");
                                mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(0)));
                                mainFragments.clear();
                                mainFragments.add(mFGfragment);
                                mainAdapter.notifyDataSetChanged();
                                mFGfragment.updateDatas(list, combination, String.valueOf(idex), minPay, maxPay);
                            } else {
                                // 有自选下注和快捷下注
                                mainTitleList.clear();
                                mainTitleList.add("自选下注");
                                mainTitleList.add("快捷下注");
                                mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(0)));
                                mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(1)));
                                mainFragments.clear();
                                mainFragments.add(mOGfragment);
                                mainFragments.add(mFGfragment);
                                mainAdapter.notifyDataSetChanged();
                                // The self-pick fragment gets only the items and the bet limits;
                                // the quick-bet fragment also gets the combination value and the
                                // play-type index as a string.
                                mOGfragment.updateDatas(list, minPay, maxPay);
                                mFGfragment.updateDatas(list, combination, String.valueOf(idex), minPay, maxPay);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
