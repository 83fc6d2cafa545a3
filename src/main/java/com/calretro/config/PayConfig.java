/*
 * Holds fixed payment settings, the payment and ad state enums, and the ad placement ids.
 */
package com.calretro.config;

public class PayConfig {

	// 请替换为申请到的COMPANY_NAME,APP_NAME和APP_ID，切记不能写错
	 public static final String COMPANY_NAME = "示例工作室";
	 public static final String APP_NAME = "疯狂飞刀手";
	 public static final String APP_ID = "YOUR_APP_ID";

	// 通知地址
	 public static final String NOTIFY_URL = "http://pay.example:7079/UcIF.ashx";
	public static final String PAY_POSITION = "position";
	public static final String PAYMENT_QUDAO = "uc";
	public static final String FILENAME = "metoodata.dat";

	/**
	 * Outcomes of a payment attempt.
	 */
	public enum PAY_STATE {
		PAY_SUCCESS, PAY_CANCEL, PAY_ERROR
	}

	public enum ADState {
		INIT, START, COMPLETED
	}

	/**
	 * These ids are not final, so other code can reassign them at run time.
	 */
	public static String bannerPosId = "1554809665218";
	public static String insertPosId = "1554893561789";
	public static String videoPosId = "1554809717788";
}
