/*
 * Wraps each subclass screen in a shared toolbar frame. onCreate inflates the frame, puts the
 * subclass content into its container and sets the whole as content view. It then binds views,
 * wires the toolbar, and calls initView and initData in that order. The toolbar has a back control
 * that finishes the screen, a centre title, and a right menu whose taps go to a settable listener.
 * The binding made in onCreate is released in onDestroy.
 */
package com.dradafen.qzpay.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

public abstract class BaseToolbarActivity extends SwipeBackActivity {

    /**
     * Both toolbar text views are looked up in initToolbar and stay null until then, so the title
     * and menu setters fail if called from callBeforeSetContentView.
     */
    TextView mTvTitle;
    TextView mTvTitleRight;
    private OnTitleRightClickListener mOnTitleRightClickListener;
    protected Unbinder unbinder;
    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This hook runs before any view is inflated, giving subclasses a step ahead of the
        // layout.
        callBeforeSetContentView(savedInstanceState);

        mRootView = getLayoutInflater().inflate(R.layout.activity_basetoolbar, null);

        final ViewGroup viewGroup = (ViewGroup) mRootView.findViewById(R.id.fl_container);
        // A view from getContentView takes precedence. Only when it is null is
        // getContentViewLayoutID used, and an id of 0 there also means no layout, so creation
        // stops with IllegalStateException.
        if (getContentView() != null) {
            viewGroup.addView(getContentView());
        } else {
            if (getContentViewLayoutID() != 0) {
                // Inflating with attach set to true puts the subclass layout directly into the
                // container, which supplies its layout params.
                getLayoutInflater().inflate(getContentViewLayoutID(), viewGroup, true);
            } else {
                throw new IllegalStateException("Please override the method getContentView() or getContentViewLayoutID() to provide a layout for the Activity !!!");
            }
        }
        setContentView(mRootView);
        // Binding comes after setContentView so that views in both the toolbar frame and the
        // subclass content can be found.
        unbinder = ButterKnife.bind(this);
        // initToolbar must run before initView, because setCenterTitle and setRightMenuText use
        // the fields it fills.
        initToolbar();
        initView(savedInstanceState);
        initData();
    }

    //初始化toolbar
    private void initToolbar() {
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mRootView.findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitleRight = (TextView) mRootView.findViewById(R.id.tv_title_right);
        // Tapping the right menu calls the listener given to setOnTitleRightClickListener; with
        // none given, as on screens without a right menu, the tap does nothing.
        mTvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTitleRightClickListener != null) mOnTitleRightClickListener.onTitleRightClick(v);
            }
        });
    }

    /**
     * 空实现，子类可按需重写
     *
     * @param savedInstanceState
     */
    protected void callBeforeSetContentView(Bundle savedInstanceState) {


    }

    /**
     * 在父类中的setContentView之后执行，提供给子类进行一系列初始化操作
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置Activity自身的布局，如果这个方法返回null，则会根据getContentViewLayoutID()再查找一遍
     *
     * @return
     */
    protected abstract View getContentView();

    /**
     * 设置Activity自身布局的layout资源id
     *
     * @return
     */
    protected abstract int getContentViewLayoutID();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置toolbar中的标题
     *
     * @param title
     */
    protected void setCenterTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 设置toolbar中的标题
     *
     * @param title 标题资源Id
     */
    protected void setCenterTitle(int title) {
        mTvTitle.setText(title);
    }

    /**
     * 添加右侧菜单
     *
     * @param menuText
     */
    protected void setRightMenuText(String menuText) {
        mTvTitleRight.setText(menuText);
    }

    /**
     * 添加右侧菜单
     *
     * @param menuText
     */
    protected void setRightMenuText(int menuText) {
        mTvTitleRight.setText(menuText);
    }

    /**
     * 设置右侧菜单的点击事件
     *
     * @param onTitleRightClickListener
     */
    public void setOnTitleRightClickListener(OnTitleRightClickListener onTitleRightClickListener) {
        // This replaces any earlier listener. Passing null makes taps on the right menu do nothing
        // again.
        this.mOnTitleRightClickListener = onTitleRightClickListener;
    }

    /**
     * toolbar右侧菜单点击回调接口
     */
    public interface OnTitleRightClickListener {
        void onTitleRightClick(View v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreate once the base teardown has run.
        unbinder.unbind();
    }
}
