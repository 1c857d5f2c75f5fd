package backend;

import static backend.Backend.S;
import static backend.Backend.fail;
import static backend.Backend.money;
import static backend.Backend.noMember;
import static backend.Backend.o;
import static backend.Backend.ok;

import backend.Backend.Member;
import backend.Backend.Op;
import backend.Backend.Req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradafen.qzpay.util.ToolsUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Cart, addresses, orders and their payment, refunds and reviews. */
final class Trade {
    /** Key of the member_money answer, as PayOrder_Activity decrypts it. */
    static final String MONEY_KEY = "YOUR_DECRYPT_KEY";

    private Trade() {
    }

    /** One goods line (bean Goods) for a goods or sku id and a quantity. */
    static JSONObject line(int id, int num, int cartId) {
        JSONObject g = Shop.goods(id);
        JSONObject sku = Shop.sku(g, id);
        JSONObject st = Shop.store(g.getIntValue("store_id"));
        return o("cart_id", cartId, "goods_id", id, "goods_name", g.getString("goods_name"),
                "goods_image", g.getJSONArray("goods_image").getString(0), "goods_price", sku.getString("goods_price"),
                "goods_marketprice", g.getString("goods_marketprice"), "goods_num", String.valueOf(num),
                "attlibute_sel", Shop.specText(g, sku), "is_virtual", g.getIntValue("is_virtual"),
                "store_id", st.getIntValue("store_id"), "store_name", st.getString("store_name"),
                "peisong_money", g.getString("peisong_money"), "anzhuang_money", g.getString("anzhuang_money"),
                "goods_storage", sku.getIntValue("goods_storage"));
    }

    static JSONObject order(int id) {
        for (JSONObject o : S.orders) if (o.getIntValue("order_id") == id) return o;
        return null;
    }

    /** An order as the app reads it (OrderClass / OrderDetailsClass OrderInfo). */
    static JSONObject view(JSONObject order) {
        JSONObject v = (JSONObject) order.clone();
        v.remove("member_id");
        return v;
    }

    static JSONObject address(Member m, int id) {
        for (JSONObject a : m.addresses) if (a.getIntValue("address_id") == id) return a;
        return null;
    }

    static JSONObject defaultAddress(Member m) {
        for (JSONObject a : m.addresses) if (a.getIntValue("is_default") == 1) return a;
        return m.addresses.isEmpty() ? null : m.addresses.get(0);
    }

    static Object saveAddress(Req r, Member m, JSONObject a) {
        if (r.s("member_name").isEmpty() || r.s("phone").isEmpty() || r.s("area_info").isEmpty() || r.s("address").isEmpty()) {
            return fail("请填写完整的收货信息");
        }
        boolean isNew = a == null;
        if (isNew) a = o("address_id", Backend.nextId(), "member_id", m.id);
        boolean isDefault = r.i("is_default") == 1 || m.addresses.isEmpty() && isNew;
        if (isDefault) for (JSONObject x : m.addresses) x.put("is_default", 0);
        a.putAll(o("true_name", r.s("member_name"), "mob_phone", r.s("phone"), "area_info", r.s("area_info"),
                "address", r.s("area_info") + " " + r.s("address"), "area_a", r.s("area_a"), "area_b", r.s("area_b"),
                "is_default", isDefault ? 1 : 0));
        if (isNew) m.addresses.add(a);
        return o("status", 1, "out_txt", isNew ? "地址添加成功" : "地址修改成功", "address_id", a.getIntValue("address_id"));
    }

    /** True when sn is the order's payment number or its own number (the order details screen pays by it). */
    static boolean named(JSONObject order, String sn) {
        return sn.equals(order.getString("pay_sn")) || sn.equals(order.getString("order_sn"));
    }

