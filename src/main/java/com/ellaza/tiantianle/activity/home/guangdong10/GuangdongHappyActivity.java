/*
 * Runs the betting screen for a periodic draw game. The screen has a header with the current
 * session, balance, latest draw numbers and a countdown. A main pager holds one pair of bet-entry
 * fragments, a left drawer holds four chart tabs, and a right drawer holds a ranking list.
 * NowDateInfo loads the session into the shared bean field, fills the header, sets the static
 * isOver flag and starts two CountDownTimers that mark betting closed and later reload the
 * session. The title dialog sets selectWhatType, which picks one of nine fragment pairs for the
 * pager; the clear and bet buttons go to the pair's visible page. The showDialog overloads turn
 * chosen options into a confirmation dialog, check the stake against the loaded balance, and then
 * call invest or open an external page with an encrypted parameter string.
 */
package com.ellaza.tiantianle.activity.home.guangdong10;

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
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.FastGamblingFragment;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.FastGamblingFragment2;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.FastGamblingFragment3;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.FastGamblingFragment4;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.FastGamblingFragment5;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.FastGamblingFragment6;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.FastGamblingFragment7;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.FastGamblingFragment8;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.FastGamblingFragment9;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.LeftFragmentAll;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.LeftFragmentBig;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.LeftFragmentNumber;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.LeftFragmentSingle;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.OurselfGamblingFragment;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.OurselfGamblingFragment2;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.OurselfGamblingFragment3;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.OurselfGamblingFragment4;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.OurselfGamblingFragment5;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.OurselfGamblingFragment6;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.OurselfGamblingFragment7;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.OurselfGamblingFragment8;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.OurselfGamblingFragment9;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.adapter.RightAdapter;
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
 * The activity is its own click listener for the clear, chart, ranking and bet buttons registered
 * in initMainViews. All four reach onClick, which branches on the view id; the title bar buttons
 * use their own anonymous listeners instead.
 */
public class GuangdongHappyActivity extends FragmentActivity implements OnClickListener {
    private TextView tv_type;
    private TextView tv_roomNumber;
    private TextView tv_date;
    private TextView tv_shuying;
    private TextView tv_open_lottery_time;
    /**
     * The hour, minute and second fields are written by downtimer's onTick as two-digit strings.
     * onFinish forces the seconds field to 00.
     */
    private TextView tv_time_h;
    private TextView tv_time_m;
    private TextView tv_time_s;
    private TextView tv_lasttime;
    /**
     * This label is visible only while the latest draw has no result yet. NowDateInfo hides it as
     * soon as the eight numbers arrive and shows it again while they are pending.
     */
    private TextView tv_kaijiangzhong;

    /**
     * These are the eight result slots. Each one gets the matching entry, 0 to 7, of the draw
     * result list, or "-" while the result is still pending.
     */
    private TextView tv_number1;
    private TextView tv_number2;
    private TextView tv_number3;
    private TextView tv_number4;
    private TextView tv_number5;
    private TextView tv_number6;
    private TextView tv_number7;
    private TextView tv_number8;

    /**
     * These are the left and right drawer panes. initMainViews widens both to five sixths of the
     * screen width before any drawer opens.
     */
    private RelativeLayout left;
    private RelativeLayout right;
    private ListView listview;

    /*
     * 使用drawlayout
     * */
    private DrawerLayout drawerlayout;

    /**
     * The flag is static, so there is one value for the whole process, not one per screen.
     * onCreate resets it to false. NowDateInfo and both timers write it, and onClick reads it to
     * block clearing and betting while it is true.
     */
    public static boolean isOver; //判断封盘

    /**
     * mainTabLayout carries the two fixed bet tabs; leftTabLayout carries the four chart tabs
     * inside the left drawer.
     */
    private TabLayout mainTabLayout;
    private TabLayout leftTabLayout;

    private MyViewPager leftViewPager;
    private ViewPager mainViewPager;

    private LoadingDialog dialog;
    /**
     * This is a state adapter whose getItemPosition returns POSITION_NONE. After mainFragments is
     * swapped, notifyDataSetChanged therefore rebuilds both pages instead of keeping the old
     * fragments on screen.
     */
    private FragmentStatePagerAdapter mainAdapter;
    /**
     * This is a plain FragmentPagerAdapter, because the four chart fragments are fixed and never
     * swapped after initLeftViews.
     */
    private FragmentPagerAdapter leftAdapter;

    private LeftFragmentNumber m1;
    private LeftFragmentBig m2;
    private LeftFragmentSingle m3;
    private LeftFragmentAll m4;


    /**
     * There are nine fragment pairs, one per title choice: index n in mData uses mOGfragment(n+1)
     * and mFGfragment(n+1). All eighteen are created in initMainTabLayout during onCreate, so
     * every later switch can call them directly.
     */
    private OurselfGamblingFragment mOGfragment1; //自选下注第1页
    private OurselfGamblingFragment2 mOGfragment2;
    private OurselfGamblingFragment3 mOGfragment3;
    private OurselfGamblingFragment4 mOGfragment4;
    private OurselfGamblingFragment5 mOGfragment5;
    private OurselfGamblingFragment6 mOGfragment6;
    private OurselfGamblingFragment7 mOGfragment7;
    private OurselfGamblingFragment8 mOGfragment8;
    private OurselfGamblingFragment9 mOGfragment9;

    private FastGamblingFragment mFGfragment1;//快捷下注第1页
    private FastGamblingFragment2 mFGfragment2;
    private FastGamblingFragment3 mFGfragment3;
    private FastGamblingFragment4 mFGfragment4;
    private FastGamblingFragment5 mFGfragment5;
    private FastGamblingFragment6 mFGfragment6;
    private FastGamblingFragment7 mFGfragment7;
    private FastGamblingFragment8 mFGfragment8;
    private FastGamblingFragment9 mFGfragment9;
    /**
     * This is an index into mData: 0 is the two-sided board and 1 to 8 are the first to eighth
     * ball. Every switch over it in this class covers exactly the cases 0 to 8.
     */
    private int selectWhatType = 0;//默认0两面盘

