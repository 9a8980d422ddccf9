/*
 * Binds a list of mg_proceeding records to RecyclerView rows and narrows them with a text filter.
 * The constructor keeps the caller's list as listItems, which the rows show, and copies it into
 * listItemsFull, which every filter pass searches. performFiltering builds a new list of matches
 * on the Filter's worker thread. publishResults then overwrites listItems in place on the UI
 * thread and redraws the rows. A row tap goes through its ViewHolder to Onmg_proceedingListener,
 * carrying the row's position in the filtered listItems.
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
import com.talsarex.k2school.dal.mg_proceeding;

import java.util.ArrayList;
import java.util.List;

public class Adapter_mg_proceeding extends RecyclerView.Adapter<Adapter_mg_proceeding.ViewHolder> implements Filterable {

    private utility objUtility;
    private Onmg_proceedingListener mmg_proceedingListener;
    //click listener
    // the listener Activity or fragment should implement it
    public interface Onmg_proceedingListener{
        void Onmg_proceedingListener(int position);
    }

    private Context context;
    /**
     * listItems is the caller's own list object, and publishResults clears and refills it, so the
     * caller sees the filtered contents there. listItemsFull is a copy made in the constructor, so
     * items the caller adds to its list later are never found by the filter.
     */
    private List<mg_proceeding> listItems, listItemsFull;
    private boolean mGetFromInternet=false;

    //imageloader for image loading
    public Class_ImageLoader imageLoader;

    public Adapter_mg_proceeding(Context pcontext, List<mg_proceeding> plistItems , Onmg_proceedingListener monmg_proceedingListener, @NonNull boolean pisGetFromInternet){
        this.listItems = plistItems;
        this.listItemsFull = new ArrayList<mg_proceeding>(plistItems);
        this.context = pcontext;
        //status of getting list items from internet(true) or local
        mGetFromInternet = pisGetFromInternet;
        imageLoader=new Class_ImageLoader(context);

        this.mmg_proceedingListener = monmg_proceedingListener;
        objUtility=new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = StaticHelpers.inflateLayout(parent,R.layout.k2_item_list2,parent,false);
        ViewHolder vh = new ViewHolder(v,mmg_proceedingListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mg_proceeding mg_proceeding = listItems.get(position);

        holder.txtv1.setText("جلسه شماره " + mg_proceeding.getMpdNum());
        holder.txtv2.setText(mg_proceeding.getMpdDate());
        //      mg_proceeding Type
        if (mg_proceeding.getMpdType().equals("1"))
        {
            // Types "1" and "2" each show their own fixed label. Any other value, for example "3",
            // hides txtv3. Both visible branches set VISIBLE again because a recycled holder may
            // still be GONE from an earlier row. getMpdType() must not be null, since equals is
            // called on it.
            holder.txtv3.setText("صورت جلسه شورای معاونین");
            holder.txtv3.setVisibility(View.VISIBLE);
        }
        else if (mg_proceeding.getMpdType().equals("2"))
        {
            holder.txtv3.setText("صورت جلسه شورای دبیران");
            holder.txtv3.setVisibility(View.VISIBLE);
        }
        else
            holder.txtv3.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Returns the position argument itself, boxed as an Integer; the list is not read.
     */
    public Object getItem(int position)
    {
        return position;
    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView txtv1;
        public TextView txtv2;
        public TextView txtv3;
        public final Onmg_proceedingListener listener;

        public ViewHolder(@NonNull View itemView, Onmg_proceedingListener monmg_proceedingListener) {
            super(itemView);
            txtv1 = itemView.findViewById(R.id.k2_item_list2_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list2_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list2_txtv3);
            this.listener =monmg_proceedingListener;
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view)
        {
            // The position is an index into the current, possibly filtered listItems, so the
            // listener must look it up in the list it passed to the constructor. While the row is
            // being removed it can be RecyclerView.NO_POSITION (-1).
            listener.Onmg_proceedingListener(getAdapterPosition());
        }
    }

    @Override
    public Filter getFilter() {
        // The same Filter instance is returned on every call.
        return personelFilter;
    }

    private Filter personelFilter = new Filter() {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<mg_proceeding> filteredList = new ArrayList<>();

            // A null or empty query puts every item from the constructor's copy back.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                // The query is used just as normalize returns it, while each record field is only
                // lowercased. An item matches when that query is a substring of its date,
                // mosavabeh or dastoor, and all three must be non-null.
                String filterPattern = StaticHelpers.normalize(constraint);

                for (mg_proceeding item : listItemsFull) {
                    String date = item.getMpdDate();
                    String mosavabeh = item.getMpdMosavabeh();
                    String dastoor = item.getMpdDastoor();

                    if (date.toLowerCase().contains(filterPattern) || mosavabeh.toLowerCase().contains(filterPattern)
                    || dastoor.toLowerCase().contains(filterPattern)) {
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
            // Clearing and refilling the same list object keeps the caller's list in step with the
            // rows. notifyDataSetChanged then rebinds every row, because no finer set of changes
            // is worked out.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


}
