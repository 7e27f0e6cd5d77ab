// Stand-in for the Easemob chat SDK's CmdMessageBody (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.chat;

/**
 * Body of a command (pass-through) message: the action names what the receiver should do, e.g.
 * "logout", "clear_house" or "kicked".
 */
public class CmdMessageBody extends MessageBody {

    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
