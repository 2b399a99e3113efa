package app.util2;

/**
 * A slot another thread fills: CallableRunnable stores the callable's value or its exception here.
 */
public final class ResultHolder {
    public Object value;
}
