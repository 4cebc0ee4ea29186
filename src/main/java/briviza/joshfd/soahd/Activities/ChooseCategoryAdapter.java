/*
 * Grid adapter for the category chooser: each cell shows an image loaded from a URI in the given
 * list, together with a label taken by position from a fixed array.
 */
package briviza.joshfd.soahd.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import briviza.joshfd.soahd.R;

@SuppressLint({"InflateParams", "ViewHolder"})
class ChooseCategoryAdapter extends BaseAdapter {



    Context context;
    ArrayList<String> imageId;
    // Static, so every instance uses the inflater of the most recently constructed adapter.
    private static LayoutInflater inflater = null;
    ImageLoader imgload;

    // Labels matched to list positions. getView reads category_name[position], so the image list
    // may hold at most 12 entries.
    String[] category_name = {"સ્ટ્રોક","વર્ષગાંઠ","વલણ", "પૃષ્ઠભૂમિ","જન્મદિવસ","દર્દ","દિલ","મિત્રતા","સુપ્રભાત","શુભ રાત્રી","પ્રેમ અને રોમાંસ","યાદ"};


    public ChooseCategoryAdapter(SelectImageScreen mainActivity, ArrayList<String> prgmImages)
    {
        context = mainActivity;
       imageId=prgmImages;
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Runs after context is set, because the loader configuration is built from it.
        initImageLoader();
        
    }
    

    @Override
    public int getCount() {
        return  imageId.size();
        
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
        
    }
    public class Holder
    {
        ImageView love_img;
            TextView text_write;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row each time, starts loading imageId at this position into the image
        // view, and sets the label for the same position.
        Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.choosecateitem, null);

        holder.love_img=(ImageView) rowView.findViewById(R.id.choose_photodis);

        imgload.displayImage(imageId.get(position), holder.love_img);

        holder.text_write = (TextView) rowView.findViewById(R.id.cate_dis);
        holder.text_write.setText(category_name[position]);




        return rowView;
    }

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
