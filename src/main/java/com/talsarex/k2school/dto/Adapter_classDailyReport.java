/*
 * Binds classDailyReport records to RecyclerView rows built from layout k2_item_list18, showing
 * the report date and a badge on reports not yet seen. A click on a row goes to the
 * OnclassDailyReportListener given at construction, with the row's adapter position. Filtering
 * matches dates against a snapshot copy taken in the constructor. The result is written back into
 * the caller's list in place, so positions the listener receives refer to the filtered list.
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
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.classDailyReport;

import java.util.ArrayList;
import java.util.List;

public class Adapter_classDailyReport extends RecyclerView.Adapter<Adapter_classDailyReport.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_classDailyRepor";
    private boolean mGetFromInternet = false;
    public Class_ImageLoader imageLoader;
    /**
     * listItems is the caller's list, shown and rewritten by the filter; listItemsFull is the
     * constructor-time copy that every filter pass searches.
     */
    private List<classDailyReport> listItems, listItemsFull;
    private Context context;
    private OnclassDailyReportListener mOnclassDailyReportListener;
    private utility objUtility;

    public Adapter_classDailyReport(Context context, List<classDailyReport> listItems, OnclassDailyReportListener listener, boolean GetFromInternetWithoutOnline) {
        this.listItems = listItems;
        // Without this copy, clearing listItems in publishResults would lose the records hidden by
        // an earlier query.
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = GetFromInternetWithoutOnline;
        this.imageLoader = new Class_ImageLoader(context);
        this.mOnclassDailyReportListener = listener;
        objUtility = new utility();

    }

    @NonNull
    @Override
    public Adapter_classDailyReport.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View item_view = StaticHelpers.inflateLayout(viewGroup, R.layout.k2_item_list18, viewGroup, false);
        return new Adapter_classDailyReport.ViewHolder(item_view, mOnclassDailyReportListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_classDailyReport.ViewHolder holder, int position) {

        // position indexes the current, possibly filtered, listItems.
        classDailyReport item = listItems.get(position);

                holder.txtv1.setText(item.getDrDate());

        // Unseen reports get a "new" badge
        if (item.getIsSeen().equals("False")) {
            // The test is an exact, case-sensitive match on the string "False"; any other value,
            // such as "false", hides the badge. getIsSeen() must not be null.
            holder.txtv2.setVisibility(View.VISIBLE);
            holder.txtv2.setText("جدید");
        } else {
            // GONE also removes the badge's space. Resetting it here is needed because a recycled
            // holder may still show the badge from an earlier item.
            holder.txtv2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Returns the position itself boxed as an Integer, not the record.
     */
    public Object getItem(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtv1, txtv2;
        public final OnclassDailyReportListener listener;

        public ViewHolder(@NonNull View itemView, OnclassDailyReportListener listener) {
            super(itemView);

            this.txtv1 = itemView.findViewById(R.id.k2_item_list18_txtv1);
            this.txtv2 = itemView.findViewById(R.id.k2_item_list18_txtv2);
            this.listener = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() may be RecyclerView.NO_POSITION (-1) during pending adapter
            // changes, and it is forwarded as-is.
            listener.OnclassDailyReportListener(getAdapterPosition());
        }
    }

    @Override
    public Filter getFilter() {
        return classDailyReportFilter;
    }

    private Filter classDailyReportFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<classDailyReport> filteredList = new ArrayList<>();

            // A null or empty query restores the full snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);
                for (classDailyReport item : listItemsFull) {
                    // Only the date text is searched, lower-cased; getDrDate() must be non-null.
                    if (item.getDrDate().toLowerCase().contains(filterPattern)) {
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
            // Runs on the main thread. It empties and refills the caller's list object, then
            // redraws every row.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Receives the clicked row's position in the current listItems.
     */
    public interface OnclassDailyReportListener {
        void OnclassDailyReportListener(int position);
    }
}
