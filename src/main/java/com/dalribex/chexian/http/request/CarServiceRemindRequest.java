/*
 * Parameters of saveCarServiceRemind: the car and the user, the reminder type, and the next and
 * remind times. Each is sent only when set.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class CarServiceRemindRequest extends BaseRequest {
	private String carId;
	private String type;
	/**
	 * The time fields are plain strings; no format is checked before sending.
	 */
	private String nextTime;
	private String remindTime;
	private String channelId;
	private String userId;

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNextTime() {
		return nextTime;
	}

	public void setNextTime(String nextTime) {
		this.nextTime = nextTime;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
