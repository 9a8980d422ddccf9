/*
 * Feeds a ListView with student rows and filters them by name or mobile prefix. Each row shows the
 * id, names, class number, class fields, a stored row number and a server photo. The students
 * field starts as the same object as origstudentsList. A search assigns a new list to students
 * while origstudentsList stays as given, and resetData points students back at it. StudentFilter
 * is built on first use and reused, and its results pass through the Object overload of setItems,
 * which keeps only Students entries before storing them.
 */
package com.talsarex.k2school.dto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsarex.k2school.BuildConfig;
import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.SchoolMg;
import com.talsarex.k2school.dal.Students;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LazyAdapter_student extends BaseAdapter implements Filterable {
    private Activity activity;
    /**
     * Displayed list; the filter replaces this reference rather than modifying the list, so the
     * caller's list keeps its contents.
     */
    public List<Students> students;
    public Class_ImageLoader imageLoader;
    private StudentFilter stdfilter;
    /**
     * Holds the same reference as the constructor's list, not a copy, and is the source for every
     * search and for OriginalPosition.
     */
    private List<Students> origstudentsList;
    public final boolean fromInternet;
    public final SchoolMg schoolMg = new SchoolMg();

    public LazyAdapter_student(Activity activity, List<Students> students, Boolean getImagesFromInternet) {
        this.activity = activity;
        this.students = students;
        imageLoader = new Class_ImageLoader(activity.getApplicationContext());
        fromInternet = getImagesFromInternet;
        this.origstudentsList = students;
    }

    public static class studentHolder {
        public TextView txtvstdfamily;
        public TextView txtvstdname;
        public TextView txtvstdID;
        public TextView txtclassnum;
        public TextView txtv9;
        public TextView txtv10;
        public ImageView stdImage;
        public LinearLayout imgLayout;
        public TextView txtRowNum;
    }

    /**
     * Scans origstudentsList for the first student whose id equals stid and returns that index;
     * with no match it returns 0, the same value as a match on the first student.
     */
    public int OriginalPosition(String stid) {
        int j = 0;
        for (int i = 0; i < origstudentsList.size(); i++) {
            if (origstudentsList.get(i).getId().equals(stid)) {
                j = i;
                break;
            }
        }
        return j;
    }

    public int getCount() {
        return students.size();

    }

    /**
     * Returns the position itself, not the student.
     */
    public Object getItem(int position) {
        return position;

    }

    public long getItemId(int position) {
        return position;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on each call but replaced by the tagged one when convertView is
        // reused, so view lookups happen only once per inflated row.
        studentHolder holder = new studentHolder();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's layout attributes are not resolved against
            // the ListView.
            convertView = inflater.inflate(R.layout.list4_row, null);
            holder.txtvstdID = convertView.findViewById(R.id.list4_txtv1);
            holder.txtvstdfamily = convertView.findViewById(R.id.list4_txtv2);
            holder.txtvstdname = convertView.findViewById(R.id.list4_txtv3);
            holder.txtclassnum = convertView.findViewById(R.id.list4_txtv8);
            holder.txtRowNum = convertView.findViewById(R.id.list4_txtv4);
            holder.stdImage = convertView.findViewById(R.id.list4_image);
            holder.txtv9 = convertView.findViewById(R.id.list4_txtv9);
            holder.txtv10 = convertView.findViewById(R.id.list4_txtv10);
            holder.imgLayout = convertView.findViewById(R.id.list4_imgLayout);
            convertView.setTag(holder);
        } else {
            holder = (studentHolder) convertView.getTag();
        }
        Students stdnt = students.get(position);
        // The row number comes from the student's stored class row number, not the list position,
        // so it stays the same after filtering; a value of 7 shows ".7".
        holder.txtRowNum.setText(".".concat("" + stdnt.getStdClassRowNum()));
        holder.txtvstdname.setText(stdnt.getFname());
        holder.txtvstdfamily.setText(stdnt.getLname());
        holder.txtvstdID.setText(stdnt.getId());
        holder.txtclassnum.setText(stdnt.getStdclassNumber());
        holder.txtv9.setText(schoolMg.findmaghtaFromClassTable(stdnt.getStdclsmaghta()));

        holder.txtv10.setText(stdnt.getStdclsgroup());
        // The background is reset to white on every bind, so a recycled row does not keep a color
        // set earlier.
        holder.imgLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The photo path is built from the student id, so id "1001" gives SERVER_ADDRESS +
        // "/Images/usersPic/1001.jpg"; the noimage resource and the constructor's flag are passed
        // along.
        this.imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + stdnt.getId() + ".jpg", R.drawable.noimage, holder.stdImage, fromInternet);
        holder.stdImage.setScaleType(ImageView.ScaleType.FIT_XY);
        return convertView;
    }

    /**
     * Creates the filter on first use and returns the same instance afterward.
     */
    public Filter getFilter() {
        if (this.stdfilter == null) {
            this.stdfilter = new StudentFilter();
        }
        return this.stdfilter;
    }

    /**
     * Points students back at the full list; notifyDataSetChanged is not called here.
     */
    public void resetData() {
        this.students = this.origstudentsList;
    }
    public class StudentFilter extends Filter {

        private StudentFilter() {
        }

        // keeps only the Students entries of the given list; anything else yields an empty list
        public void setItems(Object values) {
            ArrayList<Students> arrayList = new ArrayList<>();
            if (values instanceof List) {
                for (int i = 0; i < ((List) values).size(); i++) {
                    if (((List) values).get(i) instanceof Students) {
                        arrayList.add((Students) ((List) values).get(i));
                    }
                }
            }
            // ArrayList<Students> is more specific than Object, so this call goes to the
            // List<Students> overload below and does not recurse.
            setItems(arrayList);
        }

        /**
         * A null or empty query yields origstudentsList itself. Otherwise a student is kept when
         * the last name, first name or mobile starts with the query, compared in upper case using
         * the default locale, so "al" matches the first name "Alice". The count field holds the
         * number of matches.
         */
        public final FilterResults performFiltering(CharSequence charSequence) {
            int size;
            FilterResults filterResults = new FilterResults();
            List arrayList;
            if ((charSequence == null) || (charSequence.length() == 0)) {
                filterResults.values = origstudentsList;
                size = origstudentsList.size();
            } else {
                arrayList = new ArrayList();
                // The query scans the original list, so each new query starts from all students.
                for (Students stud : origstudentsList) {
                    if (!stud.getLname().toUpperCase(Locale.getDefault()).startsWith(charSequence.toString().toUpperCase(Locale.getDefault())) && !stud.getFname().toUpperCase(Locale.getDefault()).startsWith(charSequence.toString().toUpperCase(Locale.getDefault())) && !stud.getStdmobile().toUpperCase(Locale.getDefault()).startsWith(charSequence.toString().toUpperCase(Locale.getDefault()))) {
                        continue;
                    }
                    arrayList.add(stud);
                }
                filterResults.values = arrayList;
                size = arrayList.size();
            }
            filterResults.count = size;
            return filterResults;
        }

        /**
         * With no matches, the displayed list keeps its previous contents and only
         * notifyDataSetInvalidated is sent. Otherwise values is typed Object, so it goes through
         * the checking setItems overload before the list is swapped and the view refreshed.
         */
        public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (filterResults.count == 0) {
                notifyDataSetInvalidated();
            } else {
                setItems(filterResults.values);
                notifyDataSetChanged();
            }
        }

        /**
         * Replaces only the displayed list reference; origstudentsList is left as it was.
         */
        public void setItems(List<Students> arrayList) {
            students = arrayList;
        }
    }
}
