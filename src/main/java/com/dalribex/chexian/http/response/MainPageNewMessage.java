/*
 * Holds one int, no_read_wz, which reads 0 until setNo_read_wz is called.
 */
package com.dalribex.chexian.http.response;

public class MainPageNewMessage {
	private int no_read_wz;

	public int getNo_read_wz() {
		return no_read_wz;
	}

	public void setNo_read_wz(int no_read_wz) {
		this.no_read_wz = no_read_wz;
	}

}
