package sdp;

/// <summary>
/// A static class that is just a string constant.
/// </summary>
public abstract class InlineMarker
{
    public static String getValue()
    {
        return "inline";
    }
}
