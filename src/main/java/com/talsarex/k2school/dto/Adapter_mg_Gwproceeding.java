/*
 * Lists meeting proceedings in a RecyclerView, showing each as a fixed label with the meeting
 * number and, on the second line, its date. The caller's list is displayed and rewritten in place
 * by the filter. The filter searches a copy taken in the constructor across four text fields of
 * each proceeding. A tap on a row hands its current adapter position to the listener, so the
 * caller must use the filtered list to find the item.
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

public class Adapter_mg_Gwproceeding extends RecyclerView.Adapter<Adapter_mg_Gwproceeding.ViewHolder> implements Filterable {
    public interface Onmg_proceedingListener{
        void Onmg_proceedingListener(int position);
    }
    /**
     * This is the caller's list object; filtering clears and refills it, so its contents track the
     * current search.
     */
    private List<mg_proceeding> listItems;
    /**
     * This snapshot is taken once and is the only source searched, which lets an empty query
     * restore all proceedings.
     */
    private List<mg_proceeding> listItemsFull;
    private Context context;
    private utility objUtility;
    private Adapter_mg_Gwproceeding.Onmg_proceedingListener mmg_proceedingListener;
    public Class_ImageLoader imageLoader;
    private boolean mGetFromInternet=false;

    public Adapter_mg_Gwproceeding(Context context, List<mg_proceeding> listItems,Adapter_mg_Gwproceeding.Onmg_proceedingListener mListener, boolean pListSaveLocally) {
        this.listItems = listItems;
        this.listItemsFull=new ArrayList<> (listItems);
        this.context = context;
        // The flag is stored without being read here, and the image loader created next is not
        // used when binding.
        mGetFromInternet = pListSaveLocally;
        imageLoader=new Class_ImageLoader(context);
        this.mmg_proceedingListener=mListener;
        this.objUtility=new utility();
    }


    @NonNull
    @Override
    public Adapter_mg_Gwproceeding.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list2,parent, false);
        return new Adapter_mg_Gwproceeding.ViewHolder(view,mmg_proceedingListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_mg_Gwproceeding.ViewHolder holder, int position) {
        mg_proceeding clItem = listItems.get(position);
        // The meeting number is appended as text after a fixed label, so number "5" shows the
        // label followed by "5".
        holder.txtv1.setText("جلسه شماره "+clItem.getMpdNum());
        holder.txtv2.setText(clItem.getMpdDate());
        // The item_list2 layout's third line is hidden on every bind, so each row shows only the
        // number and date lines.
        holder.txtv3.setVisibility(View.GONE);

    }

    @Override
    public Filter getFilter() {
        return personelFilter;
    }

    // Filters the full list by date, resolution, agenda or meeting number
    private Filter personelFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<mg_proceeding> filteredList = new ArrayList<>();
            // A null or empty query copies the entire snapshot back.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);
                for (mg_proceeding item : listItemsFull) {
                    // An item is kept if any of its date, resolution, agenda or number strings
                    // contains the normalized query. For example, a query found only in the agenda
                    // text still keeps that meeting. All four getters must return non-null
                    // strings.
                    if( ((item.getMpdDate().toLowerCase().contains(filterPattern)))
                            || ((item.getMpdMosavabeh().toLowerCase().contains(filterPattern)))
                            || ((item.getMpdDastoor().toLowerCase().contains(filterPattern)))
                            || ((item.getMpdNum().toLowerCase().contains(filterPattern)))

                    )  {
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
            // Clearing first keeps the displayed list equal to the matches alone, and
            // notifyDataSetChanged then redraws every row.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final Adapter_mg_Gwproceeding.Onmg_proceedingListener listener;
        public TextView txtv1,txtv2,txtv3;
        public ViewHolder(@NonNull View itemView,Adapter_mg_Gwproceeding.Onmg_proceedingListener mlistener) {
            super(itemView);
            this.txtv1=itemView.findViewById(R.id.k2_item_list2_txtv1);
            this.txtv2=itemView.findViewById(R.id.k2_item_list2_txtv2);
            this.txtv3=itemView.findViewById(R.id.k2_item_list2_txtv3);
            this.listener = mlistener;
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // The position is for the filtered list, and it is -1 if the tap arrives while the
            // holder is unbound.
            listener.Onmg_proceedingListener(getAdapterPosition());
        }
    }
}
