package briviza.joshfd.soahd.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import briviza.joshfd.soahd.R;

@SuppressLint("ViewHolder")
class ChooseSubCategoryAdapter extends BaseAdapter {



    Context context;
    ArrayList<String> subimageId;
    /**
     * Static, so the inflater of the most recently constructed adapter is shared by all instances.
     */
    private static LayoutInflater inflater = null;
    ImageLoader imgload;

    public ChooseSubCategoryAdapter(Context mainActivity, ArrayList<String> prgmImages)
    {
        context = mainActivity;
        subimageId=prgmImages;
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initImageLoader();
    }
    @Override
    public int getCount() {
        return  subimageId.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URI.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;

    }
    public class Holder
    {
        ImageView subcat_img;
    }
    /**
     * Inflates a fresh cell on every call and hands the URI at this position straight to the
     * ImageLoader, which loads it asynchronously into the cell's image view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.choosesubcateitem, null);

        holder.subcat_img=(ImageView) rowView.findViewById(R.id.choose_subcat);


        imgload.displayImage(subimageId.get(position), holder.subcat_img);

        return rowView;
    }

    /**
     * Builds the configuration from context, so it must run after the constructor assigns that
     * field. It uses the same caching and reset options as the screens.
     */
    private void initImageLoader()
    {
        imgload = ImageLoader.getInstance();
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).defaultDisplayImageOptions(defaultOptions).build();
        imgload.init(config);
    }


}