    private RightAdapter mRightAdapter;
    /**
     * This holds the latest session data from NowDateInfo and stays null until the first
     * successful load. Both showDialog overloads return before showing the dialog while it is
     * null, which keeps invest from reading a session number and room that do not exist yet.
     * invest also lowers its money value locally after a successful bet.
     */
    private NowDateInfoBean bean;
    /**
     * mRightAdapter is built over this list. RightRankForRacing clears and refills this same
     * instance, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<RightBean> mRightData;

    /**
     * The dialog is created on first use by initShopDialog and then reused by both showDialog
     * overloads. Each call fills it and sets new button listeners on it.
     */
    private ShopDialog shopDialog;
    /**
     * Every request in this class passes this dialog to DefaultAsyncCallback. RightRankForRacing,
     * loadRule and invest show it before they send.
     */
    private LoadingDialog loadingDialog;

    /**
     * downtimer counts down the betting window and draws the clock. downtimer2 runs one second
     * past the draw time and then reloads the session. Each successful NowDateInfo replaces both,
     * and onDestroy cancels whichever exist.
     */
    private CountDownTimer downtimer;
    private CountDownTimer downtimer2;

    private ListDialog listdialog;
    /**
     * This initial list is replaced in initTitleBar by a new list with nine titles. The dialog,
     * the title bar and the selection callback all read that new list.
     */
    private List<String> mData = new ArrayList<>();
    //声音
    private SoundPool mSoundPool;
    /**
     * This is the id returned by SoundPool.load for the click sound, and palySoundpool plays it.
     */
    private int soundID;

