/*
 * Backs a list of student activity records, binding each StdActivity from displayList into a
 * recycled list8_row row. The nested filter keeps the entries whose activity text starts with the
 * typed constraint, ignoring case. It always searches origStdActivityList, the list passed to the
 * constructor, and stores its result in displayList, which getCount and getView read. Both fields
 * start as the same reference, and resetData or an empty constraint restores the full list.
 */
package com.talsarex.k2school;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talsarex.k2school.bal.Class_ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LazyAdapter_stdactivity extends BaseAdapter implements Filterable {

    private Activity activity;
    public List<StdActivity> displayList;
    public Class_ImageLoader imageLoader;

    /**
     * The filter searches this list and resetData restores it; nothing here reassigns it after
     * construction.
     */
    private List<StdActivity> origStdActivityList;

    public LazyAdapter_stdactivity(Activity a,
                                    List<StdActivity> d_info) {
        activity = a;
        displayList = d_info;
        this.origStdActivityList = d_info;
    }

    @Override
    public int getCount() {
        return displayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Built on the first getFilter call and then reused, so every filter request shares this
     * instance.
     */
    private StdActivityFilter activityFilter;

    @Override
    public Filter getFilter() {
        if (activityFilter == null) {
            activityFilter = new StdActivityFilter();
        }
        return activityFilter;
    }

    /**
     * Swaps the reference back without notifying observers, so the view updates only after a later
     * notify call.
     */
    public void resetData() {
        displayList = origStdActivityList;
    }

    public static class StdActivityHolder {
        public TextView title;
        public TextView comment;
        public TextView useradd;
        public TextView date;
        public TextView useraddDate;
        public TextView smsCmt;
    }

    /**
     * Inflates and caches the six text views in a StdActivityHolder only for a new row; a recycled
     * convertView reuses its tag, so findViewById does not run again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        StdActivityHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            vi = inflater.inflate(R.layout.list8_row, null);

            TextView title = vi.findViewById(R.id.list8_txtv1); // title
            TextView comment = vi.findViewById(R.id.list8_txtv2); // comment
            TextView useradd = vi.findViewById(R.id.list8_txtv3); // useradd
            TextView date = vi.findViewById(R.id.list8_txtv4); // date
            TextView useradddate = vi.findViewById(R.id.list8_txtv5); // useradd date
            TextView smscomment = vi.findViewById(R.id.list8_txtv6); // sms comment

            holder = new StdActivityHolder();
            holder.title = title;
            holder.comment = comment;
            holder.useradd = useradd;
            holder.date = date;
            holder.useraddDate = useradddate;
            holder.smsCmt = smscomment;
            vi.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (StdActivityHolder) vi.getTag();
        }

        // Setting all values in listview
        StdActivity stdActivity = displayList.get(position);

        // The title view shows the activity date, and useraddDate shows the date the record was
        // added.
        holder.title.setText(stdActivity.getactivitydate());
        // A text of exactly "-" hides the comment view. The else branch must set VISIBLE again,
        // because a recycled row may have been hidden for an earlier entry. A null activity text
        // throws here.
        if (stdActivity.getactivityText().equals("-")) {
            holder.comment.setVisibility(View.GONE);
        } else {
            holder.comment.setText(stdActivity.getactivityText());
            holder.comment.setVisibility(View.VISIBLE);
        }
        holder.useradd.setText(stdActivity.getDactivityUsername());
        holder.useraddDate.setText(stdActivity.getactivitydateAdded());

        return vi;
    }

    public class StdActivityFilter extends Filter {

        /**
         * Rebuilds a typed list from FilterResults.values; a non-List value gives an empty list,
         * and elements that are not StdActivity are dropped.
         */
        public void setItems(Object items) {
            ArrayList<StdActivity> arrayList = new ArrayList<StdActivity>();
            if (items instanceof List<?>) {
                for (int i = 0; i < ((List<?>) items).size(); i++) {
                    Object item = ((List<?>) items).get(i);
                    if (item instanceof StdActivity)
                        arrayList.add((StdActivity) item);
                }
            }
            setItems(arrayList);
        }

        public void setItems(List<StdActivity> items) {
            displayList = items;
        }

        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            FilterResults oReturn = new FilterResults();
            List<StdActivity> results = new ArrayList<StdActivity>();

            if (constraint != null && constraint.length() != 0) {

                // Searches origStdActivityList, so each non-empty constraint is matched against
                // every original row rather than the current result.
                for (StdActivity entry : origStdActivityList) {

                    if (entry.getactivityText().toUpperCase(Locale.getDefault())
                            .startsWith(constraint.toString().toUpperCase(Locale.getDefault()))) {
                        results.add(entry);
                    }
                }

                oReturn.values = results;
                oReturn.count = results.size();

            } else {

                oReturn.values = getOrigStdActivityList(LazyAdapter_stdactivity.this);
                oReturn.count = getOrigStdActivityList(LazyAdapter_stdactivity.this)
                        .size();
            }

            return oReturn;
        }

        @Override
        public final void publishResults(CharSequence constraint,
                                            FilterResults results) {
            // An empty result leaves displayList as it was and marks the data invalid; any other
            // result replaces displayList and triggers a redraw.
            if (results.count == 0) {
                notifyDataSetInvalidated();
            } else {
                setItems(results.values);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Static accessor for the full list; the raw List return type lets it be stored in
     * FilterResults.values without a cast.
     */
    public static List getOrigStdActivityList(
            LazyAdapter_stdactivity ro) {
        return ro.origStdActivityList;
    }
}
