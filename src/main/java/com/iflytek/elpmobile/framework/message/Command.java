/*
 * Serializable holder of an integer command code and a data payload. Only data has a getter, and
 * toString shows both the code and the data.
 */
package com.iflytek.elpmobile.framework.message;

import java.io.Serializable;

/**
 * 通信命令实体类
 * 
 *
 */
public class Command implements Serializable{

	private int code = 0;
	private Object data = null;
	private Object extra = null;
	
	public Object getData() {
		return data;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(Object data) {
		this.data = data;
	}
	
	@Override
	public String toString() {
		return "command: " + this.code + ", data: " + this.data;
	}
}
