package com.video.videodownloader.analytics;

/**
 * Event categories and actions passed to Analytics.logEvent.
 */
public class EventKeys {

    public static final String ACTION_APP_LOCK_CLOSE = "action_app_lock_close";
    public static final String ACTION_DOWNLOAD_CLICK = "action_download_click";
    public static final String ACTION_OPEN_GUIDE = "action_open_guide";
    public static final String ACTION_PRIVATE_VIDEO_CLICK = "action_private_video_click";
    public static final String ACTION_PRIVATE_VIDEO_COUNT = "action_private_video_count";
    public static final String AD = "ad";
    public static final String AD_SHOW = "ad_show";
    public static final String APP_LOCK_SET_PASSCODE = "app_lock_set_passcode";
    public static final String APP_LOCK_UNLOCK = "app_lock_unlock";
    public static final String BOOKMARK = "bookmark";
    public static final String BOOKMARK_DELETE = "bookmark_delete";
    public static final String BOOKMARK_OPEN = "bookmark_open";
    public static final String CATEGORY_APP_LOCK = "category_app_lock";
    public static final String CATEGORY_DOWNLOAD_DIALOG = "category_download_dialog";
    public static final String CATEGORY_GUIDE = "category_guide";
    public static final String CATEGORY_PRIVATE_VIDEO = "category_private_video";
    public static final String CATEGORY_RATING = "category_rating";
    public static final String DIALOG = "dialog";
    public static final String DOWNLOADED = "downloaded";
    public static final String DOWNLOADED_DELETE = "downloaded_delete";
    public static final String DOWNLOADED_LOCATION = "downloaded_location";
    public static final String DOWNLOADED_PLAY = "downloaded_play";
    public static final String DOWNLOADED_PRIVATE = "downloaded_private";
    public static final String DOWNLOADED_SHARE = "downloaded_share";
    public static final String DOWNLOADED_WEBSITE = "downloaded_website";
    public static final String DOWNLOADING = "downloading";
    public static final String DOWNLOADING_DELETE = "downloading_delete";
    public static final String DOWNLOADING_PAUSE = "downloading_pause";
    public static final String DOWNLOADING_RESUME = "downloading_resume";
    public static final String DOWNLOADING_RETRY = "downloading_retry";
    public static final String DOWNLOAD_RESULT = "download_result";
    public static final String ERROR_HOST = "error_host";
    public static final String ERROR_TYPE = "error_type";
    public static final String GUIDE = "guide";
    public static final String GUIDE_GAME_CLICK = "guide_game_click";
    public static final String GUIDE_SITE_CLICK = "guide_site_click";
    public static final String NO_RESOURCE_CLOSE = "no_resource_close";
    public static final String NO_RESOURCE_SHOW = "no_resource_show";
    public static final String RATING_FEEDBACK_CLICK = "rating_feedback_click";
    public static final String RATING_RATE_CLICK = "rating_rate_click";
    public static final String RATING_SHOW = "rating_show";
    public static final String REPORT_CLOSE = "report_close";
    public static final String REPORT_SHOW = "report_show";
    public static final String REPORT_TITLE = "report_title";
    public static final String REPORT_URL = "report_url";
    public static final String SUCCESS_HOST = "success_host";
    public static final String SUCCESS_SIZE = "success_size";
    public static final String SUCCESS_TITLE = "success_title";
    public static final String YOUTUBE_REPORT_CLOSE = "youtube_report_close";
    public static final String YOUTUBE_REPORT_SHOW = "youtube_report_show";
}
