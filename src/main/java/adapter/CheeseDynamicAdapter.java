/*
 * Supplies the cells of a draggable dynamic grid, each showing one model's image decoded from its
 * file path. getView reuses recycled cells through a holder stored in the view's tag. The holder
 * fixes the cell height once, when the cell is inflated, and build reloads the image on every
 * bind.
 */
package adapter;

import Model.Grid_Image_change_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrimex.R;

import java.util.ArrayList;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class CheeseDynamicAdapter extends BaseDynamicGridAdapter {
    /**
     * The list given to the constructor, which getView indexes directly by position.
     */
    ArrayList<Grid_Image_change_model> alist;
     Context context;

    public CheeseDynamicAdapter(Context context, ArrayList<Grid_Image_change_model> items, int columnCount) {
        super(context, items, columnCount);
        this.alist=items;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Grid_Image_change_model grid_image_change_model = alist.get(position);
        CheeseViewHolder holder;
        // A cell is inflated only when no recycled view is offered, so the holder lookup and
        // height setup are skipped for reused cells.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid, null);
            holder = new CheeseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CheeseViewHolder) convertView.getTag();
        }
        holder.build(grid_image_change_model.getImage());
        Log.d("gridimage","image*************** "+grid_image_change_model.getImage());
        return convertView;
    }

    private class CheeseViewHolder {
        private ImageView image;
        private TextView titleText;

        private CheeseViewHolder(View view) {

            image = (ImageView) view.findViewById(R.id.item_img);
            // getDimension converts the dimension resource to pixels for the current screen
            // density before the int cast truncates it.
            int cellHeight =(int)context.getResources().getDimension(R.dimen.dp140);
            view.setLayoutParams(new  AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    cellHeight));
        }

        void build(String imagePath) {
            // Decodes the file synchronously on each bind; createFromPath yields null for an
            // unreadable file, which leaves the cell blank.
            image.setImageDrawable(Drawable.createFromPath(imagePath));
        }
    }
}
