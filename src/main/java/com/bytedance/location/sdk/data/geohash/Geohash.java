package com.bytedance.location.sdk.data.geohash;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 核心算法：使用geohash进行编码与解码
 */
public class Geohash {
    /** minimum allowed longitude value */
    public static final double MIN_LONGITUDE = -180;
    /** maximum allowed longitude value */
    public static final double MAX_LONGITUDE = 180;
    /** minimum allowed latitude value */
    public static final double MIN_LATITUDE = -90;
    /** maximum allowed latitude value */
    public static final double MAX_LATITUDE = 90;
    /** default precision */
    public static final int DEFAULT_PRECISION = 12;

    /**
     * Number of characters in the alphabet. toBase32Char reduces its value modulo this, so a
     * wrapped row offset folds back into 0..31.
     */
    private static final short ALPHABET_SIZE = 32;

    /**
     * Equals 2^31 / 180. Decoding recovers 31 latitude bits, so index / scale spans 0..180 degrees
     * before MIN_LATITUDE is added.
     */
    private static final double LATITUDE_SCALE = 1.1930464711111112E07;
    /**
     * Equals 180 / 2^32 degrees, so latitudeToIndex spreads -90..90 over the full signed int
     * range.
     */
    private static final double LATITUDE_CELL_SIZE = 4.190951585769653e-08;
    /**
     * Equals 2^31 / 360, so a 31-bit longitude index spans 0..360 degrees before MIN_LONGITUDE is
     * added.
     */
    private static final double LONGITUDE_SCALE = 5.965232355555556E06;
    /**
     * Equals 360 / 2^32 degrees, the longitude counterpart of LATITUDE_CELL_SIZE.
     */
    private static final double LONGITUDE_CELL_SIZE = 8.381903171539307e-08;

    /**
     * Width of the length field in the low bits of a packed hash; 4 bits hold lengths up to 15.
     */
    private static final short HASH_SHIFT = 4;

    /** mask of the lower 30 bits */
    private static final long COORD_MASK = 0x3fffffffL;

