/*
 * Flips FPS Mode according to whether the backup file exists, by enabling or disabling the
 * profile. Any I/O or runtime failure from either path is logged instead of reaching the caller.
 */
package dev.belvino.client;

import com.mojang.logging.LogUtils;

import java.io.IOException;

import org.slf4j.Logger;

final class ClientPerformanceToggle
{
    private static final Logger LOGGER = LogUtils.getLogger();

    private ClientPerformanceToggle() {}

    static void toggle()
    {
        try
        {
            if(PerformanceProfile.isEnabled())
                PerformanceProfile.disable();
            else
                PerformanceProfile.enable();
        }
        catch(IOException | RuntimeException error)
        {
            LOGGER.error("Could not toggle FPS Mode with F8.", error);
        }
    }
}
