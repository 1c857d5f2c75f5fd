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

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Balance, beans and their logs, coupons, top-up, buy-back, bank cards, store payments, one-yuan draws. */
final class Wallet {
    private Wallet() {
    }

    /** Books a payment of the member's balance: balance log, earned beans, the inviter's reward, a message. */
    static void paid(Member m, BigDecimal amount, String sn, String storeName) {
        String now = Backend.now();
        m.balance = m.balance.subtract(amount);
        m.consumption.add(0, o("order_sn", sn, "order_money", money(amount), "add_time", now));
        m.balanceLog.add(0, o("lg_add_time", now, "lg_type", "消费", "lg_av_amount", "-" + money(amount), "lg_sn", sn));
        BigDecimal bean = amount.multiply(S.data.getBigDecimal("bean_rate")).setScale(2, RoundingMode.DOWN);
        m.preferentialBean = m.preferentialBean.add(bean);
        m.consumeBean = m.consumeBean.add(bean);
        m.beanLog.add(0, o("lg_add_time", now, "lg_daily_value", S.data.getJSONObject("index").getString("daily_value"),
                "lg_preferential_bean", money(bean), "lg_sn", sn));
        Member inviter = S.members.get(m.inviterId);
        if (inviter != null) {
            BigDecimal reward = bean.multiply(S.data.getBigDecimal("invite_rate")).setScale(2, RoundingMode.DOWN);
            inviter.preferentialBean = inviter.preferentialBean.add(reward);
            inviter.recommendBean = inviter.recommendBean.add(reward);
            inviter.interLog.add(0, o("lg_add_time", now, "lg_promotion_sn", sn, "lg_order_money", money(amount),
                    "lg_preferential_bean", money(reward), "member_name", m.name));
        }
        Account.message(m, "您在" + storeName + "消费" + money(amount) + "元，获得特惠豆" + money(bean));
    }

    /** The order text a WeChat or Alipay SDK would be handed; the billing stand-ins answer unpaid. */
    static String payInfo(String type, String sn, BigDecimal amount) {
        if ("wxpay".equals(type)) {
            // The prepay id is just "wx" plus the serial number and the sign is the hex of a Java
            // hashCode of serial and amount, where WeChat Pay issues the prepay id from its own
            // order API and signs the parameters with the merchant key, so the WeChat app will not
            // accept this request as a valid payment.
            return o("appid", "YOUR_WX_APP_ID", "partnerid", "1000000001", "prepayid", "wx" + sn, "package", "Sign=WXPay",
                    "noncestr", Integer.toHexString(sn.hashCode()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", Integer.toHexString((sn + amount).hashCode()), "total_fee", money(amount)).toJSONString();
        }
        // The sign is a hex hashCode and there is no sign_type, where Alipay expects an RSA
        // signature over the order string made with the merchant's private key, so the Alipay SDK
        // cannot complete a payment with this text.
        return "partner=\"2088000000000000\"&out_trade_no=\"" + sn + "\"&subject=\"钦州消费通\"&total_fee=\"" + money(amount)
                + "\"&notify_url=\"http://www.paycenter.example/notify\"&sign=\"" + Integer.toHexString((sn + amount).hashCode()) + "\"";
    }

    static List<JSONObject> card(Member m, String id) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : m.cards) if (c.getString("card_id").equals(id)) l.add(c);
        return l;
    }

    static JSONObject storeOrder(Member m, int storeId, BigDecimal money, String kind, int state, String sn) {
        JSONObject st = Shop.store(storeId);
        JSONObject ord = o("order_id", Backend.nextId(), "order_sn", sn, "pay_sn", sn, "kind", kind, "member_id", m.id,
                "store_id", storeId, "store_name", st.getString("store_name"), "goods", new ArrayList<JSONObject>(),
                "order_state", state, "add_time", Backend.now(), "money", money(money));
        S.orders.add(ord);
        return ord;
    }

    // ------------------------------------------------------------ one-yuan draws

    static void openDraw(JSONObject goods) {
        int stage = 0;
        for (JSONObject d : S.draws) if (d.getString("goods_name").equals(goods.getString("goods_name"))) stage++;
        JSONObject d = (JSONObject) goods.clone();
        d.putAll(o("gid", String.valueOf(Backend.nextId()), "stageNum", String.valueOf(stage + 1), "sold", 0, "revealed", false,
                "winning", "", "winner", 0, "end_time", "", "entries", new ArrayList<JSONObject>()));
        S.draws.add(d);
    }

    static JSONObject draw(String gid) {
        for (JSONObject d : S.draws) if (d.getString("gid").equals(gid)) return d;
        return null;
    }

    static int left(JSONObject d) {
        return d.getIntValue("total") - d.getIntValue("sold");
    }

