/*
 * Keeps one lazily created instance holding an in-memory album list, and persists lists to a
 * private app file with Java serialization. setAlbumData writes a given list, and getAlbumData
 * reads it back, giving an empty list when the file is absent or unreadable. clearalbumdata
 * deletes the file, and init loads the file into albumlist. Static fields also expose mutable
 * values shared across callers.
 */
package utils;

import android.content.Context;
import android.os.Environment;

import com.calrimex.AlbumModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The singleton class to locally store the list of albums.
 */
public class Singleton {

    private static Singleton obj = null;
    //File name where the album list is stored in the app's private storage
    private static final String ALBUM_FILE = "mittal_labs";
    //Shared list of keys
    public static final ArrayList<String> alistKey = new ArrayList<String>();
    //Album folder on external storage
    private static final String ALBUM_FOLDER = Environment.getExternalStorageDirectory()
            + File.separator + ".mittallabs";
    //List of local albums, loaded from the album file
    public ArrayList<AlbumModel> albumlist = new ArrayList<>();

    public static String registrationid=null;

    public static String deviceid=null;
    /**
     * The instance is created on the first call; albumlist stays empty until init is called.
     */
    public static Singleton getInstance() {
        if (obj == null) {
            obj = new Singleton();
        }
        return obj;
    }

    public void setAlbumData(Context context, ArrayList<AlbumModel> albumList) {
        if (ALBUM_FILE == null) {
            throw new RuntimeException("FileName is null!");
        }
        File myfile = context.getFileStreamPath(ALBUM_FILE);
        try {
            // openFileOutput without append replaces the whole stored list on each call.
            // writeObject needs Serializable elements; any failure is only printed.
            if (myfile.exists() || myfile.createNewFile()) {
                FileOutputStream fos = context.openFileOutput(ALBUM_FILE, Context.MODE_PRIVATE);
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(albumList);
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After deletion, getAlbumData returns an empty list; the in-memory albumlist is left as it
     * is.
     */
    public void clearalbumdata(Context context)
    {
        File myfile = context.getFileStreamPath(ALBUM_FILE);
        if (myfile.exists()) {
            myfile.delete();
        }
    }

    public ArrayList<AlbumModel> getAlbumData(Context context) {
        ArrayList<AlbumModel> masterlistrev=new ArrayList<AlbumModel>();

        File myfile = context.getFileStreamPath(ALBUM_FILE);
        try {
            if (!myfile.exists()) {
                return masterlistrev;
            }
            FileInputStream fis = context.openFileInput(ALBUM_FILE);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                // Content that is not an ArrayList, or is corrupt, throws here. The error is
                // printed and the empty list is returned.
                masterlistrev = ((ArrayList<AlbumModel>) ois.readObject());
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return masterlistrev;
    }

    public void init(Context context) {
        // Replaces albumlist with a fresh list read from disk, discarding any unsaved in-memory
        // changes.
        albumlist = getAlbumData(context);
    }
}
