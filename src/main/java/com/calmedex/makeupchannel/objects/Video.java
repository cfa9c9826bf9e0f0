package com.calmedex.makeupchannel.objects;

/*
 * In this class we define the units of the video
 * */
public class Video {
    public String videoId;
    /**
     * afterRequest does not fill description. The other four fields come from each search item.
     */
    public String description;
    public String imageURL;
    public String channel;
    public String title;
}
