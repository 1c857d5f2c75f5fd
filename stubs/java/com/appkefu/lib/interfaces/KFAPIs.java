// Stand-in for the AppKeFu customer chat SDK: no chat server is reachable here, so chat only shows a notice and every workgroup answers offline.
package com.appkefu.lib.interfaces;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.appkefu.lib.utils.KFLog;

public class KFAPIs {
    public static boolean DEBUG;
    private static boolean ipServerMode;

    public static void enableIPServerMode(boolean enable, Context context) {
        ipServerMode = enable;
    }

    public static void visitorLogin(Context context) {
        KFLog.d("visitorLogin: chat server not reachable (ip mode " + ipServerMode + ")");
    }

    public static int getUnreadMessageCount(String workgroup, Context context) {
        return 0;
    }

    public static void startChat(Context context, String workgroup, String chatTitle, String greeting,
                                 boolean showGreeting, int historyCount, String productInfo, String avatarUrl,
                                 boolean hideAvatar, boolean showFaq, String extra) {
        KFLog.d("startChat " + workgroup + ": chat not available");
        Toast.makeText(context, chatTitle + "：客服暂不可用", Toast.LENGTH_SHORT).show();
    }

    public static void checkKeFuIsOnlineAsync(final String workgroup, final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("com.appkefu.lib.action.XMPP.WORKGROUP_ONLINESTATUS");
                intent.putExtra("from", workgroup);
                intent.putExtra("onlinestatus", "offline");
                context.sendBroadcast(intent);
            }
        });
    }
}
