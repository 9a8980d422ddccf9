/*
 * Shows a roll-call list of students in a RecyclerView, where each row lets the user mark a
 * student absent and, once absent, tick SMS and follow-up boxes. Those ticks are written straight
 * into the bound Students object through its three status setters. Before binding, the caller
 * supplies two lists: absence notices and absence history. Each row is matched to these by
 * comparing student ids, and the match decides the notice text, the absence counters and whether
 * the check boxes are replaced by today's recorded absence. A Filter narrows the shown list by
 * name or phone, reading from a copy taken at construction.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.BuildConfig;
import com.talsarex.k2school.Activity_dashboard_student;
import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dal.stdAbsent;
import com.talsarex.k2school.dal.stdAbsentMsg;

import java.util.ArrayList;
import java.util.List;

public class Adapter_student_CalltheRoll extends RecyclerView.Adapter<Adapter_student_CalltheRoll.ViewHolder>implements Filterable {
    /**
     * The list the adapter displays and counts. publishResults clears and refills this same list
     * object in place, so the caller's list changes with each filter.
     */
    private List<Students> listItems;
    /**
     * Absence history per student; may be null, in which case no counters or today-absence state
     * are shown.
     */
    private List<stdAbsent> ListItemDataStdAbsent;
    /**
     * Absence notices per student; may be null, in which case every row's notice line stays
     * hidden.
     */
    private List<stdAbsentMsg> ListItemDataStdAbsentMsg;

    /**
     * Snapshot of listItems taken once in the constructor; every filter pass searches this copy,
     * so clearing listItems never loses students.
     */
    private List<Students> listItemsFull;

    private OnStudentListener mOnStudentListener;
    private OnStudentLongListener mOnStudentLongListener;
    private utility objUtility;
    private Context context;
    public Class_ImageLoader imageLoader;
    public final LayoutInflater layoutInflater;
    /**
     * Passed unchanged to the image loader on each bind.
     */
    private boolean mGetFromInternet=false;


    private static final String TAG = "Adapter_student_Callthe";

    public Adapter_student_CalltheRoll(@NonNull Context context, List<Students> listItems, OnStudentListener onStudentListener,
                                       OnStudentLongListener onStudentLongListener, List<stdAbsentMsg> listItemDataStdAbsentMsg, List<stdAbsent> ListItemDataStdAbsent,
                                       boolean getFromInternet) {
        this.ListItemDataStdAbsentMsg = listItemDataStdAbsentMsg;
        this.ListItemDataStdAbsent = ListItemDataStdAbsent;
        this.listItems = listItems;
        // The copy must be taken before any filtering, because publishResults later empties
        // listItems.
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet=getFromInternet;
        mOnStudentListener = onStudentListener;
        this.mOnStudentLongListener = onStudentLongListener;
        imageLoader = new Class_ImageLoader(context);
        objUtility = new utility();
        layoutInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public Adapter_student_CalltheRoll.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View v = layoutInflater.inflate(R.layout.k2_item_list10, viewGroup, false);
        return new Adapter_student_CalltheRoll.ViewHolder(v, mOnStudentListener, mOnStudentLongListener);
    }

    @Override
    public Filter getFilter() {
        return studentFilter;
    }

    // Matches the query against names and phone numbers of the full list
    private Filter studentFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Students> filteredList = new ArrayList<>();

            // A null or empty query restores the whole snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);

                for (Students items : listItemsFull) {
                    // A student matches when any of five fields, lowercased, contains the
                    // normalized query. For example, a query matching part of the father's mobile
                    // number keeps that row even if no name contains it.
                    if (items.getLname().toLowerCase().contains(filterPattern)
                            || items.getFname().toLowerCase().contains(filterPattern)
                            || items.getTelephon().toLowerCase().contains(filterPattern)
                            || items.getFathermobile().toLowerCase().contains(filterPattern)
                            || items.getMothermobile().toLowerCase().contains(filterPattern)) {
                        filteredList.add(items);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; replacing the contents rather than the reference keeps
            // getItemCount and onBindViewHolder reading the same list.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();


        }
    };

    @Override
    public void onBindViewHolder(@NonNull ViewHolder Viewholder, int i) {
        int status;
        // One-element array so the value can live in a final local.
        final int[] rowCount = {1};
        String todayAbsentResult = "";
        String todayAbsentKind = "";

        final Students listItem = listItems.get(i);

        // Tapping the photo, last name or first name each opens the student dashboard with the
        // bound Students object as the "listitem" extra.
        Viewholder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Adapter_student_CalltheRoll.this.context, Activity_dashboard_student.class);
                intent.putExtra("listitem", listItem);
                context.startActivity(intent);
            }
        });
        Viewholder.txtv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Adapter_student_CalltheRoll.this.context, Activity_dashboard_student.class);
                intent.putExtra("listitem", listItem);
                context.startActivity(intent);
            }
        });
        Viewholder.txtv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Adapter_student_CalltheRoll.this.context, Activity_dashboard_student.class);
                intent.putExtra("listitem", listItem);
                context.startActivity(intent);
            }
        });

        Viewholder.txtv1.setText("." + listItem.getStdClassRowNum());
        Viewholder.txtv2.setText(listItem.getLname());
        Viewholder.txtv3.setText(listItem.getFname());

        // The picture URL is the server address, the users' picture folder, the picture name and
        // ".jpg"; noimage is the placeholder.
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + listItem.getPicturename() + ".jpg", R.drawable.noimage, Viewholder.img1,mGetFromInternet);


        // Hidden first so a recycled row never keeps another student's notice; only the first
        // notice whose student id matches is shown.
        Viewholder.txtv4.setVisibility(View.GONE);
        if (ListItemDataStdAbsentMsg != null)
            for (stdAbsentMsg itemStdsta : ListItemDataStdAbsentMsg) {
                if (itemStdsta.getStdid().equals(listItem.getId())) {
                    String data = "اعلان غیبت:  " + itemStdsta.getSaKind();
                    // The notice text is appended after a separator only when it is non-empty, so
                    // an empty text leaves just the kind.
                    if (!itemStdsta.getSaText().equals(""))
                        data += "،" + " " + itemStdsta.getSaText();

                    Viewholder.txtv4.setText(data);
                    Viewholder.txtv4.setVisibility(View.VISIBLE);
                    break;
                }
            }

        // Both boxes start disabled; only the absent box's listener enables them.
        Viewholder.chkbxsms.setEnabled(false);
        Viewholder.chkbxfollowup.setEnabled(false);


        // Listeners are attached before the stored state is restored below. A recycled row
        // therefore drops the previous student's listeners before setChecked can fire them, so no
        // write reaches the wrong student.
        Viewholder.chkbxsms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listItem.setStdStatuse2(isChecked);
                Log.d(TAG, "isChecked2: " + listItem.getId() + " - " + String.valueOf(listItem.isStdStatuse2()));
            }
        });

        Viewholder.chkbxfollowup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listItem.setStdStatuse3(isChecked);
                Log.d(TAG, "isChecked3: " + listItem.getId() + " - " + String.valueOf(listItem.isStdStatuse3()));
            }
        });


        Viewholder.chkbxGheibat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listItem.setStdStatuse1(isChecked);
                Log.d(TAG, "isChecked1: " + listItem.getId() + " - " + String.valueOf(listItem.isStdStatuse1()));

                // Checking absent tints the row and enables the SMS and follow-up boxes.
                // Unchecking clears both boxes, which through their listeners also resets the
                // student's second and third status, and then disables them.
                if (Viewholder.chkbxGheibat.isChecked()) {
                    Viewholder.rlParent.setBackgroundColor(Color.parseColor("#fce3ef"));
                    Viewholder.chkbxsms.setEnabled(true);
                    Viewholder.chkbxfollowup.setEnabled(true);
                } else {
                    Viewholder.rlParent.setBackgroundColor(Color.TRANSPARENT);
                    Viewholder.chkbxsms.setChecked(false);
                    Viewholder.chkbxfollowup.setChecked(false);
                    Viewholder.chkbxsms.setEnabled(false);
                    Viewholder.chkbxfollowup.setEnabled(false);
                }
            }
        });



        // setChecked calls the newly attached listener only when the box's state actually changes,
        // so the tint and enabling above follow from this step only in that case.
        if (listItem.isStdStatuse1())
            Viewholder.chkbxGheibat.setChecked(true);
        else
            Viewholder.chkbxGheibat.setChecked(false);

        if (listItem.isStdStatuse2())
            Viewholder.chkbxsms.setChecked(true);
        else
            Viewholder.chkbxsms.setChecked(false);

        if (listItem.isStdStatuse3())
            Viewholder.chkbxfollowup.setChecked(true);
        else
            Viewholder.chkbxfollowup.setChecked(false);

        // Reset before the history lookup so a row without a matching record shows no count, no
        // dates and no counters section.
        status = 0;
        Viewholder.txtv8.setVisibility(View.GONE);
        Viewholder.txtv9.setText("");
        Viewholder.ll6.setVisibility(View.GONE);
        if (ListItemDataStdAbsent != null)
            for (stdAbsent itemStdsta : ListItemDataStdAbsent) {
                if (itemStdsta.getStdid().equals(listItem.getId())) {


                    // An absToday value of "False" means no absence today; any other value is kept
                    // as the absence kind and marks the row as already absent.
                    if (itemStdsta.getAbsToday().equals("False") == true) {
                        status = 0;
                    } else {
                        status = 1;
                        todayAbsentResult = itemStdsta.getAbsTodayResult();
                        todayAbsentKind = itemStdsta.getAbsToday();
                    }

                    // parseInt throws on a non-numeric count. A value of 3 shows the
                    // consecutive-absence label with 3 and reveals ll6; 1 hides that label.
                    rowCount[0] = Integer.parseInt(itemStdsta.getAbsContinuous());
                    if (rowCount[0] >= 2) {
                        Viewholder.txtv7.setText(rowCount[0] + " غیبت متوالی");
                        Viewholder.txtv7.setVisibility(View.VISIBLE);
                        Viewholder.ll6.setVisibility(View.VISIBLE);
                    } else
                        Viewholder.txtv7.setVisibility(View.GONE);

                    // The total label and the dates appear only for a count of at least 1; for 0,
                    // txtv8 stays hidden from the reset above.
                    if (Integer.parseInt(itemStdsta.getAbsCount()) >= 1) {
                        Viewholder.txtv8.setText(itemStdsta.getAbsCount() + " غیبت");
                        Viewholder.txtv8.setVisibility(View.VISIBLE);
                        Viewholder.txtv9.setText(itemStdsta.getAbsDates());
                    }

                    break;
                }
            }

        // A student already recorded absent today cannot be marked again: all three boxes are
        // hidden. Follow-up comes back, enabled and in red, unless the recorded result equals the
        // fixed comparison string.
        if (status != 0) {

            Viewholder.chkbxGheibat.setVisibility(View.GONE);
            Viewholder.chkbxsms.setVisibility(View.GONE);
            Viewholder.chkbxfollowup.setVisibility(View.GONE);
            if (todayAbsentResult.equals("موجه"))
                Viewholder.chkbxfollowup.setVisibility(View.GONE);
            else {
                Viewholder.chkbxfollowup.setVisibility(View.VISIBLE);
                Viewholder.chkbxfollowup.setEnabled(true);
                Viewholder.chkbxfollowup.setTextColor(Color.parseColor("#E12929"));
            }
            Viewholder.txtv6.setText("غیبت - " + todayAbsentKind);
            Viewholder.txtv6.setVisibility(View.VISIBLE);
        } else {

            Viewholder.txtv6.setVisibility(View.GONE);
            // Copies the SMS box's colors onto follow-up so a recycled row loses the red set for
            // an already-absent student.
            Viewholder.chkbxfollowup.setTextColor(Viewholder.chkbxsms.getTextColors());
            Viewholder.chkbxGheibat.setVisibility(View.VISIBLE);
            Viewholder.chkbxsms.setVisibility(View.VISIBLE);
            Viewholder.chkbxfollowup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }


    /**
     * Holds one row's views and forwards whole-row clicks and long presses, with the adapter
     * position, to the listeners from the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final OnStudentListener studentListener;
        public final OnStudentLongListener studentLongListener;
        private TextView txtv1;
        private TextView txtv2;
        private TextView txtv3;
        private TextView txtv4;
        private TextView txtv6;
        private TextView txtv7;
        private TextView txtv8;
        private TextView txtv9;
        private LinearLayout ll6;
        private LinearLayout ll7;
        private LinearLayout ll4;
        private ImageView img1;
        private ImageView img3;
        private CheckBox chkbxGheibat;
        private CheckBox chkbxsms;
        private CheckBox chkbxfollowup;
        private LinearLayout rlParent;


        public ViewHolder(@NonNull View itemView, OnStudentListener onStudentListener, OnStudentLongListener onStudentLongListener) {
            super(itemView);
            this.txtv1 = itemView.findViewById(R.id.k2_item_list10_txtv1);
            this.txtv2 = itemView.findViewById(R.id.k2_item_list10_txtv2);
            this.txtv3 = itemView.findViewById(R.id.k2_item_list10_txtv3);
            this.txtv4 = itemView.findViewById(R.id.k2_item_list10_txtv4);
            this.txtv6 = itemView.findViewById(R.id.k2_item_list10_txtv6);
            this.txtv7 = itemView.findViewById(R.id.k2_item_list10_txtv7);
            this.txtv8 = itemView.findViewById(R.id.k2_item_list10_txtv8);
            this.txtv9 = itemView.findViewById(R.id.k2_item_list10_txtv9);
            this.ll6 = itemView.findViewById(R.id.k2_item_list10_ll6);
            this.ll7 = itemView.findViewById(R.id.k2_item_list10_ll7);
            this.ll4 = itemView.findViewById(R.id.k2_item_list10_ll4);
            this.img1 = itemView.findViewById(R.id.k2_item_list10_img1);
            this.img3 = itemView.findViewById(R.id.k2_item_list10_img3);
            // The three check boxes use ids from a different item layout name than the other
            // views, as declared here.
            this.chkbxGheibat = itemView.findViewById(R.id.k2_item_list8_chbx1);
            this.chkbxsms = itemView.findViewById(R.id.k2_item_list8_chbx2);
            this.chkbxfollowup = itemView.findViewById(R.id.k2_item_list8_chbx3);

            // All three boxes get the same font resource.
            this.chkbxGheibat.setTypeface(ResourcesCompat.getFont(Adapter_student_CalltheRoll.this.context, R.font.font1_fanum));
            this.chkbxsms.setTypeface(ResourcesCompat.getFont(Adapter_student_CalltheRoll.this.context, R.font.font1_fanum));
            this.chkbxfollowup.setTypeface(ResourcesCompat.getFont(Adapter_student_CalltheRoll.this.context, R.font.font1_fanum));
            this.rlParent = itemView.findViewById(R.id.k2_item_list10_rlparent);
            studentListener = onStudentListener;
            studentLongListener = onStudentLongListener;
            // The holder itself handles whole-row click and long click.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // The arrow toggles ll7 between shown and hidden and swaps its background between up
            // and down arrows to match.
            img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggle the details section and its arrow icon
                    if (ll7.getVisibility() == View.VISIBLE) {
                        ll7.setVisibility(View.GONE);
                        img3.setBackground(context.getResources().getDrawable(R.drawable.ic_arrow_down));

                    } else {
                        ll7.setVisibility(View.VISIBLE);
                        img3.setBackground(context.getResources().getDrawable(R.drawable.ic_arrow_up));
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The listener is called only when the clicked view's id equals this one, and then
            // always with the status "select".
            if (v.getId() == R.id.k2_item_list15_clparent)
                studentListener.OnStudentListener(this.getAdapterPosition(), "select");
        }

        @Override
        public boolean onLongClick(View v) {
            studentLongListener.onStudentLongListener(this.getAdapterPosition());
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }
    }

    /**
     * Returns the position it was given, not the student at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    /**
     * Receives the adapter position of a long-pressed row.
     */
    public interface OnStudentLongListener {
        void onStudentLongListener(int Adapterpos);
    }

    /**
     * Receives the adapter position and a status string; this adapter only sends "select".
     */
    public interface OnStudentListener {
        void OnStudentListener(int Adapterpos, String status);
    }
}
