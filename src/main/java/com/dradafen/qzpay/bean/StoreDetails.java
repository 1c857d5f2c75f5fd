/*
 * Holds one store's data as a plain bean: its identity, display text and images, location,
 * ratings, flags, counts and goods list. Every field except contacts_phone and business_sphere is
 * public, so callers may read and write it directly or through the matching getter and setter, and
 * both routes touch the same field. No method validates or converts values, except that the int
 * overloads of the credit setters widen their argument to float.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class StoreDetails {
	public int store_id;
	/**
	 * Stored by reference: setGoods keeps the caller's list and getGoods hands back that same
	 * object, so edits on either side are shared; it stays null until something assigns it.
	 */
	public List<GoodsDetails> goods;
	/**
	 * Typed as Object, so it holds whatever the setter or a direct assignment gives it, and
	 * readers must check the runtime type before casting.
	 */
	public Object adv;
	public int count_goods;
	public int yimai;//超级惠购
	public boolean is_gy;//共赢
	/**
	 * Both credit figures are floats, and setters exist for int and float arguments; an int is
	 * widened, so 4 becomes 4.0f.
	 */
	public float store_credit_percent;
	public float store_credit_average;
	public String store_logo;
	public String store_name;
	public String store_avatar;
	public String store_phone;
	public int countcomment;
	public String grade_id;
	/**
	 * Latitude and longitude are separate doubles, and map is an independent String; nothing here
	 * ties them together or checks their range.
	 */
	public double point_lat;
	public String map;
	public double point_lng;
	public String sc_id;
	public String store_address;
	public boolean is_keep;
	public String store_banner;
	public float store_zhekou;//折扣比例
	public String store_sales;
	/**
	 * Unlike the other fields, these two are private, so only the getters and setters below reach
	 * them.
	 */
	private String contacts_phone;
	private String business_sphere;
	
	public String getContacts_phone() {
		return contacts_phone;
	}
	public void setContacts_phone(String contacts_phone) {
		this.contacts_phone = contacts_phone;
	}
	public String getBusiness_sphere() {
		return business_sphere;
	}
	public void setBusiness_sphere(String business_sphere) {
		this.business_sphere = business_sphere;
	}
	/**
	 * The accessor carries the field's own name, is_gy, rather than the bean-style isIs_gy;
	 * setIs_gy below writes the same field.
	 */
	public boolean is_gy() {
		return is_gy;
	}
	public void setIs_gy(boolean is_gy) {
		this.is_gy = is_gy;
	}
	public int getYimai() {
		return yimai;
	}
	public void setYimai(int yimai) {
		this.yimai = yimai;
	}
	public float getStore_zhekou() {
		return store_zhekou;
	}
	public void setStore_zhekou(float store_zhekou) {
		this.store_zhekou = store_zhekou;
	}
	/**
	 * Uses the same naming as is_gy() and returns the public is_keep field.
	 */
	public boolean is_keep() {
		return is_keep;
	}
	public void setIs_keep(boolean is_keep) {
		this.is_keep = is_keep;
	}
	public Object getAdv() {
		return adv;
	}
	public void setAdv(Object adv) {
		this.adv = adv;
	}
	public void setCountcomment(int countcomment) {
		this.countcomment = countcomment;
	}
	public int getCountcomment() {
		return countcomment;
	}
	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}
	public void setGoods(List<GoodsDetails> goods) {
		this.goods = goods;
	}
	public void setCount_goods(int count_goods) {
		this.count_goods = count_goods;
	}
	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}
	public void setMap(String map) {
		this.map = map;
	}
	public void setPoint_lat(double point_lat) {
		this.point_lat = point_lat;
	}
	public void setPoint_lng(double point_lng) {
		this.point_lng = point_lng;
	}
	public void setSc_id(String sc_id) {
		this.sc_id = sc_id;
	}
	public void setStore_address(String store_address) {
		this.store_address = store_address;
	}
	public void setStore_avatar(String store_avatar) {
		this.store_avatar = store_avatar;
	}
	public void setStore_banner(String store_banner) {
		this.store_banner = store_banner;
	}
	/**
	 * In this int overload the value is widened into the float field; a float overload further
	 * down takes fractional values.
	 */
	public void setStore_credit_average(int store_credit_average) {
		this.store_credit_average = store_credit_average;
	}
	public void setStore_credit_percent(int store_credit_percent) {
		this.store_credit_percent = store_credit_percent;
	}
	public void setStore_logo(String store_logo) {
		this.store_logo = store_logo;
	}
	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	public void setStore_phone(String store_phone) {
		this.store_phone = store_phone;
	}
	public void setStore_sales(String store_sales) {
		this.store_sales = store_sales;
	}
	
	
	
	public int getStore_id() {
		return store_id;
	}
	public double getPoint_lat() {
		return point_lat;
	}
	public double getPoint_lng() {
		return point_lng;
	}
	public int getCount_goods() {
		return count_goods;
	}
	public float getStore_credit_average() {
		return store_credit_average;
	}
	/**
	 * This float overload keeps fractions, so passing 4.5f stores 4.5, while the int overload
	 * above can only store whole numbers.
	 */
	public void setStore_credit_percent(float store_credit_percent) {
		this.store_credit_percent = store_credit_percent;
	}
	public float getStore_credit_percent() {
		return store_credit_percent;
	}
	public void setStore_credit_average(float store_credit_average) {
		this.store_credit_average = store_credit_average;
	}
	public List<GoodsDetails> getGoods() {
		return goods;
	}
	public String getGrade_id() {
		return grade_id;
	}
	public String getMap() {
		return map;
	}
	public String getSc_id() {
		return sc_id;
	}
	public String getStore_address() {
		return store_address;
	}
	public String getStore_avatar() {
		return store_avatar;
	}
	public String getStore_banner() {
		return store_banner;
	}
	public String getStore_logo() {
		return store_logo;
	}
	public String getStore_name() {
		return store_name;
	}
	public String getStore_phone() {
		return store_phone;
	}
	public String getStore_sales() {
		return store_sales;
	}

}
