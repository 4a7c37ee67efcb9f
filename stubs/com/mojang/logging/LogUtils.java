// Stand-in for the host (Mojang's logging): only what the mod calls.
package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogUtils
{
    private LogUtils() {}

    /** A logger named for the class that asks for it. */
    public static Logger getLogger()
    {
        return LoggerFactory.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
    }
}
