/*
 * Shows product reviews with an avatar, a masked reviewer name, the review time, the review text
 * and a star rating. setData appends to the list given at construction rather than replacing it,
 * so each call adds rows below the existing ones, and the caller's list grows with it. Rows are
 * recycled through an ItemView holder stored as the view tag.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dradafen.qzpay.bean.EvaluateClass;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.Bimp;

import java.util.List;

import org.xutils.x;

public class AppraiseAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater inflater;
    private List<EvaluateClass.Evaluate> evaluates;


    public AppraiseAdapter(Context mContext, List<EvaluateClass.Evaluate> evaluates) {
        this.mContext = mContext;
        this.evaluates = evaluates;
        inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<EvaluateClass.Evaluate> evaluat) {
        // Appends, so passing the same page twice shows its reviews twice.
        evaluates.addAll(evaluat);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return evaluates.size();
    }

    @Override
    public Object getItem(int i) {
        return evaluates.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemView iv;
        if (view == null) {
            iv = new ItemView();
            view = inflater.inflate(R.layout.appraise_item, null);
            iv.img = (ImageView) view.findViewById(R.id.head_image);
            iv.rb = (RatingBar) view.findViewById(R.id.rating);
            iv.name = (TextView) view.findViewById(R.id.sn_person);
            iv.time = (TextView) view.findViewById(R.id.parise_time);
            iv.content = (TextView) view.findViewById(R.id.appraise_content);
            view.setTag(iv);
        } else {
            iv = (ItemView) view.getTag();
        }
        EvaluateClass.Evaluate item = evaluates.get(i);
        // xUtils loads the avatar asynchronously, using Bimp's display options.
        x.image().bind(iv.img, item.getMember_logo(), Bimp.getOption());
        // Names that are not exactly 11 characters become null, which TextView shows as empty
        // text.
        iv.name.setText(hidePhone(item.getGeval_frommembername()));
        iv.time.setText(item.getGeval_addtime());
        iv.content.setText(item.getGeval_content());
        iv.rb.setRating(item.getGeval_scores());
        return view;
    }

    /**
     * An 11-character name keeps its first 3 and last 4 characters, and three asterisks replace
     * the middle 4; for example, "13812345678" becomes "138***5678".
     */
    private String hidePhone(String str) {
        if(str.length() == 11){
            return str.substring(0,3)+"***"+str.substring(7,11);
        }
        return null;
    }

    class ItemView {
        ImageView img;
        RatingBar rb;
        TextView name;
        TextView time;
        TextView content;
    }
}
