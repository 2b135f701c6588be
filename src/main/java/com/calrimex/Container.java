/*
 * Hosts the main screen: a custom action bar, a bottom row of four tabs that swap fragments into
 * one container, and a share panel that slides up from below the screen. Each tab change
 * highlights the chosen icon, resets the other three and goes through pushFragment. onShareClicked
 * stores the album code, link and folder that the share buttons read at click time, then opens the
 * panel; back closes an open panel before it offers to quit. The album folder path is set either
 * in onCreate or in the permission callback, and onShareClicked builds on it. onCreate reads the
 * screen size before building the share panel, because the panel starts at that height.
 */
package com.calrimex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import curl.CurlActivity;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import utils.ContentSharer;
import utils.Prefs;
import utils.Singleton;

public class Container extends AppCompatActivity implements View.OnClickListener , ActivityCompat.OnRequestPermissionsResultCallback{
     /**
      * Base folder for album files inside the app's files dir; it is set only in onCreate when
      * camera permission is already granted, or when the REQUEST_CAMERA callback arrives, and
      * onShareClicked reads it.
      */
     private String ALBUM_FOLDER ;

    LayoutInflater mInflater;
    View mCustomView;
    private LoginManager loginManager;
    private View shareslider;
    private int mScreenHeight, mScreenWidth;
    private Context context;
    private Activity mActivity;
    /**
     * Empty until onShareClicked; the share buttons read these fields when tapped, so they always
     * use the last album chosen.
     */
    private String mAlbumFolder = "", mAlbumCode = "";
    private CallbackManager callbackManager;
    FragmentManager manager;
    private String shareUrl = "";
    ActionBar mActionBar;
    RelativeLayout relative_layout_help;
    ImageView image_view_help, image_view_home, image_view_add_album, image_view_rearrange;
    Fragment fragment;
    FragmentManager fragmentManager;
    private View main_layout;
  /**
   * Request code for the storage request, matched in onRequestPermissionsResult.
   */
  int  REQUEST_CAMERA=0;
    private static  String[] PERMISSIONS_WRITE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_container);
        main_layout = findViewById(R.id.main_layout);

        // Check if the CAMERA permission has been granted
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // When the camera permission is missing, the write request is made here and the folder
            // path waits for the permission callback.
            requestWritePermission();
        }

        else{
            Log.i("dsds", "CAMERA permission has already been granted. Displaying camera preview.");
            // For example, a files dir of /d/files gives /d/files/mittallabs/; the trailing slash
            // lets album codes be appended directly.
            ALBUM_FOLDER = this.getFilesDir() + File.separator + "mittallabs/";
        }








            // Both fields hold this activity for the share listeners, which need a context and an
            // activity.
            mActivity=this;
        context=this;
        // Screen size is read first because setupshareslider parks the panel at y = mScreenHeight,
        // just below the visible area.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;

        setupshareslider();
        fragmentManager = getSupportFragmentManager();
        image_view_help = (ImageView) findViewById(R.id.image_view_help);
        image_view_rearrange = (ImageView) findViewById(R.id.image_view_rearrange);
        image_view_home = (ImageView) findViewById(R.id.image_view_home);
        image_view_add_album = (ImageView) findViewById(R.id.image_view_add_album);
        // The opening tab depends on the shared album list: any albums open home, none open the
        // add form; both are pushed under tag "add".
        if (Singleton.getInstance().albumlist.size() > 0) {

            image_view_home.setImageResource(R.drawable.home_ft_ic_h);
            image_view_rearrange.setImageResource(R.drawable.rearrange_ft_ic);
            image_view_help.setImageResource(R.drawable.helpfaq_ft_ic);
            image_view_add_album.setImageResource(R.drawable.addalbum_ft_ic);
            fragment = new Home_Screen_with_Album_Fragment();
            pushFragment(fragment, "add");

        } else {

            image_view_add_album.setImageResource(R.drawable.addalbum_ft_ic_h);
            image_view_home.setImageResource(R.drawable.home_ft_ic);
            image_view_rearrange.setImageResource(R.drawable.rearrange_ft_ic);
            image_view_help.setImageResource(R.drawable.helpfaq_ft_ic);
            fragment = new Add_album_Fragment();
            pushFragment(fragment, "add");
        }
        relative_layout_help = (RelativeLayout) findViewById(R.id.relative_layout_help);
        // Only the help tab gets this activity as its click listener here.
        relative_layout_help.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();

        // Must run before setCustomView below, which uses the view inflated here.
        initView();

        mActionBar = getSupportActionBar();

        mActionBar.setDisplayHomeAsUpEnabled(true);

        mActionBar.setHomeButtonEnabled(true);

        mActionBar.setDisplayShowHomeEnabled(false);

        mActionBar.setDisplayShowTitleEnabled(false);

        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setCustomView(mCustomView);

        // After setCustomView the custom view sits directly in the Toolbar; zero insets let it
        // span the full bar width.
        Toolbar parent = (Toolbar)mCustomView.getParent();

        parent.setContentInsetsAbsolute(0,0);


        // Replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so the home and up flags set
        // above end up cleared.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);


        //This is used to recreate your activity.
        if (savedInstanceState != null && Singleton.getInstance().albumlist.size() > 0) {
            // On recreation with albums the home screen is pushed again, whatever was showing;
            // without albums the add form pushed earlier in this method stays.
            image_view_home.setImageResource(R.drawable.home_ft_ic_h);
            image_view_rearrange.setImageResource(R.drawable.rearrange_ft_ic);
            image_view_help.setImageResource(R.drawable.helpfaq_ft_ic);
            image_view_add_album.setImageResource(R.drawable.addalbum_ft_ic);
            fragmentManager = getSupportFragmentManager();
            fragment = new Home_Screen_with_Album_Fragment();
            pushFragment(fragment, "add");
        }

    }
    /**
     * Both branches make the same request for write permission with REQUEST_CAMERA; the rationale
     * branch only adds a log line.
     */
    private void requestWritePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.i("jff", "Displaying camera permission rationale to provide additional context.");
            ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CAMERA);
        } else {

            // Permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Show the home screen again when CurlActivity has set its flag
        if (CurlActivity.flag) {
            // Cleared first so the switch happens once for each time the flag is set; if the
            // preference below is also set, home is pushed a second time.
            CurlActivity.flag = false;
            image_view_home.setImageResource(R.drawable.home_ft_ic_h);
            image_view_rearrange.setImageResource(R.drawable.rearrange_ft_ic);
            image_view_help.setImageResource(R.drawable.helpfaq_ft_ic);
            image_view_add_album.setImageResource(R.drawable.addalbum_ft_ic);
            fragmentManager = getSupportFragmentManager();
            fragment = new Home_Screen_with_Album_Fragment();
            pushFragment(fragment, "add");
        }

        // Show the home screen again when the "check" preference is set
        if (Prefs.getBoolean(this, "check", false)) {
            // The preference is reset before switching, so it triggers only one resume.
            Prefs.saveBoolean(this, "check", false);

            Log.d("onresume", "onresume***");
            image_view_home.setImageResource(R.drawable.home_ft_ic_h);
            image_view_rearrange.setImageResource(R.drawable.rearrange_ft_ic);
            image_view_help.setImageResource(R.drawable.helpfaq_ft_ic);
            image_view_add_album.setImageResource(R.drawable.addalbum_ft_ic);
            fragmentManager = getSupportFragmentManager();
            fragment = new Home_Screen_with_Album_Fragment();
            pushFragment(fragment, "add");
        }


    }

    /**
     * This method is used to add Fragment which is passed
     * The Agument using this method
     *
     * @param fragment
     * @param tag
     */

    public void pushFragment(Fragment fragment, String tag) {
        // Fragments are replaced into R.id.container, dropping whatever it held; a fragment tagged
        // "addnew" is also removed in the same transaction, so the add form pushed from the add
        // tab is taken out explicitly. commit schedules the change rather than running it at once.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment oldfragnment = fragmentManager.findFragmentByTag("addnew");
        if (oldfragnment != null) {
            fragmentTransaction.remove(oldfragnment);
        }
        fragmentTransaction.replace(R.id.container, fragment, tag);
        fragmentTransaction.commit();

    }

    /**
     * Each branch sets the chosen tab's highlighted icon, resets the others and pushes a new
     * fragment; only the add tab uses tag "addnew", which the next pushFragment removes. Ids other
     * than the four tabs do nothing.
     */
    public void onClick(View v) {

        if (v.getId() == R.id.relative_layout_help) {

            image_view_help.setImageResource(R.drawable.helpfaq_ft_ic_h);
            image_view_add_album.setImageResource(R.drawable.addalbum_ft_ic);
            image_view_home.setImageResource(R.drawable.home_ft_ic);
            image_view_rearrange.setImageResource(R.drawable.rearrange_ft_ic);

            fragmentManager = getSupportFragmentManager();
            fragment = new HelpAndFaq();
            pushFragment(fragment, "add");
        } else if (v.getId() == R.id.relative_layout_add) {
            image_view_add_album.setImageResource(R.drawable.addalbum_ft_ic_h);
            image_view_home.setImageResource(R.drawable.home_ft_ic);
            image_view_rearrange.setImageResource(R.drawable.rearrange_ft_ic);
            image_view_help.setImageResource(R.drawable.helpfaq_ft_ic);
            fragmentManager = getSupportFragmentManager();
            fragment = new Add_album_Fragment();
            pushFragment(fragment, "addnew");
        } else if (v.getId() == R.id.relative_layout_home) {
            image_view_home.setImageResource(R.drawable.home_ft_ic_h);
            image_view_rearrange.setImageResource(R.drawable.rearrange_ft_ic);
            image_view_help.setImageResource(R.drawable.helpfaq_ft_ic);
            image_view_add_album.setImageResource(R.drawable.addalbum_ft_ic);
            fragmentManager = getSupportFragmentManager();
            fragment = new Home_Screen_with_Album_Fragment();
            pushFragment(fragment, "add");
        } else if (v.getId() == R.id.relative_layout_rearrange) {
            image_view_rearrange.setImageResource(R.drawable.rearrange_ft_ic_h);
            image_view_help.setImageResource(R.drawable.helpfaq_ft_ic);
            image_view_add_album.setImageResource(R.drawable.addalbum_ft_ic);
            image_view_home.setImageResource(R.drawable.home_ft_ic);
            fragmentManager = getSupportFragmentManager();
            fragment = new MainActivity();
            pushFragment(fragment, "add");
        }
    }

    /**
     * This method used for GetLayoutinfalter our Layout
     */
    private void initView() {
        // Inflated with no parent, so its layout params come from the action bar when
        // setCustomView adds it.
        mInflater = LayoutInflater.from(this);

        mCustomView = mInflater.inflate(R.layout.custom_view_action_bar, null);

    }

    private void setupshareslider() {
        shareslider = findViewById(R.id.shareslider);
        // Placed at y = mScreenHeight, so it starts off screen until showshareslider moves it up.
        shareslider.setY(mScreenHeight);
        View whatsappbtn = findViewById(R.id.whatsappbtn);
        View twitterbtn = findViewById(R.id.twitterbtn);
        View msgbtn = findViewById(R.id.msgbtn);
        View googleplusbtn = findViewById(R.id.googleplusbtn);
        View mailbtn = findViewById(R.id.maibtn);
        View fbbtn = findViewById(R.id.fbbtn);


        // Each button calls ContentSharer.shareit with a target app package and label plus the
        // current folder and album code; all but the last pass the same fixed link.
        whatsappbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ContentSharer.shareit(context, mActivity, "com.whatsapp", "WhatsApp", mAlbumFolder,mAlbumCode,"http://photobook.example/Album/sample.zip");
            }
        });

        twitterbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ContentSharer.shareit(context, mActivity, "com.twitter.android", "Twitter", mAlbumFolder,mAlbumCode,"http://photobook.example/Album/sample.zip");
            }
        });
        msgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentSharer.shareit(context, mActivity, "com.android.mms", "Message", mAlbumFolder,mAlbumCode,"http://photobook.example/Album/sample.zip");
            }
        });
        mailbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentSharer.shareit(context, mActivity, "com.google.android.gm", "GMail", mAlbumFolder,mAlbumCode,"http://photobook.example/Album/sample.zip");
            }
        });
        googleplusbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentSharer.shareit(context, mActivity, "com.google.android.apps.plus", "Google+", mAlbumFolder,mAlbumCode,"http://photobook.example/Album/sample.zip");
            }
        });
        fbbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button sends the shareUrl stored by onShareClicked instead of the
                // fixed link.
                ContentSharer.shareit(context, mActivity, "com.facebook.katana", "Facebook", mAlbumFolder,mAlbumCode,shareUrl);
            }
        });


    }


    /**
     * Logs the Base64 of a SHA digest for each signing certificate of the named package; a missing
     * package or algorithm is caught and logs nothing.
     */
    public void hashkey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "photoalbum.suntec.net.photoalbum",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));


            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    private void showshareslider() {
        // The activated flag records that the panel is open; hideshareslider and onBackPressed
        // test it.
        shareslider.setActivated(true);
        // Slides the panel's top to main_layout height minus the panel's own height, e.g. 1800 -
        // 400 = 1400, so it rests against the bottom, over 300 ms with deceleration.
        shareslider.animate().y(main_layout.getHeight() - shareslider.getHeight()).setInterpolator(new DecelerateInterpolator()).setDuration(300);
    }

    private void hideshareslider() {
        // Only acts when the panel is open, so repeated calls don't restart the animation; the
        // target y is main_layout height, just below the bottom.
        if (shareslider.isActivated()) {
            shareslider.animate().y(main_layout.getHeight()).setInterpolator(new DecelerateInterpolator()).setDuration(300);
            shareslider.setActivated(false);
        }
    }

    public void onShareClicked(String album_code,String shareUrl) {

        mAlbumCode=album_code;
        this.shareUrl=shareUrl;
        // For album code "A12" the folder becomes ALBUM_FOLDER + "A12/800/".
        mAlbumFolder = ALBUM_FOLDER  + mAlbumCode + "/800/";
        Log.d("zipurl","url********** "+shareUrl);
        showshareslider();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share panel; only a closed panel leads to the quit prompt.
        if (shareslider.isActivated()) {
            hideshareslider();
        } else
            askforquit();
    }

    private void askforquit() {
        // Yes finishes this activity; No just dismisses the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface innerdialog, int id) {
                innerdialog.dismiss();
            }
        });
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface innerdialog, int id) {
                finish();
            }
        }).setTitle("Do you want quit?").create().show();
    }

    public void onAddCancelledClicked() {
        // With no albums nothing happens here, so the current screen stays.
        if (Singleton.getInstance().albumlist.size() > 0) {
            // callOnClick runs only the listener attached to the home tab and has no effect if
            // none is attached.
            findViewById(R.id.relative_layout_home).callOnClick();
        }
    }

    /**
     * Takes a View to match the signature a layout onClick attribute needs; the view itself is
     * ignored.
     */
    public void onHideshare(View view) {
        hideshareslider();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // The folder path is set for this request whatever the grant result, and the grant
            // check below changes nothing.
            ALBUM_FOLDER = this.getFilesDir() + File.separator + "mittallabs/";
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


            }
        } else {
            // Other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
