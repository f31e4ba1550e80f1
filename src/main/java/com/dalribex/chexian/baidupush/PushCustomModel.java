package com.dalribex.chexian.baidupush;

/**
 * One step of an order's handling, as the push message carries it: handleImage, handleTitle,
 * handleTime and alertmessage.
 */
public class PushCustomModel {
	private String handleImage;
	private String handleTitle;
	private String handleTime;
	private String alertmessage;

	public String getHandleImage() {
		return handleImage;
	}

	public String getHandleTitle() {
		return handleTitle;
	}

	public String getHandleTime() {
		return handleTime;
	}

	public String getAlertmessage() {
		return alertmessage;
	}
}
