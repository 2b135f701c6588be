/*
 * Shows four album pages in a swipeable pager that uses AlbumTransformer, set up once both the
 * view and its host exist. onCreateView inflates the layout and attaches the transformer and
 * logging listeners; onActivityCreated then creates the adapter on the child fragment manager and
 * sets the starting page. The adapter asks switchfragment for each position, which builds a fresh
 * page through the matching init call.
 */
package com.calrimex;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class Fragment_Album extends Fragment {

    View view;
    FragmentManager manager;
    CustomViewPager myPager;
    ViewPagerAdapter adapter;
    Fragment fragment;
    /**
     * Starting page; it stays -1 unless another class in the package sets it before
     * onActivityCreated, and -1 means page 0.
     */
    int vall = -1;
    Context context;
    /**
     * Static, so it is shared by all instances; here it is only logged.
     */
    static int intCheck = 0;
    private ActionBar supportActionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.custom_view_pager_layout, container, false);
        // The adapter uses this fragment's child manager, so the pages live and go with it.
        manager = getChildFragmentManager();
        myPager = (CustomViewPager) view.findViewById(R.id.myfivepanelpager);
        ViewPager.PageTransformer pagertransform = new AlbumTransformer();
        // Passing true makes the pager draw pages in reverse order, so a left neighbour is drawn
        // over the next page while the transformer folds it.
        myPager.setPageTransformer(true, pagertransform);


        view.setOnClickListener(new View.OnClickListener() {
            @TargetApi(11)
            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), "CHeck", Toast.LENGTH_LONG).show();
            }
        });
        myPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("Navigaion", "Navigaion" + event.getX() + "y" + event.getY());

                // Returning false leaves the event to the pager, so the logging never blocks
                // swiping.
                return false;
            }
        });


        myPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("clicknavigation", "clicknavigation" + v);
            }
        });


        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new ViewPagerAdapter(manager);
        myPager = (CustomViewPager) view.findViewById(R.id.myfivepanelpager);


        myPager.setAdapter(adapter);
        if (vall != -1) {
            myPager.setCurrentItem(vall);
            adapter.notifyDataSetChanged();

        } else {
            Log.d("bundle", "val***" + intCheck);

            myPager.setCurrentItem(0);

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void setSupportActionBar(ActionBar supportActionBar) {
        this.supportActionBar = supportActionBar;

    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // switch the Fragment being displayed

            return switchfragment(position);

        }

        @Override
        public int getCount() {

            // Fixed at four, so the adapter only asks switchfragment for positions 0 to 3.
            return 4;
        }


    }

    public Fragment switchfragment(int position) {
        // Positions 0 to 3 map to init arguments 1 to 4 with the host activity; any other position
        // hits default and returns whatever the field last held, which is null on the first call.
        switch (position) {

            case 0:

                fragment = Main_Album.init(1, getActivity());
                break;
            case 1:

                fragment = Main_Album2.init(2, getActivity());
                break;
            case 2:

                fragment = Main_Album3.init(3, getActivity());
                break;
            case 3:

                fragment = Main_Album.Main_Album4.init(4, getActivity());
                break;
            default:
                break;
        }
        return fragment;
    }
}
