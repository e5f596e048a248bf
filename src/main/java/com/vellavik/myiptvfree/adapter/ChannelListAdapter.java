/*
 * Displays channel names as RecyclerView rows and reports a tapped row to a PlaylistListener. The
 * constructor points both the shown list and the full list at the same list. setChannels can later
 * replace only the shown list, for example with a subset. On a tap, the channel's id is looked up
 * case-insensitively in the full list, and the listener receives that full-list index together
 * with the tapped channel.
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

import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter <ChannelListAdapter.ChannelViewHolder>{
    /**
     * List whose entries are currently shown; setChannels may replace it.
     */
    private List<Channel> channels;
    /**
     * List fixed at construction, used to turn a shown position into an index in the full list.
     */
    private List<Channel> allChannels;
    private PlaylistListener listener;

    public ChannelListAdapter(List<Channel> iChannels, PlaylistListener iListener) {
        channels = iChannels;
        allChannels = iChannels;
        listener = iListener;
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        bindChannelViewHolder(holder, position);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelViewHolder(parent, viewType);
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ChannelViewHolder(View iView) {
            super(iView);
            nameView = iView.findViewById(R.id.name);
        }
    }

    public ChannelViewHolder createChannelViewHolder(ViewGroup parent, int viewType) {
        Context iContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(iContext);

        // Passing false leaves attaching the row to the RecyclerView, which inflation needs only
        // for the parent's layout params.
        View view = inflater.inflate(R.layout.record_channel_row, parent, false);

        ChannelViewHolder viewHolder = new ChannelViewHolder(view);

        return viewHolder;
    }

    /**
     * The click listener reads channels when the tap happens, using the position captured at bind
     * time.
     */
    public void bindChannelViewHolder(ChannelViewHolder holder, final int position) {
        holder.nameView.setText(channels.get(position).getName());
        holder.nameView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String cName = channels.get(position).getId();
                // Stays 0 when no id matches, so an unmatched channel is reported as index 0.
                int allPosition = 0;

                // locate the clicked channel in the full channel list
                for(int i=0;i<allChannels.size();i++){
                    String allName = allChannels.get(i).getId();
                    // The first match wins. For example, full ids [a, B, c] with shown list [c]:
                    // tapping row 0 compares "c" against each id and stops at i = 2, so 2 is
                    // reported.
                    if(cName.equalsIgnoreCase(allName)){
                        allPosition = i;
                        break;
                    }
                }

                listener.onChannelSelected(allPosition, channels.get(position));
            }
        });
    }

    public void setChannels(List<Channel> iList){
        // An empty list is ignored, so the previous rows stay on screen.
        if(!iList.isEmpty()){
            channels = iList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount(){
        // Throws only if the constructor was given no list.
        return channels.size();
    }

}
