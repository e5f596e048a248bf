/*
 * Lists the programmes of one EpgProgram vertically, each row showing a title and a start label.
 * When a row gains focus, its title, description, "start - end" labels and a day/month/year date
 * go to showProgramInfo. Clicking the title or the row asks the listener for playCatchup at that
 * index. The programme on air now gets the picture_background drawable, and other rows get
 * row_background.
 */
package com.vellavik.myiptvfree.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavik.myiptvfree.R;
import com.vellavik.myiptvfree.model.EpgProgram;
import com.vellavik.myiptvfree.listener.ProgramInfoListener;

import java.util.Calendar;

public class EpgModeAdapter extends RecyclerView.Adapter<EpgModeAdapter.EpgModeViewHolder> {

    private EpgProgram epgData;
    private final ProgramInfoListener listener;
    private Context context;

    public static class EpgModeViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public LinearLayout layout;

        public EpgModeViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.title);
            timeView = (TextView) v.findViewById(R.id.time);
            layout = (LinearLayout) v.findViewById(R.id.layout);
        }

    }

    /**
     * One row layout serves every view type.
     */
    public EpgModeViewHolder newViewHolder(ViewGroup parent, int viewType) {
        //ListAdapter Row View
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.epgmode_row, parent, false);

        // Return a new holder instance
        EpgModeViewHolder vh = new EpgModeViewHolder(v);
        return vh;
    }

    /**
     * All lists from epgData are read by the bound position, so the titles, labels, descriptions,
     * starts and ends must line up and be at least as long as titles.
     */
    public void fillViewHolder(EpgModeViewHolder holder, final int position) {
        holder.titleView.setText(epgData.getTitles().get(position));
        holder.timeView.setText(epgData.getStartLabels().get(position));
        holder.layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus reports anything, and the lists are read when focus arrives,
                // not at bind.
                if (hasFocus) {
                    String title = epgData.getTitles().get(position);
                    String description = epgData.getDescriptions().get(position);
                    String channelTime = epgData.getStartLabels().get(position)
                            + " - " + epgData.getEndLabels().get(position);
                    Calendar cal = epgData.getStarts().get(position);
                    // Calendar.MONTH counts from 0, hence the + 1: day 5 with MONTH 2 gives "5/3/"
                    // followed by the year.
                    String date = cal.get(Calendar.DAY_OF_MONTH) + "/"
                            + (cal.get(Calendar.MONTH) + 1) + "/"
                            + cal.get(Calendar.YEAR);
                    listener.showProgramInfo(title, description, channelTime, date);
                }
            }
        });
        // The title and the whole row both start catch-up play for the same bound index, so a
        // click on either one works.
        holder.titleView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Log.d("Guy", "onClick: ");
                listener.playCatchup(position);
            }

        });
        holder.layout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Log.d("Guy", "onClick: ");
                listener.playCatchup(position);
            }

        });

        // A recycled view that was current gets the row's own background back.
        if (isCurrent(epgData.getStarts().get(position), epgData.getEnds().get(position))) {
            Drawable bckImage;
            bckImage = ContextCompat.getDrawable(context, R.drawable.picture_background);
            holder.layout.setBackground(bckImage);
        } else {
            holder.layout.setBackgroundResource(R.drawable.row_background);
        }
    }

    /**
     * The caller's EpgProgram is kept, and the item count follows its titles list.
     */
    public EpgModeAdapter(EpgProgram epgData, Context context, ProgramInfoListener listener) {
        this.context = context;
        this.epgData = epgData;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return epgData.getTitles().size();
    }

    @Override
    public void onBindViewHolder(EpgModeViewHolder viewHolder, int position) {
        fillViewHolder(viewHolder, position);
    }

    @Override
    public EpgModeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    private boolean isCurrent(Calendar start, Calendar end) {
        // As in EpgAdapter, a now equal to the start or end instant does not count as current.
        Calendar rightNow = Calendar.getInstance();
        // Same rule as in EpgAdapter: day of month of the start or of the end matching, plus now
        // strictly inside the programme window.
        return (start.get(Calendar.DAY_OF_MONTH) == rightNow.get(Calendar.DAY_OF_MONTH)
                || end.get(Calendar.DAY_OF_MONTH) == rightNow.get(Calendar.DAY_OF_MONTH))
                && rightNow.after(start) && rightNow.before(end);
    }

}
