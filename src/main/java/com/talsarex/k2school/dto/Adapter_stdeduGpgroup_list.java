/*
 * Shows a list of stdeduGpgroup_list records in a RecyclerView and reports row taps to a listener
 * by adapter position. Each row gives the item's Cname, its date and a line with its two scores.
 * The constructor keeps the caller's list as the displayed list and copies it into listItemsFull.
 * The Filter searches that copy, then rewrites the displayed list in place, so getItemCount and
 * onBindViewHolder see only the filtered rows. Each ViewHolder receives the listener when it is
 * created and forwards its own clicks to it.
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
import com.talsarex.k2school.dal.stdeduGpgroup_list;

import java.util.ArrayList;
import java.util.List;

public class Adapter_stdeduGpgroup_list extends RecyclerView.Adapter<Adapter_stdeduGpgroup_list.ViewHolder>  implements Filterable {
    private static final String TAG = "Adapter_stdeduGpgroup_l";
    /**
     * Rows currently displayed; this is the caller's own list object, so filtering changes its
     * contents for the caller as well.
     */
    private List<stdeduGpgroup_list> listItems;
    private Context context;
    private boolean mGetFromInternet = false;
    private Adapter_stdeduGpgroup_list.OnstdeduGpgroupListListener mOnstdeduGpgroupListListener;
    private utility objUtility;
    public Class_ImageLoader imageLoader;

    /**
     * Snapshot of the rows taken at construction; every filter pass searches it, so clearing the
     * filter restores the rows that were present when the adapter was built.
     */
    private List<stdeduGpgroup_list> listItemsFull;

    @Override
    public void onBindViewHolder(@NonNull Adapter_stdeduGpgroup_list.ViewHolder holder, int position) {
        stdeduGpgroup_list listItem = listItems.get(position);

        holder.txtv1.setText(listItem.getGplCname());
        holder.txtv2.setText(listItem.getGplDate());
        // Joins two fixed label texts with getGpscore and getGpscore1 into one line; by Java
        // string concatenation a null score is printed as the word null.
        holder.txtv3.setText("امتیاز دبیر: " + listItem.getGpscore() + " - امتیاز مشاور: " + listItem.getGpscore1());

    }

    @NonNull
    @Override
    public Adapter_stdeduGpgroup_list.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same layout, so viewType is not consulted.
        View v = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list4, parent, false);
        return new Adapter_stdeduGpgroup_list.ViewHolder(v, mOnstdeduGpgroupListListener);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Adapter_stdeduGpgroup_list(Context context, List<stdeduGpgroup_list> listItems, OnstdeduGpgroupListListener onstdeduGpgroupListListener, boolean mGetFromInternet) {
        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = mGetFromInternet;
        imageLoader = new Class_ImageLoader(context);
        mOnstdeduGpgroupListListener = onstdeduGpgroupListListener;
        objUtility = new utility();
    }

    //Filtering start.........
    @Override
    public Filter getFilter() {
        return stdeduGpgroupFilter;
    }

    /**
     * A row matches when either its date or its Cname, lowercased, contains the normalized
     * constraint, so a match on the date alone is enough to keep it. A null or empty constraint
     * returns all of listItemsFull.
     */
    private Filter stdeduGpgroupFilter = new Filter() {
        //runs on background thread
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<stdeduGpgroup_list> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);

                for (stdeduGpgroup_list item : listItemsFull) {
                    if (item.getGplDate().toLowerCase().contains(filterPattern) || item.getGplCname().toLowerCase().contains(filterPattern)) {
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
            // Clearing and refilling the same list keeps the reference that getItemCount and
            // onBindViewHolder read; notifyDataSetChanged redraws every row because no per-row
            // change is tracked.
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

        private TextView txtv1, txtv2, txtv3;
        public final Adapter_stdeduGpgroup_list.OnstdeduGpgroupListListener listener;

        public ViewHolder(@NonNull View view, Adapter_stdeduGpgroup_list.OnstdeduGpgroupListListener listener) {

            super(view);
            txtv1 = view.findViewById(R.id.k2_item_list4_txtv1);
            txtv2 = view.findViewById(R.id.k2_item_list4_txtv2);
            txtv3 = view.findViewById(R.id.k2_item_list4_txtv3);
            this.listener = listener;
            // The whole row view is the click target and is routed to onClick below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position, so the listener must index the
            // filtered list, not listItemsFull.
            listener.OnstdeduGpgroupListListener(getAdapterPosition());
        }
    }

    public interface OnStudentListener {
    }

    /**
     * Callback for row taps; position refers to the rows currently displayed.
     */
    public interface OnstdeduGpgroupListListener {
        void OnstdeduGpgroupListListener(int position);
    }

}
