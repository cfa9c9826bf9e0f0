/*
 * Lists one channel's videos in a paged list and cues the tapped video in an embedded YouTube
 * player. onCreateView binds the adapter to videoList, reads the "channel" argument and asks for
 * the first page with a progress dialog. afterRequest appends each parsed item, refreshes the
 * adapter and stores nextPageToken, which the load-more listener uses to fetch later pages without
 * a dialog. The first page and the player's initialization each check for the other, so the first
 * video is cued whichever of them finishes second.
 */
package com.calmedex.makeupchannel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calmedex.makeupchannel.callback.CallBackWithArgument;
import com.calmedex.makeupchannel.objects.Video;
import com.calmedex.makeupchannel.objects.VideoRow;
import com.calmedex.makeupchannel.utility.AppControl;
import com.calmedex.makeupchannel.utility.PostClass;
import com.costum.android.widget.LoadMoreListView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelFragment extends Fragment {
    /**
     * Null until onInitializationSuccess runs; it stays null if initialization fails.
     */
    private YouTubePlayer youTubePlayer;

    /**
     * The adapter holds this same list, so new rows appear by appending here and calling
     * notifyDataSetChanged.
     */
    List<Video> videoList = new ArrayList<Video>();
    VideoRow videoRowAdapter;

    LoadMoreListView lstVideos;

    /**
     * Null before the first response is parsed, and "last_page" once a response had no
     * nextPageToken.
     */
    String nextPageToken;
    private String channelId = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frg_channel, container, false);
        lstVideos =(LoadMoreListView) v.findViewById(R.id.lstVideo);

        videoRowAdapter = new VideoRow(AppControl.ActiveActivity,videoList);
        lstVideos.setAdapter(videoRowAdapter);
        videoRowAdapter.notifyDataSetChanged();

        // The fragment must be created with an arguments Bundle holding "channel"; getArguments()
        // returns null otherwise, and this line throws.
        channelId =this.getArguments().getString("channel");
        // An empty token makes PostClass leave out pageToken, so the first page is fetched.
        // notWait=false takes the path with the progress dialog.
        requestService(channelId,"",false);


        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // The player fragment is added as a child of this fragment, into the youtube_layout
        // container of the inflated view.
        getChildFragmentManager().beginTransaction().add(R.id.youtube_layout, youTubePlayerFragment).commit();

        youTubePlayerFragment.initialize(DeveloperKey.ANDROID_API_KEY, new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer player, boolean wasRestored) {
                youTubePlayer = player;
                // A restored player keeps its own video. A new one cues the first row if the first
                // page came in before it.
                if (!wasRestored && !videoList.isEmpty()) {
                    youTubePlayer.cueVideo(videoList.get(0).videoId);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
                String errorMessage = error.toString();
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                Log.d("errorMessage:", errorMessage);
            }
        });

        lstVideos.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // "last_page" is set in afterRequest. In that case, or before any page was parsed,
                // only the loading footer is closed and no request is made.
                if(nextPageToken != null && !nextPageToken.equals("last_page"))
                    requestService(channelId,nextPageToken,true);
                else lstVideos.onLoadMoreComplete();
            }
        });
        lstVideos.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // The clicked position is used directly as the index into videoList.
                // Without a player yet (or after its failure) the tap cues nothing.
                if (youTubePlayer != null)
                    youTubePlayer.cueVideo(videoList.get(i).videoId);
            }
        });
        return v;
    }

    /**
     * notWait both picks the request path (dialog or not) and tells afterRequest whether this is
     * the first page.
     */
    void requestService(String channelId,String pageToken, final boolean notWait)
    {

        PostClass.getList(channelId, pageToken,notWait, new CallBackWithArgument<JSONObject>() {
            @Override
            public void Invoke(JSONObject arg) {
                // A JSONException stops afterRequest where it is thrown, so that response's
                // adapter refresh, token update and footer close do not run.
                try{afterRequest(arg,notWait);}catch (JSONException ex){Log.e("exc",ex.getMessage());};
            }
        });
    }

    void afterRequest(JSONObject jsonObject,boolean notWait) throws JSONException {
        // Each item must have id.videoId, snippet.title, snippet.channelTitle and
        // snippet.thumbnails.medium.url, or getJSONObject/getString throws.
        JSONArray items = jsonObject.getJSONArray("items");
        for(int i = 0; items.length()>i;i++)
        {
            JSONObject item = items.getJSONObject(i);

            Video video = new Video();
            video.videoId = item.getJSONObject("id").getString("videoId");
            video.title = item.getJSONObject("snippet").getString("title");
            video.imageURL = item.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url");
            video.channel = item.getJSONObject("snippet").getString("channelTitle");
            videoList.add(video);
        }
        // Only the first page cues a video. Later pages leave the player as it is. A player that
        // is not ready yet cues it when it initializes.
        if(!notWait && !videoList.isEmpty() && youTubePlayer != null)
            youTubePlayer.cueVideo(videoList.get(0).videoId);
        videoRowAdapter.notifyDataSetChanged();
        // With maxResults=20 and a channel of 45 videos, pages of 20, 20 and 5 come back; the
        // third has no nextPageToken, so the token becomes "last_page" and later load-more calls
        // only close the footer.
        try{ nextPageToken = jsonObject.getString("nextPageToken");}catch (JSONException e){nextPageToken="last_page";}
        // This runs for the first page too, where the list is not loading more.
        lstVideos.onLoadMoreComplete();
    }

}
