/*
 * Lists Users_Files_likes entries in a RecyclerView as a name, an info line and a rounded picture,
 * and tapping the picture shows a tooltip with the same name and info. The caller's list is the
 * displayed list, and a copy made in the constructor is the search source. UsersFileslikesFilter
 * matches against that copy by name only and then rewrites the displayed list in place. Taps on
 * the row itself report the adapter position to the OnUFileslikesListener.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.BuildConfig;
import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Users_Files_likes;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Users_Files_like extends RecyclerView.Adapter<Adapter_Users_Files_like.ViewHolder> implements Filterable {


    private static final String TAG = "Adapter_Files";
    private Context context;


    private boolean mGetFromInternet = false;

    /**
     * The caller's list, which publishResults clears and refills, so the caller sees the filtered
     * entries.
     */
    private List<Users_Files_likes> listItems;
    /**
     * This copy is taken once in the constructor and searched on every filter pass.
     */
    private List<Users_Files_likes> listItemsFull;

    public Class_ImageLoader imageLoader;
    private OnUFileslikesListener mOnUFileslikesListener;
    private utility objUtility;

    public Adapter_Users_Files_like(Context context, List<Users_Files_likes> listItems, OnUFileslikesListener onUFileslikesListener, boolean getFromInternet) {

        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        mGetFromInternet = getFromInternet;
        imageLoader = new Class_ImageLoader(context);
        mOnUFileslikesListener = onUFileslikesListener;
        objUtility=new utility();

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list22, parent, false);
        return new ViewHolder(view, mOnUFileslikesListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Users_Files_likes item = listItems.get(position);


        holder.txtv1.setText(item.getUflUName());
        holder.txtv2.setText(item.getUflUInfo());

        // The picture is keyed by getUflUsername rather than the displayed name, so "u7" yields
        // SERVER_ADDRESS + "/Images/usersPic/u7.jpg".
        String url = BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + item.getUflUsername() + ".jpg";

        imageLoader.DisplayImage(url, R.drawable.noimage, holder.img1, mGetFromInternet);
        // A new listener is set on every bind, so a recycled row's image always refers to the item
        // now bound, which is captured through the final item and holder.
        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The font and both colours are read from resources on every tap, through the
                // context stored by the constructor.
                Typeface t = ResourcesCompat.getFont(context, R.font.font1);



                // The tooltip sits above the image, can be dismissed, and shows the name and the
                // info on separate lines.
                new Tooltip.Builder(holder.img1)
                        .setCancelable(true)
                        .setGravity(Gravity.TOP)
                        .setTypeface(t)
                        .setTextColor(context.getResources().getColor(R.color.white))
                        .setBackgroundColor(context.getResources().getColor(R.color.colorPrimary))
                        .setText(item.getUflUName() + "\n" + item.getUflUInfo())
                        .show();

            }
        });
    }


    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv3;
        public TextView txtv1;
        public TextView txtv2;
        public RoundedImageView img1;
        public final OnUFileslikesListener listener;

        public ViewHolder(View itemView, OnUFileslikesListener onUFileslikesListener) {
            super(itemView);
            txtv1 = itemView.findViewById(R.id.k2_item_list22_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list22_txtv2);


            img1 = itemView.findViewById(R.id.k2_item_list22_img1);

            listener = onUFileslikesListener;
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // The position indexes the filtered list and can be RecyclerView.NO_POSITION while an
            // update is pending.
            listener.OnUFileslikesListener(getAdapterPosition());


        }
    }


    @Override
    public Filter getFilter() {
        return UsersFileslikesFilter;
    }

    private Filter UsersFileslikesFilter = new Filter() {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {

            List<Users_Files_likes> filteredList = new ArrayList<>();

            // An empty or null query restores every entry from the copy.
            if (constraint == null || constraint.length() == 0) {


                filteredList.addAll(listItemsFull);
            } else {


                String filter = StaticHelpers.normalize(constraint);

                for (Users_Files_likes item : listItemsFull) {


                    // Only getUflUName is searched, lowercased and tested for the normalized query
                    // as a substring. The info line shown in the row is not matched.
                    if (item.getUflUName().toLowerCase().contains(filter)) {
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

            // This runs on the UI thread after the background pass. The in-place clear and addAll
            // make the caller's list equal the result, and notifyDataSetChanged redraws all rows.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();

        }
    };


    public Object getItem(final int position) {
        return position;
    }

    public interface OnUFileslikesListener {
        void OnUFileslikesListener(int position);

    }


}
