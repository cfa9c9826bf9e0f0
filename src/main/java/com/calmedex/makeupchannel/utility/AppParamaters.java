/*
 * Static search endpoint used by PostClass requests, plus a channel array.
 */
package com.calmedex.makeupchannel.utility;

public class AppParamaters {
    public static String YoutubeServiceAdress = "https://www.googleapis.com/youtube/v3/search";
    public static String[] ChannelArray;
}
