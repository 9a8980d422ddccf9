/*
 * Lists stdpoll records in a RecyclerView with one text line per row, showing getSpdText, and
 * passes row taps to an OnstdpollListener by position. The displayed list is the one given to the
 * constructor, while a copy made at construction is what the Filter searches. Publishing a filter
 * result refills the displayed list in place and redraws every row.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.stdpoll;

import java.util.ArrayList;
import java.util.List;

public class Adapter_stdpoll extends RecyclerView.Adapter<Adapter_stdpoll.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_stdpoll";
    private List<stdpoll> listItems;
    private Context context;
    private boolean mGetFromInternet = false;
    private OnstdpollListener mOnstdpollListener;
    private utility objUtility;

    private List<stdpoll> listItemsFull;

    @Override
    public void onBindViewHolder(@NonNull Adapter_stdpoll.ViewHolder holder, int position) {
        stdpoll listItem = listItems.get(position);
        holder.txtv1.setText(listItem.getSpdText());
        // The shared layout has three text views and this adapter uses only the first, so the
        // other two are set GONE and take no space.
        holder.txtv2.setVisibility(View.GONE);
        holder.txtv3.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public Adapter_stdpoll.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // One row layout serves every item, so viewType is not consulted.
        View v = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list2, parent, false);
        Adapter_stdpoll.ViewHolder viewHolder = new Adapter_stdpoll.ViewHolder(v, mOnstdpollListener);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Adapter_stdpoll(Context context, List<stdpoll> listItems, OnstdpollListener onstdpollListener, boolean mGetFromInternet) {
        this.listItems = listItems;
        // Copy of the initial rows; filtering clears and refills listItems, so without this copy
        // the unfiltered rows would be lost after the first search.
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = mGetFromInternet;
        mOnstdpollListener = onstdpollListener;
        objUtility = new utility();
    }

    //Filtering start.........
    @Override
    public Filter getFilter() {
        return stdpollFilter;
    }

    /**
     * Keeps items whose lowercased getSpdText contains the normalized constraint, and keeps
     * everything in listItemsFull for a null or empty constraint. performFiltering builds a new
     * list rather than touching listItems, which changes only in publishResults.
     */
    private Filter stdpollFilter = new Filter() {
        //runs on background thread
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<stdpoll> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);

                for (stdpoll item : listItemsFull) {
                    if (item.getSpdText().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        //runs on a ui thread
        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            // Refills the same list object so the adapter's count and bindings follow the filtered
            // result.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
    //filtering End.........

    public Object getItem(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtv1, txtv2, txtv3;
        public final OnstdpollListener listener;

        public ViewHolder(@NonNull View view, OnstdpollListener listener) {
            super(view);

            txtv1 = view.findViewById(R.id.k2_item_list2_txtv1);
            txtv2 = view.findViewById(R.id.k2_item_list2_txtv2);
            txtv3 = view.findViewById(R.id.k2_item_list2_txtv3);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it matches the currently filtered listItems.
            listener.OnstdpollListener(getAdapterPosition());
        }
    }

    public interface OnstdpollListener {
        void OnstdpollListener(int position);
    }
}
