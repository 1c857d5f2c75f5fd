/*
 * A quantity stepper: it inflates a minus button, a number label and a plus button and adds that
 * layout as its child. Each click moves value by one between min and max, writes it to the label
 * and swaps the button backgrounds so a side at its bound looks disabled. A click at a bound only
 * shows a toast. getNumber reads the count back from the label.
 */
package com.dradafen.qzpay.widght.shopcar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradafen.qzpay.qzpay.R;

public class AddSubTractcontroller extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private View view;
	
	private Button btn_add,btn_subtract;
	private TextView text_number;
	
	/**
	 * min never changes here; max defaults to 100 and setMax only changes the bound, not value or
	 * the backgrounds.
	 */
	private int min = 1,max = 100;
	private int value = 1;

	public AddSubTractcontroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
        init(mContext);
        addView(view);
	}
	public AddSubTractcontroller(Context context) {
		super(context);
	}
	
	
	private void init(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.addsub_layout, null);
        btn_add = (Button)view.findViewById(R.id.btn_add);
        btn_subtract = (Button)view.findViewById(R.id.btn_subtract);
        text_number = (TextView)view.findViewById(R.id.text_number);
        text_number.setText(String.valueOf(value));
        // value starts at min, so minus starts greyed; it still gets clicks, and the check in
        // onClick stops them.
        btn_subtract.setBackgroundResource(R.drawable.rounded_rectangle_left_unclickable);
        btn_add.setOnClickListener(this);
        btn_subtract.setOnClickListener(this);
	}
	
	public void setMax(int max) {
		this.max = max;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_subtract:
			// Example: from 2, one click gives 1, which equals min, so minus is greyed; the next
			// click only toasts.
			if(value==min){
				Toast.makeText(mContext, "已达到最小值", Toast.LENGTH_SHORT).show();
				break;
			}
			value --;
			if(value==min) 
				btn_subtract.setBackgroundResource(R.drawable.rounded_rectangle_left_unclickable);
			text_number.setText(String.valueOf(value));
			btn_add.setBackgroundResource(R.drawable.selecter_right);
			break;
		case R.id.btn_add:
			// Using >= also blocks when setMax has lowered max below the current value.
			if(value>=max){
				Toast.makeText(mContext, "已达到最大值", Toast.LENGTH_SHORT).show();
				break;
			}
			value ++;
			if(value==max)
				btn_add.setBackgroundResource(R.drawable.rounded_rectangle_right_unclickable);
			text_number.setText(String.valueOf(value));
			btn_subtract.setBackgroundResource(R.drawable.selecter_left);
			break;
		}
	}
	
	/**
	 * Parses the label rather than reading value, falling back to 1 if parsing throws.
	 */
	public int getNumber(){
		int number = 1;
		try{
			number = Integer.valueOf(text_number.getText().toString());
		}catch(Exception e){
			
		}
		return number;
	}
	
}
