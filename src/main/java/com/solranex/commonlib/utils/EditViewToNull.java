/*
 * Checks a chain of EditText fields for blank input and remembers the first failure. newInstance
 * creates a fresh checker and stores it in a static field, then each isNull call returns that
 * stored instance so calls can be chained.
 */
package com.solranex.commonlib.utils;

import android.widget.EditText;

/**
 * 类描述：editviewtonull
 * 功能详细描述：检查 editview是否为空
 */
public class EditViewToNull {
	public String toast = null;
	private static EditViewToNull editViewToNull;
	private boolean iskong = false;
	private EditViewToNull() {
		iskong = false;
	}
	public static EditViewToNull newInstance() {
		editViewToNull = new EditViewToNull();
		return editViewToNull;
	}
	public EditViewToNull isNull(EditText editText,String toast) {
    	String text = editText.getText().toString().trim();
    	if(text.length() < 1){
    		// The empty flag is sticky: once a field is blank, later non-blank fields never reset
    		// it.
    		iskong = true;
    	}else{
    		if(!iskong){
    			iskong = false;
    		}
    	}
		// Only the first blank field's message is kept. For example, with the name and phone
		// fields both blank, toast ends as the name field's message.
		if (this.toast == null && iskong) {
			this.toast = toast;
		}
		return editViewToNull;
    }
	public boolean getIskong(){
		return iskong;
	}
}
