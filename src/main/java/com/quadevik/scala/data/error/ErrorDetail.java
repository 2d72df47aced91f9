/*
 * Maps integer error codes to message text and builds ErrorType instances that carry a message.
 * The private constructor seeds the unknown-code message, which create then replaces; fromMessage
 * pairs a message with code 0, and fromCode looks up the text for its code.
 */
package com.quadevik.scala.data.error;

public class ErrorDetail implements ErrorType{

    private String message;

    /**
     * Instances come only from create, since the constructor is private.
     */
    private ErrorDetail() {
        message = messageForCode(ERROR_CODE_UNKNOWN);
    }

    public static ErrorType create(int code, String message) {
        ErrorDetail errorDetail = new ErrorDetail();
        errorDetail.setCode(code);
        errorDetail.setMessage(message);
        return errorDetail;
    }

    public static ErrorType fromMessage(String message) {
        return create(ERROR_CODE_UNKNOWN, message);
    }

    public static ErrorType fromCode(int code) {
        return create(code, messageForCode(code));
    }

    public void setCode(int code) {
        // the code is not stored
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Unlisted codes, such as 500, hit default and read the same as code 0; 404 and 429 are
     * matched as bare numbers without a named constant.
     */
    public static String messageForCode(int code) {
        switch (code) {
            case ERROR_CODE_UNKNOWN:
                return "ERROR_UNKNOWN";
            case ERROR_CODE_LOGIN:
                return "ERROR_LOGIN";
            case ERROR_CODE_SIGN_UP:
                return "ERROR_SIGN_UP";
            case ERROR_CODE_SIGN_UP_USER_EXIST:
                return "ERROR_SIGN_UP_USERNAME_EXIST";
            case ERROR_CODE_RESET_PASSWORD:
                return "ERROR_RESET_PASSWORD";
            case ERROR_CODE_USER_LOGOUT:
                return "ERROR_LOGGED_OUT";
            case ERROR_CODE_CANT_RESOLVE_HOST:
                return "Unable to resolve host";
            case 404:
                return "Item Not Found";
            case 429:
                return "Too Many Attempts.";
            case ERROR_CODE_AIRPLANE_MODE:
                return "ERROR_AIRPLANE_MODE";
            case ERROR_CODE_CONNECTION:
                return "ERROR_NETWORK_CONNECTION";
            case ERROR_CODE_AUTHORIZATION:
                return "ERROR_AUTHORIZATION";
            case ERROR_CODE_ALREADY_JOINED:
                return "You are already joined to this League";
            case ERROR_CODE_PLAY_PADEL:
                return "You must play Padel to join this League";
            case ERROR_CODE_CANT_LEAVE_LEAGUE:
                return "Fail to leave this League";
            default:
                return "ERROR_UNKNOWN";
        }
    }

    /**
     * Some codes are private and usable only inside this class; all must stay compile-time
     * constants and distinct from each other, or the switch cases will not compile.
     */
    public static final int ERROR_CODE_CANT_LEAVE_LEAGUE = 220;
    private static final int ERROR_CODE_PLAY_PADEL = 211;
    private static final int ERROR_CODE_ALREADY_JOINED = 200;
    private static final int ERROR_CODE_RESET_PASSWORD = 130;
    private static final int ERROR_CODE_USER_LOGOUT = 140;
    private static final int ERROR_CODE_SIGN_UP = 120;
    private static final int ERROR_CODE_SIGN_UP_USER_EXIST = 121;
    private static final int ERROR_CODE_LOGIN = 110;

    /**
     * Public codes can be passed in from outside, e.g. ERROR_CODE_CONNECTION (2) yields
     * ERROR_NETWORK_CONNECTION.
     */
    public static final int ERROR_CODE_UNKNOWN = 0;
    public static final int ERROR_CODE_AIRPLANE_MODE = 1;
    public static final int ERROR_CODE_CONNECTION = 2;
    public static final int ERROR_CODE_CANT_RESOLVE_HOST = 3;
    public static final int ERROR_CODE_AUTHORIZATION = 100;
}
