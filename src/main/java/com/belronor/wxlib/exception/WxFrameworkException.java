package com.belronor.wxlib.exception;

/**
 * Base of the settings library's checked exceptions.
 */
public class WxFrameworkException extends Exception {
}
