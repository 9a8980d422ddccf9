/*
 * Shows orgFileThread records in RecyclerView rows with a subject, a status and a send date, and
 * filters them by text. listItems is the caller's list and is what the rows show. listItemsFull is
 * a copy taken in the constructor and is the only source the filter searches. Matches are built
 * off the UI thread, then publishResults replaces the contents of listItems and redraws every row.
 * Row taps pass the position in the current listItems to OnOrgFileThreadListener.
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
import com.talsarex.k2school.dal.orgFileThread;

import java.util.ArrayList;
import java.util.List;

public class Adapter_orgFileThread extends RecyclerView.Adapter<Adapter_orgFileThread.ViewHolder> implements Filterable {

    private static final String TAG="Adapter_orgFileThread";
    private utility objUtility;
    private OnOrgFileThreadListener mOnOrgFileThreadListener;
    //click listener
    // the listener Activity or fragment should implement it
    public interface OnOrgFileThreadListener{
        void OnOrgFileThreadListener(int position);
    }

    private Context context;
    /**
     * publishResults clears and refills listItems, which is the caller's own list object.
     * listItemsFull is a copy, so items added to the caller's list after construction are never
     * found by the filter.
     */
    private List<orgFileThread> listItems, listItemsFull;
    private boolean mGetFromInternet=false;

    //imageloader for image loading
    public Class_ImageLoader imageLoader;

    public Adapter_orgFileThread(Context pcontext,
                                 List<orgFileThread> plistItems,
                                 OnOrgFileThreadListener monOrgFileThreadListener,
                                 @NonNull boolean pisGetFromInternet) {
        this.listItems = plistItems;
        this.listItemsFull = new ArrayList<orgFileThread>(plistItems);
        this.context = pcontext;
        //status of getting list items from internet(true) or local
        mGetFromInternet = pisGetFromInternet;
        imageLoader=new Class_ImageLoader(context);

        this.mOnOrgFileThreadListener = monOrgFileThreadListener;
        objUtility=new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout and view ids as Adapter_mg_proceeding, with three text views.
        View v = StaticHelpers.inflateLayout(parent,R.layout.k2_item_list2,parent,false);
        ViewHolder vh = new ViewHolder(v,mOnOrgFileThreadListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        orgFileThread orgFileThread = listItems.get(position);
        holder.txtv1.setText(orgFileThread.getOrgfSubject());
        holder.txtv2.setText(orgFileThread.getOrgstatus());
        // All three values are set as returned, and no view is hidden here.
        holder.txtv3.setText(orgFileThread.getSendDate());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Returns the position argument itself, boxed; no element is read.
     */
    public Object getItem(int position)
    {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView txtv1;
        public TextView txtv2;
        public TextView txtv3;
        public final OnOrgFileThreadListener listener;

        public ViewHolder(@NonNull View itemView, OnOrgFileThreadListener monOrgFileThreadListener) {
            super(itemView);
            txtv1 = itemView.findViewById(R.id.k2_item_list2_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list2_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list2_txtv3);
            this.listener = monOrgFileThreadListener;
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view)
        {
            // The position indexes the filtered listItems, and it can be RecyclerView.NO_POSITION
            // (-1) while the row is being removed.
            listener.OnOrgFileThreadListener(getAdapterPosition());
        }
    }

    @Override
    public Filter getFilter() {
        // The same Filter instance is returned on every call.
        return orgFileThreadFilter;
    }

    private Filter orgFileThreadFilter = new Filter() {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<orgFileThread> filteredList = new ArrayList<>();

            // No query means the full copy is shown again.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                // Only the subject and the send date are searched; the status in txtv2 is not.
                // Each is lowercased and must be non-null, and an item matches when the normalized
                // query is a substring of either one.
                String filterPattern = StaticHelpers.normalize(constraint);

                for (orgFileThread item : listItemsFull) {
                    String subject = item.getOrgfSubject();
                    String sendDate = item.getSendDate();

                    if (subject.toLowerCase().contains(filterPattern) || sendDate.toLowerCase().contains(filterPattern)) {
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
            // The list is refilled in place so the caller's reference stays equal to what is
            // shown, then every row is rebound.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
