/*
 * Builds one channel's horizontal strip of programme titles from parallel lists of titles, start
 * times and end times. Each title is as wide as its programme is long. The programme on air now
 * gets a bold, coloured title over a background whose drawable level follows how much of it has
 * elapsed. Binding that row also reports its index to the listener and stores it in a static
 * field. Tapping a title sends that programme's details, read from the EpgProgram at the same
 * index, to onDetailsLoaded, and the style string picks one of ten row layouts.
 */
package com.vellavik.myiptvfree.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavik.myiptvfree.R;
import com.vellavik.myiptvfree.PlaylistListener;
import com.vellavik.myiptvfree.model.Channel;
import com.vellavik.myiptvfree.model.EpgProgram;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EpgAdapter extends RecyclerView.Adapter<EpgAdapter.EpgViewHolder> {

    /**
     * titles, starts and ends are read by the same index; starts may be null when there is no
     * guide, which turns off highlighting and sizing.
     */
    private List<String> titles;
    private List<Calendar> starts;
    private List<Calendar> ends;
    private EpgProgram epgSource;
    private int position;
    private PlaylistListener listener;
    /**
     * Because this is static, every instance writes the same value; it holds the index from
     * whichever airing row was bound last.
     */
    public static int currentPosition;
    private Context context;
    private final Channel channel;
    private final String theme;
    private String size;
    private View currentView;

    public static class EpgViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public LinearLayout rowLayout;
        // The row layout's own look, put back when a recycled view shows a programme not airing.
        private final Drawable defaultBackground;
        private final ColorStateList defaultColors;

        public EpgViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.title);
            rowLayout = (LinearLayout) v.findViewById(R.id.row);
            // These are read before any bind touches the view, so they keep the layout's own
            // background and text colours.
            defaultBackground = titleView.getBackground();
            defaultColors = titleView.getTextColors();
        }

    }

    /**
     * Theme "dark" or "night" (any case) selects the dark layouts and any other theme the light
     * ones; xsmall, small, large and xlarge each have their own layout, and any other size falls
     * back to the plain one, so "night-medium" inflates epg_row_dark.
     */
    public EpgViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (theme.equalsIgnoreCase("dark") || theme.equalsIgnoreCase("night")) {
            if (size.equalsIgnoreCase("xsmall")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_row_dark_xsmall, parent, false);
            } else if (size.equalsIgnoreCase("small")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_row_dark_small, parent, false);
            } else if (size.equalsIgnoreCase("large")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_row_dark_large, parent, false);
            } else if (size.equalsIgnoreCase("xlarge")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_row_dark_xlarge, parent, false);
            } else {
                //ListAdapter Row View
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.epg_row_dark, parent, false);
            }
        } else {
            if (size.equalsIgnoreCase("xsmall")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_row_xsmall, parent, false);
            } else if (size.equalsIgnoreCase("small")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_row_small, parent, false);
            } else if (size.equalsIgnoreCase("large")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_row_large, parent, false);
            } else if (size.equalsIgnoreCase("xlarge")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_row_xlarge, parent, false);
            } else {
                //ListAdapter Row View
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.epg_row, parent, false);
            }
        }

        // Return a new holder instance
        EpgViewHolder vh = new EpgViewHolder(v);
        return vh;
    }

    public void fillViewHolder(EpgViewHolder holder, final int position) {
        holder.titleView.setText(titles.get(position));
        currentView = holder.itemView;
        if (starts != null && !starts.isEmpty()) {
            // ends must hold at least as many entries as starts, because it is read at the same
            // index.
            if (isCurrent(starts.get(position), ends.get(position))) {
                // This runs on each bind of the airing row, so scrolling that row back into view
                // reports the index again.
                listener.onIndexAdded(position);
                currentPosition = position;
                // scaled to the drawable level range
                long progress = progressPercent(starts.get(position).getTime(), ends.get(position).getTime()) * 100;

                Drawable bckImage;
                //Preparando el fondo del progreso
                if (theme.equalsIgnoreCase("night")) {
                    bckImage = ContextCompat.getDrawable(context, R.drawable.epg_selector_dark_darker);
                    holder.titleView.setBackground(bckImage);
                } else {
                    bckImage = ContextCompat.getDrawable(context, R.drawable.epg_selector);
                    holder.titleView.setBackground(bckImage);
                }

                bckImage = holder.titleView.getBackground();
                bckImage.setLevel((int) progress + 5);

                // Both theme branches below set the same fixed text colour.
                holder.titleView.setTypeface(null, Typeface.BOLD);
                if (theme.equalsIgnoreCase("dark")) {
                    holder.titleView.setTextColor(Color.parseColor("#FFFF8800"));
                } else {
                    holder.titleView.setTextColor(Color.parseColor("#FFFF8800"));
                }
            } else {
                // Every change the airing branch makes to the title is undone here, because
                // recycled holders may still carry it.
                holder.titleView.setBackground(holder.defaultBackground);
                holder.titleView.setTypeface(null, Typeface.NORMAL);
                holder.titleView.setTextColor(holder.defaultColors);
            }
            // 200 px per half hour of program
            int minutes = (int) minutesBetween(starts.get(position), ends.get(position));
            // Example: a 45-minute programme gives 45 * 200 / 30 = 300 px; integer division drops
            // fractions, so 50 minutes gives 333.
            holder.titleView.setWidth(minutes * 200 / 30);
        }
        // With no EpgProgram, as for a channel without a guide, clicks do nothing. Otherwise the
        // title, description and a "start - end" time string come from its lists at the bound
        // index, and the logo and name come from the channel.
        holder.titleView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (epgSource != null) {
                    String title = epgSource.getTitles().get(position);
                    String description = epgSource.getDescriptions().get(position);
                    String channelTime = epgSource.formatStartTimes().get(position) + " - " + epgSource.formatEndTimes().get(position);
                    String logo = channel.getLogo();
                    String name = channel.getName();
                    listener.onDetailsLoaded(title, description, channelTime, logo, name, position);
                }
            }

        });

    }

    public EpgAdapter(List<String> titles, List<Calendar> starts, List<Calendar> ends, Channel channel, EpgProgram epgSource, int position, PlaylistListener listener, String style, Context context) {
        this.titles = titles;
        this.context = context;
        this.starts = starts;
        this.ends = ends;
        this.epgSource = epgSource;
        this.channel = channel;
        this.listener = listener;
        this.position = position;

        // style must contain at least one "-", or reading the second part throws; "dark-small"
        // gives theme "dark" and size "small", and any further parts are ignored.
        String[] styleDetail = style.split("-");
        theme = styleDetail[0];
        size = styleDetail[1];

    }

    @Override
    public int getItemCount() {
        // titles must not be null; PlaylistAdapter passes an empty list when a channel has no
        // guide.
        return titles.size();
    }

    @Override
    public void onBindViewHolder(EpgViewHolder viewHolder, int position) {
        fillViewHolder(viewHolder, position);
    }

    @Override
    public EpgViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    /**
     * Example of the day rule: a programme running from 23:30 on one day to 00:30 on the next
     * passes on either day, as long as now lies inside it.
     */
    private boolean isCurrent(Calendar start, Calendar end) {
        Calendar rightNow = Calendar.getInstance();
        // Only the day of month of the start or of the end is compared, not month or year,
        // besides the strict now-between-start-and-end test.
        return (start.get(Calendar.DAY_OF_MONTH) == rightNow.get(Calendar.DAY_OF_MONTH)
                || end.get(Calendar.DAY_OF_MONTH) == rightNow.get(Calendar.DAY_OF_MONTH))
                && rightNow.after(start) && rightNow.before(end);
    }

    /**
     * toMinutes truncates, so 90 seconds gives 1, and a window whose end comes before its start
     * gives a negative count.
     */
    public static long minutesBetween(Calendar cstart, Calendar cEnd) {
        long diff = cEnd.getTimeInMillis() - cstart.getTimeInMillis();
        return TimeUnit.MILLISECONDS.toMinutes(diff);
    }

    /**
     * Returns the elapsed share of the window as 0 to 100, and returns 100 when the window is
     * empty or reversed or now falls outside it. For 20:00 to 21:00 at 20:15 it computes 100 * 15
     * min / 60 min = 25.
     */
    private long progressPercent(Date startDate, Date endDate) {
        long date = Calendar.getInstance().getTimeInMillis();
        long start = startDate.getTime();
        long end = endDate.getTime();

        if (start >= end) return 100;
        if (date >= end) return 100;
        if (date <= start) return 100;
        return (100 * (date - start)) / (end - start);
    }

}
