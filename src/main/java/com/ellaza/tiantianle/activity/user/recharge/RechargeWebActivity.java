/*
 * Hosts a payment page in an AdvancedWebView, loaded from the KEY_URL extra, and shows each page's
 * title in the bar. It exposes a JavaScript object named "device" whose starupClose and starupSucc
 * both open RechargeRecordActivity and finish. It also injects page-level functions of the same
 * names that call into that object. The back key and the title-bar back also lead to the recharge
 * record screen. A screenshot button captures the window below the status bar, saves it as a JPEG
 * in the app cache directory, asks the media scanner to index it, plays a shutter sound and
 * briefly shows the image in a dialog.
 */
package com.ellaza.tiantianle.activity.user.recharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.RechargeRecordActivity;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.dialog.ScreenShotDialog;
import com.ellaza.tiantianle.util.DateTimeUtil;
import com.ellaza.tiantianle.widget.webview.AdvancedWebView;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>Description:线上充值</p>
 */
@SuppressLint("DefaultLocale")
public class RechargeWebActivity extends BaseActivity{

    // 数据关键字
    public static final String KEY_URL = "KEY_URL";
    /**
     * Read in onCreate as the initial bar title; the page title replaces it once loaded.
     */
    public static final String KEY_TITLE = "KEY_TITLE";

    /**截图的缩略图**/
    private ImageView screenShotView;

    /**截图成功的提示框**/
    private ScreenShotDialog dialog;

    /**
     * Declared as AdvancedWebView but used only through WebView methods here.
     */
    private AdvancedWebView webView;

