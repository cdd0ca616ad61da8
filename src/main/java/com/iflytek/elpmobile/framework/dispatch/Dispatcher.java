/*
 * Keeps an ordered list of Listener objects in the inherited ObjectList storage and sends each
 * event (context, command code, data) to them. dispatch calls every Listener in order and ignores
 * what they return. dispatchTo calls only listeners of one exact class and reports whether any of
 * them handled the event.
 */
package com.iflytek.elpmobile.framework.dispatch;

import android.content.Context;

import com.iflytek.elpmobile.framework.dispatch.listener.Listener;
import com.iflytek.elpmobile.utils.ObjectList;

/**
 * 消息分发器
 *
 */
public class Dispatcher extends ObjectList {

	/**
	 * 向所有消息监听者分发消息
	 */
	public void dispatch(Context context, int command, Object data) {
		Object[] objs = this.elements;
		for (int i = 0; i < this.count; i++) {
			if (objs[i] instanceof Listener) {
				((Listener) objs[i]).onEvent(context, command, data);
			}
		}
	}

	/**
	 * 只向指定类型的消息监听者分发消息
	 * @return 有监听者处理了消息时返回true
	 */
	public boolean dispatchTo(Class clazz, Context context, int command, Object data) {
		boolean ret = false;
		Object[] objs = this.elements;
		for (int i = 0; i < this.count; i++) {
			// The class must match exactly, so an instance of a subclass of clazz is not called.
			if (objs[i].getClass() == clazz && objs[i] instanceof Listener) {
				boolean ack = ((Listener) objs[i]).onEvent(context, command, data);
				// Every matching listener is still called after one returns true; ret only records
				// that at least one did.
				if (ack) {
					ret = ack;
				}
			}
		}

		return ret;
	}

	/**
	 * 增加一个消息监听者
	 * @param listener
	 */
	public void add(Listener listener) {
		insert(listener, this.count);
	}

	/**
	 * 删除一个消息监听者
	 * @param listener
	 */
	public void remove(Listener listener) {
		// Nothing is removed when indexOf gives a negative index.
		int index = indexOf(listener);
		if (index >= 0) {
			removeAt(index);
		}
	}

}
