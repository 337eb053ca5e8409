// Stand-in for the Xiaomi push SDK's logger interface (a push service's SDK that can't be had here).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
