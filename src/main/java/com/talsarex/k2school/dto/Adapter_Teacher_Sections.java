/*
 * Lists Teacher_Sections records in a RecyclerView, and each row shows getsCname, a class line
 * built from the group, number and an optional getMaghta text, and a line of weekday and zang
 * slots. The adapter displays the caller's list and keeps a copy made in the constructor for
 * searching. TeacherSectionsFilter searches that copy and then refills the displayed list in
 * place. Taps on a row pass the adapter position to the OnTeacherSectionsListener.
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
import com.talsarex.k2school.dal.Teacher_Sections;
import com.talsarex.k2school.dal.Teacher_Sections_days;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Teacher_Sections extends RecyclerView.Adapter<Adapter_Teacher_Sections.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_Teacher_Sections";
    /**
     * This is the same list object the caller passed in, and publishResults clears and refills it.
     */
    private List<Teacher_Sections> listItems;
    /**
     * This copy is made once in the constructor and is the search source for every filter pass.
     */
    private List<Teacher_Sections> listItemsFull;

    public Class_ImageLoader imageLoader;
    private Context context;
    private boolean mGetFromInternet = false;

    private utility objUtility;
    private OnTeacherSectionsListener mOnTeacherSectionsListener;

    public Adapter_Teacher_Sections(Context context, List<Teacher_Sections> listItems, OnTeacherSectionsListener onTeacherSectionsListener, boolean getFromInternet) {

        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        mGetFromInternet = getFromInternet;
        imageLoader = new Class_ImageLoader(context);
        mOnTeacherSectionsListener = onTeacherSectionsListener;
        objUtility=new utility();

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list4, parent, false);
        return new ViewHolder(view, mOnTeacherSectionsListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Teacher_Sections item = listItems.get(position);

        holder.txtv1.setText(item.getsCname());
        // The codes "0" and "-1" get no getMaghta prefix, so the line starts with the group. Any
        // other code is prefixed with objUtility.getMaghta's text and a space.
        if (item.getsClsmaghta().equals("0") || item.getsClsmaghta().equals("-1")) {
            holder.txtv2.setText(item.getsClsgroup() + "، کلاس " + item.getsClsNumber() + "");
        }else
        {
            holder.txtv2.setText(objUtility.getMaghta(item.getsClsmaghta()) + " " + item.getsClsgroup() + "، کلاس " + item.getsClsNumber() + "");
        }

        ArrayList<Teacher_Sections_days> list = item.getSectionDayList();

        // This stays empty when getSectionDayList has no entries, and txtv3 is then cleared, so a
        // reused row does not keep another section's days.
        String mTxtDays="";
        for (int n = 0; n < list.size(); n++) {
            // Each day entry adds its weekday name from the day code, a fixed label, the zang
            // number as text from intNumToText, and a two-character separator. Two entries give
            // "d1 … z1، d2 … z2، ".
            mTxtDays += objUtility.GetDayOfWeekNameWithCode(list.get(n).getsDay()) + " زنگ " + objUtility.intNumToText(list.get(n).getsZang()) + "، ";
        }


        // drop the trailing separator
        if (mTxtDays.length() > 2) {
            // This cuts exactly the two separator characters, so the two-entry example ends at "…
            // z2".
            mTxtDays = mTxtDays.substring(0, mTxtDays.length() - 2);
        }
        holder.txtv3.setText(mTxtDays);


    }


    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1;
        public TextView txtv2;
        public TextView txtv3;
        public final OnTeacherSectionsListener listener;

        public ViewHolder(View itemView, OnTeacherSectionsListener setOnTeacherSectionsListener) {
            super(itemView);
            txtv1 = itemView.findViewById(R.id.k2_item_list4_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list4_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list4_txtv3);


            listener = setOnTeacherSectionsListener;
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // The position refers to the filtered list and can be RecyclerView.NO_POSITION while
            // an update is pending.
            listener.OnTeacherSectionsListener(getAdapterPosition());


        }
    }


    @Override
    public Filter getFilter() {
        return TeacherSectionsFilter;
    }

    private Filter TeacherSectionsFilter = new Filter() {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {

            List<Teacher_Sections> filteredList = new ArrayList<>();

            // An empty or null query restores all sections from the copy.
            if (constraint == null || constraint.length() == 0) {


                filteredList.addAll(listItemsFull);
            } else {


                String filter = StaticHelpers.normalize(constraint);

                for (Teacher_Sections item : listItemsFull) {


                    // A section matches when the normalized query occurs in the lowercased
                    // getsCname or in the lowercased getMaghta text for its code. Group, number
                    // and days are not searched.
                    if (item.getsCname().toLowerCase().contains(filter) || objUtility.getMaghta(item.getsClsmaghta()).toLowerCase().contains(filter)) {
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
            // keep the caller's list equal to what is shown, and notifyDataSetChanged redraws all
            // rows.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();

        }
    };
    public Object getItem(final int position) {
        return position;
    }

    public interface OnTeacherSectionsListener {
        void OnTeacherSectionsListener(int position);

    }




}
