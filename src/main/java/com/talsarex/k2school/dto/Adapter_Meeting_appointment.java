/*
 * Shows meeting appointments in a RecyclerView, each row with a running number, the user's info,
 * the date and time, and the user's photo fetched by user id. The constructor keeps the caller's
 * list for display, copies it into listItemsFull and creates one LayoutInflater for all rows. The
 * filter matches the date or the user info against that copy and refills the displayed list in
 * place. Tapping a row passes its position in the filtered list to the listener.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.BuildConfig;
import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Meeting_appointment;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Meeting_appointment extends RecyclerView.Adapter<Adapter_Meeting_appointment.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_Meeting_appoint";
    private OnMeetingAppointmentListener mOnMeetingAppointmentListener;
    private List<Meeting_appointment> listItems;
    private List<Meeting_appointment> listItemsFull;
    public Class_ImageLoader imageLoader;
    private Context context;
    private utility objUtility;
    private boolean mGetFromInternet = false;
    /**
     * Created once from the constructor's context and reused by onCreateViewHolder for every row,
     * unlike the other adapters, which inflate through StaticHelpers.
     */
    public final LayoutInflater layoutInflater;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
        View view = layoutInflater.inflate(R.layout.k2_item_list1, viewGroup,false);

        ViewHolder vh = new ViewHolder(view, mOnMeetingAppointmentListener);
        return vh;


    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final Meeting_appointment meeting_appointment = listItems.get(i);

        // The number comes from the row position, not from the item, so after filtering the
        // visible rows are renumbered from 1; position 0 shows ".1".
        viewHolder.txtv1.setText("."+(i+1));
        viewHolder.txtv4.setText(meeting_appointment.getUserInfo());
        // The second line joins the date and the time with a fixed separator word between them.
        viewHolder.txtv2.setText(meeting_appointment.getMuDate() + "، ساعت " + meeting_appointment.getTimeGet());
        // The photo URL is the server address plus "/Images/usersPic/", then the user id and
        // ".jpg"; Class_ImageLoader shows R.drawable.noimage in its place, and mGetFromInternet is
        // passed through to it.
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/"+meeting_appointment.getUserId()+".jpg", R.drawable.noimage, viewHolder.img1, mGetFromInternet);


    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return position;
    }

    private Filter studentFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Meeting_appointment> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);

                // An item matches when its date text or its user info contains the query; the
                // photo and time are not searched.
                for (Meeting_appointment item : listItemsFull) {
                    String name = item.getMuDate().toLowerCase();
                    String clsNum = item.getUserInfo().toLowerCase();
                    if (name.contains(filterPattern) ||
                            clsNum.contains(filterPattern)) {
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
            // The caller's list object is cleared and refilled here, so it changes along with the
            // display.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    public interface OnMeetingAppointmentListener {
        void OnMeetingAppointmentListener(int position);
    }

    @Override
    public Filter getFilter() {
        return studentFilter;
    }

    public Adapter_Meeting_appointment(Context context, List<Meeting_appointment> listItems, OnMeetingAppointmentListener MeetingAppointmentListener, boolean GetFromInternet) {
        this.listItems = listItems;
        // A copy kept apart from listItems so that each search starts from every appointment and
        // not from the previous result.
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        mGetFromInternet = GetFromInternet;
        mOnMeetingAppointmentListener = MeetingAppointmentListener;
        imageLoader = new Class_ImageLoader(context);
        objUtility = new utility();
        layoutInflater = LayoutInflater.from(context);
        Log.d(TAG , "Adapter_student1");
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtv1,txtv4,txtv2;
        private ImageView img1;
        private RelativeLayout clparent;
        public final OnMeetingAppointmentListener listener;


        public ViewHolder(View itemView, OnMeetingAppointmentListener MeetingAppointmentListener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list1_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list1_txtv2);
            txtv4 = itemView.findViewById(R.id.k2_item_list1_txtv4);
            img1 = itemView.findViewById(R.id.k2_item_list1_img1);
            clparent = itemView.findViewById(R.id.k2_item_list1_clparent);
            this.listener = MeetingAppointmentListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The position is in the currently filtered list.
            listener.OnMeetingAppointmentListener(getAdapterPosition());
        }
    }

}
