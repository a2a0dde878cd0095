/*
 * Builds a home screen on one pull-to-refresh XListView: five holder objects (ad banner,
 * announcements, shortcut entries, game grid, latest-winner scroller) are each built with that
 * list and fed by network requests. initViews must run before initDatas, because it creates the
 * loading dialog, sound pool and holders that the request callbacks write into. initDatas starts
 * four independent requests; each success parses a JSON envelope, stores the list in a field and
 * passes it to its holder, and tap listeners later read those fields to pick the activity to
 * start. A pull-down refresh sets state to 1 and reruns initDatas, and only the game-list request
 * reports completion back to the list.
 */
package com.ellaza.tiantianle.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.InnerWebActivity;
import com.ellaza.tiantianle.activity.InnerWebActivity2;
import com.ellaza.tiantianle.activity.home.AccessActivity;
import com.ellaza.tiantianle.activity.home.TrendActivity;
import com.ellaza.tiantianle.activity.home.beijingpk10.BeijingPkActivity;
import com.ellaza.tiantianle.activity.home.chongqin.ChongqinLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.guangdong10.GuangdongHappyActivity;
import com.ellaza.tiantianle.activity.home.guangdong11.GuangdongElevenActivity;
import com.ellaza.tiantianle.activity.home.guangxi10.GuangxiHappyActivity;
import com.ellaza.tiantianle.activity.home.hksix.HongKongSixActivity;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.JSQuick3Activity;
import com.ellaza.tiantianle.activity.home.pc28.BeijingLuckyActivity;
import com.ellaza.tiantianle.activity.home.poker3.Poker3LuckyActivity;
import com.ellaza.tiantianle.activity.home.singapore28.SingaporeLuckyActivity;
import com.ellaza.tiantianle.activity.home.three.ThreeLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.tianjin.TianjinLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.xinjiang.XinjiangLotterDetailActivity;
import com.ellaza.tiantianle.adapter.CateViewHolder1;
import com.ellaza.tiantianle.adapter.CateViewHolder2;
import com.ellaza.tiantianle.adapter.FocusadViewHolder;
import com.ellaza.tiantianle.adapter.MessageViewHolder;
import com.ellaza.tiantianle.adapter.VerticalScrollHolder;
import com.ellaza.tiantianle.base.BaseFragment;
import com.ellaza.tiantianle.bean.CateBean;
import com.ellaza.tiantianle.bean.FocusAdBean;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.widget.imgrollview.ImgRollView;
import com.ellaza.tiantianle.widget.noscrollgridview.NoScrollGridView;
import com.ellaza.tiantianle.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

	private XListView xListView;

	/**
	 * Null until the first successful game-list response; the game grid's tap handler indexes into
	 * it, so taps are only meaningful after that load.
	 */
	private List<CateBean> mCateList1;
	private List<FocusAdBean> mAdList;
	/**
	 * Starts as an empty list rather than null, so the announcement tap handler's size check works
	 * before the first response arrives.
	 */
	private List<FocusAdBean> mMsgData = new ArrayList<FocusAdBean>();
	private List<String> mNewData;

	private MessageViewHolder Messageholder;
	private CateViewHolder1 Cateholder1;
	private CateViewHolder2 Cateholder2;
	private FocusadViewHolder ADholder;
	private VerticalScrollHolder Scrollholder;

	/**
	 * Passed to onComplete when the game list finishes; it is 0 until the first pull-down refresh
	 * sets it to 1, and nothing here sets it back.
	 */
	private int state;
	private LoadingDialog mLoadingDialog;

	private SoundPool mSoundPool;
	private int soundID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent ViewGroup; the fragment manager attaches the returned view
		// itself.
		View rootView = inflater.inflate(R.layout.fragment_home, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views and holders must exist before the loads start, since every success callback calls
		// updateData on a holder and every load shows mLoadingDialog.
		initViews();
		initDatas();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Releases the loaded click sound when the view goes away; nulling the field lets the
		// check skip a second release.
		if (mSoundPool != null) {
			mSoundPool.release();
			mSoundPool = null;
		}
		super.onDestroyView();
	}

	@Override
	protected void initViews() {
		mLoadingDialog = new LoadingDialog(mContext);
		// Up to 10 simultaneous streams on the system stream; the last argument is the sample-rate
		// quality, which SoundPool ignores.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundID = mSoundPool.load(mContext, R.raw.click, 1);

		xListView = (XListView) findViewById(R.id.xlistview);
		// The adapter reports zero rows, so the list draws nothing of its own; everything visible
		// comes from the holders built below with this list.
		xListView.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return 0;
			}
		});
		// Only pull-down refresh is enabled; onLoadMore is therefore never expected and is left
		// empty.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				state = 1;
				initDatas();
			}

			@Override
			public void onLoadMore() {
			}
		});

		ADholder = new FocusadViewHolder(new ImgRollView(mContext), xListView);
		ADholder.setOnADListener(new FocusadViewHolder.OnADListener() {

			@Override
			public void onAd(int index) {
				// Wraps the banner index into the current ad list, e.g. with 3 ads an index of 4
				// becomes 1, so a looping banner can report positions past the end.
				index = index % mAdList.size();
				// Only ads whose type is "2" open a web page with the ad's link; taps on any other
				// type do nothing.
				if ("2".equals(mAdList.get(index).getType())) {
					Intent intent = new Intent(mContext,
							InnerWebActivity2.class);
					intent.putExtra(
							"KEY_URL",
							mAdList.get(index).getLink());
					System.out.println(mAdList.get(index).getLink());
					startActivity(intent);
				}
			}
		});

		View view_msg1 = LayoutInflater.from(mContext).inflate(
				R.layout.view_home_msg, null);
		Messageholder = new MessageViewHolder(view_msg1, xListView);
		Messageholder.setOnMsgListener(new MessageViewHolder.OnMsgListener() {
					@Override
					@SuppressLint("InflateParams")
					public void onMsg(int index) {
						//webView方式
						if (mMsgData.size() > 0) {
							Intent intent = new Intent(mContext,
									InnerWebActivity2.class);
							// A negative index falls back to the first announcement; nothing opens
							// while the list is empty.
							if(index < 0){
								intent.putExtra(
										"KEY_URL",
										mMsgData.get(0).getLink());
							}else{
								intent.putExtra(
										"KEY_URL",
										mMsgData.get(index).getLink());
							}
							startActivity(intent);
						}
					}

		});

		// 快捷入口
		View view_new = LayoutInflater.from(mContext).inflate(
				R.layout.view_holder_head2, null);
		Cateholder2 = new CateViewHolder2(view_new, xListView);
		Cateholder2.setOnCateListener(new CateViewHolder2.OnCateListener() {
			@Override
			public void onCate(int toggle, int index) {
				// Plays the click at left volume 0.1 and right volume 0.5, priority 0, no loop,
				// normal rate, before dispatching on the tapped entry.
				mSoundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1);
				// Whether MyApp.show equals "0" decides the shortcut layout: with it there are
				// four entries and index 0 opens AccessActivity, otherwise the remaining three
				// shift down by one index.
				if("0".equals(MyApp.show)){
					switch (index) {
					case 0:// 开户入口
						Intent intent = new Intent(mContext,
								AccessActivity.class);
						startActivity(intent);
						break;
					case 1:// 优惠活动
						loadActivitise();
						break;
					case 2:// 走势图
						Intent intent1 = new Intent(mContext,
								TrendActivity.class);
						startActivity(intent1);
						break;
					case 3:// 常见问题
						loadQA();
						break;
					}
				}else{
					switch (index) {
						case 0:// 优惠活动
							loadActivitise();
							break;
						case 1:// 走势图
							Intent intent1 = new Intent(mContext,
									TrendActivity.class);
							startActivity(intent1);
							break;
						case 2:// 常见问题
							loadQA();
							break;
					}
				}
			}
		});
		// The beans are empty and only set the number of shortcut entries the holder shows: 4 when
		// MyApp.show is "0", else 3, matching the cases handled in onCate above.
		List<CateBean> mCate = new ArrayList<CateBean>();
		mCate.add(new CateBean());
		mCate.add(new CateBean());
		mCate.add(new CateBean());
		if("0".equals(MyApp.show)){
			mCate.add(new CateBean());
		}
		Cateholder2.updateData(mCate);
		Cateholder1 = new CateViewHolder1(new NoScrollGridView(mContext),
				xListView);
		Cateholder1.setOnCateListener(new CateViewHolder1.OnCateListener() {
			@Override
			public void onCate(int toggle, int index) {
				mSoundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1);

				// The tapped game's type string selects the detail activity; a type matching none
				// of these branches leaves the tap without effect.
				if ("0".equals(mCateList1.get(index).getType())) {
					Intent intent1 = new Intent(mContext,
							ThreeLotterDetailActivity.class);
					startActivity(intent1);
				} else if ("1".equals(mCateList1.get(index).getType())) {
					Intent intent1 = new Intent(mContext,
							BeijingPkActivity.class);
					startActivity(intent1);
				} else if ("2".equals(mCateList1.get(index).getType())) {
					Intent intent1 = new Intent(mContext,
							SingaporeLuckyActivity.class);
					startActivity(intent1);
				} else if ("3".equals(mCateList1.get(index).getType())) {
					Intent intent1 = new Intent(mContext, ChongqinLotterDetailActivity.class);
					startActivity(intent1);
				} else if ("4".equals(mCateList1.get(index).getType())) {
					Intent intent1 = new Intent(mContext,
							BeijingLuckyActivity.class);
					startActivity(intent1);
				} else if ("5".equals(mCateList1.get(index).getType())) {
					Intent intent1 = new Intent(mContext,
							GuangdongHappyActivity.class);
					startActivity(intent1);
				} else if ("7".equals(mCateList1.get(index).getType())) {
					Intent intent1 = new Intent(mContext,
							XinjiangLotterDetailActivity.class);
					startActivity(intent1);
				} else if ("6".equals(mCateList1.get(index).getType())) {
					Intent intent1 = new Intent(mContext, TianjinLotterDetailActivity.class);
					startActivity(intent1);
				} else if ("8".equals(mCateList1.get(index).getType())) {
					Intent intent1 = new Intent(mContext,
							Poker3LuckyActivity.class);
					startActivity(intent1);
				} else if ("9".equals(mCateList1.get(index).getType())) {
					Intent intent1 = new Intent(mContext,
							 GuangdongElevenActivity.class);
					startActivity(intent1);
				} else if ("10".equals(mCateList1.get(index).getType())) {
					Intent intent1 = new Intent(mContext,
							 JSQuick3Activity.class);
					startActivity(intent1);
				} else if ("11".equals(mCateList1.get(index).getType())) {
					Intent intent1 = new Intent(mContext,
							 GuangxiHappyActivity.class);
					startActivity(intent1);
				} else if ("12".equals(mCateList1.get(index).getType())) {
					Intent intent1 = new Intent(mContext,
							HongKongSixActivity.class);
					startActivity(intent1);
				}
			}
		});
		// "中奖信息"
		View view_new3 = LayoutInflater.from(mContext).inflate(
				R.layout.view_holder_head3, null);
		Scrollholder = new VerticalScrollHolder(view_new3, xListView);

	}

	@Override
	protected void initDatas() {
		// The four requests run in parallel and finish in any order; each one shows the same
		// loading dialog and hands it to its callback.
		loadAdvert();
		loadMsg();
		loadGameList();
		// loadNewWinner declares a checked Exception, so it alone is wrapped; a failure there is
		// printed and does not stop the other three loads, which were already started.
		try {
			loadNewWinner();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 最新中奖
	 * 
	 * @throws Exception
	 */
	private void loadNewWinner() throws Exception {
		mLoadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).loadNewWinner(
				MyApp.getInstance().getVersionCode(),
				new DefaultAsyncCallback(mContext, mLoadingDialog) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							LogUtil.i("最新中奖" + t);
							JSONObject json = new JSONObject(t);
							// Expects an envelope like {"code":200,"data":{"winlist":[...]}};
							// getString returns the array as JSON text, which Gson then parses
							// into a list of strings. Any other code leaves the previous list in
							// place.
							if (json.getInt("code") == 200) {
								String data1 = json.getJSONObject("data")
										.getString("winlist");
								Type type = new TypeToken<List<String>>() {
								}.getType();
								mNewData = new Gson().<List<String>> fromJson(
										data1, type);
								Scrollholder.updateData(mNewData);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * 游戏列表
	 */
	private void loadGameList() {
		mLoadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).loadGameList(
				new DefaultAsyncCallback(mContext, mLoadingDialog) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							LogUtil.i("游戏列表" + t);
							JSONObject json = new JSONObject(t);
							if (json.getInt("code") == 200) {
								String data1 = json.getJSONObject("data")
										.getString("gamelist");
								Type type = new TypeToken<List<CateBean>>() {
								}.getType();
								mCateList1 = new Gson().<List<CateBean>> fromJson(
										data1, type);
								Cateholder1.updateData(mCateList1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Runs in finally so the refresh state is reported even when the body
							// is not valid JSON or the code is not 200.
							onComplete(xListView, state);
						}
					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						// Reports completion before the default failure handling, so a failed
						// request still finishes a pull-down refresh.
						onComplete(xListView, state);
						super.onFail(errorNo, strMsg);
					}
				});
	}

	/**
	 * 加载公告
	 */
	private void loadMsg() {
		mLoadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).loadMsg(
				new DefaultAsyncCallback(mContext, mLoadingDialog) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							LogUtil.i("公告" + t);
							JSONObject json = new JSONObject(t);
							if (json.getInt("code") == 200) {
								String data = json.getJSONObject("data")
										.getString("items");
								Type type = new TypeToken<List<FocusAdBean>>() {
								}.getType();
								// Gson returns a new list that replaces the field, so the holder
								// and the tap handler both see the new announcements after
								// updateData.
								mMsgData.clear();

								mMsgData = new Gson()
										.<List<FocusAdBean>> fromJson(data, type);
								Messageholder.updateData(mMsgData);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * 轮播图
	 */
	private void loadAdvert() {
		mLoadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).loadAdvert(
				new DefaultAsyncCallback(mContext, mLoadingDialog) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							LogUtil.i("轮播图" + t);
							JSONObject json = new JSONObject(t);
							if (json.getInt("code") == 200) {
								String data = json.getJSONObject("data")
										.getString("items");
								Type type = new TypeToken<List<FocusAdBean>>() {
								}.getType();
								// Replaces the ad list the banner tap handler indexes into, so the
								// modulo there always uses the latest list size.
								mAdList = new Gson().<List<FocusAdBean>> fromJson(
										data, type);
								ADholder.updateData(mAdList);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Asks the server for a link and, only on code 200, opens it in InnerWebActivity with a fixed
	 * title; on any other code or a parse error nothing opens.
	 */
	protected void loadQA() {
		mLoadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).loadQA(
				new DefaultAsyncCallback(mContext, mLoadingDialog) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							JSONObject json = new JSONObject(t);
							if (json.getInt("code") == 200) {
								String link = json.getJSONObject("data")
										.getString("link");
								Intent intent = new Intent(mContext,
										InnerWebActivity.class);
								intent.putExtra("KEY_TITLE",
										"常见问题");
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
	 * Same flow as loadQA but for the offers page: the server-provided link is opened in
	 * InnerWebActivity with its own title, only when the code is 200.
	 */
	protected void loadActivitise() {
		mLoadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).loadActivitise(
				new DefaultAsyncCallback(mContext, mLoadingDialog) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							JSONObject json = new JSONObject(t);
							if (json.getInt("code") == 200) {
								String link = json.getJSONObject("data")
										.getString("link");
								Intent intent = new Intent(mContext,
										InnerWebActivity.class);
								intent.putExtra("KEY_TITLE",
										"优惠活动");
								intent.putExtra("KEY_URL", link);
								startActivity(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
