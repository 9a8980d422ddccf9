/*
 * Shows meeting time slots in a RecyclerView, one row per Meeting_users_timelist item, and lets
 * the list be searched by date. The constructor keeps the caller's list as the displayed list and
 * copies it once as the unfiltered source. The Filter reads only that copy, then clears and
 * refills the displayed list in place, so after a search the caller's list object holds only the
 * matching rows. Each ViewHolder sends row taps straight to the listener given to the constructor,
 * along with the adapter position.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Meeting_users_timelist;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Meeting_users_timelist extends RecyclerView.Adapter<Adapter_Meeting_users_timelist.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_Meeting_users_t";
    /**
     * Rows are bound from this list. It is the same object the caller passed in, and
     * publishResults empties and refills it.
     */
    private List<Meeting_users_timelist> listItems;
    /**
     * A shallow copy taken once in the constructor. Every filter pass starts from it, so an empty
     * query brings back the original rows. Later changes to the caller's list do not reach this
     * copy.
     */
    private List<Meeting_users_timelist> listItemsFull;
    private Context context;
    private utility objUtility;
    private boolean mGetFromInternet = false;
    public Class_ImageLoader imageLoader;
    private OnMeetingUsersTimelistListener mOnMeetingUsersTimelistListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1;
        public ImageView img1;
        /**
         * These colours are read from the inflated layout before any bind changes them, so
         * onBindViewHolder can put them back on a recycled holder.
         */
        private final ColorStateList txtv1DefaultColors;
        public final OnMeetingUsersTimelistListener listener1;

        public ViewHolder(@NonNull View itemView, OnMeetingUsersTimelistListener listener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list6_txtv1);
            img1 = itemView.findViewById(R.id.k2_item_list6_img1);
            txtv1DefaultColors = txtv1.getTextColors();

            listener1 = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the holder's current adapter position. If the holder is no longer attached to
            // the adapter, this is RecyclerView.NO_POSITION (-1), and it is forwarded unchanged.
            listener1.OnMeetingUsersTimelistListener(getAdapterPosition());
        }
    }

    /**
     * The owning screen implements this callback. The position it receives indexes the displayed
     * list, which may be filtered.
     */
    public interface OnMeetingUsersTimelistListener {
        void OnMeetingUsersTimelistListener(int position);
    }

    public Adapter_Meeting_users_timelist(Context context, List<Meeting_users_timelist> listItems, OnMeetingUsersTimelistListener mOnMeetingUsersTimelistListener, boolean mGetFromInternet) {
        this.listItems = listItems;
        listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = mGetFromInternet;
        this.imageLoader = new Class_ImageLoader(context); //Manages images
        this.mOnMeetingUsersTimelistListener = mOnMeetingUsersTimelistListener;

        objUtility = new utility();
    }

    @NonNull
    @Override
    public Adapter_Meeting_users_timelist.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list6, parent, false);
        // Every holder gets the same listener instance that was passed to the constructor.
        ViewHolder vh = new ViewHolder(v, mOnMeetingUsersTimelistListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final Adapter_Meeting_users_timelist.ViewHolder holder, int position) {
        final Meeting_users_timelist listItem = listItems.get(position);

        // The row text joins the date, a fixed literal and the time into one line.
        holder.txtv1.setText(listItem.getmDate() + "، ساعت " + listItem.getmTime());

        // Both branches set visibility and colour because holders are recycled: a holder that last
        // showed a non-free slot would otherwise keep its check icon and grey text. The test is
        // exact and case-sensitive, so "Free" or any other value takes the else branch.
        if (listItems.get(position).getmStatus().equals("free")) {
            holder.img1.setVisibility(View.GONE);
            holder.txtv1.setTextColor(holder.txtv1DefaultColors);
        } else {
            holder.img1.setVisibility(View.VISIBLE);
            holder.img1.setImageResource(R.drawable.ic_check_green);
            holder.txtv1.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int pos) {
        return pos;
    }

    private Filter orgFileThreadFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Meeting_users_timelist> filteredList = new ArrayList<>();
            // A null or empty query copies the whole snapshot, which undoes any earlier search.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                // Item dates are lowercased, but the query only goes through
                // StaticHelpers.normalize. A row matches when that normalized query is a substring
                // of the lowercased date.
                String filtertext = StaticHelpers.normalize(charSequence);
                for (Meeting_users_timelist sampleItem : listItemsFull) {
                    if (sampleItem.getmDate().toLowerCase().contains(filtertext)) {
                        filteredList.add(sampleItem);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Android's Filter calls performFiltering on a worker thread and this method on the
            // main thread. Refilling the same list object means getItemCount and onBindViewHolder
            // see the new rows, and notifyDataSetChanged then redraws every row.
            listItems.clear();
            listItems.addAll((List)filterResults.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        // Each call returns the same Filter instance.
        return orgFileThreadFilter;
    }
}
