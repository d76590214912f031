package app.session.keys;

/**
 * Types of the app_setting rows that belong to the logged-in customer's session.
 */
public class SessionKeys {

    /**
     * The type of the app_setting row that holds the session.
     */
    public static final String SESSION_KEY = "session";
}
