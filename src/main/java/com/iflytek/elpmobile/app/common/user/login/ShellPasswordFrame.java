package com.iflytek.elpmobile.app.common.user.login;

import android.content.Context;
import android.view.View;

import com.example.usermanage.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

/**
 * Forgot-password screen.
 * 忘记密码界面，通过其他界面跳转到本界面
 * 
 */
public class ShellPasswordFrame extends BaseShell 
{
	/**
	 * Set in close; null until then, so getShell returns null before views are initialised.
	 */
	private PasswordFrameHolder holder = null;
	
	/* (non-Javadoc)
	 * @see com.iflytek.elpmobile.framework.ui.impl.BaseShell#close()
	 */
	@Override
	public void close() 
	{
		// Inflates the forgot-password layout; the holder finds its page views inside this content
		// view.
		View contentView = this.loadLayout(false, R.layout.user_forgetpwd);
		holder = new PasswordFrameHolder(this, this, contentView);
	}
	
	/* (non-Javadoc)
	 * @see com.iflytek.elpmobile.framework.ui.impl.BaseShell#onEvent(android.content.Context, int, java.lang.Object)
	 */
	@Override
	public boolean onEvent(Context context, int what, Object param) 
	{
		// This screen handles no module events.
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.iflytek.elpmobile.framework.ui.impl.BaseShell#getShell()
	 */
	@Override
	public ShellPanel getShell() 
	{
		return holder;
	}
	

}