    static List<JSONObject> unpaid(Member m, String paySn) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : S.orders) {
            if (o.getIntValue("member_id") == m.id && named(o, paySn) && o.getIntValue("order_state") == 10) l.add(o);
        }
        return l;
    }

    static BigDecimal total(List<JSONObject> orders) {
        BigDecimal t = BigDecimal.ZERO;
        for (JSONObject o : orders) t = t.add(o.getBigDecimal("money"));
        return t;
    }

    static void restock(JSONObject order, int sign) {
        for (Object i : order.getJSONArray("goods")) {
            JSONObject item = (JSONObject) i;
            JSONObject sku = Shop.sku(Shop.goods(item.getIntValue("goods_id")), item.getIntValue("goods_id"));
            sku.put("goods_storage", sku.getIntValue("goods_storage") + sign * item.getIntValue("goods_num"));
        }
    }

    static int count(Member m, int state) {
        int n = 0;
        for (JSONObject o : m.orders()) if (o.getIntValue("order_state") == state && !"scan".equals(o.getString("kind"))) n++;
        return n;
    }

    static void register(Map<String, Op> ops) {
        ops.put("addcart", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return o("state", 0, "status", 0, "out_txt", "请先登录");
                JSONObject g = Shop.goods(r.i("goods_id"));
                if (!Shop.sellable(r.i("goods_id"))) return o("state", 0, "status", 0, "out_txt", "请选择商品规格");
                int num = Math.max(1, r.i("quantity"));
                JSONObject line = null;
                for (JSONObject c : m.cart) if (c.getIntValue("goods_id") == r.i("goods_id")) line = c;
                int want = num + (line == null ? 0 : line.getIntValue("goods_num"));
                if (want > Shop.sku(g, r.i("goods_id")).getIntValue("goods_storage")) {
                    return o("state", 0, "status", 0, "out_txt", "库存不足");
                }
                if (line == null) m.cart.add(line = o("cart_id", Backend.nextId(), "goods_id", r.i("goods_id")));
                line.put("goods_num", want);
                return o("state", 1, "status", 1, "out_txt", "加入购物车成功");
            }
        });
        ops.put("cartlist", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                Map<Integer, JSONObject> stores = new LinkedHashMap<>();
                for (JSONObject c : m.cart) {
                    JSONObject line = line(c.getIntValue("goods_id"), c.getIntValue("goods_num"), c.getIntValue("cart_id"));
                    JSONObject group = stores.get(line.getIntValue("store_id"));
                    if (group == null) {
                        stores.put(line.getIntValue("store_id"), group = o("store_id", line.getIntValue("store_id"),
                                "store_name", line.getString("store_name"), "goods", new ArrayList<JSONObject>()));
                    }
                    ((List<JSONObject>) group.get("goods")).add(line);
                }
                return ok(new ArrayList<>(stores.values()));
            }
        });
        ops.put("delcart", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                int id = r.p.containsKey("cart_id") ? r.i("cart_id") : r.i("uid");
                for (Iterator<JSONObject> it = m.cart.iterator(); it.hasNext(); ) {
                    if (it.next().getIntValue("cart_id") == id) {
                        it.remove();
                        return ok("已删除", null);
                    }
                }
                return fail("购物车中没有该商品");
            }
        });
        ops.put("address", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                return ok(m.addresses);
            }
        });
        ops.put("address_ins", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                return m == null ? noMember() : saveAddress(r, m, null);
            }
        });
        ops.put("address_up", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                JSONObject a = address(m, r.i("address_id"));
                return a == null ? fail("地址不存在") : saveAddress(r, m, a);
            }
        });
        ops.put("address_del", new Op() {
            public Object run(Req r) {
                for (Member m : S.members.values()) {
                    JSONObject a = address(m, r.i("address_id"));
                    if (a != null && (r.m() == null || r.m() == m)) {
                        m.addresses.remove(a);
                        if (a.getIntValue("is_default") == 1 && !m.addresses.isEmpty()) m.addresses.get(0).put("is_default", 1);
                        return ok("地址已删除", null);
                    }
                }
                return fail("地址不存在");
            }
        });
        ops.put("address_default", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                JSONObject a = address(m, r.i("address_id"));
                if (a == null) return fail("地址不存在");
                for (JSONObject x : m.addresses) x.put("is_default", 0);
                a.put("is_default", 1);
                return ok("已设为默认地址", null);
            }
        });
        ops.put("get_defualt_address", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                JSONObject a = defaultAddress(m);
                return a == null ? fail("您还没有收货地址") : ok(a);
            }
        });
        ops.put("beygoods", new Op() {
            public Object run(Req r) {
                JSONObject g = Shop.goods(r.i("goods_id"));
                if (!Shop.sellable(r.i("goods_id"))) return fail("请选择商品规格");
                if (Shop.sku(g, r.i("goods_id")).getIntValue("goods_storage") <= 0) return fail("商品库存不足");
                List<JSONObject> goods = new ArrayList<>();
                goods.add(line(r.i("goods_id"), 1, 0));
                return ok(o("goods", goods));
            }
        });
        ops.put("goods_pay_submit", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                Map<String, Object> ids;
                try {
                    ids = JSON.parseObject(r.s("goods_id"));
                } catch (RuntimeException e) {
                    return fail("商品信息错误");
                }
                if (ids == null || ids.isEmpty()) return fail("请选择商品");
                boolean fromCart = r.i("quantity") == 1;
                List<JSONObject> lines = new ArrayList<>();
                List<JSONObject> usedCart = new ArrayList<>();
                for (Map.Entry<String, Object> e : ids.entrySet()) {
                    int id = Integer.parseInt(e.getKey()), num = Integer.parseInt(String.valueOf(e.getValue()));
                    if (fromCart) {
                        JSONObject c = null;
                        for (JSONObject x : m.cart) if (x.getIntValue("cart_id") == id) c = x;
                        if (c == null) return fail("购物车商品不存在");
                        usedCart.add(c);
                        id = c.getIntValue("goods_id");
                    }
                    if (!Shop.sellable(id)) return fail("请选择商品规格");
                    if (num < 1) return fail("购买数量错误");
                    JSONObject line = line(id, num, 0);
                    if (line.getIntValue("goods_storage") < num) return fail(line.getString("goods_name") + " 库存不足");
                    lines.add(line);
                }
                JSONObject addr = address(m, r.i("address_id"));
                if (addr == null) addr = defaultAddress(m);
                Map<Integer, JSONObject> byStore = new LinkedHashMap<>();
                String paySn = Backend.serial("P");
                for (JSONObject l : lines) {
                    JSONObject ord = byStore.get(l.getIntValue("store_id"));
                    if (ord == null) {
                        ord = o("order_id", Backend.nextId(), "order_sn", Backend.serial("D"), "pay_sn", paySn, "kind", "goods",
                                "member_id", m.id, "store_id", l.getIntValue("store_id"), "store_name", l.getString("store_name"),
                                "goods", new ArrayList<JSONObject>(), "order_state", 10, "add_time", Backend.now(),
                                "types", r.i("types"), "address", addr == null ? "" : addr.getString("true_name") + " "
                                        + addr.getString("mob_phone") + " " + addr.getString("address"),
                                "money", new BigDecimal(l.getString("peisong_money")).add(new BigDecimal(l.getString("anzhuang_money"))));
                        byStore.put(l.getIntValue("store_id"), ord);
                    }
                    int num = l.getIntValue("goods_num");
                    ((List<JSONObject>) ord.get("goods")).add(o("goods_id", l.getIntValue("goods_id"), "goods_name", l.getString("goods_name"),
                            "goods_spec", l.getString("attlibute_sel"), "goods_price", l.getString("goods_price"),
                            "goods_marketprice", l.getString("goods_marketprice"), "goods_num", num, "goods_image", l.getString("goods_image")));
                    ord.put("money", ord.getBigDecimal("money").add(new BigDecimal(l.getString("goods_price")).multiply(new BigDecimal(num))));
                }
                for (JSONObject ord : byStore.values()) {
                    ord.put("money", money(ord.getBigDecimal("money")));
                    restock(ord, -1);
                    S.orders.add(ord);
                }
                m.cart.removeAll(usedCart);
                return o("status", 1, "out_txt", "订单提交成功", "pay_sn", paySn, "amoney", money(total(new ArrayList<>(byStore.values()))));
            }
        });
        Op paySign = new Op() {
            public Object run(Req r) {
                String paySn = r.s("pay_sn");
                List<JSONObject> orders = new ArrayList<>();
                for (JSONObject o : S.orders) if (named(o, paySn) && o.getIntValue("order_state") == 10) orders.add(o);
                if (orders.isEmpty()) orders = Wallet.unpaidDraws(paySn);
                if (orders.isEmpty()) return fail("订单不存在或已支付");
                return o("status", 1, "out_txt", "操作成功", "android", Wallet.payInfo(r.s("type"), paySn, total(orders)));
            }
        };
        ops.put("getpayname", paySign);
        ops.put("unitary_pay", paySign);
        ops.put("goods_other_pay", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                List<JSONObject> orders = unpaid(m, r.s("pay_sn"));
                if (orders.isEmpty()) return fail("订单不存在或已支付");
                BigDecimal sum = total(orders);
                if (m.balance.compareTo(sum) < 0) return fail("余额不足");
                for (JSONObject o : orders) {
                    o.put("order_state", 20);
                    o.put("payment_time", Backend.now());
                    for (Object i : o.getJSONArray("goods")) {
                        JSONObject g = Shop.goods(((JSONObject) i).getIntValue("goods_id"));
                        g.put("goods_salenum", g.getIntValue("goods_salenum") + ((JSONObject) i).getIntValue("goods_num"));
                    }
                    Wallet.paid(m, o.getBigDecimal("money"), o.getString("order_sn"), o.getString("store_name"));
                }
                return ok("支付成功", null);
            }
        });
        ops.put("member_money", new Op() {
            public Object run(Req r) throws Exception {
                Member m = r.m();
                if (m == null) return noMember();
                return ok(ToolsUtils.encrypt(money(m.balance), MONEY_KEY));
            }
        });
        ops.put("order_list", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return o("status", 0, "out_txt", "会员不存在，请重新登录", "data", new ArrayList<>());
                int state = r.i("order_state") * 10;
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject o : m.orders()) {
                    if ("scan".equals(o.getString("kind"))) continue;
                    if (state == 0 || o.getIntValue("order_state") == state) l.add(view(o));
                }
                return ok(r.page(l, 1));
            }
        });
        ops.put("getordernum", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                return ok(o("unpay", String.valueOf(count(m, 10)), "unsend", String.valueOf(count(m, 20)),
                        "unreceive", String.valueOf(count(m, 30)), "unevaluate", String.valueOf(count(m, 40))));
            }
        });
        ops.put("getOrderInfo", new Op() {
            public Object run(Req r) {
                JSONObject o = order(r.i("order_id"));
                if (o == null || r.m() != null && o.getIntValue("member_id") != r.m().id) return fail("订单不存在");
                // the order's own address, "name phone address" as placed
                String[] a = ((o.containsKey("address") ? o.getString("address") : "") + "  ").split(" ", 3);
                JSONObject v = view(o);
                v.put("reciver_info", o("reciver_name", a[0], "phone", a[1], "address", a[2].trim()));
                return ok(v);
            }
        });
        ops.put("delete_order", new Op() {
            public Object run(Req r) {
                JSONObject o = order(r.i("order_id"));
                if (o == null) return fail("订单不存在");
                int st = o.getIntValue("order_state");
                if (st == 20 || st == 30 || st == 60) return fail("该订单当前不能删除");
                if (st == 10) restock(o, 1);
                S.orders.remove(o);
                return ok("订单已删除", null);
            }
        });
        ops.put("add_refund_all", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                JSONObject o = order(r.i("order_id"));
                if (m == null || o == null || o.getIntValue("member_id") != m.id) return fail("订单不存在");
                if (o.getIntValue("order_state") != 20) return fail("该订单不能申请退款");
                if (r.s("Message").isEmpty()) return fail("请填写退款原因");
                o.put("order_state", 60);
                o.put("refund", o("reason", r.s("Message"), "type", r.i("type"), "add_time", Backend.now()));
                Account.message(m, "订单 " + o.getString("order_sn") + " 的退款申请已提交");
                return ok("退款申请已提交", null);
            }
        });
        ops.put("member_evaluate", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                JSONObject o = order(r.i("order_id"));
                if (m == null || o == null || o.getIntValue("member_id") != m.id) return fail("订单不存在");
                if (o.getIntValue("order_state") != 30 && o.getIntValue("order_state") != 40) return fail("该订单不能评价");
                if (r.s("comment").isEmpty()) return fail("请填写评价内容");
                for (Object i : o.getJSONArray("goods")) {
                    JSONObject g = Shop.goods(((JSONObject) i).getIntValue("goods_id"));
                    S.comments.add(o("goods_id", g.getIntValue("goods_id"), "member_id", m.id, "member_name", m.name,
                            "content", r.s("comment"), "score", r.dec("score") == null ? 5 : r.dec("score").floatValue(),
                            "add_time", Backend.now()));
                }
                o.put("order_state", 50);
                return ok("评价成功", null);
            }
        });
    }
}
