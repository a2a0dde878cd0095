/*
 * Shows the account page: a header that switches between a logged-in panel and a logged-out panel,
 * balance figures fetched from the server, a list of menu rows that open other screens, and a head
 * image the user can change. Each onResume reruns initDatas, which reads MyApp.u and
 * MyApp.userBean and, when MyApp.u is non-null, calls loadMoney. Changing the head image runs as a
 * chain of activity results. The camera (request 1) or album (request 2) result starts a square
 * crop (request 5 or 6), and the cropped file at mUri1 or mUri2 is decoded and sent by uploadImg.
 * A successful upload then calls SaveInfo, which replaces MyApp.u, MyApp.userBean and the stored
 * USER_BEAN copy; initViews runs before initDatas, since initDatas writes into the views it looks
 * up.
 */
package com.ellaza.tiantianle.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.LoginActivity;
import com.ellaza.tiantianle.activity.home.AccessActivity;
import com.ellaza.tiantianle.activity.user.ApprenticeActivity;
import com.ellaza.tiantianle.activity.user.InvesRecordActivity;
import com.ellaza.tiantianle.activity.user.MoreActivity;
import com.ellaza.tiantianle.activity.user.RechargeRecordActivity;
import com.ellaza.tiantianle.activity.user.SettingActivity;
import com.ellaza.tiantianle.activity.user.ShareActivity;
import com.ellaza.tiantianle.base.BaseFragment;
import com.ellaza.tiantianle.bean.UserBean;
import com.ellaza.tiantianle.dialog.CameraAlbumDialog;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.ImageUtil;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.SharedPreferencesUtil;
import com.ellaza.tiantianle.util.TextUtil;
import com.ellaza.tiantianle.util.Utils;
import com.ellaza.tiantianle.widget.circleimageview.RoundImageView;
import com.ellaza.tiantianle.widget.keyvaluerow.KeyValueRow;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the header, the settings area and every menu row, and onClick
 * routes each click by view id.
 */
public class UserFragment extends BaseFragment implements OnClickListener {

	//1、这个是设置拍照后存到sdcard上的图片，那么这个 URI根据上面拍照得图片的位置来确定，具体是不是采用这个Uri
	private Uri mUri1;
	/**
	 * Crop output file for an album pick; request 6 reads the cropped image back from here.
	 */
	private Uri mUri2;

	/**
	 * Requests 1 and 2 start the two image sources, while the crop steps use the literal codes 5
	 * and 6, so a new request code must avoid all four.
	 */
	private final int REQ_CAMERA = 1;  //打开相机 的标识
	private final int REQ_ALBUM = 2;  //打开相册的标识

	/**
	 * Built once in initViews and reused by every click on the head image.
	 */
	private CameraAlbumDialog mCameraAlbumDialog;

	private TextView tv_shuying;

	private TextView tv_withdrawals;

	private TextView tv_yue;

	private TextView tv_login;

	private TextView tv_phone;

	private TextView tv_logout_ID;

	private KeyValueRow Row_more;

	private KeyValueRow Row_share;

	private KeyValueRow Row_apprentice_record;

	private LinearLayout llayout_login;

	private LinearLayout llayout_logout;

	private KeyValueRow Row_withdrawals_record;

	private KeyValueRow Row_investment_record;

	private KeyValueRow Row_winning_record;

	private KeyValueRow Row_recharge_record;

	private KeyValueRow Row_accessed;

	private TextView tv_login_ID;

	private LinearLayout llayout_set;

	private RoundImageView img_head;

	/**
	 * One loading dialog is shared by the balance load, the upload and the profile save; each
	 * DefaultAsyncCallback receives it, and loadMoney shows it before its request.
	 */
	private LoadingDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the layout params on the root of fragment_user are
		// not resolved against a container.
		return inflater.inflate(R.layout.fragment_user, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here rather than in onCreateView; onResume runs after this, so the
		// views exist by the time initDatas uses them.
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on every return to the page, so a login or a profile change made in another
		// activity shows up here.
		initDatas();
	}

