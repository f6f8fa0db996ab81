package com.cylatra.retrofit;

/**
 * One app of a supplied cross-promo list: icon is a file name under the icon base URL, link the
 * app's store id.
 */
public class AppDescription {
    public String icon;
    public String link;
}
