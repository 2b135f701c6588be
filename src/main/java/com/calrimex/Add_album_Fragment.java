/*
 * Lets the user enter an album code, checks it with the GetAlbum web service and, on success,
 * downloads, unpacks and registers the album. AsyncWebServices gets back either the literal text
 * Invalid album code. or a URL, which it hands to DownloadManager while a non-cancelable popup
 * shows progress polled by a Timer. Completion reaches two receivers: the system download-complete
 * broadcast and the fragment's own ACTIONDOWNLOAD broadcast sent at 100%. Each unzips under the
 * album code, parses the XML metadata, adds the album to Singleton.albumlist when absent, saves
 * the list and pushes the home fragment. Both receivers are registered only between onResume and
 * onPause.
 */
package com.calrimex;

import ZenlaRex.webservices;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.FileObserver;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import listner.OnRequestListener;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import org.ksoap2.serialization.SoapObject;

import utils.MetaParser;
import utils.Prefs;
import utils.Singleton;

public class Add_album_Fragment extends Fragment implements OnRequestListener {

    View view;
    RelativeLayout relative_layout_ok, relative_layout_cancel, layoutProgress, layoutRel;
    Button button_ok, button_cancel;
    TextView text_view_add_new_album, text_cancel, text_ok, txtProgress;
    ImageView image_view_add_album, image_view_home;
    CircularSeekBar progress_bar;
    EditText edit_text_enter_album_code;
    Cursor cursor;
    SoapObject response;
    /**
     * One Timer per created view. The receivers cancel it once the download ends, and a cancelled
     * java.util.Timer accepts no further tasks.
     */
    Timer myTimer;
    public ProgressDialog dialog;
    /**
     * Raw GetAlbum response, which is the download URL on success. The receivers store it on the
     * model as the share URL.
     */
    String strShare;
    /**
     * DownloadManager id returned by enqueue. The poll and both receivers filter their queries by
     * it, so they look only at this album's download.
     */
    private long enqueue;
    private DownloadManager dm;
    LayoutInflater mInflater;

    Dialog popUpWindow;
    int i;

    FileObserver fileObserver;

    /**
     * Code the user submitted, taken from the text field before the task starts. It is used for
     * the duplicate check, the image path and the metadata path.
     */
    private String mAlbumId;
    /**
     * Set in onCreateView and ending with a separator. For code A12 the cover image is expected at
     * destdir + A12/800/001.jpg and the metadata at destdir + A12/A12.xml.
     */
    private static String destdir;


