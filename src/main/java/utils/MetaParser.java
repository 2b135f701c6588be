/*
 * Fills an AlbumModel from an XML metadata file. The file's lines, minus the first, are joined
 * with spaces and fed to a namespace-aware pull parser. Two pieces of state drive the walk: type
 * records which section (Studio, Photographer, AlbumDetails) is open, and subType records which
 * field tag is open. Each text event goes to a model setter chosen by that pair, and the matching
 * end tags reset them to NONE. Any exception is printed, and the model is returned as filled so
 * far.
 */
package utils;

import android.content.Context;
import android.util.Log;

import com.calrimex.AlbumModel;

import java.io.File;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MetaParser {

    /**
     * Element names are matched case-sensitively with equals against these constants.
     */
    private static final String STUDIO_TAG = "Studio";
    private static final String ALBUM_DETAILS_TAG = "AlbumDetails";
    private static final String PHOTOGRAPHER_TAG = "Photographer";
    private static final String NAME_TAG = "Name";
    private static final String MOBILE_TAG = "Mobile";
    private static final String DATE_CREATED_TAG = "CreatedDate";
    private static final String ADDRESS_TAG = "Address";
    private static final String CITY_TAG = "City";
    private static final String EVENT_NAME_TAG = "EventName";
    private static final String EVENT_DATE_TAG = "EventDate";

    /**
     * Mutates and returns the same model that was passed in. Fields with no matching text keep
     * their previous values, so a reused model can carry values over from an earlier file.
     */
    public static AlbumModel parse(Context context, AlbumModel model, String filepath) {

        try {

            TAG_TYPE type = TAG_TYPE.NONE;
            TAG_SUB_TYPE subType = TAG_SUB_TYPE.NONE;

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            // The first line of the file is skipped before parsing
            List<String> lines = FileUtils.readLines(new File(filepath));
            // On an empty file, remove(0) throws IndexOutOfBoundsException; the outer catch then
            // returns the model unchanged.
            lines.remove(0);
            StringBuilder xml = new StringBuilder();
            for (String s : lines) {
                // Joining with spaces keeps tokens apart across line breaks. Whitespace between
                // tags becomes TEXT events, but subType is NONE there, so no setter runs.
                xml.append(s + " ");
            }
            XmlPullParser xpp = factory.newPullParser();

            Reader reader = new StringReader(xml.toString());
            xpp.setInput(reader);

            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {

                } else if (eventType == XmlPullParser.START_TAG) {

                    // Section tags set type and field tags set subType independently. A field tag
                    // outside any section leaves type NONE, so its text is dropped, and unknown
                    // tags change neither value.
                    if (xpp.getName().equals(STUDIO_TAG)) {
                        type = TAG_TYPE.STUDIO;
                    } else if (xpp.getName().equals(PHOTOGRAPHER_TAG)) {
                        type = TAG_TYPE.PHOTOGRAPHER;
                    } else if (xpp.getName().equals(ALBUM_DETAILS_TAG)) {
                        type = TAG_TYPE.ALBUMDETAILS;
                    } else if (xpp.getName().equals(NAME_TAG)) {
                        subType = TAG_SUB_TYPE.name;
                    } else if (xpp.getName().equals(CITY_TAG)) {
                        subType = TAG_SUB_TYPE.city;
                    } else if (xpp.getName().equals(ADDRESS_TAG)) {
                        subType = TAG_SUB_TYPE.address;
                    } else if (xpp.getName().equals(MOBILE_TAG)) {
                        subType = TAG_SUB_TYPE.mobile;
                    } else if (xpp.getName().equals(DATE_CREATED_TAG)) {
                        subType = TAG_SUB_TYPE.datecreted;
                    } else if (xpp.getName().equals(EVENT_NAME_TAG)) {
                        subType = TAG_SUB_TYPE.eventname;
                    } else if (xpp.getName().equals(EVENT_DATE_TAG)) {
                        subType = TAG_SUB_TYPE.eventdate;
                    }

                } else if (eventType == XmlPullParser.TEXT) {
                    // Routes text by the (type, subType) pair. Name fills the studio name,
                    // photographer name or setmBrideGroom depending on the section. CreatedDate,
                    // EventName and EventDate count only inside AlbumDetails, City and Address
                    // only inside Studio, and type NONE matches no case.
                    switch (type) {
                        case STUDIO:
                            if (subType == TAG_SUB_TYPE.name) {
                                model.setmStudioName(xpp.getText());
                            } else if (subType == TAG_SUB_TYPE.mobile) {
                                model.setmStudioMobile(xpp.getText());
                            } else if (subType == TAG_SUB_TYPE.city) {
                                model.setmCity(xpp.getText());
                            } else if (subType == TAG_SUB_TYPE.address) {
                                model.setmStudioAddress(xpp.getText());
                            }
                            break;
                        case PHOTOGRAPHER:
                            if (subType == TAG_SUB_TYPE.name) {
                                model.setmPhotoigrapherName(xpp.getText());
                            } else if (subType == TAG_SUB_TYPE.mobile) {
                                model.setmPhotoigrapherMobile(xpp.getText());
                            }
                            break;
                        case ALBUMDETAILS:
                            if (subType == TAG_SUB_TYPE.name) {
                                model.setmBrideGroom(xpp.getText());
                            } else if (subType == TAG_SUB_TYPE.datecreted) {
                                model.setmMarriageDate(xpp.getText());
                            } else if (subType == TAG_SUB_TYPE.eventname) {
                                Log.d("metatag", "meta*********** "+xpp.getText());

                                model.setEventName(xpp.getText());
                            } else if (subType == TAG_SUB_TYPE.eventdate) {
                                model.setEventDate(xpp.getText());
                                Log.d("metatag", "date*********** "+xpp.getText());
                            }
                            break;
                    }

                } else if (eventType == XmlPullParser.END_TAG) {
                    // End tags reset only their own level. With nested field tags, the inner end
                    // tag sets subType to NONE, so the rest of the outer field's text is dropped.
                    if (xpp.getName().equals(STUDIO_TAG)) {
                        type = TAG_TYPE.NONE;
                    } else if (xpp.getName().equals(PHOTOGRAPHER_TAG)) {
                        type = TAG_TYPE.NONE;
                    } else if (xpp.getName().equals(ALBUM_DETAILS_TAG)) {
                        type = TAG_TYPE.NONE;
                    } else if (xpp.getName().equals(NAME_TAG)) {
                        subType = TAG_SUB_TYPE.NONE;
                    } else if (xpp.getName().equals(CITY_TAG)) {
                        subType = TAG_SUB_TYPE.NONE;
                    } else if (xpp.getName().equals(ADDRESS_TAG)) {
                        subType = TAG_SUB_TYPE.NONE;
                    } else if (xpp.getName().equals(MOBILE_TAG)) {
                        subType = TAG_SUB_TYPE.NONE;
                    } else if (xpp.getName().equals(DATE_CREATED_TAG)) {
                        subType = TAG_SUB_TYPE.NONE;
                    } else if (xpp.getName().equals(EVENT_NAME_TAG)) {
                        subType = TAG_SUB_TYPE.NONE;
                    } else if (xpp.getName().equals(EVENT_DATE_TAG)) {
                        subType = TAG_SUB_TYPE.NONE;
                    }
                }
                // A parse error thrown while advancing ends the walk through the catch, keeping
                // every setter already applied.
                eventType = xpp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }


    /**
     * Section currently open; NONE outside Studio, Photographer and AlbumDetails.
     */
    private enum TAG_TYPE {
        NONE, STUDIO, PHOTOGRAPHER, ALBUMDETAILS
    }

    /**
     * Field element currently open; NONE means no recognised field tag is open.
     */
    private enum TAG_SUB_TYPE {
        NONE, name, mobile, address, datecreted, eventname, eventdate, city
    }
}
