/*
 * Shows the images already saved in the app's external-storage folder as a grid inside a fragment,
 * and opens PreviewScreen for a tapped one. onCreate sets up the ImageLoader singleton first.
 * onCreateView then scans the folder through getFromSdcard, wraps the resulting path list in
 * BirthdayGenerateAdapter, and shows either the grid or a no-image message. The path list
 * p_file_data is shared by the adapter and the click listener, so grid positions line up between
 * them.
 */
package briviza.joshfd.soahd.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import briviza.joshfd.soahd.MyTextView;
import briviza.joshfd.soahd.R;

public class BirthdayFragment extends Fragment {
    BirthdayGenerateAdapter myport_generateadapter;
    GridView p_CreatePhoto;

    /**
     * Absolute paths of the regular files in the output folder, in reverse sorted order. The
     * adapter receives this same list instance, so one grid position indexes both the thumbnail
     * and the path sent to the preview.
     */
    ArrayList<String> p_file_data = new ArrayList<String>();
    File[] p_listFile;
    ImageLoader p_photoLoad;
    MyTextView bdno_image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so p_photoLoad is already set when it is handed to the
        // adapter.
        initImageLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.birthdayfragment, container, false);
        p_CreatePhoto = (GridView) view.findViewById(R.id.dmakingphotoview);
        bdno_image = (MyTextView) view.findViewById(R.id.bd_noimg);
        myport_generateadapter = new BirthdayGenerateAdapter(getContext(), getFromSdcard(), p_photoLoad);
        // When the folder holds no files, the placeholder text is shown and the grid is hidden,
        // and no adapter is attached in that case.
        if(p_file_data.isEmpty())
        {
            bdno_image.setVisibility(View.VISIBLE);
            p_CreatePhoto.setVisibility(View.GONE);
        }
        else
        {
            bdno_image.setVisibility(View.GONE);
            p_CreatePhoto.setVisibility(View.VISIBLE);
            p_CreatePhoto.setAdapter(myport_generateadapter);
        }
        p_CreatePhoto.setSelector(new ColorDrawable(Color.TRANSPARENT));
        p_CreatePhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped file's path and the "adpt" source marker to PreviewScreen,
                // then finishes the host activity.
                Intent intent = new Intent(getContext(), PreviewScreen.class);
                intent.putExtra("ImagePath", p_file_data.get(position));
                intent.putExtra("from","adpt");
                startActivity(intent);
                getActivity().finish();
            }
        });
        return view;
    }

    private void initImageLoader() {
        p_photoLoad = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).build();
        p_photoLoad.init(new ImageLoaderConfiguration.Builder(getActivity()).defaultDisplayImageOptions(options).build());
    }

    /**
     * Creates the folder under external storage if it is missing, then clears and refills
     * p_file_data. Files are sorted in File's natural pathname order and walked from the end, so
     * a.jpg, b.jpg and c.jpg come out as c, b, a. Subdirectories are skipped, and a null listing
     * leaves the list empty.
     */
    public ArrayList<String> getFromSdcard() {
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Gujarati Birthday Name Art");
        p_file_data.clear();
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (folder.isDirectory()) {
            p_listFile = folder.listFiles();
            if (p_listFile != null) {
                Arrays.sort(p_listFile);
                for (int i = p_listFile.length - 1; i >= 0; i--) {
                    File file = new File(p_listFile[i].getAbsolutePath());
                    if (file.isFile()) {
                        p_file_data.add(p_listFile[i].getAbsolutePath());
                    }
                }
            }
        }
        return p_file_data;
    }

}
