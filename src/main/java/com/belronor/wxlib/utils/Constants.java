package com.belronor.wxlib.utils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Common constants, including conversion ratios for measure units.
 * 
 */
public class Constants {

    /** conversion ratio - inches to millibars */
    public static final float INCHES_TO_MILLIBARS_FACTOR = 33.863754f;

    /** conversion ratio - meters to kilometers */
    public static final float METERS_TO_KM_FACTOR = 0.001F;

    /** conversion ratio - meters to miles */
    public static final float METERS_TO_MILES_FACTOR = 0.0006213712F;

    /** conversion ratio - meters to nautical mile */
    public static final float METERS_TO_NMI_FACTOR = 0.0005399568F;

    /** conversion ratio - miles to nautical mile */
    public static final float MILES_TO_NMI_FACTOR = 0.868976F;

    /**
     * Conversion ratio - miles per hour to knots
     * 
     * It is the same as MILES_TO_NMI_FACTOR constant just has different
     * semantics.
     * */
    public static final float MPH_TO_KNOTS_FACTOR = 0.868976F;

    /** conversion ratio - miles per hour to kilometers per hour */
    public static final float MPH_TO_KPH_FACTOR = 1.609344F;

    /** value of "Not a Number" float value */
    public static final float NOT_A_NUMBER_F = Float.NaN;

    /**
     * should be used with {@link java.text.MessageFormat} for formatting double
     * values to string representation with rounding number to integer part.
     * 
     * <p>
     * For example result of formatting will be: 2.3 -> 2, 3.8 -> 4, 4.6 -> 5
     * 
     * @see java.text.MessageFormat
     * */
    public static final String FLOAT_TO_INT_FORMAT = "####";

    /** default value of string replacement pattern */
    public static final String DEFAULT_STR_REPLACEMENT_PTRN = "%s";

    /** input buffer size is 16Kb */
    public static final int FILE_BUFFER_SIZE = 16384;

    /** input buffer size is 16Kb */
    public static final int BITMAP_DECODE_BUFFER_SIZE = 16384;

    /** value used for declare that polling interval undefined */
    public static final int POLLING_INTERVAL_UNDEFINED = -1;

    /** value used for declare that sweep arm length undefined */
    public static final int SWEEP_ARM_LENGTH_UNDEFINED = -1;

    /** value used for declare that sweep arm opaqueness undefined */
    public static final int SWEEP_ARM_OPAQUENESS_UNDEFINED = -1;

    /** value used for declare that sweep arm speed undefined */
    public static final int SWEEP_ARM_SPEED_UNDEFINED = -1;

	/** culture used for maps (e.g. tiles requests)*/
	public static final String MAP_CULTURE = "en-us";

    /** This is a radius of Earth in meters */
    public static final float EARTH_RADIUS_METERS = 6378137f;

    /**
     * This is default locale with which all services working (for translating
     * initial requests)
     */
    public static final Locale SERVICE_LOCALE = Locale.US;

    /** This is general Default locale which is Locale.ENGLISH */
    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    /** This is the GMT time zone */
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /**
     * This is connection timeout used for network operations performed with
     * servers
     */
    public static final int SERVER_CONNECTION_TIMEOUT = 20 * 1000;

    /** This is reading timeout used for network operations with servers */
    public static final int SERVER_READ_TIMEOUT = 20 * 1000;

    /**
     * this is the reading timeout for operations which download gzip XML data
     */
    public static final int SERVER_READ_TIMEOUT_FOR_GZIP_XML = 60 * 1000;

    /** this is connection timeout for downloading non-gzip XML files */
    public static final int SERVER_CONNECTION_TIMEOUT_FOR_XML = 20 * 1000;

    /**
     * This is the reading timeout used for operations which get data in XML
     * format
     */
    public static final int SERVER_READ_TIMEOUT_FOR_XML = 20 * 1000;

    /** This name of gzip accept encoding http request header */
    public static final String GZIP_ACCEPT_ENCODING_HEADER = "Accept-Encoding";

    /** This is the gzip value of the http response content encoding */
    public static final String GZIP_CONTENT_ENCODING_RESPONSE = "gzip";

    /** This is the value for gzip accept encoding header */
    public static final String GZIP_ACCEPT_ENCODING_REQUEST = "gzip,deflate";

    /**
     * This is an encoding used for decoding text contents received from HTTP
     * Servers if no encoding defined in headers
     */
    public static final String DEFAULT_SERVER_RESPONSE_TEXT_ENCODING = "UTF-8";

    /** This is a string which is used for separation key and index suffix */
    public static final String SUFFIX_SEPARATOR = "_";
}
