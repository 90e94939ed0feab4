package com.tornerix.androidsdk.logging;

import java.util.regex.Pattern;

/**
 * Regex-quoted, so braces match literally when used as patterns.
 */
public final class MacroPatterns {
	public static final String SITE_MACRO = Pattern.quote("{KSITE}");
	public static final String PIXEL_MACRO = Pattern.quote("{KPIXEL}");
	public static final String PUB_ID_MACRO = Pattern.quote("{KPUB_ID}");
	public static final String EVENT_MACRO = Pattern.quote("{KEVENT}");
	public static final String ADID_MACRO = Pattern.quote("{KADID}");
	public static final String TRANSACTION_MACRO = Pattern.quote("{KTRANSACTION}");
}
