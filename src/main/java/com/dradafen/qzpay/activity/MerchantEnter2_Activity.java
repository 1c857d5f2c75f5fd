/*
 * Shows a merchant application status screen whose icon and message come from the "status" and
 * "out_txt" intent extras. onCreate reads the extras via jieshoudate before init, because init
 * passes the stored status and text straight into stautss.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.widght.city.wheel.widget.BaseActivity;

public class MerchantEnter2_Activity extends BaseActivity implements View.OnClickListener{
	private MerchantEnter2_Activity mContext;
	private LinearLayout layoutBack;
	private TextView ZhuangTai;
	private ImageView ImgStatus;

	private String out_txt;
	private int status;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchantenter2_activity);
		jieshoudate();
		mContext = this;
		init();
	}
	private void init() {
		layoutBack = (LinearLayout) findViewById(R.id.back);
        ZhuangTai = (TextView) findViewById(R.id.shangjia_zhaungtai);
		ImgStatus = (ImageView) findViewById(R.id.img_status);
		layoutBack.setOnClickListener(this);
		stautss(status,out_txt);
	}
	/**
	 * Status 1 shows the tijiao image, and 2, 3 and 4 all show pc_tubiao. Each of these four cases
	 * also sets the text to txt. Any other value, including -1 when the extra is missing, leaves
	 * the image and text as the layout defines them.
	 */
	public void stautss(int status,String txt){
		switch (status){
			case 1:
				ImgStatus.setImageResource(R.drawable.tijiao);
				ZhuangTai.setText(txt.toString());
				break;
			case 2:
				ImgStatus.setImageResource(R.drawable.pc_tubiao);
				ZhuangTai.setText(txt.toString());
				break;
			case 3:
				ImgStatus.setImageResource(R.drawable.pc_tubiao);
				ZhuangTai.setText(txt.toString());
				break;
			case 4:
				ImgStatus.setImageResource(R.drawable.pc_tubiao);
				ZhuangTai.setText(txt.toString());
				break;
		}
	}

	public void jieshoudate(){
		Intent intent = getIntent();
		// -1 is the fallback when the launcher passes no status, and it matches no case in
		// stautss.
		status = intent.getIntExtra("status",-1);
		out_txt = intent.getStringExtra("out_txt");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
