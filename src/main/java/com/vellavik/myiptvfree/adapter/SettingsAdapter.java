/*
 * Lists setting names as rows and turns a tap on a row into one of three SettingsActionListener
 * actions, chosen by the row's position. The string list is given at construction and the adapter
 * keeps that same reference. Row 0 opens the playlist editor, row 1 the account info and row 2 the
 * theme menu. A tap on any later row does nothing, so the order of the names must follow this
 * mapping.
 */
package com.vellavik.myiptvfree.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavik.myiptvfree.R;
import com.vellavik.myiptvfree.listener.SettingsActionListener;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>  {

    /**
     * Entry order must match the position switch in bindSettingsViewHolder, because a row's action
     * depends only on its index.
     */
    private final List<String> items;
    private final Context context;
    private final SettingsActionListener listener;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int position) {
        bindSettingsViewHolder(holder, position);
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSettingsViewHolder(parent, viewType);
    }

    public static class SettingsViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        /**
         * Clicks are attached to this whole row container, so a tap anywhere in the row counts,
         * not only on the text.
         */
        public LinearLayout rowLayout;

        public SettingsViewHolder(View iView) {
            super(iView);
            nameView = iView.findViewById(R.id.name);
            rowLayout = iView.findViewById(R.id.layout);
        }
    }

    public SettingsAdapter(List<String> iList, Context iContext, SettingsActionListener iListener){
        items = iList;
        context = iContext;
        listener = iListener;
    }

    public SettingsViewHolder createSettingsViewHolder(ViewGroup parent, int viewType) {
        Context iContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(iContext);

        // settings_row must contain views with ids name and layout, because the view holder looks
        // up both.
        View view = inflater.inflate(R.layout.settings_row, parent, false);

        SettingsViewHolder viewHolder = new SettingsViewHolder(view);

        return viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindSettingsViewHolder(SettingsViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position));

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; positions above 2 match no case and are
                // ignored.
                switch (position) {
                    case 0:
                        listener.showPlaylistEditor();
                        break;
                    case 1:
                        listener.showAccountInfo();
                        break;
                    case 2:
                        listener.showThemeMenu();
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount(){
        return items.size();
    }
}
