/*
 * Stores one password string in the private "config" shared preferences file. Until a password has
 * been stored, getPassWord returns "0000".
 */
package com.selnelor.atv.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PassWordConfig {
	private SharedPreferences sp = null;
	private SharedPreferences.Editor editor;
	private Context mContext;
	private String PassWord = null;

	public PassWordConfig(Context context) {
		this.mContext = context;
		sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public String getPassWord() {
		return sp.getString("password", "0000");
	}

	/**
	 * commit writes synchronously and replaces any earlier value. The PassWord field only mirrors
	 * the last value set through this instance.
	 */
	public void setPassWord(String passWord) {
		PassWord = passWord;
		editor = sp.edit();
		editor.putString("password", PassWord);
		editor.commit();
	}
}