    /**
     * Subfolder and file name that make up the cover image path inside an extracted album.
     */
    private static final String IMG_FOLDER = "800";
    private static final String IMG_FILE = "001.jpg";
    private static final String ALBUM_PASSWORD = "<album-password>";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.testing_layout, container, false);
        // Private storage: the folder sits under the app's files directory, unlike the zip, which
        // DownloadManager saves to public external storage.
        destdir = getActivity().getFilesDir() + File.separator + "mittallabs" + File.separator;
        Log.d("pathfolder", "path******************** " + destdir);
        relative_layout_ok = (RelativeLayout) view.findViewById(R.id.relative_layout_ok);
        relative_layout_cancel = (RelativeLayout) view.findViewById(R.id.relative_layout_cancel);
        text_cancel = (TextView) view.findViewById(R.id.text_cancel);
        text_ok = (TextView) view.findViewById(R.id.text_ok);
        edit_text_enter_album_code = (EditText) view.findViewById(R.id.edit_text_enter_album_code);

        edit_text_enter_album_code.setOnEditorActionListener(new DoneOnEditorActionListener());

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/JosefinSans-Regular_0.ttf");
        text_cancel.setTypeface(typeface);
        text_ok.setTypeface(typeface);

        myTimer = new Timer();

        edit_text_enter_album_code.setTypeface(typeface);

        edit_text_enter_album_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // This listener replaces the one set above, so Done hides the keyboard through it.
                new DoneOnEditorActionListener().onEditorAction(v, actionId, event);
                // IME actions arrive with a null event, so the key event is checked only when
                // present; a hardware Enter counts only on key down.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        (actionId == EditorInfo.IME_ACTION_DONE) ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty code shows the toast but then falls through to return false, so the
                    // action is not reported as consumed.
                    if (edit_text_enter_album_code.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "please enter a album code", Toast.LENGTH_LONG).show();
                    } else {
                        if (!isNetworkAvailable()) {
                            Toast.makeText(getActivity(), "Check your Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {


                            if (edit_text_enter_album_code != null) {
                                mAlbumId = edit_text_enter_album_code.getText().toString();
                                AlbumModel model = new AlbumModel();
                                model.setmAlbumid(mAlbumId);
                                // The check compares a model that carries only the album id
                                // against the stored list, so an album already in the list is not
                                // downloaded again.
                                if (Singleton.getInstance().albumlist.contains(model)) {

                                    Toast.makeText(getActivity(), "Album Allready exist!!", Toast.LENGTH_LONG).show();
                                } else {
                                    new AsyncWebServices().execute(edit_text_enter_album_code.getText().toString());
                                }
                            }
                        }
                        return true;
                    }
                }

                return false;
            }
        });


        return view;
    }

    public class DoneOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
            return false;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here and used by AsyncWebServices to show and dismiss the verifying message, so
        // the task relies on this method having run.
        dialog = new ProgressDialog(getActivity());

        // The OK button applies the same checks as the keyboard action: a non-empty code, a
        // network connection and no existing album with that id.
        relative_layout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edit_text_enter_album_code.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "please enter a album code", Toast.LENGTH_LONG).show();
                } else {
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getActivity(), "Check your Internet Connection!!!", Toast.LENGTH_SHORT).show();
                    } else {

                        if (edit_text_enter_album_code != null) {
                            mAlbumId = edit_text_enter_album_code.getText().toString();
                            AlbumModel model = new AlbumModel();
                            model.setmAlbumid(mAlbumId);
                            if (Singleton.getInstance().albumlist.contains(model)) {

                                Toast.makeText(getActivity(), "Album Allready exist!!", Toast.LENGTH_LONG).show();
                            } else {
                                new AsyncWebServices().execute(edit_text_enter_album_code.getText().toString());
                            }
                        }
                    }
                }


            }
        });

        relative_layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Container) getActivity()).onAddCancelledClicked();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSuccess(String success) {

    }

    @Override
    public void onFailure(String success) {

    }


    //Async class to get data
    public class AsyncWebServices extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until the response is handled on the
            // UI thread or onPostExecute dismisses it.
            dialog.setMessage("Verifying album code...");
            dialog.setProgress(0);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            if (isNetworkAvailable()) {

                try {
                    webservices webservices = new webservices();
                    response = "";
                    response = webservices.GetAlbum(params[0]);
                    Log.d("Response", "response*************** " + response);
                    strShare = response;

                    // Exact server text for a rejected code, compared ignoring case. Any other
                    // response is treated as a download URL.
                    if (response.equalsIgnoreCase("Invalid album code.")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(getActivity(), "Invalid Code", Toast.LENGTH_LONG).show();

                            }
                        });


                    } else {
                        // UI work is posted to the main thread because doInBackground runs on a
                        // worker thread. The popup, progress_bar and txtProgress exist only after
                        // this runnable runs.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                showDownloadPopupWindow();

                            }
                        });


                        dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(response));
                        // The archive is saved as <code>.zip in a public external folder, and its
                        // local URI is read back from DownloadManager by the receivers.
                        request.setDestinationInExternalPublicDir("/mittallabs", "/" + params[0] + ".zip");
                        // No system notification is shown; the popup's circular bar shows progress
                        // instead.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

                        enqueue = dm.enqueue(request);

                        // Poll the download progress and signal completion once it reaches 100%
                        myTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                DownloadManager.Query q = new DownloadManager.Query();
                                q.setFilterById(enqueue);

                                // Queried by the stored download id. The row's downloaded and
                                // total byte counts give the percentage below.
                                Cursor cursor = dm.query(q);
                                cursor.moveToFirst();
                                int bytes_downloaded = cursor.getInt(cursor
                                        .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                cursor.close();
                                // Multiplying by the long 100l keeps the product from overflowing
                                // an int: 30,000,000 bytes × 100 is 3,000,000,000, above
                                // Integer.MAX_VALUE, and dividing by 40,000,000 total gives 75.
                                final int dl_progress = (int) ((bytes_downloaded * 100l) / bytes_total);

                                Log.d("Response", "progress*************** " + dl_progress);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Timer threads cannot touch views, so the bar and label
                                        // are updated through runOnUiThread. The bar's change
                                        // listener writes the percentage text.
                                        progress_bar.setProgress(dl_progress);
                                        txtProgress.setVisibility(View.VISIBLE);

                                        // At 100% this notifies receiverBack to import the album.
                                        // The timer keeps firing until cancelled, so this
                                        // broadcast can repeat. The receivers import only while
                                        // the download popup is showing, so only once.
                                        if (dl_progress == 100) {
                                            try {

                                                Intent intent = new Intent();
                                                intent.setAction("ACTIONDOWNLOAD");
                                                getActivity().sendBroadcast(intent);
                                                Log.d("download", "download************ " + dl_progress);
                                            } catch (Exception e) {

                                            }
                                        }

                                    }
                                });


                            }
                        }, 0, 2);
                    }

                } catch (Exception e) {
                    // A failure here is only logged; the method still returns whatever response
                    // holds, so onPostExecute shows no message for a non-null value.
                    Log.d("exception", "ex********** " + e);
                }


            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed again in case the UI runnables have not yet closed it.
            if (dialog.isShowing())
                dialog.dismiss();

            if (cursor != null) {
                cursor.close();
            }

            // Null means the background network check failed.
            if (result != null) {
                if (result.equalsIgnoreCase("Invalid album code.")) {
                    Toast.makeText(getActivity(), "Invalid Code", Toast.LENGTH_LONG).show();

                }
            } else {
                Toast.makeText(getActivity(), "No data found", Toast.LENGTH_LONG).show();
            }


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registrations in onResume; unregistering an unregistered receiver throws,
        // so the two callbacks must stay balanced.
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(receiverBack);
    }


    /**
     * Handles the system download-complete broadcast. On success it closes the popup, stops
     * polling, extracts the zip, parses the metadata, stores the album and opens the home screen.
     * On failure it closes the popup and stops polling. Any exception is swallowed.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                Log.d("updatereceiver", "action********* " + action);
                // ACTION_DOWNLOAD_COMPLETE is broadcast for downloads in general, so the status is
                // read from the row for this fragment's own id rather than from the intent.
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(enqueue);
                    Cursor c = dm.query(query);
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);

                        // The first receiver to import closes the download popup, so a repeated
                        // broadcast finds it closed and imports nothing again.
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex) && popUpWindow.isShowing()) {

                            if (popUpWindow.isShowing()) {
                                popUpWindow.dismiss();
                            }

                            myTimer.cancel();
                            AlbumModel model = new AlbumModel();
                            model.setmAlbumid(mAlbumId);
                            // The cover path is built from mAlbumId before extraction. For code
                            // A12 it is destdir + A12/800/001.jpg, which exists only if the
                            // archive has that layout.
                            model.setmImgpath(destdir + mAlbumId + File.separator + IMG_FOLDER + File.separator + IMG_FILE);
                            model.setShareUrl(strShare);

                            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            Log.d("pathfolder", "path************ " + destdir + mAlbumId + File.separator + IMG_FOLDER + File.separator + IMG_FILE);

                            // The folder name and password come from the field's current text,
                            // while the model paths use mAlbumId; the two match only while the
                            // text is unchanged. If unzip throws, the catch below ends the
                            // receiver before the album is stored.
                            unzip(Uri.parse(uriString).getPath(), destdir + edit_text_enter_album_code.getText().toString(), edit_text_enter_album_code.getText().toString());


                            final String metapath = destdir + mAlbumId + File.separator + mAlbumId + ".xml";

                            // The parsed model replaces the local one, so the id, image path and
                            // share URL set above must survive MetaParser.parse for them to be
                            // kept.
                            model = MetaParser.parse(getActivity(), model, metapath);
                            if (!Singleton.getInstance().albumlist.contains(model)) {
                                Singleton.getInstance().albumlist.add(model);

                                // The whole list is saved through setAlbumData, not just the new
                                // album.
                                Singleton.getInstance().setAlbumData(getActivity(), Singleton.getInstance().albumlist);
                            }


                            Container f = (Container) getActivity();
                            Fragment homeFragment = new Home_Screen_with_Album_Fragment();
                            // Replaces this screen with the home fragment under the tag add.
                            f.pushFragment(homeFragment, "add");

                        } else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex) && popUpWindow.isShowing()) {
                            // The popup cannot be cancelled, so a failed download closes it here.
                            popUpWindow.dismiss();
                            myTimer.cancel();
                            Toast.makeText(getActivity(), "Check your Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    c.close();
                }
            } catch (Exception e) {

            }

        }
    };

    /**
     * Sets the password only when the archive is encrypted. Checks every entry before extracting,
     * and deletes the zip only after extraction succeeds. A ZipException leaves the zip in place
     * and is rethrown unchecked, so the receivers store no album.
     */
    public void unzip(String zipFile, String location, String password) {
        try {

            ZipFile zipFile2 = new ZipFile(zipFile);

            if (zipFile2.isEncrypted()) {
                zipFile2.setPassword(password);
                Log.d("extract", "isEncrypted***********");
            } else {

                Log.d("extract", "extract***********");
            }

            // Every entry is checked before extractAll, so no file is written if any entry would
            // land outside the target folder.
            checkEntriesInside(zipFile2, location);
            zipFile2.extractAll(location);
            try {
                // The zip is removed after a successful extraction; a failed delete is ignored and
                // leaves the zip in place.
                new File(zipFile).delete();
            } catch (Exception e) {

            }


        } catch (ZipException e) {
            throw new IllegalStateException(e);
        }
    }


    /**
     * Canonical paths resolve .. segments, so entry ../x under base A12 becomes a sibling of A12
     * and is rejected. The trailing separator in basePath keeps a sibling such as A12b from
     * passing the prefix test. A null header list returns without checking. An IOException is
     * rethrown as ZipException.
     */
    private static void checkEntriesInside(ZipFile zipFile, String location) throws ZipException {
        try {
            File base = new File(location).getCanonicalFile();
            String basePath = base.getPath() + File.separator;
            List headers = zipFile.getFileHeaders();
            if (headers == null) {
                return;
            }
            for (Object header : headers) {
                String name = ((FileHeader) header).getFileName();
                String entryPath = new File(base, name).getCanonicalPath();
                if (!entryPath.startsWith(basePath) && !entryPath.equals(base.getPath())) {
                    throw new ZipException("Zip entry outside target directory: " + name);
                }
            }
        } catch (IOException e) {
            throw new ZipException(e);
        }
    }

    /**
     * True only when an active network reports itself connected; it does not show that the album
     * server is reachable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both receivers listen only while the fragment is resumed, so a download that finishes
        // while it is paused is seen by neither.
        getActivity().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        getActivity().registerReceiver(receiverBack, new IntentFilter("ACTIONDOWNLOAD"));
    }

    /**
     * Runs the same import as receiver when the app's own ACTIONDOWNLOAD broadcast arrives, and
     * also saves the check flag. Unlike receiver, it does nothing for a failed download.
     */
    BroadcastReceiver receiverBack = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                Log.d("updatereceiver", "action********* " + action);
                if ("ACTIONDOWNLOAD".equals(action)) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(enqueue);
                    Cursor c = dm.query(query);
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);

                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex) && popUpWindow.isShowing()) {

                            if (popUpWindow.isShowing()) {
                                popUpWindow.dismiss();
                            }

                            myTimer.cancel();
                            AlbumModel model = new AlbumModel();
                            model.setmAlbumid(mAlbumId);
                            model.setmImgpath(destdir + mAlbumId + File.separator + IMG_FOLDER + File.separator + IMG_FILE);
                            model.setShareUrl(strShare);

                            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                            unzip(Uri.parse(uriString).getPath(), destdir + edit_text_enter_album_code.getText().toString(), edit_text_enter_album_code.getText().toString());


                            final String metapath = destdir + mAlbumId + File.separator + mAlbumId + ".xml";

                            model = MetaParser.parse(getActivity(), model, metapath);
                            if (!Singleton.getInstance().albumlist.contains(model)) {
                                Singleton.getInstance().albumlist.add(model);

                                Singleton.getInstance().setAlbumData(getActivity(), Singleton.getInstance().albumlist);
                            }
                            // Only this receiver sets check to true; an import done by the
                            // system-broadcast receiver leaves it as it was.
                            Prefs.saveBoolean(getActivity(), "check", true);

                            Container f = (Container) getActivity();
                            Fragment homeFragment = new Home_Screen_with_Album_Fragment();
                            f.pushFragment(homeFragment, "add");


                        }
                    }
                    c.close();

                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Creates the progress popup and the views the poll updates. Because it cannot be cancelled by
     * Back or by touching outside, it closes only when a receiver dismisses it.
     */
    public void showDownloadPopupWindow() {
        try {

            popUpWindow = new Dialog(getActivity(), R.style.TrasparentDialog);


            LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = layoutInflater.inflate(R.layout.downloaddialog, null);

            progress_bar = (CircularSeekBar) layout.findViewById(R.id.progress_bar);
            // Disabled so the user cannot drag the bar; only the polling timer sets its progress.
            progress_bar.setClickable(false);
            progress_bar.setEnabled(false);
            txtProgress = (TextView) layout.findViewById(R.id.txtProgress);
            layoutProgress = (RelativeLayout) layout.findViewById(R.id.layoutProgress);
            layoutRel = (RelativeLayout) layout.findViewById(R.id.layout);
            popUpWindow.setCancelable(false);
            layoutRel.setClickable(false);
            layoutRel.setEnabled(false);
            layoutRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutRel.setClickable(false);
                }
            });
            layoutRel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch unconsumed, so it passes on to the normal
                    // handling.
                    return false;
                }
            });
            progress_bar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
                @Override
                public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                    // Shows the value as a percentage, so 42 becomes 42%.
                    txtProgress.setText(String.valueOf(progress) + "%");


                }

                @Override
                public void onStopTrackingTouch(CircularSeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(CircularSeekBar seekBar) {
                    seekBar.setEnabled(false);
                }
            });
            progress_bar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });


            popUpWindow.setContentView(layout);
            popUpWindow.show();
            popUpWindow.setCanceledOnTouchOutside(false);


        } catch (Exception ex) {
            // A failure is only printed. popUpWindow and progress_bar may then be null or left
            // without a layout.
            ex.printStackTrace();

        }
    }


}
