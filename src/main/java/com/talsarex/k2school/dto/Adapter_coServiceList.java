/*
 * Shows a searchable list of service entries in a RecyclerView, one row per entry with a running
 * number, a name, an info line and a picture requested by URL. The constructor keeps the caller's
 * list as the displayed list and copies it once into a full snapshot. The filter searches that
 * snapshot, rewrites the displayed list in place and then redraws every row. A tap on a row goes
 * through the ViewHolder to the listener with the row's current adapter position, so the caller
 * must look that position up in the filtered list rather than in the original order.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.BuildConfig;
import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.coServiceList;

import java.util.ArrayList;
import java.util.List;

public class Adapter_coServiceList extends RecyclerView.Adapter<Adapter_coServiceList.ViewHolder> implements Filterable {

    public interface OnCoServiceListListener{
        void OnCoServiceListListener(int position);
    }
    private static final String TAG="Adapter_coServiceList";
    /**
     * This is the same list object the caller passed in, so when publishResults clears and refills
     * it, the caller's list changes too.
     */
    private List<coServiceList> listItems;
    /**
     * The snapshot is taken once in the constructor. Items added to the caller's list later are
     * never searched, and clearing the displayed list during filtering leaves this copy intact.
     */
    private List<coServiceList> listItemsFull;
    private Context context;
    private utility objUtility;
    private OnCoServiceListListener mOnCoServiceListListener;
    public Class_ImageLoader imageLoader;
    private boolean mGetFromInternet=false;

    public Adapter_coServiceList(Context context, List<coServiceList> listItems,OnCoServiceListListener mListener, boolean pListSaveLocally) {
        this.listItems = listItems;
        this.listItemsFull=new ArrayList<> (listItems);
        this.context = context;
        // The flag is passed unchanged into every DisplayImage call in onBindViewHolder.
        mGetFromInternet = pListSaveLocally;
        imageLoader=new Class_ImageLoader(context);
        this.mOnCoServiceListListener=mListener;
        this.objUtility=new utility();
    }

    @NonNull
    @Override
    public Adapter_coServiceList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list1,parent, false);
        return new Adapter_coServiceList.ViewHolder(view,mOnCoServiceListListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_coServiceList.ViewHolder holder, int position) {
        coServiceList clItem = listItems.get(position);
        // Numbering follows the displayed position, so position 0 shows ".1"; after filtering, the
        // matches are numbered again from ".1".
        holder.txtv1.setText("."+(position+1));
        holder.txtv2.setText(clItem.getStdname());
        holder.txtv4.setText(clItem.getStdInfo());
        // The URL is built from the picture name, so a picture name "12" requests SERVER_ADDRESS +
        // "/Images/usersPic/12.jpg"; R.drawable.noimage and the row's ImageView are passed along
        // with it.
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + clItem.getPictureName() + ".jpg", R.drawable.noimage, holder.img1,mGetFromInternet);
    }

    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public Filter getFilter() {
        return orgFileThreadFilter;
    }
    // Filters the full list by student name
    private Filter orgFileThreadFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<coServiceList> filteredList = new ArrayList<>();
            // A null or empty query copies the whole snapshot back, which undoes any earlier
            // narrowing.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);
                for (coServiceList item : listItemsFull) {
                    // The name is lowercased and tested for containing the normalized query as a
                    // substring. If normalize yields "ali", the names "Ali" and "Khalil" match and
                    // "Sara" does not. Every item needs a non-null name here.
                    if (item.getStdname().toLowerCase().contains(filterPattern)){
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
            // This receives the list built by performFiltering. Clearing before addAll replaces
            // the displayed contents instead of appending the matches to them.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final OnCoServiceListListener listener;

        private TextView txtv1,txtv2,txtv4;
        private ImageView img1;
        private ConstraintLayout clparent;
        public ViewHolder(@NonNull View itemView,OnCoServiceListListener mListener) {
            super(itemView);
            txtv1 = itemView.findViewById(R.id.k2_item_list1_txtv1);
            txtv2=itemView.findViewById(R.id.k2_item_list1_txtv2);
            txtv4=itemView.findViewById(R.id.k2_item_list1_txtv4);
            img1=itemView.findViewById(R.id.k2_item_list1_img1);
            this.listener=mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the tap lands while
            // the row is being rebound or removed. The listener is called without a null check, so
            // a listener must be supplied.
            listener.OnCoServiceListListener(getAdapterPosition());
        }
    }
}
