package backend;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/** Images (placeholders, referral QR codes, uploaded avatars), web pages and the APK download. */
final class Media {
    static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    private Media() {
    }

    static Backend.Raw image(String host, String path) throws Exception {
        byte[] up = UPLOADS.get(path);
        if (up != null) return new Backend.Raw("image/jpeg", up);
        if (path.startsWith("/qrcode/")) {
            String name = path.substring(8, path.lastIndexOf('.'));
            BitMatrix m = new QRCodeWriter().encode("http://www.paycenter.example/register?inviter=" + name,
                    BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
            return png(img);
        }
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | ((host + path).hashCode() & 0x7F7F7F);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) img.setRGB(x, y, rgb);
        }
        return png(img);
    }

    private static Backend.Raw png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Backend.Raw("image/png", out.toByteArray());
    }

    static Backend.Raw apk() {
        byte[] b = new byte[4096];
        byte[] sig = ("PK\u0003\u0004 qzpay " + Backend.S.data.getJSONObject("version").getString("latest"))
                .getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(sig, 0, b, 0, sig.length);
        return new Backend.Raw("application/vnd.android.package-archive", b);
    }

    /**
     * The notice pages, the one-yuan draw pages (which call the app's AndroidWebView bridge) and the data file's
     * pages by file name; 404 for any other page.
     */
    static Backend.Raw page(String path, Map<String, String> p) {
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (path.endsWith("unitary_buy_index.html") || path.endsWith("unitary_buy_before.html")) {
            boolean revealed = path.endsWith("unitary_buy_before.html");
            for (JSONObject d : Backend.S.draws) {
                if (d.getBooleanValue("revealed") != revealed) continue;
                h.append("<div onclick=\"AndroidWebView.firstPage('").append(d.getString("gid")).append("')\">")
                        .append(d.getString("goods_name")).append(" 第").append(d.getString("stageNum")).append("期 ")
                        .append(revealed ? "中奖号码 " + d.getString("winning") : "剩余 " + Wallet.left(d) + " 人次")
                        .append("</div>");
            }
        } else if (path.contains("/unitary_")) {
            JSONObject d = Wallet.draw(p.get("goods_id"));
            if (d != null) {
                h.append("<h3>").append(d.getString("goods_name")).append(" 第").append(d.getString("stageNum")).append("期</h3>");
                if (path.endsWith("unitary_pro_photo.html")) {
                    h.append("<img src=\"").append(d.getString("goods_image")).append("\" width=\"100%\">");
                } else if (path.endsWith("unitary_buy_parameter.html")) {
                    h.append("<p>每人次 ").append(d.getString("price")).append(" 元，总需 ").append(d.getIntValue("total")).append(" 人次</p>");
                } else if (path.endsWith("unitary_pro_join.html")) {
                    for (Object e : d.getJSONArray("entries")) {
                        JSONObject en = (JSONObject) e;
                        if (!en.getBooleanValue("paid")) continue;
                        h.append("<p>").append(Backend.S.members.get(en.getIntValue("member_id")).name.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"))
                                .append(" 参与 ").append(en.getIntValue("num")).append(" 人次 ").append(en.getString("add_time")).append("</p>");
                    }
                } else if (d.getBooleanValue("revealed")) {
                    h.append("<p>中奖号码 ").append(d.getString("winning")).append("，揭晓时间 ").append(d.getString("end_time")).append("</p>");
                } else {
                    h.append("<p>总需 ").append(d.getIntValue("total")).append(" 人次，剩余 ").append(Wallet.left(d)).append(" 人次</p>")
                            .append("<button onclick=\"AndroidWebView.buyPage('").append(d.getString("goods_name")).append("','")
                            .append(d.getString("gid")).append("','1')\">立即参与</button>");
                }
            }
        } else if (path.equals("/userknow_Page") || path.equals("/operationNotice")) {
            h.append("<p>").append(Backend.S.data.getString(path.contains("operation") ? "operation_notice" : "user_notice"))
                    .append("</p>");
        } else {
            String text = Backend.S.data.getJSONObject("pages").getString(path.substring(path.lastIndexOf('/') + 1));
            if (text == null) {
                Backend.Raw missing = new Backend.Raw("text/plain;charset=UTF-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
                missing.status = "404 Not Found";
                return missing;
            }
            h.append(text);
        }
        return new Backend.Raw("text/html;charset=UTF-8", h.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
