/*
 * Binds channel rows that each show a zero-based number, a name, a logo loaded with Glide and a
 * nested horizontal strip of that channel's programmes. Each bind builds a fresh EpgAdapter for
 * the strip and scrolls it to the programme on air now. Focus on a row sends that programme's
 * details, or a "No Information" placeholder, to onDetailsLoaded. A click on the row, logo or
 * title asks onItemLoaded to play the channel's URL, and on touchscreen devices a long press on
 * any of them calls onIndexRemoved. names, urls and channels are parallel lists read by the same
 * index.
 */
package com.vellavik.myiptvfree.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vellavik.myiptvfree.R;
import com.vellavik.myiptvfree.PlaylistListener;
import com.vellavik.myiptvfree.model.Channel;
import com.vellavik.myiptvfree.model.EpgProgram;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {

    private List<String> names;
    private List<String> logos;
    private List<String> urls;
    private List<Channel> channels;
    private PlaylistListener listener;
    /**
     * These are reassigned on each bind, so they hold whatever the last bound row created.
     */
    private LinearLayoutManager layoutManager;
    private EpgAdapter epgAdapter;
    private Context context;
    /**
     * -1 matches no row, so until setSelectedPosition is called no row is selected or asks for
     * focus.
     */
    private int selectedPosition = -1;
    private String theme;
    /**
     * Passed unchanged to every EpgAdapter, so the programme strip uses the same theme and size as
     * the channel row.
     */
    private final String style;
    private String size;

    public static class PlaylistViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView epgRecycler;
        public TextView titleView;
        public TextView positionView;
        public ImageButton logoButton;
        public View divider;

        public PlaylistViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.title);
            logoButton = (ImageButton) v.findViewById(R.id.logo);
            epgRecycler = (RecyclerView) v.findViewById(R.id.epgRecyclerView);
            divider = v.findViewById(R.id.divider);
            positionView = (TextView) v.findViewById(R.id.position);
        }
    }

    /**
     * The layout is picked the same way as in EpgAdapter.newViewHolder: the dark set for "dark" or
     * "night", the light set otherwise, and a default layout for any size other than xsmall,
     * small, large and xlarge.
     */
    public PlaylistViewHolder newViewHolder(ViewGroup parent, int viewType) {
        //PlaylistAdapter Row View
        View v;
        if (theme.equalsIgnoreCase("dark") || theme.equalsIgnoreCase("night")) {
            if (size.equalsIgnoreCase("xsmall")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row_dark_xsmall, parent, false);
            } else if (size.equalsIgnoreCase("small")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row_dark_small, parent, false);
            } else if (size.equalsIgnoreCase("large")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row_dark_large, parent, false);
            } else if (size.equalsIgnoreCase("xlarge")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row_dark_xlarge, parent, false);
            } else {
                //ListAdapter Row View
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.playlist_row_dark, parent, false);
            }
        } else {
            if (size.equalsIgnoreCase("xsmall")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row_xsmall, parent, false);
            } else if (size.equalsIgnoreCase("small")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row_small, parent, false);
            } else if (size.equalsIgnoreCase("large")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row_large, parent, false);
            } else if (size.equalsIgnoreCase("xlarge")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row_xlarge, parent, false);
            } else {
                //ListAdapter Row View
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.playlist_row, parent, false);
            }
        }

        // Return a new holder instance
        PlaylistViewHolder vh = new PlaylistViewHolder(v);
        return vh;
    }

    public void fillViewHolder(PlaylistViewHolder holder, final int position) {

        // A null EpgProgram means the channel has no guide; focus then reports "No Information"
        // and the strip stays empty.
        final EpgProgram epg = channels.get(position).getEpg();
        final Channel channel = channels.get(position);

        holder.titleView.setText(names.get(position));
        // Positions count from 0, so the first row reads "0.".
        holder.positionView.setText(position + ".");
        // The image address is taken from urls at the same index.
        Uri imageUri = Uri.parse(urls.get(position));

        // Only gaining focus reports, using the programme airing at the moment focus arrives
        // rather than at bind time.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    reportProgram(epg, channel, position);
                }
            }
        });

        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
            // Focus is requested after this bind's focus listener is set, so the selected row
            // reports its own programme.
            holder.itemView.requestFocus();
        } else {
            holder.itemView.setSelected(false);
        }

        // The handler passes the bound position and also holder.getAdapterPosition() at click
        // time, which can differ after items move and is -1 when the holder has no current adapter
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                listener.onItemLoaded(channel.getUrl(), position, holder.getAdapterPosition(), holder);
            }

        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View v) {
                // Long-press removal is limited to touchscreen devices; a removal consumes the long
                // press, so no click follows it. Otherwise it continues to other handlers.
                if (context.getApplicationContext().getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
                    listener.onIndexRemoved(position);
                    return true;
                }
                return false;
            }

        });

        // Same touchscreen rule as the row's long press.
        holder.logoButton.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View v) {
                if (context.getApplicationContext().getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
                    listener.onIndexRemoved(position);
                    return true;
                }
                return false;
            }

        });

        holder.titleView.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View v) {
                if (context.getApplicationContext().getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
                    listener.onIndexRemoved(position);
                    return true;
                }
                return false;
            }

        });

        // The logo and the title repeat the row's click, so a tap on either one loads the channel.
        holder.logoButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                listener.onItemLoaded(channel.getUrl(), position, holder.getAdapterPosition(), holder);
            }

        });

        holder.titleView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                listener.onItemLoaded(channel.getUrl(), position, holder.getAdapterPosition(), holder);
            }

        });

        // "No Logo" is the marker for a row without an image; such rows show the placeholder, not
        // what the recycled button last showed.
        if (!urls.get(position).equals("No Logo")) {
            // RoundedCorners takes its radius in pixels, so logos get 16 px corners whatever the
            // screen density.
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new RoundedCorners(16));
            Glide.with(context)
                    .load(imageUri)
                    .apply(requestOptions)
                    .into(holder.logoButton);
        } else {
            // Clearing cancels any load still pending for this recycled button, so a late image
            // cannot replace the placeholder.
            Glide.with(context).clear(holder.logoButton);
            holder.logoButton.setImageResource(R.drawable.ic_logo);
        }


        holder.epgRecycler.setFocusable(false);
        holder.epgRecycler.setHasFixedSize(true);
        // A LayoutManager can be attached to only one RecyclerView, so each bind creates its own
        // instead of sharing one.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.epgRecycler.setLayoutManager(layoutManager);

        // Without a guide the strip gets an empty title list and nulls, so it shows no rows and
        // its clicks do nothing.
        if (epg != null) {
            epgAdapter = new EpgAdapter(epg.getTitles(), epg.getStarts(),
                    epg.getEnds(), channel, epg, position, listener, this.style, context);
        } else {
            List<String> emptyTitles = new ArrayList<String>();
            epgAdapter = new EpgAdapter(emptyTitles, null,
                    null, null, null, position, listener, this.style, context);
        }
        holder.epgRecycler.setAdapter(epgAdapter);

        if (epg != null) {
            // Both scroll calls target the airing index: the first jumps straight there, and the
            // second requests a smooth scroll to the same index.
            int i = currentIndex(epg.getStarts(), epg.getEnds());
            if (i != -1) {
                holder.epgRecycler.scrollToPosition(i);
                holder.epgRecycler.smoothScrollToPosition(i);
            }
        }
    }

    /**
     * style must contain "-" and is split as in EpgAdapter, so "dark-small" gives theme "dark" and
     * size "small".
     */
    public PlaylistAdapter(List<String> names, List<String> logos, List<String> urls,
                           List<Channel> channels, final String style, Context context,
                           PlaylistListener listener) {
        this.names = names;
        this.logos = logos;
        this.urls = urls;
        this.context = context;
        this.channels = channels;
        this.style = style;
        String[] styleDetail = style.split("-");
        theme = styleDetail[0];
        size = styleDetail[1];
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count comes from names, so urls and channels must be at least that long.
        return names.size();
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder viewHolder, int position) {
        fillViewHolder(viewHolder, position);
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    /**
     * Finds the airing programme the same way as the strip's scroll, then passes its title,
     * description and a "start - end" time along with the channel's logo and name. With no guide,
     * or nothing airing, it sends "No Information" and empty strings instead.
     */
    private void reportProgram(EpgProgram epg, Channel channel, int position) {
        if (epg != null) {
            int i = currentIndex(epg.getStarts(), epg.getEnds());
            if (i != -1) {
                String title = epg.getTitles().get(i);
                String description = epg.getDescriptions().get(i);
                String channelTime = epg.formatStartTimes().get(i) + " - " + epg.formatEndTimes().get(i);
                String logo = channel.getLogo();
                String name = channel.getName();
                listener.onDetailsLoaded(title, description, channelTime, logo, name, position);
            } else {
                String logo = channel.getLogo();
                String name = channel.getName();
                listener.onDetailsLoaded("No Information", "", "", logo, name, position);
            }
        } else {
            String logo = channel.getLogo();
            String name = channel.getName();
            listener.onDetailsLoaded("No Information", "", "", logo, name, position);
        }
    }

    /**
     * This only stores the index; it takes effect when that row is next bound, because nothing
     * here notifies the RecyclerView.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Start is inclusive and end exclusive, and the first match wins: for 20:00 to 21:00, now at
     * 20:00 matches and now at 21:00 does not, giving -1 if nothing else airs.
     * EpgAdapter.isCurrent, by contrast, needs now strictly after the start and a matching day of
     * month.
     */
    private int currentIndex(List<Calendar> startDates, List<Calendar> endDates) {
        Date currentDate = new Date();
        Date startDate;
        Date endDate;

        for (int i = 0; i < startDates.size(); i++) {
            startDate = startDates.get(i).getTime();
            endDate = endDates.get(i).getTime();
            if ((currentDate.after(startDate) || startDate.equals(currentDate)) && currentDate.before(endDate)) {
                return i;
            }
        }
        return -1;
    }

}
