/*
 * Shows trend pages for one game at a time in a tab strip over a pager, with the games loaded from
 * the server. onCreate sets up the title bar and dialogs, builds every page fragment up front, and
 * then requests the game list. When the list arrives, its titles fill the picker dialog and the
 * title bar, and a pager adapter is created over the shared page and title lists. updateViews then
 * fills those lists for the first game. Later picks in the dialog call updateViews again with the
 * picked game's type, which swaps the tabs and pages in place.
 */
package com.ellaza.tiantianle.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.LeftFragmentAll;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.LeftFragmentBig;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.LeftFragmentNumber;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.LeftFragmentOneFive;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.LeftFragmentSingle;
import com.ellaza.tiantianle.bean.CateBean;
import com.ellaza.tiantianle.dialog.ListDialog;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.widget.myviewpager.MyViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 走势
 */

public class TrendActivity extends FragmentActivity {

    /**
     * Set in initView and cleared to null in onDestroy, so the load callback can tell that the
     * activity is gone.
     */
    private TabLayout leftTabLayout;
    private MyViewPager leftViewPager;
    /**
     * Stays null until the game list loads, and updateViews calls notifyDataSetChanged on it. So
     * no updateViews call may come before the load callback has built the adapter.
     */
    private FragmentStatePagerAdapter leftAdapter;
    private TextView tv_title;
    /**
     * Game titles in the same order as mCateList. A dialog position indexes both lists.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Null until the first successful load. Every read of it comes after mData is non-empty or
     * inside the load callback.
     */
    private List<CateBean> mCateList;

    /**
     * Holds a position in the dialog list, not the server type. It starts at 0 to match the first
     * entry, which the load callback shows first.
     */
    private int selectWhatType = 0;

    /**
     * Tab titles for the current game, kept the same length and order as leftFragments.
     * getPageTitle indexes this list with pager positions, which run below leftFragments.size().
     */
    private List<String> letfTitleList = new ArrayList<>();
    /**
     * Pages for the current game. The adapter reads this list live, so the list is changed in
     * place and never replaced.
     */
    private List<Fragment> leftFragments = new ArrayList<>();

    /**
     * Created in initTitleBar and shown by loadGameList, so initTitleBar must run before any load.
     */
    private LoadingDialog mLoadingDialog;
    private ListDialog listdialog;

    //北京赛车
    private LeftFragmentNumber bm1;
    /**
     * Each fragment field in these groups is created once in initView and reused whenever its case
     * in updateViews is chosen again. A game's page therefore keeps the same object across
     * switches.
     */
    private LeftFragmentBig bm2;
    private LeftFragmentSingle bm3;
    private LeftFragmentAll bm4;
    private LeftFragmentOneFive bm5;

    //三分六合彩
    private com.ellaza.tiantianle.activity.home.three.fragment.LeftFragmentNumber tm1;
    private com.ellaza.tiantianle.activity.home.three.fragment.LeftFragmentBig tm2;
    private com.ellaza.tiantianle.activity.home.three.fragment.LeftFragmentSingle tm3;
    private com.ellaza.tiantianle.activity.home.three.fragment.LeftFragmentAll tm4;

    //新加坡2.8分赛车
    private com.ellaza.tiantianle.activity.home.singapore28.fragment.LeftFragmentNumber sm1;
    private com.ellaza.tiantianle.activity.home.singapore28.fragment.LeftFragmentBig sm2;

    //重庆时时彩
    private com.ellaza.tiantianle.activity.home.chongqin.fragment.LeftFragmentNumber cm1;
    private com.ellaza.tiantianle.activity.home.chongqin.fragment.LeftFragmentBig cm2;
    private com.ellaza.tiantianle.activity.home.chongqin.fragment.LeftFragmentSingle cm3;
    private com.ellaza.tiantianle.activity.home.chongqin.fragment.LeftFragmentAll cm4;

    //pc 28分赛车
    private com.ellaza.tiantianle.activity.home.pc28.fragment.LeftFragmentNumber pm1;
    private com.ellaza.tiantianle.activity.home.pc28.fragment.LeftFragmentBig pm2;

    //广东10分赛车
    private com.ellaza.tiantianle.activity.home.guangdong10.fragment.LeftFragmentNumber gm1;
    private com.ellaza.tiantianle.activity.home.guangdong10.fragment.LeftFragmentBig gm2;
    private com.ellaza.tiantianle.activity.home.guangdong10.fragment.LeftFragmentSingle gm3;
    private com.ellaza.tiantianle.activity.home.guangdong10.fragment.LeftFragmentAll gm4;

