package com.dradafen.qzpay.bean;

import java.util.ArrayList;

/**
 * There are two counts: this one is the purchase quantity, while info.count is stock. Check a
 * quantity against info.count, not against itself.
 */
public class ShopCarItem {

    public int _id;
    public int good_id;
    public int count;//本地购物车-- 商品购买的数量
    public CarGoodInfo info;//本地购物车-- 商品信息

    public static class ActivityInfo {
        public int activityId; //本地购物车-- 活动ID
        public int aType; //本地购物车-- 活动类型
        public String actName; //本地购物车-- 活动名称
        public String begin; //本地购物车-- 活动开始日期
        public String end; //本地购物车-- 活动结束日期
        public int nNum1; //本地购物车-- 第一个临界值
        public int nNum2; //本地购物车-- 第二个临界值
        /**
         * Threshold prices are ints while CarGoodInfo.price is a double, so mixing them needs an
         * explicit conversion.
         */
        public int nTotalPrice1; //本地购物车-- 第一个临界值处的价格
        public int nTotalPrice2; //本地购物车-- 第二个临界值处的价格
    }

    public static class CarGoodInfo {
        public int type;//本地购物车-- 商品类型
        public int collect_id;//本地购物车-- 收藏订单ID，未收藏时为0
        public String name;//本地购物车-- 商品标题
        public int productId; //本地购物车-- 重要，商品ID
        public double price;//本地购物车-- 商品价格
        public int count;//本地购物车-- 商品库存
        public String pack;//本地购物车-- 包装规格
        public String path;//本地购物车-- 图片路径
        public ArrayList<ActivityInfo> activitys;//本地购物车-- 商品拥有的活动
        public String categoryName;//本地购物车-- 如：蔬菜
        public int item;//本地购物车-- 如：5
        public String origin;//本地购物车-- 如：山东
    }
}
