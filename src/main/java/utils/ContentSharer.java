/*
 * Shares an album's first image, 001.jpg, to a chosen app. For Facebook, it loads the local image
 * through Picasso into the statically held target. Once the image loads, it shows a Facebook share
 * dialog whose image URL is built from the album download URL. For any other app, doesPackageExist
 * is checked first. If the app is installed, the image is copied to a fixed external-storage
 * folder and a chooser limited to that package is started with either an SMS body or a stream,
 * subject and text. If it is not installed, a toast reports it.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class ContentSharer {

    /**
     * Picasso holds a target only weakly, so the Facebook target is kept here until it loads.
     */
    private static Target target;

    /**
     * @param pkg        package name of the share app
     * @param Appname    application name of the share app
     * @param mAlbumCode album code
     * @param shareUrl   album download url
     */
    public static void shareit(final Context context, final Activity activity, String pkg, String Appname, final String mAlbumFolder, final String mAlbumCode, String shareUrl) {

        String share = shareUrl.split("/")[4].replace(".zip", "").trim();

        final String url = "http://lumenalbums.example/Album/" + share + "/001.jpg";

        Log.d("tagging", "url************ " + url);

        if (Appname.equals("Facebook")) {

            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentTitle("View My PhotoBook\nAlbum Code : " + mAlbumCode + "\nLumen Albums")
                            .setContentUrl(Uri.parse("http://lumenalbums.example"))
                            .setImageUrl(Uri.parse(url))
                            .build();
                    ShareDialog shareDialog = new ShareDialog(activity);
                    shareDialog.show(content);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // The local file only gates the dialog: onBitmapLoaded ignores the bitmap itself. A
            // missing or unreadable file reaches the empty onBitmapFailed, so no dialog appears.
            Picasso.with(context).load(new File(mAlbumFolder
                    + "001.jpg")).into(target);


        } else {
            String shareBody = "View my photobook by downloading the Lumen Albums app - http://lumenalbums.example & entering album code: " + mAlbumCode;
            if (doesPackageExist(context, pkg)) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/jpg");

                File dest = new File(Environment.getExternalStorageDirectory() + "/mittallabs");
                // mkdir creates only the last folder, and its result is not checked; an existing
                // folder is left unchanged.
                dest.mkdir();
                File destfile = new File(Environment.getExternalStorageDirectory() + "/mittallabs/001.jpg");

                // A failed copy removes an earlier album's file at destfile, and the share still
                // goes ahead.
                try {
                    FileUtils.copyFile(new File(mAlbumFolder
                            + "001.jpg"), destfile);
                } catch (Exception e) {
                    destfile.delete();
                }

                // Message gets only the SMS body with no attachment, even though the copy above
                // has already run.
                if (Appname.equals("Message")) {
                    sharingIntent.putExtra("sms_body", shareBody);
                } else {
                    Uri uri = Uri.fromFile(destfile.getAbsoluteFile());
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Lumen Albums");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                }
                // Restricting the intent to pkg means the chooser offers only that one app.
                sharingIntent.setPackage(pkg);
                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

            } else {
                Toast.makeText(context, Appname + " PhotoApplication not Installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Scans every installed application, fetched with no flags, and stops at the first exact
     * package-name match. It returns false for an empty list or a null target, since equals(null)
     * is false.
     */
    public static boolean doesPackageExist(Context context, String targetPackage) {
        boolean found = false;
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage)) {

                found = true;
                break;
            }
        }
        return found;
    }

}
