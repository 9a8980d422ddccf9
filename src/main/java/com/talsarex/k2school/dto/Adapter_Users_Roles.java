/*
 * Binds a list of Users_Roles records to RecyclerView rows built from layout k2_item_list30,
 * showing two text lines per role and an icon that marks the role equal to the logged-in user
 * kind. A click on a row goes to the OnOUsers_RolesListener given at construction, with the row's
 * adapter position. Filtering searches a snapshot copy taken in the constructor. It writes its
 * result back into the caller's own list in place, so positions passed to the listener index the
 * filtered list.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Users_Roles;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Users_Roles extends RecyclerView.Adapter<Adapter_Users_Roles.ViewHolder> implements Filterable {

    private boolean mGetFromInternet = false;
    public Class_ImageLoader imageLoader;
    /**
     * listItems is the caller's list object, displayed and rewritten by the filter; listItemsFull
     * is a copy made only in the constructor and is the only list the filter searches.
     */
    private List<Users_Roles> listItems, listItemsFull;
    private Context context;
    private OnOUsers_RolesListener mUsers_RolesListener;
    /**
     * Compared against each item's getpUserkind() during binding to decide which row shows the
     * check icon.
     */
    private String userkindLogin;
    private utility objUtility;

    public Adapter_Users_Roles(Context context, List<Users_Roles> listItems, OnOUsers_RolesListener listener, boolean GetFromInternetWithoutOnline, String userkindLogin) {
        this.listItems = listItems;
        // The copy keeps the unfiltered records, because publishResults clears listItems and would
        // otherwise lose them.
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = GetFromInternetWithoutOnline;
        this.imageLoader = new Class_ImageLoader(context);
        this.mUsers_RolesListener = listener;
        this.userkindLogin = userkindLogin;
        objUtility = new utility();
    }

    @NonNull
    @Override
    public Adapter_Users_Roles.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View item_view = StaticHelpers.inflateLayout(viewGroup, R.layout.k2_item_list30, viewGroup, false);
        return new Adapter_Users_Roles.ViewHolder(item_view, mUsers_RolesListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_Users_Roles.ViewHolder holder, int position) {

        // position indexes the current, possibly filtered, listItems.
        Users_Roles item = listItems.get(position);

                holder.txtv1.setText(item.getuText());
                holder.txtv2.setText(item.getpSemat());
        // The role the user is currently logged in with is marked and cannot be chosen again
        if (item.getpUserkind().equals(userkindLogin)) {
            holder.llparent.setEnabled(false);
            holder.imgLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_green));
        } else {
            holder.llparent.setEnabled(true);
            holder.imgLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_login));
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Returns the position itself boxed as an Integer, not the Users_Roles record at that
     * position.
     */
    public Object getItem(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtv1, txtv2;
        public RoundedImageView imgLogo;
        public LinearLayout llparent;
        public final OnOUsers_RolesListener listener;

        public ViewHolder(@NonNull View itemView, OnOUsers_RolesListener listener) {
            super(itemView);

            this.txtv1 = itemView.findViewById(R.id.k2_item_list30_txtv1);
            this.txtv2 = itemView.findViewById(R.id.k2_item_list30_txtv2);
            this.imgLogo = itemView.findViewById(R.id.k2_item_list30_img1);
            this.llparent = itemView.findViewById(R.id.k2_item_list30_clparent);
            this.listener = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the adapter has
            // pending changes, and that value is passed on unchanged.
            listener.OnOUsers_RolesListener(getAdapterPosition());
        }
    }

    @Override
    public Filter getFilter() {
        return Users_RolesFilter;
    }

    /**
     * One Filter instance is shared by every getFilter() call; performFiltering runs on a worker
     * thread and publishResults on the main thread.
     */
    private Filter Users_RolesFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Users_Roles> filteredList = new ArrayList<>();

            // A null or empty query restores the full snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);
                for (Users_Roles item : listItemsFull) {
                    // An item matches if the pattern is contained in any of three lower-cased
                    // fields: personnel code, the getMaghta value of getuText(), or the role. For
                    // example, code "AB12" lower-cases to "ab12", which contains "b1". A pattern
                    // with upper-case letters cannot match. Each of these fields must be non-null.
                    if (item.getPersonelCode().toLowerCase().contains(filterPattern) ||
                            objUtility.getMaghta(item.getuText()).toLowerCase().contains(filterPattern) ||
                            item.getpRole().toLowerCase().contains(filterPattern)) {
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
            // Clears and refills the same list object the caller passed in, then redraws every
            // row.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Callback that receives the clicked row's position in the current listItems.
     */
    public interface OnOUsers_RolesListener {
        void OnOUsers_RolesListener(int position);
    }

    public interface OnUsers_RolesListener {
        void OnUsers_RolesListener(int position);
    }
}
