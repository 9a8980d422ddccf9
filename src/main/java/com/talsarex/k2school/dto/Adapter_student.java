/*
 * Lists students in RecyclerView rows with a number, full name, class details and a photo, and
 * reports taps and long presses by row position to two listeners given to the constructor.
 * onCreateViewHolder inflates each row with a LayoutInflater made once in the constructor and
 * hands both listeners to the ViewHolder, which registers itself for both kinds of click.
 * onBindViewHolder fills the texts and asks Class_ImageLoader for the picture, passing
 * mGetFromInternet through. The Filter searches names, id and three mobile fields, rebuilds from a
 * copy taken in the constructor and refills the caller's list in place.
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

import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.BuildConfig;
import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Students;

import java.util.ArrayList;
import java.util.List;

public class Adapter_student extends RecyclerView.Adapter<Adapter_student.ViewHolder> implements Filterable {
    private static final String TAG = "Adapter_student";
    /**
     * The caller's list is held by reference, so when the filter clears and refills it, the
     * caller's list changes too; click positions index into it.
     */
    private  List<Students> listItems;
    /**
     * Copied once at construction, and every filter pass starts from it, so later additions to
     * listItems are not searched.
     */
    private List<Students> listItemsFull;
    private Context context;
    public Class_ImageLoader imageLoader;
    private OnStudentListener mOnStudentListener;
    private OnStudentLongListener mOnStudentLongListener;
    private utility objUtility;
    /**
     * Passed unchanged to every DisplayImage call; what it changes is up to Class_ImageLoader.
     */
    private boolean mGetFromInternet=false;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    public final LayoutInflater inflater;

    public Adapter_student(Context context, List<Students> listItems, OnStudentListener onStudentListener, OnStudentLongListener onStudentLongListener, boolean mGetFromInternet){
        this.listItems = listItems;
        listItemsFull = new ArrayList<>(listItems);
        this.context=context;
        this.mGetFromInternet=mGetFromInternet;
        mOnStudentListener=onStudentListener;
        mOnStudentLongListener= onStudentLongListener;
        imageLoader = new Class_ImageLoader(context);
        objUtility= new utility();
        inflater = LayoutInflater.from(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener , View.OnLongClickListener{
        private TextView txtv1,txtv2, txtv4;
        private ImageView img1;
        private RelativeLayout clparent;
        public final OnStudentListener listener;
        public final OnStudentLongListener longListener;

        public ViewHolder(View itemView, OnStudentListener onStudentListener, OnStudentLongListener onStudentLongListener){
            super(itemView);
            txtv1= itemView.findViewById(R.id.k2_item_list1_txtv1);
            txtv2= itemView.findViewById(R.id.k2_item_list1_txtv2);
            txtv4= itemView.findViewById(R.id.k2_item_list1_txtv4);
            img1= itemView.findViewById(R.id.k2_item_list1_img1);
            clparent= itemView.findViewById(R.id.k2_item_list1_clparent);
            listener= onStudentListener;
            longListener=onStudentLongListener;

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }



        @Override
        public void onClick(View view) {
                // The current adapter position is passed on; it indexes the filtered listItems,
                // not the original order.
                listener.OnStudentListener(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
                longListener.onStudentLongListener(getAdapterPosition());
            // Returning true consumes the long press, so the ordinary click is not delivered after
            // it.
            return true;
        }
    }

    public interface OnStudentListener{ void OnStudentListener(int position);};
    public interface OnStudentLongListener{ void onStudentLongListener(int position); };

    @Override
    public Adapter_student.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= inflater.inflate(R.layout.k2_item_list1,parent,false);

        return new Adapter_student.ViewHolder(v, mOnStudentListener, mOnStudentLongListener );
    }

    @Override
    public void onBindViewHolder(Adapter_student.ViewHolder holder, int position) {
        Students currentItem=listItems.get(position);
        // The label is built from the row position: position 0 shows ".1" and position 9 shows
        // ".10", and the numbers change after filtering.
        String dd=""+"."+(position+1);
        holder.txtv1.setText(dd);
        // The last name comes first, then the first name, joined by a space.
        holder.txtv2.setText(currentItem.getLname() +" "+currentItem.getFname());
        // The class group follows the text that utility.getMaghta returns for stdclsmaghta, joined
        // by a separator.
        holder.txtv4.setText(objUtility.getMaghta(currentItem.getStdclsmaghta()) + "، " +currentItem.getStdclsgroup());

        // The picture URL is built from BuildConfig.SERVER_ADDRESS, the users' picture folder,
        // picturename and ".jpg"; R.drawable.noimage is the placeholder handed to the loader with
        // the target ImageView.
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + currentItem.getPicturename()+".jpg", R.drawable.noimage, holder.img1,mGetFromInternet);
        Log.d("aaaa",BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + currentItem.getPicturename()+".jpg");
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Returns the index itself, boxed; no student is looked up.
     */
    public Object getItem(int i) {return i; }

    private Filter studentFilter=new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Students> filteredList= new ArrayList<>();
            // A null or empty query restores every student from the snapshot.
            if (constraint == null || constraint.length() == 0){
                filteredList.addAll(listItemsFull);

            }else {
                String filterPattern= StaticHelpers.normalize(constraint);

                for (Students item: listItemsFull){
                    // A student matches if any of six lower-cased fields contains the query: last
                    // name, first name, id, father's, mother's or student's mobile. Example: the
                    // query "12" keeps a student whose stdmobile contains "12" even when no name
                    // matches.
                    if (item.getLname().toLowerCase().contains(filterPattern) ||
                            item.getFname().toLowerCase().contains(filterPattern) ||
                            item.getId().toLowerCase().contains(filterPattern)||
                            item.getFathermobile().toLowerCase().contains(filterPattern)||
                            item.getMothermobile().toLowerCase().contains(filterPattern)||
                            item.getStdmobile().toLowerCase().contains(filterPattern)){
                        filteredList.add(item);
                    }

                }

            }
            FilterResults  results = new FilterResults();
            results.values=filteredList;
            return  results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the main thread: the caller's list is emptied and refilled with the
            // matches, then notifyDataSetChanged rebinds every row.
            listItems.clear();
            listItems.addAll((List)results.values);
            notifyDataSetChanged();

        }
    };

    @Override
    public Filter getFilter(){
        return studentFilter;
    }
}