    //天津时时彩
    private com.ellaza.tiantianle.activity.home.tianjin.fragment.LeftFragmentNumber tj1;
    private com.ellaza.tiantianle.activity.home.tianjin.fragment.LeftFragmentBig tj2;
    private com.ellaza.tiantianle.activity.home.tianjin.fragment.LeftFragmentSingle tj3;
    private com.ellaza.tiantianle.activity.home.tianjin.fragment.LeftFragmentAll tj4;

    //新疆时时彩
    private com.ellaza.tiantianle.activity.home.xinjiang.fragment.LeftFragmentNumber xj1;
    private com.ellaza.tiantianle.activity.home.xinjiang.fragment.LeftFragmentBig xj2;
    private com.ellaza.tiantianle.activity.home.xinjiang.fragment.LeftFragmentSingle xj3;
    private com.ellaza.tiantianle.activity.home.xinjiang.fragment.LeftFragmentAll xj4;
    //3分PK拾
    private com.ellaza.tiantianle.activity.home.poker3.fragment.LeftFragmentNumber pk1;
    private com.ellaza.tiantianle.activity.home.poker3.fragment.LeftFragmentBig pk2;
    //广东11选5
    private com.ellaza.tiantianle.activity.home.guangdong11.fragment.LeftFragmentNumber ge1;
    private com.ellaza.tiantianle.activity.home.guangdong11.fragment.LeftFragmentBig ge2;
    private com.ellaza.tiantianle.activity.home.guangdong11.fragment.LeftFragmentSingle ge3;
    private com.ellaza.tiantianle.activity.home.guangdong11.fragment.LeftFragmentAll ge4;
    //江苏快3
    private com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.LeftFragmentNumber js1;
    private com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.LeftFragmentBig js2;
    //广西快3
    private com.ellaza.tiantianle.activity.home.guangxi10.fragment.LeftFragmentNumber gx1;
    private com.ellaza.tiantianle.activity.home.guangxi10.fragment.LeftFragmentBig gx2;
    private com.ellaza.tiantianle.activity.home.guangxi10.fragment.LeftFragmentSingle gx3;
    private com.ellaza.tiantianle.activity.home.guangxi10.fragment.LeftFragmentAll gx4;
    //香港六合彩
    private com.ellaza.tiantianle.activity.home.hksix.fragment.LeftFragmentNumber hk1;
    private com.ellaza.tiantianle.activity.home.hksix.fragment.LeftFragmentBig hk2;
    private com.ellaza.tiantianle.activity.home.hksix.fragment.LeftFragmentSingle hk3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzc_activity_trend);
        // Must come first: it creates mLoadingDialog, which loadGameList shows at once.
        initTitleBar();
        // Creates the tab layout, the pager and every fragment that the load callback and
        // updateViews use, so it has to run before the request is made.
        initView();
        // The tabs and pages stay empty until the server answers.
        initData();
    }

    /**
     * Wires the back arrow, creates both dialogs and links the game picker to updateViews. Opening
     * the picker through the title area is blocked until the game list has loaded.
     */
    private void initTitleBar() {
        findViewById(R.id.bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.bar_title);
        mLoadingDialog = new LoadingDialog(this);
        listdialog = new ListDialog(this);
        listdialog.setDialogListListener(new ListDialog.DialogListListener() {
            @Override
            public void onItem(int postion) {
                // The dialog closes on every pick, even when the same game is picked again.
                listdialog.dismiss();
                // Picking the game already shown does nothing. For example, right after loading,
                // selectWhatType is 0, so tapping the first entry keeps the current pages.
                if (postion != selectWhatType) {
                    // This works because mData and mCateList were filled in the same order from
                    // the same response.
                    tv_title.setText(mData.get(postion));
                    selectWhatType = postion;
                    // Passes the game's server type, not the dialog position. For example, if
                    // position 2 holds a bean whose type is "5", case 5 builds the pages.
                    updateViews(mCateList.get(postion).getType());
                }
            }
        });

        findViewById(R.id.llayout_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mData is empty before the load succeeds, so this guard also keeps the listener
                // from reading the still-null mCateList.
                if (mData.size() > 0)
                    listdialog.show();
            }
        });
    }

    /**
     * 根据类型加载数据
     */
    private void updateViews(String type) {
        // The type string must parse as an integer, or parseInt throws NumberFormatException. A
        // number with no matching case leaves the current tabs and pages as they are. Each case
        // number is the server's type value, not a position in the list. The pager then comes back
        // to its first page, as the rebuilt tabs do.
        switch (Integer.parseInt(type)) {
            case 0:
                // Both lists are cleared before refilling so that titles and pages end with equal
                // counts. A leftover title or page would misalign getPageTitle with getItem.
                leftFragments.clear();
                letfTitleList.clear();
                letfTitleList.add("号码");
                letfTitleList.add("大小");
                letfTitleList.add("单双");
                letfTitleList.add("总和/龙虎");
                // Tabs are removed and re-added by hand from the new titles, so the strip shows
                // exactly this game's tab set.
                leftTabLayout.removeAllTabs();
                for (int i = 0; i < letfTitleList.size(); i++) {
                    leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
                }
                // Pages are added in the same order as the titles, so tab i and page i describe
                // the same view.
                leftFragments.add(tm1);
                leftFragments.add(tm2);
                leftFragments.add(tm3);
                leftFragments.add(tm4);
                // Because getItemPosition returns POSITION_NONE, this call makes the pager drop
                // all current pages and ask getItem again for the new list.
                leftAdapter.notifyDataSetChanged();
                break;
            case 1://北京赛车
                leftFragments.clear();
                letfTitleList.clear();
                letfTitleList.add("号码");
                letfTitleList.add("大小");
                letfTitleList.add("单双");
                letfTitleList.add("冠亚军和");
                letfTitleList.add("1-5龙虎");
                leftTabLayout.removeAllTabs();
                for (int i = 0; i < letfTitleList.size(); i++) {
                    leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
                }
                // This game has five pages, the largest set. The fifth title and page are added
                // only here.
                leftFragments.add(bm1);
                leftFragments.add(bm2);
                leftFragments.add(bm3);
                leftFragments.add(bm4);
                leftFragments.add(bm5);
                leftAdapter.notifyDataSetChanged();
                break;

            case 2://新加坡2.8分赛车
                leftFragments.clear();
                letfTitleList.clear();
                letfTitleList.add("号码");
                letfTitleList.add("大小");
                leftTabLayout.removeAllTabs();
                for (int i = 0; i < letfTitleList.size(); i++) {
                    leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
                }
                // Two-page games such as this one leave only two entries in each list, so
                // positions 2 and above no longer exist in the pager.
                leftFragments.add(sm1);
                leftFragments.add(sm2);
                leftAdapter.notifyDataSetChanged();
                break;

            case 3://重庆时时彩
                leftFragments.clear();
                letfTitleList.clear();
                letfTitleList.add("号码");
                letfTitleList.add("大小");
                letfTitleList.add("单双");
                letfTitleList.add("总和龙虎");
                leftTabLayout.removeAllTabs();
                for (int i = 0; i < letfTitleList.size(); i++) {
                    leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
                }
                leftFragments.add(cm1);
                leftFragments.add(cm2);
                leftFragments.add(cm3);
                leftFragments.add(cm4);
                leftAdapter.notifyDataSetChanged();
                break;

            case 4: //PC 28分赛车
                leftFragments.clear();
                letfTitleList.clear();
                letfTitleList.add("号码");
                letfTitleList.add("混合");
                leftTabLayout.removeAllTabs();
                for (int i = 0; i < letfTitleList.size(); i++) {
                    leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
                }
                // This second page pairs with the second title in this case, not with the second
                // title in the four-tab cases.
                leftFragments.add(pm1);
                leftFragments.add(pm2);
                leftAdapter.notifyDataSetChanged();
                break;

            case 5://广东10分赛车
                leftFragments.clear();
                letfTitleList.clear();
                letfTitleList.add("号码");
                letfTitleList.add("大小");
                letfTitleList.add("单双");
                letfTitleList.add("总和/龙虎");
                leftTabLayout.removeAllTabs();
                for (int i = 0; i < letfTitleList.size(); i++) {
                    leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
                }
                leftFragments.add(gm1);
                leftFragments.add(gm2);
                leftFragments.add(gm3);
                leftFragments.add(gm4);
                leftAdapter.notifyDataSetChanged();
                break;
            case 6://天津时时彩
                leftFragments.clear();
                letfTitleList.clear();
                letfTitleList.add("号码");
                letfTitleList.add("大小");
                letfTitleList.add("单双");
                letfTitleList.add("总和龙虎");
                leftTabLayout.removeAllTabs();
                for (int i = 0; i < letfTitleList.size(); i++) {
                    leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
                }
                leftFragments.add(tj1);
                leftFragments.add(tj2);
                leftFragments.add(tj3);
                leftFragments.add(tj4);
                leftAdapter.notifyDataSetChanged();
                break;
            case 7: //新疆时时彩
                leftFragments.clear();
                letfTitleList.clear();
                letfTitleList.add("号码");
                letfTitleList.add("大小");
                letfTitleList.add("单双");
                letfTitleList.add("总和龙虎");
                leftTabLayout.removeAllTabs();
                for (int i = 0; i < letfTitleList.size(); i++) {
                    leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
                }
                leftFragments.add(xj1);
                leftFragments.add(xj2);
                leftFragments.add(xj3);
                leftFragments.add(xj4);
                leftAdapter.notifyDataSetChanged();
                break;
            case 8://3分PK10
                leftFragments.clear();
                letfTitleList.clear();
                letfTitleList.add("号码");
                letfTitleList.add("混合");
                leftTabLayout.removeAllTabs();
                for (int i = 0; i < letfTitleList.size(); i++) {
                    leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
                }
                leftFragments.add(pk1);
                leftFragments.add(pk2);
                leftAdapter.notifyDataSetChanged();
                break;
            case 9://广东11选5
                leftFragments.clear();
                letfTitleList.clear();
                letfTitleList.add("号码");
                letfTitleList.add("大小");
                letfTitleList.add("单双");
                letfTitleList.add("总和/龙虎");
                leftTabLayout.removeAllTabs();
                for (int i = 0; i < letfTitleList.size(); i++) {
                    leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
                }
                leftFragments.add(ge1);
                leftFragments.add(ge2);
                leftFragments.add(ge3);
                leftFragments.add(ge4);
                leftAdapter.notifyDataSetChanged();
                break;
            case 10: //江苏快3
                leftFragments.clear();
                letfTitleList.clear();
                letfTitleList.add("号码");
                letfTitleList.add("混合");
                leftTabLayout.removeAllTabs();
                for (int i = 0; i < letfTitleList.size(); i++) {
                    leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
                }
                leftFragments.add(js1);
                leftFragments.add(js2);
                leftAdapter.notifyDataSetChanged();
                break;
            case 11: //广西快3
                leftFragments.clear();
                letfTitleList.clear();
                letfTitleList.add("号码");
                letfTitleList.add("大小");
                letfTitleList.add("单双");
                letfTitleList.add("总和/龙虎");
                leftTabLayout.removeAllTabs();
                for (int i = 0; i < letfTitleList.size(); i++) {
                    leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
                }
                leftFragments.add(gx1);
                leftFragments.add(gx2);
                leftFragments.add(gx3);
                leftFragments.add(gx4);
                leftAdapter.notifyDataSetChanged();
                break;
            case 12: //香港六合彩
                leftFragments.clear();
                letfTitleList.clear();
                letfTitleList.add("号码");
                letfTitleList.add("特码");
                letfTitleList.add("正码");
                leftTabLayout.removeAllTabs();
                for (int i = 0; i < letfTitleList.size(); i++) {
                    leftTabLayout.addTab(leftTabLayout.newTab().setText(letfTitleList.get(i)));
                }
                // Three pages here, so the title list above also has exactly three entries.
                leftFragments.add(hk1);
                leftFragments.add(hk2);
                leftFragments.add(hk3);
                leftAdapter.notifyDataSetChanged();
                break;
        }
        // Runs after any case, matched or not, so even an unknown type resets the pager to its
        // first page.
        leftViewPager.setCurrentItem(0);
    }

    /**
     * Looks up the tab strip and pager and creates every game's fragments up front. The load
     * callback and updateViews only choose among these objects and never create pages.
     */
    private void initView() {
        leftTabLayout = (TabLayout) findViewById(R.id.tabs_left);
        leftViewPager = (MyViewPager) findViewById(R.id.vp_left);
        // Fixed mode lays all tabs out at once across the strip width instead of letting them
        // scroll. The sets here hold two to five tabs.
        leftTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The fragments are only constructed here. They are not attached until the adapter hands
        // them to the pager.
        tm1 = new com.ellaza.tiantianle.activity.home.three.fragment.LeftFragmentNumber();
        tm2 = new com.ellaza.tiantianle.activity.home.three.fragment.LeftFragmentBig();
        tm3 = new com.ellaza.tiantianle.activity.home.three.fragment.LeftFragmentSingle();
        tm4 = new com.ellaza.tiantianle.activity.home.three.fragment.LeftFragmentAll();

        bm1 = new LeftFragmentNumber();
        bm2 = new LeftFragmentBig();
        bm3 = new LeftFragmentSingle();
        bm4 = new LeftFragmentAll();
        bm5 = new LeftFragmentOneFive();

        sm1 = new com.ellaza.tiantianle.activity.home.singapore28.fragment.LeftFragmentNumber();
        sm2 = new com.ellaza.tiantianle.activity.home.singapore28.fragment.LeftFragmentBig();

        cm1 = new com.ellaza.tiantianle.activity.home.chongqin.fragment.LeftFragmentNumber();
        cm2 = new com.ellaza.tiantianle.activity.home.chongqin.fragment.LeftFragmentBig();
        cm3 = new com.ellaza.tiantianle.activity.home.chongqin.fragment.LeftFragmentSingle();
        cm4 = new com.ellaza.tiantianle.activity.home.chongqin.fragment.LeftFragmentAll();

        pm1 = new com.ellaza.tiantianle.activity.home.pc28.fragment.LeftFragmentNumber();
        pm2 = new com.ellaza.tiantianle.activity.home.pc28.fragment.LeftFragmentBig();

        //广东10分赛车
        gm1 = new com.ellaza.tiantianle.activity.home.guangdong10.fragment.LeftFragmentNumber();
        gm2 = new com.ellaza.tiantianle.activity.home.guangdong10.fragment.LeftFragmentBig();
        gm3 = new com.ellaza.tiantianle.activity.home.guangdong10.fragment.LeftFragmentSingle();
        gm4 = new com.ellaza.tiantianle.activity.home.guangdong10.fragment.LeftFragmentAll();

        //天津时时彩
        tj1 = new com.ellaza.tiantianle.activity.home.tianjin.fragment.LeftFragmentNumber();
        tj2 = new com.ellaza.tiantianle.activity.home.tianjin.fragment.LeftFragmentBig();
        tj3 = new com.ellaza.tiantianle.activity.home.tianjin.fragment.LeftFragmentSingle();
        tj4 = new com.ellaza.tiantianle.activity.home.tianjin.fragment.LeftFragmentAll();

        //新疆时时彩
        xj1 = new com.ellaza.tiantianle.activity.home.xinjiang.fragment.LeftFragmentNumber();
        xj2 = new com.ellaza.tiantianle.activity.home.xinjiang.fragment.LeftFragmentBig();
        xj3 = new com.ellaza.tiantianle.activity.home.xinjiang.fragment.LeftFragmentSingle();
        xj4 = new com.ellaza.tiantianle.activity.home.xinjiang.fragment.LeftFragmentAll();

        //3分PK拾
        pk1 = new com.ellaza.tiantianle.activity.home.poker3.fragment.LeftFragmentNumber();
        pk2 = new com.ellaza.tiantianle.activity.home.poker3.fragment.LeftFragmentBig();

        //广东11选5
        ge1 = new com.ellaza.tiantianle.activity.home.guangdong11.fragment.LeftFragmentNumber();
        ge2 = new com.ellaza.tiantianle.activity.home.guangdong11.fragment.LeftFragmentBig();
        ge3 = new com.ellaza.tiantianle.activity.home.guangdong11.fragment.LeftFragmentSingle();
        ge4 = new com.ellaza.tiantianle.activity.home.guangdong11.fragment.LeftFragmentAll();

        //江苏快3
        js1 = new com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.LeftFragmentNumber();
        js2 = new com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.LeftFragmentBig();

        //广西快三
        gx1 = new com.ellaza.tiantianle.activity.home.guangxi10.fragment.LeftFragmentNumber();
        gx2 = new com.ellaza.tiantianle.activity.home.guangxi10.fragment.LeftFragmentBig();
        gx3 = new com.ellaza.tiantianle.activity.home.guangxi10.fragment.LeftFragmentSingle();
        gx4 = new com.ellaza.tiantianle.activity.home.guangxi10.fragment.LeftFragmentAll();

        //香港六合彩
        hk1 = new com.ellaza.tiantianle.activity.home.hksix.fragment.LeftFragmentNumber();
        hk2 = new com.ellaza.tiantianle.activity.home.hksix.fragment.LeftFragmentBig();
        hk3 = new com.ellaza.tiantianle.activity.home.hksix.fragment.LeftFragmentSingle();
    }

    /**
     * Loading the game list is the only data step. Everything else on screen follows from its
     * callback.
     */
    private void initData() {
        loadGameList();
    }

    /**
     * 加载彩票分类
     */
    private void loadGameList() {
        // Shown before the request. The same dialog is passed to the callback's base class along
        // with the activity.
        mLoadingDialog.show();
        AsyncHttpClientUtil.getInstance(TrendActivity.this).loadGameList(new DefaultAsyncCallback(TrendActivity.this, mLoadingDialog) {
            @Override
            public void onSuccess(String result) {
                // The base class handling runs before any of this method's own parsing.
                super.onSuccess(result);
                // onDestroy sets leftTabLayout to null, so a response that arrives after the
                // activity is destroyed is dropped here before touching any view.
                if (leftTabLayout == null) {
                    return;
                }
                try {
                    LogUtil.i("游戏列表" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing or non-integer "code" throws JSONException, which the catch below
                    // only prints. The screen then stays without tabs or pages.
                    int code = jsonObject.getInt("code");
                    // Any code other than 200 is ignored silently. The title, the picker and the
                    // pager stay as they were.
                    if (code == 200) {
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        // getString returns the JSON text of the "gamelist" value, and Gson then
                        // parses that text into a list of CateBean.
                        String msg = jsonData.getString("gamelist");
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds CateBean objects rather than generic maps.
                        Type type = new TypeToken<List<CateBean>>() {
                        }.getType();
                        mCateList = new Gson().fromJson(msg, type);
                        // mData is cleared before refilling, so it holds exactly one title per
                        // bean in mCateList's order.
                        mData.clear();
                        for (CateBean bean : mCateList) {
                            mData.add(bean.getTitle());
                        }
                        listdialog.updata(mData);
                        // The list must hold at least one game: both this line and the updateViews
                        // call below read entry 0.
                        tv_title.setText(mData.get(0));
                        // The adapter reads leftFragments and letfTitleList directly, so
                        // updateViews changes what it shows just by editing those lists and
                        // notifying.
                        leftAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public int getCount() {
                                return leftFragments.size();
                            }

                            @Override
                            public Fragment getItem(int position) {
                                // Returns the instance built in initView rather than creating a
                                // new one, so each game's page objects are reused when the pager
                                // asks again.
                                return leftFragments.get(position);
                            }

                            @Override
                            public CharSequence getPageTitle(int position) {
                                return letfTitleList.get(position);
                            }

                            @Override
                            public int getItemPosition(Object object) {
                                // POSITION_NONE tells the pager that no existing page keeps its
                                // place. After each notifyDataSetChanged, every page is removed
                                // and fetched again through getItem.
                                return POSITION_NONE;
                            }
                        };
                        // Asks the pager to keep one neighbouring page on each side of the current
                        // one.
                        leftViewPager.setOffscreenPageLimit(1);
                        leftViewPager.setAdapter(leftAdapter);
                        leftViewPager.setCurrentItem(0);
                        // Any exception from linking the tab strip to the pager is caught and
                        // ignored, and loading still goes on to updateViews below.
                        try {
                            leftTabLayout.setupWithViewPager(leftViewPager);
                            leftTabLayout.setTabsFromPagerAdapter(leftAdapter);
                        } catch (Exception e) {
                        }
                        // Builds the first game's tabs and pages. This matches selectWhatType's
                        // starting value of 0 and the title set just above.
                        updateViews(mCateList.get(0).getType());
                    }
                } catch (JSONException e) {
                    // Only JSON parsing errors are caught here. Other exceptions thrown in this
                    // method are not handled.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the shared lists and tabs after the base teardown leaves no pages for the
        // adapter.
        super.onDestroy();
        leftFragments.clear();
        letfTitleList.clear();
        leftTabLayout.removeAllTabs();
        // Nulling this field is the signal that the load callback checks before doing any work.
        leftTabLayout = null;
    }

}
