/*
 * Shows one product's detail page and lets the user pick a variant, then add it to the cart or go
 * straight to ordering. On the first visible load, lazyLoad binds the views, builds the choice
 * popup and posts the detail request. The reply goes to parseData, which fills the banner, prices,
 * fee rows, review, store block and spec labels, and saves the good as a footprint. Picking a
 * value in every spec row triggers a stock request. Its reply sets real_good_id, the variant id
 * that the cart and pay buttons depend on (0 means nothing can be bought). A drag to the lower
 * half attaches the image-detail child fragment once, and the share popup sends its clicks back to
 * this fragment's onClick.
 */
package com.dradafen.qzpay.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.activity.Login_Activity;
import com.dradafen.qzpay.activity.PayOrder_Activity;
import com.dradafen.qzpay.activity.ShangJiaXiangQingActivity;
import com.dradafen.qzpay.adapter.NetworkImageHolderView;
import com.dradafen.qzpay.bean.EmptyBean;
import com.dradafen.qzpay.bean.EvaluateClass;
import com.dradafen.qzpay.bean.FootClass;
import com.dradafen.qzpay.bean.GoodData;
import com.dradafen.qzpay.bean.Goods;
import com.dradafen.qzpay.bean.GoodsBean;
import com.dradafen.qzpay.bean.LoginClass;
import com.dradafen.qzpay.bean.Product;
import com.dradafen.qzpay.bean.ProductDetailInfo;
import com.dradafen.qzpay.bean.ProductLabel;
import com.dradafen.qzpay.bean.StockClass;
import com.dradafen.qzpay.pay.tencent_qq.QQ_Share;
import com.dradafen.qzpay.pay.tencent_qq.WXPay;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.ButtonBackGroupSelect;
import com.dradafen.qzpay.util.CircleImageView;
import com.dradafen.qzpay.util.CustomSwitchLayout;
import com.dradafen.qzpay.util.DragSwitchLayout;
import com.dradafen.qzpay.util.MyViewPager;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.popuwindow.PopupWindowUtil;
import com.dradafen.qzpay.widght.shopcar.AddSubTractcontroller;
import com.dradafen.qzpay.widght.shopcar.DecimalUtil;
import com.dradafen.qzpay.widght.shopcar.OnShoppingCartChangeListener;
import com.dradafen.qzpay.widght.shopcar.SingleSelectCheckBoxs;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;
import com.dradafen.qzpay.widght.wightlistview.LoadView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.image.ImageOptions;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class GoodsDetails_Fragment extends ViewPagerFragment implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private GoodsDetails_Next mImgDeatailFragment;
    private DragSwitchLayout mMainContainer;
    /**
     * Set once the layout is inflated. lazyLoad does nothing until this is true, because every
     * later step needs the inflated view.
     */
    private boolean isPrepared;
    private ConvenientBanner good_banner;
    private TextView good_sn;
    private TextView new_price;
    private TextView old_price;
    private TextView freight_price;
    private TextView scale_num;
    private TextView goods_storage;
    /**
     * Filled by the background download in parseData. The WeChat share cases skip sharing while it
     * is still null, either because the download has not finished or because it failed.
     */
    private Bitmap bitmap;
    /**
     * The first banner image URL. It is the source of the background download for bitmap and is
     * passed directly as the picture of the QQ share.
     */
    private String imgeUrl;
    private CustomSwitchLayout title;
    private View parent;
    private TextView install_money;
    private LinearLayout ly_peisong, ly_anzhuang, ly_diyong;

    private TextView use_coupons;

    private TextView shipping_fee;

    private TextView collection_num;

    private LinearLayout hide_parise;

    private TextView good_comment_num, sn_person, parise_time, comment_content;
    private CircleImageView head_image;
    private ImageView store_head_image;
    private RatingBar ratingBar;

    private TextView sn_store, desc_one, desc_one2, desc_two, desc_two2, desc_three, desc_three2;

    private Button look_allcomment;

    /**
     * Set by showPop from its which argument. When true, the single confirm button goes to
     * ordering; when false, it adds to the cart.
     */
    private boolean car_or_pay;

    private TextView pay;

    /**
     * The detail's is_virtual value. The value 1 notifies the host listener and passes the
     * add-to-cart button to setUnClick.
     */
    private int isvirtual;

    private TextView has_choose_tv;

    private PopupWindowUtil pop;

    private ImageView product_image;
    private TextView real_price_tv, inventory_tv, select_type;
    private SingleSelectCheckBoxs box_one;
    private LinearLayout pay_layout;
    private TextView sure_car;

    /**
     * Visible while a stock request is in flight. All three buy buttons ignore taps until it is
     * GONE again, so a stale real_good_id is not used.
     */
    private LoadView loadView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and returned again on later calls, so the bound fields
        // stay valid. If the page is not yet visible, lazyLoad returns here and setup waits for a
        // later call.
        if (view == null) {
            view = inflater.inflate(R.layout.goodsdetails_fragment, container, false);
            isPrepared = true;
            lazyLoad();
        }
        return view;
    }

    private List<String> images;
    /**
     * Row indexes of spec groups that already have a chosen value. When its size equals
     * labels.size(), every row is chosen; the buy buttons use this to tell "choose a style" from
     * "out of stock".
     */
    private List<Integer> chosenRows;
    /**
     * Chosen value per row index. A TreeMap iterates in key order, so the summary text and the cid
     * list sent for stock always follow row order, whatever order the user picked in.
     */
    private Map<Integer, ProductLabel.Label> desc;
    /**
     * The variant id that can actually be bought. It is good_id when the good has no spec labels,
     * the stock reply's id when that variant has storage, and 0 when it is out of stock or not yet
     * resolved.
     */
    private int real_good_id = 0;
    /**
     * Taken from the store block of the detail reply. It is sent to the store screen and returned
     * by getStore_id; it stays 0 if the reply has no store.
     */
    private int store_id = 0;
    /**
     * Passed unchanged to the order screen as the isCheap extra.
     */
    private int isC;
    /**
     * Spec groups parsed from the detail reply. The value stays null when the reply has no select
     * data or parsing fails before assignment.
     */
    private List<ProductLabel> labels;
    /**
     * The price of the resolved variant, or the good's own price when it has no specs. An
     * out-of-stock stock reply leaves the previous value in place.
     */
    private String real_price;

    private TextView tv;

    //转换控件
    private MyViewPager vp;

    private void setAdapter() {
    }

    private View view;
    /**
     * Set only after a detail reply with status 1. Until then, any later lazyLoad call runs the
     * whole setup and request again.
     */
    private boolean mHasLoadedOnce;
    private int good_id;
    private TextView add_car;
    private AddSubTractcontroller add_sub;

    /**
     * Called without a null check when a virtual good loads, so the host must set it before the
     * detail reply arrives.
     */
    private OnShoppingCartChangeListener onShoppingCartChangeListener;

    public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener onShoppingCartChangeListener) {
        this.onShoppingCartChangeListener = onShoppingCartChangeListener;
    }

    private void setEvents() {
        // The child fragment manager nests the image-detail fragment inside this one. It is
        // attached only on the first drag to the bottom and kept afterwards, so it is not replaced
        // again.
        mMainContainer.setDragSwitchListener(new DragSwitchLayout.DragSwitchListener() {
            @Override
            public void onDragToBottomView() {
                if (mIsFirstLoad) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.sv_good_detail_img_detail_container, mImgDeatailFragment)
                            .commit();
                    mIsFirstLoad = false;
                }
                title.switchView(true);
                // While the bottom view is showing, paging of the host pager is turned off so
                // vertical scrolling there does not switch tabs. Dragging back to the top turns
                // paging on again.
                vp.setNoScroll(true);

            }

            @Override
            public void onDragToTopView() {
                title.switchView(false);
                vp.setNoScroll(false);
            }
        });

        // showPop starts a fill-after animation on parent. Clearing it on dismiss returns parent
        // to its normal state however the popup was closed.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                parent.clearAnimation();
            }
        });


        // Created here rather than in parseData because the choice listener below uses them. The
        // detail reply that fills labels arrives only after this method has run.
        chosenRows = new ArrayList<>();
        desc = new TreeMap<>();

        box_one.setOnSelectListener(new SingleSelectCheckBoxs.OnSelectListener() {

            @Override
            public void onSelect(int position, ProductLabel.Label le) {
                Utils.d(le.getCid() + ">>" + le.getValue() + "tag=" + position);
//                来到商品详情界面开始点击进行选择
                StringBuffer sb = new StringBuffer();
                // chosenRows holds the rows that already have a choice. The first pick in a row adds
                // it and moves the prompt to the first row still unchosen. A later pick in the same
                // row only replaces its value.
                if (!chosenRows.contains(position)) {
                    desc.put(position, le);
                    chosenRows.add(position);
                    // The prompt moves to the first unchosen row. For rows 0 and 1 with only 0
                    // chosen, it becomes "请选择" plus row 1's name. When every row is chosen, the
                    // loop sets nothing and the block below writes the summary.
                    for (int i = 0; i < labels.size(); i++) {
                        if (!chosenRows.contains(i)) {
                            has_choose_tv.setText("请选择 " + labels.get(i).getName());
                            select_type.setText("请选择 " + labels.get(i).getName());
                            break;
                        }
                    }

                } else {
                    desc.remove(position);
                    desc.put(position, le);
                }
                // Completion test. With two rows, after picks red (row 0) and L (row 1), desc
                // holds both, so the summary is "red L " and the cids go in row order. Changing a
                // row later re-runs the stock request with the new combination.
                if (desc.size() == labels.size()) {
                    Utils.d("证明已选择完，可以请亲数据");
                    List<Integer> cids = new ArrayList<>();
                    for (Map.Entry<Integer, ProductLabel.Label> entry : desc.entrySet()) {
                        sb.append(entry.getValue().getValue() + " ");
                        cids.add(entry.getValue().getCid());
                    }
                    getStock(cids);
                    has_choose_tv.setText("已选择 " + sb.toString());
                    select_type.setText("已选择 " + sb.toString());
                    Utils.d(sb.toString());
                }
            }
        });

        // The same guard order is used by all three buy buttons. A logged-out user goes to login;
        // a pending stock request ignores the tap; a nonzero real_good_id acts; otherwise an
        // incomplete choice asks for a style and a complete one reports that the variant is sold
        // out.
        add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (QzPayApplication.getInstance().isLogin()) {
                    if (loadView.getVisibility() == View.GONE) {
                        if (real_good_id != 0) {
                            addshopcar(real_good_id, add_sub.getNumber());
                        } else if (chosenRows.size() != labels.size()) {
                            showToast("请选择您的款式");
                        } else {
                            showToast("此型号缺货，请选择其他款式");
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), Login_Activity.class));
                }
            }
        });
        sure_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (QzPayApplication.getInstance().isLogin()) {
                    if (loadView.getVisibility() == View.GONE) {
                        if (real_good_id != 0) {
                            // The single confirm button is reused for both actions. car_or_pay,
                            // set when the popup opened, decides between ordering and adding to
                            // the cart.
                            if (car_or_pay) {

                                toPay();
                            } else {
                                addshopcar(real_good_id, add_sub.getNumber());
                            }
                        } else if (chosenRows.size() != labels.size()) {
                            showToast("请选择您的款式");
                        } else {
                            showToast("此型号缺货，请选择其他款式");
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), Login_Activity.class));
                }
            }
        });
        // The pay button is visible only in the two-button layout that showPop(true, …) shows. It
        // always goes to ordering.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (QzPayApplication.getInstance().isLogin()) {
                    if (loadView.getVisibility() == View.GONE) {
                        if (real_good_id != 0) {
                            toPay();
                        } else if (chosenRows.size() != labels.size()) {
                            showToast("请选择您的款式");
                        } else {
                            showToast("此型号缺货，请选择其他款式");
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), Login_Activity.class));
                }


            }
        });
    }

    /**
     * Fetches the order-ready goods record for the resolved variant, then hands it to toPager. A
     * status other than 1 only hides the progress indicator, and the popup stays open.
     */
    private void toPay() {
        showProgress(true);
        final Map<String, Object> pay_Map = new HashMap<>();
        pay_Map.put("goods_id", real_good_id);
        HttpRequest.Post(UrlConstacts.GET_GOODSINFO, pay_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("GoodsDetails_去支付返回", result);
                Utils.d(result);
                dismisHUD();
                final GoodData gd = JSON.parseObject(result, GoodData.class);
                if (gd.getStatus() == 1) {
                    List<Goods> gs = gd.getData().getGoods();
                    // The server record carries no quantity, so the counter's current value is
                    // written into the first goods entry before it is passed on.
                    gs.get(0).setGoods_num(String.valueOf(add_sub.getNumber()));
                    // The line total is the unit price times the counter quantity, both given as
                    // strings to DecimalUtil.multiply.
                    String tp = DecimalUtil.multiply(gs.get(0).getGoods_price(), String.valueOf(add_sub.getNumber()));
                    Log.i("GoodsDetailsFrag确认配送返回",gs.get(0).getPeisong_money());
                    toPager(gs, tp);

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Records the viewed good as a footprint row in the local database, keyed by good_id. Viewing
     * the same good again therefore updates its row through saveOrUpdate instead of adding one.
     */
    private void saveFoot(String str) {
        DbManager db = x.getDb(QzPayApplication.getInstance().getDaoConfig());

        // 筛选出20的给删掉
        try {
            List<FootClass> f = db.selector(FootClass.class).findAll();
            try {
                // Only an exact count of 20 triggers the removal of the twentieth row returned by
                // findAll, which makes room before the save below. Errors here, including a null
                // result, are swallowed, and the save still runs.
                if (f.size() == 20) {
                    db.delete(FootClass.class, WhereBuilder.b("id", "=", f.get(19).getId()));
                }
            } catch (Exception e) {
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        FootClass footClass = new FootClass();
        footClass.setCanorder(1);
        footClass.setId(good_id);
        footClass.setData(str);
        try {
            db.saveOrUpdate(footClass);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order screen expects a list of shop groups. This single product becomes one group
     * containing its goods list, and the popup is closed once the screen is started.
     */
    private void toPager(List<Goods> g, String tp) {
        List<List<Goods>> selectShop = new ArrayList<>();
        selectShop.add(g);
        Product product = new Product();
        product.setSelectShop(selectShop);
        product.setTotalPrice(tp);
        Intent pay_Intent = new Intent(getActivity(), PayOrder_Activity.class);
        pay_Intent.putExtra("order_list", product);
        pay_Intent.putExtra("isCheap", isC);
        getActivity().startActivity(pay_Intent);
        pop.dismiss();
    }

    private void getNetData() {
        // Guests are sent as member "0", so the detail still loads without a login.
        String member_id = "0";
        if (QzPayApplication.getInstance().isLogin()) {
            member_id = QzPayApplication.getInstance().getPersonInfo().getMember_id();
        }
        Map<String, Object> good_Map = new HashMap<>();
        good_Map.put("goods_id", good_id);
        good_Map.put("member_id", member_id);
        HttpRequest.Post(UrlConstacts.GOODSDETAILS, good_Map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                dismisHUD();
                Log.i("GoodsDetails_Fragment返回", result);
                GoodsBean goodsBean = JSON.parseObject(result, GoodsBean.class);
                Utils.d(goodsBean.getStatus() + "??");

                // Only a status-1 reply marks the page as loaded and fills it. Any other status
                // leaves the page empty and open to a fresh lazyLoad.
                if (goodsBean.getStatus() == 1) {
                    mHasLoadedOnce = true;
                    parseData(goodsBean);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
            }
        });
    }

    /**
     * Shows the filled or the empty collect icon above tv's text, depending on whether the good is
     * collected.
     */
    private void stautsSelect(TextView tv, boolean stauts) {
        Drawable drawable;
        if (stauts) {
            drawable = getResources().getDrawable(R.drawable.s_coll);
        } else {
            drawable = getResources().getDrawable(R.drawable.colle);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to the
        // intrinsic minimum size first; without them the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Acts only for virtual goods (isvirtual == 1), where the add-to-cart button is handed to
     * ButtonBackGroupSelect.textViewIsClick.
     */
    private void setUnClick(TextView tv) {
        if (isvirtual == 1) {
            ButtonBackGroupSelect.textViewIsClick(getActivity(), tv);
        }
    }

    /**
     * Fills the page from a detail reply. The image block runs only when the image list is
     * non-empty. The review, store and spec parts always run, and setPopData at the end depends on
     * labels and images set earlier here.
     */
    private void parseData(GoodsBean gb) {
        if (!gb.getGoods_info().getGoods_image().isEmpty()) {
            ProductDetailInfo gc = gb.getGoods_info();
            saveFoot(JSON.toJSONString(gc));
            isvirtual = gc.getIs_virtual();
            if (isvirtual == 1) {
                onShoppingCartChangeListener.onSelectItem(true);
                setUnClick(add_car);
            }
            images = gc.getGoods_image();
            // The first image is both the popup thumbnail (through images) and the share picture.
            imgeUrl = images.get(0);
            // 加载集合
            good_banner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, images)
                    //设置两个点图片作为翻页指示器
                    .setPageIndicator(new int[]{R.drawable.point_seletor, R.drawable.point_normal});
            good_sn.setText(gc.getGoods_name());
            real_price_tv.setText("￥" + gc.getGoods_price());
            new_price.setText(gc.getGoods_price());
            old_price.setText(gc.getGoods_marketprice());
            // The strike-through flag marks the market price as the old price.
            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            freight_price.setText("快递：" + gc.getGoods_freight());
            scale_num.setText("销量：" + gc.getGoods_salenum());
            goods_storage.setText("库存：" + gc.getGoods_storage());
            Log.i("GoodsDetailsFragment配送费",gc.getPeisong_money());
            Log.i("GoodsDetailsFragment安装费",gc.getAnzhuang_money());
            Log.i("GoodsDetailsFragment抵用劵",gc.getD_voucher_price());
            // Each fee row is shown only for a positive amount, so "0" or "0.00" hides it. Each
            // amount string must parse as a number for this block to complete.
            if(Double.parseDouble(gc.getPeisong_money())>0){
                ly_peisong.setVisibility(View.VISIBLE);
                shipping_fee.setText("配送费:￥" + gc.getPeisong_money());
            }else {
                ly_peisong.setVisibility(View.GONE);
            }
            if (Double.parseDouble(gc.getAnzhuang_money())>0){
                ly_anzhuang.setVisibility(View.VISIBLE);
                install_money.setText("安装费:￥" + gc.getAnzhuang_money());
            }else {
                ly_anzhuang.setVisibility(View.GONE);
            }
            if (Double.parseDouble(gc.getD_voucher_price())>0){
                ly_diyong.setVisibility(View.VISIBLE);
                use_coupons.setText("获得抵用劵:￥" + gc.getD_voucher_price());
            }else {
                ly_diyong.setVisibility(View.GONE);
            }

            stautsSelect(tv, gc.is_keep());

            // The share bitmap is downloaded off the main thread because getImage performs
            // blocking network I/O.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        bitmap = getImage(imgeUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }.start();
        }
        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.qz)
                .setFailureDrawableId(R.drawable.qz)
                .setUseMemCache(false)
                .setCircular(true).setRadius(5)
                .setIgnoreGif(false)
                .build();
        EvaluateClass.Evaluate evaluate = gb.getCommon();
        // The review block is shown unless the count string is exactly "0". It then shows only the
        // single review the reply carries, next to the total count.
        if (!evaluate.getEvaluation_count().equals("0")) {
            hide_parise.setVisibility(View.VISIBLE);
            good_comment_num.setText("商品评价(" + evaluate.getEvaluation_count() + ")");
            x.image().bind(head_image, evaluate.getMember_logo(), options);
            // Names of 11 characters are masked, for example "abcdefghijk" becomes "abc***hijk".
            // Any other length gives null, which leaves the name view empty.
            sn_person.setText(hidePhone(evaluate.getGeval_frommembername()));
            parise_time.setText(evaluate.getGeval_addtime());
            comment_content.setText(evaluate.getGeval_content());
            ratingBar.setRating(evaluate.getGeval_scores());
        } else {
            good_comment_num.setText("暂无评论");
            hide_parise.setVisibility(View.GONE);
        }

        // The store block is optional. When the reply has none, store_id stays 0, which is what
        // the store buttons then send.
        if (gb.getStore() != null) {
            GoodsBean.StoreModle store = gb.getStore();
            store_id = store.getStore_id();
            x.image().bind(store_head_image, store.getStore_adv(), getOption());
            sn_store.setText(store.getStore_name());
            collection_num.setText("收藏人：" + store.getStore_collect());
            GoodsBean.Credit credit = store.getStore_credit();
            desc_one.setText(credit.getStore_desccredit().getText() + ": " + credit.getStore_desccredit().getCredit());
            desc_one2.setText(credit.getStore_desccredit().getFen());
            desc_two.setText(credit.getStore_servicecredit().getText() + ": " + credit.getStore_servicecredit().getCredit());
            desc_two2.setText(credit.getStore_servicecredit().getFen());
            desc_three.setText(credit.getStore_deliverycredit().getText() + ": " + credit.getStore_deliverycredit().getCredit());
            desc_three2.setText(credit.getStore_deliverycredit().getFen());
        }
        // No spec data, or a parse failure, makes this a single-variant good, bought directly as
        // good_id at its listed price. An empty parsed list also lands in the catch, because the
        // log line reads element 0.
        try {
            if (gb.getSelect() != null) {
                Utils.d("!null");
                labels = JSON.parseArray(gb.getSelect().toString(), ProductLabel.class);
                Utils.d(labels.get(0).getValueall().size() + "");
            } else {
                Utils.d("null");
                real_good_id = good_id;
                real_price = gb.getGoods_info().getGoods_price();
            }
        } catch (Exception e) {
            Utils.d("err");
            real_good_id = good_id;
            real_price = gb.getGoods_info().getGoods_price();
        }

        // For a null labels list, setPopData falls into its catch, which shows the overall stock
        // and caps the counter.
        setPopData(labels, gb.getGoods_info().getGoods_storage());
    }

    /**
     * Blocking GET with a 6-second connect timeout. Only a 200 response is decoded; any other code
     * returns null, and failures to connect or decode reach the caller as exceptions or a null
     * result.
     */
    public static Bitmap getImage(String urlpath) throws Exception {
        URL url = new URL(urlpath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(6 * 1000);
        Bitmap bitma = null;
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            bitma = BitmapFactory.decodeStream(inputStream);
        }
        return bitma;
    }


    public int getStore_id() {
        return store_id;
    }

    /**
     * True until the image-detail fragment has been attached by the first drag to the bottom view.
     */
    private boolean mIsFirstLoad = true;

    /**
     * tv shows the collect icon, parent is the view that gets animated, and title and vp belong to
     * the hosting screen.
     */
    @SuppressLint("ValidFragment")
    public GoodsDetails_Fragment(int isC, TextView tv, View parent, CustomSwitchLayout title, MyViewPager vp, int good_id) {
        // A good_id of 0 makes lazyLoad skip the detail request. tv, parent, title and vp are used
        // directly, so the host must pass live views.
        this.isC = isC;
        this.tv = tv;
        this.parent = parent;
        this.title = title;
        this.vp = vp;
        this.good_id = good_id;
    }

    /**
     * Stores the detail as JSON in the app database's footprint keyword list. When the list
     * already holds more than 20 entries, it is cleared entirely first; any exception is
     * swallowed.
     */
    private void saveFooter(ProductDetailInfo gc) {
        try {
            List<String> str = QzPayApplication.getInstance().dbManager.getFootKeywordList();
            if (str.size() > 20) {
                QzPayApplication.getInstance().dbManager.deleteAllFootKeyword();
            }
            QzPayApplication.getInstance().dbManager.saveFootKeyword(JSON.toJSONString(gc));
        } catch (Exception e) {

        }

    }

    /**
     * Creates the image-detail fragment for good_id now, but attaching it waits for the first drag
     * to the bottom.
     */
    private void initData() {
        fragmentManager = getChildFragmentManager();
        mImgDeatailFragment = GoodsDetails_Next.newIntance(good_id);
    }

    /**
     * Binds the page views and registers this fragment as click handler for the spec prompt,
     * share, store links and review entries. It must run before initPop, which anchors the popup
     * on good_banner.
     */
    private void findViews() {
        mMainContainer = (DragSwitchLayout) view.findViewById(R.id.svc_good_detail_main_container);

        good_banner = (ConvenientBanner) view.findViewById(R.id.goods_banner);
        select_type = (TextView) view.findViewById(R.id.select_type);
        select_type.setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        good_sn = (TextView) view.findViewById(R.id.good_details);
        new_price = (TextView) view.findViewById(R.id.new_price);
        old_price = (TextView) view.findViewById(R.id.price_before);
        freight_price = (TextView) view.findViewById(R.id.freight_price);
        scale_num = (TextView) view.findViewById(R.id.scale_detalis);
        goods_storage = (TextView) view.findViewById(R.id.goods_storage);
        good_comment_num = (TextView) view.findViewById(R.id.good_comment_num);
        sn_person = (TextView) view.findViewById(R.id.sn_person);
        parise_time = (TextView) view.findViewById(R.id.parise_time);
        comment_content = (TextView) view.findViewById(R.id.comment_content);
        sn_store = (TextView) view.findViewById(R.id.sn_store);
        collection_num = (TextView) view.findViewById(R.id.collection_num);
        ly_peisong=(LinearLayout)view.findViewById(R.id.ly_peisong);
        shipping_fee = (TextView) view.findViewById(R.id.shipping_fee);
        ly_anzhuang=(LinearLayout)view.findViewById(R.id.ly_anzhuang);
        install_money = (TextView) view.findViewById(R.id.install_money);
        ly_diyong=(LinearLayout)view.findViewById(R.id.ly_diyong);
        use_coupons = (TextView) view.findViewById(R.id.use_coupons);
        head_image = (CircleImageView) view.findViewById(R.id.head_image);
        store_head_image = (ImageView) view.findViewById(R.id.store_head_image);
        hide_parise = (LinearLayout) view.findViewById(R.id.hide_parise);
        ratingBar = (RatingBar) view.findViewById(R.id.rating);

        desc_one = (TextView) view.findViewById(R.id.desc_one);
        desc_one2 = (TextView) view.findViewById(R.id.desc_one_o);
        desc_two = (TextView) view.findViewById(R.id.desc_two);
        desc_two2 = (TextView) view.findViewById(R.id.desc_teo_t);
        desc_three = (TextView) view.findViewById(R.id.desc_three);
        desc_three2 = (TextView) view.findViewById(R.id.desc_three_t);
        view.findViewById(R.id.toshop).setOnClickListener(this);
        view.findViewById(R.id.tostore).setOnClickListener(this);
        view.findViewById(R.id.look_allcomment).setOnClickListener(this);
        good_comment_num.setOnClickListener(this);
    }

    /**
     * Opens the choice popup. where chooses between the two-button layout (true) and the single
     * confirm button (false). which chooses whether that confirm button orders (true) or adds to
     * the cart (false).
     */
    public void showPop(boolean where, boolean which) {
        car_or_pay = which;
        Animation mScaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ddddddddddd);
        mScaleAnimation.setDuration(300L);
        mScaleAnimation.setFillAfter(true);
        parent.startAnimation(mScaleAnimation);
        if (where) {
            pay_layout.setVisibility(View.VISIBLE);
            sure_car.setVisibility(View.GONE);
        } else {
            pay_layout.setVisibility(View.GONE);
            sure_car.setVisibility(View.VISIBLE);
        }

        if (which) {
            sure_car.setBackgroundColor(getResources().getColor(R.color.buy));
            sure_car.setText("立即下单");
        } else {
            sure_car.setBackgroundColor(getResources().getColor(R.color.shopcar));
            sure_car.setText("加入购物车");
        }
        //控制PopupWindow高度
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // The popup is given two-thirds of the display height; a 1920-pixel screen gives 1920 /
        // 1.5 = 1280.
        pop.showBottomWithAlpha((int) (height / 1.5f));

    }

    /**
     * Builds the choice popup once, anchored on the banner. setEvents and setPopData use the views
     * bound here, so this must run before both.
     */
    private void initPop() {
        pop = new PopupWindowUtil(good_banner);
        pop.setContentView(R.layout.adapter_popwindow);
        pop.setOutsideTouchable(true);
        popFindView();

    }

    /**
     * Binds the popup's views into fields shared with the listeners in setEvents. The close button
     * only dismisses, so any chosen rows and the resolved variant are kept for the next open.
     */
    private void popFindView() {
        pop.findId(R.id.pop_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        product_image = (ImageView) pop.findId(R.id.iv_adapter_grid_pic);
        real_price_tv = (TextView) pop.findId(R.id.real_price_tv);
        inventory_tv = (TextView) pop.findId(R.id.inventory_tv);
        has_choose_tv = (TextView) pop.findId(R.id.has_choose_tv);
        box_one = (SingleSelectCheckBoxs) pop.findId(R.id.sscb_inch);
        pay_layout = (LinearLayout) pop.findId(R.id.pay_good);
        sure_car = (TextView) pop.findId(R.id.sure_tocar);
        add_sub = (AddSubTractcontroller) pop.findId(R.id.add_sub);
        add_car = (TextView) pop.findId(R.id.add_car);
        pay = (TextView) pop.findId(R.id.pay_);
        loadView = (LoadView) pop.findId(R.id.loadview);

    }

    /**
     * Shows a 90dp center-cropped thumbnail and the spec prompt listing every group name, for
     * example "请选择 颜色 尺码 ". Without labels, the catch shows overall stock st, which must be
     * numeric, and caps the counter at it.
     */
    private void setPopData(List<ProductLabel> l, String st) {
        ImageOptions op = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.qz)
                .setFailureDrawableId(R.drawable.qz)
                .setUseMemCache(false)
                .setCircular(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setSize(Utils.dip2px(getActivity(), 90), Utils.dip2px(getActivity(), 90))
                .setIgnoreGif(false)
                .build();
        // images is still null when the reply had no images, because parseData assigns it only in
        // that branch.
        if (images != null) {
            x.image().bind(product_image, images.get(0), op);
        }
        try {
            box_one.setData(l);
            StringBuffer ss = new StringBuffer();
            for (ProductLabel pt : l) {
                ss.append(pt.getName() + " ");
            }
            has_choose_tv.setText("请选择 " + ss.toString());
            select_type.setText("请选择 " + ss.toString());
        } catch (Exception e) {
            inventory_tv.setText("库存" + st + "件");
            add_sub.setMax(Integer.valueOf(st));
        }
    }


    /**
     * Asks for the stock of the chosen combination, sending the cids as a JSON array such as
     * [12,34]. loadView is shown for the duration and hidden on both success and error, which
     * re-enables the buy buttons.
     */
    private void getStock(List<Integer> cids) {
        loadView.setVisibility(View.VISIBLE);
        Map<String, Object> stock_Map = new HashMap<>();
        stock_Map.put("goods_id", good_id);
        stock_Map.put("spec", JSON.toJSONString(cids));
        Utils.d(JSON.toJSONString(cids));
        HttpRequest.Post(UrlConstacts.GOODSNUMBER, stock_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                loadView.setVisibility(View.GONE);
                Utils.d(result);
                StockClass sc = JSON.parseObject(result, StockClass.class);
                parseStock(sc);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadView.setVisibility(View.GONE);
                super.onError(ex, isOnCallback);
            }
        });

    }

    /**
     * A status-1 reply updates price, stock text and the counter maximum. Zero storage clears
     * real_good_id so the buttons report the variant as sold out; any other status shows a zero
     * price and out-of-stock text.
     */
    private void parseStock(StockClass ss) {
        if (ss.getStatus() == 1) {
            StockClass.StockBean sb = ss.getData();
            real_price_tv.setText("￥" + sb.getGoods_price());
            inventory_tv.setText("库存" + sb.getGoods_storage() + "件");
            add_sub.setMax(sb.getGoods_storage());
            if (sb.getGoods_storage() == 0) {
                real_good_id = 0;
            } else {
                real_good_id = sb.getGoods_id();
                real_price = sb.getGoods_price();
            }
        } else {
            real_price_tv.setText("￥0.0");
            inventory_tv.setText("暂时缺货");
            real_good_id = 0;
        }
    }

    /**
     * Posts the chosen variant and quantity to the cart. Without person info, the member id is
     * sent as an empty string. Only state 1 confirms with a toast and closes the popup; otherwise
     * the popup stays open.
     */
    private void addshopcar(int goods_id, int num) {
        showProgress(true);
        LoginClass.PersonInfo personInfo = QzPayApplication.getInstance().getPersonInfo();
        String member_id = "";
        if (personInfo != null) {
            member_id = personInfo.getMember_id();
        }
        Map<String, Object> add_shopcar = new HashMap<>();
        add_shopcar.put("member_id", member_id);
        add_shopcar.put("quantity", num);
        add_shopcar.put("goods_id", goods_id);
        HttpRequest.Post(UrlConstacts.ADDSHOPCAR, add_shopcar, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                dismisHUD();
                EmptyBean hotSearch = JSON.parseObject(result, EmptyBean.class);
                if (hotSearch.getState() == 1) {
                    ToastHelper.getInstance().displayToastShort("加入购物车成功");
                    pop.dismiss();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Handles page clicks and also the share popup's buttons, which findViewPop routes here. A new
     * WXPay instance is created on every click, whichever button it was.
     */
    @Override
    public void onClick(View v) {
       WXPay wxPay=new WXPay(getActivity() , "" , "YOUR_WX_APP_ID");
        switch (v.getId()) {
            case R.id.share:
                showSharePop();
                break;
            case R.id.select_type:
                // Opening from the spec prompt uses the two-button layout, so the confirm mode
                // passed here has no visible effect.
                showPop(true, false);
                break;
            case R.id.good_comment_num:
                // Both review entries switch the host pager to page index 2.
                vp.setCurrentItem(2);
                break;
            case R.id.look_allcomment:
                vp.setCurrentItem(2);
                break;
            case R.id.toshop:
            case R.id.tostore:
                // Opens the store screen with store_id and then finishes the host activity.
                Intent st = new Intent(getActivity(), ShangJiaXiangQingActivity.class);
                st.putExtra("store_id", store_id);
                startActivity(st);
                getActivity().finish();
                break;
            // The two WeChat cases differ only in the final flag passed to shareTextPic. Both use
            // the product link for good_id and do nothing until the share bitmap exists.
            case R.id.wx_friend:
                if (bitmap != null) {
                    wxPay.shareTextPic(good_sn.getText().toString(), "http://www.shop.example/wap/tmpl/product_detail.html?goods_id="+good_id, bitmap, false);

                }

                break;
            case R.id.wx_qzpone:
                if (bitmap != null) {
                    wxPay.shareTextPic(good_sn.getText().toString(), "http://www.shop.example/wap/tmpl/product_detail.html?goods_id="+good_id, bitmap, true);
                }

                break;
            case R.id.qq_share:
                // The QQ share passes the image URL rather than the bitmap, so it does not wait
                // for the background download.
                QQ_Share qq_share = new QQ_Share(getActivity(),"YOUR_QQ_APP_ID");
                qq_share.shareFriend("优选商城",good_sn.getText().toString(),"优选商城-本地购物向导","http://www.shop.example/wap/tmpl/product_detail.html?goods_id="+good_id,imgeUrl);
                break;
        }
    }

    /**
     * Keeps the first three and last four characters of an 11-character name and replaces the
     * middle four with "***". Any other length returns null.
     */
    private String hidePhone(String str) {
        if (str.length() == 11) {
            return str.substring(0, 3) + "***" + str.substring(7, 11);
        }
        return null;
    }

    /**
     * A new share popup is created on each tap, anchored on the host's title view.
     */
    private void showSharePop() {
        final PopupWindowUtil s = new PopupWindowUtil(title);
        s.setContentView(R.layout.share_layout);
        s.showBottomWithAlpha(0);
        findViewPop(s);
    }

    /**
     * Routes the three share targets to this fragment's onClick, where bitmap, good_sn and imgeUrl
     * are available. The cancel button only closes this popup.
     */
    private void findViewPop(final PopupWindowUtil s) {
        s.findId(R.id.wx_friend).setOnClickListener(this);
        s.findId(R.id.wx_qzpone).setOnClickListener(this);
        s.findId(R.id.qq_share).setOnClickListener(this);
        s.findId(R.id.dimiss_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s.dismiss();
            }
        });

    }

    @Override
    protected void lazyLoad() {
        // Setup runs only when the view exists, the page is visible and no detail reply has
        // succeeded yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce)
            return;
        // The order matters: views first, then the popup that setEvents and setPopData use, then
        // the child fragment, and finally the listeners that read all of them.
        findViews();
        initPop();
        initData();
        if (good_id != 0) {
            showProgress(true);
            getNetData();
        }
        setAdapter();
        setEvents();
    }
}
