/*
 * Holds one error as five strings: a code, a technical message, a type, and a title and message
 * for display. There are no defaults or checks, so each value is null until its setter runs.
 */
package com.pelveno.core.models;

public class Error {
    private String Code;
    private String Message;
    private String Type;
    private String UIMessage;
    private String UITitle;


    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public String getType() {
        return Type;
    }

    public String getUIMessage() {
        return UIMessage;
    }

    public String getUITitle() {
        return UITitle;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUIMessage(String UIMessage) {
        this.UIMessage = UIMessage;
    }

    public void setUITitle(String UITitle) {
        this.UITitle = UITitle;
    }
}
