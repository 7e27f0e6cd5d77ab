// Stand-in for the JPush SDK's TagAliasCallback (push cloud SDK, replaced by an in-process stand-in).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of JPushInterface.setAlias: responseCode 0 means the alias was set.
 */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
