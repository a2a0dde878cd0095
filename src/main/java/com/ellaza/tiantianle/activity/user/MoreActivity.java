/*
 * Settings screen that shows the app version and offers a toggle that shows or hides the
 * customer-service desk on MainActivity and stores the choice. Three rows each fetch a page link
 * from the server and open it in InnerWebActivity, and a fourth row checks for an app update.
 * Every server call shows the shared loading dialog and passes it into DefaultAsyncCallback, whose
 * onSuccess runs before the JSON is parsed. An update reply becomes a VersionBean that drives
 * popUpdateAppWindow, where its flag decides whether the dialog can be dismissed. The chosen
 * download runs on a new thread that writes the APK to a file and hands it to the system
 * installer. Results go back to the main thread through handler.
 */
package com.ellaza.tiantianle.activity.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.tiantianle.MainActivity;
import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.InnerWebActivity;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.bean.VersionBean;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.DownLoadManager;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.SharedPreferencesUtil;
import com.ellaza.tiantianle.widget.togglebtton.ToggleButton;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends BaseActivity
{
    private LoadingDialog mLoadingDialog;
    /**
     * Preference key for the desk toggle; initDatas reads it with a default of true, so a fresh
     * install starts with the toggle on and the desk shown.
     */
    private final String CustomerServiceIsOpen = "CustomerServiceIsOpen";
    private ToggleButton togbtn;
    private TextView tv_ver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzc_activity_more);
        initTitleBar("更多");
        initViews();
        initDatas();
    }


    @Override
    protected void initViews()
    {
        mLoadingDialog = new LoadingDialog(mContext);
        togbtn = (ToggleButton) findViewById(R.id.togbtn);
        tv_ver = (TextView) findViewById(R.id.tv_ver);
        try {
            // Any exception while reading the version is printed and swallowed, leaving the label
            // with its layout text; this label's text is later sent as the current version by the
            // update check.
            tv_ver.setText(MyApp.getInstance().getVersionCode());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        togbtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Stores the new state first and then applies it at once through MainActivity's
                // static showDesk or closeDesk, so the stored value and the visible desk agree.
                SharedPreferencesUtil.writeBoolean(mContext, CustomerServiceIsOpen, on);
                if(on)
                    MainActivity.showDesk();
                else
                    MainActivity.closeDesk();
            }
        });
        findViewById(R.id.llayout_aboutus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingDialog.show();
                AsyncHttpClientUtil.getInstance(mContext).aboutUs(new DefaultAsyncCallback(mContext, mLoadingDialog)
                {
                    @Override
                    public void onSuccess(String s)
                    {
                        super.onSuccess(s);
                        try {
                            JSONObject json = new JSONObject(s);
                            // The three link rows share this pattern: only code 200 opens the
                            // returned data.link, with a fixed page title passed as KEY_TITLE, and
                            // other codes are not handled in this method.
                            if(json.getInt("code") == 200)
                            {
                                String link = json.getJSONObject("data").getString("link");
                                Intent intent = new Intent(mContext,InnerWebActivity.class);
                                intent.putExtra("KEY_TITLE","关于我们");
                                intent.putExtra("KEY_URL",link);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        findViewById(R.id.llayout_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingDialog.show();
                AsyncHttpClientUtil.getInstance(mContext).serviceAgreement(new DefaultAsyncCallback(mContext, mLoadingDialog)
                {
                    @Override
                    public void onSuccess(String s)
                    {
                        super.onSuccess(s);
                        try {
                            JSONObject json = new JSONObject(s);
                            if(json.getInt("code") == 200)
                            {
                                String link = json.getJSONObject("data").getString("link");
                                Intent intent = new Intent(mContext,InnerWebActivity.class);
                                intent.putExtra("KEY_TITLE","服务协议");
                                intent.putExtra("KEY_URL",link);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        findViewById(R.id.llayout_zhengce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingDialog.show();
                AsyncHttpClientUtil.getInstance(mContext).privateService(new DefaultAsyncCallback(mContext,mLoadingDialog)
                {
                    @Override
                    public void onSuccess(String s)
                    {
                        super.onSuccess(s);
                        try {
                            JSONObject json = new JSONObject(s);
                            if(json.getInt("code") == 200)
                            {
                                String link = json.getJSONObject("data").getString("link");
                                Intent intent = new Intent(mContext,InnerWebActivity.class);
                                intent.putExtra("KEY_TITLE","隐私政策");
                                intent.putExtra("KEY_URL",link);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        findViewById(R.id.llayout_ver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingDialog.show();
                // The version sent is whatever tv_ver shows at tap time, so it depends on the read
                // in initViews having succeeded.
                AsyncHttpClientUtil.getInstance(mContext).checkVersion(tv_ver.getText().toString(),new DefaultAsyncCallback(mContext,mLoadingDialog)
                {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            LogUtil.i("版本更新:"+s);
                            JSONObject json = new JSONObject(s);
                            if(json.getInt("code") == 200)
                            {
                                // data is taken as a raw JSON string and parsed a second time by
                                // Gson into VersionBean; a null link means no update is offered
                                // and no dialog appears.
                                String data = json.getString("data");
                                VersionBean versionBean = new Gson().fromJson(data,VersionBean.class);
                                String link = versionBean.getLink();
                                if(link != null)
                                    popUpdateAppWindow(versionBean);
                            }
                            else
                                Toast.makeText(mContext,json.getString("msg"),Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void initDatas()
    {
        boolean isOpen = SharedPreferencesUtil.readBooleanForDefaultTrue(mContext, CustomerServiceIsOpen);
        if(isOpen)
            togbtn.setToggleOn();
        else
            togbtn.setToggleOff();
    }

    /**
     * Created on the main thread, so the download threads can post here to show UI: what 1 reopens
     * the update dialog with the VersionBean in msg.obj, and what -1 shows the download-failure
     * toast.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1://成功
                    VersionBean versionBean = (VersionBean) msg.obj;
                    popUpdateAppWindow(versionBean);
                    break;
                case -1:
                    Toast.makeText(mContext, "抱歉，下载新版本失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        };
    };
    private void popUpdateAppWindow(final VersionBean versionBean) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_scroll_txt, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(v);
        builder.setTitle("提醒");
        TextView updateTv = (TextView) v.findViewById(R.id.updatetv);
        updateTv.setText(versionBean.getContent());

        // flag 0 offers download plus a decline button and uses the link-only downloadApk; flag 1
        // offers only download, cannot be cancelled, and uses the VersionBean overload. Any other
        // flag shows the content with no buttons.
        if(versionBean.getFlag() == 0) {
            builder.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    downloadApk(versionBean.getLink());
                }
            }).setNegativeButton("暂不升级", null);
        }else if(versionBean.getFlag() == 1) {
            builder.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    downloadApk(versionBean);
                }
            });
            builder.setCancelable(false);
        }
        builder.show();

    }
    private void downloadApk(final String lnk)
    {//下载Apk
        // The progress dialog is left cancelable here, matching the dismissible flag-0 dialog that
        // leads to this path.
        final ProgressDialog pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    // The dialog is passed along with the link, and this call blocks the worker
                    // thread until the file is returned or an exception is thrown.
                    File file = DownLoadManager.getFileFromServer(lnk, pd);
                    // Waits 3 seconds after the file arrives before the install intent is sent.
                    sleep(3000);
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                }
                catch (Exception e)
                {
                    // Any exception from the download, the sleep or the install posts what -1, so
                    // the failure toast is shown by handler on the main thread rather than from
                    // this worker thread.
                    Message msg = new Message();
                    msg.what = -1;
                    handler.sendMessage(msg);
                    pd.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }
    private void downloadApk(final VersionBean versionBean)
    {
        //下载Apk
        final ProgressDialog pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");

        // Only flag 1 makes the progress dialog non-cancelable, matching the update dialog that
        // could not be dismissed either.
        if(versionBean.getFlag() == 1) {
            //  提示窗取消不了
            pd.setCancelable(false);
        }
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    // Same sequence as the link-only overload: download, wait 3 seconds, install,
                    // then dismiss the dialog.
                    File file = DownLoadManager.getFileFromServer(versionBean.getLink(), pd);
                    sleep(3000);
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框

                    Message msg = new Message();
                    msg.obj = versionBean;
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = -1;
                    handler.sendMessage(msg);
                    pd.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    protected void installApk(File file)
    {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK starts the installer in its own task, and the APK MIME type together with the
        // file URI sends the download to the system package installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }


}
