/*
 * Shows group names one per row from the group_row layout and reports the tapped row's index to
 * the listener's onIndexSelected. Tapping the name text or the surrounding row has the same
 * effect.
 */
package com.vellavik.myiptvfree.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavik.myiptvfree.R;
import com.vellavik.myiptvfree.PlaylistListener;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    final private List<String> groups;
    final private Context context;
    final private PlaylistListener listener;

    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rowLayout;
        public TextView nameView;

        public GroupViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.name);
            rowLayout = (LinearLayout) v.findViewById(R.id.groupRowLayout);
        }
    }

    /**
     * The caller's list is kept rather than a copy, so later changes to it show only after the
     * adapter is notified.
     */
    public GroupAdapter(List<String> groups, Context context, PlaylistListener listener) {
        this.groups = groups;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The same row layout is inflated whatever the view type.
     */
    public GroupViewHolder newViewHolder(ViewGroup parent, int viewType) {
        //ListAdapter Row View
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_row, parent, false);

        // Return a new holder instance
        GroupViewHolder vh = new GroupViewHolder(v);
        return vh;
    }

    public void fillViewHolder(GroupViewHolder holder, final int position) {
        holder.nameView.setText(groups.get(position));
        // The index is captured when the row is bound, so a click reports the position the row had
        // at that time.
        holder.nameView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                listener.onIndexSelected(position);
            }

        });
        // The row has its own handler, so taps on the row outside the name text also select the
        // group.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                listener.onIndexSelected(position);
            }

        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the group list's size, so that list must not be null.
        return groups.size();
    }

    @Override
    public void onBindViewHolder(GroupViewHolder viewHolder, int position) {
        fillViewHolder(viewHolder, position);
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

}
