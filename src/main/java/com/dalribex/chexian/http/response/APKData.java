/*
 * Plain data holder grouping an ApkProduct, a ProductVersionModel and an int isnew, with each
 * setter storing its argument as-is and each getter returning it unchanged.
 */
package com.dalribex.chexian.http.response;

public class APKData {
	private ApkProduct product;
	/**
	 * Primitive int, so it reads 0 until setIsnew is called.
	 */
	private int isnew;
	private ProductVersionModel productVersion;
	public ApkProduct getProduct() {
		return product;
	}
	public void setProduct(ApkProduct product) {
		this.product = product;
	}
	public int getIsnew() {
		return isnew;
	}
	public void setIsnew(int isnew) {
		this.isnew = isnew;
	}
	public ProductVersionModel getProductVersion() {
		return productVersion;
	}
	public void setProductVersion(ProductVersionModel productVersion) {
		this.productVersion = productVersion;
	}
}
