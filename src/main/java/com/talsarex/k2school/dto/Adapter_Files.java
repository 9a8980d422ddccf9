/*
 * Lists attached files in a RecyclerView with a title, a size and either an image thumbnail or the
 * file type as text. The constructor keeps the caller's list for display and copies it into
 * listItemsFull. The filter matches file names against that copy and refills the displayed list in
 * place. Tapping a row sends its position in the filtered list to the listener.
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
import com.talsarex.k2school.dal.Files;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Files extends RecyclerView.Adapter<Adapter_Files.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_Files";
    private OnFilesListener mOnFilesListener;
    private List<Files> listItems;
    private List<Files> listItemsFull;
    public Class_ImageLoader imageLoader;
    private Context context;
    private utility objUtility;
    private boolean mGetFromInternet = false;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
        View view = StaticHelpers.inflateLayout( viewGroup,R.layout.k2_item_list3, viewGroup,false);

        ViewHolder vh = new ViewHolder(view, mOnFilesListener);
        return vh;


    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final Files file = listItems.get(i);
        // The size is stored as text and must be a plain decimal number, since Long.parseLong
        // throws NumberFormatException on anything else, such as an empty string.
        viewHolder.txtv2.setText(utility.getFileSize(Long.parseLong(file.getFilesize())));
        // A file with no text gets a label built from its position, so the first row reads the
        // fixed word followed by 1; after filtering the numbers follow the filtered order.
        if(file.getFileText().equals("")) {
            viewHolder.txtv1.setText("فایل "+(i+1));
        }else{
            viewHolder.txtv1.setText(file.getFileText());
        }

        // Only the exact lowercase types "jpg" and "png" load a thumbnail; "JPG" or "jpeg" fall to
        // the text branch and show the type string.
        if(file.getFiletype().equals("jpg") || file.getFiletype().equals("png")){
            imageLoader.DisplayImage(file.getFileURL(), R.drawable.noimage, viewHolder.img1, mGetFromInternet);
            // Both branches set the visibility of the text and the image, because holders are
            // reused and would otherwise keep the previous row's state.
            viewHolder.txtv3.setVisibility(View.GONE);
            viewHolder.img1.setVisibility(View.VISIBLE);
        }else{
            viewHolder.txtv3.setText(file.getFiletype());
            viewHolder.txtv3.setVisibility(View.VISIBLE);
            viewHolder.img1.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return position;
    }

    private Filter orgFileThreadFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Files> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);

                // Only the file name is searched, and not the display text shown in the first line
                // or the file type.
                for (Files item : listItemsFull) {
                    String filename = item.getFilename().toLowerCase();

                    if (filename.contains(filterPattern)) {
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
            // Refills the same list object the adapter reads from, which is also the list the
            // caller passed in.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    public interface OnFilesListener {
        void OnFilesListener(int position);
    }

    @Override
    public Filter getFilter() {
        return orgFileThreadFilter;
    }

    public Adapter_Files(Context context, List<Files> listItems, OnFilesListener filesListener, boolean GetFromInternet) {
        this.listItems = listItems;
        // A separate copy, so that clearing listItems in publishResults leaves the full set
        // available for the next search.
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        mGetFromInternet = GetFromInternet;
        imageLoader = new Class_ImageLoader(context);
        mOnFilesListener = filesListener;
        objUtility = new utility();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final OnFilesListener listener;
        public TextView txtv1,txtv2,txtv3;
        public RoundedImageView img1;


        public ViewHolder(View itemView, OnFilesListener filesListener) {
            super(itemView);
            
            txtv1 = itemView.findViewById(R.id.k2_item_list3_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list3_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list3_txtv3);
            img1 = itemView.findViewById(R.id.k2_item_list3_imv1);
            this.listener = filesListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The position refers to the filtered list currently shown.
            listener.OnFilesListener(getAdapterPosition());
        }
    }
}
