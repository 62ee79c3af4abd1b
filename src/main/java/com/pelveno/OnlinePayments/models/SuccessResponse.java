package com.pelveno.OnlinePayments.models;

import com.pelveno.core.models.ErrorType;

/**
 * Base of every result the SDK hands back to the host app: whether the call succeeded, the kind of
 * error when it did not, and a message.
 */
public class SuccessResponse {
    private Boolean success;
    private ErrorType errorType;
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
