/*
 * Lists students for grade entry, each row showing the row number with the last name, the first
 * name, a photo, a grade text box and a check box. Typing in the box and tapping the check box
 * write straight back into the Students objects of the displayed list. After editing, the caller
 * therefore reads grades and statuses from that list. Ticking the box clears and disables the
 * grade field. Text filtering and the click and long-click callbacks work as in the other student
 * adapters, with positions referring to the list as currently filtered.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.BuildConfig;
import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Students;

import java.util.ArrayList;
import java.util.List;

public class Adapter_student_grade extends RecyclerView.Adapter<Adapter_student_grade.ViewHolder> implements Filterable
{

    /**
     * The caller's list itself. Edits from the row widgets and filter results both go into it.
     */
    private List<Students> listItems;
    /**
     * Copy taken at construction that filters search. It holds the same Students objects, so
     * grades typed before a filter change stay on the students afterwards.
     */
    private List<Students> listItemsFull;
    private static final String TAG = "Adapter_student_grade";
    private OnStudentListener mOnStudentListener;
    private OnStudentLongListener mOnStudentLongListener;
    public Class_ImageLoader imageLoader;

    private Context context;
    private utility objUtility;
    private boolean mGetFromInternet = false;

    public final LayoutInflater inflater;


    public Adapter_student_grade(Context context, List<Students> listItems, OnStudentListener onStudentListener, OnStudentLongListener mOnStudentLongListener, boolean mGetFromInternet) {
        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = mGetFromInternet;
        this.mOnStudentListener = onStudentListener;
        this.mOnStudentLongListener = mOnStudentLongListener;
        this.imageLoader = new Class_ImageLoader(context);
        this.objUtility = new utility();
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.k2_item_list8, parent, false);
        return new ViewHolder(view, mOnStudentListener , mOnStudentLongListener);
    }


    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Students students = listItems.get(position);
        // The row number and last name share the first line, so row number 3 shows as "3. "
        // followed by the last name.
        holder.txtv1.setText(students.getStdClassRowNum() + ". " + students.getLname());
        holder.txtv2.setText(students.getFname());
        // A reused row shows this student's own grade and check, not the previous student's.
        // setText reports an empty grade as "" through the watcher, so the stored value is put
        // back after it.
        String grade = students.getEditTextValue();
        holder.etgrade.setText(grade);
        students.setEditTextValue(grade);
        // The check box and the grade box's enabled state are set from the student's status on
        // every bind, so a recycled row never keeps another student's state. A ticked student gets
        // a disabled grade box.
        holder.chkbx1.setChecked(students.isStdStatuse1());
        holder.etgrade.setEnabled(!students.isStdStatuse1());

        // The photo file name comes from getPicturename rather than from the id.
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + students.getPicturename() + ".jpg", R.drawable.noimage, holder.img1, mGetFromInternet);

    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        private TextView txtv1, txtv2;
        private ImageView img1;
        public CheckBox chkbx1;
        public EditText etgrade;
        public final OnStudentListener listener;
        public final OnStudentLongListener longListener;


        public ViewHolder(View itemView, OnStudentListener onStudentListener, OnStudentLongListener mOnStudentLongListener) {
            super(itemView);
            this.txtv1 = itemView.findViewById(R.id.k2_item_list8_txtv1);
            this.txtv2 = itemView.findViewById(R.id.k2_item_list8_txtv2);
            etgrade = itemView.findViewById(R.id.k2_item_list8_etgrade);
            this.img1 = itemView.findViewById(R.id.k2_item_list8_img1);
            this.chkbx1 = itemView.findViewById(R.id.k2_item_list8_chbx1);
            // Uses the adapter's context, which the holder can reach because it is an inner class.
            chkbx1.setTypeface(ResourcesCompat.getFont(context, R.font.font1_fanum));
            listener = onStudentListener;
            longListener = mOnStudentLongListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            // A click listener rather than a checked-change listener, so only user taps write to
            // the model. setChecked in onBindViewHolder does not fire it.
            chkbx1.setOnClickListener(new View.OnClickListener (){
                @Override
                public void onClick(View v) {
                    // The status goes to the student at the holder's adapter position at tap time.
                    listItems.get(getAdapterPosition()).setStdStatuse1(chkbx1.isChecked());
                    if (chkbx1.isChecked()){
                        // Clearing the text fires the watcher, which stores "" as the student's
                        // grade, so a ticked student keeps no grade.
                        etgrade.setText("");
                        etgrade.setEnabled(false);
                    }else{
                        etgrade.setEnabled(true);
                    }

                }
            });

            // Added once per holder, at creation, so reused holders do not pile up watchers. It
            // always writes to whichever student the holder currently shows.
            etgrade.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Skips the write while the holder has no adapter position, so the list is
                    // never indexed with -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Every keystroke stores the whole current text, not only the changed
                        // part.
                        listItems.get(getAdapterPosition()).setEditTextValue(etgrade.getText().toString());
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });

        }

        @Override
        public void onClick(View v) {
            listener.OnStudentListener(getAdapterPosition());

        }


        @Override
        public boolean onLongClick(View v) {
            longListener.onStudentLongListener(getAdapterPosition());

            return true;
        }
    }


    public interface OnStudentListener {
        void OnStudentListener(int position);
    }

    public interface OnStudentLongListener {
        void onStudentLongListener(int position);
    }


    @Override
    public Filter getFilter() {
        return studentFilter;
    }

    private Filter studentFilter = new Filter() {
        // Worker-thread step that builds the matching list from the snapshot without touching
        // listItems.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Students> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);
                for (Students students : listItemsFull) {
                    // Lowercased fields are tested for the pattern, and a match in any one of the
                    // five keeps the student.
                    if (students.getLname().toLowerCase().contains(filterPattern) || students.getFname().toLowerCase().contains(filterPattern) || students.getTelephon().toLowerCase().contains(filterPattern) || students.getFathermobile().toLowerCase().contains(filterPattern) || students.getMothermobile().toLowerCase().contains(filterPattern)) {
                        filteredList.add(students);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Once the shared list is refilled on the UI thread, the positions the watcher and
            // check box use index the filtered list.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

}
