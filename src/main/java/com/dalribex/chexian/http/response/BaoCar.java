/*
 * Declares no members of its own; everything comes from BaseLoginResponse.
 */
package com.dalribex.chexian.http.response;

public class BaoCar extends BaseLoginResponse {

}
