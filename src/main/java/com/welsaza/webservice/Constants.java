/*
 * Holds shared settings for the news client: request parameter names, endpoint and media URLs,
 * language codes, HTTP method selectors, status codes, timeouts, display modes and GCM key names.
 * It also has SimpleDateFormat helpers that parse and format timestamps, and a check on the
 * platform release string.
 */
package com.welsaza.webservice;

import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Constants {
	
	public static final boolean ENABLE_LOGS = true;
	public static final String EXTRA_YOUTUBE_ID = "extra_youtube_id";

	public static final String APP_NAME = "Jazz APP";

	/**
	 * Selectors passed to WebClient.execute; NewsParser always passes HTTP_METHOD_GET.
	 */
	public static final int HTTP_METHOD_GET = 0;
	public static final int HTTP_METHOD_POST = 1;
	
	/**
	 * Language codes; NewsParser sends them as the langue parameter and also hands them to
	 * Articles.parse.
	 */
	public static final int FR = 1;
	public static final int AR = 2;
	
	//Param
	
	    public static final String LANGUE_PARAM = "langue";
	    public static final String PAGE_PARAM  = "page";
	    public static final String EQUIPE_GUID  = "guid_equipe";
	    public static final String DATE_PARAM  = "pub_date";

	
	//Connection
	public static final String NEWS_URL = "http://newsportal.example/fansbo/api.php/news.json";
	public static final String PICTURE_NEWS_URL = "http://newsportal.example//fansbo/uploads/news/";
	public static final String THUMBNAILS_NEWS_URL = "http://newsportal.example//fansbo/uploads/news/thumbnails/";
	
	public static final String DOMAIN = "http://newsportal.example/";
				



    public static final class SETTINGS_GCM {

        public static final String SETTINGS = "SETTINGS";

        public static final String ID = "i";
        public static final String MESSAGE = "m";
        public static final String GCM_UID_DEVICE = "device_id";
        public static final String GCM_APIKEY = "apikey";
        public static final String GCM_APP_ID = "app_id";
        public static final String GCM_TOKEN = "token";
        public static final String GCM_TYPE = "type";

    }


	/**
	 * This checks only the release string prefix. It is false for "1.x" and "2.x" releases and
	 * true for any other, for example "3.0" or "4.0".
	 */
	public static boolean isHoneycombOrNewer()
	{
		return !Build.VERSION.RELEASE.startsWith("1.") && !Build.VERSION.RELEASE.startsWith("2.");
	}
	
	public static final int STATUS_FAILURE = 0;
	public static final int STATUS_SUCCESS = 1;
	/**
	 * Holds the HTTP Not Found status and is kept separate from the 0/1 STATUS codes above.
	 */
	public static final int HTTP_ERROR = 404;
	
	public static final int SOCKET_TIME_OUT = 30000;
    public static final int CONNECTION_TIME_OUT = 30000;



    public static final String WS_USER_NAME = "";
    public static final String WS_PASSWORD = "";

    public static final int VIDEO_PER_PAGE = 30;
    public static final int LIST_MODE = 0;
    public static final int GRID_MODE = 1;

    public static final String VIDEO_THUMBNAIL_URL = "http://i.ytimg.com/vi/";
    public static final String DEFAULT_THUMBNAIL = "/hqdefault.jpg";
    
	/**
	 * Expects a hyphen-joined day, three-letter month abbreviation and four-digit year. Locale.US
	 * keeps month names in English whatever the device locale is. A parse failure reaches the
	 * caller as an exception.
	 */
	public static Calendar parseTimestamp(String timestamp) throws Exception
	{
		SimpleDateFormat sdf=new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
		Date d=sdf.parse(timestamp);
		Calendar cal=Calendar.getInstance();
		cal.setTime(d);
		return cal;
	}

	/**
	 * Parses with the default locale. On a ParseException it prints the stack trace and returns
	 * the time captured before parsing, so a bad string looks the same as the current moment.
	 */
	public static Date setDate( String date) {

		Date inputDate=new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			inputDate = fmt.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return inputDate;
	}

	/**
	 * Formats to the minute, so its output lacks the seconds field that the pattern in setDate
	 * requires.
	 */
	public static String getDate(Date date) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		return fmt.format(date);
	}
}
