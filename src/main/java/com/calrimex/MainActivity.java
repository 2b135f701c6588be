/*
 * Shows one cover image per stored album in a grid that can be reordered by dragging, and keeps
 * the shared album list in the new order. onCreateView inflates the grid, sets the album root
 * folder and wires the listeners. onActivityCreated runs after it, builds the image list from the
 * singleton's album list and installs the adapter, so the drag listener relies on both having run.
 * Index i of the image list and index i of the album list describe the same album, and each swap
 * is applied to both lists at the same indices.
 */
package com.calrimex;

import Model.Grid_Image_change_model;

import adapter.CheeseDynamicAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;

import org.askerov.dynamicgrid.DynamicGridView;

import utils.Singleton;

public class MainActivity extends Fragment {
    View view;
    private DynamicGridView gridView;

    private static final String IMAGE_FOLDER = "800";
    private static final String IMAGE_FILE = "001.jpg";
    /**
     * Static, so every instance shares it and each onCreateView overwrites it; onActivityCreated
     * reads it afterward to build the paths.
     */
    private static String ALBUM_FOLDER;
    private String[] mAlbumImages = null;

    CheeseDynamicAdapter cheeseDynamicAdapter;
    /**
     * Backing list handed to the adapter; entries are swapped in place, and the adapter shows the
     * new order after notifyDataSetChanged.
     */
    ArrayList<Grid_Image_change_model> alistImage = new ArrayList<Grid_Image_change_model>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.rearrange_main,
                container, false);
        gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);
         // Ends with "/", so appending an album id gives a direct child folder of mittallabs.
         ALBUM_FOLDER = getActivity().getFilesDir() + File.separator + "mittallabs/";

        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                cheeseDynamicAdapter.notifyDataSetChanged();
                Log.d("Gridimage", "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d("Gridimage", String.format("drag item position changed from %d to %d", oldPosition, newPosition));
                // Swaps the two entries: for [A, B, C] with oldPosition 0 and newPosition 2 the
                // list becomes [C, B, A]. An index past either list's end throws, so both lists
                // must be the same size.
                Grid_Image_change_model modelold = alistImage.get(oldPosition);
                Grid_Image_change_model modelnew = alistImage.get(newPosition);
                alistImage.set(oldPosition,modelnew);
                alistImage.set(newPosition,modelold);

                // keep the stored album order in step with the grid
                AlbumModel modelold1 = Singleton.getInstance().albumlist.get(oldPosition);
                AlbumModel modelnew2 = Singleton.getInstance().albumlist.get(newPosition);
                Singleton.getInstance().albumlist.set(oldPosition,modelnew2);
                Singleton.getInstance().albumlist.set(newPosition,modelold1);
                // Passes the whole reordered list, not just the two moved entries, on every swap.
                Singleton.getInstance().setAlbumData(getActivity(),Singleton.getInstance().albumlist);
                // Leaves edit mode after this swap; a further exchange starts with another long
                // press.
                gridView.stopEditMode();
                cheeseDynamicAdapter.notifyDataSetChanged();
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                gridView.startEditMode(position);
                return true;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Builds one path per album, in albumlist order. For album id "A1" the path is
        // <filesDir>/mittallabs/A1/800/001.jpg. ALBUM_FOLDER already ends with "/". A recreated
        // view starts the list again.
        alistImage.clear();
        for(final AlbumModel model:Singleton.getInstance().albumlist) {

                    Grid_Image_change_model grid_change_model = new Grid_Image_change_model();
                    grid_change_model.setImage(ALBUM_FOLDER + model.getmAlbumid()+File.separator
                    + IMAGE_FOLDER + File.separator+ IMAGE_FILE);
                    alistImage.add(grid_change_model);

        }
        cheeseDynamicAdapter = new CheeseDynamicAdapter(getActivity(), alistImage,
                2);
        gridView.setAdapter(cheeseDynamicAdapter);
    }

}
