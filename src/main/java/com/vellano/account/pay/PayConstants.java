/*
 * Holds the payment server address, the order start URL built from it, and numeric pay method
 * codes.
 */
package com.vellano.account.pay;

public class PayConstants {

	public static final String HOST = "https://payapi.example";
	public static final String INIT_ORDER_URL = HOST+"/pay/InitOrder";
	/**
	 * These codes are mutable statics; the payment center uses the first two.
	 */
	public static int payMethodAlipay = 1;
	public static int payMethodWeixin = 2;
	public static int payMethodThree = 3;
	public static int payMethodFour = 4;
}
