package com.zendefen.side.menu.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private "Account" preferences file.
 */
public class Accounts {

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	
	public Accounts(Context context){
		preferences = context.getSharedPreferences("Account", Context.MODE_PRIVATE);
	}
	
	public void setHeadImg(String headImg){
		editor = preferences.edit();
		// The head image path is stored under the key "url"; getHeadImg must read that same key.
		editor.putString("url", headImg);
		editor.commit();
	}
	
	public String getHeadImg(){
		// Returns "" when nothing has been stored yet.
		return preferences.getString("url", "");
	}
	
}
