/*
 * Holds fixed integer data and no behavior: public static final int arrays whose elements are
 * hexadecimal identifiers, followed by public static final int constants whose values run from 0
 * to 73. The arrays are allocated once, in the order written, when the class is initialized. The
 * int constants are compile-time constants that reading classes receive inlined. There are no
 * methods, no state beyond the array elements, and no order of calls to keep; callers read
 * whichever field they need directly.
 */
package app.resources3;

/**
 * The class is final and has only static members, so it cannot be subclassed and an instance would
 * carry no data of its own. It declares no constructor, so Java supplies a public no-argument one.
 * SuppressWarnings has source retention, so this annotation and the ones on each field are absent
 * from the compiled class and affect neither the values nor how the fields are initialized.
 */
@SuppressWarnings({ "WeakerAccess", "unused", "RedundantSuppression" })
public final class ResourceIds {
    // Twenty-nine identifiers in ascending order. final fixes only the field's reference: elements
    // of this and every other array here can still be assigned by any code, and such a write is
    // seen by every later reader because the one array object is shared. Five of these values,
    // 0x7f03004e, 0x7f030055, 0x7f030243, 0x7f0304bb and 0x7f030556, also make up all of
    // STYLEABLE_e except its 0x7f0300fc.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_a = new int[] {
        0x7f03004e, 0x7f030055, 0x7f030056, 0x7f030152, 0x7f030153, 0x7f030154,
        0x7f030155, 0x7f030156, 0x7f030157, 0x7f030181, 0x7f030198, 0x7f030199,
        0x7f0301b9, 0x7f030243, 0x7f03024b, 0x7f030253, 0x7f030254, 0x7f030258,
        0x7f030270, 0x7f030287, 0x7f030306, 0x7f0303b6, 0x7f03040b, 0x7f030413,
        0x7f030414, 0x7f0304b7, 0x7f0304bb, 0x7f030548, 0x7f030556 };

    // A single element, so index 0 is the only valid index. The same value opens STYLEABLE_Y1,
    // STYLEABLE_D2 and STYLEABLE_f5; those are separate array objects, so editing this literal
    // leaves them as they are.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_b = new int[] {
        0x010100b3
    };

    // One element, 0x0101013f, which is also written out in STYLEABLE_N0, STYLEABLE_T1,
    // STYLEABLE_U1, STYLEABLE_W1, STYLEABLE_J6 and STYLEABLE_j8; each copy is its own literal, so
    // no single place defines the value.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_c = new int[] {
        0x0101013f
    };

    // An empty array, and unlike the filled ones it has no MagicNumber suppression and no
    // literals. Its length is 0, a loop over it runs zero times, and any index, even 0, throws
    // ArrayIndexOutOfBoundsException. Each new int[0] is its own object, so this field and
    // STYLEABLE_q are not == to each other.
    public static final int[] STYLEABLE_d = new int[0];

    // Six ascending identifiers; all but 0x7f0300fc also occur in STYLEABLE_a, yet at different
    // positions: 0x7f030243 sits at index 3 here and at index 13 in STYLEABLE_a, so an index valid
    // for one array does not find the same value in the other.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_e = new int[] {
        0x7f03004e, 0x7f030055, 0x7f0300fc, 0x7f030243, 0x7f0304bb,
        0x7f030556 };

    // Two entries, so only indices 0 and 1 are valid; reading index 2 throws
    // ArrayIndexOutOfBoundsException rather than yielding a default value.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_f = new int[] {
        0x7f0301d9, 0x7f030277
    };

    // Eight entries in ascending order, one with the 0x0101 prefix followed by seven with the
    // 0x7f03 prefix.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_g = new int[] {
        0x010100f2, 0x7f03009e, 0x7f0300a1, 0x7f0302fb, 0x7f0302fc,
        0x7f0303b1, 0x7f03046a, 0x7f03047d
    };

    // Six ascending identifiers, identical value for value to STYLEABLE_m6. They are still two
    // array objects: a write to an element of one, or an edit to one literal list, leaves the
    // other unchanged.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_h = new int[] {
        0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
    };

    // Two entries; the 0x01010199 at index 1 is also the first entry of STYLEABLE_j and the only
    // entry of STYLEABLE_n6.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_i = new int[] {
        0x010100d0, 0x01010199
    };

    // Four ascending identifiers beginning with the 0x01010199 shared with STYLEABLE_i and
    // STYLEABLE_n6.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_j = new int[] {
        0x01010199, 0x01010449, 0x0101044a, 0x0101044b
    };

    // Nine ascending entries. The 0x7f0301b9 at index 3 is the sole entry of STYLEABLE_b2 and also
    // appears in STYLEABLE_a, STYLEABLE_i0, STYLEABLE_c2, STYLEABLE_g2, STYLEABLE_T2,
    // STYLEABLE_N4, STYLEABLE_f5, STYLEABLE_u5 and STYLEABLE_Z5.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_k = new int[] {
        0x010100d4, 0x0101048f, 0x01010540, 0x7f0301b9, 0x7f0301da,
        0x7f0302f0, 0x7f0302f1, 0x7f0302f2, 0x7f0304ac
    };

    // Four entries forming two adjacent pairs, 0x7f0304a3 with 0x7f0304a4 and 0x7f0304a8 with
    // 0x7f0304a9.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_l = new int[] {
        0x7f0304a3, 0x7f0304a4, 0x7f0304a8, 0x7f0304a9
    };

    // Three consecutive values, so the entry at index i equals 0x7f0302ec + i; index 2, for
    // example, holds 0x7f0302ee.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_m = new int[] {
        0x7f0302ec, 0x7f0302ed, 0x7f0302ee
    };

    // Empty like STYLEABLE_d: zero length, no valid index, and a distinct object from it.
    public static final int[] STYLEABLE_q = new int[0];

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_r = new int[] {
        0x01010119, 0x7f030496, 0x7f030545, 0x7f030546
    };

    // Four entries; the last three are consecutive, 0x7f03053e through 0x7f030540.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_s = new int[] {
        0x01010142, 0x7f03053e, 0x7f03053f, 0x7f030540
    };

    // Seven entries, all with the 0x0101 prefix and in ascending order. Its first value,
    // 0x01010034, is also the first entry of STYLEABLE_u, STYLEABLE_R0, STYLEABLE_n4,
    // STYLEABLE_u5, STYLEABLE_v5, STYLEABLE_e8 and STYLEABLE_j8.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_t = new int[] {
        0x01010034, 0x0101016d, 0x0101016e, 0x0101016f,
        0x01010170, 0x01010392, 0x01010393
    };

    // Twenty-two ascending entries. All four 0x7f03 values of STYLEABLE_t6, namely 0x7f030221,
    // 0x7f03022a, 0x7f0304e9 and 0x7f030520, occur here too, though not next to each other.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_u = new int[] {
        0x01010034, 0x7f030046, 0x7f030047, 0x7f030048, 0x7f030049,
        0x7f03004a, 0x7f0301a5, 0x7f0301a6, 0x7f0301a7, 0x7f0301a8,
        0x7f0301aa, 0x7f0301ab, 0x7f0301ac, 0x7f0301ad, 0x7f0301bd,
        0x7f0301fd, 0x7f030221, 0x7f03022a, 0x7f0302a4, 0x7f0302f4,
        0x7f0304e9, 0x7f030520
    };

    // Well over a hundred ascending entries. Position is the only key into a list like this:
    // inserting a value in the middle shifts the index of every later value up by one and removing
    // one shifts them down, so code that reads an entry by a fixed index would then read its
    // neighbour.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_v = new int[] {
        0x01010057, 0x010100ae, 0x7f030003, 0x7f030004, 0x7f030005,
        0x7f030006, 0x7f030007, 0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b,
        0x7f03000c, 0x7f03000d, 0x7f03000e, 0x7f03000f, 0x7f030011, 0x7f030012,
        0x7f030013, 0x7f030014, 0x7f030015, 0x7f030016, 0x7f030017, 0x7f030018,
        0x7f030019, 0x7f03001a, 0x7f03001b, 0x7f03001c, 0x7f03001d, 0x7f03001e,
        0x7f03001f, 0x7f030020, 0x7f030021, 0x7f030022, 0x7f030023, 0x7f030028,
        0x7f03002c, 0x7f03002d, 0x7f03002e, 0x7f03002f, 0x7f030044, 0x7f030080,
        0x7f030096, 0x7f030097, 0x7f030098, 0x7f030099, 0x7f03009a, 0x7f0300a3,
        0x7f0300a4, 0x7f0300c3, 0x7f0300ce, 0x7f030109, 0x7f03010a, 0x7f03010b,
        0x7f03010d, 0x7f03010e, 0x7f03010f, 0x7f030111, 0x7f03012a, 0x7f03012c,
        0x7f030142, 0x7f030161, 0x7f030195, 0x7f030196, 0x7f030197, 0x7f03019b,
        0x7f0301a0, 0x7f0301b2, 0x7f0301b3, 0x7f0301b6, 0x7f0301b7, 0x7f0301b8,
        0x7f030253, 0x7f030265, 0x7f0302f7, 0x7f0302f8, 0x7f0302f9, 0x7f0302fa,
        0x7f0302fd, 0x7f0302fe, 0x7f0302ff, 0x7f030300, 0x7f030301, 0x7f030302,
        0x7f030303, 0x7f030304, 0x7f030305, 0x7f0303d2, 0x7f0303d3, 0x7f0303d4,
        0x7f03040a, 0x7f03040c, 0x7f03041d, 0x7f03041f, 0x7f030420, 0x7f030421,
        0x7f03044c, 0x7f03044d, 0x7f03044e, 0x7f03044f, 0x7f03048d, 0x7f03048e,
        0x7f0304c4, 0x7f030500, 0x7f030502, 0x7f030503, 0x7f030504, 0x7f030506,
        0x7f030507, 0x7f030508, 0x7f030509, 0x7f030514, 0x7f030515, 0x7f030559,
        0x7f03055a, 0x7f03055c, 0x7f03055d, 0x7f03058b, 0x7f03059c, 0x7f03059d,
        0x7f03059e, 0x7f03059f, 0x7f0305a0, 0x7f0305a1, 0x7f0305a2, 0x7f0305a3,
        0x7f0305a4, 0x7f0305a5 };

    // Twenty-seven ascending entries, including a consecutive run from 0x7f030059 to 0x7f030069
    // broken only where 0x7f03005e is left out.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_w = new int[] {
        0x7f030042, 0x7f03004f, 0x7f030059, 0x7f03005a, 0x7f03005b,
        0x7f03005c, 0x7f03005d, 0x7f03005f, 0x7f030060, 0x7f030061, 0x7f030062,
        0x7f030063, 0x7f030064, 0x7f030065, 0x7f030066, 0x7f030067, 0x7f030068,
        0x7f030069, 0x7f030255, 0x7f030256, 0x7f0302a3, 0x7f030340, 0x7f030345,
        0x7f0303bd, 0x7f0303bf, 0x7f030589, 0x7f03058a };

    // Java names are case-sensitive, so this array, STYLEABLE_Y1 and STYLEABLE_Y5 are three
    // unrelated fields; this one holds ten ascending entries.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_Y = new int[] {
        0x01010139, 0x7f030248, 0x7f030271, 0x7f030276,
        0x7f03036c, 0x7f030461, 0x7f030464, 0x7f030566,
        0x7f030569, 0x7f030570 };

    // Seventeen entries with a consecutive run 0x7f0301ec through 0x7f0301f2, seven values at
    // indices 3 to 9, so index 3 + k holds 0x7f0301ec + k there.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_i0 = new int[] {
        0x7f03002b, 0x7f030057, 0x7f0301b9, 0x7f0301ec, 0x7f0301ed,
        0x7f0301ee, 0x7f0301ef, 0x7f0301f0, 0x7f0301f1, 0x7f0301f2, 0x7f03024c,
        0x7f030367, 0x7f0303b5, 0x7f0303ca, 0x7f0303cc, 0x7f0303cd, 0x7f030433
    };

    // Five entries ending with 0x7f030453 and 0x7f03045b, the pair that makes up all of
    // STYLEABLE_f4.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_j0 = new int[] {
        0x01010140, 0x7f030148, 0x7f030281, 0x7f030453, 0x7f03045b
    };

    // Twenty-four ascending entries; seven of STYLEABLE_v2's eight values occur here as well, all
    // but 0x7f0303cf.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_n0 = new int[] {
        0x0101011f, 0x01010120, 0x01010440, 0x7f030057, 0x7f030072,
        0x7f030073, 0x7f030074, 0x7f030075, 0x7f030076, 0x7f030078, 0x7f030079,
        0x7f03007a, 0x7f03007b, 0x7f030231, 0x7f03030b, 0x7f03030c, 0x7f03030d,
        0x7f0303ca, 0x7f0303cc, 0x7f0303cd, 0x7f0303d1, 0x7f030453, 0x7f03045b,
        0x7f03045f
    };

    // A single entry, so only index 0 is valid.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_L0 = new int[] {
        0x7f030030
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_M0 = new int[] {
        0x7f03041c, 0x7f03045e
    };

    // Thirteen entries: 0x0101013f and 0x01010140, then eleven 0x7f03 values in ascending order.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_N0 = new int[] {
        0x0101013f, 0x01010140, 0x7f0300a8, 0x7f0300a9,
        0x7f0300aa, 0x7f0300ad, 0x7f0300ae, 0x7f0300b1,
        0x7f030158, 0x7f030159, 0x7f03015b, 0x7f03015c, 0x7f03015e
    };

    // Eleven consecutive values, so index i holds 0x7f0300b3 + i: index 4 holds 0x7f0300b7 and the
    // last index, 10, holds 0x7f0300bd.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_O0 = new int[] {
        0x7f0300b3, 0x7f0300b4, 0x7f0300b5, 0x7f0300b6, 0x7f0300b7,
        0x7f0300b8, 0x7f0300b9, 0x7f0300ba, 0x7f0300bb, 0x7f0300bc, 0x7f0300bd
    };

    // Four entries, one 0x0101 value then three consecutive 0x7f03 values.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_Q0 = new int[] {
        0x01010108, 0x7f0300c0, 0x7f0300c1, 0x7f0300c2
    };

    // Forty-two ascending entries written six to a source row, so an entry's index is its row
    // number times six plus its column, both from zero; 0x7f0300d0, opening the third row, is at
    // index 12.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_R0 = new int[] {
        0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f,
        0x010101e5, 0x7f0300c6, 0x7f0300c7, 0x7f0300cb, 0x7f0300cc, 0x7f0300cf,
        0x7f0300d0, 0x7f0300d1, 0x7f0300d3, 0x7f0300d4, 0x7f0300d5, 0x7f0300d6,
        0x7f0300d7, 0x7f0300d8, 0x7f0300d9, 0x7f0300de, 0x7f0300df, 0x7f0300e0,
        0x7f0300e2, 0x7f0300f5, 0x7f0300f6, 0x7f0300f7, 0x7f0300f8, 0x7f0300f9,
        0x7f0300fa, 0x7f0300fb, 0x7f0301ca, 0x7f030249, 0x7f030259, 0x7f03025d,
        0x7f030438, 0x7f030453, 0x7f03045b, 0x7f030467, 0x7f030516, 0x7f030525
    };

    // Seven entries; 0x7f030450 and 0x7f03047f also appear in STYLEABLE_o3.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_G1 = new int[] {
        0x7f0300c5, 0x7f0300da, 0x7f0300db, 0x7f0300dc,
        0x7f030450, 0x7f03047e, 0x7f03047f
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_H1 = new int[] {
        0x7f030272, 0x7f030274, 0x7f030275
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_I1 = new int[] {
        0x7f0300f1, 0x7f0300f4
    };

    // Three entries; 0x7f03032a at index 1 is also the only entry of STYLEABLE_l5.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_L1 = new int[] {
        0x7f0300f2, 0x7f03032a, 0x7f030451
    };

    // Twenty-four entries with a consecutive run from 0x7f0301dc to 0x7f0301e3, eight values at
    // indices 4 to 11.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_P1 = new int[] {
        0x7f030100, 0x7f030101, 0x7f030102, 0x7f03015f,
        0x7f0301dc, 0x7f0301dd, 0x7f0301de, 0x7f0301df, 0x7f0301e0, 0x7f0301e1,
        0x7f0301e2, 0x7f0301e3, 0x7f0301eb, 0x7f03022c, 0x7f030344, 0x7f030441,
        0x7f030443, 0x7f0304ad, 0x7f030548, 0x7f03054a, 0x7f03054b, 0x7f030552,
        0x7f030555, 0x7f030558
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_Q1 = new int[] {
        0x7f0302ae, 0x7f0302af
    };

    // Five entries; 0x010101a5 at index 0 also heads STYLEABLE_t2 and sits at index 2 of
    // STYLEABLE_H4.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_R1 = new int[] {
        0x010101a5, 0x0101031f, 0x01010647, 0x7f030031, 0x7f03029f
    };

    // Four entries whose first three, 0x01010107, 0x7f03009b and 0x7f0300a5, also occur in
    // STYLEABLE_P3, where 0x7f0300a5 is at index 5 rather than 2.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_S1 = new int[] {
        0x01010107, 0x7f03009b, 0x7f0300a5, 0x7f0300a6
    };

    // More than a hundred ascending entries. Its long run from 0x7f0302b0 onward closely matches
    // STYLEABLE_U1, STYLEABLE_W1 and STYLEABLE_B2 but not exactly: 0x7f0302c2 is here and in
    // STYLEABLE_U1 and STYLEABLE_B2 but not in STYLEABLE_W1, so these lists are not copies of one
    // another and their indices do not line up.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_T1 = new int[] {
        0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4,
        0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
        0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
        0x01010140, 0x0101031f, 0x01010320, 0x01010321,
        0x01010322, 0x01010323, 0x01010324, 0x01010325,
        0x01010326, 0x01010327, 0x01010328, 0x010103b5,
        0x010103b6, 0x010103fa, 0x01010440, 0x7f030034,
        0x7f030037, 0x7f03006d, 0x7f03006e, 0x7f03006f,
        0x7f0300bf, 0x7f03014d, 0x7f03014e, 0x7f0301a4,
        0x7f03020d, 0x7f03020e, 0x7f03020f, 0x7f030210,
        0x7f030211, 0x7f030212, 0x7f030213, 0x7f030214,
        0x7f030215, 0x7f030216, 0x7f030217, 0x7f030218,
        0x7f030219, 0x7f03021b, 0x7f03021c, 0x7f03021d,
        0x7f03021e, 0x7f03021f, 0x7f03023f, 0x7f0302b0,
        0x7f0302b1, 0x7f0302b2, 0x7f0302b3, 0x7f0302b4,
        0x7f0302b5, 0x7f0302b6, 0x7f0302b7, 0x7f0302b8,
        0x7f0302b9, 0x7f0302ba, 0x7f0302bb, 0x7f0302bc,
        0x7f0302bd, 0x7f0302be, 0x7f0302bf, 0x7f0302c0,
        0x7f0302c1, 0x7f0302c2, 0x7f0302c3, 0x7f0302c4,
        0x7f0302c5, 0x7f0302c6, 0x7f0302c7, 0x7f0302c8,
        0x7f0302c9, 0x7f0302ca, 0x7f0302cb, 0x7f0302cc, 0x7f0302cd,
        0x7f0302ce, 0x7f0302cf, 0x7f0302d0, 0x7f0302d1,
        0x7f0302d2, 0x7f0302d3, 0x7f0302d4, 0x7f0302d5,
        0x7f0302d6, 0x7f0302d7, 0x7f0302d8, 0x7f0302d9,
        0x7f0302da, 0x7f0302db, 0x7f0302dc, 0x7f0302dd,
        0x7f0302df, 0x7f0302e0, 0x7f0302e1, 0x7f0302e2,
        0x7f0302e3, 0x7f0302e4, 0x7f0302e5, 0x7f0302e6,
        0x7f0302e7, 0x7f0302ea, 0x7f0302ef, 0x7f03039e,
        0x7f03039f, 0x7f0303da, 0x7f0303fa, 0x7f030403,
        0x7f030417, 0x7f030418, 0x7f030419, 0x7f030573,
        0x7f030575, 0x7f030577, 0x7f030590
    };

    // Over a hundred ascending entries. Unlike STYLEABLE_T1 and STYLEABLE_W1 it includes
    // 0x7f0302eb, and it ends at 0x7f0302ef with nothing after that run.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_U1 = new int[] {
        0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7,
        0x010100d8, 0x010100d9, 0x010100dc, 0x010100f4, 0x010100f5,
        0x010100f6, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa,
        0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010103b3,
        0x010103b4, 0x010103b5, 0x010103b6, 0x01010440, 0x0101053b,
        0x0101053c, 0x7f03006d, 0x7f03006e, 0x7f03006f, 0x7f0300bf,
        0x7f0300e6, 0x7f0300e7, 0x7f0300e8, 0x7f0300e9, 0x7f0300ea,
        0x7f03014a, 0x7f03014d, 0x7f03014e, 0x7f03020d, 0x7f03020e,
        0x7f03020f, 0x7f030210, 0x7f030211, 0x7f030212, 0x7f030213,
        0x7f030214, 0x7f030215, 0x7f030216, 0x7f030217, 0x7f030218,
        0x7f030219, 0x7f03021b, 0x7f03021c, 0x7f03021d, 0x7f03021e,
        0x7f03021f, 0x7f03023f, 0x7f0302a8, 0x7f0302b0, 0x7f0302b1,
        0x7f0302b2, 0x7f0302b3, 0x7f0302b4, 0x7f0302b5, 0x7f0302b6,
        0x7f0302b7, 0x7f0302b8, 0x7f0302b9, 0x7f0302ba, 0x7f0302bb,
        0x7f0302bc, 0x7f0302bd, 0x7f0302be, 0x7f0302bf, 0x7f0302c0,
        0x7f0302c1, 0x7f0302c2, 0x7f0302c3, 0x7f0302c4, 0x7f0302c5,
        0x7f0302c6, 0x7f0302c7, 0x7f0302c8, 0x7f0302c9, 0x7f0302ca,
        0x7f0302cb, 0x7f0302cc, 0x7f0302cd, 0x7f0302ce, 0x7f0302cf,
        0x7f0302d0, 0x7f0302d1, 0x7f0302d2, 0x7f0302d3, 0x7f0302d4,
        0x7f0302d5, 0x7f0302d6, 0x7f0302d7, 0x7f0302d8, 0x7f0302d9,
        0x7f0302da, 0x7f0302db, 0x7f0302dc, 0x7f0302dd, 0x7f0302df,
        0x7f0302e0, 0x7f0302e1, 0x7f0302e2, 0x7f0302e3, 0x7f0302e4,
        0x7f0302e5, 0x7f0302e6, 0x7f0302e7, 0x7f0302ea, 0x7f0302eb,
        0x7f0302ef };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_V1 = new int[] {
        0x7f030150, 0x7f0303fe
    };

    // Over a hundred ascending entries. Compared with STYLEABLE_T1 it adds values such as
    // 0x010101b5, 0x010101b6 and 0x7f0304a1 and lacks others such as 0x7f0302c2 and 0x7f030590.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_W1 = new int[] {
        0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4,
        0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
        0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
        0x01010140, 0x010101b5, 0x010101b6, 0x0101031f,
        0x01010320, 0x01010321, 0x01010322, 0x01010323,
        0x01010324, 0x01010325, 0x01010326, 0x01010327,
        0x01010328, 0x010103b5, 0x010103b6, 0x010103fa,
        0x01010440, 0x7f030034, 0x7f030037, 0x7f03006d,
        0x7f03006e, 0x7f03006f, 0x7f0300bf, 0x7f030149,
        0x7f03014d, 0x7f03014e, 0x7f030193, 0x7f0301a4,
        0x7f03020d, 0x7f03020e, 0x7f03020f, 0x7f030210,
        0x7f030211, 0x7f030212, 0x7f030213, 0x7f030214,
        0x7f030215, 0x7f030216, 0x7f030217, 0x7f030218,
        0x7f030219, 0x7f03021b, 0x7f03021c, 0x7f03021d,
        0x7f03021e, 0x7f03021f, 0x7f03023f, 0x7f0302b0,
        0x7f0302b1, 0x7f0302b2, 0x7f0302b3, 0x7f0302b4,
        0x7f0302b5, 0x7f0302b6, 0x7f0302b7, 0x7f0302b8,
        0x7f0302b9, 0x7f0302ba, 0x7f0302bb, 0x7f0302bc,
        0x7f0302bd, 0x7f0302be, 0x7f0302bf, 0x7f0302c0,
        0x7f0302c1, 0x7f0302c3, 0x7f0302c4, 0x7f0302c5,
        0x7f0302c6, 0x7f0302c7, 0x7f0302c8, 0x7f0302c9,
        0x7f0302ca, 0x7f0302cb, 0x7f0302cc, 0x7f0302cd,
        0x7f0302ce, 0x7f0302cf, 0x7f0302d0, 0x7f0302d1,
        0x7f0302d2, 0x7f0302d3, 0x7f0302d4, 0x7f0302d5,
        0x7f0302d6, 0x7f0302d7, 0x7f0302d8, 0x7f0302da,
        0x7f0302db, 0x7f0302dc, 0x7f0302dd, 0x7f0302df,
        0x7f0302e0, 0x7f0302e1, 0x7f0302e2, 0x7f0302e3,
        0x7f0302e4, 0x7f0302e5, 0x7f0302e6, 0x7f0302e7,
        0x7f0302ea, 0x7f0302ef, 0x7f03039e, 0x7f03039f,
        0x7f0303da, 0x7f0303fa, 0x7f030403, 0x7f030419,
        0x7f0304a1, 0x7f030575, 0x7f030577 };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_X1 = new int[] {
        0x7f03029e, 0x7f0304ab
    };

    // Seven entries led by 0x010100b3, the sole value of STYLEABLE_b.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_Y1 = new int[] {
        0x010100b3, 0x7f0302ab, 0x7f0302ac, 0x7f0302ad,
        0x7f0302de, 0x7f0302e8, 0x7f0302e9
    };

    // Eleven entries with a run from 0x7f03017b to 0x7f030184 that leaves out 0x7f030181, a value
    // STYLEABLE_a does hold.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_Z1 = new int[] {
        0x7f030041, 0x7f03017b, 0x7f03017c, 0x7f03017d,
        0x7f03017e, 0x7f03017f, 0x7f030180, 0x7f030182,
        0x7f030183, 0x7f030184, 0x7f030369
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_a2 = new int[] {
        0x7f03003e, 0x7f03003f, 0x7f03006a, 0x7f030108,
        0x7f0301a9, 0x7f030230, 0x7f03048c, 0x7f03052b
    };

    // Its one entry, 0x7f0301b9, is also written out in STYLEABLE_k and in the other arrays listed
    // at STYLEABLE_k.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_b2 = new int[] {
        0x7f0301b9
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_c2 = new int[] {
        0x7f0300ff, 0x7f0301b9, 0x7f0301e4, 0x7f0301e5,
        0x7f030249, 0x7f030467, 0x7f030475
    };

    // Two consecutive values; STYLEABLE_h2 holds only the first of them, 0x7f030070, as a separate
    // one-element array.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_d2 = new int[] {
        0x7f030070, 0x7f030071
    };

    // Seventeen entries beginning with 0x0101000e, a value that also opens STYLEABLE_o3,
    // STYLEABLE_J6 and STYLEABLE_X5.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_g2 = new int[] {
        0x0101000e, 0x7f030057, 0x7f030058, 0x7f03007f,
        0x7f0301b9, 0x7f0301ca, 0x7f0301f3, 0x7f0301f4,
        0x7f030249, 0x7f030257, 0x7f030343, 0x7f030412, 0x7f030438,
        0x7f030453, 0x7f03045b, 0x7f030467, 0x7f030583
    };

    // One entry, equal to index 0 of STYLEABLE_d2.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_h2 = new int[] {
        0x7f030070
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_j2 = new int[] {
        0x7f030292, 0x7f0302f5
    };

    // Seven consecutive values, so index i holds 0x7f030222 + i and index 6 holds 0x7f030228.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_k2 = new int[] {
        0x7f030222, 0x7f030223, 0x7f030224, 0x7f030225,
        0x7f030226, 0x7f030227, 0x7f030228
    };

    // Ten entries, five with the 0x0101 prefix followed by five with the 0x7f03 prefix.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_l2 = new int[] {
        0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
        0x01010570, 0x7f030220, 0x7f030229, 0x7f03022a, 0x7f03022b,
        0x7f03057c
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_m2 = new int[] {
        0x01010109, 0x01010200, 0x7f03022e
    };

    // Three entries that contain both entries of STYLEABLE_r2 with 0x010100d0 between them;
    // because of that middle value, 0x010100d1 is at index 2 here but at index 1 in STYLEABLE_r2.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_q2 = new int[] {
        0x01010003, 0x010100d0, 0x010100d1
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_r2 = new int[] {
        0x01010003, 0x010100d1
    };

    // Twelve entries, all with the 0x0101 prefix, ending in four consecutive values 0x01010510 to
    // 0x01010513 at indices 8 to 11.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_s2 = new int[] {
        0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
        0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
        0x01010510, 0x01010511, 0x01010512, 0x01010513
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_t2 = new int[] {
        0x010101a5, 0x01010514
    };

    // Fourteen entries, the four from 0x7f030266 to 0x7f030269 consecutive at indices 5 to 8.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_u2 = new int[] {
        0x7f030033, 0x7f03007c, 0x7f030094, 0x7f030160,
        0x7f030176, 0x7f030266, 0x7f030267, 0x7f030268,
        0x7f030269, 0x7f0303c8, 0x7f03043a, 0x7f03043b,
        0x7f03043d, 0x7f030592 };

    // Eight entries, seven of which also occur in STYLEABLE_n0.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_v2 = new int[] {
        0x7f03030b, 0x7f03030c, 0x7f03030d, 0x7f0303ca,
        0x7f0303cc, 0x7f0303cd, 0x7f0303cf, 0x7f0303d1
    };

    // Nineteen entries; the ten consecutive values 0x0101031f to 0x01010328 open the list at
    // indices 0 to 9.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_w2 = new int[] {
        0x0101031f, 0x01010320, 0x01010321, 0x01010322,
        0x01010323, 0x01010324, 0x01010325, 0x01010326,
        0x01010327, 0x01010328, 0x010103fa, 0x01010440,
        0x7f03017a, 0x7f03022f, 0x7f03039e, 0x7f0303a0,
        0x7f030573, 0x7f030575, 0x7f030577
    };

    // Twenty-one entries, the same length as STYLEABLE_z2 and differing from it in one value: this
    // list ends 0x7f030594 to 0x7f030598, while STYLEABLE_z2 ends 0x7f030593 to 0x7f030597, so
    // each of the last five indices, 16 to 20, holds a different value in the two arrays.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_x2 = new int[] {
        0x0101031f, 0x01010322, 0x01010323, 0x01010324,
        0x01010325, 0x01010326, 0x01010327, 0x01010328,
        0x010103fa, 0x01010440, 0x7f03017a, 0x7f03022f, 0x7f03039e,
        0x7f0303a0, 0x7f030575, 0x7f030577, 0x7f030594,
        0x7f030595, 0x7f030596, 0x7f030597, 0x7f030598
    };

    // Twelve entries, with four consecutive values 0x7f0303f3 to 0x7f0303f6 at indices 6 to 9.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_y2 = new int[] {
        0x7f03017a, 0x7f0301a4, 0x7f03022f, 0x7f03029c,
        0x7f0303a0, 0x7f0303da, 0x7f0303f3, 0x7f0303f4,
        0x7f0303f5, 0x7f0303f6, 0x7f030480, 0x7f030575
    };

    // Twenty-one entries matching STYLEABLE_x2 up to index 15; from index 16 on this list is one
    // value lower at each position.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_z2 = new int[] {
        0x0101031f, 0x01010322, 0x01010323, 0x01010324,
        0x01010325, 0x01010326, 0x01010327, 0x01010328,
        0x010103fa, 0x01010440, 0x7f03017a, 0x7f03022f,
        0x7f03039e, 0x7f0303a0, 0x7f030575, 0x7f030577,
        0x7f030593, 0x7f030594, 0x7f030595, 0x7f030596,
        0x7f030597 };

    // Thirteen entries with three runs of three consecutive values: 0x7f0303a0 to 0x7f0303a2,
    // 0x7f030579 to 0x7f03057b, and 0x7f03058d to 0x7f03058f.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_A2 = new int[] {
        0x7f03022f, 0x7f0303a0, 0x7f0303a1, 0x7f0303a2,
        0x7f0303c0, 0x7f0303c2, 0x7f0303c3, 0x7f030579,
        0x7f03057a, 0x7f03057b, 0x7f03058d, 0x7f03058e, 0x7f03058f
    };

    // Seventy-six entries written four to a source row, so an entry's index is its row number
    // times four plus its column, both from zero; 0x7f0302b0, opening the fifth row, is at index
    // 16.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_B2 = new int[] {
        0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7,
        0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5,
        0x010103b6, 0x7f03006d, 0x7f03006e, 0x7f03006f,
        0x7f0300bf, 0x7f03014d, 0x7f03014e, 0x7f03023f,
        0x7f0302b0, 0x7f0302b1, 0x7f0302b2, 0x7f0302b3,
        0x7f0302b4, 0x7f0302b5, 0x7f0302b6, 0x7f0302b7,
        0x7f0302b8, 0x7f0302b9, 0x7f0302ba, 0x7f0302bb,
        0x7f0302bc, 0x7f0302bd, 0x7f0302be, 0x7f0302bf,
        0x7f0302c0, 0x7f0302c1, 0x7f0302c2, 0x7f0302c3,
        0x7f0302c4, 0x7f0302c5, 0x7f0302c6, 0x7f0302c7,
        0x7f0302c8, 0x7f0302c9, 0x7f0302ca, 0x7f0302cb,
        0x7f0302cc, 0x7f0302cd, 0x7f0302ce, 0x7f0302cf,
        0x7f0302d0, 0x7f0302d1, 0x7f0302d3, 0x7f0302d4,
        0x7f0302d5, 0x7f0302d6, 0x7f0302d7, 0x7f0302d8,
        0x7f0302d9, 0x7f0302da, 0x7f0302db, 0x7f0302dc,
        0x7f0302dd, 0x7f0302df, 0x7f0302e0, 0x7f0302e1,
        0x7f0302e2, 0x7f0302e3, 0x7f0302e4, 0x7f0302e5,
        0x7f0302e6, 0x7f0302e7, 0x7f0302ea, 0x7f0302ef,
        0x7f030342, 0x7f030347, 0x7f03036b, 0x7f03036f
    };

    // Nine entries, five with the 0x0101 prefix then four with the 0x7f03 prefix.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_C2 = new int[] {
        0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128,
        0x7f030199, 0x7f03019e, 0x7f030365, 0x7f030465
    };

    // Four entries led by 0x010100b3, shared with STYLEABLE_b, STYLEABLE_Y1 and STYLEABLE_f5.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_D2 = new int[] {
        0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
    };

    // Three entries; 0x7f03056f is also the last entry of STYLEABLE_X5.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_E2 = new int[] {
        0x7f03026f, 0x7f030273, 0x7f03056f
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_I2 = new int[] {
        0x010102ac, 0x010102ad
    };

    // Five entries: four consecutive values 0x7f030050 to 0x7f030053 at indices 0 to 3, then
    // 0x7f030057 at index 4.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_J2 = new int[] {
        0x7f030050, 0x7f030051, 0x7f030052, 0x7f030053, 0x7f030057
    };

    // Six consecutive values, so index i holds 0x7f03030e + i and index 5 holds 0x7f030313.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_K2 = new int[] {
        0x7f03030e, 0x7f03030f, 0x7f030310, 0x7f030311, 0x7f030312, 0x7f030313
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_L2 = new int[] {
        0x01010220, 0x0101048c, 0x7f0301b1, 0x7f030479,
        0x7f03047a, 0x7f03047b, 0x7f03047c
    };

    // Twenty-two entries. Its first value and 0x7f030057 and 0x7f030058 together make up all of
    // STYLEABLE_o8, and its indices 1 to 4 hold the same four values as indices 0 to 3 of
    // STYLEABLE_D3.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_T2 = new int[] {
        0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9,
        0x010101ba, 0x010101e5, 0x7f030057, 0x7f030058,
        0x7f03016a, 0x7f0301b9, 0x7f030258, 0x7f03025a,
        0x7f03025b, 0x7f03025c, 0x7f03025e, 0x7f03025f,
        0x7f030438, 0x7f030453, 0x7f03045b, 0x7f0304af,
        0x7f0304b0, 0x7f030557
    };

    // Four entries; the last two also occur in STYLEABLE_G1.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_o3 = new int[] {
        0x0101000e, 0x7f0300c4, 0x7f030450, 0x7f03047f
    };

    // Eleven entries ending in three consecutive values, 0x7f0305a6 to 0x7f0305a8.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_t3 = new int[] {
        0x0101020d, 0x7f030057, 0x7f030187, 0x7f030188,
        0x7f030189, 0x7f03018a, 0x7f0303bb, 0x7f03041e,
        0x7f0305a6, 0x7f0305a7, 0x7f0305a8
    };

    // Ten entries; the first four are consecutive, 0x010101b7 to 0x010101ba, and also sit at
    // indices 1 to 4 of STYLEABLE_T2.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_D3 = new int[] {
        0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba,
        0x7f03027f, 0x7f03028b, 0x7f03028c, 0x7f030293,
        0x7f030294, 0x7f030299
    };

    // Thirteen entries, including the pair 0x7f030453 and 0x7f03045b at indices 8 and 9.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_O3 = new int[] {
        0x010101e5, 0x7f0300ab, 0x7f0300c6, 0x7f0300c8,
        0x7f0300c9, 0x7f0300ca, 0x7f0300cb, 0x7f030438,
        0x7f030453, 0x7f03045b, 0x7f0304a5, 0x7f0304af, 0x7f0304b0
    };

    // Eleven entries ending in 0x7f030585, the only value of STYLEABLE_q6.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_P3 = new int[] {
        0x01010107, 0x7f03009b, 0x7f03009d, 0x7f03009f,
        0x7f0300a0, 0x7f0300a5, 0x7f0300be, 0x7f0300cd,
        0x7f0301cc, 0x7f0301d3, 0x7f030585
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_a4 = new int[] {
        0x7f0304a6, 0x7f0304a7
    };

    // Five entries; 0x7f03019c and 0x7f03019d also appear next to each other in STYLEABLE_f5.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_b4 = new int[] {
        0x7f03019a, 0x7f03019c, 0x7f03019d, 0x7f03019f, 0x7f0302a5
    };

    // Two entries; 0x7f030585 at index 1 is also the only entry of STYLEABLE_q6.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_c4 = new int[] {
        0x7f0300a5, 0x7f030585
    };

    // Two entries, 0x7f030453 then 0x7f03045b; the same pair recurs as adjacent entries in
    // STYLEABLE_j0, STYLEABLE_n0, STYLEABLE_R0, STYLEABLE_g2, STYLEABLE_T2 and several arrays
    // further down.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_f4 = new int[] {
        0x7f030453, 0x7f03045b
    };

    // Seven entries in two consecutive runs: 0x7f03052f to 0x7f030532, then 0x7f03056a to
    // 0x7f03056c.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_i4 = new int[] {
        0x7f03052f, 0x7f030530, 0x7f030531, 0x7f030532,
        0x7f03056a, 0x7f03056b, 0x7f03056c
    };

    // Three entries; this array and STYLEABLE_n4 differ only at index 0, with 0x010104b6 here and
    // 0x01010034 there, and hold the same values at indices 1 and 2.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_j4 = new int[] {
        0x010104b6, 0x0101057f, 0x7f0302f4
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_n4 = new int[] {
        0x01010034, 0x0101057f, 0x7f0302f4
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_r4 = new int[] {
        0x7f030057, 0x7f0300f3, 0x7f03029d
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_s4 = new int[] {
        0x7f030307, 0x7f030309, 0x7f0303b5, 0x7f0304b8, 0x7f030549
    };

    // Six entries, all with the 0x0101 prefix.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_y4 = new int[] {
        0x0101000e, 0x010100d0, 0x01010194, 0x010101de,
        0x010101df, 0x010101e0
    };

    // Twenty-three entries, thirteen with the 0x0101 prefix followed by ten with the 0x7f03
    // prefix.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_z4 = new int[] {
        0x01010002, 0x0101000e, 0x010100d0, 0x01010106,
        0x01010194, 0x010101de, 0x010101df, 0x010101e1,
        0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
        0x0101026f, 0x7f030010, 0x7f030024, 0x7f030026,
        0x7f030032, 0x7f030151, 0x7f03025e, 0x7f03025f,
        0x7f0303be, 0x7f030462, 0x7f03055f
    };

    // Nine entries, with six consecutive values 0x0101012c to 0x01010131 at indices 1 to 6.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_A4 = new int[] {
        0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e,
        0x0101012f, 0x01010130, 0x01010131, 0x7f030411,
        0x7f0304b1
    };

    // Six consecutive values, so index i holds 0x7f030370 + i and index 5 holds 0x7f030375.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_B4 = new int[] {
        0x7f030370, 0x7f030371, 0x7f030372, 0x7f030373,
        0x7f030374, 0x7f030375
    };

    // Ten entries; 0x7f030417, 0x7f030418 and 0x7f030419 are consecutive at indices 6 to 8.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_C4 = new int[] {
        0x7f030034, 0x7f030037, 0x7f0301a4, 0x7f03039d,
        0x7f03039f, 0x7f0303da, 0x7f030417, 0x7f030418,
        0x7f030419, 0x7f030575
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_D4 = new int[] {
        0x7f0303c1, 0x7f0303c4
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_E4 = new int[] {
        0x7f03003b, 0x7f030177, 0x7f0302a8, 0x7f030376,
        0x7f03039e, 0x7f030468
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_F4 = new int[] {
        0x7f03018b, 0x7f0302a9
    };

    // Three consecutive values, 0x7f0304e5 to 0x7f0304e7.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_G4 = new int[] {
        0x7f0304e5, 0x7f0304e6, 0x7f0304e7
    };

    // Five entries, three with the 0x0101 prefix, ending with 0x7f030453 without its usual partner
    // 0x7f03045b.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_H4 = new int[] {
        0x01010155, 0x01010159, 0x010101a5, 0x7f03030a, 0x7f030453
    };

    // Sixteen entries; 0x7f030296 to 0x7f030299 are consecutive at indices 11 to 14.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_N4 = new int[] {
        0x7f030027, 0x7f030057, 0x7f0301b9, 0x7f03027d,
        0x7f03027e, 0x7f030283, 0x7f030284, 0x7f030288,
        0x7f030289, 0x7f03028a, 0x7f030296, 0x7f030297,
        0x7f030298, 0x7f030299, 0x7f0302a2, 0x7f030366
    };

    // Eight entries ending with the 0x7f030453 and 0x7f03045b pair.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_e5 = new int[] {
        0x7f030242, 0x7f030286, 0x7f030368, 0x7f0303ca,
        0x7f0303cf, 0x7f0303d1, 0x7f030453, 0x7f03045b
    };

    // Thirty-six entries written four to a source row, so index equals row times four plus column;
    // 0x7f030366, opening the eighth row, is at index 28.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_f5 = new int[] {
        0x010100b3, 0x010100d4, 0x010100dd, 0x0101011f,
        0x7f030082, 0x7f03019c, 0x7f03019d, 0x7f0301af,
        0x7f0301b9, 0x7f030242, 0x7f03027e, 0x7f030280,
        0x7f030282, 0x7f030283, 0x7f030284, 0x7f030285,
        0x7f03028a, 0x7f03028b, 0x7f03028c, 0x7f03028d,
        0x7f03028e, 0x7f03028f, 0x7f030290, 0x7f030291,
        0x7f030295, 0x7f030297, 0x7f030299, 0x7f03029a,
        0x7f030366, 0x7f030453, 0x7f03045b, 0x7f0304b2,
        0x7f0304b3, 0x7f0304b4, 0x7f0304b5, 0x7f030560
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_g5 = new int[] {
        0x7f0300f0, 0x7f0304e3
    };

    // Nineteen entries with five consecutive values 0x7f030490 to 0x7f030494 at indices 11 to 15.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_h5 = new int[] {
        0x7f030043, 0x7f0301a1, 0x7f0301a2, 0x7f0301a3,
        0x7f0302f3, 0x7f03033d, 0x7f030346, 0x7f0303a3,
        0x7f0303b9, 0x7f0303c6, 0x7f030439, 0x7f030490,
        0x7f030491, 0x7f030492, 0x7f030493, 0x7f030494,
        0x7f030561, 0x7f030562, 0x7f030563
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_i5 = new int[] {
        0x01010176, 0x010102c9, 0x7f0303c7
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_j5 = new int[] {
        0x7f0304a2
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_k5 = new int[] {
        0x010100dc, 0x0101031f, 0x7f0302d2, 0x7f03039e, 0x7f030590
    };

    // One entry, equal to index 1 of STYLEABLE_L1.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_l5 = new int[] {
        0x7f03032a
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_n5 = new int[] {
        0x7f03036d, 0x7f030588
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_o5 = new int[] {
        0x7f0303c9, 0x7f0303d0
    };

    // Twelve entries, with five consecutive values 0x7f0301f5 to 0x7f0301f9 at indices 3 to 7.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_p5 = new int[] {
        0x010100c4, 0x010100eb, 0x010100f1, 0x7f0301f5,
        0x7f0301f6, 0x7f0301f7, 0x7f0301f8, 0x7f0301f9,
        0x7f0302aa, 0x7f030437, 0x7f03048b, 0x7f030497
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_r5 = new int[] {
        0x7f030278
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_s5 = new int[] {
        0x7f030077
    };

    // Thirteen entries beginning with 0x01010034, 0x0101014f and 0x01010150, three values that
    // STYLEABLE_v5 also holds.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_u5 = new int[] {
        0x01010034, 0x0101014f, 0x01010150, 0x7f030057,
        0x7f03018c, 0x7f03018e, 0x7f0301b9, 0x7f03022d,
        0x7f03024a, 0x7f0303b5, 0x7f0304af, 0x7f0304b0, 0x7f030547
    };

    // Twenty-nine entries.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_v5 = new int[] {
        0x01010034, 0x010100da, 0x0101011f, 0x0101014f,
        0x01010150, 0x01010220, 0x7f030264, 0x7f030035,
        0x7f030036, 0x7f030045, 0x7f03004d, 0x7f030057,
        0x7f0300f5, 0x7f030147, 0x7f03018d, 0x7f030232,
        0x7f030242, 0x7f03024a, 0x7f030260, 0x7f0302a7, 0x7f03041a,
        0x7f03041b, 0x7f030449, 0x7f03044a, 0x7f03044b,
        0x7f0304b6, 0x7f0304bf, 0x7f030584, 0x7f030591
    };

    // Ten entries covering 0x7f030165 to 0x7f03016f except 0x7f03016a, which STYLEABLE_T2 holds;
    // because of that skip, index 4 holds 0x7f030169 and index 5 holds 0x7f03016b.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_w5 = new int[] {
        0x7f030165, 0x7f030166, 0x7f030167, 0x7f030168,
        0x7f030169, 0x7f03016b, 0x7f03016c, 0x7f03016d,
        0x7f03016e, 0x7f03016f
    };

    // Eleven entries opening with seven consecutive values, 0x7f030158 to 0x7f03015e; STYLEABLE_N0
    // holds five of those seven.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_H5 = new int[] {
        0x7f030158, 0x7f030159, 0x7f03015a, 0x7f03015b,
        0x7f03015c, 0x7f03015d, 0x7f03015e, 0x7f030453,
        0x7f03045b, 0x7f0304af, 0x7f0304b0
    };

    // Eight entries whose first five equal the first five entries of STYLEABLE_n0, in the same
    // order.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_R5 = new int[] {
        0x0101011f, 0x01010120, 0x01010440, 0x7f030057,
        0x7f030072, 0x7f030164, 0x7f030453, 0x7f03045b
    };

    // Thirty entries, five with the 0x0101 prefix followed by twenty-five with the 0x7f03 prefix.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_X5 = new int[] {
        0x0101000e, 0x01010024, 0x01010146, 0x010102de,
        0x010102df, 0x7f030240, 0x7f030241, 0x7f0302a0,
        0x7f0302a1, 0x7f03036e, 0x7f03052c, 0x7f03052d,
        0x7f03052e, 0x7f030533, 0x7f030534, 0x7f030535,
        0x7f030539, 0x7f03053a, 0x7f03053b, 0x7f03053c,
        0x7f03053d, 0x7f030541, 0x7f030542, 0x7f030543,
        0x7f030566, 0x7f030567, 0x7f030568, 0x7f03056d,
        0x7f03056e, 0x7f03056f
    };

    // Three consecutive values, 0x7f030482 to 0x7f030484.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_Y5 = new int[] {
        0x7f030482, 0x7f030483, 0x7f030484
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_Z5 = new int[] {
        0x0101011f, 0x7f030025, 0x7f030038, 0x7f030054,
        0x7f030057, 0x7f030058, 0x7f0301b9, 0x7f03033e,
        0x7f030453, 0x7f03045b
    };

    // Five entries ending with 0x7f03040b, which STYLEABLE_a and STYLEABLE_i8 also hold.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_k6 = new int[] {
        0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f03040b
    };

    // Two entries; 0x7f03014f at index 1 is also index 0 of STYLEABLE_m8.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_l6 = new int[] {
        0x010100d0, 0x7f03014f
    };

    // Same six values as STYLEABLE_h in the same order, held in a separate array object.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_m6 = new int[] {
        0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_n6 = new int[] {
        0x01010199
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_o6 = new int[] {
        0x7f03018f
    };

    // Fourteen entries, three with the 0x0101 prefix then eleven with the 0x7f03 prefix.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_p6 = new int[] {
        0x01010124, 0x01010125, 0x01010142, 0x7f030469,
        0x7f03048f, 0x7f0304c2, 0x7f0304c3, 0x7f0304c5,
        0x7f030536, 0x7f030537, 0x7f030538, 0x7f030565,
        0x7f030571, 0x7f030572
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_q6 = new int[] {
        0x7f030585
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_r6 = new int[] {
        0x01010002, 0x010100f2, 0x0101014f
    };

    // Twenty-seven entries spanning 0x7f0304c6 to 0x7f0304e2, twenty-nine values with 0x7f0304dc
    // and 0x7f0304df left out, so indices stop matching 0x7f0304c6 + i from index 22 on, where
    // 0x7f0304dd sits.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_s6 = new int[] {
        0x7f0304c6, 0x7f0304c7, 0x7f0304c8, 0x7f0304c9, 0x7f0304ca,
        0x7f0304cb, 0x7f0304cc, 0x7f0304cd, 0x7f0304ce, 0x7f0304cf, 0x7f0304d0,
        0x7f0304d1, 0x7f0304d2, 0x7f0304d3, 0x7f0304d4, 0x7f0304d5,
        0x7f0304d6, 0x7f0304d7, 0x7f0304d8, 0x7f0304d9, 0x7f0304da,
        0x7f0304db, 0x7f0304dd, 0x7f0304de, 0x7f0304e0,
        0x7f0304e1, 0x7f0304e2
    };

    // Sixteen entries: twelve with the 0x0101 prefix, then the four 0x7f03 values that STYLEABLE_u
    // also holds.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_t6 = new int[] {
        0x01010095, 0x01010096, 0x01010097, 0x01010098,
        0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
        0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f030221,
        0x7f03022a, 0x7f0304e9, 0x7f030520
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_H6 = new int[] {
        0x7f03051b
    };

    // A long list opening with seven 0x0101 values and then a long run of 0x7f03 values, including
    // the 0x7f030453 and 0x7f03045b pair.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_J6 = new int[] {
        0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f,
        0x01010150, 0x01010157, 0x0101015a, 0x7f030087, 0x7f030088,
        0x7f030089, 0x7f03008a, 0x7f03008b, 0x7f03008c, 0x7f03008d, 0x7f03008e,
        0x7f03008f, 0x7f030090, 0x7f030091, 0x7f030170, 0x7f030171, 0x7f030172,
        0x7f030173, 0x7f030174, 0x7f030175, 0x7f030178, 0x7f030179, 0x7f0301c0,
        0x7f0301c1, 0x7f0301c2, 0x7f0301c3, 0x7f0301c4, 0x7f0301c5, 0x7f0301c6,
        0x7f0301c7, 0x7f0301cd, 0x7f0301ce, 0x7f0301cf, 0x7f0301d0, 0x7f0301d1,
        0x7f0301d2, 0x7f0301d4, 0x7f0301d5, 0x7f0301db, 0x7f030244, 0x7f030245,
        0x7f030246, 0x7f030247, 0x7f03024f, 0x7f030250, 0x7f030251, 0x7f030252,
        0x7f0303d5, 0x7f0303d6, 0x7f0303d7, 0x7f0303d8, 0x7f0303d9, 0x7f0303fb,
        0x7f0303fc, 0x7f0303fd, 0x7f030406, 0x7f030407, 0x7f030408, 0x7f030453,
        0x7f03045b, 0x7f03049a, 0x7f03049b, 0x7f03049c, 0x7f03049d, 0x7f03049e,
        0x7f03049f, 0x7f0304a0, 0x7f0304bc, 0x7f0304bd, 0x7f0304be
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_e8 = new int[] {
        0x01010034, 0x7f0301c8, 0x7f0301c9
    };

    // Thirty entries; 0x7f030152 to 0x7f030157 are consecutive here, as they are in STYLEABLE_a.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_i8 = new int[] {
        0x010100af, 0x01010140, 0x7f03009c, 0x7f0300fd,
        0x7f0300fe, 0x7f030152, 0x7f030153, 0x7f030154,
        0x7f030155, 0x7f030156, 0x7f030157, 0x7f030306,
        0x7f030308, 0x7f03033f, 0x7f030366, 0x7f0303b3,
        0x7f0303b4, 0x7f03040b, 0x7f0304b7, 0x7f0304b9,
        0x7f0304ba, 0x7f030548, 0x7f03054c, 0x7f03054d,
        0x7f03054e, 0x7f03054f, 0x7f030550, 0x7f030551,
        0x7f030553, 0x7f030554
    };

    // Nine entries, seven with the 0x0101 prefix then 0x7f030057 and 0x7f030466.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_j8 = new int[] {
        0x01010034, 0x01010098, 0x010100d5, 0x010100f6,
        0x0101013f, 0x01010140, 0x0101014f, 0x7f030057, 0x7f030466
    };

    // Twelve entries: the nine consecutive values 0x01010320 to 0x01010328 at indices 0 to 8, then
    // 0x010103fa, 0x01010440 and 0x7f030573.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_k8 = new int[] {
        0x01010320, 0x01010321, 0x01010322, 0x01010323,
        0x01010324, 0x01010325, 0x01010326, 0x01010327,
        0x01010328, 0x010103fa, 0x01010440, 0x7f030573
    };

    // Eleven entries opening with 0x010100d0, a value that also opens STYLEABLE_i and
    // STYLEABLE_l6.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_l8 = new int[] {
        0x010100d0, 0x7f03004b, 0x7f03014b, 0x7f03014c,
        0x7f0301b4, 0x7f0302a9, 0x7f03039b, 0x7f0303da,
        0x7f030498, 0x7f030574, 0x7f030576
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_m8 = new int[] {
        0x7f03014f, 0x7f03042f, 0x7f030430, 0x7f030431,
        0x7f030432
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_n8 = new int[] {
        0x01010000, 0x010100da, 0x7f0303cb, 0x7f0303ce,
        0x7f03052a
    };

    // Three entries that also appear, in the same order, in STYLEABLE_T2.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_o8 = new int[] {
        0x010100d4, 0x7f030057, 0x7f030058
    };

    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_p8 = new int[] {
        0x010100c4
    };

    // Three entries; 0x010100d0 also opens several other arrays, such as STYLEABLE_i and
    // STYLEABLE_l8.
    @SuppressWarnings("MagicNumber")
    public static final int[] STYLEABLE_q8 = new int[] {
        0x010100d0, 0x010100f2, 0x010100f3
    };

    // Every int from here to the end is a compile-time constant, so a class that reads one has the
    // value copied into its own bytecode and sees a change here only after it is itself
    // recompiled. Reading such a constant also does not trigger initialization of this class, so
    // the arrays above need not have been created yet when it is read.
    @SuppressWarnings("MagicNumber")
    public static final int RES_a0 = 2;

    // Many names share a value: RES_a0, RES_m0, RES_q0 and RES_z all equal 2. Two such names used
    // as case labels in one switch would be duplicate labels and would not compile, and an equal
    // value does not tell which name produced it.
    @SuppressWarnings("MagicNumber")
    public static final int RES_b0 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_c0 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_d0 = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_e0 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_f0 = 7;

    @SuppressWarnings("MagicNumber")
    public static final int RES_g0 = 8;

    @SuppressWarnings("MagicNumber")
    public static final int RES_h0 = 9;

    // Declaration order does not follow value order: RES_k0 is 0 though it comes after RES_h0,
    // which is 9.
    @SuppressWarnings("MagicNumber")
    public static final int RES_k0 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_l0 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_m0 = 2;

    // RES_o0 through RES_z0 run from 0 to 11, one step per letter.
    @SuppressWarnings("MagicNumber")
    public static final int RES_o0 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_p0 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_q0 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_r0 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_s0 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_t0 = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_u0 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_v0 = 7;

    @SuppressWarnings("MagicNumber")
    public static final int RES_w0 = 8;

    @SuppressWarnings("MagicNumber")
    public static final int RES_x0 = 9;

    @SuppressWarnings("MagicNumber")
    public static final int RES_y0 = 10;

    @SuppressWarnings("MagicNumber")
    public static final int RES_z0 = 11;

    // RES_A0 through RES_J0 continue from 12 to 21, but RES_K0 below is 23, not 22.
    @SuppressWarnings("MagicNumber")
    public static final int RES_A0 = 12;

    // The one-letter upper-case names run from RES_A = 3 to RES_X = 26, rising by one per letter:
    // 3 + 23 = 26 for the twenty-fourth letter.
    @SuppressWarnings("MagicNumber")
    public static final int RES_A = 3;

    // RES_A1 through RES_C1 are 35 to 37, and RES_D1 is 39; the step from RES_C1 to RES_D1 is two.
    @SuppressWarnings("MagicNumber")
    public static final int RES_A1 = 35;

    @SuppressWarnings("MagicNumber")
    public static final int RES_A3 = 8;

    @SuppressWarnings("MagicNumber")
    public static final int RES_A5 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_A6 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_A7 = 42;

    @SuppressWarnings("MagicNumber")
    public static final int RES_B = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_B0 = 13;

    @SuppressWarnings("MagicNumber")
    public static final int RES_B1 = 36;

    @SuppressWarnings("MagicNumber")
    public static final int RES_B3 = 9;

    @SuppressWarnings("MagicNumber")
    public static final int RES_B5 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_B6 = 7;

    @SuppressWarnings("MagicNumber")
    public static final int RES_B7 = 43;

    @SuppressWarnings("MagicNumber")
    public static final int RES_C = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_C0 = 14;

    @SuppressWarnings("MagicNumber")
    public static final int RES_C1 = 37;

    @SuppressWarnings("MagicNumber")
    public static final int RES_C3 = 10;

    @SuppressWarnings("MagicNumber")
    public static final int RES_C5 = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_C6 = 8;

    @SuppressWarnings("MagicNumber")
    public static final int RES_C7 = 44;

    @SuppressWarnings("MagicNumber")
    public static final int RES_D = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_D0 = 15;

    @SuppressWarnings("MagicNumber")
    public static final int RES_D1 = 39;

    @SuppressWarnings("MagicNumber")
    public static final int RES_D5 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_D6 = 9;

    @SuppressWarnings("MagicNumber")
    public static final int RES_D7 = 45;

    @SuppressWarnings("MagicNumber")
    public static final int RES_E = 7;

    @SuppressWarnings("MagicNumber")
    public static final int RES_E0 = 16;

    @SuppressWarnings("MagicNumber")
    public static final int RES_E1 = 40;

    @SuppressWarnings("MagicNumber")
    public static final int RES_E3 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_E5 = 7;

    @SuppressWarnings("MagicNumber")
    public static final int RES_E6 = 10;

    @SuppressWarnings("MagicNumber")
    public static final int RES_E7 = 46;

    @SuppressWarnings("MagicNumber")
    public static final int RES_F = 8;

    @SuppressWarnings("MagicNumber")
    public static final int RES_F0 = 17;

    @SuppressWarnings("MagicNumber")
    public static final int RES_F1 = 41;

    @SuppressWarnings("MagicNumber")
    public static final int RES_F2 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_F3 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_F5 = 8;

    @SuppressWarnings("MagicNumber")
    public static final int RES_F6 = 12;

    @SuppressWarnings("MagicNumber")
    public static final int RES_F7 = 47;

    @SuppressWarnings("MagicNumber")
    public static final int RES_G = 9;

    @SuppressWarnings("MagicNumber")
    public static final int RES_G0 = 18;

    @SuppressWarnings("MagicNumber")
    public static final int RES_G2 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_G3 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_G5 = 9;

    @SuppressWarnings("MagicNumber")
    public static final int RES_G6 = 14;

    @SuppressWarnings("MagicNumber")
    public static final int RES_G7 = 48;

    @SuppressWarnings("MagicNumber")
    public static final int RES_H = 10;

    @SuppressWarnings("MagicNumber")
    public static final int RES_H0 = 19;

    @SuppressWarnings("MagicNumber")
    public static final int RES_H2 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_H3 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_H7 = 49;

    // RES_I4, RES_I5 and RES_I6 all equal 0, so the digit in a name gives no ordering of values
    // across series.
    @SuppressWarnings("MagicNumber")
    public static final int RES_I = 11;

    @SuppressWarnings("MagicNumber")
    public static final int RES_I0 = 20;

    @SuppressWarnings("MagicNumber")
    public static final int RES_I3 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_I4 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_I5 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_I6 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_I7 = 50;

    @SuppressWarnings("MagicNumber")
    public static final int RES_J = 12;

    @SuppressWarnings("MagicNumber")
    public static final int RES_J0 = 21;

    @SuppressWarnings("MagicNumber")
    public static final int RES_J1 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_J3 = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_J4 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_J5 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_J7 = 51;

    @SuppressWarnings("MagicNumber")
    public static final int RES_K = 13;

    // 23 rather than 22, so RES_K0 is two above RES_J0.
    @SuppressWarnings("MagicNumber")
    public static final int RES_K0 = 23;

    @SuppressWarnings("MagicNumber")
    public static final int RES_K1 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_K3 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_K4 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_K5 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_K6 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_K7 = 52;

    @SuppressWarnings("MagicNumber")
    public static final int RES_L = 14;

    @SuppressWarnings("MagicNumber")
    public static final int RES_L3 = 7;

    @SuppressWarnings("MagicNumber")
    public static final int RES_L4 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_L5 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_L6 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_L7 = 53;

    @SuppressWarnings("MagicNumber")
    public static final int RES_M = 15;

    @SuppressWarnings("MagicNumber")
    public static final int RES_M1 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_M2 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_M3 = 8;

    @SuppressWarnings("MagicNumber")
    public static final int RES_M4 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_M5 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_M6 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_M7 = 54;

    @SuppressWarnings("MagicNumber")
    public static final int RES_N = 16;

    @SuppressWarnings("MagicNumber")
    public static final int RES_N1 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_N2 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_N3 = 9;

    @SuppressWarnings("MagicNumber")
    public static final int RES_N5 = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_N6 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_N7 = 55;

    @SuppressWarnings("MagicNumber")
    public static final int RES_O = 17;

    @SuppressWarnings("MagicNumber")
    public static final int RES_O1 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_O2 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_O4 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_O5 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_O6 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_O7 = 56;

    @SuppressWarnings("MagicNumber")
    public static final int RES_P = 18;

    @SuppressWarnings("MagicNumber")
    public static final int RES_P0 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_P2 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_P4 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_P5 = 9;

    @SuppressWarnings("MagicNumber")
    public static final int RES_P6 = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_P7 = 57;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Q = 19;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Q2 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Q3 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Q4 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Q5 = 10;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Q6 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Q7 = 58;

    @SuppressWarnings("MagicNumber")
    public static final int RES_R = 20;

    @SuppressWarnings("MagicNumber")
    public static final int RES_R2 = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_R3 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_R4 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_R6 = 7;

    @SuppressWarnings("MagicNumber")
    public static final int RES_R7 = 59;

    @SuppressWarnings("MagicNumber")
    public static final int RES_S = 21;

    @SuppressWarnings("MagicNumber")
    public static final int RES_S0 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_S2 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_S3 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_S4 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_S5 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_S6 = 8;

    @SuppressWarnings("MagicNumber")
    public static final int RES_S7 = 60;

    @SuppressWarnings("MagicNumber")
    public static final int RES_T = 22;

    @SuppressWarnings("MagicNumber")
    public static final int RES_T0 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_T3 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_T4 = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_T5 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_T6 = 9;

    // RES_T7 is 61 while RES_U7 below is 64, so the upper-case 7 series jumps by three here.
    @SuppressWarnings("MagicNumber")
    public static final int RES_T7 = 61;

    @SuppressWarnings("MagicNumber")
    public static final int RES_U = 23;

    @SuppressWarnings("MagicNumber")
    public static final int RES_U0 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_U2 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_U3 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_U4 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_U5 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_U6 = 10;

    // From here RES_V7 to RES_Z7 continue at 65 to 69, one per letter again.
    @SuppressWarnings("MagicNumber")
    public static final int RES_U7 = 64;

    @SuppressWarnings("MagicNumber")
    public static final int RES_V = 24;

    @SuppressWarnings("MagicNumber")
    public static final int RES_V0 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_V2 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_V3 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_V4 = 7;

    @SuppressWarnings("MagicNumber")
    public static final int RES_V5 = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_V6 = 11;

    @SuppressWarnings("MagicNumber")
    public static final int RES_V7 = 65;

    @SuppressWarnings("MagicNumber")
    public static final int RES_W = 25;

    @SuppressWarnings("MagicNumber")
    public static final int RES_W0 = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_W2 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_W3 = 7;

    @SuppressWarnings("MagicNumber")
    public static final int RES_W4 = 8;

    @SuppressWarnings("MagicNumber")
    public static final int RES_W5 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_W6 = 12;

    @SuppressWarnings("MagicNumber")
    public static final int RES_W7 = 66;

    @SuppressWarnings("MagicNumber")
    public static final int RES_X = 26;

    @SuppressWarnings("MagicNumber")
    public static final int RES_X0 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_X2 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_X3 = 8;

    @SuppressWarnings("MagicNumber")
    public static final int RES_X4 = 9;

    @SuppressWarnings("MagicNumber")
    public static final int RES_X6 = 13;

    @SuppressWarnings("MagicNumber")
    public static final int RES_X7 = 67;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Y0 = 7;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Y2 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Y3 = 9;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Y4 = 10;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Y6 = 14;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Y7 = 68;

    // RES_Z0 is 8, unrelated to the 12 to 23 of RES_A0 through RES_K0 above.
    @SuppressWarnings("MagicNumber")
    public static final int RES_Z0 = 8;

    // RES_Z is 1 even though RES_X is 26; it does not continue the upper-case one-letter run.
    @SuppressWarnings("MagicNumber")
    public static final int RES_Z = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Z2 = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Z3 = 10;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Z4 = 11;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Z6 = 15;

    @SuppressWarnings("MagicNumber")
    public static final int RES_Z7 = 69;

    // RES_a1 through RES_z1 run from 9 to 34, one per letter (9 + 25 = 34), and RES_A1 at 35
    // continues straight after RES_z1.
    @SuppressWarnings("MagicNumber")
    public static final int RES_a1 = 9;

    @SuppressWarnings("MagicNumber")
    public static final int RES_a3 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_a5 = 12;

    @SuppressWarnings("MagicNumber")
    public static final int RES_a6 = 0;

    // RES_a7 through RES_z7 run from 16 to 41 (16 + 25 = 41), and RES_A7 at 42 picks up where
    // RES_z7 stops.
    @SuppressWarnings("MagicNumber")
    public static final int RES_a7 = 16;

    // RES_a8 through RES_d8 are 70 to 73, one above RES_Z7 at 69; 73 is the largest value among
    // these constants.
    @SuppressWarnings("MagicNumber")
    public static final int RES_a8 = 70;

    @SuppressWarnings("MagicNumber")
    public static final int RES_b1 = 10;

    @SuppressWarnings("MagicNumber")
    public static final int RES_b3 = 7;

    @SuppressWarnings("MagicNumber")
    public static final int RES_b5 = 13;

    @SuppressWarnings("MagicNumber")
    public static final int RES_b6 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_b7 = 17;

    @SuppressWarnings("MagicNumber")
    public static final int RES_b8 = 71;

    @SuppressWarnings("MagicNumber")
    public static final int RES_c1 = 11;

    @SuppressWarnings("MagicNumber")
    public static final int RES_c3 = 8;

    @SuppressWarnings("MagicNumber")
    public static final int RES_c5 = 14;

    @SuppressWarnings("MagicNumber")
    public static final int RES_c6 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_c7 = 18;

    @SuppressWarnings("MagicNumber")
    public static final int RES_c8 = 72;

    @SuppressWarnings("MagicNumber")
    public static final int RES_d1 = 12;

    @SuppressWarnings("MagicNumber")
    public static final int RES_d3 = 9;

    // RES_d4, RES_g4 and RES_k4 all equal 0, the same value as many other names in other series.
    @SuppressWarnings("MagicNumber")
    public static final int RES_d4 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_d5 = 15;

    @SuppressWarnings("MagicNumber")
    public static final int RES_d6 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_d7 = 19;

    @SuppressWarnings("MagicNumber")
    public static final int RES_d8 = 73;

    @SuppressWarnings("MagicNumber")
    public static final int RES_e1 = 13;

    @SuppressWarnings("MagicNumber")
    public static final int RES_e2 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_e3 = 10;

    @SuppressWarnings("MagicNumber")
    public static final int RES_e4 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_e6 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_e7 = 20;

    @SuppressWarnings("MagicNumber")
    public static final int RES_f1 = 14;

    @SuppressWarnings("MagicNumber")
    public static final int RES_f2 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_f3 = 11;

    @SuppressWarnings("MagicNumber")
    public static final int RES_f6 = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_f7 = 21;

    @SuppressWarnings("MagicNumber")
    public static final int RES_f8 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_g1 = 15;

    @SuppressWarnings("MagicNumber")
    public static final int RES_g3 = 12;

    @SuppressWarnings("MagicNumber")
    public static final int RES_g4 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_g6 = 6;

    @SuppressWarnings("MagicNumber")
    public static final int RES_g7 = 22;

    @SuppressWarnings("MagicNumber")
    public static final int RES_g8 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_h1 = 16;

    @SuppressWarnings("MagicNumber")
    public static final int RES_h3 = 13;

    @SuppressWarnings("MagicNumber")
    public static final int RES_h4 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_h6 = 7;

    @SuppressWarnings("MagicNumber")
    public static final int RES_h7 = 23;

    @SuppressWarnings("MagicNumber")
    public static final int RES_h8 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_i1 = 17;

    @SuppressWarnings("MagicNumber")
    public static final int RES_i2 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_i3 = 14;

    @SuppressWarnings("MagicNumber")
    public static final int RES_i6 = 8;

    @SuppressWarnings("MagicNumber")
    public static final int RES_i7 = 24;

    @SuppressWarnings("MagicNumber")
    public static final int RES_j1 = 18;

    @SuppressWarnings("MagicNumber")
    public static final int RES_j3 = 15;

    @SuppressWarnings("MagicNumber")
    public static final int RES_j6 = 9;

    @SuppressWarnings("MagicNumber")
    public static final int RES_j7 = 25;

    @SuppressWarnings("MagicNumber")
    public static final int RES_k1 = 19;

    @SuppressWarnings("MagicNumber")
    public static final int RES_k3 = 16;

    @SuppressWarnings("MagicNumber")
    public static final int RES_k4 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_k7 = 26;

    @SuppressWarnings("MagicNumber")
    public static final int RES_l1 = 20;

    @SuppressWarnings("MagicNumber")
    public static final int RES_l3 = 19;

    @SuppressWarnings("MagicNumber")
    public static final int RES_l4 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_l7 = 27;

    @SuppressWarnings("MagicNumber")
    public static final int RES_m1 = 21;

    @SuppressWarnings("MagicNumber")
    public static final int RES_m3 = 20;

    @SuppressWarnings("MagicNumber")
    public static final int RES_m4 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_m5 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_m7 = 28;

    // RES_n, RES_o and RES_p are 0, 1 and 2, the same three values as RES_x, RES_y and RES_z
    // further down.
    @SuppressWarnings("MagicNumber")
    public static final int RES_n = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_n1 = 22;

    @SuppressWarnings("MagicNumber")
    public static final int RES_n2 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_n3 = 21;

    @SuppressWarnings("MagicNumber")
    public static final int RES_n7 = 29;

    @SuppressWarnings("MagicNumber")
    public static final int RES_o = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_o1 = 23;

    @SuppressWarnings("MagicNumber")
    public static final int RES_o2 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_o4 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_o7 = 30;

    @SuppressWarnings("MagicNumber")
    public static final int RES_p = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_p1 = 24;

    @SuppressWarnings("MagicNumber")
    public static final int RES_p2 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_p3 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_p4 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_p7 = 31;

    @SuppressWarnings("MagicNumber")
    public static final int RES_q1 = 25;

    @SuppressWarnings("MagicNumber")
    public static final int RES_q3 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_q4 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_q5 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_q7 = 32;

    @SuppressWarnings("MagicNumber")
    public static final int RES_r1 = 26;

    @SuppressWarnings("MagicNumber")
    public static final int RES_r3 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_r7 = 33;

    @SuppressWarnings("MagicNumber")
    public static final int RES_s1 = 27;

    @SuppressWarnings("MagicNumber")
    public static final int RES_s3 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_s7 = 34;

    @SuppressWarnings("MagicNumber")
    public static final int RES_t1 = 28;

    @SuppressWarnings("MagicNumber")
    public static final int RES_t4 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_t5 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_t7 = 35;

    @SuppressWarnings("MagicNumber")
    public static final int RES_u1 = 29;

    @SuppressWarnings("MagicNumber")
    public static final int RES_u3 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_u4 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_u6 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_u7 = 36;

    @SuppressWarnings("MagicNumber")
    public static final int RES_v1 = 30;

    @SuppressWarnings("MagicNumber")
    public static final int RES_v3 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_v4 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_v6 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_v7 = 37;

    @SuppressWarnings("MagicNumber")
    public static final int RES_w1 = 31;

    @SuppressWarnings("MagicNumber")
    public static final int RES_w3 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_w4 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_w6 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_w7 = 38;

    // RES_x, RES_y and RES_z repeat the values 0, 1 and 2 of RES_n, RES_o and RES_p.
    @SuppressWarnings("MagicNumber")
    public static final int RES_x = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_x1 = 32;

    @SuppressWarnings("MagicNumber")
    public static final int RES_x3 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_x4 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_x5 = 0;

    @SuppressWarnings("MagicNumber")
    public static final int RES_x6 = 3;

    @SuppressWarnings("MagicNumber")
    public static final int RES_x7 = 39;

    @SuppressWarnings("MagicNumber")
    public static final int RES_y = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_y1 = 33;

    @SuppressWarnings("MagicNumber")
    public static final int RES_y3 = 5;

    @SuppressWarnings("MagicNumber")
    public static final int RES_y5 = 1;

    @SuppressWarnings("MagicNumber")
    public static final int RES_y6 = 4;

    @SuppressWarnings("MagicNumber")
    public static final int RES_y7 = 40;

    @SuppressWarnings("MagicNumber")
    public static final int RES_z = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_z1 = 34;

    @SuppressWarnings("MagicNumber")
    public static final int RES_z3 = 7;

    @SuppressWarnings("MagicNumber")
    public static final int RES_z5 = 2;

    @SuppressWarnings("MagicNumber")
    public static final int RES_z6 = 5;

    // The last constant; 41 equals RES_F1, so values here again are not unique to one name.
    @SuppressWarnings("MagicNumber")
    public static final int RES_z7 = 41;

}
