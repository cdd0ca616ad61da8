/*
 * Operations the page reaches through CommunicateAdapter: synthesis text, scroll bar toggle, and
 * reading or storing a local score.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.communicate;

public interface ICommunicateMethod {
	
	public void setSynthText(String text);

	public void setScrollBarEnabled(boolean enabled);

	public String getLocalScore();

	public void setLocalScore(double score,  String result);
}
