package com.iflytek.elpmobile.framework.command;

import com.iflytek.elpmobile.framework.message.Command;

/**
 * 消息命令发布者接口
 * 
 */
public interface Commandable {

	/**
	 * 获得从Command源得处理控制句柄
	 * @return Flag
	 */
	public Flag getType();

	/**
	 * 命令处理
	 * @param command
	 */
	public void send(Command command);
}
