/*
 * Backs a list of reading-evaluation actions: getView turns each entry of displayList into a
 * recycled row, and the nested filter replaces displayList with a prefix-matched subset of the
 * list given to the constructor. Both fields start as the same list reference. Filtering replaces
 * only displayList; origReadingEvalActionsList keeps the constructor's list, so resetData and an
 * empty constraint return to every row. Entries whose action name equals one fixed string get a
 * shorter details text and a different color scheme.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsarex.k2school.bal.Class_ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LazyAdapter_ReadingEval_Actions extends BaseAdapter implements Filterable {

	private Activity activity;
	public List<ReadingEvalActions> displayList;
	public Class_ImageLoader imageLoader;

	/**
	 * The filter searches this list and OriginalPosition looks up positions in it; nothing here
	 * reassigns it after construction.
	 */
	private List<ReadingEvalActions> origReadingEvalActionsList;

	public LazyAdapter_ReadingEval_Actions(Activity a,
			List<ReadingEvalActions> d_info, Boolean loadPictures) {

		activity = a;
		displayList = d_info;

		imageLoader = new Class_ImageLoader(activity.getApplicationContext());
		if (loadPictures) {
			this.loadMissingPictures();
		}

		this.origReadingEvalActionsList = d_info;

	}

	/**
	 * Maps an id back to its index in the full list, which can differ from its index in a filtered
	 * displayList. The result is 0 both when the first entry matches and when none does, and an
	 * entry with a null id throws before later entries are checked.
	 */
	public int OriginalPosition(String pStudentId) {
		int retVal = 0;
		for (int i = 0; i < origReadingEvalActionsList.size(); i++) {
			if (origReadingEvalActionsList.get(i).getreReaId().equals(pStudentId)) {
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

	/**
	 * Returns the position itself rather than the entry; getView reads entries from displayList
	 * directly.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Created lazily by getFilter and then reused, so repeated filter calls go through one
	 * instance.
	 */
	private ReadingEvalActionsFilter ReadingEvalActionsfilter;

	@Override
	public Filter getFilter() {
		if (ReadingEvalActionsfilter == null) {
			ReadingEvalActionsfilter = new ReadingEvalActionsFilter();
		}
		return ReadingEvalActionsfilter;
	}

	/**
	 * Only reassigns the field and notifies no observers, so the list view shows the full list
	 * again only after a later notify call.
	 */
	public void resetData() {
		displayList = origReadingEvalActionsList;
	}

	private void loadMissingPictures() {

	}

	public static class ActionHolder {
		public TextView idView;
		public TextView nameView;
		public TextView detailsView;
		public LinearLayout thumbnail;
		public RelativeLayout rlparentLayer;
	}

	/**
	 * A new row is inflated and its views cached in an ActionHolder tag only when convertView is
	 * null; recycled rows skip findViewById and only rebind text and colors.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ActionHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			vi = inflater.inflate(R.layout.list7_row, null);

			TextView idView = vi.findViewById(R.id.list7_txtv1);
			TextView detailsView = vi.findViewById(R.id.list7_txtv3);
			TextView nameView = vi
					.findViewById(R.id.list7_txtv2);
			LinearLayout ll = vi
					.findViewById(R.id.list7_thumbnail);
			RelativeLayout rlparentLayer = vi.findViewById(R.id.list7_parentLayer);

			holder = new ActionHolder();

			holder.idView = idView;
			holder.nameView = nameView;
			holder.detailsView = detailsView;
			holder.thumbnail = ll;
			holder.rlparentLayer = rlparentLayer;

			vi.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ActionHolder) vi.getTag();
		}

		ReadingEvalActions readingEvalActions = displayList
				.get(position);

		holder.nameView.setText(readingEvalActions.getReaActionName());

		holder.idView.setText(readingEvalActions.getreReaId());
		// The id is bound to the row but hidden, so it is kept on the row without being shown.
		holder.idView.setVisibility(View.GONE);

// An exact match on this fixed name selects the short details text, which omits the start and end
// times and minutes read. Both branches set the background and both text colors, so a recycled row
// never keeps the colors of the entry it showed before. A null action name throws here.
if(readingEvalActions.getReaActionName().equals("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u062f\u0631\u0633\u06cc \u0646\u062e\u0648\u0627\u0646\u062f\u0647 \u0627\u0645!"))
{
	holder.detailsView.setText(readingEvalActions.getReaActions() + "\n"
			+ readingEvalActions.getReadateread());
	holder.rlparentLayer.setBackgroundColor(Color.parseColor("#ff5252"));
	holder.nameView.setTextColor(Color.parseColor("#ffffff"));
	holder.detailsView.setTextColor(Color.parseColor("#ffffff"));
} else {
	holder.detailsView.setText(readingEvalActions.getReaActions() + "\n"
			+ readingEvalActions.getReadateread() + "\n" + "\u0627\u0632 \u0633\u0627\u0639\u062a "
			+ readingEvalActions.getReaTimereadS() + " \u062a\u0627 \u0633\u0627\u0639\u062a "
			+ readingEvalActions.getReaTimereadE() + "\n"
			+ readingEvalActions.getReaMinuteRead());
	holder.rlparentLayer.setBackgroundColor(Color.parseColor("#ffffff"));
	holder.nameView.setTextColor(Color.parseColor("#512da8"));
	holder.detailsView.setTextColor(Color.parseColor("#000000"));
}

		return vi;
	}

	public class ReadingEvalActionsFilter extends Filter {

		/**
		 * Rebuilds a typed list from FilterResults.values: a value that is not a List gives an
		 * empty list, and elements of any other type are dropped.
		 */
		public void setItems(Object items) {
			ArrayList<ReadingEvalActions> arrayList = new ArrayList<ReadingEvalActions>();
			if (items instanceof List<?>) {
				for (int i = 0; i < ((List<?>) items).size(); i++) {
					Object item = ((List<?>) items).get(i);
					if (item instanceof ReadingEvalActions)
						arrayList.add((ReadingEvalActions) item);
				}
			}
			setItems(arrayList);
		}

		public void setItems(List<ReadingEvalActions> items) {
			displayList = items;
		}

		@Override
		public final FilterResults performFiltering(CharSequence constraint) {
			FilterResults oReturn = new FilterResults();
			List<ReadingEvalActions> results = new ArrayList<ReadingEvalActions>();

			if (constraint != null && constraint.length() != 0) {

				// This loop searches the original list, so every non-empty constraint is matched
				// against all rows. An empty constraint returns the original list.
				for (ReadingEvalActions entry : origReadingEvalActionsList) {

					if (entry.getReaActionName().toUpperCase(Locale.getDefault())
							.startsWith(constraint.toString().toUpperCase(Locale.getDefault()))) {
						results.add(entry);
					}
				}

				oReturn.values = results;
				oReturn.count = results.size();

			} else {

				oReturn.values = getOrigReadingEvalActionsList(LazyAdapter_ReadingEval_Actions.this);
				oReturn.count = getOrigReadingEvalActionsList(LazyAdapter_ReadingEval_Actions.this)
						.size();
			}

			return oReturn;
		}

		@Override
		public final void publishResults(CharSequence constraint,
				FilterResults results) {
			// With no matches, displayList keeps its previous rows and observers are told the data
			// is invalid; otherwise displayList becomes the result and the list redraws.
			if (results.count == 0) {
				notifyDataSetInvalidated();
			} else {
				setItems(results.values);
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * Static accessor the filter uses for the full list; its raw List type is assigned to
	 * FilterResults.values without a cast.
	 */
	public static List getOrigReadingEvalActionsList(
			LazyAdapter_ReadingEval_Actions ro) {
		return ro.origReadingEvalActionsList;
	}

}
