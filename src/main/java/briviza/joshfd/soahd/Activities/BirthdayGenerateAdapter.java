/*
 * Grid adapter that turns a list of absolute file paths into image cells, one cell per path,
 * loading each file through Universal Image Loader.
 */
package briviza.joshfd.soahd.Activities;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import briviza.joshfd.soahd.R;

public class BirthdayGenerateAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater p_inflater = null;
    ArrayList<String> p_img_arList = new ArrayList<>();
    ImageLoader p_imgLoad;

    public class Holder {
        ImageView p_ivCategory;
    }


    public BirthdayGenerateAdapter(Context context, ArrayList<String> arrayList, ImageLoader imageLoader) {
        this.ctx = context;
        // The list is stored as passed, so getCount reflects the caller's list.
        this.p_img_arList = arrayList;
        this.p_imgLoad = imageLoader;
        this.p_inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return p_img_arList.size();
    }

    /**
     * Returns the position itself, not the path.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        view = p_inflater.inflate(R.layout.birthdaygenerateditem, null);
        holder.p_ivCategory = (ImageView) view.findViewById(R.id.dmakingimgdis);
                try {
                    String imageUri = Uri.decode(Uri.fromFile(new File(p_img_arList.get(i))).toString());
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(imageUri, holder.p_ivCategory);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        return view;
    }
}
