/*
 * Registers the account operations by name into the ops map, each an Op whose run mostly reads
 * request fields through r.s, r.b64 or r.m and answers with ok, fail, noMember or an object built
 * by o. Members live in S.members under an id that create takes as the map size plus one, and
 * byPhone finds one by login name or bound mobile. SMS checks go through Backend.sms and
 * Backend.useCode, and a pay password matches as plain text or as its MD5 hex. The dotted-version
 * compare counts missing or digit-less parts as zero.
 */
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

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** Accounts: login, registration, SMS codes, passwords, pay passwords, phone, avatar, settings. */
final class Account {
    private Account() {
    }

    static Member create(String name, String password, int inviterId) {
        Member m = new Member();
        m.id = S.members.size() + 1;
        m.name = name;
        m.mobile = name;
        m.password = password;
        m.inviterId = inviterId;
        m.regTime = Backend.now();
        S.members.put(m.id, m);
        return m;
    }

    static Member byPhone(String phone) {
        for (Member m : S.members.values()) {
            if (m.name.equals(phone) || phone.equals(m.mobile)) return m;
        }
        return null;
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            b.append(String.format("%02x", x & 0xff));
        }
        return b.toString();
    }

    /** True when given is the member's pay password, as plain text or as its MD5 hex. */
    static boolean payPwdOk(Member m, String given) throws Exception {
        return m.payPwd != null && (m.payPwd.equals(given) || md5(m.payPwd).equalsIgnoreCase(given));
    }

    static JSONObject person(Member m) {
        return o("member_id", String.valueOf(m.id), "member_name", m.name, "gy_id", m.gyId, "member_avatar", m.avatar,
                "member_grade", "1", "member_sex", 0, "card_sn", "", "user_name", m.name, "paypwd", m.payPwd != null,
                "available_predeposit", money(m.balance));
    }

    static void message(Member m, String content) {
        m.messages.add(0, o("content", content, "date", Backend.now()));
    }

    static void register(Map<String, Op> ops) {
        ops.put("member_login", new Op() {
            public Object run(Req r) {
                Member m = byPhone(r.b64("member_name"));
                if (m == null || !m.password.equals(r.b64("password"))) return fail("用户名或密码错误");
                return ok("登录成功", person(m));
            }
        });
        ops.put("get_phone_code", new Op() {
            public Object run(Req r) {
                String phone = r.s("member_mobile");
                if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
                if (byPhone(phone) != null) return fail("该手机号已注册");
                Backend.sms(phone);
                return ok("验证码已发送", null);
            }
        });
        ops.put("register", new Op() {
            public Object run(Req r) {
                String phone = r.s("name");
                if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
                if (r.s("password").length() < 6) return fail("密码不能少于6位");
                if (byPhone(phone) != null) return fail("该手机号已注册");
                if (!Backend.useCode(phone, r.s("yzm"))) return fail("验证码错误");
                Member inviter = r.s("inviter_name").isEmpty() ? null : byPhone(r.s("inviter_name"));
                if (!r.s("inviter_name").isEmpty() && inviter == null) return fail("推荐人不存在");
                Member m = create(phone, r.s("password"), inviter == null ? 0 : inviter.id);
                m.token = r.s("token");
                if (inviter != null) message(inviter, "您推荐的会员 " + phone + " 已注册成功");
                message(m, "欢迎注册钦州消费通");
                return ok("注册成功", null);
            }
        });
        ops.put("paypwd_code", new Op() {
            public Object run(Req r) {
                String phone = r.s("phone");
                Member m = byPhone(phone);
                if (m == null) return fail("该手机号未注册");
                Backend.sms(m.mobile);
                return ok("验证码已发送至 " + m.mobile, null);
            }
        });
        ops.put("setmemberpwd", new Op() {
            public Object run(Req r) {
                Member m = byPhone(r.b64("phone"));
                if (m == null) return fail("该手机号未注册");
                String pw = r.b64("password");
                if (pw.length() < 6) return fail("密码不能少于6位");
                if (!pw.equals(r.b64("password_a"))) return fail("两次输入的密码不一致");
                if (!Backend.useCode(m.mobile, r.b64("code"))) return fail("验证码错误");
                m.password = pw;
                return ok("密码已重置，请重新登录", null);
            }
        });
        ops.put("reset_pass", new Op() {
            public Object run(Req r) {
                Member m = byPhone(r.b64("member_mobile"));
                if (m == null) return noMember();
                if (!m.password.equals(r.b64("member_passwd"))) return fail("原密码错误");
                String pw = r.b64("new_passwd");
                if (pw.length() < 6) return fail("密码不能少于6位");
                m.password = pw;
                return ok("密码修改成功，请重新登录", null);
            }
        });
        ops.put("modify_paypwd_w", new Op() {
            public Object run(Req r) {
                Member m = S.members.get(num(r.b64("member_id")));
                if (m == null) return noMember();
                String pw = r.b64("password");
                if (!pw.matches("\\d{6}")) return fail("支付密码须为6位数字");
                if (!pw.equals(r.b64("password_a"))) return fail("两次输入的密码不一致");
                if (!Backend.useCode(m.mobile, r.b64("code"))) return fail("验证码错误");
                m.payPwd = pw;
                return ok("支付密码设置成功", null);
            }
        });
        ops.put("modify_paypwd", new Op() {
            public Object run(Req r) {
                Member m = S.members.get(num(r.b64("member_id")));
                if (m == null) return noMember();
                String pw = r.b64("password");
                if (!pw.matches("\\d{6}")) return fail("支付密码须为6位数字");
                if (!pw.equals(r.b64("confirm_password"))) return fail("两次输入的密码不一致");
                m.payPwd = pw;
                return ok("支付密码设置成功", null);
            }
        });
        ops.put("pay_pass_check", new Op() {
            public Object run(Req r) throws Exception {
                Member m = r.m();
                if (m == null) return noMember();
                if (m.payPwd == null) return fail("您还没有设置支付密码");
                return payPwdOk(m, r.s("pass")) ? ok("支付密码正确", null) : fail("支付密码错误");
            }
        });
        ops.put("checkPayPassword", new Op() {
            public Object run(Req r) throws Exception {
                Member m = r.m();
                if (m == null) return noMember();
                if (m.payPwd == null) return o("status", 3, "out_txt", "您还没有设置支付密码");
                if (!payPwdOk(m, r.s("member_pay_password"))) return fail("支付密码错误");
                m.safetyCode = Backend.serial("SC");
                return ok("验证通过", m.safetyCode);
            }
        });
        ops.put("setPayPassword", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                return ok(o("member_name", m.name, "member_mobile", m.mobile));
            }
        });
        ops.put("sendSetPayPasswordSms", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                Backend.sms(m.mobile);
                return ok("验证码已发送至 " + m.mobile, null);
            }
        });
        ops.put("setPayPasswordRecord", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                String pw = r.s("pay_password");
                if (pw.length() < 6) return fail("支付密码不能少于6位");
                if (!pw.equals(r.s("repassword"))) return fail("两次输入的密码不一致");
                if (!Backend.useCode(m.mobile, r.s("mobile_code"))) return fail("验证码错误");
                m.payPwd = pw;
                return ok("支付密码设置成功", null);
            }
        });
        ops.put("sendMobileBindSms", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                String phone = r.s("member_mobile");
                if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
                Member other = byPhone(phone);
                if (other != null && other != m) return fail("该手机号已被其他账号绑定");
                Backend.sms(phone);
                return ok("验证码已发送", null);
            }
        });
        ops.put("memberMobileBind", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                String phone = r.s("member_mobile");
                if (!Backend.useCode(phone, r.s("mobile_code"))) return fail("验证码错误");
                m.mobile = phone;
                return ok("手机绑定成功", null);
            }
        });
        ops.put("set_member_avatar", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                byte[] img;
                try {
                    img = Base64.getMimeDecoder().decode(r.s("dat"));
                } catch (IllegalArgumentException e) {
                    return fail("图片数据错误");
                }
                if (img.length == 0) return fail("图片数据错误");
                String path = "/avatar/" + m.id + "_" + Backend.nextId() + "." + (r.s("type").isEmpty() ? "jpg" : r.s("type"));
                Media.UPLOADS.put(path, img);
                m.avatar = "http://img.paycenter.example" + path;
                return o("status", 1, "out_txt", "头像上传成功", "url", m.avatar);
            }
        });
        ops.put("settledstate", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                if (m.settled == null) return o("status", 5, "out_txt", "您还未申请商家入驻");
                return o("status", m.settled.getIntValue("state"), "out_txt", m.settled.getString("state_txt"));
            }
        });
        ops.put("submitSettled", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                if (m.settled != null) return fail("您已提交过入驻申请");
                if (r.s("name").isEmpty() || r.s("tel").isEmpty() || r.s("id_number").isEmpty() || r.s("address").isEmpty()) {
                    return fail("请填写完整的入驻信息");
                }
                m.settled = o("name", r.s("name"), "tel", r.s("tel"), "id_number", r.s("id_number"), "address", r.s("address"),
                        "state", 1, "state_txt", "您的入驻申请已提交，正在审核中", "add_time", Backend.now());
                return ok("入驻申请已提交，请等待审核", null);
            }
        });
        ops.put("memberInfo", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                int invited = 0;
                for (Member x : S.members.values()) if (x.inviterId == m.id) invited++;
                return ok(o("inviter_count", String.valueOf(invited), "coupons", String.valueOf(m.consumption.size()),
                        "preferential_bean", money(m.preferentialBean), "balance_beans", money(m.balance),
                        "favorites", String.valueOf(m.favGoods.size() + m.favStores.size()), "browse", "0",
                        "inviter_id", String.valueOf(m.inviterId)));
            }
        });
        ops.put("add_token", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                m.token = r.s("token");
                return ok(null);
            }
        });
        ops.put("addgymemberid", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                if (r.s("gyid").length() < 3) return fail("公益ID格式不正确");
                m.gyId = r.s("gyid");
                return ok("公益ID设置成功", null);
            }
        });
        ops.put("is_userKnow", new Op() {
            public Object run(Req r) {
                return ok(o("article_time", S.data.getString("article_time")));
            }
        });
        ops.put("userknow_Page", new Op() {
            public Object run(Req r) {
                return Media.page("/userknow_Page", r.p);
            }
        });
        ops.put("operationNotice", new Op() {
            public Object run(Req r) {
                return Media.page("/operationNotice", r.p);
            }
        });
        ops.put("get_version", new Op() {
            public Object run(Req r) {
                JSONObject v = S.data.getJSONObject("version");
                if (compare(v.getString("latest"), r.s("version")) <= 0) return fail("当前已是最新版本");
                return o("status", 1, "out_txt", "发现新版本", "data", v.getString("text"), "links", v.getString("links"));
            }
        });
        ops.put("welfareintroduce", new Op() {
            public Object run(Req r) {
                return ok(S.data.getJSONObject("welfare"));
            }
        });
        ops.put("getMemberCode", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                return ok("http://img.paycenter.example/qrcode/" + m.name + ".png");
            }
        });
        ops.put("tuijianList", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                List<JSONObject> list = new ArrayList<>();
                for (Member x : S.members.values()) {
                    if (x.inviterId == m.id) {
                        list.add(0, o("member_avatar", x.avatar, "member_name", x.name, "member_time", x.regTime));
                    }
                }
                return ok(r.page(list, 0));
            }
        });
        ops.put("xg_title", new Op() {
            public Object run(Req r) {
                Member m = r.m();
                if (m == null) return noMember();
                return ok(r.page(m.messages, 0));
            }
        });
    }

    static String digits(String s) {
        return s.replaceAll("\\D", "");
    }

    /** Compares dotted version names numerically. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int num(String s) {
        String d = digits(s);
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
