package backend;

import static backend.Backend.S;
import static backend.Backend.arr;
import static backend.Backend.fail;
import static backend.Backend.find;
import static backend.Backend.money;
import static backend.Backend.noMember;
import static backend.Backend.o;
import static backend.Backend.ok;

import backend.Backend.Member;
import backend.Backend.Op;
import backend.Backend.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** Catalogue: home feed, stores, categories, goods, specs and stock, search, reviews, favourites. */
final class Shop {
    private Shop() {
    }

    static JSONObject store(int id) {
        return find("stores", "store_id", id);
    }

    /** The goods that has this id, or that has a spec variant (sku) with this id. */
    static JSONObject goods(int id) {
        for (Object o : arr("goods")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("goods_id") == id) return g;
            JSONArray skus = g.getJSONArray("skus");
            if (skus != null) {
                for (Object k : skus) if (((JSONObject) k).getIntValue("goods_id") == id) return g;
            }
        }
        return null;
    }

    /** True for a goods without specs, or for one of the spec variants of a goods. */
    static boolean sellable(int id) {
        JSONObject g = goods(id);
        return g != null && (g.getJSONArray("skus") == null || sku(g, id) != g);
    }

    /** The sku with this id within goods g, or g itself; it holds goods_price and goods_storage. */
    static JSONObject sku(JSONObject g, int id) {
        JSONArray skus = g.getJSONArray("skus");
        if (skus != null) {
            for (Object k : skus) if (((JSONObject) k).getIntValue("goods_id") == id) return (JSONObject) k;
        }
        return g;
    }

    /** The chosen spec values of a sku as text, "" for goods without specs. */
    static String specText(JSONObject g, JSONObject sku) {
        if (sku == g) return "";
        StringBuilder b = new StringBuilder();
        for (Object gr : g.getJSONArray("specs")) {
            for (Object v : ((JSONObject) gr).getJSONArray("valueall")) {
                JSONObject val = (JSONObject) v;
                if (sku.getJSONArray("cids").contains(val.getIntValue("cid"))) {
                    b.append(b.length() == 0 ? "" : " ").append(((JSONObject) gr).getString("name")).append(":")
                            .append(val.getString("value"));
                }
            }
        }
        return b.toString();
    }

    static int storage(JSONObject g) {
        JSONArray skus = g.getJSONArray("skus");
        if (skus == null) return g.getIntValue("goods_storage");
        int n = 0;
        for (Object k : skus) n += ((JSONObject) k).getIntValue("goods_storage");
        return n;
    }

    static JSONObject hotGood(JSONObject g) {
        return o("goods_id", g.getIntValue("goods_id"), "goods_name", g.getString("goods_name"),
                "goods_photo", g.getJSONArray("goods_image").getString(0), "goods_image", g.getJSONArray("goods_image").getString(0),
                "goods_price", g.getString("goods_price"), "goods_promotion_price", g.getString("goods_price"),
                "goods_marketprice", g.getString("goods_marketprice"), "goods_salenum", g.getString("goods_salenum"),
                "canorder", g.getBooleanValue("canorder"), "store_id", g.getIntValue("store_id"));
    }

    static List<JSONObject> allGoods() {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : arr("goods")) l.add((JSONObject) o);
        return l;
    }

    static List<JSONObject> hot(List<JSONObject> goods) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : goods) l.add(hotGood(g));
        return l;
    }

    static boolean matches(String key, String... texts) {
        if (key.isEmpty()) return true;
        for (String t : texts) if (t != null && t.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) return true;
        return false;
    }

    static List<JSONObject> searchGoods(String key) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : allGoods()) {
            JSONObject st = store(g.getIntValue("store_id"));
            if (matches(key, g.getString("goods_name"), g.getString("goods_jingle"), st.getString("store_name"))) l.add(g);
        }
        return l;
    }

    static double distance(JSONObject st, double lng, double lat) {
        double r = Math.PI / 180, dLat = (st.getDoubleValue("point_lat") - lat) * r, dLng = (st.getDoubleValue("point_lng") - lng) * r;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat * r) * Math.cos(st.getDoubleValue("point_lat") * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static int sales(JSONObject st) {
        int n = 0;
        for (JSONObject g : allGoods()) if (g.getIntValue("store_id") == st.getIntValue("store_id")) n += g.getIntValue("goods_salenum");
        return n;
    }

    static int comments(JSONObject st) {
        int n = 0;
        for (JSONObject c : S.comments) if (goods(c.getIntValue("goods_id")).getIntValue("store_id") == st.getIntValue("store_id")) n++;
        return n;
    }

    /** A store as list row (ShopDetails); distance shown when a position is known. */
    static JSONObject shopRow(JSONObject st, double lng, double lat) {
        double d = distance(st, lng, lat);
        String map = lng == 0 && lat == 0 ? "" : d < 1 ? Math.round(d * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", d);
        int cc = comments(st);
        return o("store_id", st.getIntValue("store_id"), "store_name", st.getString("store_name"), "store_logo", st.getString("store_logo"),
                "store_avatar", st.getString("store_logo"), "store_address", st.getString("store_address"),
                "store_phone", st.getString("store_phone"), "point_lat", st.getDoubleValue("point_lat"),
                "point_lng", st.getDoubleValue("point_lng"), "sc_id", String.valueOf(st.getIntValue("sc_id")),
                "xing", st.getFloatValue("xing"), "countcomment", String.valueOf(cc), "common", cc,
                "store_sales", String.valueOf(sales(st)), "grade_id", "1", "map", map);
    }

    static List<JSONObject> stores() {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : arr("stores")) l.add((JSONObject) o);
        return l;
    }

    static JSONObject evaluate(JSONObject c) {
        Member m = S.members.get(c.getIntValue("member_id"));
        return o("member_logo", m == null ? "" : m.avatar,
                "geval_frommembername", m == null ? c.getString("member_name") : m.name,
                "geval_addtime", c.getString("add_time"), "geval_content", c.getString("content"),
                "geval_scores", c.getFloatValue("score"));
    }

    static List<JSONObject> reviews(int goodsId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : S.comments) if (c.getIntValue("goods_id") == goodsId) l.add(0, evaluate(c));
        return l;
    }

    /** The goods classes under parent, each with its own subclasses as "xia". */
    static List<JSONObject> kinds(int parent) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : arr("goods_classes")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("gc_parent_id") != parent) continue;
            JSONObject n = (JSONObject) c.clone();
            n.put("xia", kinds(c.getIntValue("gc_id")));
            l.add(n);
        }
        return l;
    }

    static void addKind(Set<Integer> ids, JSONObject k) {
        ids.add(k.getIntValue("gc_id"));
        for (Object o : k.getJSONArray("xia")) addKind(ids, (JSONObject) o);
    }

    static JSONObject toggle(Set<Integer> favs, int id, String what) {
        boolean now = !favs.remove(id);
        if (now) favs.add(id);
        return o("status", 1, "out_txt", now ? "已" + what : "已取消" + what, "is_ok", now);
    }

    static void register(Map<String, Op> ops) {
        ops.put("indexBeans", new Op() {
            public Object run(Req r) {
                BigDecimal beans = BigDecimal.ZERO, spent = BigDecimal.ZERO;
                for (Member m : S.members.values()) {
                    beans = beans.add(m.preferentialBean);
                    for (JSONObject c : m.consumption) spent = spent.add(c.getBigDecimal("order_money"));
                }
                JSONObject d = S.data.getJSONObject("index");
                return ok(o("series_name", d.getString("series_name"), "consumption_amount", money(spent),
                        "lg_daily_value", d.getString("daily_value"), "lg_add_time", Backend.now().substring(0, 10),
                        "member_num", String.valueOf(S.members.size()), "total_beans", money(beans),
                        "rolling_message", S.data.getString("operation_notice")));
            }
        });
        ops.put("recommend_store", new Op() {
            public Object run(Req r) {
                List<JSONObject> goods = new ArrayList<>();
                for (JSONObject g : allGoods()) if (g.getIntValue("recommend") == 1) goods.add(g);
                Collections.sort(goods, new Comparator<JSONObject>() {
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getIntValue("goods_salenum") - a.getIntValue("goods_salenum");
                    }
                });
                List<JSONObject> shops = new ArrayList<>();
                for (JSONObject st : stores()) {
                    shops.add(o("store_id", String.valueOf(st.getIntValue("store_id")), "store_name", st.getString("store_name"),
                            "store_avatar", st.getString("store_logo")));
                }
                JSONObject res = ok(hot(goods));
                res.put("homerecommend", shops);
                res.put("adv", new JSONArray());
                return res;
            }
        });
        ops.put("all_store", new Op() {
            public Object run(Req r) {
                final double lng = Double.parseDouble("0" + r.s("lng")), lat = Double.parseDouble("0" + r.s("lat"));
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject st : stores()) {
                    if (r.i("sc_id") > 0 && st.getIntValue("sc_id") != r.i("sc_id")) continue;
                    if (r.i("type") == 1 && distance(st, lng, lat) > S.data.getDoubleValue("nearby_km")) continue;
                    list.add(st);
                }
                if (r.i("type") == 1) {
                    Collections.sort(list, new Comparator<JSONObject>() {
                        public int compare(JSONObject a, JSONObject b) {
                            return Double.compare(distance(a, lng, lat), distance(b, lng, lat));
                        }
                    });
                }
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject st : r.page(list, 1)) rows.add(shopRow(st, lng, lat));
                return rows.isEmpty() ? fail("没有更多商家了") : ok(rows);
            }
        });
        ops.put("storeClass", new Op() {
            public Object run(Req r) {
                List<JSONObject> kinds = new ArrayList<>();
                for (Object o : arr("store_classes")) {
                    JSONObject c = (JSONObject) o;
                    List<JSONObject> xia = new ArrayList<>();
                    for (JSONObject st : stores()) {
                        if (st.getIntValue("sc_id") == c.getIntValue("sc_id")) {
                            xia.add(o("store_id", String.valueOf(st.getIntValue("store_id")), "store_name", st.getString("store_name"),
                                    "store_logo", st.getString("store_logo")));
                        }
                    }
                    kinds.add(o("sc_id", c.getIntValue("sc_id"), "sc_name", c.getString("sc_name"), "xia", xia));
                }
                return ok(kinds);
            }
        });
        ops.put("all_goods_types", new Op() {
            public Object run(Req r) {
                return ok(kinds(0));
            }
        });
        ops.put("store_info", new Op() {
            public Object run(Req r) {
                JSONObject st = store(r.i("store_id"));
                if (st == null) return fail("店铺不存在");
                Member m = r.m();
                final String order = r.s("order");
                List<JSONObject> goods = new ArrayList<>();
                for (JSONObject g : allGoods()) if (g.getIntValue("store_id") == st.getIntValue("store_id")) goods.add(g);
                Collections.sort(goods, new Comparator<JSONObject>() {
                    public int compare(JSONObject a, JSONObject b) {
                        if (order.equals("time")) return b.getIntValue("goods_id") - a.getIntValue("goods_id");
                        if (order.equals("money")) return a.getBigDecimal("goods_price").compareTo(b.getBigDecimal("goods_price"));
                        if (order.equals("num")) return b.getIntValue("goods_salenum") - a.getIntValue("goods_salenum");
                        return a.getIntValue("goods_id") - b.getIntValue("goods_id");
                    }
                });
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject g : goods) {
                    JSONObject h = hotGood(g);
                    h.put("address", st.getString("store_address"));
                    rows.add(h);
                }
                JSONObject d = shopRow(st, 0, 0);
                d.putAll(o("goods", rows, "adv", st.getJSONArray("adv"), "count_goods", rows.size(), "yimai", sales(st),
                        "is_gy", st.getBooleanValue("is_gy"), "store_credit_average", st.getFloatValue("xing"),
                        "store_credit_percent", st.getFloatValue("xing") * 20, "countcomment", comments(st),
                        "is_keep", m != null && m.favStores.contains(st.getIntValue("store_id")),
                        "store_banner", st.getJSONArray("adv").getString(0), "store_zhekou", st.getFloatValue("store_zhekou"),
                        "contacts_phone", st.getString("store_phone"), "business_sphere", st.getString("business_sphere")));
                return ok(d);
            }
        });
        ops.put("store_favorites", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                if (store(r.i("store_id")) == null) return fail("店铺不存在");
                return toggle(m.favStores, r.i("store_id"), "关注");
            }
        });
        ops.put("goods_favorites", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                if (goods(r.i("goods_id")) == null) return fail("商品不存在");
                return toggle(m.favGoods, goods(r.i("goods_id")).getIntValue("goods_id"), "收藏");
            }
        });
        ops.put("goods_favorites_list", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                List<JSONObject> l = new ArrayList<>();
                for (int id : m.favGoods) l.add(0, hotGood(goods(id)));
                return ok(r.page(l, 1));
            }
        });
        ops.put("store_favorites_list", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                List<JSONObject> l = new ArrayList<>();
                for (int id : m.favStores) {
                    JSONObject st = store(id);
                    l.add(0, o("store_id", id, "store_name", st.getString("store_name"), "store_avatar", st.getString("store_logo"),
                            "area_info", st.getString("store_address")));
                }
                return ok(r.page(l, 1));
            }
        });
        ops.put("delfavorite", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                Set<Integer> favs = "store".equals(r.s("type")) ? m.favStores : m.favGoods;
                if (!favs.remove(r.i("fav_id"))) return fail("收藏不存在");
                return ok("已删除收藏", null);
            }
        });
        ops.put("goods_keyword_list", new Op() {
            public Object run(Req r) {
                return ok(arr("hot_words"));
            }
        });
        ops.put("searchgoods", new Op() {
            public Object run(Req r) {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject st : stores()) {
                    boolean hit = matches(r.s("search"), st.getString("store_name"), st.getString("business_sphere"), st.getString("store_address"));
                    for (JSONObject g : allGoods()) {
                        if (g.getIntValue("store_id") == st.getIntValue("store_id")) hit |= matches(r.s("search"), g.getString("goods_name"));
                    }
                    if (hit) list.add(shopRow(st, 0, 0));
                }
                final String order = r.s("order");
                Collections.sort(list, new Comparator<JSONObject>() {
                    public int compare(JSONObject a, JSONObject b) {
                        if (order.equals("salces")) return b.getIntValue("store_sales") - a.getIntValue("store_sales");
                        if (order.equals("hot")) return b.getIntValue("common") - a.getIntValue("common");
                        return a.getIntValue("store_id") - b.getIntValue("store_id");
                    }
                });
                List<JSONObject> page = r.page(list, 1);
                return o("status", 1, "out_txt", page.isEmpty() ? "没有找到相关商家" : "操作成功", "search", r.s("search"), "store", page);
            }
        });
        Op goodsSearch = new Op() {
            public Object run(Req r) {
                String key = r.p.containsKey("search") ? r.s("search") : r.s("keyword");
                List<JSONObject> page = r.page(hot(searchGoods(key)), 1);
                return ok(page.isEmpty() ? "没有找到相关商品" : "操作成功", page);
            }
        };
        ops.put("search", goodsSearch);
        ops.put("getFoodWorld", goodsSearch);
        ops.put("goods_list", new Op() {
            public Object run(Req r) {
                Set<Integer> classes = new TreeSet<>();
                classes.add(r.i("gc_id"));
                for (JSONObject k : kinds(r.i("gc_id"))) addKind(classes, k);
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject g : allGoods()) if (classes.contains(g.getIntValue("gc_id"))) l.add(g);
                return ok(r.page(hot(l), 1));
            }
        });
        ops.put("agent", new Op() {
            public Object run(Req r) {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject g : searchGoods(r.s("keyword"))) if (g.getIntValue("gy") == 1) l.add(g);
                List<JSONObject> page = r.page(hot(l), 1);
                return page.isEmpty() ? fail("没有更多商品了") : ok(page);
            }
        });
        ops.put("gy_store", new Op() {
            public Object run(Req r) {
                double lng = Double.parseDouble("0" + r.s("Lng")), lat = Double.parseDouble("0" + r.s("Lat"));
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject st : stores()) {
                    if (st.getBooleanValue("is_gy") && matches(r.s("keyword"), st.getString("store_name"), st.getString("business_sphere"))) {
                        l.add(shopRow(st, lng, lat));
                    }
                }
                List<JSONObject> page = r.page(l, 1);
                return page.isEmpty() ? fail("没有更多商家了") : ok(page);
            }
        });
        ops.put("goods_info", new Op() {
            public Object run(Req r) {
                JSONObject g = goods(r.i("goods_id"));
                if (g == null) return fail("商品不存在");
                Member m = r.m();
                JSONObject st = store(g.getIntValue("store_id"));
                JSONObject info = o("goods_commonid", g.getIntValue("goods_id"), "goods_name", g.getString("goods_name"),
                        "goods_jingle", g.getString("goods_jingle"), "goods_price", g.getString("goods_price"),
                        "goods_marketprice", g.getString("goods_marketprice"), "goods_freight", g.getString("goods_freight"),
                        "goods_storage", String.valueOf(storage(g)), "goods_salenum", g.getIntValue("goods_salenum"),
                        "is_virtual", g.getIntValue("is_virtual"), "is_keep", m != null && m.favGoods.contains(g.getIntValue("goods_id")),
                        "goods_image", g.getJSONArray("goods_image"), "peisong_money", g.getString("peisong_money"),
                        "anzhuang_money", g.getString("anzhuang_money"), "d_voucher_price", g.getString("d_voucher_price"),
                        "cart", 1, "buynow_text", "立即购买", "evaluation_good_star", "5");
                List<JSONObject> rv = reviews(g.getIntValue("goods_id"));
                JSONObject common = rv.isEmpty() ? o("evaluation_count", "0", "member_logo", "", "geval_frommembername", "",
                        "geval_addtime", "", "geval_content", "", "geval_scores", 0) : rv.get(0);
                common.put("evaluation_count", String.valueOf(rv.size()));
                JSONObject credits = new JSONObject(true);
                for (Map.Entry<String, Object> c : S.data.getJSONObject("credit_labels").entrySet()) {
                    String v = st.getJSONObject("credits").getString(c.getKey());
                    credits.put(c.getKey(), o("credit", v, "fen", v + "分", "text", c.getValue()));
                }
                int fans = 0;
                for (Member x : S.members.values()) if (x.favStores.contains(st.getIntValue("store_id"))) fans++;
                JSONObject store = o("store_id", st.getIntValue("store_id"), "store_name", st.getString("store_name"),
                        "store_adv", st.getString("store_logo"), "store_collect", String.valueOf(fans),
                        "store_credit", credits);
                JSONObject res = o("status", 1, "out_txt", "操作成功", "goods_info", info, "store", store, "common", common);
                if (g.getJSONArray("specs") != null) res.put("select", g.getJSONArray("specs"));
                return res;
            }
        });
        ops.put("goods_infotwo", new Op() {
            public Object run(Req r) {
                JSONObject g = goods(r.i("goods_id"));
                if (g == null) return fail("商品不存在");
                Member m = r.m();
                JSONObject info = o("goods_id", g.getIntValue("goods_id"), "goods_name", g.getString("goods_name"),
                        "goods_price", g.getString("goods_price"), "goods_marketprice", g.getString("goods_marketprice"),
                        "goods_image", g.getJSONArray("goods_image"), "mobile_body", g.getString("mobile_body"),
                        "store_phone", store(g.getIntValue("store_id")).getString("store_phone"),
                        "is_keep", m != null && m.favGoods.contains(g.getIntValue("goods_id")));
                return o("status", 1, "out_txt", "操作成功", "goods_info", info);
            }
        });
        ops.put("getgoodsnum", new Op() {
            public Object run(Req r) {
                JSONObject g = goods(r.i("goods_id"));
                if (g == null) return fail("商品不存在");
                JSONObject sku = g;
                JSONArray skus = g.getJSONArray("skus");
                if (skus != null) {
                    Set<Integer> want = new TreeSet<>();
                    try {
                        for (Object c : JSONArray.parseArray(r.s("spec"))) want.add(((Number) c).intValue());
                    } catch (RuntimeException e) {
                        return fail("规格错误");
                    }
                    sku = null;
                    for (Object k : skus) {
                        if (new TreeSet<>(((JSONObject) k).getJSONArray("cids").toJavaList(Integer.class)).equals(want)) sku = (JSONObject) k;
                    }
                    if (sku == null) return fail("该规格暂时缺货");
                }
                return ok(o("goods_id", sku.getIntValue("goods_id"), "goods_price", sku.getString("goods_price"),
                        "goods_storage", sku.getIntValue("goods_storage")));
            }
        });
        ops.put("goods_comments_list", new Op() {
            public Object run(Req r) {
                JSONObject g = goods(r.i("goods_id"));
                if (g == null) return fail("商品不存在");
                List<JSONObject> rows = r.page(reviews(g.getIntValue("goods_id")), 1);
                return rows.isEmpty() ? fail("暂无评价").fluentPut("data", rows) : ok(rows);
            }
        });
        ops.put("getgoodshtml", new Op() {
            public Object run(Req r) {
                JSONObject g = goods(r.i("goods_id"));
                if (g == null) return fail("商品不存在");
                return o("status", 1, "out_txt", "操作成功", "mobile_body", g.getString("mobile_body"));
            }
        });
    }
}
