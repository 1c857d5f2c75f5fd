/*
 * Feeds a list or grid of goods to an AdapterView, showing each item's photo, name, promotion
 * price and sales count. Which row layout is used depends on isList, which starts true and can be
 * switched with setIsList. The image size comes from height, which starts at 85dp converted to
 * pixels and can be changed with setHeight. setData rewrites the list passed to the constructor in
 * place, so the caller's list changes as well.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.qzpay.bean.GoodsDetails;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.Bimp;
import com.dradafen.qzpay.util.Utils;

import java.util.List;

import org.xutils.x;

public class AdapterModule extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<GoodsDetails> list;
	private boolean isList ;
	/**
	 * Side length in pixels of the square product image in every row.
	 */
	private int height;

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * The list is stored by reference, so later setData calls modify the caller's list.
	 */
	public AdapterModule(List<GoodsDetails> list,Context montext) {
		mContext = montext;
		inflater = LayoutInflater.from(mContext);
		this.list = list;
		isList = true;
		height = Utils.dip2px(mContext,85.0F);
	}

	public void setData(List<GoodsDetails> mlist) {
		// The list is cleared before it is copied into, so passing the adapter's own list leaves
		// it empty.
		list.clear();
		list.addAll(mlist);
		notifyDataSetChanged();
	}

	public void setIsList(boolean isList) {
		this.isList = isList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItem vi = null;
		// Always inflated anew, so a change of list/grid mode takes effect on every row
		convertView = inflater.inflate(isList?R.layout.list_module_item:R.layout.grid_module_item,
				null);
		vi = new ViewItem();
		vi.good_img = (ImageView) convertView.findViewById(R.id.good_image);
		// A square height by height size replaces whatever size the row layout gives the image.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
		vi.good_img.setLayoutParams(params);
		vi.tv_money = (TextView) convertView.findViewById(R.id.money);
		vi.tv_scale = (TextView) convertView.findViewById(R.id.scale);
		vi.tv_sn = (TextView) convertView.findViewById(R.id.good_sn);
		GoodsDetails goodsDetails = list.get(position);
		// xUtils loads the photo asynchronously into the image view, using Bimp's display options.
		x.image().bind(vi.good_img, goodsDetails.getGoods_photo() , Bimp.getOption());

		vi.tv_sn.setText(goodsDetails.getGoods_name());
		// The promotion price is shown after a yen sign, and the sales count after a text label.
		vi.tv_money.setText("￥"+goodsDetails.getGoods_promotion_price());
		vi.tv_scale.setText("销量："+goodsDetails.getGoods_salenum());
		return convertView;
	}
	class ViewItem {
		ImageView good_img;
		TextView tv_sn;
		TextView tv_money;
		TextView tv_scale;
	}
}
