/*
 * Shows vbook entries in a RecyclerView, each with a row number, title, comment and a picture
 * chosen by vbook id, and supports search over title and comment. listItems is the caller's list,
 * which is displayed and rewritten by each search. listItemsFull is a copy taken in the
 * constructor that every search reads, and nothing here updates that copy later. A tap anywhere on
 * a row passes its adapter position to OnUsersFilesListener, and the caller looks up the item
 * itself.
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
import com.talsarex.k2school.dal.vbook;

import java.util.ArrayList;
import java.util.List;

public class Adapter_vbook extends RecyclerView.Adapter<Adapter_vbook.ViewHolder> implements Filterable {
    private Context context;
    private List<vbook> listItems,listItemsFull;
    private utility objUtility;
    public  Class_ImageLoader imageLoader;
    private boolean mGetFromInternet=false;
    private OnUsersFilesListener mUsersFilesListener;
    @Override
    @NonNull
    public Adapter_vbook.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= StaticHelpers.inflateLayout(parent,R.layout.k2_item_list1,parent,false);
        return new Adapter_vbook.ViewHolder(v,mUsersFilesListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_vbook.ViewHolder holder, int position) {
        final vbook listItem=listItems.get(position);
        // Numbering follows the adapter position, so the first row reads ".1".
        holder.txtv1.setText("."+(position+1));
        holder.txtv2.setText(listItem.getVtitle());

        holder.txtv4.setText(listItem.getvComment());

        // Builds the picture path from the server address and the vbook id, so id 12 gives
        // SERVER_ADDRESS + "/Student/Files/vbook/Lg_vb_12.jpg". The noimage2 resource and the flag
        // from the constructor are passed along to the image loader.
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Student/Files/vbook/Lg_vb_" + listItem.getVbookId()+".jpg", R.drawable.noimage2, holder.img1, mGetFromInternet);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }


    public Adapter_vbook(Context context, List<vbook> listItems, OnUsersFilesListener onUsersFilesListener, boolean getFromInternet) {
        this.listItems = listItems;
        // The copy keeps searching separate from the displayed list, which publishResults clears;
        // without it the first search would lose all other items.
        listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        mGetFromInternet=getFromInternet;
        imageLoader=new   Class_ImageLoader(context);
        mUsersFilesListener=onUsersFilesListener;
        objUtility=new utility();
    }

    @Override
    public Filter getFilter() {
        return UsersFilesFilter;
    }
    private Filter UsersFilesFilter = new Filter() {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {

            ArrayList<vbook> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);//Give Pattern like what user entered
                for (vbook item : listItemsFull) {
                    if( item.getVtitle().toLowerCase().contains(filterPattern) || item.getvComment().toLowerCase().contains(filterPattern)){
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
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
    /**
     * Returns the position itself, not the vbook.
     */
    public Object getItem(int position) {
        return position;
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1,txtv2,txtv4;
        public ImageView img1;
        public final OnUsersFilesListener listener;

        public ViewHolder(View itemView, OnUsersFilesListener listener) {
            super(itemView);
            txtv1= itemView.findViewById(R.id.k2_item_list1_txtv1);
            txtv2= itemView.findViewById(R.id.k2_item_list1_txtv2);
            txtv4= itemView.findViewById(R.id.k2_item_list1_txtv4);
            img1= itemView.findViewById(R.id.k2_item_list1_img1);
            this.listener=listener;
            itemView.setOnClickListener(this);
        }

        /**
         * Any tap on the row view reports getAdapterPosition to the listener given to the
         * constructor; the caller resolves the item from the list it owns.
         */
        @Override
        public void onClick(View view) {
            listener.OnUsersFilesListener(getAdapterPosition());
        }
    }
    /**
     * One-method callback that receives the tapped row's position.
     */
    public interface OnUsersFilesListener {
        void OnUsersFilesListener(int position);
    }
}
