/*
 * Shows search-result channels as RecyclerView rows. A tap is turned into a load request on the
 * PlaylistListener. The shown list starts empty, takes the constructor's list if it is non-null,
 * and can be replaced by setChannels. The full list is kept only to find a tapped channel's index
 * in it. On a tap, the channel's id is matched case-insensitively against the full list. The
 * listener then gets the channel's source and that index through onItemLoaded, followed by
 * onIndexSelected(0).
 */
package com.vellavik.myiptvfree.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavik.myiptvfree.R;
import com.vellavik.myiptvfree.PlaylistListener;
import com.vellavik.myiptvfree.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelSearchAdapter extends RecyclerView.Adapter<ChannelSearchAdapter.ChannelSearchViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 when the constructor receives null.
     */
    private List<Channel> channels = new ArrayList<>();
    private List<Channel> allChannels;
    private Context context;
    private PlaylistListener listener;

    public ChannelSearchAdapter(List<Channel> iChannels, Context iContext, PlaylistListener iListener){
        if(iChannels != null){
            channels = iChannels;
        }
        // Takes the argument as given, even when it is null.
        allChannels = iChannels;

        context = iContext;
        listener = iListener;

    }

    @Override
    public void onBindViewHolder(ChannelSearchViewHolder holder, int position) {
        bindSearchViewHolder(holder, position);
    }

    @Override
    public ChannelSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSearchViewHolder(parent, viewType);
    }

    public static class ChannelSearchViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ChannelSearchViewHolder(View iView) {
            super(iView);

            nameView = iView.findViewById(R.id.name);
        }
    }

    public ChannelSearchViewHolder createSearchViewHolder(ViewGroup parent, int viewType) {
        Context iContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(iContext);

        View view = inflater.inflate(R.layout.record_channel_row, parent, false);

        ChannelSearchViewHolder viewHolder = new ChannelSearchViewHolder(view);

        return viewHolder;
    }

    /**
     * The listener reads channels at tap time, using the position captured when the row was bound.
     */
    public void bindSearchViewHolder(ChannelSearchViewHolder holder, final int position) {
        holder.nameView.setText(channels.get(position).getName());
        holder.nameView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String cName = channels.get(position).getId();
                // Stays 0 when no id in the full list matches.
                int allPosition = 0;

                // locate the clicked channel in the full channel list
                for(int i=0;i<allChannels.size();i++){
                    String allName = allChannels.get(i).getId();
                    // For example, full ids [x, Y, z] and a tapped id "y": the match is found at i
                    // = 1, so 1 is passed on.
                    if(cName.equalsIgnoreCase(allName)){
                        allPosition = i;
                        break;
                    }
                }

                // Hands over the tapped channel's source and its full-list index, with the fixed
                // arguments 1 and null; the index selection below is sent only after this call.
                listener.onItemLoaded(channels.get(position).getSource(),allPosition,1,null);

                listener.onIndexSelected(0);

            }
        });
    }

    public void setChannels(List<Channel> iList){
        // A null or empty list is ignored, so the current results stay shown.
        if(iList == null || iList.isEmpty())
            return;

        channels = iList;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount(){

        return channels.size();
    }

}
