/*
 * Shows classDailyReportActivity records in rows of layout k2_item_list19: bell, title and teacher
 * on the first line, the activity on the second, and a homework line only when homework exists.
 * Clicks go to the listener given at construction, with the row's adapter position. Filtering
 * matches the activity text against a snapshot copy and rewrites the caller's list in place. The
 * inner k2AsyncTask downloads a URL into a file in the app's external files directory on a
 * background thread, then on the main thread tries to open a file with ACTION_VIEW. That open step
 * takes the file name and URL from the adapter fields fileNameDownload and fileurllll, not from
 * the task's parameters.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Files;
import com.talsarex.k2school.dal.classDailyReportActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Adapter_classDailyReportActivity extends RecyclerView.Adapter<Adapter_classDailyReportActivity.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_classDailyRepor";
    public Class_ImageLoader imageLoader;
    /**
     * Subfolder under the external files directory that doInBackground writes downloads into.
     */
    private final String FolderParent = "erSchool";
    private boolean mGetFromInternet = false;
    /**
     * listItems is the caller's list, shown and rewritten by the filter; listItemsFull is the
     * constructor-time copy that the filter searches.
     */
    private List<classDailyReportActivity> listItems, listItemsFull;
    private Context context;
    private Files files, filesToSend;
    private RecyclerView.Adapter adapter;
    private OnclassDailyReportActivityListener mOnclassDailyReportActivityListener;
    private utility objUtility;
    /**
     * onPostExecute reads fileNameDownload as the name of the file to open and fileurllll as the
     * source of its extension.
     */
    private String fileNameDownload = "", fileurllll = "", filetypeDownload = "";
    /**
     * 1048576 = 1024 × 1024 bytes, the size of the download read buffer, so each read takes up to
     * 1 MiB.
     */
    private static final int MEGABYTE = 1048576;


    public Adapter_classDailyReportActivity(Context context, List<classDailyReportActivity> listItems, OnclassDailyReportActivityListener listener, boolean GetFromInternetWithoutOnline) {
        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = GetFromInternetWithoutOnline;
        this.imageLoader = new Class_ImageLoader(context);
        this.mOnclassDailyReportActivityListener = listener;
        objUtility = new utility();

    }

    @NonNull
    @Override
    public Adapter_classDailyReportActivity.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View item_view = StaticHelpers.inflateLayout(viewGroup, R.layout.k2_item_list19, viewGroup, false);
        return new Adapter_classDailyReportActivity.ViewHolder(item_view, mOnclassDailyReportActivityListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_classDailyReportActivity.ViewHolder holder, int position) {

        classDailyReportActivity item = listItems.get(position);

        // For example, bell "2", title "Math" and teacher info "T" give "2، Math - T".
        holder.txtv1.setText(item.getBellNum() + "، " + item.getTitle() + " - " + item.getTeacherInfo());
        holder.txtv2.setText(item.getActivityDo());

        // The homework row is only shown when there is homework
        if (!item.getHomework().equals("")) {
            // Both branches set visibility so a recycled holder does not keep an earlier item's
            // homework row. getHomework() must be non-null.
            holder.ll3.setVisibility(View.VISIBLE);
            holder.txtv3.setText(item.getHomework());
        } else {
            holder.ll3.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Returns the position itself boxed as an Integer, not the record.
     */
    public Object getItem(int position) {
        return position;
    }

    public interface OnclassDailyReportActivityListener {
        void OnclassDailyReportActivityListener(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtv1, txtv2, txtv3;
        public final OnclassDailyReportActivityListener listener;
        public LinearLayout ll3;

        public ViewHolder(@NonNull View itemView, OnclassDailyReportActivityListener listener) {
            super(itemView);

            this.txtv1 = itemView.findViewById(R.id.k2_item_list19_txtv1);
            this.txtv2 = itemView.findViewById(R.id.k2_item_list19_txtv2);
            this.txtv3 = itemView.findViewById(R.id.k2_item_list19_txtv3);
            this.ll3 = itemView.findViewById(R.id.k2_item_list19_ll3);
            this.listener = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() may be RecyclerView.NO_POSITION (-1) while changes are pending,
            // and it is passed on unchanged.
            listener.OnclassDailyReportActivityListener(getAdapterPosition());
        }
    }

    @Override
    public Filter getFilter() {
        return classDailyReportActivityFilter;
    }

    private Filter classDailyReportActivityFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<classDailyReportActivity> filteredList = new ArrayList<>();

            // A null or empty query restores the full snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);
                for (classDailyReportActivity item : listItemsFull) {
                    // Only the lower-cased activity text is searched.
                    if (item.getActivityDo().toLowerCase().contains(filterPattern)) {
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
            // Runs on the main thread. It empties and refills the caller's list object, then
            // redraws every row.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


    public class k2AsyncTask extends AsyncTask<String, Integer, String> {

        /**
         * The private constructor means only the enclosing adapter can create this task.
         */
        private k2AsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the URL and params[1] the target file name; with fewer than two
            // arguments this throws ArrayIndexOutOfBoundsException.
            String fileUrl = params[0];
            String fileName = params[1];
            Log.d(TAG, " fileUrliiiiiiii" + fileUrl);
            // The target path is the external files directory, then "/erSchool/", then the given
            // name.
            File file = new File(context.getExternalFilesDir(null) + "/" + FolderParent + "/" + fileName);

            try {
                // A failure here is only printed and the download is still tried; the stream below
                // opens with append=false, so an existing file is overwritten.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                Log.d(TAG, "file start downloading...");
                URL url = new URL(fileUrl);
                HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.connect();

                InputStream inputStream = httpConnection.getInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                // getContentLength() reports the server's declared length, or -1 when it is
                // unknown.
                int totalSize = httpConnection.getContentLength();
                long downloadedSize = 0;
                byte[] buffer = new byte[MEGABYTE];
                int bufferLength;
                // read returns -1 at end of stream, which ends the loop.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    downloadedSize += bufferLength;
                    // downloadedSize is a long, so multiplying by 100 does not overflow for large
                    // files. For example, 524288 bytes of 2097152 gives 52428800 / 2097152 = 25.
                    int progress = (int) (downloadedSize * 100 / totalSize);
                    // publishProgress delivers the value to onProgressUpdate on the main thread,
                    // which here only calls the superclass.
                    publishProgress(progress);
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The same string is returned whether or not an exception occurred; errors are only
            // printed above.
            return "finished!";
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d(TAG, "downloading complete");
            // Below API 23 (M) there are no runtime permissions, so the open step runs directly.
            // Otherwise it runs only if WRITE_EXTERNAL_STORAGE is granted, and silently does
            // nothing if it is not.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "access true");
                // Looks the file up directly under the external files directory, named by the
                // fileNameDownload field.
                File file = new File(context.getApplicationContext(). getExternalFilesDir(null) + "/" + fileNameDownload);
                if (file.exists()) {
                    Log.d(TAG, "file exists");
                    // Open the downloaded file with an app matching the MIME type derived from the URL's extension
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

                    String fileExt = fileExt(fileurllll);
                    Log.d(TAG, " fileurllll: " + fileurllll);
                    Log.d(TAG, " fileExt(fileurllll): " + fileExt(fileurllll));

                    // getMimeTypeFromExtension returns null for extensions it does not know, which
                    // the intent setup below handles.
                    String mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExt);
                    Log.d(TAG, " mimeType" + mimeType);

                    Intent intent;
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(context, "com.talsarex.k2school.provider", file);
                        intent = new Intent(android.content.Intent.ACTION_VIEW);
                        // Without a known MIME type only the data is set
                        if (mimeType != null)
                            intent.setDataAndType(uri, mimeType);
                        else
                            intent.setData(uri);
                        // setFlags replaces all flags, so this intent carries only the read grant
                        // that lets the viewer open the content URI.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        Uri uri = Uri.fromFile(file);
                        intent = new Intent(android.content.Intent.ACTION_VIEW);
                        // Without a known MIME type only the data is set
                        if (mimeType != null)
                            intent.setDataAndType(uri, mimeType);
                        else
                            intent.setData(uri);
                        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that is
                        // not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // If no installed app handles the intent, startActivity throws
                    // ActivityNotFoundException, and nothing here catches it.
                    context.startActivity(intent);
                } else {
                    Log.d(TAG, "file not exists");
                }
            }
            super.onPostExecute(s);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        // Extracts the lower-case extension from a URL, ignoring the query string and anything after '%' or '/'
        private String fileExt(String url) {
            String fileExt = null;
            if (url.indexOf("?") > -1) {
                url = url.substring(0, url.indexOf("?"));
            }
            // With no dot left after the query is removed, the result is null and the intent gets
            // no type.
            if (url.lastIndexOf(".") == -1) {
                return null;
            } else {
                String ext = url.substring(url.lastIndexOf(".") + 1);
                // For example, "docx%20v2" is cut to "docx".
                if (ext.indexOf("%") > -1) {
                    ext = ext.substring(0, ext.indexOf("%"));
                }
                if (ext.indexOf("/") > -1) {
                    ext = ext.substring(0, ext.indexOf("/"));
                }
                fileExt = ext.toLowerCase();

            }
            return fileExt;
        }
    }
}
