// Replacement for FlycoDialog: a bottom sheet of action items with a cancel button.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {
    private final String[] mItems;
    private OnOperItemClickL mOnOperItemClickL;
    private ListView mLv;

    /**
     * animateView is the view behind the sheet; this replacement leaves it as it is.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, true);
        mItems = items;
        mGravity = Gravity.BOTTOM;
        showAnim(new SlideBottomEnter());
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        // The sheet is built without a title row, whereas the library's action sheet shows a title
        // above the items unless it is turned off.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        ListView lv = mLv = new ListView(context);
        lv.setBackgroundDrawable(rounded(density));
        lv.setDivider(new ColorDrawable(Color.parseColor("#D7D7D9")));
        lv.setDividerHeight(1);
        lv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mItems) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setGravity(Gravity.CENTER);
                item.setTextColor(Color.parseColor("#44A2FF"));
                return item;
            }
        });
        root.addView(lv);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(17);
        cancel.setTextColor(Color.parseColor("#44A2FF"));
        cancel.setGravity(Gravity.CENTER);
        cancel.setBackgroundDrawable(rounded(density));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density));
        lp.topMargin = pad;
        root.addView(cancel, lp);
        return root;
    }

    private GradientDrawable rounded(float density) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(5 * density);
        return bg;
    }

    @Override
    public void setUiBeforShow() {
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) mOnOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }
}
