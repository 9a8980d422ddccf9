/*
 * Shows one line per grade record in a RecyclerView, built from the first-term average, with text
 * search over both term averages. Rows come from the live list, which is the caller's list passed
 * to the constructor. The filter searches a copy made in the constructor and then clears and
 * refills the live list before redrawing. Each row reuses the three-text layout and hides the two
 * lower texts. Clicks send the adapter position to the listener.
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
import com.talsarex.k2school.dal.stdGrade;

import java.util.ArrayList;
import java.util.List;

public class Adapter_stdGrade extends RecyclerView.Adapter<Adapter_stdGrade.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_income";
    private List<stdGrade> listItems;
    /**
     * Snapshot copied once at construction; an empty query restores it in full.
     */
    private List<stdGrade> listItemsFull;
    private Context context;
    private utility objUtility;
    private boolean mGetFromInternet = false;
    private OnstdGradeListener mOnstdGradeListener;

    public Adapter_stdGrade(Context context,
                                    List<stdGrade> listItems,
                                    OnstdGradeListener OnstdGradeListener,
                                    boolean GetFromInternet ) {
        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = GetFromInternet;
        mOnstdGradeListener = OnstdGradeListener;
        objUtility = new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list2, parent, false);
        return new ViewHolder(convertView, mOnstdGradeListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        stdGrade listItemsLocal = listItems.get(position);

        // The first-term average must be an integer string, or Integer.parseInt throws
        // NumberFormatException here; for example, "3" gives convertinttomah(3), then a space,
        // then "3".
        String label = objUtility.convertinttomah(Integer.parseInt(listItemsLocal.getAvrTerm1())) + " " + listItemsLocal.getAvrTerm1() ;

        holder.txtv1.setText(label);
        // Both lower texts are hidden on every bind, so only the label line shows.
        holder.txtv2.setVisibility(View.GONE);
        holder.txtv3.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return stdGradeFilter;
    }

    /**
     * getFilter returns this same instance on every call; Android's Filter runs performFiltering
     * on a worker thread and publishResults on the UI thread.
     */
    private Filter stdGradeFilter = new Filter() {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<stdGrade> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);

                // The second-term average is searched even though it is not displayed, so a row
                // can match on text the user cannot see.
                for (stdGrade item : listItemsFull) {
                    if (item.getAvrTerm1().toLowerCase().contains(filterPattern)
                            || item.getAvrTerm2().toLowerCase().contains(filterPattern)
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
        public final void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the contents of the caller's list in place and redraws every row.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtv1, txtv2, txtv3;
        public final OnstdGradeListener listener;

        public ViewHolder(@NonNull View item, OnstdGradeListener listener) {
            super(item);
            txtv1 = item.findViewById(R.id.k2_item_list2_txtv1);
            txtv2 = item.findViewById(R.id.k2_item_list2_txtv2);
            txtv3 = item.findViewById(R.id.k2_item_list2_txtv3);
            this.listener = listener;

            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // May pass RecyclerView.NO_POSITION (-1) if the row is clicked while its removal is
            // pending.
            listener.OnstdGradeListener(getAdapterPosition());
        }
    }

    public interface OnstdGradeListener {
        void OnstdGradeListener(int position);
    }

}
