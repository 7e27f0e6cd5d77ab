// Stand-in for the Easemob chat SDK's TextMessageBody (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