	@Override
	protected void initViews() {
		dialog = new LoadingDialog(mContext);
		
		img_head = (RoundImageView) findViewById(R.id.img_head);
		llayout_login = (LinearLayout) findViewById(R.id.llayout_login);
		llayout_set = (LinearLayout) findViewById(R.id.llayout_set);
		llayout_logout = (LinearLayout) findViewById(R.id.llayout_logout);

		tv_login_ID = (TextView) findViewById(R.id.tv_login_ID);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_logout_ID = (TextView) findViewById(R.id.tv_logout_ID);
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_yue = (TextView) findViewById(R.id.tv_yue);
		tv_withdrawals = (TextView) findViewById(R.id.tv_withdrawals);
		tv_shuying = (TextView) findViewById(R.id.tv_shuying);


		// Only these three header views and the eight rows below get click handling; the balance
		// TextViews are display only.
		img_head.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		llayout_set.setOnClickListener(this);
		

		// Each row gets an icon and a label here, and its clicks go to onClick.
		Row_investment_record = (KeyValueRow) findViewById(R.id.Row_investment_record);
		Row_investment_record.setImg(R.drawable.icon_my_1);
		Row_investment_record.setKey("积分记录");
		Row_investment_record.setOnClickListener(this);
		
		Row_winning_record = (KeyValueRow) findViewById(R.id.Row_winning_record);
		Row_winning_record.setImg(R.drawable.icon_my_2);
		Row_winning_record.setKey("中奖记录");
		Row_winning_record.setOnClickListener(this);
		
		Row_accessed = (KeyValueRow) findViewById(R.id.Row_accessed);
		Row_accessed.setImg(R.drawable.icon_my_3);
		Row_accessed.setKey("积分管理");
		Row_accessed.setOnClickListener(this);
		
		Row_recharge_record = (KeyValueRow) findViewById(R.id.Row_recharge_record);
		Row_recharge_record.setImg(R.drawable.icon_my_4);
		Row_recharge_record.setKey("账户明细");
		Row_recharge_record.setOnClickListener(this);
		
		Row_withdrawals_record = (KeyValueRow) findViewById(R.id.Row_withdrawals_record);
		Row_withdrawals_record.setImg(R.drawable.icon_my_5);
		Row_withdrawals_record.setKey("兑换记录");
		Row_withdrawals_record.setOnClickListener(this);
		
		Row_apprentice_record = (KeyValueRow) findViewById(R.id.Row_apprentice_record);
		Row_apprentice_record.setImg(R.drawable.icon_my_6);
		Row_apprentice_record.setKey("徒弟记录");
		Row_apprentice_record.setOnClickListener(this);
		
		Row_share = (KeyValueRow) findViewById(R.id.Row_share);
		Row_share.setImg(R.drawable.icon_my_7);
		Row_share.setKey("分享");
		Row_share.setOnClickListener(this);
		
		Row_more = (KeyValueRow) findViewById(R.id.Row_more);
		Row_more.setImg(R.drawable.icon_my_8);
		Row_more.setKey("更多");
		Row_more.setOnClickListener(this);
		
		
		// The picker dialog is prepared once per view creation, so showing it later needs no
		// setup.
		initCamera();
	}

