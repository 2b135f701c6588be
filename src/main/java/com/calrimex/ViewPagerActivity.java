/*
 * Activity that shows view_pager_activity and places a Fragment_Album in its container view.
 * onCreate runs one fragment transaction each time the activity is created.
 */
package com.calrimex;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

public class ViewPagerActivity extends FragmentActivity  {

    ViewPager myPager;

    ImageView imageview1;
    String[] menu;
    FragmentTransaction fragmentTransaction;
    FragmentManager manager;
    Fragment fragment;
    ArrayAdapter<String> arrayAdapter;
    DrawerLayout dLayout;
    ListView dList;
    ActionBar mActionBar;
    View mCustomView;
    LayoutInflater mInflater;

    @Override
    @TargetApi(14)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager_activity);

        manager = getSupportFragmentManager();
        myPager= (ViewPager) findViewById(R.id.myfivepanelpager);
        Fragment_Album fragment_album=new Fragment_Album();
                // replace removes any fragment already in R.id.container before adding the new
                // one; because this runs on every onCreate, a recreated activity also gets a fresh
                // Fragment_Album in place of the restored one.
                fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment_album);
                fragmentTransaction.commit();
    }

}