    /**
     * Created in initViews with up to 10 simultaneous streams and released in onDestroy.
     */
    private SoundPool mSoundPool ;
    /**
     * Sound id returned by load and passed to play after each saved screenshot.
     */
    private int soundID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置页面布局
        setContentView(R.layout.activity_inner_web);
        // 接收传递过来的标题
        String title = getIntent().getStringExtra(KEY_TITLE);
        // 设置标题栏标题
        initTitleBar(title);
        initViews();
    }

    @Override
    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    protected void initViews() {
        webView = (AdvancedWebView) findViewById(R.id.webview);

        // 设置WebView属性，支持JavaScript脚本
        webView.getSettings().setDomStorageEnabled(true);
        // JavaScript is required for both the "device" bridge and the injected
        // starupClose/starupSucc functions.
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches each page from the network, so the payment page is never served
        // stale.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        webView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置可以自动打开窗口
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default lets the WebView load every link itself instead of handing
                // it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including redirects within the payment flow.
                TextView titleView1 = (TextView) findViewById(R.id.bar_title);
                titleView1.setText(view.getTitle());
                // 页面调用 starupClose/starupSucc 时跳转到充值记录
                // Below API 17 any loaded page could reach Java through the bridge by reflection,
                // so it is only added from 17 on.
                if (Build.VERSION.SDK_INT >= 17) {
                    // Registered again after each finished page; an added interface becomes
                    // visible to scripts only on the next page load.
                    view.addJavascriptInterface(new Object() {
                        @JavascriptInterface
                        public void starupClose() {
                            Intent intent = new Intent(mContext,RechargeRecordActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @JavascriptInterface
                        public void starupSucc() {
                            Intent intent = new Intent(mContext,RechargeRecordActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }, "device");
                }
                //令html端有这个控件，调用里面的方法

                webView.loadUrl("javascript:starupClose=function(){device.starupClose()}");
                // Run against the page that has just finished, so the global starupClose and
                // starupSucc in that page call the bridge.
                webView.loadUrl("javascript:starupSucc=function(){device.starupSucc()}");
            }

        });

        // Removes the built-in searchBoxJavaBridge_ and accessibility objects only below API 17;
        // from 17 on nothing is removed.
        removeJI();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                TextView titleView = (TextView) findViewById(R.id.bar_title);
                titleView.setText(view.getTitle());
            }

        });

        String url = getIntent().getStringExtra(KEY_URL);
        // Loading starts asynchronously, so the interface and scripts set below are applied while
        // the first page is still loading.
        webView.loadUrl(url);

        if (Build.VERSION.SDK_INT >= 17) {
            // Same bridge as in onPageFinished, registered up front so it is in place for the
            // first page load.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void starupClose() {
                    Intent intent = new Intent(mContext,RechargeRecordActivity.class);
                    startActivity(intent);
                    finish();
                }

                @JavascriptInterface
                public void starupSucc() {
                    Intent intent = new Intent(mContext,RechargeRecordActivity.class);
                    startActivity(intent);
                    finish();
                }

            }, "device");
        }

        // These run against the document current at this moment; the copies in onPageFinished
        // cover the loaded page.
        webView.loadUrl("javascript:starupClose=function(){device.starupClose()}");
        webView.loadUrl("javascript:starupSucc=function(){device.starupSucc()}");

        screenShotView = (ImageView) findViewById(R.id.screenShotView);
        // Shown here; screenshot hides it during capture and shows it again after saving.
        screenShotView.setVisibility(View.VISIBLE);
        //截屏
        screenShotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hidden first so the button itself does not appear in the capture.
                screenShotView.setVisibility(View.INVISIBLE);

                screenshot();
            }
        });

        // Arguments: at most 10 streams, the system audio stream, and a source quality of 5.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // SoundPool loads asynchronously, so a play call made before loading completes may be
        // silent.
        soundID = mSoundPool.load(this, R.raw.cam, 1);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSoundPool != null) {
            mSoundPool.release();
        }
    }

    protected void removeJI(){
        // Applied only below API 17; from 17 on removeJI leaves the WebView unchanged.
        if (Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    @Override
    protected void leftNavBack() {

        // The title-bar back behaves like the back key: it always leaves for the recharge record
        // screen.
        Intent intent = new Intent(mContext,RechargeRecordActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back never walks the WebView's history; it always leaves for the recharge record screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(mContext,RechargeRecordActivity.class);
            startActivity(intent);
            finish();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * @describe 屏幕截屏（不含状态栏）
     */
    private void screenshot(){

        View dView = getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Crops from frame.top, just below the status bar. Example: with frame.top 50 and a frame
        // height of 1870, rows 50 to 1919 of the drawing cache are kept.
        Bitmap bmp = Bitmap.createBitmap(dView.getDrawingCache(), 0, frame.top,
                frame.width(), frame.height());// 从状态栏下方开始截取

        if (null != bmp) {

            // Saves the image, plays the shutter sound and shows the preview before the button
            // reappears.
            saveImageToGallery(mContext, bmp);
            screenShotView.setVisibility(View.VISIBLE);
            // Frees the drawing cache built for this capture; caching stays enabled on the decor
            // view.
            dView.destroyDrawingCache();
        }
    }

    /**
     * @describe 保存截图到相册
     * @param context 上下文
     * @param bmp 一张图片
     */
    private void saveImageToGallery(Context context, Bitmap bmp) {

        // Uses the universal-image-loader helper to pick the app's own cache directory under the
        // given relative path.
        File appDir = StorageUtils.getOwnCacheDirectory(mContext, "com/ellaza/tiantianle/images/cache");
        if (!appDir.exists()) {
            // mkdir creates only the last directory level; if it fails, opening the stream below
            // throws FileNotFoundException and the method returns.
            appDir.mkdir();
        }
        // The name is timestamped to the second, so two shots in the same second share a name and
        // the second overwrites the first.
        String fileName = "支付" + DateTimeUtil.getCurrentTime("yyyyMMddHHmmss") + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // JPEG at quality 100; the stream is closed in finally even if compress or flush
                // throws.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The scan broadcast is sent only after the write above succeeded.
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + file.getAbsolutePath())));

        // Plays at volume 0.1 left and 0.5 right, with priority 0, no loop and normal rate.
        mSoundPool.play(soundID, (float) 0.1, (float) 0.5, 0, 0, 1);
        // Created once and reused for later screenshots.
        if (dialog == null){
            dialog = new ScreenShotDialog(mContext);
        }
        dialog.setImagSource(bmp);
        dialog.show();

        // The preview closes after 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 200);
    }
}
