/*
 * Checks account form input and, at the first rule that fails, shows a modal alert with a message
 * on the given context; each check returns whether the input passed. Callers must pass non-null
 * strings, because lengths are read directly.
 */
package com.iflytek.elpmobile.app.common.user.view;

import android.app.AlertDialog;
import android.content.Context;

import com.iflytek.elpmobile.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {
	private Context context = null;
	
	public InputValidator(Context c)
	{
		this.context = c;
	}
	
	public boolean checkEmail(String email){
		boolean valid = false;
		
		if( email.length() == 0 )
		{
			showError("请输入邮箱地址");
		}else if( email.length() < 7 || email.length() > 50 ){
			showError("邮箱长度不能低于7个字符");
		}else if( !StringUtils.isValidText( email ) || !matchesPattern( email, "^[\\w\\-\\.]+@[\\w\\-\\.]+(\\.\\w+)+$" ) ){
			showError("邮箱格式不正确");
		}else{
			valid = true;
		}
		
		return valid;
	}

	
	/**
	 * 检测密码与确认密码是否否合
	 */
	public boolean checkPasswordMatch(String password, String confirmInput)
	{
		boolean match = true;
		
		if( !StringUtils.isEqual(password, confirmInput) )
		{
			match = false;
			showError("两次输入密码不一致");
		}
		
		return match;
	}
	
	public boolean checkPassword(String password)
	{
		boolean ret = false;
		
		if(password.length() == 0)
		{
			showError("请输入密码");
		}else if( password.length() < 6 || password.length() > 20 ){
			showError("密码必须为6-20个字符");
		}else{
			ret = true;
		}
		
		return ret;
	}
	
	public boolean matchesPattern(String content, String pattern)
	{
		// The pattern is compiled again on every call.
		Pattern p = Pattern.compile(pattern);
	    Matcher matcher = p.matcher(content);
	    
	    return matcher.matches();		
	}
	
	public boolean checkConfirmInput(String input)
	{
		boolean ret = true;
		
		if( input.length() == 0 )
		{
			ret = false;
			showError("请输入确认密码");
		}
		
		return ret;
	}
	
	public boolean checkName(String name)
	{
		boolean ret = true;
		
		// An empty name and a name longer than 40 characters both fail with the same message.
		if( name.length() > 40 || name.length() == 0 )
		{
			ret = false;
			showError("姓名必须为1-40个字符");
		}
		
		return ret;
	}
	
	public void showError(String message)
	{
		new AlertDialog.Builder(context)				
		.setMessage(message)
		.setPositiveButton("确定", null)
		.show();
	}
}
