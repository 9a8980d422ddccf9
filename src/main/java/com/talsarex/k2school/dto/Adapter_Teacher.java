/*
 * Shows a numbered, filterable list of Teacher records in a RecyclerView, one row per record with
 * a number, the name and family joined by a space, the getSemat text and a picture fetched by
 * imageLoader. The caller's list is the displayed list, and the constructor takes a copy of it as
 * the search source. teacherFilter builds the matching subset from that copy and then rewrites the
 * displayed list in place. Row taps report the adapter position to the OnTeacherListener given at
 * construction, so the receiver should read from the same list the adapter displays.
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
import com.talsarex.k2school.dal.Teacher;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Teacher extends RecyclerView.Adapter<Adapter_Teacher.ViewHolder> implements Filterable {


    private Context context;


    private boolean mGetFromInternet = false;

    /**
     * This is the caller's own list object, so the caller sees the filtered contents after
     * publishResults clears and refills it.
     */
    private List<Teacher> listItems;
    /**
     * This snapshot is taken once in the constructor, and every filter pass searches it, so items
     * added to the caller's list later are wiped by the next filter pass.
     */
    private List<Teacher> listItemsFull;

    public Class_ImageLoader imageLoader;
    private OnTeacherListener mTeacherListener;
    private utility objUtility;

    public Adapter_Teacher(Context context, List<Teacher> listItems, OnTeacherListener teacherListener, boolean getFromInternet) {

        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        mGetFromInternet = getFromInternet;
        imageLoader = new Class_ImageLoader(context);
        mTeacherListener = teacherListener;
        objUtility=new utility();

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list1, parent, false);
        return new ViewHolder(view, mTeacherListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Teacher item = listItems.get(position);

        // Numbers are one-based with a leading dot, so position 0 shows ".1". After filtering they
        // count the visible rows, not the original order.
        holder.txtv1.setText("." + (position + 1));
        holder.txtv2.setText(item.getName() + " " + item.getFamily());
        holder.txtv4.setText(item.getSemat());

        // The picture name becomes the file name, so "t12" gives SERVER_ADDRESS +
        // "/Images/usersPic/t12.jpg". noimage is the placeholder handed to DisplayImage along with
        // the mGetFromInternet flag.
        String url = BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + item.getPicturename() + ".jpg";
        imageLoader.DisplayImage(url, R.drawable.noimage, holder.img1, mGetFromInternet);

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
        public final OnTeacherListener listener;

        public ViewHolder(View itemView, OnTeacherListener setOnTeacherListener) {
            super(itemView);
            txtv1 = itemView.findViewById(R.id.k2_item_list1_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list1_txtv2);
            txtv4 = itemView.findViewById(R.id.k2_item_list1_txtv4);
            img1 = itemView.findViewById(R.id.k2_item_list1_img1);

            listener = setOnTeacherListener;
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition indexes the current filtered list and can be
            // RecyclerView.NO_POSITION (-1) while an update is pending.
            listener.OnTeacherListener(getAdapterPosition());


        }
    }


    @Override
    public Filter getFilter() {
        return teacherFilter;
    }

    private Filter teacherFilter = new Filter() {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {

            List<Teacher> filteredList = new ArrayList<>();

            // An empty or null query restores every item from the snapshot.
            if (constraint == null || constraint.length() == 0) {


                filteredList.addAll(listItemsFull);
            } else {


                // Only the query goes through StaticHelpers.normalize, while the item fields are
                // just lowercased before the substring test.
                String filter = StaticHelpers.normalize(constraint);

                for (Teacher item : listItemsFull) {


                    // Name, family and mobile are each lowercased before matching; a null one
                    // does not match.
                    if ((item.getName() != null && item.getName().toLowerCase().contains(filter)) || (item.getFamily() != null && item.getFamily().toLowerCase().contains(filter)) || (item.getMobile() != null && item.getMobile().toLowerCase().contains(filter))) {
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

            // This runs on the UI thread after the background performFiltering pass. Clearing
            // before addAll makes the displayed list equal the result, and notifyDataSetChanged
            // redraws every row.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();

        }
    };

    public Object getItem(final int position) {
        return position;
    }

    public interface OnTeacherListener {
        void OnTeacherListener(int position);

    }


}