    static List<JSONObject> unpaidDraws(String paySn) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject d : S.draws) {
            for (Object e : d.getJSONArray("entries")) {
                JSONObject en = (JSONObject) e;
                if (paySn.equals(en.getString("pay_sn")) && !en.getBooleanValue("paid")) l.add(en);
            }
        }
        return l;
    }

    static JSONObject forkRow(JSONObject d, List<String> myCodes) {
        Member w = S.members.get(d.getIntValue("winner"));
        return o("gid", d.getString("gid"), "goods_name", d.getString("goods_name"), "goods_image", d.getString("goods_image"),
                "member_name", w == null ? "" : w.name, "stageNum", "第" + d.getString("stageNum") + "期",
                "winning", d.getString("winning"), "is_on_other", d.getBooleanValue("revealed"), "is_review", true,
                "is_receive", false, "end_time", d.getString("end_time"), "my_code", myCodes);
    }

    static List<String> codes(JSONObject d, Member m) {
        List<String> l = new ArrayList<>();
        for (Object e : d.getJSONArray("entries")) {
            JSONObject en = (JSONObject) e;
            if (en.getIntValue("member_id") == m.id && en.getBooleanValue("paid")) l.addAll(en.getJSONArray("codes").toJavaList(String.class));
        }
        return l;
    }

    static void register(Map<String, Op> ops) {
        ops.put("coupons", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                List<JSONObject> c = m.consumption;
                BigDecimal sum = BigDecimal.ZERO;
                for (JSONObject x : c) sum = sum.add(x.getBigDecimal("order_money"));
                return ok(o("coupons_num", String.valueOf(c.size()), "back_bean", money(m.consumeBean),
                        "coupons_value", money(sum), "order_info", c));
            }
        });
        ops.put("preferentialBean", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                BigDecimal today = BigDecimal.ZERO;
                for (JSONObject l : m.beanLog) {
                    if (l.getString("lg_add_time").startsWith(Backend.now().substring(0, 10))) today = today.add(l.getBigDecimal("lg_preferential_bean"));
                }
                BigDecimal sales = BigDecimal.ZERO;
                for (JSONObject l : m.salesmanLog) sales = sales.add(l.getBigDecimal("lg_preferential_bean"));
                return ok(o("member_id", String.valueOf(m.id), "preferential_bean", money(m.preferentialBean),
                        "consume_bean", money(m.consumeBean), "recommend_bean", money(m.recommendBean), "salesman_bean", money(sales),
                        "is_salesman", m.salesman ? "2" : "1", "daily_value", S.data.getJSONObject("index").getString("daily_value"),
                        "today_get_bean", money(today)));
            }
        });
        ops.put("preferentialBeanChangeLog", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                return m == null ? noMember() : ok(r.page(m.beanLog, 0));
            }
        });
        ops.put("interBeanChangeLog", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                return m == null ? noMember() : ok(r.page(m.interLog, 0));
            }
        });
        ops.put("salesmanBeanChangeLog", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                return m == null ? noMember() : ok(r.page(m.salesmanLog, 0));
            }
        });
        ops.put("balance", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                return ok(o("available_predeposit", money(m.balance), "buy_back_bean", money(m.balance)));
            }
        });
        ops.put("balanceChangeLog", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                return m == null ? noMember() : ok(r.page(m.balanceLog, 0));
            }
        });
        ops.put("member_recharge", new Op() {
            public Object run(Req r) {
                Member m = S.members.get(Integer.parseInt("0" + Account.digits(r.b64("member_id"))));
                if (m == null) return noMember();
                BigDecimal amount;
                try {
                    amount = new BigDecimal(r.b64("money"));
                } catch (NumberFormatException e) {
                    return fail("请输入正确的充值金额");
                }
                if (amount.signum() <= 0) return fail("充值金额必须大于0");
                String code = r.b64("pdr_payment_code");
                if (!code.equals("alipay") && !code.equals("wxpay")) return fail("不支持的支付方式");
                String sn = Backend.serial("R");
                m.recharges.add(o("pdr_sn", sn, "pdr_amount", money(amount), "pdr_payment_code", code, "paid", false,
                        "add_time", Backend.now()));
                return o("status", 1, "out_txt", "充值订单已生成", "pay_sn", sn, "amoney", money(amount),
                        "android", payInfo(code, sn, amount));
            }
        });
        ops.put("buyBack", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                int can = m.balance.divide(new BigDecimal(100), 0, RoundingMode.DOWN).intValue() * 100;
                return ok(o("buy_back_bean", money(m.balance), "can_buy_back", can, "member_paypwd", m.payPwd == null ? 0 : 1,
                        "card_info", m.cards.isEmpty() ? null : m.cards.get(0), "deposit_charge", S.data.getString("deposit_charge")));
            }
        });
        ops.put("buyBackRecord", new Op() {
            public Object run(Req r) throws Exception {
                Member m = r.m();
                if (m == null) return noMember();
                if (m.payPwd == null) return fail("您还没有设置支付密码");
                if (!Account.payPwdOk(m, r.s("pay_password"))) return fail("支付密码错误");
                if (card(m, r.s("card_id")).isEmpty()) return fail("请选择银行卡");
                BigDecimal amount = r.dec("buy_back_money");
                if (amount == null || amount.signum() <= 0 || amount.remainder(new BigDecimal(100)).signum() != 0) {
                    return fail("回购数量须为100的整数倍");
                }
                if (amount.compareTo(S.data.getBigDecimal("deposit_charge")) < 0) return fail("回购数量低于最低限额");
                if (amount.compareTo(m.balance) > 0) return fail("可回购数量不足");
                m.balance = m.balance.subtract(amount);
                String sn = Backend.serial("B");
                m.balanceLog.add(0, o("lg_add_time", Backend.now(), "lg_type", "回购", "lg_av_amount", "-" + money(amount), "lg_sn", sn));
                m.buyBacks.add(0, o("pdc_sn", sn, "pdc_amount", money(amount), "pdc_add_time", Backend.now(), "state", 0,
                        "card_id", r.s("card_id"), "type", r.i("type")));
                return ok("回购申请已提交", sn);
            }
        });
        ops.put("getMemberCash", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject b : m.buyBacks) if (b.getIntValue("state") == r.i("pament_state")) l.add(b);
                return ok(r.page(l, 0));
            }
        });
        ops.put("memberCardList", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                return m == null ? noMember() : ok(m.cards);
            }
        });
        ops.put("addMemberCard", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                String number = r.s("bank_number").replace(" ", "");
                if (!number.matches("\\d{12,19}")) return fail("银行卡号不正确");
                if (r.s("bank_name").isEmpty() || r.s("user_name").isEmpty()) return fail("请填写完整的银行卡信息");
                for (JSONObject c : m.cards) if (c.getString("full_number").equals(number)) return fail("该银行卡已添加");
                String id = String.valueOf(Backend.nextId());
                m.cards.add(0, o("card_id", id, "bank_name", r.s("bank_name"), "bank_number", number.substring(number.length() - 4),
                        "full_number", number, "user_name", r.s("user_name"), "branch_account", r.s("branch_account"),
                        "tel_phone", r.s("tel_phone")));
                return ok("银行卡添加成功", id);
            }
        });
        ops.put("memberCardDel", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                List<JSONObject> c = card(m, r.s("card_id"));
                if (c.isEmpty()) return fail("银行卡不存在");
                m.cards.removeAll(c);
                return ok("银行卡已删除", null);
            }
        });
        ops.put("savePayInfo", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                if (m.safetyCode == null || !m.safetyCode.equals(r.s("member_safety_code"))) return fail("支付验证已失效，请重新输入支付密码");
                return storePay(r, m, Backend.serial("S"));
            }
        });
        ops.put("code_payment", new Op() {
            public Object run(Req r) throws Exception {
                Member m = r.m();
                if (m == null) return noMember();
                if (m.payPwd == null) return o("status", 3, "out_txt", "您还没有设置支付密码");
                if (!Account.payPwdOk(m, r.s("member_pay_password"))) return fail("支付密码错误");
                for (JSONObject o : S.orders) if (o.getString("order_sn").equals(r.s("order_sn"))) return fail("该订单已支付");
                return storePay(r, m, r.s("order_sn").isEmpty() ? Backend.serial("S") : r.s("order_sn"));
            }
        });
        ops.put("yhmd_pay", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                Object bad = checkCheap(r);
                if (bad != null) return bad;
                JSONObject ord = storeOrder(m, r.i("store_id"), r.dec("zz_price"), "cheap", 10, Backend.serial("Y"));
                return o("status", 1, "out_txt", "订单已生成", "pay_sn", ord.getString("pay_sn"), "amoney", ord.getString("money"),
                        "android", payInfo(r.s("type"), ord.getString("pay_sn"), r.dec("zz_price")));
            }
        });
        ops.put("youhuiyepay", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                Object bad = checkCheap(r);
                if (bad != null) return bad;
                if (m.balance.compareTo(r.dec("zz_price")) < 0) return fail("余额不足");
                JSONObject ord = storeOrder(m, r.i("store_id"), r.dec("zz_price"), "cheap", 20, Backend.serial("Y"));
                ord.put("payment_time", Backend.now());
                paid(m, r.dec("zz_price"), ord.getString("order_sn"), ord.getString("store_name"));
                return ok("支付成功", null);
            }
        });
        ops.put("goods_unitary_pay", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                JSONObject d = draw(r.s("goods_id"));
                if (d == null) d = draw(r.s("cart"));
                if (d == null || d.getBooleanValue("revealed")) return fail("该期已结束");
                int num = r.i("num");
                if (num < 1) return fail("请选择参与人次");
                if (num > left(d)) return fail("剩余人次不足");
                String sn = Backend.serial("U");
                BigDecimal amount = d.getBigDecimal("price").multiply(new BigDecimal(num));
                d.getJSONArray("entries").add(o("pay_sn", sn, "member_id", m.id, "num", num, "money", money(amount), "paid", false,
                        "true_name", r.s("true_name"), "add_time", Backend.now(), "codes", new ArrayList<String>()));
                return ok("订单已生成", o("pay_sn", sn, "money", money(amount)));
            }
        });
        ops.put("goods_unitary_pay_member", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                for (JSONObject d : S.draws) {
                    for (Object e : d.getJSONArray("entries")) {
                        JSONObject en = (JSONObject) e;
                        if (!en.getString("pay_sn").equals(r.s("pay_sn")) || en.getIntValue("member_id") != m.id) continue;
                        if (en.getBooleanValue("paid")) return fail("订单已支付");
                        BigDecimal amount = en.getBigDecimal("money");
                        if (m.balance.compareTo(amount) < 0) return fail("余额不足");
                        if (d.getBooleanValue("revealed") || en.getIntValue("num") > left(d)) return fail("剩余人次不足");
                        en.put("paid", true);
                        for (int i = 0; i < en.getIntValue("num"); i++) {
                            d.put("sold", d.getIntValue("sold") + 1);
                            en.getJSONArray("codes").add(String.valueOf(10000000 + d.getIntValue("sold")));
                        }
                        paid(m, amount, en.getString("pay_sn"), d.getString("goods_name") + "一元购");
                        if (d.getIntValue("sold") >= d.getIntValue("total")) reveal(d);
                        return ok("支付成功", null);
                    }
                }
                return fail("订单不存在");
            }
        });
        ops.put("unitary_revealed", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject d : S.draws) {
                    List<String> c = codes(d, m);
                    if (!c.isEmpty()) l.add(0, forkRow(d, c));
                }
                return ok(r.page(l, 1));
            }
        });
        ops.put("member_revealed", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject d : S.draws) if (d.getIntValue("winner") == m.id) l.add(0, forkRow(d, codes(d, m)));
                return ok(r.page(l, 1));
            }
        });
        ops.put("unitary_lottery", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject d : S.draws) {
                    if (d.getBooleanValue("revealed")) l.add(0, forkRow(d, m == null ? new ArrayList<String>() : codes(d, m)));
                }
                return ok(r.page(l, 1));
            }
        });
    }

    static Object checkCheap(Req r) {
        JSONObject st = Shop.store(r.i("store_id"));
        if (st == null) return fail("店铺不存在");
        BigDecimal sr = r.dec("sr_price"), zz = r.dec("zz_price");
        if (sr == null || zz == null || sr.signum() <= 0) return fail("请输入正确的消费金额");
        BigDecimal least = sr.multiply(st.getBigDecimal("store_zhekou")).divide(BigDecimal.TEN, 2, RoundingMode.DOWN);
        if (zz.compareTo(sr) > 0 || zz.compareTo(least) < 0) return fail("优惠金额有误");
        return null;
    }

    static Object storePay(Req r, Member m, String sn) {
        BigDecimal amount = r.dec("money");
        if (Shop.store(r.i("store_id")) == null) return fail("店铺不存在");
        if (amount == null || amount.signum() <= 0) return fail("请输入正确的金额");
        if (m.balance.compareTo(amount) < 0) return fail("购物豆不足");
        m.safetyCode = null;
        JSONObject ord = storeOrder(m, r.i("store_id"), amount, "scan", 50, sn);
        ord.put("payment_time", Backend.now());
        paid(m, amount, sn, ord.getString("store_name"));
        return ok("支付成功", sn);
    }

    static void reveal(JSONObject d) {
        List<JSONObject> sold = new ArrayList<>();
        for (Object e : d.getJSONArray("entries")) if (((JSONObject) e).getBooleanValue("paid")) sold.add((JSONObject) e);
        int n = S.random.nextInt(d.getIntValue("sold"));
        for (JSONObject en : sold) {
            List<String> c = en.getJSONArray("codes").toJavaList(String.class);
            if (n < c.size()) {
                d.putAll(o("revealed", true, "winning", c.get(n), "winner", en.getIntValue("member_id"), "end_time", Backend.now()));
                Account.message(S.members.get(en.getIntValue("member_id")), "恭喜您获得" + d.getString("goods_name") + "第"
                        + d.getString("stageNum") + "期奖品，中奖号码 " + c.get(n));
                break;
            }
            n -= c.size();
        }
        JSONObject next = new JSONObject(true);
        for (String k : new String[]{"goods_name", "goods_image", "total", "price"}) next.put(k, d.get(k));
        openDraw(next);
    }
}
