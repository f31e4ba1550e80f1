/*
 * Wraps a single LocationItem, which stays null until setLocation stores one.
 */
package com.dalribex.chexian.http.response;

public class LocationDate {
	private LocationItem location;

	public LocationItem getLocation() {
		return location;
	}

	public void setLocation(LocationItem location) {
		this.location = location;
	}

}
