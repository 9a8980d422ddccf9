/*
 * Lists reading-evaluation details in a RecyclerView, each row showing a ReadingEvalDetails title
 * and week. listItems is the caller's list and is the one drawn on screen. listItemsFull is a copy
 * taken at construction, and the filter searches it by title or week before refilling listItems in
 * place. A row tap reports that row's position in the current, possibly filtered, list to the
 * OnReadingEvalDetailsListener.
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
import com.talsarex.k2school.dal.ReadingEvalDetails;

import java.util.ArrayList;
import java.util.List;

public class Adapter_ReadingEvalDetails extends RecyclerView.Adapter<Adapter_ReadingEvalDetails.ViewHolder> implements Filterable {
    private static final String TAG = "Adapter_ReadingEvalDeta";
    /**
     * The caller's own list; filtering clears and refills it, so the caller's list also ends up
     * holding only the filtered items.
     */
    private List<ReadingEvalDetails> listItems;
    /**
     * Copy made in the constructor and never changed afterwards, so the filter cannot see items
     * added to the caller's list later.
     */
    private List<ReadingEvalDetails> listItemsFull;
    private Context context;
    private OnReadingEvalDetailsListener mOnReadingEvalDetailsListener;
    private boolean mGetFromInternet = false;
    private utility objUtility;

    public Adapter_ReadingEvalDetails(
            Context context,
            List<ReadingEvalDetails> listItems,
            OnReadingEvalDetailsListener OnReadingEvalDetailsListener,
            boolean GetFromInternet
    ) {
        this.listItems = listItems;
        // Copied before any filter runs, since publishResults empties listItems and a shared
        // reference would lose the search source.
        this.listItemsFull=new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet=GetFromInternet;
        this.mOnReadingEvalDetailsListener=OnReadingEvalDetailsListener;
        objUtility = new utility();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

        // i is a position in the current listItems, which may be a filtered subset.
        final ReadingEvalDetails rec = listItems.get(i);

        holder.txtv1.setText(rec.getRetitle());

        holder.txtv2.setText(rec.getReWeek());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View row = StaticHelpers.inflateLayout(viewGroup, R.layout.k2_item_list27, viewGroup, false);
        ViewHolder mViewHolder = new ViewHolder(row, this.mOnReadingEvalDetailsListener);
        return mViewHolder;
    }


    /**
     * Returns the given position boxed, without looking anything up in listItems.
     */
    public Object getItem(int Position)
    {
        return Position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView txtv1,txtv2;
        public final OnReadingEvalDetailsListener listener;

        /**
         * Every holder gets the adapter's single listener, so one callback handles taps for all
         * rows.
         */
        public ViewHolder(@NonNull View itemView, OnReadingEvalDetailsListener reEvalListener) {
            super(itemView);


            txtv1 = itemView.findViewById(R.id.k2_item_list27_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list27_txtv2);


            this.listener = reEvalListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The reported position belongs to the current listItems, so after filtering the
            // caller must index the filtered list; it is NO_POSITION (-1) while the row is being
            // removed.
            listener.OnReadingEvalDetailsListener(getAdapterPosition());
        }
    }

    public interface OnReadingEvalDetailsListener {
        /**
         * p is the tapped row's adapter position.
         */
        void OnReadingEvalDetailsListener(int p);

    }


    @Override
    public Filter getFilter() {
        return ReadingEvalDetailsFilter;
    }


    /**
     * performFiltering runs off the main thread and only reads listItemsFull; publishResults runs
     * on the main thread and swaps the contents of listItems.
     */
    private Filter ReadingEvalDetailsFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<ReadingEvalDetails> filteredList = new ArrayList<>();
            // A null or empty query brings back every item from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String fnconstraint = StaticHelpers.normalize(constraint);

                for (ReadingEvalDetails item : listItemsFull) {

                    // An item is kept if either its title or its week, lowercased, contains the
                    // normalized query; e.g. a title "Story Time" becomes "story time" and is kept
                    // for the query "time". Both getters must be non-null.
                    if (item.getRetitle().toLowerCase().contains(fnconstraint) ||
                            item.getReWeek().toLowerCase().contains(fnconstraint)
                    ) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }



        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Refills the same list object instead of replacing it, then redraws every row, since
            // no per-item change is worked out.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


}
