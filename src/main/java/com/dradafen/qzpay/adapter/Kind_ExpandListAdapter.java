/*
 * Shows a two-level category browser in which each top-level KindDetails is a text group header
 * and its single child is a three-column grid of that group's getXia() sublist. The expandable
 * list asks getGroupView for headers and getChildView for the one child of each group, and the
 * inner grid adapter loads each sub-item's picture and name. Tapping a grid cell hands the chosen
 * sub-item to the OnSelectTextListener, which must be set before then.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.qzpay.bean.KindClass;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.MyGridView;
import com.dradafen.qzpay.util.Utils;

import java.util.List;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class Kind_ExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference from the constructor; setData empties it and refills it in place.
     */
    private List<KindClass.KindDetails> parents;
    private Context context;
    private Map<Integer, List<KindClass.KindDetails>> childs;


    /**
     * Called for every grid cell tap, so it must be set before any cell can be tapped.
     */
    private OnSelectTextListener onSelectTextListener;
    public void setOnSelectTextListener(OnSelectTextListener onSelectTextListener) {
        this.onSelectTextListener = onSelectTextListener;
    }

    public Kind_ExpandListAdapter(Context context, List<KindClass.KindDetails> parents) {
        this.parents = parents;
        this.context = context;
    }

    /**
     * Clears the held list before copying, so the argument must be a different list object,
     * otherwise the copy finds it already empty.
     */
    public void setData(List<KindClass.KindDetails> parent) {

        parents.clear();
        parents.addAll(parent);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the grid holding all of its sub-items, however many
        // there are.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return parents.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole sub-item list, matching the single-child layout; childPosition
        // is not consulted.
        return parents.get(groupPosition).getXia();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Headers are plain TextViews built in code, so a recycled convertView can be cast
        // straight back to TextView.
        TextView tv_parrent;
        if (null == convertView) {
            tv_parrent = new TextView(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            // Styling is applied only when a new header is created; recycled headers keep it and
            // just receive new text.
            tv_parrent.setPadding(8,20,0,20);
            tv_parrent.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
            tv_parrent.setTextColor(context.getResources().getColor(R.color.text_color));
            tv_parrent.setTextSize(16f);

        } else {
            tv_parrent = (TextView) convertView;
        }

        tv_parrent.setText(parents.get(groupPosition).getGc_name());
        return tv_parrent;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        Utils.d(groupPosition+"打印="+parents.get(groupPosition).getXia().toString());
        // A new grid and grid adapter are built on every call rather than reusing convertView, so
        // the grid always reflects the group's current sub-item list.
        final MyGridView myGridView = new MyGridView(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        myGridView.setHorizontalSpacing(Utils.dip2px(context,10));
        myGridView.setVerticalSpacing(Utils.dip2px(context,10));
        // Three columns per row, so seven sub-items lay out as rows of 3, 3 and 1.
        myGridView.setNumColumns(3);
        myGridView.setLayoutParams(params);
        myGridView.setPadding(0,Utils.dip2px(context,5),Utils.dip2px(context,2),Utils.dip2px(context,5));
        // A transparent selector keeps tapped cells from showing a highlight.
        myGridView.setSelector(context.getResources().getDrawable(R.color.transparent));
        // The same list backs both the grid adapter and the click listener, so a grid position
        // maps directly to its element.
        final List<KindClass.KindDetails> kindDetailses = parents.get(groupPosition).getXia();
        GridAdapter adapter = new GridAdapter(kindDetailses, context);


        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                onSelectTextListener.setSelectText(kindDetailses.get(position));
            }
        });
        return myGridView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Shared by every GridAdapter, which calls it on the outer instance; images are
     * center-cropped, the logo serves as placeholder and failure image, and the memory cache is
     * off.
     */
    public ImageOptions getOption() {
        return new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.qz_logo)
                .setFailureDrawableId(R.mipmap.qz_logo).setUseMemCache(false).setCircular(false).setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
    }
    /**
     * Non-static inner class so it can reach the outer getOption; it wraps one group's sub-item
     * list by reference.
     */
    private class GridAdapter extends BaseAdapter {
        private List<KindClass.KindDetails> lists;
        private Context context;

        public GridAdapter(List<KindClass.KindDetails> lists, Context context) {

            this.lists = lists;
            this.context = context;
        }

        /**
         * Replaces the contents in place without notifying, so the caller must trigger any redraw
         * itself.
         */
        public void setData(List<KindClass.KindDetails> list) {
            lists.clear();
            lists.addAll(list);
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewH v;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.kindchild_textview_item, null);
                v = new ViewH();
                convertView.setTag(v);

                v.tv = (TextView) convertView.findViewById(R.id.kind_text);
                v.img = (ImageView) convertView.findViewById(R.id.kind_img);
            } else {
                v = (ViewH) convertView.getTag();
            }
            // Each bind starts an image load of the sub-item's mobile picture into the recycled
            // view.
            x.image().bind(v.img, lists.get(position).getMobile_pic(), getOption());
            v.tv.setText(lists.get(position).getGc_name());

            return convertView;
        }

        class ViewH {
            TextView tv;
            ImageView img;
        }
    }

    /**
     * Receives the sub-item picked in a child grid.
     */
    public interface OnSelectTextListener{
        void setSelectText(KindClass.KindDetails kindDetails);
    }
}
