/*
 * Builds a centered, cancelable alert dialog from one layout and lets callers switch it between
 * modes: a plain message, a text input, or both, and a single OK button or a true/false pair, plus
 * an optional title image. The constructors inflate and size the window once, so every view field
 * is set before any setter runs. Each setter only changes text and visibility, so the mode on
 * screen is whatever the last setter calls left.
 */
package com.ellaza.tiantianle.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.util.ScreenUtil;

public class MyDialog extends Dialog
{
	private TextView tv_ok,tv_true,tv_false;
	private EditText et_msg;
	private TextView tv_msg;
	private LinearLayout ll_two_Btn;

	private ImageView imageview_title;

	/**
	 * Uses the AlertDialog1 theme; the other constructor accepts any style.
	 */
	public MyDialog(Context context)
	{
		super(context, R.style.AlertDialog1);
		initViews();
	}

	public MyDialog(Context context, int style)
	{
		super(context, style);
		
		initViews();
	}

	/**
	 * Must run before any setter because it fills every view field. The width is two thirds of the
	 * reported screen width with integer division, e.g. 1080 px gives 720; the height wraps the
	 * content.
	 */
	@SuppressLint("InflateParams")
	private void initViews()
	{
		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alert_login_success, null);
		setContentView(v);
		setCancelable(true);
		
		Window dlgWin = getWindow();
		dlgWin.setGravity(Gravity.CENTER);

		LayoutParams lp = dlgWin.getAttributes();
		int w = ScreenUtil.getScreenWidth(getContext()) * 2 / 3;

		lp.width = w;
		lp.height = LayoutParams.WRAP_CONTENT;
		dlgWin.setAttributes(lp);

		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		et_msg=(EditText) findViewById(R.id.et_msg);
		tv_true = (TextView) findViewById(R.id.tv_true);
		tv_false = (TextView) findViewById(R.id.tv_false);
		ll_two_Btn=(LinearLayout) findViewById(R.id.ll_two_Btn);

		imageview_title=(ImageView) findViewById(R.id.imageview_title);

	}

	/**
	 * 设置一个按钮的监听事件
	 * @param listener void
	 */
	public void setOnOkClickListener(android.view.View.OnClickListener listener)
	{
		// Looks up the same view that tv_ok holds. A view set to GONE takes no clicks, so this
		// listener only matters in single-button mode (see setBtns).
		findViewById(R.id.tv_ok).setOnClickListener(listener);
	}

	/**
	 * 设置提示内容
	 * @param msg void
	 */
	public void setMsg(String msg)
	{
		tv_msg.setText(msg);
		tv_msg.setVisibility(View.VISIBLE);
		// Hiding the input makes this a message-only dialog; setMsgAndEdit is the way to show
		// both.
		et_msg.setVisibility(View.GONE);
	}

	/**
	 * 设置输入框提示信息
	 * @param msg
	 */
	public void setEditHintMsg(String msg)
	{
		et_msg.setHint(msg);
		et_msg.setVisibility(View.VISIBLE);
		tv_msg.setVisibility(View.GONE);
	}

	/**
	 * 设置输入框信息
	 * @param msg
	 */
	public void setEditMsg(String msg)
	{
		et_msg.setText(msg);
		et_msg.setVisibility(View.VISIBLE);
		tv_msg.setVisibility(View.GONE);
	}
	
	/**
	 * 设置输入框类型
	 * @param inputType
	 */
	public void setEditInputType(int inputType)
	{
		et_msg.setInputType(inputType);
	}

	/**
	 * 提示内容和输入框提示同时出现
	 * @param msg
	 * @param hint
	 */
	public void setMsgAndEdit(String msg, String hint)
	{
		et_msg.setHint(hint);
		tv_msg.setText(msg);
		et_msg.setVisibility(View.VISIBLE);
		tv_msg.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取输入框的内容
	 * @return String
	 */
	public String getEditMsg()
	{
		// Trimmed, so input of only spaces comes back as an empty string.
		return et_msg.getText().toString().trim();
	}
	/**
	 * 设置按钮内容
	 * 
	 * @param submit
	 *            按钮标题
	 */
	public void setBtns(String submit)
	{
		// Switches to single-button mode by hiding the true/false row; setTwoBtnOut does the
		// reverse.
		tv_ok.setVisibility(View.VISIBLE);
		ll_two_Btn.setVisibility(View.GONE);
		tv_ok.setText(submit);
	}
	/**
	 * 添加两个按钮
	 */
	public void setTwoBtnOut()
	{
		ll_two_Btn.setVisibility(View.VISIBLE);
		tv_ok.setVisibility(View.GONE);
	}
	/**
	 * 设置两个按钮监听事件
	 * @param listener
	 */
	public void setOnTrueOkClickListener(android.view.View.OnClickListener listener)
	{
		tv_true.setOnClickListener(listener);
	}
	
	/**
	 * Sets the button label as well as the listener; the one-argument form keeps the layout's
	 * label.
	 */
	public void setOnTrueOkClickListener(android.view.View.OnClickListener listener,String str)
	{
		tv_true.setText(str);
		tv_true.setOnClickListener(listener);
	}
	
	public void setOnFalseOkClickListener(android.view.View.OnClickListener listener)
	{
		tv_false.setOnClickListener(listener);
	}
	
	public void setOnFalseOkClickListener(android.view.View.OnClickListener listener,String str)
	{
		tv_false.setText(str);
		tv_false.setOnClickListener(listener);
	}
	
	public void setImage(int id){
		// Zero is never a valid resource id, so it serves as the request to hide the title image.
		if(id!=0){
			imageview_title.setVisibility(View.VISIBLE);
			imageview_title.setImageResource(id);
		}else
		{
			imageview_title.setVisibility(View.GONE);
		}
	}

}
