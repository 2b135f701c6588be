/*
 * Holds three public string constants that other code can share as fixed keys.
 */
package cyvaren;

public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String SENT_DETAILS_TO_OUR_SERVER="senddetailsoursever";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
