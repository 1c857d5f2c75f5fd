/*
 * RecyclerView adapter for a list of Product. It inflates show_waterfallitem rows and caches their
 * child views in RYV_Viewholder. The item count follows the size of the list given to the
 * constructor, which is kept by reference.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dradafen.qzpay.bean.Product;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.RYV_Viewholder>{

    private Context context;
    private List<Product> datas;

    public RecyclerViewAdapter(Context context, List<Product> datas){
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RYV_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the RecyclerView's layout params
        // without adding the row; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.show_waterfallitem,parent,false);

        return new RYV_Viewholder(view);
    }

    @Override
    public void onBindViewHolder(RYV_Viewholder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Reads the size of the kept list, so changes the caller makes to that list change the
        // count.
        return datas.size();
    }


    /**
     * Looks up the image, the four texts and the rating bar once, when the holder is created, so
     * later binds can reuse them.
     */
    protected class RYV_Viewholder extends RecyclerView.ViewHolder{

        public ImageView product_img;
        public TextView product_desc;
        public TextView product_price;
        public TextView store;
        public TextView praise_count;
        public RatingBar rb;

        public RYV_Viewholder(View itemView) {
            super(itemView);
            product_img = (ImageView) itemView.findViewById(R.id.show_waterfall_image);
            product_desc = (TextView) itemView.findViewById(R.id.show_waterfall_text01);
            product_price = (TextView) itemView.findViewById(R.id.show_waterfall_text02);
            store = (TextView) itemView.findViewById(R.id.pinfen);
            praise_count = (TextView) itemView.findViewById(R.id.praise_count);
            rb = (RatingBar) itemView.findViewById(R.id.rating);
        }
    }
}
