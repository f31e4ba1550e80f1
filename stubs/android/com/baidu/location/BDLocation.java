// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one position fix.
package com.baidu.location;

public class BDLocation {
	/** A fix was found. */
	public static final int TypeGpsLocation = 61;
	/** No fix could be found. */
	public static final int TypeCriteriaException = 62;

	private final double latitude;
	private final double longitude;
	private final int locType;

	public BDLocation(double latitude, double longitude, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}

	@Override
	public String toString() {
		return "BDLocation[" + latitude + "," + longitude + " type=" + locType + "]";
	}
}
