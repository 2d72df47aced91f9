/*
 * Throwable carrying an error message: a lone int code is turned into text by
 * ErrorDetail.messageForCode, while the other constructors use the given message.
 */
package com.quadevik.scala.data.error;

public class ApiException extends Throwable {

    public ApiException(int code) {
        super(ErrorDetail.messageForCode(code));
        ErrorDetail.fromCode(code);
    }

    public ApiException(String message) {
        super(message);
        ErrorDetail.fromMessage(message);
    }

    public ApiException(int code, String message) {
        super(message);
        ErrorDetail.create(code, message);
    }

    public ApiException(ErrorType errorType, String message) {
        super(message);
    }
}
