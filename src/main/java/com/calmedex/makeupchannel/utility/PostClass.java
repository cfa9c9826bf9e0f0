/*
 * Builds the search parameters for one channel page and sends them. An empty nextPage leaves out
 * pageToken, so the first page is fetched. notWait picks ServiceOperator.PostNotWait, which has no
 * progress dialog, over Post.
 */
package com.calmedex.makeupchannel.utility;

import com.calmedex.makeupchannel.callback.CallBackWithArgument;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PostClass {

    public static void getList( String chanellID,String nextPage,final boolean notWait,CallBackWithArgument<JSONObject> AfterEvent)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelId", chanellID);
        if(!nextPage.isEmpty())
        params.put("pageToken", nextPage);

        if(!notWait)
            ServiceOperator.Post(params,AppParamaters.YoutubeServiceAdress,AfterEvent);
        else ServiceOperator.PostNotWait(params,AppParamaters.YoutubeServiceAdress,AfterEvent);
    }

}
