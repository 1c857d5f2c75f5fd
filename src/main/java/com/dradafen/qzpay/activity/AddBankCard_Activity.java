/*
 * Sets up a bank-card entry screen. It configures a verification-code countdown button with before
 * and after labels and a length of 60 * 1000, which is 60000. It also configures an XEditText that
 * groups input four characters at a time with spaces between groups. The countdown button receives
 * the activity's create and destroy calls so that it follows the activity's lifecycle.
 */
package com.dradafen.qzpay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.MyCodeButton;
import com.dradafen.qzpay.util.XEditText;

public class AddBankCard_Activity extends Activity implements View.OnClickListener {
	// 前台UI
	private XEditText customSeparatorEdit;
	/**
	 * 获取验证码倒计时按钮
	 */
	private MyCodeButton time_Button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addbankcard_activity);

		// 初始化
		findViews();
		// 验证码按钮属性启动
		time_Button = (MyCodeButton) this.findViewById(R.id.time_button);
		// Forwarded so the button gets the same saved state the activity received.
		time_Button.onCreate(savedInstanceState);
		time_Button.setTextAfter("s\ufffd\ufffd\ufffd\ufffd\ufffd\u00bb\ufffd\u0221").setTextBefore("\ufffd\ufffd\u0221\ufffd\ufffd\u05a4\ufffd\ufffd")
				.setLenght(60 * 1000);
		time_Button.setOnClickListener(this);
		init();
	}

	private void findViews() {

	}

	private void init() {
		customSeparatorEdit = (XEditText) findViewById(R.id.custom_edit_text);
		// A pattern of 4,4,4,4 with a space separator shows 16 digits as, for example, 1234 5678
		// 9012 3456.
		customSeparatorEdit.setPattern(new int[] { 4, 4, 4, 4 });
		customSeparatorEdit.setSeparator(" ");
		this.findViewById(R.id.back).setOnClickListener(this);
		this.findViewById(R.id.complete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		}
	}

	@Override
	protected void onDestroy() {
		// Stopped before super.onDestroy so the countdown does not outlive the screen.
		time_Button.onDestroy();// 销毁倒计时
		super.onDestroy();
	}
}
