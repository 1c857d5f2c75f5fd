// Stand-in for JPush's tag and alias binding: no push server here, so the tag and alias are only kept on the device (prefs "jpush").
package com.dradafen.qzpay.jpush;

import android.content.Context;

/**
 * Binds this device to a push tag and alias, so order messages for the member reach it.
 */
public class JpushTagAlia {
	private Context context;

	public JpushTagAlia(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setJpushTag(String tag) {
		context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("tag", tag).apply();
	}

	public void setJpushAlias(String alias) {
		context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
	}
}
