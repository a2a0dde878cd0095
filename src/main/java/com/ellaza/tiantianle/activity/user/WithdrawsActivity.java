/*
 * Runs a points-withdrawal form. On start it fetches withdrawal types and banks from the server,
 * fetches the user's balance, and reads a city file saved on the device to build a three-level
 * province, city and area picker. The submit button checks that the password and amount are filled
 * in, then shows a confirmation dialog. Its callback sends the form, with the password as an MD5
 * hash and the picked area's id. A success reply opens a dialog whose click moves on to
 * RechargeRecordActivity.
 */
package com.ellaza.tiantianle.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.bean.CityBean;
import com.ellaza.tiantianle.activity.user.bean.CityCommonBean;
import com.ellaza.tiantianle.activity.user.bean.ProvinceBean;
import com.ellaza.tiantianle.activity.user.bean.WithdrawsTypeBean;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.dialog.ConfirmCallDialog;
import com.ellaza.tiantianle.dialog.ConfirmDialog;
import com.ellaza.tiantianle.dialog.ListDialogBottom;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.MD5Util;
import com.ellaza.tiantianle.util.TextUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class WithdrawsActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * The text of tv_withdraw_type and tv_bank_type is sent as-is on submit, so it is whatever the
	 * user picked or the layout's default text.
	 */
	private TextView tv_withdraw_type;
	private TextView tv_bank_type;
	private TextView tv_address;
	private EditText et_bank_number;
	private EditText et_name;
	private EditText et_pass;
	private EditText et_withdraw_number;
	private TextView tv_can_money;

	private ListDialogBottom listDialogType;
	private ListDialogBottom listDialogBank;
	/**
	 * Filled by loadWithdrawsType; the bottom dialogs' item positions index straight into these
	 * lists.
	 */
	private List<String> listDataType = new ArrayList<String>();
	private List<String> listDataBank = new ArrayList<String>();
	private ConfirmCallDialog mConfirmDialog;
	private ConfirmDialog mDialog;
	private OptionsPickerView<String> mOpv;
	/**
	 * These three lists are parallel: index i of mListProvince matches mListCiry.get(i) and
	 * mListArea.get(i), and the picker and its select handler depend on that.
	 */
	private ArrayList<String> mListProvince = new ArrayList<String>();
	private ArrayList<ArrayList<String>> mListCiry = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<ArrayList<String>>> mListArea = new ArrayList<ArrayList<ArrayList<String>>>();
	/**
	 * Same order as mListProvince; it is used to look up the area cid from picker indices.
	 */
	private List<ProvinceBean> mProvinceData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.lzc_activity_withdraw);
		initTitleBar("积分兑换");
		initViews();
		initDatas();
	}

	/**
	 * One loading dialog is shared by all three requests through DefaultAsyncCallback, but only
	 * loadWithdrawsType shows it.
	 */
	private LoadingDialog dialog;

	@Override
	protected void initViews() {
		dialog = new LoadingDialog(mContext);
		// Only which == 1 submits. The field values are read again when the user confirms, not
		// taken from the earlier button-tap check.
		mConfirmDialog = new ConfirmCallDialog(mContext, new ConfirmCallDialog.OnCustomDialogListener() {

			@Override
			public void back(int which) {
				if (which == 1) {
					String pass = et_pass.getText().toString().trim();
					String howmuch = et_withdraw_number.getText().toString().trim();

					// areaId + "" turns the cid into a string, for example 1101 becomes "1101". It
					// is "0" if no area was picked.
					submitWithdraws(tv_withdraw_type.getText().toString(), tv_bank_type.getText().toString(),
							areaId + "", et_bank_number.getText().toString().trim(),
							et_name.getText().toString().trim(), MD5Util.toMD5(pass), howmuch);
				}
			}
		});
		mDialog = new ConfirmDialog(mContext);
		// finish() removes the filled form, so going back from the record screen does not return
		// to it.
		mDialog.setOnClickHandler(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				Intent intent = new Intent(mContext, RechargeRecordActivity.class);
				intent.putExtra("SELECT", 1);
				startActivity(intent);
				finish();
			}
		});
		listDialogType = new ListDialogBottom(mContext);
		listDialogBank = new ListDialogBottom(mContext);
		tv_withdraw_type = (TextView) findViewById(R.id.tv_withdraw_type);
		tv_bank_type = (TextView) findViewById(R.id.tv_bank_type);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_can_money = (TextView) findViewById(R.id.tv_can_money);
		et_bank_number = (EditText) findViewById(R.id.et_bank_number);
		et_name = (EditText) findViewById(R.id.et_name);
		et_pass = (EditText) findViewById(R.id.et_pass);
		et_withdraw_number = (EditText) findViewById(R.id.et_withdraw_number);

		findViewById(R.id.llayout_withdraw_type).setOnClickListener(this);
		findViewById(R.id.llayout_bank_type).setOnClickListener(this);
		findViewById(R.id.llayout_address).setOnClickListener(this);
		findViewById(R.id.tv_withdraws).setOnClickListener(this);

		// The position indexes listDataType; onClick calls updata with this list before showing
		// the dialog, so positions line up.
		listDialogType.setDialogListListener(new ListDialogBottom.DialogListListener() {

			@Override
			public void onItem(int position) {
				tv_withdraw_type.setText(listDataType.get(position));
				listDialogType.dismiss();
			}

		});

		listDialogBank.setDialogListListener(new ListDialogBottom.DialogListListener() {

			@Override
			public void onItem(int position) {
				listDialogBank.dismiss();
				tv_bank_type.setText(listDataBank.get(position));
			}
		});
	}

	@Override
	protected void initDatas() {
		// getLocalData reads the file on the calling thread, between the two async requests.
		loadWithdrawsType();
		getLocalData();
		loadMoney();
	}

	/**
	 * @Description: 提现方式及银行选择
	 */
	private void loadWithdrawsType() {
		dialog.show();
		AsyncHttpClientUtil.getInstance(mContext).loadWithdrawsType(new DefaultAsyncCallback(mContext, dialog) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					LogUtil.i("提现方式及银行选择" + s);
					JSONObject object = new JSONObject(s);
					// The lists are cleared and refilled only on code 200; any other code leaves
					// their earlier content.
					if (object.getInt("code") == 200) {
						String items = object.getJSONObject("data").getString("items");
						Type type = new TypeToken<List<WithdrawsTypeBean>>() {
						}.getType();
						List<WithdrawsTypeBean> mWithdrawsTypeBean = new Gson().fromJson(items, type);
						listDataType.clear();
						listDataBank.clear();
						// Only the first entry is used: its cash type becomes the single type
						// option and its subitems the bank list. If the server returns two types,
						// the second is ignored.
						if (mWithdrawsTypeBean != null && !mWithdrawsTypeBean.isEmpty()) {
							listDataType.add(mWithdrawsTypeBean.get(0).getCashType());
							listDataBank.addAll(mWithdrawsTypeBean.get(0).getSubitems());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * @Description: 余额
	 */
	private void loadMoney() {
		// This request does not show the loading dialog; it only passes the shared one to the
		// callback.
		AsyncHttpClientUtil.getInstance(mContext).loadMoney(new DefaultAsyncCallback(mContext, dialog) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					LogUtil.w("余额" + s);
					JSONObject json = new JSONObject(s);
					if (json.getInt("code") == 200) {
						// The balance is shown as the server's string, without formatting.
						tv_can_money.setText(json.getJSONObject("data").getString("money"));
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
		case R.id.llayout_withdraw_type:
			// Until loadWithdrawsType succeeds, this shows an empty list.
			listDialogType.updata(listDataType);
			listDialogType.show();
			break;
		case R.id.llayout_bank_type:
			listDialogBank.updata(listDataBank);
			listDialogBank.show();
			break;
		case R.id.llayout_address:
			// the picker only exists when the local city file could be read
			if (mOpv != null) {
				mOpv.show();
			}
			break;
		case R.id.tv_withdraws:
			String pass = et_pass.getText().toString().trim();
			String howmuch = et_withdraw_number.getText().toString().trim();

			// Only the password and amount are checked. The type, bank, card number, name and area
			// may still be blank.
			if (TextUtil.isEmpty(pass) || TextUtil.isEmpty(howmuch)) {
				Toast.makeText(mContext, "请将信息补充完整", Toast.LENGTH_SHORT).show();
				break;
			}
			mConfirmDialog.show();
			mConfirmDialog.setTextStyle(false);
			// The entered amount is put into the confirmation title.
			mConfirmDialog.setTitle("您确定兑换" + howmuch + "积分？");
			break;

		default:
			break;
		}

	}

	/**
	 * @Description: 提交兑换积分信息
	 */
	private void submitWithdraws(String type, String whatBank, String string, String banknumber, String name, String md5, String howmuch) {
		AsyncHttpClientUtil.getInstance(mContext).submitWithdraws(type, whatBank, string, banknumber, name, md5, howmuch, new DefaultAsyncCallback(mContext, dialog) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					LogUtil.i("提现提交" + s);
					JSONObject object = new JSONObject(s);
					// Code 200 shows the success dialog with the server's msg; other codes show
					// msg as a toast if it is not empty. A missing msg throws JSONException, which
					// is caught below.
					if (object.getInt("code") == 200) {
						mDialog.show();
						mDialog.setTextStyle(false);
						mDialog.setTitle(object.getString("msg"));

					} else if (!TextUtil.isEmpty(object.getString("msg"))) {
						Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Holds the cid of the last picked area, and 0 until the picker reports a selection.
	 */
	private int areaId;

	/**
	 * @Description: 寻找本地保存的json文件
	 */
	private void getLocalData() {
		// Reads basecity.txt from app-private storage in 1024-byte chunks and parses data.items
		// into ProvinceBean objects. It flattens them into the three parallel lists and then
		// builds the picker. A missing file or bad JSON leaves mOpv null, so tapping the address
		// row does nothing.
		mProvinceData = new ArrayList<ProvinceBean>();
		try {
			FileInputStream inStream = mContext.openFileInput("basecity.txt");
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = inStream.read(buffer)) != -1) {
				stream.write(buffer, 0, length);
			}
			stream.close();
			inStream.close();

			// ByteArrayOutputStream.toString decodes with the platform default charset.
			JSONObject json = new JSONObject(stream.toString());
			 
			String items = json.getJSONObject("data").getString("items");
			Type type = new TypeToken<List<ProvinceBean>>() {
			}.getType();
			List<ProvinceBean> temp = new Gson().fromJson(items, type);
			mProvinceData.addAll(temp);

			// For example, a province with 2 cities of 3 areas each adds a 2-item list to
			// mListCiry and a list of two 3-item lists to mListArea.
			for (ProvinceBean pbean : mProvinceData) {
				mListProvince.add(pbean.getTitle());
				ArrayList<String> cityList = new ArrayList<String>();
				ArrayList<ArrayList<String>> areaList = new ArrayList<ArrayList<String>>();
				for (CityBean cbean : pbean.getList()) {
					cityList.add(cbean.getTitle());
					ArrayList<String> tempArea = new ArrayList<String>();
					for (CityCommonBean ccbean : cbean.getList()) {
						tempArea.add(ccbean.getTitle());
					}
					areaList.add(tempArea);
				}
				mListCiry.add(cityList);
				mListArea.add(areaList);
			}
			// Built only after all three lists are fully filled.
			initOptionsPickerView();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Description: 初始化pickerView
	 */
	private void initOptionsPickerView() {
		mOpv = new OptionsPickerView<String>(this);
		mOpv.setTitle("");
		// true links the wheels, so the city and area columns follow the chosen province.
		mOpv.setPicker(mListProvince, mListCiry, mListArea, true);

		mOpv.setCyclic(false, false, false);
		// Starts on the first province, city and area, with no wrap-around on any wheel.
		mOpv.setSelectOptions(0, 0, 0);
		mOpv.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Builds "province-city-area" display text from the three picked indices.
				String tx = mListProvince.get(options1) + "-" + mListCiry.get(options1).get(option2) + "-" + mListArea.get(options1).get(option2).get(options3);
				// The cid is found through the same indices in mProvinceData, which relies on the
				// alignment built in getLocalData.
				areaId = mProvinceData.get(options1).getList().get(option2).getList().get(options3).getCid();
				tv_address.setText(tx);
			}
		});
	}
}
