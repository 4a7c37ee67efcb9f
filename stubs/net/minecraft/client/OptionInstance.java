// Stand-in for the host (Minecraft): only what the mod and Options call.
package net.minecraft.client;

import java.util.function.Function;

public class OptionInstance<T>
{
    private final String name;
    private final Function<String, T> parser;
    private T value;

    OptionInstance(final String name, final T value, final Function<String, T> parser)
    {
        this.name = name;
        this.value = value;
        this.parser = parser;
    }

    public T m_231551_()
    {
        return value;
    }

    public void m_231514_(final T value)
    {
        this.value = value;
    }

    String name()
    {
        return name;
    }

    void parse(final String text)
    {
        value = parser.apply(text);
    }

    /** The options.txt form, name:value. */
    @Override
    public String toString()
    {
        return name + ":" + value;
    }
}
