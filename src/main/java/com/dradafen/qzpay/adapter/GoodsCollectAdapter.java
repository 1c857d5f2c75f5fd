/*
 * Lists collected goods with image, name and price, backed by the caller's list held by reference.
 * clearData, setData and removeItem change that list and then notify, and getView reads the
 * current element at each position, so the rows follow the list. Each image is loaded through
 * xUtils with options from getOption.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.qzpay.bean.GoodCollect;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GoodsCollectAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater inflater;
    private List<GoodCollect.Good> goods;
    //初始化
    public GoodsCollectAdapter(Context mContext, List<GoodCollect.Good> goods){
        this.mContext=mContext;
        this.goods=goods;
        inflater=LayoutInflater.from(mContext);

    }

    class ViewHold{
        ImageView good_img;
        TextView tv_money,tv_scale,tv_sn;
        ImageView det;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, since the count reads its size
        // directly.
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //清空商品集合
    public void clearData(){
        if(goods.isEmpty()){
            return ;
        }else{
            goods.clear();
            notifyDataSetChanged();
        }
    }
    public void setData(List<GoodCollect.Good> shop){
        // Appends to the existing goods, so a paging caller adds each new page after the last one.
        goods.addAll(shop);
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHold vh;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.list_module_item,null);
            vh=new ViewHold();
            convertView.setTag(vh);


            vh.good_img=(ImageView) convertView.findViewById(R.id.good_image);

            vh.tv_money=(TextView) convertView.findViewById(R.id.money);
            vh.tv_scale=(TextView) convertView.findViewById(R.id.scale);
            vh.tv_sn=(TextView) convertView.findViewById(R.id.good_sn);
            vh.det = (ImageView) convertView.findViewById(R.id.goods_delte_img);
        }else{
            vh= (ViewHold) convertView.getTag();
        }
        GoodCollect.Good good=goods.get(position);
        // Each bind starts a fresh image load into the recycled ImageView, replacing what the row
        // showed before.
        x.image().bind(vh.good_img,good.getGoods_image(), getOption());


        vh.tv_sn.setText(good.getGoods_name());
        // The price is prefixed with a full-width currency sign, so a price of 12.50 displays as
        // ￥12.50.
        vh.tv_money.setText("￥"+good.getGoods_price());
        // The scale text is blanked and the delete icon hidden on every bind, so these rows show
        // only image, name and price.
        vh.tv_scale.setText("");
        vh.det.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Builds a new options object on each call; the memory cache is off and the same error
     * drawable shows both while loading and on failure.
     */
    private ImageOptions getOption(){
        return new ImageOptions.Builder().setLoadingDrawableId(R.drawable.ic_error).setFailureDrawableId(R.drawable.ic_error)
                .setUseMemCache(false).setCircular(false).setIgnoreGif(false).build();
    }
    public void removeItem(int pos)
    {
        // Removing shifts later goods down one position, and the refresh rebinds them at their new
        // indices.
        goods.remove(pos);
        notifyDataSetChanged();
    }
}