    /** Valid characters used for encoding */
    private static final char[] ALPHABET_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'b', 'c', 'd', 'e',
            'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', };

    private static final String ALPHABET = new String(ALPHABET_CHARS);

    /**
     * Masks 0..5 spread or gather bits at strides of 1, 2, 4, 8, 16 and 32. Mask 6 selects the odd
     * bits and mask 0 the even bits.
     */
    private static final long[] BIT_MASKS = {
            0x5555555555555555L, 0x3333333333333333L, 0x0F0F0F0F0F0F0F0FL, 0x00FF00FF00FF00FFL, 0x0000FFFF0000FFFFL,
            0x00000000FFFFFFFFL, 0xAAAAAAAAAAAAAAAAL, };

    private static final short[] BIT_SHIFTS = {1, 2, 4, 8, 16};

    private Geohash() {
    }

    /**
     * Interleaves the two integer values by alternating the bits of each value one-by-one, starting with the least
     * significant bit of x
     *
     * @param x
     *            precomputed x-coordinate
     * @param y
     *            precomputed y-coordinate
     * @return the shuffled long containing the bits of x and y
     */
    public static long interleave(int x, int y) {
        // Masking treats x as unsigned, so a negative int does not fill the upper 32 bits with
        // sign bits.
        long xl = 0x00000000ffffffffL & x;
        long yl = 0x00000000ffffffffL & y;

        // Each step works from the largest stride down, widening the gaps until bit i of x sits at
        // bit 2i.
        xl = (xl | (xl << BIT_SHIFTS[4])) & BIT_MASKS[4];
        xl = (xl | (xl << BIT_SHIFTS[3])) & BIT_MASKS[3];
        xl = (xl | (xl << BIT_SHIFTS[2])) & BIT_MASKS[2];
        xl = (xl | (xl << BIT_SHIFTS[1])) & BIT_MASKS[1];
        xl = (xl | (xl << BIT_SHIFTS[0])) & BIT_MASKS[0];

        yl = (yl | (yl << BIT_SHIFTS[4])) & BIT_MASKS[4];
        yl = (yl | (yl << BIT_SHIFTS[3])) & BIT_MASKS[3];
        yl = (yl | (yl << BIT_SHIFTS[2])) & BIT_MASKS[2];
        yl = (yl | (yl << BIT_SHIFTS[1])) & BIT_MASKS[1];
        yl = (yl | (yl << BIT_SHIFTS[0])) & BIT_MASKS[0];

        // Example: x = 0b11 and y = 0b01 give 0b0111. x takes the even bits and y the odd bits.
        return (yl << 1) | xl;
    }

    /***
     * reverse shuffle of interleave
     *
     * @param interleved Geohash
     * @return the even bits of the input compacted into the lower 32 bits
     */
    public static long deinterleave(long interleved) {

        // Only even bits are kept, so callers shift right by one first to read the odd bits.
        interleved &= BIT_MASKS[0];
        interleved = (interleved ^ (interleved >>> BIT_SHIFTS[0])) & BIT_MASKS[1];
        interleved = (interleved ^ (interleved >>> BIT_SHIFTS[1])) & BIT_MASKS[2];
        interleved = (interleved ^ (interleved >>> BIT_SHIFTS[2])) & BIT_MASKS[3];
        interleved = (interleved ^ (interleved >>> BIT_SHIFTS[3])) & BIT_MASKS[4];
        interleved = (interleved ^ (interleved >>> BIT_SHIFTS[4])) & BIT_MASKS[5];

        return interleved;
    }

    /**
     * Swaps every pair of neighbouring bits (odd bits move down, even bits move up).
     */
    public static final long splitBits(long l) {
        // Example: 0b10 becomes 0b01. On a decoded geohash this moves longitude from odd to even
        // bits, which is where deinterleave reads it.
        return ((l & BIT_MASKS[6]) >>> 1) | ((l & BIT_MASKS[0]) << 1);
    }

    public static Collection<? extends CharSequence> neighbors(String hash) {
        // There are at most 8 neighbors, and fewer when a row falls past the grid edge.
        return neighbors(hash, new ArrayList<CharSequence>(8));
    }

    /**
     * calculates all surrounding neighbors of a geohash without the geohash itself.
     *
     * @param geohash
     *            Geohash of a specified precision
     * @param neighbors
     *            collection the neighbors are added to
     * @return the given collection
     */

    public static final <E extends Collection<? super String>> E neighbors(String geohash, E neighbors) {
        return collectNeighbors(geohash, geohash.length(), neighbors);
    }

    /**
     * Adds the neighbors of the first {@code length} characters of the geohash to the collection.
     */
    public static final <E extends Collection<? super String>> E collectNeighbors(String geohash, int length,
            E collection) {
        // These offsets move the y of the last character by one. A null means that row lies past
        // the grid edge, and its three cells are then left out.
        String swLng = adjacent(geohash, length, 0, -1);
        String nwLng = adjacent(geohash, length, 0, 1);

        if (nwLng != null) {
            collection.add((adjacent(nwLng, length, -1, 0)));
            collection.add((nwLng));
            collection.add((adjacent(nwLng, length, 1, 0)));
        }

        collection.add((adjacent(geohash, length, -1, 0)));
        collection.add((adjacent(geohash, length, 1, 0)));

        if (swLng != null) {
            collection.add((adjacent(swLng, length, -1, 0)));
            collection.add((swLng));
            collection.add((adjacent(swLng, length, 1, 0)));
        }

        return collection;
    }

    /**
     * Calculates the Geohash of an adjacent cell
     *
     * @param geohash
     *            Reference geohash
     * @param length
     *            number of characters of the geohash to use
     * @param latitude
     *            vertical offset for longitude/latitude evaluation (-/+1 impl. +/- 90 degress)
     * @param longitude
     *            horizontal offset for latitude/longitude evaluation (-/+1 impl. +/- 180 degress)
     * @return geohash of the defined cell
     */
    public static final String adjacent(String geohash, int length, final int latitude, final int longitude) {
        final int cx = ALPHABET.indexOf(geohash.charAt(length - 1));
        // x gathers bits 0, 2 and 4 of the character value (0..7), and y gathers bits 1 and 3
        // (0..3). toBase32Char puts them back the same way.
        int x = (cx & 0x01) + (cx & 0x04) / 2 + (cx & 0x10) / 4;
        int y = (cx & 0x02) / 2 + (cx & 0x08) / 4;

        // single length special
        if (length == 1) {
            // At one character, stepping y past row 0 or row 3 has no neighbor and yields null. An
            // x step wraps instead, because toBase32Char keeps only the low bits: x = 8 becomes 0
            // and x = -1 becomes 7.
            if ((longitude < 0 && y == 0) || (longitude > 0 && y == 3)) {
                return null;
            } else {
                return Character.toString(toBase32Char(x + latitude, y + longitude));
            }
        }

        // call adjacent recursively
        if (length % 2 == 1) {
            // Characters alternate which axis holds three bits, so the two offsets swap roles
            // between odd and even lengths.
            x += latitude;
            y += longitude;
        } else {
            x += longitude;
            y += latitude;
        }

        // Stepping outside this character's range carries into the prefix. The prefix's neighbor
        // is found recursively and the wrapped digit is appended; a null from the prefix
        // propagates.
        if ((x < 0) || (x > 7) || (y < 0) || (y > 3)) {
            final String nbor = adjacent(geohash, length - 1, latitude, longitude);
            if (nbor == null) {
                return null;
            }
            return nbor + toBase32Char(x, y);
        } else {
            return geohash.substring(0, length - 1) + toBase32Char(x, y);
        }
    }

    /**
     * encodes an geohash
     *
     * @param longitude
     *            longitude in degrees
     * @param latitude
     *            latitude in degrees
     * @param length
     *            level of precision
     * @return the geohash bits with the precision in the lower 4 bits
     */
    public static final long encodeToLong(final double longitude, final double latitude, final int length) {
        final long bitSpace = interleaveCoords(latitude, longitude);
        // Keeps the top length * 5 of the 62 bits; the extra 2 drops the bits left over after 12
        // characters. Example: length 5 shifts by 37, leaving 25 bits. The arithmetic assumes
        // length 1..12.
        short l = (short) ((12 - length) * 5 + 2);
        long dest = bitSpace >>> l;
        // The low 4 bits carry the length, which is the layout toBase32 reads.
        long dd = dest << 4;
        return dd | length;
    }

    public static final String encode(final double longitude, final double latitude) {
        return encodeWithPrecision(longitude, latitude, DEFAULT_PRECISION);
    }

    /**
     * Encodes spatial coordinates using Geohash encoding.
     *
     * @param longitude
     *            longitude in degrees
     * @param latitude
     *            latitude in degrees
     * @param precision
     *            level of precision
     * @return geohash
     */
    public static final String encodeWithPrecision(final double longitude, final double latitude, final int precision) {
        final long bitSpace = interleaveCoords(latitude, longitude);
        // Same packing as encodeToLong: precision 12 shifts by 2 and keeps 60 bits.
        long l = (DEFAULT_PRECISION - precision) * 5 + 2;
        long dest = bitSpace >>> l;
        long dd = dest << 4;
        long ddd = dd | precision;

        return toBase32(ddd);
    }

    /**
     * @param hash
     *            geohash, where the lower 4 bits are used for the length(precision) of the hash
     * @return base32 representation of the geohash
     */
    public static final String toBase32(long hash) {
        // The length comes from the low 4 bits. A length of 0 makes the loop write ret[-1], which
        // throws ArrayIndexOutOfBoundsException.
        int charPos = (int) (hash & 0x0f);
        hash = hash >>> HASH_SHIFT;

        final char[] ret = new char[charPos];

        // Fills from the last character backwards, taking 5 bits per character from the low end.
        do {
            charPos--;
            ret[charPos] = ALPHABET_CHARS[(int) (hash & 0x1f)];
            hash = hash >>> 5;
        } while (charPos > 0);

        return new String(ret);
    }

    private static char toBase32Char(int x, int y) {
        int v = (x & 0x01) + (y & 0x01) * 2 // 00000 - 00003
                + (x & 0x02) * 2 + (y & 0x02) * 4 // 00004 - 00012
                + (x & 0x04) * 4 + (y & 0x04) * 8; // 00013 - 00031
        // y is at most 3 except after a wrap. Then the (y & 0x04) term adds 32, which the modulo
        // removes, so y = 4 lands on row 0 and y = -1 on row 3.
        return ALPHABET_CHARS[v % ALPHABET_SIZE];
    }

    /**
     * Packs the characters of a geohash into 5 bit groups and appends the length in the lower 4 bits.
     */
    private static long decodeBits(String geohash, int length) {
        // The first character takes the highest 5-bit group. Characters after the first length are
        // ignored, and a shorter string leaves the low groups zero.
        int bitpos = length - 1;

        char[] arr = geohash.toCharArray();
        long result = 0L;
        for (char c : arr) {
            int cd = ALPHABET.indexOf(c);
            result = result | (((long) cd) << ((bitpos-- * 5)));
            if (bitpos < 0) {
                break;
            }
        }
        long i = (result << 4) | length;
        return i;
    }

    /**
     * Converts a geohash string to its interleaved coordinate bits.
     */
    public static long geohashToLong(final String geohash) {
        if (geohash.isEmpty()) {
            throw new IllegalArgumentException("empty geohash");
        }
        long ghlong = 0L;
        // Characters past the twelfth are ignored. Shorter strings leave the low bits zero, so
        // decoding gives the cell's lower corner.
        int bitpos = DEFAULT_PRECISION - 1;

        char[] arr = geohash.toCharArray();
        for (char c : arr) {
            int cd = ALPHABET.indexOf(c);

            if (cd < 0) {
                throw new IllegalArgumentException("unsupported symbol [" + c + "] in geohash [" + geohash + "]");

            }

            // The +2 aligns the bits with interleaveCoords output, whose top bit is bit 61.
            ghlong = ghlong | (((long) cd) << ((bitpos-- * 5) + 2));
            if (bitpos < 0) {
                break;
            }
        }

        // After this, longitude sits at even bits and latitude at odd bits, the reverse of
        // interleaveCoords; longToLongitude and longToLatitude expect this layout.
        return splitBits(ghlong);
    }

    /**
     * Validates the coordinates and interleaves their cell indices.
     *
     * @param latitude
     *            latitude in degrees
     * @param longitude
     *            longitude in degrees
     * @return the interleaved cell indices
     */
    private static long interleaveCoords(final double latitude, final double longitude) {
        checkLatitude(latitude);
        checkLongitude(longitude);

        // Flipping the sign bit maps the signed index range, in order, onto unsigned 0..2^32-1, so
        // -90 becomes 0. Latitude then goes to even bits and longitude to odd, and the final shift
        // drops the lowest bit of each, leaving 62 bits.
        final int latitudeCoord = latitudeToIndex(latitude) ^ (0x80000000);
        final int longitudeCoord = longitudeToIndex(longitude) ^ (0x80000000);

        // interleave the 2 32-bit units to a 62 position morton code
        return interleave(latitudeCoord, longitudeCoord) >>> 2;
    }

    public static void checkLatitude(final double latitude) {
        if (Double.isNaN(latitude) || latitude < Geohash.MIN_LATITUDE || latitude > Geohash.MAX_LATITUDE) {
            throw new IllegalArgumentException(
                    "invalid latitude " + latitude + "; must be between " + Geohash.MIN_LATITUDE + " and " + Geohash.MAX_LATITUDE);
        }
    }

    public static void checkLongitude(final double longitude) {
        // Longitude 180 itself is accepted here, as latitude 90 is.
        if (Double.isNaN(longitude) || longitude < Geohash.MIN_LONGITUDE || longitude > Geohash.MAX_LONGITUDE) {
            throw new IllegalArgumentException("invalid longitude " + longitude + "; must be between " + Geohash.MIN_LONGITUDE + " and "
                    + Geohash.MAX_LONGITUDE);
        }
    }

    public static int latitudeToIndex(final double latitude) {
        // the upper bound is mapped into the last cell
        double val = latitude == Geohash.MAX_LATITUDE ? 89.99999999999999 : latitude;
        // 90 / LATITUDE_CELL_SIZE would be 2^31, one past the largest int; the substituted value
        // floors to 2^31 - 1.
        return (int) Math.floor(val / LATITUDE_CELL_SIZE);
    }

    public static int longitudeToIndex(final double longitude) {
        // the upper bound is mapped into the last cell
        double val = longitude == Geohash.MAX_LONGITUDE ? 179.99999999999997 : longitude;
        return (int) (Math.floor(val / LONGITUDE_CELL_SIZE));
    }

    /**
     * decodes the coordinate of a geohash, part one to get the latitude
     *
     * @param geohash
     *            input geohash, e.g. 'u173zy3j'
     * @return latitude
     */
    public static final double decodeLatitude(final String geohash) {
        return longToLatitude(geohashToLong(geohash));
    }

    /**
     * decodes the coordinate of a geohash, part two to get the longitude
     *
     * @param geohash
     *            input geohash, e.g. 'u173zy3j'
     * @return longitude
     */
    public static final double decodeLongitude(final String geohash) {
        return longToLongitude(geohashToLong(geohash));
    }

    public static double longToLongitude(long hash) {
        return indexToLongitude(deinterleave(hash));
    }

    public static double longToLatitude(long hash) {
        // Latitude sits at the odd bits of a geohashToLong value, so it is shifted down by one
        // first.
        return indexToLatitude(deinterleave(hash >>> 1));
    }

    private static double indexToLongitude(long index) {
        return ((double) index) / LONGITUDE_SCALE + MIN_LONGITUDE;
    }

    private static double indexToLatitude(long index) {
        return ((double) index) / LATITUDE_SCALE + MIN_LATITUDE;
    }
}
