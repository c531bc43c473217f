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
	
	public void setName(String Name){
		editor = preferences.edit();
		// The name is stored under the key "url"; getName must read that same key.
		editor.putString("url", Name);
		editor.commit();
	}
	
	public String getName(){
		// Returns "" when nothing has been stored yet.
		return preferences.getString("url", "");
	}
	
}
