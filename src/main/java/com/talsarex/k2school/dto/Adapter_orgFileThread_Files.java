/*
 * Shows a RecyclerView list of file entries, one row per Files item with a numbered label, a
 * formatted size and a type, and lets the user narrow the list by file name. The constructor keeps
 * the caller's list as the displayed list and takes a separate copy as the unfiltered source. The
 * filter builds matches from that copy on a worker thread, then empties and refills the displayed
 * list and notifies the RecyclerView. Row clicks go from each ViewHolder to the listener given at
 * construction, carrying only the adapter position.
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
import com.talsarex.k2school.dal.Files;

import java.util.ArrayList;
import java.util.List;

public class Adapter_orgFileThread_Files extends RecyclerView.Adapter<Adapter_orgFileThread_Files.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_orgFileThread";


    /**
     * The same list object the caller passed in, not a copy, so filtering clears and refills the
     * caller's list as well.
     */
    private List<Files> listItems;
    private Context context;

    private OnOrgFileThread_FilesListener mOnOrgFileThread_FilesListener;

    private boolean mGetFromInternet = false;
    public Class_ImageLoader imageLoader;
    private utility objUtility;

    public Adapter_orgFileThread_Files(Context context, List<Files> listItems, OnOrgFileThread_FilesListener onOrgFileThread_FilesListener, boolean getFromInternet) {
        this.listItems = listItems;

        // Snapshot taken once here; items added to the caller's list later never reach the filter,
        // which always starts from this copy.
        listItemsFull = new ArrayList<>(listItems);//unfiltered copy used by the filter

        this.context = context;
        mGetFromInternet = getFromInternet;
        imageLoader = new Class_ImageLoader(context);
        mOnOrgFileThread_FilesListener = onOrgFileThread_FilesListener;

        objUtility = new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list3, parent,false);
        return new ViewHolder(v, mOnOrgFileThread_FilesListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //Get a single item
        Files currentItem = listItems.get(position);

        // The label uses the row position, not anything stored in the item, so position 0 shows 1;
        // after filtering the numbers follow the filtered order.
        holder.txtv1.setText("فایل " + (position + 1));
        // The size is stored as text and parsed to a long before utility.getFileSize formats it;
        // Long.parseLong throws NumberFormatException on text that is not a plain integer.
        holder.txtv2.setText(utility.getFileSize(Long.parseLong(currentItem.getFilesize())));
        holder.txtv3.setText(currentItem.getFiletype());

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtv1;
        public TextView txtv2;
        public TextView txtv3;



        public final OnOrgFileThread_FilesListener mOnOrgFileThread_FilesListener;

        public ViewHolder(View itemView, OnOrgFileThread_FilesListener onOrgFileThread_FilesListener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list3_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list3_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list3_txtv3);



            mOnOrgFileThread_FilesListener = onOrgFileThread_FilesListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before layout completes, and that value is passed on unchanged.
            mOnOrgFileThread_FilesListener.OnOrgFileThread_FilesListener(getAdapterPosition());

        }
    }

    /**
     * Declared here, but the constructor fills it; the filter reads it when it runs, so it sees
     * the constructor's copy.
     */
    private List<Files> listItemsFull;
    private Filter orgFileThreadFilter = new Filter() {

        /**
         * RunOnWorkerThread
         */
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<Files> orgFileThreadList = new ArrayList<>();
            // An empty or null constraint restores every item from the snapshot, which is how
            // clearing the search box undoes a filter.
            if (constraint == null || constraint.length() == 0) {//return "adapter original List"
                orgFileThreadList.addAll(listItemsFull);
            } else {
                //Search process
                String searchStr = StaticHelpers.normalize(constraint);
                for (Files itemItem : listItemsFull) {
                    // Only the file name is searched; it is lowercased, while the constraint goes
                    // through StaticHelpers.normalize, so matches depend on what that returns.
                    if (itemItem.getFilename().toLowerCase().contains(searchStr)) {
                        orgFileThreadList.add(itemItem);
                    }

                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = orgFileThreadList;
            return filterResults;
        }

        /**
         * like: OnPostExecute
         */
        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread; the list is changed in place because the adapter and the
            // caller share this reference.
            listItems.clear();//Remove every thing
            listItems.addAll((List) results.values);
            notifyDataSetChanged();//Notify List Adapter about data change so it will update UI
        }

    };

    @Override
    public Filter getFilter() {
        return orgFileThreadFilter;
    }

    /**
     * Returns the position itself as an Integer, not the element at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public interface OnOrgFileThread_FilesListener {
        void OnOrgFileThread_FilesListener(int position);
    }

}
