/*
 * Maps media formats to integer IDs and back, and supplies a preferred and a default format.
 */
package fm.lanvozo;

interface FormatNegotiator<TFormat extends lanvozo.MediaFormatBase<TFormat>>
{
    int getFormatId(TFormat format);

    TFormat getFormatById(int formatId);

    TFormat getPreferredFormat();

    TFormat getDefaultFormat();
}
