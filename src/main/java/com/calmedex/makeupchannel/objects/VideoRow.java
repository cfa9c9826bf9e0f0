/*
 * Turns a list of Video objects into list rows, each showing the medium thumbnail loaded by
 * Picasso from imageURL, the title and the channel name. The List passed to the constructor backs
 * both the ArrayAdapter and getView, so callers add to that list and call notifyDataSetChanged to
 * show new rows.
 */
package com.calmedex.makeupchannel.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmedex.makeupchannel.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoRow extends ArrayAdapter {
    private final Context context;
    private final List<Video> videoList;

    public VideoRow(Context context, List<Video> videoList) {
        super(context, R.layout.row_video, videoList);
        this.context = context;
        this.videoList = videoList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.row_video, parent, false);

        ImageView imgVideo = (ImageView) rowView.findViewById(R.id.imgRowView);
        TextView txtTitle = (TextView)rowView.findViewById(R.id.txtRowTitle);
        TextView txtChannel = (TextView)rowView.findViewById(R.id.txtRowChannel);

        // position indexes the shared list directly, so the list must not shrink while the view is
        // showing rows.
        Picasso.with(context).load(videoList.get(position).imageURL).into(imgVideo);
        txtTitle.setText(videoList.get(position).title);

       txtChannel.setText(videoList.get(position).channel);
        return rowView;
    }
}
