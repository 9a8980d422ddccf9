/*
 * Shows a numbered, filterable list of Users_Files entries in a RecyclerView, and each row has its
 * comment, the getUfUserNamefamily text and an image loaded by the entry's id. The displayed list
 * is the caller's own, and a copy taken in the constructor feeds UsersFilesFilter. The filter's
 * result replaces the displayed list's contents. Row taps pass the adapter position to the
 * OnUsersFilesListener.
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
import com.talsarex.k2school.dal.Users_Files;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Users_Files extends RecyclerView.Adapter<Adapter_Users_Files.ViewHolder> implements Filterable {


    private Context context;


    private boolean mGetFromInternet = false;

    /**
     * The caller's list, which publishResults clears and refills in place.
     */
    private List<Users_Files> listItems;
    /**
     * This snapshot is taken in the constructor, and every filter pass draws from it.
     */
    private List<Users_Files> listItemsFull;

    public Class_ImageLoader imageLoader;
    private OnUsersFilesListener mUsersFilesListener;
    private utility objUtility;

    public Adapter_Users_Files(Context context, List<Users_Files> listItems, OnUsersFilesListener usersFilesListener, boolean getFromInternet) {

        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        mGetFromInternet = getFromInternet;
        imageLoader = new Class_ImageLoader(context);
        mUsersFilesListener = usersFilesListener;
        objUtility=new utility();

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list1, parent, false);
        return new ViewHolder(view, mUsersFilesListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Users_Files item = listItems.get(position);

        // Visible rows are numbered from one, so position 4 shows ".5".
        holder.txtv1.setText("." + (position + 1));
        holder.txtv2.setText(item.getUfComment());
        holder.txtv4.setText(item.getUfUserNamefamily());

        // Concatenating with "" gives the id's string form, so id 42 yields SERVER_ADDRESS +
        // "/Student/Files/Lg_File_42.jpg". noimage2 is the placeholder, and the mGetFromInternet
        // flag goes to DisplayImage as well.
        String imageName = item.getUfid() + "";
        String url = BuildConfig.SERVER_ADDRESS + "/Student/Files/Lg_File_" + imageName + ".jpg";
        imageLoader.DisplayImage(url, R.drawable.noimage2, holder.img1, mGetFromInternet);

    }


    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1;
        public TextView txtv2;
        public TextView txtv4;
        public ImageView img1;
        public final OnUsersFilesListener listener;

        public ViewHolder(View itemView, OnUsersFilesListener setOnUsersFilesListener) {
            super(itemView);
            txtv1 = itemView.findViewById(R.id.k2_item_list1_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list1_txtv2);
            txtv4 = itemView.findViewById(R.id.k2_item_list1_txtv4);
            img1 = itemView.findViewById(R.id.k2_item_list1_img1);

            listener = setOnUsersFilesListener;
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // The position indexes the filtered list and can be RecyclerView.NO_POSITION while an
            // update is pending.
            listener.OnUsersFilesListener(getAdapterPosition());


        }
    }


    @Override
    public Filter getFilter() {
        return UsersFilesFilter;
    }

    private Filter UsersFilesFilter = new Filter() {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {

            List<Users_Files> filteredList = new ArrayList<>();

            // An empty or null query restores every entry from the snapshot.
            if (constraint == null || constraint.length() == 0) {


                filteredList.addAll(listItemsFull);
            } else {


                String filter = StaticHelpers.normalize(constraint);

                for (Users_Files item : listItemsFull) {


                    // An entry matches when the normalized query is a substring of the lowercased
                    // getUfUserNamefamily, getUfUserInfo or getUfComment, and one match is enough.
                    if (item.getUfUserNamefamily().toLowerCase().contains(filter) || item.getUfUserInfo().toLowerCase().contains(filter) || item.getUfComment().toLowerCase().contains(filter)) {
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

            // This runs on the UI thread after filtering. Clearing then adding makes the shown
            // list equal the result, and notifyDataSetChanged redraws every row.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();

        }
    };

    public Object getItem(final int position) {
        return position;
    }

    public interface OnUsersFilesListener {
        void OnUsersFilesListener(int position);

    }


}
