/*
 * Shows the receiving bank account chosen on the previous screen and collects the depositor's
 * bank, name, card number, amount and deposit method for an offline transfer. onCreate reads the
 * BankMsgBean from the intent before initViews fills the account labels from it. The method picker
 * stores the tapped label in Type. The submit listener checks Type and the four text fields, then
 * submitRecharge sends them together with the bean's account details. A code 200 response opens
 * AccessActivity, clears RechargeActivity through ActivityManager and finishes this screen; the
 * server's msg is toasted whenever the response parses.
 */
package com.ellaza.tiantianle.activity.user.recharge;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.AccessActivity;
import com.ellaza.tiantianle.activity.user.recharge.bean.BankMsgBean;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.dialog.ListDialogBottom;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.manager.ActivityManager;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.TextUtil;
import com.ellaza.tiantianle.util.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:线下充值页面</p>
 */

public class BottomRechargeActivity extends BaseActivity{

    // 数据关键字
    public final static String BEAN = "BEAN";

    /**
     * Depositor inputs, read as plain strings on submit; an empty one blocks the request.
     */
    private EditText et_bank,et_name,et_bank_number,et_money;

    /**
     * Read-only labels filled from bean, except tv_save_type, which shows the chosen method and
     * opens the picker when tapped.
     */
    private TextView tv_get_bank,tv_get_bank_number,tv_get_name,tv_get_country, tv_save_type;

    /**
     * Receiving account passed in under BEAN by RechargeActivity; its bank name, account, user
     * name and country are sent with every submission.
     */
    private BankMsgBean bean;

    //点击选择充值方式
    private ListDialogBottom listdialog;

    /**
     * Shown by submitRecharge and handed to DefaultAsyncCallback along with the context.
     */
    private LoadingDialog dialog;

    /**
     * Null until a deposit method is picked in listdialog; the submit button asks for it first.
     */
    private String Type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置页面布局
        setContentView(R.layout.lzc_activity_bottom_recharge);
        // 接收底部充值方式的数据
        bean = (BankMsgBean) getIntent().getSerializableExtra(BEAN);
        // 设置标题栏标题
        initTitleBar("线下充值");
        // initViews reads bean's fields, so bean has to be assigned before this call.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {

        dialog = new LoadingDialog(mContext);

        listdialog = new ListDialogBottom(mContext);

        // The dialog and the listener share this one list, so a picked position maps to the label
        // at that index; position 1, for example, gives "手机转账".
        final List<String> list = new ArrayList<>();// 用集合装数据
        list.add("银行柜台存入");
        list.add("手机转账");
        list.add("网银转账");
        list.add("ATM自动柜员机");
        list.add("ATM现金存入");
        listdialog.updata(list);// 给 listDialog 装填数据
        //设置点击事件
        listdialog.setDialogListListener(new ListDialogBottom.DialogListListener() {
            @Override
            public void onItem(int position) {
                // The label text itself, not its index, is what later goes to the server as the
                // deposit type.
                Type = list.get(position);
                tv_save_type.setText(Type);
                listdialog.dismiss();
            }
        });// 设置每项点击监听

        // -------------------------------------------------------
        // 设置银行卡信息

        tv_get_bank = (TextView) findViewById(R.id.tv_get_bank);

        // bean is dereferenced directly, so the BEAN extra must be present when this screen opens.
        tv_get_bank.setText(bean.getBankName());

        tv_get_bank_number = (TextView) findViewById(R.id.tv_get_bank_number);

        tv_get_bank_number.setText(bean.getBankAccount());

        tv_get_name = (TextView) findViewById(R.id.tv_get_name);

        tv_get_name.setText(bean.getUserName());

        tv_get_country = (TextView) findViewById(R.id.tv_get_country);

        tv_get_country.setText(bean.getCountry());

        // -------------------------------------------------------
        // 存款银行
        et_bank = (EditText) findViewById(R.id.et_bank);
        // 存款人姓名
        et_name = (EditText) findViewById(R.id.et_name);
        // 存款银行卡号
        et_bank_number = (EditText) findViewById(R.id.et_bank_number);
        // 存款金额
        et_money = (EditText) findViewById(R.id.et_money);
        // 存款类型
        tv_save_type = (TextView) findViewById(R.id.et_save_type);
        // -------------------------------------------------------


        // -------------------------------------------------------
        // 提交充值信息
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String da_bank_name = et_bank.getText().toString();

                String da_user_name = et_name.getText().toString();

                String da_bank_num = et_bank_number.getText().toString();

                String da_money = et_money.getText().toString();

                // All six conditions must hold. The amount is sent exactly as typed, with no
                // numeric check here.
                if (bean != null && !TextUtil.isEmpty(Type) && !TextUtil.isEmpty(da_bank_name) && !TextUtil.isEmpty(da_user_name) && !TextUtil.isEmpty(da_bank_num) && !TextUtil.isEmpty(da_money)){

                    submitRecharge(da_bank_name, da_user_name, da_bank_num, da_money);
                }else {
                    // Shown when a method has not been picked or any field is empty.
                    ToastTools.showShort(mContext, "请完善信息");
                }
            }
        });

        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 获取剪切板的管理器
                ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // 设置内容到剪贴板
                cm.setText(bean.getBankAccount());// 设置要复制的内容

                Toast.makeText(mContext, "复制成功！", Toast.LENGTH_SHORT).show();
            }

        });
        tv_save_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listdialog.show();
            }
        });

        // -------------------------------------------------------
    }

    /**
     * Nothing is loaded; all data on this screen comes from the intent.
     */
    @Override
    protected void initDatas() {

    }

    /**
     * @describe 银行卡充值的网络请求
     * @param da_bank_name 存款银行
     * @param da_user_name 存款人姓名
     * @param da_bank_num 存款银行卡号
     * @param da_money 存款金额
     */
    protected void submitRecharge(String da_bank_name, String da_user_name, String da_bank_num, String da_money){

        // Handed to the callback below together with the context.
        dialog.show();

        // Argument order: the four depositor fields, the chosen type, then the four
        // receiving-account fields from bean.
        AsyncHttpClientUtil.getInstance(mContext).submitRechargeBottom(da_bank_name, da_user_name, da_bank_num,
                da_money, Type, bean.getBankName(),
                bean.getBankAccount(), bean.getUserName(), bean.getCountry(), new DefaultAsyncCallback(mContext, dialog){

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);

                        LogUtil.w("线下充值" + response);

                        try {

                            JSONObject object = new JSONObject(response);
                            // Only code 200 leads to the next screen; any other code just shows
                            // msg.
                            if (object.getInt("code") == 200){

                                Intent intent = new Intent(mContext, AccessActivity.class);
                                startActivity(intent);

                                // RechargeActivity is cleared as well, so both recharge screens
                                // are left once the flow moves to AccessActivity.
                                ActivityManager.getInstance().deleteActivity(RechargeActivity.class);

                                finish();

                            }

                            // Runs for success and failure alike. On success it follows finish(),
                            // but mContext is still used to show the toast.
                            Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();

                        }catch (JSONException e){
                            // Malformed JSON or a missing code or msg key is only logged; no toast
                            // is shown and the screen stays open.
                            e.printStackTrace();
                        }
                    }
        });

    }
}
