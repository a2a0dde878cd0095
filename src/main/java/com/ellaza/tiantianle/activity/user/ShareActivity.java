/*
 * Shows the user's referral QR code and ID, and lets the user share a link through ShareSDK or
 * save the QR image to storage and the gallery. initDatas fetches the share data once. On code 200
 * it fills the bean field from the reply's data JSON and displays the QR image. Every share and
 * save action returns early while bean is still null. Both share handlers build the same
 * ShareParams from bean and differ only in the platform name. Saving downloads the QR bitmap,
 * writes it as a PNG on a background thread and then registers it with the media store.
 */
package com.ellaza.tiantianle.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.dialog.ShareDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.ClickUtil;
import com.ellaza.tiantianle.util.ScreenUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends BaseActivity {

    private TextView tv_people;
    private ImageView img;
    private LoadingDialog dialog;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzc_activity_share);
        initTitleBar("分享");
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        dialog = new LoadingDialog(mContext);
        shareDialog = new ShareDialog(mContext);
        img = (ImageView) findViewById(R.id.img);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // The image becomes a square two fifths of the screen width on each side. For example, a
        // width of 1080 px gives 1080*2/5 = 432 px. The height also uses the width, which keeps
        // the image square.
        layoutParams.width = ScreenUtil.getScreenWidth(mContext) * 2 / 5;
        layoutParams.height = ScreenUtil.getScreenWidth(mContext) * 2 / 5;
        img.setLayoutParams(layoutParams);

        tv_people = (TextView) findViewById(R.id.tv_people);
        // Reads MyApp.userBean once at creation, so the ID shown is the one held when the screen
        // opened.
        tv_people.setText("推荐人ID：" + MyApp.userBean.getUid());
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.show();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    saveImageView();
                }
            }
        });

        // The dialog is dismissed before the null check, so it closes even when the share data has
        // not loaded and nothing is shared.
        shareDialog.setOnShareQQClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if (bean == null) {
                    return;
                }
                // Title and site both come from bean's title, and the title URL and site URL both
                // come from its link. The text is the words field, and the image is the remote img
                // URL, not the QR code.
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setTitle(bean.getTitle());
                sp.setTitleUrl(bean.getLink()); // 标题的超链接
                sp.setText(bean.getWords());
                sp.setImageUrl(bean.getImg());
                sp.setSite(bean.getTitle());
                sp.setSiteUrl(bean.getLink());

                // The string passed to getPlatform picks the target platform. The parameters are
                // the same as in the other share handler.
                Platform qq = ShareSDK.getPlatform(mContext, "QQ");
                qq.share(sp);
            }
        });
        shareDialog.setOnShareWxClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if (bean == null) {
                    return;
                }
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setTitle(bean.getTitle());
                sp.setTitleUrl(bean.getLink()); // 标题的超链接
                sp.setText(bean.getWords());
                sp.setImageUrl(bean.getImg());
                sp.setSite(bean.getTitle());
                sp.setSiteUrl(bean.getLink());

                Platform wechat = ShareSDK.getPlatform(mContext, "Wechat");
                wechat.share(sp);
            }
        });
    }

    /**
     * Does nothing, and shows no dialog, until initDatas has set bean.
     */
    protected void saveImageView() {
        if (bean == null) {
            return;
        }
        dialog.show();
        // The folder sits on external storage at a fixed path and is created with its parents if
        // missing. The file name is fixed too, so each save overwrites the same MyCode.png.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com/ellaza/tiantianle/images/";
        final File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            final File myCaptureFile = new File(path + "MyCode.png");
            if (!myCaptureFile.exists()) {
                myCaptureFile.createNewFile();
            }
            // loadImageSync blocks until the bitmap is ready, so loading and writing run on a new
            // thread. saveImageView does not wait for that thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(bean.getQrCodeUrl());
                    // If the image fails to load, the thread ends without writing, without a
                    // message and without adding anything to the gallery.
                    if (bitmap == null) {
                        return;
                    }
                    try {
                        FileOutputStream fos = new FileOutputStream(myCaptureFile);
                        // PNG is lossless, so the compressor ignores the quality value of 100.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        // The bitmap is recycled only after compress has read its pixels, and it
                        // is not used again.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle(); // 回收位图所占的内存
                        }
                        // insertImage copies the saved file into the gallery's media store. The
                        // scan broadcast then asks the media scanner to index the file at its own
                        // path as well.
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), myCaptureFile.getAbsolutePath(), "MyCode.png", null);
                        // 最后通知图库更新
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myCaptureFile)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // This toast, and the dismiss in finally, run right after the thread starts, before
            // the image is downloaded or written.
            Toast.makeText(mContext, "已保存在/com/ellaza/tiantianle/images/", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            dialog.dismiss();
        }

    }

    /**
     * Runs after initViews, which creates the dialog and img that are used here.
     */
    @Override
    protected void initDatas() {
        dialog.show();
        AsyncHttpClientUtil.getInstance(mContext).Share(new DefaultAsyncCallback(mContext, dialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    // bean is set only on a 200 reply. Otherwise it stays null, and the share and
                    // save actions return early.
                    if (object.getInt("code") == 200) {
                        String data = object.getString("data");
                        // Gson fills the fields by name from the data object. Any key that is
                        // missing, or named differently from a field, leaves that field null.
                        bean = new Gson().fromJson(data, Bean.class);
                        ImageLoader.getInstance().displayImage(bean.getQrCodeUrl(), img);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Set in the request callback and read by the click handlers and by the save thread.
     */
    private Bean bean;

    /**
     * Share payload parsed from the reply's data field. The getters return each value exactly as
     * Gson set it.
     */
    class Bean {
        private String img;
        private String link;
        private String uid;
        private String title;
        private String words;

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        private String qrCodeUrl;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }


    }
}
