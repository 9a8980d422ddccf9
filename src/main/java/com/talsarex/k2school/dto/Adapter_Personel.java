/*
 * Shows personnel in a RecyclerView and lets the list be searched by name, family or mobile. Each
 * row shows a row number, the full name, the Semat text and a picture requested through
 * Class_ImageLoader. The caller's list object is the displayed list, and a copy made in the
 * constructor is the source for searches. The Filter rebuilds the displayed list in place from
 * that copy. Each row's ViewHolder forwards taps to the listener from the constructor with its
 * adapter position.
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
import com.talsarex.k2school.dal.Personel;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Personel extends RecyclerView.Adapter<Adapter_Personel.ViewHolder> implements Filterable {

    /**
     * Rows are bound from this list. It is the same object the caller passed in, and
     * publishResults clears and refills it.
     */
    private List<Personel> listItems;
    /**
     * A shallow snapshot from construction. Every search scans it, so an empty query restores all
     * personnel.
     */
    private List<Personel> listItemsFull;
    private Context context;
    private utility objUtility;
    /**
     * Set once by the constructor and only read when a picture is requested in onBindViewHolder.
     */
    private boolean mGetFromInternet = false;
    public Class_ImageLoader imageLoader;
    private OnPersonelListener mPersonelListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1, txtv2, txtv4;
        public ImageView img1;
        public final OnPersonelListener listener1;

        public ViewHolder(@NonNull View itemView, OnPersonelListener listener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list1_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list1_txtv2);
            txtv4 = itemView.findViewById(R.id.k2_item_list1_txtv4);

            img1 = itemView.findViewById(R.id.k2_item_list1_img1);

            listener1 = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Forwards the current adapter position, or RecyclerView.NO_POSITION (-1) if the
            // holder has been detached.
            listener1.OnPersonelListener(getAdapterPosition());
        }
    }

    /**
     * The position given to the implementer indexes the displayed list, which may be filtered.
     */
    public interface OnPersonelListener {
        void OnPersonelListener(int position);
    }

    public Adapter_Personel(Context context, List<Personel> listItems, OnPersonelListener mPersonelListener, boolean mGetFromInternet) {
        this.listItems = listItems;
        listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = mGetFromInternet;
        // Each adapter creates its own loader from the given context, and all of its rows share
        // it.
        this.imageLoader = new Class_ImageLoader(context); //Manages images
        this.mPersonelListener = mPersonelListener;

        objUtility = new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list1, parent, false);
        ViewHolder vh = new ViewHolder(v, mPersonelListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Personel listItem = listItems.get(position);

        // Row numbers come from the position in the displayed list, so they restart after a
        // search. For example, position 0 shows ".1".
        holder.txtv1.setText("." + (position + 1));
        // First name and family name are joined with a single space.
        holder.txtv2.setText(listItem.getName() + " " + listItem.getFamily());
        holder.txtv4.setText(listItem.getSemat());

        // The picture URL is BuildConfig.SERVER_ADDRESS followed by a fixed path and the picture
        // name plus ".jpg". For example, picture name "p12" gives SERVER_ADDRESS +
        // "/Images/usersPic/p12.jpg". The noimage drawable, the target view and the constructor's
        // mGetFromInternet flag are passed along with it.
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + listItem.getPicturename() + ".jpg", R.drawable.noimage, holder.img1, mGetFromInternet);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int pos) {
        return pos;
    }

    private Filter personelFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Personel> filteredList = new ArrayList<>();
            if (charSequence == null || charSequence.length() == 0) {
                // A null or empty query copies every entry from the snapshot.
                filteredList.addAll(listItemsFull);
            } else {
                // Fields are lowercased before the substring test, while the query only goes
                // through StaticHelpers.normalize. An entry matching in several fields is added
                // once.
                String filtertext = StaticHelpers.normalize(charSequence);
                for (Personel sampleItem : listItemsFull) {
                    // Mobile is searched although it is not displayed. A null among the three
                    // fields does not match.
                    if ((sampleItem.getName() != null && sampleItem.getName().toLowerCase().contains(filtertext))
                            || (sampleItem.getFamily() != null && sampleItem.getFamily().toLowerCase().contains(filtertext))
                            || (sampleItem.getMobile() != null && sampleItem.getMobile().toLowerCase().contains(filtertext))) {
                        filteredList.add(sampleItem);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread once worker-thread filtering is done. Refilling the same
            // list object keeps the adapter's reads in step, and notifyDataSetChanged redraws
            // every row.
            listItems.clear();
            listItems.addAll((List)filterResults.values);

            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return personelFilter;
    }
}
