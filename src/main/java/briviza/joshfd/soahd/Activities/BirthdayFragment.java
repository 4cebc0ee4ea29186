package briviza.joshfd.soahd.Activities;

import android.content.Intent;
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

    ArrayList<String> p_file_data = new ArrayList<String>();
    File[] p_listFile;
    ImageLoader p_photoLoad;
    MyTextView bdno_image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImageLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.birthdayfragment, container, false);
        this.p_CreatePhoto = (GridView) view.findViewById(R.id.dmakingphotoview);
        bdno_image = (MyTextView) view.findViewById(R.id.bd_noimg);
        this.myport_generateadapter = new BirthdayGenerateAdapter(getContext(), getFromSdcard(), p_photoLoad);
        if(p_file_data.isEmpty())
        {
            bdno_image.setVisibility(View.VISIBLE);
            p_CreatePhoto.setVisibility(View.GONE);
        }
        else
        {
            bdno_image.setVisibility(View.GONE);
            p_CreatePhoto.setVisibility(View.VISIBLE);
            this.p_CreatePhoto.setAdapter(myport_generateadapter);
        }
        this.p_CreatePhoto.setSelector(new ColorDrawable(0));
        this.p_CreatePhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BirthdayFragment.this.getContext(), PreviewScreen.class);
                intent.putExtra("ImagePath", p_file_data.get(position));
                intent.putExtra("from","adpt");
                BirthdayFragment.this.startActivity(intent);
                BirthdayFragment.this.getActivity().finish();
            }
        });
        return view;
    }

    private void initImageLoader() {
        this.p_photoLoad = ImageLoader.getInstance();
        DisplayImageOptions build = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).build();
        this.p_photoLoad.init(new ImageLoaderConfiguration.Builder(getActivity()).defaultDisplayImageOptions(build).build());
    }

    public ArrayList<String> getFromSdcard() {
        File file;
        File file2 = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/").append("Gujarati Birthday Name Art").toString());
        p_file_data.clear();
        if (!file2.exists()) {
            file2.mkdirs();
        }
        if (file2.isDirectory()) {
            this.p_listFile = file2.listFiles();
            if (this.p_listFile != null) {
                Arrays.sort(this.p_listFile);
                for (int length = this.p_listFile.length - 1; length >= 0; length--) {
                    file = new File(this.p_listFile[length].getAbsolutePath());
                    if (file.isFile()) {
                        this.p_file_data.add(this.p_listFile[length].getAbsolutePath());
                    }
                }
            }
        }
        return this.p_file_data;
    }

}
