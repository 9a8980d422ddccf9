/*
 * Lists the participants of a meeting in a RecyclerView, each row with a running number, the
 * user's info and a photo fetched by username. The row layout is shared with the appointment list,
 * and the field this list does not use is hidden. The constructor keeps the caller's list for
 * display and copies it into listItemsFull; the filter matches user info against that copy and
 * refills the displayed list in place. Tapping a row passes its position in the filtered list to
 * the listener.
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
import com.talsarex.k2school.dal.Meeting_users;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Meeting_users extends RecyclerView.Adapter<Adapter_Meeting_users.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_Meeting_users";
    private OnMeetingUsersListener mOnMeetingUsersListener;
    private List<Meeting_users> listItems;
    private List<Meeting_users> listItemsFull;
    public Class_ImageLoader imageLoader;
    private Context context;
    private utility objUtility;
    private boolean mGetFromInternet = false;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
        View view = StaticHelpers.inflateLayout( viewGroup,R.layout.k2_item_list1, viewGroup,false);

        ViewHolder vh = new ViewHolder(view, mOnMeetingUsersListener);
        return vh;


    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final Meeting_users meeting_users = listItems.get(i);
        // The number is the row position plus one, so it restarts from 1 after each filter; the
        // first row reads ".1".
        viewHolder.txtv1.setText("."+(i+1));
        viewHolder.txtv2.setText(meeting_users.getMeetinuserInfo());
        // This layout has a fourth text view that this list leaves empty, so it is hidden on every
        // bind.
        viewHolder.txtv4.setVisibility(View.GONE);
        // The photo URL is the server address plus "/Images/usersPic/", then the username and
        // ".jpg"; R.drawable.noimage is passed to Class_ImageLoader along with mGetFromInternet.
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/"+meeting_users.getMeetinusername()+".jpg", R.drawable.noimage, viewHolder.img1, mGetFromInternet);


    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return position;
    }

    private Filter Meeting_usersFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Meeting_users> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);

                // Only the user info text is searched, and it is lowercased before the check.
                for (Meeting_users item : listItemsFull) {
                    String name = item.getMeetinuserInfo().toLowerCase();
                    if (name.contains(filterPattern))  {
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
            // Refills the same list object that the caller passed in and that getItemCount reads.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    public interface OnMeetingUsersListener {
        void OnMeetingUsersListener(int position);
    }

    @Override
    public Filter getFilter() {
        return Meeting_usersFilter;
    }

    public Adapter_Meeting_users(Context context, List<Meeting_users> listItems, OnMeetingUsersListener MeetingUsersListener, boolean GetFromInternet) {
        this.listItems = listItems;
        // A separate copy, so each search starts again from all the participants.
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        mGetFromInternet = GetFromInternet;
        imageLoader = new Class_ImageLoader(context);
        mOnMeetingUsersListener = MeetingUsersListener;
        objUtility = new utility();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final OnMeetingUsersListener listener;
        public TextView txtv1,txtv4,txtv2;
        public ImageView img1;


        public ViewHolder(View itemView, OnMeetingUsersListener MeetingUsersListener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list1_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list1_txtv2);
            txtv4 = itemView.findViewById(R.id.k2_item_list1_txtv4);
            img1 = itemView.findViewById(R.id.k2_item_list1_img1);
            this.listener = MeetingUsersListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The position refers to the filtered list currently shown.
            listener.OnMeetingUsersListener(getAdapterPosition());
        }
    }

}
