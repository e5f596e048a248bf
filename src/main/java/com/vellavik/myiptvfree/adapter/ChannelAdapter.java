/*
 * Shows one channel name per row and, when a name is tapped, passes that channel's URL to the
 * listener's onError callback. The list can be swapped later through setChannels, which makes the
 * RecyclerView rebind every row.
 */
package com.vellavik.myiptvfree.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavik.myiptvfree.R;
import com.vellavik.myiptvfree.PlaylistListener;
import com.vellavik.myiptvfree.model.Channel;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    private List<Channel> channels;
    private PlaylistListener listener;

    public ChannelAdapter(List<Channel> channels, PlaylistListener listener) {
        this.channels = channels;
        this.listener = listener;
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public ChannelViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.name);
        }
    }

    /**
     * The same record_channel_row layout is inflated for every view type, because the adapter has
     * only one kind of row.
     */
    public ChannelViewHolder newViewHolder(ViewGroup parent, int viewType) {
        //ListAdapter Row View
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.record_channel_row, parent, false);

        // Return a new holder instance
        ChannelViewHolder vh = new ChannelViewHolder(v);
        return vh;
    }

    public void fillViewHolder(ChannelViewHolder holder, final int position) {
        // channels comes from the constructor or the last non-empty setChannels; getItemCount and
        // this line read it directly.
        holder.nameView.setText(channels.get(position).getName());

        // The handler reads the list at click time with the position captured at bind, so after
        // the list is replaced it looks up the entry in the new list.
        holder.nameView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String url = channels.get(position).getUrl();
                listener.onError(url);
            }

        });
    }

    @Override
    public int getItemCount() {
        // Throws only if the constructor was given no list.
        return channels.size();
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder viewHolder, int position) {
        fillViewHolder(viewHolder, position);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    /**
     * An empty list is ignored and the previous rows stay on screen, so calling setChannels with a
     * list of size 0 changes nothing; a null list throws on isEmpty.
     */
    public void setChannels(List<Channel> channels) {
        if (!channels.isEmpty()) {
            this.channels = channels;
            this.notifyDataSetChanged();
        }
    }

}
