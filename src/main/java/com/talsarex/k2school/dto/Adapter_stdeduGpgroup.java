/*
 * Shows educational groups as RecyclerView rows, each with a number, a name, a level and
 * class-group label, and a picture loaded by URL, and filters the rows by text. Rows draw from the
 * list the caller passed in. The constructor copies that list once, and the filter rebuilds the
 * shown list from the copy. A row click reports its adapter position to the listener.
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
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.BuildConfig;
import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.stdeduGpgroup;

import java.util.ArrayList;
import java.util.List;

public class Adapter_stdeduGpgroup extends RecyclerView.Adapter<Adapter_stdeduGpgroup.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_stdeduGpgroup";
    private List<stdeduGpgroup> listItems, listItemsFull;
    private boolean mGetFromInternet = false;
    private OnstdeduGpgroupListener mOnstdeduGpgroupListener;
    private utility objUtility;
    private Context context;
    /**
     * Built once per adapter and shared by all rows; each bind passes it mGetFromInternet along
     * with the picture address.
     */
    public Class_ImageLoader imageLoader;

    public Adapter_stdeduGpgroup(Context context, List<stdeduGpgroup> listent,
                               OnstdeduGpgroupListener monstdeduGpgroupListener, boolean mGetFromInternet) {
        this.listItems = listent;
        // Copy used by the filter; the shown list itself is the caller's, and each search clears
        // and refills it.
        listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = mGetFromInternet;
        imageLoader = new Class_ImageLoader(context);
        mOnstdeduGpgroupListener = monstdeduGpgroupListener;
        objUtility = new utility();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = StaticHelpers.inflateLayout(parent,R.layout.k2_item_list1, parent, false);
        ViewHolder vh = new ViewHolder(v, mOnstdeduGpgroupListener);// pass the click listener on to the view holder
        return vh;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        //put results in each item in list
        stdeduGpgroup currentItem = listItems.get(position);
        // The group number is shown after a leading dot; for example, 3 gives ".3".
        holder.txtv1.setText("." + currentItem.getGpNum());
        holder.txtv2.setText(currentItem.getGpName());
        // getMaghta turns the stored level value into the label shown. The filter makes the same
        // call, so a search matches the text the user sees.
        holder.txtv4.setText(objUtility.getMaghta(currentItem.getGpclsMaghta())
                +"، "+currentItem.getGpclsGroup());

        // The picture address is the build-config server base, a fixed path, and the group id with
        // a .jpg suffix; for example, id 12 gives the base plus "/Images/stdEdugp/12.jpg".
        String pURL = BuildConfig.SERVER_ADDRESS + "/Images/stdEdugp/" + currentItem.getGpId() + ".jpg";
        imageLoader.DisplayImage(
                pURL,
                R.drawable.noimage,
                holder.img1,
                mGetFromInternet);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Returns the index itself, not the group at that index.
     */
    public Object getItem(int i) {
        return i;
    }

    @Override
    public Filter getFilter() {
        return stdeduGpgroupFilter;
    }


    //Override to setup your own on click listener
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtv1;
        private TextView txtv2;
        private TextView txtv4;
        private ImageView img1;
        public final OnstdeduGpgroupListener p;//listener

        public ViewHolder(View itemView, OnstdeduGpgroupListener p) {

            super(itemView);
            txtv1 = itemView.findViewById(R.id.k2_item_list1_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list1_txtv2);
            txtv4 = itemView.findViewById(R.id.k2_item_list1_txtv4);
            img1 = itemView.findViewById(R.id.k2_item_list1_img1);
            this.p = p;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position, which indexes the filtered listItems.
            p.OnstdeduGpgroupListener(getAdapterPosition());
        }
    }

    private Filter stdeduGpgroupFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<stdeduGpgroup> filterList = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                filterList.addAll(listItemsFull);
            } else {
                String FilterPattern = StaticHelpers.normalize(constraint);
                for (stdeduGpgroup item : listItemsFull) {
                    if (item.getGpName().toLowerCase().contains(FilterPattern) ||
                            item.getGpclsGroup().toLowerCase().contains(FilterPattern) ||
                            objUtility.getMaghta(item.getGpclsMaghta()).toLowerCase().contains(FilterPattern)) {
                        filterList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filterList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // On the main thread, replaces the shown items in place with the matches and rebinds
            // every row.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Implemented by the owning screen; it receives the adapter position of the clicked row.
     */
    public interface OnstdeduGpgroupListener {
        void OnstdeduGpgroupListener(int position);
    }

    public interface OnStudentListener {}

}
