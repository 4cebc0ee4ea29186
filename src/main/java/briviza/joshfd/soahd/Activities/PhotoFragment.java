/*
 * Lists the files of a fixed folder on external storage in a grid and opens PreviewScreen for the
 * tapped one. getFromSdcard fills file_data, which is the same list handed to the adapter, so grid
 * positions and click indices refer to one list. onCreate configures the shared image loader
 * before onCreateView builds the adapter that uses it.
 */
package briviza.joshfd.soahd.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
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

public class PhotoFragment extends Fragment {
    ImageLoader photoLoad;
    MyTextView pno_image;
    GridView CreatePhoto;
    BirthdayGenerateAdapter mygenerateadapter;
    File[]listFile;
    /**
     * Cleared and refilled on each getFromSdcard call, so it holds only the latest scan.
     */
    ArrayList<String>file_data=new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImageLoader();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.photofragment, container, false);

        CreatePhoto=(GridView)rootView.findViewById(R.id.makingphotoview);
        pno_image=(MyTextView)rootView.findViewById(R.id.photo_noimg);

        mygenerateadapter = new BirthdayGenerateAdapter(getContext(), getFromSdcard(), photoLoad);
        // Reads file_data after getFromSdcard has run as the adapter argument. An empty folder
        // shows the no-image text and hides the grid.
        if (file_data.isEmpty()) {
            pno_image.setVisibility(View.VISIBLE);
            CreatePhoto.setVisibility(View.GONE);
        } else {
            pno_image.setVisibility(View.GONE);
            CreatePhoto.setVisibility(View.VISIBLE);
            CreatePhoto.setAdapter(mygenerateadapter);
        }

        CreatePhoto.setSelector(new ColorDrawable(Color.TRANSPARENT));
        CreatePhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getContext(), PreviewScreen.class);
                // Sends the path and a from value of adpt, then finishes the host activity so it
                // is not left under the preview.
                i.putExtra("ImagePath", file_data.get(position));
                i.putExtra("from","adpt");
                startActivity(i);
                getActivity().finish();
            }
        });
        return rootView;
    }

    private void initImageLoader() {
        // Same singleton that NameArtFinalScreen configures. This setup adds
        // resetViewBeforeLoading, which clears each view before its new image arrives.
        photoLoad = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).defaultDisplayImageOptions(options).build();
        photoLoad.init(config);
    }
    public ArrayList<String> getFromSdcard() {
        String path = Environment.getExternalStorageDirectory().getPath()+"/"+"Gujarati Name Art";
        File file = new File(path);
        file_data.clear();
        if(!file.exists()) {
            // Creating an absent folder lets the isDirectory check pass, and listing it then
            // yields an empty array.
            file.mkdirs();
        }
        if (file.isDirectory()) {
            listFile = file.listFiles();
            if (listFile != null) {
                // File objects sort by path string, and walking from the end gives descending
                // order: a.jpg, b.jpg, c.jpg become c, b, a. Only regular files are added, so
                // subfolders are skipped.
                Arrays.sort(listFile);
                for (int i = listFile.length-1; i >=0 ; i--) {
                    File f = new File(listFile[i].getAbsolutePath());
                    if (f.isFile()) {
                        file_data.add(listFile[i].getAbsolutePath());
                    }
                }
            }
        }
        return file_data;
    }
}
