/*
 * Exception carrying an integer error code, which starts at zero.
 */
package com.belronor.wxlib.exception;

public class GooglePlayServicesNotAvailableException extends WxFrameworkException{
	
	public int errorCode = 0;
	
}
