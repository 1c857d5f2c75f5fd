/*
 * Binds a list of OneFork_Bean.Fork_Order records to the rows of a ListView and reuses each row's
 * child views through a ViewHolder stored in the row's tag. The int stat must be set by the
 * caller, and it decides which controls a row shows. Mode 0 shows the codes button and a status
 * label taken from is_on_other, mode 2 hides both buttons, and mode 1 wires the action button
 * through setTextClick. In every mode, the codes button opens a dialog listing the order's chosen
 * codes. The constructor keeps the list it is given, not a copy, so setData and clearData also
 * change the caller's list.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.dialog.widget.NormalListDialog;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.bean.OneFork_Bean;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.ToolsUtils;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.popuwindow.PopupWindowUtil;
import com.dradafen.qzpay.widght.zxing.view.CreateQC;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public class OneForkAdapter extends BaseAdapter {
    private Context mContext ;
    private List<OneFork_Bean.Fork_Order> lists ;
    private LayoutInflater inflater ;
    private int stat ;

    public int getStat() {
        return stat;
    }

    /**
     * This does not call notifyDataSetChanged, so a new mode appears only when getView next runs
     * for each row.
     */
    public void setStat(int stat) {
        this.stat = stat;
    }

    public OneForkAdapter(Context mContext, List<OneFork_Bean.Fork_Order> lists){
        this.mContext = mContext ;
        this.lists = lists ;
        inflater = LayoutInflater.from(mContext) ;
    }
    /**
     * Appends to the list instead of replacing it, so call clearData first to start from an empty
     * list; notifyDataSetChanged makes the ListView call getView again.
     */
    public void setData(List<OneFork_Bean.Fork_Order> s){
        lists.addAll(s) ;
        notifyDataSetChanged();
    }
    public void clearData(){
        lists.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh ;
        // A null view means there is no row to recycle, so one is inflated and its child lookups
        // are cached once in a ViewHolder tag; otherwise the cached holder is reused.
        if(view == null){
            vh = new ViewHolder() ;
            view = inflater.inflate(R.layout.onefork_item,null) ;
            view.setTag(vh);
            vh.img = (ImageView) view.findViewById(R.id.img) ;
            vh.p_content = (TextView) view.findViewById(R.id.t1) ;
            vh.p_name = (TextView) view.findViewById(R.id.t3) ;
            vh.p_number = (TextView) view.findViewById(R.id.t5);
            vh.p_stage = (TextView) view.findViewById(R.id.t7) ;
            vh.stats = (TextView) view.findViewById(R.id.stauts) ;
            vh.btn = (TextView) view.findViewById(R.id.t10) ;
            vh.btn_number = (TextView) view.findViewById(R.id.t8) ;

        }else {
            vh = (ViewHolder) view.getTag();
        }
        final OneFork_Bean.Fork_Order f = lists.get(i) ;
        // The xUtils image loader fetches the goods image and binds it to the row's ImageView.
        x.image().bind(vh.img,f.getGoods_image());
        vh.p_content.setText(f.getGoods_name());
        vh.p_name.setText(f.getMember_name());
        vh.p_stage.setText(f.getStageNum());
        vh.p_number.setText(f.getWinning());
        // Mode 0 shows the codes button, hides the action button and labels the row by
        // is_on_other; mode 2 hides both buttons; any other value leaves visibility as the
        // inflated or recycled row already has it.
        switch (stat){
            case 0 :
                vh.btn_number.setVisibility(View.VISIBLE);
                vh.btn.setVisibility(View.GONE);
                if(f.is_on_other()) {
                    vh.stats.setText("已揭晓");
                }else{
                    vh.stats.setText("进行中");
                }
                break ;
            case 2 :
                vh.btn_number.setVisibility(View.GONE);
                vh.btn.setVisibility(View.GONE);
                break ;
        }
        // Only in mode 1 does the action button get a label and click handler.
        if(stat == 1) {
            setTextClick(f,vh.btn);
        }
        // Attached for every row in every mode, even when the button is hidden.
        setTextClick_one(f,vh.btn_number);
        return view;
    }
    /**
     * Holds the child views found once per inflated row, so recycled rows skip findViewById.
     */
    private class ViewHolder{
        ImageView img ;
        TextView p_content ;
        TextView p_name ;
        TextView p_number ;
        TextView p_stage ;
        TextView stats ;
        TextView btn ;
        TextView btn_number ;
    }
    /**
     * Picks the action button's text and handler from two flags. Not reviewed gives a pending
     * label and no handler. Reviewed but not received gives a QR-code button. Reviewed and
     * received gives a redeemed label and no handler. Setting a null listener matters because the
     * TextView may come from a recycled row that had the QR handler.
     */
    private void setTextClick(final OneFork_Bean.Fork_Order f, final TextView view){
        if(f.is_review()){
            if(!f.is_receive()) {
                view.setText("兑奖二维码");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The QR payload is a map with status 100, the logged-in member's id from
                        // the application singleton, and the gid encrypted through
                        // ToolsUtils.encrypt; fastjson turns it into a JSON string.
                        Map<String, Object> qc_str = new HashMap<>() ;
                        qc_str.put("status",100);
                        qc_str.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
                        qc_str.put("gid", ToolsUtils.encrypt(f.getGid(),"YOUR_ENCRYPTION_KEY"));
                        PopupWindowUtil popup = new PopupWindowUtil(view);
                        popup.setContentView(R.layout.sweetlayout);
                        ImageView img = (ImageView) popup.findId(R.id.sweet_img);
                        TextView text = (TextView) popup.findId(R.id.sweet_text);
                        // Width and height both come from Utils.dip2px(mContext,180), so the QR
                        // bitmap is square.
                        img.setImageBitmap(CreateQC.createQRImage(JSON.toJSONString(qc_str), Utils.dip2px(mContext,180),Utils.dip2px(mContext,180))) ;
                        // The popup text shows the order's end time under the code.
                        text.setText("截止时间："+f.getEnd_time());
                        popup.setOutsideTouchable(false);
                        popup.showCenterWithAlpha();
                    }
                });
            }else{
                view.setText("已兑换");
                view.setOnClickListener(null);

            }
        }else{
            view.setText("信息审核中");
            view.setOnClickListener(null);
        }
    }
    /**
     * Opens a list dialog of the order's chosen codes; a null or empty my_code list makes the
     * click do nothing.
     */
    private void setTextClick_one(final OneFork_Bean.Fork_Order f,final TextView view){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(f.getMy_code() != null && f.getMy_code().size() > 0) {
                    // toArray with a presized array gives the String[] that NormalListDialog takes
                    // as its items.
                    NormalListDialog dialog = new NormalListDialog(mContext, f.getMy_code().toArray(
                            new String[f.getMy_code().size()]));
                    dialog.title("我选择的号码")
                            .titleTextSize_SP(18f)
                            .titleBgColor(Color.parseColor("#409ED7"))
                            .itemPressColor(Color.parseColor("#85D3EF"))
                            .itemTextColor(Color.parseColor("#303030"))
                            .itemTextSize(14)
                            .cornerRadius(0)
                            .widthScale(0.8f)
                            .heightScale(0.7f)
                            .show();
                }
            }
        });
    }
}
