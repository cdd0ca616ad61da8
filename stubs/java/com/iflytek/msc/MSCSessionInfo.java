/*
 * Stand-in for the speech SDK's MSCSessionInfo (the vendor's SDK can't be had): the status that
 * MSC.QMSPGetResult reports with each chunk.
 */
package com.iflytek.msc;

public class MSCSessionInfo {

	public int errorcode;

	public int rsltstatus;
}
