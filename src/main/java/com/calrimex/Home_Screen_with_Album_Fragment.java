/*
 * Shows the saved albums as a list. The adapter keeps no copy of the data: every call reads
 * Singleton.albumlist directly, so row positions and click positions both index that shared list.
 * A row tap starts CurlActivity, passing the album id and share URL under the Constants keys. Each
 * row's share button calls onShareClicked on the hosting activity, which must be a Container.
 */
package com.calrimex;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import curl.CurlActivity;

import utils.Constants;
import utils.Singleton;

/**
 * Home list: one row per stored album, in albumlist order. A tap opens the album in
 * CurlActivity; the row's share button opens Container's share slider.
 */
public class Home_Screen_with_Album_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_screen_with_album, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list_view_albums);
        listView.setAdapter(new AlbumAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes albumlist directly, which works only while the list
                // has no header rows and the adapter keeps the list's order.
                AlbumModel model = Singleton.getInstance().albumlist.get(position);
                Intent intent = new Intent(getActivity(), CurlActivity.class);
                intent.putExtra(Constants.ALBUM_CODE_IDF, model.getmAlbumid());
                intent.putExtra(Constants.ALBUM_SHARE, model.getShareUrl());
                startActivity(intent);
            }
        });
        return view;
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Singleton.getInstance().albumlist.size();
        }

        @Override
        public Object getItem(int position) {
            return Singleton.getInstance().albumlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, not anything stored in the album.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every field below is set again on each bind so no row
            // keeps another album's data.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_album_row, parent, false);
            }
            final AlbumModel model = Singleton.getInstance().albumlist.get(position);
            // The cover is decoded from its file on every bind, on the UI thread.
            Drawable cover = Drawable.createFromPath(model.getmImgpath());
            ((ImageView) convertView.findViewById(R.id.image_view_cover)).setImageDrawable(cover);
            ((TextView) convertView.findViewById(R.id.text_bride_groom)).setText(model.getmBrideGroom());
            ((TextView) convertView.findViewById(R.id.text_marriage_date)).setText(model.getmMarriageDate());
            ((TextView) convertView.findViewById(R.id.text_event_name)).setText(model.getEventName());
            ((TextView) convertView.findViewById(R.id.text_event_date)).setText(model.getEventDate());
            ((TextView) convertView.findViewById(R.id.text_studio_name)).setText(model.getmStudioName());
            // The listener is replaced on each bind so that it captures this row's model. The cast
            // fails if the fragment is hosted by any activity other than Container.
            convertView.findViewById(R.id.button_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Container) getActivity()).onShareClicked(model.getmAlbumid(), model.getShareUrl());
                }
            });
            return convertView;
        }
    }
}
