/*
 * A version with major, minor and patch each limited to 0 to 255, packed into one int code that
 * drives ordering, equality and hashing. The constructor rejects out-of-range parts with
 * IllegalArgumentException. That check keeps the packing one-to-one, so equal codes mean equal
 * parts.
 */
package kotlin;

public final class Version implements Comparable {
    public static final Version CURRENT = new Version(1, 6, 0);
    public final int major;
    public final int minor;
    public final int patch;
    public final int code;

    @Override
    public int compareTo(Object obj) {
        Version version = (Version) obj;
        // Subtraction cannot overflow because codes lie between 0 and 16777215; a non-Version
        // argument fails the cast with ClassCastException.
        return this.code - version.code;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Version)) {
            // A non-Version becomes null so the null check below returns false.
            obj = null;
        }
        Version version = (Version) obj;
        if (version == null) {
            return false;
        }
        if (this.code != version.code) {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    public String toString() {
        // Prints the three parts separated by dots, such as "1.6.0"; the code itself is not shown.
        return this.major + "." + this.minor + "." + this.patch;
    }

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        if (!((major >= 0 && major <= 255) && ((minor >= 0 && minor <= 255) && (patch >= 0 && patch <= 255)))) {
            throw new IllegalArgumentException("Version components are out of range: " + major + '.' + minor + '.' + patch);
        }
        // Each part takes 8 bits: 1.6.0 gives 65536 + 1536 + 0 = 67072, and comparing codes orders
        // by major, then minor, then patch.
        this.code = (major << 16) + (minor << 8) + patch;
    }
}
