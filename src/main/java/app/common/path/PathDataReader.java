package app.common.path;

/**
 * Reads SVG path data: command letters, and numbers separated by whitespace or commas.
 */
public final class PathDataReader {
    public final String data;
    public int position;

    public PathDataReader(String data, int position) {
        this.data = data;
        this.position = position;
    }

    public void skipWhitespace() {
        while (position < data.length() && Character.isWhitespace(data.charAt(position))) {
            position++;
        }
    }

    /**
     * Moves past the current character (a command letter) and the separators after it.
     */
    public void skipSeparators() {
        position++;
        skipDelimiters();
    }

    /**
     * Reads the next number and the separators after it. A sign, or a second '.', starts a new
     * number, so "1-2" and "1.5.5" each hold two.
     */
    public float nextFloat() {
        skipDelimiters();
        int start = position;
        int length = data.length();
        if (position < length && (data.charAt(position) == '+' || data.charAt(position) == '-')) {
            position++;
        }
        boolean dot = false;
        boolean exponent = false;
        while (position < length) {
            char c = data.charAt(position);
            if (c >= '0' && c <= '9') {
                position++;
            } else if (c == '.' && !dot && !exponent) {
                dot = true;
                position++;
            } else if ((c == 'e' || c == 'E') && !exponent) {
                exponent = true;
                position++;
                if (position < length && (data.charAt(position) == '+' || data.charAt(position) == '-')) {
                    position++;
                }
            } else {
                break;
            }
        }
        float value = Float.parseFloat(data.substring(start, position));
        skipDelimiters();
        return value;
    }

    private void skipDelimiters() {
        while (position < data.length()
                && (Character.isWhitespace(data.charAt(position)) || data.charAt(position) == ',')) {
            position++;
        }
    }
}
