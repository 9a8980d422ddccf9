/*
 * Shows a searchable list of group members in a RecyclerView, with a running number, the member's
 * name and a picture requested by the member's id. The caller's list is shown and changed in
 * place, while a copy made in the constructor is the source for every search. The filter matches
 * on the name, replaces the displayed contents with the matches and refreshes the list. A row tap
 * reports the row's position in the displayed list to the listener given to the constructor.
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
import com.talsarex.k2school.dal.gpMemberList;

import java.util.ArrayList;
import java.util.List;

public class Adapter_gpMemberList extends RecyclerView.Adapter<Adapter_gpMemberList.ViewHolder> implements Filterable {

    public interface OnOrggpMemberListListener{
        void OnOrggpMemberListListener(int position);
    }
    private static final String TAG="Adapter_orgFileThread";
    /**
     * This is the caller's own list object; each filter pass clears and refills it.
     */
    private List<gpMemberList> listItems;
    /**
     * This fixed copy is what every search runs over, so a search can shrink the displayed list
     * and a later empty query can restore it in full.
     */
    private List<gpMemberList> listItemsFull;
    private Context context;
    private utility objUtility;
    private OnOrggpMemberListListener mOnOrggpMemberListListener;
    public Class_ImageLoader imageLoader;
    private boolean mGetFromInternet=false;

    public Adapter_gpMemberList(Context context, List<gpMemberList> listItems,OnOrggpMemberListListener mListener, boolean pListSaveLocally) {
        this.listItems = listItems;
        this.listItemsFull=new ArrayList<> (listItems);
        this.context = context;
        // The flag is only forwarded to DisplayImage for each row's picture.
        mGetFromInternet = pListSaveLocally;
        imageLoader=new Class_ImageLoader(context);
        this.mOnOrggpMemberListListener=mListener;
        this.objUtility=new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list1,parent, false);
        return new ViewHolder(view,mOnOrggpMemberListListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        gpMemberList clItem = listItems.get(position);
        // The number comes from the displayed position, so the third visible row shows ".3"
        // whether or not a filter is active.
        holder.txtv1.setText("."+(position+1));
        holder.txtv2.setText(clItem.getStdname());
        // The shared item_list1 layout has an info line that this list does not fill. Hiding it
        // with GONE on every bind also removes the space it would take.
        holder.txtv4.setVisibility(View.GONE);
        // Pictures are keyed by member id rather than by a picture name, so id "7" requests
        // SERVER_ADDRESS + "/Images/usersPic/7.jpg".
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + clItem.getStdId() + ".jpg", R.drawable.noimage, holder.img1,mGetFromInternet);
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
    // Filters the full list by member name
    private Filter orgFileThreadFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<gpMemberList> filteredList = new ArrayList<>();
            // An empty or null query brings back the full snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);
                for (gpMemberList item : listItemsFull) {
                    // This is a substring test of the lowercased name against the normalized
                    // query, so a query that normalizes to "an" keeps both "Anna" and "Hassan". A
                    // null name would throw here.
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
            // The clear and addAll calls run together before notifyDataSetChanged, so the
            // RecyclerView sees the new size and contents at once.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final OnOrggpMemberListListener listener;

        private TextView txtv1,txtv2,txtv4;
        private ImageView img1;
        private ConstraintLayout clparent;
        public ViewHolder(@NonNull View itemView,OnOrggpMemberListListener mListener) {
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
            // The listener gets the position within the current, possibly filtered list, or -1 if
            // the holder is no longer bound.
            listener.OnOrggpMemberListListener(getAdapterPosition());
        }
    }
}
