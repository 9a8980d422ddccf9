/*
 * Shows mg_proceeding_follower records as three-line RecyclerView rows and filters them by text.
 * listItems is the caller's list and is what the rows show. listItemsFull is a copy taken when the
 * adapter is built and is the only list the filter searches. Filtering builds its matches off the
 * UI thread, then publishResults replaces the contents of listItems and redraws. A tap on a row
 * sends that row's position in the current listItems to OnMgProceedingFollowerListener.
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
import com.talsarex.k2school.dal.mg_proceeding_follower;

import java.util.ArrayList;
import java.util.List;

public class Adapter_mg_proceeding_follower extends RecyclerView.Adapter<Adapter_mg_proceeding_follower.ViewHolder> implements Filterable {

    private static final String TAG="Adapter_orgFileThread";
    private utility objUtility;
    private OnMgProceedingFollowerListener mOnMgProceedingFollowerListener;
    //click listener
    // the listener Activity or fragment should implement it
    public interface OnMgProceedingFollowerListener{
        void OnMgProceedingFollowerListener(int position);
    }

    private Context context;
    /**
     * publishResults mutates listItems in place, so the caller's list object holds the filtered
     * rows. Because listItemsFull is only a copy from construction time, later additions to the
     * caller's list are not seen by the filter.
     */
    private List<mg_proceeding_follower> listItems, listItemsFull;
    private boolean mGetFromInternet=false;

    //imageloader for image loading
    public Class_ImageLoader imageLoader;

    public Adapter_mg_proceeding_follower(Context pcontext, List<mg_proceeding_follower> plistItems ,OnMgProceedingFollowerListener monOnMgProceedingFollowerListener, @NonNull boolean pisGetFromInternet){
        this.listItems = plistItems;
        this.listItemsFull = new ArrayList<mg_proceeding_follower>(plistItems);
        this.context = pcontext;
        //status of getting list items from internet(true) or local
        mGetFromInternet = pisGetFromInternet;
        imageLoader=new Class_ImageLoader(context);

        this.mOnMgProceedingFollowerListener = monOnMgProceedingFollowerListener;
        objUtility=new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = StaticHelpers.inflateLayout(parent,R.layout.k2_item_list4,parent,false);
        ViewHolder vh = new ViewHolder(v,mOnMgProceedingFollowerListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mg_proceeding_follower mg_proceeding_follower = listItems.get(position);
        holder.txtv1.setText(mg_proceeding_follower.getMpdfText());
        holder.txtv2.setText(mg_proceeding_follower.getUserFolower());
        // txtv3 shows a fixed Persian prefix followed by getMpdfDateEnd(). The text and follower
        // fields are set just as returned.
        holder.txtv3.setText("مهلت انجام تا " + mg_proceeding_follower.getMpdfDateEnd());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Returns the position argument itself, boxed; no list element is read.
     */
    public Object getItem(int position)
    {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView txtv1;
        public TextView txtv2;
        public TextView txtv3;
        public final OnMgProceedingFollowerListener listener;

        public ViewHolder(@NonNull View itemView, OnMgProceedingFollowerListener monOnMgProceedingFollowerListener) {
            super(itemView);
            txtv1 = itemView.findViewById(R.id.k2_item_list4_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list4_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list4_txtv3);
            this.listener =monOnMgProceedingFollowerListener;
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view)
        {
            // getAdapterPosition indexes the filtered listItems, and it can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            listener.OnMgProceedingFollowerListener(getAdapterPosition());
        }
    }

    @Override
    public Filter getFilter() {
        return orgFileThreadFilter;
    }

    private Filter orgFileThreadFilter = new Filter() {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<mg_proceeding_follower> filteredList = new ArrayList<>();

            // With no query, the full copy is restored.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                // A match needs the normalized query to appear inside the lowercased follower name
                // or the lowercased text. The end date shown in txtv3 is not searched. Both fields
                // must be non-null, since toLowerCase is called on them.
                String filterPattern = StaticHelpers.normalize(constraint);

                for (mg_proceeding_follower item : listItemsFull) {
                    String userFolower = item.getUserFolower();
                    String mpdfText = item.getMpdfText();

                    if (userFolower.toLowerCase().contains(filterPattern) || mpdfText.toLowerCase().contains(filterPattern)) {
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
            // The list is refilled in place rather than the field being reassigned, so the
            // caller's reference keeps matching the rows; notifyDataSetChanged redraws them all.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
