package com.solvero.exejia.yifubao;

/**
 * 加密、解密相关静态常量类
 */
public class CodecConstants {
	/**
	 * MD5WithRSA签名算法
	 */
	public final static String MD5_WITH_RSA = "Md5WithRSA";
	/**
	 * SHA1WithRSA签名算法
	 */
	public final static String SHA1_WITH_RSA = "SHA1WithRSA";
	/**
	 * RSA加密
	 */
	public final static String RSA = "RSA";
	/**
	 * 编码格式
	 */
	public final static String UTF_8 = "UTF-8";
	/**
	 * 拼接数据"&"
	 */
	public final static String AND_SYMBOL = "&";
	/**
	 * 拼接数据"="
	 */
	public final static String EQ_SYMBOL = "=";

}