	private void initCamera() {
		mCameraAlbumDialog = new CameraAlbumDialog(mContext);
		mCameraAlbumDialog.Camera();
		mCameraAlbumDialog.getWindow().setGravity(Gravity.CENTER);

		// Each picker button starts its image source and then closes the dialog; the result comes
		// back through onActivityResult.
		mCameraAlbumDialog.setOnCameraClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {//调照相机
				loadRealImgFromCamera();
				mCameraAlbumDialog.dismiss();
			}
		});

		mCameraAlbumDialog.setOnAlbumClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {//打开相册
				loadImgFromAlbum();
				mCameraAlbumDialog.dismiss();
			}
		});
		mCameraAlbumDialog.setOnCancleClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {//取消
				mCameraAlbumDialog.dismiss();
			}
		});
	}

	@Override
	protected void initDatas() {
		// A non-null MyApp.u selects the logged-in panel, and MyApp.userBean is read in this
		// branch as well, so the two are expected to be set together, as SaveInfo does.
		if (MyApp.u != null) {
			llayout_login.setVisibility(View.VISIBLE);
			llayout_logout.setVisibility(View.GONE);

			tv_login_ID.setText("ID " + MyApp.userBean.getUid());
			tv_logout_ID.setText("ID " + MyApp.userBean.getUid());

			String cellPhone = MyApp.userBean.getCellPhone();
			if (!TextUtil.isEmpty(cellPhone)) {

				// Keeps the first three and last four digits, e.g. 13812345678 becomes
				// 138****5678.
				String c1 = cellPhone.substring(0, 3);
				String c2 = cellPhone.substring(cellPhone.length() - 4, cellPhone.length());

				tv_phone.setText(c1 + "****" + c2);
			}

			// An empty or failing logo URL falls back to the head drawable through options.
			ImageLoader.getInstance().displayImage(MyApp.userBean.getLogo(), img_head, options);

			// Balances are requested only in this branch; the other branch resets them to 0.00
			// without a request.
			loadMoney();
		}else {
			llayout_login.setVisibility(View.GONE);
			llayout_logout.setVisibility(View.VISIBLE);

			tv_yue.setText("0.00");
			tv_withdrawals.setText("0.00");
			tv_shuying.setText("0.00");
		}
		
		// The money and record sections show only when MyApp.show is the string "0"; null or any
		// other value hides them.
		if ("0".equals(MyApp.show)) {
			findViewById(R.id.llayout_money).setVisibility(View.VISIBLE);
			findViewById(R.id.llayout_record).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.llayout_money).setVisibility(View.GONE);
			findViewById(R.id.llayout_record).setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches three figures and writes data.money into tv_yue, data.drawMoney into tv_withdrawals
	 * and data.userBalance into tv_shuying.
	 */
	public void loadMoney(){
		dialog.show();
		AsyncHttpClientUtil.getInstance(mContext).loadMoney(new DefaultAsyncCallback(mContext,dialog) {
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					LogUtil.w("余额"+s);
					JSONObject json = new JSONObject(s);
					// A code other than 200 leaves the shown figures unchanged, and a response
					// missing data or a field throws JSONException, which is only printed.
					if (json.getInt("code") == 200) {
						tv_yue.setText(json.getJSONObject("data").getString("money"));
						tv_withdrawals.setText(json.getJSONObject("data").getString("drawMoney"));
						tv_shuying.setText(json.getJSONObject("data").getString("userBalance"));
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		});
	}
	/**
	 * Initialised when the fragment is constructed, before any view exists; the 50 ms fade is
	 * applied only to images loaded from the network, not from disk or memory.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.head)
	.showImageOnFail(R.drawable.head).imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
	.cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(50, true, false, false)).build();

	/**
	 * Builds at most one intent per click and starts it at the end; the head-image case may show
	 * the picker dialog instead and leave intent null.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent = null;
		switch (id) {
		case R.id.tv_login:
			intent = new Intent(mContext, LoginActivity.class);
			break;
		case R.id.img_head:
			// Here and in the record, access, apprentice and share rows below, a null MyApp.u
			// opens LoginActivity in place of the target screen.
			if (MyApp.u != null) {
				mCameraAlbumDialog.show();
			}else {
				intent = new Intent(mContext, LoginActivity.class);
			}
			break;
		case R.id.llayout_set:
			intent = new Intent(mContext, SettingActivity.class);
			break;
		case R.id.Row_investment_record://积分记录
			if (MyApp.u != null) {
				intent = new Intent(mContext, InvesRecordActivity.class);
				// InvesRecordActivity serves two rows; SELECT 0 here versus 1 for the winning row
				// is the only difference between them.
				intent.putExtra("SELECT", 0);
			}else {
				intent = new Intent(mContext, LoginActivity.class);
			}
			break;
		case R.id.Row_winning_record://中奖记录
			if (MyApp.u != null) {
				intent = new Intent(mContext, InvesRecordActivity.class);
				intent.putExtra("SELECT", 1);
			}else {
				intent = new Intent(mContext, LoginActivity.class);
			}
			break;
		case R.id.Row_accessed://积分管理
			if (MyApp.u != null) {
				intent = new Intent(mContext, AccessActivity.class);
			}else {
				intent = new Intent(mContext, LoginActivity.class);
			}
			break;
		case R.id.Row_recharge_record://账户明细
			if (MyApp.u != null) {
				intent = new Intent(mContext, RechargeRecordActivity.class);
				// RechargeRecordActivity likewise serves two rows, with SELECT 0 here and 1 for
				// the withdrawals row.
				intent.putExtra("SELECT", 0);
			}else {
				intent = new Intent(mContext, LoginActivity.class);
			}
			break;
		case R.id.Row_withdrawals_record://兑换记录
			if (MyApp.u != null) {
				intent = new Intent(mContext, RechargeRecordActivity.class);
				intent.putExtra("SELECT", 1);
			}else {
				intent = new Intent(mContext, LoginActivity.class);
			}

			break;
		case R.id.Row_apprentice_record://徒弟记录
			if (MyApp.u != null) {
				intent = new Intent(mContext, ApprenticeActivity.class);
			}else {
				intent = new Intent(mContext, LoginActivity.class);
			}
			
			break;
		case R.id.Row_share:
			if (MyApp.u != null) {
				intent = new Intent(mContext, ShareActivity.class);
			}else {
				intent = new Intent(mContext, LoginActivity.class);
			}
			break;
		// More opens without checking MyApp.u.
		case R.id.Row_more:
			intent = new Intent(mContext, MoreActivity.class);
			break;
			
		default:
			break;
		}
		// Null means there is nothing to start: either the id matched no case, or the picker
		// dialog was shown.
		if (intent !=null) {
			startActivity(intent);
		}
		
	}

	/**
	 * The camera writes its full-size photo into mUri1 rather than returning a thumbnail, and that
	 * same file later serves as both the crop input and the crop output.
	 */
	private void loadRealImgFromCamera() {//摄像头

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Both pickers use this one cache directory; the file names cameraImg1 and cameraImg2 keep
		// the camera and album flows apart.
		File file = StorageUtils.getOwnCacheDirectory(mContext, "com/ellaza/tiantianle/images/cache");
		// Created lazily and then kept, so each new photo overwrites the same file.
		if (mUri1 == null) {
			mUri1 = Uri.fromFile(new File(file, "cameraImg1.jpg"));
		}
		//拍照后图片保存到 mUri1 指定的路径下
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri1);
		startActivityForResult(cameraIntent, REQ_CAMERA);

	}

	private void loadImgFromAlbum() {//相册

		Intent openAlbumIntent = new Intent();
		// API levels below 19 use ACTION_GET_CONTENT and the rest use ACTION_PICK;
		// onActivityResult branches on the same level to turn the returned URI into a file path.
		if (Build.VERSION.SDK_INT < 19) {
			openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
		} else {
			openAlbumIntent = new Intent(Intent.ACTION_PICK);
		}
		openAlbumIntent.setType("image/*"); 

		File file = StorageUtils.getOwnCacheDirectory(mContext, "com/ellaza/tiantianle/images/cache");
		// Only the crop output is prepared here; the album returns its own URI in the result
		// intent.
		if (mUri2 == null) {
			mUri2 = Uri.fromFile(new File(file, "cameraImg2.jpg"));
		}
		startActivityForResult(openAlbumIntent, REQ_ALBUM);

	}

	/** * 处理照相后的数据 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results come in a fixed chain in which 1 or 2 starts a crop and the crop returns as 5 or
		// 6; a result other than RESULT_OK at any step ends the chain without an upload.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CAMERA) {
			if (getActivity().RESULT_OK == resultCode) {
				jiantu(mUri1);
				return;
			}
		}

		if (requestCode == REQ_ALBUM) {
			if (getActivity().RESULT_OK == resultCode) {
				Uri uri = data.getData();
				String img_path ;
				// Below API 19 the path is read from the DATA column of the provider's first row;
				// newer levels use Utils.getPath to get it.
				if (Build.VERSION.SDK_INT < 19) {
					String[] proj = { MediaStore.Images.Media.DATA }; 
					Cursor actualimagecursor = mContext.getContentResolver().query(uri, proj, null, null, null); 
					int actual_image_column_index = actualimagecursor .getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
					actualimagecursor.moveToFirst(); 
					img_path = actualimagecursor.getString(actual_image_column_index); 
					actualimagecursor.close();
					
				}else {
					img_path = Utils.getInstance().getPath( mContext,uri); 
				}
				// The crop reads the picked file and writes its result to mUri2, which request 6
				// then reads.
				jiantu2(Uri.fromFile(new File(img_path)));
				return;
			}
		}

		// Request 5 is the crop started by jiantu, so the cropped 200 by 200 JPEG now sits at
		// mUri1.
		if (requestCode == 5) {

			if (getActivity().RESULT_OK == resultCode) {

				if (mUri1 != null) {

					try {
						InputStream in1 = mContext.getContentResolver().openInputStream(mUri1);
						Bitmap bitmap = BitmapFactory.decodeStream(in1);
						// The input stream is closed before the upload starts, and a null bitmap
						// means the file could not be decoded, so nothing is sent.
						in1.close();
						if (null != bitmap) {
							InputStream is = ImageUtil.bitmapToInputStream(bitmap);
							uploadImg(is); //上传到服务器
							// Recycled right after it has been converted to a stream and handed to
							// uploadImg.
							bitmap.recycle();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		// Request 6 mirrors request 5 for the album flow, but reads the whole file into bytes with
		// getBytes before decoding it.
		if (requestCode == 6) {
			
			if (getActivity().RESULT_OK == resultCode) {
				
				if (mUri2 != null) {
					
					try {
						InputStream in2 = mContext.getContentResolver().openInputStream(mUri2);
						byte[] byteData = getBytes(in2);
						in2.close();
						Bitmap bitmap = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
						if (null != bitmap) {
							InputStream is = ImageUtil.bitmapToInputStream(bitmap);
							uploadImg(is); //上传到服务器
							bitmap.recycle();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Sends the image stream; on code 200 the returned logo URL is shown at once and then saved
	 * into the profile by SaveInfo.
	 */
	private void uploadImg(InputStream is) { //上传图片
		
		AsyncHttpClientUtil.getInstance(mContext).FixHeadImg(is,new DefaultAsyncCallback(mContext,dialog) {
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					LogUtil.w("修改头像"+t);
					JSONObject json = new JSONObject(t);
					int code = json.getInt("code");
					// Code 301 is passed over without a message, while any other non-200 code
					// shows the server's msg as a toast.
					if (code == 200) {
						
						String img = json.getJSONObject("data").getString("logo");
						// Displayed without options, so no placeholder or fade applies here,
						// unlike in initDatas.
						ImageLoader.getInstance().displayImage(img,img_head);
						
						SaveInfo(img);

					} else if (code != 301){
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		});
	}

	/**
	 * Saves the new logo on the server and, on code 200, replaces the in-memory user with the
	 * profile returned in data.obj.
	 */
	protected void SaveInfo(final String logo) {
		AsyncHttpClientUtil.getInstance(mContext).SaveInfo(logo,new DefaultAsyncCallback(mContext,dialog) {
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					LogUtil.w("保存信息"+s);
					JSONObject json = new JSONObject(s);
					if (json.getInt("code") == 200) {
						String obj = json.getJSONObject("data").getString("obj");
						Gson gson = new Gson();
						
						// obj is a JSON string nested inside the response, so it is parsed a
						// second time, here with Gson into UserBean.
						UserBean bean = gson.fromJson(obj, UserBean.class);
						// MyApp.u and MyApp.userBean come from the same bean, which keeps the pair
						// that initDatas reads in step.
						MyApp.u = bean.getU();
						MyApp.userBean = bean;
						
						// The stored copy under USER_BEAN is replaced as well.
						SharedPreferencesUtil.setObjectToShare(mContext, bean, "USER_BEAN");
						
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		});
	}

	/**
	 * Starts the crop action on the camera photo and writes the result back into mUri1, the same
	 * file it reads; the result arrives as request 5.
	 */
	private void jiantu(Uri uri) {

		// 调用系统裁剪
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		// 设置裁剪
		intent.putExtra("crop", "true");
		// 裁剪宽高比
		intent.putExtra("aspectX", 1);
		// An aspect of 1 to 1 forces a square selection, which is then scaled to 200 by 200
		// pixels.
		intent.putExtra("aspectY", 1);
		// 裁剪输出大小
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri1);
		
		// With return-data set to false, the crop writes to EXTRA_OUTPUT instead of returning the
		// bitmap in the intent, which is why requests 5 and 6 read from the URIs.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);

		startActivityForResult(intent, 5);
	}

	
	/**
	 * Uses the same crop settings as jiantu, but the output goes to mUri2 and the result returns
	 * as request 6.
	 */
	private void jiantu2(Uri uri) {
		
		// 调用系统裁剪
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		
		// 设置裁剪
		intent.putExtra("crop", "true");
		// 裁剪宽高比
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪输出大小
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri2);
		
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		
		startActivityForResult(intent, 6);
	}
	
	
	//InputStream 转字节数组
		public byte[] getBytes(InputStream is) throws IOException {
			// Copies the whole stream into memory in reads of up to 1024 bytes until read returns
			// -1; e.g. a 2500-byte stream may arrive as 1024, 1024 and 452 bytes. The caller
			// closes the input stream.
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;

			while ((len = is.read(buffer)) != -1) {
				outstream.write(buffer, 0, len);
			}

			outstream.close();
			// 字节数组
			return outstream.toByteArray();
		}
}