    /**
     * The order of steps matters. The title dialog's callback and onClick use the fragments and
     * mainAdapter that initMainViews creates, and initDatas starts requests whose callbacks write
     * into the header views and the ranking list, so all views and adapters are built first.
     * isOver is reset here because it is static and may still hold a value from an earlier
     * instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzc_activity_guangdong_10);
        isOver = false;
        initTitleBar();
        initMainViews();
        initLeftViews();
        initRightViews();
        initDatas();
    }

    /**
     * Wires the back and rule buttons and builds the nine-entry selection dialog. Picking a
     * different entry stores its index in selectWhatType, retitles the bar and swaps the main
     * pager's two fragments for that entry's pair. Picking the entry already selected only
     * dismisses the dialog.
     */
    private void initTitleBar() {
        findViewById(R.id.bar_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.bar_right).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRule();
            }
        });
        // The variable is final because the dialog callback below captures it to retitle the bar
        // when the selection changes.
        final TextView tv_title = (TextView) findViewById(R.id.bar_title);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("规则");
        listdialog = new ListDialog(this);
        mData = new ArrayList<String>();
        mData.add("两面盘");
        mData.add("第1球");
        mData.add("第2球");
        mData.add("第3球");
        mData.add("第4球");
        mData.add("第5球");
        mData.add("第6球");
        mData.add("第7球");
        mData.add("第8球");
        // The dialog receives the same list instance that the callback indexes with position, so a
        // position maps straight to a title and to a case below.
        listdialog.updata(mData);
        tv_title.setText(mData.get(0));
        listdialog.setDialogListListener(new ListDialog.DialogListListener() {
            @Override
            public void onItem(int position) {
                listdialog.dismiss();
                // Reselecting the current entry skips the swap. Otherwise notifyDataSetChanged
                // would rebuild both pages through POSITION_NONE for nothing.
                if (position != selectWhatType) {
                    tv_title.setText(mData.get(position));
                    selectWhatType = position;
                    // Each case replaces the whole list with the matching pair, OurselfGambling
                    // first and FastGambling second. This keeps mainFragments at exactly two
                    // entries, which lines up with the two titles in mainTitleList that
                    // getPageTitle reads by position.
                    switch (position) {
                        case 0:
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
                        case 6:
                            mainFragments.clear();
                            mainFragments.add(mOGfragment7);
                            mainFragments.add(mFGfragment7);
                            mainAdapter.notifyDataSetChanged();
                            break;
                        case 7:
                            mainFragments.clear();
                            mainFragments.add(mOGfragment8);
                            mainFragments.add(mFGfragment8);
                            mainAdapter.notifyDataSetChanged();
                            break;
                        case 8:
                            mainFragments.clear();
                            mainFragments.add(mOGfragment9);
                            mainFragments.add(mFGfragment9);
                            mainAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });
        // Tapping the title area opens the chooser. mData has nine entries by this point, so the
        // size check passes.
        findViewById(R.id.llayout_title).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mData.size() > 0)
                    listdialog.show();
            }
        });
    }

    /**
     * Loads the click sound, finds the header views, widens and animates the drawers, and hooks
     * the four bottom buttons to onClick. It ends by building the main pager, after everything
     * that pager's fragments and callbacks depend on already exists.
     */
    protected void initMainViews() {
        loadingDialog = new LoadingDialog(this);
        // The pool allows up to ten streams at once on the system stream. load returns an id at
        // once and decodes the sound in the background.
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
        tv_number8 = (TextView) findViewById(R.id.tv_number8);

        left = (RelativeLayout) findViewById(R.id.left);
        right = (RelativeLayout) findViewById(R.id.right);
        // 两侧抽屉宽度设为屏幕宽度的5/6
        ViewGroup.LayoutParams paramsleft = left.getLayoutParams();
        ViewGroup.LayoutParams paramsright = right.getLayoutParams();
        // The multiplication happens before the integer division, so little is lost to truncation.
        // For example, a 1080-pixel screen gives 1080 * 5 / 6 = 900 pixels for each drawer.
        paramsleft.width = ScreenUtil.getScreenWidth(GuangdongHappyActivity.this) * 5 / 6;
        paramsright.width = ScreenUtil.getScreenWidth(GuangdongHappyActivity.this) * 5 / 6;
        left.setLayoutParams(paramsleft);
        right.setLayoutParams(paramsright);
        // These four buttons all route to this activity's onClick: clear, chart drawer, ranking
        // drawer and place bet.
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_zoushi).setOnClickListener(this);
        findViewById(R.id.tv_rank).setOnClickListener(this);
        findViewById(R.id.tv_invest).setOnClickListener(this);
        // 拖拽监听
        drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Child 0 of the DrawerLayout is taken as the main content, which is the view
                // pushed aside and scaled down.
                View mContent = drawerlayout.getChildAt(0);
                View mMenu = drawerView;
                // slideOffset runs from 0 (closed) to 1 (open), so scale runs from 1 to 0. Fully
                // open: content scale 0.8, menu scale 1, menu alpha 1. Closed: content 1.0, menu
                // 0.7, alpha 0.6. Halfway: content 0.9, menu 0.85, alpha 0.8.
                float scale = 1 - slideOffset;
                float rightScale = 0.8f + 0.2f * scale;
                // The left pane is recognised by its view tag "LEFT". Any other drawer goes to the
                // else branch and is handled as the right one.
                if (drawerView.getTag().equals("LEFT")) {
                    float leftScale = 1f - 0.3f * scale;
                    mMenu.setScaleX(leftScale);
                    mMenu.setScaleY(leftScale);
                    mMenu.setAlpha((1 - scale) * 0.4f + 0.6f);
                    // The content moves right by the part of the menu that is already out. For
                    // example, a 900-pixel menu at offset 0.5 moves the content 450 pixels.
                    mContent.setTranslationX(mMenu.getMeasuredWidth() * (1 - scale));
                    mContent.invalidate();
                    mContent.setScaleX(rightScale);
                    mContent.setScaleY(rightScale);
                } else {
                    float leftScale = 1f - 0.3f * scale;
                    mMenu.setScaleX(leftScale);
                    mMenu.setScaleY(leftScale);
                    mMenu.setAlpha((1 - scale) * 0.4f + 0.6f);
                    // Here scale - 1 is zero or negative, so for the right drawer the content
                    // moves left by the same amount, -450 pixels in the same example.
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
        // This runs last, so the header views, dialogs and drawers exist before the main pager and
        // its fragments are created.
        initMainTabLayout();
    }

    /**
     * Creates all eighteen bet fragments up front, fills the pager with pair 0 and links it to two
     * fixed tabs. Because every pair is built here, a later selection change only swaps list
     * entries and never constructs fragments.
     */
    private void initMainTabLayout() {
        mainTabLayout = (TabLayout) findViewById(R.id.tabs);
        mainViewPager = (ViewPager) findViewById(R.id.vp_view);

        mainTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // There are two titles for two pages. getPageTitle indexes this list by position, so
        // mainFragments must never hold more than two entries.
        mainTitleList.add("自选下注");
        mainTitleList.add("快捷下注");

        mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(0)));
        mainTabLayout.addTab(mainTabLayout.newTab().setText(mainTitleList.get(1)));
        //---------------------------------------------------------------------------------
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

        mOGfragment7 = new OurselfGamblingFragment7();
        mFGfragment7 = new FastGamblingFragment7();

        mOGfragment8 = new OurselfGamblingFragment8();
        mFGfragment8 = new FastGamblingFragment8();

        mOGfragment9 = new OurselfGamblingFragment9();
        mFGfragment9 = new FastGamblingFragment9();

        // The pager starts with the pair for index 0, which matches selectWhatType's default and
        // the title that initTitleBar already set.
        mainFragments.add(mOGfragment1);
        mainFragments.add(mFGfragment1);

        mainAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mainFragments.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mainTitleList.get(position);
            }

            @Override
            public int getCount() {
                return mainFragments.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE marks every page as stale on each notifyDataSetChanged. That is
                // what makes a swapped pair appear instead of the fragments the adapter already
                // holds.
                return PagerAdapter.POSITION_NONE;
            }
        };

        // A limit of 2 keeps both pages alive, so the page that is not visible keeps its entered
        // bets while the user flips between tabs.
        mainViewPager.setOffscreenPageLimit(2);

        mainViewPager.setAdapter(mainAdapter);
        // Page 0 is always the OurselfGambling fragment and page 1 the FastGambling one. onClick
        // and invest rely on this order when they pick the visible fragment.
        mainViewPager.setCurrentItem(0);

        // setupWithViewPager builds the tabs from the adapter's page titles, so what the user sees
        // is the text in mainTitleList.
        mainTabLayout.setupWithViewPager(mainViewPager);
        mainTabLayout.setTabsFromPagerAdapter(mainAdapter);
    }

    /**
     * Field initialisers run before onCreate, so these lists already exist when the init methods
     * above use them, even though they are declared further down.
     */
    private List<String> mainTitleList = new ArrayList<String>();
    private List<Fragment> mainFragments = new ArrayList<Fragment>();
    /**
     * These are the four chart tab titles, in the same order as leftFragments so that getPageTitle
     * and getItem agree.
     */
    private List<String> letfTitleList = new ArrayList<String>();
    private List<Fragment> leftFragments = new ArrayList<Fragment>();

    /**
     * Builds the chart drawer: four tabs, four fixed fragments, and a touch listener that settles
     * drag conflicts between the chart pager and the DrawerLayout around it.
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
        // The listener stops the DrawerLayout from taking horizontal drags, so the chart pager can
        // swipe between its tabs. ACTION_DOWN has no break, so it falls into the ACTION_MOVE case,
        // and that case decides the state on touch-down too. On the last tab, index 3,
        // interception is allowed again so a drag can close the drawer. ACTION_UP always allows it
        // again.
        leftViewPager.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        drawerlayout.requestDisallowInterceptTouchEvent(true);
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (leftViewPager.getCurrentItem() == 3) {
                            drawerlayout.requestDisallowInterceptTouchEvent(false);
                        } else {
                            drawerlayout.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        drawerlayout.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                    default:
                        break;
                }
                // Returning false leaves every event to the pager's own touch handling; the
                // listener only adjusts the parent's interception.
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

        // Once created, the four fragments are kept by this adapter. The lists it reads never
        // change after this method runs.
        leftAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return leftFragments.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return letfTitleList.get(position);
            }

            @Override
            public int getCount() {
                return leftFragments.size();
            }
        };

        // A limit of 1 keeps only the neighbours of the current chart tab alive alongside it.
        leftViewPager.setOffscreenPageLimit(1);

        leftViewPager.setAdapter(leftAdapter);
        leftViewPager.setCurrentItem(0);

        // The tabs take their text from letfTitleList through getPageTitle.
        leftTabLayout.setupWithViewPager(leftViewPager);
        leftTabLayout.setTabsFromPagerAdapter(leftAdapter);

    }

    /**
     * Binds the ranking list to an empty backing list. RightRankForRacing fills that same list
     * once its request succeeds.
     */
    private void initRightViews() {
        listview = (ListView) findViewById(R.id.listview);
        mRightData = new ArrayList<>();
        mRightAdapter = new RightAdapter(mRightData, GuangdongHappyActivity.this);
        listview.setAdapter(mRightAdapter);
    }

    /**
     * Starts both loads one after the other without waiting; each callback updates its own part of
     * the screen.
     */
    protected void initDatas() {
        NowDateInfo();
        RightRankForRacing();
    }

    /**
     * Loads the ranking with the loading dialog shown. On code 200, the items string under data is
     * parsed by Gson into RightBean objects, which replace the contents of mRightData. Any other
     * code leaves the list as it was, and a JSONException is only printed.
     */
    private void RightRankForRacing() {
        loadingDialog.show();
        AsyncHttpClientUtil.getInstance(GuangdongHappyActivity.this).RightRankForGD10(
                new DefaultAsyncCallback(GuangdongHappyActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject json = new JSONObject(content);
                            if (json.getInt("code") == 200) {
                                String items = json.getJSONObject("data").getString("items");
                                // The anonymous TypeToken subclass keeps the full generic type
                                // List<RightBean>. Gson needs that type to build RightBean
                                // elements instead of generic maps.
                                Type type = new TypeToken<List<RightBean>>() {
                                }.getType();
                                // Clearing first means a repeated load replaces the rows instead
                                // of appending duplicates.
                                mRightData.clear();
                                List<RightBean> bean = null;
                                bean = new Gson().fromJson(items, type);
                                mRightData.addAll(bean);
                                mRightAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Stops all scheduled work: the pending reload message, both timers and the sound pool.
     * Setting mHandler to null also serves as the signal that NowDateInfo's callbacks check before
     * they touch views or schedule retries.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        mSoundPool.release();
    }

    /**
     * Message 0 is the only message used. NowDateInfo posts it with a 3-second delay to reload
     * while a draw result is pending or after a failed request.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                NowDateInfo();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fetches the current session and fills the header, then restarts both timers. In order, it
     * parses obj into bean, shows the numbers or a pending state, decides open or closed from
     * betTime, and starts downtimer for betTime seconds and downtimer2 for openTime + 1 seconds.
     * Any JSONException stops processing after the print.
     */
    private void NowDateInfo() {
        AsyncHttpClientUtil.getInstance(GuangdongHappyActivity.this).loadNowDateInfoForGD10(
                new DefaultAsyncCallback(GuangdongHappyActivity.this, loadingDialog) {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {

                            // After onDestroy, mHandler is null, so a response that arrives late
                            // is dropped here before it writes to any view.
                            if (mHandler == null) {
                                return;
                            }
                            LogUtil.i("广东快乐10分当前信息" + content);
                            JSONObject json = new JSONObject(content);
                            if (json.getInt("code") == 200) {
                                // obj is read as a raw JSON string and mapped onto NowDateInfoBean
                                // by Gson. The new bean replaces the old one, including its money
                                // value.
                                String minfo = json.getJSONObject("data").getString("obj");
                                bean = new Gson().fromJson(minfo, NowDateInfoBean.class);
                                tv_type.setText(bean.getGameName());
                                tv_roomNumber.setText(bean.getRoom());
                                tv_date.setText(bean.getSessionNo() + " 期");
                                tv_shuying.setText(bean.getGains());
                                tv_open_lottery_time.setText(bean.getOpenDate());
                                tv_lasttime.setText(bean.getLastSessionNo() + " 期开奖");

                                // A non-empty result means the latest draw is out. The slots are
                                // filled from entries 0 to 7 and the pending label is hidden.
                                if (bean.getOpenResult() != null && bean.getOpenResult().size() > 0) {
                                    tv_number1.setText(bean.getOpenResult().get(0));
                                    tv_number2.setText(bean.getOpenResult().get(1));
                                    tv_number3.setText(bean.getOpenResult().get(2));
                                    tv_number4.setText(bean.getOpenResult().get(3));
                                    tv_number5.setText(bean.getOpenResult().get(4));
                                    tv_number6.setText(bean.getOpenResult().get(5));
                                    tv_number7.setText(bean.getOpenResult().get(6));
                                    tv_number8.setText(bean.getOpenResult().get(7));
                                    tv_kaijiangzhong.setVisibility(View.GONE);
                                } else {
                                    // While there is no result, the slots show dashes, the pending
                                    // label appears, and a reload is scheduled in 3 seconds
                                    // through mHandler. This repeats until a result arrives or the
                                    // screen is destroyed.
                                    tv_number1.setText("-");
                                    tv_number2.setText("-");
                                    tv_number3.setText("-");
                                    tv_number4.setText("-");
                                    tv_number5.setText("-");
                                    tv_number6.setText("-");
                                    tv_number7.setText("-");
                                    tv_number8.setText("-");
                                    tv_lasttime.setText(bean.getLastSessionNo() + " 期");
                                    tv_kaijiangzhong.setVisibility(View.VISIBLE);
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessageDelayed(0, 3000);
                                    }
                                }

                                // Timers from an earlier load are cancelled before new ones are
                                // made, so only one pair updates the clock and fires the
                                // end-of-window actions.
                                if (downtimer != null || downtimer2 != null) {
                                    downtimer.cancel();
                                    downtimer = null;
                                    downtimer2.cancel();
                                    downtimer2 = null;
                                }
                                // Both fields come back as numeric strings and are read as whole
                                // seconds; Integer.parseInt throws on any other text.
                                int time = Integer.parseInt(bean.getBetTime());
                                int opentime = Integer.parseInt(bean.getOpenTime());
                                //1.判断封盘
                                if (time < 1) {
                                    // A betting time below one second means the window is already
                                    // shut. isOver becomes true, and the pair for the current
                                    // selection has setColse called on it.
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
                                        case 6:
                                            mOGfragment7.setColse();
                                            mFGfragment7.setColse();
                                            break;
                                        case 7:
                                            mOGfragment8.setColse();
                                            mFGfragment8.setColse();
                                            break;
                                        case 8:
                                            mOGfragment9.setColse();
                                            mFGfragment9.setColse();
                                            break;
                                    }
                                } else {
                                    // The window is open, so the flag is cleared in case an
                                    // earlier state left it set.
                                    isOver = false;
                                }
                                //2.开始倒计时
                                downtimer = new CountDownTimer(time * 1000, 1000) {

                                    // The timer fires every 1000 ms over time * 1000 ms. With time
                                    // 0 it has nothing to count, and onFinish runs almost at once.
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        String str_hour;
                                        // For example, 3725000 ms gives 3725000 / 3600000 = 1
                                        // hour, shown as "01". Each field is padded to two digits
                                        // the same way.
                                        int hour = (int) (millisUntilFinished / (60 * 60 * 1000));
                                        if (hour < 10) {
                                            str_hour = "0" + hour;
                                        } else {
                                            str_hour = hour + "";
                                        }
                                        String str_min;
                                        // Taking the remainder after whole hours first keeps the
                                        // minutes below 60. For example, 3725000 % 3600000 =
                                        // 125000, and 125000 / 60000 = 2, shown as "02".
                                        int min = (int) ((millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000));
                                        if (min < 10) {
                                            str_min = "0" + min;
                                        } else {
                                            str_min = min + "";
                                        }
                                        String s;
                                        // The seconds are what is left after whole hours and whole
                                        // minutes. For example, 125000 % 60000 = 5000, and 5000 /
                                        // 1000 = 5, shown as "05".
                                        int sec = (int) ((millisUntilFinished % (60 * 60 * 1000) % (60 * 1000)) / 1000);
                                        if (sec < 10) {
                                            s = "0" + sec;
                                        } else {
                                            s = sec + "";
                                        }
                                        tv_time_h.setText(str_hour);
                                        tv_time_m.setText(str_min);
                                        tv_time_s.setText(s);
                                    }

                                    // The betting window has ended. The seconds field is set to 00
                                    // directly, since no tick may land at zero. isOver then blocks
                                    // clear and bet in onClick, and the pair for the current
                                    // selection is refreshed.
                                    @Override
                                    public void onFinish() {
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
                                            case 6:
                                                mOGfragment7.refresh();
                                                mFGfragment7.refresh();
                                                break;
                                            case 7:
                                                mOGfragment8.refresh();
                                                mFGfragment8.refresh();
                                                break;
                                            case 8:
                                                mOGfragment9.refresh();
                                                mFGfragment9.refresh();
                                                break;
                                        }
                                    }
                                };
                                // This timer runs one second longer than openTime and only acts at
                                // the end; its onTick is empty. On finishing, it reloads the
                                // session, which starts a fresh pair of timers, clears isOver and
                                // calls setColse on the current pair.
                                downtimer2 = new CountDownTimer((opentime + 1) * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        // The reload is asynchronous, so isOver is set to false
                                        // and the fragments are updated before its response
                                        // arrives. That response then sets isOver again from the
                                        // new betTime.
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
                                            case 6:
                                                mOGfragment7.setColse();
                                                mFGfragment7.setColse();
                                                break;
                                            case 7:
                                                mOGfragment8.setColse();
                                                mFGfragment8.setColse();
                                                break;
                                            case 8:
                                                mOGfragment9.setColse();
                                                mFGfragment9.setColse();
                                                break;
                                        }
                                    }
                                };
                                // Both timers start together, so betTime and openTime are both
                                // measured from the moment this response was handled.
                                downtimer.start();
                                downtimer2.start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On a failed request, the same 3-second reload is scheduled while the screen
                    // is alive. super is not called here.
                    public void onFail(int statusCode, String content) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                    }
                });
    }

    /**
     * Fetches the rule page link with the loading dialog shown. On code 200, it opens that link in
     * InnerWebActivity, titled with the same text as the rule button.
     */
    private void loadRule() {
        loadingDialog.show();
        AsyncHttpClientUtil.getInstance(GuangdongHappyActivity.this).loadRuleForGD10(new DefaultAsyncCallback(
                GuangdongHappyActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {

                    JSONObject json = new JSONObject(content);
                    if (json.getInt("code") == 200) {
                        String link = json.getJSONObject("data").getString("link");

                        Intent intent = new Intent(GuangdongHappyActivity.this, InnerWebActivity.class);
                        intent.putExtra("KEY_TITLE", "规则");
                        // The title and address are passed as the extras KEY_TITLE and KEY_URL.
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
     * Dispatches the four bottom buttons. Clear and bet act only on the visible page of the pair
     * chosen by selectWhatType, so the other page keeps its entries.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                // Clearing is ignored while betting is closed, and then no sound plays either.
                if (!isOver) {
                    palySoundpool();
                    switch (selectWhatType) {
                        case 0:
                            // Page 0 is the OurselfGambling fragment and any other page is the
                            // FastGambling one, matching the order in which every swap adds them.
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment1.clear();
                            } else {
                                mFGfragment1.clear();
                            }
                            break;
                        case 1:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment2.clear();
                            } else {
                                mFGfragment2.clear();
                            }
                            break;
                        case 2:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment3.clear();
                            } else {
                                mFGfragment3.clear();
                            }
                            break;
                        case 3:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment4.clear();
                            } else {
                                mFGfragment4.clear();
                            }
                            break;
                        case 4:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment5.clear();
                            } else {
                                mFGfragment5.clear();
                            }
                            break;
                        case 5:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment6.clear();
                            } else {
                                mFGfragment6.clear();
                            }
                            break;
                        case 6:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment7.clear();
                            } else {
                                mFGfragment7.clear();
                            }
                            break;
                        case 7:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment8.clear();
                            } else {
                                mFGfragment8.clear();
                            }
                            break;
                        case 8:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment9.clear();
                            } else {
                                mFGfragment9.clear();
                            }
                            break;
                    }
                }
                break;
            case R.id.tv_zoushi:
                palySoundpool();
                // The chart drawer slides in from the left and the ranking drawer from the right,
                // each animated by the slide listener in initMainViews.
                drawerlayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.tv_rank:
                palySoundpool();
                drawerlayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_invest:
                // While betting is closed, a toast is shown and the method returns before the
                // sound or the login check.
                if (isOver) {
                    Toast.makeText(GuangdongHappyActivity.this, "已封盘", Toast.LENGTH_SHORT).show();
                    return;
                }
                palySoundpool();
                // A null MyApp.u means no signed-in user, so the login screen opens instead of a
                // bet being placed.
                if (MyApp.u == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {

                    switch (selectWhatType) {
                        case 0:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment1.invest();
                            } else {
                                mFGfragment1.invest();
                            }
                            break;
                        case 1:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment2.invest();
                            } else {
                                mFGfragment2.invest();
                            }
                            break;
                        case 2:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment3.invest();
                            } else {
                                mFGfragment3.invest();
                            }
                            break;
                        case 3:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment4.invest();
                            } else {
                                mFGfragment4.invest();
                            }
                            break;
                        case 4:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment5.invest();
                            } else {
                                mFGfragment5.invest();
                            }
                            break;
                        case 5:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment6.invest();
                            } else {
                                mFGfragment6.invest();
                            }
                            break;
                        case 6:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment7.invest();
                            } else {
                                mFGfragment7.invest();
                            }
                            break;
                        case 7:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment8.invest();
                            } else {
                                mFGfragment8.invest();
                            }
                            break;
                        case 8:
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment9.invest();
                            } else {
                                mFGfragment9.invest();
                            }
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Confirms a bet whose amounts are already set on each option; price is the total stake and
     * win_price the payout if the bet wins. A null or empty list only shows a toast. The dialog
     * hides its amount field and shows a summary line. Confirming either submits through invest or
     * opens the web betting page.
     */
    public void showDialog(final List<BetPanleBean.OptionItems> list_invest, final float price, final float win_price,
                           final float net_profit) {
        if (list_invest == null || list_invest.size() == 0) {
            Toast.makeText(GuangdongHappyActivity.this, "请先选择并填写数量", Toast.LENGTH_SHORT).show();
        } else {
            if (shopDialog == null) {
                initShopDialog();
            }
            shopDialog.updata(list_invest);
            shopDialog.setEditVisibility(false);
            shopDialog.setMsgLayoutVisibility(true);
            // Without session data there is no balance to show, so the dialog is filled but not
            // shown.
            if (bean == null) {
                return;
            }
            String msg3 = bean.getMoney();
            shopDialog.setMsg3(msg3);
            // The summary is built in a fixed layout, and the offsets mark the two amounts in it.
            // With 3 bets, a price of 6.0 and a unit of length u: start1 = 1 + 2 = 3 skips "3注共",
            // end1 = 3 + 3 = 6 covers "6.0", start2 = 6 + 6 + u skips the unit and ",若中奖,获", and
            // end2 = start2 + 4 covers "12.5" when win_price is 12.5.
            String msg1 = list_invest.size() + "注共" + price + MyApp.unit + ",若中奖,获" + win_price + MyApp.unit;
            int start1 = (list_invest.size() + "").length() + 2;
            int end1 = start1 + (price + "").length();
            int start2 = end1 + 6 + MyApp.unit.length();
            int end2 = start2 + (win_price + "").length();
            shopDialog.setMsg1(msg1, start1, end1, start2, end2);
            // Cancel only dismisses the dialog. The amounts set on the options are left as they
            // were.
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
                    // The options are converted into InvestBean items holding only betPoints and
                    // optionId, which is the shape sent to the server.
                    List<InvestBean> list = new ArrayList<>();
                    for (int i = 0; i < list_invest.size(); i++) {
                        // This loop-local InvestBean named bean hides the session field only
                        // inside the loop. After the loop, bean again refers to the activity's
                        // NowDateInfoBean.
                        InvestBean bean = new InvestBean();
                        bean.setBetPoints(list_invest.get(i).getBetPoints());
                        bean.setOptionId(list_invest.get(i).getOptionId());
                        list.add(bean);
                    }
                    // An empty balance counts as 0, so any positive stake fails the check below.
                    float money = 0;
                    if (bean != null && !TextUtil.isEmpty(bean.getMoney())) {
                        money = Float.parseFloat(bean.getMoney());
                    }
                    // A stake above the balance shows a toast and opens a fixed help page in
                    // InnerWebActivity2 instead of betting.
                    if (price > money) {
                        Toast.makeText(GuangdongHappyActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(GuangdongHappyActivity.this,
                                InnerWebActivity2.class);
                        intent.putExtra("KEY_URL",
                                "http://cp.example/help/chongzhicontact.html");
                        startActivity(intent);
                        return;
                    }
                    // When isWeb is "1", the bet goes through an external page. The bet list,
                    // session, room, user, device code 2 and version code are URL-encoded into
                    // RequestParams. The whole query string is then DES-encrypted by AliChatUtil,
                    // URL-encoded again, and written after "m=" in the session's web URL.
                    if ("1".equals(bean.getIsWeb())) {
                        String str = new Gson().toJson(list);
                        RequestParams params = new RequestParams();
                        params.put("sessionNo", URLEncoder.encode(bean.getSessionNo()));
                        params.put("room", URLEncoder.encode(bean.getRoom()));
                        params.put("optionArray", URLEncoder.encode(str));
                        params.put("u", MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
                        params.put("device", URLEncoder.encode("2"));
                        // If reading the version code throws, the ver parameter is left out and
                        // the rest is still sent.
                        try {
                            params.put("ver", URLEncoder.encode(MyApp.instance.getVersionCode()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String ss = URLEncoder.encode(AliChatUtil.encryptDES(params.toString()));
                        String link = bean.getWebUrl();
                        // String.replace changes every match in the text. URLEncoder writes "=" as
                        // %3D, so the inserted ss cannot create a new "t=" for the next replace to
                        // hit.
                        link = link.replace("m=", "m=" + ss);
                        link = link.replace("t=", "t=5");

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        // Starting an activity from the application context instead of this
                        // activity requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else {
                        // Otherwise the bet is submitted directly with the stake the caller
                        // computed.
                        invest(list, price);
                    }
                }
            });
            shopDialog.show();
        }
    }

    /**
     * Handles options that are chosen but have no amounts yet. One amount typed in the dialog is
     * applied to every option, the summary is recomputed on each edit, and confirming sums the
     * amounts again before checking the balance.
     */
    public void showDialog(final List<BetPanleBean.OptionItems> list_invest) {
        if (list_invest == null || list_invest.size() == 0) {
            Toast.makeText(GuangdongHappyActivity.this, "请先选择下注类型", Toast.LENGTH_SHORT).show();
        } else {
            if (shopDialog == null) {
                initShopDialog();
            }
            shopDialog.updata(list_invest);
            shopDialog.setEditVisibility(true);
            // The amount field is emptied and the summary hidden, so nothing shows until the user
            // types a value.
            shopDialog.setEditMsg("");
            shopDialog.setMsgLayoutVisibility(false);
            if (bean == null) {
                return;
            }
            String msg3 = bean.getMoney();
            shopDialog.setMsg3(msg3);
            shopDialog.show();
            shopDialog.setEditChangeListener(new ShopDialog.EditChangeListener() {
                @Override
                public void onChange(String price) {
                    //计算盈利
                    if (!TextUtil.isEmpty(price)) {
                        // The stake is the number of options times the typed amount, and the
                        // payout adds amount times rate for each option. With 2 options, an amount
                        // of 10 and rates 1.98 and 2.5, the stake is 20.0 and the payout is 19.8 +
                        // 25.0 = 44.8, so the profit is 24.8.
                        float investMoney = 1f * list_invest.size() * Integer.parseInt(price);
                        float winMoney = 0;
                        for (int i = 0; i < list_invest.size(); i++) {
                            winMoney = winMoney + Integer.parseInt(price) * Float.parseFloat(list_invest.get(i).getRate());
                            // Writing the amount onto each option here is what the confirm handler
                            // later sums into the stake.
                            list_invest.get(i).setBetPoints(Integer.parseInt(price));
                        }
                        float profit = winMoney - investMoney;//盈利
                        // Float.toString gives the short decimal text of the float, so BigDecimal
                        // rounds that text rather than the binary value. ROUND_DOWN truncates to
                        // two places, so 44.8 stays 44.8 and 19.999 becomes 19.99.
                        winMoney = new BigDecimal(Float.toString(winMoney)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                        profit = new BigDecimal(Float.toString(profit)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                        String msg1 = list_invest.size() + "注共" + investMoney + MyApp.unit + ",若中奖,获" + winMoney + MyApp.unit;
                        // The offsets follow the same layout as the other overload: the count plus
                        // 2 gives start1, and the stake's text length gives end1. The unit plus
                        // the six characters ",若中奖,获" give start2, and the payout's text length
                        // gives end2.
                        int start1 = (list_invest.size() + "").length() + 2;
                        int end1 = start1 + (investMoney + "").length();
                        int start2 = end1 + 6 + MyApp.unit.length();
                        int end2 = start2 + (winMoney + "").length();
                        shopDialog.setMsg1(msg1, start1, end1, start2, end2);
                        shopDialog.setMsgLayoutVisibility(true);
                    } else {
                        // When the field is empty, the summary is hidden instead of being computed
                        // from a missing value.
                        shopDialog.setMsgLayoutVisibility(false);
                    }
                }
            });
            // Cancel resets every option's amount to 0, so a later dialog on the same options does
            // not carry the typed value over.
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
                    // The stake is rebuilt from the amounts stored on the options rather than read
                    // from the dialog. For example, two options at 10 each give 20.0.
                    float price = 0;
                    List<InvestBean> list = new ArrayList<>();
                    for (int i = 0; i < list_invest.size(); i++) {
                        price = price + list_invest.get(i).getBetPoints();
                        InvestBean bean = new InvestBean();
                        bean.setBetPoints(list_invest.get(i).getBetPoints());
                        bean.setOptionId(list_invest.get(i).getOptionId());
                        list.add(bean);
                    }
                    // A total of zero or less means nothing was typed, so the toast shows
                    // MyApp.tips and the dialog stays open.
                    if (price <= 0f) {
                        Toast.makeText(GuangdongHappyActivity.this,
                                MyApp.tips, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    float money = 0;
                    if (bean != null && !TextUtil.isEmpty(bean.getMoney())) {
                        money = Float.parseFloat(bean.getMoney());
                    }
                    // Unlike the other overload, this branch dismisses the dialog before opening
                    // the help page.
                    if (price > money) {
                        shopDialog.dismiss();
                        Toast.makeText(GuangdongHappyActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(GuangdongHappyActivity.this,
                                InnerWebActivity2.class);
                        intent.putExtra("KEY_URL",
                                "http://cp.example/help/chongzhicontact.html");
                        startActivity(intent);
                        return;
                    }
                    if ("1".equals(bean.getIsWeb())) {
                        String str = new Gson().toJson(list);
                        RequestParams params = new RequestParams();
                        params.put("sessionNo", URLEncoder.encode(bean.getSessionNo()));
                        params.put("room", URLEncoder.encode(bean.getRoom()));
                        params.put("optionArray", URLEncoder.encode(str));
                        params.put("u", MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
                        params.put("device", URLEncoder.encode("2"));
                        try {
                            params.put("ver", URLEncoder.encode(MyApp.instance.getVersionCode()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String ss = URLEncoder.encode(AliChatUtil.encryptDES(params.toString()));
                        String link = bean.getWebUrl();
                        link = link.replace("m=", "m=" + ss);
                        link = link.replace("t=", "t=5");

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else {
                        // The amounts are reset to 0 before submitting, because list already holds
                        // its own copies of them.
                        for (BetPanleBean.OptionItems items : list_invest) {
                            items.setBetPoints(0);
                        }
                        invest(list, price);
                    }
                    // The dialog closes after either the web branch or the direct submission.
                    shopDialog.dismiss();
                }
            });
            shopDialog.show();
        }
    }

    /**
     * Submits the bet list as JSON with the loaded session number and room. Code 200 clears the
     * visible page of the current pair and lowers the local balance by price. Code 201 opens
     * RechargeActivity and closes this screen. The server's msg appears as a toast for every
     * response that parses.
     */
    protected void invest(final List<InvestBean> list_invest, final float price) {
        loadingDialog.show();
        String str = new Gson().toJson(list_invest);
        AsyncHttpClientUtil.getInstance(GuangdongHappyActivity.this).investForGD10(bean.getSessionNo(), bean.getRoom(), str, new DefaultAsyncCallback(GuangdongHappyActivity.this, loadingDialog) {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    System.out.println("广东快乐10分投注"+content);
                    JSONObject json = new JSONObject(content);
                    // The visible page is chosen with the same page 0 and page 1 rule as onClick,
                    // so only the fragment that placed the bet is cleared.
                    if (json.getInt("code") == 200) {
                        //下注成功,清除页面
                        if (selectWhatType == 0) {//两面盘
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment1.clear();
                            } else {
                                mFGfragment1.clear();
                            }
                        } else if (selectWhatType == 1) {
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment2.clear();
                            } else {
                                mFGfragment2.clear();
                            }
                        } else if (selectWhatType == 2) {
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment3.clear();
                            } else {
                                mFGfragment3.clear();
                            }
                        } else if (selectWhatType == 3) {
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment4.clear();
                            } else {
                                mFGfragment4.clear();
                            }
                        } else if (selectWhatType == 4) {
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment5.clear();
                            } else {
                                mFGfragment5.clear();
                            }
                        } else if (selectWhatType == 5) {
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment6.clear();
                            } else {
                                mFGfragment6.clear();
                            }
                        } else if (selectWhatType == 6) {
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment7.clear();
                            } else {
                                mFGfragment7.clear();
                            }
                        } else if (selectWhatType == 7) {
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment8.clear();
                            } else {
                                mFGfragment8.clear();
                            }
                        } else if (selectWhatType == 8) {
                            if (mainViewPager.getCurrentItem() == 0) {
                                mOGfragment9.clear();
                            } else {
                                mFGfragment9.clear();
                            }
                        }
                        // Subtracting locally keeps later balance checks near the real value until
                        // the next NowDateInfo replaces bean. For example, a balance of "100.00"
                        // and a price of 20.0 give 80.0, stored as "80.0".
                        float money = Float.parseFloat(bean.getMoney());
                        float shengyu = money - price;
                        shengyu = new BigDecimal(Float.toString(shengyu)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                        //更新数据
                        bean.setMoney(shengyu + "");

                    } else if (json.getInt("code") == 201) {
                        //跳到充值界面
                        Intent intent = new Intent(GuangdongHappyActivity.this, RechargeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    // The toast is shown after both branches, including after finish on code 201.
                    Toast.makeText(GuangdongHappyActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The dialog is created lazily the first time either showDialog overload needs it, and the
     * same instance is kept afterwards.
     */
    private void initShopDialog() {
        shopDialog = new ShopDialog(GuangdongHappyActivity.this);
    }

    /**
     * Plays the click sound once at normal speed, louder on the right channel (0.5) than on the
     * left (0.1).
     */
    public void palySoundpool() {
        mSoundPool.play(soundID, 0.1f, //左耳道音量【0~1】
                0.5f, //右耳道音量【0~1】
                0, //播放优先级【0表示最低优先级】
                0, //循环模式【0表示循环一次，-1表示一直循环，其他表示数字+1表示当前数字对应的循环次数】
                1); //播放速度【1是正常，范围从0~2】
    }
}
