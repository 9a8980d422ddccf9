/*
 * Shows a student's score changes as rows, reusing the list8_row layout. Each row shows a title, a
 * signed score line colored by direction, and the adding user's info. The other three text views
 * are hidden. The nested filter searches origdataList, the list passed to the constructor,
 * matching case-insensitive prefixes of each entry's parent text, and writes its result into
 * displayList, which getCount and getView read. Both fields start as the same reference, and an
 * empty constraint or resetData brings the full list back.
 */
package com.talsarex.k2school;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.SchoolMg;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dal.student_score_data;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LazyAdapter_student_score_data_list extends BaseAdapter
		implements Filterable {

	private Activity activity;
	public List<student_score_data> displayList;
	public Class_ImageLoader imageLoader;

	/**
	 * The filter searches this list and resetData restores it; nothing here reassigns it after
	 * construction.
	 */
	private List<student_score_data> origdataList;

	public LazyAdapter_student_score_data_list(Activity a,
										   List<student_score_data> d_info, Boolean loadPictures) {
		new SchoolMg();
		activity = a;
		displayList = d_info;

		origdataList = d_info;

		imageLoader = new Class_ImageLoader(activity.getApplicationContext());

		if (loadPictures) {
			this.loadMissingPictures();
		}

	}

	/**
	 * Searches displayList, so the index returned is the position within the currently filtered
	 * rows. It returns 0 both when the first row matches and when nothing matches.
	 */
	public int OriginalPosition(String pdata_info) {
		int retVal = 0;
		for (int i = 0; i < displayList.size(); i++) {
			if (displayList.get(i).getSaText().equals(pdata_info)) {
				retVal = i;
				break;
			}
		}
		return retVal;
	}

	@Override
	public int getCount() {
		return displayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position instead of the record; getView reads the record from displayList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Created on the first getFilter call and then reused for every later filter request.
	 */
	private StudentFilter stdfilter;

	@Override
	public Filter getFilter() {
		if (stdfilter == null) {
			stdfilter = new StudentFilter();
		}
		return stdfilter;
	}

	/**
	 * Reassigns the list without notifying observers, so the view changes only after a later
	 * notify call.
	 */
	public void resetData() {
		displayList = origdataList;
	}

	private void loadMissingPictures() {
	}

	public static class ScoreHolder {
		public TextView holderTxtv1;
		public TextView holderTxtv2;
		public TextView holderTxtv3;
		public TextView holderTxtv4;
		public TextView holderTxtv5;
		public TextView holderTxtv6;
		public RelativeLayout holderrlparent;
	}

	/**
	 * New rows are inflated once and their views cached in a ScoreHolder tag; recycled rows reuse
	 * the tag and are fully rebound below.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ScoreHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			vi = inflater.inflate(R.layout.list8_row, null);

			TextView holderTxtv1 = vi.findViewById(R.id.list8_txtv1);
			TextView holderTxtv2 = vi.findViewById(R.id.list8_txtv2);
			TextView holderTxtv3 = vi.findViewById(R.id.list8_txtv3);
			TextView holderTxtv4 = vi.findViewById(R.id.list8_txtv4);
			TextView holderTxtv5 = vi.findViewById(R.id.list8_txtv5);
			TextView holderTxtv6 = vi.findViewById(R.id.list8_txtv6);
			RelativeLayout holderrlparent = vi.findViewById(R.id.list8_rlparent);

			holder = new ScoreHolder();
			holder.holderTxtv1 = holderTxtv1;
			holder.holderTxtv2 = holderTxtv2;
			holder.holderTxtv3 = holderTxtv3;
			holder.holderTxtv4 = holderTxtv4;
			holder.holderTxtv5 = holderTxtv5;
			holder.holderTxtv6 = holderTxtv6;
			holder.holderrlparent = holderrlparent;
			vi.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ScoreHolder) vi.getTag();
		}
		student_score_data students = displayList
				.get(position);

		holder.holderTxtv1.setText(students.getSaText());

		String mah = "";

		// Only a comment longer than two characters after trimming is appended after a separator.
		// For example, "ok" is dropped, and a longer comment is added.
		if(students.getComment().trim().length()>2)
		{
			mah = "\u060c " + students.getComment();
		}
		// Example: "inc" with score 3 becomes " + " followed by a space, the 3 and a fixed word.
		// "dec" becomes " - " in the same way, and any other value is shown unchanged.
		holder.holderTxtv2.setText(students.getIncOrdesc().replace("dec", " - ").replace("inc", " + ") + " " + students.getScore() + " \u0627\u0645\u062a\u06cc\u0627\u0632" + mah);

		// Only "inc" and "dec" set a color. Any other value keeps the text color from the recycled
		// row or the layout.
		if(students.getIncOrdesc().equals("inc"))
		{
			holder.holderTxtv2.setTextColor(Color.parseColor("#1b5e20"));
		} else if(students.getIncOrdesc().equals("dec")) {
			holder.holderTxtv2.setTextColor(Color.parseColor("#b71c1c"));
		}


	holder.holderTxtv3.setText(students.getUserInfoAdd());
		holder.holderTxtv3.setTextColor(Color.parseColor("#333333"));
		holder.holderTxtv3.setTextSize(14);

		// These three views are hidden on every bind, so a row reused from any list8_row user
		// stays reduced to three lines.
		holder.holderTxtv4.setVisibility(View.GONE);
		holder.holderTxtv5.setVisibility(View.GONE);
		holder.holderTxtv6.setVisibility(View.GONE);
		return vi;
	}

	public class StudentFilter extends Filter {

		/**
		 * Rebuilds a typed list from FilterResults.values; a value that is not a List gives an
		 * empty list, and elements of other types are dropped.
		 */
		public void setItems(Object items) {
			ArrayList<student_score_data> arrayList = new ArrayList<student_score_data>();
			if (items instanceof List<?>) {
				for (int i = 0; i < ((List<?>) items).size(); i++) {
					Object item = ((List<?>) items).get(i);
					if (item instanceof student_score_data)
						arrayList.add((student_score_data) item);
				}
			}
			setItems(arrayList);
		}

		public void setItems(List<student_score_data> items) {
			displayList = items;
		}

		@Override
		public final FilterResults performFiltering(CharSequence constraint) {
			FilterResults oReturn = new FilterResults();
			List<student_score_data> results = new ArrayList<student_score_data>();

			if (constraint != null && constraint.length() != 0) {

				for (student_score_data entry : (List<student_score_data>) getOrigdataList(LazyAdapter_student_score_data_list.this)) {

					if (entry.getSaParentText()
							.toUpperCase(Locale.getDefault())
							.startsWith(constraint.toString().toUpperCase(Locale.getDefault()))) {
						results.add(entry);
					}
				}

				oReturn.values = results;
				oReturn.count = results.size();

			} else {

				oReturn.values = getOrigdataList(LazyAdapter_student_score_data_list.this);
				oReturn.count = getOrigdataList(
						LazyAdapter_student_score_data_list.this).size();
			}

			return oReturn;
		}

		@Override
		public final void publishResults(CharSequence constraint,
                                            FilterResults results) {
			// With zero matches, displayList is left unchanged and observers are told the data is
			// invalid; otherwise the matches replace displayList and the list redraws.
			if (results.count == 0) {
				notifyDataSetInvalidated();
			} else {
				setItems(results.values);
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * Static accessor for the full list; callers cast its raw List type where a typed list is
	 * needed.
	 */
	public static List getOrigdataList(
			LazyAdapter_student_score_data_list ro) {
		return ro.origdataList;
	}

}
